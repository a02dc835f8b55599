/*
 * Static pass-throughs to DaoQuery for the group-members DAO from GreenDaoHelper: AND-joined
 * equality filters, no ordering.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.GroupMembers;

import de.greenrobot.dao.Property;

/**
 * Static queries on the group members.
 */
public class GroupMembersDaoImpl {

	/**
	 * Null or empty conds delete every row of the table.
	 */
	public static void delete(Property[] conds, String[] values) {
		DaoQuery.delete(GreenDaoHelper.getInstance().groupMembersDao, conds, values);
	}

	public static List<GroupMembers> query(Property[] conds, String[] values) {
		return DaoQuery.query(GreenDaoHelper.getInstance().groupMembersDao, conds, values);
	}
}
