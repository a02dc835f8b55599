/*
 * Static pass-throughs to DaoQuery for the linked-contacts DAO; values are Objects so a Boolean
 * column such as IsAssociated can be filtered, bound as 1 or 0.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;

import de.greenrobot.dao.Property;

/**
 * Static queries on the conversations (linked contacts).
 */
public class LinkedContactsDaoImpl {

	public static List<LinkedContacts> query(Property[] conds, Object[] values) {
		return DaoQuery.query(GreenDaoHelper.getInstance().linkedContactsDao, conds, values);
	}

	public static void delete(Property[] conds, Object[] values) {
		DaoQuery.delete(GreenDaoHelper.getInstance().linkedContactsDao, conds, values);
	}
}
