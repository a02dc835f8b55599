/*
 * A Loader base that caches the last delivered data and starts its subclass's change watching once
 * per start–reset cycle. On start it reloads when content changed or nothing is cached. onReset
 * stops the load, ends the watching and drops the cache, so the next start watches and loads
 * afresh.
 */
package com.android.lzdevstructrue.mLoader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader whose subclasses watch for changes in initObserver (called when loading starts) and stop
 * in releaseObserver (called on reset). getClientDatas is the data last delivered to the client.
 */
public abstract class LZLoader<D> extends AsyncTaskLoader<D> {
	private D clientDatas;
	/**
	 * True between initObserver and releaseObserver, so repeated starts do not begin watching
	 * twice.
	 */
	private boolean observing;

	public LZLoader(Context context) {
		super(context);
	}

	public void initObserver() {
	}

	public void releaseObserver() {
	}

	/** The last data delivered, null until the first delivery. */
	public D getClientDatas() {
		return clientDatas;
	}

	@Override
	public void deliverResult(D data) {
		if (isReset()) {
			return;
		}
		clientDatas = data;
		// also while stopped: observers stop loading and then hand over data themselves
		super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		if (!observing) {
			observing = true;
			initObserver();
		}
		if (clientDatas != null) {
			deliverResult(clientDatas);
		}
		// A null cache forces a load on every start, including when the last load returned null.
		if (takeContentChanged() || clientDatas == null) {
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
		if (observing) {
			observing = false;
			releaseObserver();
		}
		clientDatas = null;
	}
}
