/*
 * A lazily created singleton that reads and writes one string setting in the app's default shared
 * preferences; every call fetches those preferences again through the application context.
 */
package com.obtelor.android.project.readKids.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtelor.android.project.readKids.BeemApplication;

/**
 * Other app settings, in the default preferences file.
 */
public class PreferencesManager {
	private static final String ADVERTISEMENT_ID = "advertisement_id";
	private static PreferencesManager instance;

	public static synchronized PreferencesManager getInstance() {
		if (instance == null) {
			instance = new PreferencesManager();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(BeemApplication.getContext());
	}

	/** The number of the last advertisement received ("0" before any). */
	public String getAdvertisementId() {
		return prefs().getString(ADVERTISEMENT_ID, "0");
	}

	public void setAdvertisementId(String id) {
		// commit writes synchronously, and its boolean result is ignored.
		prefs().edit().putString(ADVERTISEMENT_ID, id).commit();
	}
}
