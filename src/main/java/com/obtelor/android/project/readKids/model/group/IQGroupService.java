/*
 * Sends an empty query in its namespace and reads the reply's service element into serviceName.
 * The same class is registered as the provider, and parseIQ returns a new instance, so the
 * provider's own field stays null.
 */
package com.obtelor.android.project.readKids.model.group;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Asks the chat server for its group service: &lt;query xmlns="zhg:xmpp:groupservice"/&gt;; the
 * reply names it in &lt;service jid=".."/&gt;. Also its own provider.
 */
public class IQGroupService extends IQ implements IQProvider {

	public static final String ELEMENT = "query";
	public static final String NAMESPACE = "zhg:xmpp:groupservice";

	private String serviceName;

	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		IQGroupService iq = new IQGroupService();
		// If several service tags appear, the last jid wins; with none, serviceName stays null.
		while (parser.next() != XmlPullParser.END_TAG || !ELEMENT.equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "service".equals(parser.getName())) {
				iq.serviceName = parser.getAttributeValue("", "jid");
			}
		}
		return iq;
	}
}
