/*
 * Clients call createConnection to get an IXmppConnection; the call can throw RemoteException
 * across the process boundary.
 */
package com.obtelor.android.project.readKids.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What BeemService hands out to its clients.
 */
public interface IXmppFacade extends IInterface {

	IXmppConnection createConnection() throws RemoteException;
}
