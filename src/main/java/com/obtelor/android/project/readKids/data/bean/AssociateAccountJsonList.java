/*
 * Wraps the account list that Gson reads from the accountList key; the list stays null when the
 * reply has no such key.
 */
package com.obtelor.android.project.readKids.data.bean;

import java.util.List;

/**
 * The resultData of associateAccountAction!getAccountList (Gson).
 */
public class AssociateAccountJsonList {
	private List<AssociateAccountJsonBean> accountList;

	public List<AssociateAccountJsonBean> getAccountList() {
		return accountList;
	}
}
