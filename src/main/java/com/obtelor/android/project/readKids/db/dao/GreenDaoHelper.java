/*
 * Opens readkids.db through DaoMaster.OpenHelper, which creates the tables on first use, and keeps
 * one DaoSession with a DAO field per entity. getInstance is the only way in: it is synchronized
 * and builds a fresh helper whenever BeemApplication reports a context other than the one the
 * cached instance was built with.
 */
package com.obtelor.android.project.readKids.db.dao;

import android.content.Context;

import com.obtelor.android.project.readKids.BeemApplication;

import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Opens the one readKids database ("readkids.db") and holds its DAOs.
 */
public class GreenDaoHelper {
	public static final String DB_NAME = "readkids.db";
	private static GreenDaoHelper instance;

	/**
	 * Compared by reference in getInstance to decide whether the cached instance still belongs to
	 * the current application.
	 */
	private final Context context;
	public final DaoSession session;
	/**
	 * Each DAO is fetched once from the session, and all of them share its one database
	 * connection.
	 */
	public final MessageModelDao messageModelDao;
	public final LinkedContactsDao linkedContactsDao;
	public final AssociateMessageModelDao associateMessageModelDao;
	public final GroupModelDao groupModelDao;
	public final GroupMembersDao groupMembersDao;
	public final TreeModelDao treeModelDao;
	public final TrendModelDao trendModelDao;
	public final NewWebAppModelDao newWebAppModelDao;

	private GreenDaoHelper() {
		context = BeemApplication.getContext();
		DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME, null);
		// no identity scope: the DaoImpl helpers delete with plain SQL, so cached entities would go stale
		session = new DaoMaster(helper.getWritableDatabase()).newSession(IdentityScopeType.None);
		messageModelDao = session.getMessageModelDao();
		linkedContactsDao = session.getLinkedContactsDao();
		associateMessageModelDao = session.getAssociateMessageModelDao();
		groupModelDao = session.getGroupModelDao();
		groupMembersDao = session.getGroupMembersDao();
		treeModelDao = session.getTreeModelDao();
		trendModelDao = session.getTrendModelDao();
		newWebAppModelDao = session.getNewWebAppModelDao();
	}

	public static synchronized GreenDaoHelper getInstance() {
		// a new application instance opens its own database
		if (instance == null || instance.context != BeemApplication.getContext()) {
			instance = new GreenDaoHelper();
		}
		return instance;
	}
}
