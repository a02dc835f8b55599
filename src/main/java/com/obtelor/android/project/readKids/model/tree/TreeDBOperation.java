/*
 * Reads the signed-in user's parent nodes and rewrites a whole user's contact tree through
 * greenDAO.
 */
package com.obtelor.android.project.readKids.model.tree;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TreeModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

/**
 * Stores and reads the signed-in user's contact tree.
 */
public class TreeDBOperation {

	/** The current owner's parent nodes (never null). */
	public static List<TreeModel> getAllFatherNodes() {
		// Isparent is compared as the text "true", so a node stored as "TRUE" or "1" is not
		// returned.
		return TreeModelDaoImpl.query(new Property[] { TreeModelDao.Properties.OwnerJID, TreeModelDao.Properties.Isparent },
				new String[] { AccountManager.getInstance().getSelfJID(), "true" });
	}

	/** Replaces the owner's stored tree with these nodes, in one transaction. */
	public static void saveTree(final String ownerJID, final List<TreeModel> nodes) {
		final TreeModelDao dao = GreenDaoHelper.getInstance().treeModelDao;
		// Delete and insert run in one transaction, so a failed insert leaves the previous tree in
		// place rather than an empty one.
		GreenDaoHelper.getInstance().session.runInTx(new Runnable() {
			@Override
			public void run() {
				dao.getDatabase().delete(dao.getTablename(), TreeModelDao.Properties.OwnerJID.columnName + " = ?",
						new String[] { ownerJID });
				for (TreeModel node : nodes) {
					// Ids are cleared so the insert assigns new ones, and every node gets ownerJID
					// even if the caller set another; the caller's objects are changed in place.
					node.setId(null);
					node.setOwnerJID(ownerJID);
				}
				dao.insertInTx(nodes);
			}
		});
	}
}
