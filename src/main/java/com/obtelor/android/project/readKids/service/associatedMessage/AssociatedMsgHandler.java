/*
 * Turns a related message into a stored record and user-visible alerts. packetHandler pulls the
 * relmessage extension off the stanza, builds an AssociateMessageModel from the stanza, the
 * extension bean and the request extension's timestamp, inserts it, and records a from/to/owner
 * contact pair if none is marked associated yet. Only after the insert does it broadcast the
 * message ID, post an EventBus event with the same ID and show a status-bar notification, so the
 * row already exists when those carry the ID out.
 */
package com.obtelor.android.project.readKids.service.associatedMessage;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.LinkedContactsDao;
import com.obtelor.android.project.readKids.db.dao.impl.LinkedContactsDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.db.model.LinkedContacts;
import com.obtelor.android.project.readKids.event.AssociateMessageEvent;
import com.obtelor.android.project.readKids.model.chatLogic.ChatsManager;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeManager;
import com.obtelor.android.project.readKids.service.MessageReqExtention;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.jivesoftware.smack.packet.Message;

public class AssociatedMsgHandler {

    /**
     * Used here only to post the built notification.
     */
    private BeemService beemService;

    public AssociatedMsgHandler(BeemService beemService) {
        this.beemService = beemService;
    }

/** 处理关联消息 */
    public void packetHandler(Message message) {
        // Absent extension gives null and the message is ignored; the cast relies on the provider
        // registered for this element and namespace returning an AssociatedMsgExtension.
        AssociatedMsgExtension associatedMsgExtension = (AssociatedMsgExtension) message
                .getExtension(AssociatedMsgExtension.ELEMENT,
                        AssociatedMsgExtension.NAMESPACE);
        if (associatedMsgExtension != null){
        	AssociateMessageModel associateMessageModel = createAssociatedMsg(message,associatedMsgExtension);
        	//将关联消息和联系人对放到GreenDao数据库
        	dbOperation(associateMessageModel);
        	//新消息的通知：广播、EventBus事件和通知栏通知
            notifyUI(associateMessageModel);
        }
    }

    /**
     * The message ID comes from the stanza's packet ID and the timestamp from the request
     * extension; it is marked unread and left with no message type.
     */
    private AssociateMessageModel createAssociatedMsg(Message message, AssociatedMsgExtension associatedMsgExtension){
    	String ownerJid = AccountManager.getInstance().getSelfJID();
    	AssociatedMsgExtension.AssociatedMessageBean msgBean = associatedMsgExtension.getAssociatedMessageBean();
    	// Read without a null check; through AssociatedMsgManager this only runs after
    	// isPacketAvaiable has found a request extension on the same message.
    	MessageReqExtention reqEX = NoticeManager.getReqEX(message);
    	MessageReqExtention.ReqBean reqBean = (MessageReqExtention.ReqBean) reqEX.getEXBean();
    	AssociateMessageModel associateMessageModel = new AssociateMessageModel();
    	associateMessageModel.setBody(message.getBody());
    	associateMessageModel.setFromJID(message.getFrom());
    	associateMessageModel.setFromNickName(msgBean.nickname);
    	associateMessageModel.setIsRead(false);
    	associateMessageModel.setMessageType(null);
    	associateMessageModel.setMime(msgBean.mime);
    	associateMessageModel.setMsgID(message.getPacketID());
    	associateMessageModel.setOwnerJID(ownerJid);
    	associateMessageModel.setTimeStamp(reqBean.timestamp);
    	associateMessageModel.setToJID(message.getTo());
    	// Both the original JID and the login name take the extension's fromjid value.
    	associateMessageModel.setOriginalJid(msgBean.fromJid);
    	associateMessageModel.setLoginname(msgBean.fromJid);
    	associateMessageModel.setGroupId(msgBean.groupid);
    	associateMessageModel.setGroupname(msgBean.groupname);
    	
    	return associateMessageModel;
    }
    
    /**数据库层面保存消息和联系人对*/
    private void dbOperation(AssociateMessageModel associateMessageModel){
    	GreenDaoHelper.getInstance().associateMessageModelDao.insert(associateMessageModel);
    	// Looks for an existing associated pair with the same from, to and owner JIDs.
    	List<LinkedContacts> linkedContacts = LinkedContactsDaoImpl.query(new Property[]{
    			LinkedContactsDao.Properties.FromJID,
    			LinkedContactsDao.Properties.ToJID,
    			LinkedContactsDao.Properties.OwnerJID,
    			LinkedContactsDao.Properties.IsAssociated,
    	}, new Object[]{
    			associateMessageModel.getFromJID(),
    			associateMessageModel.getToJID(),
    			associateMessageModel.getOwnerJID(),
    			Boolean.TRUE
    	});
    	// Inserting only on an empty result keeps one associated pair per from/to/owner
    	// combination; repeat messages from the same pair add no rows.
    	if (linkedContacts.size() == 0) {
    		LinkedContacts linkedMan = new LinkedContacts();
    		// The key is taken from System.nanoTime() instead of being left to the database.
    		linkedMan.setId(System.nanoTime());
    		linkedMan.setFromJID(associateMessageModel.getFromJID());
    		linkedMan.setToJID(associateMessageModel.getToJID());
    		linkedMan.setOwnerJID(associateMessageModel.getOwnerJID());
    		linkedMan.setIsAssociated(true);
    		GreenDaoHelper.getInstance().linkedContactsDao.insert(linkedMan);
    	}
    }
    
    private void notifyUI(AssociateMessageModel associateMessageModel) {
    	// 发送广播给阅读人界面，提醒有新消息过来
        Intent new_associate_msg_intent = new Intent(LinkedManObserver.AC_NEW_ASSOCIATE_MSG);
        // The extra is keyed by the MsgID column name.
        new_associate_msg_intent.putExtra(AssociateMessageModelDao.Properties.MsgID.columnName, associateMessageModel.getMsgID());
        BeemApplication.getContext().sendBroadcast(new_associate_msg_intent);
        
        // 发送EventBus事件给相应界面，更新View数据
        AssociateMessageEvent associateMessageEvent = new AssociateMessageEvent(AssociateMessageEvent.EVENT_NEW_MSG);
        associateMessageEvent.msgId = associateMessageModel.getMsgID();
		EventBus.getDefault().post(associateMessageEvent);
		
        // 发送通知栏通知
        postNotification(associateMessageModel);
    }

    private void postNotification(AssociateMessageModel associateMessageModel) {
        Context context = BeemApplication.getContext();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setSmallIcon(android.R.drawable.stat_notify_chat);

        // The same string serves as ticker and body text; the sender's nickname is the title.
        CharSequence tickerText = context.getString(R.string.coming_new_message);
        builder.setTicker(tickerText);

        builder.setContentTitle(associateMessageModel.getFromNickName());
        builder.setContentText(tickerText);

        Intent chatLogIntent = new Intent(context, ContactList.class);
        // Tapping opens ContactList with indexPosition 1.
        chatLogIntent.putExtra("indexPosition", 1);
        // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP and
        // REORDER_TO_FRONT reuse an existing ContactList.
        chatLogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // With request code 0 and FLAG_CANCEL_CURRENT, each notification cancels the previous
        // PendingIntent for this intent and issues a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, chatLogIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();

        // Uses the same id constant as ChatsManager rather than a separate one.
        beemService.sendNotification(ChatsManager.notification_id, notification);
    }
    
}
