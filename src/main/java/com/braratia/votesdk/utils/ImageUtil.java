/*
 * Helpers for image files: the rotation asked for by a file's EXIF orientation, and a power-of-two
 * downsampled decode. decodeThumb first reads only the bounds, uses calculateInSampleSize to
 * choose the sample size, and then decodes.
 */
package com.braratia.votesdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtil {

	/** The rotation in degrees that the image's EXIF orientation asks for (0 when none). */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			// An unreadable file counts as needing no rotation.
			return 0;
		}
	}

	/** The largest power of two that keeps the decoded image at least reqWidth x reqHeight. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		// Doubles while both halved sides, divided by the current size, still reach the request.
		// For example, a 4000x3000 image with a request of 72 ends at 32, decoding to about
		// 125x93.
		while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The image decoded at a size near size x size, or null. */
	public static Bitmap decodeThumb(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and decodes no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, size, size);
		options.inJustDecodeBounds = false;
		// The second pass decodes with the chosen sample size; BitmapFactory returns null for a
		// missing or undecodable file.
		return BitmapFactory.decodeFile(path, options);
	}
}
