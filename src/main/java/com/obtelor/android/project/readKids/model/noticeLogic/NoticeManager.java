/*
 * Static helpers that find the receipt-request and receipt extensions on a Smack message, and
 * build the receipt that answers a request by copying its id.
 */
package com.obtelor.android.project.readKids.model.noticeLogic;

import com.obtelor.android.project.readKids.service.MessageRCVExtension;
import com.obtelor.android.project.readKids.service.MessageReqExtention;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Reads and builds the request and receipt extensions of messages.
 */
public class NoticeManager {

	/** The request for a receipt on the message, or null. */
	public static MessageReqExtention getReqEX(Message message) {
		PacketExtension ex = message.getExtension(MessageReqExtention.ELEMENT, MessageReqExtention.NAMESPACE);
		// The instanceof check also yields null when an extension with this name is present but
		// was parsed into another type, such as a default extension when no provider was
		// registered.
		return ex instanceof MessageReqExtention ? (MessageReqExtention) ex : null;
	}

	/** The receipt the message carries, or null. */
	public static MessageRCVExtension getRCVEX(Message message) {
		PacketExtension ex = message.getExtension(MessageRCVExtension.ELEMENT, MessageRCVExtension.NAMESPACE);
		return ex instanceof MessageRCVExtension ? (MessageRCVExtension) ex : null;
	}

	/** The receipt that answers this request. */
	public static PacketExtension createRCVEX(MessageReqExtention req) {
		// The request's bean must be set. Its id becomes the receipt's id, so a request with id
		// "m1" is answered by a receipt with id "m1".
		return new MessageRCVExtension(((MessageReqExtention.ReqBean) req.getEXBean()).id);
	}
}
