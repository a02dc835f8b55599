/*
 * A non-cancelable, untitled dialog showing either a spinning progress bar or a result icon, next
 * to a line of text. setProgress switches between the spinner and the icon.
 */
package com.braratia.votesdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner, or a result icon, and a text.
 */
public class LoadingDialog extends Dialog {
	private final ProgressBar progressBar;
	private final ImageView resultIcon;
	private final TextView textView;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key does not dismiss it, so the code that shows it must also close it.
		setCancelable(false);
		// 16 dp converted to pixels with the screen density, used both for the outer padding and
		// for the gap before the text.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setPadding(pad, pad, pad, pad);
		root.setGravity(android.view.Gravity.CENTER_VERTICAL);
		progressBar = new ProgressBar(context);
		resultIcon = new ImageView(context);
		resultIcon.setVisibility(View.GONE);
		textView = new TextView(context);
		textView.setPadding(pad, 0, 0, 0);
		root.addView(progressBar);
		root.addView(resultIcon);
		root.addView(textView);
		setContentView(root);
	}

	public void setText(int resId) {
		textView.setText(resId);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/** Shows the spinner, or else the drawable as a result icon. */
	public void setProgress(int drawableResId, boolean spinning) {
		progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
		resultIcon.setVisibility(spinning ? View.GONE : View.VISIBLE);
		// The drawable is set even while spinning; it simply stays hidden until spinning is false.
		resultIcon.setImageResource(drawableResId);
	}
}
