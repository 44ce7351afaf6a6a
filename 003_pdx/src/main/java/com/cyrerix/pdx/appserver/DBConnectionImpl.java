/*
 * Wraps a native database connection handle for remote clients, and each public call forwards to a
 * private native method that takes the stored handle. Query and rowset wrappers built from the
 * handles the native layer returns are kept in two hashtables, so shutdown can close them before
 * it closes the connection itself. Instances can be recycled: reuse binds the object to a
 * deallocator and possibly a new handle, release hands it back to that deallocator, and m_NextFree
 * chains idle instances. Most public methods are synchronized, so calls on one connection run one
 * at a time.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.LongArrayHolder;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.QueryableI;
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

public class DBConnectionImpl extends Nameable
	implements DBConnectionI,
	RowsetContainerI,
	CachableI
{

	/**
	 *	DEBUG_CACHE - cache trace flag.
	 *	DEBUG_DB_OTHER - All other trace flag.
	 */
	public static final boolean DEBUG_DB_OTHER = false;
	public static final boolean DEBUG_CACHE = false;

	/**
	 * native database connection handle.
	 */
	private long m_pDBConnection = 0;
	/**
	 * Returned by getstrID as the identifier string for this class.
	 */
	public static final String m_kstrID = "DBCN";
	/**
	 * Counters that are only incremented here or reset by the three-argument reuse; the RowC
	 * variants bump the rowset counter even though they register no wrapper.
	 */
	private long m_lQueryablesCreated;
	private long m_lRowsetsCreated;
	
	/**
	 *	Hashtables for maintaining the children created by this object.
	 */
	private Hashtable m_Queryables;
	/**
	 * Each entry maps an object to itself, so both tables act as sets of the live children that
	 * shutdown must close.
	 */
	private Hashtable m_Rowsets;
	/**
	 * Set by the constructor and by the three-argument reuse, and nulled by shutdown.
	 */
	private ClientImpl m_Parent;
	/**
	 * Built on first use by getMetadata and dropped by release and both reuse methods, so a
	 * recycled connection never serves metadata from an earlier handle.
	 */
	private DBMetadata m_Metadata;
	/**
	 * Link for a chain of idle connections; this class only stores and returns it.
	 */
	private DBConnectionImpl m_NextFree = null;
	/**
	 * Set only by reuse, and release calls free on it, so release needs a prior reuse call.
	 */
	private DeallocI m_Dealloc = null;

	/**
	 * DB Connection constructor
	 *
	 * @param pobjID	native handle of the database connection
	 */

	public DBConnectionImpl (long pobjID, ClientImpl parent) throws
		RemoteException ,
		MalformedURLException 
	{
		// All fields are set before super.bind runs at the end of the constructor.
		m_pDBConnection = pobjID;
		//set the parent object, it contains the connection map, and appserver map.
		m_Parent = parent;
		//keep track of queryables and rowsets created.
		m_lQueryablesCreated = 0;
		m_lRowsetsCreated = 0;
		//initialize hash tables for storing the queryables created,
		//and rowsets, when DBMD is called w/o a Query object.
		m_Queryables = new Hashtable();
		m_Rowsets = new Hashtable();
		//will get called lazily.
		m_Metadata = null;
		//bind this object.
		super.bind(this);
	}

	//RPC Methods:

	public synchronized void abort()
		throws NoActiveTransaction, ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		//Rollback the transaction.
		abort(m_pDBConnection);
		// The native call throws on failure, so the trace is written only after a successful
		// rollback.
		trace("Transaction Aborted");
	}

	private native void abort(long dbConPtr)
		throws NoActiveTransaction, ProviderFailure, Unexpected;

	/**
	 * Deregistering comes first because shutdown nulls m_Parent.
	 */
	public synchronized void closeConnection()
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		//deregister this connection from the parent client.
		m_Parent.deregisterDBConnection(this);
		//do our shutdown.
		shutdown();
	}

	/**
	 * Called only from shutdown, after all child rowsets and queryables have been shut down.
	 */
	private native void closeConnection(long dbConPtr)
		throws ProviderFailure, Unexpected;

	public synchronized void commit()
		throws NoActiveTransaction, ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		commit(m_pDBConnection);
		trace("Transaction Committed");
	}

	private native void commit(long dbConPtr)
		throws NoActiveTransaction, ProviderFailure, Unexpected;

	/**
	 * Called only by getMetadata, which caches the result.
	 */
	private native DBMetadata createMetaDataObject(long dbConPtr) throws Unexpected;

	private native long createPreparedQuery(long dbConPtr,
		String strQueryText)
		throws ProviderFailure, Unexpected;

	/**
	 * The native layer returns a handle for the prepared statement, and QueryCache wraps it with
	 * this connection as owner. The counter and registration are updated only after wrapping
	 * succeeds; a MalformedURLException becomes Unexpected with code 2003.
	 */
	public synchronized QueryI createPreparedQuery(String strQueryText)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		QueryImpl o_Query = null;
		long pQueryID;

		//all presumed errors are assumed to be handled in lower api.
		//call the lower api that creates a prepared query.
		pQueryID = createPreparedQuery(m_pDBConnection,
			strQueryText);

		try {
			o_Query = QueryCache.newQuery(pQueryID, this);
			trace("Created Prepared Query", o_Query);
		}
		catch (MalformedURLException e)
		{
			traceErr("Exception: " + e.getMessage());
			throw new Unexpected(2003L,
				ExceptionsDetail.getErrDesc(2003L));
		}
		//add the new query to the internal count.
		m_lQueryablesCreated++;
		//keep track of this query.
		registerQueryable(o_Query);
		return (QueryI) o_Query;
	}

	/**
	 * Removes the entry if it is present; an unknown object is a no-op, while a null argument
	 * makes Hashtable throw NullPointerException.
	 */
	public void deregisterQueryable(Object i_query)
	{
		Object o_Obj = m_Queryables.get(i_query);

		if (o_Obj != null)
		{
			m_Queryables.remove(i_query);
			o_Obj = null;
		}
	}

	public void deregisterRowset(RowsetI i_Rowset)
	{
		Object o_Rowset = m_Rowsets.get(i_Rowset);

		if (o_Rowset != null)
		{
			m_Rowsets.remove(i_Rowset);
			o_Rowset = null;
		}
	}

	/**
	 * Returns one rowset handle per result and stores the affected-row counts in o_Rows.
	 */
	private native long[] executeQueryDirect(long dbConPtr,
		String strQueryText,
		LongArrayHolder o_Rows)
		throws ProviderFailure, Unexpected;

	/**
	 * Every handle, including 0, gets a RowsetImpl wrapper and is registered; isNull marks the
	 * zero handles. For example, handles {17, 0} give two wrappers with isNull {false, true}. A
	 * wrapper failure stops the loop with Unexpected code 2001.
	 */
	public synchronized RowsetsHolder executeQueryDirect(String strQueryText)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		RowsetsHolder oRSHolders = new RowsetsHolder();
		LongArrayHolder oLonHolder = new LongArrayHolder();
		long  pRowsets[];
		//all Presumed frror are assumed to be handled in lower API.
		pRowsets = executeQueryDirect(m_pDBConnection,
			strQueryText,
			oLonHolder);
		oRSHolders.Rowsets = new RowsetI[pRowsets.length];
		oRSHolders.isNull = new boolean[pRowsets.length];

		//wrap each returned rowset handle and keep track of it.
		for (int i = 0, iLen = pRowsets.length; i < iLen; i++)
		{
			try
			{
				RowsetImpl pRowset = new RowsetImpl(pRowsets[i],
					4, this);
				m_lRowsetsCreated++;
				registerRowset(pRowset);
				trace("Query Executed, Rowset Created");
				oRSHolders.Rowsets[i] = pRowset;

				if (pRowsets[i] == 0)
				{
					oRSHolders.isNull[i] = true;
				}
				else
				{
					oRSHolders.isNull[i] = false;
				}
			}
			catch (MalformedURLException e)
			{
				traceErr("Exception: " + e.getMessage());
				throw new Unexpected(2001L,
					ExceptionsDetail.getErrDesc(2001L));
			}
		}
		oRSHolders.RowsAffected = oLonHolder.value;
		return oRSHolders;
	}

	private native int executeQueryDirectRowC(long dbConPtr,
		String strQueryText,
		RowsetInfo oRSInfo)
		throws ProviderFailure, Unexpected;

	/**
	 * The native call fills oRSInfo directly, so no wrapper is created or registered, and its
	 * returned int is not used after the call.
	 */
	public synchronized RowsetInfo executeQueryDirectRowC(String strQueryText)
		throws ProviderFailure, Unexpected, RemoteException
	{
		RowsetInfo oRSInfo = new RowsetInfo();
		long  pRowset;
		//all Presumed frror are assumed to be handled in lower API.
		pRowset = executeQueryDirectRowC(m_pDBConnection,
			strQueryText,
			oRSInfo);
		m_lRowsetsCreated++;
		return oRSInfo;
	}

	/**
	 * Runs the full closeConnection path: deregister, shut down the children and the native
	 * connection, then release.
	 */
	protected void finalize()
	throws Throwable
	{
		closeConnection();
		super.finalize();
	} 

	public synchronized boolean getAutoCommit()
		throws Unexpected, java.rmi.RemoteException
	{
		return getAutoCommit(m_pDBConnection);
	}

	private native boolean getAutoCommit(long dbConPtr)
		throws Unexpected;

	public synchronized int getDefaultTransactionIsolationLevel()
		throws Unexpected, java.rmi.RemoteException
	{
		return getDefaultTransactionIsolationLevel(m_pDBConnection);
	}

	private native int getDefaultTransactionIsolationLevel(long dbConPtr)
		throws Unexpected;

	/**
	 * Passes the caller's locale through so the native layer can choose the message language.
	 */
	public synchronized ErrorInfo[] getErrorInfo(long lLocale)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		return (ErrorInfo[]) getErrorInfo(m_pDBConnection, lLocale);
	}

	private native ErrorInfo[] getErrorInfo(long dbConPtr,
		long lLocale)
		throws ProviderFailure, Unexpected;

	private native long[] getIndexList(long dbConPtr,
		String strQueryText)
		throws ProviderFailure, Unexpected;

	/**
	 * Follows the same wrap-and-register pattern as executeQueryDirect, but it leaves RowsAffected
	 * null and does not fill isNull.
	 */
	public synchronized RowsetsHolder getIndexList(String strCatalog)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		RowsetsHolder oRSHolder = new RowsetsHolder();
		long[] pRowsets = getIndexList(m_pDBConnection,
			strCatalog);
		//create the new rowset.
		oRSHolder.Rowsets = new RowsetI[pRowsets.length];
		oRSHolder.RowsAffected = null;

		for (int i = 0; i < pRowsets.length; i++)
		{
			try
			{
				//create a new internal object.
				oRSHolder.Rowsets[i] =
					(RowsetI) new RowsetImpl(pRowsets[i],
						4, this);
			}
			catch (MalformedURLException e)
			{
				traceErr("Exception: " + e.getMessage());
				throw new Unexpected(2001L,
					ExceptionsDetail.getErrDesc(2001L));
			}
			m_lRowsetsCreated++;
			//keep track of the rowsets created.
			registerRowset(oRSHolder.Rowsets[i]);
		}
		return oRSHolder;
	}

	private native int getIndexListRowC(long dbConPtr,
		String strQueryText,
		RowsetInfo pRSInfo)
		throws ProviderFailure, Unexpected;

	public synchronized RowsetInfo getIndexListRowC(String strCatalog)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		RowsetInfo pRSInfo = new RowsetInfo();
		//record the rowsets created.
		getIndexListRowC(m_pDBConnection,
			strCatalog,
			pRSInfo);
		m_lRowsetsCreated++;
		return pRSInfo;
	}

	/**
	 * Not synchronized, unlike most calls here; the first call creates the metadata object and
	 * later calls return the cached one.
	 */
	public DBMetadata getMetadata()
		throws Unexpected, java.rmi.RemoteException {

		if (m_Metadata == null) {
			m_Metadata = createMetaDataObject(m_pDBConnection);
		}
		
		return m_Metadata;
	}

	public final DBConnectionImpl getNextFree()
	{
		return m_NextFree;
	}

	private native PrimaryKey[] getPrimaryKeys(long dbConPtr,
		String strQueryText)
		throws ProviderFailure, Unexpected;

	/**
	 * Not synchronized; returns the array from the native layer as is.
	 */
	public PrimaryKey[] getPrimaryKeys(String strTable)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		PrimaryKey[] pKey = null;
		pKey = getPrimaryKeys(m_pDBConnection,
			strTable);
		return pKey;
	}

	private native long[] getTables(long dbConPtr,
		boolean bSystemTables,
		String strQueryText)
		throws ProviderFailure, Unexpected;

	/**
	 * Wraps and registers each returned table rowset; a wrapping failure throws Unexpected code
	 * 2001.
	 */
	public synchronized RowsetsHolder getTables(boolean bSystemTables,
		String strQueryText)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		RowsetsHolder oRSHolder = new RowsetsHolder();
		long[] pRowsets = getTables(m_pDBConnection,
			bSystemTables,
			strQueryText);
		//create the new rowset.
		oRSHolder.Rowsets = new RowsetI[pRowsets.length];
		oRSHolder.RowsAffected = null;

		for (int i = 0; i < pRowsets.length; i++)
		{
			try
			{
				//create a new internal object.
				oRSHolder.Rowsets[i] =
					(RowsetI) new RowsetImpl(pRowsets[i],
						4, this);
			}
			catch (MalformedURLException e)
			{
				traceErr("Exception: " + e.getMessage());
				throw new Unexpected(2001L,
					ExceptionsDetail.getErrDesc(2001L));
			}
			m_lRowsetsCreated++;
			registerRowset(oRSHolder.Rowsets[i]);
		}
		return oRSHolder;
	}

	private native int getTablesRowC(long dbConPtr,
		boolean bSystemTables,
		String strQueryText,
		RowsetInfo pRSInfo)
		throws ProviderFailure, Unexpected;

	/**
	 * Like the other RowC calls, the native layer fills the info object and only the counter
	 * changes here.
	 */
	public synchronized RowsetInfo getTablesRowC(boolean bSystemTables,
		String strQueryText)
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		RowsetInfo pRSInfo = new RowsetInfo();
		getTablesRowC(m_pDBConnection,
			bSystemTables,
			strQueryText,
			pRSInfo);
		m_lRowsetsCreated++;
		return pRSInfo;
	}

	public synchronized int getTransactionIsolationLevel()
		throws Unexpected, java.rmi.RemoteException
	{
		return getTransactionIsolationLevel(m_pDBConnection);
	}

	private native int getTransactionIsolationLevel(long dbConPtr)
		throws Unexpected;

	protected String getstrID() {
		return(m_kstrID);
	}

	/**
	 * Hashtable rejects a null key with NullPointerException, so callers must pass a non-null
	 * object.
	 */
	public void registerQueryable(Object i_query)
	{
		m_Queryables.put(i_query, i_query);
	}

	public void registerRowset(RowsetI i_Rowset)
	{
		m_Rowsets.put(i_Rowset, i_Rowset);
	}

	/**
	 * Clears the cached metadata and hands the instance to the deallocator set by reuse; the
	 * handle and child tables are left as they are.
	 */
	public void release()
		throws RemoteException 
	{
		m_Metadata = null;
		//free this object as is.
		m_Dealloc.free(this);
	}

	/**
	 * Nulls both child tables and unbinds the object, so the three-argument reuse, which clears
	 * those tables, must not follow it.
	 */
	public void releasefinal()
		throws RemoteException 
	{
		m_Rowsets.clear();
		m_Queryables.clear();
		m_Rowsets = null;
		m_Queryables = null;
		m_Metadata = null;
		unbind();
	}

	/**
	 * Keeps the current handle and child tables and pushes this object's inherited m_lObjectID
	 * down to the native connection.
	 */
	public final boolean reuse(DeallocI dealloc)
	{
		m_Dealloc = dealloc;
		m_Metadata = null;
		setObjectID(m_pDBConnection, m_lObjectID);
		return true;
	}

	/**
	 * Rebinds the instance to a new handle and client and resets the counters and child tables, so
	 * nothing from the previous connection carries over.
	 */
	public final boolean reuse(DeallocI dealloc, long pConnection,
		ClientImpl client)
	{
		m_Dealloc = dealloc;
		m_pDBConnection = pConnection;
		m_Parent = client;
		m_lRowsetsCreated = 0;
		m_lQueryablesCreated = 0;
		m_Rowsets.clear();
		m_Queryables.clear();
		m_Metadata = null;
		setObjectID(pConnection, m_lObjectID);
		return true;
	}

	/**
	 * The native layer validates the level and throws IsolationLevelBad or TransactionExists when
	 * it refuses.
	 */
	public synchronized void setAutoCommitOff(int transIsolationLevel)
		throws IsolationLevelBad, TransactionExists, ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		setAutoCommitOff(m_pDBConnection, transIsolationLevel);
	}

	private native void setAutoCommitOff(long dbConPtr,
		int transIsolationLevel)
		throws IsolationLevelBad, TransactionExists, ProviderFailure, Unexpected;

	public synchronized void setAutoCommitOn()
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		setAutoCommitOn(m_pDBConnection);
	}

	private native void setAutoCommitOn(long dbConPtr)
		throws ProviderFailure, Unexpected;

	public final void setNextFree(DBConnectionImpl next)
	{
		m_NextFree = next;
	}

	/**
	 * Informs the native connection of the Java object ID; both reuse methods call it.
	 */
	private native void setObjectID(long dbConnection, long nextObjID);

	/**
	 * Rowsets are shut down first, then queryables, and only then is the native connection closed.
	 * Every registered rowset must be a RowsetImpl, or the cast fails. The method ends by calling
	 * release, which needs m_Dealloc to be set.
	 */
	protected synchronized void shutdown()
		throws ProviderFailure, Unexpected, java.rmi.RemoteException
	{
		Enumeration enumer = m_Rowsets.keys();

		while (enumer.hasMoreElements())
		{
			((RowsetImpl) enumer.nextElement()).shutdown();
		}
		m_Rowsets.clear();
		enumer = m_Queryables.keys();

		while (enumer.hasMoreElements())
		{
			((QueryableI) enumer.nextElement()).shutdown();
		}
		m_Queryables.clear();
		//close The connection at the propagation level.
		closeConnection(m_pDBConnection);
		//set the pointers to null, as we now cannot use the object.
		m_pDBConnection = 0;
		m_Parent = null;
		trace("Database Closed");
		release();
	}
}
