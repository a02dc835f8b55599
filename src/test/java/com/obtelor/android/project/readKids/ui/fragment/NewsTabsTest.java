/*
 * Robolectric tests of the three notice lists, TrendModel parcelling and the trends list. The
 * notices test fills NoticeMsgDB directly and opens ContactList on index position 2 without any
 * server. The trends test starts its own StubServer, signs alice in through MainScreen, and stops
 * the server in a finally block, since this class has no @After.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import static com.obtelor.android.project.readKids.ui.fragment.ConversationsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.NoticeMsgDB;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.MainScreen;
import com.obtelor.android.project.readKids.ui.SimpleBrowserActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The Dynamic tab against the stand-in and the Notices tab over the local database. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {
	private static final String ALICE = "alice@readkids.local";

	@Test
	public void noticesShowInTheirThreeListsNewestFirst() throws Exception {
		// Notices are matched against this self JID. Bob's received notice below must therefore
		// stay out of the received list, whose count is asserted as 1.
		AccountManager.getInstance().setSelfJID(ALICE);
		NoticeMsgDB db = new NoticeMsgDB(RuntimeEnvironment.getApplication(), null);
		// Each notice is timed one millisecond after the one before, so Exam at t+1 is newer than
		// Trip at t and must lead the sent list.
		long t = System.currentTimeMillis();
		int[] types = { NoticeModel.TYPE_SEND, NoticeModel.TYPE_SEND, NoticeModel.TYPE_RCV, NoticeModel.TYPE_OFFICE };
		String[] titles = { "Trip", "Exam", "Party", "Closed" };
		for (int i = 0; i < 4; i++) {
			db.insert(new NoticeModel(types[i], ALICE, "x", titles[i], "", new Date(t + i)));
		}
		db.insert(new NoticeModel(NoticeModel.TYPE_RCV, "bob@readkids.local", "x", "Bob's", "", new Date(t)));
		ContactList a = Robolectric.buildActivity(ContactList.class, new Intent().putExtra("indexPosition", 2))
				.setup().get();
		ListView sent = (ListView) a.findViewById(R.id.lv_sent_notices);
		ListView rcv = (ListView) a.findViewById(R.id.lv_rcv_notices);
		ListView office = (ListView) a.findViewById(R.id.lv_office_notices);
		waitFor(() -> sent.getAdapter().getCount() == 2);
		assertEquals("Exam", ((NoticeModel) sent.getAdapter().getItem(0)).getTitle());
		assertEquals(1, rcv.getAdapter().getCount());
		assertEquals("Party", ((NoticeModel) rcv.getAdapter().getItem(0)).getTitle());
		assertEquals("Closed", ((NoticeModel) office.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void aTrendWithoutTimeOrTypeIsParcelled() {
		// After writing, the position must be rewound to 0, or createFromParcel would start
		// reading at the end of the data.
		Parcel parcel = Parcel.obtain();
		// A fresh TrendModel has no type or title. Writing it must not fail, and both must come
		// back null.
		new TrendModel().writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		TrendModel back = TrendModel.CREATOR.createFromParcel(parcel);
		assertEquals(null, back.getTypeid());
		assertEquals(null, back.getTitle());
	}

	@Test
	public void trendsComeInPagesOfTwoAndARowOpensItsPage() throws Exception {
		StubServer server = TestApp.start();
		try {
			// signIn returns the ContactList reached after login. Child 3 of the tab bar opens the
			// Dynamic tab, and idle() lets the click's work run before the list is read.
			ContactList a = MainScreen.signIn("alice", "alice1");
			((ViewGroup) a.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
			TestApp.idle();
			ListView lv = (ListView) a.findViewById(R.id.lv_list);
			// the first page's two, then the next page once the end of the list shows
			waitFor(() -> lv.getAdapter().getCount() >= 2);
			assertEquals("Sports week results", ((TrendModel) lv.getAdapter().getItem(0)).getTitle());
			assertEquals("New library hours", ((TrendModel) lv.getAdapter().getItem(1)).getTitle());
			// A third row arrives only with a second page, and getBaseindex then reads "2".
			waitFor(() -> lv.getAdapter().getCount() == 3);
			TrendModel third = (TrendModel) lv.getAdapter().getItem(2);
			assertEquals("Parents meeting", third.getTitle());
			assertEquals("2", third.getBaseindex());

			// Row 2, Parents meeting, must open news/4 in SimpleBrowserActivity.
			shadowOf(lv).performItemClick(2);
			assertEquals(server.webUrl() + "news/4", MainScreen.started(SimpleBrowserActivity.class).getStringExtra("url"));
		} finally {
			TestApp.stop(server);
		}
	}
}
