/*
 * Runs the app end to end for a person to watch. It picks an account from the accounts file,
 * starts the StubServer through TestApp, launches the sign-in screen, signs in and prints the
 * visible text of each screen reached. If no next activity starts within TestApp.waitFor's limit,
 * it prints the sign-in screen again instead.
 */
package com.obtelor.android.project.readKids;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * The README's start command (not a test): starts the stand-in servers, launches the app under
 * Robolectric, signs in and prints what the screens show.
 * mvn -q test -Dtest=StartApp [-Daccount=name[:password]]   (default: the account file's first)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// With no property set, splitting the empty string gives one empty name, which selects the
		// first account line.
		String[] account = System.getProperty("account", "").split(":");
		String name = account[0];
		String password = account.length > 1 ? account[1] : null;
		for (String line : Files.readAllLines(Paths.get("stubs/server/accounts.properties"))) {
			// account.<name>=<password>|<display name>
			if (line.startsWith("account.") && (name.isEmpty() || line.startsWith("account." + name + "="))) {
				// Eight characters skip the "account." prefix. A password given on the command
				// line wins over the file's, which is the text before the first |.
				name = line.substring(8, line.indexOf('='));
				password = password != null ? password : line.substring(line.indexOf('=') + 1).split("\\|")[0];
				break;
			}
		}

		StubServer server = TestApp.start();
		try {
			Activity login = TestApp.launch(null);
			System.out.println("== " + login.getClass().getSimpleName() + "\n" + TestApp.visibleText(login));
			TestApp.signIn(login, name, password);
			final Intent[] next = new Intent[1];
			// nextStarted consumes the intent, so it is kept in next[0] while the condition is
			// polled, rather than being read a second time.
			TestApp.waitFor(() -> (next[0] = TestApp.nextStarted()) != null);
			if (next[0] == null) {
				System.out.println("== " + login.getClass().getSimpleName() + " (" + name + ")\n" + TestApp.visibleText(login));
				return;
			}
			Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			// Robolectric only records the started intent, so the next activity is built from it
			// here.
			Activity main = Robolectric.buildActivity(cls, next[0]).setup().get();
			for (int i = 0; i < 20; i++) { // let the screen load its data
				Thread.sleep(100);
				TestApp.idle();
			}
			System.out.println("== " + cls.getSimpleName() + " (" + name + ")\n" + TestApp.visibleText(main));
		} finally {
			TestApp.stop(server);
		}
	}
}
