/*
 * Reads the signed-in user's official notices by running NoticeMsgDB.query with the office type on
 * a helper that is created once per instance.
 */
package com.obtelor.android.project.readKids.db;

import java.util.List;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import com.obtelor.android.project.readKids.model.noticeLogic.NoticeModel;

/**
 * The official notices, kept in NoticeMsgDB.
 */
public class OfficeNoticeQuery {
	private final NoticeMsgDB db;

	public OfficeNoticeQuery(Context context, CursorFactory factory) {
		// The helper closes itself after each query, so holding it here keeps no connection open.
		db = new NoticeMsgDB(context, factory);
	}

	/** The signed-in user's official notices, newest first. */
	public List<NoticeModel> findAlls() {
		return db.query(NoticeModel.TYPE_OFFICE);
	}
}
