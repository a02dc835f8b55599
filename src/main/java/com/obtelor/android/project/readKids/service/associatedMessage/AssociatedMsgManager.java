/*
 * Listens on the XMPP connection for normal-type messages and passes only new related messages on
 * to AssociatedMsgHandler. The constructor registers the listener; destory removes it. Each packet
 * is checked first: receipt messages are dropped, and a message with a request extension is
 * answered with a receipt and then dropped if a record with the request id already exists for this
 * account.
 */
package com.obtelor.android.project.readKids.service.associatedMessage;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.db.dao.AssociateMessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.AssociateMessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.AssociateMessageModel;
import com.obtelor.android.project.readKids.model.noticeLogic.NoticeManager;
import com.obtelor.android.project.readKids.service.MessageRCVExtension;
import com.obtelor.android.project.readKids.service.MessageReqExtention;
import com.obtelor.android.project.readKids.service.XmppConnectionAdapter;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

import de.greenrobot.dao.Property;

import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class AssociatedMsgManager implements PacketListener{
	
	private final AssociatedMsgHandler associatedMsgHandler;

    private final XmppConnectionAdapter connection;
    private final BeemService beemService;

    public AssociatedMsgManager(BeemService beemService,
                          XmppConnectionAdapter connection) {
        this.beemService = beemService;
        this.connection = connection;

        // Only Message.Type.normal stanzas reach processPacket.
        MessageTypeFilter messageFilter = new MessageTypeFilter(Message.Type.normal);
        this.connection.getAdaptee().addPacketListener(this, messageFilter);
        
        // 关联消息处理器
        this.associatedMsgHandler = new AssociatedMsgHandler(beemService);
    }
    
    @Override
    public void processPacket(Packet packet) {
        if (!isPacketAvaiable(packet))
            return;

        Message message = (Message) packet;
        this.associatedMsgHandler.packetHandler(message);
    }
    
    /**
     * True only for a non-null message with no receipt extension, with a request extension, and
     * with no stored record of its request id; every other path falls through to false.
     */
    private boolean isPacketAvaiable(Packet packet) {
        if (packet != null) {
            // The cast holds because the listener filter lets only message stanzas through.
            Message smackMsg = (Message) packet;
            MessageRCVExtension receivedExtention = NoticeManager.getRCVEX(smackMsg);
            if (receivedExtention == null) {
                MessageReqExtention requestExtention = NoticeManager.getReqEX(smackMsg);
				if (requestExtention != null) {
					// 收到请求消息，返回RCV回执
					MessageReqExtention.ReqBean reqBean = (MessageReqExtention.ReqBean) requestExtention.getEXBean();
					// The receipt goes to the address from SharePreferenceParamsManager, comes
					// from the original recipient, carries a one-space body and the incoming type,
					// and holds a receipt extension built from the request.
					try {
						Message sendReceive = new Message();
						sendReceive
								.setTo(SharePreferenceParamsManager.getInstance().getMessageTo());
						sendReceive.setFrom(smackMsg.getTo());
						sendReceive.setBody(" ");
						sendReceive.setType(smackMsg.getType());
						sendReceive
								.addExtension(NoticeManager.createRCVEX(requestExtention));
						connection.getAdaptee().sendPacket(sendReceive);
						LZL.e("++++++++ 盲区回执处理  +++++++++++");
					} catch (Exception e) {
						// A send failure is only printed; the duplicate check still runs and can
						// accept the message.
						e.printStackTrace();
					}

					// Runs after the receipt is sent, so duplicates are still acknowledged but not
					// handled again.
					List<AssociateMessageModel> associateMessageModels = AssociateMessageModelDaoImpl.query(
				    		new Property[]{AssociateMessageModelDao.Properties.OwnerJID,AssociateMessageModelDao.Properties.MsgID},new String[]{
				    				AccountManager.getInstance().getSelfJID(),
				    				reqBean.id
				    	});
					if (associateMessageModels != null && !associateMessageModels.isEmpty()){
						LZL.e("++++++++ 收到重复的消息了+++++++++++"+reqBean.id);
					} else {
						return true;
					}
				}
            }
        }
        return false;
    }

	/**
	 * Removes this listener so the connection stops delivering packets to it.
	 */
	public void destory() {
		if (this.connection != null)
			this.connection.getAdaptee().removePacketListener(this);
	}

}
