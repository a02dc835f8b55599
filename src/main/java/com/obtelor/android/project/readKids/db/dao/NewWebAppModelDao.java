package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.NewWebAppModel;

/**
 * DAO for table NEW_WEB_APP_MODEL (greenDAO 1.3.7 style).
 */
public class NewWebAppModelDao extends AbstractDao<NewWebAppModel, Long> {

    public static final String TABLENAME = "NEW_WEB_APP_MODEL";

    /** Properties of entity NewWebAppModel; also the column names the queries use. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property No_id = new Property(1, String.class, "No_id", false, "NO_ID");
        public final static Property Icon = new Property(2, String.class, "Icon", false, "ICON");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "Content", false, "CONTENT");
        public final static Property Time = new Property(5, java.util.Date.class, "Time", false, "TIME");
        public final static Property Owner_jid = new Property(6, String.class, "Owner_jid", false, "OWNER_JID");
        public final static Property Url = new Property(7, String.class, "Url", false, "URL");
        public final static Property Deleteflag = new Property(8, String.class, "Deleteflag", false, "DELETEFLAG");
        public final static Property Listorder = new Property(9, String.class, "Listorder", false, "LISTORDER");
        public final static Property Base_index = new Property(10, String.class, "Base_index", false, "BASE_INDEX");
        public final static Property City_index = new Property(11, String.class, "City_index", false, "CITY_INDEX");
    };

    public NewWebAppModelDao(DaoConfig config) {
        super(config);
    }

    public NewWebAppModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NEW_WEB_APP_MODEL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NO_ID' TEXT ," + // 1: No_id
                "'ICON' TEXT ," + // 2: Icon
                "'TITLE' TEXT ," + // 3: Title
                "'CONTENT' TEXT ," + // 4: Content
                "'TIME' INTEGER ," + // 5: Time
                "'OWNER_JID' TEXT ," + // 6: Owner_jid
                "'URL' TEXT ," + // 7: Url
                "'DELETEFLAG' TEXT ," + // 8: Deleteflag
                "'LISTORDER' TEXT ," + // 9: Listorder
                "'BASE_INDEX' TEXT ," + // 10: Base_index
                "'CITY_INDEX' TEXT);"); // 11: City_index
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NEW_WEB_APP_MODEL'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewWebAppModel entity) {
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

        String owner_jid = entity.getOwner_jid();
        if (owner_jid != null) {
            stmt.bindString(7, owner_jid);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }

        String deleteflag = entity.getDeleteflag();
        if (deleteflag != null) {
            stmt.bindString(9, deleteflag);
        }

        String listorder = entity.getListorder();
        if (listorder != null) {
            stmt.bindString(10, listorder);
        }

        String base_index = entity.getBase_index();
        if (base_index != null) {
            stmt.bindString(11, base_index);
        }

        String city_index = entity.getCity_index();
        if (city_index != null) {
            stmt.bindString(12, city_index);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewWebAppModel readEntity(Cursor cursor, int offset) {
        return new NewWebAppModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // No_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Content
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // Time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Owner_jid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Deleteflag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Listorder
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Base_index
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // City_index
        );
    }

    @Override
    public void readEntity(Cursor cursor, NewWebAppModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setOwner_jid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeleteflag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setListorder(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBase_index(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity_index(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(NewWebAppModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewWebAppModel entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
