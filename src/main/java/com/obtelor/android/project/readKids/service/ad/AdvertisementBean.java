/*
 * Holds one advertisement parsed from a server reply: its number, title, image address and link.
 * There are no setters, so the fields are filled only by reflective JSON parsing.
 */
package com.obtelor.android.project.readKids.service.ad;

/**
 * One advertisement (Gson).
 */
public class AdvertisementBean {
	private String adsno;
	private String title;
	private String imgurl;
	private String url;

	public String getAdsno() {
		return adsno;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}
}
