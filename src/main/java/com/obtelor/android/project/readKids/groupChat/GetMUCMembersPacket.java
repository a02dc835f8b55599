/*
 * Serves both as an outgoing IQ whose query asks for member-affiliation items and as the provider
 * that parses the reply. parseIQ pulls parser events until the closing query tag. It turns each
 * item with a jid into a Contact and keeps the identity's second attribute as the subject, then
 * returns both on a fresh packet, leaving the instance it is called on unchanged.
 */
package com.obtelor.android.project.readKids.groupChat;

import com.obtelor.android.project.readKids.service.Contact;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class GetMUCMembersPacket extends IQ implements IQProvider {

    private List<Contact> MUCMembers;
    private String subject;

    public static String NAMESPACE = "http://vendor.example/protocol/disco#info";

    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {

        GetMUCMembersPacket packet = new GetMUCMembersPacket();
        List<Contact> contacts = new ArrayList<Contact>();
        String sub = null;

        boolean done = false;
        // The loop exits only on an end tag named query, so the parser must start positioned
        // inside that element.
        while (!done) {
            int eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG) {
                if (parser.getName().equals("item")) {
                    String jid = parser.getAttributeValue("", "jid");
                    String name = parser.getAttributeValue("", "name");
                    // Items without a jid are skipped; a missing name leaves the Contact's name
                    // null.
                    if (jid != null) {
                        Contact contact = new Contact(jid);
                        contact.setName(name);
                        contacts.add(contact);
                    }
                }
                if (parser.getName().equals("identity")) {
                    // Picks the attribute by position, index 1, not by name, so the result depends
                    // on attribute order; with several identity elements the last one wins.
                    sub = parser.getAttributeValue(1);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("query")) {
                    done = true;
                }
            }
        }
        packet.setMUCMembers(contacts);
        packet.setSubject(sub);
        return packet;
    }

    @Override
    public String getChildElementXML() {
        String s = "<query xmlns=\"" + NAMESPACE + "\">";
        return s+"<item affiliation=\"member\"/></query>";
    }

	public List<Contact> getMUCMembers() {
		return MUCMembers;
	}

	public void setMUCMembers(List<Contact> mUCMembers) {
		MUCMembers = mUCMembers;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

}
