/*
 * Shows the privacy settings screen, which holds only its header and title and does no other work.
 */
package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;

/**
 * Privacy settings screen: opens with its title.
 */
public class PrivacySettingActivity extends BaitaiBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_only);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.setting_privacy);
	}
}
