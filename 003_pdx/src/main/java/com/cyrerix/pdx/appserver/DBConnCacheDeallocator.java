package com.cyrerix.pdx.appserver;

/**
 * Deallocator that returns DBConnectionImpl objects to DBConnCache.
 */
public class DBConnCacheDeallocator implements DeallocI
{	
	public final static boolean DEBUG = false;
  	/**
	* Creates a deallocator that returns DBConnectionImpl objects to DBConnCache.
	*/
	public DBConnCacheDeallocator()
	{
  	}
    
    /**
	* Returns cached sublevel object to the cache pool.
	*
  	* @param CacheObj the cachable sublevel object.    
	*/
	public void free(CachableI CacheObj)
	{
        // The cast fails with ClassCastException for any other CachableI type.
        DBConnCache.release((DBConnectionImpl)CacheObj);
	}
}
