/*
 * Writes a receipt as a single element with its id escaped for XML and, once registered as a
 * provider, reads one back into a new instance.
 */
package com.obtelor.android.project.readKids.service;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * The receipt for a message: &lt;rcv xmlns="zhg:xmpp:rcv" id=".."/&gt;. Also its own provider.
 */
public class MessageRCVExtension implements PacketExtension, PacketExtensionProvider {

	public static final String ELEMENT = "rcv";
	public static final String NAMESPACE = "zhg:xmpp:rcv";

	private String id;

	/**
	 * Used for the provider instance; its id stays null.
	 */
	public MessageRCVExtension() {
	}

	public MessageRCVExtension(String id) {
		this.id = id;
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
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" id=\"" + StringUtils.escapeForXML(id) + "\"/>";
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		// The id is read while the parser is still on the start tag; the loop then moves to the
		// matching end tag so Smack resumes after this element.
		String rid = parser.getAttributeValue("", "id");
		while (parser.getEventType() != XmlPullParser.END_TAG || !ELEMENT.equals(parser.getName())) {
			parser.next();
		}
		return new MessageRCVExtension(rid);
	}
}
