// Stand-in for the school's XMPP chat server (see the class comment below); part of stubs/server.
package stubserver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Stand-in for the school's XMPP chat server, for Smack 3.2.1: stream without TLS, SASL PLAIN
 * against the accounts, resource bind, session, an empty roster, presence, the zhg:xmpp group
 * queries, message routing (offline messages kept until the addressee signs in) with zhg:xmpp:req
 * requests, receipts, relmessage copies for associating accounts, and a conflict stream error to
 * an older session of the same full JID.
 */
class ChatServer {
	private static final String RECEIPTS = "receipt.chatservice.example";
	private static final String MUC_INFO = "http://vendor.example/protocol/disco#info";

	private final StubServer data;
	private final ServerSocket server;
	/** full JID -> signed-in session */
	private final Map<String, Session> online = new HashMap<>();
	private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
	/** bare JID -> stanzas kept until that user is available */
	private final Map<String, List<String>> offline = new HashMap<>();

	ChatServer(StubServer data, int port) throws IOException {
		this.data = data;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Session s = new Session(server.accept());
					sessions.add(s);
					Thread st = new Thread(s, "xmpp-session");
					st.setDaemon(true);
					st.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "xmpp-accept");
		t.setDaemon(true);
		t.start();
	}

	int port() {
		return server.getLocalPort();
	}

	void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// already closed
		}
		for (Session s : sessions) {
			s.close();
		}
	}

	synchronized boolean signedIn(String account) {
		return online.keySet().stream().anyMatch(jid -> StubServer.local(jid).equals(account));
	}

	/** Sends to the full JID, else to every session of the bare JID, else keeps it offline. */
	synchronized void deliver(String to, String xml) {
		List<Session> targets = new ArrayList<>();
		if (online.containsKey(to)) {
			targets.add(online.get(to));
		} else {
			for (Session s : online.values()) {
				if (s.bare().equals(bare(to))) {
					targets.add(s);
				}
			}
		}
		if (targets.isEmpty()) {
			offline.computeIfAbsent(bare(to), k -> new ArrayList<>()).add(xml);
		}
		for (Session s : targets) {
			s.send(xml);
		}
	}

	static String bare(String jid) {
		int slash = jid.indexOf('/');
		return slash < 0 ? jid : jid.substring(0, slash);
	}

	static Element child(Element e, String ns) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (ns == null || ns.equals(n.getNamespaceURI()))) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String a(String name, String value) {
		return " " + name + "=\"" + StubServer.esc(value) + "\"";
	}

	/** One client connection. */
	class Session implements Runnable {
		private final Socket socket;
		private final BufferedReader in;
		private final Writer out;
		private String user;
		private String resource;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
		}

		String bare() {
			return user + "@" + data.domain;
		}

		String full() {
			return bare() + "/" + resource;
		}

		synchronized void send(String xml) {
			try {
				out.write(xml);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}

		@Override
		public void run() {
			try {
				for (String st; (st = next()) != null;) {
					if (st.startsWith("<stream:stream")) {
						openStream();
					} else if (st.startsWith("</stream:stream")) {
						send("</stream:stream>");
						break;
					} else {
						handle(st);
					}
				}
			} catch (Exception e) {
				// the connection dropped or sent what this stand-in cannot read
			} finally {
				close();
				sessions.remove(this);
				synchronized (ChatServer.this) {
					if (resource != null && online.get(full()) == this) {
						online.remove(full());
					}
				}
			}
		}

		/** Reads the next stream header, stream end or whole top-level stanza; null at the end. */
		private String next() throws IOException {
			StringBuilder sb = new StringBuilder();
			int depth = 0;
			int c;
			while ((c = in.read()) != -1) {
				if (c != '<') {
					if (depth > 0) {
						sb.append((char) c);
					}
					continue;
				}
				StringBuilder tag = new StringBuilder("<");
				char quote = 0;
				while ((c = in.read()) != -1) {
					tag.append((char) c);
					if (quote != 0) {
						quote = c == quote ? 0 : quote;
					} else if (c == '"' || c == '\'') {
						quote = (char) c;
					} else if (c == '>') {
						break;
					}
				}
				String t = tag.toString();
				if (c == -1) {
					return null;
				} else if (t.startsWith("<?")) {
					continue;
				} else if (depth == 0 && (t.startsWith("<stream:stream") || t.startsWith("</stream:stream"))) {
					return t;
				}
				sb.append(t);
				depth += t.startsWith("</") ? -1 : t.endsWith("/>") ? 0 : 1;
				if (depth == 0) {
					return sb.toString();
				}
			}
			return null;
		}

		private void openStream() {
			String features = user == null
					? "<mechanisms xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><mechanism>PLAIN</mechanism></mechanisms>"
					: "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"/><session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/>";
			send("<?xml version='1.0'?><stream:stream xmlns=\"jabber:client\""
					+ " xmlns:stream=\"http://etherx.jabber.org/streams\"" + a("from", data.domain)
					+ a("id", UUID.randomUUID().toString().substring(0, 8)) + " version=\"1.0\">"
					+ "<stream:features>" + features + "</stream:features>");
		}

		private void handle(String st) throws Exception {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element e = (Element) f.newDocumentBuilder().parse(new InputSource(new StringReader(
					"<w xmlns:stream=\"http://etherx.jabber.org/streams\">" + st + "</w>")))
					.getDocumentElement().getFirstChild();
			String name = e.getLocalName();
			if (user == null || resource == null) {
				if (name.equals("auth")) {
					auth(e);
				} else if (name.equals("iq") && user != null) {
					iq(e);
				}
			} else if (name.equals("iq")) {
				iq(e);
			} else if (name.equals("message")) {
				message(e, st);
			} else if (name.equals("presence") && !"unavailable".equals(e.getAttribute("type"))) {
				List<String> kept;
				synchronized (ChatServer.this) {
					kept = offline.remove(bare());
				}
				if (kept != null) {
					for (String xml : kept) {
						send(xml);
					}
				}
			}
		}

		/** SASL PLAIN: authzid NUL authcid NUL password. */
		private void auth(Element e) {
			String[] p = new String(Base64.getMimeDecoder().decode(e.getTextContent().trim()),
					StandardCharsets.UTF_8).split("\0", -1);
			// The authzid in p[0] is ignored. A real XMPP server would refuse a login whose
			// authzid the authenticated account may not act as.
			if (p.length == 3 && data.checkPassword(p[1], p[2])) {
				user = StubServer.local(p[1]);
				send("<success xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"/>");
			} else {
				send("<failure xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><not-authorized/></failure>");
			}
		}

		private void iq(Element e) {
			String type = e.getAttribute("type");
			if (!type.equals("get") && !type.equals("set")) {
				return;
			}
			Element q = child(e, null);
			String ns = q == null ? "" : q.getNamespaceURI();
			String to = e.getAttribute("to");
			String body = null;
			if ("urn:ietf:params:xml:ns:xmpp-bind".equals(ns)) {
				Element r = child(q, null);
				// Every session that asks for no resource gets the same "stub", so a second such
				// login ends the first with a conflict. A standard XMPP server would generate a
				// distinct resource for each.
				resource = r != null && !r.getTextContent().trim().isEmpty() ? r.getTextContent().trim() : "stub";
				Session older;
				synchronized (ChatServer.this) {
					older = online.put(full(), this);
				}
				if (older != null) {
					older.send("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/>"
							+ "</stream:error></stream:stream>");
					older.close();
				}
				body = "<bind xmlns=\"" + ns + "\"><jid>" + StubServer.esc(full()) + "</jid></bind>";
			} else if ("urn:ietf:params:xml:ns:xmpp-session".equals(ns)) {
				body = "";
			} else if ("jabber:iq:roster".equals(ns)) {
				// A roster set gets an empty result but nothing is kept, and a get always returns
				// an empty roster. A real XMPP server stores the item and pushes it to the user's
				// sessions.
				body = type.equals("get") ? "<query xmlns=\"jabber:iq:roster\"/>" : "";
			} else if ("zhg:xmpp:groupservice".equals(ns)) {
				body = "<query xmlns=\"" + ns + "\"><service" + a("jid", data.groupService) + "/></query>";
			} else if ("zhg:xmpp:groups".equals(ns)) {
				StringBuilder b = new StringBuilder();
				synchronized (data) {
					for (Map.Entry<String, String[]> g : data.groups.entrySet()) {
						if (members(g.getValue()).contains(user)) {
							b.append("<group").append(a("jid", g.getKey() + "@" + data.groupService))
									.append(a("name", g.getValue()[0])).append(a("owner", bare())).append("/>");
						}
					}
				}
				body = "<query xmlns=\"" + ns + "\">" + b + "</query>";
			} else if (("zhg:xmpp:groupmembers".equals(ns) || MUC_INFO.equals(ns)) && group(to) != null) {
				String[] g = group(to);
				StringBuilder b = new StringBuilder(MUC_INFO.equals(ns)
						? "<identity category=\"conference\"" + a("name", g[0]) + " type=\"text\"/>" : "");
				for (String m : members(g)) {
					b.append(MUC_INFO.equals(ns) ? "<item" : "<member").append(a("jid", m + "@" + data.domain))
							.append(a("name", data.displayName(m))).append("/>");
				}
				body = "<query xmlns=\"" + ns + "\">" + b + "</query>";
			}
			String head = "<iq" + a("id", e.getAttribute("id")) + a("to", resource == null ? "" : full())
					+ a("from", to.isEmpty() ? data.domain : to);
			send(body != null ? head + " type=\"result\">" + body + "</iq>"
					: head + " type=\"error\"><error type=\"cancel\"><service-unavailable"
					+ " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
		}

		private String[] group(String jid) {
			synchronized (data) {
				return jid.endsWith("@" + data.groupService) ? data.groups.get(StubServer.local(jid)) : null;
			}
		}

		private List<String> members(String[] group) {
			return java.util.Arrays.asList(group[1].split(","));
		}

		/** Routes a message with a req, or takes a receipt; copies it to associating accounts. */
		private void message(Element e, String raw) {
			String to = e.getAttribute("to");
			String domain = to.substring(to.indexOf('@') + 1).split("/")[0];
			if (domain.equals(RECEIPTS)) {
				Element rcv = child(e, "zhg:xmpp:rcv");
				if (rcv != null) {
					data.receipts.add(rcv.getAttribute("id"));
				}
				return;
			}
			String addressee = StubServer.local(to);
			boolean known;
			synchronized (data) {
				known = domain.equals(data.domain) && data.accounts.containsKey(addressee);
			}
			// A message written as one empty element is dropped here, whereas an XMPP server
			// routes a stanza whatever its content.
			if (!known || raw.endsWith("/>")) {
				return;
			}
			String id = e.getAttribute("id").isEmpty() ? UUID.randomUUID().toString() : e.getAttribute("id");
			String inner = raw.substring(raw.indexOf('>') + 1, raw.lastIndexOf("</"));
			Element req = child(e, "zhg:xmpp:req");
			String reqXml = req != null ? "<req xmlns=\"zhg:xmpp:req\"" + a("id", req.getAttribute("id"))
					+ a("timestamp", req.getAttribute("timestamp")) + "/>"
					: "<req xmlns=\"zhg:xmpp:req\"" + a("id", id) + a("timestamp", "" + System.currentTimeMillis()) + "/>";
			String type = e.getAttribute("type").isEmpty() ? "normal" : e.getAttribute("type");
			deliver(to, "<message" + a("type", type) + a("id", id) + a("from", full()) + a("to", to) + ">"
					+ inner + (req == null ? reqXml : "") + "</message>");
			Element bodyEl = null;
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if ("body".equals(n.getLocalName())) {
					bodyEl = (Element) n;
				}
			}
			if (bodyEl == null) {
				return;
			}
			for (String owner : data.associatingAccounts(addressee)) {
				deliver(owner + "@" + data.domain, "<message type=\"normal\"" + a("id", id)
						+ a("from", addressee + "@" + data.domain) + a("to", owner + "@" + data.domain) + ">"
						+ "<body>" + StubServer.esc(bodyEl.getTextContent()) + "</body>"
						+ "<x xmlns=\"zhg:xmpp:relmessage\" MIME=\"MSG_MIME_TEXT\"><nickname>"
						+ StubServer.esc(data.displayName(addressee)) + "</nickname><fromjid>" + StubServer.esc(bare())
						+ "</fromjid><groupid/><groupname/></x>" + reqXml + "</message>");
			}
		}
	}
}
