package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obtelor.android.project.readKids.db.dao.NewWebAppModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.NewWebAppModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh replaces the list with the first page. Load-more appends the page for the given indexes
 * to the loader's current data.
 */
public class NewWebAppListObserver extends IBroadCastReceiver {
	public static final String OB_TREND_REFRESH = "JDK^&34#%&* _ OB_WEBAPP_REFRESH"
			+ NewWebAppListObserver.AC_SUFFER;
	public static final String OB_TREND_LOADMORE = "JDK^&34#%&* _ OB_WEBAPP_LOADMORE"
			+ NewWebAppListObserver.AC_SUFFER;
	private NewWebAppListLoader loader;

	public NewWebAppListObserver(NewWebAppListLoader loader) {
		this.loader = loader;
		loader.getContext().registerReceiver(this, createIntentFilter());
	}

	private IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OB_TREND_REFRESH);
		intentFilter.addAction(OB_TREND_LOADMORE);
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(OB_TREND_REFRESH)) {
			// Loading is stopped before a database result is delivered directly.
			loader.stopLoading();

			loader.deliverResult(getTrendsFromDB("0", "0"));
		} else if (intent.getAction().equals(OB_TREND_LOADMORE)) {
			loader.stopLoading();

			String baseIndex = intent.getStringExtra("BASE_INDEX");
			String cityIndex = intent.getStringExtra("CITY_INDEX");

			List<NewWebAppModel> trendModels = new ArrayList<NewWebAppModel>(
					loader.getData());

			// A page is appended only when both indexes are non-empty. Otherwise the current data
			// is redelivered as is.
			if (!TextUtils.isEmpty(baseIndex) && !TextUtils.isEmpty(cityIndex)) {
				baseIndex = TextUtils.isEmpty(baseIndex) ? "0" : baseIndex;
				cityIndex = TextUtils.isEmpty(cityIndex) ? "0" : cityIndex;

				List<NewWebAppModel> moreModels = getTrendsFromDB(baseIndex,
						cityIndex);
				trendModels.addAll(moreModels);
			}

			loader.deliverResult(trendModels);
		}
	}

	private ArrayList<NewWebAppModel> getTrendsFromDB(String baseIndex,
			String cityIndex) {
		ArrayList<NewWebAppModel> trendModels = new ArrayList<NewWebAppModel>(
				10);
		trendModels.addAll(NewWebAppModelDaoImpl.query(new Property[] {
				NewWebAppModelDao.Properties.Owner_jid,
				NewWebAppModelDao.Properties.Base_index,
				NewWebAppModelDao.Properties.City_index }, new String[] {
				AccountManager.getInstance().getSelfJID(), baseIndex, cityIndex }));

		return trendModels;
	}

	/**
	 * Callers broadcast this intent so the first page is reloaded and replaces the list.
	 */
	public static Intent createRefreshTrendsIntent() {
		Intent intent = new Intent();
		intent.setAction(OB_TREND_REFRESH);
		return intent;
	}

	/**
	 * Both extras are needed for a page to be appended. An empty or null index leaves the list
	 * unchanged.
	 */
	public static Intent createLoadMoreTrendsIntent(String baseindex,
			String cityindex) {
		Intent intent = new Intent();
		intent.setAction(OB_TREND_LOADMORE);

		intent.putExtra("BASE_INDEX", baseindex);
		intent.putExtra("CITY_INDEX", cityindex);

		return intent;
	}

	/**
	 * Has no index extras, so the receiver only redelivers the current list.
	 */
	public static Intent createLoadMoreTrendsIntent() {
		Intent intent = new Intent();
		intent.setAction(OB_TREND_LOADMORE);

		return intent;
	}

}
