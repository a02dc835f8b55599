/*
 * Wraps the applicationHotList array of a reply; the getter returns null when the reply carries no
 * such array.
 */
package com.obtelor.android.project.readKids.service.ad;

import java.util.List;

/**
 * The resultData of applicationModuleListAction!selectApplicationHotList (Gson).
 */
public class HotNewsResultJsonBean {
	private List<HotNewsBean> applicationHotList;

	public List<HotNewsBean> getApplicationHotList() {
		return applicationHotList;
	}
}
