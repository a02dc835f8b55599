/*
 * The Application subclass: it publishes itself through a static getter, initialises the image
 * loader and the vote SDK, and tracks every created activity until it is destroyed. stopActivitys
 * finishes all tracked activities. The connected flag is only stored here, for others to read and
 * write.
 */
package com.obtelor.android.project.readKids;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.braratia.votesdk.VoteSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application: holds the static instance, starts the image loader and the vote SDK, and
 * keeps the open activities so that stopActivitys() can finish them.
 */
public class BeemApplication extends Application {

	private static BeemApplication instance;
	/**
	 * A copy-on-write list, so stopActivitys can iterate over a snapshot even while lifecycle
	 * callbacks add or remove activities.
	 */
	private final List<Activity> activities = new CopyOnWriteArrayList<Activity>();
	/**
	 * Volatile, so a value written on one thread is seen by readers on others.
	 */
	private volatile boolean connected;

	public static BeemApplication getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK initialisation, so code run from it can already reach getContext().
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		VoteSDK.init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** Finishes every open activity. */
	public void stopActivitys() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Cleared right away rather than waiting for each onActivityDestroyed callback, which
		// comes later.
		activities.clear();
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}
}
