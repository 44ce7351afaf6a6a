package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.UIManager;

/**
 * INTERNAL USE ONLY. Holds attributes values that affect display and user
 * interaction of the grid.
 */
public class GXProperties implements Serializable {
    boolean m_bBlackWhite; // Make the grid display black on white
    boolean m_bMarkCurRow; // Sets whether the current row header be marked with an arrow
    boolean m_bMarkCurCol; // Sets whether the current column header be marked with an arrow

    boolean m_b3DHead; // Sets whether the row and column headers are drawn in 3D

    boolean m_bThickFrame = false; // Sets whether the grid draws a thick frame

    boolean m_bDisplayVertLines; // Sets if vertical lines are displayed
    boolean m_bDisplayHorzLines; // Sets if horizontal lines are displayed

    final public static int nNone = 0;
    final public static int nHeaderOnly = 1;
    final public static int nCellOnly = 2;
    final public static int nAll = 3;
    /**
     * Takes nNone, nHeaderOnly, nCellOnly or nAll, but setSelectionMode stores any int without
     * checking.
     */
    int m_nSelectionMode = nAll; // 0, 1(sel hd), 2(sel cell), 3(sel both) (default)

    final public static int modeNoTrack = 0; // 0 - no tracking(never size)
    final public static int modeSingleTrack = 1; // 1 - single track(track a col/row)
    final public static int modeAllTrack = 2; // 2 - all track(track selection)

    /**
     * Take modeNoTrack, modeSingleTrack or modeAllTrack, but the setters accept any int.
     */
    int m_nTrackColWidthMode = modeSingleTrack;
    int m_nTrackRowHeightMode = modeSingleTrack;

    final public static int nFloatDisabled = 0; // 0 - no float content
    final public static int nFloatEnabled = 1; // 1 - will float content
    /**
     * Takes nFloatDisabled or nFloatEnabled, but setFloatCellsMode does not check it.
     */
    int m_nFloatCellMode = nFloatDisabled;

    final public static int nMergeDisabled = 0; // 0 - no merge cells when moving
    final public static int nMergeHorzOnly = 1; // 1 - will merge cells horizontally
    final public static int nMergeVertOnly = 2; // 2 - will merge cells vertically
    final public static int nMergeBothDir = 3; // 3 - will merge cells in both direction
    /**
     * Takes one of the nMerge constants, but setMergeCellsMode does not check it.
     */
    int m_nMergeCellMode = nMergeDisabled;

    boolean m_bAutoScroll = true;

    // Default value to control shrinking only headers
    // when the grid is set to small size
    boolean m_bSizingOnlyHeaders = true;

    /**
     * Colors are set first, then the six display flags. Other fields keep their initializer
     * values.
     */
    public GXProperties() {
        setDefaultColors();
        setDefaultSetting();
    }

    /**
     * Field initializers run before the constructor body, so this array exists when the
     * constructor calls setDefaultColors even though it is declared later. Only indexes 0 to 12
     * have names and defaults; slots 13 and 14 stay null.
     */
    Color[] m_arColors = new Color[15]; // current color array
    /**
     * Equals the length of m_arColors; keep the two in step.
     */
    final static int coNumColors = 15;

    final public static int colorGridLine = 0; // GridLine color
    final public static int colorSizeLine = 1; // Resize line color
    final public static int color3DButton = 2; // 3D Button Face Color
    final public static int color3DButtonText = 3; // Button text color
    final public static int colorSelectionRect = 4; // Selection Rect Color
    final public static int colorControl = 5; // forgCellBk
    final public static int colorControl_Text = 6; // forgCellFg
    final public static int colorControl_Highlight = 7; // forgCellSelBk
    final public static int colorControl_LT_Highlight = 8; // forgCellSelFg
    final public static int colorControl_Shadow = 9; // forgColHeadBk
    final public static int colorControl_DK_Shadow = 10; // forgColHeadFg
    final public static int colorFocusRect = 11; // forgCellFocus
    final public static int colorDraggingRect = 12; // dragging rectangle

    // People can read these values
    public boolean getBlackWhite() {
        return m_bBlackWhite;
    }

    /**
     * The no-argument setters turn the flag on. All of them return this so calls can be chained.
     */
    public GXProperties setBlackWhite() {
        m_bBlackWhite = true;
        return this;
    }

    public GXProperties setBlackWhite(boolean bw) {
        m_bBlackWhite = bw;
        return this;
    }

    public boolean getMarkCurRow() {
        return m_bMarkCurRow;
    }

    public GXProperties setMarkCurRow() {
        m_bMarkCurRow = true;
        return this;
    }

    public GXProperties setMarkCurRow(boolean bMark) {
        m_bMarkCurRow = bMark;
        return this;
    }

    public boolean getMarkCurCol() {
        return m_bMarkCurCol;
    }

    public GXProperties setMarkCurCol() {
        m_bMarkCurCol = true;
        return this;
    }

    public GXProperties setMarkCurCol(boolean bMark) {
        m_bMarkCurCol = bMark;
        return this;
    }

    public boolean getDraw3DHead() {
        return m_b3DHead;
    }

    public GXProperties setDraw3DHead() {
        m_b3DHead = true;
        return this;
    }

    public GXProperties setDraw3DHead(boolean b3D) {
        m_b3DHead = b3D;
        return this;
    }

    public boolean isThickFrame() {
        return m_bThickFrame;
    }

    public GXProperties setThickFrame() {
        m_bThickFrame = true;
        return this;
    }

    public GXProperties setThickFrame(boolean bThickFrame) {
        m_bThickFrame = bThickFrame;
        return this;
    }

    public boolean getDisplayVertLines() {
        return m_bDisplayVertLines;
    }

    public GXProperties setDisplayVertLines() {
        m_bDisplayVertLines = true;
        return this;
    }

    public GXProperties setDisplayVertLines(boolean dvl) {
        m_bDisplayVertLines = dvl;
        return this;
    }

    public boolean getDisplayHorzLines() {
        return m_bDisplayHorzLines;
    }

    public GXProperties setDisplayHorzLines() {
        m_bDisplayHorzLines = true;
        return this;
    }

    public GXProperties setDisplayHorzLines(boolean dhl) {
        m_bDisplayHorzLines = dhl;
        return this;
    }

    /**
     * There is no range check. Index 13 or 14 returns null, and an index outside 0 to 14 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Color getColor(int nIndex) {
        return m_arColors[nIndex];
    }

    /**
     * Stores the color as given, null included. loadSystemColors later overwrites any
     * look-and-feel slot.
     */
    public GXProperties setColor(int nIndex, Color rgbColor) {
        m_arColors[nIndex] = rgbColor;
        return this;
    }

    public void setTrackColWidthMode(int nMode) {
        m_nTrackColWidthMode = nMode;
    }

    public int getTrackColWidthMode() {
        return m_nTrackColWidthMode;
    }

    public void setTrackRowHeightMode(int nMode) {
        m_nTrackRowHeightMode = nMode;
    }

    public int getTrackRowHeightMode() {
        return m_nTrackRowHeightMode;
    }

    public void setFloatCellsMode(int nMode) {
        m_nFloatCellMode = nMode;
    }

    public int getFloatCellsMode() {
        return m_nFloatCellMode;
    }

    public void setMergeCellsMode(int nMode) {
        m_nMergeCellMode = nMode;
    }

    public int getMergeCellsMode() {
        return m_nMergeCellMode;
    }

    public boolean isAutoScroll() {
        return m_bAutoScroll;
    }

    public void setAutoScroll(boolean bAutoScroll) {
        m_bAutoScroll = bAutoScroll;
    }

    public boolean isSizingOnlyHeaders() {
        return m_bSizingOnlyHeaders;
    }

    public void setSizingOnlyHeaders(boolean bSizingOnlyHeaders) {
        m_bSizingOnlyHeaders = bSizingOnlyHeaders;
    }

    /**
     * Gets which parts of a cell row, column, or range are highlighted
     * when selected: the header(s), the cells themselves, or both.
     * 
     * @return <i>int</i> One of the following values specifying
     *            what is highlighted when selected:
     *  <ul>
     * <li> nNone = No grid coordinates selected.</li>
     * <li> nHeaderOnly = Only row and/or column headers are selected.</li>
     * <li> nCellOnly = Only cells are selected.</li>
     * <li> nAll = Both row and/or column headers and cells are selected.</li>
     * </ul>
     * 
     */
    public int getSelectionMode() {
        return m_nSelectionMode;
    }

    public void setSelectionMode(int nMode) {
        m_nSelectionMode = nMode;
    }

    /**
     * Grid line, size line, focus and dragging colors are fixed. The rest come from the current
     * look and feel, and UIManager.getColor gives null for a key it lacks.
     */
    public void setDefaultColors() {
        m_arColors[colorGridLine] = Color.lightGray;
        m_arColors[colorSizeLine] = Color.red;
        m_arColors[color3DButton] = UIManager.getColor("control");
        m_arColors[color3DButtonText] = UIManager.getColor("controlText");
        m_arColors[colorSelectionRect] = UIManager.getColor("textHighlight");
        m_arColors[colorControl] = UIManager.getColor("control");
        m_arColors[colorControl_Text] = UIManager.getColor("controlText");
        m_arColors[colorControl_Highlight] = UIManager.getColor("controlHighlight");
        m_arColors[colorControl_LT_Highlight] = UIManager.getColor("controlLtHighlight");
        m_arColors[colorControl_Shadow] = UIManager.getColor("controlShadow");
        m_arColors[colorControl_DK_Shadow] = UIManager.getColor("controlDkShadow");
        m_arColors[colorFocusRect] = Color.black;
        m_arColors[colorDraggingRect] = Color.lightGray;
    }

    /**
     * Resets only these six flags. Thick frame, the modes, auto scroll and header sizing keep
     * their values.
     */
    public void setDefaultSetting() {
        m_bBlackWhite = false;
        m_bMarkCurRow = true;
        m_bMarkCurCol = true;
        m_b3DHead = true;
        m_bDisplayVertLines = true;
        m_bDisplayHorzLines = true;
    }

    /**
     * INTERNAL USE ONLY. Updates the grid view with the current look-and-feel
     * colors.
     */
    public void loadSystemColors() {
        // desktop parameters
        m_arColors[color3DButton] = UIManager.getColor("control");
        // Only the slots filled from UIManager are refreshed. Grid line, size line, focus and
        // dragging colors keep whatever setColor stored.
        m_arColors[color3DButtonText] = UIManager.getColor("controlText");

        // edit control parameters
        m_arColors[colorSelectionRect] = UIManager.getColor("textHighlight");
        m_arColors[colorControl] = UIManager.getColor("control");
        m_arColors[colorControl_Text] = UIManager.getColor("controlText");
        m_arColors[colorControl_Highlight] = UIManager.getColor("controlHighlight");
        m_arColors[colorControl_LT_Highlight] = UIManager.getColor("controlLtHighlight");
        m_arColors[colorControl_Shadow] = UIManager.getColor("controlShadow");
        m_arColors[colorControl_DK_Shadow] = UIManager.getColor("controlDkShadow");
    }
}
