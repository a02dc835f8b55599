package com.obtelor.android.project.readKids.ui.fragment;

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
        implements LoaderManager.LoaderCallbacks<List<TreeModel>> {

    private final List<TreeModel> friends = new ArrayList<TreeModel>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListView list = (ListView) getView().findViewById(R.id.contacts_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return friends.size();
            }

            @Override
            public Object getItem(int position) {
                return friends.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return friendRow(LayoutInflater.from(context), convertView, parent, friends.get(position));
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TreeModel friend = friends.get(position);
                startActivity(ContactInfo.createChatIntent(context, friend.getBytalkjid(), friend.getNodename()));
            }
        });
        getLoaderManager().initLoader(FriendsListLoader.ID, null, this);
    }

    /** A contact row: avatar and name (also used by GroupTreeActivity). */
    public static View friendRow(LayoutInflater inflater, View convertView, ViewGroup parent, TreeModel node) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.base_listview_item_arrows, parent, false);
            convertView.findViewById(R.id.ll_clickSkip).setVisibility(View.GONE);
        }
        AvatarShowAdapter.getinstance().showAvatarThumb(
                (ImageView) convertView.findViewById(R.id.avatar), node.getBytalkjid());
        ((TextView) convertView.findViewById(R.id.base_listview_item_line_one)).setText(node.getNodename());
        return convertView;
    }

    @Override
    public Loader<List<TreeModel>> onCreateLoader(int id, Bundle args) {
        return new FriendsListLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<List<TreeModel>> loader, List<TreeModel> data) {
        friends.clear();
        if (data != null) {
            friends.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<TreeModel>> loader) {
        friends.clear();
        adapter.notifyDataSetChanged();
    }
}
