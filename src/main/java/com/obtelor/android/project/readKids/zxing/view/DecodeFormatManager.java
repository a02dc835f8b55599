/*
 * Gives the decoder a fixed set of barcode formats that holds only QR codes; the class cannot be
 * instantiated.
 */
package com.obtelor.android.project.readKids.zxing.view;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

final class DecodeFormatManager {
	static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);

	private DecodeFormatManager() {
	}
}
