package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.LeaseI;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Protective coating over com.cyrerix.pdx.appserverbase.ClientI; when no remote
 * references remain, the ClientI object is logged off.
 */
public class LeaseImpl implements LeaseI, Unreferenced{

	/**
	 * Set to null once the lease is defunct or the client has been logged off. After that, neither
	 * method touches the client again.
	 */
	protected ClientI m_coreObject;
	 
	/**
	 * Exporting the object in the constructor makes the lease reachable over RMI as soon as it is
	 * built. If export fails, the constructor throws RemoteException.
	 */
	public LeaseImpl(ClientI _coreObject) throws RemoteException{
		m_coreObject = _coreObject;
		// Ensure this is a RMI server available object.
		UnicastRemoteObject.exportObject(this, 0);	
	}

	/**
	 * Drops the client reference without logging it off. A later unreferenced() then finds null
	 * and does nothing.
	 */
	public synchronized void makeDefunct() throws RemoteException{
		if (m_coreObject != null){
			//Encounterd client unreference ala lease expiration
			m_coreObject = null;
		}
	}
    
	// This method will be invoked if nobody has a reference to this Client.
	// clean up Client and Each of its dependent objects;
    public synchronized void unreferenced() { 
           // Both methods are synchronized and clear the field under the lock, so logoff runs at
           // most once.
           if (m_coreObject != null){
				try{ m_coreObject.logoff(); }
				catch(Exception e) {
					// The failure is only printed. The reference is cleared below whether or not
					// logoff succeeded.
					e.printStackTrace();
				}
				m_coreObject = null;
           }
    } 
}
