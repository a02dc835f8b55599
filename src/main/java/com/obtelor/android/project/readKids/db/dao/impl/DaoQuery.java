/*
 * Builds raw SQL from Property column names: where() chains equality tests with AND and fills args
 * in the order of the ? marks, query() adds ORDER BY and LIMIT before queryRaw, and delete()
 * strips WHERE for SQLiteDatabase.delete.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * WHERE clauses for the DaoImpl helpers, built from each Property's column name with ? values,
 * so that a property of another DAO with the same column name works too.
 */
class DaoQuery {

	/** Rows where every conds[i] equals values[i], ordered by orderBy (ascending[i]; null = ascending); limit -1 = all. */
	static <T> List<T> query(AbstractDao<T, Long> dao, Property[] conds, Object[] values,
			Property[] orderBy, Boolean[] ascending, int limit) {
		List<String> args = new ArrayList<String>();
		StringBuilder sql = new StringBuilder(where(conds, values, args));
		if (orderBy != null && orderBy.length > 0) {
			sql.append(" ORDER BY ");
			for (int i = 0; i < orderBy.length; i++) {
				// A missing ascending array, one shorter than orderBy, or a null entry all mean
				// ascending; e.g. orderBy {Time, Id} with ascending {false} gives "ORDER BY TIME
				// DESC, _id ASC".
				boolean asc = ascending == null || i >= ascending.length || ascending[i] == null || ascending[i];
				sql.append(i > 0 ? ", " : "").append(orderBy[i].columnName).append(asc ? " ASC" : " DESC");
			}
		}
		if (limit >= 0) {
			sql.append(" LIMIT ").append(limit);
		}
		String text = sql.toString();
		if (text.length() > 0 && !text.startsWith("WHERE")) {
			// queryRaw needs a clause to start with WHERE
			text = "WHERE 1 " + text;
		}
		return dao.queryRaw(text, args.toArray(new String[args.size()]));
	}

	static <T> List<T> query(AbstractDao<T, Long> dao, Property[] conds, Object[] values) {
		return query(dao, conds, values, null, null, -1);
	}

	/** Deletes the rows where every conds[i] equals values[i]. */
	static void delete(AbstractDao<?, Long> dao, Property[] conds, Object[] values) {
		List<String> args = new ArrayList<String>();
		String where = where(conds, values, args);
		// substring(6) drops the leading "WHERE " (six characters) because SQLiteDatabase.delete
		// takes the clause without the keyword; a null clause deletes every row, so null or empty
		// conds empty the table.
		dao.getDatabase().delete(dao.getTablename(), where.length() == 0 ? null : where.substring(6),
				args.toArray(new String[args.size()]));
	}

	private static String where(Property[] conds, Object[] values, List<String> args) {
		if (conds == null || conds.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder("WHERE ");
		for (int i = 0; i < conds.length; i++) {
			if (i > 0) {
				sb.append(" AND ");
			}
			// values must be at least as long as conds; a null value becomes IS NULL and adds no
			// argument, which keeps args aligned with the ? marks.
			Object v = values[i];
			if (v == null) {
				sb.append(conds[i].columnName).append(" IS NULL");
				continue;
			}
			sb.append(conds[i].columnName).append(" = ?");
			// Booleans bind as 1 or 0 and Dates as milliseconds, the forms greenDAO stores; e.g.
			// Boolean.FALSE binds as "0".
			if (v instanceof Boolean) {
				v = (Boolean) v ? 1 : 0;
			} else if (v instanceof Date) {
				v = ((Date) v).getTime();
			}
			args.add(String.valueOf(v));
		}
		return sb.toString();
	}
}
