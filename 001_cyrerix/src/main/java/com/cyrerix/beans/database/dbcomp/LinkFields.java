/*
 * Describes how rows of a child query set join to rows of a parent query set. It keeps two
 * parallel lists of qualified field names, and the parent name at index i pairs with the child
 * name at index i. getParentFields and getChildFields run each query set's query to list its
 * columns. As a side effect they record each column's JDBC type, which isPCSameType later
 * compares, so those calls must come first. The quoted-link getters wrap the names for SQL,
 * getDisplay builds a short label, and getValuesMap/setValuesMap carry the links and query sets
 * through BeanIO.
 */
package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.util.BeanIO;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class LinkFields
  implements Serializable, BeanIO
{
  static final long serialVersionUID = 2127874756265540040L;
  private String m_strQuote = "\"";
  private String m_strChildTab;
  private QuerySet m_parentQuerySet = null;
  private QuerySet m_childQuerySet = null;
  private Vector m_vParentFields = new Vector();
  private Vector m_vChildFields = new Vector();
  private static final String QUERY = "Select * from ";
  /**
   * Maps each column name to its java.sql.Types code, filled by getFields from the parent query's
   * metadata; it stays empty until getParentFields runs.
   */
  private Hashtable m_hParentDataType = new Hashtable();
  private Hashtable m_hChildDataType = new Hashtable();

  public LinkFields()
  {
    this.m_strChildTab = "";
  }

  /**
   * Builds new vectors holding the same name strings, so adding or removing links on the copy
   * leaves the source lists alone. The QuerySet objects are shared, and the type tables start
   * empty.
   */
  public LinkFields(LinkFields fields)
  {
    this.m_strQuote = fields.m_strQuote;
    this.m_strChildTab = fields.m_strChildTab;
    this.m_parentQuerySet = fields.m_parentQuerySet;
    this.m_childQuerySet = fields.m_childQuerySet;
    this.m_vParentFields = new Vector();
    Enumeration parentEnumeration = fields.m_vParentFields.elements();
    while (parentEnumeration.hasMoreElements())
      this.m_vParentFields.addElement((String)parentEnumeration.nextElement());
    this.m_vChildFields = new Vector();
    Enumeration childEnumeration = fields.m_vChildFields.elements();
    while (childEnumeration.hasMoreElements())
      this.m_vChildFields.addElement((String)childEnumeration.nextElement());
  }

  public LinkFields(String childTable)
  {
    this.m_strChildTab = childTable;
  }

  /**
   * Matches when both link lists have equal lengths, names at the same index agree ignoring case
   * ("CUST.ID" matches "cust.id"), and both query sets are the very same objects. The child table
   * name and quote string are not compared, and a null name on this side fails the match.
   */
  public boolean equals(Object other)
  {
    if (!(other instanceof LinkFields))
      return false;
    LinkFields fields = (LinkFields)other;
    int i;
    String own;
    String theirs;
    if ((this.m_vParentFields.size() != fields.m_vParentFields.size()) || (this.m_vChildFields.size() != fields.m_vChildFields.size()))
      return false;
    if (this.m_vParentFields.size() > 0)
    {
      for (i = 0; i < this.m_vParentFields.size(); i++)
      {
        own = (String)this.m_vParentFields.elementAt(i);
        theirs = (String)fields.m_vParentFields.elementAt(i);
        if ((own == null) || (!own.equalsIgnoreCase(theirs)))
          return false;
      }
    }
    if (this.m_vChildFields.size() > 0)
    {
      for (i = 0; i < this.m_vChildFields.size(); i++)
      {
        own = (String)this.m_vChildFields.elementAt(i);
        theirs = (String)fields.m_vChildFields.elementAt(i);
        if ((own == null) || (!own.equalsIgnoreCase(theirs)))
          return false;
      }
    }
    return (this.m_parentQuerySet == fields.m_parentQuerySet) && (this.m_childQuerySet == fields.m_childQuerySet);
  }

  public Vector getChildFields()
  {
    return getFields(this.m_childQuerySet, this.m_hChildDataType);
  }

  public Vector getChildLinks()
  {
    return this.m_vChildFields;
  }

  public QuerySet getChildQuerySet()
  {
    return this.m_childQuerySet;
  }

  public String getChildTable()
  {
    return this.m_strChildTab;
  }

  public String getDisplay()
  {
    // Example: child table ORDERS with parent link CUST.ID and child link ORDERS.CUST_ID gives
    // "ORDERS:CUST.ID,ORDERS.CUST_ID". The child list must be at least as long as the parent list.
    String str = this.m_strChildTab;
    for (int i = 0; i < this.m_vParentFields.size(); i++)
      str = str + ":" + this.m_vParentFields.elementAt(i) + "," + this.m_vChildFields.elementAt(i);
    return str;
  }

  /**
   * Returns the column names of the query set's result in column order and records each name's
   * type in dataTypes. A null query set or driver yields an empty vector, and an SQLException
   * yields whatever columns were read before it.
   */
  private Vector getFields(QuerySet querySet, Hashtable dataTypes)
  {
    Vector fields = new Vector();
    boolean ownStatement = false;
    if ((querySet == null) || (querySet.getJDBCDriver() == null))
      return fields;

    try
    {
      Statement statement = querySet.getStatement();
      Connection connection = querySet.getJDBCDriver().getConnectionObject();
      // With a live connection, a new statement replaces the query set's own one, and only that
      // new statement is closed afterwards.
      if (connection != null)
      {
        statement = connection.createStatement();
        ownStatement = true;
      }
      if (statement != null)
      {
        ResultSet resultSet = statement.executeQuery(querySet.getQuery());
        ResultSetMetaData metaData = resultSet.getMetaData();
        int columnCount = metaData.getColumnCount();
        ((DbTable)querySet).getPrimaryTableName();
        // JDBC metadata columns are numbered from 1. A repeated column name appears twice in the
        // vector but keeps only the last type read.
        for (int column = 1; column <= columnCount; column++)
        {
          metaData.getTableName(column);
          String columnName = metaData.getColumnName(column);
          dataTypes.put(columnName, new Integer(metaData.getColumnType(column)));
          fields.addElement(columnName);
        }
        resultSet.close();
        if (ownStatement)
          statement.close();
      }
    }
    catch (SQLException e)
    {
    }
    return fields;
  }

  public Vector getParentFields()
  {
    return getFields(this.m_parentQuerySet, this.m_hParentDataType);
  }

  public Vector getParentLinks()
  {
    return this.m_vParentFields;
  }

  public QuerySet getParentQuerySet()
  {
    return this.m_parentQuerySet;
  }

  public Vector getQuotedChildLinks()
  {
    return quoteFields(this.m_vChildFields);
  }

  public Vector getQuotedParentLinks()
  {
    return quoteFields(this.m_vParentFields);
  }

  public Map getValuesMap()
  {
    Map map = new HashMap();
    map.put("childLinks", getChildLinks().toArray());
    map.put("parentLinks", getParentLinks().toArray());
    map.put("parentQuerySet", getParentQuerySet());
    map.put("childQuerySet", getChildQuerySet());
    return map;
  }

  public boolean isPCSameType(String parentField, String childField)
  {
    // Both names must be keys cached by earlier getParentFields and getChildFields calls; a name
    // never seen gives false rather than an exception.
    Integer parentType = (Integer)this.m_hParentDataType.get(parentField);
    Integer childType = (Integer)this.m_hChildDataType.get(childField);
    if ((parentType != null) && (childType != null))
    {
      return parentType.intValue() == childType.intValue();
    }
    return false;
  }

  // Quotes the table and column parts of each "table.column" name separately.
  private Vector quoteFields(Vector names)
  {
    Vector quoted = new Vector();
    // Both lists use the parent query set's quote string, so the parent query set must be set. The
    // split is at the last dot, so with quote " the name CUST.ID becomes "CUST"."ID" and S.CUST.ID
    // becomes "S.CUST"."ID". A name without a dot makes lastIndexOf return -1, and substring then
    // throws.
    String str = this.m_parentQuerySet.getQuoteString();
    Enumeration enumeration = names.elements();
    while (enumeration.hasMoreElements())
    {
      String name = (String)enumeration.nextElement();
      int i = name.lastIndexOf('.');
      quoted.add(str + name.substring(0, i) + str + "." + str + name.substring(i + 1) + str);
    }
    return quoted;
  }

  public void setChildLinks(Vector childFields)
  {
    // Keeps the caller's vector itself, so later changes the caller makes to it alter these links.
    this.m_vChildFields = childFields;
  }

  public void setChildQuerySet(QuerySet querySet)
  {
    // A null query set is ignored and the previous one kept; otherwise the child table name
    // follows the query set's table name.
    if (querySet != null)
    {
      this.m_childQuerySet = querySet;
      this.m_strChildTab = querySet.getTableName();
    }
  }

  public void setParentLinks(Vector parentFields)
  {
    this.m_vParentFields = parentFields;
  }

  public void setParentQuerySet(QuerySet querySet)
  {
    this.m_parentQuerySet = querySet;
  }

  public void setValuesMap(Map map)
  {
    // Both link arrays must be present in the map, since a missing key makes Arrays.asList throw.
    // The vectors built here are new, unlike those passed to the setters directly.
    setChildLinks(new Vector(Arrays.asList((Object[])map.get("childLinks"))));
    setParentLinks(new Vector(Arrays.asList((Object[])map.get("parentLinks"))));
    setChildQuerySet((QuerySet)map.get("childQuerySet"));
    setParentQuerySet((QuerySet)map.get("parentQuerySet"));
  }
}
