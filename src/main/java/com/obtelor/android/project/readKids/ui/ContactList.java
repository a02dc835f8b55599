package com.obtelor.android.project.readKids.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.bean.DataConfiguration;
import com.braratia.votesdk.ui.activity.CreateVoteActivity;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.obtelor.android.project.readKids.ui.fragment.ContactsFragment;
import com.obtelor.android.project.readKids.ui.fragment.DynamicFragment;
import com.obtelor.android.project.readKids.ui.fragment.MessagesFragment;
import com.obtelor.android.project.readKids.ui.fragment.NoticeFragment;
import com.obtelor.android.project.readKids.ui.fragment.SettingFragment;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a header (group tree, web apps, vote) and a tab bar of Contacts, Messages,
 * Notices, Dynamic (only with has_tab_dynamic) and Settings. The int extra "indexPosition" picks
 * the first tab shown.
 */
public class ContactList extends BaitaiBaseActivity implements View.OnClickListener {

    /** Sent by LinkedManObserver when a conversation is deleted. */
    public static final String AC_LINKEDMAN_DELETE = "#@ AC_LINKEDMAN_DELETE ^&" + IBroadCastReceiver.AC_SUFFER;

    private static final int TAB_MESSAGES = 1;
    private static final int TASK_UNREAD = 1;
    private static final int MSG_UNREAD = 1;

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<Button> tabs = new ArrayList<Button>();
    private int current = -1;
    private BroadcastReceiver unreadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_list);

        ((TextView) findViewById(R.id.head_center_tv)).setText(R.string.app_name);
        Button left = (Button) findViewById(R.id.head_left_btn);
        left.setText(R.string.group_tree);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        Button right = (Button) findViewById(R.id.head_right_btn);
        right.setText(R.string.web_apps);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        Button vote = (Button) findViewById(R.id.btn_vote);
        if (FurtherControl.hasFurther(this, FurtherControl.Has_Vote_Further)) {
            vote.setVisibility(View.VISIBLE);
            vote.setOnClickListener(this);
            // The vote SDK learns the signed-in user here.
            DataConfiguration config = new DataConfiguration();
            config.setJid(AccountManager.getInstance().getSelfJID());
            config.setAvatarDownLoadUrl(SharePreferenceParamsManager.getInstance().getAvatarDownloadUrl());
            config.setWebUrl(SharePreferenceParamsManager.getInstance().getWeburl());
            VoteSDK.getInstance().setDataConfiguration(config);
        }

        addTab(new ContactsFragment(), R.string.tab_contacts);
        addTab(new MessagesFragment(), R.string.tab_messages);
        addTab(new NoticeFragment(), R.string.tab_notices);
        if (FurtherControl.hasFurther(this, FurtherControl.HAS_TAB_DYNAMIC)) {
            addTab(new DynamicFragment(), R.string.tab_dynamic);
        }
        addTab(new SettingFragment(), R.string.tab_setting);

        int index = getIntent().getIntExtra("indexPosition", 0);
        selectTab(index >= 0 && index < fragments.size() ? index : 0);

        unreadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                addThread(TASK_UNREAD);
            }
        };
        IntentFilter filter = new IntentFilter(AC_LINKEDMAN_DELETE);
        filter.addAction(LinkedManObserver.AC_NEW_MESSAGE);
        filter.addAction(LinkedManObserver.AC_UNREAD_ZERO);
        filter.addAction(LinkedManObserver.AC_DELETE_ALL);
        registerReceiver(unreadReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        addThread(TASK_UNREAD);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }

    private void addTab(Fragment fragment, int titleRes) {
        final int index = fragments.size();
        fragments.add(fragment);
        Button tab = new Button(this);
        tab.setText(titleRes);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_bar)).addView(tab,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
    }

    /** Shows the fragment of that index; each fragment is added once and then hidden or shown. */
    void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments.get(current));
            tabs.get(current).setSelected(false);
        }
        Fragment f = fragments.get(index);
        if (f.isAdded()) {
            ft.show(f);
        } else {
            ft.add(R.id.tab_content, f);
        }
        ft.commit();
        tabs.get(index).setSelected(true);
        current = index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_left_btn) {
            startActivity(new Intent(this, GroupTreeActivity.class));
        } else if (id == R.id.head_right_btn) {
            startActivity(new Intent(this, WebAppListActivity.class));
        } else if (id == R.id.btn_vote) {
            startActivity(new Intent(this, CreateVoteActivity.class));
        }
    }

    @Override
    protected void threadTaskHandler(Object... params) {
        if ((Integer) params[0] == TASK_UNREAD) {
            // Received and unread messages of the owner.
            List<MessageModel> unread = MessageModelDaoImpl.query(
                    new Property[] { MessageModelDao.Properties.SendOrRcv,
                            MessageModelDao.Properties.ToJID,
                            MessageModelDao.Properties.UnReadStatisticsFlag },
                    new String[] { "0", AccountManager.getInstance().getSelfJID(), "0" });
            myHandler.obtainMessage(MSG_UNREAD, unread == null ? 0 : unread.size(), 0).sendToTarget();
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        if (msg.what == MSG_UNREAD) {
            String title = getString(R.string.tab_messages);
            tabs.get(TAB_MESSAGES).setText(msg.arg1 > 0 ? title + " (" + msg.arg1 + ")" : title);
        }
    }
}
