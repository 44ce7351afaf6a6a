package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Objects;

public class GXStyle implements Cloneable, Serializable{

/*
 * public types
 */

// modification types for changeStyle
    public static final int coMtApplyNew = 0;
    public static final int coMtOverride = 1;
    public static final int coMtCopy = 2;
    public static final int coMtExclude = 3;
    public static final int coMtRemove = 4;
    public static final int gxApplyNew = 0;
    public static final int gxOverride = 1;
    public static final int gxCopy = 2;
    public static final int gxExclude = 3;
    public static final int gxRemove = 4;

    public static final int co3dFrameNone = 0;
    public static final int co3dFrameNormal = 3;
    public static final int co3dFrameRaised = 2;
    public static final int co3dFrameInset = 1;
    int m_nDraw3dFrame = co3dFrameNone;

    public static final int coVertAlignTop = 1;
    public static final int coVertAlignCenter = 3;
    public static final int coVertAlignBottom = 2;
    int m_dwVerticalAlignment;

    public static final int coHorzAlignLeft = 1;
    public static final int coHorzAlignCenter = 3;
    public static final int coHorzAlignRight = 2;
    int m_dwHorizontalAlignment;

    public final static int coBorderTop = 0;
    public final static int coBorderLeft = 1;
    public final static int coBorderBottom = 2;
    public final static int coBorderRight = 3;
    Color[] m_Borders;

    Color m_Background;
    Color m_Foreground;
    GXControl m_MyControl;
    Font m_stFont;

    String m_sValue;
    String m_sChoice;

    Object m_objData;
    String m_sUserAttrs;
    int m_nMaxLength;
    GXStyle m_BaseStyle;

    /**
     * This is left at 0 by default. MERGE_DISABLED, MERGE_COMPVALUE and MERGE_COMPSTYLE are
     * mutable statics, so changing them alters what new styles and clearAllIncludes use.
     */
    public static int MERGE_DISABLED;
    public static int MERGE_COMPVALUE = 1;
    public static int MERGE_COMPSTYLE = 2;
    int m_nMergeCell = MERGE_COMPVALUE;
    int m_nImageID = -1;


// member function/bit values for GXStyle

// class indices of bool fields

    public static int READONLY = 1;
    public static int WRAPTEXT = 2;
    public static int ALLOWENTER = 3;
    public static int ENABLED = 4;
    public static int INC_ENABLED = 5;
    public static int INC_MAX_LENGTH = 6;
    public static int INC_FOREGROUND = 7;
    public static int INC_3DFRAME = 8;
    public static int INC_BORDER_TOP = 9;
    public static int INC_BORDER_LEFT = 10;
    public static int INC_BORDER_BOTTOM = 11;
    public static int INC_BORDER_RIGHT = 12;
    public static int INC_VALUE = 13;
    public static int INC_CHOICE = 14;
    public static int INC_READONLY = 15;
    public static int INC_DATA = 16;
    public static int INC_IMAGEID = 17;
    public static int INC_WRAPTEXT = 18;
    public static int INC_BACKGROUND = 19;
    public static int INC_ALLOWENTER = 20;
    public static int INC_HALIGNMENT = 21;
    public static int INC_VALIGNMENT = 22;
    public static int INC_CONTROL = 23;
    public static int INC_FONT = 24;
    public static int INC_BASESTYLE = 25;
    public static int INC_USERATTRS = 26;
    public static int INC_FLOATCELL = 27;
    public static int FLOAT_CELL = 28;
    public static int INC_FLOODCELL = 29;
    public static int FLOOD_CELL = 30;
  
    public static int INC_MERGECELL = 31;

/*
 * public methods
 */

/**
 * Class constructor
 */
    public GXStyle() {
        // The array is indexed by coBorderTop through coBorderRight (0 to 3). Other indices passed
        // to getBorders or setBorders throw ArrayIndexOutOfBoundsException.
        m_Borders = new Color[4];
// all the includes are turned off in the constructor - props must be added
// one by one.
        clearAllIncludes();
    }

    /**
     * This one set holds both the include flags and the boolean values, indexed by the int
     * constants 1 to 31. Bit 0 is never used by the named constants.
     */
    BitSet bits = new BitSet(32);

/**
 * Reveals whether the readonly property of the style is valid
 * @see #setIncludeReadOnly
 * @see #setReadOnly
 * @see #getReadOnly
 */
    public boolean getIncludeReadOnly() {
        return(get(INC_READONLY));
    }


/**
 * Allows/disallows reusable styles to supply the readonly property
 * @see #getIncludeReadOnly
 * @see #setReadOnly
 * @see #getReadOnly
 */
    public void setIncludeReadOnly(boolean bIncReadOnly) {
        set(INC_READONLY, bIncReadOnly);
    }


/**
 * Retrieves the readonly property of the style
 * @see #getIncludeReadOnly
 * @see #setIncludeReadOnly
 * @see #setReadOnly
 */

    public boolean getReadOnly() {
        return(get(READONLY));
    }


/**
 * Sets the readonly property of the current style
 * @see #getIncludeReadOnly
 * @see #setIncludeReadOnly
 * @see #getReadOnly
 */
    public void setReadOnly(boolean bReadOnly) {
        set(READONLY, bReadOnly);
        set(INC_READONLY, true);
    }


/**
 * Reveals whether the style's value attribute is valid
 * @see #setIncludeValue
 * @see #setValue
 * @see #getValue
 */
    public boolean getIncludeValue() {
        return(get(INC_VALUE));
    }

/**
 * Reveals whether the style's choice attribute is valid
 * @see #setIncludeChoice
 * @see #setChoice
 * @see #getChoice
 */
    public boolean getIncludeChoice() {
        return(get(INC_CHOICE));
    }


/**
 * Allows/disallows reusable styles to supply the value attribute
 * @see #getIncludeValue
 * @see #setValue
 * @see #getValue
 */
    public void setIncludeValue(boolean isIncValue) {
        // Turning the include off also discards the string, so turning it back on does not restore
        // the old value.
        if (!isIncValue)
         m_sValue = null;
        set(INC_VALUE, isIncValue);
    }

/**
 * Allows/disallows reusable styles to supply the choice attribute
 * @see #getIncludeChoice
 */
    public void setIncludeChoice(boolean isIncChoice) {
        if (!isIncChoice)
         m_sChoice = null;
        set(INC_CHOICE, isIncChoice);
    }


/**
 * Retrieves the value of the value attribute
 * @see #getIncludeValue
 * @see #setIncludeValue
 * @see #setValue(java.lang.String)
 */
    public String getValue() {
        return(m_sValue);
    }


/**
 * Reveals whether the style's data attribute is valid
 * @see #setIncludeData
 * @see #setData
 * @see #getData
 */
    public boolean getIncludeData() {
        return(get(INC_DATA));
    }


/**
 * Allows/disallows  reusable styles to supply the data attribute
 * @see #getIncludeData
 * @see #setData
 * @see #getData
 */
    public void setIncludeData(boolean bIncData) {
        set(INC_DATA, bIncData);
    }


/**
 * Retrieves the data attribute of the style
 * @see #getIncludeData
 * @see #setIncludeData
 * @see #setData
 */
    public Object getData() {
        return(m_objData);
    }


/**
 * Sets the data attribute of the style
 * @see #getIncludeData
 * @see #setIncludeData
 * @see #getData
 */
    public void setData(Object objData) {
      // Passing null turns the include off, but the reference is still assigned, so m_objData
      // becomes null.
      boolean bIncData = (objData != null);
      setIncludeData(bIncData);
      m_objData = objData;
    }

/**
 * Retrieves the choice attribute of the style
 * @see #getIncludeChoice
 * @see #setIncludeChoice
 * @see #setChoice(java.lang.String)
 */
    public String getChoice() {
        return(m_sChoice);
    }


/**
 * Sets the value of the value attribute
 * @see #setValue(java.lang.String,boolean)
 */
    public GXStyle setValue(String sValue) {
        return(setValue(sValue, true));
    }


/**
 * Sets the value of the choice attribute
 * @see #setChoice(java.lang.String,boolean)
 */
    public GXStyle setChoice(String sChoice) {
        return(setChoice(sChoice, true));
    }


/**
 * Sets the style's value attribute and, if requested, notifies the style's control
 * @see #getIncludeValue
 * @see #setIncludeValue
 * @see #getValue
 */
    public GXStyle setValue(String sValue, boolean bSetControl) {
        // A null value neither clears the current value nor marks it included. The control is
        // still notified when one is set and bSetControl is true.
        if (sValue != null) {
         m_sValue = sValue;
         setIncludeValue(true);
        }
        if (m_MyControl != null && bSetControl)
            m_MyControl.onSetGXStyle(this, true);
        return(this);
    }


/**
 * Sets the style's choice attribute and, if requested, notifies the style's control
 * @see #getIncludeChoice
 * @see #setIncludeChoice
 * @see #getChoice
 */
    public GXStyle setChoice(String sChoice, boolean bSetControl) {
        if (sChoice != null) {
         m_sChoice = sChoice;
         setIncludeChoice(true);
        }
        if (m_MyControl != null && bSetControl)
            m_MyControl.onSetGXStyle(this, true);
        return(this);
    }


/**
 * Reveals whether the style's wrap text property is valid.
 * @see #setIncludeWrapText
 * @see #setWrapText
 * @see #getWrapText
 */
    public boolean getIncludeWrapText() {
        return(get(INC_WRAPTEXT));
    }


/**
 * Allows/disallows reusable styles to supply the wrap text property.
 * @see #getIncludeWrapText
 * @see #setWrapText
 * @see #getWrapText
 */
    public void setIncludeWrapText(boolean isIncWrapText) {
        set(INC_WRAPTEXT, isIncWrapText);
    }


/**
 * Sets whether or not the cell can wrap a long string
 * @see #getIncludeWrapText
 * @see #setIncludeWrapText
 * @see #getWrapText
 */
    public GXStyle setWrapText(boolean flag) {
        set(WRAPTEXT, flag);
        setIncludeWrapText(true);
        return(this);
    }


/**
 * Retrieves the wrap text property of the style
 * @see #getIncludeWrapText
 * @see #setIncludeWrapText
 * @see #setWrapText
 */
    public boolean getWrapText() {
        return(get(WRAPTEXT));
    }


/**
 * Reveals whether the enabled flag of the style is valid
 * @see #setIncludeEnabled
 * @see #setEnabled
 * @see #getEnabled
 */
    public boolean getIncludeEnabled() {
        return(get(INC_ENABLED));
    }


/**
 * Allows/disallows reusable styles to supply the enabled flag.
 * @see #getIncludeEnabled
 * @see #setEnabled
 * @see #getEnabled
 */
    public void setIncludeEnabled(boolean isIncEnabled) {
        set(INC_ENABLED, isIncEnabled);
    }


/**
 * Sets whether or not the cell has the concept of enabled, disabled
 * @see #getIncludeEnabled
 * @see #setIncludeEnabled
 * @see #getEnabled
 */
    public GXStyle setEnabled(boolean flag) {
        set(ENABLED, flag);
        setIncludeEnabled(true);
        return(this);
    }


/**
 * Retrieves the enabled property of the style
 * @see #getIncludeEnabled
 * @see #setIncludeEnabled
 * @see #setEnabled
 */
    public boolean getEnabled() {
        return(get(ENABLED));
    }


/**
 * Reveals whether the maximum length attribute of the style is valid
 * @see #setIncludeMaxLength
 * @see #setMaxLength
 * @see #getMaxLength
 */
    public boolean getIncludeMaxLength() {
        return(get(INC_MAX_LENGTH));
    }


/**
 * Allows/disallows reusable styles to supply the maximum length attribute
 * @see #getIncludeMaxLength
 * @see #setMaxLength
 * @see #getMaxLength
 */
    public void setIncludeMaxLength(boolean isIncMaxLength) {
        set(INC_MAX_LENGTH, isIncMaxLength);
    }

/**
 * Sets the maximum number of characters allowed in the cell
 * @see #getIncludeMaxLength
 * @see #setIncludeMaxLength
 * @see #getMaxLength
 */
    public GXStyle setMaxLength(int nLength) {
        m_nMaxLength = nLength;
        setIncludeMaxLength(true);
        return(this);
    }


/**
 * Retrieves the maximum length of this style
 * @see #getIncludeMaxLength
 * @see #setIncludeMaxLength
 * @see #setMaxLength
 */
    public int getMaxLength() {
        return(m_nMaxLength);
    }


/**
 * Reveals whether the style's image ID property is valid
 * @see #setIncludeImageID
 * @see #setImageID
 * @see #getImageID
 */
    public boolean getIncludeImageID() {
        return(get(INC_IMAGEID));
    }


/**
 * Allows/disallows reusable styles to supply the image ID property.
 * @see #getIncludeImageID
 * @see #setImageID
 * @see #getImageID
 */
    public void setIncludeImageID(boolean isIncImageID) {
        set(INC_IMAGEID, isIncImageID);
    }


/**
 * Sets the image ID property
 * @see #getIncludeImageID
 * @see #setIncludeImageID
 * @see #getImageID
 */
    public GXStyle setImageID(int nID) {
        m_nImageID = nID;
        setIncludeImageID(true);
        return(this);
    }


/**
 * Retrieves the image associated with the style
 * @see #getIncludeImageID
 * @see #setIncludeImageID
 * @see #setImageID
 */
    public int getImageID() {
        return(m_nImageID);
    }

/**
 * Reveals whether foreground color property is valid
 * @see #setIncludeForeground
 * @see #setForeground
 * @see #getForeground
 */
    public boolean getIncludeForeground() {
        return(get(INC_FOREGROUND));
    }

/**
 * Allows/disallows reusable styles to supply the foreground property
 * @see #getIncludeForeground
 * @see #setForeground
 * @see #getForeground
 */
    public void setIncludeForeground(boolean isIncForeground) {
        set(INC_FOREGROUND, isIncForeground);
    }


/**
 * Retrieves the foreground text color property of the style
 * @see #getIncludeForeground
 * @see #setIncludeForeground
 * @see #setForeground
 */
    public Color getForeground() {
        return(m_Foreground);
    }


/**
 * Sets the text color property
 * @see #getIncludeForeground
 * @see #setIncludeForeground
 * @see #getForeground
 */
    public GXStyle setForeground(Color Foreground) {
        m_Foreground = Foreground;
        setIncludeForeground(true);
        return(this);
    }


/**
 * Reveals whether background color property is valid
 * @see #setIncludeBackground
 * @see #setBackground
 * @see #getBackground
 */
    public boolean getIncludeBackground() {
        return(get(INC_BACKGROUND));
    }


/**
 * Allows/disallows reusable styles to supply the background property
 * @see #getIncludeBackground
 * @see #setBackground
 * @see #getBackground
 */
    public void setIncludeBackground(boolean isIncBackground) {
        set(INC_BACKGROUND, isIncBackground);
    }


/**
 * Retrieves the background color property of the style
 * @see #getIncludeBackground
 * @see #setIncludeBackground
 * @see #setBackground
 */
    public Color getBackground() {
        return(m_Background);
    }


/**
 * Sets the background color property
 * @see #getIncludeBackground
 * @see #setIncludeBackground
 * @see #getBackground
 */
    public GXStyle setBackground(Color Background) {
        m_Background = Background;
        setIncludeBackground(true);
        return(this);
    }


/**
 * Reveals whether the draw cell's 3d frame style is valid
 * @see #setIncludeDraw3dFrame
 * @see #setDraw3dFrame
 * @see #getDraw3dFrame
 */
    public boolean getIncludeDraw3dFrame() {
        return(get(INC_3DFRAME));
    }


/**
 * Allows/disallows reusable styles to supply the draw 3d frame property.
 * @see #getIncludeDraw3dFrame
 * @see #setDraw3dFrame
 * @see #getDraw3dFrame
 */
    public void setIncludeDraw3dFrame(boolean isIncDraw3dFrame) {
        set(INC_3DFRAME, isIncDraw3dFrame);
    }


/**
 * Retrieves the draw3dFrame property of the style
 * @see #getIncludeDraw3dFrame
 * @see #setDraw3dFrame
 */
    public int getDraw3dFrame() {
        return(m_nDraw3dFrame);
    }


/**
 * Sets whether or not the cell draws itself with a 3-d border
 * @see #getIncludeDraw3dFrame
 * @see #setIncludeDraw3dFrame
 * @see #getDraw3dFrame
 */
    public GXStyle setDraw3dFrame(int Draw3dFrame) {
        m_nDraw3dFrame = Draw3dFrame;
        setIncludeDraw3dFrame(true);
        return(this);
    }


/**
 * Reveals whether the style's border property is valid
 * @see #setIncludeBorders
 * @see #setBorders
 * @see #getBorders
 */
    public boolean getIncludeBorders(int which) {
        // The border includes are INC_BORDER_TOP plus the side index, so top, left, bottom and
        // right map to bits 9, 10, 11 and 12. The coBorder constants must keep the same order as
        // these INC_BORDER constants.
        return(get(INC_BORDER_TOP + which));
    }


/**
 * Allows/disallows reusable styles to supply the border property.
 * @see #getIncludeBorders
 * @see #setBorders
 * @see #getBorders
 */
    public void setIncludeBorders(boolean isIncBorders, int which) {
        set(INC_BORDER_TOP + which, isIncBorders);
    }


/**
 * Retrieves the border property of the style.
 * @see #getIncludeBorders
 * @see #setIncludeBorders
 * @see #setBorders
 */
    public Color getBorders(int which) {
        return(m_Borders[which]);
    }


/**
 * Sets the border property of the style
 * @see #getIncludeBorders
 * @see #setIncludeBorders
 * @see #getBorders
 */
    public GXStyle setBorders(int which, Color coBorder) {
        m_Borders[which] = coBorder;
        setIncludeBorders(true, which);
        return(this);
    }


/**
 * Sets all the borders to a consistent color
 */
    public GXStyle setBorders(Color colBorders) {
        m_Borders[coBorderTop] = colBorders;
        m_Borders[coBorderBottom] = colBorders;
        m_Borders[coBorderLeft] = colBorders;
        m_Borders[coBorderRight] = colBorders;
        set(INC_BORDER_TOP, true);
        set(INC_BORDER_TOP + coBorderBottom, true);
        set(INC_BORDER_TOP + coBorderLeft, true);
        set(INC_BORDER_TOP + coBorderRight, true);
        return(this);
    }


/**
 * Reveals whether the allow enter property of the style is valid
 * @see #setIncludeAllowEnter
 * @see #setAllowEnter
 * @see #getAllowEnter
 */
    public boolean getIncludeAllowEnter() {
        return(get(INC_ALLOWENTER));
    }


/**
 * Allows/disallows reusable styles to supply the allow enter property.
 * @see #getIncludeAllowEnter
 * @see #setAllowEnter
 * @see #getAllowEnter
 */
    public void setIncludeAllowEnter(boolean isIncAllowEnter) {
        set(INC_ALLOWENTER, isIncAllowEnter);
    }


/**
 * Retrieves the allow enter property of the style
 * @see #getIncludeAllowEnter
 * @see #setIncludeAllowEnter
 * @see #setAllowEnter
 */
    public boolean getAllowEnter() {
        return(get(ALLOWENTER));
    }


/**
 * Sets the allow enter property.
 * @see #getIncludeAllowEnter
 * @see #setIncludeAllowEnter
 * @see #getAllowEnter
 */
    public GXStyle setAllowEnter(boolean AllowEnter) {
        set(ALLOWENTER, AllowEnter);
        setIncludeAllowEnter(true);
        return(this);
    }


/**
 * Reveals whether the horizontal alignment property of the style is valid
 * @see #setIncludeHorizontalAlignment
 * @see #setHorizontalAlignment
 * @see #getHorizontalAlignment
 */
    public boolean getIncludeHorizontalAlignment() {
        return(get(INC_HALIGNMENT));
    }


/**
 * Allows/disallows reusable styles to supply the horizontal alignment
 * property.
 * @see #getIncludeHorizontalAlignment
 * @see #setHorizontalAlignment
 * @see #getHorizontalAlignment
 */
    public void setIncludeHorizontalAlignment(boolean isIncHorizontalAlignment) {
        set(INC_HALIGNMENT, isIncHorizontalAlignment);
    }


/**
 * Retrieves the horizontal alignment property of the style
 * @see #getIncludeHorizontalAlignment
 * @see #setIncludeHorizontalAlignment
 * @see #setHorizontalAlignment
 */
    public int getHorizontalAlignment() {
        return(m_dwHorizontalAlignment);
    }


/**
 * Sets how the cell's text is horizontally aligned in the cell
 * @see #getIncludeHorizontalAlignment
 * @see #setIncludeHorizontalAlignment
 * @see #getHorizontalAlignment
 */
    public GXStyle setHorizontalAlignment(int HorizontalAlignment) {
        m_dwHorizontalAlignment = HorizontalAlignment;
        setIncludeHorizontalAlignment(true);
        return(this);
    }


/**
 * Reveals whether the vertical alignment property of the style is valid
 * @see #setIncludeVerticalAlignment
 * @see #setVerticalAlignment
 * @see #getVerticalAlignment
 */
    public boolean getIncludeVerticalAlignment() {
        return(get(INC_VALIGNMENT));
    }


/**
 * Allows/disallows reusable styles to supply the vertical alignment property
 * @see #getIncludeVerticalAlignment
 * @see #setVerticalAlignment
 * @see #getVerticalAlignment
 */
    public void setIncludeVerticalAlignment(boolean isIncVerticalAlignment) {
        set(INC_VALIGNMENT, isIncVerticalAlignment);
    }


/**
 * Retrieves the vertical alignment property of the style
 * @see #getIncludeVerticalAlignment
 * @see #setIncludeVerticalAlignment
 * @see #setVerticalAlignment
 */
    public int getVerticalAlignment() {
        return(m_dwVerticalAlignment);
    }


/**
 * Sets how the cell's text is vertically aligned in the cell
 * @see #getIncludeVerticalAlignment
 * @see #setIncludeVerticalAlignment
 * @see #getVerticalAlignment
 */
    public GXStyle setVerticalAlignment(int VerticalAlignment) {
        m_dwVerticalAlignment = VerticalAlignment;
        setIncludeVerticalAlignment(true);
        return(this);
    }


/**
 * Reveals whether the control property of the style is valid
 * @see #setIncludeControl
 * @see #getControl
 * @see #setControl(com.ralsanex.grid.jfc.v2_0.GXControl)
 */
    public boolean getIncludeControl() {
        return(get(INC_CONTROL));
    }


/**
 * Allows/disallows reusable styles to supply the control property.
 * @see #getIncludeControl
 * @see #getControl
 * @see #setControl(com.ralsanex.grid.jfc.v2_0.GXControl)
 */
    public void setIncludeControl(boolean isIncControl) {
        set(INC_CONTROL, isIncControl);
    }


/**
 * Utility function for custom controls. Retrieves the GXControl
 * after it's been assigned to the style.
 * @see #getIncludeControl
 * @see #setIncludeControl
 * @see #setControl(com.ralsanex.grid.jfc.v2_0.GXControl)
 */
    public GXControl getControl() {
        return(m_MyControl);
    }


/**
 * Utility function for setting the GXControl for the style.
 * @see #getIncludeControl
 * @see #setIncludeControl
 * @see #getControl
 */
    public GXStyle setControl(GXControl control) {
        m_MyControl = control;
        setIncludeControl(true);
        return(this);
    }


/**
 * Reveals whether the Font property of the style is valid
 * @see #setIncludeFont
 * @see #setFont
 * @see #getFont
 */
    public boolean getIncludeFont() {
        return(get(INC_FONT));
    }


/**
 * Allows/disallows reusable styles to supply the Font property.
 * @see #getIncludeFont
 * @see #setFont
 * @see #getFont
 */
    public void setIncludeFont(boolean isIncFont) {
        set(INC_FONT, isIncFont);
    }


/**
 * Retrieves the Font of the style
 * @see #getIncludeFont
 * @see #setIncludeFont
 * @see #setFont
 */
    public Font getFont() {
        return(m_stFont);
    }


/**
 * Sets the font for the current style
 * @see #getIncludeFont
 * @see #setIncludeFont
 * @see #getFont
 */
    public GXStyle setFont(Font font) {
        // A null font is ignored, and the current font and its include flag stay unchanged.
        if (font != null) {
         m_stFont = font;
         setIncludeFont(true);
        }
        return(this);

    }


/**
 * Reveals whether the base style property of the style is valid
 * @see #setIncludeBaseStyle
 * @see #setBaseStyle
 * @see #getBaseStyle
 */
    public boolean getIncludeBaseStyle() {
        return(get(INC_BASESTYLE));
    }


/**
 * Allows/disallows reusable styles to supply the base style property
 * @see #getIncludeBaseStyle
 * @see #setBaseStyle
 * @see #getBaseStyle
 */
    public void setIncludeBaseStyle(boolean isIncBaseStyle) {
        set(INC_BASESTYLE, isIncBaseStyle);
    }


/**
 * Retrieves the base style property of the style
 * @see #getIncludeBaseStyle
 * @see #setIncludeBaseStyle
 * @see #setBaseStyle
 */
    public GXStyle getBaseStyle() {
        return(m_BaseStyle);
    }


/**
 * Sets the base style for the current style
 * @see #getIncludeBaseStyle
 * @see #setIncludeBaseStyle
 * @see #getBaseStyle
 */
    public GXStyle setBaseStyle(GXStyle BaseStyle) {
        m_BaseStyle = BaseStyle;
        setIncludeBaseStyle(true);
        return(this);
    }


/**
 * Adds base style implementation.
 * Walks the chain of base styles and fills in every property
 * this style does not include yet.
 */
    public void loadBaseStyle() {
        // Each applyNew call only fills gaps, so a nearer base style takes priority over one
        // further up the chain.
        GXStyle baseStyle = this;
        // This loop runs until a style without INC_BASESTYLE or a null base style is reached. A
        // chain whose base styles point back in a loop never ends.
        while (baseStyle.getIncludeBaseStyle()) {
         baseStyle = baseStyle.getBaseStyle();
         if (baseStyle == null)
             return;
         // This applies to this style and not to baseStyle. The next pass checks baseStyle's own
         // INC_BASESTYLE and link.
         applyNew(baseStyle);
        }
    }


/**
 * Reveals whether the user string property of the style is valid
 * @see #setIncludeUserAttrs
 * @see #setUserAttrs
 * @see #getUserAttrs
 */
    public boolean getIncludeUserAttrs() {
        return(get(INC_USERATTRS));
    }


/**
 * Allows/disallows reusable styles to supply the user attributes property
 * @see #getIncludeUserAttrs
 * @see #setUserAttrs
 * @see #getUserAttrs
 */
    public void setIncludeUserAttrs(boolean bInclude) {
        set(INC_USERATTRS, bInclude);
    }


/**
 * Retrieves the user attributes property of the style
 * @see #getIncludeUserAttrs
 * @see #setIncludeUserAttrs
 * @see #setUserAttrs
 */
    public String getUserAttrs() {
        return(m_sUserAttrs);
    }


/**
 * Sets the user attributes property of the style
 * @see #getIncludeUserAttrs
 * @see #setIncludeUserAttrs
 * @see #getUserAttrs
 */
    public void setUserAttrs(String sAttrs) {
        m_sUserAttrs = sAttrs;
        setIncludeUserAttrs(true);
    }


/**
 * Reveals whether the float cell property of the style is valid
 * @see #setIncludeFloatCell
 * @see #setFloatCell
 * @see #getFloatCell
 */
    public boolean getIncludeFloatCell() {
        return(get(INC_FLOATCELL));
    }


/**
 * Allows/disallows reusable styles to supply the float cell property
 * @see #getIncludeFloatCell
 * @see #setFloatCell
 * @see #getFloatCell
 */
    public void setIncludeFloatCell(boolean bInclude) {
        set(INC_FLOATCELL, bInclude);
    }


/**
 * Retrieves the float cell property of the style
 * @see #getIncludeFloatCell
 * @see #setIncludeFloatCell
 * @see #setFloatCell
 */
    public boolean getFloatCell() {
        return(get(FLOAT_CELL));
    }


/**
 * Sets the float cell property of the style
 * @see #getIncludeFloatCell
 * @see #setIncludeFloatCell
 * @see #getFloatCell
 * @see #setFloodCell
 */
    public void setFloatCell(boolean bFloat) {
        set(FLOAT_CELL, bFloat);
        setIncludeFloatCell(true);
    }


/**
 * Reveals whether the flood cell property of the style is valid
 * @see #setIncludeFloodCell
 * @see #setFloodCell
 * @see #getFloodCell
 */
    public boolean getIncludeFloodCell() {
        return(get(INC_FLOODCELL));
    }


/**
 * Allows/disallows reusable styles to supply the flood cell property
 * @see #getIncludeFloodCell
 * @see #setFloodCell
 * @see #getFloodCell
 */
    public void setIncludeFloodCell(boolean bInclude) {
        set(INC_FLOODCELL, bInclude);
    }


/**
 * Retrieves the flood cell property of the style
 * @see #getIncludeFloodCell
 * @see #setIncludeFloodCell
 * @see #setFloodCell
 */
    public boolean getFloodCell() {
        return(get(FLOOD_CELL));
    }


/**
 * Sets the flood cell property of the style
 * @see #getIncludeFloodCell
 * @see #setIncludeFloodCell
 * @see #getFloodCell
 * @see #setFloatCell
 */
    public void setFloodCell(boolean bFlood) {
        set(FLOOD_CELL, bFlood);
        setIncludeFloodCell(true);
    }


/**
 * Reveals whether the merge cell property of the style is valid
 * @see #setIncludeMergeCell
 * @see #setMergeCell
 * @see #getMergeCell
 */
    public boolean getIncludeMergeCell() {
        return(get(INC_MERGECELL));
    }


/**
 * Allows/disallows reusable styles to supply the merge cell property
 * @see #getIncludeMergeCell
 * @see #setMergeCell
 * @see #getMergeCell
 */
    public void setIncludeMergeCell(boolean bInclude) {
        set(INC_MERGECELL, bInclude);
    }


/**
 * Retrieves the merge cell property.
 * @see #getIncludeMergeCell
 * @see #setIncludeMergeCell
 * @see #setMergeCell
 */
    public int getMergeCell() {
        return(m_nMergeCell);
    }


/**
 * Sets how the cell merges with its neighbors, if at all.  Valid values
 * are MERGE_DISABLED, MERGE_COMPVALUE and MERGE_COMPSTYLE.
 * @see #getIncludeMergeCell
 * @see #setIncludeMergeCell
 * @see #getMergeCell
 */
    public void setMergeCell(int nMerge) {
        m_nMergeCell = nMerge;
        setIncludeMergeCell(true);
    }

/**
 * Clears out all the style data.  sets all the include flags false.
 */
    public void clearAllIncludes() {
       // XOR of a set with itself clears every bit, so all include flags and all boolean
       // properties (READONLY, WRAPTEXT, ALLOWENTER, ENABLED, FLOAT_CELL, FLOOD_CELL) become
       // false. Colors, the border array and alignments keep their old values and are hidden only
       // by their include flags.
       bits.xor(bits);
       m_sValue = null;
       m_sChoice = null;
       m_objData = null;
       m_sUserAttrs = null;
       m_stFont = null;
       m_BaseStyle = null;
       m_MyControl = null;
       m_nMaxLength = 0;
       m_nImageID = -1;
       m_nDraw3dFrame = co3dFrameNone;
       // The merge mode resets to compare-by-value, not to MERGE_DISABLED. The image ID resets to
       // -1.
       m_nMergeCell = MERGE_COMPVALUE;
    }

/**
 * Changes this GXStyle object with newStyle, based on the modification type
 */
    public void changeStyle(GXStyle newStyle, int modType) {
        // gxExclude and gxRemove share one branch and behave the same. Any other modType reaches
        // the assert and leaves the style unchanged.
        switch (modType) {
         case (gxApplyNew):
             applyNew(newStyle);
             break;
         case (gxOverride):
             override(newStyle);
             break;
         case (gxCopy):
             copy(newStyle);
             break;
         case (gxExclude):
         case (gxRemove):
             exclude(newStyle);
             break;
         default:
             GXDebug.assertNonZero(0L);
             break;
        }
    }


/*
 * protected methods
 */

// manually set the bit corresponding to nBit.
    protected void set(int nBit, boolean bSet) {
        if (bSet)
         bits.set(nBit);
        else
         bits.clear(nBit);
    }

// manually return the bit value
    public boolean get(int bit) {
        return(bits.get(bit));
    }

// set all bits in bitset
    protected void setAll() {
        // BitSet.size() is the allocated capacity, at least 32 here and a multiple of 64, so more
        // bits than the highest index (31) are set.
        int nSize = bits.size();
        for (int i=0;i < nSize;i++)
         bits.set(i);
    }


/*
 * package-private methods
 */

// excludes all attrs in newStyle from current style
    void exclude(GXStyle newStyle) {
        GXStyle style = new GXStyle();
        style.setAll();
        // andNot clears every bit that newStyle has set and leaves the others as they are. The
        // value bits are cleared the same way, since they share the set.
        bits.andNot(newStyle.bits);
        // The all-ones mask from setAll() has the full bits.size() width, so this AND leaves the
        // result as it is.
        bits.and(style.bits);
    }

// copies all the data from newStyle into this style
    void copy(GXStyle newStyle) {

// each value is set first and its include flag is then taken from newStyle
         setValue(newStyle.getValue(),false);
         // setValue ignores null and always sets INC_VALUE when given a value, so the include flag
         // must be copied afterwards. When the flag is false, setIncludeValue also nulls m_sValue,
         // so an excluded value is never carried across.
         setIncludeValue(newStyle.getIncludeValue());
         setChoice(newStyle.getChoice(),false);
         setIncludeChoice(newStyle.getIncludeChoice());
         // setData sets INC_DATA from whether the data is non-null. The next line then forces the
         // flag to match newStyle, even if that leaves non-null data excluded or null data
         // included.
         setData(newStyle.getData());
         setIncludeData(newStyle.getIncludeData());
         setUserAttrs(newStyle.getUserAttrs());
         setIncludeUserAttrs(newStyle.getIncludeUserAttrs());
         setForeground(newStyle.getForeground());
         setIncludeForeground(newStyle.getIncludeForeground());
         setBackground(newStyle.getBackground());
         setIncludeBackground(newStyle.getIncludeBackground());
         setDraw3dFrame(newStyle.getDraw3dFrame());
         setIncludeDraw3dFrame(newStyle.getIncludeDraw3dFrame());
         // Each of these four calls sets its border include to true. Lines 1294 to 1297 must come
         // after them to restore newStyle's flags.
         setBorders(coBorderTop, newStyle.getBorders(coBorderTop));
         setBorders(coBorderLeft, newStyle.getBorders(coBorderLeft));
         setBorders(coBorderBottom, newStyle.getBorders(coBorderBottom));
         setBorders(coBorderRight, newStyle.getBorders(coBorderRight));
         setIncludeBorders(newStyle.getIncludeBorders(coBorderTop), coBorderTop);
         setIncludeBorders(newStyle.getIncludeBorders(coBorderLeft), coBorderLeft);
         setIncludeBorders(newStyle.getIncludeBorders(coBorderBottom), coBorderBottom);
         setIncludeBorders(newStyle.getIncludeBorders(coBorderRight), coBorderRight);
         setAllowEnter(newStyle.getAllowEnter());
         setIncludeAllowEnter(newStyle.getIncludeAllowEnter());
         // setReadOnly, setWrapText, setEnabled, setAllowEnter, setFloatCell and setFloodCell copy
         // the value bit and force its include bit on. The following setInclude call then restores
         // newStyle's flag, so both bits end up matching newStyle.
         setReadOnly(newStyle.getReadOnly());
         setIncludeReadOnly(newStyle.getIncludeReadOnly());
         setWrapText(newStyle.getWrapText());
         setIncludeWrapText(newStyle.getIncludeWrapText());
         setEnabled(newStyle.getEnabled());
         setIncludeEnabled(newStyle.getIncludeEnabled());
         setMaxLength(newStyle.getMaxLength());
         setIncludeMaxLength(newStyle.getIncludeMaxLength());
         setImageID(newStyle.getImageID());
         setIncludeImageID(newStyle.getIncludeImageID());
         setHorizontalAlignment(newStyle.getHorizontalAlignment());
         // Both alignment values are set before either include flag is copied, so the order of the
         // two include lines after this does not matter.
         setVerticalAlignment(newStyle.getVerticalAlignment());
         setIncludeVerticalAlignment(newStyle.getIncludeVerticalAlignment());
         setIncludeHorizontalAlignment(newStyle.getIncludeHorizontalAlignment());
         setControl(newStyle.getControl());
         setIncludeControl(newStyle.getIncludeControl());
         // setFont ignores null, so when newStyle has no font the old m_stFont stays. The include
         // flag copied on the next line decides whether it counts.
         setFont(newStyle.getFont());
         setIncludeFont(newStyle.getIncludeFont());
         setBaseStyle(newStyle.getBaseStyle());
         setIncludeBaseStyle(newStyle.getIncludeBaseStyle());
         setMergeCell(newStyle.getMergeCell());
         setIncludeMergeCell(newStyle.getIncludeMergeCell());
         setFloatCell(newStyle.getFloatCell());
         setIncludeFloatCell(newStyle.getIncludeFloatCell());
         setFloodCell(newStyle.getFloodCell());
         setIncludeFloodCell(newStyle.getIncludeFloodCell());
    }

// overrides undefined properties of this with values from newStyle
    void applyNew(GXStyle newStyle) {
        // A property is taken from newStyle only when this style does not include it and newStyle
        // does. Properties already set here always win, which is what loadBaseStyle relies on.
        if (!getIncludeValue() && newStyle.getIncludeValue())
         setValue(newStyle.getValue(),false);
        if (!getIncludeChoice() && newStyle.getIncludeChoice())
         setChoice(newStyle.getChoice(),false);
        if (!getIncludeData() && newStyle.getIncludeData())
         setData(newStyle.getData());
        if (!getIncludeUserAttrs() && newStyle.getIncludeUserAttrs())
         setUserAttrs(newStyle.getUserAttrs());
        if (!getIncludeForeground() && newStyle.getIncludeForeground())
         setForeground(newStyle.getForeground());
        if (!getIncludeBackground() && newStyle.getIncludeBackground())
         setBackground(newStyle.getBackground());
        if (!getIncludeDraw3dFrame() && newStyle.getIncludeDraw3dFrame())
         setDraw3dFrame(newStyle.getDraw3dFrame());
        if (!getIncludeBorders(coBorderTop) && newStyle.getIncludeBorders(coBorderTop))
         setBorders(coBorderTop,newStyle.getBorders(coBorderTop));
        if (!getIncludeBorders(coBorderLeft) && newStyle.getIncludeBorders(coBorderLeft))
         setBorders(coBorderLeft, newStyle.getBorders(coBorderLeft));
        if (!getIncludeBorders(coBorderBottom) && newStyle.getIncludeBorders(coBorderBottom))
         setBorders(coBorderBottom, newStyle.getBorders(coBorderBottom));
        if (!getIncludeBorders(coBorderRight) && newStyle.getIncludeBorders(coBorderRight))
         setBorders(coBorderRight, newStyle.getBorders(coBorderRight));
        if (!getIncludeAllowEnter() && newStyle.getIncludeAllowEnter())
         setAllowEnter(newStyle.getAllowEnter());
        if (!getIncludeReadOnly() && newStyle.getIncludeReadOnly())
         setReadOnly(newStyle.getReadOnly());
        if (!getIncludeWrapText() && newStyle.getIncludeWrapText())
         setWrapText(newStyle.getWrapText());
        if (!getIncludeEnabled() && newStyle.getIncludeEnabled())
         setEnabled(newStyle.getEnabled());
        if (!getIncludeMaxLength() && newStyle.getIncludeMaxLength())
         setMaxLength(newStyle.getMaxLength());
        if (!getIncludeImageID() && newStyle.getIncludeImageID())
         setImageID(newStyle.getImageID());
        if (!getIncludeHorizontalAlignment() && newStyle.getIncludeHorizontalAlignment())
         setHorizontalAlignment(newStyle.getHorizontalAlignment());
        if (!getIncludeVerticalAlignment() && newStyle.getIncludeVerticalAlignment())
         setVerticalAlignment(newStyle.getVerticalAlignment());
        if (!getIncludeControl() && newStyle.getIncludeControl())
         setControl(newStyle.getControl());
        if (!getIncludeFont() && newStyle.getIncludeFont())
         setFont(newStyle.getFont());
        // The base-style link is copied only when this style has none of its own. loadBaseStyle
        // reads the link again after this call, so a link copied here extends the chain it walks.
        if (!getIncludeBaseStyle() && newStyle.getIncludeBaseStyle())
         setBaseStyle(newStyle.getBaseStyle());
        if (!getIncludeMergeCell() && newStyle.getIncludeMergeCell())
         setMergeCell(newStyle.getMergeCell());
        if (!getIncludeFloatCell() && newStyle.getIncludeFloatCell())
         setFloatCell(newStyle.getFloatCell());
        if (!getIncludeFloodCell() && newStyle.getIncludeFloodCell())
         setFloodCell(newStyle.getFloodCell());
    }

// overrides this style with newStyle
    void override(GXStyle newStyle) {
        if (newStyle.getIncludeValue())
         setValue(newStyle.getValue(),false);
        if (newStyle.getIncludeChoice())
         setChoice(newStyle.getChoice(),false);
        if (newStyle.getIncludeData())
         setData(newStyle.getData());
        if (newStyle.getIncludeUserAttrs())
         setUserAttrs(newStyle.getUserAttrs());
        if (newStyle.getIncludeForeground())
         setForeground(newStyle.getForeground());
        if (newStyle.getIncludeBackground())
         setBackground(newStyle.getBackground());
        if (newStyle.getIncludeDraw3dFrame())
         setDraw3dFrame(newStyle.getDraw3dFrame());
        if (newStyle.getIncludeBorders(coBorderTop))
         setBorders(coBorderTop,newStyle.getBorders(coBorderTop));
        if (newStyle.getIncludeBorders(coBorderLeft))
         setBorders(coBorderLeft, newStyle.getBorders(coBorderLeft));
        if (newStyle.getIncludeBorders(coBorderBottom))
         setBorders(coBorderBottom, newStyle.getBorders(coBorderBottom));
        if (newStyle.getIncludeBorders(coBorderRight))
         setBorders(coBorderRight, newStyle.getBorders(coBorderRight));
        if (newStyle.getIncludeAllowEnter())
         setAllowEnter(newStyle.getAllowEnter());
        if (newStyle.getIncludeReadOnly())
         setReadOnly(newStyle.getReadOnly());
        if (newStyle.getIncludeWrapText())
         setWrapText(newStyle.getWrapText());
        if (newStyle.getIncludeEnabled())
         setEnabled(newStyle.getEnabled());
        if (newStyle.getIncludeMaxLength())
         setMaxLength(newStyle.getMaxLength());
        if (newStyle.getIncludeImageID())
         setImageID(newStyle.getImageID());
        if (newStyle.getIncludeHorizontalAlignment())
         setHorizontalAlignment(newStyle.getHorizontalAlignment());
        if (newStyle.getIncludeVerticalAlignment())
         setVerticalAlignment(newStyle.getVerticalAlignment());
        if (newStyle.getIncludeControl())
         setControl(newStyle.getControl());
        if (newStyle.getIncludeFont())
         setFont(newStyle.getFont());
        if (newStyle.getIncludeBaseStyle())
         setBaseStyle(newStyle.getBaseStyle());
        if (newStyle.getIncludeMergeCell())
         setMergeCell(newStyle.getMergeCell());
        if (newStyle.getIncludeFloatCell())
         setFloatCell(newStyle.getFloatCell());
        if (newStyle.getIncludeFloodCell())
         setFloodCell(newStyle.getFloodCell());
    }

// comparison of two styles
    public boolean equals(GXStyle other)  {
       // Properties are compared only where included, for the string, object, color, 3D frame,
       // alignment, font and merge values. A style that includes Value with a null m_sValue throws
       // NullPointerException at cur.equals. That state can be reached only through
       // setIncludeValue(true) without a value.
       GXStyle p = other;

      if (getIncludeValue() != p.getIncludeValue())
         return(false);
        if (getIncludeValue()) {
         String cur = getValue();
         String val = p.getValue();
         if (!cur.equals(val))
             return(false);
        }
        if (getIncludeChoice() != p.getIncludeChoice())
         return(false);
        if (getIncludeChoice()) {
         if (!getChoice().equals(p.getChoice()))
             return(false);
        }
        // The value check runs before the include comparison. A null data object that is still
        // flagged as included throws here.
        if (getIncludeData() && !getData().equals(p.getData()))
         return(false);
        if (getIncludeData() != p.getIncludeData())
         return(false);
        if (getIncludeUserAttrs() && !Objects.equals(getUserAttrs(), p.getUserAttrs()))
         return(false);

        if (getIncludeUserAttrs() != p.getIncludeUserAttrs())
         return(false);
        if (getIncludeForeground() && !Objects.equals(getForeground(), p.getForeground()))
         return(false);
        if (getIncludeForeground() != p.getIncludeForeground())
         return(false);
        if (getIncludeBackground() && !Objects.equals(getBackground(), p.getBackground()))
         return(false);
        if (getIncludeBackground() != p.getIncludeBackground())
         return(false);
        if (getIncludeDraw3dFrame() && getDraw3dFrame() != p.getDraw3dFrame())
         return(false);
        if (getIncludeDraw3dFrame() != p.getIncludeDraw3dFrame())
         return(false);

        if (getIncludeBorders(coBorderTop) && !Objects.equals(getBorders(coBorderTop), p.getBorders(coBorderTop)))
         return(false);
        if (getIncludeBorders(coBorderLeft) && !Objects.equals(getBorders(coBorderLeft), p.getBorders(coBorderLeft)))
         return(false);
        if (getIncludeBorders(coBorderBottom) && !Objects.equals(getBorders(coBorderBottom), p.getBorders(coBorderBottom)))
         return(false);
        if (getIncludeBorders(coBorderRight) && !Objects.equals(getBorders(coBorderRight), p.getBorders(coBorderRight)))
         return(false);

        if (getIncludeBorders(coBorderTop) != p.getIncludeBorders(coBorderTop))
         return(false);
        if (getIncludeBorders(coBorderLeft) != p.getIncludeBorders(coBorderLeft))
         return(false);
        if (getIncludeBorders(coBorderBottom) != p.getIncludeBorders(coBorderBottom))
         return(false);
        if (getIncludeBorders(coBorderRight) != p.getIncludeBorders(coBorderRight))
         return(false);

        // The boolean value bits, max length and image ID are compared even when not included. Two
        // styles that differ only in a hidden value are unequal.
        if (getIncludeAllowEnter() != p.getIncludeAllowEnter())
         return(false);
        if (getAllowEnter() != p.getAllowEnter())
         return(false);
        if (getIncludeReadOnly() != p.getIncludeReadOnly())
         return(false);
        if (getReadOnly() != p.getReadOnly())
         return(false);
        if (getIncludeWrapText() != p.getIncludeWrapText())
         return(false);
        if (getWrapText() != p.getWrapText())
         return(false);

        if (getIncludeEnabled() != p.getIncludeEnabled())
         return(false);
        if (getEnabled() != p.getEnabled())
         return(false);
        if (getIncludeMaxLength() != p.getIncludeMaxLength())
         return(false);
        if (getMaxLength() != p.getMaxLength())
       return(false);
        if (getIncludeImageID() != p.getIncludeImageID())
         return(false);
        if (getImageID() != p.getImageID())
         return(false);

        if (getIncludeHorizontalAlignment() != p.getIncludeHorizontalAlignment())
         return(false);
        if (getIncludeHorizontalAlignment() && getHorizontalAlignment() != p.getHorizontalAlignment())
         return(false);

        if (getIncludeVerticalAlignment() != p.getIncludeVerticalAlignment())
         return(false);
        if (getIncludeVerticalAlignment() && getVerticalAlignment() != p.getVerticalAlignment())
         return(false);

        // The control and base style are compared by include flag only. Styles holding different
        // controls or base styles can still be equal.
        if (getIncludeControl() != p.getIncludeControl())
         return(false);

        if (getIncludeFont() != p.getIncludeFont())
         return(false);
        if (getIncludeFont() && !getFont().equals(p.getFont()))
         return(false);

        if (getIncludeBaseStyle() != p.getIncludeBaseStyle())
         return(false);

        if (getIncludeMergeCell() != p.getIncludeMergeCell())
         return(false);
        if (getIncludeMergeCell() && getMergeCell() != p.getMergeCell())
         return(false);

        if (getIncludeFloatCell() != p.getIncludeFloatCell())
         return(false);
        if (getFloatCell() != p.getFloatCell())
       return(false);

        if (getIncludeFloodCell() != p.getIncludeFloodCell())
         return(false);
        if (getFloodCell() != p.getFloodCell())
         return(false);

        return(true);
    }

    public void doPaint(Graphics g, Rectangle r, int nRow, int nCol) {

      // A style without a control paints nothing.
      if (m_MyControl != null)
         m_MyControl.draw(g,r,nRow,nCol,this);
    }

// make 'deep' clone
    public synchronized Object clone() {
        try {
            GXStyle s = (GXStyle)super.clone();
            s.bits = (BitSet)bits.clone();
            s.m_Borders = (Color[])m_Borders.clone();
            return s;
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable.
            throw new InternalError();
        }
    }

}
