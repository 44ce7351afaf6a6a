/*
 * Remote-callable release contract with two steps; NormalDeallocator.free calls only releasefinal.
 */
package com.cyrerix.pdx.appserver;

import java.rmi.RemoteException;

public interface CachableI
{
  //----------------------------------------------------------------------
  public abstract void  release () throws RemoteException;
  public abstract void  releasefinal () throws RemoteException;
}
