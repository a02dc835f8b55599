/*
 * One-to-one chat screen built on AC_Chat: it reports single-chat mode, puts the contact's name in
 * the header, and opens that contact's info page when info is requested.
 */
package com.obtelor.android.project.readKids.model.chatUI;

import android.content.Intent;

import com.obtelor.android.project.readKids.ui.ContactInfo;

public class AC_ChatSingle extends AC_Chat{

	@Override
	protected boolean isSingleChat() {
		return true;
	}
	
	/**
	 * 显示好友信息
	 */
	@Override
	void showInfo(){
		Intent it = ContactInfo.createIntent(context, mContact.getmJID(), mContact.getName(), false);
		startActivity(it);
	}

	@Override
	protected void setTitle() {
		tv_headTitle.setText(mContact.getName());
	}
}
