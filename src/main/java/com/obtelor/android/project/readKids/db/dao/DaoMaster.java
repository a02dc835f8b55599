/*
 * Registers the eight entity DAOs and derives their tables from each DAO's Properties.
 * createAllTables and dropAllTables build a throwaway DaoMaster only to walk the registered
 * configs. OpenHelper calls them when SQLite creates or upgrades the file, and newSession hands
 * the same configs to DaoSession.
 */
package com.obtelor.android.project.readKids.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Master of the readKids schema (greenDAO 1.3.7 style): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Tables are created only in onCreate, so any change to a Properties list needs this raised
	 * before an existing file picks it up.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates each DAO's table from its Properties: id INTEGER PRIMARY KEY, strings TEXT, the rest INTEGER. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		for (DaoConfig c : new DaoMaster(db).daoConfigMap.values()) {
			// Example: GroupModelDao yields CREATE TABLE 'GROUP_MODEL' ('_id' INTEGER PRIMARY
			// KEY,'GROUP_JID' TEXT,'GROUP_NAME' TEXT,'GROUP_OWNER_JID' TEXT).
			StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS '" : "'") + c.tablename + "' (");
			for (Property p : c.properties) {
				// The comma depends on ordinal, so Properties must list ordinal 0 first; a
				// primitive boolean column gets NOT NULL, while Date, Long, Integer and Boolean
				// become plain INTEGER.
				sql.append(p.ordinal > 0 ? ",'" : "'").append(p.columnName).append(p.type == String.class ? "' TEXT" : "' INTEGER")
						.append(p.primaryKey ? " PRIMARY KEY" : p.type == boolean.class ? " NOT NULL" : "");
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		for (DaoConfig c : new DaoMaster(db).daoConfigMap.values()) {
			db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS '" : "'") + c.tablename + "'");
		}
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
		// The DAO classes registered here are the ones that every session instantiates and every
		// table builder walks.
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
		// Session scope caches entities by key for the life of one session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
