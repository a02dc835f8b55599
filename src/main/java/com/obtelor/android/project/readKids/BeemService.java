/*
 * A bound service that owns the XMPP connection adapter and a GroupServiceBC broadcast receiver.
 * onCreate builds the connection, registers the receiver without a connection and listens for
 * connectivity changes. After a successful sign-in, a network that comes back triggers a
 * reconnect. registerGroupService swaps in a receiver for the current connection, always
 * unregistering the previous one first.
 */
package com.obtelor.android.project.readKids;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.obtelor.android.project.readKids.model.group.GroupServiceBC;
import com.obtelor.android.project.readKids.service.XmppConnectionAdapter;
import com.obtelor.android.project.readKids.service.aidl.IXmppConnection;
import com.obtelor.android.project.readKids.service.aidl.IXmppFacade;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.utils.NetTool;

import org.jivesoftware.smack.Connection;

/**
 * The service that holds the XMPP connection. Clients bind it (the binder is a LocalBinder) and
 * take the connection through getBind().createConnection().
 */
public class BeemService extends Service {

	/** Set once a sign-in succeeded; a lost connection is then reconnected. */
	public static boolean hasBeemLoginSuccessed;

	private static BeemService instance;
	private XmppConnectionAdapter connection;
	private GroupServiceBC groupServiceBC;
	private final LocalBinder binder = new LocalBinder();

	/**
	 * createConnection returns the adapter whether or not it is signed in, unlike getConnection.
	 */
	private final IXmppFacade facade = new IXmppFacade() {
		@Override
		public IXmppConnection createConnection() {
			return connection;
		}

		@Override
		public IBinder asBinder() {
			// Returns the same LocalBinder that onBind hands out.
			return binder;
		}
	};

	/** The network is back: a signed-in user who lost the connection is reconnected. */
	private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reconnects only when a sign-in has succeeded before, the network is up and the
			// manager reports no connection.
			if (hasBeemLoginSuccessed && NetTool.isConnected(context) && !ConnectionManager.getInstance().isConnected()) {
				ConnectionManager.getInstance().reconnect();
			}
		}
	};

	public class LocalBinder extends Binder {
		public BeemService getService() {
			return BeemService.this;
		}
	}

	/** The running service, or null. */
	public static BeemService getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		connection = new XmppConnectionAdapter(this);
		// Registers with null at start, so group requests are answered before any sign-in.
		registerGroupService(null);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Published last, so getInstance() never returns a service whose setup is still running.
		instance = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Cleared first, so callers stop reaching the service while it is being torn down.
		instance = null;
		unregisterReceiver(networkReceiver);
		unregisterGroupService();
		super.onDestroy();
	}

	public IXmppFacade getBind() {
		return facade;
	}

	/** The signed-in connection, or null when not connected. */
	public XmppConnectionAdapter getConnection() {
		// Callers get null until the adapter is authenticated, so they must handle the signed-out
		// case.
		return connection.isAuthentificated() ? connection : null;
	}

	public void sendNotification(int id, Notification notification) {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}

	/**
	 * Registers GroupServiceBC on this signed-in connection; with null (signed out) it answers
	 * every request with "no connection".
	 */
	public synchronized void registerGroupService(Connection adaptee) {
		// Unregistering first keeps at most one GroupServiceBC registered; both methods are
		// synchronized on the service, so a swap cannot interleave.
		unregisterGroupService();
		groupServiceBC = new GroupServiceBC(this, adaptee);
		registerReceiver(groupServiceBC, groupServiceBC.createIntentFilter());
	}

	private synchronized void unregisterGroupService() {
		if (groupServiceBC != null) {
			unregisterReceiver(groupServiceBC);
			groupServiceBC = null;
		}
	}
}
