/*
 * Reads and writes stored votes through the session's DAO. The DAO is fetched when this object is
 * constructed, so building one opens the database.
 */
package com.braratia.votesdk.dao.impl;

import com.braratia.votesdk.dao.ClientVoteModelDao;
import com.braratia.votesdk.dao.VoteDataBaseHelper;
import com.braratia.votesdk.dao.model.ClientVoteModel;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Queries of the stored votes.
 */
public class ClientVoteModelDaoImpl {
	private final ClientVoteModelDao dao = VoteDataBaseHelper.getInstance().getDaoSession().getClientVoteModelDao();

	/** The votes the user created, newest first; at most n of them, all when n is 0. */
	public List<ClientVoteModel> querySelf(String userid, int n) {
		QueryBuilder<ClientVoteModel> qb = dao.queryBuilder()
				.where(ClientVoteModelDao.Properties.Userid.eq(userid))
				.orderDesc(ClientVoteModelDao.Properties.Id);
		// An n of 0 or below adds no limit; querySelf(u, 5) returns the five highest ids belonging
		// to u.
		if (n > 0) {
			qb.limit(n);
		}
		return qb.list();
	}

	/** Stores a new vote, or replaces the one with the same id. */
	public void save(ClientVoteModel model) {
		// A model with a null id is inserted and receives a new id.
		dao.insertOrReplace(model);
	}
}
