/*
 * Background loader that builds one LinkedContacts row per associated-message group for the
 * signed-in account. loadData queries every stored message owned by that account, sorted on
 * timestamp with the DAO's false flag, and keeps the first message seen for each group id as that
 * row's message. While started, an AssociateMessageObserver patches the loaded rows as new
 * messages arrive; onReset unregisters it.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;

import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.AsyncLoader;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AssociatedMessagesLoader extends AsyncLoader<List<LinkedContacts>> {

	/**
	 * Derived from the class object's identity hash, so it can differ between process runs and
	 * should only be used as a runtime loader id.
	 */
	public static final int ID = AssociatedMessagesLoader.class.hashCode(); 
	
	public AssociatedMessagesLoader(Context context) {
		super(context);
	}

	private AssociateMessageObserver observer;
	
	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		try 
		{
			// The observer is created on the first start after a reset and reused until the next reset.
			if (observer == null)
			{
				observer = new AssociateMessageObserver(this);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onReset() {
		super.onReset();
		try
		{
			if (observer != null)
			{
				observer.destory();
				observer = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected List<LinkedContacts> loadData() throws Exception {
		String ownerJID = AccountManager.getInstance().getSelfJID();
		List<LinkedContacts> linkedContactsList = new ArrayList<LinkedContacts>();
		// Insertion order keeps rows in query order, and later messages of an already seen group
		// are skipped; for messages A(g1), B(g2), C(g1) the result is g1 with A, then g2 with B.
		final LinkedHashMap<String, LinkedContacts> linkedContactsMap = new LinkedHashMap<String, LinkedContacts>();
		List<AssociateMessageModel> messageModels = AssociateMessageModelDaoImpl.query
				(
					new Property[]{AssociateMessageModelDao.Properties.OwnerJID},
					new Object[]{AccountManager.getInstance().getSelfJID()},
					new Property[]{AssociateMessageModelDao.Properties.TimeStamp},
					new Boolean[]{false},
					-1
				);
		
		// A null or empty query result yields an empty list rather than null.
		if (messageModels != null && !messageModels.isEmpty())
		{
			int size = messageModels.size();
			for (int i = 0; i < size; i++)
			{
				AssociateMessageModel associateMessageModel = messageModels.get(i);
				String gourpId = associateMessageModel.getGroupId();
				LinkedContacts linkedContacts = linkedContactsMap.get(gourpId);
				if (linkedContacts == null)
				{
					linkedContacts = new LinkedContacts();
					linkedContacts.setAssociateMessageModel(associateMessageModel);
					linkedContacts.setFromJID(associateMessageModel.getFromJID());
					linkedContacts.setIsAssociated(true);
					linkedContacts.setOwnerJID(ownerJID);
					linkedContacts.setShowTime(ZHGUtils.getShowTime(associateMessageModel.getTimeStamp()));
					linkedContacts.setToJID(associateMessageModel.getToJID());
					// Unread count always starts at 0 here; nothing in this loader counts unread
					// messages.
					linkedContacts.setUnReadCount(0);
					linkedContactsMap.put(gourpId, linkedContacts);
					linkedContactsList.add(linkedContacts);
				}
			}
		}
		return linkedContactsList;
	}

}
