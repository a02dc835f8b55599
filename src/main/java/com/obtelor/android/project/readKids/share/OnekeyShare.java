/*
 * Builds a share dialog in code: a vertical list with one button per name in PLATFORMS, followed
 * by the custom entries registered so far. Custom entries must be added before show, which reads
 * them once, while the content callback is read at click time. Tapping a platform creates empty
 * ShareParams, lets the callback fill them, shares and dismisses the dialog; custom entries run
 * only their own listener and leave the dialog open.
 */
package com.obtelor.android.project.readKids.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: one button per platform and one entry per custom logo. Choosing a platform
 * lets the content callback fill the params, hands them to the platform and closes the panel.
 */
public class OnekeyShare {

	/**
	 * Each name is both the button label and the Platform built for it; the order here is the
	 * order on screen.
	 */
	public static final String[] PLATFORMS = { "SinaWeibo", "Wechat", "WechatMoments" };

	/**
	 * Read only inside show, so logos added after show appear the next time it is called.
	 */
	private List<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();
	private ShareContentCustomizeCallback callback;
	private Dialog dialog;

	/**
	 * Appends rather than replaces: calling it twice gives two entries, even with the same label.
	 */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		CustomerLogo customerLogo = new CustomerLogo();
		customerLogo.logo = logo;
		customerLogo.label = label;
		customerLogo.listener = listener;
		customerLogos.add(customerLogo);
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	/**
	 * Opens the panel. Each platform button carries its Platform as the tag.
	 */
	public void show(Context context) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		for (String name : PLATFORMS) {
			final Platform platform = new Platform(name);
			Button button = new Button(context);
			button.setText(name);
			button.setTag(platform);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					share(platform);
				}
			});
			panel.addView(button);
		}
		for (CustomerLogo customerLogo : customerLogos) {
			LinearLayout item = new LinearLayout(context);
			ImageView icon = new ImageView(context);
			icon.setImageBitmap(customerLogo.logo);
			TextView label = new TextView(context);
			label.setText(customerLogo.label);
			item.addView(icon);
			item.addView(label);
			item.setOnClickListener(customerLogo.listener);
			panel.addView(item);
		}
		// Each show replaces this field, so finish dismisses only the most recently shown dialog.
		dialog = new Dialog(context);
		dialog.setContentView(panel);
		dialog.show();
	}

	private void share(Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		// Without a callback the platform receives empty params.
		if (callback != null) {
			callback.onShare(platform, params);
		}
		platform.share(params);
		// finish runs only after share returns; if share throws, the dialog stays open.
		finish();
	}

	public void finish() {
		// Does nothing before show or once the dialog is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
