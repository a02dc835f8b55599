/*
 * Lists the accounts linked to the current user and keeps that list in step with account events.
 * Loading and deleting go through addThread with a task code as the first argument;
 * threadTaskHandler calls the controller, hands a loaded list to handlerMessage through myHandler
 * and posts an AssociateAccountEvent after a successful delete. The activity listens on EventBus
 * from onCreate to onDestroy, so its own delete event removes the row and a refresh event from
 * AddAssociateAccountActivity triggers a reload. The accounts list is read by the adapter and
 * changed only in handlerMessage and onEventMainThread.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonBean;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonList;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.event.AssociateAccountEvent;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.controller.AssociateAccountActivityController;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The associated accounts (isGroup chooses the kind): list, switch to one, delete one, add one.
 */
public class AssociateAccountActivity extends BaitaiBaseActivity {

	private static final String EXTRA_IS_GROUP = "isGroup";
	/**
	 * TASK_ codes choose the work in threadTaskHandler; MSG_LIST lives in the separate message
	 * namespace, so sharing the value 1 with TASK_LOAD does not clash.
	 */
	private static final int TASK_LOAD = 1;
	private static final int TASK_DELETE = 2;
	private static final int MSG_LIST = 1;

	private boolean isGroup;
	/**
	 * Final and changed in place, so the adapter reading it directly sees each change after
	 * notifyDataSetChanged.
	 */
	private final List<AssociateAccountJsonBean> accounts = new ArrayList<AssociateAccountJsonBean>();
	private BaseAdapter adapter;

	public static Intent createIntent(Context context, boolean isGroup) {
		Intent it = new Intent(context, AssociateAccountActivity.class);
		it.putExtra(EXTRA_IS_GROUP, isGroup);
		return it;
	}

	/**
	 * The base class holds the controller as a general type; this cast gives access to the account
	 * calls.
	 */
	private AssociateAccountActivityController getController() {
		return (AssociateAccountActivityController) controller;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.associate_account);
		isGroup = getIntent().getBooleanExtra(EXTRA_IS_GROUP, false);
		((TextView) findViewById(R.id.head_center_tv)).setText(
				isGroup ? R.string.setting_new_associate_account : R.string.setting_associate_account);
		Button add = (Button) findViewById(R.id.head_right_btn);
		add.setText(R.string.associate_account_add);
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isGroup is passed on so the add screen opens for the same kind of account.
				getController().addAssociateAccount(isGroup);
			}
		});
		adapter = new AccountAdapter();
		((ListView) findViewById(R.id.account_list)).setAdapter(adapter);
		// Registering here and unregistering in onDestroy keeps a finished activity from receiving
		// account events.
		EventBus.getDefault().register(this);
		addThread(TASK_LOAD);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// params[0] is always the task code given to addThread.
		if ((Integer) params[0] == TASK_LOAD) {
			BaseJsonData<AssociateAccountJsonList> data = getController().getAccountList(isGroup);
			// On failure checkJson is given a message resource; a missing result or list sends
			// nothing, leaving the list on screen unchanged.
			if (ZHGUtils.checkJson(data, R.string.associate_account_load_fail)
					&& data.getResultData() != null && data.getResultData().getAccountList() != null) {
				myHandler.obtainMessage(MSG_LIST, data.getResultData().getAccountList()).sendToTarget();
			}
		} else if ((Integer) params[0] == TASK_DELETE) {
			// params[1] is the bean and params[2] its row position, as passed by
			// addThread(TASK_DELETE, bean, position) in the adapter.
			AssociateAccountJsonBean bean = (AssociateAccountJsonBean) params[1];
			if (getController().deleteAssociateAccount(bean.getJid(),
					AccountManager.getInstance().getSelfJID())) {
				// Only a successful delete posts the event; a failed one changes nothing on
				// screen.
				AssociateAccountEvent event = new AssociateAccountEvent(AssociateAccountEvent.EVENT_DELETE_ACCOUNT);
				event.nickname = bean.getNickname();
				event.loginname = bean.getLoginname();
				event.jid = bean.getJid();
				event.password = bean.getLoginpwd();
				event.groupid = bean.getGroupid();
				event.position = (Integer) params[2];
				EventBus.getDefault().post(event);
			}
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void handlerMessage(Message msg) {
		if (msg.what == MSG_LIST) {
			accounts.clear();
			// The list is replaced as a whole rather than merged, so a reload also drops rows
			// removed elsewhere.
			accounts.addAll((List<AssociateAccountJsonBean>) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(AssociateAccountEvent event) {
		// Posted by AddAssociateAccountActivity after a successful add.
		if (event.eventCode == AssociateAccountEvent.EVENT_REFRESH_ACCOUNT) {
			addThread(TASK_LOAD);
		} else if (event.eventCode == AssociateAccountEvent.EVENT_DELETE_ACCOUNT) {
			// Removal matches by jid rather than event.position, so a row that moved since the
			// click is still found; only the first match is removed.
			for (int i = 0; i < accounts.size(); i++) {
				if (accounts.get(i).getJid().equals(event.jid)) {
					accounts.remove(i);
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private class AccountAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			return accounts.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, so ids do not stay the same across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are recycled; both click listeners are set again on every bind, so a recycled
			// row never keeps a previous account's handlers.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.associate_account_item, parent, false);
			}
			final AssociateAccountJsonBean bean = accounts.get(position);
			String nickname = bean.getNickname();
			((TextView) convertView.findViewById(R.id.tv_account_name)).setText(
					nickname == null || nickname.length() == 0 ? bean.getLoginname() : nickname);
			convertView.findViewById(R.id.btn_switch).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getController().switchToAssociateAccount(bean);
				}
			});
			convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position captured at bind time travels with the delete task into the
					// event.
					addThread(TASK_DELETE, bean, position);
				}
			});
			return convertView;
		}
	}
}
