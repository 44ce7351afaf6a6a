package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.LongArrayHolder;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;

/**
 * Query has only Connection as a parent !
 */

public class QueryImpl extends Nameable implements com.cyrerix.pdx.appserverbase.QueryI, RowsetContainerI, CachableI {

	//internal query object
	private long m_pQuery;
	//reference to the parent connection object
	private DBConnectionImpl m_Parent;
	//rowsets created from current query
	private long m_lRowsetsCreated;
	/**
	 * Keyed and valued by the rowset object itself.
	 */
	private java.util.Hashtable m_Rowsets;

	/**
	 * Free-list link and deallocator used when QueryCache pools this object. m_Dealloc decides
	 * where release() sends the object and is set only through reuse().
	 */
	private QueryImpl m_NextFree = null;
	private DeallocI m_Dealloc = null;

	public static final boolean DEBUG_CACHE = false;

	public static final String m_kstrID = "PQRY";

	/**
	 * Binds the object to the naming service at once. Pooled instances are created with query ID 0
	 * and a null connection and receive real values through reuse().
	 */
	public QueryImpl(long lQueryID, DBConnectionImpl conn) throws java.rmi.RemoteException, java.net.MalformedURLException {

		super();

		//The reference to the internal query implementaion
		m_pQuery = lQueryID;
		//Query is created from the Connection
		m_Parent = conn;
		//Query created 0 rowsets so far
		m_lRowsetsCreated = 0;
		m_Rowsets = new java.util.Hashtable();

		//Bind it to the appropriate naming service
		bind(this);

	}

	/**
	 * Removes the rowset from this query's list.
	 */
	public void deregisterRowset(RowsetI Rowset) {

		// Only a registered rowset is removed; an unknown one is ignored.
		if (m_Rowsets.get(Rowset) != null) {
			m_Rowsets.remove(Rowset);
			Rowset = null;
		}
	} //end deregisterRowset;

	public synchronized RowsetsHolder execute() throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException {

		RowsetsHolder Holder = new RowsetsHolder();
		LongArrayHolder rows = new LongArrayHolder();
		// The native call returns one rowset handle per result and fills rows with the
		// affected-row count.
		long pRowset[] = execute(m_pQuery, rows);

		Holder.Rowsets = new RowsetI[pRowset.length];
		Holder.isNull = new boolean[pRowset.length];

		for (int i = 0; i < pRowset.length; i++) {
			RowsetImpl rowset;
			try {
				// A RowsetImpl is created and registered for every handle, including 0, which
				// isNull flags. For handles {7, 0} the holder gets two rowsets with isNull {false,
				// true}.
				rowset = new RowsetImpl(pRowset[i], 4, this);
				Holder.Rowsets[i] = rowset;
			} catch (java.net.MalformedURLException e) {
				// A MalformedURLException from creating the rowset reaches the client as
				// Unexpected with code 2501.
				traceErr(new StringBuffer("Exception: ").append(e.getMessage()).toString());
				//Unexpected
				throw new com.cyrerix.pdx.appserverbase.Unexpected(2501L, ExceptionsDetail.getErrDesc(2501L));
			}

			trace("Query Executed, Rowset Created", rowset);
			m_lRowsetsCreated++;

			registerRowset(rowset);

			if (pRowset[i] == 0) {
				Holder.isNull[i] = true;
			} else {
				Holder.isNull[i] = false;
			}

		} //end for

		Holder.RowsAffected = rows.value;

		return Holder;

	}

	private native long[] execute(long lQueryID, LongArrayHolder plRows) throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected;

	public synchronized RowsetInfo executeRowC() throws com.cyrerix.pdx.appserverbase.ProviderFailure, com.cyrerix.pdx.appserverbase.Unexpected,
			java.rmi.RemoteException {

		RowsetInfo rowsetinfo = new RowsetInfo();

		int nRC = executeRowC(m_pQuery, rowsetinfo);
		// Counted as a created rowset, although no RowsetImpl is registered for it.
		m_lRowsetsCreated++;

		return rowsetinfo;

	} //end executeRowC();

	private native int executeRowC(long lQueryID, RowsetInfo rowsetinfo) throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected;

	protected void finalize() throws Throwable{
		free();
		super.finalize();
	}
	
	/**
	 * Getting rid of the internal query implementation.
	 */
	public synchronized void free() throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException {

		//Free yourself from the Connection's list
		m_Parent.deregisterQueryable(this);

		// Deregistration comes first because shutdown() clears m_Parent.
		shutdown();

	}

	/*
	  Frees the native query pointer.
	  */

	private native void free(long lQueryId) throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected;

	public final QueryImpl getNextFree() {
		return this.m_NextFree;
	}

	protected String getstrID() {
		return m_kstrID;
	}

	private native void prepareBlobParams(long lQueryID, long[] BlobsOut) throws com.cyrerix.pdx.appserverbase.Unexpected;

	/*
	Prepares the database for receiving blobs with OUT or INOUT blob parameters.
	*/
	public synchronized void prepareBlobParams(long[] BlobsOut) throws com.cyrerix.pdx.appserverbase.Unexpected,
			java.rmi.RemoteException {

		prepareBlobParams(m_pQuery, BlobsOut);
	}

	/**
	 * Include existing Rowset into list.
	 */
	public void registerRowset(RowsetI Rowset) {
		m_Rowsets.put(Rowset, Rowset);

	}

	public void release() throws java.rmi.RemoteException {
		m_Dealloc.free(this);
	} // end release();

	/**
	 * Final teardown for pooled objects. m_Rowsets is null afterwards, so the object must not be
	 * reused.
	 */
	public void releasefinal() throws java.rmi.RemoteException {

		m_Rowsets.clear();
		m_Rowsets = null;

		unbind();

	} // end releasefinal();

	/**
	 * Used for queries outside the pool. It keeps the current native query and only passes the
	 * object ID to the native side.
	 */
	public final boolean reuse(DeallocI Dealloc) {

		m_Dealloc = Dealloc;

		setObjectID(m_pQuery, m_lObjectID);

		return true;
	} // end reuse()

	/**
	 * Points a pooled object at a new native query and connection and clears the per-query state.
	 * The naming binding and m_lObjectID carry over.
	 */
	public final boolean reuse(DeallocI Dealloc, long lQueryID, DBConnectionImpl conn) {

		m_Dealloc = Dealloc;

		m_pQuery = lQueryID;
		m_Parent = conn;

		m_lRowsetsCreated = 0;
		m_Rowsets.clear();

		setObjectID(m_pQuery, m_lObjectID);

		return true;

	} // end reuse()

	private native void setBlobParamValue(long lQueryID, long lParam, long lOffset, byte[] Value)
			throws com.cyrerix.pdx.appserverbase.Unexpected;

	/*
	  Set values in BLOB parameters.
	  */

	public synchronized void setBlobParamValue(long lParam, long lOffset, byte[] Value)
			throws com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException {
		setBlobParamValue(m_pQuery, lParam, lOffset, Value);
	}

	public final void setNextFree(QueryImpl qry) {
		m_NextFree = qry;
	}

	private native void setObjectID(long lQueryID, long lObjectID);

	private native void setParams(long lQueryID, FieldDesc[] Params, byte[] ParamValues)
			throws com.cyrerix.pdx.appserverbase.ProviderFailure, com.cyrerix.pdx.appserverbase.Unexpected;

	/*
	Set parameter values including BLOB parameters. BLOB parameter values should be set with
	setBlobParamValue().
	*/
	public synchronized void setParams(FieldDesc[] Params, byte[] ParamValues)
			throws com.cyrerix.pdx.appserverbase.ProviderFailure, com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException {
		setParams(m_pQuery, Params, ParamValues);
	}

	/**
	 * Shuts down the query's rowsets and frees the native query.
	 */
	public synchronized void shutdown() throws com.cyrerix.pdx.appserverbase.ProviderFailure,
			com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException {

		//Release all rowsets if any
		for (java.util.Enumeration enumeration = m_Rowsets.keys(); enumeration.hasMoreElements();) {

			// Every registered rowset is shut down before the native query is freed.
			RowsetImpl rst;
			rst = (RowsetImpl) enumeration.nextElement();

			rst.shutdown();
		}

		//Empty the rowsets table
		m_Rowsets.clear();

		free(m_pQuery);

		// Zeroed so the freed handle is not used again.
		m_pQuery = 0;

		m_Parent = null;

		trace("Query Freed");
		// Last step: hands the object to its deallocator, which for pooled queries puts it back on
		// the QueryCache free list.
		release();

	}

}
