/*
 * Maps MessageModel rows through EntityDao; the eight properties bind in ordinal order as slots 1
 * to 8 of the insert statement.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.MessageModel;

/** DAO for table MESSAGE_MODEL; the Properties name the columns. */
public class MessageModelDao extends EntityDao<MessageModel> {
	public static final String TABLENAME = "MESSAGE_MODEL";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property MsgID = new Property(1, String.class, "MsgID", false, "MSG_ID");
		public final static Property FromJID = new Property(2, String.class, "FromJID", false, "FROM_JID");
		public final static Property ToJID = new Property(3, String.class, "ToJID", false, "TO_JID");
		public final static Property Body = new Property(4, String.class, "Body", false, "BODY");
		/**
		 * Written as epoch milliseconds and read back with new Date(long).
		 */
		public final static Property TimeStamp = new Property(5, java.util.Date.class, "TimeStamp", false, "TIME_STAMP");
		/**
		 * An Integer wrapper: it binds through Number.longValue, reads back with getInt, and is
		 * null when the column is NULL.
		 */
		public final static Property SendOrRcv = new Property(6, Integer.class, "SendOrRcv", false, "SEND_OR_RCV");
		public final static Property UnReadStatisticsFlag = new Property(7, Integer.class, "UnReadStatisticsFlag", false, "UN_READ_STATISTICS_FLAG");
	}

	public MessageModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
