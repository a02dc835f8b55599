/*
 * Gives every readKids DAO its row mapping by reflection, so the DAO subclasses only declare
 * Properties. The constructor reads the entity class from the generic superclass and matches the
 * public methods named get or set plus the capitalised property name. bindValues, readEntity,
 * getKey and updateKeyAfterInsert then go through those arrays by ordinal.
 */
package com.obtelor.android.project.readKids.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Base of the readKids DAOs: binds and reads each Property (id first) through the entity's "get"/"set" + its name.
 */
public abstract class EntityDao<T> extends AbstractDao<T, Long> {
	/**
	 * Taken from the subclass's extends clause, so a DAO must extend EntityDao directly with a
	 * concrete entity type.
	 */
	final Class<T> type;
	private final Method[] getters, setters;

	@SuppressWarnings("unchecked")
	EntityDao(DaoConfig config, DaoSession session) {
		super(config, session);
		type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		int n = config.properties.length;
		getters = new Method[n];
		setters = new Method[n];
		for (Method m : type.getMethods()) {
			for (Property p : config.properties) {
				// Only the first letter is raised: "id" becomes getId, "No_id" becomes getNo_id,
				// "IsRead" becomes getIsRead.
				String name = Character.toUpperCase(p.name.charAt(0)) + p.name.substring(1);
				if (m.getName().equals("get" + name)) {
					getters[p.ordinal] = m;
				} else if (m.getName().equals("set" + name)) {
					setters[p.ordinal] = m;
				}
			}
		}
	}

	private static Object call(Method m, Object entity, Object... args) {
		try {
			return m.invoke(entity, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, T entity) {
		// Clearing first leaves every null value bound as NULL, since the loop skips nulls.
		stmt.clearBindings();
		for (int i = 0; i < getters.length; i++) {
			Object v = call(getters[i], entity);
			if (v instanceof String) {
				// SQLite bind indexes start at 1, so ordinal i goes to slot i + 1.
				stmt.bindString(i + 1, (String) v);
			} else if (v instanceof Date) {
				// Dates go in as epoch milliseconds; one second after the epoch binds 1000.
				stmt.bindLong(i + 1, ((Date) v).getTime());
			} else if (v instanceof Boolean) {
				stmt.bindLong(i + 1, (Boolean) v ? 1 : 0);
			} else if (v != null) {
				stmt.bindLong(i + 1, ((Number) v).longValue());
			}
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	@Override
	public T readEntity(Cursor cursor, int offset) {
		try {
			T entity = type.getConstructor().newInstance();
			readEntity(cursor, entity, offset);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void readEntity(Cursor cursor, T entity, int offset) {
		for (Property p : config.properties) {
			int c = offset + p.ordinal;
			Class<?> t = p.type;
			// A NULL column yields null except for a primitive boolean, which falls through to
			// getShort and so reads NULL as false; Boolean wrapper columns use that same last
			// branch, so a stored 1 reads as true.
			Object v = cursor.isNull(c) && t != boolean.class ? null : t == String.class ? cursor.getString(c)
					: t == Date.class ? new Date(cursor.getLong(c)) : t == Long.class ? (Object) cursor.getLong(c)
					: t == Integer.class ? (Object) cursor.getInt(c) : (Object) (cursor.getShort(c) != 0);
			call(setters[p.ordinal], entity, v);
		}
	}

	@Override
	protected Long updateKeyAfterInsert(T entity, long rowId) {
		// Ordinal 0 is the id, so the new row id goes into that setter.
		call(setters[0], entity, rowId);
		return rowId;
	}

	@Override
	public Long getKey(T entity) {
		return entity == null ? null : (Long) call(getters[0], entity);
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
