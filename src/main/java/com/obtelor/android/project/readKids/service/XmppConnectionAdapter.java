/*
 * Runs sign-in as three calls that must come in order. getInfoFromServer does the web login and
 * saves the server settings, connect opens the socket with them, and login authenticates, starts
 * the message managers, sends presence and refreshes the contact tree when needed. infoOk lets
 * connect run only after a successful web step; adaptee is the live connection that login,
 * disconnect and isAuthentificated share. errorMessage holds the reason for the latest failure,
 * and treeOutdated lasts across failed attempts.
 */
package com.obtelor.android.project.readKids.service;

import android.content.Intent;
import android.os.IBinder;

import com.android.lzdevstructrue.utillog.LZL;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.bean.DataConfiguration;
import com.braratia.votesdk.utils.AppFileDirManager;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.data.bean.BaseJsonData;
import com.obtelor.android.project.readKids.data.bean.CheckAccountDataResultData;
import com.obtelor.android.project.readKids.data.bean.CheckAccountGetJIDData;
import com.obtelor.android.project.readKids.data.facade.LoginFacade;
import com.obtelor.android.project.readKids.db.model.TreeModel;
import com.obtelor.android.project.readKids.groupChat.GetMUCMembersPacket;
import com.obtelor.android.project.readKids.model.chatLogic.ChatsManager;
import com.obtelor.android.project.readKids.model.group.IQGroupMembers;
import com.obtelor.android.project.readKids.model.group.IQGroupService;
import com.obtelor.android.project.readKids.model.group.IQGroups;
import com.obtelor.android.project.readKids.model.tree.TreeDBOperation;
import com.obtelor.android.project.readKids.service.aidl.IXmppConnection;
import com.obtelor.android.project.readKids.service.associatedMessage.AssociatedMsgExtension;
import com.obtelor.android.project.readKids.service.associatedMessage.AssociatedMsgManager;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.MyConnectionListener;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;
import com.obtelor.android.project.readKids.ui.loader.GroupTreeObserver;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The service side of the XMPP connection: the web login, then Smack's connect and login with the
 * server settings that the web login saved.
 */
public class XmppConnectionAdapter implements IXmppConnection {

	private final BeemService service;
	/**
	 * Null until connect succeeds, and again after disconnect.
	 */
	private XMPPConnection adaptee;
	/**
	 * getInfoFromServer clears it at the start; connect and login only overwrite it when they
	 * fail.
	 */
	private String errorMessage;
	/**
	 * True only when the last getInfoFromServer reached its end.
	 */
	private boolean infoOk;
	/**
	 * Set when the web login reports a new tree version, and cleared only once fetchTree has
	 * stored a tree.
	 */
	private boolean treeOutdated;
	/**
	 * Both managers are created in login after authentication, then destroyed and set to null in
	 * disconnect.
	 */
	private AssociatedMsgManager associatedMsgManager;
	private ChatsManager chatsManager;

	public XmppConnectionAdapter(BeemService service) {
		this.service = service;
	}

	public XMPPConnection getAdaptee() {
		return adaptee;
	}

	@Override
	public boolean getInfoFromServer() {
		// Reset first, so a failed web login blocks connect even if an earlier attempt succeeded.
		infoOk = false;
		errorMessage = null;
		AccountManager account = AccountManager.getInstance();
		BaseJsonData<CheckAccountDataResultData> data = new LoginFacade().login(account.getLoginName(),
				account.getLoginPWD());
		// A null result counts as a web error. A failed check or a missing login result counts as
		// an authentication error, and the server's own message is preferred when present.
		if (data == null) {
			errorMessage = service.getString(R.string.login_error_web);
			return false;
		}
		if (!ZHGUtils.checkJson(data, -1) || data.getResultData() == null
				|| data.getResultData().getByTalkLoginResult() == null) {
			errorMessage = data.getMessage() != null ? data.getMessage() : service.getString(R.string.login_error_auth);
			return false;
		}
		CheckAccountGetJIDData info = data.getResultData().getByTalkLoginResult();
		SharePreferenceParamsManager params = SharePreferenceParamsManager.getInstance();
		// The old version is read before saveServerConfig overwrites it; a stored 3 and a new 4
		// differ and set treeOutdated.
		int oldTreeVersion = params.getTreeServerVersion();
		params.saveServerConfig(info);
		// kept until the tree is fetched, should this sign-in fail on the chat server
		treeOutdated |= oldTreeVersion != params.getTreeServerVersion();
		// The self JID is the returned id, "@" and the chat domain, so id "u1" with domain "d"
		// gives "u1@d"; the display name is the login name.
		account.setSelfJID(info.getJid() + "@" + info.getChatServerDomain());
		account.setSelfDisplyName(account.getLoginName());
		infoOk = true;
		// Returns the server's update flag, not success, and only the exact string "true" counts;
		// success shows in infoOk and errorMessage.
		return "true".equals(info.getUpdateFlag());
	}

	@Override
	public boolean connect() {
		if (!infoOk) {
			return false;
		}
		SharePreferenceParamsManager params = SharePreferenceParamsManager.getInstance();
		try {
			// The saved port string is parsed here; a bad number lands in the catch and is
			// reported as a connect error like any other failure.
			ConnectionConfiguration config = new ConnectionConfiguration(params.getTigaseServer(),
					Integer.parseInt(params.getServerPort()), params.getServiceDomain());
			// No TLS and no automatic reconnection; the PLAIN mechanism is set up in
			// registerProviders.
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSASLAuthenticationEnabled(true);
			config.setReconnectionAllowed(false);
			// the presence goes out once the message listeners exist (see login())
			config.setSendPresence(false);
			// Registered before connecting, so the custom stanzas are parsed into these types from
			// the start; each attempt registers them again under the same keys.
			registerProviders();
			XMPPConnection connection = new XMPPConnection(config);
			connection.connect();
			connection.addConnectionListener(new MyConnectionListener());
			// Stored only on success, so a failed attempt leaves adaptee as it was.
			adaptee = connection;
			return true;
		} catch (Exception e) {
			LZL.e(e);
			errorMessage = service.getString(R.string.login_error_connect);
			return false;
		}
	}

	@Override
	public boolean login() {
		AccountManager account = AccountManager.getInstance();
		try {
			// connect must have returned true first, because adaptee is used unchecked. It
			// authenticates with the local part of the self JID, e.g. "u1" from "u1@d", plus the
			// login password and the device as resource.
			adaptee.login(StringUtils.parseName(account.getSelfJID()), account.getLoginPWD(),
					account.getLoginDevice());
		} catch (XMPPException e) {
			LZL.e(e);
			errorMessage = service.getString(R.string.login_error_auth);
			return false;
		}
		// Created only after authentication succeeds, so a failed login leaves nothing for
		// disconnect to destroy.
		associatedMsgManager = new AssociatedMsgManager(service, this);
		chatsManager = new ChatsManager(service, this);
		service.registerGroupService(adaptee);
		adaptee.sendPacket(new Presence(Presence.Type.available));
		// The SDK gets the self JID and the avatar and web addresses saved by the web login.
		DataConfiguration config = new DataConfiguration();
		config.setJid(account.getSelfJID());
		config.setAvatarDownLoadUrl(SharePreferenceParamsManager.getInstance().getAvatarDownloadUrl());
		config.setWebUrl(SharePreferenceParamsManager.getInstance().getWeburl());
		// the SDK's database and folders are rebuilt for this user
		VoteSDK.getInstance().destory();
		AppFileDirManager.destory();
		VoteSDK.getInstance().setDataConfiguration(config);
		// The tree is fetched when the web login reported a new version or no parent node is
		// stored for this user; a failed fetch does not fail login.
		if (treeOutdated || TreeDBOperation.getAllFatherNodes().isEmpty()) {
			fetchTree();
		}
		// Sent after every successful login, whether or not the tree was fetched.
		service.sendBroadcast(new Intent(LinkedManObserver.AC_REFRESH));
		return true;
	}

	/** Replaces the stored contact tree by the web server's and tells the tree screens. */
	private void fetchTree() {
		String self = AccountManager.getInstance().getSelfJID();
		BaseJsonData<List<Map<String, String>>> data = new LoginFacade().getTree(StringUtils.parseName(self));
		// Any failure leaves the stored tree untouched and treeOutdated as it was.
		if (data == null || !ZHGUtils.checkJson(data, -1) || data.getResultData() == null) {
			// fetch again at the next sign-in
			SharePreferenceParamsManager.getInstance().setTreeServerVersion(-1);
			return;
		}
		List<TreeModel> tree = new ArrayList<TreeModel>();
		// Each node is a map of strings, and a missing key becomes null in the model.
		for (Map<String, String> node : data.getResultData()) {
			TreeModel model = new TreeModel();
			model.setOwnerJID(self);
			model.setNodeid(node.get("nodeid"));
			model.setNodename(node.get("nodename"));
			model.setParentnodeid(node.get("parentnodeid"));
			model.setIsparent(node.get("isparent"));
			model.setBytalkjid(node.get("bytalkjid"));
			model.setPycode(node.get("pycode"));
			tree.add(model);
		}
		// saveTree swaps this owner's nodes in one transaction; only then is the flag cleared and
		// the tree screens told.
		TreeDBOperation.saveTree(self, tree);
		treeOutdated = false;
		service.sendBroadcast(new Intent(GroupTreeObserver.AC_TREE_CHANGED));
	}

	private static void registerProviders() {
		ProviderManager pm = ProviderManager.getInstance();
		// Each provider is a blank instance of its own type used only to parse; the MUC members
		// query shares the element name query and is told apart by namespace.
		pm.addIQProvider(IQGroupService.ELEMENT, IQGroupService.NAMESPACE, new IQGroupService());
		pm.addIQProvider(IQGroups.ELEMENT, IQGroups.NAMESPACE, new IQGroups());
		pm.addIQProvider(IQGroupMembers.ELEMENT, IQGroupMembers.NAMESPACE, new IQGroupMembers());
		pm.addIQProvider("query", GetMUCMembersPacket.NAMESPACE, new GetMUCMembersPacket());
		pm.addExtensionProvider(AssociatedMsgExtension.ELEMENT, AssociatedMsgExtension.NAMESPACE,
				new AssociatedMsgExtension());
		pm.addExtensionProvider(MessageReqExtention.ELEMENT, MessageReqExtention.NAMESPACE,
				new MessageReqExtention());
		pm.addExtensionProvider(MessageRCVExtension.ELEMENT, MessageRCVExtension.NAMESPACE,
				new MessageRCVExtension());
		// Allows the PLAIN mechanism at preference index 0.
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
	}

	@Override
	public void disconnect() {
		// The managers and the connection are released only if present, so calling this early or
		// twice skips what is already gone.
		if (associatedMsgManager != null) {
			associatedMsgManager.destory();
			associatedMsgManager = null;
		}
		if (chatsManager != null) {
			chatsManager.destory();
			chatsManager = null;
		}
		service.registerGroupService(null);
		if (adaptee != null) {
			// The SDK is given an empty configuration before the connection closes.
			VoteSDK.getInstance().setDataConfiguration(new DataConfiguration());
			adaptee.disconnect();
			adaptee = null;
		}
	}

	@Override
	public boolean isAuthentificated() {
		// Read once into a local, so a disconnect that sets adaptee to null cannot strike between
		// the null check and the call.
		XMPPConnection connection = adaptee;
		return connection != null && connection.isAuthenticated();
	}

	@Override
	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public IBinder asBinder() {
		return null;
	}
}
