package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.TreeModel;

/**
 * DAO for table TREE_MODEL (greenDAO 1.3.7 style).
 */
public class TreeModelDao extends AbstractDao<TreeModel, Long> {

    public static final String TABLENAME = "TREE_MODEL";

    /** Properties of entity TreeModel; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerJID = new Property(1, String.class, "OwnerJID", false, "OWNER_JID");
        public final static Property Nodeid = new Property(2, String.class, "Nodeid", false, "NODEID");
        public final static Property Nodename = new Property(3, String.class, "Nodename", false, "NODENAME");
        public final static Property Parentnodeid = new Property(4, String.class, "Parentnodeid", false, "PARENTNODEID");
        public final static Property Isparent = new Property(5, String.class, "Isparent", false, "ISPARENT");
        public final static Property Bytalkjid = new Property(6, String.class, "Bytalkjid", false, "BYTALKJID");
        public final static Property Pycode = new Property(7, String.class, "Pycode", false, "PYCODE");
    };

    public TreeModelDao(DaoConfig config) {
        super(config);
    }

    public TreeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TREE_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'OWNER_JID' TEXT ," + // 1: OwnerJID
                "'NODEID' TEXT ," + // 2: Nodeid
                "'NODENAME' TEXT ," + // 3: Nodename
                "'PARENTNODEID' TEXT ," + // 4: Parentnodeid
                "'ISPARENT' TEXT ," + // 5: Isparent
                "'BYTALKJID' TEXT ," + // 6: Bytalkjid
                "'PYCODE' TEXT);"); // 7: Pycode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TREE_MODEL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TreeModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String ownerJID = entity.getOwnerJID();
        if (ownerJID != null) {
            stmt.bindString(2, ownerJID);
        }

        String nodeid = entity.getNodeid();
        if (nodeid != null) {
            stmt.bindString(3, nodeid);
        }

        String nodename = entity.getNodename();
        if (nodename != null) {
            stmt.bindString(4, nodename);
        }

        String parentnodeid = entity.getParentnodeid();
        if (parentnodeid != null) {
            stmt.bindString(5, parentnodeid);
        }

        String isparent = entity.getIsparent();
        if (isparent != null) {
            stmt.bindString(6, isparent);
        }

        String bytalkjid = entity.getBytalkjid();
        if (bytalkjid != null) {
            stmt.bindString(7, bytalkjid);
        }

        String pycode = entity.getPycode();
        if (pycode != null) {
            stmt.bindString(8, pycode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TreeModel readEntity(Cursor cursor, int offset) {
        return new TreeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // OwnerJID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Nodeid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Nodename
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Parentnodeid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Isparent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Bytalkjid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // Pycode
        );
    }

    @Override
    public void readEntity(Cursor cursor, TreeModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerJID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodename(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentnodeid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsparent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBytalkjid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPycode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(TreeModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TreeModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
