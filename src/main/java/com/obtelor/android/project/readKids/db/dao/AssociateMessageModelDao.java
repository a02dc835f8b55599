package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;

/**
 * DAO for table ASSOCIATE_MESSAGE_MODEL (greenDAO 1.3.7 style).
 */
public class AssociateMessageModelDao extends AbstractDao<AssociateMessageModel, Long> {

    public static final String TABLENAME = "ASSOCIATE_MESSAGE_MODEL";

    /** Properties of entity AssociateMessageModel; also the column names the queries use. */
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
        public final static Property IsRead = new Property(9, Boolean.class, "IsRead", false, "IS_READ");
        public final static Property TimeStamp = new Property(10, java.util.Date.class, "TimeStamp", false, "TIME_STAMP");
        public final static Property OriginalJid = new Property(11, String.class, "OriginalJid", false, "ORIGINAL_JID");
        public final static Property Loginname = new Property(12, String.class, "Loginname", false, "LOGINNAME");
        public final static Property GroupId = new Property(13, String.class, "GroupId", false, "GROUP_ID");
        public final static Property Groupname = new Property(14, String.class, "Groupname", false, "GROUPNAME");
    };

    public AssociateMessageModelDao(DaoConfig config) {
        super(config);
    }

    public AssociateMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'ASSOCIATE_MESSAGE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MSG_ID' TEXT ," + // 1: MsgID
                "'FROM_JID' TEXT ," + // 2: FromJID
                "'TO_JID' TEXT ," + // 3: ToJID
                "'OWNER_JID' TEXT ," + // 4: OwnerJID
                "'FROM_NICK_NAME' TEXT ," + // 5: FromNickName
                "'BODY' TEXT ," + // 6: Body
                "'MIME' TEXT ," + // 7: Mime
                "'MESSAGE_TYPE' TEXT ," + // 8: MessageType
                "'IS_READ' INTEGER ," + // 9: IsRead
                "'TIME_STAMP' INTEGER ," + // 10: TimeStamp
                "'ORIGINAL_JID' TEXT ," + // 11: OriginalJid
                "'LOGINNAME' TEXT ," + // 12: Loginname
                "'GROUP_ID' TEXT ," + // 13: GroupId
                "'GROUPNAME' TEXT);"); // 14: Groupname
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ASSOCIATE_MESSAGE_MODEL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AssociateMessageModel entity) {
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

        String ownerJID = entity.getOwnerJID();
        if (ownerJID != null) {
            stmt.bindString(5, ownerJID);
        }

        String fromNickName = entity.getFromNickName();
        if (fromNickName != null) {
            stmt.bindString(6, fromNickName);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }

        String mime = entity.getMime();
        if (mime != null) {
            stmt.bindString(8, mime);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(9, messageType);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1l : 0l);
        }

        java.util.Date timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(11, timeStamp.getTime());
        }

        String originalJid = entity.getOriginalJid();
        if (originalJid != null) {
            stmt.bindString(12, originalJid);
        }

        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(13, loginname);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(14, groupId);
        }

        String groupname = entity.getGroupname();
        if (groupname != null) {
            stmt.bindString(15, groupname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AssociateMessageModel readEntity(Cursor cursor, int offset) {
        return new AssociateMessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MsgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // FromJID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ToJID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OwnerJID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // FromNickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Body
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Mime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // MessageType
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // IsRead
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // TimeStamp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // OriginalJid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Loginname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // GroupId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // Groupname
        );
    }

    @Override
    public void readEntity(Cursor cursor, AssociateMessageModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromJID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToJID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerJID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessageType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setTimeStamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setOriginalJid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoginname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected Long updateKeyAfterInsert(AssociateMessageModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AssociateMessageModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
