package com.cyrerix.pdx.appserver;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * A fixed free list of preallocated ClientImpl objects, linked through nextFree; all methods are
 * static and synchronized on the class.
 */
public class ClientCache
{
	public static final boolean DEBUG_CACHE	= false;

	private static int m_nKeepLim		= 0;
	private static int m_nFree			= 0;

	private static ClientImpl[]  m_Cache;
	private static ClientImpl				m_Head;
	private static ClientImpl				m_Tail;
	private static ClientCacheDeallocator	m_CacheDealloc;
	private static NormalDeallocator		m_Dealloc;

	private static void dumpcache(String header)
	{
		String strOut	= "";
		String strHead= "";
		String strTail	= "";

		if( m_Head!=null) {
			strHead = m_Head.getObjectName();
		}
		if( m_Tail!=null ) {
			strTail	= m_Tail.getObjectName();
		}	

		ClientImpl next	= m_Head;
		while(next!=null) {
			strOut += next.getObjectName()+",";
			next = next.getNextFree();
		}
		BaseLog.traceD(header+":ClientCache="+strOut+". Head "+strHead+" Tail "+strTail);
	}
	
	
public ClientCache()
{
}
public static synchronized boolean fillCache(int	nKeepLim) throws RemoteException, MalformedURLException
{
	boolean bResult = false;
	
	m_nKeepLim= nKeepLim;
	m_Cache		= new ClientImpl[m_nKeepLim];

	if (m_Cache != null)	
	{	

		for (int i = 0; i< m_nKeepLim; i++)		
		{
		 	m_Cache[i] = new ClientImpl(0,null);
		 }
		 
		for(int i=1; i<m_nKeepLim; i++)
		{
			// init the cache list
			if (m_Cache[i] != null)
			{
				m_Cache[i-1].setNextFree(m_Cache[i]);
			}
		}
		m_nFree= m_nKeepLim;
		bResult = true;
	}
	// nKeepLim must be at least 1; with 0, indexing m_Cache[0] throws.
	m_Head = m_Cache[0];			// set the head to the first item in the list.
	m_Tail = m_Cache[m_nKeepLim-1];
	
	m_Tail.setNextFree(null);
		
	m_CacheDealloc = new ClientCacheDeallocator();
	m_Dealloc			 = new NormalDeallocator();

	return bResult;
} 

public static synchronized ClientImpl newClient(long lObjectID, SessionMgrImpl pSessionMgr) throws RemoteException, MalformedURLException 

{
	ClientImpl retval=m_Head;
	if(retval!=null) {		// make sure there is a ClientImpl available first
		m_Head=m_Head.getNextFree(); 	// item pulled from top of list, reset top of list to the next free
		
		// if the caches head= tail, which means there was only one item available, set m_tail=null;
		if( retval==m_Tail ) {
			m_Tail=null;
		}
		
		// remove this from list of free ClientImpls
		retval.setNextFree(null);
		
		retval.reuse(m_CacheDealloc, lObjectID, pSessionMgr);
		// m_nFree counts only cached clients that are handed out here; clients created past the
		// cache are not counted.
		m_nFree--;
		return retval;
	}
	// When the cache is empty, a new client is created with the normal deallocator, so it is never
	// linked into the free list when freed.
	retval = new ClientImpl(lObjectID, pSessionMgr);
	retval.reuse(m_Dealloc); // so when we release it is actually garbage collectgeable.
	
	return retval;
}

public static synchronized void release(ClientImpl client)
{
	if(client!=null) {
		// The client is pushed onto the head, but m_Tail is not updated, so after the list empties
		// m_Tail stays null even when items return.
		client.setNextFree(m_Head);
		m_Head=client;
	}
	m_nFree++;
}

public static synchronized void releaseCache() throws RemoteException
{	
	if (m_Cache != null)
		{
			// release the cached remote objects explicitly
			for (int i = 0; i < m_nKeepLim; i++)
			{
				m_Cache[i].releasefinal();
				m_Cache[i]= null;
			}
			m_nFree= 0;
			m_nKeepLim= 0;
		}
	// After this call newClient always creates new uncached clients, until fillCache is called
	// again.
	m_Head= null;
}


}
