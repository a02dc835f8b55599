/*
 * Exercises the static query and delete helpers of the DaoImpl classes on the GreenDaoHelper
 * database. Condition properties are paired by position with values, an order property takes a
 * Boolean for its direction, and a row limit applies. It also checks that boolean conditions match
 * stored flags, that group members can be deleted through the GroupModelDao property, and that
 * inserting groups replaces rows already held.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.GroupMembersDao;
import com.obtelor.android.project.readKids.db.dao.GroupModelDao;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.GroupMembers;
import com.obtelor.android.project.readKids.db.model.GroupModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

/** The DaoImpl rules the loaders and GroupServiceBC rest on. */
@RunWith(RobolectricTestRunner.class)
public class DaoImplTest {
	private static final String ME = "alice@readkids.local";

	private static AssociateMessageModel msg(String id, String owner, long time) {
		// Builds a message with the given id, owner and time; the owner fills two fields, and
		// everything else is fixed or null because only id, owner and time are queried.
		return new AssociateMessageModel(null, id, "bob@readkids.local", owner, owner, "Bob", "hi", null, null,
				false, new Date(time), null, null, null, null);
	}

	@Test
	public void queryFiltersOrdersAndLimits() {
		GreenDaoHelper db = GreenDaoHelper.getInstance();
		db.associateMessageModelDao.insertInTx(msg("a", ME, 2000), msg("b", ME, 3000), msg("c", ME, 1000),
				msg("x", "carol@readkids.local", 9000));
		Property[] owner = { AssociateMessageModelDao.Properties.OwnerJID };
		Property[] time = { AssociateMessageModelDao.Properties.TimeStamp };
		// Three rows belong to the owner. With false for the time property the newest (3000) comes
		// first, and -1 applies no limit, so all three are returned.
		List<AssociateMessageModel> all = AssociateMessageModelDaoImpl.query(owner, new Object[] { ME }, time,
				new Boolean[] { false }, -1);
		assertEquals("b", all.get(0).getMsgID());
		assertEquals(3, all.size());
		// true reverses the order, so with a limit of 1 the oldest (1000) is returned.
		assertEquals("c", AssociateMessageModelDaoImpl.query(owner, new Object[] { ME }, time,
				new Boolean[] { true }, 1).get(0).getMsgID());
		// A null direction array still honours the limit.
		assertEquals(1, AssociateMessageModelDaoImpl.query(owner, new Object[] { ME }, time, null, 1).size());
		// queryByID finds the id whatever its owner, and an unknown id gives null rather than an
		// exception.
		assertEquals("x", AssociateMessageModelDaoImpl.queryByID("x").getMsgID());
		assertNull(AssociateMessageModelDaoImpl.queryByID("none"));

		// Deleting by owner removes only the three matching rows and leaves the other owner's row.
		AssociateMessageModelDaoImpl.delete(owner, new Object[] { ME });
		assertEquals(1, db.associateMessageModelDao.loadAll().size());
	}

	@Test
	public void booleanConditionsMatchTheStoredFlag() {
		GreenDaoHelper.getInstance().linkedContactsDao.insertInTx(new LinkedContacts(null, "bob@x", ME, ME, false),
				new LinkedContacts(null, "carol@x", ME, ME, true));
		Property[] conds = { LinkedContactsDao.Properties.OwnerJID, LinkedContactsDao.Properties.IsAssociated };
		// A Boolean value matches the stored IsAssociated flag: true finds only the associated
		// contact, and false only the other.
		assertEquals("carol@x", LinkedContactsDaoImpl.query(conds, new Object[] { ME, true }).get(0).getFromJID());
		assertEquals(1, LinkedContactsDaoImpl.query(conds, new Object[] { ME, false }).size());
	}

	@Test
	public void membersDeleteByEitherGroupJidPropertyAndGroupsReplaceTheOwnersRows() {
		// the two GroupJID properties share their column name (intent extra key and delete)
		assertEquals(GroupModelDao.Properties.GroupJID.columnName, GroupMembersDao.Properties.GroupJID.columnName);
		GreenDaoHelper.getInstance().groupMembersDao.insertInTx(Arrays.asList(
				new GroupMembers(null, "g1@groups", "bob@x", "Bob"), new GroupMembers(null, "g2@groups", "bob@x", "Bob")));
		GroupMembersDaoImpl.delete(new Property[] { GroupModelDao.Properties.GroupJID }, new String[] { "g1@groups" });
		// Empty property and value arrays apply no condition and return every row.
		List<GroupMembers> left = GroupMembersDaoImpl.query(new Property[] {}, new String[] {});
		assertEquals(1, left.size());
		assertEquals("g2@groups", left.get(0).getGroupJID());

		// The self JID is set before insertInTxs, and the query by GroupOwnerJID then finds the
		// rows, so the stored owner comes from AccountManager.
		AccountManager.getInstance().setSelfJID(ME);
		GroupModelDaoImpl.insertInTxs(Arrays.asList(new GroupModel(null, "g1@groups", "Old", null)));
		GroupModelDaoImpl.insertInTxs(Arrays.asList(new GroupModel(null, "g1@groups", "Class 1", null)));
		List<GroupModel> groups = GroupModelDaoImpl.query(new Property[] { GroupModelDao.Properties.GroupOwnerJID,
				GroupModelDao.Properties.GroupJID }, new String[] { ME, "g1@groups" });
		// The second insert for the same group leaves one row with the new name, not two.
		assertEquals(1, groups.size());
		assertEquals("Class 1", groups.get(0).getGroupName());
	}
}
