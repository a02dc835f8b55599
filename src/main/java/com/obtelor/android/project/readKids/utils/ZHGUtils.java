/*
 * Static helpers that decide whether a parsed web reply counts as success, read the app's version
 * name, and format a time for display relative to the current date.
 */
package com.obtelor.android.project.readKids.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.constant.Constant;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;

/**
 * Small readKids helpers: reply check, version name, display time.
 */
public class ZHGUtils {

	/**
	 * Whether a web reply succeeded (status "true" or "OK"). Otherwise shows msgResId as a toast,
	 * unless it is -1. Callable from any thread.
	 */
	public static boolean checkJson(BaseJsonData<?> data, final int msgResId) {
		// A null reply counts as a failure, and either of the two success status constants is
		// accepted.
		if (data != null && (Constant.HTTP_BACK_STATUS.equals(data.getStatus())
				|| Constant.HTTP_PHP_BACK_STATUS.equals(data.getStatus()))) {
			return true;
		}
		if (msgResId != -1) {
			// Toast needs a thread with a Looper, so the message is posted to the main looper;
			// this lets background callers use this method as well.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(BeemApplication.getContext(), msgResId, Toast.LENGTH_SHORT).show();
				}
			});
		}
		return false;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name gives an empty string instead of an exception.
			return "";
		}
	}

	/** "HH:mm" for today, "MM-dd HH:mm" for this year, else "yyyy-MM-dd"; "" for null. */
	public static String getShowTime(Date time) {
		if (time == null) {
			return "";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTime(time);
		String pattern = "yyyy-MM-dd";
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			// Year and day of year are both compared in the default time zone. Days 40 and 41 of
			// the current year give "MM-dd HH:mm", while the same day number in an earlier year
			// falls through to the full date.
			pattern = now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) ? "HH:mm" : "MM-dd HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(time);
	}
}
