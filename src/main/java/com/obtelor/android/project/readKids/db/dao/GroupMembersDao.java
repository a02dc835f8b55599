package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.GroupMembers;

/**
 * DAO for table GROUP_MEMBERS (greenDAO 1.3.7 style).
 */
public class GroupMembersDao extends AbstractDao<GroupMembers, Long> {

    public static final String TABLENAME = "GROUP_MEMBERS";

    /** Properties of entity GroupMembers; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupJID = new Property(1, String.class, "GroupJID", false, "GROUP_JID");
        public final static Property GroupMembJID = new Property(2, String.class, "GroupMembJID", false, "GROUP_MEMB_JID");
        public final static Property GroupMembName = new Property(3, String.class, "GroupMembName", false, "GROUP_MEMB_NAME");
    };

    public GroupMembersDao(DaoConfig config) {
        super(config);
    }

    public GroupMembersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'GROUP_MEMBERS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_JID' TEXT ," + // 1: GroupJID
                "'GROUP_MEMB_JID' TEXT ," + // 2: GroupMembJID
                "'GROUP_MEMB_NAME' TEXT);"); // 3: GroupMembName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GROUP_MEMBERS'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMembers entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String groupJID = entity.getGroupJID();
        if (groupJID != null) {
            stmt.bindString(2, groupJID);
        }

        String groupMembJID = entity.getGroupMembJID();
        if (groupMembJID != null) {
            stmt.bindString(3, groupMembJID);
        }

        String groupMembName = entity.getGroupMembName();
        if (groupMembName != null) {
            stmt.bindString(4, groupMembName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMembers readEntity(Cursor cursor, int offset) {
        return new GroupMembers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // GroupJID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GroupMembJID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // GroupMembName
        );
    }

    @Override
    public void readEntity(Cursor cursor, GroupMembers entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setGroupJID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupMembJID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupMembName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(GroupMembers entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMembers entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
