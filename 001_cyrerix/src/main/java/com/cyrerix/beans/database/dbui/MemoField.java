/*
 * Shows a text column from a database binding in a scrolling, word-wrapped text area, and lets a
 * GUI builder configure it as a bean. Most database settings pass straight through to a DbProp
 * helper. Look and text calls go to the inner JTextArea, so the getters report the text area's
 * state rather than this component's. Status messages go out through a FeedbackMgr, and feedback
 * it receives is written into the text area. Focus changes on either the component or its text
 * area are relayed to the bound DbTable, and getValuesMap and setValuesMap save and restore the
 * settings as a keyed map.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.NotSerializableException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.UIResource;

public class MemoField
    extends JComponent
    implements Serializable,
    ActionListener,
    FieldControl,
    BeanFeedbackI,
    FeedbackListener,
    FeedbackMgrI,
    BeanIO,
    FocusListener {
  static final long serialVersionUID = -2924560528051867505L;

  // Private Fields
  private JTextArea m_cTextArea;
  /**
   * Wraps the text area; horizontal scrolling is turned off, so long lines fit only through
   * wrapping.
   */
  private JScrollPane m_cScrollPane;
  /**
   * Database binding that holds the column, table, data type, default value, field list and query
   * set. finalize sets it to null, and the focus handlers check for that.
   */
  private DbProp m_dbProp;
  /**
   * Code of the current border, 0 to 7 as mapped in setBorderType; any other value is stored as
   * given but drawn as an empty border.
   */
  private int borderType;
  private FeedbackMgr m_cFeedbackMgr;
  /**
   * Tool tip text that is kept even while the tip is hidden, so setToolTipVisible can show it
   * again.
   */
  private String m_strToolTipText;
  private boolean m_bToolTipVisible;
  /**
   * Only a recorded flag that is saved and restored with the values map; whether the user can type
   * is set separately through setBeanEditable.
   */
  private boolean m_bReadOnly;

  public MemoField() {
    super();

    // Initialise
    borderType = 0;
    m_strToolTipText = "";
    m_bToolTipVisible = false;
    m_bReadOnly = false;

    // Create a text area and his scroll pane
    m_cTextArea = new JTextArea();
    m_cTextArea.setBackground(Color.white);
    // The vertical bar appears only when the text overflows; the horizontal bar never appears,
    // since line wrap is on.
    m_cScrollPane = new JScrollPane(m_cTextArea,
                                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    m_cScrollPane.setBackground(Color.white);

    //Dispose the main window properly
    setLayout(new BorderLayout());
    add("Center", m_cScrollPane);

    // The database control
    m_dbProp = new DbProp(this);

    // Set a border
    setBackgroundColor(Color.white);
    // borderType starts at 0, so this call with 7 passes the equality check in setBorderType and
    // installs a line border in the foreground colour.
    setBorderType(7);

    // Set the text area properties
    setLineWrap(true);

    // Text area feedback
    m_cFeedbackMgr = new FeedbackMgr();

    m_cTextArea.setWrapStyleWord(true);
    // The text area starts closed to user typing; setBeanEditable changes this.
    m_cTextArea.setEditable(false);

    // Listens on both this component and the inner text area, and both routes end in the same two
    // handlers.
    addFocusListener(this);
    m_cTextArea.addFocusListener(this);
  }

  // Action
  public void actionPerformed(ActionEvent a) {

  }

  public void addFeedbackListener(FeedbackListener fbl) {
    m_cFeedbackMgr.addFeedbackListener(fbl);
  }

  /**
   * finalize
   *
   * @throws Throwable
   */
  public void finalize() throws Throwable {
    // Releases the binding; later focus events are then ignored because of the null checks in the
    // focus handlers.
    m_dbProp.finalize();
    m_dbProp = null;
  }

  /**
   * focusGained
   *
   * @param focusEvent FocusEvent
   */
  public void focusGained(FocusEvent focusEvent) {
    // Notify the dbtable that the focus has been gained
    if (m_dbProp != null) {
      DbTable dbtable = m_dbProp.getDbtable();
      if (dbtable != null) {
        // Sends a new event with this component as its source, so the table sees the MemoField
        // whichever of the two components gained focus.
        dbtable.focusGained(new FocusEvent(this, 0));
      }
    }
  }

  /**
   * focusLost
   *
   * @param focusEvent FocusEvent
   */
  public void focusLost(FocusEvent focusEvent) {
    // Notify the dbtable that the focus has been lost
    if (m_dbProp != null) {
      DbTable dbtable = m_dbProp.getDbtable();
      if (dbtable != null) {
        // Same relay as focusGained, with this component as the source.
        dbtable.focusLost(new FocusEvent(this, 0));
      }
    }
  }

  /**
   * Colours and font are read from the text area, not from this component.
   */
  public Color getBackgroundColor() {
    return m_cTextArea.getBackground();
  }

  public int getBorderType() {
    return borderType;
  }

  public String getColName() {
    return m_dbProp.getColName();
  }

  public Color getCursorColor() {
    return m_cTextArea.getCaretColor();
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

  public Color getDisabledTextColor() {
    return m_cTextArea.getDisabledTextColor();
  }

  /**
   * Narrows the binding's field list to the columns the binding reports as data type 215. For
   * values {"a","b","c"} where only "b" has type 215, the result is a new FieldList {"b"} with the
   * current column selected. Any empty entry makes the unfiltered list come back, and an empty
   * list is returned as it is.
   */
  public FieldList getField() {
    FieldList fl = m_dbProp.getField();
    String str = getColName();
    String[] listvalues = fl.value();

    if (listvalues.length > 0) {
      // Construct a list of text fields.
      String[] listvaluesad = new String[listvalues.length];
      int nocols = 0;
      for (int i = 0; i < listvalues.length; i++) {
        str = listvalues[i];
        if (str.equals("")) {
          return m_dbProp.getField();
        }
        // 215 is the memo data type
        if (m_dbProp.getDataType(str) == 215) {
          listvaluesad[nocols] = str;
          nocols++;
        }
      }

      // Send the feedback.
      String[] list = null;
      // No matching column: a type 0 message is sent and a one-element array is used, whose slot
      // stays null because nothing is copied into it.
      if (nocols == 0) {
        // No fields and preserve the type
        sendFeedbackToMgr(this, 0,
                          "No field from the selected table can be displayed in this component");
        list = new String[1];
      }
      else {
        // Copy all the values in a new array
        list = new String[nocols];
      }
      // Copies only the nocols filled slots; the rest of listvaluesad is dropped.
      System.arraycopy(listvaluesad, 0, list, 0, nocols);

      // Select the value
      FieldList newfl = new FieldList(list);
      // The column chosen earlier stays selected in the narrowed list.
      newfl.setSelected(getColName());
      return newfl;
    }

    return m_dbProp.getField();

  }

  public Font getFont() {
    return m_cTextArea.getFont();
  }

  public Color getForegroundColor() {
    return m_cTextArea.getForeground();
  }

  public Dimension getMinimumSize() {
    // A minimum of 1 makes setWidth and setHeight accept any value from 1 to 9999, with 1 as the
    // lower bound shown in their messages.
    return new Dimension(1, 1);
  }

  public Dimension getPreferredSize() {
    return new Dimension(250, 100);
  }

  /**
   * The record value is the whole content of the text area as a String.
   */
  public Object getRecord() {
    return m_cTextArea.getText();
  }

  public Color getSelectedTextColor() {
    return m_cTextArea.getSelectedTextColor();
  }

  public Color getSelectionColor() {
    return m_cTextArea.getSelectionColor();
  }

  public String getTableName() {
    return m_dbProp.getTableName();
  }

  public String getText() {
    return m_cTextArea.getText();
  }

  public String getToolTipText() {
    return m_strToolTipText;
  }

  /**
   * Builds the map that setValuesMap reads back. Bounds and border type are always stored. Each
   * colour and the font are stored only when they are not UIResource values, that is, not
   * look-and-feel defaults, so a restore leaves those defaults alone.
   */
  public Map getValuesMap() {
    Map m = new HashMap();

    // Bounds
    Rectangle r = getBounds();
    m.put("bounds.x", new Integer(r.x));
    m.put("bounds.y", new Integer(r.y));
    m.put("bounds.width", new Integer(r.width));
    m.put("bounds.height", new Integer(r.height));

    // The remaining properties
    m.put("borderType", new Integer(getBorderType()));
    Color c1 = getBackgroundColor();
    if (c1 instanceof UIResource) ;
    else {
      m.put("bgColor", c1);
    }
    Color c2 = getForegroundColor();
    if (c2 instanceof UIResource) ;
    else {
      m.put("fgColor", c2);
    }
    Color c3 = getCursorColor();
    if (c3 instanceof UIResource) ;
    else {
      m.put("cursorColor", c3);
    }
    Color c4 = getSelectedTextColor();
    if (c4 instanceof UIResource) ;
    else {
      m.put("selectedTextColor", c4);
    }
    Color c5 = getSelectionColor();
    if (c5 instanceof UIResource) ;
    else {
      m.put("selectionColor", c5);
    }
    Font f = getFont();
    if (f instanceof UIResource) ;
    else {
      m.put("font", f);
    }
    if (isReadOnly()) {
      m.put("readOnly", Boolean.TRUE);
    }

    // Database
    QuerySetI qs = getDataObject();
    // The query set is saved only when DbUtil.isValid accepts it; setValuesMap skips the key when
    // it is missing.
    if (DbUtil.isValid(qs)) {
      m.put("dataObject", qs);
    }
    m.put("field", getField());
    // Stores readOnly for both true and false, replacing the entry put above; setValuesMap reads
    // this key.
    m.put("readOnly", new Boolean(isReadOnly()));

    return m;
  }

  /**
   * gotFeedback
   *
   * @param feedbackEvent FeedbackEvent
   */
  public void gotFeedback(FeedbackEvent feedbackEvent) {

    // Set the string
    m_cTextArea.setText(feedbackEvent.getFeedbackString());
  }

  public boolean isBeanEditable() {
    return m_cTextArea.isEditable();
  }

  public boolean isLineWrap() {
    return m_cTextArea.getLineWrap();
  }

  public boolean isReadOnly() {
    return m_bReadOnly;
  }

  public boolean isToolTipVisible() {
    return m_bToolTipVisible;
  }

  /**
   * Re-lays out the children on every paint; the scroll pane and text area draw the content as
   * child components.
   */
  public void paintComponent(Graphics g) {
    validate();
    doLayout();
  }

  private void readObject(java.io.ObjectInputStream oin)
      throws java.lang.ClassNotFoundException, java.io.IOException {
    // Reading an instance back from an object stream always fails with NotSerializableException
    // naming this class.
    throw new NotSerializableException(getClass().getName());
  }

  public void refresh() {
    // Nothing
  }

  public void removeFeedbackListener(FeedbackListener fbl) {
    m_cFeedbackMgr.removeFeedbackListener(fbl);
  }

  /**
   * Hands the message to the feedback manager for the listeners added with addFeedbackListener.
   * This class sends type 0 for size and field messages and type 1 when setDataObject turns a
   * query set down.
   */
  public void sendFeedbackToMgr(Object oUI, int type, String msg) {
    m_cFeedbackMgr.sendFeedback(oUI, type, msg);
  }

  /**
   * Applies the colour to the text area, the scroll pane and this component, so the whole area
   * shows one colour.
   */
  public void setBackgroundColor(Color c) {
    m_cTextArea.setBackground(c);
    if (m_cScrollPane != null) {
      m_cScrollPane.setBackground(c);
    }

    super.setBackground(c);
  }

  public void setBeanEditable(boolean b) {
    m_cTextArea.setEditable(b);
  }

  /**
   * Maps a code to a border: 0 is an empty 1-pixel border, 1 and 2 a lowered and raised bevel, 3
   * and 4 a soft bevel, 5 and 6 an etched border, and 7 a line. Any other code falls to the
   * default branch and gets the empty border. An unchanged code returns early, so the border is
   * rebuilt only when the code changes.
   */
  public void setBorderType(int borderType1) {
    if (borderType1 == borderType) {
      return;
    }
    borderType = borderType1;

    AbstractBorder b;
    switch (borderType1) {
      default:
      case 0:
        b = new EmptyBorder(1, 1, 1, 1);
        break;
      case 1:
        b = new BevelBorder(BevelBorder.LOWERED);
        break;
      case 2:
        b = new BevelBorder(BevelBorder.RAISED);
        break;
      case 3:
        b = new SoftBevelBorder(BevelBorder.LOWERED);
        break;
      case 4:
        b = new SoftBevelBorder(BevelBorder.RAISED);
        break;
      case 5:
        b = new EtchedBorder(EtchedBorder.LOWERED);
        break;
      case 6:
        b = new EtchedBorder(EtchedBorder.RAISED);
        break;
      case 7:
        // The line takes this component's foreground at this moment; setForegroundColor changes
        // only the text area, so it does not recolour this line.
        b = new LineBorder(this.getForeground());
        break;
    }
    this.setBorder(b);
  }

  public void setColName(String colname) {
    m_dbProp.setColName(colname);
  }

  public void setCursorColor(Color color) {
    // Set the text area colour
    m_cTextArea.setCaretColor(color);

  }

  /**
   * A non-null query set is accepted only if its DbTable exists and has a non-empty table name;
   * otherwise a type 1 message is sent and the old binding is kept. A null query set skips the
   * check and goes to the binding.
   */
  public void setDataObject(QuerySetI qs) {
    if (qs != null) {
      DbTable dbtable = qs.getDbTable();
      String tablename = null;
      if (dbtable != null) {
        tablename = dbtable.getTableName();
      }
      if (tablename == null || (tablename.compareTo("") == 0)) {
        sendFeedbackToMgr(this, 1,
                          "Table name for the selected querySet must be specified. Operation cancelled");
        return;
      }
    }
    m_dbProp.setQuerySet(qs);

  }

  public void setDataType(int datatype) {
    m_dbProp.setDataType(datatype);

  }

  public void setDefValue(String defval) {
    m_dbProp.setDefValue(defval);

  }

  public void setDisabledTextColor(Color disabledTextColor) {
    m_cTextArea.setDisabledTextColor(disabledTextColor);
  }

  /**
   * The list and its selection must be non-null. An empty selection puts a single space in the
   * text area and moves the caret to the start, and then the list is stored in the binding.
   */
  public void setField(FieldList fl) {
    if (fl.getSelected().equals("")) {
      // No field selected: clear the text area
      m_cTextArea.setText(" ");
      m_cTextArea.setCaretPosition(0);

    }
    m_dbProp.setField(fl);

  }

  /**
   * Only the text area gets the font; re-setting the text through setText also moves the caret
   * back to the start.
   */
  public void setFont(Font f) {
    m_cTextArea.setFont(f);

    // Re-set the text so it is laid out with the new font
    String currentText = getText();
    setText(currentText);
  }

  public void setForegroundColor(Color c) {
    // Sets foreground colours
    m_cTextArea.setForeground(c);

  }

  /**
   * Accepts 1 to 9999, with the lower bound taken from getMinimumSize. For h = 0 or h = 10000 a
   * type 0 message "Height should be between 1 and 9999" is sent and the size stays as it was.
   * Otherwise the width is kept and setSize applies the new height.
   */
  public void setHeight(int h) {
    if (h > 9999) {
      sendFeedbackToMgr(this, 0,
                        "Height should be between " +
                        String.valueOf( ( (getMinimumSize() == null) ? 1 :
                                         getMinimumSize().height)) +
                        " and " + "9999");
      return;
    }
    if ( (getMinimumSize() != null) && (h < getMinimumSize().height)) {
      sendFeedbackToMgr(this, 0,
                        "Height should be between " +
                        String.valueOf( ( (getMinimumSize() == null) ? 1 :
                                         getMinimumSize().height)) +
                        " and " + "9999");
      return;
    }
    setSize(getWidth(), h);
  }

  public void setLineWrap(boolean l) {
    m_cTextArea.setLineWrap(l);
  }

  public void setReadOnly(boolean isReadOnly) {
    m_bReadOnly = isReadOnly;
  }

  /**
   * A null record shows a single space with the caret at the start. Any other value must be a
   * String, since it is cast before display.
   */
  public void setRecord(Object value) {

    if (value == null) {
      m_cTextArea.setText(" ");
      m_cTextArea.setCaretPosition(0);
      return;
    }

    // Set the value for the text area
    String strval = (String) value;

    // Display the text in the control
    m_cTextArea.setText(strval);

    // Move the caret back to the start of the text
    m_cTextArea.setCaretPosition(0);
  }

  public void setSelectedTextColor(Color c) {
    m_cTextArea.setSelectedTextColor(c);
  }

  public void setSelectionColor(Color selectionColor) {
    m_cTextArea.setSelectionColor(selectionColor);
  }

  /**
   * Turns down a width or height below 1 with a type 0 message and leaves the size unchanged;
   * setWidth and setHeight both end here.
   */
  public void setSize(int w, int h) {
    if (w < 1 || h < 1) {
      sendFeedbackToMgr(this, 0,
                        "Width and height should be greater than 0");
      return;
    }
    super.setSize(w, h);
  }

  public void setTableName(String tablename) {
    m_dbProp.setTableName(tablename);
  }

  public void setText(String text) {

    // Set the text area text
    m_cTextArea.setText(text);
    m_cTextArea.setCaretPosition(0);
  }

  /**
   * The text is always stored, but Swing receives it only while the tip is visible.
   */
  public void setToolTipText(String text) {
    // Set the tooltip text
    if (m_bToolTipVisible) {
      super.setToolTipText(text);
    }
    m_strToolTipText = text;
  }

  /**
   * Showing hands the stored text to Swing. Hiding sets Swing's tip to null, while the stored text
   * remains for the next show.
   */
  public void setToolTipVisible(boolean visible) {
    // Sets the tooltip visibility
    if (visible) {
      super.setToolTipText(m_strToolTipText);
    }
    else {
      super.setToolTipText(null);
    }
    m_bToolTipVisible = visible;
  }

  public void setUniqueRecords(String[] records) {
    // Not implemented
  }

  /**
   * Restores what getValuesMap saved. The four bounds keys and borderType must be present as
   * Integers, since they are unboxed directly. Colours, font and query set are applied only when
   * present, and the data object is applied before the field list. readOnly must also be present,
   * since the last call unboxes it.
   */
  public void setValuesMap(Map m) {

    // Dimensions
    int x = ( (Integer) m.get("bounds.x")).intValue();
    int y = ( (Integer) m.get("bounds.y")).intValue();
    int w = ( (Integer) m.get("bounds.width")).intValue();
    int h = ( (Integer) m.get("bounds.height")).intValue();
    setBounds(new Rectangle(x, y, w, h));

    // The remaining attributes
    setBorderType( ( (Integer) m.get("borderType")).intValue());
    Color c1 = (Color) m.get("bgColor");
    if (c1 != null) {
      setBackgroundColor(c1);
    }
    Color c2 = (Color) m.get("fgColor");
    if (c2 != null) {
      setForegroundColor(c2);
    }
    Color c3 = (Color) m.get("cursorColor");
    if (c3 != null) {
      setCursorColor(c3);
    }
    Color c4 = (Color) m.get("selectedTextColor");
    if (c4 != null) {
      setSelectedTextColor(c4);
    }
    Color c5 = (Color) m.get("selectionColor");
    if (c5 != null) {
      setSelectionColor(c5);
    }
    Font f = (Font) m.get("font");
    if (f != null) {
      setFont(f);
    }

    Object obj = m.get("readOnly");
    setReadOnly(Boolean.TRUE.equals(obj));

    // Database
    QuerySetI qs = (QuerySetI) m.get("dataObject");
    if (qs != null) {
      // Goes through setDataObject, so a query set without a table name is turned down here as
      // well.
      setDataObject(qs);
    }

    setField( (FieldList) m.get("field"));
    setReadOnly( (Boolean) m.get("readOnly"));
  }

  /**
   * Same rule as setHeight, applied to the width: 1 to 9999, keeping the current height.
   */
  public void setWidth(int w) {
    if (w > 9999) {
      sendFeedbackToMgr(this, 0,
                        "Width should be between " +
                        String.valueOf( ( (getMinimumSize() == null) ? 1 :
                                         getMinimumSize().width)) + " and " +
                        "9999");
      return;
    }
    if ( (getMinimumSize() != null) && (w < getMinimumSize().width)) {
      sendFeedbackToMgr(this, 0,
                        "Width should be between " +
                        String.valueOf( ( (getMinimumSize() == null) ? 1 :
                                         getMinimumSize().width)) + " and " +
                        "9999");
      return;
    }
    setSize(w, getHeight());
  }

}
