/*
 * Static pass-throughs to DaoQuery for the web-app DAO held by GreenDaoHelper: unordered equality
 * queries and deletes.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;

import de.greenrobot.dao.Property;

/**
 * Static queries on the web-app board entries.
 */
public class NewWebAppModelDaoImpl {

	public static List<NewWebAppModel> query(Property[] conds, String[] values) {
		return DaoQuery.query(GreenDaoHelper.getInstance().newWebAppModelDao, conds, values);
	}

	/**
	 * Null or empty conds remove every row.
	 */
	public static void delete(Property[] conds, String[] values) {
		DaoQuery.delete(GreenDaoHelper.getInstance().newWebAppModelDao, conds, values);
	}
}
