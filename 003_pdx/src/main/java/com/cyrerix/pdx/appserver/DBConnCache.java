package com.cyrerix.pdx.appserver;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Static free list of DBConnectionImpl objects, linked through setNextFree; all access is
 * synchronized on the class.
 */
public class DBConnCache
{
    public static final boolean DEBUG_CACHE = false;

	private static int m_nKeepLim = 0; 
	private static int m_nFree = 0;
    private static DBConnectionImpl[] m_Cache;        
    private static DBConnectionImpl m_Head;                       
    private static DBConnectionImpl m_Tail;                       
    private static DBConnCacheDeallocator m_CacheDealloc;           	
    private static NormalDeallocator m_Dealloc;
	
    /**
	* Creates a cache pool of free connection objects to be reused.
	*
	* @param nKeepLim  number of objects in the cache pool
	* @return boolean cache was created with objects (true)
	*/ 	
	public static synchronized boolean fillCache(int nKeepLim) throws RemoteException, MalformedURLException
  	{
	    boolean filled = false;
		m_nKeepLim = nKeepLim;
		// nKeepLim must be at least 1: with 0, m_Cache[0] throws ArrayIndexOutOfBoundsException,
		// and a negative value throws NegativeArraySizeException.
		m_Cache = new DBConnectionImpl[nKeepLim];
	  	if (m_Cache != null)
  		{
  			for (int i = 0; i < nKeepLim; i++)
  			{
                m_Cache[i] = new DBConnectionImpl(0, null);
  			}
    		// Chains each entry to the next, e.g. with 3 entries the list runs 0 -> 1 -> 2, and 2
    		// is the tail.
    		for (int i = 1; i < nKeepLim; i++)
    		{
    			if (m_Cache[i] != null)
                {
                    m_Cache[i-1].setNextFree(m_Cache[i]);
                }
    		}
    		m_nFree = nKeepLim;
    		filled = true;
    	}
		m_Head = m_Cache[0];
		m_Tail = m_Cache[nKeepLim - 1];
		m_Tail.setNextFree(null);
		
		m_CacheDealloc = new DBConnCacheDeallocator();
		m_Dealloc = new NormalDeallocator();
   		return filled;
  	}

	private static void dumpcache(String strMember)
	{
        DBConnectionImpl temp;
		String strCache = new String();
		String strMembers = new String();
		String strHead = new String();
		String strTail = new String();

        if (m_Head != null)
        {
        	strHead = m_Head.getObjectName();
        }
        if (m_Tail != null)
        {
        	strTail = m_Tail.getObjectName();
        }
            
        strMembers = strMember;
        strCache = "";
        
        for (temp = m_Head; temp != null; temp = temp.getNextFree())
        {
			strCache = strCache + temp.getObjectName() + ",";
        }

    	strMembers += ":DBConnCache=" + strCache + ". Head " + strHead + " Tail " + strTail;

        BaseLog.traceD(strMembers);
	}
        
    /**
	* Creates a new DBConnection object from the cache of objects.
	*
	* @param pDBConn  native database connection handle
	* @param Parent   The client object to be used.
	* @return DBConnectionImpl.
	*/ 	
    static public synchronized DBConnectionImpl newDBConn( long pDBConn, ClientImpl Parent) throws RemoteException, MalformedURLException
    {
		DBConnectionImpl temp = null;
		DBConnectionImpl newDBConn = null;

        // Pops the head of the list; when the list is empty a fresh object is built with the
        // normal deallocator, so it never returns to the pool.
        if (m_Head != null)                    // take a free object from the cache
        {
			newDBConn = m_Head;
			m_Head = m_Head.getNextFree();
			// m_Tail is only cleared here; the pop and push operations rely on m_Head alone.
			if (newDBConn == m_Tail)           // on last one
			{
				m_Tail = null;
			}
			newDBConn.setNextFree(null);
			// A pooled object gets the cache deallocator, so its release pushes it back onto this
			// list.
			newDBConn.reuse(m_CacheDealloc, pDBConn, Parent);
            m_nFree--;
        }
		else
        {
			newDBConn = new DBConnectionImpl(pDBConn, Parent);
			newDBConn.reuse(m_Dealloc);
		}
		return newDBConn;
	}
	
    /**
	* Returns a DBConnection object to the cache of objects.
	*
	* @param NewCla  The database connection object to be returned.
	* @return void
	*/ 	
    static synchronized public void release( DBConnectionImpl NewCla )
    {
		DBConnectionImpl CacheHead = m_Head;

		// m_nFree is incremented even for a null argument.
		if (NewCla != null)
		{
        	// Push onto the head: the most recently released object is reused first.
        	NewCla.setNextFree(CacheHead);
			m_Head = NewCla;
        }
        m_nFree++;
		return;
	}

    static synchronized public void releaseCache() throws RemoteException
    {
      	if (m_Cache != null)
  		{
  			for (int i = 0; i < m_nKeepLim; i++)
  			{
  				// Every slot from fillCache is finalized, including objects currently checked out.
  				m_Cache[i].releasefinal();
  				m_Cache[i] = null;
  			}
    		m_nFree = 0;
    		m_nKeepLim = 0;
    	}
		m_Head = null;
    }
}
