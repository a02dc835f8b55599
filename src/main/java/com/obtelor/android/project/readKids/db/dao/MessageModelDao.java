package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.MessageModel;

/**
 * DAO for table MESSAGE_MODEL (greenDAO 1.3.7 style).
 */
public class MessageModelDao extends AbstractDao<MessageModel, Long> {

    public static final String TABLENAME = "MESSAGE_MODEL";

    /** Properties of entity MessageModel; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "MsgID", false, "MSG_ID");
        public final static Property FromJID = new Property(2, String.class, "FromJID", false, "FROM_JID");
        public final static Property ToJID = new Property(3, String.class, "ToJID", false, "TO_JID");
        public final static Property Body = new Property(4, String.class, "Body", false, "BODY");
        public final static Property TimeStamp = new Property(5, java.util.Date.class, "TimeStamp", false, "TIME_STAMP");
        public final static Property SendOrRcv = new Property(6, Integer.class, "SendOrRcv", false, "SEND_OR_RCV");
        public final static Property UnReadStatisticsFlag = new Property(7, Integer.class, "UnReadStatisticsFlag", false, "UN_READ_STATISTICS_FLAG");
    };

    public MessageModelDao(DaoConfig config) {
        super(config);
    }

    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'MESSAGE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MSG_ID' TEXT ," + // 1: MsgID
                "'FROM_JID' TEXT ," + // 2: FromJID
                "'TO_JID' TEXT ," + // 3: ToJID
                "'BODY' TEXT ," + // 4: Body
                "'TIME_STAMP' INTEGER ," + // 5: TimeStamp
                "'SEND_OR_RCV' INTEGER ," + // 6: SendOrRcv
                "'UN_READ_STATISTICS_FLAG' INTEGER);"); // 7: UnReadStatisticsFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MESSAGE_MODEL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }

        String fromJID = entity.getFromJID();
        if (fromJID != null) {
            stmt.bindString(3, fromJID);
        }

        String toJID = entity.getToJID();
        if (toJID != null) {
            stmt.bindString(4, toJID);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(5, body);
        }

        java.util.Date timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(6, timeStamp.getTime());
        }

        Integer sendOrRcv = entity.getSendOrRcv();
        if (sendOrRcv != null) {
            stmt.bindLong(7, sendOrRcv);
        }

        Integer unReadStatisticsFlag = entity.getUnReadStatisticsFlag();
        if (unReadStatisticsFlag != null) {
            stmt.bindLong(8, unReadStatisticsFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageModel readEntity(Cursor cursor, int offset) {
        return new MessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MsgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FromJID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ToJID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Body
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // TimeStamp
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // SendOrRcv
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // UnReadStatisticsFlag
        );
    }

    @Override
    public void readEntity(Cursor cursor, MessageModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromJID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToJID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBody(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setSendOrRcv(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setUnReadStatisticsFlag(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
