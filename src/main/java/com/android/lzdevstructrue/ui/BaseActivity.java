/*
 * A base Activity that finds its controller by a naming rule, builds its screen in a fixed order
 * and listens on EventBus. The controller is built first so the view hooks can use it. EventBus
 * registration comes last, so no event reaches views that have not been found yet. onDestroy
 * unregisters, dismisses mDialog and drops pending myHandler posts.
 */
package com.android.lzdevstructrue.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * Base screen: creates its controller by the naming rule of BaseController, sets the layout, then
 * calls findViews, initView (with the onCreate bundle) and setListener. It receives BaseEvents
 * from EventBus while it exists.
 */
public abstract class BaseActivity extends Activity {
	protected BaseController controller;
	protected Context context;
	protected Dialog mDialog;
	protected Handler myHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		controller = createController();
		setContentView(layoutId());
		findViews();
		initView(savedInstanceState);
		setListener();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		dismissDialog();
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private BaseController createController() {
		String pkg = getClass().getPackage().getName();
		// For example, com.x.activity.MainActivity gives com.x.controller.MainActivityController.
		// A package with no dot gives controller.MainActivityController.
		String name = pkg.substring(0, pkg.lastIndexOf('.') + 1) + BaseController.PACKAGE + "."
				+ getClass().getSimpleName() + BaseController.SUFFIX;
		try {
			return (BaseController) Class.forName(name).getConstructor(Activity.class).newInstance(this);
		} catch (ClassNotFoundException e) {
			// If no class has that name, the screen has no controller and controller stays null.
			return null;
		} catch (Exception e) {
			throw new IllegalStateException("can not create " + name, e);
		}
	}

	protected BaseController getController() {
		return controller;
	}

	protected abstract int layoutId();

	protected void findViews() {
	}

	protected void initView(Bundle savedInstanceState) {
	}

	protected void setListener() {
	}

	/**
	 * Declaring onEvent here gives every subclass a method EventBus can register, so register
	 * never finds none.
	 */
	public void onEvent(BaseEvent event) {
	}

	/** Dismisses mDialog if it is showing. */
	protected void dismissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
