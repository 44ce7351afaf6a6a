/*
 * A masked edit bean that shows a time of day with either a 24-hour "##:##:##" mask or a 12-hour
 * "##:##:## ??" mask with an AM/PM part, bound to a database column through a DbProp helper. A
 * record comes in through setRecord as an "H:M:S" string in 24-hour form. setTime converts it for
 * the active mask and pushes it through setAM, setHour, setMinute and setSecond. getRecord reads
 * the shown text back through parseTime and rebuilds a 24-hour string. The last record is kept so
 * setMask can show it again under a new mask, and focus events are passed on to the bound DbTable.
 * Java serialization is refused, while getValuesMap and setValuesMap export and restore the bean's
 * settings as a keyed map.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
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
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.plaf.UIResource;

public class TimeField
    extends SmartEdit
    implements Serializable, ActionListener, FieldControl, 
        BeanFeedbackI, BeanIO, FocusListener {
    static final long serialVersionUID = 2498014971622246812L;
    /**
     * The mask is compared with this, mostly case-insensitively, to decide whether an AM/PM token
     * is written, parsed, offered while spinning and checked on entry.
     */
    public static final String HH_MM_SS_AP = "##:##:## ??";
    public static final String HH_MM_SS = "##:##:##";
    private DbProp m_dbProp;
    private String m_strToolTipText = "";
    /**
     * Holds the last record in 24-hour "H:M:S" form, as given to setRecord or built by getRecord,
     * so setMask can show it again.
     */
    private transient String m_strCurrentRecord = null;
    private boolean m_bToolTipVisible = false;
    private FeedbackMgr m_cFeedbackMgr;
    private boolean m_bReadOnly = false;
    /**
     * The cached time parts. setHour, setMinute, setSecond and setAM rebuild the whole text from
     * them, so each part not being set keeps whatever parseTime or an earlier setter last stored.
     */
    int m_nHour;
    int m_nMinute;
    int m_nSecond;
    /**
     * True only when the 12-hour mask is active and the parsed or set period is AM; parseTime
     * leaves it false under the 24-hour mask.
     */
    boolean m_bAM;
    GregorianCalendar m_gcCalendar;

    /**
     * Starts with the 24-hour mask and offers both time masks as templates.
     */
    public TimeField() {
       this("##:##:##");
       setMaskTemplates(new String [] {HH_MM_SS_AP, HH_MM_SS});
    }

    /**
     * Builds the DbProp bound to this field and the feedback manager, turns bean editing off, and
     * listens to its own focus changes so they can be passed on to the table.
     */
    public TimeField(String s) {
        super(s);
        m_gcCalendar = new GregorianCalendar();
        m_dbProp = new DbProp(this);
        m_cFeedbackMgr = new FeedbackMgr();
        setBeanEditable(false);
        addFocusListener(this);
    }

    public void actionPerformed(ActionEvent actionevent) {}

    public void addFeedbackListener(FeedbackListener feedbacklistener) {
        m_cFeedbackMgr.addFeedbackListener(feedbacklistener);
    }

    public void finalize() throws Throwable {
        m_dbProp.finalize();
        // Setting the field to null makes the focus handlers skip forwarding after release, since
        // both check for it.
        m_dbProp = null;
    }

    /**
     * Sends a new focus event with this field as its source and id 0 to the bound DbTable, if a
     * table is bound.
     */
    public void focusGained(FocusEvent focusevent) {
        if(m_dbProp != null) { 
            DbTable dbtable = m_dbProp.getDbtable();    
            if(dbtable != null) {
                dbtable.focusGained(new FocusEvent(this, 0));
            }
        }
    }

    public void focusLost(FocusEvent focusevent) {
        if(m_dbProp != null) {    
            DbTable dbtable = m_dbProp.getDbtable();    
            if(dbtable != null) {
                dbtable.focusLost(new FocusEvent(this, 0));
            }
        }
    }
    
    /**
     * Pads each part to two digits and joins them with colons, e.g. (9, 5, 30) gives "09:05:30".
     * Under the 12-hour mask it adds " AM" or " PM" taken from m_bAM, not from an argument, so
     * m_bAM must be set before this is called.
     */
    protected String format(int h, int m, int s) {
        String ret = new String();
        if(h<10)
            ret += new StringBuffer("0").append(h).append(":").toString();
        else
            ret += new StringBuffer().append(h).append(":").toString();            
        if(m<10)
            ret += new StringBuffer("0").append(m).append(":").toString();
        else
            ret += new StringBuffer().append(m).append(":").toString();
        if(s<10)
            ret += new StringBuffer("0").append(s).toString();
        else
            ret += new StringBuffer().append(s).toString();
        if(getMask().equalsIgnoreCase(HH_MM_SS_AP)) {
            if(m_bAM) {
                ret += " AM";
            } else {
                ret += " PM";
            }
        }
        return ret;
    }

    public Color getBackgroundColor() {
        return super.getBackground();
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

    public String getDefValue() {
        return m_dbProp.getDefValue();
    }

    /**
     * Narrows the column list to columns whose type code from DbProp equals 211, with the current
     * column marked as selected. The unfiltered list is returned when it is empty or holds an
     * empty name.
     */
    public FieldList getField() {
        FieldList fieldlist = m_dbProp.getField();
        String s = getColName();
        String as[] = fieldlist.value();
        if(as.length > 0) {
            String as1[] = new String[as.length];
            int i = 0;
            for(int j = 0; j < as.length; j++) {
                String s1 = as[j];
                if(s1.equals("")) 
                    return m_dbProp.getField();
                if(m_dbProp.getDataType(s1) == 211) {
                    as1[i] = s1;
                    i++;
                }
            }

            as = (String[])null;
            // When no column matches, a warning (level 0) is sent and the list built has one entry
            // that is left null, because the copy below moves zero names.
            if(i == 0) {
                sendFeedbackToMgr(this, 0,
                                  "No field from the selected table can be displayed in this component");
                as = new String[1];
            } else {
                as = new String[i];
            }
            System.arraycopy(as1, 0, as, 0, i);
            FieldList fieldlist1 = new FieldList(as);
            fieldlist1.setSelected(getColName());
            return fieldlist1;
        } else {
            return m_dbProp.getField();
        }
    }

    public Color getForegroundColor() {
        return super.getForeground();
    }
    
    /**
     * Parses the shown text again on every call, so it throws NoSuchElementException or
     * NumberFormatException while the text is incomplete.
     */
    public int getHour() {
        parseTime();
        return m_nHour;
    }

    public int getMinute() {
        parseTime();
        return m_nMinute;
    }    

    /**
     * Gives the value after the given text of the current field when spinning up: field 0 is
     * hours, 1 minutes, 2 seconds and 3 the AM/PM part. Under the 24-hour mask, text that can't be
     * parsed gives null.
     */
    protected Object getNextValue(Object obj) {
        String s = (String)obj;
        String mask = getMask();
        if(mask.equalsIgnoreCase(HH_MM_SS)) {
            int j;
            try {
                j  = Integer.parseInt(s);
            } catch(Exception e) {
                return null;
            }
            switch(getCurrentField()) {
                case 0:  // '\0'
                    // Hours wrap 23 to 0, and minutes and seconds wrap 59 to 0.
                    return new Integer((j + 1) % 24);
                case 1: // '\001'
                case 2: // '\002'
                    return new Integer((j + 1) % 60);
            }          
        }
        else
        if(mask.equalsIgnoreCase(HH_MM_SS_AP)) {
            switch(getCurrentField()) {
                case 0: // '\0'
                    // On the 12-hour clock 11 steps to 12 and 12 steps to 1, since (12 + 1) % 12
                    // is 1. Here a parse failure is not caught.
                    int k = Integer.parseInt(s);
                    if(k == 11)
                        k = 12;
                    else
                        k = (k + 1) % 12;
                    return new Integer(k);
                case 1: // '\001'
                case 2: // '\002'
                    int i = Integer.parseInt(s);
                    return new Integer((i + 1) % 60);
                case 3: // '\003'
                    if(s.equalsIgnoreCase("AM"))
                        return "PM";
                    else
                    if(s.equalsIgnoreCase("PM"))
                        return "AM";
                    break;
            }
            return null;
        }
        return null;
    }
    
    /**
     * Spins down with the same field numbering as getNextValue, adding 23 or 59 rather than
     * subtracting, so 0 wraps to 23 and 0 minutes wrap to 59.
     */
    protected Object getPrevValue(Object obj) {
        String s = (String)obj;
        String mask = getMask();
        if(mask.equalsIgnoreCase(HH_MM_SS)) {
            int j;
            try {
                j  = Integer.parseInt(s);
            } catch(Exception e) {
                return null;
            }
            switch(getCurrentField()) {
                case 0:  // '\0'
                    return new Integer((j + 23) % 24);
                case 1: // '\001'
                case 2: // '\002'
                    return new Integer((j + 59) % 60);
            }
        }
        else
        if(mask.equalsIgnoreCase(HH_MM_SS_AP)) {
            switch(getCurrentField()) {              
                case 0: // '\0'
                    // On the 12-hour clock 1 steps to 12, and 12 steps to 11 because (12 + 11) %
                    // 12 is 11.
                    int i = Integer.parseInt(s);
                    if(i == 1)
                        i = 12;
                    else
                        i = (i + 11) % 12;
                    return new Integer(i);
                case 1: // '\001'
                case 2: // '\002'
                    int j = Integer.parseInt(s);
                    return new Integer((j + 59) % 60);
                case 3: // '\003'
                    if(s.equalsIgnoreCase("AM"))
                        return "PM";
                    else
                    if(s.equalsIgnoreCase("PM"))
                        return "AM";
                    break;
            }
            return null;
        }
        return null;
    }
    
    /**
     * Returns the shown time as a 24-hour "H:M:S" string, or null when the field is empty or can't
     * be parsed. Minutes and seconds are not zero-padded, e.g. "09:05:07 PM" gives "21:5:7". 12 AM
     * gives "00" and 12 PM stays 12.
     */
    public Object getRecord() {
        try {
            getDisplayString();
            if(((String)getData()).equals("")) {
                return null;
            }
            int h = getHour();
            String hr = Integer.toString(getHour());
            String hr24 = hr;
            String min = Integer.toString(getMinute());
            String sec = Integer.toString(getSecond());
            // Unlike most mask checks here, this comparison is case-sensitive.
            if(getMask().equals(HH_MM_SS_AP)) {
                if(isAM()) {
                   if(h == 12) {
                       hr24 = "00";
                   } else {
                        hr24 = Integer.toString(h);
                    }
                } else {
                    if(h != 12) {
                        h += 12;
                    }
                    hr24 = Integer.toString(h);
                }
            } 
            // the remembered record and the returned one both use 24-hour time
            m_strCurrentRecord = new StringBuffer(hr24).append(":").append(min).append(":").append(sec).toString();
            return new StringBuffer(hr24).append(":").append(min).append(":").append(sec).toString();
        } catch(NoSuchElementException e) {
                clearUserData();
                sendFeedbackToMgr(this, 1, "Incorrect time format");
                m_dbProp.setFieldValueError(true);
                return null;
        } catch(NumberFormatException e) {
                sendFeedbackToMgr(this, 1, "Incorrect time format");
                m_dbProp.setFieldValueError(true);
                return null;
            }
    }

    public int getSecond() {
        parseTime();
        return m_nSecond;
    }

    public String getTableName() {
        return m_dbProp.getTableName();
    }

    public String getToolTipText() {
        return m_strToolTipText;
    }

    /**
     * Bounds and field are always stored. Colors and font are stored only when they are not
     * UIResource values, so look-and-feel defaults are not saved. readOnly is stored only when
     * true, and the data object only when DbUtil accepts it.
     */
    public Map getValuesMap() {
        Map map = (Map) (new HashMap());
        Rectangle rectangle = getBounds();
        map.put("bounds.x", new Integer(rectangle.x));
        map.put("bounds.y", new Integer(rectangle.y));
        map.put("bounds.width", new Integer(rectangle.width));
        map.put("bounds.height", new Integer(rectangle.height));
        Color color = getBackgroundColor();
        if(!(color instanceof UIResource)) 
            map.put("bgColor", color);
        color = getForegroundColor();
        if(!(color instanceof UIResource)) 
            map.put("fgColor", color);
        Font font = getFont();
        if(!(font instanceof UIResource))
            map.put("font", font);
        if(isReadOnly()) {
            map.put("readOnly", Boolean.TRUE);
        }
        Object obj = new String(getMask());
        map.put("timeMask", obj);
        QuerySetI queryseti = getDataObject();
        if(DbUtil.isValid(queryseti)) {
            map.put("dataObject", queryseti);
        }
        map.put("field", getField());
        return map;
    }

    public boolean isAM() {
        parseTime();
        return m_bAM;
    }

    public boolean isBeanEditable() {
        return super.isEditable();
    }

    public boolean isReadOnly() {
        return m_bReadOnly;
    }

    public boolean isToolTipVisible() {
        return m_bToolTipVisible;
    }
    
    /**
     * Checks a typed character by its offset from the first data position: 0 and 1 are hours, 3
     * and 4 minutes, 6 and 7 seconds, 9 and 10 the AM/PM letters. The separators at 2, 5 and 8 and
     * any other offset are rejected.
     */
    protected boolean isValidData(int i, char c) {
        char c2;
        int firstChar = getFirstDataPos();
        String disp_s = getText();
        switch(i - firstChar) {
            case 0: // '\0'
                // More than 9 mask characters after the first data position marks the 12-hour mask
                // (11 characters, against 8 for the 24-hour one when data starts at 0). There the
                // first hour digit must be 0 or 1, and otherwise 0 to 2.
                if (getMask().length() - firstChar > 9) {
                    if(c > '1' || c < '0')
                        return false;
                } else if (c > '2' || c < '0')
                    return false;
                break;
            case 1: // '\001'
                if (getMask().length() - firstChar > 9) {
                    c2 = disp_s.charAt(firstChar);
                    // After a 1 the digit may not pass 2, and after a 0 it may not be 0, so 00 is
                    // refused and 13 to 19 are too.
                    if (c2 == '1' && c > '2' || c2 == '0' && c == '0')
                        return false;
                } else {
                    c2 = disp_s.charAt(firstChar);
                    // Under the 24-hour mask a 2 can't be followed by more than 3, so 24 to 29 are
                    // refused.
                    if (c2 == '2' && c > '3')
                        return false;
                }
                break;
            case 3: // '\003'
                if(c > '5' || c < '0') 
                    return false;
                break;
            case 4: // '\004'
                if(c > '9' || c < '0') 
                    return false;
                break;
            case 6: // '\006'
                if(c > '5' || c < '0') 
                    return false;
                break;
            case 7: // '\007'
                if(c > '9' || c < '0') 
                    return false;
                break;
            case 9: // '\011'
                if(c != 'a' && c != 'A' && c != 'p' && c != 'P') 
                    return false;
                break;
            case 10: // '\n'
                if(c != 'm' && c != 'M') 
                    return false;
                break;
            default:
                return false;
        }
        return true;
    }    

    /**
     * Resets all parts, then splits the shown text on colons and spaces, e.g. "09:05:30 PM" gives
     * 9, 5, 30 with m_bAM false. A failure partway leaves the parts not yet parsed at zero.
     */
    protected void parseTime() {
        m_nHour = 0;
        m_nMinute = 0;
        m_nSecond = 0;
        m_bAM = false;
        StringTokenizer stringtokenizer = new StringTokenizer(getDisplayString(), ": ");
        m_nHour = Integer.parseInt(stringtokenizer.nextToken());
        m_nMinute = Integer.parseInt(stringtokenizer.nextToken());
        m_nSecond = Integer.parseInt(stringtokenizer.nextToken());
        if (getMask().equalsIgnoreCase(HH_MM_SS_AP) &&
            stringtokenizer.nextToken().equalsIgnoreCase("AM")) {
            m_bAM = true;
        }
    }

    private void readObject(ObjectInputStream objectinputstream)
			throws ClassNotFoundException, IOException {
            // Deserialization is refused outright, so the serialVersionUID is never used to read
            // an instance.
            throw new NotSerializableException(getClass().getName());
    }
    
    public void refresh() {}
    
    public void removeFeedbackListener(FeedbackListener feedbacklistener) {
        m_cFeedbackMgr.removeFeedbackListener(feedbacklistener);
    }

    public void sendFeedbackToMgr(Object obj, int i, String s) {
        m_cFeedbackMgr.sendFeedback(obj, i, s);
    }

    /**
     * Acts only when the period changes under the 12-hour mask. m_bAM is set before format because
     * format reads it.
     */
    public void setAM(boolean flag) {
        if(flag != m_bAM && getMask().equalsIgnoreCase(HH_MM_SS_AP)) {
            m_bAM = flag;
            String s = format(m_nHour, m_nMinute, m_nSecond);
            clearUserData();
            setData(s, false);
        }
    }

    public void setBackgroundColor(Color color) {
        super.setBackground(color);
    }

    public void setBeanEditable(boolean flag) {
        super.setEditable(flag);
    }

    public void setColName(String s) {
        m_dbProp.setColName(s);
    }

    /**
     * A querySet with no DbTable or a blank table name is refused with an error (level 1) and the
     * old one is kept. A null querySet is stored as is.
     */
    public void setDataObject(QuerySetI queryseti) {
        if (queryseti != null) {
            DbTable temptable = queryseti.getDbTable();
            String tablename = null;
            if(temptable != null){
                tablename = temptable.getTableName();
            }    
            if(tablename == null || tablename.compareTo("") == 0) {    
                sendFeedbackToMgr(this, 1,
                    "Table name for the selected querySet must be specified. Operation cancelled");
                return;
            }
        }
        m_dbProp.setQuerySet(queryseti);
    }

    public void setDataType(int i) {
        m_dbProp.setDataType(i);
    }

    public void setDefValue(String s) {
        m_dbProp.setDefValue(s);
    }

    public void setField(FieldList fieldlist) {
        // When no column is selected, the shown value is cleared before the list is stored.
        if(fieldlist.getSelected().equals(""))
            clearUserData();
        m_dbProp.setField(fieldlist);
    }

    public void setForegroundColor(Color color) {
        super.setForeground(color);
    }

    /**
     * Heights from the minimum height up to 9999 are accepted. Anything else only sends a warning
     * (level 0) and leaves the size unchanged.
     */
    public void setHeight(int i) {
        if (i > 9999 || i < getMinimumSize().height) 
            sendFeedbackToMgr(this, 0,"Height should be between " + getMinimumSize().height + " and 9999");
        else 
            setSize(getWidth(), i);
    }

    /**
     * Out-of-range hours are dropped silently: 1 to 12 under the 12-hour mask, 0 to 23 under the
     * 24-hour mask. Any other mask is not checked. The text is rebuilt with the cached minute,
     * second and period.
     */
    public void setHour(int h) {
        if(getMask().equalsIgnoreCase(HH_MM_SS_AP)) {
            if(h <= 0 || h > 12)
                return;
        } else
        if(getMask().equalsIgnoreCase(HH_MM_SS)) {
            if(h < 0 || h > 23)
                return;
        }
        String s = format(h, m_nMinute, m_nSecond);
        clearUserData();
        setData(s,false);
        m_nHour = h;
    }

    /**
     * Shows the remembered record again under the new mask, e.g. "21:05:00" becomes "09:05:00 PM"
     * after a switch to the 12-hour mask.
     */
    public void setMask(String s) {
        super.setMask(s);
        if (m_strCurrentRecord != null)
            setRecord(m_strCurrentRecord);
    }

    public void setMinute(int m) {
        if(m >= 0 && m <= 59) {
            String s = format(m_nHour, m, m_nSecond);
            clearUserData();
            setData(s,false);
            m_nMinute = m;
        }
    }

    public void setReadOnly(boolean flag) {
        m_bReadOnly = flag;
    }

    /**
     * Only strings are shown, and other non-null objects are ignored. Null clears the display and
     * forgets the record.
     */
    public void setRecord(Object obj) {
        if(obj != null) {
            if (obj instanceof String) {
                    m_strCurrentRecord = (String) obj;
                    setTime(m_strCurrentRecord);
            }
        } else {
            clearUserData();
            m_strCurrentRecord = null;
        }
    }

    public void setSecond(int s) {
        if(s >= 0 && s <= 59) {
            String date = format(m_nHour, m_nMinute, s);
            clearUserData();
            setData(date, false);
            m_nSecond = s;
        }
    }

    public void setTableName(String s) {
        m_dbProp.setTableName(s);
    }
    
    /**
     * Splits "H:M:S" at the first and last colon and stops without change if hour, minute or
     * second is too large. Negative parts pass here but are dropped by the setters.
     */
    private void setTime(String s) {
        int firstIndex = s.indexOf(":");
        int secondIndex = s.lastIndexOf(":");
        if (firstIndex != -1 && secondIndex != -1) {
	    int h = Integer.parseInt((String) s.substring(0, firstIndex));
            if(h >= 24)
                return;
            int m = Integer.parseInt(s.substring(firstIndex + 1, secondIndex));
            if(m >= 60)
                return;
            int sec = Integer.parseInt(s.substring(secondIndex + 1));
            if(sec >= 60)
                return;
            if (getMask().equals(HH_MM_SS_AP)) {
                // The period is set before setHour because format reads it. 0 becomes 12 AM, 12
                // stays 12 PM, and e.g. "15:07:09" becomes 3 PM, shown as "03:07:09 PM".
                setAM(true);
                if(h >= 12) {
                    setAM(false);
                    if(h != 12) {
                        h -= 12;
                    }
                } else if(h == 0) {
                    h = 12;
                }
            }
            // Each setter formats with the cached values of the other parts, so going hour,
            // minute, second replaces the old parts one at a time until the full new time is
            // shown.
            setHour(h);
            setMinute(m);
            setSecond(sec);
        }
    }
    
    /**
     * The text is always remembered, but it is passed to the component only while tooltips are
     * visible.
     */
    public void setToolTipText(String s) {
        if(m_bToolTipVisible)
            super.setToolTipText(s);
        m_strToolTipText = s;
    }

    /**
     * Hiding passes null to the component while keeping the stored text, so showing again brings
     * it back.
     */
    public void setToolTipVisible(boolean flag) {
        if(flag)
            super.setToolTipText(m_strToolTipText);
        else
            super.setToolTipText(null);
        m_bToolTipVisible = flag;
    }

    public void setUniqueRecords(String as[]) {}
    
    /**
     * The four bounds keys and "field" must be present, as they are unboxed or read without a
     * check. Colors, font and data object are optional, and a missing readOnly means false.
     * setMask shows the remembered record again under the restored mask.
     */
    public void setValuesMap(Map map) {
        int x = ((Integer) map.get("bounds.x")).intValue();
        int y = ((Integer) map.get("bounds.y")).intValue();
        int width = ((Integer) map.get("bounds.width")).intValue();
        int height = ((Integer) map.get("bounds.height")).intValue();
        setBounds(new Rectangle(x, y, width, height));
        Color color = (Color) map.get("bgColor");
        if(color != null)
            setBackgroundColor(color);
        color = (Color) map.get("fgColor");
        if(color != null)
            setForegroundColor(color);
        Font font = (Font) map.get("font");
        if(font != null)
            setFont(font);
        setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));
        setMask((String) map.get("timeMask"));
        QuerySetI queryseti = (QuerySetI) map.get("dataObject");
        if(queryseti != null)
            setDataObject(queryseti);
        setField((FieldList) map.get("field"));
    }

    /**
     * Widths from the minimum width up to 9999 are accepted. Anything else only sends a warning
     * (level 0) and leaves the size unchanged.
     */
    public void setWidth(int i) {
        if (i > 9999 || i < getMinimumSize().width) 
            sendFeedbackToMgr(this, 0,"Width should be between " + getMinimumSize().width + " and 9999");
        else 
            setSize(i, getHeight());
    }
    
    
    private void writeObject(ObjectOutputStream objectoutputstream)
            throws IOException {
                throw new NotSerializableException(getClass().getName());
    }
}
