/*
 * Maps ClientVoteModel to the CLIENT_VOTE_MODEL table and back. The Properties ordinals fix each
 * field's column position. bindValues writes an entity into a statement in that order, and
 * readEntity reads a cursor row back with the same offsets. createTable must declare the same
 * columns in the same order. A change to one of these four must be made in all of them.
 */
package com.braratia.votesdk.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.braratia.votesdk.dao.model.ClientVoteModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO DAO of table CLIENT_VOTE_MODEL.
 */
public class ClientVoteModelDao extends AbstractDao<ClientVoteModel, Long> {
	public static final String TABLENAME = "CLIENT_VOTE_MODEL";

	public static class Properties {
		/**
		 * Ordinals 0 to 7 are the column positions that readEntity adds to offset; Id is the
		 * primary key column _id.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Voteid = new Property(1, String.class, "voteid", false, "VOTEID");
		public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
		public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
		public final static Property Deadline = new Property(4, String.class, "deadline", false, "DEADLINE");
		public final static Property Doublecheck = new Property(5, int.class, "doublecheck", false, "DOUBLECHECK");
		public final static Property Voteresult = new Property(6, boolean.class, "voteresult", false, "VOTERESULT");
		public final static Property VoteItemsJson = new Property(7, String.class, "voteItemsJson", false, "VOTE_ITEMS_JSON");
	}

	public ClientVoteModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT makes _id only grow and never reuse a value, which newest-first ordering
		// by Id relies on.
		db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' ("
				+ "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "'VOTEID' TEXT,"
				+ "'USERID' TEXT,"
				+ "'TITLE' TEXT,"
				+ "'DEADLINE' TEXT,"
				+ "'DOUBLECHECK' INTEGER NOT NULL ,"
				+ "'VOTERESULT' INTEGER NOT NULL ,"
				+ "'VOTE_ITEMS_JSON' TEXT);");
	}

	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'");
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, ClientVoteModel entity) {
		// Statement indexes are 1-based, one above the Property ordinal. clearBindings first keeps
		// the previous entity's values out of slots left unbound, which then store NULL.
		stmt.clearBindings();
		// A null id stays unbound, so the insert writes NULL for _id and SQLite assigns the next
		// id.
		bindLong(stmt, 1, entity.getId());
		bindString(stmt, 2, entity.getVoteid());
		bindString(stmt, 3, entity.getUserid());
		bindString(stmt, 4, entity.getTitle());
		bindString(stmt, 5, entity.getDeadline());
		stmt.bindLong(6, entity.getDoublecheck());
		// The boolean is stored as 1 or 0 to fit the INTEGER NOT NULL column.
		stmt.bindLong(7, entity.getVoteresult() ? 1L : 0L);
		bindString(stmt, 8, entity.getVoteItemsJson());
	}

	private static void bindLong(SQLiteStatement stmt, int index, Long value) {
		if (value != null) {
			stmt.bindLong(index, value);
		}
	}

	private static void bindString(SQLiteStatement stmt, int index, String value) {
		if (value != null) {
			stmt.bindString(index, value);
		}
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	protected ClientVoteModel readEntity(Cursor cursor, int offset) {
		ClientVoteModel entity = new ClientVoteModel();
		readEntity(cursor, entity, offset);
		return entity;
	}

	@Override
	protected void readEntity(Cursor cursor, ClientVoteModel entity, int offset) {
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		entity.setVoteid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setDeadline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		// DOUBLECHECK and VOTERESULT are NOT NULL, so they are read without a null check; any
		// nonzero VOTERESULT reads as true.
		entity.setDoublecheck(cursor.getInt(offset + 5));
		entity.setVoteresult(cursor.getShort(offset + 6) != 0);
		entity.setVoteItemsJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		// Drops any parsed option list, so getVoteItemsList parses the JSON just read.
		entity.setVoteItemsList(null);
	}

	@Override
	protected Long updateKeyAfterInsert(ClientVoteModel entity, long rowId) {
		// Copies SQLite's row id into the entity, so a saved model then holds its key.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	protected Long getKey(ClientVoteModel entity) {
		return entity == null ? null : entity.getId();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
