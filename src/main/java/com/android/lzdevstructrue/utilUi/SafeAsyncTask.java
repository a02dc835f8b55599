/*
 * Runs a task's work on a shared thread pool and posts the outcome to the main looper. execute
 * calls onPreExecute first on the caller's thread, then run on a pool thread. After that, exactly
 * one of onSuccess or onFailure runs on the main thread, even when execute was called off it.
 */
package com.android.lzdevstructrue.utilUi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs run() on a worker thread and hands its result, or the exception it threw, back on the
 * main thread to onSuccess / onFailure.
 */
public abstract class SafeAsyncTask<Params, Progress, Result> {
	/**
	 * Every task shares this pool; threads are reused, and more are added while many tasks run at
	 * once.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected abstract Result run(Params... params);

	/** Called on the main thread with what run returned. */
	protected abstract void onSuccess(Result result);

	/** Called on the main thread when run threw. */
	protected void onFailure(Exception e) {
		e.printStackTrace();
	}

	/** Called on the calling thread before run starts. */
	protected void onPreExecute() {
	}

	@SafeVarargs
	public final SafeAsyncTask<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Only Exception reaches onFailure; an Error thrown by run gets no callback.
					final Result result = SafeAsyncTask.this.run(params);
					handler.post(new Runnable() {
						@Override
						public void run() {
							onSuccess(result);
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							onFailure(e);
						}
					});
				}
			}
		});
		return this;
	}
}
