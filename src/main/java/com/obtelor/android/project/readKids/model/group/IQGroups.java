/*
 * Builds the groups request and, as its own registered provider, turns each group tag of the reply
 * into a GroupModel held by a fresh instance. The reply's owner attribute is never read.
 */
package com.obtelor.android.project.readKids.model.group;

import com.obtelor.android.project.readKids.db.model.GroupModel;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the group service for the user's groups: &lt;query xmlns="zhg:xmpp:groups"/&gt;; the reply
 * lists &lt;group jid name owner/&gt;. The groups are kept with the signed-in user as owner.
 * Also its own provider.
 */
public class IQGroups extends IQ implements IQProvider {

	public static final String ELEMENT = "query";
	public static final String NAMESPACE = "zhg:xmpp:groups";

	private final List<GroupModel> groups = new ArrayList<GroupModel>();

	public List<GroupModel> getGroups() {
		return groups;
	}

	@Override
	public String getChildElementXML() {
		return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		IQGroups iq = new IQGroups();
		// Read once before the loop, so every group in one reply gets the same owner: whoever is
		// signed in when the reply is parsed.
		String owner = AccountManager.getInstance().getSelfJID();
		// Loops until the closing query tag, collecting group tags at any depth in document order;
		// missing attributes are stored as null.
		while (parser.next() != XmlPullParser.END_TAG || !ELEMENT.equals(parser.getName())) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "group".equals(parser.getName())) {
				GroupModel group = new GroupModel();
				group.setGroupJID(parser.getAttributeValue("", "jid"));
				group.setGroupName(parser.getAttributeValue("", "name"));
				group.setGroupOwnerJID(owner);
				iq.groups.add(group);
			}
		}
		return iq;
	}
}
