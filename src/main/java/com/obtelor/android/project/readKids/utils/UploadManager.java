/*
 * Holds the single UploadManager on which sign-out and account switching call cancelAll.
 */
package com.obtelor.android.project.readKids.utils;

/**
 * The one place that sign-out and an account switch tell to drop the uploads of the account they leave;
 * the app queues no uploads, so there is nothing yet to cancel.
 */
public class UploadManager {
	private static UploadManager instance;

	/**
	 * Creates the instance lazily; because the method is static and synchronized, it is created
	 * only once even when several threads ask for it first.
	 */
	public static synchronized UploadManager getInstance() {
		if (instance == null) {
			instance = new UploadManager();
		}
		return instance;
	}

	/** Cancels every pending upload (on sign-out or account switch). */
	public synchronized void cancelAll() {
	}
}
