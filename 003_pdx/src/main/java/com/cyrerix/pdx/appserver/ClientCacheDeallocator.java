/*
 * Hands freed cached clients back to ClientCache's free list.
 */
package com.cyrerix.pdx.appserver;

public class ClientCacheDeallocator implements DeallocI
{
	public static final boolean DEBUG = false;

	public void free(CachableI obj)
	{
		ClientCache.release((ClientImpl)obj);
	}
}
