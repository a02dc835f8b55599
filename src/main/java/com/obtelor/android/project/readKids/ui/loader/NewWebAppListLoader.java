/*
 * Loads the first page of web app records for the signed-in account, the rows with base and city
 * index "0". It keeps a NewWebAppListObserver registered from the start of loading until reset, so
 * broadcasts can replace or extend the delivered list.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;

import com.obtelor.android.project.readKids.db.dao.NewWebAppModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.NewWebAppModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.AsyncLoader;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

public class NewWebAppListLoader extends AsyncLoader<List<NewWebAppModel>> {

	/**
	 * Derived from the class hash code, so the id stays the same within a run without a
	 * hand-picked constant.
	 */
	public static final int ID = NewWebAppListLoader.class.hashCode();
	private NewWebAppListObserver observer;

	public NewWebAppListLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// Observer registration is tied to the start of loading; the null check in initObserver
		// keeps repeated starts to a single receiver.
		initObserver();
	}

	@Override
	protected void onReset() {
		super.onReset();
		// Reset unregisters the receiver, so broadcasts after a reset no longer reach this loader.
		releaseObserver();
	}

	public void initObserver() {
		try {
			if (observer == null) {
				observer = new NewWebAppListObserver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void releaseObserver() {
		try {
			if (observer != null) {
				getContext().unregisterReceiver(observer);
				observer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected List<NewWebAppModel> loadData() throws Exception {
		// The capacity of 10 only presizes the list; it does not limit the rows returned.
		ArrayList<NewWebAppModel> webAppModels = new ArrayList<NewWebAppModel>(
				10);
		webAppModels.addAll(NewWebAppModelDaoImpl.query(new Property[] {
				NewWebAppModelDao.Properties.Owner_jid,
				NewWebAppModelDao.Properties.Base_index,
				NewWebAppModelDao.Properties.City_index }, new String[] {
				AccountManager.getInstance().getSelfJID(), "0", "0" }));

		return webAppModels;
	}
}
