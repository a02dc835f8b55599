package com.obtelor.android.project.readKids.ui.fragment;

import static com.obtelor.android.project.readKids.ui.fragment.ConversationsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.NoticeMsgDB;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.SimpleBrowserActivity;
import com.obtelor.android.project.readKids.ui.loader.TrendListObserver;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Dynamic and Notices tabs over the local database. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {
	private static final String ALICE = "alice@readkids.local";

	private static void trend(String title) {
		GreenDaoHelper.getInstance().trendModelDao.insert(new TrendModel(null, null, null, title, "", new Date(),
				"http://127.0.0.1/" + title, ALICE, "0", "0", 1, "news"));
	}

	@Test
	public void noticesShowInTheirThreeListsNewestFirst() throws Exception {
		AccountManager.getInstance().setSelfJID(ALICE);
		NoticeMsgDB db = new NoticeMsgDB(RuntimeEnvironment.getApplication(), null);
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
	public void trendsShowARefreshRereadsThemAndARowOpensItsPage() throws Exception {
		AccountManager.getInstance().setSelfJID(ALICE);
		trend("sports");
		ContactList a = Robolectric.buildActivity(ContactList.class, new Intent().putExtra("indexPosition", 3))
				.setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_list);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		trend("music");
		a.sendBroadcast(TrendListObserver.createRefreshIntent());
		waitFor(() -> lv.getAdapter().getCount() == 2);

		shadowOf(lv).performItemClick(1);
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(SimpleBrowserActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(((TrendModel) lv.getAdapter().getItem(1)).getUrl(), it.getStringExtra("url"));
	}
}
