/*
 * Broadcast receiver that, on construction, registers itself on the loader's context for
 * AC_TREE_CHANGED. It marks the loader's content changed on each such broadcast, so the owner must
 * unregister it through that same context.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.Loader;

import com.obtelor.android.project.readKids.model.IBroadCastReceiver;

public class GroupTreeObserver extends IBroadCastReceiver {

	/**
	 * Senders must use this constant, because it carries the AC_SUFFIX suffix.
	 */
	public static final String AC_TREE_CHANGED = ">> *$ AC_TREE_CHANGED << +-" + AC_SUFFIX;
	
	private Loader<?> loader;
	
	public GroupTreeObserver(Loader<?> loader) {
		this.loader = loader;
		IntentFilter itf = new IntentFilter();
		itf.addAction(AC_TREE_CHANGED);
		loader.getContext().registerReceiver(this, itf);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intent extras are ignored; any matching broadcast only triggers a reload.
		loader.onContentChanged();
	}

}
