/*
 * Holds one trend item as Gson reads it from the server; typeid is a boxed Integer, so it is null
 * when the reply omits it, and callers must check it before unboxing.
 */
package com.obtelor.android.project.readKids.data.bean;

import java.util.Date;

/**
 * One trend as the web server sends it (Gson).
 */
public class TrendsData {
	private String trendsno;
	private String icon;
	private String title;
	private String content;
	private String url;
	private Date datetime;
	private Integer typeid;
	private String typename;

	public String getTrendsno() {
		return trendsno;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public Date getDatetime() {
		return datetime;
	}

	public Integer getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}
}
