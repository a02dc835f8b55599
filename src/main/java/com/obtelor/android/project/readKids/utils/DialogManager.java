/*
 * Builds and shows plain alert dialogs from resource ids. A single listener serves all buttons,
 * and which button was pressed is passed to it.
 */
package com.obtelor.android.project.readKids.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert dialogs.
 */
public class DialogManager {

	/**
	 * Shows a dialog; buttonTextRes gives up to three buttons (positive, negative, neutral), each
	 * calling listener.
	 */
	public static AlertDialog showAlertDialog(Context context, int titleRes, int messageRes, int[] buttonTextRes,
			DialogInterface.OnClickListener listener, boolean cancelable, boolean cancelOnTouchOutside) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
				.setCancelable(cancelable);
		// A null or empty array gives a dialog with no buttons, and a fourth or later entry is
		// ignored.
		if (buttonTextRes != null) {
			if (buttonTextRes.length > 0) {
				builder.setPositiveButton(buttonTextRes[0], listener);
			}
			if (buttonTextRes.length > 1) {
				builder.setNegativeButton(buttonTextRes[1], listener);
			}
			if (buttonTextRes.length > 2) {
				builder.setNeutralButton(buttonTextRes[2], listener);
			}
		}
		AlertDialog dialog = builder.create();
		// Touch-outside cancelling is set on the built dialog, because the builder does not offer
		// it.
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		// The dialog is already showing when it is returned, so the caller can dismiss it.
		dialog.show();
		return dialog;
	}
}
