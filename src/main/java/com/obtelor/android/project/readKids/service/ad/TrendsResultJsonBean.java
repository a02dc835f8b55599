/*
 * Holds one page of trends and the base and city indexes that GetTrendsListTask hands back for
 * requesting the next page.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.obtelor.android.project.readKids.data.bean.TrendsData;

import java.util.List;

/**
 * The resultData of trendsListAction!selectTrendsList (Gson): one page and the next page's indexes.
 */
public class TrendsResultJsonBean {
	/**
	 * Null when the reply lacks the list; GetTrendsListTask then stores nothing for this page.
	 */
	private List<TrendsData> trendslist;
	private String baseindex;
	private String cityindex;

	public List<TrendsData> getTrendslist() {
		return trendslist;
	}

	public String getBaseindex() {
		return baseindex;
	}

	public String getCityindex() {
		return cityindex;
	}
}
