/*
 * Static queries and deletes on the trend table through DaoQuery; queries always sort by Time.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TrendModelDao;
import com.obtelor.android.project.readKids.db.model.TrendModel;

import de.greenrobot.dao.Property;

/**
 * Static queries on the trends.
 */
public class TrendModelDaoImpl {

	/** Newest first. */
	public static List<TrendModel> query(Property[] conds, String[] values) {
		// Ascending {false} gives ORDER BY TIME DESC; rows with equal Time have no fixed order
		// among themselves.
		return DaoQuery.query(GreenDaoHelper.getInstance().trendModelDao, conds, values,
				new Property[] { TrendModelDao.Properties.Time }, new Boolean[] { false }, -1);
	}

	public static void delete(Property[] conds, String[] values) {
		DaoQuery.delete(GreenDaoHelper.getInstance().trendModelDao, conds, values);
	}
}
