/*
 * A session holding the single ClientVoteModelDao, built from the master's configuration map.
 */
package com.braratia.votesdk.dao;

import android.database.sqlite.SQLiteDatabase;

import com.braratia.votesdk.dao.model.ClientVoteModel;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session of the vote database.
 */
public class DaoSession extends AbstractDaoSession {
	private final ClientVoteModelDao clientVoteModelDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// The config is cloned, so this session's identity scope leaves the master's copy and
		// other sessions untouched.
		DaoConfig config = daoConfigMap.get(ClientVoteModelDao.class).clone();
		config.initIdentityScope(type);
		clientVoteModelDao = new ClientVoteModelDao(config, this);
		// Registering by entity class lets the session's generic insert, load and delete calls
		// find this DAO.
		registerDao(ClientVoteModel.class, clientVoteModelDao);
	}

	public ClientVoteModelDao getClientVoteModelDao() {
		return clientVoteModelDao;
	}
}
