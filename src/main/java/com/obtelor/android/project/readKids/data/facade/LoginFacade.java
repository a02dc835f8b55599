/*
 * Runs the sign-in web calls: each public method fills a form map, and the shared post helper
 * sends it to webUrl plus the action name and parses the reply into the BaseJsonData type that its
 * TypeToken names.
 */
package com.obtelor.android.project.readKids.data.facade;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.bean.CheckAccountDataResultData;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web calls of the sign-in: the login itself and the contact tree. Each blocks; call it off
 * the UI thread. A failed request or an unreadable reply gives null.
 */
public class LoginFacade {

	private static final String URL_LOGIN = "bytalkLoginAction!login";
	private static final String URL_GET_TREE = "contactTreeAction!getTree";

	/**
	 * Read once when the facade is built, so a URL stored later needs a new facade.
	 */
	private String webUrl = SharePreferenceParamsManager.getInstance().getWeburl();

	public BaseJsonData<CheckAccountDataResultData> login(String loginname, String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginname", loginname);
		params.put("password", password);
		// The password goes out as a form field beside loginname; the data part of the reply is
		// built as CheckAccountDataResultData.
		return post(URL_LOGIN, params, new TypeToken<BaseJsonData<CheckAccountDataResultData>>() {
		}.getType());
	}

	/** The contact tree of the user (jid = local part): one map of node fields per node. */
	public BaseJsonData<List<Map<String, String>>> getTree(String jid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("jid", jid);
		return post(URL_GET_TREE, params, new TypeToken<BaseJsonData<List<Map<String, String>>>>() {
		}.getType());
	}

	/**
	 * T is whatever the caller's variable expects while Gson builds the object from type, so the
	 * two must agree or a ClassCastException appears at the caller; only JsonSyntaxException is
	 * turned into null here.
	 */
	private <T> T post(String action, HashMap<String, String> params, Type type) {
		String result = HttpUtils.getInstance().syncPost(webUrl + action, params);
		try {
			return new Gson().fromJson(result, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
