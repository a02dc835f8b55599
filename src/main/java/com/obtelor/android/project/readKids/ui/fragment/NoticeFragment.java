/*
 * Shows sent, received and official notices in three lists, reloading them from the local database
 * on every resume. Each resume starts worker work that builds three fresh lists and hands them to
 * NoticeFragmentIP.initData. When the presenter calls initDataCallBack, those lists are posted to
 * the main thread. There handlerMessage copies them into the shown lists and refreshes each
 * adapter. The shown lists are touched only on the main thread.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;
import com.obtelor.android.project.readKids.ui.adapter.TwoLineAdapter;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices tab: the sent, received and official notices of the local database, read off the main
 * thread by NoticeFragmentIP.
 */
public class NoticeFragment extends SuperFragment implements NoticeFragmentIV {

	/**
	 * The only message handled here; its obj carries the three loaded lists.
	 */
	private static final int MSG_LOADED = 1;

	private NoticeFragmentIP presenter;
	/** The lists being filled by the presenter on the worker thread. */
	private volatile List<List<NoticeModel>> pending;
	/**
	 * Index 0 holds sent, 1 received and 2 official notices, following the order of ids in
	 * onActivityCreated.
	 */
	private final List<List<NoticeModel>> shown = new ArrayList<List<NoticeModel>>();
	/**
	 * Kept at the same indexes as shown, so each adapter is refreshed with its own list.
	 */
	private final List<TwoLineAdapter<NoticeModel>> adapters = new ArrayList<TwoLineAdapter<NoticeModel>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_notice, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order here fixes the index of each kind in shown, adapters and the presenter's
		// lists.
		int[] ids = { R.id.lv_sent_notices, R.id.lv_rcv_notices, R.id.lv_office_notices };
		for (int id : ids) {
			List<NoticeModel> list = new ArrayList<NoticeModel>();
			TwoLineAdapter<NoticeModel> adapter = new TwoLineAdapter<NoticeModel>(context, list) {
				@Override
				protected void bind(NoticeModel notice, TextView line1, TextView line2) {
					line1.setText(notice.getTitle() + "  " + ZHGUtils.getShowTime(notice.getTime()));
					line2.setText(notice.getContent());
				}
			};
			((ListView) getView().findViewById(id)).setAdapter(adapter);
			shown.add(list);
			adapters.add(adapter);
		}
		presenter = new NoticeFragmentIP(this);
		// The presenter is created here, so onResume's load depends on onActivityCreated having
		// run first.
		presenter.setCxt(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Notices are reloaded on every resume, not only on the first one.
		addThread();
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// Fresh lists on each run keep the worker from writing into the lists the adapters show.
		List<List<NoticeModel>> lists = new ArrayList<List<NoticeModel>>();
		for (int i = 0; i < 3; i++) {
			lists.add(new ArrayList<NoticeModel>());
		}
		// Set before initData, so the callback posts these same lists.
		pending = lists;
		presenter.initData(lists.get(0), lists.get(1), lists.get(2));
	}

	/**
	 * Runs on the worker thread; the lists are handed to the main thread.
	 */
	@Override
	public void initDataCallBack() {
		// Only the message crosses to the main thread; the lists are read there, not here.
		mHandler.obtainMessage(MSG_LOADED, pending).sendToTarget();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what == MSG_LOADED) {
			List<List<NoticeModel>> lists = (List<List<NoticeModel>>) msg.obj;
			// The loaded lists are copied in, not swapped, because each adapter holds its own
			// shown list.
			for (int i = 0; i < 3; i++) {
				shown.get(i).clear();
				shown.get(i).addAll(lists.get(i));
				adapters.get(i).notifyDataSetChanged();
			}
		}
	}
}
