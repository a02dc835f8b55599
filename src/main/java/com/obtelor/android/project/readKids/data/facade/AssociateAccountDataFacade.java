/*
 * Posts form parameters to the server's associate-account actions and turns each JSON reply into
 * beans with Gson. Each public method builds a parameter map, calls HttpUtils.syncPost on webUrl
 * plus the action name, then parses the body. Listing parses into BaseJsonData with a typed
 * AssociateAccountJsonList payload, adding parses into its own reply bean, and deleting parses
 * into a raw BaseJsonData. The base URL is read from SharePreferenceParamsManager once, when the
 * facade is built.
 */
package com.obtelor.android.project.readKids.data.facade;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.data.bean.AddAssociateAccountResultJsonBean;
import com.obtelor.android.project.readKids.data.bean.AssociateAccountJsonList;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Posts form parameters to the associate-account actions and parses the JSON reply. Every call
 * blocks and must run off the UI thread.
 */
public class AssociateAccountDataFacade {

	/**
	 * Form keys the server expects; each method sends only the subset its action needs.
	 */
	private static final String JID = "jid";
	private static final String LOGINNAME = "loginname";
	private static final String GROUPID = "groupid";
	private static final String LOGINJID = "loginjid";
	private static final String LOGINPWD = "loginpwd";
	private static final String DELETEJID = "deletejid";
	private static final String TYPE = "type";

	/**
	 * These repeat the ACTION_ASSOCIATEACCOUNT_* values in URLHelper, so keep them equal.
	 */
	private final static String URL_GETACCOUNTS = "associateAccountAction!getAccountList";
	private final static String URL_DELETEACCOUNT = "associateAccountAction!deleteAccount";
	private final static String URL_ADDACCOUNT = "associateAccountAction!addAccount";

	/**
	 * Read once per instance, so a web URL stored later is used only by facades created after it;
	 * the action name is appended straight onto it.
	 */
	private String webUrl = SharePreferenceParamsManager.getInstance()
			.getWeburl();

	public BaseJsonData<AssociateAccountJsonList> getAssociateAccounts(
			String jid, boolean isGroup) throws InterruptedException,
			ExecutionException, TimeoutException {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(JID, jid);
		// A group request sends type "0", and anything else sends "1".
		params.put(TYPE, isGroup ? "0" : "1");

		// Blocks until the reply arrives; nothing here catches, so the checked exceptions this
		// method declares pass straight up to the caller.
		String result = HttpUtils.getInstance().syncPost(
				webUrl + URL_GETACCOUNTS, params);
		// The full response body is written to the log.
		LZL.i("result:" + result);

		Gson gson = new Gson();

		// The TypeToken keeps the generic argument, so the data part is built as
		// AssociateAccountJsonList. Null or empty input gives null.
		return gson.fromJson(
				result, new TypeToken<BaseJsonData<AssociateAccountJsonList>>() {
				}.getType());
	}

	/**
	 * Arguments map one to one onto loginname, groupid, loginjid and loginpwd.
	 */
	public AddAssociateAccountResultJsonBean addAssociateAccount(
			String loginname, String groupId, String loginJid, String loginpwd)
			throws InterruptedException, ExecutionException, TimeoutException {
		// Arguments go out as given; a null argument is put into the map as a null value.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(LOGINNAME, loginname);
		params.put(GROUPID, groupId);
		params.put(LOGINJID, loginJid);
		params.put(LOGINPWD, loginpwd);

		String result = HttpUtils.getInstance().syncPost(
				webUrl + URL_ADDACCOUNT, params);
		LZL.i("result:" + result);
		Gson gson = new Gson();
		// Parsed into a bean of its own rather than BaseJsonData, with the new account in
		// resultData; a null body gives null.
		return gson.fromJson(result,
				AddAssociateAccountResultJsonBean.class);
	}

	/**
	 * The argument order is (deletejid, loginjid): the account to remove comes first, then the
	 * acting account.
	 */
	public BaseJsonData<?> deleteAssociateAccount(String deletejid,
			String loginjid) throws InterruptedException, ExecutionException,
			TimeoutException {
		// Only the two JIDs are sent; unlike the listing, no type flag goes with them.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(LOGINJID, loginjid);
		params.put(DELETEJID, deletejid);

		String result = HttpUtils.getInstance().syncPost(
				webUrl + URL_DELETEACCOUNT, params);

		Gson gson = new Gson();
		// Parsed with the raw class, so any data part comes back as generic maps and lists.
		return gson.fromJson(result, BaseJsonData.class);
	}

}
