/*
 * Strategy for disposing of a CachableI; NormalDeallocator implements it.
 */
package com.cyrerix.pdx.appserver;

import java.rmi.RemoteException;

public interface DeallocI
{
  //----------------------------------------------------------------------
  public abstract void  free (CachableI c) throws RemoteException;
}
