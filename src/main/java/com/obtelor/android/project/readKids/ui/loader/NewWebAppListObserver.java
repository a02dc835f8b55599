/*
 * Lets other components change a NewWebAppListLoader's data by broadcast. A refresh intent
 * replaces the list with the first page read straight from the database, and a load-more intent
 * appends the page for given base and city indexes to what the loader already holds. Both paths
 * stop the loader before delivering. The static factory methods build intents with the matching
 * action and extras, and construction registers the receiver that the loader unregisters on reset.
 */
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

public class NewWebAppListObserver extends IBroadCastReceiver {
	public static final String OB_WEBAPP_REFRESH = "JDK^&34#%&* _ OB_WEBAPP_REFRESH"
			+ NewWebAppListObserver.AC_SUFFIX;
	public static final String OB_WEBAPP_LOADMORE = "JDK^&34#%&* _ OB_WEBAPP_LOADMORE"
			+ NewWebAppListObserver.AC_SUFFIX;
	private NewWebAppListLoader loader;

	public NewWebAppListObserver(NewWebAppListLoader loader) {
		this.loader = loader;
		// Registering here means every new instance is live at once, which is why the loader keeps
		// only one.
		loader.getContext().registerReceiver(this, createIntentFilter());
	}

	private IntentFilter createIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(OB_WEBAPP_REFRESH);
		intentFilter.addAction(OB_WEBAPP_LOADMORE);
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(OB_WEBAPP_REFRESH)) {
			loader.stopLoading();

			// The page "0","0" is the same one loadData reads, so a refresh returns the list to
			// its first page.
			loader.deliverResult(getWebAppsFromDB("0", "0"));
		} else if (intent.getAction().equals(OB_WEBAPP_LOADMORE)) {
			loader.stopLoading();

			String baseIndex = intent.getStringExtra("BASE_INDEX");
			String cityIndex = intent.getStringExtra("CITY_INDEX");

			List<NewWebAppModel> webAppModels = new ArrayList<NewWebAppModel>(
					loader.getData());

			// Both extras must be non-empty for anything to be appended; otherwise the current
			// list is delivered unchanged.
			if (!TextUtils.isEmpty(baseIndex) && !TextUtils.isEmpty(cityIndex)) {
				baseIndex = TextUtils.isEmpty(baseIndex) ? "0" : baseIndex;
				cityIndex = TextUtils.isEmpty(cityIndex) ? "0" : cityIndex;

				List<NewWebAppModel> moreModels = getWebAppsFromDB(baseIndex,
						cityIndex);
				webAppModels.addAll(moreModels);
			}

			loader.deliverResult(webAppModels);
		}
	}

	/**
	 * Reads one page for the signed-in account by exact base and city index strings, inside
	 * onReceive on the thread the receiver is called on.
	 */
	private ArrayList<NewWebAppModel> getWebAppsFromDB(String baseIndex,
			String cityIndex) {
		ArrayList<NewWebAppModel> webAppModels = new ArrayList<NewWebAppModel>(
				10);
		webAppModels.addAll(NewWebAppModelDaoImpl.query(new Property[] {
				NewWebAppModelDao.Properties.Owner_jid,
				NewWebAppModelDao.Properties.Base_index,
				NewWebAppModelDao.Properties.City_index }, new String[] {
				AccountManager.getInstance().getSelfJID(), baseIndex, cityIndex }));

		return webAppModels;
	}

	public static Intent createRefreshIntent() {
		Intent intent = new Intent();
		intent.setAction(OB_WEBAPP_REFRESH);
		return intent;
	}

	public static Intent createLoadMoreIntent(String baseindex,
			String cityindex) {
		Intent intent = new Intent();
		intent.setAction(OB_WEBAPP_LOADMORE);

		intent.putExtra("BASE_INDEX", baseindex);
		intent.putExtra("CITY_INDEX", cityindex);

		return intent;
	}

	/**
	 * Carries no index extras, so the receiver appends nothing and redelivers the current list as
	 * it is.
	 */
	public static Intent createLoadMoreIntent() {
		Intent intent = new Intent();
		intent.setAction(OB_WEBAPP_LOADMORE);

		return intent;
	}

}
