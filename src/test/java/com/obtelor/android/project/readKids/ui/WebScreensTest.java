/*
 * Robolectric tests of the web-app list screen and the in-app browser. Each test runs against a
 * StubServer that setUp starts and tearDown stops, and alice's bare JID is set as the self JID
 * before any activity is built. The list test waits on adapter counts because rows arrive
 * asynchronously, then checks paging and that a row click starts SimpleBrowserActivity with the
 * row's URL. The hot-news test checks the pager pages, the ads row and the stored advertisement
 * id. The sharing test drives the share dialog through openPanel and share, then checks the shares
 * the server recorded and the clipboard.
 */
package com.obtelor.android.project.readKids.ui;

import static com.obtelor.android.project.readKids.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.TestApp;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.service.PreferencesManager;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** WebAppListActivity (rows, hot news, ads) and SimpleBrowserActivity's sharing, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
	/**
	 * Only the local part of this JID, alice, is expected in the server's share records.
	 */
	private static final String ALICE = "alice@readkids.local";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.start();
		AccountManager.getInstance().setSelfJID(ALICE);
	}

	@After
	public void tearDown() throws Exception {
		// JUnit runs @After even when a test fails, so the server is stopped after every test.
		TestApp.stop(server);
	}

	@Test
	public void appsComeInPagesOfTwoAndARowOpensItsPage() throws Exception {
		// setup() takes the activity through create, start and resume before anything is asserted,
		// so the data requests may still be in flight when the waits below begin.
		WebAppListActivity a = Robolectric.buildActivity(WebAppListActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_list);
		// the first page's two, then the next page once the end of the list shows
		assertTrue(waitFor(() -> lv.getAdapter().getCount() >= 2));
		assertEquals("Timetable", ((NewWebAppModel) lv.getAdapter().getItem(0)).getTitle());
		assertEquals("Library", ((NewWebAppModel) lv.getAdapter().getItem(1)).getTitle());
		// The count must reach exactly 3: a third row appears only after a second page is fetched,
		// and its base index reads "2".
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 3));
		NewWebAppModel third = (NewWebAppModel) lv.getAdapter().getItem(2);
		assertEquals("Parents", third.getTitle());
		assertEquals("2", third.getBase_index());

		// Row 0, Timetable, must open news/5 under the server's web URL; nextStarted returns the
		// intent that the click started.
		shadowOf(lv).performItemClick(0);
		Intent it = TestApp.nextStarted();
		assertEquals(SimpleBrowserActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(server.webUrl() + "news/5", it.getStringExtra("url"));
	}

	@Test
	public void hotNewsFillPagesOfFourAndAdsAfterTheLastSeenOneShow() throws Exception {
		// This is stored before the activity exists, so the last-seen id 1 is already set when ads
		// are fetched. Afterwards the newest id shown, 3, must have replaced it.
		PreferencesManager.getInstance().setAdvertisementId("1");
		WebAppListActivity a = Robolectric.buildActivity(WebAppListActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_hotnews);
		LinearLayout ads = (LinearLayout) a.findViewById(R.id.ll_ads);
		// Both conditions are in one wait because the pager pages and the ads may finish in either
		// order.
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 2 && ads.getChildCount() == 2));
		// instantiateItem builds page 1 directly, without scrolling. At four items a page, this
		// second page holds a single item, so its second text slot is empty.
		View page = (View) pager.getAdapter().instantiateItem(pager, 1);
		assertEquals("Holiday timetable", ((TextView) page.findViewById(R.id.tv_content1)).getText().toString());
		assertEquals("", ((TextView) page.findViewById(R.id.tv_content2)).getText().toString());
		// The first icon on that page must open news/5.
		page.findViewById(R.id.iv_icon1).performClick();
		assertEquals(server.webUrl() + "news/5", TestApp.nextStarted().getStringExtra("url"));
		// ads 2 and 3; the newest is sent as adsId next time
		assertEquals("Sports week", ((TextView) ads.getChildAt(0).findViewById(R.id.tv_ad_title)).getText().toString());
		assertEquals("3", PreferencesManager.getInstance().getAdvertisementId());
	}

	@Test
	public void browserSharesCopyLinkAndPlatformTextsAndReportsTheShare() throws Exception {
		String url = server.webUrl() + "news/1";
		Context app = RuntimeEnvironment.getApplication();
		SimpleBrowserActivity a = Robolectric.buildActivity(SimpleBrowserActivity.class,
				SimpleBrowserActivity.createIntent(app, url, "Open day")).setup().get();
		assertEquals("Open day", ((TextView) a.findViewById(R.id.head_center_tv)).getText().toString());
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl());

		// share() returns the Platform that hangs in the button's tag, so getLastShared shows
		// exactly what the activity handed it.
		Platform.ShareParams weibo = share(a, "SinaWeibo").getLastShared();
		// Weibo receives the title joined directly to the URL with share type 1. WeChat receives
		// the title alone with share type 4, plus image data.
		assertEquals("Open day" + url, weibo.getText());
		assertEquals(1, weibo.getShareType());
		Platform.ShareParams wechat = share(a, "Wechat").getLastShared();
		assertEquals("Open day", wechat.getText());
		assertEquals(4, wechat.getShareType());
		assertNotNull(wechat.getImageData());
		// Each platform share is reported to the server. Entry 1 has share type 4, so it is the
		// WeChat share, and its jid is the local part of alice's JID.
		assertTrue(waitFor(() -> server.shares().size() == 2));
		assertEquals("alice", server.shares().get(1).get("jid"));
		assertEquals("4", server.shares().get(1).get("sharetype"));

		ViewGroup panel = openPanel(a);
		panel.getChildAt(panel.getChildCount() - 1).performClick(); // copy link follows the platforms
		ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
		// Picking copy link must also close the panel.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Clicks the header's right button, then takes the first child of the latest dialog's content
	 * view, which holds the platform buttons followed by copy link. The latest dialog is the one
	 * that click showed.
	 */
	private static ViewGroup openPanel(SimpleBrowserActivity a) {
		a.findViewById(R.id.head_right_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Picks the platform in the share panel; returns it with what it was handed. */
	private static Platform share(SimpleBrowserActivity a, String name) {
		ViewGroup panel = openPanel(a);
		for (int i = 0; i < panel.getChildCount(); i++) {
			View v = panel.getChildAt(i);
			if (v instanceof Button && name.equals(((Button) v).getText().toString())) {
				v.performClick();
				// Any platform pick must close the panel.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
				return (Platform) v.getTag();
			}
		}
		// Fails the test with the platform name as the message when no button's text matches.
		throw new AssertionError(name);
	}
}
