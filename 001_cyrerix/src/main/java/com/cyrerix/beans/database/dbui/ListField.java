/*
 * Shows, inside a Swing scroll pane, a JList of strings that come either from a database column or
 * from a fixed list, and reports the chosen entry as a record value. Data binding is handed to a
 * DbProp helper. When the unique-records ("dynamic") flag is on, setAllUniqueRec asks DbProp to
 * move to the first record, and setUniqueRecords fills the list from an array. When the flag is
 * off, the list shows m_cListData as set by setListContents. While the bean is not editable,
 * valueChanged snaps every selection back to m_strCurrSelection, so setRecord and setUniqueRecords
 * decide what is shown. getValuesMap and setValuesMap save and restore the properties through a
 * Map, and Java serialization is refused.
 */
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
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.UIResource;

public class ListField extends JScrollPane implements Serializable, ActionListener, FieldControl, BeanFeedbackI, 
                              ListSelectionListener, BeanIO, FocusListener {
   /**
    * The list placed in the viewport; most colour, font, selection and row-count accessors
    * delegate to it.
    */
   private JList m_cList;
   /**
    * Starts at 0 so the constructor's setBorderType(7) differs from it and installs a border;
    * setBorderType returns early when asked for the current value.
    */
   private int borderType = 0;

   private String m_strLookUpFld;
   private String m_strRecords;
   private DbProp m_dbProp;
   private Vector m_cListData;
   private FeedbackMgr m_cFeedbackMgr;
   /**
    * The entry that valueChanged restores while the bean is not editable; only setRecord and
    * setUniqueRecords assign it.
    */
   private transient String m_strCurrSelection;
   /**
    * When false, selection changes made on the list are reverted; when true, setRecord ignores a
    * null record.
    */
   private transient boolean m_bEditable;
   private String m_strToolTipText = "";
   /**
    * Gates whether the stored tool tip text is passed to Swing.
    */
   private boolean m_bToolTipVisible = false;
   private boolean m_bReadOnly = false;
   /**
    * Placeholder entry shown for null records; getRecord turns it back into "" or null depending
    * on the data type.
    */
   private static final String NONE_STRING = "<blank>";

   public ListField() {
	   m_cList = new JList();
	   m_cList.addListSelectionListener(this);
	   getViewport().setView(m_cList);
	   m_cList.setBackground(Color.white);
	   m_dbProp = new DbProp(this);
	   m_cListData = new Vector();
	   setBackground(Color.white);
	   m_strRecords = "";
	   // Type 7 is a line border drawn in the current foreground colour.
	   setBorderType(7);
	   m_cFeedbackMgr = new FeedbackMgr();
	   m_bEditable = false;
	   setBeanEditable(false);
	   // Focus events of both the scroll pane and the list are forwarded to the table
	   addFocusListener(this);
	   m_cList.addFocusListener(this);
   }

   public void actionPerformed(ActionEvent e) {
   }

   public void addFeedbackListener(FeedbackListener infDialog) {
	   m_cFeedbackMgr.addFeedbackListener(infDialog);
   }

   public void finalize() throws Throwable {
	   m_dbProp.finalize();
	   m_dbProp = null;
   }

   public void focusGained(FocusEvent fe) {
	   if (m_dbProp != null) {
		   DbTable table = m_dbProp.getDbtable();
		   if (table != null) {
			   // A new event with id 0 and this component as source is sent, so the table sees the
			   // ListField as the source whether the pane or the inner list got focus.
			   table.focusGained(new FocusEvent(this, 0));
		   }
	   }
   }

   public void focusLost(FocusEvent fe) {
	   if (m_dbProp != null) {
		   DbTable table = m_dbProp.getDbtable();
		   if (table != null) {
			   table.focusLost(new FocusEvent(this, 0));
		   }
	   }
   }
   
   public boolean getAllUniqueRec() {
	   return m_dbProp.getUniqueRecords();
   }

   public Color getBackgroundColor() {
	   if (m_cList != null) {
		   return m_cList.getBackground();
	   } else {
		   return Color.white;
	   }
   }

   public int getBorderType() {
	   return borderType;
   }

   public String getColName() {
	   return m_dbProp.getColName();
   }

   /**
    * Joins every model entry with a trailing separator, e.g. entries "a" and "b" give "a|b|", and
    * caches the result in m_strRecords.
    */
   private String getColumns() {
	   m_strRecords = "";
	   ListModel lm = m_cList.getModel();
	   int size = lm.getSize();
	   for (int i = 0; i < size; i++) {
		   String rec = (String)lm.getElementAt(i);
		   m_strRecords = m_strRecords + rec + "|";
	   }
	   return m_strRecords;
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
    * Returns the column list from DbProp, filtered to columns whose data type the list can
    * display, with the current column kept as the selection.
    */
   public FieldList getField() {
	   FieldList fl = m_dbProp.getField();
	   getColName();
	   //Leave out the fields whose data type cannot be shown in the list.
	   String[] cols = fl.value();
	   int currLength = cols.length;
	   if (currLength > 0) {
		   String[] colNames = new String[cols.length];
		   int k = 0;

		   for (int i = 0; i < cols.length; i++) {
			   String fName = cols[i];
			   // An empty column name means the list is not usable for filtering, so the
			   // unfiltered list is returned as is.
			   if (fName.equals("")) {
				   return m_dbProp.getField(); //No need for further processing
			   }

			   int type = m_dbProp.getDataType(fName);
			   // Columns with type codes 209, 214 and 215 are left out; kept names are packed at
			   // the front of colNames.
			   if (type != 209 && type != 214 && type != 215) {
				   colNames[k] = fName;
				   k++;
			   }
		   }

		   String[] strArray = null;
		   // With no displayable column a one-slot array is made; the copy below moves nothing
		   // into it, so it holds a single null entry, and a feedback message is sent.
		   if (k == 0) {
			   strArray = new String[1];
			   sendFeedbackToMgr(this, 0,
								 "No field from the selected table can be displayed in this component");
		   } else {
			   strArray = new String[k];
		   }
		   System.arraycopy(colNames, 0, strArray, 0, k);
		   fl = new FieldList(strArray);
		   fl.setSelected(getColName());
		   return fl;
	   }
	   return m_dbProp.getField();
   }

   public Font getFont() {
	   if (m_cList != null) {
		   return m_cList.getFont();
	   } else {
		   return new Font("Dialog", Font.PLAIN, 12);
	   }
   }

   public Color getForegroundColor() {
	   if (m_cList != null) {
		   return m_cList.getForeground();
	   } else {
		   return Color.black;
	   }
   }

   public Vector getListContents() {
	   return m_cListData;
   }

   public boolean getListIsDynamic() {
	   return getAllUniqueRec();
   }

   public String getLookUpFld() {
	   return m_strLookUpFld;
   }

   public Dimension getPreferredSize() {
	   // Width is fixed at 256 and height is 19 per visible row, e.g. 8 rows give 152.
	   Dimension vpSize = new Dimension(256, getVisibleRowCount() * 19);
	   return vpSize;
   }

   /**
    * The selected value, or null when nothing is selected; the placeholder maps to "" for
    * non-numeric types and to null for numeric ones.
    */
   public Object getRecord() {
	   String rec = (String) m_cList.getSelectedValue();
	   if (NONE_STRING.equals(rec)) {
		   if (!DBConstants.isNumeric(getDataType())) {
			   rec = "";
		   } else {
			   rec = null;
		   }
	   }

	   return rec;
   }

   public int getSelectedIndex() {
	   return m_cList.getSelectedIndex();
   }

   public Color getSelectedTextColor() {
	   return m_cList.getSelectionForeground();
   }

   public Color getSelectionColor() {
	   return m_cList.getSelectionBackground();
   }

   public String getTableName() {
	   return m_dbProp.getTableName();
   }

   public String getToolTipText() {
	   return m_strToolTipText;
   }

   /**
    * Colours and fonts that are UIResource instances come from the look and feel and are not
    * stored, so a restore keeps the defaults. A dynamic list stores only its flag, because its
    * entries come from the query; a fixed list stores its contents.
    */
   public Map getValuesMap() {
	   Map values = new HashMap();
	   Rectangle bounds = getBounds();

	   values.put("bounds.x", new Integer(bounds.x));
	   values.put("bounds.y", new Integer(bounds.y));
	   values.put("bounds.width", new Integer(bounds.width));
	   values.put("bounds.height", new Integer(bounds.height));

	   values.put("visibleRowCount", new Integer(getVisibleRowCount()));

	   values.put("borderType", new Integer(borderType));

	   Color color = getBackgroundColor();
	   if (!(color instanceof UIResource)) {
		   values.put("bgColor", color);
	   }

	   color = getForegroundColor();
	   if (!(color instanceof UIResource)) {
		   values.put("fgColor", color);
	   }

	   color = getSelectionColor();
	   if (!(color instanceof UIResource)) {
		   values.put("selectionColor", color);
	   }

	   color = getSelectedTextColor();
	   if (!(color instanceof UIResource)) {
		   values.put("selectionTextColor", color);
	   }

	   Font font = getFont();
	   if (!(font instanceof UIResource)) {
		   values.put("font", font);
	   }

	   if (isReadOnly()) {
		   values.put("readOnly", Boolean.TRUE);
	   }

	   QuerySetI querySet = getDataObject();
	   if (DbUtil.isValid(querySet)) {
		   values.put("dataObject", querySet);
	   }

	   values.put("field", getField());

	   if (getListIsDynamic()) {
		   values.put("dynamic", Boolean.TRUE);
	   } else {
		   Object[] items = getListContents().toArray();
		   values.put("listContents", items);
	   }

	   return values;
   }

   public int getVisibleRowCount() {
	   return m_cList.getVisibleRowCount();
   }

   public boolean isBeanEditable() {
	   return m_bEditable;
   }

   public boolean isReadOnly() {
	   return m_bReadOnly;
   }

   public boolean isToolTipVisible() {
	   return m_bToolTipVisible;
   }

   /**
    * Validates and lays out the pane on each paint request.
    */
   public void paintComponent(Graphics g) {
	   this.validate();
	   doLayout();
   }

   /** This method is called automatically by the Java-runtime in order
       * to read the object of this class from an Object Input Stream.
       * This is overridden here and always throws a NotSerializableException
       * in order to prevent the object from being read.
       */
   private void readObject(ObjectInputStream stream) throws ClassNotFoundException,
	   IOException {
	   throw new NotSerializableException(this.getClass().getName());
   }

   public void refresh() {
	   refreshList();
   }

   /**
    * Turning the flag off clears the list, and turning it back on re-reads from the first record;
    * a fixed list is left unchanged.
    */
   private void refreshList() {
       if (getAllUniqueRec()) {
           setAllUniqueRec(false);
           setAllUniqueRec(true);
       }
   }

   public void removeFeedbackListener(FeedbackListener infDialog) {
	   m_cFeedbackMgr.removeFeedbackListener(infDialog);
   }

   public void sendFeedbackToMgr(Object source, int type, String message) {
	   m_cFeedbackMgr.sendFeedback(source, type, message);
   }

   /**
    * Off clears both the backing vector and the list; on moves DbProp to the first record of its
    * table.
    */
   public void setAllUniqueRec(boolean bValue) {
	   m_dbProp.setUniqueRecords(bValue);

	   if (bValue == false) {
		   if (m_cListData.size() > 0) {
			   m_cListData.removeAllElements();
		   }
		   if (m_cList != null) {
			   m_cList.setListData(m_cListData);
		   }
	   } else { //value of the flag is true
		   m_dbProp.onCurRecord(m_dbProp.getDbtable(), "first");
	   }
              
	   // Re-applying the current row count recomputes the pane height for the new contents.
	   setVisibleRowCount(m_cList.getVisibleRowCount());
   }

   public void setBackgroundColor(Color cBGColor) {
	   if (m_cList != null) {
		   m_cList.setBackground(cBGColor);
	   }
   }

   public void setBeanEditable(boolean bEditable) {
	   m_bEditable = bEditable;
   }

   /**
    * Types 1 to 6 select bevel, soft bevel and etched borders, lowered then raised; 0 and any
    * unknown value give a 1-pixel empty border. The line border takes the foreground colour at the
    * time of the call.
    */
   public void setBorderType(int type) {
	   if (type != borderType) {
		   borderType = type;
		   AbstractBorder b;
		   switch (type) {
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
				   b = new LineBorder(this.getForeground());
				   break;
			   default:
				   b = new EmptyBorder(1, 1, 1, 1);
				   break;
		   }

		   this.setBorder(b);
	   }
   }

   public void setColName(String colName) {
	   m_dbProp.setColName(colName);
   }

   /**
    * A query set whose table is missing or has an empty name is rejected with feedback type 1, and
    * the previous one is kept; null is passed through to DbProp.
    */
   public void setDataObject(QuerySetI querySet) {
	   if (querySet != null) {
		   DbTable dbTab = querySet.getDbTable();
		   String tabName = null;
		   if (dbTab != null) {
			   tabName = dbTab.getTableName();
		   }
		   if (tabName == null || tabName.compareTo("") == 0) {
			   String strMsg = "Table name for the selected querySet must be specified. Operation cancelled";
			   sendFeedbackToMgr(this, 1, strMsg);
			   return;
		   }
	   }
	   m_dbProp.setQuerySet(querySet);
   }

   public void setDataType(int dataType) {
	   m_dbProp.setDataType(dataType);
   }

   public void setDefValue(String defValue) {
	   m_dbProp.setDefValue(defValue);
   }

   /**
    * An empty selected column turns dynamic mode off and clears the list. Otherwise the list is
    * cleared and the field is stored before the re-query, so a dynamic list reloads with the new
    * column.
    */
   public void setField(FieldList fl) {
	   if (fl.getSelected().equals("")) {
		   setAllUniqueRec(false);
		   m_cListData.removeAllElements();
		   m_cList.setListData(m_cListData);
		   m_dbProp.setField(fl);
	   } else {
		   m_cListData.removeAllElements();
		   m_cList.setListData(m_cListData);
		   m_dbProp.setField(fl);
		   if (getAllUniqueRec()) {
			   setAllUniqueRec(true);
		   }
	   }
   }

   /**
    * A new font changes the row height, so the visible row count is re-applied to resize the pane.
    */
   public void setFont(Font nFont) {
	   if (m_cList != null) {
		   m_cList.setFont(nFont);
		   setVisibleRowCount(m_cList.getVisibleRowCount());
	   }
   }

   public void setForegroundColor(Color cFGColor) {
	   if (m_cList != null) {
		   m_cList.setForeground(cFGColor);
	   }
   }

   public void setHeight(int Ht) {
	   // Accepts heights from the minimum size up to 9999; a value outside that range only sends
	   // feedback.
	   if (Ht > 9999 || Ht < getMinimumSize().height) {
		   sendFeedbackToMgr(this, 0,
							 "Height should be between " + getMinimumSize().height +
							 " and 9999");
	   } else {
		   setSize(getWidth(), Ht);
	   }
   }

   /**
    * Duplicates are removed first. If any item is null, feedback is sent and the contents stay
    * unchanged. Otherwise dynamic mode is switched off, which clears the list, and a copy of the
    * de-duplicated data becomes the backing vector.
    */
   public void setListContents(Vector listData) {

	   // null when one of the items is null
	   Vector data = setUnique(listData);

	   if (data != null) {
		   setAllUniqueRec(false);
		   m_cListData = (Vector)data.clone();
		   if (m_cListData.size() > 0) {
			   m_cList.setListData(m_cListData);
		   }
	   } else {
		   sendFeedbackToMgr(this, 0,
							 "An edited item had null value");
	   }
	   setVisibleRowCount(m_cList.getVisibleRowCount());
   }

   public void setListIsDynamic(boolean bProperty) {
	   setAllUniqueRec(bProperty);
   }

   public void setLookUpFld(String nval) {
	   m_strLookUpFld = nval;
   }

   public void setReadOnly(boolean readOnly) {
	   m_bReadOnly = readOnly;
   }

   /**
    * A null record is ignored while editable; otherwise it is looked up as the placeholder entry.
    */
   public void setRecord(Object record) {
	   if (record == null) {
		   if (isBeanEditable()) {
			   return;
		   }
		   record = NONE_STRING;
	   }

	   boolean selected = false; 
	   // The value is trimmed but the entries are not, so " abc " selects the entry "abc" and no
	   // entry with its own spaces.
	   String value = ((String)record).trim();

       ListModel lm = m_cList.getModel();
       int size = lm.getSize();
	   for (int i = 0; i < size; i++) {
           String entry = (String)lm.getElementAt(i);
           if ((value.compareTo(entry)) == 0) {
			   // The current selection is stored before setSelectedIndex, so the valueChanged call
			   // it triggers keeps this entry instead of reverting it.
			   m_strCurrSelection = entry;
			   m_cList.setSelectedIndex(i);
			   m_cList.ensureIndexIsVisible(i);
			   selected = true;
			   break;
		   }
	   }

	   // With no match in a non-empty list the selection is cleared; an empty list leaves the
	   // stored selection unchanged.
	   if (!selected && size > 0) {
		   // Clear selection since the text did not match 
		   // with any of the entries in the list.
		   m_strCurrSelection = null;
		   m_cList.getSelectionModel().clearSelection();
	   }
   }

   /**
    * This does not update m_strCurrSelection, so while the bean is not editable valueChanged moves
    * the selection back to the stored entry.
    */
   public void setSelectedIndex(int index) {
	   m_cList.setSelectedIndex(index);
	   m_cList.ensureIndexIsVisible(index);
   }

   public void setSelectedTextColor(Color cSelFGColor) {
	   m_cList.setSelectionForeground(cSelFGColor);
   }

   public void setSelectionColor(Color cSelBGColor) {
	   m_cList.setSelectionBackground(cSelBGColor);
   }

   public void setTableName(String tabname) {
	   m_dbProp.setTableName(tabname);
   }

   /**
    * The text is always stored, but reaches Swing only while tool tips are visible.
    */
   public void setToolTipText(String text) {
	   if (m_bToolTipVisible) {
		   super.setToolTipText(text);
	   }
	   m_strToolTipText = text;
   }

   /**
    * Showing pushes the stored text to Swing and hiding passes null; the stored text is kept
    * either way.
    */
   public void setToolTipVisible(boolean visible) {
	   if (visible) {
		   super.setToolTipText(m_strToolTipText);
	   } else {
		   super.setToolTipText(null);
	   }
	   m_bToolTipVisible = visible;
   }

   /**
    * Works on a copy and keeps the first occurrence of each string in its original order, e.g.
    * ["a","b","a"] gives ["a","b"]. Any null item makes the result null. The flag records that a
    * duplicate was removed, so feedback is sent.
    */
   private Vector setUnique(Vector original) {
	   boolean emptyExists = false;
	   Vector data = new Vector();
	   data = (Vector)original.clone();
       String temp = null;

	   for (int i = 0; i < data.size(); i++) {
		   temp = (String)data.elementAt(i);

		   if (temp == null) {
			   return null;
		   }

		   for (int j = i + 1; j < data.size(); j++) {
			   String s = (String)data.elementAt(j);
			   if (s == null) {
				   return null;
			   }
			   // See if the element already exists in the list
			   if (s.compareTo(temp) == 0) {
				   data.removeElementAt(j);
				   // Steps back so the element that shifted into slot j is also checked.
				   j--;
				   emptyExists = true;
			   }
		   }
	   }

	   if (emptyExists) {
		   sendFeedbackToMgr(this, 0,
							 "The edited 'listContents' had duplicate entries that have been ignored");
	   }
	   return data;
   }

   /**Fills the list with the given records and selects the first one.
   * A null array clears the list.
   */
   public void setUniqueRecords(String[] nRecords) {
	   // Null records are replaced in the caller's array by the placeholder, so they are shown and
	   // can be selected.
	   if (nRecords != null) {
		   m_cListData.removeAllElements();
		   for (int i = 0; i < nRecords.length; i++) {
			   if (nRecords[i] == null) {
				   nRecords[i] = NONE_STRING;
			   }
			   m_cListData.addElement(nRecords[i]);
		   }

		   m_cList.setListData(m_cListData);
		   m_cList.setSelectedIndex(0);
		   m_cList.ensureIndexIsVisible(0);
		   // The first record becomes the stored selection; an empty array leaves the list empty
		   // and the stored selection null.
		   m_strCurrSelection = nRecords.length > 0 ? nRecords[0] : null;
	   } else {
		   setAllUniqueRec(false);
	   }
   }

   /**
    * The bounds, borderType and visibleRowCount keys must be present, or unboxing throws
    * NullPointerException. "field" must be non-null for setField.
    */
   public void setValuesMap(Map values) {
	   int x = ((Integer)values.get("bounds.x")).intValue();
	   int y = ((Integer)values.get("bounds.y")).intValue();
	   int width = ((Integer)values.get("bounds.width")).intValue();
	   int height = ((Integer)values.get("bounds.height")).intValue();
	   setBounds(new Rectangle(x, y, width, height));

	   setBorderType(((Integer)values.get("borderType")).intValue());

	   Color color = (Color)values.get("bgColor");
	   if (color != null) {
		   setBackgroundColor(color);
	   }

	   color = (Color)values.get("fgColor");
	   if (color != null) {
		   setForegroundColor(color);
	   }

	   color = (Color)values.get("selectionColor");
	   if (color != null) {
		   setSelectionColor(color);
	   }

	   color = (Color)values.get("selectionTextColor");
	   if (color != null) {
		   setSelectedTextColor(color);
	   }

	   Font font = (Font)values.get("font");
	   if (font != null) {
		   setFont(font);
	   }

	   setReadOnly(Boolean.TRUE.equals(values.get("readOnly")));

	   QuerySetI querySet = (QuerySetI)values.get("dataObject");
	   if (querySet != null) {
		   setDataObject(querySet);
	   }

	   // The field is restored before the dynamic flag, so a dynamic list re-queries the restored
	   // column.
	   setField((FieldList)values.get("field"));

	   setListIsDynamic(Boolean.TRUE.equals(values.get("dynamic")));

	   // Contents are applied after the flag because setListContents switches dynamic mode off.
	   Object[] items = (Object[])values.get("listContents");
	   if (items != null) {
		   setListContents(new Vector(Arrays.asList(items)));
	   }

	   // Row count comes last so the height reflects the font and contents set above.
	   setVisibleRowCount(((Integer)values.get("visibleRowCount")).intValue());
   }

   public void setVisibleRowCount(int visibleRowCount) {
	   // Non-positive counts are rejected with feedback type 1 and nothing changes.
	   if (visibleRowCount <= 0) {
		   sendFeedbackToMgr(this, 1,
							 "The 'visibleRowCount' should be greater than 0");
		   return;
	   }
	   m_cList.setVisibleRowCount(visibleRowCount);
	   Insets insets = getInsets();
	   Dimension scrollableViewportSize = m_cList.getPreferredScrollableViewportSize();
	   // Width is kept, and height is the list's preferred viewport height plus the top and bottom
	   // insets, e.g. 5 rows of 16 pixels with 1-pixel insets give 82.
	   setSize(new Dimension(getBounds().width,
							 scrollableViewportSize.height + insets.top + insets.bottom));
	   repaint();
   }

   public void setWidth(int Wd) {
	   if (Wd > 9999 || Wd < getMinimumSize().width) {
		   sendFeedbackToMgr(this, 0,
							 "Width should be between " + getMinimumSize().width +
							 " and 9999");
	   } else {
		   setSize(Wd, getHeight());
	   }
   }

   public void valueChanged(ListSelectionEvent evt) {
       // Intermediate events while the user is dragging are skipped; only the final selection is
       // handled.
       if (evt.getValueIsAdjusting()) {
           return;
       }
	   // While not editable, any change on the list is undone by reselecting the stored entry, or
	   // by clearing when none is stored; editable mode lets it through without updating the
	   // stored entry.
	   if (evt.getSource() == m_cList && !m_bEditable) {
		   if (m_strCurrSelection != null) {
			   m_cList.setSelectedValue(m_strCurrSelection, true);
		   } else {
			   m_cList.getSelectionModel().clearSelection();
		   }
	   }
   }

   /** This method is called automatically by the Java-runtime in order
    * to write the object of this class to an ObjectOutputStream.
    * This is overridden here and always throws a NotSerializableException
    * in order to prevent the object from being written.
    */
   private void writeObject(ObjectOutputStream stream) throws IOException {
	   throw new NotSerializableException(this.getClass().getName());
   }

}
