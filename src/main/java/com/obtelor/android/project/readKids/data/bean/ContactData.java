/*
 * Holds one list of ContactDataField entries, stored and returned as the same reference, which
 * stays null until set.
 */
package com.obtelor.android.project.readKids.data.bean;

import java.util.List;

public class ContactData {

	private List<ContactDataField> UserFieldList;

	public List<ContactDataField> getUserFieldList() {
		return UserFieldList;
	}

	public void setUserFieldList(List<ContactDataField> UserFieldList) {
		this.UserFieldList = UserFieldList;
	}
}
