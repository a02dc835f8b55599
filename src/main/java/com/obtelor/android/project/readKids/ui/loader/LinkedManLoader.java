/*
 * Builds the contact list for the signed-in account as one optional associated-message entry
 * followed by ordinary linked contacts, each paired with its latest message, display time and
 * unread count. Contacts whose messages are gone are deleted from the database while the list is
 * built. loadInBackground fixes the order that LinkedManObserver relies on: associated entries
 * first, then the others sorted by ListSort. initObserver and releaseObserver register and
 * unregister the LinkedManObserver that later patches the delivered list in place.
 */
package com.obtelor.android.project.readKids.ui.loader;

import android.content.Context;

import com.android.lzdevstructrue.mLoader.LZLoader;
import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.utils.ListSort;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import de.greenrobot.dao.Property;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class LinkedManLoader extends LZLoader<List<LinkedContacts>> {
	/**
	 * Receiver that patches this loader's delivered list; null until initObserver runs and again
	 * after releaseObserver.
	 */
	private LinkedManObserver observer;

	public LinkedManLoader(Context context) {
		super(context);
	}

	@Override
	public void initObserver() {
		try {
			// Constructing LinkedManObserver registers it with the context, so this null check
			// keeps a second call from registering a second receiver.
			if (this.observer == null) {
				this.observer = new LinkedManObserver(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseObserver() {
		try {
			if (this.observer != null) {
				// If unregisterReceiver throws, the field is not cleared and the exception is only
				// printed.
				getContext().unregisterReceiver(this.observer);
				// Clearing the field lets a later initObserver register a fresh receiver.
				this.observer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public List<LinkedContacts> loadInBackground() {
		LZL.v("loadInBackground");
		ArrayList<LinkedContacts> allContacts = new ArrayList<LinkedContacts>();
		// The associated entry goes in first; LinkedManObserver counts associated entries from the
		// front to find where ordinary contacts begin.
		LinkedContacts linkedContacts = getAssociatedMsgContact();
		if (linkedContacts != null) {
			allContacts.add(linkedContacts);
		}
		allContacts.addAll(getLinkedContacts());

		return allContacts;

	}

	/**
	 * Reads non-associated contacts owned by the current account, attaches each one's latest
	 * message and unread count, and drops and deletes those with no messages.
	 */
	private List<LinkedContacts> getLinkedContacts() {
		List<LinkedContacts> linkedMens = new ArrayList<LinkedContacts>();
		// get all linked men without associate msg
		List<LinkedContacts> allLinkeds = LinkedContactsDaoImpl.query(
				new Property[] { LinkedContactsDao.Properties.OwnerJID,
						LinkedContactsDao.Properties.IsAssociated },
				new Object[] { AccountManager.getInstance().getSelfJID(),
						false });

		for (int i = 0; i < allLinkeds.size(); i++) {
			LinkedContacts linkedMan = allLinkeds.get(i);

			List<MessageModel> allMessages = MessageModelDaoImpl.query(
					new Property[] { MessageModelDao.Properties.FromJID,
							MessageModelDao.Properties.ToJID },
					new String[] { linkedMan.getFromJID(), linkedMan.getToJID() },
					null, false);
			MessageModel message = null;

			if (allMessages != null && allMessages.size() > 0) {
				// The last row returned is taken as the conversation's latest message.
				message = allMessages.get(allMessages.size() - 1);
			}

			if (message == null) {
				// Removing shifts later entries down, so i steps back to revisit the same index;
				// the contact row is then deleted from the database as well.
				allLinkeds.remove(i);
				i--;

				LinkedContactsDaoImpl.delete(new Property[] {
						LinkedContactsDao.Properties.FromJID,
						LinkedContactsDao.Properties.ToJID }, new String[] {
						linkedMan.getFromJID(), linkedMan.getToJID() });

			} else {
				linkedMan.setMessage(message);
				linkedMan.setShowTime(ZHGUtils.getShowTime(message
						.getTimeStamp()));

				// get unread messges.
				List<MessageModel> allUnReadMsg = MessageModelDaoImpl.query(
						new Property[] { MessageModelDao.Properties.SendOrRcv,
								MessageModelDao.Properties.FromJID,
								MessageModelDao.Properties.ToJID,
								MessageModelDao.Properties.UnReadStatisticsFlag },
						new String[] {
								String.valueOf(0),
								linkedMan.getFromJID(),
								linkedMan.getToJID(),
								String.valueOf(0) });
				// Counts rows with SendOrRcv and UnReadStatisticsFlag both "0". FromJID is the
				// bare JID, as stored. A null result leaves the count unchanged.
				if (allUnReadMsg != null) {
					linkedMan.setUnReadCount(allUnReadMsg.size());
				}
				linkedMan.setIsAssociated(false);
			}
		}
		linkedMens.addAll(allLinkeds);

		// ListSort gets the accessor name getTimeStamp and mode 0; the order mode 0 gives is
		// decided inside ListSort.
		new ListSort<LinkedContacts>().sort(linkedMens, "getTimeStamp", 0);

		return linkedMens;
	}

	private LinkedContacts getAssociatedMsgContact() {
		// With this feature off, no associated entry is built and nothing is deleted.
		boolean hasModuleAssocate = FurtherControl.hasFurther(
				BeemApplication.getContext(), "has_assocate_account_further");
		if (!hasModuleAssocate) {
			return null;
		}
		String ownerJid = AccountManager.getInstance().getSelfJID();
		List<LinkedContacts> allLinkeds = LinkedContactsDaoImpl.query(
				new Property[] { LinkedContactsDao.Properties.OwnerJID,
						LinkedContactsDao.Properties.IsAssociated },
				new Object[] { ownerJid, true });

		if (allLinkeds != null && allLinkeds.size() > 0) {
			// Only the first associated row is used, so the list holds at most one associated
			// entry.
			LinkedContacts linkedMan = allLinkeds.get(0);
			List<AssociateMessageModel> allMessages = AssociateMessageModelDaoImpl
					.query(new Property[] { AssociateMessageModelDao.Properties.OwnerJID },
							new Object[] { ownerJid },
							new Property[] { AssociateMessageModelDao.Properties.TimeStamp },
							new Boolean[] { false }, -1);

			AssociateMessageModel associateMessageModel = null;
			if (allMessages != null && !allMessages.isEmpty()) {
				// The first message returned by the TimeStamp-ordered query is the one shown on
				// the entry.
				associateMessageModel = allMessages.get(0);
			}
			if (associateMessageModel == null) {
				// no associate message left: the associated row goes
				LinkedContactsDaoImpl.delete(new Property[] {
						LinkedContactsDao.Properties.OwnerJID,
						LinkedContactsDao.Properties.FromJID,
						LinkedContactsDao.Properties.ToJID,
						LinkedContactsDao.Properties.IsAssociated },
						new Object[] { ownerJid, linkedMan.getFromJID(),
								linkedMan.getToJID(), true });
			} else {
				linkedMan.setAssociateMessageModel(associateMessageModel);
				linkedMan.setShowTime(ZHGUtils.getShowTime(associateMessageModel
						.getTimeStamp()));
				// Associated entries never carry an unread count; the observer also sets 0 for
				// them.
				linkedMan.setUnReadCount(0);
				linkedMan.setIsAssociated(true);
				return linkedMan;
			}
		}
		// Reached when no associated row exists or when the one found was just deleted.
		return null;
	}

}
