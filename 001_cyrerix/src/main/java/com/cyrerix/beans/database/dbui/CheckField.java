/*
 * A Swing checkbox that shows a text column value as a checked state. setRecord trims the incoming
 * string and compares it, ignoring case, with the configured checked and unchecked values.
 * getRecord hands back one of those two strings. Column and query-set binding live in a DbProp
 * helper, focus changes are passed on to the bound DbTable, and invalid settings are reported
 * through the FeedbackMgr rather than thrown. getValuesMap and setValuesMap save and restore the
 * bean's state as a keyed map, while the Java serialization hooks refuse to run.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.plaf.UIResource;

public class CheckField extends JCheckBox 
implements Serializable, ActionListener, FieldControl, BeanFeedbackI, BeanIO,
FocusListener
{
    /**
     * When true, setLabel, setFont and setSizeToFit resize the box to the label text width plus 20
     * pixels, by the font's line height.
     */
    private boolean m_bFit = true;
    /**
     * Trimmed string last given to setRecord; setCheckedValue and setUncheckedValue compare
     * against it to re-apply the selection after the value strings change.
     */
    private transient String m_strCurrRecord;
    /**
     * setRecord matches these ignoring case, so a record of "true" checks the box; the setters
     * compare with equals, which is case-sensitive.
     */
    private String m_strCheckedValue = "TRUE";
    private String m_strUncheckedValue = "FALSE";
    private DbProp m_dbProp;
    private FeedbackMgr m_cFeedbackMgr;
    /**
     * Starts false in the constructor; while false, actionPerformed reverts every toggle that
     * fires an action event on this box.
     */
    private transient boolean m_bEditable;
    private String m_strToolTipText = "";
    private boolean m_bToolTipVisible = false;
    private boolean m_bReadOnly = false;

    /**
     *Constructor.
     */
    public CheckField() { this("Checkbox"); }

    /**
     *Constructor with string parameter.
     */
    public CheckField(String strLabel)
    {
        super(strLabel);
        m_dbProp = new DbProp(this);
        m_cFeedbackMgr = new FeedbackMgr();
        // Turns opacity off so the component does not paint its background.
        setTransparent(true);
        m_bEditable = false;
        // The component listens to itself; actionPerformed and the focus forwarding depend on
        // these registrations.
        addFocusListener(this);
        addActionListener(this);
    }

    /**
     *Undoes the user's toggle while the bean is not editable.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Does nothing when the event came from another source or the bean is editable; otherwise
        // the click has already toggled the box, so the selection is flipped back.
        if((e.getSource() != this) | m_bEditable) return;
        setSelected(!isSelected());
    }

    /**
      *Adds a feedback listener to the component.
      */
    public void addFeedbackListener(FeedbackListener fl)
    {
        m_cFeedbackMgr.addFeedbackListener(fl);
    }

    /**
     *Forwards the focus gain to the connected table, if any.
     */
    public void focusGained(FocusEvent e){
// The bound table gets a new FocusEvent with this box as source and id 0, not the original event.
if(m_dbProp != null){
        DbTable t = m_dbProp.getDbtable();
        if(t != null)
            t.focusGained(new FocusEvent(this, 0));
}
}

    /**
     *Forwards the focus loss to the connected table, if any.
     */
    public void focusLost(FocusEvent e){
if(m_dbProp != null){
        DbTable t = m_dbProp.getDbtable();
        if(t != null)
            t.focusLost(new FocusEvent(this, 0));
}
}

    public Color getBackgroundColor()
    {
        return super.getBackground();
    }

    public String getCheckedValue()
    {
        return m_strCheckedValue;
    }

    public String getColName()
    {
        return m_dbProp.getColName();
    }

    public QuerySetI getDataObject()
    {
        return m_dbProp.getQuerySet();
    }

    public int getDataType()
    {
        return m_dbProp.getDataType();
    }

    /**
     *Returns the default value of the checkField.
     */
    public String getDefValue()
    {
        return m_dbProp.getDefValue();
    }

    public FieldList getField()
    {
        FieldList vFields = m_dbProp.getField();
        // Marks the bound column as the selected entry of the list that DbProp returns.
        vFields.setSelected(this.getColName());
        return vFields;
    }

    public java.awt.Font getFont()
    {
        return super.getFont();
    }

    public Color getForegroundColor()
    {
        return super.getForeground();
    }

    public String getLabel()
    {
        return super.getLabel();
    }

    public int getLabelHeight()
    {
        FontMetrics fm = getFontMetrics(getFont());
        return fm.getHeight();
    }

    public int getLabelWidth(String strLabel)
    {
        // getGraphics can return null before the component is displayable; the fallback of current
        // width minus 20 makes setLabel's "+ 20" keep the width, e.g. 120 becomes 100 and then 120
        // again. A non-null context is disposed after measuring.
        Graphics g = getGraphics();
        int iLabelLength;
        if(g == null)
            iLabelLength = getBounds().width - 20;
        else
        {
            FontMetrics fm = g.getFontMetrics();
            iLabelLength = fm.stringWidth(strLabel);
            g.dispose();
        }
        return iLabelLength;
    }

    /**
      *Returns the current checkbox value.
      */
    public Object getRecord()
    {
        // Returns the configured strings, not the stored record: after setRecord("yes") with the
        // defaults the box is unchecked and this returns "FALSE".
        return isSelected() ? m_strCheckedValue : m_strUncheckedValue;
    }

    /**
      *Gets the bean fit mode.
      */
    public boolean getSizeToFit()
    {
        return m_bFit;
    }

    public String getTableName()
    {
        return m_dbProp.getTableName();
    }

    /**
     *Gets the tooltip text for this bean.
     */
    public String getToolTipText()
    {
        return m_strToolTipText;
    }

    public String getUncheckedValue()
    {
        return m_strUncheckedValue;
    }

    public Map getValuesMap()
    {
        Map map = new HashMap();
        Rectangle r = getBounds();

        map.put("bounds.x"     , new Integer(r.x     ));
        map.put("bounds.y"     , new Integer(r.y     ));
        map.put("bounds.width" , new Integer(r.width ));
        map.put("bounds.height", new Integer(r.height));

        Color color = getBackgroundColor();
        // Colors and fonts that are UIResource instances come from the look and feel; leaving them
        // out keeps the current defaults when the map is restored.
        if(!(color instanceof UIResource))
            map.put("bgColor", color);
        color = getForegroundColor();
        if(!(color instanceof UIResource))
            map.put("fgColor", color);
        Font font = getFont();
        if(!(font instanceof UIResource))
            map.put("font", font);
        // The key is written only when true; setValuesMap reads a missing key as false.
        if(isReadOnly()) map.put("readOnly"  , Boolean.TRUE);

        map.put("checkedValue"   , new String (getCheckedValue()  ));
        map.put("uncheckedValue" , new String (getUncheckedValue()));
        map.put("label"          , new String (getLabel()         ));

        map.put("sizeToFit"      , new Boolean(getSizeToFit()     ));
        map.put("toolTipText"    , getToolTipText());
        map.put("toolTipVisible" , new Boolean(isToolTipVisible() ));
        map.put("transparent"    , new Boolean(isTransparent()    ));

        QuerySetI qsi = getDataObject();
        // The query set is stored only when DbUtil.isValid accepts it, so setValuesMap may find no
        // "dataObject" key.
        if(DbUtil.isValid(qsi))
            map.put("dataObject" , qsi);
        map.put("field", getField());
        return map; 
    }

    public boolean isBeanEditable()
    {
        return m_bEditable;
    }

    /**
      *Gets the read only property.
      */
    public boolean isReadOnly()
    {
        return m_bReadOnly;
    }

    /** 
     *Returns whether the bean's tooltip is shown.
     */
    public boolean isToolTipVisible()
    {
        return m_bToolTipVisible;
    }

    public boolean isTransparent()
    {
        return !super.isOpaque();
    }

    // serialization
    private void readObject(java.io.ObjectInputStream in)
    throws java.lang.ClassNotFoundException, java.io.IOException
    {
        // Always throws, so instances cannot be deserialized even though the class implements
        // Serializable; the values map is the way state is persisted.
        throw new java.io.NotSerializableException(getClass().getName());
    }

    public void refresh() { }

    public void removeFeedbackListener(FeedbackListener fl)
    {
        m_cFeedbackMgr.removeFeedbackListener(fl);
    }

    /**
      *Sends feedback to all the listeners that are registered.
      */
    public void sendFeedbackToMgr(Object src, int iError, String strFB)
    {
        m_cFeedbackMgr.sendFeedback(src, iError, strFB);
    }

    public void setBackgroundColor(Color color)
    {
        super.setBackground(color);
    }

    public void setBeanEditable(boolean bEditable)
    {
        m_bEditable = bEditable;
    }

    public void setCheckedValue(String strNewVal)
    {
        this.m_strCheckedValue = strNewVal;
        // A value equal to the unchecked one is still stored; the clash is only reported with code
        // 1.
        if(strNewVal.equals(m_strUncheckedValue))
            sendFeedbackToMgr(this, 1,
                "The checked and unchecked values cannot be the same");
        // Only ever selects: if the stored record now equals the new checked value the box is
        // checked, otherwise the selection is left as it is.
        if(m_strCurrRecord != null && m_strCurrRecord.equals(m_strCheckedValue))
            super.setSelected(true);
    }

    public void setColName(String strColName)
    {
        m_dbProp.setColName(strColName);
    }

    public void setDataObject(QuerySetI qsiCurQS)
    {
        // Null is passed straight to DbProp; a non-null query set must have a table with a
        // non-empty name, otherwise feedback code 1 is sent and the current binding is kept.
        if(qsiCurQS != null)
        {
            DbTable t = qsiCurQS.getDbTable();
            String strTableName = null;
            if(t != null) strTableName = t.getTableName();
            if(strTableName == null || strTableName.compareTo("") == 0)
            {
                sendFeedbackToMgr(this, 1,
                    "Table name for the selected querySet must be " +
                        "specified. Operation cancelled");
                return;
            }
        }
        m_dbProp.setQuerySet(qsiCurQS);
    }

    public void setDataType(int i)
    {
        m_dbProp.setDataType(i);
    }

    public void setDefValue(String strVal)
    {
        m_dbProp.setDefValue(strVal);
    }

    public void setField(FieldList vFields)
    {
        m_dbProp.setField(vFields);
    }

    public void setFont(Font newFont)
    {
        super.setFont(newFont);
        // Re-applying the label lets size-to-fit measure the text with the new font.
        setLabel(getLabel()); // resize if necessary
    }

    public void setForegroundColor(Color color)
    {
        super.setForeground(color);
    }

    public void setHeight(int iHeight)
    {
        // Accepts heights from the minimum height up to 9999, both inclusive; anything else sends
        // feedback with code 0 and leaves the size unchanged.
        if(iHeight > 9999 || iHeight < getMinimumSize().height)
            sendFeedbackToMgr(this, 0,
                "Height should be between " + getMinimumSize().height +
                " and 9999");
        else
        {
            int w = getWidth();
            setSize(w, iHeight);
        }
    }

    public void setLabel(String strLabel)
    {
        super.setLabel(strLabel);
        if(m_bFit)
            setSize(getLabelWidth(strLabel) + 20, getLabelHeight());
    }

    /**
      *Sets the bean properties to read-only.
      */
    public void setReadOnly(boolean bReadOnly)
    {
        m_bReadOnly = bReadOnly;
    }

    /**
     *Sets the current checked or unchecked record.
     */
    public void setRecord(Object objRec)
    {
        if(objRec == null)
            super.setSelected(false);
        else
        {
            // The argument must be a String, or the cast throws ClassCastException. A null
            // argument unchecks the box but keeps the previous m_strCurrRecord. A record of " True
            // " trims to "True" and matches "TRUE"; a value that matches neither string leaves the
            // box unchecked.
            m_strCurrRecord = ((String)objRec).trim();
            if(m_strCurrRecord.equalsIgnoreCase(m_strCheckedValue))
                super.setSelected(true);
            else
            if(m_strCurrRecord.equalsIgnoreCase(m_strUncheckedValue))
                super.setSelected(false);
            else
                super.setSelected(false);
        }
    }

    /**
      *Sets the bean resize mode.
      */
    public void setSizeToFit(boolean bFit)
    {
        // Turning fit off does not change the current size; turning it on resizes at once from
        // getText.
        if(m_bFit == bFit) return;
        m_bFit = bFit;
        if(bFit)
            setSize(getLabelWidth(getText()) + 20, getLabelHeight());
    }

    public void setTableName(String strTableName)
    {
        m_dbProp.setTableName(strTableName);
    }

    public void setToolTipText(String strToolTip)
    {
        // The text is always stored, but Swing receives it only while tooltips are visible;
        // getToolTipText returns the stored text either way.
        if(m_bToolTipVisible)
            super.setToolTipText(strToolTip);
        m_strToolTipText = strToolTip;
    }

    public void setToolTipVisible(boolean bVisible)
    {
        // Passing null to Swing removes the tooltip; the stored text stays so it can be shown
        // again later.
        if(bVisible)
            super.setToolTipText(m_strToolTipText);
        else
            super.setToolTipText(null);
        m_bToolTipVisible = bVisible;
    }

    public void setTransparent(boolean bTransparent)
    {
        super.setOpaque(!bTransparent);
    }

    public void setUncheckedValue(String strNewVal)
    {
        this.m_strUncheckedValue = strNewVal;
        if(strNewVal.equals(m_strCheckedValue))
            sendFeedbackToMgr(this, 1,
                "The checked and unchecked values cannot be the same");
        if(m_strCurrRecord != null && m_strCurrRecord.equals(m_strUncheckedValue))
            super.setSelected(false);
    }

    /**
      *NOT supported by this component.
      */
    public void setUniqueRecords(String avalues[]) { }

    public void setValuesMap(Map map)
    {
        // The four bounds keys plus "sizeToFit", "toolTipVisible" and "transparent" must be
        // present, because unboxing a missing entry throws NullPointerException.
        int x = ((Integer) map.get("bounds.x"     )).intValue();
        int y = ((Integer) map.get("bounds.y"     )).intValue();
        int w = ((Integer) map.get("bounds.width" )).intValue();
        int h = ((Integer) map.get("bounds.height")).intValue();
        this.setBounds(new Rectangle(x, y, w, h));
        Color color;
        if((color = (Color)map.get("bgColor")) != null)
            setBackgroundColor(color);
        if((color = (Color)map.get("fgColor")) != null)
            setForegroundColor(color);
        Font font;
        // The font is set before the label so a fitted label is measured with the restored font;
        // that fit uses the size-to-fit flag the bean had before, since the flag is restored
        // later.
        if((font  =  (Font)map.get("font"   )) != null)
            setFont(font);

        setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));
        setCheckedValue((String)map.get("checkedValue"));
        setUncheckedValue((String)map.get("uncheckedValue"));

        setLabel((String)map.get("label"));

        setSizeToFit (((Boolean)map.get("sizeToFit" )).booleanValue());
        // The text is restored before visibility so that setToolTipVisible passes the restored
        // text to Swing.
        setToolTipText ((String) map.get("toolTipText"   ));
        setToolTipVisible (((Boolean)map.get("toolTipVisible")).booleanValue());
        setTransparent ((Boolean)map.get("transparent"    )       );
        QuerySetI qsi = (QuerySetI) map.get("dataObject");
        // An absent query set leaves the existing binding in place instead of clearing it.
        if(qsi != null) setDataObject(qsi);
        setField((FieldList)map.get("field"));
    }

    public void setWidth(int iWidth)
    {
        // Same rule as setHeight: from the minimum width up to 9999, otherwise feedback with code
        // 0.
        if(iWidth > 9999 || iWidth < getMinimumSize().width)
            sendFeedbackToMgr(this, 0,
                "Width should be between " + getMinimumSize().width +
                " and 9999");
        else
            setSize(iWidth, getHeight());
    }

    // serialization
    private void writeObject(java.io.ObjectOutputStream out)
    throws java.io.IOException
    {
        // Always throws, so writing the bean with Java serialization fails; getValuesMap is used
        // instead.
        throw new java.io.NotSerializableException(getClass().getName());
    }

    public void finalize() throws java.lang.Throwable
    {
        // Releases the DbProp helper and drops the reference when the bean is garbage-collected.
        m_dbProp.finalize();
        m_dbProp = null;
    }
}
