/*
 * Wraps a core DBConnectionI on the proxy side. Each forwarding call first checks that the core
 * connection is still set, then passes the call on; once the core connection is gone it throws
 * Unexpected with code 21501. Prepared queries become QueryImpl proxies, and the rowsets inside
 * RowsetsHolder results become RowsetImpl proxies; both kinds are kept in two Hashtables. The
 * RowsetInfo calls pass core results through unwrapped. closeConnection deregisters from the
 * parent ClientImpl and then runs shutdown, which frees the tracked proxies, closes the core
 * connection and clears the core and parent references, so every forwarding call made afterwards
 * throws.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.Nameable;
import com.cyrerix.pdx.appserver.RowsetContainerI;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad;
import com.cyrerix.pdx.appserverbase.dbconnection.NoActiveTransaction;
import com.cyrerix.pdx.appserverbase.dbconnection.TransactionExists;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Proxy-side database connection that wraps the app server's DBConnectionI. Prepared queries and
 * the rowsets of the RMI rowset calls are wrapped in proxy objects and tracked, so shutdown can
 * free them before the core connection is closed.
 */
public class DBConnectionImpl extends Nameable implements DBConnectionI,RowsetContainerI
{
	private DBConnectionI m_coreDBConnection;
	private ClientImpl m_Parent;
	/**
	 * Proxy queries, each stored with itself as key and value. Only QueryImpl objects may go in,
	 * because shutdown casts every key to QueryImpl. Hashtable synchronizes its own methods, so
	 * the unsynchronized register and deregister methods still update it atomically.
	 */
	private Hashtable m_Queryables;
	/**
	 * Proxy rowsets, each stored with itself as key and value. Only RowsetImpl objects may go in,
	 * because shutdown casts every key to RowsetImpl.
	 */
	private Hashtable m_Rowsets;
	/**
	 * These counters grow in createPreparedQuery and wrapRowsets. Calling registerQueryable or
	 * registerRowset directly leaves them unchanged.
	 */
	private long m_lQueryablesCreated;
	private long m_lRowsetsCreated;
	public final static String m_kstrID = "DBCN";

	public DBConnectionImpl (DBConnectionI coreDBConnection, ClientImpl parent) throws RemoteException,MalformedURLException
	{
		m_coreDBConnection = coreDBConnection;
		m_Parent = parent;
		m_lQueryablesCreated = 0;
		m_lRowsetsCreated = 0;
		m_Queryables = new Hashtable ();
		m_Rowsets = new Hashtable ();
		// The null check runs after the fields are set but before bind. A null core connection is
		// therefore rejected with code 21501, and this object is never bound.
		if (m_coreDBConnection == null)
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
		bind (this);
	}

	public synchronized void abort () throws NoActiveTransaction,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			m_coreDBConnection.abort ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized void closeConnection () throws ProviderFailure,Unexpected,RemoteException
	{
		// Deregisters from the parent before shutdown runs, because shutdown sets m_Parent to
		// null.
		m_Parent.deregisterDBConnection (this);
		shutdown ();
	}

	public synchronized void commit () throws NoActiveTransaction,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			m_coreDBConnection.commit ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized QueryI createPreparedQuery (String strSQLString) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection == null)
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));

		QueryImpl PQuery;
		try
		{
			// The core query is created first. If building its QueryImpl wrapper throws
			// MalformedURLException, the error is logged and turned into Unexpected with code
			// 21502, and nothing is counted or registered.
			PQuery = new QueryImpl (m_coreDBConnection.createPreparedQuery (strSQLString), this);
		}
		catch (MalformedURLException mue)
		{
			traceErr ("Exception: "+ mue.getMessage ());
			throw new Unexpected (21502L, ExceptionsDetail.getErrDesc (21502L));
		}
		trace ("Created Prepared Query", PQuery);
		m_lQueryablesCreated++;
		// Registered so that shutdown frees the query when the connection closes.
		registerQueryable (PQuery);
		return PQuery;
	}

	public void deregisterQueryable (Object Query)
	{
		// An unknown query is ignored, so deregistering the same one twice does nothing. A null
		// argument throws NullPointerException from Hashtable.get.
		if (m_Queryables.get (Query) != null)
		{
			m_Queryables.remove (Query);
			Query = null;
		}
	}

	public void deregisterRowset (RowsetI Rowset)
	{
		if (m_Rowsets.get (Rowset) != null)
		{
			m_Rowsets.remove (Rowset);
			Rowset = null;
		}
	}

	public synchronized RowsetsHolder executeQueryDirect (String strSQLString) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection == null)
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));

		// Returns the core holder itself, after wrapRowsets has replaced its rowsets in place with
		// registered proxies.
		return wrapRowsets (m_coreDBConnection.executeQueryDirect (strSQLString));
	}

	public RowsetInfo executeQueryDirectRowC (String strSQLString) throws ProviderFailure,Unexpected,RemoteException
	{
		// Unlike executeQueryDirect, the RowsetInfo is returned exactly as the core gives it, so
		// nothing is wrapped or registered for shutdown.
		if (m_coreDBConnection != null)
			return m_coreDBConnection.executeQueryDirectRowC (strSQLString);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	protected void finalize () throws java.lang.Throwable
	{
		closeConnection ();
		super.finalize ();
	}

	public synchronized boolean getAutoCommit () throws Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getAutoCommit ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized int getDefaultTransactionIsolationLevel () throws Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getDefaultTransactionIsolationLevel ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized ErrorInfo[] getErrorInfo (long lLocale) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getErrorInfo (lLocale);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized RowsetsHolder getIndexList (String strTableName) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection == null)
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));

		return wrapRowsets (m_coreDBConnection.getIndexList (strTableName));
	}

	public RowsetInfo getIndexListRowC (String strTableName) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getIndexListRowC (strTableName);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public DBMetadata getMetadata () throws Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getMetadata ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public PrimaryKey[] getPrimaryKeys (String strTableName) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getPrimaryKeys (strTableName);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	protected java.lang.String getstrID()
	{
		return m_kstrID;
	}

	public synchronized RowsetsHolder getTables (boolean bGetSystemTables, String strTablePattern) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection == null)
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));

		return wrapRowsets (m_coreDBConnection.getTables (bGetSystemTables, strTablePattern));
	}

	public RowsetInfo getTablesRowC (boolean bGetSystemTables, String strTablePattern) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getTablesRowC (bGetSystemTables, strTablePattern);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized int getTransactionIsolationLevel () throws Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			return m_coreDBConnection.getTransactionIsolationLevel ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public void registerQueryable (Object Query)
	{
		// Hashtable rejects null, so a null query throws NullPointerException. Registering the
		// same object again just overwrites its entry.
		m_Queryables.put (Query, Query);
	}

	public void registerRowset (RowsetI Rowset)
	{
		m_Rowsets.put (Rowset, Rowset);
	}

	public synchronized void setAutoCommitOff (int isolationLevel) throws IsolationLevelBad,TransactionExists,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			m_coreDBConnection.setAutoCommitOff (isolationLevel);
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	public synchronized void setAutoCommitOn () throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreDBConnection != null)
			m_coreDBConnection.setAutoCommitOn ();
		else
			throw new Unexpected (21501L, ExceptionsDetail.getErrDesc (21501L));
	}

	/**
	 * Frees the proxy's queries and rowsets of this connection, then closes the core connection.
	 */
	protected synchronized void shutdown () throws ProviderFailure,Unexpected,RemoteException
	{
		// Rowsets are shut down before queries, and both before the core connection is closed.
		// Each table is cleared after its loop, so a later shutdown finds nothing to free.
		Enumeration keys = m_Rowsets.keys ();
		while (keys.hasMoreElements ())
			((RowsetImpl)keys.nextElement ()).shutdown ();
		m_Rowsets.clear ();

		keys = m_Queryables.keys ();
		while (keys.hasMoreElements ())
			((QueryImpl)keys.nextElement ()).shutdown ();
		m_Queryables.clear ();

		if (m_coreDBConnection != null)
			m_coreDBConnection.closeConnection ();

		// With the core reference set to null, every forwarding method throws Unexpected with code
		// 21501 from now on, and a second shutdown skips the core close.
		m_coreDBConnection = null;
		m_Parent = null;
		trace ("Database Closed");

		unbind ();
	}

	/**
	 * Replaces each core rowset of the holder by a proxy rowset registered with this connection.
	 */
	private RowsetsHolder wrapRowsets (RowsetsHolder resStrms) throws Unexpected,RemoteException
	{
		RowsetImpl PRowset;

		// A null holder, or a holder with a null rowset array, is returned unchanged. Example: a
		// holder with three core rowsets comes back with three RowsetImpl proxies in the same
		// slots, all registered, and m_lRowsetsCreated raised by 3.
		if (resStrms != null && resStrms.Rowsets != null)
		{
			for (int i = 0; i < resStrms.Rowsets.length; i++)
			{
				try
				{
					PRowset = new RowsetImpl (resStrms.Rowsets[i], this);
					resStrms.Rowsets[i] = PRowset;
					PRowset.trace ("Query Executed, Rowset Created");
				}
				catch (MalformedURLException mue)
				{
					traceErr ("Exception: "+ mue.getMessage ());
					// If building the proxy for slot i fails, slots before i are already replaced
					// and registered, while slot i and the slots after it keep their core rowsets.
					// The caller then gets Unexpected with code 21503.
					throw new Unexpected (21503L, ExceptionsDetail.getErrDesc (21503L));
				}
				m_lRowsetsCreated++;
				registerRowset (PRowset);
			}
		}
		return resStrms;
	}
}
