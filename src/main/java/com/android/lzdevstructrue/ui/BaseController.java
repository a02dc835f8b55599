/*
 * Base of the controllers that BaseActivity creates by reflection; each holds its activity and can
 * post events.
 */
package com.android.lzdevstructrue.ui;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * Business logic of a BaseActivity. Naming rule: the controller of a.b.activity.XActivity is
 * a.b.controller.XActivityController, with a constructor taking the activity.
 */
public class BaseController {
	/**
	 * BaseActivity builds controller class names from PACKAGE and SUFFIX, so changing either moves
	 * every controller.
	 */
	public static final String PACKAGE = "controller";
	public static final String SUFFIX = "Controller";

	protected Activity activity;

	public BaseController(Activity activity) {
		this.activity = activity;
	}

	/** Posts an event to the EventBus subscribers. */
	public static void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
