/*
 * Provides a masked text field whose mask is split into fields by literal characters, where the
 * current field can be stepped up or down as an integer from optional arrow buttons or the up and
 * down keys. m_nCurrentField links navigation and spinning: mouse presses and the left and right
 * keys move it and select that field. The spin methods read the field with getValue, compute the
 * neighbouring value, write it back zero-padded with setValue, reselect it and fire a
 * VALUE_CHANGED action event. Every field walk starts at getFirstDataPos and jumps each literal
 * with getNextDataPos. Showing the buttons reserves m_nButtonSize pixels through the width offset,
 * which setSize and setBounds subtract from each paragraph width.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public class SmartEdit extends MaskEdit implements ActionListener, Serializable {
    /**
     * Whether the arrow column is shown. It starts false, so the arrows are created hidden, and
     * setShowButton keeps the width offset in step with it.
     */
    protected boolean m_bShowButton = false;
    /**
     * Width in pixels of the arrow column, used by doLayout, getPreferredSize and the width
     * offset.
     */
    protected int m_nButtonSize = 16;
    /**
     * Zero-based index of the selected field, counted as the number of literal groups before it.
     * For example, in a parsed mask like 99:99 with ':' literal, field 1 is the part after the
     * colon.
     */
    protected int m_nCurrentField = 0;
    /**
     * Set by a mouse press that moved the selection to another field, so that the matching release
     * is swallowed rather than passed on.
     */
    protected boolean bLocateField = false;
    public final static String VALUE_CHANGED = "VALUE_CHANGED";
    protected Arrow up, down;
    /**
     * Both arrows send their action events to actionPerformed under the commands "up" and "down".
     * They stay out of focus traversal and, on mouse release, pass focus to this field through
     * FocusHandler.
     */
    public SmartEdit(String sMask) {
        // call parent class constructor
        super (sMask);
        up = new Arrow(1);
        down = new Arrow(2);
        up.setActionCommand("up");
        up.addActionListener(this);
        up.setContinueType(true);
        up.setActionKey(-100);
        up.setFocusTraversable(false);
        up.addMouseListener(new FocusHandler(this));
        down.setActionCommand("down");
        down.addActionListener(this);
        down.setContinueType(true);
        down.setActionKey(-100);
        down.setFocusTraversable(false);
        down.addMouseListener(new FocusHandler(this));
        add(up);
        add(down);
        up.setVisible(m_bShowButton);
        down.setVisible(m_bShowButton);
    }
    
    public void actionPerformed(ActionEvent evt) {
        String name = evt.getActionCommand();
        // Both the source and the command must match, so any other ActionEvent delivered here is
        // ignored.
        if (evt.getSource() == up && name.equalsIgnoreCase("up")) {
            onUpButton();
        } else if (evt.getSource() == down && name.equalsIgnoreCase("down")) {
            onDownButton();
        }
    }
    
    public void doLayout() {
        synchronized (getTreeLock())
        {
            Dimension size = getSize();
            if (m_bShowButton) {
                // With border style 1 or 2, the arrows are inset one pixel from the right and two
                // from the top, and each gets height/2 - 1 rows; height 20 gives up at y 2 with
                // height 9 and down at y 11 with height 9. Without a border they sit flush: up at
                // y 0 with height 11, down at y 11 with height 10.
                if (getBorderStyle() == 2 ||
                        getBorderStyle() == 1 ) {
                    up.setBounds(size.width - m_nButtonSize - 1, 2,
                            m_nButtonSize,
                            size.height / 2 - 1);
                    down.setBounds(size.width - m_nButtonSize - 1,
                            size.height / 2 + 1,
                            m_nButtonSize,
                            size.height / 2 - 1);
                } else {
                    up.setBounds(size.width - m_nButtonSize, 0,
                            m_nButtonSize,
                            (size.height / 2 + 1) );
                    down.setBounds(size.width - m_nButtonSize,
                            size.height / 2 + 1,
                            m_nButtonSize,
                            size.height / 2);
                }
                up.setVisible(true);
                down.setVisible(true);
            } else {
                up.setVisible(false);
                down.setVisible(false);
            }
        }
    }
    
    public int getButtonSize() {
        return m_nButtonSize;
    }
    
    public int getCurrentField() {
        return m_nCurrentField;
    }
    
    /**
     * Minimum equals preferred, so setMask compares the size against the width needed for the
     * whole mask.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
     }
    
    /**
     * Parses the field text as an integer and returns one more. Text that does not parse,
     * including an empty field, yields null, which makes onUpButton do nothing.
     */
    protected Object getNextValue(Object value) {
        int n;
        String val = (String) value;
        try {
            n = Integer.parseInt(val);
            return new Integer(n + 1);
        }
        catch (Exception e) {
            return null;
        } //end of try-catch
    }
    
    public Dimension getPreferredSize() {
        synchronized (getTreeLock()) {

            try {
                Dimension dim = new Dimension();
                FontMetrics fm;
                int width;
                int height;
                int buttonOffset;
                buttonOffset = getButtonSize();
                fm = getFontMetrics(getFont());
                // Sizes the raw mask string at the width of the digit 9, plus 10 pixels of margin.
                // For example, a 5-character mask with a 7-pixel digit gives 45, or 61 with
                // 16-pixel buttons. Height is the font height plus 4.
                width = fm.charWidth('9') * getMask().length() + 10;
                if (m_bShowButton) {
                    width += buttonOffset;
                }
                height = fm.getHeight();
                dim.setSize(width, height + 4);
                return dim;
            } catch (Exception e) {
                return new Dimension();
            }
        }
    }
    
    
    /**
     * Mirror of getNextValue; at zero it returns -1, which setValue then rejects.
     */
    protected Object getPrevValue(Object value) {
        int n;
        String val = (String) value;
        try {
            n = Integer.parseInt(val);
            return new Integer(n - 1);
        }
        catch (Exception e) {
            return null;
        } //end of try-catch
    }
    
    protected Object getValue(int index) {
        int i, count;
        int start, end;
        String s;
        String mask = parseMaskString(getMask());
        char pc;
        String sValue;
        int m = mask.length();
        
        // Each pass moves forward one field: it scans from i+1 to the next literal, then jumps i
        // to the data position after it.
        i = getFirstDataPos();
        // locate the field
        count = 0;
        while (count < index) {
            for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
            }
            if (start < m) {
                count++;
                i = getNextDataPos(start);
            }
        }
        for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
        }
        // end is inclusive here: the last non-literal position of the field.
        end = start - 1;
        s = getText();
        pc = getPromptChar();
        sValue = new String();
        // got field, retrieve value
        for (int k = i; k <= end; k++) {
            // Prompt characters are dropped, so a partly filled field "5_" with '_' as prompt
            // returns "5", and an empty one returns "".
            if (s.charAt(k) != pc) {
                sValue += s.charAt(k);
            }
        }
        return sValue;
    }
    
    public void gotFocus() {
        // FocusHandler sets the flag when an arrow button is released, so focus coming back from a
        // spin keeps the field selected for the next click instead of clearing it.
        if (m_bIgnoreFocus) {
            m_bIgnoreFocus = false;
            return;
        }
        unselectAll();

        super.gotFocus();
    }
    
    public boolean isShowButton() {
        return m_bShowButton;
    }
    
    protected synchronized void onDownButton() {
        String str;
        if (!isEditable()) {
            return;
        }
        try {
            // For example, field "09" gives "8" through getPrevValue, and setValue pads it to "08"
            // before the field is reselected.
            str = getValue(m_nCurrentField).toString();
            if (getPrevValue(str) == null) {
                return;
            }
            setValue(getPrevValue(str).toString(), m_nCurrentField);
            selectField(m_nCurrentField);
            // Reached only when nothing above threw; any exception inside the try ends the method
            // silently with no event.
            processActionEvent(new ActionEvent(this, ActionEvent.
                    ACTION_PERFORMED, SmartEdit.VALUE_CHANGED));
        } catch (Exception e) {
        }
    }
    
    protected boolean onLocateField(int x, int y) {
        int i, count;
        int start, end;
        String mask = parseMaskString(getMask());
        int m = mask.length();
        // Works from the selection start as it stands after the superclass has handled the press.
        int selStart = getSelectionStart();

        i = getFirstDataPos();
        // locate the field containing the selection start
        count = 0;
        start = 0;
        // Counts literal boundaries before the caret. A caret sitting exactly on a literal also
        // counts it, so that caret belongs to the following field.
        while (start < selStart) {
            for (start = i + 1; (start < selStart) &&
                    (!isLiteralChar(mask.charAt(start))); start++) {
            }
            if (start < selStart || (start == selStart && start < m &&
                    isLiteralChar(mask.charAt(start)) ) ) {
                count++;
                i = getNextDataPos(start);
            }
        }
        for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
        }
        // Unlike getValue, end here is the literal position itself, one past the field, used as
        // the selection end.
        end = start;
        // Selects and returns true only when the field changed; a click inside the current field
        // leaves the superclass's selection alone.
        if (m_nCurrentField != count) {
            m_nCurrentField = count;
            select(i, end);
            return true;
        }
        return false;
    }
    
    protected boolean onNextField() {
        int i, count;
        int start, end;
        String mask = parseMaskString(getMask());
        int m = mask.length();
        
        i = getFirstDataPos();
        // locate the field
        count = 0;
        // Stops as soon as the boundary after the current field is passed. If the current field is
        // the last, the count never exceeds it, nothing is selected and false is returned.
        for (start = 0, count = 0; start < m;) {
            for (start = i + 1; (start < m) &&
                    (!isLiteralChar(mask.charAt(start))); start++) {
            }
            if (start < m && isLiteralChar(mask.charAt(start))) {
                count++;
                i = getNextDataPos(start);
                if (count == m_nCurrentField + 1) {
                    break;
                }
            }
        }
        for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
        }
        end = start;
        if (m_nCurrentField != count) {
            m_nCurrentField = count;
            select(i, end);
            return true;
        }
        return false;
    }
    
    protected boolean onPrevField() {
        // Field 0 has no predecessor, so the walk is skipped.
        if (m_nCurrentField == 0) {
            return false;
        }
        int i, count;
        int start, end;
        String mask = parseMaskString(getMask());
        int m = mask.length();
        i = getFirstDataPos();
        // locate the field
        count = 0;
        for (start = 0, count = 0; start < m;) {
            for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
            }
            // Checked before counting, so that when moving to field 0 the walk stops with i still
            // at the first data position.
            if (count == m_nCurrentField - 1) {
                break;
            }
            if (start < m && isLiteralChar(mask.charAt(start))) {
                count++;
                i = getNextDataPos(start);
                if (count == m_nCurrentField - 1) {
                    break;
                }
            }
        }
        for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
        }
        end = start;
        if (m_nCurrentField != count) {
            m_nCurrentField = count;
            select(i, end);
            return true;
        }
        return false;
    }

    
    protected synchronized void onUpButton() {
        String str;

        if (!isEditable()) {
            return;
        }
        try {
            str = getValue(m_nCurrentField).toString();
            // At the top of the range, such as "99" in a two-digit field, the result "100" is
            // longer than the field, and setValue leaves the text unchanged.
            if (getNextValue(str) == null) {
                return;
            }
            setValue(getNextValue(str).toString(), m_nCurrentField);
            selectField(m_nCurrentField);
            processActionEvent(new ActionEvent(this, ActionEvent.
                    ACTION_PERFORMED, SmartEdit.VALUE_CHANGED));
        } catch (Exception e) {
        }
    }
    
    protected void processKeyEvent(KeyEvent e) {
        // A non-editable field drops every key event without passing any to the superclass.
        if (!isEditable()) {
            return;
        }
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
                switch (((KeyEvent) e).getKeyCode()) {
                    case KeyEvent.VK_UP:
                        // Arrow keys act only while a non-empty selection exists, that is, while a
                        // field is selected. Consuming them means the superclass never sees them.
                        if (getSelectionStart() != getSelectionEnd()) {
                            onUpButton();
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_DOWN:
                        if (getSelectionStart() != getSelectionEnd()) {
                            onDownButton();
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_LEFT:
                        if (getSelectionStart() != getSelectionEnd()) {
                            onPrevField();
                            e.consume();
                        }
                        break;
                    case KeyEvent.VK_RIGHT:
                        if (getSelectionStart() != getSelectionEnd()) {
                            onNextField();
                            e.consume();
                        }
                        break;
                    default:
                }
            // KEY_PRESSED falls through to the common exit, where unconsumed events of every type
            // go to the superclass.
            case KeyEvent.KEY_RELEASED:
            case KeyEvent.KEY_TYPED:
            default:
        }
        if (!e.isConsumed()) {
            super.processKeyEvent( e);
        }
    }
    
    protected void processMouseEvent(MouseEvent e) {
        Dimension dim;
        Point p;

        dim = getSize();
        p = e.getPoint();
        switch (e.getID()) {
             case MouseEvent.MOUSE_PRESSED:
                // A double click goes only to onDoubleClicked and never reaches the superclass.
                if (e.getClickCount() == 2) {
                    onDoubleClicked();
                    return;
                }
                // The superclass handles the press first, so onLocateField reads the selection
                // start as updated by that handling.
                super.processMouseEvent(e);
                bLocateField = onLocateField(p.x, p.y);
                return;
            case MouseEvent.MOUSE_RELEASED:
                // The release after a press that selected a new field is swallowed; otherwise the
                // release falls through to the superclass.
                if (bLocateField) {
                    bLocateField = false;
                    return;
                }

             case MouseEvent.MOUSE_ENTERED:
             case MouseEvent.MOUSE_EXITED:
             default:
        }
        super.processMouseEvent(e);
    }
    protected void processMouseMotionEvent(MouseEvent e) {
        Dimension dim;
        Point p;
        
        dim = getSize();
        p = e.getPoint();
        // Only moves are forwarded, and through processMouseEvent rather than
        // processMouseMotionEvent; drags are dropped.
        switch (e.getID()) {
            case MouseEvent.MOUSE_MOVED:
                super.processMouseEvent(e);
                break;
            case MouseEvent.MOUSE_DRAGGED:
            default:
                break;
        }
    }

    /**
     * Uses the same field walk as getValue, but selects from the field's first data position up to
     * the following literal or the end of the mask.
     */
    protected void selectField(int index) {
        int i, count;
        int start, end;
        String mask = parseMaskString(getMask());
        int m = mask.length();

        i = getFirstDataPos();
        // locate the field
        count = 0;
        while (count < index) {
            for (start = i + 1; (start < m) &&
                    (!isLiteralChar(mask.charAt(start))); start++) {
            }
            if (start < m) {
                count++;
                i = getNextDataPos(start);
            }
        }

        for (start = i + 1; (start < m) &&
                (!isLiteralChar(mask.charAt(start))); start++) {
        }
        select(i, start);
    }
    
    /**
     * Lays out the arrows, then narrows each paragraph by the width offset while the buttons show,
     * which leaves room for the arrow column.
     */
    public void setBounds(int x, int y, int width, int height) {
        synchronized (getTreeLock())
        {
            super.setBounds(x, y, width, height);
            doLayout();
            Paragraph p;
            for (int i = 0; i < m_vParagraphs.size(); i++) {
                p = (Paragraph)m_vParagraphs.elementAt(i);
                if (m_bShowButton) {
                    p.setWidth(width - getWidthOffset());
                } else {
                    p.setWidth(width);
                }
            }
        }
    }

    public void setButtonSize(int buttonSize) {
        // Moves the width offset by the size difference: an offset of 16 with 16-pixel buttons
        // becomes 24 when the size is set to 24.
        setWidthOffset(getWidthOffset() + (buttonSize - m_nButtonSize));
        m_nButtonSize = buttonSize;
        repaint();
    }

    public void setMask(String sMask) {
        super.setMask(sMask);
        // up and down are assigned only after super(sMask) returns, so a call made before that
        // skips the resize.
        if (up != null && down != null) {
            Dimension min = getMinimumSize();
            Dimension size = getSize();

            if (size.width < min.width) {
                setSize(min.width, size.height);
            }
            if (size.height < min.height) {
                setSize(size.width, min.height);
            }
        }
    }
    
    public void setShowButton( boolean b)
    {
        // Returning early when nothing changes stops the width offset from gaining or losing the
        // button size twice.
        if (b == m_bShowButton) {
            return;
        }
        m_bShowButton = b;
        if (m_bShowButton) {
            // width for the button
            setWidthOffset(getWidthOffset() + m_nButtonSize);
        } else {
            setWidthOffset(getWidthOffset() - m_nButtonSize);
        }
        doLayout();
    }
    
    /**
     * Unlike setBounds, this does not call doLayout; it only resets the paragraph widths in the
     * same way.
     */
    public void setSize(int width, int height) {
        super.setSize(width, height);
        Paragraph p;

        for (int i = 0; i < m_vParagraphs.size(); i++) {
            p = (Paragraph) m_vParagraphs.elementAt(i);
            if (m_bShowButton) {
                // width for the button
                p.setWidth(width - getWidthOffset());
            } else {
                p.setWidth(width);
            }

        }
    }
    
    protected void setValue(String value, int index) {
        int i, count;
        int start, end;
        String s;
        String mask = parseMaskString(getMask());
        int m = mask.length();
        
        i = getFirstDataPos();
        count = 0;
        while (count < index) {
            for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
            }
            if (start < m) {
                count++;
                i = getNextDataPos(start);
            }
        }
        for (start = i + 1; (start < m) && (!isLiteralChar(mask.charAt(start))); start++) {
        }
        end = start - 1;
        // pad the value
        int padding = end - i + 1 - value.length();
        // A value wider than the field, or negative, is ignored; "100" and "-1" in a two-digit
        // field both leave it unchanged, which bounds spinning to 0 through 99 there.
        if (padding < 0 || value.startsWith("-")) {
            return;
        }
        for (int x = 0; x < padding; x++) {
            value = "0" + value;
        }
        s = getText();
        // Replaces exactly the field's characters from i through end and keeps the rest of the
        // text as it is.
        setData(s.substring(0, i) + value + s.substring(end + 1), false);
    }
    
    public void unselectAll() {
        super.unselectAll();
    }
    
    /**
     * Attached to both arrows, so a click on a button, which is kept out of focus traversal, sends
     * focus to the edit with the ignore flag set first.
     */
    static class FocusHandler extends MouseAdapter
    {
        
        FocusHandler(SmartEdit edit)
        {
            owner = edit;
        }
        
        public void mouseReleased(MouseEvent mouseevent)
        {
            // Set before requestFocus so that gotFocus sees it and skips unselectAll once.
            owner.m_bIgnoreFocus = true;
            owner.requestFocus();
        }
        
        private final SmartEdit owner;
    }
    
    /**
     * Package-visible so that FocusHandler can set it; gotFocus clears it after one use.
     */
    boolean m_bIgnoreFocus = false;
}
