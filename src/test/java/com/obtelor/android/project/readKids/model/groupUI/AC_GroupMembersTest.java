package com.obtelor.android.project.readKids.model.groupUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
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

    private static AC_GroupMembers open(String groupJID) {
        return MainScreen.open(AC_GroupMembers.class,
                AC_GroupMembers.createIntent(RuntimeEnvironment.getApplication(), groupJID));
    }

    private static View row(ListView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.base_listview_item_line_one)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no member " + name);
    }

    @Test
    public void listsMembersAndOpensLinkedOnes() throws Exception {
        MainScreen.signIn("alice", "alice1");
        // carol is no longer in alice's contact tree
        TreeModelDao tree = GreenDaoHelper.getInstance().treeModelDao;
        tree.getDatabase().delete(tree.getTablename(), TreeModelDao.Properties.Bytalkjid.columnName + "=?",
                new String[] { "carol@readkids.local" });

        AC_GroupMembers screen = open("class1@groups.readkids.local");
        ListView list = (ListView) screen.findViewById(R.id.member_list);
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 3));
        assertEquals("Class 1", ((TextView) screen.findViewById(R.id.head_center_tv)).getText().toString());

        row(list, "Bob").performClick();
        Intent info = MainScreen.started(ContactInfo.class);
        assertEquals("bob@readkids.local", info.getStringExtra("jid"));
        row(list, "Carol").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(TestApp.nextStarted());

        open("nogroup@groups.readkids.local");
        assertTrue(TestApp.waitFor(() -> NO_GROUP.equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void noConnectionShowsMessage() throws Exception {
        open("class1@groups.readkids.local");
        assertTrue(TestApp.waitFor(() -> NO_GROUP.equals(ShadowToast.getTextOfLatestToast())));
    }
}
