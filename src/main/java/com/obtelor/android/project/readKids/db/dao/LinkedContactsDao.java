package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.LinkedContacts;

/**
 * DAO for table LINKED_CONTACTS (greenDAO 1.3.7 style).
 */
public class LinkedContactsDao extends AbstractDao<LinkedContacts, Long> {

    public static final String TABLENAME = "LINKED_CONTACTS";

    /** Properties of entity LinkedContacts; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromJID = new Property(1, String.class, "FromJID", false, "FROM_JID");
        public final static Property ToJID = new Property(2, String.class, "ToJID", false, "TO_JID");
        public final static Property OwnerJID = new Property(3, String.class, "OwnerJID", false, "OWNER_JID");
        public final static Property IsAssociated = new Property(4, boolean.class, "IsAssociated", false, "IS_ASSOCIATED");
    };

    public LinkedContactsDao(DaoConfig config) {
        super(config);
    }

    public LinkedContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'LINKED_CONTACTS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FROM_JID' TEXT ," + // 1: FromJID
                "'TO_JID' TEXT ," + // 2: ToJID
                "'OWNER_JID' TEXT ," + // 3: OwnerJID
                "'IS_ASSOCIATED' INTEGER NOT NULL);"); // 4: IsAssociated
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LINKED_CONTACTS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LinkedContacts entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromJID = entity.getFromJID();
        if (fromJID != null) {
            stmt.bindString(2, fromJID);
        }

        String toJID = entity.getToJID();
        if (toJID != null) {
            stmt.bindString(3, toJID);
        }

        String ownerJID = entity.getOwnerJID();
        if (ownerJID != null) {
            stmt.bindString(4, ownerJID);
        }
        stmt.bindLong(5, entity.getIsAssociated() ? 1l : 0l);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LinkedContacts readEntity(Cursor cursor, int offset) {
        return new LinkedContacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // FromJID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ToJID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // OwnerJID
            cursor.getShort(offset + 4) != 0 // IsAssociated
        );
    }

    @Override
    public void readEntity(Cursor cursor, LinkedContacts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromJID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToJID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerJID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsAssociated(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(LinkedContacts entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LinkedContacts entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
