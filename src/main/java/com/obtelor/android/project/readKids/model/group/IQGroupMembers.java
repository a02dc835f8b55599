/*
 * Serves both as the outgoing member query and, once registered as a provider, as its parser.
 * parseIQ builds a fresh instance and adds one GroupMembers entry for each member start tag until
 * the closing query tag. The instance used as the provider therefore keeps an empty list.
 */
package com.obtelor.android.project.readKids.model.group;

import com.obtelor.android.project.readKids.db.model.GroupMembers;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Asks a group (sent to its JID) for its members: &lt;query xmlns="zhg:xmpp:groupmembers"/&gt;;
 * the reply lists &lt;member jid name/&gt;. Also its own provider.
 */
public class IQGroupMembers extends IQ implements IQProvider {

	public static final String ELEMENT = "query";
	public static final String NAMESPACE = "zhg:xmpp:groupmembers";

	/**
	 * Filled only by parseIQ on the instance it returns; a request built for sending leaves it
	 * empty.
	 */
	private final Collection<GroupMembers> groupMembers = new ArrayList<GroupMembers>();

	public Collection<GroupMembers> getGroupMembers() {
		return groupMembers;
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		IQGroupMembers iq = new IQGroupMembers();
		// Each next() moves one event ahead, and the loop ends at the end tag named query, so
		// member tags at any depth inside are collected in document order.
		while (parser.next() != XmlPullParser.END_TAG || !ELEMENT.equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "member".equals(parser.getName())) {
				GroupMembers member = new GroupMembers();
				// An absent attribute comes back null from the pull parser and is stored as null.
				member.setGroupMembJID(parser.getAttributeValue("", "jid"));
				member.setGroupMembName(parser.getAttributeValue("", "name"));
				iq.groupMembers.add(member);
			}
		}
		return iq;
	}
}
