/*
 * Keeps one process-wide session, built lazily by a registered opener. setOpener stores the opener
 * and clears the session, and the next getDefault runs the opener once and keeps its result. Both
 * methods are static synchronized, so they share the class lock, and two opener runs never
 * overlap.
 */
package com.android.lzdevstructrue.dao;

import java.util.concurrent.Callable;

import de.greenrobot.dao.AbstractDaoSession;

/**
 * Holds the greenDAO session that a module opens for the framework. The module registers an
 * opener; the session is opened on first use, so the opener may rely on state set up later.
 */
public class DatabaseDaoHelper {
	private static DatabaseDaoHelper instance;

	public AbstractDaoSession commonDaoSession;
	private Callable<? extends AbstractDaoSession> opener;

	public static synchronized DatabaseDaoHelper getDefault() {
		if (instance == null) {
			instance = new DatabaseDaoHelper();
		}
		// With no opener set, the helper is returned with a null session.
		if (instance.commonDaoSession == null && instance.opener != null) {
			try {
				instance.commonDaoSession = instance.opener.call();
			} catch (Exception e) {
				throw new IllegalStateException("can not open the database", e);
			}
		}
		return instance;
	}

	/** Sets how the session is opened and drops the current one; it opens on the next getDefault. */
	public static synchronized void setOpener(Callable<? extends AbstractDaoSession> opener) {
		if (instance == null) {
			instance = new DatabaseDaoHelper();
		}
		instance.opener = opener;
		instance.commonDaoSession = null;
	}
}
