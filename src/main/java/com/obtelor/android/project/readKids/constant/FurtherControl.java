/*
 * Reads feature switches and values from the config.properties file in the app's assets. Both
 * public lookups go through getProperties, which fills a static Properties cache on first use, and
 * every later call from either method reuses that same cache. Errors are printed and swallowed, so
 * hasFurther falls back to false and getValue to an empty string when the key is absent or reading
 * fails. Each lookup logs the key and the result it returns.
 */
package com.obtelor.android.project.readKids.constant;

import android.content.Context;
import android.content.res.AssetManager;

import com.android.lzdevstructrue.utillog.LZL;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FurtherControl {

	public static final String ForcedUpdate_Further_Key = "forcedupdate_further";
	public static final String GuidePage_Further_Key = "guidepage_further";
	public static final String Register_Further_Key = "register_further";
	public static final String CONTACTS_PINYIN_FURTHER = "contacts_pinying_further";
	public static final String Which_TAB = "which_tab";
	public static final String HAS_TAB_DYNAMIC = "has_tab_dynamic";
	public static final String CanShare = "canshare";
	public static final String Has_Advertisement_Further = "has_advertisement_further";
	public static final String Has_Vote_Further = "has_vote_further";
	public static final String Has_Hotnews_Further = "has_hotnews_further";
	public static final String Has_Synchistory_Further = "has_synchistory_further";
	public static final String Has_Assocate_Account_Further = "has_assocate_account_further";
	public static final String SkinChange_Further_Key = "skin_change_further";
	public static final String InfoPageHttpLoad_Further_Key = "info_http_load";
	public static final String Has_Google_Map = "has_google_map";
	public static final String Location_Further_Key = "location_further";	
	public static final String Privacy_Setting = "privacy_setting";
	public static final String Can_Update_Selfinfo = "can_update_selfinfo";
	public static final String GuidePage_NUM_Further_Key = "guidepage_num_further";

	/**
	 * Stays null until the first lookup and is never reset afterwards.
	 */
	private static Properties p = null;

	// Loads assets/config.properties once and caches it
	private static Properties getProperties(Context context) {
		if (p == null) {
			// Assigned before loading, so if the asset cannot be opened or read, an empty or
			// partly filled cache stays in place and the file is not read again.
			p = new Properties();
			try {
				InputStream is = context.getAssets().open("config.properties",
						AssetManager.ACCESS_STREAMING);
				try {
					p.load(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return p;
	}

	public static boolean hasFurther(Context context, String key) {
		boolean hasFurther = false;
		try {
			Properties p = getProperties(context);
			if (p.get(key) != null) {
				// parseBoolean gives true only for the text true in any letter case, so "TRUE"
				// turns a switch on while "yes" or "1" leave it off.
				hasFurther = Boolean.parseBoolean((String) p.get(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LZL.i("furthur control %s=%s", key, "" + hasFurther);
		return hasFurther;
	}

	public static String getValue(Context context, String key) {
		String value = "";
		try {
			Properties p = getProperties(context);
			if (p.get(key) != null) {
				value = (String) p.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LZL.i("furthur control %s=%s", key, "" + value);
		return value;
	}
}
