package com.obtelor.android.project.readKids.db;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

/** Each notice list holds the signed-in user's notices of its kind, newest first. */
@RunWith(RobolectricTestRunner.class)
public class NoticeMsgDBTest {

	@Test
	public void listsByKindAndOwnerNewestFirst() {
		AccountManager.getInstance().setSelfJID("alice@x");
		NoticeMsgDB db = new NoticeMsgDB(RuntimeEnvironment.getApplication(), null);
		db.insert(new NoticeModel(NoticeModel.TYPE_RCV, "alice@x", "bob@x", "old", "", new Date(1000)));
		db.insert(new NoticeModel(NoticeModel.TYPE_RCV, "alice@x", "bob@x", "new", "", new Date(2000)));
		db.insert(new NoticeModel(NoticeModel.TYPE_RCV, "carol@x", "bob@x", "other's", "", new Date(3000)));
		db.insert(new NoticeModel(NoticeModel.TYPE_SEND, "alice@x", "bob@x", "sent", "", new Date(500)));
		db.insert(new NoticeModel(NoticeModel.TYPE_OFFICE, "alice@x", null, "school", "", new Date(100)));

		List<NoticeModel> rcv = db.queryRCVOrderByTime();
		assertEquals(2, rcv.size());
		assertEquals("new", rcv.get(0).getTitle());
		assertEquals("sent", db.querySendsOrderByTime().get(0).getTitle());
		List<NoticeModel> office = new OfficeNoticeQuery(RuntimeEnvironment.getApplication(), null).findAlls();
		assertEquals("school", office.get(0).getTitle());
		assertEquals(1, office.size());
	}
}
