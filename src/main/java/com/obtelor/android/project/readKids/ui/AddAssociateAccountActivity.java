/*
 * Form screen that adds a personal or group associated account through the controller. Submitting
 * checks the fields, disables the button and calls addThread; threadTaskHandler calls the
 * controller and passes the result through myHandler to handlerMessage. handlerMessage either
 * signals success and closes the screen, or enables the button again and shows a message. The
 * isGroup extra decides both the title and whether the group id field is shown and required.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.Constant;
import com.obtelor.android.project.readKids.data.bean.AddAssociateAccountResultJsonBean;
import com.obtelor.android.project.readKids.event.AssociateAccountEvent;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.controller.AddAssociateAccountActivityController;

import de.greenrobot.event.EventBus;

/**
 * Adds an associated account by its login name and password; on success the list refreshes
 * (AssociateAccountEvent EVENT_REFRESH_ACCOUNT) and this screen closes.
 */
public class AddAssociateAccountActivity extends BaitaiBaseActivity {

	private static final String EXTRA_IS_GROUP = "isGroup";
	private static final int MSG_RESULT = 1;

	private boolean isGroup;
	private EditText et_name;
	private EditText et_pwd;
	private EditText et_group;

	public static Intent createIntent(Context context, boolean isGroup) {
		Intent it = new Intent(context, AddAssociateAccountActivity.class);
		it.putExtra(EXTRA_IS_GROUP, isGroup);
		return it;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_associate_account);
		// Defaults to false, so an intent without the extra opens the personal-account form.
		isGroup = getIntent().getBooleanExtra(EXTRA_IS_GROUP, false);
		((TextView) findViewById(R.id.head_center_tv)).setText(
				isGroup ? R.string.setting_new_associate_account : R.string.setting_associate_account);
		et_name = (EditText) findViewById(R.id.et_login_name);
		et_pwd = (EditText) findViewById(R.id.et_login_pwd);
		et_group = (EditText) findViewById(R.id.et_group_id);
		if (isGroup) {
			et_group.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = et_name.getText().toString().trim();
				String pwd = et_pwd.getText().toString();
				String groupId = et_group.getText().toString().trim();
				// The password is not trimmed, so spaces count as content; the group id is
				// required only for a group account.
				if (name.length() == 0 || pwd.length() == 0 || (isGroup && groupId.length() == 0)) {
					showToast(R.string.field_empty);
				} else {
					// Disabling the button blocks a second submit while the request runs;
					// handlerMessage enables it again on failure.
					v.setEnabled(false);
					// The arguments reach threadTaskHandler as params in this order: name,
					// password, group id.
					addThread(name, pwd, groupId);
				}
			}
		});
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// A group account is added with its group id, a person with an empty one.
		AddAssociateAccountResultJsonBean result = ((AddAssociateAccountActivityController) controller)
				.addAssociateAccount((String) params[0], (String) params[2],
						AccountManager.getInstance().getSelfJID(), (String) params[1]);
		// The result goes through myHandler, so handlerMessage, not this method, touches the
		// views.
		myHandler.obtainMessage(MSG_RESULT, result).sendToTarget();
	}

	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what != MSG_RESULT) {
			return;
		}
		AddAssociateAccountResultJsonBean result = (AddAssociateAccountResultJsonBean) msg.obj;
		// Either of two status constants counts as success; a null result counts as failure.
		if (result != null && (Constant.HTTP_BACK_STATUS.equals(result.getStatus())
				|| Constant.HTTP_PHP_BACK_STATUS.equals(result.getStatus()))) {
			// AssociateAccountActivity reloads its list when it receives this event.
			EventBus.getDefault().post(new AssociateAccountEvent(AssociateAccountEvent.EVENT_REFRESH_ACCOUNT));
			finish();
		} else {
			findViewById(R.id.btn_submit).setEnabled(true);
			// The server's message is preferred; a null result or an empty message falls back to
			// the generic failure text.
			if (result != null && result.getMessage() != null && result.getMessage().length() > 0) {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				showToast(R.string.add_associate_account_fail);
			}
		}
	}
}
