package com.obtelor.android.project.readKids.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The Messages tab, the chat and the associated messages of alice, signed in to the stand-in; bob writes. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    private static final String ALICE = "alice@readkids.local";
    private static final String CAROL = "carol@readkids.local";
    private StubServer server;
    private XMPPConnection bob;
    private Intent mainIntent;
    private ContactList main;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        TestApp.signIn(TestApp.launch(null), "alice", "alice1");
        Intent[] next = new Intent[1];
        assertTrue(TestApp.waitFor(() -> (next[0] = TestApp.nextStarted()) != null));
        mainIntent = next[0].putExtra("indexPosition", 1);
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", server.xmppPort(), "readkids.local");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        bob = new XMPPConnection(config);
        bob.connect();
        bob.login("bob", "bob1", "test");
    }

    @After
    public void tearDown() throws Exception {
        bob.disconnect();
        TestApp.stop(server);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static String row(ListView lv, int i) {
        android.view.View v = lv.getAdapter().getView(i, null, lv);
        return ((TextView) v.findViewById(android.R.id.text1)).getText() + "|"
                + ((TextView) v.findViewById(android.R.id.text2)).getText();
    }

    private void bobWrites(String to, String body) {
        Message m = new Message(to, Message.Type.chat);
        m.setBody(body);
        bob.sendPacket(m);
    }

    @Test
    public void chatsShowUnreadOpenSendAndDelete() throws Exception {
        // an older conversation with carol
        GreenDaoHelper db = GreenDaoHelper.getInstance();
        db.messageModelDao.insert(new MessageModel(null, "c1", CAROL, ALICE, "Old news", new Date(0), 0, 1));
        db.linkedContactsDao.insert(new LinkedContacts(null, CAROL, ALICE, ALICE, false));
        main = Robolectric.buildActivity(ContactList.class, mainIntent).setup().get();
        ListView lv = (ListView) main.findViewById(R.id.lv_list);
        bobWrites(ALICE, "Hi Alice");
        try { waitFor(() -> lv.getAdapter().getCount() == 2 && row(lv, 0).startsWith("bob (1)")); } catch (AssertionError e) {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) System.out.println("ROW " + row(lv, i));
            System.out.println("DB " + GreenDaoHelper.getInstance().messageModelDao.loadAll().size() + " " + GreenDaoHelper.getInstance().linkedContactsDao.loadAll().size());
            for (MessageModel m : GreenDaoHelper.getInstance().messageModelDao.loadAll()) System.out.println("MSG " + m.getFromJID() + " " + m.getToJID() + " " + m.getBody() + " " + m.getUnReadStatisticsFlag());
            for (LinkedContacts m : GreenDaoHelper.getInstance().linkedContactsDao.loadAll()) System.out.println("LC " + m.getFromJID() + " " + m.getToJID() + " " + m.getOwnerJID() + " " + m.getIsAssociated());
            throw e; }
        assertTrue(row(lv, 0), row(lv, 0).endsWith("|Hi Alice"));

        shadowOf(lv).performItemClick(0);
        AC_ChatSingle chat = Robolectric.buildActivity(AC_ChatSingle.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        assertEquals("bob", ((TextView) chat.findViewById(R.id.head_center_tv)).getText().toString());
        ListView msgs = (ListView) chat.findViewById(R.id.lv_messages);
        waitFor(() -> msgs.getAdapter().getCount() == 1 && !row(lv, 0).contains("(1)"));
        msgs.getOnItemLongClickListener().onItemLongClick(msgs, null, 0, 0);
        Intent tts = shadowOf(chat).getNextStartedActivity();
        assertEquals(TextToSpeechActivity.class.getName(), tts.getComponent().getClassName());
        assertEquals("Hi Alice", tts.getStringExtra("text"));

        // replying to carol moves her conversation to the top; an empty text is not sent
        shadowOf(lv).performItemClick(1);
        chat = Robolectric.buildActivity(AC_ChatSingle.class, shadowOf(main).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.btn_send).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Thanks Carol");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> row(lv, 0).startsWith("carol") && row(lv, 0).endsWith("|Thanks Carol"));
        assertEquals(3, db.messageModelDao.loadAll().size());

        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(2, db.messageModelDao.loadAll().size());
        assertEquals(1, db.linkedContactsDao.loadAll().size());
    }

    @Test
    public void associatedMessagesComeFirstListPerGroupAndSwitchAccount() throws Exception {
        GreenDaoHelper.getInstance().associateMessageModelDao.insert(new AssociateMessageModel(null, "a0", CAROL,
                ALICE, ALICE, "Carol", "Trip on Friday", "MSG_MIME_TEXT", null, false, new Date(0), "x", "x", "g2",
                "Class 2"));
        main = Robolectric.buildActivity(ContactList.class, mainIntent).setup().get();
        ListView lv = (ListView) main.findViewById(R.id.lv_list);
        bobWrites(ALICE, "Hi Alice");
        bobWrites(CAROL, "Hi Carol"); // alice has associated carol: she gets a copy
        waitFor(() -> lv.getAdapter().getCount() == 2 && row(lv, 0).endsWith("|Carol: Hi Carol"));

        shadowOf(lv).performItemClick(0);
        Intent it = shadowOf(main).getNextStartedActivity();
        AssociateMessageActivity a = Robolectric.buildActivity(AssociateMessageActivity.class, it).setup().get();
        ListView groups = (ListView) a.findViewById(R.id.lv_list);
        waitFor(() -> groups.getAdapter().getCount() == 2);
        assertTrue(row(groups, 0), row(groups, 0).endsWith("|Hi Carol"));
        assertTrue(row(groups, 1), row(groups, 1).startsWith("Class 2 Carol"));

        shadowOf(groups).performItemClick(0);
        Intent[] login = new Intent[1];
        assertTrue(TestApp.waitFor(() -> (login[0] = TestApp.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login[0]).setup();
        Intent[] next = new Intent[1];
        assertTrue(TestApp.waitFor(() -> (next[0] = TestApp.nextStarted()) != null));
        assertEquals(ContactList.class.getName(), next[0].getComponent().getClassName());
        assertEquals(CAROL, AccountManager.getInstance().getSelfJID());
    }
}
