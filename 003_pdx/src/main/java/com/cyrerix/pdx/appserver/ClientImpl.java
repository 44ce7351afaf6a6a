package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Remote session object for one native client handle; it tracks the DB connections it opened and
 * can be recycled through a deallocator via CachableI.
 */
public class ClientImpl extends Nameable implements ClientI, CachableI
{
    public static final boolean DEBUG_CL_OTHER = false;
    public static final boolean DEBUG_CACHE = false;
    public static final String m_kstrID = "CLNT";

    /**
     * Native client handle; 0 means no native session, so shutdown skips the native logoff.
     */
    private long m_pClient;
    private long m_lDBConnsCreated;
    /**
     * Keyed by the connection object itself (key and value are the same), so each connection is
     * held once and is found by identity.
     */
    private Hashtable m_DBConnections;
    private SessionMgrImpl m_Parent;

    // For the implementation of the Cachable interface
    private ClientImpl m_NextFree = null;
    private DeallocI m_Dealloc = null;
    
    public ClientImpl(long pClient, SessionMgrImpl Parent) throws RemoteException, MalformedURLException
    {
        m_pClient = pClient;
        m_Parent = Parent;
        m_lDBConnsCreated = 0;
        m_DBConnections = new Hashtable();
    	// Exports this object as soon as its fields are set; a failure here surfaces as
    	// RemoteException or MalformedURLException from the constructor.
    	bind(this);
    }

    protected void finalize() throws Throwable
    {
    	super.finalize();
    }

    //=========================================================================
    // NATIVE METHODS
    //=========================================================================
    private native void setObjectID(long pClient, long ObjID);
    private native void logoff(long pClient) throws Unexpected;
    private native long getDBConnectionUsingAlias(long pClient, String DBAlias) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected;
    private native long getDBConnectionUsingAliasWPwds(long pClient, String DBAlias, String externalDBPassword, String[] internalDBPasswordArray) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected;


    //=========================================================================
    // APPSERVER METHODS
    //=========================================================================

    /**
     * Establishes a connection to the database using an alias. This function is used to access a database.
     * <p>
     * <b>Syntax</b>:
     * 
     * <pre>
     * DBConnectionI getDBConnectionUsingAlias([in] String DBAlias);
     * </pre>
     * 
     * <p>
     * <b>Parameters</b>:
     * <br>
     * <i><b>DBAlias</b></i> The database alias.
     * 
     * @return The new database connector.
     * @exception ProviderFailure
     *                Reported by the native connection call; logged and rethrown.
     * @exception ResourceFailure
     *                Reported by the native connection call; logged and rethrown.
     * @exception UserRepositoryRead
     *                Reported by the native connection call; logged and rethrown.
     * @exception Unexpected
     *                Reported by the native connection call, or thrown if the
     *                connection object cannot be created.
     * @exception RemoteException
     *                Communication failure between the client and the
     *                AppServer (middleware).
     */
	public DBConnectionI getDBConnectionUsingAlias(String DBAlias) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected, RemoteException
	{
		DBConnectionImpl DBConn = null;
		long pDBConn = 0;

		try
		{
		    // The native handle is obtained first; if it throws, no Java connection object is
		    // taken from the cache and nothing is registered.
		    pDBConn = getDBConnectionUsingAlias(m_pClient, DBAlias);
	    }
		catch(ProviderFailure exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(ResourceFailure exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(UserRepositoryRead exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(Unexpected exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}

		try
		{
		    // Takes a pooled DBConnectionImpl if one is free, else builds a new one; a
		    // MalformedURLException from binding is reported to the caller as Unexpected 1502.
		    DBConn = DBConnCache.newDBConn( pDBConn, this);
		    trace("Opened Database " + DBAlias, DBConn);
	    }
	    catch (MalformedURLException me)
	    {
			traceErr("Exception: " + me.getMessage());
			throw new Unexpected(1502L,ExceptionsDetail.getErrDesc(1502L));
	    }

		// Registered only after the connection object exists, so shutdown never meets a half-built
		// entry.
		registerDBConnection(DBConn);
		// Counts every connection opened since construction or the last reuse with a new handle;
		// it is never decremented.
		m_lDBConnsCreated++;
	    return DBConn;
	}

    private native long getDBConnectionUsingAliasN(String DBAlias) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected;

    /**
     * Additional version of getDBConnectionUsingAlias() to implement external/internal db password security.
     * 
     * @param DBAlias
     * @param externalDBPassword
     * @param internalDBPasswordArray
     * @return The new database connector.
     */
	public DBConnectionI getDBConnectionUsingAliasWPwds(String DBAlias, String externalDBPassword, String[] internalDBPasswordArray) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected, RemoteException
	{
		DBConnectionImpl DBConn = null;
		long pDBConn = 0;

		try
		{
		    // Same flow as getDBConnectionUsingAlias, with the external password and the internal
		    // password array passed through to the native call.
		    pDBConn = getDBConnectionUsingAliasWPwds(m_pClient, DBAlias, externalDBPassword, internalDBPasswordArray);
	    }
		catch(ProviderFailure exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(ResourceFailure exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(UserRepositoryRead exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}
		catch(Unexpected exc)
		{
			traceErr("Exception: " + exc.getMessage());
		    throw exc;
		}

		try
		{
		    DBConn = DBConnCache.newDBConn( pDBConn, this);
		    trace("Opened Database " + DBAlias, DBConn);
	    }
	    catch (MalformedURLException me)
	    {
			traceErr("Exception: " + me.getMessage());
			throw new Unexpected(1502L,ExceptionsDetail.getErrDesc(1502L));
	    }

		registerDBConnection(DBConn);
		m_lDBConnsCreated++;
	    return DBConn;
	}

    private native long getDBConnectionUsingAliasWPwdsN(String DBAlias, String externalDBPassword, String[] internalDBPasswordArray) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected;

	public synchronized void logoff() throws Unexpected, RemoteException
	{
	    // Deregistered from the session manager before shutdown, because shutdown clears m_Parent.
	    if(m_Parent != null)
		    m_Parent.deregisterClient(this);
		shutdown();
		trace("Session Closed");
	}
	
	/**
	* Forces release of client session with appserver.
	* And releases all sublevel objects.
	* 
	* @exception Unexpected if an unexpected exception occurs
	*/
	synchronized protected void shutdown() throws Unexpected, RemoteException
	{
	    Object ptr = null;

	    if(m_DBConnections != null)
	    {
		    // Each child connection is shut down before the native client logs off, so no
		    // connection outlives its session.
		    for (Enumeration e = m_DBConnections.keys() ; e.hasMoreElements() ;)
		    {
			    ptr = e.nextElement();
			    ((DBConnectionImpl)ptr).shutdown();
		    }
	        m_DBConnections.clear();
	    }
        // The guard makes a second shutdown harmless on the native side, since the handle is
        // zeroed after the first one.
        if (m_pClient != 0)
		    logoff(m_pClient);
	    m_pClient = 0;
	    m_Parent = null;
		// Hands this object back to its deallocator last, once its state has been cleared.
		release();
	}

    protected String getstrID()
    {
            return m_kstrID;
    }

	public void deregisterDBConnection(Object DBConn)
	{
		Object result = null;

		// Removing an unregistered connection is a no-op.
		result = m_DBConnections.get(DBConn);
		if (result != null)
		{
			m_DBConnections.remove(DBConn);
			result = null;
		}
	}

	public void registerDBConnection(Object DBConn)
	{
	    m_DBConnections.put(DBConn, DBConn);
	}

    //=========================================================================
    // CACHABLE INTERFACE METHODS
    //=========================================================================
    /**
    * Return the next free client. This function works
    * together with setNextFree().
    *
    * @return Next free client.
    */
    final public ClientImpl getNextFree()
    {
        return m_NextFree;
    }
    /**
    * Set the next free client. This function works
    * together with getNextFree().
    *
    * @param NextFree the next free client.
    */
    final public void setNextFree(ClientImpl NextFree)
    {
        m_NextFree = NextFree;
    }
    /**
    * Release this client through its deallocator.
    *
    * @exception RemoteException
    */
  	public void release() throws RemoteException
  	{
  		// With no deallocator set (reuse never called), release does nothing.
  		if (m_Dealloc != null)
  		{
  			m_Dealloc.free(this);
  		}
  	}

    /**
    * Release all resources for this client.
    *
    * @exception RemoteException
    */
  	public void releasefinal() throws RemoteException
  	{
        // After this the object cannot be reused: the two-argument reuse would throw on the null
        // table.
        m_DBConnections = null;
        unbind();
  	}
    /**
    * Reuse this sublevel object with the given arguments without creating a new class instance.
    *
    * @param Dealloc Deallocator for this object when it is released.
    * @return true
    */
  	final public boolean reuse(DeallocI Dealloc)
    {
        m_Dealloc = Dealloc;
        // Passes the RMI object id to the native client so the native side can refer to this
        // remote object.
        setObjectID(m_pClient, m_lObjectID);
    	return true;
    }  
    /**
    * Reuse this sublevel object with the given arguments without creating a new class instance.
    *
    * @param Dealloc Deallocator for this object when it is released.
    * @param pClient  Native client handle.
    * @param Parent  Parent session manager.
    * @return true
    */

  	final public boolean reuse(DeallocI Dealloc, long pClient, SessionMgrImpl Parent)
    {
        m_Dealloc = Dealloc;
        m_pClient = pClient;
        m_Parent = Parent;
        m_lDBConnsCreated = 0;
        // Clears connections left over from the previous owner, so a recycled client starts empty.
        m_DBConnections.clear();
        setObjectID(m_pClient, m_lObjectID);
    	return true;
    }  
}
