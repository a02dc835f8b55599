/*
 * Refills three caller-owned notice lists from local storage, then tells its view through one
 * callback. setCxt should be called before initData, because the stored context is handed to every
 * database helper built here. initData fills the sent, received and office lists in that order and
 * calls initDataCallBack only after all three are replaced.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.content.Context;

import com.obtelor.android.project.readKids.db.NoticeMsgDB;
import com.obtelor.android.project.readKids.db.OfficeNoticeQuery;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;

import java.util.List;

public class NoticeFragmentIP {

	private NoticeFragmentIV iview;
	private Context cxt;
	
	public NoticeFragmentIP(NoticeFragmentIV iview) {
		this.iview = iview;
	}

	public void setCxt(Context context) {
		this.cxt = context;
	}

	public void initData(List<NoticeModel> sendNotices, List<NoticeModel> rcvNotices, List<NoticeModel> OffNotices){
		initSendsData(sendNotices);
		initRcvData(rcvNotices);
		initOfficeData(OffNotices);
		iview.initDataCallBack();
	}
	
	private void initSendsData(List<NoticeModel> sendNotices) {
		// Each list is cleared and refilled in place, so an adapter holding the same list instance
		// sees the new rows.
		sendNotices.clear();
		NoticeMsgDB noticeDB = new NoticeMsgDB(cxt, null);
		sendNotices.addAll(noticeDB.querySendsOrderByTime());
	}
	
	private void initRcvData(List<NoticeModel> rcvNotices) {
		rcvNotices.clear();
		NoticeMsgDB noticeDB = new NoticeMsgDB(cxt, null);
		rcvNotices.addAll(noticeDB.queryRCVOrderByTime());
	}
	
	private void initOfficeData(List<NoticeModel> officeNotices) {
		officeNotices.clear();
		OfficeNoticeQuery officeNoticeQuery = new OfficeNoticeQuery(cxt, null);
		officeNotices.addAll(officeNoticeQuery.findAlls());
	}

}
