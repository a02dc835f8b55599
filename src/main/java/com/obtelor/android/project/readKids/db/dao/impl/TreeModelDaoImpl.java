/*
 * Static queries on the tree-node table through DaoQuery, either unordered or sorted by the Pycode
 * column.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.model.TreeModel;

import de.greenrobot.dao.Property;

/**
 * Static queries on the contact tree.
 */
public class TreeModelDaoImpl {

	public static List<TreeModel> query(Property[] conds, String[] values) {
		return DaoQuery.query(GreenDaoHelper.getInstance().treeModelDao, conds, values);
	}

	/** Ordered by pinyin code. */
	public static List<TreeModel> queryByPyCode(Property[] conds, String[] values) {
		// Null ascending means PYCODE ASC, a plain text sort of that column, with no limit.
		return DaoQuery.query(GreenDaoHelper.getInstance().treeModelDao, conds, values,
				new Property[] { TreeModelDao.Properties.Pycode }, null, -1);
	}
}
