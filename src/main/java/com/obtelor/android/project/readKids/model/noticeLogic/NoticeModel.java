/*
 * Plain holder for one notice's kind, owner, other party, title, content and time; only the id can
 * change after construction.
 */
package com.obtelor.android.project.readKids.model.noticeLogic;

import java.util.Date;

/**
 * One notice, as kept by NoticeMsgDB: sent, received or official.
 */
public class NoticeModel {
	/**
	 * The allowed values of type; nothing here checks that type is one of them.
	 */
	public static final int TYPE_RCV = 0;
	public static final int TYPE_SEND = 1;
	public static final int TYPE_OFFICE = 2;

	/**
	 * Zero until setId is called.
	 */
	private long id;
	private int type;
	private String ownerJID;
	/** The other party: the sender of a received notice, the addressee of a sent one. */
	private String jid;
	private String title;
	private String content;
	private Date time;

	/**
	 * Leaves every field at its default: id and type are zero, so type reads as TYPE_RCV, and the
	 * strings and time are null.
	 */
	public NoticeModel() {
	}

	public NoticeModel(int type, String ownerJID, String jid, String title, String content, Date time) {
		this.type = type;
		this.ownerJID = ownerJID;
		this.jid = jid;
		this.title = title;
		this.content = content;
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public String getOwnerJID() {
		return ownerJID;
	}

	public String getJid() {
		return jid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Date getTime() {
		return time;
	}
}
