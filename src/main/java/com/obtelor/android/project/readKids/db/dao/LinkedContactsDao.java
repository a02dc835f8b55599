/*
 * Maps LinkedContacts rows through EntityDao: the _id key, three TEXT JID columns and one flag.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.LinkedContacts;

/** DAO for table LINKED_CONTACTS; the Properties name the columns. */
public class LinkedContactsDao extends EntityDao<LinkedContacts> {
	public static final String TABLENAME = "LINKED_CONTACTS";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property FromJID = new Property(1, String.class, "FromJID", false, "FROM_JID");
		public final static Property ToJID = new Property(2, String.class, "ToJID", false, "TO_JID");
		public final static Property OwnerJID = new Property(3, String.class, "OwnerJID", false, "OWNER_JID");
		/**
		 * Primitive boolean, so DaoMaster creates IS_ASSOCIATED as INTEGER NOT NULL; it binds as 1
		 * or 0, and a NULL read back turns into false rather than null.
		 */
		public final static Property IsAssociated = new Property(4, boolean.class, "IsAssociated", false, "IS_ASSOCIATED");
	}

	public LinkedContactsDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
