/*
 * Reports a share by posting jid and share type to the share action on the stored base address,
 * without waiting for a reply.
 */
package com.obtelor.android.project.readKids.data.facade;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import java.util.HashMap;
import java.util.Map;

public class ShareFacade {

	private final static String URL_SEND_SHARE = "shareChannelAction!sendshare";
	private static final String JID = "jid";
	private static final String SHARETYPE = "sharetype";
	private String webUrl = SharePreferenceParamsManager.getInstance().getWeburl();

	public void sendShare(String jid,String sharetype)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put(JID, jid);
		params.put(SHARETYPE, sharetype);

		// This method returns nothing, so its caller has no way to learn whether the post
		// succeeded.
		HttpUtils.getInstance().asyncPost(webUrl + URL_SEND_SHARE, params);
	}

}
