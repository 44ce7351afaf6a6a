/*
 * Serializable record of one primary-key column: the table name, column name and key name, with a
 * length for each.
 */
package com.cyrerix.pdx.appserverbase;

public final class PrimaryKey implements java.io.Serializable
{
  /**
   * Null names with zero lengths.
   */
  public PrimaryKey()/* constructor */
  {
    TABLE_NAME = null;
    COLUMN_NAME = null;
    PK_NAME = null;
    nTableNameLen = 0;
    nColumnNameLen = 0;
    nPrimaryKeyNameLen = 0;
  }
  /**
   * The lengths are stored as passed, not computed from the strings, so the caller must keep them
   * consistent.
   */
  public PrimaryKey(String _TableName, String _ColumnName, String _PK_Name,
                       int _nTableNameLen, int _nColumnNameLen, int _nPrimaryKeyNameLen)/* constructor */
  {
    TABLE_NAME = _TableName;
    COLUMN_NAME = _ColumnName;
    PK_NAME = _PK_Name;
    nTableNameLen = _nTableNameLen;
    nColumnNameLen = _nColumnNameLen;
    nPrimaryKeyNameLen = _nPrimaryKeyNameLen;
  }
  // fields
  public String TABLE_NAME;
  public String COLUMN_NAME; // one column as string
  public String PK_NAME; // one primary key
  public int nTableNameLen;
  public int nColumnNameLen;
  public int nPrimaryKeyNameLen;
}
