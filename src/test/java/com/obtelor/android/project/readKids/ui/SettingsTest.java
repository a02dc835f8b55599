/*
 * Checks ContactList's settings tab. Each row must open its own screen with its own title, and the
 * config switches must hide rows and tabs. Other checks cover the indexPosition extra, the unread
 * total on the Messages tab, and clearing the history. The switches come from FurtherControl's
 * static field p, which the tests overwrite by reflection and reset to null afterwards so the file
 * is read again. Only the first test uses the server and a real sign-in; the others open
 * ContactList directly.
 */
package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.fragment.MessagesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@After
	public void tearDown() throws Exception {
		// Runs after every test, because p is static and a replaced set of switches would
		// otherwise carry over into later tests.
		setSwitches(null);
	}

	/** Replaces the switches of assets/config.properties (null: read the file again). */
	private static void setSwitches(Properties p) throws Exception {
		Field f = FurtherControl.class.getDeclaredField("p");
		f.setAccessible(true);
		f.set(null, p);
	}

	/**
	 * Selects the settings tab, the last child of the tab bar, and idles before looking up the row
	 * inside it.
	 */
	private static View settingsRow(ContactList main, int id) {
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.tab_bar);
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		TestApp.idle();
		return main.findViewById(id);
	}

	@Test
	public void settingsRowsOpenTheirScreens() throws Exception {
		StubServer server = TestApp.start();
		try {
			ContactList main = MainScreen.signIn("alice", "alice1");
			// The three arrays are parallel: row i must open screens[i] and show titles[i]. The
			// contact and notification rows share AllSettingFunction, and both associate rows
			// share AssociateAccountActivity.
			int[] rows = { R.id.cotact_linearlayout, R.id.notification_linearlayout, R.id.ll_changed_pwd,
					R.id.ll_individual_information, R.id.ll_clear_histroy, R.id.ll_privacy,
					R.id.ll_associate_account, R.id.ll_new_associate_account, R.id.ll_synchistory };
			List<Class<? extends Activity>> screens = Arrays.asList(AllSettingFunction.class,
					AllSettingFunction.class, ChangedPwdActivity.class, ContactInfo.class, ClearHistroyActivity.class,
					PrivacySettingActivity.class, AssociateAccountActivity.class, AssociateAccountActivity.class,
					SyncHistoryActivity.class);
			String[] titles = { "Contact settings", "Notification settings", "Change password", "Contact",
					"Clear history", "Privacy settings", "Associated accounts", "Associated group accounts",
					"Sync history" };
			for (int i = 0; i < rows.length; i++) {
				// settingsRow selects the settings tab again on each pass before the click.
				settingsRow(main, rows[i]).performClick();
				Activity screen = MainScreen.open(screens.get(i), MainScreen.started(screens.get(i)));
				assertEquals(titles[i], ((TextView) screen.findViewById(R.id.head_center_tv)).getText().toString());
			}
			assertEquals("1.0", ((TextView) main.findViewById(R.id.txt_app_version)).getText().toString());
		} finally {
			TestApp.stop(server);
		}
	}

	@Test
	public void switchesHideRowsAndTabs() throws Exception {
		// An empty Properties holds no keys, which the checks below show turns these switches off.
		setSwitches(new Properties());
		ContactList main = MainScreen.open(ContactList.class, new Intent());
		for (int id : new int[] { R.id.ll_privacy, R.id.ll_associate_account, R.id.ll_new_associate_account,
				R.id.ll_synchistory }) {
			assertEquals(View.GONE, settingsRow(main, id).getVisibility());
		}
		// The change-password row stays visible with every switch off.
		assertTrue(main.findViewById(R.id.ll_changed_pwd).isShown());
		// Contacts, Messages, Notices, Settings: no Dynamic tab and no vote entry
		assertEquals(4, ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildCount());
		assertEquals(View.GONE, main.findViewById(R.id.btn_vote).getVisibility());
	}

	@Test
	public void indexPositionChoosesTabUnreadTotalRefreshesAndClearHistoryEmptiesIt() throws Exception {
		AccountManager.getInstance().setSelfJID("alice@readkids.local");
		// indexPosition 1 must make the Messages fragment the only visible one, which the loop
		// checks for every fragment.
		ContactList main = MainScreen.open(ContactList.class, new Intent().putExtra("indexPosition", 1));
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			assertEquals(f instanceof MessagesFragment, f.isVisible());
		}
		// A message from bob to the signed-in alice, inserted straight into the database so no
		// screen is involved.
		MessageModel m = new MessageModel();
		m.setFromJID("bob@readkids.local");
		m.setToJID("alice@readkids.local");
		m.setTimeStamp(new Date());
		m.setSendOrRcv(0);
		m.setUnReadStatisticsFlag(0);
		GreenDaoHelper.getInstance().messageModelDao.insert(m);
		// The broadcast makes ContactList recount, after which the tab must read "Messages (1)".
		main.sendBroadcast(new Intent(ContactList.AC_LINKEDMAN_DELETE));
		TextView tab = (TextView) ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1);
		assertTrue(TestApp.waitFor(() -> tab.getText().toString().equals("Messages (1)")));
		// clearing the history deletes the owner's messages, and its broadcast refreshes the total
		ClearHistroyActivity clear = MainScreen.open(ClearHistroyActivity.class, new Intent());
		// Opening the clear screen shows its confirm dialog; accepting it deletes the messages and
		// finishes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestApp.waitFor(() -> clear.isFinishing() && tab.getText().toString().equals("Messages")));
		// The message inserted above was the only one, so the table ends empty.
		assertEquals(0, GreenDaoHelper.getInstance().messageModelDao.count());
	}
}
