package com.obtelor.android.project.readKids.data;

public class URLHelper {

	/**
	 * The value already includes the "//".
	 */
	public static final String HTTP_SCHEME = "http://";

	public final static String ACTION_SENDSHARE = "shareChannelAction!sendshare";

	public final static String ACTION_ASSOCIATEACCOUNT_GETLIST = "associateAccountAction!getAccountList";
	public final static String ACTION_ASSOCIATEACCOUNT_DELETE = "associateAccountAction!deleteAccount";
	public final static String ACTION_ASSOCIATEACCOUNT_ADD = "associateAccountAction!addAccount";

	public final static String ACTION_HOTNEWS_GETLIST = "applicationModuleListAction!selectApplicationHotList";
	public final static String ACTION_ADVERTISEMENT_GETLIST = "adsListAction!selectAdsList";
	public final static String ACTION_TRENDS_GETLIST = "trendsListAction!selectTrendsList";
	public final static String ACTION_WEBAPP_GETLIST = "applicationModuleListAction!selectApplicationList";

	/**
	 * Same text as URL_UPDATE_PASSWORD in AccountFacade, and ACTION_SENDSHARE matches
	 * URL_SEND_SHARE in ShareFacade; those copies are separate, so changing one does not change
	 * the other.
	 */
	public final static String ACTION_ACCOUNT_UPDATE_PASSWORD = "bytalkLoginAction!updatePassword";
}
