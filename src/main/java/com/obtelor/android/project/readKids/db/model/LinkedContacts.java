/*
 * One conversation row (from, to, owner, associated flag) plus in-memory fields for the latest
 * message, display time and unread count; getTimeStamp derives the conversation's time from
 * whichever message object is attached.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table LINKED_CONTACTS (greenDAO style).
 */
public class LinkedContacts {

	private Long id;
	private String FromJID;
	private String ToJID;
	private String OwnerJID;
	/**
	 * Primitive boolean, so never null; DaoQuery binds a false filter on it as 0.
	 */
	private boolean IsAssociated;

	// not persisted: filled by the loaders
	private MessageModel message;
	/**
	 * Used only when message is null, as the time source in getTimeStamp.
	 */
	private AssociateMessageModel associateMessageModel;
	private String showTime;
	/**
	 * Zero until set.
	 */
	private int unReadCount;

	public LinkedContacts() {
	}

	/**
	 * Fills only the stored columns; the in-memory fields keep their defaults, null and 0.
	 */
	public LinkedContacts(Long id, String FromJID, String ToJID, String OwnerJID, boolean IsAssociated) {
		this.id = id;
		this.FromJID = FromJID;
		this.ToJID = ToJID;
		this.OwnerJID = OwnerJID;
		this.IsAssociated = IsAssociated;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public boolean getIsAssociated() {
		return IsAssociated;
	}

	public void setIsAssociated(boolean IsAssociated) {
		this.IsAssociated = IsAssociated;
	}

	public MessageModel getMessage() {
		return message;
	}

	public void setMessage(MessageModel message) {
		this.message = message;
	}

	public AssociateMessageModel getAssociateMessageModel() {
		return associateMessageModel;
	}

	public void setAssociateMessageModel(AssociateMessageModel associateMessageModel) {
		this.associateMessageModel = associateMessageModel;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	/** The time of the conversation's last message (or associate message); sorted on by ListSort. */
	public java.util.Date getTimeStamp() {
		// A chat message takes priority: with both set, the associate message's time is ignored;
		// with neither, the result is null, and either TimeStamp may itself be null.
		if (message != null) {
			return message.getTimeStamp();
		}
		return associateMessageModel == null ? null : associateMessageModel.getTimeStamp();
	}
}
