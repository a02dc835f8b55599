/*
 * Converts dp to pixels at the system display density, rounded to the nearest pixel; for example,
 * 3 dp at density 1.5 gives 5.
 */
package com.obtelor.android.project.readKids.utils;

import android.content.res.Resources;

/**
 * Image size helpers.
 */
public class ImageUtil {

	/** dp to pixels at the display's density. */
	public static int dip2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
