/*
 * Static lookups of chat messages through DaoQuery on the DAO from GreenDaoHelper: by MsgID,
 * filtered and sorted, or filtered only.
 */
package com.obtelor.android.project.readKids.db.dao.impl;

import java.util.List;

import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.model.MessageModel;

import de.greenrobot.dao.Property;

/**
 * Static queries on the chat messages.
 */
public class MessageModelDaoImpl {

	private static MessageModelDao dao() {
		return GreenDaoHelper.getInstance().messageModelDao;
	}

	/** The message with this id, or null. */
	public static MessageModel query(String msgId) {
		// Limit 1 with no order: one of possibly several rows with this MsgID, or null when none
		// match.
		List<MessageModel> list = DaoQuery.query(dao(), new Property[] { MessageModelDao.Properties.MsgID },
				new Object[] { msgId }, null, null, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Ordered by orderBy (null = TimeStamp), descending when desc, so by default the last is the newest. */
	public static List<MessageModel> query(Property[] conds, String[] values, Property orderBy, boolean desc) {
		Property order = orderBy == null ? MessageModelDao.Properties.TimeStamp : orderBy;
		// Id is a second sort key in the same direction, so messages with equal times keep
		// insertion order; e.g. desc false gives TimeStamp ASC, _id ASC.
		return DaoQuery.query(dao(), conds, values, new Property[] { order, MessageModelDao.Properties.Id },
				new Boolean[] { !desc, !desc }, -1);
	}

	public static List<MessageModel> query(Property[] conds, String[] values) {
		return DaoQuery.query(dao(), conds, values);
	}
}
