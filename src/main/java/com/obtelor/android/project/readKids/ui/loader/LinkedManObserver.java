/*
 * A broadcast receiver that edits a LinkedManLoader's already delivered contact list in place
 * instead of reloading it. Each broadcast copies the loader's current list, applies the edit for
 * its action and hands the copy back through deliverResult; only AC_REFRESH triggers a full load.
 * The edits assume associated entries sit at the front of the list, the layout
 * LinkedManLoader.loadInBackground builds. Receiver registration happens in the constructor, so
 * the owning loader must unregister the instance when done.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lzdevstructrue.mLoader.LZLoader;
import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.IBroadCastReceiver;
import com.obtelor.android.project.readKids.model.avatar.AvatarShowAdapter;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkedManObserver extends IBroadCastReceiver {
	/**
	 * Each action is its text plus AC_SUFFIX from IBroadCastReceiver; senders must use these
	 * constants so the filter built in the constructor matches them.
	 */
	public static final String AC_NEW_MESSAGE = "JDK^&34#%&* _ AC_NEW_MESSAGE"
			+ AC_SUFFIX;
	public static final String AC_NEW_ASSOCIATE_MSG = "JDK^&34#%&* _ AC_NEW_ASSOCIATE_MSG"
			+ AC_SUFFIX;
	public static final String AC_NEW_AVATAR = "JDK^&34#%&* _ AC_NEW_AVATAR"
			+ AC_SUFFIX;
	public static final String AC_UNREAD_ZERO = "JDK^&34#%&* _ AC_UNREAD_ZERO"
			+ AC_SUFFIX;
	public static final String AC_LASTMESSAGE = "JDK^&34#%&* _ AC_LASTMESSAGE"
			+ AC_SUFFIX;
	public static final String AC_DELETE_ONE = "JDK^&34#%&* _ AC_DELETE_ONE"
			+ AC_SUFFIX;
	public static final String AC_DELETE_ALL = "JDK^&34#%&* _ AC_DELETE_ALL"
			+ AC_SUFFIX;
	public static final String AC_DELETE_ASSOCIATE_MSG = "JDK^&34#%&* _ AC_DELETE_ASSOCIATE_MSG"
			+ AC_SUFFIX;
	public static final String AC_REFRESH = "JDK^&34#%&* _ AC_REFRESH"
			+ AC_SUFFIX;

	/**
	 * Source of the current list and target of deliverResult and forceLoad.
	 */
	private LZLoader<List<LinkedContacts>> lzLoader;

	public LinkedManObserver(LZLoader<List<LinkedContacts>> lzLoader) {
		this.lzLoader = lzLoader;
		IntentFilter filter = new IntentFilter();
		filter.addAction(AC_NEW_MESSAGE);
		filter.addAction(AC_NEW_ASSOCIATE_MSG);
		filter.addAction(AC_DELETE_ASSOCIATE_MSG);
		filter.addAction(AC_NEW_AVATAR);
		filter.addAction(AC_UNREAD_ZERO);
		filter.addAction(AC_LASTMESSAGE);
		filter.addAction(AC_DELETE_ONE);
		filter.addAction(AC_DELETE_ALL);
		filter.addAction(AC_REFRESH);
		// Registration is a side effect of construction, so each instance needs a matching
		// unregisterReceiver, as LinkedManLoader.releaseObserver does.
		lzLoader.getContext().registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Until data has been delivered, every action is ignored, AC_REFRESH included.
		if (lzLoader.getClientDatas() != null) {
			List<LinkedContacts> linkedMen = new ArrayList<LinkedContacts>();
			// A shallow copy: reordering stays local until delivery, but setters on entries change
			// objects that the loader's current list also holds.
			linkedMen.addAll(lzLoader.getClientDatas());

			String action = intent.getAction();

			if (AC_NEW_MESSAGE.equals(action)) {
				String messageID = intent
						.getStringExtra(MessageModelDao.Properties.MsgID.columnName);
				MessageModel message = MessageModelDaoImpl.query(messageID);
				LinkedContacts linkedContact = new LinkedContacts();
				linkedContact.setFromJID(message.getFromJID());
				linkedContact.setToJID(message.getToJID());
				linkedContact.setMessage(message);
				linkedContact.setShowTime(ZHGUtils.getShowTime(message
						.getTimeStamp()));
				boolean isInView = false;

				int associateIndex = 0;// get the view index where the linked
										// men begin
				for (int i = 0; i < linkedMen.size(); i++) {
					LinkedContacts linkedMan = linkedMen.get(i);

					// Associated entries sit at the front, so associateIndex ends at the index
					// where ordinary contacts begin, for example 1 with one associated entry.
					if (linkedMan.getIsAssociated()) {
						associateIndex++;
					} else {
						String messageFrom = linkedMan.getMessage().getFromJID();
						// Matching is by the sender of the entry's stored message. Example: for
						// [associated, A, B] and a new message from B's sender, associateIndex
						// becomes 1, B's unread count plus one goes to the new entry, B is removed
						// from index 2 and the new entry is inserted at 1, giving [associated, B',
						// A].
						if (messageFrom.equals(message.getFromJID())) {
							isInView = true;
							linkedContact.setUnReadCount(linkedMan.getUnReadCount() + 1);
							linkedMen.remove(i);
							linkedMen.add(associateIndex, linkedContact);
							break;
						}
					}
				}
				if (!isInView) {
					// A sender not yet listed starts at one unread message and goes to the top of
					// the ordinary section.
					linkedContact.setUnReadCount(1);
					linkedMen.add(associateIndex, linkedContact);
				}
			} else if (AC_NEW_ASSOCIATE_MSG.equals(action)) {
				String msgID = intent
						.getStringExtra(AssociateMessageModelDao.Properties.MsgID.columnName);
				AssociateMessageModel associateMessageModel = AssociateMessageModelDaoImpl
						.queryByID(msgID);
				LinkedContacts linkedContact = new LinkedContacts();
				linkedContact.setFromJID(associateMessageModel.getFromJID());
				linkedContact.setToJID(associateMessageModel.getToJID());
				linkedContact.setAssociateMessageModel(associateMessageModel);
				linkedContact.setIsAssociated(true);
				linkedContact.setShowTime(ZHGUtils
						.getShowTime(associateMessageModel.getTimeStamp()));

				boolean isInView = false;

				for (int i = 0; i < linkedMen.size(); i++) {
					LinkedContacts linkedMan = linkedMen.get(i);
					// Each associated entry found makes slot 0 the target of set, replacing
					// whatever is there with the new entry; when none is found, the entry is
					// inserted at 0 instead.
					if (linkedMan.getIsAssociated()) {
						isInView = true;
						linkedContact.setUnReadCount(0);
						linkedMen.set(0, linkedContact);
					}
				}
				if (!isInView) {
					linkedContact.setUnReadCount(0);
					linkedMen.add(0, linkedContact);
				}

			} else if (AC_DELETE_ASSOCIATE_MSG.equals(action)) {

				String toJID = intent
						.getStringExtra(AssociateMessageModelDao.Properties.ToJID.columnName);

				int size = linkedMen.size();

				// The size is read once; that stays valid only because the loop breaks straight
				// after removing.
				for (int i = 0; i < size; i++) {
					LinkedContacts linkedMan = linkedMen.get(i);
					String messageToJID = linkedMan.getToJID();

					if (linkedMan.getIsAssociated() && toJID.equals(messageToJID)) {
						linkedMen.remove(i);
						break;
					}
				}

			} else if (AC_NEW_AVATAR.equals(action)) {
				String from = intent
						.getStringExtra(MessageModelDao.Properties.FromJID.columnName);

				LZL.i("<%s> avatar has been chanded", from);
				// Only the avatar cache is cleared; the list itself is delivered unchanged.
				AvatarShowAdapter.getinstance().deleteCache(from);
			} else if (AC_UNREAD_ZERO.equals(action)) {
				String fromJID = intent
						.getStringExtra(MessageModelDao.Properties.FromJID.columnName);

				for (int i = 0; i < linkedMen.size(); i++) {
					LinkedContacts linkedMan = linkedMen.get(i);
					String messageFromJID = linkedMan.getFromJID();
					if (!linkedMan.getIsAssociated() && fromJID.equals(messageFromJID)) {
						// Changes the shared entry object in place, and the copy is then
						// delivered.
						linkedMan.setUnReadCount(0);
						break;
					}
				}
			} else if (AC_LASTMESSAGE.equals(action)) {
				String messageID = intent
						.getStringExtra(MessageModelDao.Properties.MsgID.columnName);
				MessageModel message = MessageModelDaoImpl.query(messageID);
				LinkedContacts linkedContact = new LinkedContacts();
				linkedContact.setFromJID(message.getFromJID());
				linkedContact.setToJID(message.getToJID());
				linkedContact.setMessage(message);
				linkedContact.setShowTime(ZHGUtils.getShowTime(message
						.getTimeStamp()));

				boolean isInView = false;

				int associateIndex = 0;// get the view index where the linked
										// men begin

				for (int i = 0; i < linkedMen.size(); i++) {
					LinkedContacts linkedMan = linkedMen.get(i);

					if (linkedMan.getIsAssociated()) {
						associateIndex++;
					} else {
						String messageFrom = linkedMan.getFromJID();
						if (messageFrom.equals(message.getFromJID())) {
							isInView = true;
							// Replacing a conversation's last message resets its unread count to
							// zero instead of adding to it.
							linkedContact.setUnReadCount(0);
							// topMan is read before the removal, so when the match is itself at
							// associateIndex, its own previous message time is compared.
							LinkedContacts topMan = linkedMen.get(associateIndex);
							int compare = topMan.getMessage().getTimeStamp()
									.compareTo(message.getTimeStamp());
							linkedMen.remove(i);
							// If the top ordinary entry's message is older than the new one, the
							// entry moves to the top; otherwise it goes back to its old index i.
							if (compare < 0) {
								linkedMen.add(associateIndex, linkedContact);
							} else {
								linkedMen.add(i, linkedContact);
							}
							break;
						}
					}
				}
				if (!isInView) {
					linkedContact.setUnReadCount(0);
					linkedMen.add(associateIndex, linkedContact);
				}
			} else if (AC_DELETE_ONE.equals(action)) {
				String fromJID = intent
						.getStringExtra(MessageModelDao.Properties.FromJID.columnName);

				for (int i = 0; i < linkedMen.size(); i++) {
					LinkedContacts linkedMan = linkedMen.get(i);
					String messageFromJID = linkedMan.getFromJID();
					if (!linkedMan.getIsAssociated() && fromJID.equals(messageFromJID)) {
						linkedMen.remove(i);
						break;
					}
				}
				// The ContactList broadcast is sent whether or not an entry matched.
				Intent it = new Intent(ContactList.AC_LINKEDMAN_DELETE);
				context.sendBroadcast(it);
			} else if (AC_DELETE_ALL.equals(action)) {
				// Only the in-memory list is emptied; no database rows are touched here.
				linkedMen.clear();
			} else if (AC_REFRESH.equals(action)) {
				// Refresh asks the loader for a full load instead of a patch and returns before
				// the copy is delivered.
				lzLoader.forceLoad();
				return;
			}

			// Every other action, AC_NEW_AVATAR included, delivers the edited copy to the loader's
			// clients without running the full load again.
			lzLoader.deliverResult(linkedMen);
		}
	}
}
