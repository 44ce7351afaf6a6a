package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * MaskEdit is a text field that automatically maintains format on user input. 
 * Only the #, &, L, U, ?, and A wildcard characters are supported, A is alphanumeric (0-9,A-Z,a-z), 
 * # is numeric(0-9), & is any character, ? is alpha (a-z,A-Z)
 * L is lowercase alpha, U is uppercase alpha, and \ is an escape character that makes
 * the following character a literal.
 */
public class JMaskEdit extends JTextField implements Serializable {

    private String m_strOldData; // used exclusively by clearUserData and undoClearUserData methods.
    // Do NOT synchronize the value of m_strOldData with changes in m_strDisplay.

    private String m_strMask = "&&&&&&&&&&"; // formatted Mask String
    private String m_strRawMask = m_strMask; // unformatted Mask String
    private StringBuffer m_strDisplay; // Display string 
    protected StringBuffer buffer; // internal data string
    protected char m_chPrompt = ' '; // prompt character
    private boolean m_bKeyProcessed = false;
    private boolean m_bInsert = false; // not used
    private boolean m_bAllowSpaces = false; // for environments that use space for blank, space chars are
    // allowed in numeric mask chars, phone numbers, or any user input.

    protected boolean m_bAlwaysShowMaskCharacters = true;
  
    protected int[] m_nShownPositions; // these are positions where literal mask characters are shown
    // when m_bAlwaysShowMaskCharacters is false
    protected int firstDataPos;
    protected int lastDataPos;

    protected int m_nNumberDigits;

    /**
     * Mask chars are shifted above ascii by this value. A literal at or above 128 in the raw mask
     * would be read as a data slot, so masks are limited to chars below 128.
     */
    protected int LITERAL_SENTINEL = 128; // mask chars are shifted above ascii by this value so they
    // can be told apart from literal chars without
    // keeping separate boolean array

    public final String DATA_FILLED = "Data_Filled";

    protected Vector strMaskTemplates = new Vector();
    protected int nMaskTemplate;
  
    boolean m_bRestoreDataWhenFail = false;

    public String textModified = "textModified";
    public String cursorMovedOutOfBound = "cursorMovedOutOfBound";
    public static String endEditing = "End_Editing";

    boolean m_bModified;
  
    /**
     * Constructs a MaskEdit with the default mask ("&&&&&&&&&&") and default mask templates.
     */
    public JMaskEdit() {
        setMask(m_strMask);
        // Templates are stored but not applied; the default mask stays until
        // setMaskTemplatePosition is called.
        setMaskTemplates(new String[]{"###-##-####", "(###)###-####"});    
        // pad the existing border
        Border maskEditBorder = this.getBorder();
        EmptyBorder myPostponedBorder = new EmptyBorder(0,5,0,5);
        this.setBorder(new CompoundBorder(maskEditBorder, myPostponedBorder));
    }
  
    /**
     * Constructs an instance of MaskEdit, using the supplied input string as mask.
     * If this string is null, the default mask ("&&&&&&&&&&") is applied
     * @param  strSupMask      String; input mask
     */
    public JMaskEdit(String strSupMask) {
        if (strSupMask == null) {
            strSupMask = m_strMask;
        }
    
        setMask(strSupMask);
        // Only this constructor sets shown positions; all ten entries are 0, so position 0 counts
        // as shown when mask characters are hidden.
        m_nShownPositions =  new int[10];
        // pad the existing border
        Border maskEditBorder = this.getBorder();
        EmptyBorder myPostponedBorder = new EmptyBorder(0,5,0,5);
        this.setBorder(new CompoundBorder(maskEditBorder, myPostponedBorder));
    }

    public void setDataType(int nDataType) {
    }

    /**
     * Restore data in the maskedit when the new data is not accepted by the mask.
     * @param  bRestoreData     boolean; if it is true, restore the old data when the mask can't handle the data; Default = false
     * @return      none 
     */
    public void setRestoreDataWhenFail(boolean bRestoreData) {
        m_bRestoreDataWhenFail = bRestoreData;
    }

    /**
     * Get the value of the boolean variable, m_bRestoreDataWhenFail
     * @param none
     * @return      boolean; If it is true, restore the old data when the mask can't handle the data; Default = false
     */
    public boolean getRestoreDataWhenFail() {
        return m_bRestoreDataWhenFail;
    }

    /**
     * Sets the data in the Mask.
     * @param      strUserData String; user data
     * @return     true if all the data was accepted
     */
    public boolean setData(String strUserData) {
        return setData(strUserData,true);
    }
    
    /**
     * Sets the data in the Mask.
     * @param      strUserData String; user data
     * @param      bAutoLiterals if false, literal positions must match the data
     * @return     true if all the data was accepted
     */
    public synchronized boolean setData(String strUserData,boolean bAutoLiterals) {
        // Measured against the formatted mask, so escape backslashes do not count toward the
        // limit.
        if (strUserData.length()> m_strMask.length())
            return false;
        String strOldData = getText();
        updateDisplayStr();
        updateDisplay();
        setCaretPosition(getFirstDataPos());
        char chInsert;
        boolean bValid = true;
        for (int i=0; i<strUserData.length();i++) {
            chInsert = strUserData.charAt(i);
            // With bAutoLiterals false, the user string is aligned one-to-one with the formatted
            // mask, so a literal position must match exactly. With true, chars go in as typed and
            // the caret skips literals itself.
            if (!bAutoLiterals && isLiteralChar(m_strMask.charAt(i))) {
                if (m_strMask.charAt(i) != chInsert) {
                    bValid = false;
                    break;
                }
            } else {
                // Each char is inserted at the current caret and shifts later data right; a char
                // the slot rejects stops the loop, and the data accepted so far stays in the
                // buffer.
                if (!insertChar(chInsert, true, false)) {
                    bValid = false;
                    break;
                }
            }
        }
        if (bValid)
            repaint();  
        else if (m_bRestoreDataWhenFail) {
            // Restore old data when the mask can't handle the new data
            m_strDisplay = new StringBuffer(strOldData);      
            updateDisplay();      
        }  
        return bValid;
    }


    /**
     * Gets the data in the Mask.
     * @param  none
     * @return Object      the entered data without literals and prompt characters
     */
    public Object getData() {
        String stripData = new String();
        char chTemp;
    
        int j = firstDataPos;
        // getNextDataPos returns the mask length when no data slot follows, which ends the loop.
        // The first invalid char ends the data, so gaps break the result.
        for (; j <= lastDataPos; j = getNextDataPos(j)) {
            // is remaining data still valid?
            if (isCharValid(j, buffer.charAt(j))) {      
                chTemp=buffer.charAt(j);
                if (chTemp != m_chPrompt)
                    stripData += buffer.charAt(j);
            } else
                break;
        }

        return stripData;
    }


    /**
     * Get the text as it is displayed.
     * @param  none  
     * @return strTemp      String; display string
     */
    public String getDisplayString() {
        return new String(buffer);
    }

    /**
     * Gets the current MaskEdit mask.
     * @param   none
     * @return  mask
     */
    public String getMask() {
        return m_strRawMask;
    }

    /**
     * Sets the input string to be the current MaskEdit mask and 
     * displays the input mask, the current MaskEdit mask.
     * @param   strMask      input mask
     * @return  none
     */
    public void setMask(String strMask) {
        if (strMask == null)
            return;

        if (strMask.length()==0)
            return;

        m_strRawMask = strMask;
        // Must run before updateDisplayStr, which builds the display from the parsed mask.
        m_strMask = parseMaskString(strMask);
        updateDisplayStr();
        updateDisplay();
    
        // Called after updateDisplay so buffer already matches the new mask when it is pushed back
        // into the text field.
        setCursorAt(getCaretPosition()); 
    }

    synchronized public int getMaskTemplateCount() {
        return strMaskTemplates.size();
    }

    public int getMaskTemplatePosition() {
        return nMaskTemplate;
    }

    synchronized public String[] getMaskTemplates() {
        String[] data = new String[getMaskTemplateCount()];
        strMaskTemplates.copyInto(data);
        return data;
    }


    public void setMaskTemplatePosition(int iNewValue) {
        // Out-of-range indexes are ignored silently, and the current mask and position stay as
        // they are.
        if (iNewValue < 0 || iNewValue >= getMaskTemplateCount())
            return;
        setMask((String)strMaskTemplates.elementAt(iNewValue));
        nMaskTemplate = iNewValue;
    }

    synchronized public void setMaskTemplates(String[] data) {
        // Resizing first makes every index valid, so the per-index setter cannot throw here.
        // Entries beyond the new length are dropped.
        strMaskTemplates.setSize(data.length);

        for (int i = 0; i < data.length; i++) {
            try {
                setMaskTemplates(i, data[i]);
            }
            catch (ArrayIndexOutOfBoundsException e) {}
        }
    }

    synchronized public void setMaskTemplates(int iIndex,String value)
    throws ArrayIndexOutOfBoundsException {
        if (iIndex < 0 || iIndex >= getMaskTemplateCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        strMaskTemplates.setElementAt(value, iIndex);
    }

    synchronized public String getMaskTemplates(int iIndex)
    throws ArrayIndexOutOfBoundsException {
        if (iIndex < 0 || iIndex >= getMaskTemplateCount()) {
            throw new ArrayIndexOutOfBoundsException();
        }

        return (String)strMaskTemplates.elementAt(iIndex);
    }


    /**
     * Ignored; the displayed text is driven by the mask and setData.
     * 
     * @param   strProm      ignored
     * @return  none
     */
    public void setText(String strProm)
    {
    
    }

    /**
     * Sets the input string to be the current MaskEdit prompt character.
     * @param   strProm      prompt string
     * @return  none
     */
    public void setPromptChar(String strProm)
    {
        // An empty string keeps the current prompt, and a null string throws. A new prompt also
        // replaces prompts already in the buffer.
        if (strProm.length()==0)
            return;
        setPromptChar(strProm.charAt(0));
    }

    public void setPromptChar(char chProm) {
        for (int i = 0; i < buffer.length(); i++) {
            if (buffer.charAt(i) == m_chPrompt && (!isLiteralChar(m_strMask.charAt(i)) || m_strMask.charAt(i) != m_chPrompt))
                buffer.setCharAt(i, chProm);
        }
        m_chPrompt = chProm;
        setCursorAt(getCaretPosition());
    }

    public char getPromptChar() {
        return m_chPrompt;
    }

    public void setAlwaysShowMaskCharacters(boolean isShown) {
        m_bAlwaysShowMaskCharacters = isShown;
        // Re-applying the same mask rebuilds the display, so literals are shown or hidden at once.
        // The entered data is cleared as a side effect.
        setMask(getMask());
    }

    public boolean getAlwaysShowMaskCharacters() {
        return m_bAlwaysShowMaskCharacters;
    }

    /**
     * Specify which characters in the mask are shown, when the m_bAlwaysShowMaskCharacters member is 
     * false
     * @param   strPositions      Array of Strings, where each entry of the array is the position of the mask char, zero based
     * @return  none
     */
    public void setShownPositions(String[] strPositions) {
        if (strPositions.length==0) 
            return;
        int nShown[] = new int[strPositions.length];
        for (int i=0; i<strPositions.length; i++) {
            // A non-numeric entry throws NumberFormatException, and the old positions are kept.
            nShown[i] = Integer.parseInt(strPositions[i]);
        }
        m_nShownPositions = nShown;
    }

    /**
     * Specify which characters in the mask are shown, when the m_bAlwaysShowMaskCharacters member is 
     * false
     * @param   nPositions      Array of int, where each entry of the array is the position of the mask char, zero based
     * @return  none
     */
    public void setShownPositions(int[] nPositions) {
        m_nShownPositions = nPositions;
    }

    /**
     * Retrieve the array of shown Positions
     * @param   none
     * @return  Array containing positions of all shown characters, may be null
     */
    public int[] getShownPositions() {
        return m_nShownPositions;
    }

    protected boolean isShownPosition(int nTemp) {
        boolean bShown=false;
        if (m_nShownPositions == null)
            return bShown;
        for (int i=0; i<m_nShownPositions.length; i++) {
            if (nTemp == m_nShownPositions[i])
                bShown = true;
        }
        return bShown;
    }

    /**
     * Sets whether spaces are allowed in the data. For environments that use space for blank, space chars are
     * allowed in numeric mask chars, phone numbers, or any user input.
     * @param   bAllowSpaces sets whether spaces are allowed in the data, default is false
     * @return  none
     */
    public void setAllowSpaces(boolean bAllowSpaces) {
        m_bAllowSpaces = bAllowSpaces;
    }

    /**
     * Gets whether spaces are allowed in the data. 
     * @see setAllowSpaces
     * @param   none
     * @return  boolean, true if spaces are allowed, false if they are not allowed
     */
    public boolean getAllowSpaces() {
        return m_bAllowSpaces;
    }

    /**
     * Gets the number of digits in the current MaskEdit mask.
     * @param   none
     * @return  numDigits
     */
    public int getNumberDigits()
    {
        return m_nNumberDigits;
    }


    private void updateDisplay() {
        // buffer is the working copy that editing changes; m_strDisplay is only the template or
        // the restored text. Both start from the same content here.
        buffer = new StringBuffer( new String( m_strDisplay ) );
        super.setText( new String( m_strDisplay ) );

        // Cached because getData and onDeleteKey read these fields directly; they must be
        // refreshed whenever the mask changes, which setMask does through this method.
        firstDataPos = getFirstDataPos();
        lastDataPos = getLastDataPos();
    }

    /*
     * Returns a boolean value indicating whether the specified character is a
     * mask character. Only 'A', '#', '&', '?', 'L' and 'U' are
     * recognized as mask characters. All other characters are treated as literals.
     * If a literal character is entered, e.g. an 'A', it has to be escaped using the BACKSLASH  character ('\').
     * 
     * @param chMask - character to be checked.
     * @return true - if the character is a mask character.
     * false - otherwise.
     */
    protected boolean isMaskChar(char chMask) {

        if(chMask==0)
            return false;

        boolean bMask = false;

        switch( chMask ) {
            case 'A' :
            case '#' :
            case '&' :
            case '?' :
            case 'L' :
            case 'U' : bMask = true;
        }
        return bMask;
    }

    /*
     * Determines validity of filling a position in the maskedit with an actual character.
     * 
     * @param nLoc column on which insertion is being attempted.
     * @param ch character attempted to be inserted; can be lower case or upper case.
     */
    protected boolean isCharValid(int nLoc, char chIn) {
        boolean bIsValid = false;
        int nOffset = 32;  // ascii diff for uppercase and lowercase chars
    
        if (nLoc < m_strMask.length() && nLoc >= 0) {
            int iCharAt = m_strMask.charAt(nLoc);
            // can't enter data into a literals spot
            if (isLiteralChar((char)iCharAt)) {
                bIsValid = false;
            } else if (m_bAllowSpaces && chIn == ' ') {
                return true;
            } else {
                // Undo the shift made by parseMaskString: a mask slot stores its wildcard plus
                // LITERAL_SENTINEL, so subtracting 128 turns, for example, 163 back into '#' (35).
                char chMask = (char) (iCharAt - LITERAL_SENTINEL);
                // what general type of char we're dealing with     
                switch( chMask ) {
                    case 'A' : 
                        if ((chIn >= 'a' && chIn <= 'z') ||
                        (chIn >= 'A' && chIn <= 'Z') ||
                        (chIn >= '0' && chIn <= '9'))
                            bIsValid = true;
                        else
                            bIsValid = false;
                        break;
                    case '#' :
                        if(chIn >= '0' && chIn <= '9')
                            bIsValid = true;
                        else
                            bIsValid = false;
                        break;
                    case '&' :
                        // This test can never be true, so any char is accepted for '&', including
                        // control chars.
                        if(chIn < 0 && chIn > 128)
                            bIsValid = false;
                        else
                            bIsValid = true;
                        break;
                    case '?' :
                        if((chIn >='a' && chIn <='z') || (chIn >= 'A' && chIn <= 'Z'))
                            bIsValid = true;
                        else
                            bIsValid = false;
                        break;
                    case 'L' :
                        if((chIn >= 'a' && chIn <= 'z')) {
                            bIsValid = true;
                            // This condition cannot hold inside the lowercase branch, so no case
                            // conversion happens and L accepts lowercase only.
                            if((chIn >= 'A' && chIn <= 'Z'))
                                chIn += nOffset; 
                        } else
                            bIsValid = false; 
                        break;
                    case 'U' :
                        if((chIn >= 'A' && chIn <= 'Z')) {
                            bIsValid = true;
                            // As with L, no conversion happens here; U accepts uppercase only.
                            if((chIn >= 'a' && chIn <= 'z'))
                                chIn -= nOffset; 
                        } else
                            bIsValid = false;
                        break;

                } // end of switch on chMask

            } // end of else

            // A subclass can veto a char through isValidData after the wildcard test passes.
            if (bIsValid && isValidData(nLoc,chIn))
                return true;
            else
                return false;

        } else {
            return false;
        }
    }

    /**
     * isValidData
     * 
     * Method designed to be an extension point for objects which wish to subclass this
     * class and provide additional validations based on curent state of the object.
     * This implementation is just a place holder so always returns true.
     * 
     * @param nLoc cursor position
     * @param chData character that needs to be validated
     * 
     * @return boolean true if incoming data is valid
     **/
    protected boolean isValidData(int nLoc, char chData) {
        return true;
    }


    protected int getIntValue(int nStart, int nEnd, String strInput) {
        String strInt = new String();
        for (int i = nStart; i <= nEnd && i < strInput.length(); i++) {
            strInt += strInput.charAt(i);
        }
        try {
            return Integer.parseInt(strInt);
        }
        catch (NumberFormatException e) { }
        // -1 also comes back for an empty range or a range that runs past the input.
        return -1;
    }


    /*
     * Parses the input mask.
     * Replaces any and all mask characters with the ascii value of that character plus a sentinel value--
     * this ensures that literal characters always have a value below 128 and masked characters
     * always have a value of 128 or above.
     */
    protected String parseMaskString(String strMask ) {

        String strModifiedMask = new String();
        char charToSet = ' ';   
        // boolean turns on when it encounters a \ sign 
        boolean bNextCharNotSpecial = false;
        int size = strMask.length();
        m_nNumberDigits = 0;
    
        for (int j=0; j<size; ++j) {
        
            charToSet = strMask.charAt(j);
        
            // not a mask char, or special char
            // is a normal literal
            if (!isMaskChar(charToSet) && !bNextCharNotSpecial) {
                // BACKSLASH char was entered
                if (charToSet == '\\') {
                    // The backslash itself is dropped from the formatted mask, so a mask of "\A#"
                    // parses to two positions, a literal 'A' and one data slot. A trailing
                    // backslash is simply lost.
                    bNextCharNotSpecial = true;
                } else {
                    strModifiedMask += charToSet;
                } 
            } else { 
                // previous char was not-to-be-treated as special char
                // -- so it must be a literal -- so write it
                if (bNextCharNotSpecial) {
                    strModifiedMask += charToSet;
                    bNextCharNotSpecial = false;
                } else {
                    // A wildcard is stored as its code plus LITERAL_SENTINEL, so '#' (35) becomes
                    // 163; isLiteralChar then tells slots apart by value alone. Escaped wildcards
                    // go through the branch above and stay below 128 as literals.
                    strModifiedMask += (char)(charToSet + LITERAL_SENTINEL);
                    // Counts data slots, not only '#' slots; insertChar compares the stripped data
                    // length with this count to decide when to fire DATA_FILLED.
                    m_nNumberDigits++;  // count number of mask chars
                }            
            } 
        } // end for loop

        return strModifiedMask;
    }


    private void updateDisplayStr() {    
    
        char charToSet = ' ';   
        int size = m_strMask.length();
    
        m_strDisplay = new StringBuffer( );
    
        for (int j=0; j<size; ++j) 
        {
      
            charToSet = m_strMask.charAt(j);
      
            if(isLiteralChar(charToSet) && (m_bAlwaysShowMaskCharacters || isShownPosition(j))) {  // it means a literal in
                m_strDisplay.append(charToSet);
            } else {      
                m_strDisplay.append(m_chPrompt);
            } 
        } // end for loop
    } 


    public void clearUserData() {
        // Keeps the whole displayed text, literals included, so undo restores both data and
        // layout.
        m_strOldData = getText();
        updateDisplayStr();
        updateDisplay();   
        setCursorAt(getFirstDataPos());
    }

    public void undoClearUserData() {
        // Just in case the undoClearUserData is clicked first.
        if (m_strOldData == null) {
            // With nothing saved yet, undo acts as a clear, and the cleared text becomes the undo
            // state.
            clearUserData();    // Will clear all data
            return;
        }

        // Assumes the mask has not changed since the clear; the saved text replaces the display as
        // it stands.
        m_strDisplay = new StringBuffer(m_strOldData);
        updateDisplay();  
        setCursorAt(getFirstDataPos());
    }

    /**
     * Returns a position of next non-literal.
     * 
     * @param int iP - position to get next from
     * @returns position of next non-literal. If doesn't find one -- will return the mask length 
     */
    public int getNextDataPos(int iP) {
        // With no later data slot this returns the mask length, one past the end, so callers use
        // "< length" as the stop test.
        int iEnd = m_strMask.length();
        int iPosStart = iP;

        if(iEnd < 1) return iP;
    
        if(iP < iEnd ) {
            iPosStart = iEnd;
            for(int i=iP+1; i < iEnd; ++i)
                if(i >= 0 && isLiteralChar( m_strMask.charAt(i) ))
                    continue;
                else {
                    iPosStart = i;
                    break;
                }
        } else iPosStart = iP;

        return iPosStart; 
    }

    /**
     * Returns a position of prev non-literal.
     * 
     * @param int iP - position to get previous from.
     * @returns position of prev non-literal. If doesn't find one -- will return a -1
     */
    public int getPrevDataPos(int iP) {
        int iEnd = m_strMask.length();
        int iPosStart = iP;

        if(iEnd < 1) return iP;
    
        // Returns -1 when no data slot lies before iP; callers such as onLeftKey test for that.
        iPosStart = iP - 1;
        while (iPosStart >= 0 && isLiteralChar( m_strMask.charAt(iPosStart) ))
            iPosStart--;
         
        return iPosStart; 
    }

    /*
     * Returns last filled position.
     * 
     * If no data is there -- returns first position in the mask.
     * 
     */
    private int findLastFilledDataPos(int nPos) {

        int iLastFilled;

        // if end of mask...don't go off the end
        if (nPos >= m_strMask.length() && nPos != 0) {
            // need to check first if previous character is filled

            if (!isLiteralChar(m_strMask.charAt(nPos - 1)) && m_strDisplay.charAt(nPos - 1)  != m_chPrompt) {
                return nPos;
            }

            nPos--;
        }

        iLastFilled = (isLiteralChar(m_strMask.charAt(nPos)) ? getNextDataPos(nPos):nPos);

        if (iLastFilled != -1 && m_strDisplay.charAt(iLastFilled)  != m_chPrompt)
            return nPos;

        nPos = (isLiteralChar(m_strMask.charAt(nPos)) ? getPrevDataPos(nPos):nPos);

        while (nPos > 0 && m_strDisplay.charAt(nPos)  == m_chPrompt) {
            nPos = this.getPrevDataPos(nPos);
        }

        // Position 0 holding data gives 1; otherwise fall back to the first data slot, found by
        // searching from -1.
        if (nPos<=0) {
            if (nPos==0 && m_strDisplay.charAt(nPos)  != m_chPrompt) 
                nPos = 1;
            else
                nPos = getNextDataPos(-1);
        } else {
            nPos += 1;
        }

        return nPos;
    }

    protected boolean isLiteralChar(char iChar) {
        // Anything below LITERAL_SENTINEL is a literal, including the prompt-free display chars;
        // only parsed wildcard slots are 128 or above.
        return iChar >= LITERAL_SENTINEL ? false:true;
    }

    protected int getFirstDataPos() {
    
        // An empty mask never reaches here, because setMask ignores empty strings.
        if (!isLiteralChar(m_strMask.charAt(0))) {
            return 0;
        }
        else {
            return getNextDataPos(0);
        }
    
    }

    protected int getLastDataPos() {
        // Searching back from the mask length yields the last data slot, or -1 for an all-literal
        // mask.
        return getPrevDataPos(m_strMask.length()); 
    }

    protected void setCursorAt(int iPos) {
        setCursorAt(iPos, true);
    }
    protected void setCursorAt(int iPos, boolean bMoveCaret) {
        setCursorAt(iPos, bMoveCaret, true);
    }

    protected void setCursorAt(int iPos, boolean bMoveCaret, boolean bRepaint) {
        try {
            // The text is rewritten from buffer on every caret move, so edits made directly in
            // buffer become visible here. Exceptions, such as a bad caret offset, are swallowed.
            super.setText(new String(buffer));
            if (bMoveCaret) {
                setCaretPosition(iPos);
            }

            if (!bRepaint)
                return;

            repaint();
        }
        catch (Exception e) {
        }
    }


    public void select(int nStart, int nEnd)  {
        // Placing the caret at the end first keeps the selection's anchor at nStart.
        setCaretPosition(nEnd);
        super.select(nStart,nEnd);
    }

    protected void processMouseMotionEvent(MouseEvent e)    {
        super.processMouseMotionEvent(e);
        Point pt = e.getPoint();

        switch (e.getID()) {
            case MouseEvent.MOUSE_DRAGGED:
                if (!canSelectPos(pt.x,pt.y))
                    return;

        }
    }

    protected void processMouseEvent(MouseEvent e) {
    
        Point pt = e.getPoint();
    
        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED: {
                if (!canSelectPos(pt.x,pt.y))
                    return;
                super.processMouseEvent(e);    
                break;
            }

            case MouseEvent.MOUSE_RELEASED: {
                if (canSelectPos(pt.x,pt.y))
                    super.processMouseEvent(e);  
        
                // A drag selection is left as it is; only a plain click is snapped to a data slot.
                if (getSelectionStart() != getSelectionEnd())    // Selected sth -- don't change
                    return;

                int nCaret = getSelectionStart();
                if (nCaret < getFirstDataPos()) {
                    nCaret = getFirstDataPos();
                }
                else if (nCaret > getLastDataPos()) {
                    nCaret = getLastDataPos();
                    // A click past the last data slot moves back over prompts to just after the
                    // last entered char, so the caret cannot be left in a gap.
                    while (nCaret > getFirstDataPos() && getText().charAt(nCaret)==m_chPrompt) {
                        nCaret = getPrevDataPos(nCaret);
                    }
                    if (nCaret > getFirstDataPos())
                        nCaret = getNextDataPos(nCaret);
                }
                else {
                    while (nCaret > getFirstDataPos() && getText().charAt(nCaret)==m_chPrompt) {
                        nCaret = getPrevDataPos(nCaret);
                    }
                    // The prev/next pair snaps a literal position forward to the next data slot
                    // and leaves a data slot unchanged.
                    nCaret  = getNextDataPos(getPrevDataPos(nCaret));
                }
                setCursorAt(nCaret);
                break;
            } 
            default:       
                super.processMouseEvent(e);
        }
    }

    boolean canSelectPos(int nX, int nY)  {
        return true;
    }       

    public void setModified(boolean bValue){
        m_bModified = bValue;
    }

    public boolean getModified(){
        return m_bModified;
    }

    protected void onRightKey(int nModifiers) {
        // Only at the very end does Right fire cursorMovedOutOfBound; otherwise the caret moves to
        // the next data slot, or to the mask length.
        if (getCaretPosition() != m_strMask.length()) {
            setCursorAt(getNextDataPos(getCaretPosition()));
        }
        else {
            ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,cursorMovedOutOfBound);
            processActionEvent(evt);
        }
    }

    protected void onLeftKey(int nModifiers) {
        int iPos = getPrevDataPos(getCaretPosition());
        if (iPos < getFirstDataPos()) {
            iPos = getFirstDataPos();
        }

        setCursorAt(iPos);

        // The position was clamped to the first data slot above. This branch runs only when that
        // is -1, which happens with an all-literal mask.
        if (getCaretPosition() == -1) {
            ActionEvent evt1 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,cursorMovedOutOfBound);
            processActionEvent(evt1);
            setCursorAt(firstDataPos); 
        }
    }

    protected void onHomeKey(int nModifiers) {
        int iStartPos = getFirstDataPos();

        if (nModifiers == KeyEvent.SHIFT_MASK) 
            select(iStartPos, getCaretPosition());
        else {
            select(iStartPos, iStartPos);
            setCaretPosition(iStartPos);
        }
    }

    protected void onEndKey(int nModifiers) {
        int iEndPos = getLastDataPos();
        if (nModifiers == KeyEvent.SHIFT_MASK) 
            select(getCaretPosition(),iEndPos + 1);
        else {
            // The end position is one past the last data slot, so typing there is a no-op in
            // insertChar.
            select(iEndPos+1, iEndPos+1);
            setCaretPosition(iEndPos+1);
        }
    }

    protected boolean insertChar(char charToInsert) {
        if(charToInsert == 0 || charToInsert == KeyEvent.CHAR_UNDEFINED) return false;

        // Typing over a selection first removes it, then inserts at the collapsed caret.
        cut();    // remove any selection first

        if (getCaretPosition()==m_strMask.length())
            return true;

        return insertChar(charToInsert, true);
    }

    protected boolean insertChar(char charToInsert, boolean bNotify){
        return insertChar(charToInsert, bNotify, true);  
    }

    protected boolean insertChar(char charToInsert, boolean bNotify, boolean bRepaint)
    {
        if(isCharValid(getCaretPosition(), charToInsert)) {

            int iL = getLastDataPos();
            int p;
      
            // shift the following data one position to the right
            for(int i=iL; i > getCaretPosition(); i = p)
            {
                // p can reach the caret itself, which is copied one slot right before the caret
                // slot is overwritten.
                p = getPrevDataPos(i);
                if(p >= getCaretPosition())
                    buffer.setCharAt(i,buffer.charAt(p)); 
            }

            buffer.setCharAt( getCaretPosition(), charToInsert );
      
            int iOldCaretPosition = getCaretPosition();
      
            setCaretPosition(getNextDataPos(getCaretPosition()));
      
            // With hidden mask characters, literals the caret just skipped over are written into
            // the buffer, so they only appear once data has passed them.
            if (!m_bAlwaysShowMaskCharacters) {
                if (iOldCaretPosition < getCaretPosition() && iOldCaretPosition + 1 != getCaretPosition()) {
                    for (int i = iOldCaretPosition + 1; i < getCaretPosition(); i++) {
                        buffer.setCharAt(i, m_strMask.charAt(i));
                    }                                                                       
                }
                else if (iOldCaretPosition > getCaretPosition() && iOldCaretPosition - 1 !=getCaretPosition()) { 
                    for (int i = iOldCaretPosition - 1; i > getCaretPosition(); i--) {
                        buffer.setCharAt(i, m_strMask.charAt(i));
                    }                                                                       
                }
            }
            // bNotify doubles as the move-caret flag here; setData and paste pass false for
            // repaint so the field is redrawn once at the end.
            setCursorAt(getCaretPosition(),bNotify,bRepaint);

            setModified(true);

            // getData stops at the first invalid char, so this fires only when every data slot
            // from the first one on holds a valid, non-prompt char.
            if(((String)getData()).length() == m_nNumberDigits) {

                ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DATA_FILLED);
                processActionEvent(evt);
            }

            if (bNotify) {
                ActionEvent evt1 = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified);
                processActionEvent(evt1);
            }

            return true;
        }
        else {
            return false;
        }  
    }

    protected void onBackspaceKey() {

        // remember modifications 
        if(!getModified())
            setModified(true);

        if(getSelectedText() != null) {
            cut();
            return;
        }

        // nothing can be deleted left of the first data position
    
        if(getCaretPosition() <= getFirstDataPos ()) return;

        // shift all characters FROM HERE to end one position to the left
        if(!isLiteralChar(m_strMask.charAt(getCaretPosition() - 1))){
            int iNewPosition = getCaretPosition()-1; 
            // Close the gap: each data slot takes the next slot's char, and the last slot is
            // refilled with the prompt.
            for(int i=getCaretPosition()-1; i < m_strMask.length() ; i=iNewPosition) {
                iNewPosition = getNextDataPos(i);
                if(iNewPosition < m_strMask.length()) 
                    buffer.setCharAt( i, buffer.charAt( iNewPosition )); 
            }
            buffer.setCharAt(getLastDataPos(), m_chPrompt);

            setCursorAt(getPrevDataPos(getCaretPosition()));

        }
        // We just deleted an outputmask only, say (415) ___-____, deleted 1
        else { 
            // The char left of the caret is a literal. The data slot before it is removed instead,
            // and the literals stay in place.
            int iPrePosition = getCaretPosition()-1;
            setCaretPosition(getPrevDataPos(getCaretPosition()));
            // the cursor was already moved; so use the new position as newStartPosition
            if(getCaretPosition() != -1) {	    
                int iNewPosition = getCaretPosition();
                for (int i=getCaretPosition(); i < m_strMask.length() ; i = iNewPosition) {
                    iNewPosition = getNextDataPos(i);
                    if(iNewPosition < m_strMask.length()) 
                        buffer.setCharAt( i, buffer.charAt( iNewPosition ));  // shifting mask
                }
                buffer.setCharAt(getLastDataPos(), m_chPrompt); // this will appear AFTER last character
                if (!m_bAlwaysShowMaskCharacters) {
                    // With hidden mask characters, the literal that was passed over is hidden
                    // again as a prompt.
                    buffer.setCharAt(iPrePosition,m_chPrompt);
                }
            } else {
                // No data slot lies before the caret, so nothing is deleted and the caret goes
                // back to the first slot.
                setCaretPosition(getFirstDataPos());
            }
            setCursorAt(getCaretPosition());

        }

        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified);
        processActionEvent(evt);
    }

    protected void onDeleteKey() {

        // remember modifications 
        if(!getModified())
            setModified(true);

        if(getSelectedText() != null) {
            cut();
            return;
        }


        if(getCaretPosition() > lastDataPos) return;

        // shift all characters FROM HERE to end one position to the left
        for (int i = getCaretPosition(); i < m_strMask.length() ; i=getNextDataPos(i)) {
            int iNewPosition = getNextDataPos(i);
            if(iNewPosition < m_strMask.length()) 
                buffer.setCharAt( i, buffer.charAt( iNewPosition )); 
        }
        buffer.setCharAt( lastDataPos, m_chPrompt ); // this will appear AFTER last character
        if (!m_bAlwaysShowMaskCharacters) {
            int nMaskPos = 0; 
            // Finds the last literal position; it is blanked when the remaining data is shorter
            // than that index.
            for (int k=0; k<m_strMask.length();k++) {
                if (isLiteralChar(m_strMask.charAt(k)))
                    nMaskPos = k;
            }
            if (getData().toString().length()<nMaskPos) {
                buffer.setCharAt( nMaskPos, m_chPrompt );            
            }
        }
        setCursorAt(getCaretPosition());

        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified);
        processActionEvent(evt);
    }

    protected void onEnterKey() {

    }

    protected void onUpKey(int nModifiers) {
    
    }


    protected void onDownKey(int nModifiers) {
    }



    /**
     * Cut out the selected items. 
     */
    public void cut() {
    
        if(getSelectedText() == null) return;

        int nStartPos = getSelectionStart();
        int nEndPos = getSelectionEnd();

        if( nStartPos == nEndPos ) return;
    
        // remember modifications 
        if(!getModified())
            setModified(true);

        if(nStartPos > nEndPos) {
            int sel1 = nStartPos;
            nStartPos = nEndPos;
            nEndPos = sel1; 
        } 

        String strText = getText();

        // Normalises the start to the first data slot at or after nStart. Every data slot from
        // there on is blanked, then the text after the selection is copied back in.
        int t = getNextDataPos(getPrevDataPos(nStartPos));

        while(t < getMask().length()) { 
          
            buffer.setCharAt (t, m_chPrompt);
            t = getNextDataPos(t);
        }

        int p = getNextDataPos(getPrevDataPos(nStartPos));
        // Reads from strText, the text captured before the blanking, so the source chars are not
        // lost while slots are overwritten.
        t = getNextDataPos(getPrevDataPos(nEndPos));
      
        while((p >= 0) && (t < getMask().length())) {
            buffer.setCharAt( p, strText.charAt(t) );
            p = getNextDataPos(p);
            t = getNextDataPos(t);
        } 
    
        setCursorAt(getNextDataPos(getPrevDataPos(nStartPos)));

        select(nStartPos, nStartPos);
        ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified);
        processActionEvent(evt);

    }


    /**
     * Paste the string into the current position. 
     */
    public boolean paste(int nCurPos, String str) {
    
        // Each char goes in at the moving caret without notification or repaint, and rejected
        // chars are skipped silently. nCurPos is not used, and the result is always true.
        for(int i=0; i< str.length(); ++i) 
            insertChar(str.charAt(i), false, false);
        repaint();  
        return(true);

    }

    public Dimension getMinimumSize() {
        return new Dimension(50,20);
    }

    static String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public Dimension getPreferredSize() {

        try {
            int gap = 10;
            FontMetrics fm = getFontMetrics(getFont());
            // Width is the average uppercase letter width times the mask length, including
            // literals. For example, with 260 pixels across the alphabet and a 13-char mask, w =
            // 10 + 260*13/26 = 140.
            int w = gap + fm.stringWidth(abc)*getMask().length()/26;
            return new Dimension(Math.max(w,50), 
            fm.getHeight() + 6);
        }
        catch (Exception e) {
            return getMinimumSize();
        }
    }


    public void addNotify() {
        super.addNotify();
        synchronized (this) {
            setCursorAt(getFirstDataPos());
        }
    }


    protected void processKeyEvent(KeyEvent e) { 

        // KEY_TYPED and KEY_RELEASED are dropped, so typing is driven from KEY_PRESSED and its
        // getKeyChar.
        if (e.getID() != KeyEvent.KEY_PRESSED) return;           // only key pressed events are handled
    
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                onEnterKey();
                return;
            case KeyEvent.VK_LEFT:
                // With exactly Shift held, arrows are not handled here; they reach insertChar,
                // which rejects a zero or undefined char.
                if (e.getModifiers()==KeyEvent.SHIFT_MASK) break; // shift+arrow falls through to character input
                onLeftKey(e.getModifiers());
                return;
            case KeyEvent.VK_RIGHT:
                if (e.getModifiers()==KeyEvent.SHIFT_MASK) break; // shift+arrow falls through to character input
                onRightKey(e.getModifiers());
                return;
            case KeyEvent.VK_UP:
                onUpKey(e.getModifiers());
                return;
            case KeyEvent.VK_DOWN:
                onDownKey(e.getModifiers());
                return;
            case KeyEvent.VK_HOME:
                onHomeKey(e.getModifiers());
                return;
            case KeyEvent.VK_END:
                onEndKey(e.getModifiers());
                return;
            case KeyEvent.VK_BACK_SPACE:
                onBackspaceKey();
                return;
            case KeyEvent.VK_DELETE:
                onDeleteKey();
                return;
            case KeyEvent.VK_TAB:
                transferFocus();
                return;   
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
                return;
            case KeyEvent.VK_ESCAPE:
                return;                
        }
       
        if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_C) {
            copy();
            return;
        }
        else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_X) {
            copy();
            cut();
            return;
        }
        else if (e.getModifiers() == KeyEvent.CTRL_MASK && e.getKeyCode() == KeyEvent.VK_V) {
            try {
                String str = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
                for (int i = 0; i < str.length(); ++i)
                    insertChar(str.charAt(i));
            }
            catch (Exception ex) {
            }
            return;
        }  
        // Non-printing keys not handled above reach insertChar; isCharValid rejects most of them
        // unless the slot is '&'.
        insertChar(e.getKeyChar());
    }

    protected ActionListener actionListener;

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }
    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
     * Dispatches the action event to any registered <code>actionListener</code> objects.
     *
     * @param e the action event
     */
    protected void processActionEvent(ActionEvent e) {
        if (actionListener != null) {
            actionListener.actionPerformed(e);
        }
    }
}
