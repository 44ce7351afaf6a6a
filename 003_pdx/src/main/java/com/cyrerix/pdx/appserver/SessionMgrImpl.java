/*
 * Serves remote logins. The constructor exports the manager over RMI and binds it in the registry
 * under the given address. Each login asks native code for a client handle, wraps the resulting
 * ClientImpl and a LeaseImpl in a ClientInfo, and records the client in the table the caller
 * supplied. Native calls use the stored session-manager handle; shutdown zeroes that handle and
 * shuts down every registered client.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.AuthorizationFailed;
import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.SessionMgrI;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class SessionMgrImpl extends BaseObject implements SessionMgrI
{
	// debugging flag
	public static final boolean DEBUG_SSNMGR_LIST_REMOTE_OBJ = false;
	    
	    /**
	     * Held in a static field, so a later instance overwrites the handle seen by every
	     * instance, and shutdown of one instance zeroes it for all.
	     */
	    private static long m_pSessionMgr = 0;
	
	    private long m_lClientsCreated;
	
	    private Hashtable m_ServicedClients;
	
	    public SessionMgrImpl(long pSessionMgr, String listenAddr,
	            Hashtable concurrentClients) throws RemoteException,
	            MalformedURLException, AlreadyBoundException
	    {
	        super();
	            m_pSessionMgr    = pSessionMgr;
	            m_ServicedClients = concurrentClients;
	            m_lClientsCreated = 0;
	            try
	            {
	                // Port 0 lets RMI pick any free port; the object is exported first so that
	                // what Naming.bind puts in the registry is already reachable remotely.
	                UnicastRemoteObject.exportObject(this, 0);
	                Naming.bind(listenAddr, this);
	                BaseObject.Log.trace(listenAddr + " bound");

	                setObjectID(m_pSessionMgr, 0);

	            }
	            catch (MalformedURLException me)
	            {
	                BaseObject.Log.traceErr("Exception: " + me.getMessage());

	                throw me;
	            }

	    }
	
	    public void deregisterClient(Object pClient)
	    {
	        if (m_ServicedClients.get(pClient) != null)
	           m_ServicedClients.remove(pClient);
	    }
	
	    protected void finalize() throws Throwable
	    {
	        shutdown();
	        super.finalize();
	    }
	
	    private native int getRowsetSrvListenPort(long pSessionMgr)
	            throws Unexpected;
	    
	    public synchronized int getRowsetSrvListenPort() 
	    	throws Unexpected, RemoteException
	    {
	        return getRowsetSrvListenPort(m_pSessionMgr);
	    }

	    private native long login(long pSessionMgr, String UserName,
	            String Password) throws AuthorizationFailed,
	            UserRepositoryRead, ResourceFailure, Unexpected;
	
	    public synchronized ClientInfo login(String UserName, String Password)
	    throws AuthorizationFailed, UserRepositoryRead, ResourceFailure,
	    Unexpected, RemoteException
	    {
	        ClientInfo cclient = new ClientInfo();
	        ClientImpl c = null;
	        try
	        {
	            // The native login returns a handle that ClientCache turns into a ClientImpl tied
	            // back to this manager; an authorization or repository failure is thrown from here
	            // before anything is registered or counted.
	            c = ClientCache.newClient(login(m_pSessionMgr, UserName, Password), this);

	            // create client lease
	            cclient.m_client = c;
	            cclient.m_lease = new LeaseImpl(c);
	            // register the client as serviced
	            registerClient(c);
	            m_lClientsCreated++;

	            BaseObject.Log.trace("CLNT" + c.getObjectName() + ":Session Started");

	        }
	        catch (MalformedURLException me)
	        {
	            BaseObject.Log.traceErr("Exception: " + me.getMessage());

	            throw new Unexpected(1001L, ExceptionsDetail.getErrDesc(1001L));
	        }
	        catch (UnsatisfiedLinkError ule)
	        {
	            // A missing native library is only logged, so the caller still gets back a
	            // ClientInfo whose client and lease were never set.
	            BaseObject.Log.traceErr("Exception: " + ule.getMessage());
	        }
	
	        return cclient;
	    }
	
	    public void registerClient(Object pClient)
	    {
	        m_ServicedClients.put(pClient, pClient);
	    }
	
	    private native void setObjectID(long pSessionMgr, long lObjectID);
	    
	    protected synchronized void shutdown() throws Throwable
	    {
	        m_pSessionMgr = 0;
	        // Every key must be a ClientImpl, since each one is cast before its shutdown is
	        // called.
	        for (Enumeration e = m_ServicedClients.keys(); e.hasMoreElements();)
	        {
	            ClientImpl pCli = (ClientImpl) e.nextElement();
	            pCli.shutdown();
	            pCli = null;
	        }
	
	        // The table is the one handed to the constructor, so clearing it also empties it for
	        // whoever else holds that reference.
	        m_ServicedClients.clear();
	        m_ServicedClients = null;
	    }
	}
