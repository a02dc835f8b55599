/*
 * Plain data holder for one associate-message row; the field-by-field constructor, getters and
 * setters are its only behaviour, with no checks or defaults.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table ASSOCIATE_MESSAGE_MODEL (greenDAO style).
 */
public class AssociateMessageModel {

	/**
	 * Row key; null for an object not yet stored.
	 */
	private Long id;
	/**
	 * The id AssociateMessageModelDaoImpl.queryByID matches on.
	 */
	private String MsgID;
	private String FromJID;
	private String ToJID;
	private String OwnerJID;
	private String FromNickName;
	private String Body;
	private String Mime;
	private String MessageType;
	/**
	 * Boxed, so it may be null as well as true or false; callers that unbox it must check first.
	 */
	private Boolean IsRead;
	/**
	 * LinkedContacts.getTimeStamp falls back to this when a conversation has no MessageModel
	 * attached.
	 */
	private java.util.Date TimeStamp;
	private String OriginalJid;
	private String Loginname;
	private String GroupId;
	private String Groupname;

	/**
	 * Leaves every field null.
	 */
	public AssociateMessageModel() {
	}

	/**
	 * Copies each argument into the field of the same name, with no checks.
	 */
	public AssociateMessageModel(Long id, String MsgID, String FromJID, String ToJID, String OwnerJID, String FromNickName, String Body, String Mime, String MessageType, Boolean IsRead, java.util.Date TimeStamp, String OriginalJid, String Loginname, String GroupId, String Groupname) {
		this.id = id;
		this.MsgID = MsgID;
		this.FromJID = FromJID;
		this.ToJID = ToJID;
		this.OwnerJID = OwnerJID;
		this.FromNickName = FromNickName;
		this.Body = Body;
		this.Mime = Mime;
		this.MessageType = MessageType;
		this.IsRead = IsRead;
		this.TimeStamp = TimeStamp;
		this.OriginalJid = OriginalJid;
		this.Loginname = Loginname;
		this.GroupId = GroupId;
		this.Groupname = Groupname;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMsgID() {
		return MsgID;
	}

	public void setMsgID(String MsgID) {
		this.MsgID = MsgID;
	}

	public String getFromJID() {
		return FromJID;
	}

	public void setFromJID(String FromJID) {
		this.FromJID = FromJID;
	}

	public String getToJID() {
		return ToJID;
	}

	public void setToJID(String ToJID) {
		this.ToJID = ToJID;
	}

	public String getOwnerJID() {
		return OwnerJID;
	}

	public void setOwnerJID(String OwnerJID) {
		this.OwnerJID = OwnerJID;
	}

	public String getFromNickName() {
		return FromNickName;
	}

	public void setFromNickName(String FromNickName) {
		this.FromNickName = FromNickName;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String Body) {
		this.Body = Body;
	}

	public String getMime() {
		return Mime;
	}

	public void setMime(String Mime) {
		this.Mime = Mime;
	}

	public String getMessageType() {
		return MessageType;
	}

	public void setMessageType(String MessageType) {
		this.MessageType = MessageType;
	}

	/**
	 * Returns the boxed value as is, possibly null.
	 */
	public Boolean getIsRead() {
		return IsRead;
	}

	public void setIsRead(Boolean IsRead) {
		this.IsRead = IsRead;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so changing it changes this entity.
	 */
	public java.util.Date getTimeStamp() {
		return TimeStamp;
	}

	/**
	 * Keeps the caller's Date object, not a copy.
	 */
	public void setTimeStamp(java.util.Date TimeStamp) {
		this.TimeStamp = TimeStamp;
	}

	public String getOriginalJid() {
		return OriginalJid;
	}

	public void setOriginalJid(String OriginalJid) {
		this.OriginalJid = OriginalJid;
	}

	public String getLoginname() {
		return Loginname;
	}

	public void setLoginname(String Loginname) {
		this.Loginname = Loginname;
	}

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String GroupId) {
		this.GroupId = GroupId;
	}

	public String getGroupname() {
		return Groupname;
	}

	public void setGroupname(String Groupname) {
		this.Groupname = Groupname;
	}
}
