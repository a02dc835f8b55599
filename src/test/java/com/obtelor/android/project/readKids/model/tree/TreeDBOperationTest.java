/*
 * Saves trees for two owners, saving one of them twice. It checks that the second save replaced
 * only that owner's earlier rows, that the other owner's row stayed, and that the parent lookup
 * follows the user set on AccountManager.
 */
package com.obtelor.android.project.readKids.model.tree;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

/** A new tree replaces only its owner's nodes; the parents are the signed-in user's. */
@RunWith(RobolectricTestRunner.class)
public class TreeDBOperationTest {

	/**
	 * Builds a TreeModel with the id, the name (passed twice) and the isParent flag, "0" in the
	 * fifth argument and null elsewhere.
	 */
	private static TreeModel node(String id, String name, String isParent) {
		return new TreeModel(null, null, id, name, "0", isParent, null, name);
	}

	@Test
	public void saveTreeReplacesTheOwnersRowsOnly() {
		TreeDBOperation.saveTree("bob@x", Arrays.asList(node("9", "Bob's class", "true")));
		TreeDBOperation.saveTree("alice@x", Arrays.asList(node("1", "Old class", "true")));
		TreeDBOperation.saveTree("alice@x", Arrays.asList(node("2", "Class 1", "true"), node("3", "bob", "false")));

		AccountManager.getInstance().setSelfJID("alice@x");
		List<TreeModel> parents = TreeDBOperation.getAllFatherNodes();
		assertEquals(1, parents.size());
		assertEquals("Class 1", parents.get(0).getNodename());
		// Three rows are left: bob's one and alice's two new ones. This shows alice's first save
		// was deleted rather than kept alongside the new rows.
		assertEquals(3, GreenDaoHelper.getInstance().treeModelDao.loadAll().size());
	}
}
