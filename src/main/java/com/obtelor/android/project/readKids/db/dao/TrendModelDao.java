/*
 * Describes the TREND_MODEL table to greenDAO: the Property constants give each field's position,
 * Java type and column name, which query builders such as DaoQuery read, and the constructor
 * passes configuration and session on to EntityDao.
 */
package com.obtelor.android.project.readKids.db.dao;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import com.obtelor.android.project.readKids.db.model.TrendModel;

/** DAO for table TREND_MODEL; the Properties name the columns. */
public class TrendModelDao extends EntityDao<TrendModel> {
	public static final String TABLENAME = "TREND_MODEL";

	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property No_id = new Property(1, String.class, "No_id", false, "NO_ID");
		public final static Property Icon = new Property(2, String.class, "Icon", false, "ICON");
		public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
		public final static Property Content = new Property(4, String.class, "Content", false, "CONTENT");
		/**
		 * greenDAO stores a Date as its milliseconds, and DaoQuery turns a Date argument into
		 * getTime() before binding, so equality filters on TIME compare like with like.
		 */
		public final static Property Time = new Property(5, java.util.Date.class, "Time", false, "TIME");
		public final static Property Url = new Property(6, String.class, "Url", false, "URL");
		public final static Property Owner_jid = new Property(7, String.class, "Owner_jid", false, "OWNER_JID");
		public final static Property Baseindex = new Property(8, String.class, "Baseindex", false, "BASEINDEX");
		public final static Property Cityindex = new Property(9, String.class, "Cityindex", false, "CITYINDEX");
		/**
		 * Typeid is an Integer column, unlike the text columns around it, so its getter can return
		 * null.
		 */
		public final static Property Typeid = new Property(10, Integer.class, "Typeid", false, "TYPEID");
		public final static Property Typename = new Property(11, String.class, "Typename", false, "TYPENAME");
	}

	public TrendModelDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
}
