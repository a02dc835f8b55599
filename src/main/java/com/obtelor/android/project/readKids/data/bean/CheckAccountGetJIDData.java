/*
 * Plain holder for the values returned at login: account identity, chat server address, update
 * notice, media and avatar addresses and a privacy setting. Every field is a String, including the
 * chat server port, so any numeric parsing happens in the caller. There is no validation, and
 * getters return null for anything never set.
 */
package com.obtelor.android.project.readKids.data.bean;

/**
 * ByTalkLoginResult
 *
 */
public class CheckAccountGetJIDData {
	
	private String icantalk;
	private String otv;
	private String jid;
	/**
	 * These fields are spelled all in lower case while their accessors further down use
	 * UpdateFlag, UpdateContent and UpdateUrl; code that maps by field name and code that maps by
	 * property name see different keys.
	 */
	private String updateflag;
	private String updatecontent;
	private String updateurl;
	private String chatServerDomain;
	private String chatServerIP;
	/**
	 * Kept as text; a caller needing a number must parse it and handle null or non-numeric input
	 * itself.
	 */
	private String chatServerPort;
	private String loginid;
	private String userStatus;
	private String bytalkcrowdid;
	
	private String icag;
	private String icsn;
	
	//个人信息
	private String avataruploadurl;
	private String avatardownloadurl;
	private String downloadurl;
	private String uploadurl;
	private String privacy;
	
	public String getIcantalk() {
		return icantalk;
	}
	public void setIcantalk(String icantalk) {
		this.icantalk = icantalk;
	}
	public String getOtv() {
		return otv;
	}
	public void setOtv(String otv) {
		this.otv = otv;
	}
	/**
	 * getBytalkjid and setBytalkjid read and write the same jid field as getJid and setJid, so a
	 * value set through either pair is visible through the other.
	 */
	public String getBytalkjid() {return jid;}
	public void setBytalkjid(String bytalkjid) {jid = bytalkjid;}
	public String getChatServerDomain() {return chatServerDomain;}
	public void setChatServerDomain(String chatServerDomain) {this.chatServerDomain = chatServerDomain;}
	public String getChatServerIP() {return chatServerIP;}
	public void setChatServerIP(String chatServerIP) {this.chatServerIP = chatServerIP;}
	public String getChatServerPort() {return chatServerPort;}
	public void setChatServerPort(String chatServerPort) {this.chatServerPort = chatServerPort;}
	public String getLoginid() {
		return loginid;
	}
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
	public String getBytalkcrowdid() {return bytalkcrowdid;}
	public void setBytalkcrowdid(String bytalkcrowdid) {this.bytalkcrowdid = bytalkcrowdid;}

	public String getIcag() {return icag;}
	public void setIcag(String icag) {this.icag = icag;}
	public String getIcsn() {return icsn;}
	public void setIcsn(String icsn) {this.icsn = icsn;}
	
	public String getJid() {return jid;}
	public void setJid(String jid) {this.jid = jid;}
	
	public String getAvataruploadurl() {return avataruploadurl;}
	public void setAvataruploadurl(String avataruploadurl) {this.avataruploadurl = avataruploadurl;}
	public String getAvatardownloadurl() {return avatardownloadurl;}
	public void setAvatardownloadurl(String avatardownloadurl) {this.avatardownloadurl = avatardownloadurl;}
	public String getDownloadurl() {return downloadurl;}
	public void setDownloadurl(String downloadurl) {this.downloadurl = downloadurl;}
	public String getUploadurl() {return uploadurl;}
	public void setUploadurl(String uploadurl) {this.uploadurl = uploadurl;}
	public String getPrivacy() {return privacy;}
	public void setPrivacy(String privacy) {this.privacy = privacy;}
	public String getUpdateFlag() {
		return updateflag;
	}
	public void setUpdateFlag(String updateFlag) {
		this.updateflag = updateFlag;
	}
	public String getUpdateContent() {
		return updatecontent;
	}
	public void setUpdateContent(String updateContent) {
		this.updatecontent = updateContent;
	}
	public String getUpdateUrl() {
		return updateurl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateurl = updateUrl;
	}
	
	@Override
	public String toString() {
		// Only jid, icag, icsn and otv are printed; the other fields are left out of the text.
		return "CheckAccountGetJIDData [jid=" + jid + ", icag=" + icag
				+ ", icsn=" + icsn + ", otv=" + otv + "]";
	}
}
