/*
 * Serializable result of QueryableI.execute: an array of RowsetI references, a rows-affected array
 * and an isNull flag array, each stored as passed.
 */
package com.cyrerix.pdx.appserverbase;

public final class RowsetsHolder implements java.io.Serializable
{
     public RowsetI[] Rowsets;
     public long[] RowsAffected;
     public boolean[] isNull;

     public RowsetsHolder()
     {
     }

     public RowsetsHolder( com.cyrerix.pdx.appserverbase.RowsetI[] Rowsets, long[] RowsAffected, boolean[] isNull )
     {
          this.Rowsets = Rowsets;
          this.RowsAffected = RowsAffected;
          this.isNull = isNull;
     }
}
