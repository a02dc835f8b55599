/*
 * Holds one sticker's file name inside its set directory, filled from JSON by Gson.
 */
package com.obtelor.android.project.readKids.model.gif;

/**
 * One sticker of a set (Gson).
 */
public class StickerModel {
	private String fileName;

	public String getFileName() {
		return fileName;
	}
}
