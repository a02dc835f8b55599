/*
 * Holds the add-account reply as three fields that Gson fills by name; status and message are
 * text, and resultData carries the new associated account.
 */
package com.obtelor.android.project.readKids.data.bean;

/**
 * The whole reply of associateAccountAction!addAccount (Gson, not wrapped in BaseJsonData).
 */
public class AddAssociateAccountResultJsonBean {
	private String status;
	private String message;
	private AssociateAccountJsonBean resultData;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public AssociateAccountJsonBean getResultData() {
		return resultData;
	}
}
