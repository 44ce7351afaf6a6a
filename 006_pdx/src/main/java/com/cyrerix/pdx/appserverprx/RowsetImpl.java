/*
 * Wraps a core RowsetI for remote clients, forwarding each data and blob call to it and throwing
 * Unexpected with code 22503 once the core rowset is null. close deregisters the wrapper from its
 * container and then runs shutdown, which closes the core rowset, drops both references and
 * unbinds the object. QueryImpl calls shutdown directly when it tears down all of its rowsets at
 * once.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.Nameable;
import com.cyrerix.pdx.appserver.RowsetContainerI;
import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.ChunkData;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.dataretriever.Timeout;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class RowsetImpl extends Nameable implements RowsetI,Serializable
{

	public static final boolean DEBUG_RW_FINALIZE = false;
	public static final boolean DEBUG_RW_ALLOC = false;
	public static final boolean DEBUG_RW_BB = false;
	public static final boolean DEBUG_GETD = false;
	public final int NULL_ENTRIES_FRACTION = 100;

	private RowsetI m_coreRowset;
	private RowsetContainerI m_Parent;
	
	public final static String m_kstrID = "ROWS";
		
	public RowsetImpl (RowsetI coreRowset,RowsetContainerI parent) throws RemoteException,MalformedURLException
	{
		m_coreRowset = coreRowset;
		m_Parent = parent;
		
		// With a null core rowset the constructor returns before bind, leaving an unbound wrapper
		// whose forwarding methods all throw 22503.
		if (m_coreRowset == null)
		{
			return;
		}
		bind (this);
	}
	
	public synchronized void close () throws ProviderFailure,Unexpected,RemoteException
	{
		// Deregistering first removes this wrapper from its container's table before the core
		// rowset is closed.
		m_Parent.deregisterRowset (this);
		shutdown ();
	}
	
	protected void finalize () throws java.lang.Throwable
	{
		close ();
		super.finalize ();
	}
	
	public synchronized BlobData getBlobData () throws Timeout,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			return m_coreRowset.getBlobData ();
		else
			throw new Unexpected (22503L, ExceptionsDetail.getErrDesc (22503L));
	}

	public synchronized ColumnsInfo getColumnsInfo () throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			return m_coreRowset.getColumnsInfo ();
		else
			throw new Unexpected (22503L, ExceptionsDetail.getErrDesc (22503L));
	}

	public synchronized ChunkData getData () throws Timeout,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			return m_coreRowset.getData ();
		else
			throw new Unexpected (22503L, ExceptionsDetail.getErrDesc (22503L));
	}
	/**
	 * Same as getData, but passes the requested page index through to the core rowset unchanged.
	 */
	public synchronized ChunkData getData2 (long lPageIx) throws Timeout,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			return m_coreRowset.getData2 (lPageIx);
		else
			throw new Unexpected (22503L, ExceptionsDetail.getErrDesc (22503L));
	}

	protected java.lang.String getstrID()
	{
		return m_kstrID;
	}

	public synchronized void setBlobToBeRetrieved (long rowIndex,long columnIndex,int chunkSize) throws Timeout,ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			m_coreRowset.setBlobToBeRetrieved (rowIndex, columnIndex, chunkSize);
		else
			throw new Unexpected (22503L, ExceptionsDetail.getErrDesc (22503L));
	}


	protected synchronized void shutdown () throws ProviderFailure,Unexpected,RemoteException
	{
		if (m_coreRowset != null)
			m_coreRowset.close ();
		
		// References are cleared after closing, so later forwarding calls throw 22503 instead of
		// reaching a closed core rowset.
		m_coreRowset = null;
		m_Parent = null;
		trace ("Rowset Closed");
		unbind ();
	}
}
