/*
 * Fetches one page of web-app entries for the signed-in account, rewrites that page's rows in the
 * NewWebAppModel table and broadcasts so NewWebAppListObserver reloads from the database.
 * params[0] and params[1] are the base and city index of the page; both "0" mean the first page
 * and give a refresh intent instead of load-more. Rows carry owner and both indexes so the next
 * fetch of the same page can delete them first.
 */
package com.obtelor.android.project.readKids.service.ad;

import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.bean.BoardData;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.NewWebAppModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.NewWebAppModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.loader.NewWebAppListObserver;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * As GetTrendsListTask, for the web apps shown through NewWebAppListObserver.
 */
public abstract class GetWebAppListTask extends SafeAsyncTask<String, Object, String[]> {
	@Override
	protected String[] run(String... params) {
		String owner = AccountManager.getInstance().getSelfJID();
		// The server gets only the name part of the JID; the full JID tags the stored rows.
		BaseJsonData<BoardResultJsonBean> jsonData = new AdvertisementDataFacade()
				.getWebAppList(StringUtils.parseName(owner), params[0], params[1]);
		// A rejected reply returns before the delete, leaving the cached page intact.
		if (!ZHGUtils.checkJson(jsonData, -1)) {
			return null;
		}
		BoardResultJsonBean page = jsonData.getResultData();
		List<NewWebAppModel> models = new ArrayList<NewWebAppModel>();
		// A missing boardlist still clears the page's old rows below.
		if (page.getBoardlist() != null) {
			for (BoardData boardData : page.getBoardlist()) {
				NewWebAppModel model = NewWebAppModel.boardDataToModel(boardData);
				model.setOwner_jid(owner);
				model.setBase_index(params[0]);
				model.setCity_index(params[1]);
				models.add(model);
			}
		}
		NewWebAppModelDaoImpl.delete(new Property[] { NewWebAppModelDao.Properties.Owner_jid,
				NewWebAppModelDao.Properties.Base_index, NewWebAppModelDao.Properties.City_index },
				new String[] { owner, params[0], params[1] });
		// insertInTx writes all rows in one transaction; with an empty list it inserts nothing.
		GreenDaoHelper.getInstance().newWebAppModelDao.insertInTx(models);
		BeemApplication.getContext().sendBroadcast("0".equals(params[0]) && "0".equals(params[1])
				? NewWebAppListObserver.createRefreshIntent()
				: NewWebAppListObserver.createLoadMoreIntent(params[0], params[1]));
		return models.isEmpty() ? null : new String[] { page.getBaseindex(), page.getCityindex() };
	}
}
