package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.service.PreferencesManager;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
    private static final String ALICE = "alice@readkids.local";
    private StubServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, 0);
        app = RuntimeEnvironment.getApplication();
        SharePreferenceParamsManager.getInstance().setWeburl(server.webUrl());
        AccountManager.getInstance().setSelfJID(ALICE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static void app(String title, String base) {
        GreenDaoHelper.getInstance().newWebAppModelDao.insert(new NewWebAppModel(null, null, null, title,
                "about " + title, new java.util.Date(), ALICE, "http://127.0.0.1/" + title, "0", "0", base, "0"));
    }

    @Test
    public void rowsShowAndTheEndAppendsTheNextPageOnce() throws Exception {
        app("timetable", "0");
        app("library", "0");
        app("canteen", "1");
        WebAppListActivity a = Robolectric.buildActivity(WebAppListActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.lv_list);
        // the end of page 0 is on screen, so page 1 follows
        waitFor(() -> lv.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("canteen", ((NewWebAppModel) lv.getAdapter().getItem(2)).getTitle());

        shadowOf(lv).performItemClick(0);
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(SimpleBrowserActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("http://127.0.0.1/timetable", it.getStringExtra("url"));
    }

    @Test
    public void hotNewsFillPagesOfFourAndOpenTheBrowser() throws Exception {
        WebAppListActivity a = Robolectric.buildActivity(WebAppListActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_hotnews);
        waitFor(() -> pager.getAdapter().getCount() == 2 && pager.getChildCount() > 0);
        ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("Holiday timetable", ((TextView) page.findViewById(R.id.tv_content1)).getText().toString());
        assertEquals("", ((TextView) page.findViewById(R.id.tv_content2)).getText().toString());
        page.findViewById(R.id.iv_icon1).performClick();
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(server.webUrl() + "news/5", it.getStringExtra("url"));
    }

    @Test
    public void adsAfterTheLastSeenOneShowAndTheNewestIsRemembered() throws Exception {
        PreferencesManager.getInstance().setAdvertisementId("1");
        WebAppListActivity a = Robolectric.buildActivity(WebAppListActivity.class).setup().get();
        LinearLayout ads = (LinearLayout) a.findViewById(R.id.ll_ads);
        waitFor(() -> ads.getChildCount() == 2);
        assertEquals("Sports week", ((TextView) ads.getChildAt(0).findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals("3", PreferencesManager.getInstance().getAdvertisementId());
    }

    @Test
    public void browserSharesCopyLinkAndPlatformTextsAndReportsTheShare() throws Exception {
        String url = server.webUrl() + "news/1";
        SimpleBrowserActivity a = Robolectric.buildActivity(SimpleBrowserActivity.class,
                SimpleBrowserActivity.createIntent(app, url, "Open day")).setup().get();
        assertEquals("Open day", ((TextView) a.findViewById(R.id.head_center_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_content)).getLastLoadedUrl());

        Platform weibo = share(a, "SinaWeibo");
        assertEquals("Open day" + url, weibo.getLastShared().getText());
        assertEquals(1, weibo.getLastShared().getShareType());
        Platform wechat = share(a, "Wechat");
        assertEquals("Open day", wechat.getLastShared().getText());
        assertEquals(4, wechat.getLastShared().getShareType());
        assertNotNull(wechat.getLastShared().getImageData());
        waitFor(() -> server.shares().size() == 2);
        Map<String, String> report = server.shares().get(1);
        assertEquals("alice", report.get("jid"));
        assertEquals("4", report.get("sharetype"));

        a.findViewById(R.id.head_right_btn).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        // the copy-link entry follows the platforms
        list.getChildAt(list.getChildCount() - 1).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(panel.isShowing());
    }

    /** Opens the share panel and picks the platform; returns it with what it was handed. */
    private static Platform share(SimpleBrowserActivity a, String name) {
        a.findViewById(R.id.head_right_btn).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ViewGroup list = (ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof Button && name.equals(((Button) list.getChildAt(i)).getText().toString())) {
                Platform p = (Platform) list.getChildAt(i).getTag();
                list.getChildAt(i).performClick();
                assertFalse(panel.isShowing());
                return p;
            }
        }
        throw new AssertionError(name);
    }
}
