/*
 * Plain data holder for one group-member row, pairing a group JID with a member JID and name; only
 * constructors, getters and setters.
 */
package com.obtelor.android.project.readKids.db.model;

/**
 * Entity mapped to table GROUP_MEMBERS (greenDAO style).
 */
public class GroupMembers {

	/**
	 * Boxed key, null until set.
	 */
	private Long id;
	private String GroupJID;
	private String GroupMembJID;
	private String GroupMembName;

	public GroupMembers() {
	}

	/**
	 * Copies the arguments into the fields as given.
	 */
	public GroupMembers(Long id, String GroupJID, String GroupMembJID, String GroupMembName) {
		this.id = id;
		this.GroupJID = GroupJID;
		this.GroupMembJID = GroupMembJID;
		this.GroupMembName = GroupMembName;
	}

	public Long getId() {
		return id;
	}

	/**
	 * The primitive parameter is autoboxed into the Long field, so this setter cannot put null
	 * there.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getGroupJID() {
		return GroupJID;
	}

	public void setGroupJID(String GroupJID) {
		this.GroupJID = GroupJID;
	}

	public String getGroupMembJID() {
		return GroupMembJID;
	}

	public void setGroupMembJID(String GroupMembJID) {
		this.GroupMembJID = GroupMembJID;
	}

	public String getGroupMembName() {
		return GroupMembName;
	}

	public void setGroupMembName(String GroupMembName) {
		this.GroupMembName = GroupMembName;
	}
}
