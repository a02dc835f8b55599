/*
 * Turns the group screens' requests into broadcasts and keeps no state or reply of its own.
 */
package com.obtelor.android.project.readKids.model.groupUI;

import android.content.Context;
import android.content.Intent;

import com.obtelor.android.project.readKids.model.IBasePresenter;
import com.obtelor.android.project.readKids.model.group.GroupServiceBC;

/**
 * Presenter of the group screens: asks GroupServiceBC for the data; the reply comes back by
 * broadcast.
 */
public class AC_GroupsIP extends IBasePresenter {

	public AC_GroupsIP(AC_GroupsIV view, Context cxt) {
		super(view, cxt);
	}

	/**
	 * Asks GroupServiceBC to fetch the user's groups from the server.
	 */
	public void getAllGroups() {
		// The intent carries no extras, and calling this again simply sends another request.
		cxt.sendBroadcast(new Intent(GroupServiceBC.AC_GET_GROUPS));
	}
}
