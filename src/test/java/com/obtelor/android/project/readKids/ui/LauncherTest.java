/*
 * Starts TestApp's server and launches the app with no intent. It checks that the application is
 * BeemApplication, that the first activity is LoginActivity, and that the name field, the password
 * field and the sign-in button are visible. The server is stopped in finally even when an
 * assertion fails.
 */
package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** The manifest's launcher starts under the manifest's application and shows the sign-in fields. */
	@Test
	public void launcherShowsSignInFields() throws Exception {
		StubServer server = TestApp.start();
		try {
			assertTrue(RuntimeEnvironment.getApplication() instanceof BeemApplication);
			Activity activity = TestApp.launch(null);
			assertTrue(activity instanceof LoginActivity);
			for (int id : new int[] {R.id.et_login_name, R.id.et_login_password, R.id.btn_login}) {
				assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
			}
		} finally {
			TestApp.stop(server);
		}
	}
}
