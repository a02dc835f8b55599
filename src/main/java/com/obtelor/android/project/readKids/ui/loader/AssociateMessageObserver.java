/*
 * Keeps an associated-message loader's loaded list current. On construction it registers with the
 * default EventBus and receives AssociateMessageEvent on the main thread. For a new-message event
 * it loads the stored message by id and copies its sender, nickname, body, id and timestamp into
 * each loaded entry of the same group. It then signals the loader that content changed. destory
 * must be called to unregister, otherwise the bus keeps holding this object and its loader.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.text.TextUtils;

import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.event.AssociateMessageEvent;
import com.obtelor.android.project.readKids.utils.AsyncLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AssociateMessageObserver {

	
	
	private AsyncLoader<List<LinkedContacts>> loader;
	
	public AssociateMessageObserver(AsyncLoader<List<LinkedContacts>> loader) {
		this.loader = loader;
		EventBus.getDefault().register(this);
	}
	
	public void onEventMainThread(AssociateMessageEvent associateMessageEvent)
	{
		if (associateMessageEvent.eventCode == AssociateMessageEvent.EVENT_NEW_MSG)
		{
			String id = associateMessageEvent.msgId;
			if (!TextUtils.isEmpty(id))
			{
				AssociateMessageModel associateMessageModel = AssociateMessageModelDaoImpl.queryByID(id);
				if (associateMessageModel != null)
				{
					// Entries are patched in place instead of reloaded, so fields such as show
					// time and unread count keep their earlier values.
					List<LinkedContacts> linkedContactList = loader.getData();
					int size = linkedContactList.size();
					for (int i = 0; i < size; i++)
					{
						LinkedContacts linkedContacts = linkedContactList.get(i);
						AssociateMessageModel tempAssociateMessageModel = linkedContacts.getAssociateMessageModel();
						if ( tempAssociateMessageModel != null
								&& tempAssociateMessageModel.getGroupId().equals(associateMessageModel.getGroupId()))
						{
							tempAssociateMessageModel.setFromJID(associateMessageModel.getFromJID());
							tempAssociateMessageModel.setFromNickName(associateMessageModel.getFromNickName());
							tempAssociateMessageModel.setBody(associateMessageModel.getBody());
							tempAssociateMessageModel.setMsgID(associateMessageModel.getMsgID());
							tempAssociateMessageModel.setTimeStamp(associateMessageModel.getTimeStamp());
							// Called once per matching entry; AssociatedMessagesLoader builds one
							// entry per group, so a single event usually causes one call.
							loader.onContentChanged();
						}
					}
				}
			}
		}
	}
	
	public void destory()
	{
		EventBus.getDefault().unregister(this);
	}
	
}
