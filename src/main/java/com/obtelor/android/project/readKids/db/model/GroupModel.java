/*
 * Plain data holder for one group row: group JID, name and the owning account's JID, with getters
 * and setters.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table GROUP_MODEL (greenDAO style).
 */
public class GroupModel {

	private Long id;
	private String GroupJID;
	private String GroupName;
	/**
	 * GroupModelDaoImpl.insertInTxs sets this to the signed-in JID and deletes by it, so it scopes
	 * each account's groups.
	 */
	private String GroupOwnerJID;

	public GroupModel() {
	}

	public GroupModel(Long id, String GroupJID, String GroupName, String GroupOwnerJID) {
		this.id = id;
		this.GroupJID = GroupJID;
		this.GroupName = GroupName;
		this.GroupOwnerJID = GroupOwnerJID;
	}

	public Long getId() {
		return id;
	}

	/**
	 * insertInTxs sets this to null before inserting.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getGroupJID() {
		return GroupJID;
	}

	public void setGroupJID(String GroupJID) {
		this.GroupJID = GroupJID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String GroupName) {
		this.GroupName = GroupName;
	}

	public String getGroupOwnerJID() {
		return GroupOwnerJID;
	}

	public void setGroupOwnerJID(String GroupOwnerJID) {
		this.GroupOwnerJID = GroupOwnerJID;
	}
}
