/*
 * Serializable result of executeRowC that holds two int values, a rows-affected count and
 * StmtBaseDesc entries; the no-argument constructor leaves them 0 and null.
 */
package com.cyrerix.pdx.appserverbase;

public final class RowsetInfo implements java.io.Serializable
{
     public int hRowset;
     public int pRowset;

     public long lRowsAffected;     
     public StmtBaseDesc[] stmtDescs;

     public RowsetInfo()
     {     }

     public RowsetInfo(
     int hRowset, int pRowset, long lRowsAffected, StmtBaseDesc[] stmtDescs)
     {
          this.hRowset = hRowset;
          this.pRowset = pRowset;
          this.lRowsAffected = lRowsAffected;
          this.stmtDescs = stmtDescs;
     }
}
