/*
 * Contract for an object that tracks rowsets, letting each one be registered and later
 * deregistered.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.RowsetI;

public interface RowsetContainerI
{
  //----------------------------------------------------------------------
  public void registerRowset (RowsetI rowset);
  public void deregisterRowset (RowsetI rowset);
}
