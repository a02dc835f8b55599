/*
 * Reads an incoming XMPP extension element "x" in the "zhg:xmpp:relmessage" namespace into a bean
 * holding the MIME attribute and the nickname, sender JID, group id and group name children. The
 * same class is both the provider and the extension: parseExtension builds the bean and wraps it
 * in a new instance, which AssociatedMsgHandler later fetches from the message and reads through
 * getAssociatedMessageBean.
 */
package com.obtelor.android.project.readKids.service.associatedMessage;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 关联消息插件
 */
public class AssociatedMsgExtension implements PacketExtension,PacketExtensionProvider {
	/**
	 * 发送原始消息的约定
	 */
	public static final String MIME_TEXT = "MSG_MIME_TEXT";

	/**
	 * Null on the instance made by the no-argument constructor; set only on instances returned by
	 * parseExtension.
	 */
	private AssociatedMessageBean associatedMessageBean;

	public static final String ELEMENT = "x";

	public static final String NAMESPACE = "zhg:xmpp:relmessage";

	public AssociatedMsgExtension() {
	}

	public AssociatedMsgExtension(AssociatedMessageBean associatedMessageBean) {
		this.associatedMessageBean = associatedMessageBean;
	}

	@Override
	public String getElementName() {
		return ELEMENT;
	}

	@Override
	public String getNamespace() {
		return NAMESPACE;
	}

	@Override
	public String toXML() {
		return null;
	}

	public AssociatedMessageBean getAssociatedMessageBean() {
		return associatedMessageBean;
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		boolean done = false;
		AssociatedMessageBean msgBean = new AssociatedMessageBean();
		// Read before the first next() call, while the parser still sits on the opening "x" tag
		// that carries the attribute.
		msgBean.mime = parser.getAttributeValue("", "MIME");
		while (!done) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("nickname")) {
					// nextText() leaves the parser on this child's end tag, so that end tag does
					// not reach the END_TAG branch as the closing "x".
					msgBean.nickname = parser.nextText();
				} else if (parser.getName().equals("fromjid")) {
					msgBean.fromJid = parser.nextText();
				} else if (parser.getName().equals("groupid")) {
					msgBean.groupid = parser.nextText();
				} else if (parser.getName().equals("groupname")) {
					msgBean.groupname = parser.nextText();
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				// Child elements with other names are skipped; only the closing "x" tag stops the
				// loop.
				if (parser.getName().equals(ELEMENT)) {
					done = true;
				}
			}
		}
		return new AssociatedMsgExtension(msgBean);
	}

	/**
	 * An inner class, so creating a bean needs an enclosing instance, which parseExtension
	 * supplies as the provider itself.
	 */
	public class AssociatedMessageBean {
		protected String mime;
		/**
		 * 关联人昵称
		 */
		protected String nickname;
		/**
		 * 原始微校发送者Jid
		 */
		protected String fromJid;
		/**
		 * 原始群id
		 */
		protected String groupid;
		/**
		 * 原始群名称
		 */
		protected String groupname;

	}

}
