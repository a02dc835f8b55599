/*
 * Ties each controller to one activity and offers empty lifecycle hooks for subclasses to
 * override.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;

/**
 * 所有的Controller 类都要继承它<br>
 * 命名规则：所有的Controller类都由Activity<br>
 * 名加”Controller”组成,如HomeActivity相应的就是HomeActivityController
 */
public abstract class BaseController {
	// 前缀
	public final static String PREFIX = BaseController.class.getPackage().toString()
			.replaceAll(" ", "").replaceFirst("package", "")
			+ ".";
	// 后缀
	public final static String SUFFIX = "Controller";

	protected Activity mContext;

	public BaseController(Activity context) {
		// Passes when the controller's simple name starts with the activity's, as
		// TextToSpeechActivityController does with TextToSpeechActivity; otherwise it throws
		// IllegalArgumentException.
		if (getClass().getSimpleName().startsWith(
				context.getClass().getSimpleName())) {
			this.mContext = context;
		} else {
			throw new IllegalArgumentException("wrong controller name");
		}
	}

	public void onCreate() {
	};

	public void onDestory() {
	};

	public void onStart() {
	};

	public void onResume() {
	};

	public void onStop() {
	};

	public void onPause() {
	};
}
