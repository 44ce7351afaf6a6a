/*
 * Static pool of QueryImpl objects kept as a singly linked free list through
 * setNextFree/getNextFree. fillCache pre-builds the pool. newQuery pops the head, or builds an
 * unpooled query when the list is empty. Pooled queries carry a QueryCacheDeallocator, which sends
 * them back through release() to the head. Every public method is static synchronized, so they all
 * share the class lock.
 */
package com.cyrerix.pdx.appserver;

public class QueryCache {

	private static int m_nKeepLim = 0;
	private static int m_nFree = 0;

	private static QueryImpl m_Cache[], m_Head, m_Tail;

	private static QueryCacheDeallocator m_CacheDealloc;
	private static NormalDeallocator m_Dealloc;

	public static final boolean DEBUG_CACHE = false;

	private static void dumpcache(String szDesc) {

		String szDump = "", szHead = "", szTail = "";
		QueryImpl CurCacheObject = QueryCache.m_Head;

		if (QueryCache.m_Head != null) {
			szHead = QueryCache.m_Head.getObjectName();
		} // end if

		if (QueryCache.m_Tail != null) {
			szTail = QueryCache.m_Tail.getObjectName();
		} // end if

		while (CurCacheObject != null) {
			szDump += CurCacheObject.getObjectName() + ",";
			CurCacheObject = CurCacheObject.getNextFree();
		} //end while

		BaseLog.traceD(szDesc + ":QueryCache=" + szDump + ". " + "Head " + szHead + " Tail " + szTail);
	} // end dumpcache()

	/**
	 * Pre-builds nKeepLim queries and links them in array order. For example, 3 gives the chain
	 * 0→1→2 with m_Head=0, m_Tail=2 and m_nFree=3. nKeepLim must be at least 1, since m_Cache[0]
	 * is read unconditionally.
	 */
	public static synchronized boolean fillCache(int nKeepLim) throws java.rmi.RemoteException, java.net.MalformedURLException {

		int i;
		boolean fRet = false;

		m_nKeepLim = nKeepLim;

		m_Cache = new QueryImpl[nKeepLim];

		if (m_Cache != null) {
			for (i = 0; i < nKeepLim; i++) {
				m_Cache[i] = new QueryImpl(0, null);
			}

			for (i = 1; i < nKeepLim; i++) {
				if (m_Cache[i] != null) {
					m_Cache[i - 1].setNextFree(m_Cache[i]);
				}
			}

			m_nFree = nKeepLim;

			fRet = true;
		} // end if

		m_Head = m_Cache[0];
		m_Tail = m_Cache[(m_nKeepLim - 1)];
		m_Tail.setNextFree(null);

		m_CacheDealloc = new QueryCacheDeallocator();
		m_Dealloc = new NormalDeallocator();

		return fRet;

	} // end fillCache()

	/**
	 * Pooled queries get a new native id and connection through reuse(). When the list is empty, a
	 * fresh QueryImpl gets NormalDeallocator, so its release never enters the pool.
	 */
	public static synchronized QueryImpl newQuery(long pQuery, DBConnectionImpl conn) throws java.rmi.RemoteException,
			java.net.MalformedURLException {

		QueryImpl qry = null;

		if (m_Head != null) {

			qry = m_Head;

			m_Head = m_Head.getNextFree();

			//there was only one query in the list
			if (qry == m_Tail) {
				// The popped query was the last entry, so the list is now empty at both ends.
				m_Tail = null;
			} // end if

			qry.setNextFree(null);
			qry.reuse(m_CacheDealloc, pQuery, conn);
			m_nFree--;
		} else {
			qry = new QueryImpl(pQuery, conn);
			qry.reuse(m_Dealloc);
		} // end if

		return qry;

	} // end newQuery()

	/**
	 * Pushes onto the head, so the query released most recently is handed out first.
	 */
	public static synchronized void release(QueryImpl qry) {

		if (qry != null) {
			qry.setNextFree(m_Head);
			m_Head = qry;
		} // end if

		m_nFree++;

	} // end release()

	/**
	 * Calls releasefinal on each pre-built query, which clears its rowset table and unbinds it,
	 * then drops the array slot.
	 */
	public static synchronized void releaseCache() throws java.rmi.RemoteException {

		int i;

		if (m_Cache != null) {

			for (i = 0; i < m_nKeepLim; i++) {
				m_Cache[i].releasefinal();
				m_Cache[i] = null;
			}

			m_nFree = 0;
			m_nKeepLim = 0;

		} // end if

		m_Head = null;

	} //end releaseCache()
} // end QueryCache
