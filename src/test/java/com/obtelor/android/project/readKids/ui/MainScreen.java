/*
 * Shared helpers for the UI tests. signIn launches the app, submits the credentials and opens
 * ContactList from the intent it starts. started waits for the next started activity and checks
 * its class. open builds and sets up an activity, then calls TestApp.idle. row lays a list out and
 * finds a row by the text of one of its views.
 */
package com.obtelor.android.project.readKids.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.readKids.TestApp;

import org.robolectric.Robolectric;

/** Test helper: signs in to the main screen, opens screens, finds list rows. */
public class MainScreen {

	public static ContactList signIn(String name, String password) throws Exception {
		TestApp.signIn(TestApp.launch(null), name, password);
		return open(ContactList.class, started(ContactList.class));
	}

	/** Waits for the next started activity and checks its class. */
	public static Intent started(Class<? extends Activity> cls) throws Exception {
		final Intent[] next = new Intent[1];
		TestApp.waitFor(() -> (next[0] = TestApp.nextStarted()) != null);
		// waitFor can give up with nothing started, so a null or a different class becomes an
		// assertion error naming the expected class.
		if (next[0] == null || !next[0].getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " but got " + next[0]);
		}
		return next[0];
	}

	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		TestApp.idle();
		return activity;
	}

	/** The row of the list whose TextView textId shows text. */
	public static View row(ListView list, int textId, String text) {
		// Measuring and laying out the list gives it child views to search; only rows that fit in
		// the 480 by 800 area are checked.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text);
	}
}
