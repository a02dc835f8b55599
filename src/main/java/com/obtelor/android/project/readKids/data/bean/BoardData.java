/*
 * Holds one board entry as Gson fills it from the server's JSON; the two numeric fields stay
 * strings until their getters read them.
 */
package com.obtelor.android.project.readKids.data.bean;

import java.util.Date;

/**
 * One web-app board entry as the web server sends it (Gson). deleteflag and listorder come as
 * text; their getters parse them and may throw NumberFormatException.
 */
public class BoardData {
	private String icon;
	private String title;
	private String url;
	private String description;
	private String deleteflag;
	private String listorder;
	private Date updatetime;

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Parses on every call, so a null or non-integer value such as "1.0" throws
	 * NumberFormatException each time.
	 */
	public int getDeleteflag() {
		return Integer.parseInt(deleteflag);
	}

	public int getListorder() {
		return Integer.parseInt(listorder);
	}

	public Date getUpdatetime() {
		return updatetime;
	}
}
