/*
 * Receives refresh and load-more broadcasts for the trends and feeds TrendListLoader from the
 * local database. A refresh delivers only the first page, stored under indexes "0" and "0". A
 * load-more copies the loader's current data and appends the rows stored under the broadcast's
 * indexes. The receiver registers itself on the loader's context in its constructor, so the
 * broadcasts reach it from that moment on. createRefreshIntent and createLoadMoreIntent build the
 * matching intents.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.obtelor.android.project.readKids.db.dao.TrendModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TrendModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh replaces the trend list with the first page; load-more appends the page stored under
 * the given indexes. Registers itself on the loader's context, like NewWebAppListObserver.
 */
public class TrendListObserver extends IBroadCastReceiver {
	public static final String OB_TREND_REFRESH = "JDK^&34#%&* _ OB_TREND_REFRESH" + AC_SUFFIX;
	public static final String OB_TREND_LOADMORE = "JDK^&34#%&* _ OB_TREND_LOADMORE" + AC_SUFFIX;
	private TrendListLoader loader;

	public TrendListObserver(TrendListLoader loader) {
		this.loader = loader;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OB_TREND_REFRESH);
		intentFilter.addAction(OB_TREND_LOADMORE);
		loader.getContext().registerReceiver(this, intentFilter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stops the loader before pushing the result directly through deliverResult.
		loader.stopLoading();
		if (OB_TREND_REFRESH.equals(intent.getAction())) {
			// A refresh drops any later pages and keeps only the page with indexes "0" and "0".
			loader.deliverResult(getTrendsFromDB("0", "0"));
		} else if (OB_TREND_LOADMORE.equals(intent.getAction())) {
			// A new list is built so the loader's current data is not changed in place.
			List<TrendModel> trendModels = new ArrayList<TrendModel>();
			if (loader.getData() != null) {
				trendModels.addAll(loader.getData());
			}
			String baseIndex = intent.getStringExtra("BASE_INDEX");
			String cityIndex = intent.getStringExtra("CITY_INDEX");
			// When either index is missing or empty, the current data is delivered again
			// unchanged.
			if (!TextUtils.isEmpty(baseIndex) && !TextUtils.isEmpty(cityIndex)) {
				trendModels.addAll(getTrendsFromDB(baseIndex, cityIndex));
			}
			loader.deliverResult(trendModels);
		}
	}

	private List<TrendModel> getTrendsFromDB(String baseIndex, String cityIndex) {
		// Rows are matched by the current account's JID and both indexes.
		return new ArrayList<TrendModel>(TrendModelDaoImpl.query(new Property[] {
				TrendModelDao.Properties.Owner_jid,
				TrendModelDao.Properties.Baseindex,
				TrendModelDao.Properties.Cityindex }, new String[] {
				AccountManager.getInstance().getSelfJID(), baseIndex, cityIndex }));
	}

	public static Intent createRefreshIntent() {
		return new Intent(OB_TREND_REFRESH);
	}

	/**
	 * The extra keys must match the BASE_INDEX and CITY_INDEX keys read in onReceive.
	 */
	public static Intent createLoadMoreIntent(String baseIndex, String cityIndex) {
		Intent intent = new Intent(OB_TREND_LOADMORE);
		intent.putExtra("BASE_INDEX", baseIndex);
		intent.putExtra("CITY_INDEX", cityIndex);
		return intent;
	}
}
