/*
 * Shows a title-only screen whose heading depends on the INTENT_FLAG_TYPE byte extra: 1 picks the
 * notification title, and any other value, including a missing extra, picks the contact title.
 */
package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;

/**
 * Contact settings (byte extra INTENT_FLAG_TYPE 0) or notification settings (1).
 */
public class AllSettingFunction extends BaitaiBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_only);
		byte type = getIntent().getByteExtra("INTENT_FLAG_TYPE", (byte) 0);
		((TextView) findViewById(R.id.head_center_tv)).setText(
				type == 1 ? R.string.setting_notification : R.string.setting_contact);
	}
}
