/*
 * Replaces the signed-in account's groups inside one session transaction and offers unordered
 * filtered queries.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.GroupModelDao;
import com.obtelor.android.project.readKids.db.model.GroupModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

/**
 * Static queries on the groups.
 */
public class GroupModelDaoImpl {

	/** Replaces the signed-in user's groups with this list, in one transaction. */
	public static void insertInTxs(final List<GroupModel> groups) {
		// Read once outside the Runnable; they must be final for the anonymous class to use them.
		final GroupModelDao dao = GreenDaoHelper.getInstance().groupModelDao;
		final String owner = AccountManager.getInstance().getSelfJID();
		GreenDaoHelper.getInstance().session.runInTx(new Runnable() {
			@Override
			public void run() {
				// Delete and insert share the runInTx transaction, so if anything throws nothing
				// is committed and the old rows stay.
				DaoQuery.delete(dao, new Property[] { GroupModelDao.Properties.GroupOwnerJID }, new String[] { owner });
				for (GroupModel group : groups) {
					// Clearing the id lets the database assign fresh keys; the caller's objects
					// are changed in place.
					group.setId(null);
					group.setGroupOwnerJID(owner);
				}
				dao.insertInTx(groups);
			}
		});
	}

	public static List<GroupModel> query(Property[] conds, String[] values) {
		return DaoQuery.query(GreenDaoHelper.getInstance().groupModelDao, conds, values);
	}
}
