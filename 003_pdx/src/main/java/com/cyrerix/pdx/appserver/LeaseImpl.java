/*
 * Remote lease object tied to one ClientImpl. When the RMI runtime finds that no client still
 * holds a reference, it logs that client off, unless makeDefunct has already cut the link.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.LeaseI;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

public class LeaseImpl  implements LeaseI, Unreferenced {

    protected ClientImpl m_client;

    public LeaseImpl(ClientImpl client) throws RemoteException {
    	m_client = client;
    	// Exports on an anonymous port so that distributed garbage collection tracks remote
    	// holders and later calls unreferenced().
    	UnicastRemoteObject.exportObject(this, 0);
    }

    /**
     * Clearing the client makes any later unreferenced() call do nothing.
     */
    synchronized public void makeDefunct() throws RemoteException  {
    	m_client = null;
    }

	synchronized public void unreferenced() {
		if (m_client != null) {
			m_client.trace("Lease expired");
			try {
				m_client.logoff();
			} catch (RemoteException e) {
				m_client.traceErr(e.getMessage());
			} catch (Exception e) {
				m_client.traceErr(e.getMessage());
			}//end try
		}//end if
	}//end unreferenced()

}//end LeaseImpl
