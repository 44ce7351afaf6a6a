/*
 * Serializable descriptor that holds a database, table and field name plus flags for expression,
 * constant and aggregate, as carried in RowsetInfo.stmtDescs. The no-argument constructor leaves
 * the names null and the flags false.
 */
package com.cyrerix.pdx.appserverbase;

public final class StmtBaseDesc implements java.io.Serializable
{
     public String m_strDatabaseName;
     public String m_strTableName;
     public String m_strFieldName;
     public boolean m_bExpression;
     public boolean m_bConst;
     public boolean m_bAggregate;

     public StmtBaseDesc()
     {
     }

     public StmtBaseDesc(
     String m_strDatabaseName, String m_strTableName,
     String m_strFieldName, boolean m_bExpression, boolean m_bConst,
     boolean m_bAggregate )
     {
          this.m_strDatabaseName = m_strDatabaseName;
          this.m_strTableName = m_strTableName;
          this.m_strFieldName = m_strFieldName;
          this.m_bExpression = m_bExpression;
          this.m_bConst = m_bConst;
          this.m_bAggregate = m_bAggregate;
     }
}
