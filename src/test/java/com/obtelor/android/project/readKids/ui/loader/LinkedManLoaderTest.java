/*
 * Calls LinkedManLoader.loadInBackground directly on the test thread, over MessageModel,
 * LinkedContacts and AssociateMessageModel rows inserted through GreenDaoHelper. It checks the
 * order of the result, the unread counts, and that conversations with no messages are pruned.
 */
package com.obtelor.android.project.readKids.ui.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

/** The conversation list as LinkedManLoader builds it from the stored rows (bare JIDs). */
@RunWith(RobolectricTestRunner.class)
public class LinkedManLoaderTest {
	private static final String ME = "alice@readkids.local";
	private static final String BOB = "bob@readkids.local";
	private static final String CAROL = "carol@readkids.local";

	@Test
	public void associatedFirstThenNewestWithUnreadCountsAndEmptyConversationsDropped() {
		AccountManager.getInstance().setSelfJID(ME);
		GreenDaoHelper db = GreenDaoHelper.getInstance();
		// Going by the bodies, the first field after the date is 1 for alice's own sent message
		// and the second is 1 for read. That leaves bob one unread incoming message, b1, and carol
		// two.
		db.messageModelDao.insertInTx(
				new MessageModel(null, "b1", BOB, ME, "unread", new Date(1000), 0, 0),
				new MessageModel(null, "b2", BOB, ME, "read", new Date(1500), 0, 1),
				new MessageModel(null, "b3", BOB, ME, "sent", new Date(2000), 1, 0),
				new MessageModel(null, "c1", CAROL, ME, "one", new Date(3000), 0, 0),
				new MessageModel(null, "c2", CAROL, ME, "two", new Date(2500), 0, 0));
		// dave has a conversation row but no messages. The row flagged true is carol's associated
		// entry.
		db.linkedContactsDao.insertInTx(new LinkedContacts(null, BOB, ME, ME, false),
				new LinkedContacts(null, CAROL, ME, ME, false),
				new LinkedContacts(null, "dave@readkids.local", ME, ME, false),
				new LinkedContacts(null, "carol@readkids.local", ME, ME, true));
		// The copy behind that associated entry. At 500 it is the oldest date, yet it leads the
		// list.
		db.associateMessageModelDao.insert(new AssociateMessageModel(null, "a1", BOB, CAROL, ME, "Carol", "copy",
				null, null, false, new Date(500), null, null, null, null));

		List<LinkedContacts> list = new LinkedManLoader(RuntimeEnvironment.getApplication()).loadInBackground();

		// Four conversation rows go in and three come out, because dave's is dropped.
		assertEquals(3, list.size());
		assertTrue(list.get(0).getIsAssociated());
		assertEquals("copy", list.get(0).getAssociateMessageModel().getBody());
		// Carol's newest message, at 3000, is later than bob's newest, at 2000, so carol comes
		// second and shows "one" rather than the older "two".
		assertEquals(CAROL, list.get(1).getFromJID());
		assertEquals("one", list.get(1).getMessage().getBody());
		assertEquals(2, list.get(1).getUnReadCount());
		assertEquals(BOB, list.get(2).getFromJID());
		// Bob's latest is his sent message at 2000. Only b1 counts as unread, because b2 is read
		// and b3 is outgoing.
		assertEquals("sent", list.get(2).getMessage().getBody());
		assertEquals(1, list.get(2).getUnReadCount());
		// the conversation without messages is gone from the database too
		assertEquals(3, db.linkedContactsDao.loadAll().size());
	}
}
