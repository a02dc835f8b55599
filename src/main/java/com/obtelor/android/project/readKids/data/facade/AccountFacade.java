/*
 * Changes an account password by posting jid, new password and old password to the password-update
 * action on the stored base address, blocking until the reply arrives, then parsing it with Gson
 * into BaseJsonData.
 */
package com.obtelor.android.project.readKids.data.facade;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class AccountFacade
{

	private final static String URL_UPDATE_PASSWORD = "bytalkLoginAction!updatePassword";
	private static final String PASSWORD = "password";
	private static final String OLDPASSWORD = "oldpassword";
	private static final String JID = "jid";
	/**
	 * Read once when the facade is created, so a base address changed later is not seen by this
	 * instance.
	 */
	private String webUrl = SharePreferenceParamsManager.getInstance().getWeburl();

	public BaseJsonData<?> updateAccountPassword(String jid, String password,String oldPassword) throws InterruptedException, ExecutionException, TimeoutException
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(JID, jid);
		params.put(PASSWORD, password);
		params.put(OLDPASSWORD, oldPassword);

		String result = HttpUtils.getInstance().syncPost(webUrl + URL_UPDATE_PASSWORD, params);

		Gson gson = new Gson();
		// Parsed with the raw class, so the payload type parameter is not set; a null or empty
		// reply gives null.
		return gson.fromJson(result, BaseJsonData.class);
	}
}
