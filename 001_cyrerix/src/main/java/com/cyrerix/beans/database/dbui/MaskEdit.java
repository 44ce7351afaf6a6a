/*
 * Single-line masked text field. A mask string is parsed so that each input position holds a mask
 * code shifted up by LITERAL_SENTINEL and each literal stays below it, and a display template of
 * literals and prompt characters is built from that. Typing, backspace, delete, cut and paste all
 * edit a working buffer by shifting characters across input positions only, skipping literals.
 * Each edit then pushes the buffer into the inherited text through setCursorAt. getData reads the
 * filled input positions back out, and setData resets the field and replays a string through the
 * same insert path. Any call to setMask, including template switches and
 * setAlwaysShowMaskCharacters, rebuilds the display and so drops entered data.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

public
class MaskEdit extends BlendText implements Serializable {
    /**
     * Filled by clearUserData with the text from before clearing; undoClearUserData restores it,
     * and while it is null undo just clears.
     */
    private String m_strOldData = null;   // org user data

    /**
     * Parsed mask with one char per display position: input positions hold the mask code plus
     * LITERAL_SENTINEL, and literals stay as typed. Example: "(###)" parses to '(', three shifted
     * '#' codes and ')', five positions in all.
     */
    private String m_strMask = "@@@@@@@@@@";
    /**
     * The mask as the caller gave it, backslashes included; getMask returns it and getMinimumSize
     * measures its length.
     */
    private String m_strRawMask = m_strMask;
    /**
     * Empty template built by updateDisplayStr. buffer is reset from it, so it also holds text
     * restored by undoClearUserData or by a failed setData.
     */
    private StringBuffer m_strDisplay = null;
    /**
     * Working copy edited in place by every edit; setCursorAt copies it into the inherited text.
     */
    protected StringBuffer buffer = null;
    /**
     * Fills empty input positions. getData skips it, and under a '#', 'A', 'L', 'U' or '?' code a
     * prompt that fails the code's test ends getData's scan.
     */
    protected char m_chPrompt = ' ';
    private boolean m_bKeyProcessed = false;
    private boolean m_bInsert = false;
    private boolean m_bAllowSpaces = false;
    /**
     * When false, literals are written as the prompt unless listed in m_nShownPositions, and
     * insertChar reveals the ones the cursor jumps over.
     */
    protected boolean m_bAlwaysShowMaskCharacters = true;


    // literal positions still shown when always show mask characters==false
    protected int[] m_nShownPositions;

    /**
     * Cached by updateDisplay; getData, onDeleteKey, onLeftKey and setMask read these instead of
     * recomputing them.
     */
    protected int firstDataPos = 0;
    protected int lastDataPos = 0;
    /**
     * Count of input positions, set by parseMaskString. getData reaching this length triggers
     * DATA_FILLED, and zero selects the fixed minimum size.
     */
    protected int m_nNumberDigits = 0;

    /**
     * Must equal the value used when the mask was parsed, since isLiteralChar and isCharValid both
     * decode m_strMask with it.
     */
    protected int LITERAL_SENTINEL = 128;

    /**
     * Action command fired by insertChar whenever an insert leaves every input position validly
     * filled.
     */
    public final String DATA_FILLED = "Data_Filled";

    /**
     * Raw mask strings selectable by setMaskTemplatePosition; nMaskTemplate records the last one
     * applied.
     */
    protected Vector strMaskTemplates = new Vector();
    protected int nMaskTemplate = 0;

    /**
     * When true, a failed setData puts back the text shown before the call; otherwise the partly
     * inserted data stays.
     */
    boolean m_bRestoreDataWhenFail = false;


    /**
     * Unlike the mask constructor, this one leaves m_nShownPositions null, so hidden literals stay
     * hidden at every position.
     */
    public MaskEdit() {
        super();
        setMask("@@@@@@@@@@");
        setAllowEnter(false);
        setAutoWrap(false);
        setVAlign(0);

        // These templates are only stored; the active mask stays ten '@' positions until
        // setMaskTemplatePosition is called.
        setMaskTemplates(new String[]{"###-##-####",
                "(###)###-####"});

    }

    public MaskEdit(String strMask) {

        super();
        // A null mask falls back to the current default of ten '@' positions.
        if (strMask == null)
            strMask = m_strMask;
        setMask(strMask);
        setAllowEnter(false);
        setAutoWrap(false);
        setVAlign(0);

        // Initially only position 0 is listed as shown
        m_nShownPositions = new int[10];
    }


    public void addNotify() {
        super.addNotify();
        synchronized (this) {
            // The cursor is placed once the peer exists, so a mask starting with a literal does
            // not leave the cursor on that literal.
            setCursorAt(getFirstDataPos());
        }
    }


    boolean canSelectPos(int x, int y) {
        return true;
    }


    public void clearUserData() {

        // saves curr user data
        m_strOldData = getText();

        // Rebuilding from the template resets buffer and the inherited text to literals and
        // prompts only.
        updateDisplayStr();
        updateDisplay();
        setCursorAt(getFirstDataPos());
    }

    /**
     * Deletes the selected range by closing the gap. Input positions from the first one at or
     * after the start are refilled with the characters that followed the selection end, and the
     * freed tail becomes prompts. Returns false and changes nothing when there is no selection or
     * it is empty, so the key handlers fall back to single-character deletion.
     */
    public boolean cut() {
        if (!isSelected())
            return false;

        int nStartPos = getSelectionStart();
        int nEndPos = getSelectionEnd();
        if (nStartPos != nEndPos) {

            if (nStartPos > nEndPos) {
                int nTemp = nStartPos;
                nStartPos = nEndPos;
                nEndPos = nTemp;
            }

            // Snapshot taken before buffer is overwritten; the copy loop below reads from it.
            String strText = getText();

            // Fill in all data positions (beyond startPos) with prompt char
            int i = getNextDataPos(getPrevDataPos(nStartPos));
            while (i < m_strMask.length()) {
                buffer.setCharAt(i, m_chPrompt);
                i = getNextDataPos(i);
            }

            // next(prev(p)) gives the first input position at or after p. With mask "(###)###" and
            // selection 1..3, i starts at 1 and j at 3, and j later skips ')' to 5, so the
            // characters at 3, 5, 6 and 7 move to 1, 2, 3 and 5.
            i = getNextDataPos(getPrevDataPos(nStartPos));
            int j = getNextDataPos(getPrevDataPos(nEndPos));
            while (i >= 0 && j < m_strMask.length()) {
                buffer.setCharAt(i, strText.charAt(j));

                i = getNextDataPos(i);
                j = getNextDataPos(j);
            }

            int nTempStartPos = nStartPos;
            // The cursor lands on the first input position at or after the old start.
            setCursorAt(getNextDataPos(getPrevDataPos(nStartPos)));
            unselectAll();
            start();
            //Generate the Event
            processTextEvent(textEvent);
            processActionEvent(new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED, textModified));

            return true;
        }
        return false;
    }

    /**
     * Returns nStartPos when it holds data, or when the next input position after a literal there
     * does. Otherwise it walks back over prompts and returns the position just after the last
     * filled one, or the first input position when nothing before is filled.
     */
    private int findLastFilledDataPos(int nStartPos) {
        // At or past the end, it steps back one when the last position is a literal or empty; a
        // filled last position returns unchanged.
        if ((nStartPos >= m_strMask.length()) && nStartPos != 0) {
            if (isLiteralChar((char) m_strMask.charAt(nStartPos - 1)) ||
                    m_strDisplay.charAt(nStartPos - 1) == m_chPrompt)
                nStartPos--;
            else
                return nStartPos;
        }

        int i = nStartPos;
        if (isLiteralChar((char) m_strMask.charAt(i)))
            i = getNextDataPos(i);
        if (i == -1 || m_strDisplay.charAt(i) == m_chPrompt) {
            if (isLiteralChar((char) m_strMask.charAt(nStartPos)))
                i = getPrevDataPos(nStartPos);
            else
                i = nStartPos;

            while (i > 0 && m_strDisplay.charAt(i) == m_chPrompt)
                i = getPrevDataPos(i);

            if (i <= 0) {
                if (i == 0 && m_strDisplay.charAt(i) != m_chPrompt) {
                    return 1;
                }

                return getNextDataPos(-1);
            }
            // backs up to DataPos
            else
                return i + 1;
        } else
            return nStartPos;
    }


    public boolean getAllowSpaces() {
        return m_bAllowSpaces;
    }

    public boolean getAlwaysShowMaskCharacters() {
        return m_bAlwaysShowMaskCharacters;
    }

    /**
     * Collects the non-prompt characters of input positions from firstDataPos to lastDataPos and
     * stops at the first one isCharValid rejects. With '#' codes in "(###)###", prompt '_' and
     * buffer "(12_)___", it returns "12", because '_' is not a digit and ends the scan, so nothing
     * after a gap is returned.
     */
    public Object getData() {
        int nStartPos = 0, nEndPos = 0;

        int nMaskLen = m_strMask.length();
        if (!isLiteralChar((char) m_strMask.charAt(0)))
            nStartPos = 0;
        else
            nStartPos = getNextDataPos(0);

        nEndPos = lastDataPos;

        String strData = new String();
        int i = firstDataPos;
        while (i <= nEndPos) {
            if (!isCharValid(i, buffer.charAt(i)))
                break;

            // Insert data to return string
            if (buffer.charAt(i) != m_chPrompt)
                strData = new StringBuffer(String.valueOf(strData)).append(buffer.charAt(i)).toString();
            i = getNextDataPos(i);

        }

        return (Object) strData;
    }

    /**
     * Returns the whole working buffer with literals and prompts, unlike getData.
     */
    public String getDisplayString() {
        return new String(buffer);
    }

    /**
     * Returns position 0 when it is an input position, else the next one; for a mask with no input
     * positions this is the mask length.
     */
    protected int getFirstDataPos() {
        if (!isLiteralChar((char) m_strMask.charAt(0)))
            return 0;
        else
            return (getNextDataPos(0));
    }

    /**
     * Parses the characters from nStartPos to nEndPos inclusive, clipped to the string's end, as a
     * decimal int; an empty or non-numeric slice gives -1. Example: (0, 1, "12/31") reads "12" and
     * returns 12.
     */
    protected int getIntValue(int nStartPos, int nEndPos, String strInput) {
        int i = nStartPos;
        String strValue = new String();
        while (i <= nEndPos && i < strInput.length()) {
            strValue = new StringBuffer(String.valueOf(strValue)).append(strInput.charAt(i)).toString();
            i++;
        }

        int nReturnValue = -1;
        try {
            nReturnValue = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {
            nReturnValue = -1;
        }

        return nReturnValue;
    }

    /**
     * Stepping back from the mask length gives the last input position, or -1 when the mask has
     * none.
     */
    protected int getLastDataPos() {
        int nMaskLen = m_strMask.length();
        return getPrevDataPos(nMaskLen);
    }

    public String getMask() {
        return m_strRawMask;
    }

    public synchronized int getMaskTemplateCount() {
        return strMaskTemplates.size();
    }

    public int getMaskTemplatePosition() {
        return nMaskTemplate;
    }

    /**
     * Returns a fresh array, so changing it leaves the stored list unchanged.
     */
    public synchronized String[] getMaskTemplates() {
        String[] arrElements;
        arrElements = new String[getMaskTemplateCount()];
        strMaskTemplates.copyInto(arrElements);
        return arrElements;
    }

    /**
     * Out-of-range indexes, negative ones included, throw instead of returning null.
     */
    public synchronized String getMaskTemplates(int nMaskTemplate) throws ArrayIndexOutOfBoundsException {
        if (nMaskTemplate >= 0 && nMaskTemplate < getMaskTemplateCount()) {
            return (String) strMaskTemplates.elementAt(nMaskTemplate);
        }

        throw new ArrayIndexOutOfBoundsException();
    }

    public Dimension getMinimumSize() {
        if (m_nNumberDigits == 0)
            return new Dimension(50, 20);

        try {
            int nMargin = 10;
            FontMetrics fm = getFontMetrics(getFont());
            // Allows one 'M' per character of the raw mask plus a 10-pixel margin, so backslash
            // escapes count too. Example: a 13-character mask with an 8-pixel 'M' gives 10 + 104 =
            // 114 pixels.
            int nWidth = nMargin + fm.charWidth('M') * getMask().length();
            return new Dimension(nWidth, fm.getHeight() + 4);
        } catch (Exception e) {

            // Any failure while measuring falls back to the same 50 by 20 used for a mask with no
            // input positions.
            return (new Dimension(50, 20));
        }
    }

    /**
     * Returns the next input position after nPos, or the mask length when none is left; a position
     * already at or past the end comes back unchanged. With "(###)", 3 gives 5 because ')' at 4 is
     * skipped, and -1 gives 1.
     */
    public int getNextDataPos(int nPos) {
        int nMaskLen = m_strMask.length();
        if (nMaskLen < 1)
            return nPos;

        int i = nPos;

        if (i < nMaskLen) {
            i++;
            while (i < nMaskLen) {
                // Guards the charAt below: starting below -1 leaves i negative, and it is returned
                // as is.
                if (i < 0)
                    break;
                if (!isLiteralChar((char) m_strMask.charAt(i)))
                    break;

                // Move to next possible DataPos
                i++;
            }
        }
        return i;
    }


    public int getNumberDigits() {
        return m_nNumberDigits;
    }

    public Dimension getPreferredSize() {
        return this.getMinimumSize();
    }

    /**
     * Returns the nearest input position before nPos, or -1 when only literals lie before it. With
     * "(###)", 5 gives 3 and 1 gives -1.
     */
    public int getPrevDataPos(int nPos) {
        int nMaskLen = m_strMask.length();
        if (nMaskLen < 1)
            return nPos;

        int i = nPos;

        i = i - 1;
        while (i >= 0 && isLiteralChar((char) m_strMask.charAt(i)))
            i = i - 1;

        return i;
    }

    public char getPromptChar() {
        return m_chPrompt;
    }

    public boolean getRestoreDataWhenFail() {
        return this.m_bRestoreDataWhenFail;
    }

    public int[] getShownPositions() {
        return m_nShownPositions;
    }

    protected void gotFocus() {
        {
            // Focus always starts the cursor at the first input position, before the parent's own
            // handling.
            setCursorPos(this.getFirstDataPos());
        }

        super.gotFocus();
    }

    /**
     * Key entry path: a typed character first replaces any selection and is then inserted at the
     * cursor. 65535 is KeyEvent.CHAR_UNDEFINED and is refused.
     */
    protected boolean insertChar(char chKey) {
        if (chKey == (char) 65535)
            return false;

        // If text selected - replace it before inserting char
        cut();

        // At the mask end the key is reported as handled, but nothing is inserted.
        if (getCursorPos() == m_strMask.length())
            return true;

        return insertChar(chKey, true);
    }

    protected boolean insertChar(char chKey, boolean bNotifyChange) {
        return insertChar(chKey, bNotifyChange, true);
    }

    /**
     * Inserts at the cursor by pushing each later input character one input position right,
     * dropping the last, then writes chKey and advances to the next input position. With mask
     * "##-##", buffer "12-34" and cursor 0, inserting '9' gives "91-23". Returns false and changes
     * nothing when the cursor position rejects the character.
     */
    protected boolean insertChar(char chKey, boolean bNotifyChange, boolean bRepaint) {
        int nCurrentPos = 0;

        if (isCharValid(this.getCursorPos(), chKey)) {
            // Shift data
            int i = getLastDataPos();

            while (i > getCursorPos()) {
                int j = getPrevDataPos(i);
                // Need to test against source of shift in case
                // the shift hits one or more literal chars..
                if (j >= getCursorPos()) {
                    buffer.setCharAt(i, buffer.charAt(j));
                }
                i = j;
            }

            // Now insert the char
            buffer.setCharAt(this.getCursorPos(), chKey);

            nCurrentPos = getCursorPos();
            setCursorPos(this.getNextDataPos(getCursorPos()));

            // With hidden literals, the literals the cursor just jumped over are written into the
            // buffer, so they appear once typing passes them.
            if (!m_bAlwaysShowMaskCharacters) {
                if (nCurrentPos < getCursorPos() && nCurrentPos + 1 != getCursorPos()) {
                    for (int k = nCurrentPos + 1; k < getCursorPos(); k++)
                        buffer.setCharAt(k, m_strMask.charAt(k));
                } else if (nCurrentPos > getCursorPos() && nCurrentPos - 1 != getCursorPos()) {
                    for (int k = nCurrentPos - 1; k > getCursorPos(); k--)
                        buffer.setCharAt(k, m_strMask.charAt(k));
                }
            }

            // Pushes the buffer into the inherited text; bNotifyChange decides whether the cursor
            // is moved there and bRepaint whether to repaint.
            setCursorAt(getCursorPos(), bNotifyChange, bRepaint);


            //Generate the Event
            processTextEvent(textEvent);

            // Compares the count of valid filled positions with the number of input positions, so
            // DATA_FILLED fires on every insert into a full field, not only the first.
            String strData = (String) getData();
            if (strData.length() == m_nNumberDigits)
            // Data is full filled.
            {
                processActionEvent(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, DATA_FILLED));
            }

            if (bNotifyChange) {
                processActionEvent(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, textModified));
            }

            return true;
        }

        return false;
    }


    /**
     * Checks chKey against the mask code at nCursorPos: '#' takes digits, 'A' ASCII letters or
     * digits, 'L' lowercase, 'U' uppercase, '?' letters and '@' anything. Literals and
     * out-of-range positions reject everything, and isValidData is applied last.
     */
    protected boolean isCharValid(int nCursorPos, char chKey) {
        boolean bIsValid;

        if (nCursorPos >= m_strMask.length() || nCursorPos < 0)
            return false;

        char chmask = m_strMask.charAt(nCursorPos);
        if (isLiteralChar((char) chmask))
            bIsValid = false;
        else {
            // An allowed space is accepted at any input position before the code is checked, and
            // it also skips isValidData.
            if (m_bAllowSpaces && chKey == ' ')
                return true;

            // mask characters are stored shifted by LITERAL_SENTINEL
            switch ((char) (chmask - LITERAL_SENTINEL)) {
                case '#':
                    bIsValid = false;
                    if (chKey >= 48 && chKey <= 57)
                        bIsValid = true;
                    break;

                case 'A':
                    bIsValid = false;
                    if (((chKey >= 97 && chKey <= 122) || (chKey >= 65 && chKey <= 90)) ||
                            (chKey >= 48 && chKey <= 57))
                        bIsValid = true;
                    break;

                case 'L':
                    bIsValid = false;
                    if (chKey >= 97 && chKey <= 122)
                        bIsValid = true;
                    break;

                case 'U':
                    bIsValid = false;
                    if (chKey >= 65 && chKey <= 90)
                        bIsValid = true;
                    break;

                case '@':
                    // any character is accepted
                    bIsValid = true;
                    break;

                case '?':
                    bIsValid = false;
                    if ((chKey >= 97 && chKey <= 122) || (chKey >= 65 && chKey <= 90))
                        bIsValid = true;
                    break;

                default:
                    bIsValid = false;
                    break;
            }
        }

        return (bIsValid && isValidData(nCursorPos, chKey));
    }


    protected boolean isLiteralChar(char chMask) {
        // Parsed mask codes sit at or above LITERAL_SENTINEL, so anything below it is a literal.
        return chMask < LITERAL_SENTINEL;
    }

    /**
     * Recognises the raw mask codes before parsing; parseMaskString uses it to decide which
     * characters become input positions.
     */
    protected boolean isMaskChar(char chMask) {
        if (chMask == 0)
            return false;
        boolean bIsMaskChar = false;
        switch (chMask) {
            case '#':
            case '@':
            case 'A':
            case 'L':
            case 'U':
            case '?':
                bIsMaskChar = true;
                break;

            default:
                bIsMaskChar = false;
        }

        return bIsMaskChar;
    }


    /**
     * Linear scan; with no list, nothing counts as shown.
     */
    protected boolean isShownPosition(int nPos) {
        boolean bIsShownPosition = false;

        if (m_nShownPositions == null)
            return false;

        for (int i = 0; i < m_nShownPositions.length; i++)
            if (nPos == m_nShownPositions[i])
                bIsShownPosition = true;

        return bIsShownPosition;
    }


    /**
     * Extra validation after the mask code test; here it accepts everything, so only the mask code
     * decides.
     */
    protected boolean isValidData(int nCursorPos, char chKey) {
        return true;
    }

    /**
     * Deletes the selection if there is one. Otherwise it removes the input character before the
     * cursor, closes the gap from the right and puts a prompt in the last input position. Nothing
     * happens at or before the first input position.
     */
    protected void onBackspaceKey() {
        // When backspace is hit and some data is selected -
        // delete all selected text
        boolean bRet = cut();
        if (bRet)
            return;

        if (getCursorPos() <= getFirstDataPos())
            return;

        // The character before the cursor is an input position, so the shift starts there and the
        // cursor moves back onto it.
        if (!isLiteralChar((char) m_strMask.charAt(getCursorPos() - 1))) {
            // Delete only entered text - not prompt char entered in there
            int i = getCursorPos() - 1;
            // Each input position takes the next one's character; the loop ends once
            // getNextDataPos returns the mask length.
            while (i < m_strMask.length()) {
                int j = getNextDataPos(i);
                if (j < m_strMask.length())
                    buffer.setCharAt(i, buffer.charAt(j));
                i = j;
            }

            buffer.setCharAt(getLastDataPos(), m_chPrompt);
            setCursorAt(getPrevDataPos(getCursorPos()));
        } else {
            // A literal sits before the cursor, so the character deleted is the one at the
            // previous input position; with hidden literals, the literal just passed is blanked
            // again.
            int nOriginalPos = getCursorPos() - 1;
            setCursorPos(getPrevDataPos(getCursorPos()));

            if (getCursorPos() != -1) {
                int i = getCursorPos();
                while (i < m_strMask.length()) {
                    int j = getNextDataPos(i);
                    if (j < m_strMask.length())
                        buffer.setCharAt(i, buffer.charAt(j));
                    i = j;
                }

                buffer.setCharAt(getLastDataPos(), m_chPrompt);

                if (!m_bAlwaysShowMaskCharacters)
                    buffer.setCharAt(nOriginalPos, m_chPrompt);
            } else
                setCursorPos(getFirstDataPos());

            setCursorAt(getCursorPos());
        }

        processTextEvent(textEvent);
        processActionEvent(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED, textModified));
    }

    /**
     * Deletes the selection if any. Otherwise it removes the character at the cursor by shifting
     * later input positions left and putting a prompt at lastDataPos; at the mask end nothing
     * happens.
     */
    protected void onDeleteKey() {
        // When delete is hit and some data is selected -
        // delete all selected text
        boolean bRet = cut();
        if (bRet)
            return;

        if (getCursorPos() == m_strMask.length())
            return;

        int i = getCursorPos();
        while (i < m_strMask.length()) {
            int j = getNextDataPos(i);
            if (j < m_strMask.length())
                buffer.setCharAt(i, buffer.charAt(j));
            i = j;
        }

        buffer.setCharAt(lastDataPos, m_chPrompt);

        // Get rid of mask characters if needed
        if (!m_bAlwaysShowMaskCharacters) {
            // Find last literal
            int nFirstLit = 0;
            // nFirstLit ends as the index of the last literal in the mask, or 0 when there is
            // none.
            for (i = 0; i < m_strMask.length(); i++)
                if (isLiteralChar((char) m_strMask.charAt(i)))
                    nFirstLit = i;

            // When fewer data characters remain than that index, that literal is blanked to the
            // prompt.
            if (getData().toString().length() < nFirstLit)
                buffer.setCharAt(nFirstLit, m_chPrompt);
        }

        setCursorAt(getCursorPos());

        processTextEvent(textEvent);
        processActionEvent(new ActionEvent(this,
                ActionEvent.ACTION_PERFORMED, textModified));
    }

    /**
     * End moves just past the last input position; with shift set to 1 it selects from the cursor
     * to there instead.
     */
    protected void onEndKey(int nShiftDown) {
        int nPos = getLastDataPos();

        if (nShiftDown == 1)
            select(getCursorPos(), nPos + 1);
        else {
            select(nPos + 1, nPos + 1);
            setCursorPos(nPos + 1);
        }
    }

    /**
     * Home goes to the first input position; with shift set to 1 it selects from there to the
     * cursor instead.
     */
    protected void onHomeKey(int nShiftDown) {
        int nPos = getFirstDataPos();

        if (nShiftDown == 1) {
            select(nPos, getCursorPos());
        } else {
            select(nPos, nPos);
            setCursorPos(nPos);
        }
    }

    protected void onLeftKey(int nShiftDown) {
        if (nShiftDown == 1) {
            super.onLeftKey(nShiftDown);

        } else {
            // Without shift the cursor steps to the previous input position; stepping off the
            // front fires cursorMovedOutOfBound and puts the cursor back on firstDataPos.
            setCursorAt(getPrevDataPos(getCursorPos()));

            if (getCursorPos() == -1) {
                //Generate the Event
                processActionEvent(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));
                setCursorAt(firstDataPos);
                return;
            }

            start();
        }
    }

    protected void onRightKey(int nShiftDown) {
        if (nShiftDown == 1) {
            super.onRightKey(nShiftDown);
        } else {
            // At the mask end a right step fires cursorMovedOutOfBound instead of moving.
            if (getCursorPos() != m_strMask.length())
                setCursorAt(getNextDataPos(getCursorPos()));
            else
                processActionEvent(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, cursorMovedOutOfBound));

            start();
        }
    }


    /**
     * Builds the stored mask. Mask codes become the code plus LITERAL_SENTINEL and are counted in
     * m_nNumberDigits, other characters are copied as literals, and a backslash is dropped but
     * makes the next character a literal. Example: backslash, '#', '#' gives a literal '#' and one
     * input position, so m_nNumberDigits is 1.
     */
    protected String parseMaskString(String strMask) {
        char chTmp;
        int nStartPos = 0, nEndPos = 0;
        int i = 0;
        boolean bNextCharIsLiteral = false;

        String strGoodMask = new String();
        int nLen = strMask.length();

        m_nNumberDigits = 0;

        while (i < nLen) {
            chTmp = strMask.charAt(i);

            if (!isMaskChar(chTmp) && !bNextCharIsLiteral) {

                // A trailing backslash with nothing after it is dropped.
                if (chTmp == '\\')
                    bNextCharIsLiteral = true;
                else
                    strGoodMask = new StringBuffer(String.valueOf(strGoodMask)).append(chTmp).toString();
            } else {
                if (bNextCharIsLiteral) {
                    strGoodMask = new StringBuffer(String.valueOf(strGoodMask)).append(chTmp).toString();
                    bNextCharIsLiteral = false;
                } else {
                    strGoodMask = new StringBuffer(String.valueOf(strGoodMask)).append((char) (chTmp + LITERAL_SENTINEL)).toString();
                    m_nNumberDigits = m_nNumberDigits + 1;
                }
            }
            i++;
        }

        return strGoodMask;
    }

    protected void paste() {
        // Reads the clipboard as a string and inserts it at the cursor; any failure, such as
        // non-text contents, is ignored.
        Transferable pasteBuffer = getClipboard().getContents(this);

        if (pasteBuffer != null) {
            try {
                String strText = (String) pasteBuffer.getTransferData(DataFlavor.stringFlavor);
                if (strText != null) {
                    paste(getCursorPos(), strText);
                }
            } catch (Exception ex) {
                // can't handle errors here
            }
        }
    }

    /**
     * Feeds each character through insertChar without repainting, so characters the current
     * position rejects are skipped and the cursor stays put for them. Pasting "(555)12" into
     * "(###)###" at 1 skips '(' and ')' and fills 555 and 12. Always returns true.
     */
    public boolean paste(int nPos, String lpStr) {
        setCursorPos(nPos);
        for (int i = 0; i < lpStr.length(); i++) {
            if (!insertChar(lpStr.charAt(i), true, false))
                continue;  // skip literal char.
        }

        update();

        //Generate the Event
        processTextEvent(textEvent);

        return true;
    }


    protected void processMouseEvent(MouseEvent e) {
        Point p = e.getPoint();
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if (!canSelectPos(p.x, p.y))
                    return;
                super.processMouseEvent(e);
                break;
            // On release with no selection, the cursor is snapped: before the first input position
            // it goes there, and in or past the input area it moves back over trailing prompts to
            // just after the last filled position.
            case MouseEvent.MOUSE_RELEASED:
                if (canSelectPos(p.x, p.y))
                    super.processMouseEvent(e);
                else // when drag somewhere outside client area
                {
                    // Reached only when canSelectPos refuses the point, which it never does here;
                    // the selection end is then clamped into the input area.
                    int first = getFirstDataPos();
                    int last = getLastDataPos();
                    setCursorPosition(p.x, p.y);
                    int ep = getSelectionEnd();
                    if (ep < first)
                        ep = first;
                    else if (ep > last)
                        ep = last;

                    int sp = getSelectionStart();
                    select(sp, ep);
                }
                if (getSelectionStart() != getSelectionEnd())
                    return;
                // move cursor here

                int cp = getCursorPos();
                int pe;

                if (cp < getFirstDataPos())
                    pe = getFirstDataPos();
                else if (cp > getLastDataPos()) {
                    for (pe = getLastDataPos(); pe > getFirstDataPos(); pe = getPrevDataPos(pe))
                        if (getText().charAt(pe) != m_chPrompt)
                            break;
                    if (pe > getFirstDataPos())
                        pe = getNextDataPos(pe);
                } else {
                    // cp walks back to the last filled position at or before the click. pe becomes
                    // cp rounded up to an input position, or the position after cp when the walk
                    // moved onto a filled one.
                    for (; cp > getFirstDataPos(); cp = getPrevDataPos(cp))
                        if (getText().charAt(cp) != m_chPrompt)
                            break;
                    pe = getNextDataPos(getPrevDataPos(cp));
                    if (cp != getCursorPos() && getText().charAt(cp) != m_chPrompt)
                        pe = getNextDataPos(cp);
                }
                setCursorAt(pe);
                break;
            default:
                super.processMouseEvent(e);
                break;
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);

        Point p = e.getPoint();
        switch (e.getID()) {
            case MouseEvent.MOUSE_DRAGGED:
                if (!canSelectPos(p.x, p.y))
                    return;
                break;
        }
    }


    public void select(int nStartPos, int nEndPos) {
        // The cursor is set to the end point, so a shift selection leaves the cursor where the
        // selection was extended to.
        setCursorPos(nEndPos);
        super.select(nStartPos, nEndPos);
    }

    public void setAllowSpaces(boolean bAllowSpaces) {
        this.m_bAllowSpaces = bAllowSpaces;
    }

    public void setAlwaysShowMaskCharacters(boolean bAlwaysShowMaskCharacters) {
        this.m_bAlwaysShowMaskCharacters = bAlwaysShowMaskCharacters;
        // Reapplying the mask rebuilds the display, so entered data is cleared.
        setMask(getMask());
    }


    protected void setCursorAt(int nPos) {
        setCursorAt(nPos, true);
    }

    protected void setCursorAt(int nPos, boolean bNotifyChange) {
        setCursorAt(nPos, bNotifyChange, true);
    }


    /**
     * Copies the buffer into the inherited text; the cursor moves only when bNotifyChange is true,
     * and exceptions from the parent are swallowed.
     */
    protected void setCursorAt(int nPos, boolean bNotifyChange, boolean bRepaint) {
        try {
            super.setText(new String(buffer), false);
            if (bNotifyChange) {
                setCursorPos(nPos);
            }
            if (bRepaint) {
                this.repaint();
            }
        } catch (Exception e) {
        }
    }

    public boolean setData(String strData) {
        return setData(strData, true);
    }

    /**
     * Resets the field and replays strData through insertChar, returning false at the first
     * character that fails. With bForceCheck true every character must be valid input, so literals
     * must be left out. With false, strData is aligned with the mask, and a character at a literal
     * index must equal that literal and is not inserted. Example with "###-####": false accepts
     * "555-1234", while true rejects it at '-' but accepts "5551234".
     */
    public synchronized boolean setData(String strData, boolean bForceCheck) {
        // Make sure string fits in number format field
        // If it doesn't - return false.
        if (strData.length() > m_strMask.length())
            return false;
        // Set cursor position to first data field char
        setCursorPos(getFirstDataPos());
        // Save back up
        String strBackup = getText();
        // Start from an empty field so the new value replaces the old one
        updateDisplayStr();
        updateDisplay();
        setCursorPos(getFirstDataPos());
        boolean bInsertResult = true;

        // Now iterate through data inserting each char as needed
        for (int i = 0; i < strData.length(); i++) {
            char chTmp = strData.charAt(i);
            if (bForceCheck || !isLiteralChar((char) m_strMask.charAt(i))) {
                if (!insertChar(chTmp, true, false)) {
                    bInsertResult = false;
                    break;
                }
            } else {
                // Shouldn't match literal params
                if (m_strMask.charAt(i) != chTmp) {
                    bInsertResult = false;
                    break;
                }
            }
        }

        // If insert result didn't succeed - restore original
        if (bInsertResult)
            update();
        else if (m_bRestoreDataWhenFail) {
            // Restores the saved text as the template and rebuilds the buffer from it.
            m_strDisplay = new StringBuffer(strBackup);
            updateDisplay();
        }

        return bInsertResult;
    }

    public void setDataType(int nDataType) {
    }

    /**
     * Ignores null and empty masks. Otherwise it rebuilds the display empty and puts the cursor on
     * the first input position, so data entered under the old mask is lost.
     */
    public void setMask(String strMask) {
        if (strMask == null)
            return;
        if (strMask.length() == 0)
            return;

        m_strRawMask = strMask;

        m_strMask = parseMaskString(strMask);

        // A mask that parses to nothing, such as a lone backslash, returns here with the display
        // left as it was.
        if (m_strMask.equals(""))
            return;

        updateDisplayStr();
        updateDisplay();

        setCursorAt(firstDataPos);
    }

    public void setMaskTemplatePosition(int nMaskPosition) {
        // Out-of-range positions are ignored; the index is recorded only after the mask has been
        // applied.
        if (nMaskPosition < 0 || nMaskPosition >= getMaskTemplateCount()) {
            return;
        }

        setMask((String) strMaskTemplates.elementAt(nMaskPosition));
        nMaskTemplate = nMaskPosition;
    }

    /**
     * Replaces one template; indexes outside the current list throw.
     */
    public synchronized void setMaskTemplates(int nMaskTemplate, String strElement) throws ArrayIndexOutOfBoundsException {
        if (nMaskTemplate >= 0 && nMaskTemplate < getMaskTemplateCount()) {
            strMaskTemplates.setElementAt(strElement, nMaskTemplate);
            return;
        }
        throw new ArrayIndexOutOfBoundsException();
    }

    public synchronized void setMaskTemplates(String arrElements[]) {
        // Resizing first puts every index in range for the single-element setter.
        strMaskTemplates.setSize(arrElements.length);
        for (int i = 0; i < arrElements.length; i++) {
            try {
                setMaskTemplates(i, arrElements[i]);
            } catch (ArrayIndexOutOfBoundsException _ex) {
            }
        }
    }


    /**
     * Changes the prompt and swaps the old one in the buffer; the template picks up the new prompt
     * on its next rebuild.
     */
    public void setPromptChar(char chKey) {
        char chOld = m_chPrompt;
        m_chPrompt = chKey;
        replacePromptChar(chOld);
        repaint();
    }

    /**
     * Replaces each buffer character equal to the old prompt unless it matches the mask character
     * at that spot, so a shown literal equal to the old prompt is kept, but an entered character
     * equal to it is replaced. The cursor stays put, and repainting is left to the caller.
     */
    private void replacePromptChar(char chOld) {
        if (buffer == null)
            return;
        for (int i = 0; i < buffer.length() && i < m_strMask.length(); i++)
            if (buffer.charAt(i) == chOld && buffer.charAt(i) != m_strMask.charAt(i))
                buffer.setCharAt(i, m_chPrompt);
        setCursorAt(getCursorPos(), true, false);
    }

    public void setPromptChar(String strData) {
        // Empty strings are ignored; only the first character is used.
        if (strData.length() == 0)
            return;

        setPromptChar(strData.charAt(0));
    }

    public void setRestoreDataWhenFail(boolean bRestore) {
        this.m_bRestoreDataWhenFail = bRestore;
    }


    /**
     * Read only when the display is rebuilt, as by setMask or clearUserData, and only while
     * literals are hidden.
     */
    public void setShownPositions(int[] nPositions) {
        m_nShownPositions = nPositions;
    }


    public void setShownPositions(String[] strPositions) {
        // Empty arrays are ignored; a non-numeric entry throws NumberFormatException before
        // anything is stored.
        if (strPositions.length == 0)
            return;

        int[] nPositions = new int[strPositions.length];
        for (int i = 0; i < strPositions.length; i++)
            nPositions[i] = Integer.parseInt(strPositions[i]);

        m_nShownPositions = nPositions;
    }

    /**
     * Ignored; the field's own code writes through super.setText, and callers set content with
     * setData.
     */
    public void setText(String strText) {
    }

    /**
     * Restores the text saved by clearUserData as the template; with nothing saved, it just
     * clears.
     */
    public void undoClearUserData() {
        if (m_strOldData == null) {
            clearUserData();
        } else {
            m_strDisplay = new StringBuffer(m_strOldData);
            updateDisplay();
            setCursorAt(getFirstDataPos());
        }
    }


    private void updateDisplay() {
        // Copies the template into buffer and the inherited text, then refreshes the cached first
        // and last input positions; every display reset ends here.
        buffer = new StringBuffer(new String(m_strDisplay));
        super.setText(new String(m_strDisplay));

        firstDataPos = getFirstDataPos();
        lastDataPos = getLastDataPos();
    }

    /**
     * Builds the empty template: prompts at input positions, and at literal positions the literal
     * when shown and the prompt otherwise.
     */
    private void updateDisplayStr() {
        int i = 0;
        int j = 0;
        char chmask;

        int nMaskLen = m_strMask.length();
        m_strDisplay = new StringBuffer();

        for (i = 0; i < nMaskLen; i++) {
            chmask = m_strMask.charAt(i);
            if (isLiteralChar((char) chmask) && (m_bAlwaysShowMaskCharacters || isShownPosition(i)))
                m_strDisplay.append(chmask);
            else
                m_strDisplay.append(m_chPrompt);
        }
    }

}
