/*
 * Lists the messages received for associated accounts and switches to the matching account when a
 * row is tapped. AssociatedMessagesLoader delivers rows through onLoadFinished into the adapter. A
 * tap queues threadTaskHandler on the base pool, which fetches the associated-account list off the
 * main thread. It then either posts the switch to the main thread or sends MSG_NO_ACCOUNT, which
 * handlerMessage turns into a toast.
 */
package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonBean;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonList;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.facade.AssociateAccountDataFacade;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.adapter.TwoLineAdapter;
import com.obtelor.android.project.readKids.ui.controller.AssociateMessageActivityController;
import com.obtelor.android.project.readKids.ui.loader.AssociatedMessagesLoader;

import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages that arrived for the accounts the user has associated, one row per group. A row
 * switches to the account the messages were addressed to.
 */
public class AssociateMessageActivity extends BaitaiBaseActivity implements
		LoaderManager.LoaderCallbacks<List<LinkedContacts>> {

	/**
	 * First argument passed to addThread; because of it, threadTaskHandler finds the tapped row at
	 * params[1].
	 */
	private static final int TASK_SWITCH = 1;
	/**
	 * Handler message code. It shares the value 1 with TASK_SWITCH, but the two never meet: one
	 * goes through addThread, the other through myHandler.
	 */
	private static final int MSG_NO_ACCOUNT = 1;

	/**
	 * Handed to TwoLineAdapter when the adapter is built; the click listener looks positions up in
	 * this list.
	 */
	private final List<LinkedContacts> rows = new ArrayList<LinkedContacts>();
	private TwoLineAdapter<LinkedContacts> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.associate_messages);
		ListView lv = (ListView) findViewById(R.id.lv_list);
		adapter = new TwoLineAdapter<LinkedContacts>(this, rows) {
			@Override
			protected void bind(LinkedContacts row, TextView line1, TextView line2) {
				AssociateMessageModel m = row.getAssociateMessageModel();
				// A null or empty group name drops the group and its trailing space. For example,
				// group "Class 2", nick "Amy" and time "10:05" give "Class 2 Amy  10:05", and with
				// no group the line is "Amy  10:05".
				String group = m.getGroupname();
				line1.setText((group == null || group.length() == 0 ? "" : group + " ")
						+ m.getFromNickName() + "  " + row.getShowTime());
				line2.setText(m.getBody());
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addThread(TASK_SWITCH, rows.get(position));
			}
		});
		// Results arrive in onLoadFinished; initLoader reuses an existing loader with this id, so
		// a recreated activity gets the last result without a new query.
		getSupportLoaderManager().initLoader(AssociatedMessagesLoader.ID, null, this);
	}

	/**
	 * Looks up the addressed account in the associated-account list for its password, then
	 * switches to it.
	 */
	@Override
	protected void threadTaskHandler(Object... params) {
		// params[0] is TASK_SWITCH and params[1] is the tapped row, in the order the click
		// listener passed them.
		final LinkedContacts row = (LinkedContacts) params[1];
		BaseJsonData<AssociateAccountJsonList> data = null;
		// If the fetch throws, data stays null, and the task ends at MSG_NO_ACCOUNT just like an
		// unmatched account.
		try {
			data = new AssociateAccountDataFacade().getAssociateAccounts(
					StringUtils.parseName(AccountManager.getInstance().getSelfJID()), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row's sender JID is cut to its local part, and that part is compared with each
		// account's jid.
		String name = StringUtils.parseName(row.getFromJID());
		if (data != null && data.getResultData() != null && data.getResultData().getAccountList() != null) {
			for (final AssociateAccountJsonBean bean : data.getResultData().getAccountList()) {
				if (name.equals(bean.getJid())) {
					// switchAccount runs on the main thread through myHandler. It receives the
					// matched account's login name and password and the row's recipient JID.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							((AssociateMessageActivityController) controller).switchAccount(
									bean.getLoginname(), bean.getLoginpwd(), row.getToJID());
						}
					});
					// Returning here keeps MSG_NO_ACCOUNT from being sent after a match.
					return;
				}
			}
		}
		myHandler.sendEmptyMessage(MSG_NO_ACCOUNT);
	}

	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what == MSG_NO_ACCOUNT) {
			showToast(R.string.associate_account_not_found);
		}
	}

	@Override
	public Loader<List<LinkedContacts>> onCreateLoader(int id, Bundle args) {
		return new AssociatedMessagesLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<LinkedContacts>> loader, List<LinkedContacts> data) {
		adapter.setRows(data);
	}

	@Override
	public void onLoaderReset(Loader<List<LinkedContacts>> loader) {
		adapter.setRows(null);
	}
}
