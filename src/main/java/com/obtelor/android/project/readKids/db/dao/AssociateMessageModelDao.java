/*
 * Maps AssociateMessageModel onto its table: EntityDao binds and reads each Property by ordinal
 * through the get and set methods on the entity, and DaoMaster builds the CREATE TABLE statement
 * from the same list.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;

/** DAO for table ASSOCIATE_MESSAGE_MODEL; the Properties name the columns. */
public class AssociateMessageModelDao extends EntityDao<AssociateMessageModel> {
	/**
	 * DaoConfig reads the table name from this constant.
	 */
	public static final String TABLENAME = "ASSOCIATE_MESSAGE_MODEL";

	/**
	 * Ordinals must run 0, 1, 2 and on without gaps, since they index the getter and setter arrays
	 * and the cursor columns; the third argument names the entity accessors, e.g. FromJID needs
	 * getFromJID and setFromJID.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property MsgID = new Property(1, String.class, "MsgID", false, "MSG_ID");
		public final static Property FromJID = new Property(2, String.class, "FromJID", false, "FROM_JID");
		public final static Property ToJID = new Property(3, String.class, "ToJID", false, "TO_JID");
		public final static Property OwnerJID = new Property(4, String.class, "OwnerJID", false, "OWNER_JID");
		public final static Property FromNickName = new Property(5, String.class, "FromNickName", false, "FROM_NICK_NAME");
		public final static Property Body = new Property(6, String.class, "Body", false, "BODY");
		public final static Property Mime = new Property(7, String.class, "Mime", false, "MIME");
		public final static Property MessageType = new Property(8, String.class, "MessageType", false, "MESSAGE_TYPE");
		/**
		 * A Boolean wrapper, so IS_READ is created without NOT NULL, binds as 1 or 0, and reads
		 * back as null when the column is NULL.
		 */
		public final static Property IsRead = new Property(9, Boolean.class, "IsRead", false, "IS_READ");
		/**
		 * Stored as epoch milliseconds in an INTEGER column.
		 */
		public final static Property TimeStamp = new Property(10, java.util.Date.class, "TimeStamp", false, "TIME_STAMP");
		public final static Property OriginalJid = new Property(11, String.class, "OriginalJid", false, "ORIGINAL_JID");
		public final static Property Loginname = new Property(12, String.class, "Loginname", false, "LOGINNAME");
		public final static Property GroupId = new Property(13, String.class, "GroupId", false, "GROUP_ID");
		public final static Property Groupname = new Property(14, String.class, "Groupname", false, "GROUPNAME");
	}

	public AssociateMessageModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
