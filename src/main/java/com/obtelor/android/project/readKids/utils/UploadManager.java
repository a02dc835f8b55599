package com.obtelor.android.project.readKids.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The upload queue (file uploads run one at a time); cancelAll drops the pending ones and interrupts the running one.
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

	/** Cancels every pending upload (on sign-out or account switch). */
	public synchronized void cancelAll() {
		executor.shutdownNow();
		executor = Executors.newSingleThreadExecutor();
	}
}
