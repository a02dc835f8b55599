package com.obtelor.android.project.readKids.model.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.model.groupUI.AC_GroupMembers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The group fetch over XMPP: the group members screen after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupServiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    private static Activity openGroup() {
        return Robolectric.buildActivity(AC_GroupMembers.class, AC_GroupMembers.createIntent(
                RuntimeEnvironment.getApplication(), "class1@groups.readkids.local")).setup().get();
    }

    @Test
    public void groupScreenListsTheServersMembers() throws Exception {
        TestApp.signIn(TestApp.launch(null), "bob", "bob1");
        assertTrue(TestApp.waitFor(() -> TestApp.nextStarted() != null));
        Activity screen = openGroup();
        ListView members = (ListView) screen.findViewById(R.id.member_list);
        assertTrue(TestApp.waitFor(() -> members.getAdapter().getCount() == 3));
        assertEquals("Class 1", ((TextView) screen.findViewById(R.id.group_name)).getText().toString());
    }

    @Test
    public void withoutConnectionTheScreenSaysSo() throws Exception {
        TestApp.launch(null); // binds the service, not signed in
        Activity screen = openGroup();
        assertTrue(TestApp.waitFor(() -> screen.getString(R.string.group_not_exits).equals(
                ShadowToast.getTextOfLatestToast())));
    }
}
