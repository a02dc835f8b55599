/*
 * Callback the presenter invokes once all three notice lists are refilled.
 */
package com.obtelor.android.project.readKids.ui.fragment;

public interface NoticeFragmentIV {

	void initDataCallBack();
}
