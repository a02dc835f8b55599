/*
 * Stores one JSON string in a private preferences file; putWebData replaces it and getWebData
 * reads it back.
 */
package com.braratia.votesdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the SDK's configuration JSON in its own preferences file.
 */
public class ConfigurationSharedPreference {
	private static final String FILE = "votesdk_configuration";
	private static final String KEY_WEB_DATA = "web_data";

	private SharedPreferences sp;

	public ConfigurationSharedPreference(Context context) {
		sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public void putWebData(String json) {
		// commit writes to disk before returning, so the JSON is stored once this call ends.
		sp.edit().putString(KEY_WEB_DATA, json).commit();
	}

	/** The stored JSON, null when nothing is stored. */
	public String getWebData() {
		return sp.getString(KEY_WEB_DATA, null);
	}
}
