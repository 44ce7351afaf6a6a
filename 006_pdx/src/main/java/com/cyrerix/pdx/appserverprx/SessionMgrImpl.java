/*
 * Serves remote logins by passing them to a core session manager and handing back wrapped client
 * and lease objects. The constructor exports the object over RMI with an argument filter and binds
 * it under a lookup name. login reconnects to the core manager when needed, and _login wraps each
 * returned client in a ClientImpl and records it in a client table shared with the caller.
 * shutdown walks that table and shuts down each recorded client.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseObject;
import com.cyrerix.pdx.appserverbase.AuthorizationFailed;
import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.LeaseI;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.SessionMgrI;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;

import java.io.ObjectInputFilter;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class SessionMgrImpl extends BaseObject
					  		implements SessionMgrI {
public final static boolean DEBUG_SSNMGR_LIST_REMOTE_OBJ = false;

	private SessionMgrI 			m_coreSessionMgr = null;
	private long					m_lClientsCreated;
	/**
	 * Same Hashtable object the caller passed in, so registrations and the clear in shutdown are
	 * seen by the caller too; each client is stored as both key and value.
	 */
	private Hashtable 				m_ServicedClients;
	private int						m_nRowsetPort;

public SessionMgrImpl (SessionMgrI coreSessionMgr, String strLookupName, Hashtable clientList, int nRowsetPort)
throws
	RemoteException, MalformedURLException
{
	super();
	m_coreSessionMgr = coreSessionMgr;
	m_lClientsCreated = 0;
	m_ServicedClients = clientList;
	m_nRowsetPort = nRowsetPort;

	try {
		// Port 0 lets RMI choose a free port, and checkCallArgument decides which classes may be
		// deserialized from incoming call arguments.
		UnicastRemoteObject.exportObject(this, 0, SessionMgrImpl::checkCallArgument);
		Naming.rebind(strLookupName, this);
		Log.trace(strLookupName + " bound");
	}
	catch (MalformedURLException e) {
		Log.traceErr("Exception: " + e.getMessage());
		throw e;
	}
}

protected final ClientInfo _login(String strUser, String strPassword)
throws	AuthorizationFailed,
		UserRepositoryRead,
		ResourceFailure,
		Unexpected,
		NoSuchObjectException,
		RemoteException
{
	ClientInfo clntInfo = null;
	ClientImpl clntImpl = null;
	ClientI clientI = null;
	LeaseI leaseI = null;

	try {
		clntInfo = m_coreSessionMgr.login(strUser, strPassword);

		if (clntInfo != null) {
			clientI = clntInfo.m_client;
			leaseI = clntInfo.m_lease;
		}
		if (clientI == null) {
			// the core session manager returned no client
			throw new Unexpected(20501L, ExceptionsDetail.getErrDesc(20501L));
		}
		// The core client and lease are replaced by local wrappers, so the remote caller works
		// through this proxy; the ClientImpl is registered before it is handed out so shutdown can
		// reach it.
		clntImpl = new ClientImpl(clientI, clntInfo.m_lease, this);
		registerClient(clntImpl);
		clntInfo.m_client = clntImpl;
		clntInfo.m_lease = new LeaseImpl(clntImpl);
		m_lClientsCreated++;
		BaseObject.Log.trace("CLNT" + clntImpl.getObjectName() + ":Session Started");
	} catch(MalformedURLException mue) {
		Log.traceErr("MalformedURLException: " + mue.getMessage());
		throw new Unexpected(20501L, ExceptionsDetail.getErrDesc(20501L));
	} catch(UnsatisfiedLinkError ule) {
		Log.traceErr("UnsatisfiedLinkError: " + ule.getMessage());
	}

	return clntInfo;
}

/**
 * Lets only String objects through. A null serialClass means the check is about something other
 * than a new class, such as depth or array size, so the decision is left undecided.
 */
private static ObjectInputFilter.Status checkCallArgument(ObjectInputFilter.FilterInfo info) {
	Class<?> c = info.serialClass();
	if (c == null)
		return ObjectInputFilter.Status.UNDECIDED;
	return (c == String.class) ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
}

public void deregisterClient(Object obp) {
		if (m_ServicedClients.get(obp) != null)
			m_ServicedClients.remove(obp);
}

protected void finalize() throws Throwable {
	// Calls down the line to lower-level "shutdown()"s
	shutdown();
	super.finalize();
}

public synchronized int getRowsetSrvListenPort() throws Unexpected, RemoteException {
	return m_nRowsetPort;
}

/**
 * Synchronized so one login at a time uses m_coreSessionMgr. A null core manager triggers
 * AppSrv.reconnect first. If the core session is lost during the call, it reconnects once and
 * retries; a second loss clears the reference and reports Unexpected 20001.
 */
public synchronized ClientInfo login(String strUser, String strPassword)
throws	AuthorizationFailed,
		UserRepositoryRead,
		ResourceFailure,
		Unexpected,
		RemoteException
{
	ClientInfo clntInfo = null;

	try {
		if (m_coreSessionMgr == null)
		{
			m_coreSessionMgr = AppSrv.reconnect();
		}
		if (m_coreSessionMgr == null) {
			m_coreSessionMgr = null;
			throw new Unexpected(20001L, ExceptionsDetail.getErrDesc(20001L));
		}

		clntInfo = _login(strUser, strPassword);
	}
	catch(NoSuchObjectException nsoe)
	{
		Log.traceErr("** Connection to the JDBC Server lost");
		m_coreSessionMgr = AppSrv.reconnect();
		try
		{
			if (m_coreSessionMgr == null) {
				m_coreSessionMgr = null;
				throw new Unexpected(20001L, ExceptionsDetail.getErrDesc(20001L));
			}
			clntInfo = _login(strUser, strPassword);
		}
		catch (NoSuchObjectException nsoe1)
		{
			m_coreSessionMgr = null;
			throw new Unexpected(20001L, ExceptionsDetail.getErrDesc(20001L));
		}
	}
	
	return clntInfo;
}

public void registerClient(Object clnti) { 
	m_ServicedClients.put(clnti, clnti);
}

/**
 * Clears m_coreSessionMgr so later logins must reconnect, then shuts down every registered client
 * and empties the shared table. Each key is cast to ClientImpl, so only ClientImpl objects may be
 * registered.
 */
protected synchronized void shutdown() throws Throwable {
	// Calls down the line to lower-level "shutdown()"s
	m_coreSessionMgr = null;
	Enumeration enux = m_ServicedClients.keys();
	while (enux.hasMoreElements()) {
		ClientImpl clntImpl = (ClientImpl) enux.nextElement();
		clntImpl.shutdown();
		clntImpl = null;
	}
	m_ServicedClients.clear();
	m_ServicedClients = null;
	BaseObject.Log.trace("Shutdown done.");
}

} // SessionMgrImpl
