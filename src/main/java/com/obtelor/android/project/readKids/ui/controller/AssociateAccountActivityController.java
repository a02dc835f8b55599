/*
 * Backs the associate account screen. It fetches and deletes associate accounts through a fresh
 * AssociateAccountDataFacade per call, opens the add screen, and switches the session to another
 * account. Facade exceptions are printed and swallowed, leaving a null result.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;
import android.content.Intent;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonBean;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonList;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.facade.AssociateAccountDataFacade;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.obtelor.android.project.readKids.ui.AddAssociateAccountActivity;
import com.obtelor.android.project.readKids.ui.BaitaiBaseActivity;
import com.obtelor.android.project.readKids.ui.LoginActivity;
import com.obtelor.android.project.readKids.utils.UploadManager;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import org.jivesoftware.smack.util.StringUtils;

public class AssociateAccountActivityController extends BaseController {

	public AssociateAccountActivityController(Activity context) {
		super(context);
	}

	/**
	 * Only the local part of the own JID is sent. The result is null if the request threw.
	 */
	public BaseJsonData<AssociateAccountJsonList> getAccountList(boolean isGroup) {
		String jid = AccountManager.getInstance().getSelfJID();
		AssociateAccountDataFacade associateAccountFacade = new AssociateAccountDataFacade();
		BaseJsonData<AssociateAccountJsonList> data = null;
		try {
			data = associateAccountFacade.getAssociateAccounts(StringUtils.parseName(jid), isGroup);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public void addAssociateAccount(boolean isGroup) {
		mContext.startActivity(AddAssociateAccountActivity.createIntent(mContext,isGroup));
	}
	
	/**
	 * deletejid is sent as given, while loginjid is cut to its local part. data may still be null
	 * when checkJson gets it, with the delete-failure string as its message id.
	 */
	public boolean deleteAssociateAccount(final String deletejid,final String loginjid) {
		BaseJsonData<?> data = null;
		AssociateAccountDataFacade associateAccountFacade = new AssociateAccountDataFacade();
		try {
			data = associateAccountFacade.deleteAssociateAccount(deletejid,StringUtils.parseName(loginjid));
		} catch(Exception e) {
			e.printStackTrace();
		}
		return ZHGUtils.checkJson(data, R.string.delete_associate_account_fail);
	}
	
	/**
	 * Tears the current session down first: the connection, the application and the open
	 * activities. It then stores the chosen account's name, password, and a JID built from its
	 * jid, "@" and the stored service domain. Finally it opens LoginActivity with allowAutoLogin
	 * set and cancels pending uploads last.
	 */
	public void switchToAssociateAccount(AssociateAccountJsonBean associateAccountJsonBean) {
		ConnectionManager.getInstance().disconnect();
		((BaitaiBaseActivity)mContext).shutdownApplication();
		BeemApplication.getContext().stopActivitys();
		
		String password = associateAccountJsonBean.getLoginpwd();
		AccountManager.getInstance().setLoginName(associateAccountJsonBean.getLoginname());
		AccountManager.getInstance().setLoginPWD(password);
		String servername = SharePreferenceParamsManager.getInstance().getServiceDomain();
		AccountManager.getInstance().setSelfJID(associateAccountJsonBean.getJid() + "@"
					+ servername);
		Intent it = new Intent(mContext, LoginActivity.class);
		it.putExtra("allowAutoLogin", true);
		mContext.startActivity(it);
		UploadManager.getInstance().cancelAll();
	}
}
