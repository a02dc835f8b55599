/*
 * ZHGUtils.checkJson passes a status of "true" or "OK" and fails both null and "false". With -1 as
 * the second argument no toast shows; with android.R.string.ok that string's text is toasted.
 */
package com.obtelor.android.project.readKids.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The web reply check that every facade caller rests on. */
@RunWith(RobolectricTestRunner.class)
public class ZHGUtilsTest {

	@Test
	public void checkJsonAcceptsBothSuccessValuesAndToastsFailures() {
		Gson gson = new Gson();
		assertTrue(ZHGUtils.checkJson(gson.fromJson("{\"status\":\"true\"}", BaseJsonData.class), -1));
		assertTrue(ZHGUtils.checkJson(gson.fromJson("{\"status\":\"OK\"}", BaseJsonData.class), -1));
		assertFalse(ZHGUtils.checkJson(null, -1));
		// Idles the main looper so any posted toast shows before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		assertFalse(ZHGUtils.checkJson(gson.fromJson("{\"status\":\"false\"}", BaseJsonData.class), android.R.string.ok));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
	}
}
