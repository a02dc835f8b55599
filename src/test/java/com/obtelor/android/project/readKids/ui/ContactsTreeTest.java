/*
 * Signs in against TestApp's server and checks the contacts tab and the group tree screen by the
 * node names their adapters hold, then the screen each row opens. It then adds a node on the
 * server, raises the tree version and reconnects. Both lists, which are still open, must then show
 * the new contact without being reopened.
 */
package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.chatUI.AC_ChatSingle;
import com.obtelor.android.project.readKids.model.groupUI.AC_GroupMembers;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactsTreeTest {

	/**
	 * True only when the adapter holds exactly these names in this order; a different count fails
	 * at once.
	 */
	private static boolean shows(ListView list, String... names) {
		if (list.getAdapter().getCount() != names.length) {
			return false;
		}
		for (int i = 0; i < names.length; i++) {
			if (!names[i].equals(((TreeModel) list.getAdapter().getItem(i)).getNodename())) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void contactsTabAndTreeShowTheTreeOpenContactsAndClassMembersAndRefresh() throws Exception {
		StubServer server = TestApp.start();
		try {
			ContactList main = MainScreen.signIn("alice", "alice1");
			ListView contacts = (ListView) main.findViewById(R.id.contacts_list);
			assertTrue(TestApp.waitFor(() -> shows(contacts, "Alice", "Bob", "Carol")));
			// Position 1 is Bob in the Alice, Bob, Carol order checked above.
			contacts.performItemClick(null, 1, 1);
			Intent chat = MainScreen.started(AC_ChatSingle.class);
			assertEquals("bob@readkids.local", chat.getStringExtra("jid"));
			assertEquals("Bob", chat.getStringExtra("name"));

			main.findViewById(R.id.head_left_btn).performClick();
			GroupTreeActivity treeScreen = MainScreen.open(GroupTreeActivity.class,
					MainScreen.started(GroupTreeActivity.class));
			ListView tree = (ListView) treeScreen.findViewById(R.id.tree_list);
			assertTrue(TestApp.waitFor(() -> shows(tree, "Class 1", "Alice", "Bob", "Carol")));
			// Position 3 is Carol, a contact row, which opens ContactInfo; position 0, the class
			// row, opens the class's members screen instead.
			tree.performItemClick(null, 3, 3);
			assertEquals("carol@readkids.local", MainScreen.started(ContactInfo.class).getStringExtra("jid"));
			tree.performItemClick(null, 0, 0);
			ListView members = (ListView) MainScreen.open(AC_GroupMembers.class,
					MainScreen.started(AC_GroupMembers.class)).findViewById(R.id.member_list);
			assertTrue(TestApp.waitFor(() -> members.getAdapter().getCount() == 3));

			// a new tree version on the server: the next sign-in fetches it and both lists refresh
			server.putTreeNode("5", "1", "Dave", "false", "bob", "dave");
			server.setTreeVersion("2");
			ConnectionManager.getInstance().disconnect();
			// Reconnecting runs the sign-in again, which sees the new version and fetches the tree
			// once more.
			ConnectionManager.getInstance().connect();
			assertTrue(TestApp.waitFor(() -> shows(contacts, "Alice", "Bob", "Carol", "Dave")));
			assertTrue(TestApp.waitFor(() -> shows(tree, "Class 1", "Alice", "Bob", "Carol", "Dave")));
		} finally {
			TestApp.stop(server);
		}
	}
}
