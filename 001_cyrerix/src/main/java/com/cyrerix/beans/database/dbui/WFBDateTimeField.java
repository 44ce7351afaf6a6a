/*
 * Binds a date-time entry component to one database column: it shows a timestamp split into
 * gadgets, reads and writes that value as a record, and forwards focus changes to the column's
 * table. Column, table, query set and field list are kept in a DbProp helper, while warnings about
 * rejected input go to listeners through a FeedbackMgr. Records travel as Timestamp strings:
 * setRecord fills the gadgets, and getRecord reads them back only when all seven editable gadgets
 * hold text. Layout and appearance are saved and restored as a map through getValuesMap and
 * setValuesMap, because Java serialization is refused.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.plaf.UIResource;

public class WFBDateTimeField extends DateTimeField implements FieldControl, BeanFeedbackI, BeanIO, FocusListener {

    /**
     * Holds the column binding. It is created in the constructor and set to null by finalize,
     * which is why the focus handlers test it before use.
     */
    private DbProp m_dbProp;
    private FeedbackMgr m_cFeedbackMgr;
    private String m_strToolTipText = "";
    private boolean m_bToolTipVisible = false;
    /**
     * While false, setFont, setForeground and setBackground only store their argument. This
     * initializer runs after the superclass constructor, so calls made from there are buffered in
     * m_font, m_foreground and m_background and replayed by the constructor below.
     */
    private boolean m_bInitialized = false;
    private Font m_font;
    private Color m_foreground;
    private Color m_background;
    private String m_strTimeMask;
    private String m_strDateMask;
    private boolean m_bReadOnly = false;
    /**
     * Scratch Insets handed to getInsets by getPreferredSizeFor, so measuring does not allocate a
     * new object each time.
     */
    transient protected Insets m_tempInsets = new Insets(0, 0, 0, 0);
    private JPanel realClipPanel; 

    public WFBDateTimeField() {
        // The gadgets are cleared at once, so a new field shows no value until a record arrives.
        super(" MMM/dd/yyyy  hh:mm:ss t");
        emptyFields();
        createFocusListener();
        // Must be set before the appearance setters below, so that they reach the superclass
        // instead of only being buffered again.
        m_bInitialized = true;
        // Because isBeanEditable reports isEnabled, this leaves a new field disabled.
        setBeanEditable(false);
        m_dbProp = new DbProp(this);
        m_cFeedbackMgr = new FeedbackMgr();
        setFont(m_font);
        setForeground(m_foreground);
        setBackground(m_background);
        setBorder(BorderFactory.createLoweredBevelBorder());
        // Registered only after m_dbProp exists, so that focus events can reach the bound table.
        addFocusListener(this);
    }

    public void addFeedbackListener(FeedbackListener feedbackhandler) {
        m_cFeedbackMgr.addFeedbackListener(feedbackhandler);
    }

    private void createFocusListener() {
        // When an enabled gadget with no text gains focus, it is filled through setDisplayString,
        // so editing starts from a shown value rather than from a blank.
        FocusListener gadgetContentListener
                = new java.awt.event.FocusListener() {
                    public void focusGained(FocusEvent e) {
                        DTGadget gadget = (DTGadget) e.getComponent();
                        if (isEnabled()) {
                            if (gadget.getText().length() == 0) {
                                gadget.setDisplayString();
                            }
                        }
                    }

                    public void focusLost(FocusEvent e) {
                    }
                };
        // the editable gadgets sit at the odd positions
        for (int i = 1; i < 14; i += 2) {
            ((Component) m_gadgets.elementAt(i)).addFocusListener(gadgetContentListener);
        }
    }

    /**
     * Clearing a gadget's text can change its preferred size. The size and preferred size read
     * before setText are therefore put back, keeping the layout steady while the field is blank.
     */
    private void emptyFields() {
        for (int i = 1; i < 14; i += 2) {
            DTGadget gadget = (DTGadget) m_gadgets.elementAt(i);
            Dimension size = gadget.getSize();
            Dimension actualsize = gadget.getPreferredSize();
            gadget.setText("");
            gadget.setPreferredSize(actualsize);
            gadget.setSize(size);
        }
    }

    /**
     * After this runs m_dbProp is null, and the focus handlers skip forwarding from then on.
     */
    public void finalize() throws Throwable {
        m_dbProp.finalize();
        m_dbProp = null;
    }

    /**
     * Sends the bound table a new event with this component as source and id 0, rather than
     * passing on the gadget-level original.
     */
    public void focusGained(FocusEvent e) {
        if (m_dbProp != null) {
            m_dbProp.getDbtable().focusGained(new java.awt.event.FocusEvent(this, 0));
        }
    }

    public void focusLost(FocusEvent e) {
        if (m_dbProp != null) {
            m_dbProp.getDbtable().focusLost(new java.awt.event.FocusEvent(this, 0));
        }
    }

    public Color getActiveFieldForeground() {
        return super.getActiveFieldForeground();
    }

    public Color getBackgroundColor() {
        return getBackground();
    }

    public String getColName() {
        return m_dbProp.getColName();
    }

    public QuerySetI getDataObject() {
        return m_dbProp.getQuerySet();
    }

    public int getDataType() {
        return m_dbProp.getDataType();
    }

    /**
     * Narrows DbProp's field list to the columns whose data type DbProp reports as 212, then marks
     * the current column as selected. An empty list is returned unchanged, and any empty entry
     * makes the unfiltered list come back. If no column qualifies, a type 0 warning is sent and a
     * one-element list is returned; its single entry stays null because arraycopy copies nothing.
     */
    public FieldList getField() {
        FieldList list = m_dbProp.getField();
        getColName();
        String[] referred;
        if ((referred = list.value()).length > 0) {
            String[] filtered = new String[referred.length];
            int validCount = 0;
            FieldList temp;
            String reffer;

            for (int t = 0; t < referred.length; t++) {
                reffer = referred[t];
                if (reffer.equals("")) {
                    return m_dbProp.getField();
                } else {
                    if (m_dbProp.getDataType(reffer) == 212) {
                        filtered[validCount] = reffer;
                        validCount++;
                    }
                }
            }
            String[] values;
            if (validCount == 0) {
                sendFeedbackToMgr(this, 0, "No field from the selected table can be displayed in this component");
                values = new String[1];
            } else {
                values = new String[validCount];
            }
            System.arraycopy(filtered, 0, values, 0, validCount);
            temp = new FieldList(values);
            temp.setSelected(getColName());
            return temp;
        }
        return m_dbProp.getField();
    }

    public Color getForegroundColor() {
        return getForeground();
    }

    public Dimension getMinimumSize() {
        // Measures only the first six gadgets, plus m_up's minimum width and the border insets.
        Dimension s = getPreferredSizeFor(6);
        return s;
    }

    /**
     * Walks the seven editable gadgets at indices 1 to 13; a gadget counts as visible when its
     * text is non-empty.
     */
    private int getNumberOfVisibleFields() {
        int count = 0;
        for (int j = 1; j < 14; j += 2) {
            if (((DTGadget) m_gadgets.elementAt(j)).getText().length() != 0) {
                count++;
            }
        }
        return count;
    }

    public Dimension getPreferredSize() {
        // Measures every gadget and adds 5 to the width as slack.
        Dimension s = getPreferredSizeFor(m_gadgets.size());
        s.width += 5;
        return s;
    }

    /**
     * Adds m_up's minimum width to the preferred widths of gadgets 0 to n-1, takes the tallest
     * gadget's height, then adds the insets. For example, m_up 15 wide, six gadgets of 20 and
     * insets of 2 on each side give 15 + 120 + 4 = 139.
     */
    protected Dimension getPreferredSizeFor(int n) {
        int width = 0;
        int height = 0;
        Dimension size = m_up.getMinimumSize();
        width += size.width;
        for (int i = n - 1; i >= 0; i--) {
            Component g = (Component) m_gadgets.elementAt(i);
            size = g.getPreferredSize();
            width += size.width;
            height = Math.max(size.height, height);
        }
        Insets insets = getInsets(m_tempInsets);
        width += insets.left + insets.right;
        height += insets.top + insets.bottom;
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * With all seven gadgets filled, the result is the Timestamp string form yyyy-mm-dd
     * hh:mm:ss.fffffffff. With none filled, it is a null column value. A partly filled date also
     * returns null but first flags a field value error on DbProp, and that flag is what tells the
     * two nulls apart.
     */
    public Object getRecord() {
        int fieldsVisible = getNumberOfVisibleFields();
        if (fieldsVisible == 7) {
            Timestamp t = new Timestamp(m_datetime.getTime().getTime());
            return t.toString();
        } else if (fieldsVisible == 0) {
            return null;
        }
        m_dbProp.setFieldValueError(true);
        return null;
    }

    public String getTableName() {
        return m_dbProp.getTableName();
    }

    public Map getValuesMap() {
        // Bounds are always stored. Colors and font are stored only when set explicitly, since
        // UIResource values come from the look and feel. readOnly is stored only when true, and
        // the query set only when DbUtil accepts it.
        HashMap map = new HashMap();
        Rectangle bounds = getBounds();
        map.put("bounds.x", new Integer(bounds.x));
        map.put("bounds.y", new Integer(bounds.y));
        map.put("bounds.width", new Integer(bounds.width));
        map.put("bounds.height", new Integer(bounds.height));

        Color c = getBackgroundColor();
        if (!(c instanceof UIResource)) {
            map.put("bgColor", c);
        }

        c = getForegroundColor();
        if (!(c instanceof UIResource)) {
            map.put("fgColor", c);
        }

        Font f = getFont();
        if (!(f instanceof UIResource)) {
            map.put("font", f);
        }

        if (isReadOnly()) {
            map.put("readOnly", Boolean.TRUE);
        }

        QuerySetI qs = getDataObject();
        if (DbUtil.isValid(qs)) {
            map.put("dataObject", qs);
        }

        // Always written, because setValuesMap reads this entry without a null check.
        map.put("field", getField());

        return map;
    }

    /**
     * Editability is the enabled state, so setBeanEditable and setEnabled change the same flag.
     */
    public boolean isBeanEditable() {
        return isEnabled();
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }

    public void refresh() {
    }

    public void removeFeedbackListener(FeedbackListener feedbackhandler) {
        m_cFeedbackMgr.removeFeedbackListener(feedbackhandler);
    }

    /**
     * Type 0 is used here for range and field warnings, and type 1 for a refused query set.
     */
    public void sendFeedbackToMgr(Object source, int type, String msg) {
        m_cFeedbackMgr.sendFeedback(source, type, msg);
    }

    public void setActiveFieldForeground(Color c) {
        super.setActiveFieldForeground(c);
    }

    public void setBackground(Color c) {
        if (m_bInitialized) {
            super.setBackground(c);
        } else {
            m_background = c;
        }
    }

    public void setBackgroundColor(Color c) {
        setBackground(c);
    }

    public void setBeanEditable(boolean flag) {
        this.setEnabled(flag);
    }

    /**
     * With blank true, the underlying value is reset to the current time before the gadgets are
     * cleared, so the model holds the present while nothing is shown. With blank false, any empty
     * gadget is refilled so that a value about to be set appears in every position.
     */
    private void setBlankTime(boolean blank) {
        if (!blank) {
            for (int i = 1; i < 14; i += 2) {
                DTGadget gadget = (DTGadget) m_gadgets.elementAt(i);
                if (gadget.getText().length() == 0) {
                    gadget.setDisplayString();
                }
            }
        } else {
            setDateTime(new Date());
            emptyFields();
        }
    }

    public void setColName(String colName) {
        m_dbProp.setColName(colName);
    }

    /**
     * A null query set passes straight through and clears the binding. A non-null one without a
     * table name is refused with a type 1 feedback, and the previous binding is kept.
     */
    public void setDataObject(QuerySetI ds) {
        if (ds != null) {
            DbTable table = ds.getDbTable();
            String tableName = null;
            if (table != null) {
                tableName = (table).getTableName();
            }
            // A data object whose table is missing is treated like one with an empty table name.
            if (tableName == null || tableName.compareTo("") == 0) {
                sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
                return;
            }
        }
        m_dbProp.setQuerySet(ds);
    }

    public void setDataType(int dataType) {
        m_dbProp.setDataType(dataType);
    }

    public void setField(FieldList list) {
        // An empty selection blanks the display before the list is stored; both the list and its
        // selection must be non-null.
        if (list.getSelected().equals("")) {
            setBlankTime(true);
        }
        m_dbProp.setField(list);
    }

    public void setFont(Font f) {
        if (m_bInitialized) {
            super.setFont(f);
        } else {
            m_font = f;
        }
    }

    public void setForeground(Color c) {
        if (m_bInitialized) {
            super.setForeground(c);
        } else {
            m_foreground = c;
        }
    }

    public void setForegroundColor(Color c) {
        setForeground(c);
    }

    /**
     * Accepts heights from the current minimum height up to 9999 inclusive. For example, with a
     * minimum of 24, a height of 20 triggers a type 0 feedback and the size is left unchanged.
     */
    public void setHeight(int height) {
        Dimension minimum = getMinimumSize();

        if (height > 9999 || height < minimum.height) {
            String msg = new StringBuffer("Height should be between ")
                    .append(minimum.height)
                    .append(" and ")
                    .append("9999")
                    .toString();
            sendFeedbackToMgr(this, 0, msg);
        } else {
            setSize(getWidth(), height);
        }
    }

    public void setMinimumSize() {
    }

    public void setPreferredSize() {
    }

    public void setReadOnly(boolean readOnly) {
        m_bReadOnly = readOnly;
    }

    /**
     * Null blanks the field. Otherwise empty gadgets are refilled first. A String must match
     * Timestamp.valueOf's yyyy-[m]m-[d]d hh:mm:ss[.f...] form, or IllegalArgumentException is
     * thrown. Any type other than String or Timestamp is ignored after that refill.
     */
    synchronized public void setRecord(Object record) {
        if (record == null) {
            setBlankTime(true);
            return;
        }
        setBlankTime(false);

        if (record instanceof String) {
            record = Timestamp.valueOf((String) record);
        } else if (!(record instanceof Timestamp)) {
            return;
        }
        Timestamp t = (Timestamp) record;

        setDateTime(t);

    }

    public void setTableName(String tableName) {
        m_dbProp.setTableName(tableName);
    }

    public void setUniqueRecords(String[] records) {
    }

    public void setValuesMap(Map map) {
        // All four bounds entries are required; a missing one makes intValue throw
        // NullPointerException.
        int x = ((Integer) map.get("bounds.x")).intValue();
        int y = ((Integer) map.get("bounds.y")).intValue();
        int width = ((Integer) map.get("bounds.width")).intValue();
        int height = ((Integer) map.get("bounds.height")).intValue();
        setBounds(new Rectangle(x, y, width, height));

        Color c = (Color) map.get("bgColor");
        if (c != null) {
            setBackgroundColor(c);
        }

        c = (Color) map.get("fgColor");
        if (c != null) {
            setForegroundColor(c);
        }

        Font f = (Font) map.get("font");
        if (f != null) {
            setFont(f);
        }

        // Absent means false, which matches getValuesMap storing the key only when read-only is
        // on.
        setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));

        QuerySetI qs = (QuerySetI) map.get("dataObject");
        if (qs != null) {
            // Goes through setDataObject, so a stored query set without a table name is refused
            // here as well.
            setDataObject(qs);
        }

        // The stored field list passes through setField, so an empty selection blanks the display
        // again.
        setField((FieldList) map.get("field"));
    }

    /**
     * Accepts widths from the minimum width, measured over six gadgets, up to 9999 inclusive;
     * values outside that range only produce a feedback message.
     */
    public void setWidth(int width) {
        Dimension minimum = getMinimumSize();

        if (width > 9999 || width < minimum.width) {
            String msg = new StringBuffer("Width should be between ")
                    .append(minimum.width)
                    .append(" and ")
                    .append("9999")
                    .toString();
            sendFeedbackToMgr(this, 0, msg);
        } else {
            setSize(width, getHeight());
        }
    }

    /**
     * Java serialization calls this private hook, so any attempt to serialize the component fails
     * with NotSerializableException naming its class.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        throw new NotSerializableException(this.getClass().getName());
    }
}
