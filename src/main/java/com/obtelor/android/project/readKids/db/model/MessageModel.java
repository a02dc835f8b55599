/*
 * Plain data holder for one chat message row; ChatsManager.store fills and inserts it, and
 * MessageModelDaoImpl looks it up by MsgID.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table MESSAGE_MODEL (greenDAO style).
 */
public class MessageModel {

	private Long id;
	/**
	 * The packet or receipt-request id; ChatsManager checks it together with ToJID to skip
	 * repeated messages.
	 */
	private String MsgID;
	/**
	 * ChatsManager puts the other party's JID here for both directions and the own JID in ToJID,
	 * so the pair names the conversation, not the sender.
	 */
	private String FromJID;
	private String ToJID;
	private String Body;
	private java.util.Date TimeStamp;
	/**
	 * ChatsManager stores 0 for a received message and 1 for a sent one.
	 */
	private Integer SendOrRcv;
	/**
	 * ChatsManager sets it equal to SendOrRcv, so 0 for received and 1 for sent.
	 */
	private Integer UnReadStatisticsFlag;

	public MessageModel() {
	}

	public MessageModel(Long id, String MsgID, String FromJID, String ToJID, String Body, java.util.Date TimeStamp, Integer SendOrRcv, Integer UnReadStatisticsFlag) {
		this.id = id;
		this.MsgID = MsgID;
		this.FromJID = FromJID;
		this.ToJID = ToJID;
		this.Body = Body;
		this.TimeStamp = TimeStamp;
		this.SendOrRcv = SendOrRcv;
		this.UnReadStatisticsFlag = UnReadStatisticsFlag;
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

	public String getBody() {
		return Body;
	}

	public void setBody(String Body) {
		this.Body = Body;
	}

	public java.util.Date getTimeStamp() {
		return TimeStamp;
	}

	public void setTimeStamp(java.util.Date TimeStamp) {
		this.TimeStamp = TimeStamp;
	}

	public Integer getSendOrRcv() {
		return SendOrRcv;
	}

	public void setSendOrRcv(Integer SendOrRcv) {
		this.SendOrRcv = SendOrRcv;
	}

	public Integer getUnReadStatisticsFlag() {
		return UnReadStatisticsFlag;
	}

	public void setUnReadStatisticsFlag(Integer UnReadStatisticsFlag) {
		this.UnReadStatisticsFlag = UnReadStatisticsFlag;
	}
}
