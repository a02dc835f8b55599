/*
 * Base for the readKids screens: each one gets a shared three-thread pool, a main-thread Handler
 * and an optional controller found by class name. A subclass queues work with addThread, which
 * runs its threadTaskHandler on a pool thread. Results come back through myHandler, whose messages
 * reach handlerMessage on the main thread. onContentChanged rebuilds the common header each time a
 * layout is set, so a subclass must change the header after setContentView.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.model.IBaseView;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.ui.controller.BaseController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base activity of readKids: a background pool (addThread to threadTaskHandler), a main-thread
 * handler (myHandler to handlerMessage), and the controller named by BaseController's rule
 * (PREFIX + simple name + SUFFIX), when that class exists.
 */
public abstract class BaitaiBaseActivity extends FragmentActivity implements IBaseView {

	// Shared by all activities, as in SuperFragment.
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(3);

	/**
	 * Set to this in onCreate so that anonymous inner classes can use it as a Context.
	 */
	protected Context context;
	protected Handler myHandler;
	protected BaseController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Bound to the main looper, so handlerMessage and posted Runnables run on the UI thread
		// even when sent from a pool thread.
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handlerMessage(msg);
			}
		};
		// The controller class needs a constructor taking an Activity. A missing class leaves
		// controller null; any other failure, such as a missing constructor, stops onCreate with a
		// RuntimeException. Subclasses that cast controller rely on their controller class
		// existing.
		try {
			controller = (BaseController) Class.forName(BaseController.PREFIX + getClass().getSimpleName()
					+ BaseController.SUFFIX).getConstructor(android.app.Activity.class).newInstance(this);
		} catch (ClassNotFoundException e) {
			controller = null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** In the header: the left button goes back; the right one stays hidden unless a screen shows it. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after every setContentView, so it resets any header set up earlier. The instanceof
		// test skips layouts that have no left button.
		View left = findViewById(R.id.head_left_btn);
		if (left instanceof TextView) {
			((TextView) left).setText(R.string.back);
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		View right = findViewById(R.id.head_right_btn);
		if (right != null) {
			right.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call queues one task. With three threads, further tasks wait, so slow tasks on one
	 * screen delay tasks on other screens.
	 */
	protected void addThread(final Object... params) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Exceptions from a task are printed and dropped here, so nothing reaches the
				// handler; a subclass that needs a failure message must send it itself.
				try {
					threadTaskHandler(params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void threadTaskHandler(Object... params) throws RemoteException {
	}

	protected void handlerMessage(Message msg) {
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** Signs out: closes the connection, stops the service and finishes every open activity. */
	public void shutdownApplication() {
		ConnectionManager.getInstance().disconnect();
		stopService(new Intent(this, BeemService.class));
		BeemApplication.getContext().stopActivitys();
	}
}
