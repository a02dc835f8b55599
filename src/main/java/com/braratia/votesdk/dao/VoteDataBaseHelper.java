/*
 * Connects the vote database to DatabaseDaoHelper by registering an opener. The opener builds the
 * SQLite helper on demand and returns a fresh session. init, and destory through it, closes any
 * open helper and re-registers the opener, so getDaoSession reopens the file on its next call.
 */
package com.braratia.votesdk.dao;

import android.database.sqlite.SQLiteDatabase;

import com.android.lzdevstructrue.dao.DatabaseDaoHelper;
import com.braratia.votesdk.VoteSDK;

import java.util.concurrent.Callable;

/**
 * Opens and closes the vote database "votesdk.db", whose session DatabaseDaoHelper holds.
 * init runs inside VoteSDK's constructor, so the database opens on its first use, when
 * VoteSDK.getInstance() is set.
 */
public class VoteDataBaseHelper {
	private static final String DB_NAME = "votesdk.db";
	private static final VoteDataBaseHelper instance = new VoteDataBaseHelper();

	private DaoMaster.OpenHelper openHelper;

	public static VoteDataBaseHelper getInstance() {
		return instance;
	}

	/** Closes what an earlier init opened; the database opens again on its next use. */
	public void init() {
		// under the lock that DatabaseDaoHelper opens the session with
		synchronized (DatabaseDaoHelper.class) {
			// Closing happens under the same lock as the session reset, so getDefault cannot hand
			// out a session whose database is closing.
			close();
			DatabaseDaoHelper.setOpener(new Callable<DaoSession>() {
				@Override
				public DaoSession call() {
					return open();
				}
			});
		}
	}

	private DaoSession open() {
		if (openHelper == null) {
			// VoteSDK.getInstance() must be set by now, because its context is used to open the
			// file.
			openHelper = new DaoMaster.OpenHelper(VoteSDK.getInstance().getContext(), DB_NAME);
		}
		SQLiteDatabase db = openHelper.getWritableDatabase();
		return new DaoMaster(db).newSession();
	}

	/** The session of the vote database. */
	public DaoSession getDaoSession() {
		return (DaoSession) DatabaseDaoHelper.getDefault().commonDaoSession;
	}

	/** Closes the database; the next use opens it again. */
	public void destory() {
		init();
	}

	private void close() {
		if (openHelper != null) {
			openHelper.close();
			openHelper = null;
		}
	}
}
