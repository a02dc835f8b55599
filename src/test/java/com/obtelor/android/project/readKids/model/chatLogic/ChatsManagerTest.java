/*
 * Exercises ChatsManager end to end. The app is started, launched and signed in through TestApp
 * against a StubServer, and a second XMPP client exchanges chat messages with it. One test checks
 * that an incoming message is acknowledged, stored once as received, links the sender as a contact
 * and raises a notification. The other checks that sendText delivers a message with the request
 * extension and stores it as sent.
 */
package com.obtelor.android.project.readKids.model.chatLogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.service.MessageReqExtention;

import de.greenrobot.dao.Property;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** Chat messages between the app (alice) and another client (bob) through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatsManagerTest {

	private static final String ALICE = "alice@readkids.local";
	private static final String BOB = "bob@readkids.local";
	private StubServer server;
	private XMPPConnection bob;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
		TestApp.signIn(TestApp.launch(null), "alice", "alice1");
		// A started next activity marks a finished sign-in; without this wait, the second client
		// could send before the app's connection exists.
		assertTrue(TestApp.waitFor(() -> TestApp.nextStarted() != null));
		bob = TestApp.client(server, "bob", "bob1", "test");
	}

	@After
	public void tearDown() throws Exception {
		bob.disconnect();
		TestApp.stop(server);
	}

	private static List<MessageModel> conversation() {
		return MessageModelDaoImpl.query(new Property[] { MessageModelDao.Properties.FromJID,
				MessageModelDao.Properties.ToJID }, new String[] { BOB, ALICE });
	}

	@Test
	public void receivedMessageIsAcknowledgedStoredOnceAndNotified() throws Exception {
		Message message = new Message(ALICE, Message.Type.chat);
		message.setBody("hello alice");
		// The request extension carries the packet id and a timestamp, so sending the same packet
		// twice repeats that id, as a resend from the server would.
		MessageReqExtention.ReqBean req = new MessageReqExtention.ReqBean();
		req.id = message.getPacketID();
		req.timestamp = new Date();
		message.addExtension(new MessageReqExtention(req));
		bob.sendPacket(message);
		bob.sendPacket(message); // repeated by the server
		// Both copies are acknowledged, so the server records two receipts, yet only one row is
		// stored for the repeated id.
		assertTrue(TestApp.waitFor(() -> server.receipts().size() == 2));
		// A last idle runs any storage or notification work still posted to the main looper.
		TestApp.idle();

		List<MessageModel> stored = conversation();
		assertEquals(1, stored.size());
		assertEquals("hello alice", stored.get(0).getBody());
		// getSendOrRcv is 0 for a received message and 1 for a sent one, as the second test shows.
		assertEquals(Integer.valueOf(0), stored.get(0).getSendOrRcv());
		assertEquals(Integer.valueOf(0), stored.get(0).getUnReadStatisticsFlag());
		assertEquals(1, LinkedContactsDaoImpl.query(new Property[] { LinkedContactsDao.Properties.FromJID,
				LinkedContactsDao.Properties.OwnerJID }, new Object[] { BOB, ALICE }).size());
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(ChatsManager.notification_id));
	}

	@Test
	public void sendTextReachesTheContactAndIsStoredAsSent() throws Exception {
		// The collector is created before sending so the message cannot arrive unseen; nextResult
		// waits at most 5 s.
		PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		MessageModel sent = ChatsManager.sendText(BOB, "hi bob");
		Message got = (Message) inbox.nextResult(5000);
		assertEquals("hi bob", got.getBody());
		assertNotNull(got.getExtension(MessageReqExtention.ELEMENT, MessageReqExtention.NAMESPACE));
		assertEquals(sent.getMsgID(), conversation().get(0).getMsgID());
		assertEquals(Integer.valueOf(1), conversation().get(0).getSendOrRcv());
	}
}
