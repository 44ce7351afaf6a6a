package com.cyrerix.beans.database.dbcomp;

import java.awt.event.ActionListener;

/**
 * A source of rows that data-aware beans bind to: a QuerySet, or a SimpleManager
 * that owns one.
 */
public interface QuerySetI
{
  public DbTable getDbTable();

  public void addActionListener(ActionListener aListener);

  public void removeActionListener(ActionListener aListener);

  public String getQuoteString();

  /**
   * Returns the Query holder, not SQL text; the text comes from Query.getQuery.
   */
  public Query getQueryString();

  public void setQueryString(Query query);

  public void setFilterWhere(String strWhere);
}
