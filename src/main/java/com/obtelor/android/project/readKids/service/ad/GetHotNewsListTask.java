/*
 * Background task that loads the hot application list for the signed-in user, sending only the
 * local part of the JID. Unlike the ad task, it needs no setup and stores nothing.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public abstract class GetHotNewsListTask extends
		SafeAsyncTask<Object, Object, List<HotNewsBean>> {
	@Override
	protected List<HotNewsBean> run(Object... params) {
		
		String jid = StringUtils.parseName(AccountManager.getInstance().getSelfJID());
		AdvertisementDataFacade advertisementDataFacade = new AdvertisementDataFacade();
		BaseJsonData<HotNewsResultJsonBean> jsonData = advertisementDataFacade
				.getHotNewsList(jid);
		List<HotNewsBean> applicationHotList;
		if (ZHGUtils.checkJson(jsonData, -1)) {
			HotNewsResultJsonBean hotNewsResultJsonBean = jsonData
					.getResultData();
			// The bean's list is passed on unchanged, so it can be null if the reply had none.
			applicationHotList = hotNewsResultJsonBean.getApplicationHotList();
		} else {
			// When checkJson rejects the reply, an empty list is returned rather than null.
			applicationHotList = new ArrayList<HotNewsBean>(1);
		}
		return applicationHotList;
	}
}
