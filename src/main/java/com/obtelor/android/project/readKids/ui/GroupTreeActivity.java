/*
 * Shows the group tree as a flat list and, on tap, opens a contact or a group's member list.
 * GroupTreeLoader returns the top group nodes. onLoadFinished flattens each group with its direct
 * children into the adapter, and onItemClick reads the tapped node back from the adapter's rows.
 */
package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.groupUI.AC_GroupMembers;
import com.obtelor.android.project.readKids.ui.fragment.ContactsFragment;
import com.obtelor.android.project.readKids.ui.loader.GroupTreeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact tree: each group node of GroupTreeLoader followed by its direct children; a child
 * opens ContactInfo, a group node with a chat group's JID (bytalkjid) that group's members.
 */
public class GroupTreeActivity extends BaitaiBaseActivity
		implements LoaderManager.LoaderCallbacks<List<TreeModel>>, AdapterView.OnItemClickListener {

	private ContactsFragment.TreeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_tree);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.group_tree);
		ListView list = (ListView) findViewById(R.id.tree_list);
		// Reuses the Contacts tab's adapter, so rows here look like rows there.
		list.setAdapter(adapter = new ContactsFragment.TreeAdapter(this));
		list.setOnItemClickListener(this);
		getSupportLoaderManager().initLoader(GroupTreeLoader.ID, null, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TreeModel node = adapter.rows.get(position);
		// Any isparent value other than "true", null included, is treated as a contact, which
		// opens with chat allowed.
		if (!"true".equals(node.getIsparent())) {
			startActivity(ContactInfo.createIntent(this, node.getBytalkjid(), node.getNodename(), true));
		} else if (!TextUtils.isEmpty(node.getBytalkjid())) {
			startActivity(AC_GroupMembers.createIntent(this, node.getBytalkjid()));
		}
	}

	@Override
	public Loader<List<TreeModel>> onCreateLoader(int id, Bundle args) {
		return new GroupTreeLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<TreeModel>> loader, List<TreeModel> data) {
		// Groups A (children a1, a2) and B (child b1) give A, a1, a2, B, b1. Grandchildren are not
		// listed.
		List<TreeModel> rows = new ArrayList<TreeModel>();
		for (TreeModel group : data) {
			rows.add(group);
			rows.addAll(group.getDirectChildren());
		}
		adapter.set(rows);
	}

	@Override
	public void onLoaderReset(Loader<List<TreeModel>> loader) {
		// Clearing on reset stops the list from showing data the loader has released.
		adapter.set(null);
	}
}
