/*
 * Exercises sign-in, sign-out and reconnection against the server that TestApp starts before each
 * test and stops after it. Results are read from the login screen's message view, the next started
 * activity, AccountManager, ConnectionManager and BeemService. Success starts ContactList, while
 * refusal, cancellation and an empty field leave the login screen showing a message and start
 * nothing. A second client using the same account and device sends the app back to sign-in,
 * keeping the password only as a backup.
 */
package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.votesdk.utils.AppFileDirManager;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
	}

	@After
	public void tearDown() throws Exception {
		TestApp.stop(server);
	}

	private static String message(Activity login) {
		return ((TextView) login.findViewById(R.id.tv_login_msg)).getText().toString();
	}

	/**
	 * Launches the login screen, submits the credentials and returns the first activity started
	 * within waitFor's wait, or null if none started.
	 */
	private Intent signIn(String name, String password) throws Exception {
		Activity login = TestApp.launch(null);
		TestApp.signIn(login, name, password);
		final Intent[] started = new Intent[1];
		// The lambda stores each polled intent in the array, so the intent that ended the wait is
		// kept for the return.
		TestApp.waitFor(() -> (started[0] = TestApp.nextStarted()) != null);
		return started[0];
	}

	@Test
	public void signInOpensMainScreenAndStoresConfig() throws Exception {
		Intent main = signIn("alice", "alice1");
		assertEquals(ContactList.class.getName(), main.getComponent().getClassName());
		assertEquals("alice@readkids.local", AccountManager.getInstance().getSelfJID());
		SharePreferenceParamsManager params = SharePreferenceParamsManager.getInstance();
		assertEquals("readkids.local", params.getServiceDomain());
		// The port is stored as the string form of the server's XMPP port.
		assertEquals(String.valueOf(server.xmppPort()), params.getServerPort());
		assertTrue(BeemService.getInstance().getConnection().isAuthentificated());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		Activity login = TestApp.launch(null);
		TestApp.signIn(login, "alice", "nope");
		assertTrue(TestApp.waitFor(() -> message(login).contains("wrong")));
		assertNull(TestApp.nextStarted());
		assertNull(BeemService.getInstance().getConnection());
	}

	@Test
	public void emptyFieldIsRefusedBeforeSending() throws Exception {
		// Clears any stored password, so the last check shows that the refused attempt wrote
		// nothing.
		AccountManager.getInstance().setLoginPWD("");
		Activity login = TestApp.launch(null);
		TestApp.signIn(login, "alice", "");
		// No wait is needed, because the empty field is refused before anything is sent.
		assertEquals(login.getString(R.string.login_empty), message(login));
		assertEquals("", AccountManager.getInstance().getLoginPWD());
	}

	@Test
	public void signInElsewhereReturnsToLoginWithConflict() throws Exception {
		signIn("bob", "bob1");
		// The second client uses the app's own login device, so its sign-in collides with the
		// app's session.
		XMPPConnection other = TestApp.client(server, "bob", "bob1", AccountManager.getInstance().getLoginDevice());
		final Intent[] started = new Intent[1];
		assertTrue(TestApp.waitFor(() -> (started[0] = TestApp.nextStarted()) != null));
		other.disconnect();
		assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
		// On conflict the password moves to the backup and the live one is emptied, yet the login
		// screen refills the password field from the backup.
		assertEquals("bob1", AccountManager.getInstance().getLoginPWDBAK());
		assertEquals("", AccountManager.getInstance().getLoginPWD());
		Activity login = TestApp.launch(started[0]);
		assertEquals(login.getString(R.string.string_conflict_info), message(login));
		assertEquals("bob1", ((TextView) login.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void relaunchWithStoredAccountSignsInWithoutTyping() throws Exception {
		signIn("carol", "carol1");
		// Drops only the connection, through BeemService's binder, so the stored account remains
		// and the next launch signs in by itself.
		BeemService.getInstance().getBind().createConnection().disconnect();
		TestApp.launch(null);
		final Intent[] started = new Intent[1];
		assertTrue(TestApp.waitFor(() -> (started[0] = TestApp.nextStarted()) != null));
		assertEquals(ContactList.class.getName(), started[0].getComponent().getClassName());
		assertTrue(server.signedIn("carol"));
	}

	@Test
	public void backWhileSigningInCancelsIt() throws Exception {
		Activity login = TestApp.launch(null);
		TestApp.signIn(login, "carol", "carol1");
		// Back is pressed while the sign-in is still in progress, before any wait.
		login.onBackPressed();
		assertTrue(TestApp.waitFor(() -> message(login).equals(login.getString(R.string.login_cancelled))));
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());
		assertNull(TestApp.nextStarted());
		// The cancelled session must also end on the server, which can take a moment.
		assertTrue(TestApp.waitFor(() -> !server.signedIn("carol")));
		assertFalse(ConnectionManager.getInstance().isConnected());
	}

	@Test
	public void lostConnectionIsRetriedUntilTheServerIsBack() throws Exception {
		signIn("carol", "carol1");
		final boolean[] failed = new boolean[1];
		ConnectionManager.ConnectionListener tries = new ConnectionManager.ConnectionListener() {
			@Override
			public void onAuthorized() {
			}

			@Override
			public void onError(String result) {
				failed[0] = true;
			}
		};
		ConnectionManager.getInstance().addListener(tries);
		// With the chat service stopped, the reconnect attempts fail, and the listener records
		// this through onError.
		server.stopChat();
		assertTrue(TestApp.waitFor(() -> failed[0]));
		server.startChat();
		// Once the service is back, the retries must succeed without the test signing in again.
		assertTrue(TestApp.waitFor(() -> server.signedIn("carol") && ConnectionManager.getInstance().isConnected()));
		// ConnectionManager is a single shared instance, so the listener is removed to keep it
		// from outliving the test.
		ConnectionManager.getInstance().removeListener(tries);
	}

	/** Signs out from the main screen's settings tab; returns the intent that opens the sign-in screen. */
	private static Intent signOut(Intent main) throws Exception {
		Activity contactList = Robolectric.buildActivity(ContactList.class, main).setup().get();
		ViewGroup tabs = (ViewGroup) contactList.findViewById(R.id.tab_bar);
		// The settings tab is the last child of the tab bar.
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		TestApp.idle();
		contactList.findViewById(R.id.tv_login_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestApp.waitFor(() -> !ConnectionManager.getInstance().isConnected()));
		return TestApp.nextStarted();
	}

	@Test
	public void signOutFromSettingsReturnsToLogin() throws Exception {
		Intent login = signOut(signIn("carol", "carol1"));
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Sign-out starts the login screen with auto sign-in off, so the app does not sign
		// straight back in.
		assertFalse(login.getBooleanExtra("allowAutoLogin", true));
		assertEquals("", AccountManager.getInstance().getLoginPWD());
		assertEquals("", AccountManager.getInstance().getSelfJID());
		assertNull(BeemService.getInstance().getConnection());
	}

	@Test
	public void nextUserGetsOwnVoteFolder() throws Exception {
		Intent main = signIn("alice", "alice1");
		// as taking a photo for a vote does
		AppFileDirManager.getInstance().getVoteFileRootDir();
		signOut(main);
		signIn("bob", "bob1");
		// The parent of the vote root folder is named after the signed-in JID.
		assertEquals("bob@readkids.local", AppFileDirManager.getInstance().getVoteFileRootDir().getParentFile().getName());
	}
}
