/*
 * Checks that HandleImageTask honours a JPEG's EXIF orientation when writing the thumbnail: a 40
 * by 20 photo carrying the tag must give a thumbnail 20 wide and 40 high.
 */
package com.braratia.votesdk.service.task;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HandleImageTaskTest {

	@Test
	public void rotatedPhotoBecomesUprightThumbnail() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		byte[] plain = jpeg.toByteArray();
		// an EXIF segment with orientation 6 (turn 90 degrees) right after the JPEG's SOI marker
		byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
				0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(plain, 0, 2);
		out.write(exif);
		out.write(plain, 2, plain.length - 2);
		out.close();
		// The thumbnail goes into a thumb subdirectory beside the photo, which may not exist yet,
		// so the task has to create it for decodeFile to find the file.
		File thumb = new File(photo.getParentFile(), "thumb/" + photo.getName());

		// The thumbnail is read as soon as run() returns, so the test relies on run() doing its
		// work on the calling thread; onSuccess stays empty because only the written file is
		// checked.
		new HandleImageTask() {
			@Override
			protected void onSuccess(Object o) {
			}
		}.withFilePath(photo.getAbsolutePath()).withThumbPath(thumb.getAbsolutePath()).run();

		Bitmap upright = BitmapFactory.decodeFile(thumb.getAbsolutePath());
		assertEquals(20, upright.getWidth());
		assertEquals(40, upright.getHeight());
	}
}
