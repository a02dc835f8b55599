/*
 * Loads one page of trends for the signed-in account, rewrites that page's cached rows in the
 * TrendModel table and broadcasts an intent so TrendListObserver reloads. params[0] is the base
 * index and params[1] the city index of the page; both "0" name the first page. Each stored row is
 * tagged with owner and both indexes, so the same three values find and delete it on the next
 * fetch of that page.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.bean.TrendsData;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.TrendModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TrendModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.loader.TrendListObserver;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Fetches the page of trends at the indexes given to execute (baseindex, cityindex), stores it in
 * place of that page's rows and has TrendListObserver show it. Hands back the next page's
 * indexes, or null after an empty page or a failed request.
 */
public abstract class GetTrendsListTask extends SafeAsyncTask<String, Object, String[]> {
	@Override
	protected String[] run(String... params) {
		// The full JID becomes the row owner, while only its name part is sent to the server.
		String owner = AccountManager.getInstance().getSelfJID();
		BaseJsonData<TrendsResultJsonBean> jsonData = new AdvertisementDataFacade()
				.getTrendsList(StringUtils.parseName(owner), params[0], params[1]);
		// A rejected reply returns before any delete, so the cached page stays as it was.
		if (!ZHGUtils.checkJson(jsonData, -1)) {
			return null;
		}
		TrendsResultJsonBean page = jsonData.getResultData();
		List<TrendModel> models = new ArrayList<TrendModel>();
		// A missing list counts as an empty page: the old rows are still deleted and nothing is
		// inserted.
		if (page.getTrendslist() != null) {
			for (TrendsData trendsData : page.getTrendslist()) {
				TrendModel model = TrendModel.trendsDataToModel(trendsData);
				model.setOwner_jid(owner);
				model.setBaseindex(params[0]);
				model.setCityindex(params[1]);
				models.add(model);
			}
		}
		// Deleting by owner and both indexes first makes a re-fetch of the same page replace its
		// rows instead of duplicating them.
		TrendModelDaoImpl.delete(new Property[] { TrendModelDao.Properties.Owner_jid, TrendModelDao.Properties.Baseindex,
				TrendModelDao.Properties.Cityindex }, new String[] { owner, params[0], params[1] });
		GreenDaoHelper.getInstance().trendModelDao.insertInTx(models);
		// Rows are inserted before the broadcast so the observer finds the new page in the
		// database. Example: "0","0" sends the refresh intent; "20","5" sends a load-more intent
		// carrying those two indexes.
		BeemApplication.getContext().sendBroadcast("0".equals(params[0]) && "0".equals(params[1])
				? TrendListObserver.createRefreshIntent() : TrendListObserver.createLoadMoreIntent(params[0], params[1]));
		return models.isEmpty() ? null : new String[] { page.getBaseindex(), page.getCityindex() };
	}
}
