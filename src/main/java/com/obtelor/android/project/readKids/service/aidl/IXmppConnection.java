/*
 * Binder interface to the XMPP connection that IXmppFacade.createConnection hands out; calls
 * declaring RemoteException can fail when the service process is unreachable.
 */
package com.obtelor.android.project.readKids.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The XMPP connection as the service hands it out (ConnectionManager drives it).
 */
public interface IXmppConnection extends IInterface {

	void disconnect() throws RemoteException;

	boolean isAuthentificated() throws RemoteException;

	/** Posts the login to the web server; true when the reply demands an update. */
	boolean getInfoFromServer();

	boolean connect();

	boolean login();

	String getErrorMessage() throws RemoteException;
}
