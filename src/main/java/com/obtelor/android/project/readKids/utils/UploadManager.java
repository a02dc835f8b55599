package com.obtelor.android.project.readKids.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs file uploads one at a time; cancelAll drops the pending ones and interrupts the running one.
 */
public class UploadManager {
    private static UploadManager instance;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public synchronized Future<?> submit(Runnable upload) {
        return executor.submit(upload);
    }

    /** Cancels every pending upload (on sign-out or account switch). */
    public synchronized void cancelAll() {
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }
}
