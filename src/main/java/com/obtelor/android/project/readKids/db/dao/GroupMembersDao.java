/*
 * Maps GroupMembers rows through EntityDao: ordinal 0 is the _id key, the three string properties
 * become TEXT columns, and the entity needs a getter and a setter for each name, e.g.
 * getGroupMembJID.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.GroupMembers;

/** DAO for table GROUP_MEMBERS; the Properties name the columns. */
public class GroupMembersDao extends EntityDao<GroupMembers> {
	public static final String TABLENAME = "GROUP_MEMBERS";

	/**
	 * A new property needs the next ordinal, and SCHEMA_VERSION must be raised before existing
	 * files get the column.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property GroupJID = new Property(1, String.class, "GroupJID", false, "GROUP_JID");
		public final static Property GroupMembJID = new Property(2, String.class, "GroupMembJID", false, "GROUP_MEMB_JID");
		public final static Property GroupMembName = new Property(3, String.class, "GroupMembName", false, "GROUP_MEMB_NAME");
	}

	public GroupMembersDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
