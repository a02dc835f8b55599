/*
 * One entry of the hot list reply: an icon address, a title and a link, read through getters.
 */
package com.obtelor.android.project.readKids.service.ad;

/**
 * One hot news entry (Gson).
 */
public class HotNewsBean {
	private String icon;
	private String title;
	private String url;

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
