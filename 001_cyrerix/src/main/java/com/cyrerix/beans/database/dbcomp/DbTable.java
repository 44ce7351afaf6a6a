package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.dbui.BeanFeedbackI;
import com.cyrerix.beans.database.dbui.DbProp;
import com.cyrerix.beans.database.dbui.FeedbackListener;
import com.cyrerix.beans.database.dbui.FeedbackMgr;
import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.beans.database.dbui.SimpleManager;
import com.ralsanex.grid.jfc.v2_0.GXGridEvent;
import com.ralsanex.grid.jfc.v2_0.GXGridListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectInputValidation;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Abstract base for a table data source with a record window cache. It turns navigator commands
 * into cursor moves and database calls, and passes the resulting events on to UI listeners and
 * linked child tables.
 */
public abstract class DbTable implements ActionListener, Serializable,
  PropertyChangeListener, GXGridListener, QuerySetI, BeanFeedbackI, ObjectInputValidation
{
  static final long serialVersionUID = -3888652532758937823L;

  /**
   * Feedback manager. It processes the feedback msgs and takes some action
   * accordingly. The user has the option to display these msgs, store them
   * in a log file or do whatever suits his/her requirement.
   **/
  private FeedbackMgr m_cFeedbackMgr = new FeedbackMgr();

  private transient Vector m_vActinonListenersList = new Vector();  // List of action listeners.
  private boolean m_bErrorCondition;
  public final static boolean DEBUG = false;
  protected int m_nCacheSize = 40;
  protected int m_nMinCacheSize = 1;
  protected int m_nMaxRecord = 0;  // The default max records.
  protected int m_nCursor = 1;  // Actual cursor position.
  protected int m_nFromActualRec = 1;  // The record from which record starts in cache.
  protected int m_nToActualRec = 0;  // The last rec in cache starts with 1.
  protected boolean m_bReadOnly = false;
  protected int m_nPrevRequestStart = 0;
  protected transient Hashtable m_hDataSet; // Data. Hashtable of column value vectors (key is field name).
  protected transient Hashtable m_hColInfo;    // DBColHrd per column name.
  protected int m_nLastFetch;        // The number of recs fetched by last call.
  protected boolean m_bMore = false;  // Whether more records are available.
  protected String m_strColNames[] = null;  // Array of column names.
  protected int m_nNoCols = 0;  // Number of columns in dbtable.
  private Vector m_TobeChandesflds = new Vector();  // ColRecords add to the queue that is going to be updated into dbtable.
  private String m_strLastCommand = "";  // The last action command performed.
  private String m_strMessage = "";  // The message to be sent.
  private String m_strError;  // The Error to be sent. 
  private PropertyChangeSupport m_pcsChanges = new PropertyChangeSupport(this);
  private int m_iCurGridRow;
  private int m_nPageSize = 10;

  /**
   * The table name to which this instance of DbTable  represents.
   **/
  private String m_strTableName = "";  // Table Name.

  private int m_nMarkDeleteRec = 0;  // The recs to be deleted.
  private boolean m_bFocus = false;

  // Listeners of tables linked to this one as children.
  private Vector m_vChildListener = new Vector();
  private boolean m_bParent = false;
  private boolean m_bChild = false;

  private Vector m_TableList = new Vector();

  /**
   * Linked field information for this table.
   **/
  protected LinkFields m_LinkField = new LinkFields();

  /**
   * The navigator instance that enables navigation to another record.
   **/
  private Navigator m_navigator = new Navigator();

  public boolean IsLinked()
  {
    return m_bParent || m_bChild;
  }

  public boolean IsParentOnly()
  {
    return m_bParent && !m_bChild;
  }

  /**
   * Returns true if any of the first six navigator buttons is enabled.
   **/
  public boolean canNavigate()
  {
    boolean bfenable = false;
    if (m_navigator != null)
    {
      Vector vNavFlag = m_navigator.getButtonConfiguration();
      for (int i = 0; i < 6; i++)
      {
        if (((Boolean)vNavFlag.elementAt(i)).booleanValue())
        {
          return true;
        }
      }
    }
    return bfenable;
  }

  protected void checkChild(ActionEvent evt)
  {
    if (m_vChildListener.size() > 0)
    {
      LinkFieldEvent cEvt = new LinkFieldEvent(this, 0, evt.getActionCommand());

      for (int i = 0; i < m_vChildListener.size(); i++)
      {
        ((LinkFieldListener)m_vChildListener.elementAt(i)).parentChanged(cEvt);
      }
    }
  }


  public void actionPerformed(ActionEvent evt)
  {
    ActionEvent cThisEvent;
    ActionEvent cDbEvent = null;

    String sCommand = evt.getActionCommand();

    cThisEvent = new ActionEvent(this, 0, evt.getActionCommand());

    // On save, listeners are told first so they can push their edits through addFieldData.
    // Listeners can also set the error condition, and the save is sent to the table only if no
    // error condition was set.
    if (sCommand.compareTo("save") == 0)
    {
      //Make sure u inform the UI of the current state i.e the command to be performed on save by passing the cThisEvent
      boolean bStatus = true;

      informUI(cThisEvent);

      if (m_bErrorCondition == false)
      {
        bStatus = informDbTable(cThisEvent);

        if (bStatus == true)
        {
          cDbEvent = new ActionEvent(this, 0, "save_success");
          ((Navigator)evt.getSource()).updateUI(1);
        }
        else
        {
          cDbEvent = new ActionEvent(this, 0, "save_fail");
          ((Navigator)evt.getSource()).updateUI(3);
        }

        informUI(cDbEvent);
      }
      else
      {
        // After a failed validation, the error flag is reset and the queued edits are dropped, so
        // the next save starts clean.
        m_bErrorCondition = false;
        m_TobeChandesflds.removeAllElements();

        ((Navigator)evt.getSource()).updateUI(3);
        cDbEvent = new ActionEvent(this, 0, "save_fail");

        informUI(cDbEvent);
      }
    }
    else
    {
      // For non-save commands, the table moves first, so listeners see the new cursor when they
      // are notified.
      informDbTable(cThisEvent);
      informUI(cThisEvent);
    }
  }

  /**
   * Add an ActionListener.
   * @param aListener ActionListener The listener to add
   */
  public synchronized void addActionListener(ActionListener aListener)
  {
    if (m_vActinonListenersList.contains(aListener) == false)
    {
      m_vActinonListenersList.addElement(aListener);
    }
    // A new listener receives "init" right away, even if it was already registered, so it can sync
    // with the current state.
    aListener.actionPerformed(new ActionEvent(this, 0, "init"));
  }

  /**
   * Adds a feedback listener.
   * @param feedbackListener the feedback listener
   **/
  public void addFeedbackListener(FeedbackListener feedbackListener)
  {
    getFeedbackMgr().addFeedbackListener(feedbackListener);
  }

  /**
   * Queues the given field values for update. Nothing is queued if any of
   * its fields is already queued.
   **/
  public void addFieldData(ColRecords fieldValues)
  {
    String strField;

    for (Enumeration enum1 = fieldValues.getColumnNames(); enum1.hasMoreElements();)
    {
      strField = (String)(enum1.nextElement());

      for (int i = 0; i < m_TobeChandesflds.size(); i++)
      {
        for (Enumeration enum2 = ((ColRecords)m_TobeChandesflds.elementAt(i)).getColumnNames();
                enum2.hasMoreElements(); )
        {
          // Field names are matched without regard to case.
          if (strField.equalsIgnoreCase((String)enum2.nextElement()))
          {
            sendFeedbackToMgr(this, 1, "Field: " + strField + " already updated");
            return;
          }
        }
      }
    }
    m_TobeChandesflds.addElement(fieldValues);
  }

  /**
   * Adds a LinkFieldListener. The LinkFieldListener will receive
   * a LinkFieldEvent when the parent changes.
   *
   * If the listener has already been registered then it won't be added again.
   * @param listener The link field listener.
   **/
  public synchronized void addLinkFieldListener(LinkFieldListener listener)
  {
    if (m_vChildListener.contains(listener) == false)
    {
      m_vChildListener.addElement(listener);
    }
  }

  /**
   * Adds a property change listener.
   *
   * @param listener The PropertyChangeListener that is being added.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_pcsChanges.addPropertyChangeListener(listener);
  }

  /**
   * Adds a ColRecords for every column not yet in vUpdateField, filled with
   * a default value (111) or with the current record's value (110).
   **/
  protected void addRestField(Vector vUpdateField, int iFieldType)
          throws CompException
  {
    Vector vTempCol = new Vector();
    // The loop bound uses a clone of the incoming vector, so columns appended during this call are
    // not checked again.
    Vector vTemp = (Vector)vUpdateField.clone();
    String strColName;
    ColRecords cCols = null;
    boolean bPresent;

    for (int i = 0; i < m_strColNames.length; i++)
    {
      bPresent = false;
      strColName = m_strColNames[i];
      cCols = null;        // Keeps getting set in the below loop.

      for (int j = 0; j < vTemp.size(); j++)
      {
        for (Enumeration enum1 = ((ColRecords)vUpdateField.elementAt(j)).getColumnNames();
                enum1.hasMoreElements(); )
        {
          // Unlike addFieldData, this matches column names case-sensitively.
          if (((String)enum1.nextElement()).compareTo(strColName) == 0)
          {
            bPresent = true;
            break;
          }
        }
        if (bPresent == true)
          break;
      }
      if (bPresent == false)
      {
        cCols = new ColRecords(strColName, getTableName());
        if (iFieldType == 111)
          createDefaultCol(strColName, cCols);
        else if (iFieldType == 110)
          getCurrentRecord(cCols);

        vUpdateField.addElement(cCols);
      }
    }
  }

  /**
   * Append a record to the Database.
   * @param colvalues is a Vector of ColRecords, each of which contains
   * one column(field)'s name and it's associated value.  User is responsible
   * for populating ColRecords if he(she) wants to update column values that are
   * not part of unique key with values before appending new record to dbtable.
   * @return  true       if record successfully appended to the dbtable.
   *          false      otherwise
   **/
  public abstract boolean appendRecord(Vector colvalues) throws CompException;

  /**
   * Moves the number of records specified by nRec, starting at the
   * current cursor, into cache unless they are already cached.
   * @return total records grabbed, or the cache size if already cached.
   **/
  public int cacheRecord(int nRec) throws CompException
  {
    int nRet = 0;
    // Figure out what is the start recno that will be sent to CacheRecord.
    if (isInCache(m_nCursor, m_nCursor + nRec - 1) == false)
    {
      nRet = cacheRecord(m_nCursor, nRec);
    }
    else
    {
      nRet = m_nCacheSize;
    }
    return nRet;
  }

  /**
   * This method does the actual caching into the DbTable cache. It also calculates
   * start and end recs based on current cache size.
   * @return the number of records fetched, 0 if the range is already cached.
   **/
  public int cacheRecord(int nRec, int nMoreRecs) throws CompException
  {
    int result = 0;
    int nEndRec = nRec + nMoreRecs - 1;

    // The cache holds records m_nToActualRec - m_nCacheSize + 1 through m_nToActualRec. It is
    // refetched only when the requested range falls outside that window.
    if ((nEndRec > m_nToActualRec) || (nRec < m_nToActualRec - m_nCacheSize + 1))
    {
      // Realign the cache when moving forward: keep the records still in use
      // and only grab the remaining ones.
      if ((m_bMore == true) &&
        (nRec > (m_nToActualRec - m_nCacheSize)) && (nRec < m_nToActualRec))
      {
        // Example: with cache size 40, last cached record 80, and a request starting at 70,
        // records 70 to 80 are kept and fetching resumes at record 81.
        m_nFromActualRec = nRec;
        // The records that are needed is all past the current last rec.
        int nNoRecsUsed = m_nCacheSize - (m_nToActualRec - nRec);

        // Move the contents in m_hDataSet from nNoRecsUsed to m_nCacheSize.
        // To 0 to m_cacheSize - nNoRecsUsed + 1.
        moveRecordSetTo(nNoRecsUsed, m_nCacheSize);

        // Clear records from m_cacheSize - nNoRecsUsed + 1 to m_cachesize
        clearRecords(m_nCacheSize - nNoRecsUsed + 1);

        // Grab the remaining records that are not present.
        int nStart = m_nToActualRec + 1;
        // This is the number of requested records that lie past the current last cached record.
        // Example: asking for 40 records from 70 with the last cached record at 80 gives 40 - 10 =
        // 30.
        int nActRec = nMoreRecs - (m_nToActualRec - nRec);

        // The returned count adds the newly fetched records to the count of retained slots,
        // m_nCacheSize - nNoRecsUsed + 1.
        result = getNextRecords(nStart, nActRec, m_hDataSet) + (m_nCacheSize - nNoRecsUsed + 1);
      }
      else
      {
        // Shifts the start back so the requested range ends on the last known record. Example: a
        // request for 91 to 110 with max record 100 is moved back by 10, to start at 81.
        if (nEndRec > m_nMaxRecord)
        {
          // I should move it back, field frame size.
          nRec -= (nEndRec - m_nMaxRecord);
        }

        // Another skip max rec condition.
        if (nRec + m_nCacheSize - 1 > m_nMaxRecord)
        {
          // Keeps a full cache window from running past the max record. Note that when
          // m_nMaxRecord is 0, this can push nRec to 0 or below.
          nRec = m_nMaxRecord - m_nCacheSize + 1;
        }
        clearAllRecords();

        // Check to see if it's a moveprevious.
        if ((m_nPrevRequestStart >= nRec) || (nRec == m_nMaxRecord))
        {
          // Move previous page, so make last record in view as last in cache.
          m_nFromActualRec = nEndRec - m_nCacheSize + 1;
          // Clamped because record numbers are 1-based.
          if (m_nFromActualRec < 1)
          {
            m_nFromActualRec = 1;
          }
        }
        else
        {
          m_nFromActualRec = nRec;
        }
        // This method does the actual caching and returns number of recs fetched.
        result = getNextRecords(m_nFromActualRec, m_nCacheSize, m_hDataSet);
      }
      // Remembered so the next call can tell whether navigation is moving backward.
      m_nPrevRequestStart = nRec;
    }
    return result;
  }

  /**
   * Clears all records in the cache.
   **/
  protected void clearAllRecords()
  {
    if (m_hDataSet == null)
      return;

    Vector vColObj;
    Enumeration eData;

    for (eData = m_hDataSet.elements(); eData.hasMoreElements() == true;)
    {
      vColObj = (Vector)eData.nextElement();
      if (vColObj == null)
        continue;
      vColObj.removeAllElements();
    }
  }

  /**
   * Clears all data in DbTable including all records, cache and colinfo.
   * As opposed to clear all records which clears all records.
   **/
  protected void clearData()
  {
    // Removing by value does not take out any hashtable entry here, because remove() looks up
    // keys. The tables are released by being nulled below.
    if (m_hColInfo != null)
    {
      // Remove hash values in hashtable.
      Enumeration eColinfo = m_hColInfo.elements();
      for (; eColinfo.hasMoreElements() == true;)
      {
        DBColHrd dbColhr = (DBColHrd)eColinfo.nextElement();

        if (dbColhr == null)
          continue;
        // Remove it...
        m_hColInfo.remove(dbColhr);
        dbColhr = null;
      }
    }

    // Remove all records.
    clearAllRecords();

    if (m_hDataSet != null)
    {
      // Remove hash values in hashtable.
      Enumeration eColinfo = m_hDataSet.elements();
      for (; eColinfo.hasMoreElements() == true;)
      {
        Vector vObject = (Vector)eColinfo.nextElement();
        if (vObject == null)
        {
          continue;
        }
        // Remove it...
        m_hDataSet.remove(vObject);
      }
    }

    m_nNoCols = 0;
    m_nCursor = 1;
    m_hDataSet = null;
    m_hColInfo = null;
    m_strColNames = null;
    m_strTableName = "";
    m_strLastCommand = "";

    m_nMarkDeleteRec = 0;
    m_nFromActualRec = 1;
    m_nMaxRecord = 0;
    m_bReadOnly = false;
    m_TobeChandesflds = new Vector();

    // Listeners registered with the property change support and the action listener list are
    // discarded along with the data.
    m_pcsChanges = new PropertyChangeSupport(this);
    m_vActinonListenersList = new Vector();
    m_iCurGridRow = 0;
  }

  /*
   * Removes all records from startPos to the end.
   */

  protected void clearRecords(int nStartPos)
  {
    // When m_hDataSet is null, this line throws before the null check below, and it also throws on
    // an empty table.
    Vector vColObj = (Vector)m_hDataSet.elements().nextElement();

    if (m_hDataSet == null)
      return;

    for (Enumeration eData = m_hDataSet.elements(); eData.hasMoreElements() == true;)
    {
      vColObj = (Vector)eData.nextElement();
      if (vColObj == null)
        continue;

      // Removes from the end backward so that the indexes still to be removed do not shift.
      for (int i = vColObj.size() - 1; i >= nStartPos; i--)
      {
        vColObj.removeElementAt(i);
      }
    }
    vColObj = (Vector)m_hDataSet.elements().nextElement();
  }

  /**
   * Closes the driver and closes the connection.
   **/

  public abstract void closeDriver();

  /**
   * Creates a ColRecords object for the same table holding the record
   * at the given position, or null if it can't be read.
   **/
  protected ColRecords createDBColumns(int recNo)
  {
    ColRecords cColCurRecord = new ColRecords(m_strColNames, 1, getTableName());
    boolean bRet;

    bRet = getRecordAt(cColCurRecord, recNo);
    if (bRet == true)
      return cColCurRecord;
    return null;
  }

  /**
   * Creates a default value for the given ColRecords data type code.
   **/
  protected Object createDefault(int sjavaType)
          throws CompException
  {
    // Maps the codes produced by getDataType to a default value. Unknown codes throw.
    Object hValue = null;

    switch (sjavaType)
    {
      case 213:  // string
        hValue = new String("");
        break;

      case 215:  // byte array
        hValue = new byte[1];
        break;

      case 208:  // boolean
        hValue = new Boolean(false);
        break;

      case 204:  // long
        hValue = new Long(0);
        break;

      case 203:  // integer
        hValue = new Integer("0");
        break;

      case 201:  // byte
        hValue = new Byte("0");
        break;

      case 202:  // short
        hValue = new Short("0");
        break;

      case 200:  // object
        hValue = new Object();
        break;

      case 205:  // float / real
        hValue = new Double(0);
        break;

      case 210:  // date
        // The deprecated Date constructor takes the year minus 1900 and a 0-based month, so this
        // yields the day before January 1, 1900.
        hValue = new Date(1900, 0, 0);
        break;

      case 211:  // time
        hValue = new Time(0);
        break;

      case 212:  // timestamp
        hValue = new Timestamp(0);
        break;

      case 206:  // double
        hValue = new Double(0);
        break;

      case 207:  // numeric
        hValue = BigDecimal.valueOf(0);
        break;

      default:  // For all unknown.
        throw new CompException("Unknown type Data type :");
    }
    return hValue;
  }

  protected void createDefaultCol(String strColName, ColRecords cColRec)
          throws CompException
  {
    int jType = getDataType(strColName);

    Object hValue = createDefault(jType);

    cColRec.putData(strColName, hValue);
  }

  /**
   * Deletes the record from DataBase specified by the given values.
   * Note: user is responsible for providing all columns that form unique key.
   * @param Values A ColRecords containing the record's fields.
   * @return     = true if record is successfully deleted
   *             = false otherwise
   **/
  public abstract boolean deleteRecord(ColRecords Values) throws CompException;

  public abstract ResultSet executeQuery(String query);

  /**
   * Tells the navigator that this dbTable gained focus.
   * @param e FocusEvent The focus event that signifies focus being gained.
   */
  public void focusGained(FocusEvent e)
  {
    m_navigator.focusGained(this);
    m_bFocus = true;
  }

  /**
   * Does nothing when focus is lost.
   * @param e FocusEvent The focus event that signifies focus being lost.
   */
  public void focusLost(FocusEvent e)
  {
  }

  /**
   * Gets actual table cursor. Could be passed to
   * getRecordAt() to get current row data.
   **/
  public int getActualTableCursor()
  {
    return m_nCursor;
  }


  public abstract int getArgResult(ColRecords columns, String strProcedure, int nRows);

  public int getCacheSize()
  {
    return m_nCacheSize;
  }

  /**
   * Returns DBColHrd for a given column name.
   * @param columnName The column name whose info is being requested.
   * @return If column doesn't exist in cache or database, return value will be null
   *         If columnName is null, return value will be null.
   **/
  public DBColHrd getColumnHeader(String columnName)
  {
    DBColHrd dbColHr = null;

    if (m_hColInfo == null)
      return null;

    dbColHr = (DBColHrd)m_hColInfo.get(columnName);
    return dbColHr;
  }

  public String[] getColumns()
  {
    return m_strColNames;
  }

  /**
   * Returns the dbtable data of current cursor position without you having
   * to track the current position.
   **/
  public boolean getCurrentRecord(ColRecords crCol)
  {
    return getRecordAt(crCol, m_nCursor);
  }

  /**
   * Returns the cached value of the given column at the current row.
   **/
  public Object getCurrentRecord(String strCol)
  {
    Vector vColObj = null;

    vColObj = (Vector)m_hDataSet.get(strCol);

    if (vColObj != null)  // Better check.
    {
      int nRow = getCurrentRow();  // Make sure that there is data in the row.
      if (nRow >= vColObj.size())
      {
        new StringBuffer("Maximum row in table: ").append(m_strTableName).append(" = ").append(vColObj.size()).append(" But requested ").append(getCurrentRow()).toString();
        return null;
      }
      return vColObj.elementAt(getCurrentRow());
    }
    return null;
  }

  public int getCurrentRow()
  {
    int nCurRow;

    // Return the window position.
    nCurRow = this.m_nCursor - this.m_nFromActualRec;  // Make it 0 based.

    // Clamp negative positions to 0.
    if (nCurRow < 0)
      nCurRow = 0;

    // Reached only when the cursor lies past the cached window. Then, with a cursor at least one
    // cache size ahead, the result stays out of range.
    if (nCurRow >= m_nCacheSize)
    {
      nCurRow--;
    }
    return nCurRow;
  }

  /**
   * Findout the ColRecords data type code of the specified column.
   * If column doesn't exist in cache or database, return value will be 200.
   * @param   columnName  Column whose data type is being requested
   * @return  the ColRecords data type code
   **/
  public int getDataType(String columnName)
  {
    int iJavaType;
    // The return value.
    int jType = 200;
    DBColHrd dhBase = getColumnHeader(columnName);

    if (dhBase != null)
    {
      iJavaType = dhBase.getJavaType();

      switch (iJavaType)
      {
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
          jType = 213;  // string
          break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
          jType = 215;  // byte array
          break;
        case Types.BIT:
          jType = 208;  // boolean
          break;
        case Types.BIGINT:
          jType = 204;  // long
          break;
        case Types.INTEGER:
          jType = 203;  // integer
          break;
        case Types.TINYINT:
          jType = 201;  // byte
          break;
        case Types.SMALLINT:
          jType = 202;  // short
          break;
        case Types.DECIMAL:
        case Types.NUMERIC:
          jType = 207;  // numeric
          break;
        case Types.REAL:
          jType = 205;  // float
          break;
        case Types.FLOAT:
        case Types.DOUBLE:
          jType = 206;  // double
          break;
        case Types.DATE:
          jType = 210;  // date
          break;
        case Types.TIME:
          jType = 211;  // time
          break;
        case Types.TIMESTAMP:
          jType = 212;  // timestamp
          break;
        case Types.NULL:
        case Types.OTHER:
          jType = 200;  // object
          break;
        default:  // For all unknown.
          break;
      }
    }

    return jType;
  }

  /**
   * Returns a Vector holding a single ColRecords with the current record.
   **/
  protected Vector getDbRow(int recNo)
  {
    Vector cVector = new Vector(1);
    ColRecords cColCurRecord = new ColRecords(m_strColNames, 1, getTableName());
    getCurrentRecord(cColCurRecord);
    cVector.addElement(cColCurRecord);
    return cVector;
  }

  /**
   * Returns this dbtable instance.
   **/
  public DbTable getDbTable()
  {
    return this;
  }

  /**
   * Returns the current error message.
   * @return The current error message.
   */
  public String getError()
  {
    // Reading the error clears it, so every error is delivered only once.
    String strError = null;
    strError = m_strError;
    m_strError = "";
    return strError;
  }

  public boolean getErrorCondition()
  {
    return m_bErrorCondition;
  }

  private FeedbackMgr getFeedbackMgr()
  {
    // Rebuilt on demand after deserialization or if ever nulled. The check is repeated inside the
    // lock so only one manager is created.
    if (m_cFeedbackMgr == null)
    {
      synchronized (this)
      {
        if (m_cFeedbackMgr == null)
        {
          m_cFeedbackMgr = new FeedbackMgr();
        }
      }
    }
    return m_cFeedbackMgr;
  }

  /**
   * Returns the vector of queued ColRecords that are to be updated.
   **/
  public Vector getFieldData()
  {
    // We'll always return the fields that have to be changed.
    return m_TobeChandesflds;
  }

  /**
   * Gets the filter expression which is used for where filter
   *
   * @return   null if a valid filter isn't set; Otherwise returns
   * the current filter expression.
   **/

  public abstract String getFilterWhere();

  /**
   * Tries to position the cache containing the last record in the table.
   *
   * After this call the last rec should be current in cache.
   **/
  protected abstract void getLastRecord();

  protected String[] getList(String strListStr)
  {
    String[] list = null;

    if (strListStr != null)
    {
      StringTokenizer strTk = new StringTokenizer(strListStr);
      Vector uVec = new Vector(10);

      for (; strTk.hasMoreTokens();)
      {
        uVec.addElement(strTk.nextToken());
      }
      list = new String[uVec.size()];
      uVec.copyInto(list);
      return list;
    }
    return list;
  }

  /**
   * Returns the current string message
   * @return returns a String representation of the message
   **/
  public String getMessage()
  {
    // Like getError, reading clears the stored message.
    String strMessage = null;

    strMessage = m_strMessage;
    m_strMessage = "";
    return strMessage;
  }

  public int getMinCacheSize()
  {
    return (m_nMinCacheSize);
  }

  /**
   * Returns the navigator instance associated with this DbTable.
   **/
  public Navigator getNavigator()
  {
    return m_navigator;
  }

  /**
   * Fetches nRecs records starting at nFrom into hdbtable and returns
   * the number of records fetched.
   */

  protected abstract int getNextRecords(int nFrom, int nRecs, Hashtable hdbtable)
          throws CompException;

  public int getPageSize()
  {
    return (m_nPageSize);
  }

  public String getPrevActionCommand()
  {
    return m_strLastCommand;
  }

  public String getPrimaryTableName()
  {
    if ((m_TableList != null) && (m_TableList.size() > 0))
    {
      return (String)m_TableList.elementAt(0);
    }
    // With no table list, the primary table is the first name in a comma-separated table name.
    int idx = m_strTableName.indexOf(',');

    return (idx == -1 ? m_strTableName :
              m_strTableName.substring(0, idx));
  }

  public abstract Query getQueryString();

  /**
   * Gets a quoting string depending on the source.
   **/

  public abstract String getQuoteString();

  /**
   * Fills colRec with the data starting at the given record, caching it first
   * if necessary.
   *
   * @param colRec is the ColRecords that the
   * returned data is going to be encapsulated in.
   *
   * @param recNo is the record from where you want to grab the rows
   **/
  public boolean getRecordAt(ColRecords colRec, int recNo)
  {
    boolean bRet = false;

    // Should be atleast one.
    if (recNo < 1)
    {
      recNo = 1;  // The first rec.
    }

    try
    {
      if (colRec != null)
      {
        if (isInCache(recNo, recNo + colRec.getRowCount() - 1) == false)
        {
          m_nLastFetch = cacheRecord(recNo, colRec.getRowCount());
        }
        // When the range was already cached, m_nLastFetch still holds the count from an earlier
        // fetch. A zero or negative count there makes this return false even for cached data.
        if (m_nLastFetch <= 0)
        {
          return false;
        }
        colRec.setMoreData(m_bMore);
        // This is the first record number of the last fetch, clamped to 1. nCurRow then becomes
        // recNo's 1-based offset into the cached column vectors.
        int nCurRow = m_nToActualRec - m_nLastFetch + 1;

        if (nCurRow < 1)
        {
          nCurRow = 1;
        }
        // Example: with the last fetch of 40 records ending at record 80, the fetch starts at 41,
        // so record 45 maps to row 5.
        nCurRow = recNo - nCurRow + 1;

        if (nCurRow < 1)
        {
          nCurRow = 1;
        }
        for (Enumeration edbCol = colRec.getColumnNames();
                edbCol.hasMoreElements(); )
        {
          setRowData((String)edbCol.nextElement(),
                  nCurRow, colRec, m_hDataSet);
          colRec.setCursorPos(recNo);
        }
        bRet = true;
      }
    }
    catch (CompException e)
    {
      reportError(e);
      bRet = false;
    }
    return bRet;
  }

  /**
   * Find the current max records in the dbTable.
   * @return 	-n   for error  <br>
   *        	+n=total number of records
   **/
  public abstract int getRecordCount();

  /**
   * Returns the total records cached in the current
   * positioned cache.
   **/
  public int getRowCount()
  {
    // should be from cached starting to ending.
    Vector vColObj = (Vector)m_hDataSet.get(m_strColNames[0]);
    return vColObj.size();
  }

  public Vector getTableList()
  {
    return (m_TableList);
  }

  /**
   * Returns table name associated with the current instance of dbTABLE.
   **/
  public String getTableName()
  {
    return m_strTableName;
  }

  /**
   * Returns the table size.
   * @return The table size.
   **/
  public abstract int getTableSize();

  protected int getTableRowPos(int recno)
  {
    // Unlike getCurrentRow, this result is 1-based and is not clamped.
    return recno - m_nFromActualRec + 1;
  }

  public abstract int getUniqueRecords(ColRecords entries);

  public boolean hasFocus()
  {
    return m_bFocus;
  }

  /**
   * Applies the action command to this dbtable.
   * Returns false if the command is unknown or a save fails.
   **/
  public boolean informDbTable(ActionEvent evt)
  {
    // Unknown commands return false; a CompException is reported and also returns false.
    Object src = evt.getSource();
    String command;

    try
    {
      command = evt.getActionCommand();

      if (command.compareTo("next") == 0)
      {
        setNext();
      }
      else if (command.compareTo("prior") == 0)
      {
        setPrevious();
      }
      else if (command.compareTo("first") == 0)
      {
        setFirst();
      }
      else if (command.compareTo("last") == 0)
      {
        setLast();
      }
      else if (command.compareTo("nextpage") == 0)
      {
        setNextpage();
      }
      else if (command.compareTo("prevpage") == 0)
      {
        setPrevpage();
      }
      else if (command.compareTo("cancel") == 0)
      {
        m_strLastCommand = "cancel";
        //Remove all the fields that may be in m_TobeChandesflds
        removeAllFieldData();
        m_navigator.updateUI(1);
      }
      else if (command.compareTo("delete") == 0)
      {
        m_strLastCommand = "delete";
        removeAllFieldData();
        m_nMarkDeleteRec = m_nCursor;
      }
      else if (command.compareTo("edit") == 0)
      {
        m_strLastCommand = "edit";
        removeAllFieldData();
      }
      else if (command.compareTo("insert") == 0)
      {
        m_strLastCommand = "insert";
        removeAllFieldData();
      }
      else if (command.compareTo("refresh") == 0)
      {
        // Clear all qualified records from the cache.
        removeAllFieldData();
        refresh(m_nCursor, m_nCacheSize);
        m_navigator.updateUI(1);
      }
      else if (command.compareTo("save") == 0)
      {
        boolean bStatus = true;

        // The dbtable updates itself according to the last command.
        if (m_strLastCommand.compareTo("delete") == 0)
        {
          // Deletes the record that was current when "delete" was pressed, not the current cursor.
          bStatus = deleteRecord(createDBColumns(m_nMarkDeleteRec));
          if (!bStatus)
            return bStatus;
          if (m_nCursor < 1)
          {
            m_nCursor = 1;
          }
        }
        else if (m_TobeChandesflds.size() > 0)
        {
          if (m_strLastCommand.compareTo("edit") == 0)
          {
            bStatus = updateRecord(m_TobeChandesflds);
            if (!bStatus)
            {
              // The queued edits are kept only on success, so a failed write does not replay the
              // same data on the next save.
              m_TobeChandesflds.removeAllElements();  // Flush off incorrect data, not updated into the dbTable.
              return bStatus;
            }
          }
          else if (m_strLastCommand.compareTo("insert") == 0)
          {
            bStatus = appendRecord(m_TobeChandesflds);
            if (!bStatus)
            {
              m_TobeChandesflds.removeAllElements();  // Flush off incorrect data, not updated into the dbTable.
              return bStatus;
            }
          }
        }
      }
      else
      {
        // This is not a command that we comprehend....
        return false;
      }
    }
    catch (CompException e)
    {
      reportError(e);
      return false;
    }
    return true;
  }

  /** Inform connected UI components of db events
   * such as first rec or last rec etc etc.
   **/
  public void informUI(ActionEvent evt)
  {
    if (m_vActinonListenersList.size() > 0)
    {
      String sActionStr = evt.getActionCommand();

      // "init" becomes "next" when navigation is possible, and "reconfig" becomes "hideRecord" or
      // "showRecord". Listeners never see those two raw commands.
      if (sActionStr.compareTo("init") == 0)
      {
        if (canNavigate())
        {
          evt = new ActionEvent(this, 0, "next");
        }
      }
      else if (sActionStr.compareTo("reconfig") == 0)
      {
        if (canNavigate() == false)
        {
          evt = new ActionEvent(this, 0, "hideRecord");
        }
        else
        {
          evt = new ActionEvent(this, 0, "showRecord");
        }
      }

      // informs other registered listeners about the action.
      for (int i = 0; i < m_vActinonListenersList.size(); i++)
      {
        ((ActionListener)m_vActinonListenersList.elementAt(i)).actionPerformed(evt);
      }
    }
    // Child tables are notified even when no action listener is registered.
    checkChild(evt);
  }

  /**
   * config dbtable.
   **/
  public boolean initTable()
  {
    return true;
  }

  /**
   * Checks if the range requested is in cache.
   * @param nFrmIndex, The starting index of the from record.
   * @param nToIndex, The ending index of the from record.
   *
   * @return returns true if the whole range is in cache.
   **/
  public boolean isInCache(int nFrmIndex, int nToIndex)
  {
    // Membership is tested against the window ending at m_nToActualRec; m_nFromActualRec is not
    // consulted. The range counts as cached only if both ends fall inside the window.
    if ((nFrmIndex >= m_nToActualRec - m_nCacheSize + 1) && (nToIndex <= m_nToActualRec))
    {
      return true;
    }
 	else
    {
    	return false;
    }
  }

  /**
   * Uses dbColHr fields to judge if it's possible to make it where clause.
   * No binary, numeric etc etc.
   **/
  public boolean isItWhereable(DBColHrd dbHrb)
  {
    // Where clauses exclude types with no reliable equality text form, namely binary, decimal and
    // untyped columns.
    boolean bRet = true;

    switch (dbHrb.getJavaType())
    {
      case Types.OTHER:
      case Types.NULL:
      case Types.NUMERIC:
      case Types.DECIMAL:
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
        bRet = false;
        break;
    }
    return bRet;
  }
    /**
     * Moves contents of hashtable from nSrcFrom to nEndCopy
     *
     * Currently uses index 0 of hashtable to calculate size of
     * vector.
     **/
  private void moveRecordSetTo(int nSrcFrom, int nEndCopy)
  {
    Vector vColObj = (Vector)m_hDataSet.elements().nextElement();
    Enumeration eDbCol = m_hDataSet.elements();
    int dstPos;
    int srcPos;

    // Set data to the same thing.
    for (; eDbCol.hasMoreElements();)
    {
      vColObj = (Vector)eDbCol.nextElement();
      if (vColObj == null)
        continue;

      dstPos = 0;
      // srcPos starts at nSrcFrom - 1 because nSrcFrom is a 1-based count, while the Vector
      // indexes are 0-based.
      srcPos = nSrcFrom - 1;
      for (; (srcPos < vColObj.size()) && (srcPos < nEndCopy); srcPos++, dstPos++)
      {
        vColObj.setElementAt(vColObj.elementAt(srcPos), dstPos);
      }
    }
    vColObj = (Vector)m_hDataSet.elements().nextElement();
  }

  /**
   * Makes a grid the dbTable's manager once its column group is loaded.
   **/
  public void onGXGridEvent(GXGridEvent gxe)
  {
    Object obj = ((EventObject)gxe).getSource();

    // -111 is the grid event ID this class treats as the load signal.
    if ((obj instanceof GridI) && (gxe.getID() == -111))
    {
      GridI grid = (GridI)obj;

      grid.setManager(this);
    }
  }

  /**
   * Listen to row changed events and refresh the form or view that is connected.
   **/
  public void onGridCurrentRowChangedEvent(int nNewRow)
  {
    if (m_nCursor != nNewRow)
    {
      m_nCursor = nNewRow;
      m_navigator.updateUI(1);
      informUI(new ActionEvent(this, 0, "refresh"));
    }
  }

  /**
   * Listen for scroll events.
   **/
  public void onGridScrollEvent(int newScrollPos)
  {
    if (newScrollPos != m_nCursor)
    {
      ActionEvent evt = null;

      // One-row scrolls map to next and prior; larger jumps map to a page move of the page size,
      // not to the exact position.
      if (newScrollPos == m_nCursor + 1)
        evt = new ActionEvent(this, 0, "next");
      else if (newScrollPos == m_nCursor - 1)
        evt = new ActionEvent(this, 0, "prior");
      else if (newScrollPos > m_nCursor)
      {
        evt = new ActionEvent(this, 0, "nextpage");
      }
      else if (newScrollPos < m_nCursor)
      {
        evt = new ActionEvent(this, 0, "prevpage");
      }

      if (evt != null)
      {
        informDbTable(evt);
        informUI(evt);
      }
    }
  }

  /**
   * Find change events.
   */
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Check property and then modify.
    String strProperty = evt.getPropertyName();
    // The cast requires string property values; any other type throws ClassCastException.
    String newValue = (String)evt.getNewValue();

    // Both branches test "message", so the error branch is never reached.
    if (strProperty.compareTo("message") == 0)
      setMessage(newValue);
    else if (strProperty.compareTo("message") == 0)
      setError(newValue);
  }

  public void reSetQuerySet(QuerySetI cQuery)
  {
    Vector v;

    if (m_vActinonListenersList != null)
    {
      v = m_vActinonListenersList;
      for (int i = 0; i < v.size(); i++)
      {
        Object obj = v.elementAt(i);

        if (obj instanceof DbProp)
        {
          DbProp p = (DbProp)obj;

          p.setQuerySet(cQuery);
        }
      }
    }
  }

  private void readObject(ObjectInputStream in)
          throws ClassNotFoundException, IOException
  {
    // The listener list is transient and is rebuilt empty. The table re-registers with the
    // navigator because that link is not restored by default.
    in.defaultReadObject();
    m_vActinonListenersList = new Vector();
    if (m_navigator != null)
      m_navigator.addActionListener(this);
    // The "init" broadcast is deferred until the whole object graph is read, so listeners see a
    // fully restored table.
    in.registerValidation(this, 0);  // setActionListener must be last.
  }

  /**
   * Request to refresh the current row...
   * @param nFrom, The starting to index.
   **/
  public abstract void refresh(int nFrom, int nTo)
          throws CompException;

  /**
   * Remove an ActionListener.
   * @param aListener ActionListener
   * The listener to remove
   */
  public synchronized void removeActionListener(ActionListener aListener)
  {
    if (m_vActinonListenersList.contains(aListener) == true)
    {
      m_vActinonListenersList.removeElement(aListener);
    }
  }

  /**
   * Removes all queued ColRecords that were to be updated.
   *
   **/
  public void removeAllFieldData()
  {
    m_TobeChandesflds.removeAllElements();
  }

  /**
   * Removes a feedback listener.
   * @param feedbackListener the feedback listener
   **/
  public void removeFeedbackListener(FeedbackListener feedbackListener)
  {
    getFeedbackMgr().removeFeedbackListener(feedbackListener);
  }

  /** Remove a LinkFieldListener.
   * @param listener The link field listener to remove
   **/
  public synchronized void removeLinkFieldListener(LinkFieldListener listener)
  {
    if (m_vChildListener.contains(listener) == true)
    {
      m_vChildListener.removeElement(listener);
    }
  }

  /**
   * Removes a property change listener
   *
   * @param listener The PropertyChangeListener that is to be removed.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_pcsChanges.removePropertyChangeListener(listener);
  }

  public void reportError(CompException e)
  {
    sendFeedbackToMgr(this, 1, e.getMessage());
    setError(e.getMessage());
  }

  /**
   * Helper function for sending a feedback to FeedbackMgr.
   * Eg: DbTable errors or message should be given to FeedbackMgr through this
   * function.
   * @param sender	The object that sends the feedback.
   * @param nature	The nature of the feedback (0 for information, 1 for errors).
   * @param message	The message to be sent to feedback listeners.
   **/
  public void sendFeedbackToMgr(Object sender, int nature, String message)
  {
    getFeedbackMgr().sendFeedback(sender, nature, message);
  }

  /**
   * Sets the cache size and refetches the data from the first record.
   * Sizes below the minimum cache size are rejected.
   **/
  public void setCacheSize(int nCacheSize)
  {
    // A rejected size leaves the cache unchanged and only sends an error feedback.
    if (nCacheSize < m_nMinCacheSize)
    {
      sendFeedbackToMgr(this, 1, "Error setting cache size." + " Specified size is less than mininum cache size(" + m_nMinCacheSize + ").");
      return;
    }

    if (m_nCacheSize != nCacheSize)
    {
      // A changed size invalidates the window, so the cursor is reset to the first record and the
      // cache refetched.
      m_nCacheSize = nCacheSize;
      m_nCursor = 1;
      clearAllRecords();

      try
      {
        m_nLastFetch = cacheRecord(m_nCursor, m_nCacheSize);
      }
      catch (CompException e)
      {
        reportError(e);
      }
      informUI(new ActionEvent(this, 0, "refresh"));
      // Tell the user that the cache size has been changed
      if (m_nLastFetch != 0)
        sendFeedbackToMgr(this, 0, "Cache size changed to " + m_nCacheSize + "." + " Refreshing all data.");
    }
  }

  /**
   * Specify whether this table is a child in a linked field context.
   **/
  protected void setChild(boolean bIsChild)
  {
    m_bChild = bIsChild;
  }

  protected abstract void setColumnCount(int colCount);

  /**
   * Sets all the column names of the Table. You can assign all the Table
   * column names here.
   **/
  protected abstract void setColumnsName(String strCol[]);

  /**
   * Sets the cursor to the given absolute row number; values below 1 are ignored.
   * Currently nRowNo can be greater than max record, though it shouldn't be.
   **/
  public void setCurrentRow(int nRowNo)
  {
    if (nRowNo >= 1)
    {
      m_nCursor = nRowNo;
    }
  }

  /**
   * Sets the current error message string.
   * @param message the new error message.
   */
  public void setError(String message)
  {
    // Calling getError here also clears the old value before the event fires.
    String oldValue = getError();

    m_strError = message;
    m_pcsChanges.firePropertyChange("message", oldValue, m_strError);
    // Errors are sent to feedback as messages translated by JdbcDriver, while the property keeps
    // the raw text.
    sendFeedbackToMgr(this, 1, JdbcDriver.getSQLMessage(m_strError));
  }

  /**
   * To set whether to view erros got from SQL messages
   * */
  public void setErrorCondition(boolean bErr)
  {
    m_bErrorCondition = bErr;
  }

  /**
   * Sets the filter expression to which must be applied for where clause.
   *
   * @param strWhere The where string to be set.
   * The where clause should not include where keyword.
   **/
  public abstract void setFilterWhere(String strWhere);

  /**
   * Set current cursor position as the first record of the table
   **/
  public void setFirst()
  {
    // The first rec is considered as 1, not 0.
    m_nCursor = 1;
  }

  public void setFocus(boolean u)
  {
    m_bFocus = u;
  }

  /**
   * Set current cursor position as the last record of the table.
   *
   * It calls getLastRecord() if the max record is not known yet.
   **/
  public void setLast()
    throws CompException
  {
    // The max record is not known until it is set, for example by getLastRecord(). Until then it
    // stays 0.
    if (m_nMaxRecord > 0)
    {
      m_nCursor = m_nMaxRecord;
    }
    else
    {
      getLastRecord();
      m_nCursor = m_nMaxRecord;
    }
  }

  /**
   * Sets the message for the current dbTable related event.
   * @param message the message.
   *
   * Also passes the message to the FeedBackMgr.
   */
  public void setMessage(String message)
  {
    String oldValue = getMessage();

    m_strMessage = message;
    m_pcsChanges.firePropertyChange("message", oldValue, m_strMessage);
    //Also send this message through a FeedbackEvent.
    sendFeedbackToMgr(this, 0, m_strMessage);
  }

  public void setMinCacheSize(int nCacheSize)
  {
    if (m_nMinCacheSize != nCacheSize)
    {
      m_nMinCacheSize = nCacheSize;
    }

    // Raising the minimum above the current size grows the cache, which refetches all data.
    if (m_nMinCacheSize > m_nCacheSize)
    {
      sendFeedbackToMgr(this, 0, "Cache size has to be atleast twice the Table Frame size.");
      setCacheSize(m_nMinCacheSize);
    }
  }

  public void setNavigator(Navigator nav)
  {
    if (m_navigator != null)
      m_navigator.removeActionListener(this);
    // A null navigator is replaced by a default one that this table does not listen to.
    if (nav == null)
    {
      // If the nav instance isn't there.... use a default navigator.
      m_navigator = new Navigator();
    }
    else
    {
      m_navigator = nav;
      if (m_navigator != null)
        m_navigator.addActionListener(this);
    }
  }

  /**
   * Advances the cursor by one row unless it is on the last known record.
   * @return       always true
   **/
  public boolean setNext()
          throws CompException
  {
    boolean bRetVal = true;

    // A max record of 0 means the count is unknown, so the cursor may move without a bound.
    if ((m_nMaxRecord > m_nCursor) || (m_nMaxRecord == 0))
    {
      m_nCursor++;
    }
    return bRetVal;
  }

  /**
   * Advances the cursor by the page size, not beyond the last known record.
   */
  public void setNextpage()
  {
    if ((m_nCursor < m_nMaxRecord) || (m_nMaxRecord == 0))
    {
      m_nCursor += getPageSize();
      // The cursor is clamped only when the max record is known.
      if ((m_nMaxRecord != 0) && (m_nCursor > m_nMaxRecord))
      {
        m_nCursor = m_nMaxRecord;
      }
    }
  }

  /**
   * Set the page size used when moving a page at a time.
   **/
  public void setPageSize(int nPageSize)
  {
    m_nPageSize = nPageSize;
  }

  /**
   * Specify whether this table is a parent in a linked field context.
   **/
  protected void setParent(boolean bIsParent)
  {
    m_bParent = bIsParent;
  }

  /**
   *   Moves the cursor back by one row, not before the first record.
   **/
  public boolean setPrevious()
          throws CompException
  {
    boolean bRetVal = true;

    if (m_nCursor > 1)
    {
      m_nCursor--;
      if (m_nCursor < 1)
        m_nCursor = 1;
    }
    return bRetVal;
  }

  public void setPrevpage()
  {
    m_nCursor -= getPageSize();

    // The above should take it back to 1.
    if (m_nCursor < 1)
    {
      m_nCursor = 1;
    }
  }

  public abstract void setQueryString(Query qObj);

  protected boolean setRowData(String strColName, int nCurRow,
                               ColRecords cColRec, Hashtable hObjCol)
          throws CompException
  {
    int jType;
    Vector vColObj = null;

    boolean bRet = true;

    // Invalid arguments return true, and nothing is copied.
    if ((strColName == null) || (cColRec == null) || (m_hColInfo == null) || (nCurRow < 1))
    {
      return bRet;
    }

    vColObj = (Vector)hObjCol.get(strColName);

    DBColHrd dbClmHr = getColumnHeader(strColName);

    if (dbClmHr == null)
    {
      setMessage("Column: " + strColName + " not found in " + getTableName() + " table");
      bRet = false;
    }

    // something wrong.
    if ((bRet) && (vColObj == null))
      bRet = false;

    if ((bRet) && (nCurRow > vColObj.size()))
    {
      new StringBuffer("Row requested: ").append(nCurRow).append(" but DbTable has only: ").append(vColObj.size()).toString();
      bRet = false;
    }

    if (bRet)
    {
      jType = dbClmHr.getJavaType();

      switch (jType)
      {
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.LONGVARCHAR:
          // Each branch copies up to getRowCount rows, starting at the 1-based nCurRow. On a type
          // mismatch, the numeric cases store an empty string.
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setString(strColName, (String)vColObj.elementAt(nCurRow - 1));
          }
          break;

        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setBytes(strColName, (byte[])vColObj.elementAt(nCurRow - 1));
          }
          break;

        case Types.BIT:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setBoolean(strColName, ((Boolean)vColObj.elementAt(nCurRow - 1)).booleanValue() == true);
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.BIGINT:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setLong(strColName, ((Long)vColObj.elementAt(nCurRow - 1)).longValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.INTEGER:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setInt(strColName, ((Integer)vColObj.elementAt(nCurRow - 1)).intValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.TINYINT:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setByte(strColName, ((Byte)vColObj.elementAt(nCurRow - 1)).byteValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.SMALLINT:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setShort(strColName, ((Short)vColObj.elementAt(nCurRow - 1)).shortValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.DECIMAL:
        case Types.NUMERIC:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            BigDecimal bdVal = (BigDecimal)vColObj.elementAt(nCurRow - 1);
            if (bdVal == null)      // a null value, as the other types store it
              cColRec.setObject(strColName, "");
            else
            cColRec.setBigDecimal(strColName, bdVal.scale(), bdVal.unscaledValue());
          }
          break;

        case Types.REAL:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setFloat(strColName, ((Float)vColObj.elementAt(nCurRow - 1)).floatValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.FLOAT:
        case Types.DOUBLE:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            try
            {
              cColRec.setDouble(strColName, ((Double)vColObj.elementAt(nCurRow - 1)).doubleValue());
            }
            catch (Exception e)
            {
              cColRec.setObject(strColName, "");
            }
          }
          break;

        case Types.DATE:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setDate(strColName, (java.sql.Date)vColObj.elementAt(nCurRow - 1));
          }
          break;

        case Types.TIME:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setTime(strColName, (Time)vColObj.elementAt(nCurRow - 1));
          }
          break;

        case Types.TIMESTAMP:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setTimestamp(strColName, (Timestamp)vColObj.elementAt(nCurRow - 1));
          }
          break;

        case Types.NULL:
          break;

        case Types.OTHER:
          for (int i = 0; (i < cColRec.getRowCount()) &&
                  (i < vColObj.size()); i++, nCurRow++)
          {
            cColRec.setObject(strColName, ((Object)vColObj.elementAt(nCurRow - 1)));
          }
          break;

        default:  // For all typees not supported.
          setMessage("Currently " + jType + " data type is not being supported");
          break;
      }
    }  // endif bRet;
    return bRet;
  }

  /**
   * Sets all the tables that are used by this dbtable.
   **/
  public void setTableList(Vector tableList)
  {
    m_TableList = tableList;
  }

  /**
   * Set the table name associated with the current instance of dbtable.
   **/
  public void setTableName(String strTabName)
  {
    m_strTableName = strTabName;
  }

  public void showRec()
  {
    if (m_hDataSet == null)
      return;
    Vector vColObject;

    for (Enumeration enum1 = m_hDataSet.elements(); enum1.hasMoreElements() == true;)
    {
      vColObject = (Vector)enum1.nextElement();
      // Only prints the first column whose first cached value is a Float. It throws on an empty
      // column.
      if (vColObject.elementAt(0) instanceof Float)
      {
        for (int i = 0; i < vColObject.size(); i++)
        {
          System.out.println(new StringBuffer("Cur rec:").append(i).append(" :").append(vColObject.elementAt(i)).toString());
        }
        break;
      }
    }
  }

  public abstract boolean updateRecord(Vector vColumns) throws CompException;

  public void validateObject()
  {
    informUI(new ActionEvent(this, 0, "init"));
  }

  private void writeObject(ObjectOutputStream obj) throws IOException
  {
    // A SimpleManager navigator is not serialized.
    Navigator nav = m_navigator;
    if (m_navigator instanceof SimpleManager)
      m_navigator = null;
    try
    {
      obj.defaultWriteObject();
    }
    finally
    {
      m_navigator = nav;
    }
  }
}
