/*
 * Instantiates one EntityDao per registered config and keeps each under its own class for the
 * typed getters. Each config is cloned and given the chosen identity scope, so sessions never
 * share caches. registerDao also files every DAO under its entity class, which the generic insert
 * and load calls of AbstractDaoSession use.
 */
package com.obtelor.android.project.readKids.db.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session over the readKids schema (greenDAO 1.3.7 style): one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {
	private final Map<Class<?>, EntityDao<?>> daos = new HashMap<>();

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
			daoConfigMap) {
		super(db);
		for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> e : daoConfigMap.entrySet()) {
			DaoConfig config = e.getValue().clone();
			config.initIdentityScope(type);
			try {
				// Each registered DAO needs a public (DaoConfig, DaoSession) constructor and must
				// extend EntityDao, or this reflective call or the cast fails.
				add((EntityDao<?>) e.getKey().getConstructor(DaoConfig.class, DaoSession.class).newInstance(config, this));
			} catch (ReflectiveOperationException ex) {
				// Reflection failures become unchecked, so a broken DAO class stops session
				// creation at once.
				throw new IllegalStateException(ex);
			}
		}
	}

	private <T> void add(EntityDao<T> dao) {
		registerDao(dao.type, dao);
		daos.put(dao.getClass(), dao);
	}

	/**
	 * Gives null for a class that was never registered in DaoMaster.
	 */
	private <D> D dao(Class<D> c) {
		return c.cast(daos.get(c));
	}

	public MessageModelDao getMessageModelDao() {
		return dao(MessageModelDao.class);
	}

	public LinkedContactsDao getLinkedContactsDao() {
		return dao(LinkedContactsDao.class);
	}

	public AssociateMessageModelDao getAssociateMessageModelDao() {
		return dao(AssociateMessageModelDao.class);
	}

	public GroupModelDao getGroupModelDao() {
		return dao(GroupModelDao.class);
	}

	public GroupMembersDao getGroupMembersDao() {
		return dao(GroupMembersDao.class);
	}

	public TreeModelDao getTreeModelDao() {
		return dao(TreeModelDao.class);
	}

	public TrendModelDao getTrendModelDao() {
		return dao(TrendModelDao.class);
	}

	public NewWebAppModelDao getNewWebAppModelDao() {
		return dao(NewWebAppModelDao.class);
	}
}
