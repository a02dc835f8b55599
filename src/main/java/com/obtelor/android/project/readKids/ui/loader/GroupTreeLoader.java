/*
 * Loads the signed-in account's parent tree nodes, each with its direct non-parent children
 * attached. For every father node from TreeDBOperation it queries rows with matching owner JID,
 * isparent "false" and parentnodeid equal to the node's id, then stores them on that node. The
 * LZLoader hooks initObserver and releaseObserver register and unregister a GroupTreeObserver that
 * signals reloads on tree changes.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;

import com.android.lzdevstructrue.mLoader.LZLoader;
import com.obtelor.android.project.readKids.db.dao.TreeModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.TreeModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.model.tree.TreeDBOperation;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import de.greenrobot.dao.Property;

import java.util.List;

public class GroupTreeLoader extends LZLoader<List<TreeModel>> {

	public static final int ID = GroupTreeLoader.class.hashCode();
	
	private GroupTreeObserver observer;
	
	public GroupTreeLoader(Context context) {
		super(context);
	}

	@Override
	public void initObserver() {
		try {
			if (observer == null) {
				observer = new GroupTreeObserver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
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
	public List<TreeModel> loadInBackground() {
		
		List<TreeModel> treeFatherNodes = TreeDBOperation.getAllFatherNodes();
		// One child query runs per parent node, so ten parents mean ten extra queries on each
		// load.
		for (TreeModel node : treeFatherNodes)
		{
			List<TreeModel> directChildren = TreeModelDaoImpl.query
					(
						new Property[] {
							TreeModelDao.Properties.OwnerJID,
							TreeModelDao.Properties.Isparent,
							TreeModelDao.Properties.Parentnodeid,
						},
						new String[]{AccountManager.getInstance().getSelfJID(),"false",node.getNodeid()}
					);
			node.setDirectChildren(directChildren);
		}
		return treeFatherNodes;
	}
	
}
