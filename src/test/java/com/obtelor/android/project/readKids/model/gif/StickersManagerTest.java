/*
 * Checks that the sticker index built from the app's assets resolves a sticker only when both the
 * set folder and the file name match, and returns null otherwise.
 */
package com.obtelor.android.project.readKids.model.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped assets/stickers index, looked up by "set/file". */
@RunWith(RobolectricTestRunner.class)
public class StickersManagerTest {

	@Test
	public void findsShippedStickerByPathOnly() throws Exception {
		StickersManager m = StickersManager.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("smile.gif", m.getStickerModel("emoji/smile.gif").getFileName());
		assertNull(m.getStickerModel("emoji/none.gif"));
		assertNull(m.getStickerModel("nosuchset/smile.gif"));
		// the fallback image ships too
		m.getAssetManager().open(StickersManager.ASSET_NO_STICKER).close();
	}
}
