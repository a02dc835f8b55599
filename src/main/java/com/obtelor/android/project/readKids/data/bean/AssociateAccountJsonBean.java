/*
 * Carries one associated account with fields that Gson fills from JSON keys of the same names; it
 * has only getters, so nothing in the app changes it after parsing.
 */
package com.obtelor.android.project.readKids.data.bean;

/**
 * An associated account (Gson); jid is the local part.
 */
public class AssociateAccountJsonBean {
	private String jid;
	private String loginname;
	private String loginpwd;
	private String nickname;
	private String groupid;

	public String getJid() {
		return jid;
	}

	public String getLoginname() {
		return loginname;
	}

	public String getLoginpwd() {
		return loginpwd;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGroupid() {
		return groupid;
	}
}
