/*
 * Holds a contact's JID, fixed at construction, and a display name that may be set later; either
 * may be null.
 */
package com.obtelor.android.project.readKids.service;

/**
 * A chat contact: its JID and display name.
 */
public class Contact {

	private String mJID;
	private String name;

	public Contact(String jid) {
		mJID = jid;
	}

	public String getmJID() {
		return mJID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
