/*
 * Receives one-to-one chat messages and sends texts over the XMPP connection. The constructor
 * registers this object as a listener for chat-type messages, and destory must be called to
 * unregister it. processPacket answers a receipt request, drops repeats, stores through store,
 * then broadcasts and notifies; sendText sends, stores through the same helper and broadcasts.
 * store writes a MessageModel and adds a LinkedContacts row only when the conversation has none,
 * so both directions share one row.
 */
package com.obtelor.android.project.readKids.model.chatLogic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeManager;
import com.obtelor.android.project.readKids.service.MessageReqExtention;
import com.obtelor.android.project.readKids.service.XmppConnectionAdapter;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * One-to-one chat: stores the chat messages that arrive (answering their receipt requests),
 * tells the Messages tab and posts a notification; sends texts.
 */
public class ChatsManager implements PacketListener {

	/** The id of the chat notification. */
	public static int notification_id = 1;

	private final BeemService beemService;
	private final XmppConnectionAdapter connection;

	public ChatsManager(BeemService beemService, XmppConnectionAdapter connection) {
		this.beemService = beemService;
		this.connection = connection;
		// From here on processPacket runs for every chat-type message the connection receives,
		// until destory removes the listener.
		connection.getAdaptee().addPacketListener(this, new MessageTypeFilter(Message.Type.chat));
	}

	public void destory() {
		connection.getAdaptee().removePacketListener(this);
	}

	@Override
	public void processPacket(Packet packet) {
		Message message = (Message) packet;
		// Bodyless messages and those for which getRCVEX is non-null are skipped, so incoming
		// receipts are never stored as chat text.
		if (message.getBody() == null || NoticeManager.getRCVEX(message) != null) {
			return;
		}
		String owner = AccountManager.getInstance().getSelfJID();
		String from = StringUtils.parseBareAddress(message.getFrom());
		// Defaults are the packet id and the local receive time; both are replaced by the
		// request's id and timestamp when one is attached, so sender and receiver store the same
		// MsgID.
		String msgID = message.getPacketID();
		Date time = new Date();
		MessageReqExtention req = NoticeManager.getReqEX(message);
		if (req != null) {
			MessageReqExtention.ReqBean reqBean = (MessageReqExtention.ReqBean) req.getEXBean();
			msgID = reqBean.id;
			time = reqBean.timestamp;
			// The receipt is sent before the duplicate check, so a repeated message is still
			// acknowledged; it goes to the getMessageTo address from preferences rather than the
			// sender, with a one-space body and the extension from createRCVEX.
			Message receipt = new Message();
			receipt.setTo(SharePreferenceParamsManager.getInstance().getMessageTo());
			receipt.setFrom(message.getTo());
			receipt.setBody(" ");
			receipt.setType(message.getType());
			receipt.addExtension(NoticeManager.createRCVEX(req));
			connection.getAdaptee().sendPacket(receipt);
		}
		// A stored row with this MsgID for this account means the message was seen before; nothing
		// is stored, broadcast or notified.
		List<MessageModel> stored = MessageModelDaoImpl.query(
				new Property[] { MessageModelDao.Properties.MsgID, MessageModelDao.Properties.ToJID },
				new String[] { msgID, owner });
		if (stored != null && !stored.isEmpty()) {
			return; // a repeated message
		}
		// sendOrRcv 0 marks it received and unread.
		store(msgID, from, owner, message.getBody(), time, 0);
		Intent intent = new Intent(LinkedManObserver.AC_NEW_MESSAGE);
		// The MsgID travels under the column name as the extra key.
		intent.putExtra(MessageModelDao.Properties.MsgID.columnName, msgID);
		beemService.sendBroadcast(intent);
		postNotification(from, message.getBody());
	}

	private void postNotification(String from, String body) {
		Context context = BeemApplication.getContext();
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat);
		builder.setTicker(context.getString(R.string.coming_new_message));
		builder.setContentTitle(StringUtils.parseName(from));
		builder.setContentText(body);
		Intent intent = new Intent(context, ContactList.class);
		// FLAG_CANCEL_CURRENT below replaces any earlier pending intent, so the notification
		// carries this intent's extras.
		intent.putExtra("indexPosition", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT));
		// The fixed id means each new message replaces the previous chat notification instead of
		// adding another.
		beemService.sendNotification(notification_id, builder.build());
	}

	/**
	 * Sends a text to a contact with a receipt request, stores it as sent and tells the Messages
	 * tab. Null when not connected.
	 */
	public static MessageModel sendText(String toBareJID, String body) {
		BeemService service = BeemService.getInstance();
		// No service instance or no connection returns null before anything is sent or stored.
		XmppConnectionAdapter connection = service == null ? null : service.getConnection();
		if (connection == null) {
			return null;
		}
		Message message = new Message(toBareJID, Message.Type.chat);
		message.setBody(body);
		MessageReqExtention.ReqBean reqBean = new MessageReqExtention.ReqBean();
		// The request reuses the packet id and the send time, the same values processPacket stores
		// on the receiving side.
		reqBean.id = message.getPacketID();
		reqBean.timestamp = new Date();
		message.addExtension(new MessageReqExtention(reqBean));
		connection.getAdaptee().sendPacket(message);
		// Stored only after sendPacket, with 1, so it is recorded as sent and read.
		MessageModel model = store(reqBean.id, toBareJID, AccountManager.getInstance().getSelfJID(), body,
				reqBean.timestamp, 1);
		Intent intent = new Intent(LinkedManObserver.AC_LASTMESSAGE);
		intent.putExtra(MessageModelDao.Properties.MsgID.columnName, reqBean.id);
		service.sendBroadcast(intent);
		return model;
	}

	/** Stores a message of the conversation with other (sendOrRcv 0 received, 1 sent) and its row. */
	private static MessageModel store(String msgID, String other, String owner, String body, Date time,
			int sendOrRcv) {
		MessageModel model = new MessageModel();
		model.setMsgID(msgID);
		model.setFromJID(other);
		model.setToJID(owner);
		model.setBody(body);
		model.setTimeStamp(time);
		model.setSendOrRcv(sendOrRcv);
		model.setUnReadStatisticsFlag(sendOrRcv); // a sent message counts as read
		GreenDaoHelper.getInstance().messageModelDao.insert(model);
		// Looks for the non-associated conversation row between other and owner; Boolean.FALSE
		// binds as 0.
		List<LinkedContacts> linked = LinkedContactsDaoImpl.query(
				new Property[] { LinkedContactsDao.Properties.FromJID, LinkedContactsDao.Properties.ToJID,
						LinkedContactsDao.Properties.IsAssociated },
				new Object[] { other, owner, Boolean.FALSE });
		// A row is added only when none exists, so one conversation row serves both directions;
		// OwnerJID repeats ToJID.
		if (linked.isEmpty()) {
			LinkedContacts man = new LinkedContacts();
			man.setFromJID(other);
			man.setToJID(owner);
			man.setOwnerJID(owner);
			man.setIsAssociated(false);
			GreenDaoHelper.getInstance().linkedContactsDao.insert(man);
		}
		return model;
	}
}
