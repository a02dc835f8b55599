/*
 * A Loader base that runs loadData in the background, logs any exception and turns it into a null
 * result, and caches what it delivers. On start the cache is handed over at once, and a new load
 * runs only when content changed or the cache is null. A reset cancels the load and clears the
 * cache.
 */
package com.android.lzdevstructrue.ui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.android.lzdevstructrue.utillog.LZL;

/**
 * Loader that runs loadData in the background and keeps the last data; a failed load gives null.
 */
public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {
	private D data;

	public AsyncLoader(Context context) {
		super(context);
	}

	protected abstract D loadData() throws Exception;

	@Override
	public D loadInBackground() {
		try {
			return loadData();
		} catch (Exception e) {
			LZL.e(e);
			// A null result leaves the cache null, so the next start loads again.
			return null;
		}
	}

	/** The last loaded or delivered data, null before the first load. */
	public D getData() {
		return data;
	}

	@Override
	public void deliverResult(D data) {
		if (isReset()) {
			return;
		}
		this.data = data;
		// also while stopped: observers stop loading and then hand over data themselves
		super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		if (data != null) {
			deliverResult(data);
		}
		if (takeContentChanged() || data == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		data = null;
	}
}
