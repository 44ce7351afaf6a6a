/*
 * Wraps a core QueryI, forwarding calls to it and replacing every rowset its execution returns
 * with a RowsetImpl wrapper tracked in m_Rowsets. Forwarding methods first check m_coreQuery and
 * throw Unexpected with code 22001 once it is null, which is the state after shutdown. free
 * deregisters from the parent connection and then runs shutdown, which closes each tracked
 * wrapper, frees the core query and unbinds this object; synchronized methods serialize execution,
 * parameter setting and teardown on one instance.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseObject;
import com.cyrerix.pdx.appserver.Nameable;
import com.cyrerix.pdx.appserver.RowsetContainerI;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;
import com.cyrerix.pdx.appserverbase.Unexpected;

import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class QueryImpl extends Nameable implements QueryI,RowsetContainerI
{
	private QueryI m_coreQuery;
	private DBConnectionImpl m_Parent;
	/**
	 * Keyed and valued by the same rowset wrapper, so it works as a set; registering one rowset
	 * twice keeps a single entry.
	 */
	private Hashtable m_Rowsets;
	private long m_lRowsetsCreated;
	public final static String m_kstrID = "PQRY";

	public QueryImpl (QueryI coreQuery, DBConnectionImpl parent) throws RemoteException,MalformedURLException
	{
		m_coreQuery = coreQuery;
		m_Parent = parent;
		m_lRowsetsCreated = 0;
		m_Rowsets = new  Hashtable ();
		// The fields are set first, but the throw comes before bind, so a query built without a
		// core query is never bound.
		if (m_coreQuery == null)
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
		bind (this);
	}

	public void deregisterRowset (RowsetI Rowset)
	{
		// Removes only a rowset that is currently registered; unknown or already removed rowsets
		// are ignored.
		if (m_Rowsets.get (Rowset) != null)
		{
			m_Rowsets.remove (Rowset);
			Rowset = null;
		}
	}

	public synchronized RowsetsHolder execute () throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreQuery == null)
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
			
		RowsetsHolder resStrms = m_coreQuery.execute ();
		RowsetImpl PRowset;
		
		if (resStrms != null)
		{
			for (int i = 0; i < resStrms.Rowsets.length; i++)
			{
				try
				{
					// Each array slot is overwritten in place, so the caller gets the same holder
					// with wrappers instead of core rowsets; with three rowsets returned, three
					// wrappers are registered and the counter grows by three. If creating the
					// second wrapper fails, the first stays registered and the call throws 22002.
					PRowset = new RowsetImpl (resStrms.Rowsets[i], this);
					resStrms.Rowsets[i] = PRowset;
					PRowset.trace ("Query Executed, Rowset Created");
				}
				catch (MalformedURLException mue)
				{
					traceErr ("Exception: "+ mue.getMessage ());
					throw new Unexpected (22002L, ExceptionsDetail.getErrDesc (22002L));
				}
				m_lRowsetsCreated++;
				registerRowset (PRowset);
			}
		}
		else
		{
			// A null holder is not an error here: it is logged and null is returned.
			BaseObject.Log.trace ("Query.Execute - ResultSets null returned ");
		}

		return resStrms;

		
	}

	public RowsetInfo executeRowC () throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreQuery != null)
			return m_coreQuery.executeRowC ();
		else
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
		
	}
	protected void finalize () throws java.lang.Throwable
	{
		free ();
		super.finalize ();
	}	
	public synchronized void free () throws ProviderFailure,Unexpected,RemoteException
	{
		m_Parent.deregisterQueryable (this);
		shutdown ();
	}

	protected java.lang.String getstrID()
	{
		return m_kstrID;
	}

	public synchronized void prepareBlobParams (long[] paramIndices) throws Unexpected, RemoteException
	{
		if (m_coreQuery != null)
			m_coreQuery.prepareBlobParams (paramIndices);
		else
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
	}


	public void registerRowset (RowsetI Rowset)
	{
		m_Rowsets.put (Rowset, Rowset);
	}
	public synchronized void setBlobParamValue (long index, long refKey, byte[] data) throws Unexpected, RemoteException
	{
		if (m_coreQuery != null)
			m_coreQuery.setBlobParamValue (index, refKey, data);
		else
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
	}

	public synchronized void setParams (FieldDesc[] paramsDesc, byte[] paramValues) throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreQuery != null)
			m_coreQuery.setParams (paramsDesc, paramValues);
		else
			throw new Unexpected (22001L, ExceptionsDetail.getErrDesc (22001L));
	}


	public synchronized void shutdown () throws ProviderFailure,Unexpected,RemoteException
	{
		RowsetImpl PProvider;

		Enumeration keys = m_Rowsets.keys ();
		while (keys.hasMoreElements ())
		{
			// Calls shutdown rather than close on each wrapper, so the rowsets do not call back
			// into deregisterRowset while the table is being enumerated; the table is cleared
			// afterwards in one step.
			PProvider = (RowsetImpl)keys.nextElement ();
			PProvider.shutdown ();
		}
		
		m_Rowsets.clear ();
		m_Rowsets = null;
		
		if (m_coreQuery != null)
			m_coreQuery.free ();
		
		m_coreQuery = null;
		m_Parent = null;
		trace ("Query Freed");
		
		unbind ();
	}
}
