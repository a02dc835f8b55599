/*
 * Gives the readKids loaders one base class by extending the lz AsyncLoader unchanged; the
 * constructor only passes the context up.
 */
package com.obtelor.android.project.readKids.utils;

import android.content.Context;

/**
 * The readKids loaders' base: the lz AsyncLoader (loadData in the background, getData the last
 * data, onStartLoading delivers the cached data or loads).
 */
public abstract class AsyncLoader<D> extends com.android.lzdevstructrue.ui.AsyncLoader<D> {

	public AsyncLoader(Context context) {
		super(context);
	}
}
