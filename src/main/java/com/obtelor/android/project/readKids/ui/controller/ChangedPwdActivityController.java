/*
 * updatePassword sends the full jid, not its local part, together with both passwords. Exceptions
 * are printed and swallowed.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;

import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.facade.AccountFacade;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

public class ChangedPwdActivityController extends BaseController {

	public ChangedPwdActivityController(Activity context) {
		super(context);
	}
	
	public boolean updatePassword(String jid,String newPwd,String oldPwd) {
		AccountFacade accountFacade = new AccountFacade();
		BaseJsonData<?> baseJsonData = null;
		try {
			baseJsonData = accountFacade.updateAccountPassword(jid, newPwd, oldPwd);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// baseJsonData is null if the request threw. -1 goes where a failure message resource id
		// would be given.
		return ZHGUtils.checkJson(baseJsonData, -1);
	}
}
