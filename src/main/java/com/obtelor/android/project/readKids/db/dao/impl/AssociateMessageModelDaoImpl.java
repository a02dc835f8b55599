/*
 * Static helpers that run DaoQuery lookups and deletes on the associate-message DAO held by the
 * GreenDaoHelper singleton; each call fetches the DAO anew, so GreenDaoHelper must be set up
 * before the first call.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;

import de.greenrobot.dao.Property;

/**
 * Static queries on the associate messages.
 */
public class AssociateMessageModelDaoImpl {

	private static AssociateMessageModelDao dao() {
		return GreenDaoHelper.getInstance().associateMessageModelDao;
	}

	public static void delete(Property[] conds, Object[] values) {
		DaoQuery.delete(dao(), conds, values);
	}

	/** The message with this id, or null. */
	public static AssociateMessageModel queryByID(String msgId) {
		// Limit 1 with no ordering: if several rows share this MsgID, which one comes back is left
		// to SQLite, and an empty result gives null.
		List<AssociateMessageModel> list = DaoQuery.query(dao(),
				new Property[] { AssociateMessageModelDao.Properties.MsgID }, new Object[] { msgId }, null, null, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** ascending[i] false sorts orderBy[i] descending; limit -1 = no limit. */
	public static List<AssociateMessageModel> query(Property[] conds, Object[] values, Property[] orderBy,
			Boolean[] ascending, int limit) {
		return DaoQuery.query(dao(), conds, values, orderBy, ascending, limit);
	}

	/**
	 * Same as the five-argument query with no ordering and no limit.
	 */
	public static List<AssociateMessageModel> query(Property[] conds, String[] values) {
		return DaoQuery.query(dao(), conds, values);
	}
}
