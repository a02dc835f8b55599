/*
 * Holds the sticker set directory names read by Gson; AC_Chat trims each name before use.
 */
package com.obtelor.android.project.readKids.model.gif;

/**
 * assets/stickers/stickers.json: the sticker set directories (Gson).
 */
public class StickersAllManager {
	private String[] stickers;

	public String[] getStickers() {
		return stickers;
	}
}
