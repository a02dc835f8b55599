/*
 * Shared helpers: checking a server reply's status, optionally with a toast, detecting a fast
 * repeated click from a static timestamp, formatting seconds as minutes and seconds, and comparing
 * a date with today. isFastDoubleClick is synchronized because lastClickTime is static state
 * shared by all callers.
 */
package com.braratia.votesdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.braratia.votesdk.Constants;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.data.bean.BaseJsonData;

import java.util.Calendar;
import java.util.Locale;

public class ZHGUtils {
	private static final long DOUBLE_CLICK_MS = 800;
	private static long lastClickTime;

	/**
	 * True when the reply says success ("true" or "OK"). Otherwise shows msgResId as a toast,
	 * unless it is -1. Null gives false.
	 */
	public static boolean checkJson(BaseJsonData<?> data, final int msgResId) {
		// The constants are the receivers of equalsIgnoreCase, so a null status simply fails the
		// check.
		if (data != null && (Constants.HTTP_BACK_STATUS.equalsIgnoreCase(data.getStatus())
				|| Constants.HTTP_PHP_BACK_STATUS.equalsIgnoreCase(data.getStatus()))) {
			return true;
		}
		if (msgResId != -1) {
			// The toast is posted to the main looper, so checkJson may be called from a background
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(VoteSDK.getInstance().getContext(), msgResId, Toast.LENGTH_SHORT).show();
				}
			});
		}
		return false;
	}

	/** True when called again within a short time of the last call. */
	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		// The very first call, with lastClickTime still 0, is never counted as fast; every call,
		// fast or not, updates the time.
		boolean fast = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_MS;
		lastClickTime = now;
		return fast;
	}

	/** Seconds as "mm:ss". */
	public static String secondsToMinute(int seconds) {
		// Minutes are not capped at 59; for example 3725 seconds gives "62:05".
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** True when the date (month 1-12) is today or later. */
	public static boolean compareNowTime(int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		// Dates are packed as year*10000 + month*100 + day, so the integer order is the date
		// order. Calendar months start at 0, hence the +1; for example month 4, day 9 becomes
		// year*10000 + 409.
		int now = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		return year * 10000 + month * 100 + day >= now;
	}
}
