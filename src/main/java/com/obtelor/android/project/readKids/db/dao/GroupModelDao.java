/*
 * Maps GroupModel rows through EntityDao: the _id key plus three TEXT columns for the group JID,
 * name and owner JID, bound and read by ordinal.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.GroupModel;

/** DAO for table GROUP_MODEL; the Properties name the columns. */
public class GroupModelDao extends EntityDao<GroupModel> {
	public static final String TABLENAME = "GROUP_MODEL";

	/**
	 * The name argument drives reflection, so GroupOwnerJID requires getGroupOwnerJID and
	 * setGroupOwnerJID on GroupModel.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property GroupJID = new Property(1, String.class, "GroupJID", false, "GROUP_JID");
		public final static Property GroupName = new Property(2, String.class, "GroupName", false, "GROUP_NAME");
		public final static Property GroupOwnerJID = new Property(3, String.class, "GroupOwnerJID", false, "GROUP_OWNER_JID");
	}

	public GroupModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
