/*
 * Changes the account password on a pool thread. submit checks the three fields on the main
 * thread, disables the button and hands the old and new passwords to threadTaskHandler. That
 * method calls the controller and sends MSG_RESULT back, and handlerMessage stores the new
 * password only if the call succeeded.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.controller.ChangedPwdActivityController;

/**
 * Changes the account password: old, new and repeated new password. On success the stored
 * password becomes the new one and the screen closes.
 */
public class ChangedPwdActivity extends BaitaiBaseActivity {

	private static final int MSG_RESULT = 1;

	private EditText et_old;
	private EditText et_new;
	private EditText et_repeat;

	public static Intent createIntent(Context context) {
		return new Intent(context, ChangedPwdActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changed_pwd);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.setting_changed_pwd);
		et_old = (EditText) findViewById(R.id.et_old_pwd);
		et_new = (EditText) findViewById(R.id.et_new_pwd);
		et_repeat = (EditText) findViewById(R.id.et_repeat_pwd);
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String oldPwd = et_old.getText().toString();
		String newPwd = et_new.getText().toString();
		String repeat = et_repeat.getText().toString();
		// Emptiness is checked before equality. All three fields empty gives field_empty; "abc"
		// with "abd" gives password_not_equal.
		if (oldPwd.length() == 0 || newPwd.length() == 0 || repeat.length() == 0) {
			showToast(R.string.field_empty);
		} else if (!newPwd.equals(repeat)) {
			showToast(R.string.password_not_equal);
		} else {
			// Disabled so a second tap can't start a second request; handlerMessage enables it
			// again only on failure.
			findViewById(R.id.btn_submit).setEnabled(false);
			addThread(oldPwd, newPwd);
		}
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// params keep the order given to addThread: [0] is the old password, [1] the new one.
		// updatePassword takes the new password before the old one.
		String newPwd = (String) params[1];
		boolean ok = ((ChangedPwdActivityController) controller).updatePassword(
				AccountManager.getInstance().getSelfJID(), newPwd, (String) params[0]);
		// obj carries the new password on success and null on failure, so handlerMessage needs no
		// second field.
		myHandler.obtainMessage(MSG_RESULT, ok ? newPwd : null).sendToTarget();
	}

	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what != MSG_RESULT) {
			return;
		}
		if (msg.obj != null) {
			// The stored password changes only here, after success, so a failed change leaves the
			// stored login untouched.
			AccountManager.getInstance().setLoginPWD((String) msg.obj);
			showToast(R.string.change_password_success);
			finish();
		} else {
			findViewById(R.id.btn_submit).setEnabled(true);
			showToast(R.string.change_password_fail);
		}
	}
}
