/*
 * Carries one page of web-app entries plus the two index strings that GetWebAppListTask hands back
 * so the caller can ask for the following page.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.obtelor.android.project.readKids.data.bean.BoardData;

import java.util.List;

/**
 * The resultData of applicationModuleListAction!selectApplicationList (Gson): one page of web apps
 * and the next page's indexes.
 */
public class BoardResultJsonBean {
	/**
	 * Null when the reply has no list; GetWebAppListTask treats that as an empty page.
	 */
	private List<BoardData> boardlist;
	private String baseindex;
	private String cityindex;

	public List<BoardData> getBoardlist() {
		return boardlist;
	}

	public String getBaseindex() {
		return baseindex;
	}

	public String getCityindex() {
		return cityindex;
	}
}
