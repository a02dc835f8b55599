/*
 * Lets tests and StartApp run the whole app under Robolectric. start must come first: it starts
 * the StubServer, stores its web URL in the app's settings and registers a BeemService binder for
 * bindService. After that, launch builds the launcher activity, signIn fills the sign-in form,
 * waitFor and idle drive the main looper, and stop ends the session.
 */
package com.obtelor.android.project.readKids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test helper: plays the system's part (creates BeemService for bindService, launches the
 * manifest's launcher activity), points the app at a stand-in server and signs in.
 */
public class TestApp {

	/** Another client of the stand-in's chat server, signed in as name with the resource. */
	public static XMPPConnection client(StubServer server, String name, String password, String resource)
			throws Exception {
		// Connects a separate Smack client to the server's XMPP port on the loopback address,
		// using the service name the app's accounts use, with TLS turned off.
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), "readkids.local");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection client = new XMPPConnection(config);
		client.connect();
		client.login(name, password, resource);
		return client;
	}

	/** Starts the stand-in on free ports, points the app at it and readies BeemService. */
	public static StubServer start() throws Exception {
		StubServer server = StubServer.start(0, 0);
		Application app = RuntimeEnvironment.getApplication();
		SharePreferenceParamsManager.getInstance().setWeburl(server.webUrl());
		// Robolectric does not create services for bindService, so the service is created and
		// started here, and its onBind binder is handed to the shadow application for that
		// component.
		BeemService service = Robolectric.setupService(BeemService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BeemService.class), service.onBind(null));
		// no stored password, as installed: a launch waits for the user to sign in
		AccountManager.getInstance().setLoginPWD("");
		return server;
	}

	/** Closes the connection and stops the stand-in. */
	public static void stop(StubServer server) throws Exception {
		if (BeemService.getInstance() != null) {
			BeemService.getInstance().getBind().createConnection().disconnect();
		}
		server.stop();
	}

	/** Launches the app the way the launcher does. */
	public static Activity launch(Intent extras) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher activity; extras, if given, are
		// copied into it.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Idling once lets work posted during creation run before the activity is returned.
		idle();
		return activity;
	}

	/** Types name and password into the sign-in screen and taps the button. */
	public static void signIn(Activity login, String name, String password) {
		((EditText) login.findViewById(R.id.et_login_name)).setText(name);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}

	/** Runs the main looper until the condition holds (at most 20 s). */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		// Checks up to 200 times, 100 ms apart, about 20 s in all. The looper is idled before each
		// check so posted results are seen, and on timeout false is returned for the caller to
		// assert.
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity started by the app, or null. */
	public static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each started activity is
		// reported once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts shown on the screen, one a line (hints of empty fields in brackets). */
	public static String visibleText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// isShown is false when the view or any ancestor is not visible, so hidden subtrees add
		// nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Buttons and EditTexts are TextViews too, so labels and typed text appear; an empty
			// field with no hint adds no line.
			if (tv.getText().length() > 0) {
				sb.append(tv.getText()).append('\n');
			} else if (tv.getHint() != null) {
				sb.append('[').append(tv.getHint()).append("]\n");
			}
		}
		// Children are visited depth-first in child order, which gives the layout tree's reading
		// order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
