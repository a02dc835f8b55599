// Stand-in for the school's web server (see the class comment below); part of stubs/server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the school's web server (form POSTs answered with BaseJsonData JSON) and, through
 * ChatServer, its XMPP chat server. JDK only. It reads accounts.properties and keeps every change
 * in memory while it runs. Start: StubServer.start(webPort, xmppPort), 0 = a free port.
 */
public class StubServer {

	final String domain;
	final String groupService;
	String otv;
	/** account -> {password, display name} */
	final Map<String, String[]> accounts = new TreeMap<>();
	/** account -> the accounts it has associated: {account, type, groupid} */
	final Map<String, List<String[]>> associates = new HashMap<>();
	/** group local part -> {name, comma-separated members} */
	final Map<String, String[]> groups = new TreeMap<>();
	final List<String[]> tree = new ArrayList<>();
	final List<String[]> ads = new ArrayList<>();
	final List<String[]> news = new ArrayList<>();
	final List<String[]> trends = new ArrayList<>();
	final List<String[]> webApps = new ArrayList<>();
	final List<Map<String, String>> shares = new ArrayList<>();
	final List<Map<String, Object>> votes = new ArrayList<>();
	final Map<Object, Set<String>> voters = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final List<String> receipts = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer http;
	private ChatServer chat;

	StubServer(Properties p) {
		domain = p.getProperty("domain");
		groupService = p.getProperty("groupservice");
		otv = p.getProperty("otv");
		for (String key : new TreeMap<>(p).keySet().toArray(new String[0])) {
			String[] v = p.getProperty(key).split("\\|", -1);
			String id = key.substring(key.indexOf('.') + 1);
			if (key.startsWith("account.")) {
				accounts.put(id, v);
			} else if (key.startsWith("associate.")) {
				List<String[]> list = new ArrayList<>();
				for (String a : v[0].split(",")) {
					list.add(new String[] {a.split(":")[0], a.split(":")[1], ""});
				}
				associates.put(id, list);
			} else if (key.startsWith("group.")) {
				groups.put(id, v);
			} else if (key.startsWith("tree.")) {
				tree.add(new String[] {id, v[0], v[1], v[2], v[3], v[4]});
			} else if (key.startsWith("ad.")) {
				ads.add(new String[] {id, v[0], v[1], v[2]});
			} else if (key.startsWith("news.")) {
				news.add(new String[] {id, v[0], v[1], v[2]});
			} else if (key.startsWith("trend.")) {
				trends.add(new String[] {id, v[0], v[1], v[2]});
			} else if (key.startsWith("webapp.")) {
				webApps.add(new String[] {id, v[0], v[1], v[2]});
			}
		}
	}

	/** Starts both servers on 127.0.0.1 with the accounts.properties beside the sources. */
	public static StubServer start(int webPort, int xmppPort) throws IOException {
		File f = new File("stubs/server/accounts.properties");
		if (!f.exists()) {
			f = new File(System.getProperty("stubserver.accounts", "accounts.properties"));
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		StubServer s = new StubServer(p);
		s.chat = new ChatServer(s, xmppPort);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", webPort), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8580,
				args.length > 1 ? Integer.parseInt(args[1]) : 5222);
		System.out.println("stub server: web " + s.webUrl() + ", xmpp 127.0.0.1:" + s.xmppPort());
	}

	public String webUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public int xmppPort() {
		return chat.port();
	}

	public void stop() {
		http.stop(0);
		chat.stop();
	}

	/** Takes the chat server away (its connections drop), and brings it back on the same port. */
	public void stopChat() {
		chat.stop();
	}

	public void startChat() throws IOException {
		chat = new ChatServer(this, chat.port());
	}

	// Read-only views of the state kept while running.
	/** Whether the account has a signed-in session at the chat server. */
	public boolean signedIn(String account) {
		return chat.signedIn(account);
	}

	public synchronized String password(String account) {
		return accounts.get(account)[0];
	}

	public synchronized List<String> associatedAccounts(String account) {
		List<String> r = new ArrayList<>();
		for (String[] a : associates.getOrDefault(account, Collections.<String[]>emptyList())) {
			r.add(a[0]);
		}
		return r;
	}

	/** The shares received, each the posted form (jid, sharetype). */
	public synchronized List<Map<String, String>> shares() {
		return new ArrayList<>(shares);
	}

	/** The votes kept: the posted vote with voteid, its items with itemid and itemcount. */
	public synchronized List<Map<String, Object>> votes() {
		return new ArrayList<>(votes);
	}

	/** Changes the contact tree while running: a new tree version, and a node added or replaced. */
	public synchronized void setTreeVersion(String version) {
		otv = version;
	}

	public synchronized void putTreeNode(String nodeid, String parentnodeid, String nodename, String isparent,
			String account, String pycode) {
		tree.removeIf(t -> t[0].equals(nodeid));
		tree.add(new String[] {nodeid, parentnodeid, nodename, isparent, account, pycode});
	}

	/** Ids of the zhg:xmpp:rcv receipts received. */
	public List<String> receipts() {
		return new ArrayList<>(receipts);
	}

	/** The account name of a loginname or JID ("alice", "alice@readkids.local/x"). */
	static String local(String jid) {
		if (jid == null) {
			return "";
		}
		int at = jid.indexOf('@');
		int slash = jid.indexOf('/');
		return at >= 0 ? jid.substring(0, at) : slash >= 0 ? jid.substring(0, slash) : jid;
	}

	synchronized boolean checkPassword(String account, String password) {
		String[] a = accounts.get(local(account));
		return a != null && a[0].equals(password);
	}

	synchronized String displayName(String account) {
		String[] a = accounts.get(account);
		return a == null ? account : a[1];
	}

	/** The accounts that have associated the given one. */
	synchronized List<String> associatingAccounts(String account) {
		List<String> r = new ArrayList<>();
		for (Map.Entry<String, List<String[]>> e : associates.entrySet()) {
			for (String[] a : e.getValue()) {
				if (a[0].equals(account)) {
					r.add(e.getKey());
				}
			}
		}
		return r;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json;charset=UTF-8";
		int code = 200;
		synchronized (this) {
			if (path.startsWith("/files/")) {
				out = files.get(path.substring(7));
				type = "application/octet-stream";
			} else if (path.startsWith("/news/")) {
				String title = null;
				for (String[] n : news) {
					title = ("/" + n[3]).equals(path) ? n[1] : title;
				}
				out = title == null ? null : ("<html><body><h1>" + esc(title) + "</h1></body></html>")
						.getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else {
				Map<String, String> form = form(ex);
				String reply;
				try {
					reply = action(path.substring(path.lastIndexOf('/') + 1), form);
				} catch (RuntimeException e) {
					reply = fail("bad request: " + e);
				}
				out = reply.getBytes(StandardCharsets.UTF_8);
			}
		}
		if (out == null) {
			code = 404;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The form of the query string and of a url-encoded body. */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> m = new HashMap<>();
		for (String pair : ((q == null ? "" : q) + "&" + body).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	/** Answers one web action with a BaseJsonData JSON text. */
	String action(String action, Map<String, String> f) {
		String base = webUrl();
		String user = local(f.get("jid"));
		switch (action) {
			case "bytalkLoginAction!login": {
				String name = local(f.get("loginname"));
				if (!checkPassword(name, f.get("password"))) {
					return fail("wrong loginname or password");
				}
				// all text, as CheckAccountGetJIDData; otv is the contact tree version
				Map<String, Object> r = map("icantalk", "true", "otv", otv, "jid", name, "updateflag", "false",
						"updatecontent", "", "updateurl", "", "chatServerDomain", domain, "chatServerIP", "127.0.0.1",
						"chatServerPort", String.valueOf(xmppPort()), "loginid", name, "userStatus", "1",
						"bytalkcrowdid", "", "icag", "true", "icsn", "true", "avataruploadurl", base + "avatar/upload",
						"avatardownloadurl", base + "avatar/", "downloadurl", base + "files/",
						"uploadurl", base + "clientVoteAction!uploadFile", "privacy", "0");
				return ok(Collections.singletonMap("ByTalkLoginResult", r));
			}
			case "bytalkLoginAction!updatePassword":
				if (!checkPassword(user, f.get("oldpassword"))) {
					return fail("wrong old password");
				}
				if (f.get("password") == null || f.get("password").isEmpty()) {
					return fail("empty password");
				}
				accounts.get(user)[0] = f.get("password");
				return ok(null);
			case "associateAccountAction!getAccountList": {
				List<Object> list = new ArrayList<>();
				for (String[] a : associates.getOrDefault(user, Collections.<String[]>emptyList())) {
					if (f.get("type") == null || a[1].equals(f.get("type"))) {
						list.add(accountBean(a));
					}
				}
				return ok(Collections.singletonMap("accountList", list));
			}
			case "associateAccountAction!addAccount": {
				String owner = local(f.get("loginjid"));
				String name = local(f.get("loginname"));
				if (!accounts.containsKey(owner)) {
					return fail("unknown account " + owner);
				}
				if (!checkPassword(name, f.get("loginpwd"))) {
					return fail("wrong loginname or password");
				}
				if (name.equals(owner) || associatedAccounts(owner).contains(name)) {
					return fail("already associated");
				}
				String groupid = f.get("groupid") == null ? "" : f.get("groupid");
				String[] a = {name, groupid.isEmpty() ? "1" : "0", groupid};
				associates.computeIfAbsent(owner, k -> new ArrayList<>()).add(a);
				return ok(accountBean(a));
			}
			case "associateAccountAction!deleteAccount": {
				List<String[]> list = associates.get(local(f.get("loginjid")));
				String gone = local(f.get("deletejid"));
				if (list == null || !list.removeIf(a -> a[0].equals(gone))) {
					return fail("not associated");
				}
				return ok(null);
			}
			case "adsListAction!selectAdsList": {
				int after = num(f.get("adsId"));
				List<Object> list = new ArrayList<>();
				for (String[] a : ads) {
					if (num(a[0]) > after) {
						list.add(map("adsno", a[0], "title", a[1], "imgurl", base + a[2], "url", base + a[3]));
					}
				}
				return ok(Collections.singletonMap("adslist", list));
			}
			case "applicationModuleListAction!selectApplicationHotList": {
				List<Object> list = new ArrayList<>();
				for (String[] n : news) {
					list.add(map("title", n[1], "icon", base + n[2], "url", base + n[3]));
				}
				return ok(Collections.singletonMap("applicationHotList", list));
			}
			case "trendsListAction!selectTrendsList":
			case "applicationModuleListAction!selectApplicationList": {
				// pages of two from baseindex; the reply names the next page's indexes
				boolean trend = action.startsWith("trends");
				List<String[]> all = trend ? trends : webApps;
				int from = Math.min(num(f.get("baseindex")), all.size());
				List<Object> list = new ArrayList<>();
				for (String[] t : all.subList(from, Math.min(from + 2, all.size()))) {
					list.add(trend ? map("trendsno", t[0], "title", t[1], "datetime", t[2], "url", base + t[3])
							: map("title", t[1], "description", t[2], "url", base + t[3], "deleteflag", "0", "listorder", t[0]));
				}
				return ok(map(trend ? "trendslist" : "boardlist", list, "baseindex", String.valueOf(from + list.size()),
						"cityindex", f.get("cityindex")));
			}
			case "shareChannelAction!sendshare":
				if (!accounts.containsKey(user)) {
					return fail("unknown account " + user);
				}
				shares.add(f);
				return ok(null);
			case "contactTreeAction!getTree": {
				if (!accounts.containsKey(user)) {
					return fail("unknown account " + user);
				}
				List<Object> list = new ArrayList<>();
				for (String[] t : tree) {
					list.add(map("nodeid", t[0], "parentnodeid", t[1], "nodename", t[2], "isparent", t[3],
							"bytalkjid", t[4].isEmpty() ? "" : t[4] + "@" + ("true".equals(t[3]) ? groupService : domain),
							"pycode", t[5]));
				}
				return ok(list);
			}
			case "clientVoteAction!uploadFile": {
				String name = f.get("filename");
				if (name == null || f.get("data") == null) {
					return fail("no file");
				}
				name = files.size() + "_" + new File(name).getName().replaceAll("[^A-Za-z0-9._-]", "_");
				files.put(name, Base64.getMimeDecoder().decode(f.get("data").replace(' ', '+')));
				return ok(map("url", base + "files/" + name));
			}
			case "clientVoteAction!createVote":
				return createVote(f.get("json"));
			case "clientVoteAction!replyVote":
				return replyVote(f.get("json"));
			default:
				return fail("unknown action " + action);
		}
	}

	@SuppressWarnings("unchecked")
	private String createVote(String json) {
		Object parsed = json == null ? null : Json.parse(json);
		if (!(parsed instanceof Map) || !(((Map<String, Object>) parsed).get("voteItemsList") instanceof List)) {
			return fail("bad vote");
		}
		Map<String, Object> vote = (Map<String, Object>) parsed;
		List<Object> items = (List<Object>) vote.get("voteItemsList");
		if (items.size() < 2) {
			return fail("a vote needs two items");
		}
		for (int i = 0; i < items.size(); i++) {
			// items the client left unnumbered are numbered 1..n in their order
			Map<String, Object> item = (Map<String, Object>) items.get(i);
			item.putIfAbsent("itemid", i + 1);
			item.put("itemcount", "0");
			item.put("itempercent", "0");
		}
		vote.put("voteid", String.valueOf(votes.size() + 1));
		votes.add(vote);
		voters.put(vote.get("voteid"), new java.util.HashSet<String>());
		return ok(map("voteid", vote.get("voteid")));
	}

	/** Counts one reply per chosen item; a user votes once on a vote. */
	@SuppressWarnings("unchecked")
	private String replyVote(String json) {
		Object parsed = json == null ? null : Json.parse(json);
		if (!(parsed instanceof List) || ((List<Object>) parsed).isEmpty()) {
			return fail("bad reply");
		}
		List<Map<String, Object>> found = new ArrayList<>();
		Map<String, Object> vote = null;
		String userid = null;
		for (Object o : (List<Object>) parsed) {
			Map<String, Object> reply = (Map<String, Object>) o;
			int voteid = num(String.valueOf(reply.get("voteid")));
			if (voteid < 1 || voteid > votes.size()) {
				return fail("no such vote");
			}
			vote = votes.get(voteid - 1);
			userid = String.valueOf(reply.get("userid"));
			Map<String, Object> hit = null;
			for (Object i : (List<Object>) vote.get("voteItemsList")) {
				if (num(String.valueOf(((Map<String, Object>) i).get("itemid"))) == num(String.valueOf(reply.get("itemid")))) {
					hit = (Map<String, Object>) i;
				}
			}
			if (hit == null) {
				return fail("no such item");
			}
			found.add(hit);
		}
		if (!voters.get(vote.get("voteid")).add(userid)) {
			return fail("already voted");
		}
		for (Map<String, Object> item : found) {
			item.put("itemcount", String.valueOf(num((String) item.get("itemcount")) + 1));
		}
		return ok(null);
	}

	private Map<String, Object> accountBean(String[] a) {
		return map("jid", a[0], "loginname", a[0], "loginpwd", accounts.get(a[0])[0],
				"nickname", displayName(a[0]), "groupid", a[2], "type", a[1]);
	}

	private static int num(String s) {
		try {
			return (int) Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static String ok(Object resultData) {
		return Json.write(map("status", "true", "message", "", "resultData", resultData));
	}

	private static String fail(String message) {
		return Json.write(map("status", "false", "message", message, "resultData", null));
	}

	/** XML escape for text and attribute values. */
	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
