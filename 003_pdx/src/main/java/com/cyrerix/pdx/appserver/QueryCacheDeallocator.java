/*
 * Deallocator given to pooled queries: free casts the object to QueryImpl and returns it to the
 * QueryCache free list.
 */
package com.cyrerix.pdx.appserver;

public class QueryCacheDeallocator implements DeallocI {

	public static final boolean DEBUG = false;

	public void free(CachableI obj) {
		QueryCache.release((QueryImpl) obj);
	}
} // QueryCacheDeallocator
