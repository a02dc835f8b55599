/*
 * Converts dp to pixels with the system density and rounds half up. For example, 3 dp at density
 * 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.android.lzdevstructrue.utilscreenWH;

import android.content.res.Resources;

/**
 * Screen measures for the current display density.
 */
public class MeasureUtil {
	private static final MeasureUtil instance = new MeasureUtil();

	public static MeasureUtil getInstance() {
		return instance;
	}

	public int dip2px(int dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
