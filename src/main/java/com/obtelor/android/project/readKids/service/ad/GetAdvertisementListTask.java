/*
 * Background task that fetches ads for the signed-in user and returns them as a list. It sends the
 * local part of the user's JID, the stored ad id and the width and height set on the task, then
 * stores the last ad's number for the next request. setWidth and setHeight should be called before
 * the task runs; otherwise both are sent as "0".
 */
package com.obtelor.android.project.readKids.service.ad;

import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.service.PreferencesManager;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public abstract class GetAdvertisementListTask extends
		SafeAsyncTask<Object, Object, List<AdvertisementBean>> {
	private int width;
	private int height;
	@Override
	protected List<AdvertisementBean> run(Object... params) {
		// parseName keeps only the name before "@", so "kid01@host/res" is sent as "kid01".
		String jid = StringUtils.parseName(AccountManager.getInstance().getSelfJID());
		String adsId = PreferencesManager.getInstance().getAdvertisementId();
		AdvertisementDataFacade advertisementDataFacade = new AdvertisementDataFacade();
		BaseJsonData<AdvertisementResultJsonBean> jsonData = advertisementDataFacade
				.getAdsList(jid, adsId, width, height);
		List<AdvertisementBean> adslist;
		if (ZHGUtils.checkJson(jsonData, -1)) {
			AdvertisementResultJsonBean advertisementResultJsonBean = jsonData
					.getResultData();
			// A null list from the bean is returned as is; the stored id changes only for a
			// non-empty list.
			adslist = advertisementResultJsonBean.getAdslist();
			// remember the last ad's number; it is sent as adsId on the next request
			if(adslist!=null&&!adslist.isEmpty())
				PreferencesManager.getInstance().setAdvertisementId(adslist.get(adslist.size()-1).getAdsno());
		} else {
			// When checkJson rejects the reply, an empty list is returned instead of null.
			adslist = new ArrayList<AdvertisementBean>(1);
		}
		return adslist;
	}
	/**
	 * Returns this so the setters can be chained, as in task.setWidth(720).setHeight(300).
	 */
	public GetAdvertisementListTask setWidth(int width) {
		this.width = width;
		return this;
	}
	public GetAdvertisementListTask setHeight(int height) {
		this.height = height;
		return this;
	}
}
