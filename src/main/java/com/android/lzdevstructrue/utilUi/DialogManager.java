/*
 * Makes AlertDialog builders from a title resource plus an optional message and view. Buttons,
 * create and show are left to the caller.
 */
package com.android.lzdevstructrue.utilUi;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Builds the framework's dialogs.
 */
public class DialogManager {

	/** A builder with a title and, when given, a message and a custom view. */
	public static AlertDialog.Builder createAlertDialogBuilder(Context ctx, int titleResId, String message, View view, boolean cancelable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(titleResId);
		// A null message or view is left unset rather than passed on.
		if (message != null) {
			builder.setMessage(message);
		}
		if (view != null) {
			builder.setView(view);
		}
		builder.setCancelable(cancelable);
		return builder;
	}
}
