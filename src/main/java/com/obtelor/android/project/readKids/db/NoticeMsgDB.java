/*
 * Keeps notices in one SQLite table through SQLiteOpenHelper, each row tagged with a type and the
 * owner JID. insert writes a NoticeModel and stores the new row id back on it. The query methods
 * select by type and by the signed-in user's JID from AccountManager, then rebuild NoticeModels
 * from the rows. Each call opens the database and closes the helper when done, so one instance can
 * serve call after call.
 */
package com.obtelor.android.project.readKids.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

/**
 * The notices database ("notices.db"): sent, received and official notices of each account.
 * Queries give the signed-in user's notices, newest first.
 */
public class NoticeMsgDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "notices.db";
	private static final String TABLE = "NOTICE";

	public NoticeMsgDB(Context context, CursorFactory factory) {
		// Schema version 1; raising it runs onUpgrade, which drops every stored notice.
		super(context, DB_NAME, factory, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// TIME holds epoch milliseconds and may be NULL; TYPE is the only column that is required.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, TYPE INTEGER NOT NULL, OWNER_JID TEXT,"
				+ " JID TEXT, TITLE TEXT, CONTENT TEXT, TIME INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Stores a notice; returns its row id. */
	public long insert(NoticeModel notice) {
		ContentValues values = new ContentValues();
		values.put("TYPE", notice.getType());
		values.put("OWNER_JID", notice.getOwnerJID());
		values.put("JID", notice.getJid());
		values.put("TITLE", notice.getTitle());
		values.put("CONTENT", notice.getContent());
		// A missing time is stored as NULL rather than 0, so query can give back a null Date.
		values.put("TIME", notice.getTime() == null ? null : notice.getTime().getTime());
		long id = getWritableDatabase().insert(TABLE, null, values);
		// callers make a helper per use and never close it
		close();
		// The id is set after the insert, so it is -1 when SQLite rejected the row.
		notice.setId(id);
		return id;
	}

	public List<NoticeModel> querySendsOrderByTime() {
		return query(NoticeModel.TYPE_SEND);
	}

	public List<NoticeModel> queryRCVOrderByTime() {
		return query(NoticeModel.TYPE_RCV);
	}

	/**
	 * Package-private so OfficeNoticeQuery can reuse it. Rows sort by TIME newest first, and equal
	 * times fall back to the higher _id, which is the later insert; in SQLite a NULL TIME sorts
	 * last in descending order.
	 */
	List<NoticeModel> query(int type) {
		List<NoticeModel> list = new ArrayList<NoticeModel>();
		Cursor c = getReadableDatabase().query(TABLE, null, "TYPE = ? AND OWNER_JID = ?",
				new String[] { String.valueOf(type), AccountManager.getInstance().getSelfJID() }, null, null,
				"TIME DESC, _id DESC");
		try {
			while (c.moveToNext()) {
				NoticeModel n = new NoticeModel(type, c.getString(c.getColumnIndex("OWNER_JID")),
						c.getString(c.getColumnIndex("JID")), c.getString(c.getColumnIndex("TITLE")),
						c.getString(c.getColumnIndex("CONTENT")),
						c.isNull(c.getColumnIndex("TIME")) ? null : new Date(c.getLong(c.getColumnIndex("TIME"))));
				n.setId(c.getLong(c.getColumnIndex("_id")));
				list.add(n);
			}
		} finally {
			// The cursor and the helper are both closed even when reading a row throws.
			c.close();
			close();
		}
		return list;
	}
}
