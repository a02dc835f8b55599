/*
 * Deletes the signed-in owner's chat history after a confirmation dialog. OK queues
 * threadTaskHandler, which runs the deletes on a pool thread. When they finish, the handler
 * broadcasts AC_DELETE_ALL, shows a toast and closes the screen. Cancel closes at once without
 * deleting.
 */
package com.obtelor.android.project.readKids.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;

/**
 * Asks to confirm, then deletes the owner's messages and conversations and tells the Messages
 * tab (LinkedManObserver.AC_DELETE_ALL).
 */
public class ClearHistroyActivity extends BaitaiBaseActivity {

	private static final int MSG_CLEARED = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_only);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.setting_clear_histroy);
		// The dialog can't be dismissed by Back or by an outside tap, so the screen leaves only
		// through OK (after the delete) or Cancel.
		new AlertDialog.Builder(this)
				.setMessage(R.string.clear_histroy_confirm)
				.setPositiveButton(R.string.OkButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// threadTaskHandler does not read this argument; the task always does the
						// full delete.
						addThread(MSG_CLEARED);
					}
				})
				.setNegativeButton(R.string.CancelButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.setCancelable(false)
				.show();
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// All three deletes key on this JID, so data of other accounts on the device is kept.
		String owner = AccountManager.getInstance().getSelfJID();
		MessageModelDao messageDao = GreenDaoHelper.getInstance().messageModelDao;
		// Messages are removed with one SQL delete on the table, matching rows whose ToJID column
		// equals the owner.
		messageDao.getDatabase().delete(messageDao.getTablename(),
				MessageModelDao.Properties.ToJID.columnName + "=?", new String[] { owner });
		LinkedContactsDaoImpl.delete(new Property[] { LinkedContactsDao.Properties.OwnerJID },
				new String[] { owner });
		AssociateMessageModelDaoImpl.delete(new Property[] { AssociateMessageModelDao.Properties.OwnerJID },
				new Object[] { owner });
		// The broadcast waits for this message, so listeners reload only after all three deletes
		// are done.
		myHandler.sendEmptyMessage(MSG_CLEARED);
	}

	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what == MSG_CLEARED) {
			// ContactList listens for this action too and recounts its unread badge.
			sendBroadcast(new Intent(LinkedManObserver.AC_DELETE_ALL));
			showToast(R.string.clear_histroy_done);
			finish();
		}
	}
}
