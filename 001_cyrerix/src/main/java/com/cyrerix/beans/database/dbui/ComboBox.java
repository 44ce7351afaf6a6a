package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DBConstants;
import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.plaf.UIResource;

/**
 * Database-bound combo box whose list is either filled from the unique values of one column
 * (dynamic) or from an edited list. While m_bEditable is false, user selections are reverted in
 * itemStateChanged, so code that selects programmatically must raise the flag first and lower it
 * after.
 */
public class ComboBox extends JComboBox
    implements Serializable, ActionListener, FieldControl, BeanFeedbackI, ItemListener, BeanIO, FocusListener {

  private DbProp m_dbProp; // combobox DBPROP structure
  private FeedbackMgr m_cFeedbackMgr; // Feedback Manager
  private Vector m_cListData; // Keeps a copy of all data in this list
  private transient String m_strCurrSelection; // TrapData: If selection is invalid revert
  private transient boolean m_bEditable; // If the selection may be changed (list not frozen)

  private String m_strToolTipText = ""; // ToolTip
  private boolean m_bToolTipVisible = false; // Tooltip visible?

  private boolean m_bReadOnly = false; // Is ComboBox Read Only?

  private static final String NONE_STRING = "<blank>"; // Used everywhere else when string is null

  protected transient Dimension minimumSize = null; // minimum sized required to display list

  /**
   * Transient and assigned only in setFont, so it holds a font only when setFont runs during
   * superclass construction, before m_cListData exists.
   */
  private transient Font myFont; // DEFER_INIT: font set before the constructor has run

  public ComboBox() {
    this(new Object[0]);
  }

  /**
   * The list starts empty; items come later from setListContents or setUniqueRecords.
   */
  private ComboBox(Object[] pstrListData) {
    super(pstrListData);
    setBeanEditable(false); // The list starts frozen
    m_dbProp = new DbProp(this); // DbProp initialization
    m_cListData = new Vector(); // Keeps a copy of all data in this list
    m_cFeedbackMgr = new FeedbackMgr(); // Creating a Feedback for the event propagation.
    addItemListener(this); // ItemListener initialization (For TrapData)
    setOpaque(true);
    // A font set while the superclass constructor ran was only stored; apply it now that the
    // fields exist.
    if (myFont != null) {
      setFont(myFont);
    }
    addFocusListener(this);
  }

  public void actionPerformed(ActionEvent evt) {}

  public void addFeedbackListener(FeedbackListener pFeedbackListener) {
    m_cFeedbackMgr.addFeedbackListener(pFeedbackListener);
  }

  public void finalize() throws Throwable {
    m_dbProp.finalize(); // clear the DbProp associated with this bean
    m_dbProp = null;
  }

  public void focusGained(FocusEvent evt) {
    // m_dbProp is null after finalize, so focus events arriving then are ignored.
    if (m_dbProp != null) { // Here exists only a DbProp Structure
      DbTable tmpDBT = m_dbProp.getDbtable(); // A Dbtable Structure exists only if we have a connection
      if (tmpDBT != null) {
        // Forwards a fresh event with this component as the source and id 0, not the original
        // event.
        tmpDBT.focusGained(new FocusEvent(this, 0));
      }
    }
  }

  public void focusLost(FocusEvent evt) {
    if (m_dbProp != null) { // Here exists only a DbProp Structure
      DbTable tmpDBT = m_dbProp.getDbtable(); // A Dbtable Structure exists only if we have a connection
      if (tmpDBT != null) {
        tmpDBT.focusLost(new FocusEvent(this, 0));
      }
    }
  }

  public boolean getAllUniqueRec() {
    return m_dbProp.getUniqueRecords();
  }

  public Color getBackgroundColor() {
    return super.getBackground();
  }

  public String getColName() {
    return m_dbProp.getColName();
  }

  private String getColumns() {
    return null;
  }

  public QuerySetI getDataObject() {
    return m_dbProp.getQuerySet();
  }

  public int getDataType() {
    return m_dbProp.getDataType();
  }

  public String getDefValue() {
    return m_dbProp.getDefValue();
  }

  /**
   * Returns the field list without the columns whose type codes 209, 214 or 215 are excluded here.
   * If any entry is the empty string, the unfiltered list from m_dbProp is returned unchanged.
   */
  public FieldList getField() {
    FieldList fl = m_dbProp.getField();
    // The returned value is discarded.
    getColName();
    if ((fl.value()).length > 0) {
      String[] valids = new String[(fl.value()).length];
      int count = 0;
      for (int i = 0; i < (fl.value()).length; i++) {
        String field = (fl.value())[i];
        if (field.equals("")) {
          return m_dbProp.getField();
        }

        int dataType = m_dbProp.getDataType(field); // Skip field types that cannot be displayed
        if (dataType != 209
            && dataType != 214
            && dataType != 215) {
          valids[count] = field;
          count++;
        }
      }

      String[] result;
      if (count == 0) {
        sendFeedbackToMgr(this, 0, "No field from the selected table can be displayed in this component");
        // With no displayable field, the result is a single null entry, and feedback code 0 is
        // sent.
        result = new String[1];
      } else {
        result = new String[count];
      }
      System.arraycopy(valids, 0, result, 0, count);
      fl = new FieldList(result);
      // Keeps the current column selected in the filtered list.
      fl.setSelected(getColName());
      return fl;
    } else {
      return m_dbProp.getField();
    }
  }

  public Color getForegroundColor() {
    return super.getForeground();
  }

  public Vector getListContents() {
    return m_cListData;
  }

  public boolean getListIsDynamic() {
    return getAllUniqueRec();
  }

  /**
   * "Gg" is the minimum, so an empty list still gets a width covering an ascender and a descender.
   * The list must hold only Strings, or the cast fails.
   */
  private String getLongestString() {
    String longest = "Gg";
    for (Enumeration e = m_cListData.elements(); e.hasMoreElements(); ) {
      String currentString = (String) e.nextElement();
      if (currentString.length() > longest.length()) {
        longest = currentString;
      }
    }
    return longest;
  }

  public Dimension getMinimumSize() {
    if (minimumSize == null) {
      updateMinimumSize();
    }
    // Returns a copy so callers such as getPreferredSize can change it without touching the cache.
    return new Dimension(minimumSize);
  }

  public Dimension getPreferredSize() {
    Dimension pSize = getMinimumSize();
    // The preferred width is never below 130 pixels, whatever the content.
    if (pSize.width < 130) {
      pSize.width = 130;
    }

    return pSize;
  }

  /**
   * The <blank> placeholder maps back to null for numeric columns and to "" otherwise. This throws
   * a NullPointerException when nothing is selected.
   */
  public Object getRecord() {
    Object result = (Object) (String) super.getSelectedItem(); // Cast selectedItem to an Object
    if (((String) result).equals(NONE_STRING)) {
      if (DBConstants.isNumeric(getDataType())) {
        // For numeric fields we return null
        result = null;
      } else {
        // For string fields and date fields return an empty String
        result = "";
      }
    }
    return result;
  }

  public String getTableName() {
    return m_dbProp.getTableName();
  }

  /**
   * Only colors and fonts that are not UIResource are stored, so look-and-feel defaults are not
   * saved as explicit values. Either "dynamic" or "listContents" is written, never both.
   */
  public Map getValuesMap() {
    Map map = new HashMap();
    Rectangle bounds = this.getBounds();
    map.put("bounds.x", new Integer(bounds.x));
    map.put("bounds.y", new Integer(bounds.y));
    map.put("bounds.width", new Integer(bounds.width));
    map.put("bounds.height", new Integer(bounds.height));
    map.put("visibleRowCount", new Integer(this.getVisibleRowCount()));
    Color tmpColor = getBackgroundColor();
    if (!(tmpColor instanceof UIResource)) // Should be saved only if it has not a default value
    {
      map.put("bgColor", tmpColor);
    }
    tmpColor = getForegroundColor();
    if (!(tmpColor instanceof UIResource)) // Should be saved only if it has not a default value
    {
      map.put("fgColor", tmpColor);
    }
    Font instanceFont = getFont();
    if (!(instanceFont instanceof UIResource)) // Should be saved only if it has not a default value
    {
      map.put("font", instanceFont);
    }
    if (isReadOnly()) {
      map.put("readOnly", Boolean.TRUE);
    }
    QuerySetI q = getDataObject();
    if (DbUtil.isValid(q)) {
      map.put("dataObject", q);
    }
    map.put("field", getField());
    if (getListIsDynamic()) {
      map.put("dynamic", Boolean.TRUE);
    } else {
      map.put("listContents", getListContents().toArray());
    }

    return map;
  }

  public int getVisibleRowCount() {
    return super.getMaximumRowCount();
  }

  public boolean isBeanEditable() {
    return m_bEditable;
  }

  public boolean isReadOnly() {
    return m_bReadOnly;
  }

  /**
   * TrapData: while the list is frozen, any new selection is undone by reselecting the last
   * accepted value. Once setSelectedItem fires SELECTED again, m_bEditable is still false, but the
   * item is already selected, so the loop stops.
   */
  public void itemStateChanged(ItemEvent evt) {
    if (evt.getStateChange() == ItemEvent.SELECTED) {
      if (!m_bEditable) { // TrapData
        if (m_strCurrSelection != null) {
          setSelectedItem(m_strCurrSelection); // Reverting Back
        }
      } else {
        m_strCurrSelection = (String) evt.getItem();
        repaint(); // A record is selected
      }
    }
  }

  public void paint(Graphics g) {
    // Painting under the AWT tree lock keeps painting from running during a tree change made under
    // the same lock.
    synchronized (getTreeLock()) {
      super.paint(g);
    }
  }

  /**
   * Java serialization is refused in both directions; state is stored through getValuesMap and
   * setValuesMap.
   */
  private void readObject(ObjectInputStream o) throws ClassNotFoundException, IOException {
    throw new NotSerializableException(this.getClass().getName());
  }

  public void refresh() {
    refreshList();
  }

  /**
   * Turning the property off and back on clears the list and reloads it from the first record. A
   * static list is not affected.
   */
  private void refreshList() // Updates data in comboBox
  {
    if (this.getAllUniqueRec() == true) {
      this.setAllUniqueRec(false);
      this.setAllUniqueRec(true);
    }
  }

  public void removeFeedbackListener(FeedbackListener pFeedbackListener) {
    m_cFeedbackMgr.removeFeedbackListener(pFeedbackListener);
  }

  public void sendFeedbackToMgr(Object src, int nCode, String strMsg) {
    m_cFeedbackMgr.sendFeedback(src, nCode, strMsg);
  }

  /**
   * False clears the cached data, the items and the size cache. True asks DbProp to reload,
   * starting from the "first" record.
   */
  public void setAllUniqueRec(boolean val) {
    m_dbProp.setUniqueRecords(val);
    if (!val) // Clear the List
    {
      if (m_cListData.size() > 0) // About to unset uniqueRecords property clear List
      {
        m_cListData.removeAllElements();
        this.minimumSize = null;
        if (this.getItemCount() > 0) {
          this.removeAllItems();
        }
      }
    } else {
      m_dbProp.onCurRecord(m_dbProp.getDbtable(), "first");
    }
  }

  public void setBackgroundColor(Color theColor) {
    super.setBackground(theColor);
    repaint();
  }

  public void setBeanEditable(boolean value) {
    m_bEditable = value;
  }

  public void setColName(String colName) {
    m_dbProp.setColName(colName); // Set ColName of DbProp
    minimumSize = null;
  }

  public void setDataObject(QuerySetI querySetI) {
    if (querySetI != null) {
      DbTable tmpTable = querySetI.getDbTable();
      String table = null;
      if (tmpTable != null) {
        table = tmpTable.getTableName();
      }
      // A QuerySet without a table name is rejected with feedback code 1, and the old QuerySet
      // stays. null is passed on so that the binding can be cleared.
      if (table == null || table.compareTo("") == 0) {
        sendFeedbackToMgr(
            this,
            1,
            "Table name for the selected querySet must be specified. Operation cancelled");
        return;
      }
    }

    m_dbProp.setQuerySet(querySetI);
  }

  public void setDataType(int dataType) {
    m_dbProp.setDataType(dataType);
  }

  public void setDefValue(String defValue) {
    m_dbProp.setDefValue(defValue);
  }

  /**
   * An empty selected name turns the dynamic mode off. Otherwise the items are cleared and, if the
   * list is dynamic, reloaded for the new field. A null FieldList or selection throws.
   */
  public void setField(FieldList tmpFl) {
    String flSelected = tmpFl.getSelected();
    minimumSize = null;
    if (flSelected.equals("")) // The new FieldList has a nonexisting selected field on its list
    {
      setAllUniqueRec(false); // Cleaning up everything
      m_cListData.removeAllElements();
      if (this.getItemCount() > 0) {
        this.removeAllItems();
      }
      m_dbProp.setField(tmpFl);
    } else {

      m_cListData.removeAllElements();
      if (this.getItemCount() > 0) {
        this.removeAllItems();
      }
      m_dbProp.setField(tmpFl);
      if (this.getAllUniqueRec()) {
        setAllUniqueRec(true);
      }
    }
  }

  public void setFont(Font theFont) // Should be shown in all list items
  {
    // m_cListData is null only while the superclass constructor runs. That constructor calls
    // setFont before this class's fields are set.
    if (m_cListData != null) {
      super.setFont(theFont);
      minimumSize = null;
      updateSize();
    } else { // DEFER_INIT: Cannot call ancestor since ComboBoxUI initialization depends on fields initialized in the constructor
      myFont = theFont; // DEFER_INIT: Will be initialized in the constructor
    }
  }

  public void setForegroundColor(Color theColor) {
    super.setForeground(theColor);
    repaint();
  }

  public void setHeight(int height) {
    // Valid heights range from the current minimum height up to 9999. An out-of-range value sends
    // feedback code 0 and changes nothing.
    if (height > 9999 || height < getMinimumSize().height) {
      sendFeedbackToMgr(
          this, 0, new StringBuffer().append("Height should be between ").append(getMinimumSize().height).append(" and 9999").toString());
      return;
    }
    setSize(getWidth(), height);
  }

  /**
   * The edited list replaces any dynamic content. The list is unfrozen during addItem so the
   * additions are not reverted, then frozen again. A null entry rejects the whole list.
   */
  public void setListContents(Vector theList) // The given Vector may contain duplicates
  {
    // Removing duplicates if necessary
    Vector tmpList = setUnique(theList);
    if (tmpList != null) {
      setAllUniqueRec(false);
      m_cListData = (Vector) tmpList.clone();
      minimumSize = null;
      int iCount = m_cListData.size();
      m_bEditable = true;
      for (int i = 0; i < iCount; i++) {
        addItem((String) m_cListData.elementAt(i));
      }
      m_bEditable = false;
    } else {
      sendFeedbackToMgr(this, 0, "An edited item had null value");
    }
  }

  public void setListIsDynamic(boolean value) {
    setAllUniqueRec(value);
  }

  public void setReadOnly(boolean isReadOnly) {
    this.m_bReadOnly = isReadOnly;
  }

  /**
   * null selects <blank> on a frozen list and is ignored on an editable one. Matching uses the
   * trimmed value, and the matching list item is what gets selected. With no match, the selection is
   * cleared to index -1.
   */
  public void setRecord(Object pValue) {
    if (pValue == null) {
      if (isBeanEditable()) {
        return;
      } else {
        pValue = NONE_STRING;
      }
    }
    boolean bFound = false;
    String tmpValue = ((String) pValue).trim();
    for (int i = 0, j = this.getItemCount(); i < j; i++) {
      String currentItem = (String) this.getItemAt(i);
      if (tmpValue.compareTo(currentItem) == 0) {
        m_strCurrSelection = currentItem;
        if (!m_bEditable) // TrapData
        {
          m_bEditable = true;
          super.setSelectedItem(currentItem);
          m_bEditable = false;
        } else {
          super.setSelectedItem(currentItem);
        }
        bFound = true;
        break; // if found break
      }
    }
    if (!bFound) {
      if (this.getItemCount() > 0) // Clears the selection
      {
        m_strCurrSelection = null;
        m_bEditable = true;
        super.setSelectedIndex(-1);
        m_bEditable = false;
      }
    }
  }

  public void setTableName(String tableName) {
    m_dbProp.setTableName(tableName);
  }

  /**
   * The comparison is O(n²) and keeps the first occurrence of each value. A null element returns
   * null right away, so the caller rejects the list. The argument is never changed.
   */
  private Vector setUnique(Vector list) {
    boolean wasForced = false;

    Vector tmpList = new Vector();
    tmpList = (Vector) list.clone();
    // Searching for duplicates
    for (int i = 0; i < tmpList.size(); i++) {
      String strTotal = (String) tmpList.elementAt(i);
      if (strTotal == null) {
        return null;
      }

      for (int j = i + 1; j < tmpList.size(); j++) {
        String delTotal = (String) tmpList.elementAt(j);
        if (delTotal == null) {
          return null;
        }

        if (delTotal.compareTo(strTotal) == 0) {
          tmpList.removeElementAt(j);
          j--; // Updating counter (we have one less element)
          wasForced = true;
        }
      }
    }
    if (wasForced) {
      sendFeedbackToMgr(this, 0, "The edited 'listContents' had duplicate entries that have been ignored");
    }

    return tmpList;
  }

  /**
   * Fills the list from a DbProp query, writing <blank> over null entries of the caller's array in
   * place, then selects the first item. A null array turns the dynamic mode off.
   */
  public void setUniqueRecords(String[] dataArray) {
    if (dataArray != null) {
      if (this.getItemCount() > 0) {
        this.removeAllItems();
      }
      m_cListData.removeAllElements();
      this.minimumSize = null;
      m_bEditable = true;
      for (int i = 0; i < dataArray.length; i++) {
        if (dataArray[i] == null) {
          dataArray[i] = NONE_STRING; // Replace Null String with <blank>
        }
        m_cListData.addElement(dataArray[i]);
        addItem(dataArray[i]);
      }
      m_bEditable = false;
      // The first item is selected only when the array is not empty.
      if (dataArray.length > 0) {
        setSelectedIndex(0);
      }
    } else {
      setAllUniqueRec(false);
    }
  }

  /**
   * The order matters: the data object has to be in place before the field, and the field before
   * the dynamic flag and the contents. The bounds and visibleRowCount keys must be present, or
   * unboxing throws.
   */
  public void setValuesMap(Map map) {
    int x = ((Integer) map.get("bounds.x")).intValue();
    int y = ((Integer) map.get("bounds.y")).intValue();
    int w = ((Integer) map.get("bounds.width")).intValue();
    int h = ((Integer) map.get("bounds.height")).intValue();
    this.setBounds(new Rectangle(x, y, w, h));
    this.setVisibleRowCount(((Integer) map.get("visibleRowCount")).intValue());
    Color tmpColor = (Color) map.get("bgColor");
    if (tmpColor != null) {
      this.setBackgroundColor(tmpColor);
    }
    tmpColor = (Color) map.get("fgColor");
    if (tmpColor != null) {
      this.setForegroundColor(tmpColor);
    }
    Font instanceFont = (Font) map.get("font");
    if (instanceFont != null) {
      this.setFont(instanceFont);
    }
    this.setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));

    QuerySetI q = (QuerySetI) map.get("dataObject");
    if (q != null) {
      this.setDataObject(q);
    }
    this.setField(((FieldList) map.get("field")));
    this.setListIsDynamic(Boolean.TRUE.equals(map.get("dynamic")));
    // set the listContents entry from map if present
    Object[] listContentArray = (Object[]) map.get("listContents");
    if (listContentArray != null) {
      Vector listContents = new Vector(Arrays.asList(listContentArray));

      this.setListContents(listContents);
    }
  }

  /**
   * Values of zero or less are rejected with feedback code 1.
   */
  public void setVisibleRowCount(int pNumber) {
    if (pNumber <= 0) {
      sendFeedbackToMgr(this, 1, "The ' visibleRowCount ' should be greater than 0");
      return;
    }
    super.setMaximumRowCount(pNumber);
  }

  public void setWidth(int width) {
    if (width > 9999 || width < getMinimumSize().width) {
      sendFeedbackToMgr(
          this, 0, new StringBuffer().append("Width should be between ").append(getMinimumSize().width).append(" and 9999").toString());
      return;
    }
    setSize(width, getHeight());
  }

  /**
   * Example: a font height of 16 gives a height of 20, and a longest item 50 pixels wide gives 50
   * + 20 + 10 = 80 wide. The extra height-sized allowance leaves room for the arrow button.
   */
  protected void updateMinimumSize() {
    FontMetrics fm = getFontMetrics(getFont());
    int menuOffset = 4;
    int fontHeight = fm.getHeight() + menuOffset;
    int fontWidth = fm.stringWidth(getLongestString()) + fontHeight + 10;
    minimumSize = new Dimension(fontWidth, fontHeight);
  }

  // Grows the component so that it is at least its minimum size
  protected void updateSize() {
    if (minimumSize == null) {
      updateMinimumSize();
    }

    // The component only grows; it is never shrunk to the minimum.
    if (minimumSize.width > getWidth()) {
      setSize(minimumSize.width, getHeight());
    }

    if (minimumSize.height > getHeight()) {
      setSize(getWidth(), minimumSize.height);
    }
  }

  private void writeObject(ObjectOutputStream o) throws IOException {
    throw new NotSerializableException(this.getClass().getName());
  }
}
