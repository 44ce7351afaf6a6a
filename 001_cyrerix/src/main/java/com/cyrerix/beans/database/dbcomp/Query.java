package com.cyrerix.beans.database.dbcomp;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the SQL text of one QuerySet and reads the table names and the where
 * clause out of it.
 */
public class Query
  implements Serializable
{
  static final long serialVersionUID = 1L;
  private QuerySet m_querySet;
  private String m_strQuery;

  public Query(QuerySet qs)
  {
    this.m_querySet = qs;
  }

  public String getQuery()
  {
    return this.m_strQuery;
  }

  public void setQuery(String query)
  {
    this.m_strQuery = query;
  }

  /**
   * The text after " where ", or null when the query has no where clause.
   */
  public String getWhereClause()
  {
    if (this.m_strQuery == null)
      return null;
    // The index found in the lower-case copy is used on the original text, since lowering plain
    // ASCII keeps every index in place.
    int i = this.m_strQuery.toLowerCase().indexOf(" where ");
    if (i == -1)
      return null;
    // 7 is the length of " where ", so "select * from t where a = 1" gives "a = 1".
    return this.m_strQuery.substring(i + 7);
  }

  /**
   * The table names of the FROM list, each without its alias.
   */
  public Vector getTableNames()
  {
    Vector vTables = new Vector();
    if (this.m_strQuery == null)
      return vTables;
    String strLower = this.m_strQuery.toLowerCase();
    int nFrom = strLower.indexOf(" from ");
    if (nFrom == -1)
      return vTables;
    // 6 skips " from ".
    int nStart = nFrom + 6;
    int nEnd = this.m_strQuery.length();
    // The FROM list ends at the earliest of these keywords, or at the end of the text; "from a x,
    // b where ..." leaves "a x, b".
    String[] ends = { " where ", " order by ", " group by ", " having " };
    for (int i = 0; i < ends.length; i++)
    {
      int n = strLower.indexOf(ends[i], nStart);
      if (n != -1 && n < nEnd)
        nEnd = n;
    }
    StringTokenizer st = new StringTokenizer(this.m_strQuery.substring(nStart, nEnd), ",");
    while (st.hasMoreTokens())
    {
      String strName = st.nextToken().trim();
      if (strName.length() == 0)
        continue;
      char c = strName.charAt(0);
      int nCut;
      if (c == '"' || c == '`' || c == '[' || c == '\'')
      {
        // a quoted name may hold spaces; the alias follows the closing quote
        char cClose = (c == '[') ? ']' : c;
        nCut = strName.indexOf(cClose, 1);
        // A quoted qualified name such as "s"."t" x: the quote at 2 is followed by a dot, so the
        // search resumes at 5 and finds 6; the cut at 7 keeps "s"."t".
        while (nCut != -1 && nCut + 1 < strName.length() && strName.charAt(nCut + 1) == '.')
          nCut = strName.indexOf(cClose, nCut + 3);
        // With no closing quote the whole token is kept.
        nCut = (nCut == -1) ? strName.length() : nCut + 1;
      }
      else
      {
        // An unquoted name ends at its first space: "orders o" gives "orders".
        nCut = strName.indexOf(' ');
        if (nCut == -1)
          nCut = strName.length();
      }
      vTables.addElement(strName.substring(0, nCut));
    }
    return vTables;
  }

  /**
   * Puts the quote string around a name, unless there is no quote string or
   * the name is already quoted.
   */
  public static String quoteItem(String name, String q)
  {
    if (q == null || q.trim().length() == 0 || name == null || name.startsWith(q))
      return name;
    return new StringBuffer(q).append(name).append(q).toString();
  }

  /**
   * Quotes a table name; each part of schema.table is quoted on its own.
   */
  public static String quoteTable(String name, String q)
  {
    if (q == null || q.trim().length() == 0 || name == null || name.startsWith(q))
      return name;
    StringBuffer sb = new StringBuffer();
    // StringTokenizer drops empty parts, so "a..b" becomes "a"."b"; "s.t" with a double quote
    // gives "s"."t".
    StringTokenizer st = new StringTokenizer(name, ".");
    while (st.hasMoreTokens())
    {
      sb.append(q).append(st.nextToken()).append(q);
      if (st.hasMoreTokens())
        sb.append('.');
    }
    return sb.toString();
  }
}
