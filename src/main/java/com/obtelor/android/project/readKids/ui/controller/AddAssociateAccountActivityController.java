/*
 * Asks AssociateAccountDataFacade to add an associate account, passing only the local part of
 * loginJid, so user@host/res becomes user. Any exception is printed and the method returns null,
 * which callers must treat as failure.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;

import com.obtelor.android.project.readKids.data.bean.AddAssociateAccountResultJsonBean;
import com.obtelor.android.project.readKids.data.facade.AssociateAccountDataFacade;

import org.jivesoftware.smack.util.StringUtils;

public class AddAssociateAccountActivityController extends BaseController{

	public AddAssociateAccountActivityController(Activity context) {
		super(context);
	}

	public AddAssociateAccountResultJsonBean addAssociateAccount(String loginname,String groupId,String loginJid,String loginpwd) {
		AssociateAccountDataFacade associateAccountFacade = new AssociateAccountDataFacade();
		AddAssociateAccountResultJsonBean addAssociateAccountResultJsonBean = null;
		try {
		addAssociateAccountResultJsonBean = associateAccountFacade.addAssociateAccount(loginname, groupId, StringUtils.parseName(loginJid), loginpwd);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return addAssociateAccountResultJsonBean;
	}
}
