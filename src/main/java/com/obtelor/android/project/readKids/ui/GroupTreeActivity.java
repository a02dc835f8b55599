package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.ui.fragment.ContactsFragment;
import com.obtelor.android.project.readKids.ui.loader.GroupTreeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact tree: each group node of GroupTreeLoader with its direct children; a child opens
 * ContactInfo.
 */
public class GroupTreeActivity extends BaitaiBaseActivity
        implements LoaderManager.LoaderCallbacks<List<TreeModel>> {

    private final List<TreeModel> groups = new ArrayList<TreeModel>();
    private TreeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_tree);
        ((TextView) findViewById(R.id.head_center_tv)).setText(R.string.group_tree);
        ExpandableListView list = (ExpandableListView) findViewById(R.id.tree_list);
        adapter = new TreeAdapter();
        list.setAdapter(adapter);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                TreeModel child = adapter.getChild(groupPosition, childPosition);
                startActivity(ContactInfo.createIntent(context, child.getBytalkjid(), child.getNodename(), true));
                return true;
            }
        });
        getSupportLoaderManager().initLoader(GroupTreeLoader.ID, null, this);
    }

    @Override
    public Loader<List<TreeModel>> onCreateLoader(int id, Bundle args) {
        return new GroupTreeLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<TreeModel>> loader, List<TreeModel> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<TreeModel>> loader) {
        groups.clear();
        adapter.notifyDataSetChanged();
    }

    private class TreeAdapter extends BaseExpandableListAdapter {

        private List<TreeModel> children(int groupPosition) {
            List<TreeModel> c = groups.get(groupPosition).getDirectChildren();
            return c == null ? new ArrayList<TreeModel>() : c;
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children(groupPosition).size();
        }

        @Override
        public TreeModel getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public TreeModel getChild(int groupPosition, int childPosition) {
            return children(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }
            ((TextView) convertView).setText(getGroup(groupPosition).getNodename());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
            return ContactsFragment.friendRow(getLayoutInflater(), convertView, parent,
                    getChild(groupPosition, childPosition));
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
