/*
 * Drives the group members screen against the server that TestApp starts before each test and
 * stops after it, so every test begins fresh. The first test signs in and removes one member from
 * the local contact tree. It then checks that the list loads three members and shows the group
 * name. A member still in the tree opens ContactInfo, and its chat button opens the chat and
 * returns a result asking the members screen to finish. The removed member only gets a dialog. The
 * second test opens the screen without signing in and expects the failure toast.
 */
package com.obtelor.android.project.readKids.model.groupUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.model.chatUI.AC_ChatSingle;
import com.obtelor.android.project.readKids.ui.ContactInfo;
import com.obtelor.android.project.readKids.ui.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AC_GroupMembersTest {

	/**
	 * The test compares this text with equals against the latest toast, so any change to the
	 * screen's wording breaks the test.
	 */
	private static final String NO_GROUP = "The group does not exist or there is no connection.";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
	}

	@After
	public void tearDown() throws Exception {
		TestApp.stop(server);
	}

	/**
	 * Builds the intent with the screen's own factory, so the extras match what the app sends;
	 * MainScreen.open then sets the activity up and calls TestApp.idle.
	 */
	private static AC_GroupMembers open(String groupJID) {
		return MainScreen.open(AC_GroupMembers.class,
				AC_GroupMembers.createIntent(RuntimeEnvironment.getApplication(), groupJID));
	}

	@Test
	public void listsMembersAndOpensLinkedOnes() throws Exception {
		MainScreen.signIn("alice", "alice1");
		// carol is no longer in alice's contact tree
		TreeModelDao tree = GreenDaoHelper.getInstance().treeModelDao;
		// Deleting by the Bytalkjid column drops carol's tree row, so the members screen treats
		// her as no longer linked to alice.
		tree.getDatabase().delete(tree.getTablename(), TreeModelDao.Properties.Bytalkjid.columnName + "=?",
				new String[] { "carol@readkids.local" });

		AC_GroupMembers screen = open("class1@groups.readkids.local");
		ListView list = (ListView) screen.findViewById(R.id.member_list);
		// Members load asynchronously, so the count is polled. Three rows means carol is still
		// listed as a group member even though she has left the tree.
		assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 3));
		assertEquals("Class 1", ((TextView) screen.findViewById(R.id.head_center_tv)).getText().toString());

		MainScreen.row(list, R.id.base_listview_item_line_one, "Bob").performClick();
		Intent info = MainScreen.started(ContactInfo.class);
		assertEquals("bob@readkids.local", info.getStringExtra("jid"));
		// ContactInfo's chat button opens the chat and closes the members screen too
		ContactInfo contact = MainScreen.open(ContactInfo.class, info);
		contact.findViewById(R.id.btn_chat).performClick();
		assertEquals("bob@readkids.local", MainScreen.started(AC_ChatSingle.class).getStringExtra("jid"));
		Intent result = shadowOf(contact).getResultIntent();
		assertTrue(result.getBooleanExtra(AC_GroupMembers.IF_FINISH, false));
		// Carol has no tree row, so the click only shows a dialog and no activity is started.
		MainScreen.row(list, R.id.base_listview_item_line_one, "Carol").performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(TestApp.nextStarted());
	}

	@Test
	public void noConnectionShowsMessage() throws Exception {
		open("class1@groups.readkids.local");
		assertTrue(TestApp.waitFor(() -> NO_GROUP.equals(ShadowToast.getTextOfLatestToast())));
	}
}
