/*
 * Loads the first page of trend records for the signed-in account, the rows with base and city
 * index "0". It holds a TrendListObserver from the start of loading until reset, following the
 * same pattern as NewWebAppListLoader.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;

import com.obtelor.android.project.readKids.db.dao.TrendModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TrendModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.AsyncLoader;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

public class TrendListLoader extends AsyncLoader<List<TrendModel>> {

	/**
	 * Derived from the class hash code, giving an id that stays the same within a run.
	 */
	public static final int ID = TrendListLoader.class.hashCode();
	private TrendListObserver observer;

	public TrendListLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// The null check in initObserver keeps repeated starts from creating more than one
		// observer.
		initObserver();
	}

	@Override
	protected void onReset() {
		super.onReset();
		releaseObserver();
	}

	public void initObserver() {
		try {
			if (observer == null) {
				observer = new TrendListObserver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseObserver() {
		try {
			if (observer != null) {
				getContext().unregisterReceiver(observer);
				// Clearing the field after unregistering lets the next start create a fresh
				// observer.
				observer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected List<TrendModel> loadData() throws Exception {
		// The capacity of 10 only presizes the list; all matching rows are added.
		ArrayList<TrendModel> trendModels = new ArrayList<TrendModel>(10);
		trendModels.addAll(TrendModelDaoImpl.query(new Property[] {
				TrendModelDao.Properties.Owner_jid,
				TrendModelDao.Properties.Baseindex,
				TrendModelDao.Properties.Cityindex }, new String[] {
				AccountManager.getInstance().getSelfJID(), "0", "0" }));

		return trendModels;
	}
}
