package com.ralsanex.grid.jfc.v2_0;

import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.GridI;
import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.JComponent;

public class GXCore1 extends GXCore implements GridI {

  // Kept at the value that serialized grids were written with.
  private static final long serialVersionUID = 4400107920746635057L;

  protected GXCell      m_gxCurrentCell;
  protected GXCell      m_gxPreviousCell;

  protected GXCell      m_gxFirstSelectedCell;

  protected GXStyle     m_gxStCurrentCell;

  public static final int coNoDragging = 0;
  public static final int coSelectedCurCell = 1;
  public static final int coSelectedTable = 2;
  public static final int coDraggingVerticalSelection = 3;
  public static final int coDraggingHorizontalSelection = 4;
  public static final int coDraggingSelection = 5;
  public static final int coDraggingVerticalResizing = 6;
  public static final int coDraggingHorizontalResizing = 7;
  public static final int coDraggingDiagonalResizing = 8;
  public static final int coDraggingRows = 9;
  public static final int coDraggingCols = 10;
  public static final int coDraggingCells = 11;
  public static final int coNOP = -1;

  protected GXControl m_awtComponent;

  protected Rectangle m_rectSelection;
  protected Rectangle m_rectDraggingX;
  protected Rectangle m_rectDraggingY;

  // Scrolls the grid one row/column at a time in the direction m_nDirection until it is reset to -1.
  static class ScrollThread extends Thread {
    private GXCore1 grid;

    public void run() {
      // Each pass scrolls by one row or column and checks m_nDirection again. When the edge of the
      // grid is reached, stopAutoScroll() sets -1 and the next pass returns.
      while (true) {
      	if(grid.m_nDirection == -1)
      	  return;
        switch (grid.m_nDirection) {
          case KeyEvent.VK_LEFT:
            // Left scrolling stops at the first column after the header columns, so header columns
            // never scroll out of view this way.
            if ((grid.getLeftCol() > (grid.getHeaderCols()))) {
              grid.scrollToView(grid.getTopRow(), grid.getLeftCol() - 1);
            } else {
              grid.stopAutoScroll();
            }
            break;
          case KeyEvent.VK_RIGHT:
            // Right scrolling reveals the column just past the last visible one, until the last
            // column of the grid is visible.
            if (grid.getLastVisibleCol() < grid.getColCount() - 1) {
              grid.scrollToView(grid.getTopRow(), grid.getLastVisibleCol() + 1);
            } else {
              grid.stopAutoScroll();
            }
            break;
          case KeyEvent.VK_DOWN:
            if (grid.getLastVisibleRow() < (grid.getRowCount() - 1)) {
              grid.scrollToView(grid.getLastVisibleRow() + 1, grid.getLeftCol());
            } else {
              grid.stopAutoScroll();
            }
            break;
          case KeyEvent.VK_UP:
            // Upward scrolling stops once the top row is the first row below the header rows.
            if (grid.getTopRow() > (grid.getHeaderRows())) {
              grid.scrollToView(grid.getTopRow() - 1, grid.getLeftCol());
            } else {
              grid.stopAutoScroll();
            }
            break;
        }
      }
    }

    ScrollThread(GXCore1 grid) {
      this.grid = grid;
      this.grid = grid;
    }
  }

  /** Cursor type, values are from Cursor class */
  protected int m_nCursorType = Cursor.DEFAULT_CURSOR;

  /** Dragging state, values are the co... dragging constants */
  protected int  m_nDraggingState;

  protected int  m_nRowTracking;
  protected int  m_nColTracking;

  protected int  m_nTrackingCellX;
  protected int  m_nTrackingCellY;
  protected int  m_nTrackingRowHeight;
  protected int  m_nTrackingColWidth;

  protected int  m_nXMouse;
  protected int  m_nYMouse;

  /** Flag indicates that the grid content is modified. */
  protected boolean m_bModifiedFlag = false;

  /** Flag indicates that some object in grid has the mouse-capture */
  protected boolean m_bCaptured = false;

  protected boolean m_bDragnDrop = false;

  /** Flag indicates that the user is dragging selected cells */
  protected transient boolean m_bDragCell = false;

  /** Flag indicates that the user is tracking rows/cols */
  protected boolean m_bTracking = false;

  /** Flag indicates that the user is tracking rows/cols => Move tracking line */
  protected boolean m_bTrackMove = false;
  protected boolean m_bDoubleClicked = false;

  protected boolean m_bMakeCellActive = false;
  protected boolean m_bUpdateRange = true;

  protected boolean m_bSelectMultipleRows = false;

  /** Control id of the text field */
  public static final int TEXT = 3;

  // Focus rectangle types
  /** No focus rectangle */
  final public static int nNone = 0;
  /** Normal focus rectangle, default */
  final public static int nNorm = 1;

  final public static int nEXLLike = 2;

  int m_nFocusRectType = nNorm;

  // Property controlling the warning mechanism
  protected String m_strWarningText = "";

  IGXSelection m_gxSelectionImp;
  IGXResizing  m_gxResizingImp;

  public GXCore1() {
    this(2, 2);
  }

  public GXCore1(int rows, int cols) {
    super(rows, cols);
    m_gxCurrentCell = new GXCell(1, 1);
    m_gxPreviousCell = new GXCell(1, 1);
    m_nDraggingState = coNoDragging;
  }

  public void enableFeatures() {
    super.enableFeatures();

    setGXKeyListener(new GXGridKeyControler(this));
    setGXMouseListener(new GXGridMouseControler(this));
    setGXMouseMotionListener(new GXGridMouseMotionControler(this));
    setGXResizingImp(new GXResizingImp(this));
    setGXSelectionImp(new GXSelectionImp(this));
  }

  public void gridInitialUpdate() {
    super.gridInitialUpdate();
    GXStyle style = new GXStyle();

    getTableStyle(style);
    style.setControl(new GXTextField(this));
    setTableStyle(style);
  }

  public void registerControls() {
    super.registerControls();
    registerControl(new GXTextField(this), TEXT);
  }

  // Returns the ReadOnly mark for the grid.  If true, the grid will
  // not allow the user to edit the contents of the selection
  public boolean isReadOnly() {

    boolean bReadOnly = getParam().isLockReadOnly();
    return bReadOnly;
  }

  // Sets the ReadOnly mark for the grid.  If this value is true,
  // then the user may not edit the grid.
  public void setReadOnly(boolean bReadOnly) {
    // Making the grid read-only replaces the current cell with a new one and deactivates it.
    if (bReadOnly == true) {
      m_gxCurrentCell = new GXCell();
      this.deactiveCurrentCell();
    }
    getParam().setLockReadOnly(bReadOnly);
  }

  // Returns the Enable mark for the grid.  If the table is
  // not enabled, then the user may not select any cells.
  public boolean isSelectionEnabled() {

    return (getParam().getProperties().getSelectionMode() != 0);
  }

  // Sets the Enable mark for the grid.  If this value is false,
  // then the user may not select any cells.
  public void setSelectionEnabled(boolean bEnabled) {
    // Enabling selection sets mode 3, disabling sets 0. Any mode other than 0 counts as enabled.
    int nMode = 0;
    if (bEnabled == true) {
      nMode = 3;
    }
    getParam().getProperties().setSelectionMode(nMode);
  }

  // Returns the selection mode of grid.
  public int getSelectionMode() {
    return getParam().getProperties().getSelectionMode();
  }

  // Sets the selection mode of grid.
  public void setSelectionMode(int nMode) {
    getParam().getProperties().setSelectionMode(nMode);
  }

  public void setDragDrop(boolean bDragDrop) {
    this.m_bDragnDrop = bDragDrop;
  }

  public boolean isDragDrop() {
    return this.m_bDragnDrop;
  }

  public void setDragState(int bDragDropState) {
    this.m_nDraggingState = bDragDropState;
  }

  public int getDragState(){
    return this.m_nDraggingState;
  }

  public int getCursorType() {
    return this.m_nCursorType;
  }

  public void setDragCell(boolean bDragCell) {
    this.m_bDragCell = bDragCell;
  }

  public boolean isDragCell() {
    return this.m_bDragCell;
  }

  public void setTrackingState(boolean bTracking) {
    this.m_bTracking = bTracking;
  }

  public boolean isTracking() {
    return this.m_bTracking;
  }

  public boolean isTrackingMove() {
    return this.m_bTrackMove;
  }

  public void setTrackingMove(boolean bMove) {
    this.m_bTrackMove = bMove;
  }


  //Returns the control of the current cell if it is a native component
  protected Component getAwtComponent() {
    if (m_awtComponent != null && (m_awtComponent instanceof Component)) {
      return (Component) m_awtComponent;
    } else {
      return null;
    }
  }

  //Returns the control of the current cell
  protected GXControl getCurrentCellControl() {
    GXCell cell = getCurrentCell();
    if (cell != null && cell.isValid()) {
      return getGXControl(cell.row, cell.col);
    } else {
      return null;
    }
  }

  protected GXControl getGXControl(int nID) {
    return getParam().getGXControl(nID);
  }

  //Returns the control of the given cell
  protected GXControl getGXControl(int nRow, int nCol) {
    GXStyle style = this.getStyleObject();
    if (this.getStyleRowCol(nRow, nCol, style)) {
      return style.getControl();
    }
    return null;
  }


  public GXCell getCurrentCell() {
    return m_gxCurrentCell;
  }

  public void setCurrentCell(GXCell cell) {
    m_gxCurrentCell = cell;
  }

  public boolean isCurrentCell(int nRow, int nCol) {
    GXCell curCell = getCurrentCell();
  
    if ((curCell.row == nRow) && (curCell.col == nCol))
      return true;
    return false;
  }

  public String getValueRowCol(int nRow, int nCol) {
    GXStyle tempStyle = this.getStyleObject();
    this.getStyleRowCol(nRow, nCol, tempStyle, 2);
    return tempStyle.getValue();
  }

  /**Moves the current cell to (nRow, nCol). If the move fails, the former
     current cell is passed to storeCurrentCell().*/
  public boolean setCurrentCell(int nRow, int nCol) {
    int nEditRow = -1;
    int nEditCol = -1;

    GXCell cl = this.getCurrentCell();
    if (cl != null && cl.isValid()) {
      nEditRow = cl.row;
      nEditCol = cl.col;
    }

    boolean bRet = this.moveTo(nRow, nCol);
    // The former cell is stored only when there was a valid one to go back to.
    if (!bRet && nEditRow != -1)
    {
      storeCurrentCell(nEditRow, nEditCol);
    }

    return bRet;
  }

  protected void storeCurrentCell(int nEditRow, int nEditCol) {
  }

  /**Returns whether the cell (nSelectRow, nSelectCol) may become the current cell.
     A cell outside the grid or a disabled cell cannot be selected.
   *
   * @param bSelect [in]: true to check the enabled state of the cell
   * @param nSelectRow [in]
   * @param nSelectCol [in]
   * @param nOldRow [in]
   * @param nOldCol [in]
   */
  public boolean canSelectCurrentCell(boolean bSelect,
      int nSelectRow, int nSelectCol,
      int nOldRow, int nOldCol) {
    boolean bDone = true;

    // Only indices greater than the count are rejected here. An index equal to the count passes
    // this check.
    if ((nSelectRow > this.getRowCount()) || (nSelectCol > this.getColCount()))
      return false;

    GXCell cell;
    this.setWarningText(null);

    cell = this.getCurrentCell();
    GXStyle stOldCurCell = this.getCurrentCellStyle();

    //Only cells outside the headers are checked
    if ((bSelect) &&
        (nSelectRow >= this.getHeaderRows()) &&
        (nSelectCol >= this.getHeaderCols())) {
      GXStyle s = this.getStyleObject();
      this.getStyleRowCol(nSelectRow, nSelectCol, s);
      bDone = bDone && ((!s.getIncludeEnabled()) || (s.getEnabled()));
      // The borrowed style is cleared before it is returned to the pool, so the next user gets no
      // leftover settings.
      s.clearAllIncludes();
      this.recycleStyleObject(s);

    }

    return bDone;
  }

  public GXStyle getCurrentCellStyle() {
    return m_gxStCurrentCell;
  }

  public void setCurrentCellStyle(GXStyle style) {
    if (style != null) {
      // The style is copied into a pooled object, so later changes to the argument do not affect
      // the current cell.
      m_gxStCurrentCell = this.getStyleObject();
      m_gxStCurrentCell.copy(style);
    } else {
      m_gxStCurrentCell = null;
    }
  }

  /**Sets the warning message.
   */
  public void setWarningText(String text) {
    m_strWarningText = text;
  }

  /**Returns the warning message added with setWarningText.
   */
  public String getWarningText() {
    return m_strWarningText;
  }

  public void displayWarningText() {
    if (m_strWarningText != null) {
      GXDebug.msg(m_strWarningText);
    }
  }

  public void applyStyleToCurrentRange(GXStyle style) {
    this.onDeactiveCurrentCell();
    GXRange range = this.getSelectRange();

    if ((range != null) && (range.isValid())) {
      this.setStyleRange(range, style, 2, 0);
    } else {
      GXCell cell = this.getCurrentCell();
      if (cell.isValid()) {
        range = new GXRange(cell.row, cell.col, cell.row, cell.col);
        this.setStyleRange(range, style, 2, 0);
      }
    }
    this.repaint();
  }

  public boolean setStyleRange(GXRange range, GXStyle style) {
    return setStyleRange(range, style, 2, 0);
  }

  public boolean setStyleRange(GXRange range, GXStyle style, int mt, int nType, boolean bUpdate) {
    return setStyleRange(range, style, mt, nType, null, 0, 0, bUpdate);
  }

  public boolean setStyleRange(GXRange range, GXStyle style, int mt, int nType) {
    return setStyleRange(range, style, mt, nType, null, 0, 0);
  }

  public boolean setStyleRange(GXRange range, GXStyle style, int mt, int nType,
      GXStyle[] styles, int flags, int ctCmd) {
    return setStyleRange(range, style, mt, nType, styles, flags, ctCmd, true);
  }

  public boolean setStyleRange(GXRange range, GXStyle style,
      int mt, int nType,
      GXStyle[] styles,
      boolean bUpdate) {
    //0. Controls parameters
    if (range == null) {
      return false;
    }

    //1. Sets style for all specified cells
    //1.1. One style per row, column or cell taken from the array
    if (style == null) {
      // With a null style, styles must hold one entry per row, column or cell of the range, or
      // indexing fails.
      if (range.isRows()) {
        for (int r = range.top; r <= range.bottom; r++) {
          this.setRowStyle(r, styles[r - range.top]);
        }
      } else if (range.isCols()) {
        for (int c = range.left; c <= range.right; c++) {
          this.setColStyle(c, styles[c - range.left]);
        }
      } else { //range.isCell()
        int action = 0;
        action = 1;
        int nIndex = 0;
        for (int r = range.top; r <= range.bottom; r++) {
          for (int c = range.left; c <= range.right; c++) {
            // The styles array is read row by row. Example: a range 3 cells wide, with r - top = 1
            // and c - left = 2, uses index 1 * 3 + 2 = 5.
            nIndex = (r - range.top) * range.getWidth() + (c - range.left);
            if (styles[nIndex] == null) {
              // A null entry is stored with action 4 and a non-null entry with action 1, so the
              // array can hold a different action per cell.
              this.storeStyleRowCol(r, c, styles[nIndex], 4, nType);
            } else {
              this.storeStyleRowCol(r, c, styles[nIndex], action, nType);
            }
          }
        }
      }
    }

    //1.2. The same style for all rows, columns or cells
    else {
      if (range.isRows()) {
        for (int r = range.top; r <= range.bottom; r++) {
          this.setRowStyle(r, style);
        }
      } else if (range.isCols()) {
        for (int c = range.left; c <= range.right; c++) {
          this.setColStyle(c, style);
        }
      } else {
        // A full-table range sets the table style once instead of storing every cell.
        if (range.isTable()) { //full table selection
          this.setTableStyle(style);
        } else {
          for (int r = range.top; r <= range.bottom; r++) {
            for (int c = range.left; c <= range.right; c++) {
              this.storeStyleRowCol(r, c, style, 1);
            }
          }
        }
      }
    } //if (style != null)

    //2. Update screen
    if (bUpdate) {
      this.repaintRange(range);
    }

    return true;
  }

  public void repaintRange(GXRange range) {
    Rectangle rect = this.calcRectFromRange(range);
    if (rect == null) {
      return;
    }

    Graphics g = this.getGraphics();
    if (g != null) {
      try {
        this.update(g, rect.x, rect.y, rect.width, rect.height);
      } catch (Exception e) {
      }
      g.dispose();
    }
  }

  /**
  Returns whether the grid is modified.

  @return boolean
  true if the grid is modified, false otherwise.*/
  public boolean getModifiedFlag() {
    return m_bModifiedFlag;
  }

  /**Sets the m_bModifiedFlag.*/
  public void setModifiedFlag() {
    m_bModifiedFlag = true;
  }

  /**Sets the m_bModifiedFlag.*/
  public void setModifiedFlag(boolean mf) {
    m_bModifiedFlag = mf;
  }

  public boolean getStyleRowCol(int row, int column,
      GXStyle mystyle,
      int mt, int nType) {
    if (super.getStyleRowCol(row, column, mystyle, mt, nType) == false)
      return false;

    try {
      // While the current cell's control is showing, its content overrides the stored value.
      // Readers then see the text being edited.
      if (m_gxCurrentCell.equals(new GXCell(row, column)) &&
          getAwtComponent() != null && getAwtComponent().isShowing()) {
        if (m_gxStCurrentCell != null) {
          m_gxStCurrentCell.getControl().onSetGXStyle(mystyle, false);
        }
        return true;
      }

    } catch (NullPointerException e) {
    }

    return true;
  }

  public Rectangle calcRectFromRowCol(int nRow, int nCol) {
    //Is this cells is inner a floatted cell?
    GXRange rg = this.getFloatedCellRowCol(nRow, nCol, true);
    if (rg != null && rg.left != rg.right) {
      return this.calcCoverRect(rg);
    }

    //Is this cell is inner a covered cell?
    GXCover cv = this.getCoveredCellRowCol(nRow, nCol, true);
    if (cv != null) {
      return this.calcCoverRect(cv.getRange());
    }

    // Neither the floatted or covered cell
    return this.calcRectFromRowCol(nRow, nCol, nRow, nCol);
  }

  public GXRange getFloatedCellRowCol(int nRow, int nCol, boolean bCell) {
    return null;
  }

  public GXCover getCoveredCellRowCol(int nRow, int nCol, boolean bCell) {
    int nCount = this.getCoverCount();

    for (int i = 0; i < nCount; i++) {
      GXCover cover = this.getCoverAt(i);
      if (bCell) {
        if (cover.getCell().equals(new GXCell(nRow, nCol))) {
          return cover;
        }

      }
      else {
        if (cover.getRange().isCellInRange(nRow, nCol)) {
          return cover;
        }
      }
    }
    return null;
  }

  public boolean hideRows(int nFromRow, int nToRow) {
    // The upper bound is exclusive: rows nFromRow to nToRow - 1 are stored, with the same rule for
    // hideCols.
    for (int i = nFromRow; i < nToRow; i++) {
      this.storeRowHeight(i);
    }
    this.updateScrollbar();
    return true;
  }

  public boolean hideCols(int nFromCol, int nToCol) {
    for (int i = nFromCol; i < nToCol; i++) {
      this.storeColWidth(i);
    }
    this.updateScrollbar();
    return true;
  }

  public void resizeColWidthsToFit(GXRange range, boolean bUpdateNow) {
    if (!range.isValid()) {
      return;
    }

    // A row range fits over every column, and a column range over every row.
    int nLeft = (range.isRows()) ? 0 : range.left;
    int nRight = (range.isRows()) ? this.getColCount() - 1 : range.right;
    int nTop = (range.isCols()) ? 0 : range.top;
    int nBottom = (range.isCols()) ? this.getRowCount() - 1 : range.bottom;

    for (int c = nLeft; c <= nRight; c++) {
      // Zero-width columns are treated as hidden and keep width 0.
      if (this.getColWidth(c) == 0) {
        continue;
      }

      int nWidth = 0;
      for (int r = nTop; r <= nBottom; r++) {
        GXStyle style = new GXStyle();
        if (this.getStyleRowCol(r, c, style)) {
          Dimension d = this.getCellSize(style, 0, false);
          if (d.width > nWidth) {
            nWidth = d.width;
          }
        }
      }

      //To prevent from too large cells
      if (nWidth > (3 * m_nGridWidth / 4)) {
        nWidth = 3 * m_nGridWidth / 4;
      }
      // A column where no cell has a value gets the default width.
      if (nWidth == 0) {
        nWidth = this.getDefaultColWidth();
      }

      this.storeColWidth(c, nWidth);
    }

    if (bUpdateNow) {
      Rectangle r = this.calcRectFromRange(range);
      Graphics g = this.getGraphics();
      if (g != null) {
        this.update(g, r.x, r.y, super.m_nGridWidth - r.x, super.m_nGridHeight - r.y);
        g.dispose();
      }

    }
  }

  protected Dimension getCellSize(GXStyle style, int width, boolean bRowHeight) {
    if (style.getValue() != null) {
      Font font = null;
      if (style.getIncludeFont() && style.getFont() != null) {
        font = style.getFont();
      } else {
        font = this.getFont();
      }

      FontMetrics fm = this.getFontMetrics(font);

      Vector tokens;
      if (bRowHeight) {
        // For row heights, the text wraps at the column width. For column widths it is not wrapped
        // at a width, so the widest line decides.
        tokens = GXTextField.wrapText(style.getValue(), width, true, fm);
      } else {
        tokens = GXTextField.wrapText(style.getValue(), 0, false, fm);
      }

      int i = 0;
      int nWidth = 0;
      // Each line width gets a fixed margin of 25 pixels.
      int nIndent = 25;
      for (; i < tokens.size(); i++) {
        String str = (String) tokens.elementAt(i);
        if (fm.stringWidth(str) + nIndent > nWidth) {
          nWidth = fm.stringWidth(str) + nIndent;
        }
      }
      // Height is line height times line count plus 4. Example: a 15-pixel font with three wrapped
      // lines gives 49.
      int nHeight = fm.getHeight() * i + 4;

      return new Dimension(nWidth, nHeight);
    }

    return new Dimension(0, 0);
  }

  public void resizeRowHeightsToFit(GXRange range, boolean bUpdateNow) {
    if (!range.isValid()) {
      return;
    }

    int nLeft = (range.isRows()) ? 0 : range.left;
    int nRight = (range.isRows()) ? this.getColCount() - 1 : range.right;
    int nTop = (range.isCols()) ? 0 : range.top;
    int nBottom = (range.isCols()) ? this.getRowCount() - 1 : range.bottom;

    for (int r = nTop; r <= nBottom; r++) {
      // Zero-height rows are treated as hidden and keep height 0.
      if (this.getRowHeight(r) == 0) {
        continue;
      }

      int nHeight = 0;
      for (int c = nLeft; c <= nRight; c++) {
        GXStyle style = new GXStyle();
        if (this.getStyleRowCol(r, c, style)) {
          Dimension d = this.getCellSize(style, this.getColWidth(c), true);
          if (d.height > nHeight) {
            nHeight = d.height;
          }
        }
      }

      // Fitted heights are capped at three quarters of the grid height. Example: a 600-pixel-high
      // grid caps rows at 450.
      if (nHeight > (3 * m_nGridHeight / 4)) {
        nHeight = 3 * m_nGridHeight / 4;
      }
      if (nHeight == 0) {
        nHeight = this.getDefaultRowHeight();
      }
      this.storeRowHeight(r, nHeight);
    }

    if (bUpdateNow) {
      Rectangle r = this.calcRectFromRange(range);
      Graphics g = this.getGraphics();
      if (g != null) {
        this.update(g, r.x, r.y, super.m_nGridWidth - r.x, super.m_nGridHeight - r.y);
        g.dispose();
      }
    }
  }

  /**Calculates the row and col from a point given in pixel by looking for the row/col
     under the mouse pointer. If the cell lies in a covered range, the cell of the cover is returned.
   * @param x the x coordinate of the point
   * @param y the y coordinate of the point
   * @return the row and col which are found under the point.
   */
  public GXCell calcValidClientRowColFromPt(int x, int y) {

    int rowCount = getRowCount();
    int colCount = getColCount();

    int row = 0;
    int col = 0;

    // Get the top left corner of the grid.
    Insets insets = getInsets();

    int height = insets.top;
    // should give y location of the top of the row

    int width = insets.left;
    // should give x location of the left side of the column

    // Convert the x coordinate of the point to a column.
    for (; width <= x && col < colCount; col++) {
      // Hidden columns add no width, so a point never lands on them.
      if (!isColHidden(col)) {
        width += getColWidth(col);
      }
    }
    // Convert the y coordinate of the point to a row.
    for (; height <= y && row < rowCount; row++) {
      if (!isRowHidden(row)) {
        height += getRowHeight(row);
      }
    }

    // Get the top-most covered cell.
    for (int i = 0; i < this.getCoverCount(); i++) {
      GXCover cover = this.getCoverAt(i);
      // Both loops above stop one index past the cell that holds the point, so row - 1 and col - 1
      // name that cell. Example: with left inset 0, widths 50 and 50 and x = 70, the loop ends
      // with col = 2, giving column 1.
      if (cover.getRange().isCellInRange(row - 1, col - 1)) {
        return cover.getCell();
      }
    }

    // A point above or left of the insets leaves row or col at 0, so the result holds -1 for that
    // coordinate.
    return new GXCell(row - 1, col - 1);
  }

  /*
  Accept the focus
  */
  protected boolean m_bProcessFocusEvent = true;

  public void setProcessFocusEvent(boolean bProcess) {
    this.m_bProcessFocusEvent = bProcess;
  }

  protected void processFocusEvent(FocusEvent e) {
    if (!this.m_bProcessFocusEvent) {
      super.processFocusEvent(e);
      return;
    }

    switch (e.getID()) {
      case FocusEvent.FOCUS_GAINED:
        this.gotFocus();
        break;

      case FocusEvent.FOCUS_LOST:
        this.lostFocus();
        break;

      default: /* nothing to do */
        ;
    }
    super.processFocusEvent(e);
  }

  /**
   The method isFocusTraversable will give the information if the
       tab will always be passed if the grid is used. If something is
       going to be edited within the grid normally the normal tab
       should work. So this variable will take this information
    */
  boolean m_bIsFocusTraversable = false;

  public boolean isFocusTraversable() {
    return m_bIsFocusTraversable;
  }

  public void setFocusTraversable(boolean bTraversable) {
    m_bIsFocusTraversable = bTraversable;
  }

  boolean m_bHasFocus = false;

  public boolean hasFocus() {
    return m_bHasFocus;
  }

  /**
      The method gotFocus will called when the grid does
      get the focus.
   */
  public void gotFocus() {
    m_bHasFocus = true;

    //Redraw the active cell.
    GXCell cl = this.getCurrentCell();
    if (cl != null && cl.isValid()) {
      GXRange rg = new GXRange(cl.row, cl.col, cl.row, cl.col);
      this.printMark(rg, rg);
    }
  }

  /**
      The method lostFocus will called when the grid does
       lose the focus.
    */
  public void lostFocus() {
    m_bHasFocus = false;

    //Redraw the active cell.
    GXCell cl = this.getCurrentCell();
    if (cl != null && cl.isValid()) {
      GXRange rg = new GXRange(cl.row, cl.col, cl.row, cl.col);
      this.printMark(rg, rg);
    }
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
    try {
      Component c = (Component) e.getSource();
      if (c.isShowing()) {
        this.deactiveCurrentCell();
      }
    } catch (Exception e1) {
    }
  }

  public boolean isValidCell(GXCell cell) {
    return cell != null && cell.isValid() && (cell.row < getRowCount()) && (cell.col < getColCount());
  }

  String OSName = System.getProperty("os.name");

  public void setCursor(int cursorType) {
    this.m_nCursorType = cursorType;

    //Outside Windows NT/95 a non-default cursor type is recorded as the move cursor
    try {
      // On systems other than Windows NT and 95, any non-default cursor is recorded as the move
      // cursor. The requested cursor is still the one shown.
      if ( (!OSName.equals("Windows NT")) &&
          (!OSName.equals("Windows 95")) &&
          (cursorType != Cursor.DEFAULT_CURSOR)
          ) {
        this.m_nCursorType = Cursor.MOVE_CURSOR;
      }
    } catch (Exception e) {
    }

    this.setCursor(Cursor.getPredefinedCursor(cursorType));
  }

  /*
  -  printDragImg: prints the border of the dragged cell(s) at the given location.
   -  bDrawNewImg: draw the new dragging image (bDrawNewImg==true) or just erase the old
       image (bDrawNewImg==false).
  -  bEraseOldImg:
      true => first, erase the old image, then draw the new image
      false => don't erase the last image before drawing the new one
   - isCtrlDown: is Ctrl-key pressed
  */
  protected void printDragImg(int x, int y, boolean bDrawNewImg, boolean bEraseOldImg, boolean isCtrlDown) {
  }

  public boolean isMoveRows() {

    return false;
  }

  public boolean isMoveCols() {
    return false;
  }

  public boolean isMoveCells() {
    return false;
  }

  public boolean onSelDragStart(int nRow, int nCol, int x, int y) {
    return true;
  }

  public boolean onSelDragMove(int x, int y) {
    return true;
  }

  public boolean onSelDragDrop(int nRow, int nCol, boolean isCtrlDown) {
    return true;
  }

  // Hook for subclasses, called after a cell value has been modified
  protected synchronized void mergeCell(int nRow, int nCol) {
  }

  /** Activates the current cell, i.e. displays the edit control over the current
     cell.*/
  protected void activateCurrentCell(MouseEvent evt, int x, int y) {
    if (!m_gxCurrentCell.isValid()) {
      return;
    }

    GXCell cell = this.getCurrentCell();
    GXStyle style = this.getStyleObject();
    this.getStyleRowCol(cell.row, cell.col, style);
    if (style == null) {
      return;
    }
    m_awtComponent = style.getControl();

    // A text field cell is activated without enabling its control. Other controls are enabled at
    // once.
    boolean bActive = m_awtComponent != null && !(m_awtComponent instanceof GXTextField);

    this.activateCurrentCell(bActive);

    Graphics g = this.getGraphics();
    GXRange rg = this.getSelectRange();
    // Headers are not redrawn when the whole table is selected.
    if (g != null && (rg == null || !rg.isTable())) {
      this.updateHeaders(g);
    }
    if (g != null) {
      g.dispose();
    }
  }

  public synchronized boolean activateCurrentCell(boolean bEnableControl) {
    GXCell cell = this.getCurrentCell();
    GXStyle style = this.getStyleObject();
    int type = 0;
    // Type 5 is requested when the control is to be enabled, and type 0 otherwise.
    if (bEnableControl) {
      type = 5;
    }

    this.getStyleRowCol(cell.row, cell.col, style, 0, type);
    if (style == null) {
      return false;
    }

    //1. Unactives preceding style.
    //   Input value coming from a control is already handled by
    // deactiveCurrentCell.
    if (m_gxStCurrentCell != null) {
      m_gxStCurrentCell.clearAllIncludes();
      this.recycleStyleObject(m_gxStCurrentCell);
    }
    m_gxStCurrentCell = style;
    // A cell is read-only if the whole grid is locked or its own style says so.
    boolean bReadOnlyCell = this.isReadOnly() || (style != null && style.getReadOnly());

    //2. Get the control of the current cell
    GXControl control = style.getControl();
    if (control == null) {
      return false;
    }

    //3. Activates the control
    if (this.isBaseStyleUsed() == true) {
      style.loadBaseStyle();
    }
    
    if (bEnableControl) {
      control.onSetGXStyle(style, true);
    }

    Rectangle r = this.calcRectFromRowCol(cell.row, cell.col);

    /*Exceptions raised by the control are ignored here.*/
    try {
      if (control instanceof Component) {
        // The control is added to the grid only if it is not already a child, and never for a
        // read-only cell.
        if ((((Component) control).getParent() != this) && (!bReadOnlyCell)) {
          ( (Container) this).add( (Component) control);
        }
        // Since Java 1.4 the focus manager takes Tab before the control sees it; the control
        // hands Tab to the grid itself.
        ( (Component) control).setFocusTraversalKeysEnabled(false);

        // Bounds are set through onSetControlBounds so subclasses can place the control
        // differently.
        this.onSetControlBounds((Component) control, cell.row, cell.col, r);
      }

      if (control instanceof GXExControl) {
        ( (GXExControl) control).doGetFocus(bEnableControl);
      } else if (control instanceof Component) {
        // Read-only cells and activations without enabling keep the control hidden and disabled,
        // so the cell is drawn by the grid.
        if (bEnableControl && (!bReadOnlyCell)) {
          ( (Component) control).setVisible(true);
          ( (Component) control).enable();
        }
        else {
          ( (Component) control).setVisible(false);
          ( (Component) control).disable();
        }
      }
    } catch (Exception e) {}

    if (bEnableControl && control instanceof Component) {
      ;
    } else {
      Graphics g = this.getGraphics();
      if (g != null) {
        // The repaint area reaches 2 pixels outside the cell and 3 beyond its far edge, so a focus
        // frame drawn around the cell is also refreshed.
        g.clipRect(r.x - 2, r.y - 2, r.width + 5, r.height + 5);
        this.update(g, r.x - 2, r.y - 2, r.width + 5, r.height + 5);
        g.dispose();
      }
    }

    // Ensure that prior active cell is unmarked.
    GXCell pCell = m_gxPreviousCell;
    Graphics g = this.getGraphics();
    if (g != null) {
      // Repaints the previous current cell so its focus mark disappears.
      r = calcRectFromRowCol(pCell.row, pCell.col);

      g.clipRect(r.x - 2, r.y - 2, r.width + 5, r.height + 5);
      this.update(g, r.x - 2, r.y - 2, r.width + 5, r.height + 5);
      g.dispose();
    }

    // Focus processing is paused while focus moves to the cell control, so the grid does not react
    // to its own focus loss. It is turned back on here only when the grid takes focus itself.
    setProcessFocusEvent(false);

    if (bReadOnlyCell == false && bEnableControl == true && (control instanceof Component)) {
      ( (Component) control).requestFocus();
    } else {
      this.requestFocus();
      setProcessFocusEvent(true);
    }

    // The native component is taken from the stored style, which owns the control from here on.
    m_awtComponent = m_gxStCurrentCell.getControl();

    if (isAutoScroll()) {
      int nOldRow = m_nTopRow;
      int nOldCol = m_nLeftCol;

      scrollToView(cell.row, cell.col);
    }

    //4. Everything's fine
    return true;
  }

  protected void onSetControlBounds(Component comp, int nRow, int nCol, Rectangle r) {
    comp.setBounds(r.x, r.y, r.width, r.height);
  }

  protected void printMark(GXRange oldRange, GXRange newRange) {
    if (!this.isSelectionEnabled()) {
      return;
    }

    Rectangle newR = this.calcRectFromRange(newRange);
    if (newR == null) {
      return;
    }

    if (oldRange != null && oldRange.isValid()) {
      Rectangle oldR = this.calcRectFromRange(oldRange);
      // The old and new ranges are repainted together, so the old marking is erased in the same
      // update.
      newR = newR.union(oldR);
    }

    Graphics g = this.getGraphics();
    if (g != null) {
      this.update(g, newR.x - 2, newR.y - 2, newR.width + 5, newR.height + 5);
      g.dispose();
    }
  }

  //returns true if move succeeds, false otherwise.
  public boolean moveTo(int row, int col) {
    if (!(row >= this.getHeaderRows() && row < this.getRowCount() && col >= this.getHeaderCols() &&
          col < this.getColCount())) {
      return false;
    }
    GXCell cell = this.getCurrentCell();
    // A cell the grid refuses to leave blocks the move.
    if (!this.onLeftCurrentCell(cell.row, cell.col)) {
      return false;
    }

    if (!isReadOnly()) {
      if (cell.isValid()) {
        // Leaving the old cell writes its edit back. A failed validation keeps the current cell
        // where it is.
        if (!deactiveCurrentCell()) {
          return false;
        }
      }
    }

    // Keeps the old cell object as the previous cell. A new object is created for the current
    // cell, so the two never share state.
    m_gxPreviousCell = m_gxCurrentCell;

    m_gxCurrentCell = new GXCell(row, col);

    Rectangle r = calcRectFromRowCol(row, col);

    GXCell pCell = m_gxPreviousCell;

    // replaces the focus rectangle
    Graphics g = this.getGraphics();
    if (g != null) {
      r = this.calcRectFromRowCol(pCell.row, pCell.col);
      // The EXLLike frame extends 2 pixels outside the cell, with its handle reaching past the far
      // corner. A larger margin, 8 instead of 0, is repainted to erase it.
      if (this.getFocusRectType() == nEXLLike) {
        g.clipRect(r.x - 2, r.y - 2, r.width + 8, r.height + 8);
        this.update(g, r.x - 2, r.y - 2, r.width + 8, r.height + 8);
      } else if (this.getFocusRectType() != nNone) {
        g.clipRect(r.x, r.y, r.width, r.height);
        this.update(g, r.x, r.y, r.width, r.height);
      }

      g.dispose();
    }

    // displays the focus rectangle
    g = this.getGraphics();
    if (g != null && this.getFocusRectType() != nNone) {
      // A cell that is not selected only needs its frame drawn. A selected cell is repainted so
      // its XOR fill and frame come out right.
      if (this.isCellBeSelected(row, col) == false) {
        g.clipRect(0, 0, m_nGridWidth, m_nGridHeight);
        this.paintFocusRect(g);
      } else {
        r = this.calcRectFromRowCol(row, col);
        if (this.getFocusRectType() == nEXLLike) {
          g.clipRect(r.x - 2, r.y - 2, r.width + 8, r.height + 8);
          this.update(g, r.x - 2, r.y - 2, r.width + 8, r.height + 8);
        } else if (this.getFocusRectType() != nNone) {
          g.clipRect(r.x, r.y, r.width, r.height);
          this.update(g, r.x, r.y, r.width, r.height);
        }
      }

      g.dispose();
    }

    setProcessFocusEvent(false);

    if (isAutoScroll()) {
      int nOldRow = m_nTopRow;
      int nOldCol = m_nLeftCol;

      scrollToView(row, col);
    }

    // displays the current state of HEADER
    if ((getHeaderRows() > 0 && getMarkCurRow()) || (getHeaderCols() > 0 && getMarkCurCol())) {
      try {
        g = this.getGraphics();
        if (g != null) {
          this.updateHeaders(g);
          g.dispose();
        }
      } catch (Exception e) {}
    }

    // The style and control of the new cell are not active after a move. activateCurrentCell sets
    // them when editing starts.
    m_gxStCurrentCell = null;
    m_awtComponent = null;

    onCurrentCellChanged(row, col);

    // The new current cell becomes the anchor for later shift selections.
    m_gxFirstSelectedCell = m_gxCurrentCell;
    return true;
  }

  public boolean moveTo(int row) {
    return moveTo(row, m_gxCurrentCell.col);

  }

  /**Deactives the current cell value by leaving the edit control. Its value
   * is then copied to the grid's data.
   */
  public synchronized boolean deactiveCurrentCell() {
    GXCell cell = this.getCurrentCell();
    boolean bSuccess = true;
    if (cell.isValid()) {
      try {

        //0. Leave current cell only if it be valid
        bSuccess = onDeactiveCurrentCell();
        this.requestFocus();
        m_bHasFocus = true;
      } catch (Exception e) {
      }

      if (bSuccess) {
        // Fields are copied into the existing previous-cell object rather than replacing it.
        m_gxPreviousCell.row = cell.row;
        m_gxPreviousCell.col = cell.col;
      }
    }

    return bSuccess;
  }

  /**Deactives the current cell but don't wipeout the selection.
   */
  protected synchronized boolean onDeactiveCurrentCell() {

    GXStyle style = getCurrentCellStyle();

    GXCell cell = getCurrentCell();
    Component comp = getAwtComponent();
    // Nothing needs writing back when no control is showing, or when the cell is read-only.
    if (comp == null || !comp.isShowing()) {
      return true;
    }

    if (this.isReadOnly() || (style != null && style.getReadOnly())) {
      return true;
    }

    //1. Only a style which includes a control is validated.
    if (style == null || !(style.getIncludeControl())) {
      return true;
    }

    //2. Validate the input of the control.
    GXControl control = style.getControl();
    // Rejected input keeps the cell active and makes the move fail.
    if (!control.onValidate()) {
      return false;
    }

    if (control.getModify()) {
      // The control's content is first read into the style, then its value, choice, user
      // attributes and data are copied onto the stored cell style.
      control.onSetGXStyle(style, false);

      //3. Set the value in style back to cell.
      GXStyle s = this.getStyleObject();
      // When the stored style cannot be read, a fresh style object is used instead.
      if (this.getStyleRowCol(cell.row, cell.col, s, 2) == false) {
        s = this.getStyleObject();
      }

      if (style.getIncludeValue()) {
        s.setValue(style.getValue(), false);
      }
      if (style.getIncludeChoice()) {
        s.setChoice(style.getChoice(), false);
      }
      if (style.getIncludeUserAttrs()) {
        s.setUserAttrs(style.getUserAttrs());
      }
      if (style.getIncludeData()) {
        s.setData(style.getData());
      }

      GXRange range = new GXRange(cell.row, cell.col, cell.row, cell.col);
      this.setStyleRange(range, s, 1, 0);
      s.clearAllIncludes();
      this.recycleStyleObject(s);

      //4. Merge the cell, if necessary.
      this.mergeCell(cell.row, cell.col);

      //5. Fire the modify event
      GXGridEvent e = new GXGridEvent(this, 6, cell);
      // Event 6 is fired only when the control reports a modification.
      processGXGridEvent(e);
    }

    if (control instanceof GXExControl) {
      ( (GXExControl) control).doLoseFocus();
    } else if (control instanceof Component) {
      ( (Component) control).setVisible(false);
    }
    return true;
  }

  protected void updateHeaders(Graphics g) {
    this.updateHeaders(g, false);
    this.updateHeaders(g, true);
  }

  /** Repaints the header cells of the former location or the current location
   *  of the current cell.
   *  param g is a Graphics that is in a proper state to draw on the grid.
   */
  protected void updateHeaders(Graphics g, boolean bCurrentHeader) {
    GXCell cell;
    if (bCurrentHeader) {
      cell = m_gxCurrentCell;
    } else {
      cell = m_gxPreviousCell;
    }
    try {
      // The header repaint only applies to cells at row and column 1 or higher.
      if (cell != null && cell.row > 0 && cell.col > 0) {
        // The former row header is repainted only when the row changed, so an unchanged header is
        // not drawn twice. The same holds for the column header below.
        if (getMarkCurRow() && (bCurrentHeader || m_gxCurrentCell.row != m_gxPreviousCell.row)
            && getHeaderCols() > 0) {
          this.updateHeader(g, cell.row, 0, bCurrentHeader);
        }
        if (getMarkCurCol() && (bCurrentHeader || m_gxCurrentCell.col != m_gxPreviousCell.col)
            && getHeaderRows() > 0) {
          this.updateHeader(g, 0, cell.col, bCurrentHeader);
        }
      }
    } catch (Exception e) {
    }
  }

  /** Paints one header cell, marked if it belongs to the current cell. */
  protected void updateHeader(Graphics g, int nRow, int nCol, boolean bCurrentHeader) {
    GXCell cell = this.isCellBeCovered(nRow, nCol);
    GXStyle head = this.getStyleObject();
    if (cell == null) {
      this.getStyleRowCol(nRow, nCol, head);
    } else {
      this.getStyleRowCol(cell.row, cell.col, head);
    }

    //So, set 3d state if default border is drawn
    if (this.get3DButtons() && !bCurrentHeader) {
      head.setDraw3dFrame(2);
    } else {
      head.setDraw3dFrame(0);
    }

    // The style is fetched before this check and recycled only at the end. Returning here keeps
    // the borrowed style.
    if (this.isParentAndIVisible() == false) {
      return;
    }

    if (cell == null) {
      Rectangle r = this.calcRectFromRowCol(nRow, nCol);
      if (this.isBaseStyleUsed() == true) {
        head.loadBaseStyle();
      }
      head.doPaint(g, r, nRow, nCol);
      if (this.isCellBeSelected(nRow, nCol) && bCurrentHeader) {
        g.setColor(this.getBackground());
        g.setXORMode(this.getSelectionRectColor());
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setPaintMode();
      }
    } else {

      Rectangle r = this.calcRectFromRowCol(cell.row, cell.col);
      // Without grid lines the covered area shrinks by one pixel so the paint stays inside it.
      if (!this.getDrawVLine()) {
        r.width = r.width - 1;
      }
      if (!this.getDrawHLine()) {
        r.height = r.height - 1;
      }
      if (this.isBaseStyleUsed() == true) {
        head.loadBaseStyle();
      }
      head.doPaint(g, r, cell.row, cell.col);
      if (this.isCellBeSelected(cell.row, cell.col) && bCurrentHeader) {
        g.setColor(this.getBackground());
        g.setXORMode(this.getSelectionRectColor());
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setPaintMode();
      }
    }

    head.clearAllIncludes();
    this.recycleStyleObject(head);
  }

  protected boolean onLeftCurrentCell(int nRow, int nCol) {
    GXGridEvent e = new GXGridEvent(this, 3,
                                    new GXCell(nRow, nCol));
    processGXGridEvent(e);
    return true;
  }

  protected void onCurrentCellChanged(int nRow, int nCol) {
    // The changed cell becomes the shift-selection anchor before listeners get event 5.
    m_gxFirstSelectedCell = m_gxCurrentCell;
    GXGridEvent e = new GXGridEvent(this, 5,
                                    new GXCell(nRow, nCol));
    processGXGridEvent(e);
  }

  public void setAutoScroll(boolean bAutoScroll) {
    getParam().getProperties().setAutoScroll(bAutoScroll);
  }

  public boolean isAutoScroll() {
    return getParam().getProperties().isAutoScroll();
  }

  /* Scroll the grid to view the specified row and col */
  public void scrollToView(int nRow, int nCol) {
    int nLastVisibleRow = this.getLastVisibleRow();
    int nLastVisibleCol = this.getLastVisibleCol();
    int nValue;

    Adjustable scrH = this.getHAdjustable();
    Adjustable scrV = this.getVAdjustable();

    if (this.isRowHidden(nRow)) { //moving to hidden row
      // A hidden target row is scrolled to by shifting the scrollbar value by its distance from
      // the current top row. The value is clamped at the minimum.
      nValue = scrV.getValue() - this.getTopRow() + nRow;
      if (nValue <= scrV.getMinimum()) {
        nValue = scrV.getMinimum();
      }
      // A false result from onTopRowChange cancels the rest of scrollToView, including any
      // horizontal scrolling.
      if (!onTopRowChange(nValue)) {
        return;
      }
      scrV.setValue(nValue);
      scroll(Adjustable.VERTICAL, nValue);
      onTopRowChanged(nValue);
    }

    if (nRow > (nLastVisibleRow - 1)) { //scrolling down
      // Scrolls just far enough to bring nRow into view. Example: scrollbar value 5, nRow 20, last
      // visible row 18 gives 5 + 20 - 18 + 1 = 8.
      nValue = scrV.getValue() + nRow - nLastVisibleRow + 1; //add 1 to make sure

     int nFrozenRows = this.getFrozenRows();
      int nTopRow =  nValue + nFrozenRows;
      // Rows of zero height are skipped so the new top row is one that can be seen. The frozen
      // rows are added before and removed after, because the scrollbar value excludes them.
      while ((getRowHeight(nTopRow) == 0) && (nTopRow < getRowCount())) {
        nTopRow++;
      }
      nValue = nTopRow - nFrozenRows;

      // Targets past the scrollbar range, or the last row of the grid, clamp to the maximum.
      if (nValue > scrV.getMaximum() || nRow >= this.getRowCount() - 1) {
        nValue = scrV.getMaximum();
      }
      if (!onTopRowChange(nValue)) {
        return;
      }
      scrV.setValue(nValue);
      scroll(Adjustable.VERTICAL, nValue);
      onTopRowChanged(nValue);
    }

    if (this.isColHidden(nCol)) { //moving to hidden column
      nValue = scrH.getValue() - this.getLeftCol() + nCol;
      if (nValue <= scrH.getMinimum()) {
        nValue = scrH.getMinimum();
      }
      if (!onLeftColChange(nValue)) {
        return;
      }

      scrH.setValue(nValue);
      scroll(Adjustable.HORIZONTAL, nValue);
      onLeftColChanged(nValue);
    }

    if (nCol > (nLastVisibleCol - 1)) { //scrolling to the right
      // Horizontal counterpart of the downward scroll. Example: value 2, nCol 12, last visible
      // column 10 gives 2 + 12 - 10 + 1 = 5.
      nValue = scrH.getValue() + nCol - nLastVisibleCol + 1; //+1 to ensure view a complete col

      int nFrozenCols = getFrozenCols();
      int nLeftCol = nValue + nFrozenCols;
      // Zero-width columns are skipped so the new left column is visible. Frozen columns are
      // excluded from the scrollbar value.
      while ((getColWidth(nLeftCol) == 0) && (nLeftCol < getColCount())) {
        nLeftCol++;
      }
      nValue = nLeftCol - nFrozenCols;

      // Values past the scrollbar range clamp to its maximum.
      if (nValue > scrH.getMaximum() || nCol == this.getColCount()) {
        nValue = scrH.getMaximum();
      }
      if (!onLeftColChange(nValue)) {
        return;
      }
      scrH.setValue(nValue);
      scroll(Adjustable.HORIZONTAL, nValue);

      onLeftColChanged(nValue);
    }
  }

  protected void onLeftColChanged(int nLeftCol) {
    super.onLeftColChanged(nLeftCol);

    GXGridEvent e = new GXGridEvent(this, 2,
                                    new Integer(nLeftCol));
    processGXGridEvent(e);

  }

  protected void onTopRowChanged(int nTopRow) {
    super.onTopRowChanged(nTopRow);

    GXGridEvent e = new GXGridEvent(this, 1,
                                    new Integer(nTopRow));
    processGXGridEvent(e);
  }

  public void setFocusRectType(int nType) {
    GXDebug.assert_(nType == nNone || nType == GXCore1.nNorm || nType == GXCore1.nEXLLike);
    m_nFocusRectType = nType;
  }

  public int getFocusRectType() {
    return m_nFocusRectType;
  }

  public void setFocusRectColor(Color color) {
    super.m_gxParam.getProperties().setColor(11, color);
  }

  public Color getFocusRectColor() {
    return super.m_gxParam.getProperties().getColor(11);
  }

  /*Paint the current focus*/
  protected void paintFocusRect(Graphics g) {
    if (getFocusRectType() == GXCore1.nNone) {
      return;
    }

    // Without focus and without a showing control, no focus frame is drawn.
    if (!m_bHasFocus && (getAwtComponent() == null || !getAwtComponent().isShowing())) {
      return;
    }

    GXRange rg = this.getSelectRange();

    // && binds tighter than ||. The frame is painted either for a valid, visible, non-header
    // current cell, or in EXLLike mode when the selection holds that cell and reaches into the
    // visible area.
    boolean bPaint = m_gxCurrentCell.isValid() && isVisibleCell(m_gxCurrentCell) &&
        m_gxCurrentCell.row >= getHeaderRows() &&
        m_gxCurrentCell.col >= getHeaderCols() ||
        getFocusRectType() == GXCore1.nEXLLike &&
        rg != null && rg.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col) &&
        rg.bottom >= Math.max(getHeaderRows(), m_nTopRow) &&
        rg.right >= Math.max(getHeaderCols(), m_nLeftCol);

    if (bPaint) {
      Rectangle r = (getFocusRectType() == nEXLLike &&
                     rg != null && rg.isValid() &&
                     rg.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col)) ?
          this.calcRectFromRange(rg) :
          calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);

      g.setColor( this.getFocusRectColor());

      // Width and height less one keep the frame inside the cell.
      g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
      if (getFocusRectType() == nEXLLike) {
        // Draw another rectangle within a 2 pixel margin
        g.drawRect(r.x - 2, r.y - 2, r.width + 3, r.height + 3);
        //  draw handle
        g.fillRect(r.x + r.width - 2, r.y + r.height - 2, 5, 5);
        // halo
        g.setColor(this.getBackground());
        g.drawRect(r.x + r.width - 2 - 1, r.y + r.height - 2 - 1, 5 + 2, 5 + 2);
      }

    }
  }

  public synchronized void scroll(int nDirection, int value) {
    //Scrolling clears the focus rectangle, so redraw it
    super.scroll(nDirection, value);
    // Scrolling wipes the EXLLike frame, so it is redrawn right after.
    if (this.getFocusRectType() == nEXLLike) {
      this.paintFocusRect(this.getGraphics());
    }
  }

  protected boolean m_bInvertCurCellIfSelected = false;

  /* Paints all selected cells in XOR mode */
  protected void paintSelectionRange(Graphics g) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp == null || gxSelectionImp.isEmpty()) {
      return;
    }
    Rectangle clipRect = g.getClipBounds();

    Dimension d = this.getSize();
    int rowCount = getRowCount();
    int colCount = getColCount();

    int row = 0;
    int col = 0;

    g.setColor(this.getBackground());
    // XOR mode means painting the same cells twice restores them. setPaintMode() at the end must
    // stay, or later drawing would also be XORed.
    g.setXORMode(this.getSelectionRectColor());

    int x = getInsets().left;
    int y = getInsets().top;

    int width = 0;
    int height = 0;
    //search for row to be drawn,and paint it
    //using XORMode to represent selected cells
    for (row = 0; row < rowCount && y < d.height; row++) {
      x = getInsets().left; //starts from left
      width = 0; //width of cell in the inner loop
      if (isRowHidden(row)) { //Hidden then skips
        // A hidden row makes the loop jump to m_nTopRow: the next increment brings row to the top
        // row. Example: with top row 10, reaching a hidden row sets row to 9 and the loop goes on
        // at 10.
        row = m_nTopRow - 1;
      } else {
        y += height;
        height = getRowHeight(row);

        if (y > clipRect.y + clipRect.height) {
          break;
        }
        // row overlaps clip area
        if ((y + height >= clipRect.y) && (y <= clipRect.y + clipRect.height)) {
          for (col = 0; col < colCount && x < d.width; col++) {
            if (isColHidden(col)) {
              // Hidden columns are skipped the same way, with the loop going on at m_nLeftCol.
              col = m_nLeftCol - 1;
            } else {
              x += width;
              width = getColWidth(col);

              // colOverlaps clip area
              if (x > clipRect.x + clipRect.width) {
                break;
              }

              if ( (x + width >= clipRect.x) && (x <= clipRect.x + clipRect.width)) {

                //Selected cell gains a XORMode
                if (this.isCellBeSelected(row, col) && (getInvertCurCellIfSelected()
                    || ( (new GXCell(row, col)).equals(m_gxCurrentCell) == false))) {
                  int w = width;
                  if (getDrawVLine()) {
                    w--;
                  }
                  // One pixel less in height, and in width when vertical lines are drawn, keeps
                  // the XOR fill off the grid lines.
                  g.fillRect(x, y, w, height - 1);
                }
              }
            }
          } //col
        } //row in clip area
      }
    } //row
    //restore the paint mode
    g.setPaintMode();
  }

  public void setInvertCurCellIfSelected(boolean bInvert) {
    m_bInvertCurCellIfSelected = bInvert;
    this.repaint();
  }

  public boolean getInvertCurCellIfSelected() {
    return m_bInvertCurCellIfSelected;
  }

  MouseListener m_gxMouseControler;
  MouseMotionListener m_gxMouseMotionControler;
  KeyListener m_gxKeyControler;

  /*
  Move the current control on the current grid
  */
  protected synchronized void onMoveCurControl() {

    Component curComp = getAwtComponent();
    if (curComp != null) {
      if (this.isVisibleCell(this.getCurrentCell())) {
        Rectangle r = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
        curComp.setBounds(r.x, r.y, r.width, r.height);
      } else {
        //Move the control out of the visible area and take back the focus
        curComp.setLocation(this.getSize().width, this.getSize().height);
        setProcessFocusEvent(false);
        this.requestFocus();
        setProcessFocusEvent(true);
      }
    }
  }

  /**
    Performs the 'doClick' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedButton(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'selection changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedListBox(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'selection changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedComboBox(int nRow, int nCol) {
    return true;
  }

  /**
   In response to clicking of the spin button, perform the 'selection changing' action of the cell at
   coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedSpinner(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'value changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onMaskEditModified(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'value changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onTextModified(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'selection changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedDateField(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'selection changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedTimeField(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'selection changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedCurrencyField(int nRow, int nCol) {
    return true;
  }

  /**
   Performs the 'value changing' action of the cell at coordinates (nRow, nCol).
   @returns true if the action should be performed.
  */
  protected boolean onClickedCheckbox(int nRow, int nCol) {
    return true;
  }

  /**
  To inform the grid that a double click has occured. On a resize cursor, a hidden
  column or row before the cell is restored to its default size.
  @param nRow the row for which the double click has occured
  @return always true
  */
  protected boolean onDoubleClicked(int nRow, int nCol) {
    m_bDoubleClicked = true;
    if (m_nCursorType == Cursor.W_RESIZE_CURSOR) {
      // A double click on a resize cursor restores a zero-width column, or zero-height row, just
      // before the clicked one to the default size.
      if (getColWidth(nCol - 1) == 0) {
        storeColWidth(nCol - 1, getDefaultColWidth());
        repaint();
      }
    } else if (m_nCursorType == Cursor.N_RESIZE_CURSOR) {
      if (getRowHeight(nRow - 1) == 0) {
        storeRowHeight(nRow - 1, getDefaultRowHeight());
        repaint();
      }
    }
    return true;
  }

  protected void processMouseEvent(MouseEvent e) {
    Dimension d = this.getSize();
    Point p = e.getPoint();
    switch (e.getID()) {
      case MouseEvent.MOUSE_CLICKED:
        this.mouseClicked(e, p.x, p.y);
        break;
      case MouseEvent.MOUSE_PRESSED:
        this.mouseDown(e, p.x, p.y);
        break;
      case MouseEvent.MOUSE_RELEASED:
        this.mouseUp(e, p.x, p.y);
        break;
      case MouseEvent.MOUSE_ENTERED:
        this.mouseEnter(e, p.x, p.y);
        break;
      case MouseEvent.MOUSE_EXITED:
        this.mouseExit(e, p.x, p.y);
        break;
    }
    super.processMouseEvent(e);
  }

  protected boolean mouseClicked(MouseEvent evt, int x, int y) {
    if (m_gxMouseControler != null) {
      m_gxMouseControler.mouseClicked(evt);
      return true;
    }
    return false;
  }

  protected boolean mouseEnter(MouseEvent evt, int x, int y) {
    if (m_gxMouseControler != null) {
      m_gxMouseControler.mouseEntered(evt);
      return true;
    }
    return false;
  }

  protected boolean mouseDown(MouseEvent evt, int x, int y) {
    if (m_gxMouseControler != null) {
      m_gxMouseControler.mousePressed(evt);
      return true;
    }
    return false;
  }

  protected boolean mouseUp(MouseEvent evt, int x, int y) {
    if (m_gxMouseControler != null) {
      m_gxMouseControler.mouseReleased(evt);
      return true;
    }
    return false;
  }

  protected boolean mouseExit(MouseEvent evt, int x, int y) {
    if (m_gxMouseControler != null) {
      m_gxMouseControler.mouseExited(evt);
      return true;
    }
    return false;
  }


  public void setGXMouseListener(MouseListener listener) {
    m_gxMouseControler = listener;

  }

  public MouseListener getGXMouseListener() {
    return m_gxMouseControler;
  }



  protected void processMouseMotionEvent(MouseEvent e) {
    Dimension d = getSize();
    Point p = e.getPoint();

    switch (e.getID()) {
      case MouseEvent.MOUSE_DRAGGED:
        this.mouseDrag(e, p.x, p.y);
        break;
      case MouseEvent.MOUSE_MOVED:
        this.mouseMove(e, p.x, p.y);
        break;
    }

    super.processMouseMotionEvent(e);
  }


  public void setGXMouseMotionListener(MouseMotionListener listener) {
    m_gxMouseMotionControler = listener;
  }

  public MouseMotionListener getGXMouseMotionListener() {
    return m_gxMouseMotionControler;
  }

  protected boolean mouseDrag(MouseEvent evt, int x, int y) {
    if (m_gxMouseMotionControler != null) {
      m_gxMouseMotionControler.mouseDragged(evt);
      return true;
    } else {
      return false;
    }
  }

  protected boolean mouseMove(MouseEvent evt, int x, int y) {
    if (m_gxMouseMotionControler != null) {
      m_gxMouseMotionControler.mouseMoved(evt);
      return true;
    } else {
      return false;
    }
  }

  /** @return true if multiple rows are selected. False otherwise */
  public boolean isSelectMultipleRows() {
    return m_bSelectMultipleRows;
  }

  public void setSelectMultipleRows(boolean m_bSelectMultipleRows) {
    this.m_bSelectMultipleRows = m_bSelectMultipleRows;
  }

  protected void onShiftSelection(GXCell newCurCell) {
    GXRange oldRange = getSelectRange();
    removeSelectedRange(oldRange);

    GXCell curCell = getCurrentCell();
    // A shift selection that crosses from a header into the cell area clears the selection instead
    // of building a mixed range.
    if (newCurCell.col >= getHeaderCols() && curCell.col < getHeaderCols() ||
        newCurCell.row >= getHeaderRows() && curCell.row < getHeaderRows()) {
      clearSelection();
      return;
    }

    GXRange rg = new GXRange();
    // Shift-clicking a row header selects whole rows from the current row, and a column header
    // selects whole columns. Anywhere else a cell block is selected.
    if (newCurCell.col < getHeaderCols()) {
      rg.setRows(curCell.row, newCurCell.row);
    } else if (newCurCell.row < getHeaderRows()) {
      rg.setCols(curCell.col, newCurCell.col);
    } else {
      rg.setCells(curCell.row, curCell.col, newCurCell.row, newCurCell.col);
    }

    setSelectRange(rg);
    printMark(oldRange, rg);
  }

  protected void onCtrlSelection(GXCell newCurCell) {
              // With Ctrl, the corner cell selects the whole table. A row or column header toggles
              // that line's selection and starts drag selection of lines. A plain cell starts drag
              // selection from itself.
              if (newCurCell.col == 0) {
                if (newCurCell.row == 0) {
                  GXRange rg = new GXRange();
                  rg.setTable();
                  setSelectRange(rg);
                } else {
                  GXRange rg = new GXRange();
                  rg.setRows(newCurCell.row, newCurCell.row);

                  boolean bSelect = isRowBeSelected(newCurCell.row);

                  setSelectRange(rg, !bSelect);
                  setDragState(coDraggingVerticalSelection);
                }
              } else if (newCurCell.row == 0) {
                GXRange rg = new GXRange();
                rg.setCols(newCurCell.col, newCurCell.col);

                boolean bSelect = isColBeSelected(newCurCell.col);

                setSelectRange(rg, !bSelect);
                setDragState(coDraggingHorizontalSelection);
              } else {
                setDragState(coDraggingSelection);

                setSelectRange(new GXRange(newCurCell.row, newCurCell.col,
                                           newCurCell.row, newCurCell.col));
              }

              deactiveCurrentCell();
              setCurrentCell(newCurCell);
              GXStyle s = new GXStyle();
              getStyleRowCol(newCurCell.row, newCurCell.col, s);
              setCurrentCellStyle(s);

              //Whenever a CTRL is pressed, we do unactivate the control.
              activateCurrentCell(false);

              //Force to update headers
              Graphics g = this.getGraphics();
              if (g != null) {
                updateHeaders(g);
                g.dispose();
              }
  }

  protected GXRange getStartRange() {
        //Get (a new or an old) dragging range
        GXRange rg = getSelectRange();
        // m_bUpdateRange set, or no valid selection, starts a new range at the current cell.
        if (rg == null || !rg.isValid() || m_bUpdateRange==true) {
          GXCell cell = getCurrentCell();
          return new GXRange(cell.row, cell.col, cell.row, cell.col);
        } else {
          return rg;
        }

  }

  protected void onMoveCurrentCell(int key, boolean bShiftMask, GXRange oldRange) {
    if (moveToNextCell(key)) {
      // An arrow without Shift ends the current range, so the next Shift move starts a new one.
      if (!bShiftMask) { //Arrow without shift after selection => current cell
        m_bUpdateRange = true;
      } else if (getSelectionMode() == 3 ||
                 getSelectionMode() == 2) {
        updateRange(oldRange, key);
        GXRange rg = getSelectRange();
        printMark(oldRange, rg);
      }
    }
  }

  /**Update the range depending on the direction the user takes. Basically this method
   * compares the original position, contained in <var>oldRange</var>, with the one
   * of the current cell after a move in direction <var>nDirection</var><p>
   *
   * After keydown:
   *  - If the current cell moves away from the original range, then the update is a
   *   union between the original range and the current cell<p>
   *
   *  - Otherwise the range is cut back to the line containing the current cell<p>
   *
   *  The previous selection is cleared before setting the new range.
   */
  protected void updateRange(GXRange oldRange, int nDirection) {
    if (!isSelectionEnabled()) {
      return;
    }

    GXRange newRange = new GXRange();
    GXCell curCell = getCurrentCell();
    GXRange step = new GXRange(curCell.row, curCell.col, curCell.row, curCell.col);

    // Moving beyond the old range grows it to include the current cell. Moving back inside it cuts
    // it down to the current cell's line.
    if ((nDirection == KeyEvent.VK_DOWN && curCell.row > oldRange.bottom) ||
        (nDirection == KeyEvent.VK_RIGHT && curCell.col > oldRange.right) ||
        (nDirection == KeyEvent.VK_UP && curCell.row < oldRange.top) ||
        (nDirection == KeyEvent.VK_LEFT && curCell.col < oldRange.left)) {
      if (newRange.unionRange(oldRange, step)) {

        //1. Clear original selection
        GXRange rg = getSelectRange();
        // The old range is removed only while extending an existing keyboard range. A fresh start
        // keeps the earlier selection.
        if (m_bUpdateRange==false && rg != null) {
          removeSelectedRange(rg);
        }

        //2. Set the new range
        setSelectRange(newRange);
      }

    } else {

      //0. Clear any dragging selection
      GXRange rg = getSelectRange();
      if (m_bUpdateRange==false && rg != null) {
        removeSelectedRange(rg);
      }

      //1. Set the range up to the line of the current cell.
      switch (nDirection) {
        case KeyEvent.VK_LEFT:
          setSelectRange(new GXRange(oldRange.top, oldRange.left, oldRange.bottom, curCell.col));
          break;
        case KeyEvent.VK_UP:
          setSelectRange(new GXRange(oldRange.top, oldRange.left, curCell.row, oldRange.right));
          break;
        case KeyEvent.VK_RIGHT:
          setSelectRange(new GXRange(oldRange.top, curCell.col, oldRange.bottom, oldRange.right));
          break;
        case KeyEvent.VK_DOWN:
          setSelectRange(new GXRange(curCell.row, oldRange.left, oldRange.bottom, oldRange.right));
          break;
      }
    }

    // After the first Shift move, later moves extend this range instead of starting a new one.
    if (m_bUpdateRange) {
      m_bUpdateRange = false;
    }
  }

  public boolean moveToNextCell(int nDirection) {
    GXCell curCell = getCurrentCell();
    int nOldRow = curCell.row;
    int nOldCol = curCell.col;
    GXCell cell = nextCell(new GXCell(nOldRow, nOldCol), nDirection);
    // nextCell returns the starting cell when it finds no target, so equality means there is
    // nowhere to move.
    boolean bNext = !cell.equals(curCell);
    if (bNext) {
      moveTo(cell.row, cell.col);
    }
    return bNext;

  }

  public GXCell nextCell(GXCell cell, int nDirection) {
    GXCell gxcell = new GXCell();
    GXCell curCell = getCurrentCell();

    switch (nDirection) {
      case KeyEvent.VK_RIGHT:
        for (int nNext = cell.col + 1; nNext < getColCount(); nNext++) {

          gxcell = isCellBeCovered(cell.row, nNext);
          // A covered cell is entered through its cover's origin cell, and only when that origin
          // lies beyond the start. Otherwise a cover spanning the start would trap the cursor.
          if (gxcell!=null && gxcell.col > cell.col && canSelectCurrentCell(true, gxcell.row, gxcell.col,
              curCell.row, curCell.col)) {
            return gxcell;
          } else if (gxcell==null && getColWidth(nNext) > 0 && !isColHidden(nNext)) {
            if (canSelectCurrentCell(true, cell.row, nNext, curCell.row, curCell.col)) {
              return new GXCell(cell.row, nNext);
            }
          }
        }
        return cell;

      case KeyEvent.VK_LEFT:
        for (int nNext = cell.col - 1; nNext >= getHeaderCols(); nNext--) {

          gxcell = isCellBeCovered(cell.row, nNext);
          if (gxcell!=null && gxcell.col < cell.col && canSelectCurrentCell(true, gxcell.row, gxcell.col,
              curCell.row, curCell.col)) {
            return gxcell;
          } else if (gxcell==null && getColWidth(nNext) > 0) {
            if (canSelectCurrentCell(true, cell.row, nNext, curCell.row, curCell.col)) {
              return new GXCell(cell.row, nNext);
            }
          }
        }
        return cell;

      case KeyEvent.VK_UP:
        for (int nNext = cell.row - 1; nNext >= getHeaderRows(); nNext--) {

          gxcell = isCellBeCovered(nNext, cell.col);
          if (gxcell!=null && gxcell.row < cell.row && canSelectCurrentCell(true, gxcell.row, gxcell.col,
              curCell.row, curCell.col)) {
            return gxcell;
          } else if (gxcell==null && getRowHeight(nNext) > 0) {
            if (canSelectCurrentCell(true, nNext, cell.col, curCell.row, curCell.col)) {
              return new GXCell(nNext, cell.col);
            }
          }
        }
        return cell;


      case KeyEvent.VK_DOWN:
        for (int nNext = cell.row + 1; nNext < getRowCount(); nNext++) {

          gxcell = isCellBeCovered(nNext, cell.col);
          if (gxcell!=null && gxcell.row > cell.row && canSelectCurrentCell(true, gxcell.row, gxcell.col,
              curCell.row, curCell.col)) {
            return gxcell;
          } else if (gxcell==null && getRowHeight(nNext) > 0 && !isRowHidden(nNext)) {
            if (canSelectCurrentCell(true, nNext, cell.col, curCell.row, curCell.col)) {
              return new GXCell(nNext, cell.col);
            }
          }
        }
        return cell;

      case KeyEvent.VK_PAGE_UP: {
        int nFrozenRowHeight=0;
        int nFrozenRows = this.getFrozenRows();
        for(int i=0; i<nFrozenRows; i++) {
          nFrozenRowHeight+=getRowHeight(i);
        }
        
        int nNext = this.getTopRow();
        Dimension d = getGridDimension();
        // Walks upward from the top row, adding row heights, until about one screen height is
        // used. That screen height excludes the horizontal scrollbar and the frozen rows. The loop
        // stops at the first row below the headers.
        for (int h = 0; (nNext > getHeaderRows()) && (h < (d.height - getHScrollbarHeight() - nFrozenRowHeight)); h += this.getRowHeight(nNext), nNext--)
          ;
        // The walk stops one row too far when it ends on height rather than on the header limit.
        // The increment moves back onto the last row that fit.
        if (nNext > getHeaderRows())
          nNext++;
        // From the page target, searches upward for the first selectable cell. A covered cell
        // counts only if its cover starts above the starting cell.
        for (; nNext >= getHeaderRows(); nNext--) {

          gxcell = isCellBeCovered(nNext, cell.col);
          if (gxcell!=null && gxcell.row < cell.row &&
              canSelectCurrentCell(true, gxcell.row, gxcell.col
              , curCell.row, curCell.col)) {
            return gxcell;
          } else if (gxcell==null && getRowHeight(nNext) > 0 &&
              canSelectCurrentCell(true, nNext, cell.col
              , curCell.row, curCell.col)) {
            return new GXCell(nNext, cell.col);
          }
        }
        return cell;
      }

      case KeyEvent.VK_PAGE_DOWN: {
        int nFrozenRowHeight=0;
        int nFrozenRows = this.getFrozenRows();
        for(int i=0; i<nFrozenRows; i++) {
          nFrozenRowHeight+=getRowHeight(i);
        }
        int nNext = this.getLastVisibleRow();
        Dimension d = getGridDimension();
        // Walks downward from the last visible row by one screen height, excluding the scrollbar
        // and the frozen rows.
        for (int h = 0; (nNext < getRowCount()) && (h < (d.height - getHScrollbarHeight() - nFrozenRowHeight)); h += this.getRowHeight(nNext), nNext++)
          ;
        // The walk ends one row past its last step, so this moves back one row.
        nNext--;
        for (; nNext < getRowCount(); nNext++) {

          gxcell = isCellBeCovered(nNext, cell.col);
          if (gxcell!=null && gxcell.row > cell.row && canSelectCurrentCell(true, gxcell.row, gxcell.col,
              curCell.row, curCell.col)) {
            return gxcell;
          }
          else if (gxcell==null && getRowHeight(nNext) > 0 && !this.isRowHidden(
              nNext)) {
            if (canSelectCurrentCell(true, nNext, cell.col, curCell.row,
                                 curCell.col)) {
              return new GXCell(nNext, cell.col);
            }
          }
        }
        // When no selectable row lies at or below the page target, this walks back upward to the
        // nearest selectable visible row. It gives up at the header rows and returns the starting
        // cell.
        do {
          if (nNext < getHeaderRows()) {
            return cell;
          }
          nNext--;
        } while(!(getRowHeight(nNext) > 0 && !this.isRowHidden(nNext) &&
            canSelectCurrentCell(true, nNext
                                 , cell.col, curCell.row, curCell.col)));

        return new GXCell(nNext, cell.col);
      }

    }

    return gxcell;
  }

  /**
     Set the KeyListener for the grid.
   @param listener
  */
  public void setGXKeyListener(KeyListener listener) {
    m_gxKeyControler = listener;
  }

  /**
     Get the current KeyListener for the grid.
   @return
  */
  public KeyListener getGXKeyListener() {
    return m_gxKeyControler;
  }


  protected void processKeyEvent(KeyEvent e) {
    int key = e.getKeyCode();
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      // During drag and drop, Ctrl redraws the drag image and other keys are not passed on.
      // Releasing Ctrl redraws it again.
      if (m_bDragnDrop) {
        if (key == KeyEvent.VK_CONTROL) {
          printDragImg(m_nXMouse, m_nYMouse, true, true, true);
        }
      } else {
        keyDown(e, key);
      }
    } else if (e.getID() == KeyEvent.KEY_RELEASED) {
      if (key == KeyEvent.VK_CONTROL) {
        printDragImg(m_nXMouse, m_nYMouse, true, true, false);
      }
      if (m_gxKeyControler != null) {
        m_gxKeyControler.keyReleased(e);
      }
    } else if (e.getID() == KeyEvent.KEY_TYPED) {
      if (m_gxKeyControler != null) {
        m_gxKeyControler.keyTyped(e);
      }
    }
    // The [TAB] key is consumed unless the grid is focus traversable,
    // see setFocusTraversable()
    char KeyChar = e.getKeyChar();
    // TAB is consumed unless the grid is focus traversable, so it moves between cells instead of
    // leaving the grid.
    if ( (KeyChar == KeyEvent.VK_TAB) && (!m_bIsFocusTraversable)) {
      e.consume();
    }
    super.processKeyEvent(e);
  }

  protected boolean keyDown(KeyEvent e, int key) {
    if (m_gxKeyControler != null) {
      m_gxKeyControler.keyPressed(e);
      return true;
    }
    return false;
  }

  /**
     Listeners of the grid events
   */
  Vector gxGridListener = new Vector(10);
  transient ScrollThread m_scrollThread;

  public void addGXGridListener(GXGridListener l) {
    gxGridListener.addElement(l);
  }

  public void removeGXGridListener(GXGridListener l) {
    gxGridListener.removeElement(l);
  }

  public void processGXGridEvent(GXGridEvent e) {
    // Listeners are copied into an array under the Vector's lock and called outside it. A listener
    // may then add or remove listeners during dispatch without disturbing this loop.
    GXGridListener[] listener = new GXGridListener[gxGridListener.size()];
    synchronized (gxGridListener) {
      for (int i = 0; i < gxGridListener.size(); i++) {
        listener[i] = (GXGridListener) gxGridListener.elementAt(i);
      }
    }

    for (int i = 0; i < listener.length; i++) {
      listener[i].onGXGridEvent(e);
    }
  }

  public void setGXSelectionImp(IGXSelection gxSelectionImp) {
    m_gxSelectionImp = gxSelectionImp;
  }

  public IGXSelection getGXSelectionImp() {
    return m_gxSelectionImp;
  }

  /**
   * Returns the last range of the selection, or null if nothing is selected.
   */
  public GXRange getSelectRange() {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    // The last range added counts as the selection range.
    if (gxSelectionImp != null && gxSelectionImp.size() > 0) {
      return (GXRange) gxSelectionImp.lastElement();
    }
    return null;
  }

  public boolean setSelectRange(GXRange range) {
    return setSelectRange(range, true);
  }

  public boolean setSelectRange(GXRange range, boolean bSelect) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null && range != null) {
      gxSelectionImp.setSelectRange(range, bSelect);
      // Event 19 is fired for a selection and 20 for an unselection.
      int nID;
      if (bSelect) {
        nID = 19;
      } else {
        nID = 20;
      }
      GXGridEvent e = new GXGridEvent(this, nID, range);
      this.processGXGridEvent(e);
      return true;
    }
    return false;
  }

  public boolean removeSelectedRange(GXRange rg) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null && rg != null) {
      gxSelectionImp.removeElement(rg);
      GXGridEvent e = new GXGridEvent(this, 21, rg);
      this.processGXGridEvent(e);
      return true;
    }
    return false;
  }

  /**
   Selects or unselects the rows between nFrom and nTo, in any order.
   */
  public void selectRows(int nFrom, int nTo, boolean bSelect) {
    GXRange rg = new GXRange();
    rg.setRows(Math.min(nFrom, nTo), Math.max(nFrom, nTo));
    setSelectRange(rg, bSelect);
  }

  public void selectCols(int nFrom, int nTo, boolean bSelect) {
    GXRange rg = new GXRange();
    rg.setCols(Math.min(nFrom, nTo), Math.max(nFrom, nTo));
    setSelectRange(rg, bSelect);
  }

  public void selectRange(int nTop, int nLeft, int nBottom, int nRight, boolean bSelect) {
    GXRange rg = new GXRange(nTop, nLeft, nBottom, nRight);
    setSelectRange(rg, bSelect);
  }

  public boolean isRowBeSelected(int nRow) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.isRowBeSelected(nRow);
    }
    return false;
  }

  public int[] getSelectedRows() {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.getSelectedRows();
    }
    return null;
  }

  public int[] getSelectedCols() {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.getSelectedCols();
    }
    return null;
  }

  public boolean isColBeSelected(int nCol) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.isColBeSelected(nCol);
    }
    return false;
  }

  public boolean isCellBeSelected(int nRow, int nCol) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.isCellBeSelected(nRow, nCol);
    }
    return false;
  }

  public void clearSelection() {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null && gxSelectionImp.size() > 0) {
      gxSelectionImp.removeAllElements();

      // The grid is repainted before event 22 is fired, so listeners see the cleared grid.
      update();

      //Fire the unselect event
      GXGridEvent e = new GXGridEvent(this, 22, gxSelectionImp);
      this.processGXGridEvent(e);
    }
  }

  /** Shifts the range of selected cells which have the current column <var>nType</var>
   *  between <var>nFrom</var> and <var>nTo</var> to the position <var>nDest</var>.
   *
   * @param nFrom  the index of the first information to shift
   * @param nTo  the index of the last information to shift
   * @param nDest the index when the first rows/columns will be shifted
   * @param nType     the type of the ranges to shift
   *  @param bShiftVertical true to shift ranges vertically
   **/
  protected void shiftSelectionRange(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      gxSelectionImp.shiftSelectionRange(nFrom, nTo, nDest, nType, bShiftVertical);
    }
  }

  public GXRange getRangeAtRowCol(int nRow, int nCol) {
    IGXSelection gxSelectionImp = this.getGXSelectionImp();
    if (gxSelectionImp != null) {
      return gxSelectionImp.getRangeAtRowCol(nRow, nCol);
    }
    return null;
  }

  public void setGXResizingImp(IGXResizing resizingImp) {
    m_gxResizingImp = resizingImp;
  }

  public IGXResizing getGXResizingImp() {
    return m_gxResizingImp;
  }

  /**
      This flag specifies how to auto_resize columns or rows. If it's true, it means that size of cells wil be affected only by description of header
      if not, size will be greatest size of all header for spceific row/col and description of cells in row/col
   */
  public boolean isSizingOnlyHeaders() {
    return getParam().getProperties().isSizingOnlyHeaders();
  }

  public void setSizingOnlyHeaders(boolean bSizingOnlyHeaders) {
    getParam().getProperties().setSizingOnlyHeaders(bSizingOnlyHeaders);
  }

  protected void onChangedRowHeightPerDragging(int row, int newHeight) {
    if (m_gxResizingImp != null) {
      m_gxResizingImp.onChangedRowHeightPerDragging(row, newHeight);
    }
  }

  protected void onChangedColWidthPerDragging(int col, int newWidth) {
    if (m_gxResizingImp != null) {
      m_gxResizingImp.onChangedColWidthPerDragging(col, newWidth);
    }
  }

  protected boolean onStartTracking(int nRow, int nCol, int nTrackingMode) {
    if (m_gxResizingImp != null) {
      return m_gxResizingImp.onStartTracking(nRow, nCol, nTrackingMode);
    }
    return false;
  }

  protected boolean onMoveTracking(int nRow, int nCol, Dimension d) {
    if (m_gxResizingImp != null) {
      return m_gxResizingImp.onMoveTracking(nRow, nCol, d);
    }
    return false;
  }

  protected void onEndTracking(int nRow, int nCol, Dimension d) {
    if (m_gxResizingImp != null) {
      m_gxResizingImp.onEndTracking(nRow, nCol, d);
    }

  }

  protected boolean onTrackColWidth(int nCol) {
    return true;
  }

  protected boolean onTrackColWidthStart(int nCol) {
    m_nTrackingColWidth = getColWidth(nCol);
    GXGridEvent e = new GXGridEvent(this, 7,
                                    new Integer(nCol)); //Sends the index of the col
    processGXGridEvent(e);
    return true;
  }

  protected boolean onTrackColWidthMove(int nCol, int nWidth) {
    GXGridEvent e = new GXGridEvent(this, 9,
                                    new Integer(nCol)); //Sends the index of the col
    processGXGridEvent(e);
    return true;
  }

  protected boolean onTrackColWidthEnd(int nCol, int nWidth) {
    GXGridEvent e = new GXGridEvent(this, 11,
                                    new Integer(nCol)); //Sends the index of the col
    processGXGridEvent(e);
    return true;
  }

  protected boolean onTrackRowHeight(int nRow) {
    return true;
  }

  protected boolean onTrackRowHeightStart(int nRow) {
    m_nTrackingRowHeight = getRowHeight(nRow);
    GXGridEvent e = new GXGridEvent(this, 8,
                                    new Integer(nRow)); //Sends the index of the row
    processGXGridEvent(e);
    return true;
  }

  protected boolean onTrackRowHeightMove(int nRow, int nHeight) {
    GXGridEvent e = new GXGridEvent(this, 10,
                                    new Integer(nRow)); //Sends the index of the row
    processGXGridEvent(e);
    return true;
  }

  protected boolean onTrackRowHeightEnd(int nRow, int nHeight) {
    GXGridEvent e = new GXGridEvent(this, 12,
                                    new Integer(nRow)); //Sends the index of the row
    processGXGridEvent(e);
    return true;
  }

  public void setTrackColWidthMode(int nMode) {
    getParam().getProperties().setTrackColWidthMode(nMode);
  }

  public int getTrackColWidthMode() {
    return getParam().getProperties().getTrackColWidthMode();
  }

  public void setTrackRowHeightMode(int nMode) {
    getParam().getProperties().setTrackRowHeightMode(nMode);
  }

  public int getTrackRowHeightMode() {
    return getParam().getProperties().getTrackRowHeightMode();
  }

  public int getTrackColID() {
    return m_nColTracking;
  }

  public void setTrackColID(int col) {
    m_nColTracking = col;
  }

  public int getTrackRowID() {
    return m_nRowTracking;
  }

  public void setTrackRowID(int row) {
    m_nRowTracking = row;
  }

  public boolean setStyleRange(GXRange range, GXStyle style,
                               int mt, int nType,
                               GXStyle[] styles, int flags, int ctCmd, boolean bUpdate) {
    return this.setStyleRange(range, style, mt, nType, styles, bUpdate);
  }

  public boolean setRowHeight(int nFromRow, int nToRow, int nHeight, int[] anHeightArray, int flags, int ctCmd) {
    return this.setRowHeight(nFromRow, nToRow, nHeight, anHeightArray);
  }

  public boolean setColWidth(int nFromCol, int nToCol, int nWidth, int[] anWidthArray, int flags, int ctCmd) {
    return this.setColWidth(nFromCol, nToCol, nWidth, anWidthArray);
  }

  public boolean removeCols(int nFromCol, int nToCol, int flags, int ctCmd) {
    return this.storeRemoveCols(nFromCol, nToCol);
  }

  public boolean insertCols(int nFromCol, int nCount, int[] anWidthArray, int flags, int ctCmd) {
    if (storeInsertCols(nFromCol, nCount)) {
      if (anWidthArray != null) {
        // anWidthArray must hold at least nCount entries, one per inserted column.
        for (int n = 0; n < nCount; n++)
          storeColWidth(nFromCol + n, anWidthArray[n]);
        return true;
      } else
        return true;
    } else
      return false;
  }

  public boolean insertRows(int nFromRow, int nCount, int[] anHeightArray, int flags, int ctCmd) {
    if (storeInsertRows(nFromRow, nCount)) {
      if (anHeightArray != null) {
        for (int n = 0; n < nCount; n++)
          storeRowHeight(nFromRow + n, anHeightArray[n]);
        return true;
      } else
        return true;
    } else
      return false;
  }

  public boolean removeRows(int nFromRow, int nToRow, int flags, int ctCmd) {
    return this.storeRemoveRows(nFromRow, nToRow);
  }

  public boolean moveCols(int nFromCol, int nToCol, int nDestCol, int nFlags, int ctCmd) {
    return storeMoveCols(nFromCol, nToCol, nDestCol);
  }

  public boolean moveRows(int nFromRow, int nToRow, int nDestRow, int nFlags, int ctCmd) {
    return storeMoveRows(nFromRow, nToRow, nDestRow);
  }

  public boolean setFrozenRows(int nRow, int nHeaderRows, int nType, int ctCmd) {
    this.setFrozenRows(nRow);
    return true;
  }

  public boolean setFrozenCols(int nCol, int nHeaderCols, int nType, int ctCmd) {
    this.setFrozenCols(nCol);
    return true;
  }

  public boolean setDefaultRowHeight(int nHeight, int flags, int ctCmd) {
    setDefaultRowHeight(nHeight);
    return true;
  }

  public boolean setDefaultColWidth(int nWidth, int flags, int ctCmd) {
    setDefaultColWidth(nWidth);
    return true;
  }

  public boolean setCoverCellsRowCol(int nRow, int nCol, int nToRow, int nToCol,
                                     int flags, int ctCmd) {
    return this.setCoverCellsRowCol(nRow, nCol, nToRow, nToCol);
  }

  public boolean setUncoverCellsRowCol(int nRow, int nCol, int flags, int ctCmd) {
    return this.setUncoverCellsRowCol(nRow, nCol);
  }

  public void getArrayWithColWidths(int nFromCol, int nToCol, int[] anWidthArray) {
    // The array must hold nToCol - nFromCol + 1 entries. Example: columns 2 to 4 need 3.
    int nCount = nToCol - nFromCol + 1;
    if (anWidthArray == null) {
      return;
    }

    for (int n = 0; n < nCount; n++) {
      anWidthArray[n] = getColWidth(nFromCol + n);
    }
  }

  public void getArrayWithRowHeights(int nFromRow, int nToRow, int[] anWidthArray) {
    int nCount = nToRow - nFromRow + 1;
    if (anWidthArray == null) {
      return;
    }

    for (int n = 0; n < nCount; n++) {
      anWidthArray[n] = getRowHeight(nFromRow + n);
    }
  }

  /**
   * Auto-scroll direction read by ScrollThread: -1 means no scrolling, otherwise a KeyEvent arrow
   * code. Setting it back to -1 is what ends the thread's loop.
   */
  volatile int m_nDirection = -1;
  public void startAutoScroll(int nDirection) {
    m_nDirection = nDirection;
    // A new thread is started only when none is running. While one is alive, changing m_nDirection
    // alone redirects it without starting a second thread.
    if(m_scrollThread == null || !m_scrollThread.isAlive()) {
          m_scrollThread = new ScrollThread(this);
          m_scrollThread.start();
    }
  }

  public void stopAutoScroll() {
    // The scroll thread sees -1 on its next pass and returns by itself.
    m_nDirection = -1;
  }
  public String getToolTipText(MouseEvent e) {
    Point p = e.getPoint();
    GXCell cell = calcValidClientRowColFromPt(p.x, p.y);
    if(cell != null && cell.isValid())
      return getToolTipTextRowCol(cell.row, cell.col);
    return null;
  }

  public String getToolTipTextRowCol(int nRow, int nCol) {
    GXStyle style = getStyleObject();
    this.getStyleRowCol(nRow, nCol, style);
    String sRet = null;
    if ((style.getIncludeValue()) && (style.getValue() !=null))
      sRet = style.getValue();
    else {
      StringBuffer sb = new StringBuffer("cell ");
      sb.append(nRow);
      sb.append(", ");
      sb.append(nCol);
      sRet = sb.toString();
    }
    return sRet;
  }
  
  public void setManager(DbTable dbTable) {
  	System.out.println("Empty One");
  }
}
