/*
 * switchAccount clears the stored associate messages sent to toJID and owned by the current user.
 * It broadcasts AC_DELETE_ASSOCIATE_MSG with toJID under the ToJID column name. It then tears down
 * the session and reopens LoginActivity with the given credentials and auto login on.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;
import android.content.Intent;

import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.ui.BaitaiBaseActivity;
import com.obtelor.android.project.readKids.ui.LoginActivity;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;
import com.obtelor.android.project.readKids.utils.UploadManager;

import de.greenrobot.dao.Property;

public class AssociateMessageActivityController extends BaseController {

	public AssociateMessageActivityController(Activity context) {
		super(context);
	}

	public void switchAccount(String loginname, String password, String toJID) {
		// This delete runs first because it reads the current self JID, which is cleared further
		// down.
		AssociateMessageModelDaoImpl.delete(new Property[] {
				AssociateMessageModelDao.Properties.ToJID,
				AssociateMessageModelDao.Properties.OwnerJID }, new Object[] {
				toJID, AccountManager.getInstance().getSelfJID() });
		Intent intent = new Intent(LinkedManObserver.AC_DELETE_ASSOCIATE_MSG);
		intent.putExtra(AssociateMessageModelDao.Properties.ToJID.columnName, toJID);
		mContext.sendBroadcast(intent);
		
		ConnectionManager.getInstance().disconnect();
		((BaitaiBaseActivity) mContext).shutdownApplication();
		BeemApplication.getContext().stopActivitys();
		AccountManager.getInstance().setLoginName(loginname);
		AccountManager.getInstance().setLoginPWD(password);
		// The self JID is left empty here instead of being built from toJID.
		AccountManager.getInstance().setSelfJID("");
		Intent it = new Intent(mContext, LoginActivity.class);
		it.putExtra("allowAutoLogin", true);
		mContext.startActivity(it);
		UploadManager.getInstance().cancelAll();
	}
}
