/*
 * Runs the change-password and associated-account screens against the server that TestApp starts
 * before each test and stops after it. Each test checks both the toast a screen shows and the
 * state the server records. changePassword covers the form's local checks, a refusal by the
 * server, and a success that stores the new password and then requires it at the next sign-in.
 * associatedAccounts adds an account after a refused password, deletes another account, and
 * switches to the remaining one, which restarts sign-in with auto sign-in allowed.
 */
package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
	}

	@After
	public void tearDown() throws Exception {
		TestApp.stop(server);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Looks only at the latest toast, so an earlier toast with the same text no longer counts once
	 * another has appeared.
	 */
	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static void submit(Activity a) {
		a.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void changePassword() throws Exception {
		ContactList main = MainScreen.signIn("alice", "alice1");
		Activity pwd = MainScreen.open(ChangedPwdActivity.class, ChangedPwdActivity.createIntent(main));
		type(pwd, R.id.et_old_pwd, "alice1");
		type(pwd, R.id.et_new_pwd, "alice2");
		submit(pwd);
		// The repeat field is still empty, so the form refuses locally without contacting the
		// server.
		assertTrue(toastIs("Please fill in every field."));
		type(pwd, R.id.et_repeat_pwd, "alice3");
		submit(pwd);
		// All three fields are now filled, but the new and repeated passwords differ.
		assertTrue(toastIs("The new passwords differ."));

		type(pwd, R.id.et_old_pwd, "wrong");
		type(pwd, R.id.et_repeat_pwd, "alice2");
		submit(pwd);
		// A wrong old password passes the local checks and is refused by the server, so the screen
		// must stay open and the server's password must stay unchanged.
		assertTrue(TestApp.waitFor(() -> toastIs("Could not change the password.")));
		assertFalse(pwd.isFinishing());
		assertEquals("alice1", server.password("alice"));

		type(pwd, R.id.et_old_pwd, "alice1");
		submit(pwd);
		assertTrue(TestApp.waitFor(pwd::isFinishing));
		// Success finishes the screen and stores the new password in AccountManager.
		assertEquals("alice2", AccountManager.getInstance().getLoginPWD());

		// signing in again needs the new password
		ConnectionManager.getInstance().disconnect();
		Activity login = TestApp.launch(null);
		TestApp.signIn(login, "alice", "alice1");
		// The old password is now refused; the sign-in screen shows a message containing "wrong".
		assertTrue(TestApp.waitFor(() -> TestApp.visibleText(login).contains("wrong")));
		TestApp.signIn(login, "alice", "alice2");
		MainScreen.started(ContactList.class);
	}

	@Test
	public void associatedAccounts() throws Exception {
		ContactList main = MainScreen.signIn("alice", "alice1");
		Activity list = MainScreen.open(AssociateAccountActivity.class,
				AssociateAccountActivity.createIntent(main, false));
		final ListView rows = (ListView) list.findViewById(R.id.account_list);
		// The rows come from the server, so the test waits until Carol is listed.
		assertTrue(TestApp.waitFor(() -> TestApp.visibleText(list).contains("Carol")));

		// add: a wrong password is refused with the server's message, then bob is added
		list.findViewById(R.id.head_right_btn).performClick();
		Activity add = MainScreen.open(AddAssociateAccountActivity.class,
				MainScreen.started(AddAssociateAccountActivity.class));
		type(add, R.id.et_login_name, "bob");
		type(add, R.id.et_login_pwd, "nope");
		submit(add);
		assertTrue(TestApp.waitFor(() -> toastIs("wrong loginname or password")));
		assertFalse(add.isFinishing());
		type(add, R.id.et_login_pwd, "bob1");
		submit(add);
		assertTrue(TestApp.waitFor(add::isFinishing));
		// After the add screen closes, the list reloads to two rows, in the order the server keeps
		// them: carol, then bob.
		assertTrue(TestApp.waitFor(() -> rows.getAdapter().getCount() == 2));
		assertEquals(Arrays.asList("carol", "bob"), server.associatedAccounts("alice"));

		// delete carol
		MainScreen.row(rows, R.id.tv_account_name, "Carol").findViewById(R.id.btn_delete).performClick();
		assertTrue(TestApp.waitFor(() -> rows.getAdapter().getCount() == 1));
		assertEquals(Collections.singletonList("bob"), server.associatedAccounts("alice"));

		// switch to bob: the app signs in again as bob
		MainScreen.row(rows, R.id.tv_account_name, "Bob").findViewById(R.id.btn_switch).performClick();
		Intent login = MainScreen.started(LoginActivity.class);
		// Switching opens the sign-in screen with auto sign-in allowed, so opening it goes
		// straight on to ContactList, now signed in as bob.
		assertTrue(login.getBooleanExtra("allowAutoLogin", false));
		MainScreen.open(LoginActivity.class, login);
		MainScreen.started(ContactList.class);
		assertEquals("bob@readkids.local", AccountManager.getInstance().getSelfJID());
	}
}
