/*
 * Adds nothing to the base class; only its name check and empty hooks apply.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;

public class GroupTreeActivityController extends BaseController {

	public GroupTreeActivityController(Activity context) {
		super(context);
	}

}
