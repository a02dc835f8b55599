/*
 * Shows the friends that FriendsListLoader delivers, as rows of the contact tree, and opens a chat
 * with a friend when their row is tapped. The loader's list is copied into TreeAdapter.rows. The
 * click handler reads the same rows by position, so the clicked item always matches the shown row.
 * Contact nodes show an avatar and a name; group nodes show only their name.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.avatar.AvatarShowAdapter;
import com.obtelor.android.project.readKids.ui.ContactInfo;
import com.obtelor.android.project.readKids.ui.loader.FriendsListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab of ContactList: the friends of FriendsListLoader; a row opens the chat.
 */
public class ContactsFragment extends SuperFragment
		implements LoaderManager.LoaderCallbacks<List<TreeModel>>, AdapterView.OnItemClickListener {

	private TreeAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contacts_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView list = (ListView) getView().findViewById(R.id.contacts_list);
		// The adapter is kept in a field because the click handler and the loader callbacks both
		// use its rows.
		list.setAdapter(adapter = new TreeAdapter(context));
		list.setOnItemClickListener(this);
		// Loader results go to onLoadFinished, which copies them into the adapter.
		getLoaderManager().initLoader(FriendsListLoader.ID, null, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes rows directly, since the list has no headers.
		TreeModel friend = adapter.rows.get(position);
		// The chat is opened with the node's Bytalkjid and its Nodename as the shown name.
		startActivity(ContactInfo.createChatIntent(context, friend.getBytalkjid(), friend.getNodename()));
	}

	@Override
	public Loader<List<TreeModel>> onCreateLoader(int id, Bundle args) {
		return new FriendsListLoader(context);
	}

	@Override
	public void onLoadFinished(Loader<List<TreeModel>> loader, List<TreeModel> data) {
		adapter.set(data);
	}

	@Override
	public void onLoaderReset(Loader<List<TreeModel>> loader) {
		adapter.set(null);
	}

	/** Rows of tree nodes: a contact with avatar and name, a group node with its name only. */
	public static class TreeAdapter extends BaseAdapter {
		/**
		 * Public so the fragment's click handler can read rows by position; set is the only place
		 * that fills it.
		 */
		public final List<TreeModel> rows = new ArrayList<TreeModel>();
		private final LayoutInflater inflater;

		public TreeAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void set(List<TreeModel> data) {
			rows.clear();
			if (data != null) {
				rows.addAll(data);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.base_listview_item_arrows, parent, false);
				// Hidden only when the view is first inflated, which is enough because recycled
				// views keep the GONE state.
				convertView.findViewById(R.id.ll_clickSkip).setVisibility(View.GONE);
			}
			TreeModel node = rows.get(position);
			ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			// Only the exact string "true" marks a group node; null or any other value counts as a
			// contact.
			boolean contact = !"true".equals(node.getIsparent());
			// Visibility is set on every bind, because a recycled view may come from a group row
			// or from a contact row.
			avatar.setVisibility(contact ? View.VISIBLE : View.GONE);
			if (contact) {
				// The thumbnail is looked up by the contact's Bytalkjid.
				AvatarShowAdapter.getinstance().showAvatarThumb(avatar, node.getBytalkjid());
			}
			((TextView) convertView.findViewById(R.id.base_listview_item_line_one)).setText(node.getNodename());
			return convertView;
		}
	}
}
