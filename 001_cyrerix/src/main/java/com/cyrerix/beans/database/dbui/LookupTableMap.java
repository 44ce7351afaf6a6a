package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.ColRecords;
import com.cyrerix.beans.database.dbcomp.CompException;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.JdbcDriver;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbcomp.QuerySetI;

import java.sql.Types;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Read-only table model over a lookup query's results, holding a sliding window of at most 40
 * records fetched on demand.
 */
public class LookupTableMap extends AbstractTableModel implements TableModel
{
    /**
     * Creates an empty LookupTableMap object.
     */
    public LookupTableMap()
    {
        m_cFeedbackMgr = new FeedbackMgr();
        // A placeholder QuerySet is created so getLookupQuery works before setLookupQuery has been
        // called.
        m_lookupQuery = new QuerySet();
        //Set the query to an empty string so when table is null,
                //we can differentiate it from new QuerySet;
                m_lookupQuery.setQuery("");
        // With no table yet, init only resets the cache window, and the default counts of two rows
        // and two columns stay in place.
        init();
    }

    /**
     * Creates a LookupTableMap object with data from a QuerySetI object.
     */
    public LookupTableMap(QuerySetI table)
    {
        this();
        // init is run again once the table is assigned, so the cache and the counts reflect it.
        m_dbTable = table.getDbTable();
        init();
    }

    /**
     * Refills the cache around the one-based record cacheNow and returns false if there are no
     * records or a forward fetch fails.
     */
    private boolean cacheRecord(int cacheNow)
    {
        if (m_oRecords == null) {
        	//the most likely reason that the records are null is that the table is null.
            //we will just silently fail...  nothing to see here...
            return false;
        }
        try
        {
            m_oRecords.removeAllData();
        }
        catch (CompException compExc)
        {
            sendFeedbackToMgr(this, 1, compExc.getMessage());
        }
        // Going forward, the window starts one before cacheNow and is pulled back so it ends at
        // m_nMaxRecord; e.g. max 100, size 40, cacheNow 90 gives from 61.
        if (cacheNow > m_nToRecord)
        {
            // Forward cache, cache cacheNow to cacheNow + CACHE_SIZE records of this.
            m_nFromRecord = cacheNow - 1;
            if ((m_nFromRecord + m_iCacheSize) > m_nMaxRecord)
                m_nFromRecord = (m_nMaxRecord - m_iCacheSize) + 1;
            if (m_nFromRecord < 1)
                m_nFromRecord = 1;
            if (!m_dbTable.getRecordAt(m_oRecords, m_nFromRecord))
                return false;
        }
        else
        {
            // Backward cache, cache cacheNow - CACHE_SIZE + 1 to cacheNow recors of this.
            m_nFromRecord = cacheNow - m_iCacheSize + 1;
            // Going backward, the window ends at cacheNow; e.g. cacheNow 50, size 40
            // gives from 11. A failed fetch here is not checked.
            if (m_nFromRecord < 1)
                m_nFromRecord = 1;
            m_dbTable.getRecordAt(m_oRecords, m_nFromRecord);
        }
        // The window end follows what was actually fetched, which can be fewer rows than the cache
        // size.
        m_nToRecord = m_nFromRecord + m_oRecords.fetchedRec() - 1;
        // A short fetch at the end of the data pins the true record count, even if the table size
        // reported earlier was different.
        if (!m_oRecords.moreData() && m_oRecords.fetchedRec() > 0)
            m_nMaxRecord = m_nToRecord;
        return true;
    }

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Return the string representation of the data to be used in the WHERE
     * clause of the insert or update statement.
     *
     * @param column    The column index (zero-based)
     * @param obj       An Object reference
     *
     * @return The string representation for the Object.
     */
    public String dbRepresentation(int column, Object obj)     // column is 0-based index
    {
        if (obj == null)
            return "null";
        // The type is looked up by the column's name, so column must fall within m_aColumnNames
        // when a table is set.
        int type = m_dbTable.getDataType(getColumnName(column));
        switch(type)
        {
            // This cast assumes BIT values arrive as Boolean; any other object type throws
            // ClassCastException.
            case Types.BIT:
               // Convert bit value from "true"/"false" to "1"/"0"
               return(((Boolean)obj).booleanValue() ? "1" : "0");

            case Types.INTEGER:
            case Types.FLOAT:
            case Types.DOUBLE:
               // Do nothing to numbers.
               return obj.toString();

            case Types.DATE:
               return obj.toString();
       }

        // Everything else is put in double quotes
        return("\"" + obj.toString() + "\"");

    }

    /**
     * fields[0] is the table name and fields[1] the first column. Later columns equal to
     * fields[1], ignoring case, or null are skipped. An array of length one throws.
     */
    private String formQueryString(String[] fields, String qwStr)
    {
        if (fields == null || fields.length == 0)
            return null;
        else
        {
            // Each column is qualified with the quoted table name, e.g. {"T","a","b"} gives SELECT
            // T.a, T.b FROM T, before quoting.
            String tableName = new StringBuffer(String.valueOf(Query.quoteTable(fields[0], qwStr))).append(".").toString();
            String tmp = new StringBuffer("SELECT ").append(tableName).append(Query.quoteItem(fields[1], qwStr)).toString();
            for(int i = 2; i < fields.length; i++)
            {
                String s = fields[i];
                if(s != null && !s.equalsIgnoreCase(fields[1]))
                    tmp = new StringBuffer(String.valueOf(tmp)).append(", ").append(tableName).append(Query.quoteItem(s, qwStr)).toString();
            }

            tmp = new StringBuffer(String.valueOf(tmp)).append(" FROM ").append(Query.quoteTable(fields[0], qwStr)).toString();
            return tmp;
        }
    }

    /**
     * Maps the database component's numeric type codes to Java classes; unknown codes map to
     * Object.
     */
    private Class getClassByType(int i)
    {
        switch(i)
        {
        default:
            return objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object"));

        case 208:
            return booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"));

        case 201:
        case 202:
        case 203:
            return integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"));

        case 204:
            return longClass != null ? longClass : (longClass = loadClass("java.lang.Long"));

        case 205:
        case 206:
        case 207:
            return doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double"));

        case 213:
            return stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));

        case 210:
            return sqlDateClass != null ? sqlDateClass : (sqlDateClass = loadClass("java.sql.Date"));

        case 211:
            return sqlTimeClass != null ? sqlTimeClass : (sqlTimeClass = loadClass("java.sql.Time"));

        case 212:
            return sqlTimestampClass != null ? sqlTimestampClass : (sqlTimestampClass = loadClass("java.sql.Timestamp"));
        }
    }

    /**
     * Returns Class Object of all the column data values in TableModel are
     * String objects.
     *
     * @param column The column index.
     *
     * @return Object This returns String.class.
     */
    public Class getColumnClass(int column)
    {
        // Always reports String because getValueAt reads every cell through getString.
        return stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
    }

    /**
     * Returns the column count.
     *
     * @return Column count in Integer
     */
    public int getColumnCount()
    {
        return m_nColumnCount;
    }

    /**
     * Returns the column names when reading data from a database.
     *
     * @param column The column number.
     *
     * @return The column name (String).
     */
    public String getColumnName(int column)
    {
        // Without a table, columns are named by letter starting at "A", e.g. column 1 gives "B".
        if (m_aColumnNames != null) return m_aColumnNames[column];
        else return String.valueOf((char) (65 + column));
    }

    /**
     * Returns the JdbcDriver object.
     *
     * @return JdbcDriver object.
     */
    public JdbcDriver getJDBCDriver()
    {
        return m_JdbcDriver;
    }

    /**
     * Returns the lookup query.
     *
     * @return The lookup query (String).
     */
    public String getLookupQuery()
    {
        return m_lookupQuery.getQuery();
    }

    /**
     * Returns the Query object from the QuerySet object.
     *
     * @return The Query object
     */
    public Query getLookupQueryObject()
    {
        return m_lookupQuery.getQueryString();
    }

    /**
     * Returns the row count.
     *
     * @return The row coun as an integer.
     */
    public int getRowCount()
    {
        return m_nRowCount;
    }

    /**
     * Returns an object value at a cell position.
     *
     * @param row       The row number.
     * @param column    The column number.
     *
     * @return The value at <code>row</code> and <code>column</code> (Object).
     */
    public Object getValueAt(int row, int column)
    {
        if (m_dbTable == null) // no data, return null
            return null;
        // The model is zero-based, but records and columns in the cache are one-based.
        row++;
        column++;
        if (!isInCache(row))
            cacheRecord(row);
        Object value = null;
        try
        {
            // The cache row is relative to the window start, e.g. record 45 with from 41 reads
            // cached row 5.
            value = m_oRecords.getString(column, row - m_nFromRecord +
                                              1);
        }
        catch (CompException compExc)       // return null
        {
        }
        return value;
    }

    /**
     * Resets the cache window; the table-dependent state is rebuilt only when a table is present.
     */
    private void init()
    {
        m_nFromRecord = 1;
        m_nToRecord = 0;
        m_iCacheSize = 40;
        if (m_dbTable != null)
        {
            m_oRecords = new ColRecords(m_dbTable.getColumns(), m_iCacheSize,
                                        m_dbTable.getTableName());
            m_aColumnNames = m_dbTable.getColumns();
            m_nColumnCount = m_aColumnNames.length;
            m_nRowCount = m_dbTable.getTableSize();
            m_nMaxRecord = m_nRowCount;
            // Preloads the first window so the first rows are shown without a separate fetch.
            cacheRecord(m_nFromRecord);
        }
    }

    /**
     * Returns a boolean value indicating whether the cell is editable.
     *
     * @param row    The row number (zero-based index).
     * @param column The column index (zero-based index).
     *
     * @return false This data model does not make the cells editable.
     */
    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * Determines if the record is in cache.
     *
     * @param record The record number (one-based).
     *
     * @return A boolean value indicating whether the record is in the cache.
     */
    public boolean isInCache(int record)
    {
        return (record >= m_nFromRecord && record <= m_nToRecord);
    }

    /**
     * Returns a boolean value that indicates if the lookup query is ready
     * for use.
     *
     * @return A boolean value indicating whether the lookup query is ready for use.
     */
    public boolean isLookupQueryReady()
    {
        return m_bLookupQueryReady;
    }

    /**
     * Sends feedback notifications to the FeedbackMgr if there are any viewers
     * registered with the FeedbackMgr.
     *
     * @param source    The Object that generated the feedback.
     * @param type      The feedback type (info, warning, or error).
     * @param message   The feedback message (String).
     */
    public void sendFeedbackToMgr(Object source, int type, String message)
    {
        m_cFeedbackMgr.sendFeedback(source, type, message);
    }

    /**
     * Sets the JdbcDriver object.
     *
     * @param jdbcDriver    The JdbcDriver object.
     */
    public void setJDBCDriver(JdbcDriver jdbcDriver)
    {
        // The driver is also kept separately so it can be reapplied to the new QuerySet built by
        // setLookupQuery.
        m_lookupQuery.setJDBCDriver(jdbcDriver);
        m_JdbcDriver = jdbcDriver;
    }

    /**
     * Sets the lookup query string.
     *
     * @param fields    The lookup query fields.
     */
    public void setLookupQuery(String[] fields)
    {
        // A null array is ignored; an empty one replaces the query object but returns before a
        // table is loaded.
        if (fields != null)
        {
            m_lookupQuery = new QuerySet();
            if (m_JdbcDriver != null)
                m_lookupQuery.setJDBCDriver(m_JdbcDriver);
            String query = formQueryString(fields, m_lookupQuery.getQuoteString());
            if (query == null)
            {
                return;
            }
            m_lookupQuery.setQuery(query);
            m_lookupQuery.initTable();
            // The table is taken from the new query before init, so the counts and cache reflect
            // the new result set.
            m_dbTable = ((DbTable) (m_lookupQuery) ).getDbTable();
            init();
            m_bLookupQueryReady = true;
        }
    }

    /**
     * Sets the value of the cell. This data model does not make the cells
     * editable; however it is implemented so that when it is overridden
     * in a subclass, the subclass can override isCellEditable() to make the
     * cells editable.
     *
     * @param value     Sets the new value of the cell.
     * @param row       The row number (zero-based).
     * @param column    The column number (zero-based).
     */
    public void setValueAt(Object value, int row, int column)
    {
    }

    /**
     * Updates the models listeners to show that the models contents have changed.
     *
     * @param node  The TableModelEvent node for the table.
     */
    public void tableChanged (TableModelEvent node)
    {
        // Events are not forwarded until a table is present.
        if (m_dbTable != null)
        {
            fireTableChanged(node);
        }
    }

    private QuerySet m_lookupQuery;
    private JdbcDriver m_JdbcDriver = null;
    private String m_aColumnNames[];
    private int m_nColumnCount = 2;
    private int m_nRowCount = 2;
    private boolean m_bLookupQueryReady = false;
    private FeedbackMgr m_cFeedbackMgr;
    private transient DbTable  m_dbTable;
    private ColRecords m_oRecords;
    private int m_iCacheSize;
    private int m_nFromRecord;
    private int m_nToRecord;
    private int m_nMaxRecord;
    public static final boolean DEBUG = false;
    static Class stringClass;
    static Class booleanClass;
    static Class integerClass;
    static Class longClass;
    static Class doubleClass;
    static Class sqlDateClass;
    static Class sqlTimeClass;
    static Class sqlTimestampClass;
    static Class objectClass;
}
