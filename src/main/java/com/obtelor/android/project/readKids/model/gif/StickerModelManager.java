/*
 * Holds one set's stickers as Gson reads them; if the JSON lacks the list, it stays null.
 */
package com.obtelor.android.project.readKids.model.gif;

import java.util.List;

/**
 * assets/stickers/<dir>/<dir>.json: the stickers of one set (Gson).
 */
public class StickerModelManager {
	private List<StickerModel> stickers;

	public List<StickerModel> getStickers() {
		return stickers;
	}
}
