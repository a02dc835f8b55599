/*
 * Main screen after sign-in: builds the header buttons and a tab bar of fragments, and keeps an
 * unread count on the Messages tab. Each tab button selects its fragment by index through
 * selectTab. A fragment is added on first use and only hidden and shown after that. The count is
 * taken on a pool thread on every resume and on every broadcast the receiver hears, and
 * handlerMessage writes it into tab 1.
 */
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratia.votesdk.ui.activity.SelfVoteListActivity;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.service.login.AccountManager;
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
 * The main screen: a header (group tree, web apps, own votes and create vote) and the tabs
 * Contacts, Messages, Notices, Dynamic (only with has_tab_dynamic) and Settings; the int extra
 * "indexPosition" picks the tab shown first. The Messages tab shows the unread total.
 */
public class ContactList extends BaitaiBaseActivity implements View.OnClickListener {

	/**
	 * Broadcast action for a deleted conversation; the receiver below recounts unread messages
	 * when it arrives.
	 */
	public static final String AC_LINKEDMAN_DELETE = "#@ AC_LINKEDMAN_DELETE ^&" + IBroadCastReceiver.AC_SUFFIX;

	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewGroup tabBar;
	/**
	 * -1 means no tab is selected yet, so the first selectTab has nothing to hide.
	 */
	private int current = -1;

	/**
	 * Any of the four registered actions just triggers a recount; the intent itself is not read.
	 */
	private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			addThread();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// the tabs are made anew below, so the fragments of a saved state are not restored
		super.onCreate(null);
		setContentView(R.layout.contact_list);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.app_name);
		// These calls come after setContentView, so they override onContentChanged. The left
		// button stops going back, and the hidden right button is shown again.
		headerButton(R.id.head_left_btn, R.string.group_tree);
		headerButton(R.id.head_right_btn, R.string.web_apps);
		if (FurtherControl.hasFurther(this, FurtherControl.Has_Vote_Further)) {
			headerButton(R.id.btn_vote, R.string.vote);
		}

		tabBar = (ViewGroup) findViewById(R.id.tab_bar);
		// Messages is always the second tab; handlerMessage relies on that with getChildAt(1).
		addTab(new ContactsFragment(), R.string.tab_contacts);
		addTab(new MessagesFragment(), R.string.tab_messages);
		addTab(new NoticeFragment(), R.string.tab_notices);
		// With Dynamic, Settings sits at index 4; without it, at index 3.
		if (FurtherControl.hasFurther(this, FurtherControl.HAS_TAB_DYNAMIC)) {
			addTab(new DynamicFragment(), R.string.tab_dynamic);
		}
		addTab(new SettingFragment(), R.string.tab_setting);
		int index = getIntent().getIntExtra("indexPosition", 0);
		// An out-of-range index falls back to 0. For example, without Dynamic there are four tabs,
		// so indexPosition 4 opens Contacts.
		selectTab(index >= 0 && index < fragments.size() ? index : 0);

		IntentFilter filter = new IntentFilter(AC_LINKEDMAN_DELETE);
		filter.addAction(LinkedManObserver.AC_NEW_MESSAGE);
		filter.addAction(LinkedManObserver.AC_UNREAD_ZERO);
		filter.addAction(LinkedManObserver.AC_DELETE_ALL);
		// Registered here and removed in onDestroy, so the count follows changes while the screen
		// exists, even behind another screen.
		registerReceiver(unreadReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts again on every return, since other screens may have read messages in the
		// meantime.
		addThread();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(unreadReceiver);
		super.onDestroy();
	}

	private void headerButton(int id, int text) {
		Button b = (Button) findViewById(id);
		b.setText(text);
		b.setVisibility(View.VISIBLE);
		b.setOnClickListener(this);
	}

	private void addTab(Fragment fragment, int text) {
		// The index is taken before the add, so it matches both the fragment's place in fragments
		// and the button's place in tabBar.
		final int index = fragments.size();
		fragments.add(fragment);
		Button tab = new Button(this);
		tab.setText(text);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(index);
			}
		});
		// Zero width with weight 1 gives every tab the same width.
		tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	/** Each fragment is added once, then hidden or shown. */
	private void selectTab(int index) {
		// Tapping the tab already shown does nothing, so no empty transaction is committed.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(fragments.get(current));
			tabBar.getChildAt(current).setSelected(false);
		}
		Fragment f = fragments.get(index);
		// An added fragment keeps its views while hidden, so switching back does not rebuild it.
		if (f.isAdded()) {
			ft.show(f);
		} else {
			ft.add(R.id.tab_content, f);
		}
		ft.commit();
		tabBar.getChildAt(index).setSelected(true);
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
			startActivity(new Intent(this, SelfVoteListActivity.class));
		}
	}

	/** Counts the owner's received unread messages. */
	@Override
	protected void threadTaskHandler(Object... params) {
		// The three properties match the three values in the same order; the size of the result
		// list is the count.
		int unread = MessageModelDaoImpl.query(new Property[] { MessageModelDao.Properties.SendOrRcv,
				MessageModelDao.Properties.ToJID, MessageModelDao.Properties.UnReadStatisticsFlag },
				new String[] { "0", AccountManager.getInstance().getSelfJID(), "0" }).size();
		// The count travels in arg1; what stays 0 because this screen sends only one kind of
		// message.
		myHandler.obtainMessage(0, unread, 0).sendToTarget();
	}

	@Override
	protected void handlerMessage(Message msg) {
		// A count of 3 shows the tab title followed by " (3)"; a count of 0 shows the plain title.
		String title = getString(R.string.tab_messages);
		((TextView) tabBar.getChildAt(1)).setText(msg.arg1 > 0 ? title + " (" + msg.arg1 + ")" : title);
	}
}
