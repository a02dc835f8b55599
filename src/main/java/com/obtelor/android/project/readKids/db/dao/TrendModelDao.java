package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.TrendModel;

/**
 * DAO for table TREND_MODEL (greenDAO 1.3.7 style).
 */
public class TrendModelDao extends AbstractDao<TrendModel, Long> {

    public static final String TABLENAME = "TREND_MODEL";

    /** Properties of entity TrendModel; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property No_id = new Property(1, String.class, "No_id", false, "NO_ID");
        public final static Property Icon = new Property(2, String.class, "Icon", false, "ICON");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "Content", false, "CONTENT");
        public final static Property Time = new Property(5, java.util.Date.class, "Time", false, "TIME");
        public final static Property Url = new Property(6, String.class, "Url", false, "URL");
        public final static Property Owner_jid = new Property(7, String.class, "Owner_jid", false, "OWNER_JID");
        public final static Property Baseindex = new Property(8, String.class, "Baseindex", false, "BASEINDEX");
        public final static Property Cityindex = new Property(9, String.class, "Cityindex", false, "CITYINDEX");
        public final static Property Typeid = new Property(10, Integer.class, "Typeid", false, "TYPEID");
        public final static Property Typename = new Property(11, String.class, "Typename", false, "TYPENAME");
    };

    public TrendModelDao(DaoConfig config) {
        super(config);
    }

    public TrendModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TREND_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NO_ID' TEXT ," + // 1: No_id
                "'ICON' TEXT ," + // 2: Icon
                "'TITLE' TEXT ," + // 3: Title
                "'CONTENT' TEXT ," + // 4: Content
                "'TIME' INTEGER ," + // 5: Time
                "'URL' TEXT ," + // 6: Url
                "'OWNER_JID' TEXT ," + // 7: Owner_jid
                "'BASEINDEX' TEXT ," + // 8: Baseindex
                "'CITYINDEX' TEXT ," + // 9: Cityindex
                "'TYPEID' INTEGER ," + // 10: Typeid
                "'TYPENAME' TEXT);"); // 11: Typename
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TREND_MODEL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrendModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String no_id = entity.getNo_id();
        if (no_id != null) {
            stmt.bindString(2, no_id);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time.getTime());
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }

        String owner_jid = entity.getOwner_jid();
        if (owner_jid != null) {
            stmt.bindString(8, owner_jid);
        }

        String baseindex = entity.getBaseindex();
        if (baseindex != null) {
            stmt.bindString(9, baseindex);
        }

        String cityindex = entity.getCityindex();
        if (cityindex != null) {
            stmt.bindString(10, cityindex);
        }

        Integer typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindLong(11, typeid);
        }

        String typename = entity.getTypename();
        if (typename != null) {
            stmt.bindString(12, typename);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrendModel readEntity(Cursor cursor, int offset) {
        return new TrendModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // No_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Content
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // Time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Owner_jid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Baseindex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Cityindex
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // Typeid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // Typename
        );
    }

    @Override
    public void readEntity(Cursor cursor, TrendModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOwner_jid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBaseindex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityindex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTypeid(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTypename(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(TrendModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrendModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
