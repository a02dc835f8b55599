/*
 * Carries a request's id and timestamp in a ReqBean and writes them as attributes. As its own
 * provider, it parses them back into a new instance. toXML needs a bean with both fields set.
 */
package com.obtelor.android.project.readKids.service;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.Date;

/**
 * The request for a receipt on a message: &lt;req xmlns="zhg:xmpp:req" id=".." timestamp=".."/&gt;
 * (timestamp in milliseconds since 1970). Also its own provider.
 */
public class MessageReqExtention implements PacketExtension, PacketExtensionProvider {

	public static final String ELEMENT = "req";
	public static final String NAMESPACE = "zhg:xmpp:req";

	public static class ReqBean {
		public String id;
		public Date timestamp;
	}

	/**
	 * Null on the provider instance made by the no-argument constructor.
	 */
	private ReqBean bean;

	public MessageReqExtention() {
	}

	public MessageReqExtention(ReqBean bean) {
		this.bean = bean;
	}

	/**
	 * Returned as Object, so callers cast it to ReqBean.
	 */
	public Object getEXBean() {
		return bean;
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
		// The timestamp is written as epoch milliseconds, so a Date 1000 ms after the epoch gives
		// timestamp="1000".
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" id=\"" + StringUtils.escapeForXML(bean.id)
				+ "\" timestamp=\"" + bean.timestamp.getTime() + "\"/>";
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		ReqBean reqBean = new ReqBean();
		reqBean.id = parser.getAttributeValue("", "id");
		String ts = parser.getAttributeValue("", "timestamp");
		// A missing or non-numeric timestamp falls back to the parse time; Long.parseLong(null)
		// also throws NumberFormatException, so an absent attribute ends here too.
		try {
			reqBean.timestamp = new Date(Long.parseLong(ts));
		} catch (NumberFormatException e) {
			reqBean.timestamp = new Date();
		}
		// Skips to the end of the req element before returning.
		while (parser.getEventType() != XmlPullParser.END_TAG || !ELEMENT.equals(parser.getName())) {
			parser.next();
		}
		return new MessageReqExtention(reqBean);
	}
}
