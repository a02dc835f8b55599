/*
 * Robolectric tests of alice's Messages tab, chat screen, text-to-speech screen and
 * associated-message screen. They run against a StubServer, with alice signed in through the login
 * screen and a second Smack client, bob, connected straight to the server. openTab builds
 * ContactList on index position 1 and has bob send one chat message; openChat clicks a row and
 * builds the activity that the click started. row() renders an adapter view and lower-cases its
 * two lines. Every asynchronous change is awaited with waitFor, which fails the test if the
 * condition never holds. MessageModel and LinkedContacts rows stored beforehand set up older
 * conversations.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.chatUI.AC_ChatSingle;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.AssociateMessageActivity;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.LoginActivity;
import com.obtelor.android.project.readKids.ui.TextToSpeechActivity;

import java.util.Date;
import java.util.concurrent.Callable;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubserver.StubServer;

/** Alice's Messages tab, chat and associated messages, signed in to the stand-in; bob writes. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
	private static final String ALICE = "alice@readkids.local";
	private static final String CAROL = "carol@readkids.local";
	private StubServer server;
	private XMPPConnection bob;
	/**
	 * main and lv are set only by openTab and are read by openChat and the tests, so openTab must
	 * run before either is used.
	 */
	private ContactList main;
	private ListView lv;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
		// Signs in with alice and alice1 on the launched screen; the intent it starts must be
		// ContactList, which next() waits for.
		TestApp.signIn(TestApp.launch(null), "alice", "alice1");
		assertEquals(ContactList.class.getName(), next().getComponent().getClassName());
		// bob's own connection sends messages into alice's sessions and, in the sticker test,
		// collects what alice sends.
		bob = TestApp.client(server, "bob", "bob1", "test");
	}

	@After
	public void tearDown() throws Exception {
		// bob disconnects before the server stops.
		bob.disconnect();
		TestApp.stop(server);
	}

	/**
	 * Asserts the result of TestApp.waitFor so callers need not check it. NewsTabsTest imports
	 * this helper too.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		assertTrue(TestApp.waitFor(done));
	}

	/**
	 * The lambda can only assign into an effectively final holder, so a one-slot array carries the
	 * intent out of the wait. The wait ends at the first started intent that is not null.
	 */
	private static Intent next() throws Exception {
		Intent[] it = new Intent[1];
		waitFor(() -> (it[0] = TestApp.nextStarted()) != null);
		return it[0];
	}

	/** The row's two lines, lower case (names come from the contact tree once it is stored). */
	static String row(ListView lv, int i) {
		// Passing null as convertView makes the adapter build a fresh row, so the text reflects
		// current data even for rows that are not on screen.
		android.view.View v = lv.getAdapter().getView(i, null, lv);
		return (((TextView) v.findViewById(android.R.id.text1)).getText() + "|"
				+ ((TextView) v.findViewById(android.R.id.text2)).getText()).toLowerCase();
	}

	private void openTab(String bobWritesTo) {
		// bob's message is sent only after lv exists, so its arrival is what the tests wait to
		// see.
		main = Robolectric.buildActivity(ContactList.class, new Intent().putExtra("indexPosition", 1)).setup().get();
		lv = (ListView) main.findViewById(R.id.lv_list);
		Message m = new Message(bobWritesTo, Message.Type.chat);
		m.setBody("Hi");
		bob.sendPacket(m);
	}

	private AC_ChatSingle openChat(int row) throws Exception {
		shadowOf(lv).performItemClick(row);
		// Robolectric records a started activity's intent without creating the activity, so the
		// recorded intent is built here by hand.
		return Robolectric.buildActivity(AC_ChatSingle.class, next()).setup().get();
	}

	@Test
	public void chatsShowUnreadOpenSendAndDelete() throws Exception {
		GreenDaoHelper db = GreenDaoHelper.getInstance();
		// Going by LinkedManLoaderTest's data, the last field 1 marks this old incoming message as
		// read, so carol's row shows no unread count.
		db.messageModelDao.insert(new MessageModel(null, "c1", CAROL, ALICE, "Old news", new Date(0), 0, 1));
		db.linkedContactsDao.insert(new LinkedContacts(null, CAROL, ALICE, ALICE, false));
		openTab(ALICE);
		// Two rows are expected: bob's new conversation leads with one unread message, followed by
		// carol's older, already read one.
		waitFor(() -> lv.getAdapter().getCount() == 2 && row(lv, 0).startsWith("bob (1)") && row(lv, 0).endsWith("|hi"));

		AC_ChatSingle chat = openChat(0);
		assertEquals("bob", ((TextView) chat.findViewById(R.id.head_center_tv)).getText().toString().toLowerCase());
		ListView msgs = (ListView) chat.findViewById(R.id.lv_messages);
		// Opening the chat marks bob's message read, so the "(1)" must leave his row in the list.
		waitFor(() -> msgs.getAdapter().getCount() == 1 && !row(lv, 0).contains("(1)"));
		// a message's long press reads it aloud
		msgs.getOnItemLongClickListener().onItemLongClick(msgs, null, 0, 0);
		// The long press starts TextToSpeechActivity. onInit is called by hand with SUCCESS so the
		// activity has a ready engine before speak is clicked.
		ActivityController<TextToSpeechActivity> tts = Robolectric.buildActivity(TextToSpeechActivity.class, next()).setup();
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		tts.get().findViewById(R.id.btn_speak).performClick();
		assertEquals("Hi", speech.getLastSpokenText());
		// Destroying the activity must shut the engine down.
		tts.destroy();
		assertTrue(speech.isShutdown());

		// an empty text is not sent; the reply moves carol's conversation up
		chat = openChat(1);
		// This first click happens with an empty field. If it sent anything, the three rows and
		// three stored messages asserted below would each be one higher.
		chat.findViewById(R.id.btn_send).performClick();
		((EditText) chat.findViewById(R.id.et_message)).setText("Thanks");
		chat.findViewById(R.id.btn_send).performClick();
		// alice has associated carol, so the stand-in copies the reply to her too: that row leads
		waitFor(() -> lv.getAdapter().getCount() == 3 && row(lv, 1).startsWith("carol") && row(lv, 1).endsWith("|thanks"));
		// Carol's Old news, bob's Hi and the reply.
		assertEquals(3, db.messageModelDao.loadAll().size());

		// Row 2 is now bob's conversation, behind the associated copy and carol's newer reply.
		// Deleting it removes its one stored message, leaving 2.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertEquals(2, db.messageModelDao.loadAll().size());
	}

	@Test
	public void associatedContactsOwnChatIsReadAndDeletedApart() throws Exception {
		GreenDaoHelper db = GreenDaoHelper.getInstance();
		// Last field 0: carol's old message is unread, which gives her own row its "(1)".
		db.messageModelDao.insert(new MessageModel(null, "c1", CAROL, ALICE, "Old news", new Date(0), 0, 0));
		db.linkedContactsDao.insert(new LinkedContacts(null, CAROL, ALICE, ALICE, false));
		openTab(CAROL); // the associated entry comes from carol too, and leads
		waitFor(() -> lv.getAdapter().getCount() == 2 && row(lv, 1).startsWith("carol (1)"));
		openChat(1);
		// Opening carol's own chat clears its unread mark.
		waitFor(() -> !row(lv, 1).contains("(1)"));
		// Deleting carol's own conversation leaves only the associated copy, whose text carries
		// the sender's name before the message.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
		waitFor(() -> lv.getAdapter().getCount() == 1 && row(lv, 0).endsWith("|carol: hi"));
	}

	/** The sticker's colour (the shipped images are one pixel); a sticker shows no text. */
	private static int sticker(ListView msgs, int i) {
		// Renders the row fresh and reads the top-left pixel of its first compound drawable, the
		// left one in Android's left, top, right, bottom order.
		TextView tv = (TextView) msgs.getAdapter().getView(i, null, msgs);
		assertEquals("", tv.getText().toString());
		return ((BitmapDrawable) tv.getCompoundDrawables()[0]).getBitmap().getPixel(0, 0);
	}

	@Test
	public void pickedStickerIsSentAndStickersShowAsImages() throws Exception {
		// The collector is created before alice sends anything; Smack collectors only see packets
		// that arrive after they exist.
		PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
		openTab(ALICE);
		// One row only: bob's conversation, since nothing was stored beforehand.
		waitFor(() -> lv.getAdapter().getCount() == 1);
		AC_ChatSingle chat = openChat(0);
		chat.findViewById(R.id.btn_sticker).performClick();
		// Item 0 of the sticker dialog must send smile.gif. nextResult waits up to 5000 ms for it.
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
		assertEquals("stickers/emoji/smile.gif", ((Message) inbox.nextResult(5000)).getBody());
		Message unknown = new Message(ALICE, Message.Type.chat);
		unknown.setBody("stickers/emoji/none.gif");
		bob.sendPacket(unknown);
		ListView msgs = (ListView) chat.findViewById(R.id.lv_messages);
		// Three rows: bob's Hi, alice's smile sticker and bob's unknown path. Row 1 is the known
		// sticker, and row 2 must still render as an image, in a colour distinct from it.
		waitFor(() -> msgs.getAdapter().getCount() == 3);
		assertEquals(Color.rgb(255, 200, 0), sticker(msgs, 1));
		assertEquals(Color.rgb(160, 160, 160), sticker(msgs, 2));

		// the "+" grid: a cell reused for another position shows that position's entry
		GridView more = (GridView) chat.findViewById(R.id.gv_more);
		View cell = more.getAdapter().getView(0, null, more);
		// Asking for position 1 with the view built for position 0 checks that a recycled
		// convertView is filled with the new position's entry.
		cell = more.getAdapter().getView(1, cell, more);
		assertEquals("Take video", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
	}

	@Test
	public void associatedMessagesComeFirstListPerGroupAndSwitchAccount() throws Exception {
		// A stored associated message from carol in group g2, named Class 2, dated at time 0 so
		// anything bob sends is newer.
		GreenDaoHelper.getInstance().associateMessageModelDao.insert(new AssociateMessageModel(null, "a0", CAROL,
				ALICE, ALICE, "Carol", "Trip", "MSG_MIME_TEXT", null, false, new Date(0), "x", "x", "g2", "Class 2"));
		openTab(CAROL); // alice has associated carol: she gets a copy
		// One row: the associated entry, showing carol's name before the copied text.
		waitFor(() -> lv.getAdapter().getCount() == 1 && row(lv, 0).endsWith("|carol: hi"));

		shadowOf(lv).performItemClick(0);
		AssociateMessageActivity a = Robolectric.buildActivity(AssociateMessageActivity.class, next()).setup().get();
		ListView groups = (ListView) a.findViewById(R.id.lv_list);
		// Two group rows: the new copy of Hi first, then the stored Class 2 message.
		waitFor(() -> groups.getAdapter().getCount() == 2);
		assertTrue(row(groups, 0).endsWith("|hi"));
		assertTrue(row(groups, 1).startsWith("class 2 carol"));

		// Picking an associated message starts LoginActivity. Building that activity must lead on
		// to ContactList with carol as the self JID, so the click switches account.
		shadowOf(groups).performItemClick(0);
		Intent login = next();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		assertEquals(ContactList.class.getName(), next().getComponent().getClassName());
		assertEquals(CAROL, AccountManager.getInstance().getSelfJID());
	}
}
