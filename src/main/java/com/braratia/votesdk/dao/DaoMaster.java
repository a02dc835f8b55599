/*
 * Entry point of the vote database schema: it registers the single DAO, opens sessions and creates
 * the table.
 */
package com.braratia.votesdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * greenDAO master of the vote database (schema 1).
 */
public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 1;

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(ClientVoteModelDao.class);
	}

	@Override
	public DaoSession newSession() {
		// The session identity scope keeps one object per loaded row within a session.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, null, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			ClientVoteModelDao.createTable(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty, so stored votes do not
			// survive an upgrade.
			ClientVoteModelDao.dropTable(db, true);
			onCreate(db);
		}
	}
}
