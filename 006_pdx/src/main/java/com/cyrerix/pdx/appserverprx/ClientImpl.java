package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.Nameable;
import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.LeaseI;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Proxy-side client that wraps the app server's ClientI and tracks the DBConnectionImpl objects it
 * hands out, so logoff can close them.
 */
public class ClientImpl extends Nameable implements ClientI
{
	public final static boolean DEBUG_CL_OTHER     = false;
	public final static String  m_kstrID           = "CLNT";
	private   ClientI           m_coreClient;
	private   LeaseI            m_lease;
	private   SessionMgrImpl    m_Parent;
	private   long              m_lDBConnsCreated;
	private   Hashtable         m_DBConnections;

	/**
	  Constructor for the proxy server's Client object
	  @param  oClientI is the Client object on the appserver 
	  @param  oLease is the lease for the connection
	  @param  oParent is the session manager that owns this client
	  @throws Unexpected if oClientI is null
	  @throws RemoteException java RMI API
	  @throws MalformedURLException on error
	*/
	public ClientImpl (ClientI oClientI, LeaseI oLease, SessionMgrImpl oParent) 
				throws java.rmi.RemoteException, java.net.MalformedURLException 
	{
		m_coreClient = oClientI;
		m_lease = oLease;
		m_Parent = oParent;
		m_lDBConnsCreated = 0;
		m_DBConnections = new Hashtable();

		// The fields are assigned before this check, but the object is bound only when the core
		// client is present.
		if (m_coreClient == null) {
			throw new Unexpected (21001L,
								  ExceptionsDetail.getErrDesc (21001L));
		}

		// register the new ClientImpl object
		bind (this);
	}

	/**
	   Deregisters a previously registered DBConnection object.
	   @param  o the object to deregister.
	*/
	public void deregisterDBConnection (Object o) 
	{
		// Unknown or already removed objects are ignored, so a second deregistration is harmless.
		if (m_DBConnections.get (o)!= null) {
			m_DBConnections.remove (o);
			o = null;
		}
	}

	/**
	 * Logoff on collection releases the core client for callers that never logged off. After an
	 * explicit logoff it throws Unexpected because m_coreClient is null.
	 */
	protected  void finalize() throws Throwable 
	{
		logoff();
		super.finalize();
	}

	/**
		Calls the DBConnection object on the appserver to get a connection
		based on an alias.
		@param  sAlias is the alias name of the database connection
		@return DBConnectionI a reference to newly created DBConnectionImpl
		@throws Unexpected  
		@throws ProviderFailure  
		@throws ResourceFailure  
		@throws UserRepositoryRead  
		@throws RemoteException java RMI API
	*/
	public DBConnectionI getDBConnectionUsingAlias (String  sAlias)
			throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected,
			RemoteException
	{
		DBConnectionI oConnection = null;

		if (m_coreClient == null) {
			throw new Unexpected (21001L,
							  	  ExceptionsDetail.getErrDesc (21001L));
		}

		// get a db connection object from the client object and return it
		oConnection = m_coreClient.getDBConnectionUsingAlias (sAlias);

		// create a new DBConnection object
		DBConnectionImpl dbc = null;

		try {
			// Wraps the upstream connection so the client talks only to the proxy. The upstream
			// connection is not closed if the wrap fails.
			dbc = new DBConnectionImpl (oConnection, this);
		}
		catch (java.net.MalformedURLException e) {
			traceErr ("Exception: " + e.getMessage());

			throw new Unexpected (21002L,
								  ExceptionsDetail.getErrDesc (21002L));
		}

		dbc.trace ("Opened Database "+sAlias);
		// Registration lets shutdown close this connection when the client logs off.
		registerDBConnection (dbc);
		m_lDBConnsCreated++;

		return (dbc);
	}

	/**
		Calls the DBConnection object on the appserver to get a connection
		based on an alias. A user and password can be passed.
		@param  sAlias is the alias name of the database connection
		@param  sUserName open the DB connection using this user name
		@param  arPasswords a list of possible passwords matching user name
		@return DBConnectionI DBConnectionImpl proxy
		@throws Unexpected  
		@throws ProviderFailure  
		@throws ResourceFailure  
		@throws UserRepositoryRead  
		@throws RemoteException java RMI API
	*/
	public DBConnectionI getDBConnectionUsingAliasWPwds (
			String 	   sAlias,
			String     sUserName,
    		String[]   arPasswords)
			throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected,
			RemoteException
	{
		DBConnectionI oConnection = null;

		if (m_coreClient == null) {
			throw new Unexpected (21001L,
							  	  ExceptionsDetail.getErrDesc (21001L));
		}

		// get a db connection object from the client object and return it
		oConnection = m_coreClient.getDBConnectionUsingAliasWPwds (sAlias, sUserName,
														  		   arPasswords);

		// create a new DBConnection object
		DBConnectionImpl dbc = null;

		try {
			dbc = new DBConnectionImpl (oConnection, this);
		}
		catch (java.net.MalformedURLException e) {
			traceErr ("Exception: " + e.getMessage());

			throw new Unexpected (21002L,
								  ExceptionsDetail.getErrDesc (21002L));
		}

		dbc.trace ("Opened Database "+sAlias);
		registerDBConnection (dbc);
		m_lDBConnsCreated++;

		return (dbc);
	}

	protected String getstrID() 
	{
		return (ClientImpl.m_kstrID);
	}

	/**
		Called by the client to logoff from the proxy server. Calls the
		shutdown method to  close down all resources acquired
		@throws Unexpected  
		@throws RemoteException java RMI API
	*/
	public synchronized void logoff() throws Unexpected, RemoteException 
	{
		// A second logoff fails here, because shutdown clears m_coreClient.
		if (m_coreClient == null) {
			throw new Unexpected (21001L, 
								  ExceptionsDetail.getErrDesc (21001L));
		}

		// Deregistering before shutdown stops the parent from reaching a half-closed client.
		m_Parent.deregisterClient (this);	
		shutdown();
		trace ("Session Closed");
	}

	/**
	   registers a DBConnection object with this Client, so it can be 
	   cleaned up later.
	   @param o DBSession object that has been registered with this client.
	*/
	public void registerDBConnection (Object o)
	{
		m_DBConnections.put (o, o);
	}

	/**
		closes all open db connections, closes coreClientI link and sets
		all client variables to null
		@throws Unexpected  
		@throws RemoteException java RMI API
	*/
	protected synchronized void shutdown() throws Unexpected, RemoteException
	{
		DBConnectionImpl dbcon;

   		// Every key is a DBConnectionImpl, because only the alias methods register connections.
   		for (Enumeration e = m_DBConnections.keys(); e.hasMoreElements();) {
		   dbcon = (DBConnectionImpl) e.nextElement();
		   if (dbcon != null) {
				dbcon.shutdown();
				dbcon = null;
		   }
		}

		m_DBConnections.clear();
		// After this, registerDBConnection or deregisterDBConnection throws NullPointerException,
		// so the instance must not be reused.
		m_DBConnections = null;

		if (m_coreClient != null) {
			m_coreClient.logoff();

			// The lease is made defunct only when a core client existed to log off.
			if (m_lease != null) {
				m_lease.makeDefunct();
				m_lease = null;
			}
		}

		m_coreClient = null;
		m_Parent = null;

		unbind();
	}

}
