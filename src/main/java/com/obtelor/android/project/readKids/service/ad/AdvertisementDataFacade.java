/*
 * Sends form parameters to four server actions and parses each reply with Gson into a BaseJsonData
 * wrapping the matching result bean. Each request posts to webUrl plus the action name through
 * HttpUtils.syncPost, logs the raw reply, then parses it. getTrendsList and getWebAppList share
 * getPage for their paged request and differ only in action and target type. webUrl is read once
 * when the facade is built, so a later change to the stored URL only reaches facades created
 * afterwards.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AdvertisementDataFacade {
	/**
	 * Action names are appended straight onto webUrl with no separator added, so webUrl must
	 * already end with whatever the server path needs before them.
	 */
	private final static String URL_GET_HOTNEWSLIST = "applicationModuleListAction!selectApplicationHotList";
	private final static String URL_GET_ADSLIST = "adsListAction!selectAdsList";
	private final static String URL_GET_TRENDSLIST = "trendsListAction!selectTrendsList";
	private final static String URL_GET_WEBAPPLIST = "applicationModuleListAction!selectApplicationList";
	
	private final static String JID = "jid";
	private final static String ADSID = "adsId";
	private final static String WIDTH = "width";
	private final static String HEIGHT = "height";
	private final static String BASEINDEX = "baseindex";
	private final static String CITYINDEX = "cityindex";
	
	/**
	 * Fixed at construction from SharePreferenceParamsManager and shared by every request this
	 * instance makes.
	 */
	private String webUrl;
	public AdvertisementDataFacade() {
		webUrl = SharePreferenceParamsManager.getInstance().getWeburl();
	}
	public BaseJsonData<AdvertisementResultJsonBean> getAdsList(String jid, String adsId, int width, int height) {
		HashMap<String, String> params = new HashMap<String, String>(4);
		params.put(JID, jid);
		params.put(ADSID, adsId);
		// Sizes go as decimal strings, e.g. width 720 is posted as "720".
		params.put(WIDTH, String.valueOf(width));
		params.put(HEIGHT, String.valueOf(height));
		String result = HttpUtils.getInstance().syncPost(
				webUrl + URL_GET_ADSLIST, params);
		LZL.i("result:" + result);
		Gson gson = new Gson();
		// Gson returns null for a null or empty reply, so callers must check the wrapper before
		// reading it.
		return gson
				.fromJson(
						result,
						new TypeToken<BaseJsonData<AdvertisementResultJsonBean>>() {
						}.getType());
	}
	public BaseJsonData<HotNewsResultJsonBean> getHotNewsList(String jid) {
		HashMap<String, String> params = new HashMap<String, String>(1);
		params.put(JID, jid);
		String result = HttpUtils.getInstance().syncPost(
				webUrl + URL_GET_HOTNEWSLIST, params);
		LZL.i("result:" + result);
		Gson gson = new Gson();
		return gson
				.fromJson(
						result,
						new TypeToken<BaseJsonData<HotNewsResultJsonBean>>() {
						}.getType());
	}
	/**
	 * One page of trends: the indexes are "0" for the first page, then those of the reply before.
	 */
	public BaseJsonData<TrendsResultJsonBean> getTrendsList(String jid, String baseindex, String cityindex) {
		return new Gson().fromJson(getPage(URL_GET_TRENDSLIST, jid, baseindex, cityindex),
				new TypeToken<BaseJsonData<TrendsResultJsonBean>>() {
				}.getType());
	}
	/**
	 * One page of web apps, as getTrendsList.
	 */
	public BaseJsonData<BoardResultJsonBean> getWebAppList(String jid, String baseindex, String cityindex) {
		return new Gson().fromJson(getPage(URL_GET_WEBAPPLIST, jid, baseindex, cityindex),
				new TypeToken<BaseJsonData<BoardResultJsonBean>>() {
				}.getType());
	}
	/**
	 * Returns the raw reply unparsed so each caller can apply its own TypeToken.
	 */
	private String getPage(String action, String jid, String baseindex, String cityindex) {
		HashMap<String, String> params = new HashMap<String, String>(3);
		params.put(JID, jid);
		params.put(BASEINDEX, baseindex);
		params.put(CITYINDEX, cityindex);
		String result = HttpUtils.getInstance().syncPost(webUrl + action, params);
		LZL.i("result:" + result);
		return result;
	}
}
