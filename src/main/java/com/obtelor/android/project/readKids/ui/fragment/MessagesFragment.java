/*
 * Lists the conversations that LinkedManLoader delivers, in two kinds of row. The
 * associated-messages entry shows a label, a time and the latest sender's message, and opens
 * AssociateMessageActivity. An ordinary row shows the partner's name, the unread count, a time and
 * the last message body, and opens a single chat. A long press on an ordinary row deletes that
 * conversation on the worker thread, removes its messages and its row from the database, and
 * broadcasts LinkedManObserver.AC_DELETE_ONE. Names come from the contact tree and are cached per
 * JID once found.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.TreeModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.chatUI.AC_ChatSingle;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.AssociateMessageActivity;
import com.obtelor.android.project.readKids.ui.adapter.TwoLineAdapter;
import com.obtelor.android.project.readKids.ui.loader.LinkedManLoader;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;

import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages tab: the conversations of LinkedManLoader, the associated entry first. A row opens the
 * chat (or the associated messages); a long press deletes an ordinary conversation.
 */
public class MessagesFragment extends SuperFragment implements
		LoaderManager.LoaderCallbacks<List<LinkedContacts>> {

	/**
	 * This id must not clash with another loader in this fragment's loader manager.
	 */
	private static final int LOADER_ID = 1;

	private final List<LinkedContacts> rows = new ArrayList<LinkedContacts>();
	/**
	 * Caches only names found in the contact tree; JIDs that fall back are looked up again next
	 * time.
	 */
	private final Map<String, String> names = new HashMap<String, String>();
	private TwoLineAdapter<LinkedContacts> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView lv = (ListView) getView().findViewById(R.id.lv_list);
		adapter = new TwoLineAdapter<LinkedContacts>(context, rows) {
			@Override
			protected void bind(LinkedContacts row, TextView line1, TextView line2) {
				if (row.getIsAssociated()) {
					// Two spaces separate the label from the time.
					line1.setText(getString(R.string.associate_messages) + "  " + row.getShowTime());
					// The associated row shows the sender's nickname and the message body, joined
					// by a colon.
					line2.setText(row.getAssociateMessageModel().getFromNickName() + ": "
							+ row.getAssociateMessageModel().getBody());
				} else {
					// The count appears only when it is above zero; for example, 3 gives "Name (3)
					// time".
					String unread = row.getUnReadCount() > 0 ? " (" + row.getUnReadCount() + ")" : "";
					line1.setText(nameOf(row.getFromJID()) + unread + "  " + row.getShowTime());
					line2.setText(row.getMessage().getBody());
				}
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LinkedContacts row = rows.get(position);
				if (row.getIsAssociated()) {
					startActivity(new Intent(context, AssociateMessageActivity.class));
				} else {
					// The chat gets the JID and the same resolved name that the row shows.
					startActivity(new Intent(context, AC_ChatSingle.class)
							.putExtra("jid", row.getFromJID())
							.putExtra("name", nameOf(row.getFromJID())));
				}
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				LinkedContacts row = rows.get(position);
				if (row.getIsAssociated()) {
					// Returning false leaves the associated entry's long press unconsumed, so it
					// cannot be deleted here.
					return false;
				}
				// The two JIDs are passed in the order that threadTaskHandler reads them: from
				// first, then to.
				addThread(row.getFromJID(), row.getToJID());
				return true;
			}
		});
		getLoaderManager().initLoader(LOADER_ID, null, this);
	}

	/**
	 * Deletes the conversation's messages and its row, then tells LinkedManObserver.
	 */
	@Override
	protected void threadTaskHandler(Object... params) {
		// params[0] is the sender JID and params[1] the recipient JID, as passed on the long
		// press.
		String from = (String) params[0];
		String to = (String) params[1];
		// Only messages matching both FromJID and ToJID are removed, so the reverse direction of
		// the conversation stays.
		List<MessageModel> messages = MessageModelDaoImpl.query(new Property[] {
				MessageModelDao.Properties.FromJID, MessageModelDao.Properties.ToJID },
				new String[] { from, to });
		// The batch delete is skipped when nothing matches.
		if (messages != null && !messages.isEmpty()) {
			GreenDaoHelper.getInstance().messageModelDao.deleteInTx(messages);
		}
		// The conversation row is deleted even when no messages were found.
		LinkedContactsDaoImpl.delete(new Property[] { LinkedContactsDao.Properties.FromJID,
				LinkedContactsDao.Properties.ToJID }, new String[] { from, to });
		Intent it = new Intent(LinkedManObserver.AC_DELETE_ONE);
		// The extra key is the FromJID column name, so the receiver must read it under that same
		// key.
		it.putExtra(MessageModelDao.Properties.FromJID.columnName, from);
		context.sendBroadcast(it);
	}

	/** The contact's name from the contact tree, else the JID's name part. */
	private String nameOf(String jid) {
		String name = names.get(jid);
		if (name == null) {
			// The lookup is limited to nodes owned by the current account whose Bytalkjid equals
			// the JID.
			List<TreeModel> nodes = TreeModelDaoImpl.query(new Property[] {
					TreeModelDao.Properties.OwnerJID, TreeModelDao.Properties.Bytalkjid },
					new String[] { AccountManager.getInstance().getSelfJID(), jid });
			if (nodes == null || nodes.isEmpty()) {
				// not cached: the tree may still be on its way
				return StringUtils.parseName(jid);
			}
			// When several nodes match, the first one's name is used.
			name = nodes.get(0).getNodename();
			names.put(jid, name);
		}
		return name;
	}

	@Override
	public Loader<List<LinkedContacts>> onCreateLoader(int id, Bundle args) {
		return new LinkedManLoader(context);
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
