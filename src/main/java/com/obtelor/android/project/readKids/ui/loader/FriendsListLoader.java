/*
 * Background loader for the signed-in account's non-parent tree nodes, with duplicates by node
 * name removed. loadData queries TreeModel rows whose owner JID matches and whose isparent is
 * "false". For each node name it keeps the last row while leaving that name at its first-seen
 * position, and it logs the elapsed time. A GroupTreeObserver registered on start triggers a
 * reload on each tree-changed broadcast; onReset unregisters it.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;
import android.os.SystemClock;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TreeModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.AsyncLoader;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendsListLoader extends AsyncLoader<List<TreeModel>> {

	public static final int ID = FriendsListLoader.class.hashCode();
	
	private GroupTreeObserver observer;

	public FriendsListLoader(Context context) {
		super(context);
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		try {
			if (observer == null) {
				observer = new GroupTreeObserver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected List<TreeModel> loadData() throws Exception {
		// uptimeMillis is monotonic, so the logged duration is unaffected by wall-clock changes.
		long time = SystemClock.uptimeMillis();
		List<TreeModel> treeModels = TreeModelDaoImpl.queryByPyCode
				(
					new Property[] {
								TreeModelDao.Properties.OwnerJID,
								TreeModelDao.Properties.Isparent,
					}, new String[] {
								AccountManager.getInstance()
										.getSelfJID(), "false" }
				);
		
		LinkedHashMap<String, TreeModel> map = new LinkedHashMap<String, TreeModel>();
		int size = treeModels.size();
		for (int i = 0; i < size; i++)
		{
			TreeModel treeModel = treeModels.get(i);
			String nodeName = treeModel.getNodename();
			// put on an existing key replaces the value but keeps its position; rows X(a), Y(b),
			// Z(a) produce [Z, Y].
			map.put(nodeName, treeModel);
		}
		ArrayList<TreeModel> modelList = new ArrayList<TreeModel>();
		modelList.addAll(map.values());
		LZL.i("耗时:" + (SystemClock.uptimeMillis() - time));
		return modelList;
	}

	@Override
	protected void onReset() {
		super.onReset();
		try {
			if (observer != null) {
				getContext().unregisterReceiver(observer);
				observer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
