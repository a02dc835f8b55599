/*
 * A plain bean read by the SDK. VotesdkDataFacade appends action names directly to webUrl, which
 * is why webUrl must end with "/".
 */
package com.braratia.votesdk.bean;

/**
 * What the host tells the SDK after sign-in: the user's id (jid), the avatar base URL (ending with
 * its separator) and the web base URL of the vote actions (ending with "/"). Stored as JSON.
 */
public class DataConfiguration {
	private String jid;
	private String avatarDownLoadUrl;
	/**
	 * A VotesdkDataFacade reads this once when it is built, so a later change reaches only new
	 * facades.
	 */
	private String webUrl;

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public String getAvatarDownLoadUrl() {
		return avatarDownLoadUrl;
	}

	public void setAvatarDownLoadUrl(String avatarDownLoadUrl) {
		this.avatarDownLoadUrl = avatarDownLoadUrl;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
