/*
 * Wraps the advertisement list of one reply; getAdslist returns null when the reply carries no
 * adslist.
 */
package com.obtelor.android.project.readKids.service.ad;

import java.util.List;

/**
 * The resultData of adsListAction!selectAdsList (Gson).
 */
public class AdvertisementResultJsonBean {
	private List<AdvertisementBean> adslist;

	public List<AdvertisementBean> getAdslist() {
		return adslist;
	}
}
