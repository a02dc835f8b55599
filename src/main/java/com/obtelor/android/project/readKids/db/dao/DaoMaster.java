package com.obtelor.android.project.readKids.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the readKids schema (greenDAO 1.3.7 style): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MessageModelDao.createTable(db, ifNotExists);
        LinkedContactsDao.createTable(db, ifNotExists);
        AssociateMessageModelDao.createTable(db, ifNotExists);
        GroupModelDao.createTable(db, ifNotExists);
        GroupMembersDao.createTable(db, ifNotExists);
        TreeModelDao.createTable(db, ifNotExists);
        TrendModelDao.createTable(db, ifNotExists);
        NewWebAppModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageModelDao.dropTable(db, ifExists);
        LinkedContactsDao.dropTable(db, ifExists);
        AssociateMessageModelDao.dropTable(db, ifExists);
        GroupModelDao.dropTable(db, ifExists);
        GroupMembersDao.dropTable(db, ifExists);
        TreeModelDao.dropTable(db, ifExists);
        TrendModelDao.dropTable(db, ifExists);
        NewWebAppModelDao.dropTable(db, ifExists);
    }

    /** Creates the tables on first open; an upgrade drops and recreates them. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageModelDao.class);
        registerDaoClass(LinkedContactsDao.class);
        registerDaoClass(AssociateMessageModelDao.class);
        registerDaoClass(GroupModelDao.class);
        registerDaoClass(GroupMembersDao.class);
        registerDaoClass(TreeModelDao.class);
        registerDaoClass(TrendModelDao.class);
        registerDaoClass(NewWebAppModelDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
