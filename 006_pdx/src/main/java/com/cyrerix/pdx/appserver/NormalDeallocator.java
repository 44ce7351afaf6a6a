/*
 * Deallocator that frees a cached object by calling its releasefinal directly, without calling
 * release first.
 */
package com.cyrerix.pdx.appserver;

import java.rmi.RemoteException;

public class NormalDeallocator implements DeallocI
{
  //----------------------------------------------------------------------
  public static final boolean   DEBUG = true; 

  //----------------------------------------------------------------------
  public void free (CachableI c) throws RemoteException
  {
    // A null c throws NullPointerException here.
    c.releasefinal ();
    c = null;
  }
}
