/*
 * Describes the TREE_MODEL table to greenDAO: each Property constant pairs an entity field with
 * its column, and the constructor hands the configuration and session to EntityDao, which does the
 * actual reading and writing.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.TreeModel;

/** DAO for table TREE_MODEL; the Properties name the columns. */
public class TreeModelDao extends EntityDao<TreeModel> {
	public static final String TABLENAME = "TREE_MODEL";

	public static class Properties {
		/**
		 * The arguments are ordinal position, Java type, property name, primary-key flag and
		 * column name; only Id is the key, stored in _id, and every other column is text, so
		 * Isparent holds a string rather than a boolean.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property OwnerJID = new Property(1, String.class, "OwnerJID", false, "OWNER_JID");
		public final static Property Nodeid = new Property(2, String.class, "Nodeid", false, "NODEID");
		public final static Property Nodename = new Property(3, String.class, "Nodename", false, "NODENAME");
		public final static Property Parentnodeid = new Property(4, String.class, "Parentnodeid", false, "PARENTNODEID");
		public final static Property Isparent = new Property(5, String.class, "Isparent", false, "ISPARENT");
		public final static Property Bytalkjid = new Property(6, String.class, "Bytalkjid", false, "BYTALKJID");
		public final static Property Pycode = new Property(7, String.class, "Pycode", false, "PYCODE");
	}

	public TreeModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
