/*
 * Remote interface to one database connection, covering transaction control, query execution and
 * catalog lookups. The query and catalog calls come in pairs: the plain form returns a
 * RowsetsHolder and the RowC form returns a RowsetInfo for the same arguments. setAutoCommitOff
 * takes an int isolation level, commit and abort declare NoActiveTransaction, and setAutoCommitOn
 * switches back.
 */
package com.cyrerix.pdx.appserverbase;

import com.cyrerix.pdx.appserverbase.dbconnection.NoActiveTransaction;

public interface DBConnectionI extends java.rmi.Remote
{
  /**
   * Isolation level codes run from 0 to 3 as plain ints, and NOTSUPPORTED takes the last value, 3.
   */
  public static final int DIRTYREAD=0;
  public static final int READCOMMITTED=1;
  public static final int REPEATABLEREAD=2;
  public static final int NOTSUPPORTED=3;
  
  public void abort()
      throws NoActiveTransaction, ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public void closeConnection()
  		 throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public void commit()
      throws NoActiveTransaction, ProviderFailure, Unexpected,  java.rmi.RemoteException;
  /**
   * Returns a remote QueryI for the SQL text, unlike the executeQueryDirect pair, which return row
   * data.
   */
  public QueryI createPreparedQuery(String _strSQLString)
      	throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public RowsetsHolder executeQueryDirect(String _strSQLString)
      throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
 public RowsetInfo executeQueryDirectRowC(String _strSQLString)
      	throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public boolean getAutoCommit()
  				throws Unexpected,  java.rmi.RemoteException;
  public int getDefaultTransactionIsolationLevel()
  				throws Unexpected,  java.rmi.RemoteException;
  /**
   * Looks up the ErrorInfo entries for one error code; each entry pairs a code with its
   * description.
   */
  public ErrorInfo[] getErrorInfo(long _lErrorCode)
  				throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public RowsetsHolder getIndexList(String _strTableName)
  				throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public RowsetInfo getIndexListRowC(String _strTableName)
  				throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public DBMetadata getMetadata()
  				throws Unexpected,  java.rmi.RemoteException;
  public PrimaryKey[] getPrimaryKeys(String _strPrimaryKey)
  				throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public RowsetsHolder getTables(boolean _bGetSystemTables, String _strTablePattern)
      throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public RowsetInfo getTablesRowC(boolean _bGetSystemTables, String _strTablePattern)
      throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public int getTransactionIsolationLevel()
  				throws Unexpected,  java.rmi.RemoteException;
  /**
   * Declares IsolationLevelBad for a rejected level and TransactionExists for a transaction that
   * is already open.
   */
  public void setAutoCommitOff(int isolationLevel)
  				throws com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad,
                       com.cyrerix.pdx.appserverbase.dbconnection.TransactionExists,
                       ProviderFailure, Unexpected,  java.rmi.RemoteException;
  public void setAutoCommitOn()
  				throws ProviderFailure, Unexpected,  java.rmi.RemoteException;
}
