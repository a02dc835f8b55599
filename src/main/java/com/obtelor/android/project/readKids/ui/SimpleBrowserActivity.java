/*
 * Loads the url extra into a WebView and puts the title extra in the header. When the CanShare
 * feature is on, the right header button builds a share panel for the page. The last panel built
 * is kept so onDestroy can finish it.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.share.OnekeyShare;
import com.obtelor.android.project.readKids.share.ShareUtils;

/**
 * Shows one web page with its title in the header; when "canshare" is on, the header's right
 * button opens the share panel for the page.
 */
public class SimpleBrowserActivity extends BaitaiBaseActivity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	/**
	 * Holds only the panel from the latest tap; each tap replaces it.
	 */
	private OnekeyShare onekeyShare;

	public static Intent createIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, SimpleBrowserActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		final String url = getIntent().getStringExtra(EXTRA_URL);
		final String title = getIntent().getStringExtra(EXTRA_TITLE);
		((TextView) findViewById(R.id.head_center_tv)).setText(title);

		// This runs after setContentView because onContentChanged hides the right button; set up
		// earlier, the button would be hidden again.
		if (FurtherControl.hasFurther(this, FurtherControl.CanShare)) {
			Button share = (Button) findViewById(R.id.head_right_btn);
			share.setText(R.string.browser_share);
			share.setVisibility(View.VISIBLE);
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap builds a new panel with a copy-link entry plus the page's title and
					// url.
					onekeyShare = new OnekeyShare();
					ShareUtils.setHasCopyLink(onekeyShare, url);
					ShareUtils.setCustomShareParams(onekeyShare, title, url, null);
					onekeyShare.show(context);
				}
			});
		}

		WebView webView = (WebView) findViewById(R.id.wv_content);
		// With a WebViewClient set, links load inside this WebView instead of the URL being handed
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Null when share was never tapped.
		if (onekeyShare != null) {
			onekeyShare.finish();
		}
		super.onDestroy();
	}
}
