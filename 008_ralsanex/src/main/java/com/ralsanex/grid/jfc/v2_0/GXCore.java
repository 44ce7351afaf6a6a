package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.applet.Applet;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Vector;

import javax.swing.UIManager;

// ----------------------------------------------------------------------------------
//	Class:	GXCore
// ----------------------------------------------------------------------------------

public class GXCore extends OBBase 
{	
    /**
     * Delegates to the two-argument constructor with two rows and two columns.
     */
    public GXCore()
    {
        this(2, 2);
    }

    /**
     * The order of steps matters: the parameter object must hold its styles map, data and
     * properties before registerControls runs, because registerControl forwards to getParam(), and
     * before the counts are stored in the data. enableFeatures runs last, so the cover
     * implementation is given a grid whose parameter object, region list and style pool already
     * exist.
     */
    public GXCore(int rows, int cols)
    {
        super();
   
        //	make the param
        m_gxParam = new GXGridParam();
        GXStylesMap stylesMap = new GXStylesMap();
           
        // The defaults go into the map before the map is attached, and standardStyle,
        // rowHeaderStyle and colHeaderStyle all read from this same map later.
        stylesMap.setDefaultStyles();

        // Each setter's return value receives the next call in the chain, so the data and
        // properties end up on the object that setStylesMap returns.
        m_gxParam.setStylesMap( stylesMap).setData(new GXData())
   			  .setProperties(new GXProperties());
		
		// Must follow the creation of m_gxParam; an override of registerControls runs at this
		// point too and has the same dependency.
		registerControls();
            
        //	initialize this
        m_gxParam.getData().storeRowCount(rows);
        m_gxParam.getData().storeColCount(cols);
		
		// drawRow adds to this list each span range that getSpanCellsRowCol reports for a cell.
		m_rgList = new GXPtrArray();
   
       	// The pool starts empty, so getStyleObject hands out new styles until styles have been
       	// recycled into it.
       	m_GXStylePool = new Vector();
		
		// Without a cover implementation every cover method below falls back to null, zero or
		// false and no cell is treated as covered.
		enableFeatures();
    }
	
	/**
	 * Replaces any earlier cover implementation with a new GXCoverImp bound to this grid; it is
	 * public and non-final, so a subclass override decides which implementation, if any, the
	 * constructor installs.
	 */
	public void enableFeatures()
	{
		setGXCoverImp(new GXCoverImp(this));
	}
   
    /**
     * Returns the field itself, so changes made through it apply to this grid directly.
     */
    public GXGridParam getParam() {    return m_gxParam;  }
    /**
     * Swapping the parameter object swaps counts, styles, sizes, colors and the update lock at
     * once; no layout, scrollbar update or repaint is triggered.
     */
    public void setParam(GXGridParam gridParam)
    {   m_gxParam = gridParam;    }
               
    /**
     * Registers one GXLabel under the LABEL id (1); called from the constructor, so an override
     * should register at least the controls the style lookups expect.
     */
    public void registerControls() 
	{  		registerControl(new GXLabel(this), LABEL);    }
	
    /**
     * gridInitialUpdate runs only on the first addNotify of this instance; m_bInitialized keeps a
     * later re-add from resetting the table style. The scrollbars are refreshed on every addNotify
     * because the ancestor that may supply them can differ each time.
     */
    public void addNotify()
    {
        super.addNotify();
		if(!m_bInitialized)
		{
			gridInitialUpdate();
			m_bInitialized = true;
		}
        updateScrollbar();
    }

	/**
	 * m_gxParam is assigned only in the constructor body after super(), so the null check skips
	 * the style work if updateUI is reached before then.
	 */
	public void updateUI()
	{
		super.updateUI();
		if(m_gxParam != null)
		{
			// The header styles take the current look and feel's "control" and "controlText"
			// colors from UIManager, so both header kinds match the platform after a theme change.
			getParam().getProperties().loadSystemColors();
			colHeaderStyle().setBackground(UIManager.getColor("control"));
			colHeaderStyle().setForeground(UIManager.getColor("controlText"));
                
			rowHeaderStyle().setBackground(UIManager.getColor("control"));
			rowHeaderStyle().setForeground(UIManager.getColor("controlText"));
                
		}
	}
   
    /**
     * Walks from this component up the parent chain until it reaches a Window or an Applet; it
     * returns false as soon as a component on the way is invisible, or when the chain ends in a
     * null parent without reaching one of those. The visibility of the Window or Applet itself is
     * not checked.
     */
    protected boolean isParentAndIVisible() 
	{
		Component c = this;
		while(!(c instanceof Window) && !(c instanceof Applet))
		{
			if(!c.isVisible())
				 return false;
			c = c.getParent();
			if(c == null)
				return false;
		}
		return true;
                
    }

    /**
     * Copies the standard style into a fresh style using mode 2, sets a plain 12-point Dialog font
     * on it and stores it as the table-wide style, so the font becomes the grid's default.
     */
    public void gridInitialUpdate()
    {
        GXStyle style = new GXStyle();

        style.changeStyle(standardStyle(), 2);
        style.setFont(new Font("Dialog", Font.PLAIN, 12));
        setTableStyle(style);
    }
       
    public void registerControl(GXControl gxControl, int nID)
    {
        // Controls live in the parameter object, so grids sharing that object share their
        // registered controls.
        getParam().registerControl(gxControl, nID);
     }
    public boolean unregisterControl(int nID)
    {
        return getParam().unregisterControl(nID);
    }
    public boolean setImage(int nID, Image img)
    {
        // A null image is ignored, leaving any earlier image for that id in place, and true is
        // returned in every case.
        if(img != null)
            getParam().getData().m_imgList.put(new Integer(nID), img);
        return true;
    }
    public Image getImage(int nID)
    {
        return (Image)getParam().getData().m_imgList.get(new Integer(nID));
    }
   
    /**
     * Pops the most recently recycled style from the end of the vector, or creates a new style
     * when the pool is null or empty; the style is handed out in whatever state it was recycled,
     * nothing here clears it. The method is synchronized so two callers cannot take the same
     * element.
     */
    protected synchronized GXStyle getStyleObject()
    {
      if ((m_GXStylePool == null) || (m_GXStylePool.size() < 1)) 
         return new GXStyle();
          
      int n = m_GXStylePool.size() - 1;
      GXStyle style = (GXStyle) m_GXStylePool.elementAt(n);
      m_GXStylePool.removeElementAt(n);
      return style;
    }
   
    /**
     * Recreates the vector when the transient field is null. Null styles are dropped, and so is
     * any style arriving while the pool already holds 50, which caps the pool at 50 entries.
     */
    protected void recycleStyleObject(GXStyle style)
    {
      if (m_GXStylePool == null)
         m_GXStylePool = new Vector();
      
      if (style == null || m_GXStylePool.size() >= 50)
            return;

      m_GXStylePool.addElement(style);
    }

    public boolean isTransparentBackground()
    {
        return getParam().isTransparentBackground();
    }

    public void setTransparentBackground(boolean bTransparent)
    {
        getParam().setTransparentBackground(bTransparent);
    }

	// ---------------------------------------------------------------------------
	//	Function:	setMarkCurRow
	// ---------------------------------------------------------------------------
	public void setMarkCurRow(boolean flag)
   {
		// The flag is kept in the shared properties; nothing here repaints, so the change shows on
		// the next paint.
		m_gxParam.getProperties().setMarkCurRow(flag);
   }

	// ---------------------------------------------------------------------------
	//	Function:	getMarkCurRow
	// ---------------------------------------------------------------------------
	public boolean getMarkCurRow()
   {
		return m_gxParam.getProperties().getMarkCurRow();
	}

	// ---------------------------------------------------------------------------
	//	Function:	setMarkCurCol
	// ---------------------------------------------------------------------------
	public void setMarkCurCol(boolean flag)
   {
		m_gxParam.getProperties().setMarkCurCol(flag);
   }

	// ---------------------------------------------------------------------------
	//	Function:	getMarkCurCol
	// ---------------------------------------------------------------------------
	public boolean getMarkCurCol()
   {
		return m_gxParam.getProperties().getMarkCurCol();
   }
	
	// ---------------------------------------------------------------------------
	//	Function:	isLockUpdate
	// ---------------------------------------------------------------------------
	public boolean isLockUpdate()
	{
		// The lock flag lives in the parameter object, so every grid that shares that object is
		// locked together; while it is set draw returns without painting anything.
		return m_gxParam.m_bUpdateLocked;
	}

	// ---------------------------------------------------------------------------
	//	Function:	setLockUpdate
	// ---------------------------------------------------------------------------
	public boolean setLockUpdate(boolean flag)
	{
		// Returns the previous state so a caller can restore it, for example boolean old =
		// setLockUpdate(true); make several changes; setLockUpdate(old).
		boolean b = m_gxParam.m_bUpdateLocked;
		m_gxParam.m_bUpdateLocked = flag;
		return b;
	}

	// ---------------------------------------------------------------------------
	//	Function:	setBorder
	// ---------------------------------------------------------------------------
	public synchronized void setBorder(boolean bBorder)
	{
		// Repaints only when the flag actually changes. The flag also switches getInsets between 2
		// and 0 pixels, but m_nGridWidth and m_nGridHeight are recomputed only by doLayout.
		if(m_bWithBorder != bBorder)
		{
			m_bWithBorder = bBorder;
			repaint();
		}    
	}

	// ---------------------------------------------------------------------------
	//	Function:	isBorder
	// ---------------------------------------------------------------------------
	public boolean isBorder()
	{
		return m_bWithBorder;
	}    

	// ---------------------------------------------------------------------------
	//	Function:	set3DButtonColor
	// ---------------------------------------------------------------------------
	public void set3DButtonColor(Color color)
	{
		// Color slot 2 is the one get3DButtonColor reads and drawCorner paints with; both header
		// styles get the same background so headers follow the setting.
		m_gxParam.getProperties().setColor(2, color);
		// Also change header styles.
		colHeaderStyle().setBackground(color);
		rowHeaderStyle().setBackground(color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	get3DButtonColor
	// ---------------------------------------------------------------------------
	public Color get3DButtonColor()
	{
		return m_gxParam.getProperties().getColor(2);
	}

	// ---------------------------------------------------------------------------
	//	Function:	set3DButtonTextColor
	// ---------------------------------------------------------------------------
	public void set3DButtonTextColor(Color color)
	{
		// Slot 3 is read back by get3DButtonTextColor; both header styles take the color as their
		// foreground.
		m_gxParam.getProperties().setColor(3, color);
		// Also change header styles.
		colHeaderStyle().setForeground(color);
		rowHeaderStyle().setForeground(color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	get3DButtonTextColor
	// ---------------------------------------------------------------------------
	public Color get3DButtonTextColor()
	{
		return m_gxParam.getProperties().getColor(3);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setGridLineColor
	// ---------------------------------------------------------------------------
	public void setGridLineColor(Color color)
	{
		// Slot 0 is the color drawGridLines sets before drawing each cell's top and left edge.
		m_gxParam.getProperties().setColor(0, color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	getGridLineColor
	// ---------------------------------------------------------------------------
	public Color getGridLineColor()
	{
		return m_gxParam.getProperties().getColor(0);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setSizeLineColor
	// ---------------------------------------------------------------------------
	public void setSizeLineColor(Color color)
	{
		// Slot 1 is read only by getSizeLineColor in this class.
		m_gxParam.getProperties().setColor(1, color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	getSizeLineColor
	// ---------------------------------------------------------------------------
	public Color getSizeLineColor()
	{
		return m_gxParam.getProperties().getColor(1);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setSelectionRectColor
	// ---------------------------------------------------------------------------
	public void setSelectionRectColor(Color color)
	{
		// Slot 4 is read only by getSelectionRectColor in this class.
		m_gxParam.getProperties().setColor(4, color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	getSelectionRectColor
	// ---------------------------------------------------------------------------
	public Color getSelectionRectColor()
	{
		return m_gxParam.getProperties().getColor(4);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setControlColor
	// ---------------------------------------------------------------------------
	public void setControlColor(Color color)
	{
		// Slot 5 is the outer color drawBorder uses for the 3D rectangle and the inner rectangle.
		m_gxParam.getProperties().setColor(5, color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	getControlColor
	// ---------------------------------------------------------------------------
	public Color getControlColor()
	{
		return m_gxParam.getProperties().getColor(5);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setControlTextColor
	// ---------------------------------------------------------------------------
	public void setControlTextColor(Color color)
	{
		// Slots 6 to 9 are stored and returned through their getters; no painting code in this
		// class reads them.
		m_gxParam.getProperties().setColor(6, color);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	getControlTextColor
	// ---------------------------------------------------------------------------
	public Color getControlTextColor()
	{
		return m_gxParam.getProperties().getColor(6);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	setControlHighlightColor
	// ---------------------------------------------------------------------------
	public void setControlHighlightColor(Color color)
	{
		m_gxParam.getProperties().setColor(7, color);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	getControlHighlightColor
	// ---------------------------------------------------------------------------
	public Color getControlHighlightColor()
	{
		return m_gxParam.getProperties().getColor(7);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setControlLtHighlightColor
	// ---------------------------------------------------------------------------
	public void setControlLtHighlightColor(Color color)
	{
		m_gxParam.getProperties().setColor(8, color);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	getControlLtHighlightColor
	// ---------------------------------------------------------------------------
	public Color getControlLtHighlightColor()
	{
		return m_gxParam.getProperties().getColor(8);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	setControlShadowColor
	// ---------------------------------------------------------------------------
	public void setControlShadowColor(Color color)
	{
		m_gxParam.getProperties().setColor(9, color);
	}

	// ---------------------------------------------------------------------------
	//	Function:	getControlShadowColor
	// ---------------------------------------------------------------------------
	public Color getControlShadowColor()
	{
		return m_gxParam.getProperties().getColor(9);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	setControlDKShadowColor
	// ---------------------------------------------------------------------------
	public void setControlDKShadowColor(Color color)
	{
		// Slot 10 is the color drawBorder uses for its top and left inner lines.
		m_gxParam.getProperties().setColor(10, color);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	getControlDKShadowColor
	// ---------------------------------------------------------------------------
	public Color getControlDKShadowColor()
	{
		return m_gxParam.getProperties().getColor(10);
	}

	// ---------------------------------------------------------------------------
	//	Function:	setDrawHLine
	// ---------------------------------------------------------------------------
	public void setDrawHLine(boolean line)
	{
		// Both draw and drawGridLines read this flag on every paint, so the change shows on the
		// next repaint.
		m_gxParam.getProperties().setDisplayHorzLines(line);
	}

    // ---------------------------------------------------------------------------
	//	Function:	getDrawHLine
	// ---------------------------------------------------------------------------
	public boolean getDrawHLine()
	{
		return m_gxParam.getProperties().getDisplayHorzLines();
	}

	// ---------------------------------------------------------------------------
	//	Function:	setDrawVLine
	// ---------------------------------------------------------------------------
	public void setDrawVLine(boolean line)
	{
		m_gxParam.getProperties().setDisplayVertLines(line);
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	getDrawVLine
	// ---------------------------------------------------------------------------
	public boolean getDrawVLine()
	{
		return m_gxParam.getProperties().getDisplayVertLines();
	}
    
	// ---------------------------------------------------------------------------
	//	Function:	get3DButtons
	// ---------------------------------------------------------------------------
	public boolean get3DButtons()
	{
		return m_gxParam.getProperties().getDraw3DHead();
	}

	// ---------------------------------------------------------------------------
	//	Function:	set3DButtons
	// ---------------------------------------------------------------------------
	public void set3DButtons(boolean flag)
	{
		// Keeps the property and both header styles in step: frame value 2 when the flag is on and
		// 0 when it is off.
		m_gxParam.getProperties().setDraw3DHead(flag);
		if(flag)
		{
			colHeaderStyle().setDraw3dFrame(2);
			rowHeaderStyle().setDraw3dFrame(2);
		}else{
			colHeaderStyle().setDraw3dFrame(0);
			rowHeaderStyle().setDraw3dFrame(0);
		}
	}
    
  // ---------------------------------------------------------------------------
  //  Function: isThickFrame
  // ---------------------------------------------------------------------------
  public boolean isThickFrame()
    {
    return m_gxParam.getProperties().isThickFrame();
    }

	// ---------------------------------------------------------------------------
    //	Function:	setThickFrame
    // ---------------------------------------------------------------------------
    public void setThickFrame(boolean bThick)
    {
    // The condition is true exactly when the requested value differs from the current one; the
    // immediate update happens only while the component is showing.
    boolean b = isThickFrame();
    if ((b && !bThick) || (!b && bThick))
        {
        m_gxParam.getProperties().setThickFrame(bThick);
        if(isShowing())
        	update();
        }
    }

	// ---------------------------------------------------------------------------
	//	Function:	setDrawingTechnique
	// ---------------------------------------------------------------------------
	public void setDrawingTechnique(boolean bDrawDirectToGrphics)
	{
	    // The argument is inverted: passing true (draw directly) stores false in
	    // m_bDoubleBuffering, which is inherited rather than declared here.
	    m_bDoubleBuffering = !bDrawDirectToGrphics;
	}

	// -----------------------------------------------------------------------------
	//	Function:	getHeaderRows
	// -----------------------------------------------------------------------------
	public int getHeaderRows()
	{
		// getStyleRowCol compares rows against this count to decide whether a cell gets the column
		// header style.
		return m_gxParam.getHeaderRows();
	}
    
	// -----------------------------------------------------------------------------
	//	Function:	setHeaderRows
	// -----------------------------------------------------------------------------
	public void setHeaderRows(int nRow)
	{
		m_gxParam.setHeaderRows(nRow);
	}
	
	// -----------------------------------------------------------------------------
	//	Function:	getHeaderCols
	// -----------------------------------------------------------------------------
	public int getHeaderCols()
	{
		// getStyleRowCol compares columns against this count; a cell left of it gets the row
		// header style, even inside the header rows.
		return m_gxParam.getHeaderCols();
	}
    
	// -----------------------------------------------------------------------------
	//	Function:	setHeaderCols
	// -----------------------------------------------------------------------------
	public void setHeaderCols(int nCol)
	{
		m_gxParam.setHeaderCols(nCol);
	}

	// -----------------------------------------------------------------------------
	//	Function:	isBaseStyleUsed
	// -----------------------------------------------------------------------------
	public boolean isBaseStyleUsed()
	{
		// When true, drawRow calls loadBaseStyle on each cell's style before drawing it.
		return getParam().isBaseStyleUsed();
	}

	// -----------------------------------------------------------------------------
	//	Function:	setBaseStyleUsed
	// -----------------------------------------------------------------------------
	public void setBaseStyleUsed(boolean bIsUsed)
	{
		getParam().setBaseStyleUsed(bIsUsed);
	}

	// ----------------------------------------------------------------------------
	//	Function:	setValueRange
    // ----------------------------------------------------------------------------
    public boolean setValueRange(GXRange range, String sValue)
    {
    	// Bounds are inclusive on all four sides and each cell is written on its own; a range with
    	// top after bottom or left after right writes nothing, and true is returned in every case.
    	for(int r = range.top; r <= range.bottom; r++)
    		for(int c = range.left; c <= range.right; c++)
				setCellValue(new GXCell(r,c), sValue);
    	return true;
	}
	
	// ----------------------------------------------------------------------------
	//	Function:	setCellValue
    // ----------------------------------------------------------------------------
    public void setCellValue(int nRow, int nCol, String sValue)
   {
		// The cell's stored style is read first with mode 2 and written back with mode 2, so only
		// the value changes and the cell's other attributes are carried along.
		GXStyle style = getStyleObject();

		getStyleRowCol(nRow, nCol, style, 2);
		if(style == null)
			style = getStyleObject();
		style.setValue(sValue);
		storeStyleRowCol(nRow, nCol, style, 2);
	}

	/**
	 * Same read, set value, write sequence as the row and column overload, taking the coordinates
	 * from the GXCell.
	 */
	public void setCellValue(GXCell cell, String sValue)
	{
		GXStyle style = getStyleObject();

		getStyleRowCol(cell.row, cell.col, style, 2);
		if(style == null)
		   style = getStyleObject();
		style.setValue(sValue);
		storeStyleRowCol(cell.row, cell.col, style, 2);
	}

	// ----------------------------------------------------------------------------
	//	Function:	getCellValue
	// ----------------------------------------------------------------------------
	public String getCellValue(int nRow, int nCol)
	{
		// The result of getStyleRowCol is not checked, so a cell with nothing stored returns
		// whatever value the borrowed pool style carries.
		GXStyle style = getStyleObject();

		getStyleRowCol(nRow, nCol, style, 2);
		if(style == null)
			return null;
		return style.getValue();
}

	// ----------------------------------------------------------------------------
	//	Function:	setCellChoice
	// ----------------------------------------------------------------------------
	public void setCellChoice(int nRow, int nCol, String sValue)
	{
		// Same read, modify, write sequence as setCellValue, changing only the choice text.
		GXStyle style = getStyleObject();

		getStyleRowCol(nRow, nCol, style, 2);
		if(style== null)
		   style = getStyleObject();
		style.setChoice(sValue);
		storeStyleRowCol(nRow, nCol, style, 2);
	}

	public void setCellChoice(GXCell cell, String sValue)
	{
		GXStyle style = getStyleObject();

		getStyleRowCol(cell.row, cell.col, style, 2);
		if(style == null)
		   style = getStyleObject();
		style.setChoice(sValue);
		storeStyleRowCol(cell.row, cell.col, style, 2);
	}

// ----------------------------------------------------------------------------
//	Function:	getCellChoice
// ----------------------------------------------------------------------------
public String
getCellChoice(int nRow, int nCol)
{
	// As in getCellValue, the lookup's result is ignored and the choice comes from the borrowed
	// style.
	GXStyle style= getStyleObject();

	getStyleRowCol(nRow, nCol, style, 2);
	if(style == null)
		return null;
	return style.getChoice();
}

// ----------------------------------------------------------------------------
//	Function:	clearCells
// ----------------------------------------------------------------------------
public void
clearCells(GXRange range, boolean bValsOnly)
{
	// With bValsOnly each cell is read, its value and choice includes are switched off and it is
	// stored back with mode 2, so other attributes survive; otherwise null is stored with mode 4
	// for every cell in the inclusive range.
	if (bValsOnly)  // do not remove spans or controls or attribs
	{
		for(int row = range.top; row <= range.bottom; row++)
		{
			for(int col = range.left; col <= range.right; col++)
			{
				GXStyle mystyle = getStyleObject();
				getStyleRowCol(row, col, mystyle, 2);
				mystyle.setIncludeValue(false);
				mystyle.setIncludeChoice(false);
				storeStyleRowCol (row, col, mystyle, 2, 0);
			}

		}
	}
	else    // _really_ clear all selected cells
	{
		for(int row= range.top; row <= range.bottom; row++)
		{
			for(int col= range.left; col <= range.right; col++)
			{
				storeStyleRowCol(row, col, null, 4, 0);
			}
		}
	}
}

// ----------------------------------------------------------------------------
//	Function:	standardStyle
// ----------------------------------------------------------------------------
public GXStyle
standardStyle()
{
   // Returned from the shared styles map, so changes to it affect every cell that draws on the
   // standard style.
   return m_gxParam.getStylesMap().getStandardStyle();
}

// ----------------------------------------------------------------------------
//	Function:	rowHeaderStyle
// ----------------------------------------------------------------------------
public GXStyle
rowHeaderStyle()
{
	return m_gxParam.getStylesMap().getRowHeaderStyle();
}

// ----------------------------------------------------------------------------
//	Function:	colHeaderStyle
// ----------------------------------------------------------------------------
public GXStyle
colHeaderStyle()
{
	return m_gxParam.getStylesMap().getColHeaderStyle();
}

// ----------------------------------------------------------------------------
//	Function:	setTableStyle
// ----------------------------------------------------------------------------
public boolean
setTableStyle(GXStyle style)
{
	// The table, row and column styles share coordinates and differ by type: table (0,0) type -3,
	// row styles (row,0) type -2, column styles (0,col) type -1. This call goes straight to the
	// data store, past storeStyleRowCol.
	return m_gxParam.getData().storeStyleRowCol(0, 0, style, 2, -3);
}

// ----------------------------------------------------------------------------
//	Function:	getTableStyle
// ----------------------------------------------------------------------------
public boolean
getTableStyle(GXStyle style)
{
	return getStyleRowCol(0, 0, style, 2, -3);
}

// ----------------------------------------------------------------------------
//	Function:	setRowStyle
// ----------------------------------------------------------------------------
public boolean
setRowStyle(int row, GXStyle style)
{   
	// A null style is sent as null with mode 4, the same pairing clearCells uses for a full clear;
	// any other style is stored with mode 2.
	if(style == null)
		return m_gxParam.getData().storeStyleRowCol(row, 0, null, 4, -2);
	else
		return m_gxParam.getData().storeStyleRowCol(row, 0, style, 2, -2);
}

// --------------------------------------------------------------------------
//	Function:	getRowStyle
// --------------------------------------------------------------------------
public boolean
getRowStyle(int row, GXStyle style)
{
	// Goes through getStyleRowCol, so a negative row returns false without reaching the data
	// store.
	return getStyleRowCol(row, 0, style, 2, -2);
}

// --------------------------------------------------------------------------
//	Function:	setColStyle
// --------------------------------------------------------------------------
public boolean
setColStyle(int col, GXStyle style)
{
	// Same null handling as setRowStyle, keyed on row 0 with type -1.
	if(style == null)
		return m_gxParam.getData().storeStyleRowCol(0, col, null, 4, -1);
	else
		return m_gxParam.getData().storeStyleRowCol(0, col, style, 2, -1);
}

// --------------------------------------------------------------------------
//	Function:	getColStyle
// --------------------------------------------------------------------------
public boolean
getColStyle(int col, GXStyle style)
{
	return getStyleRowCol(0, col, style, 2, -1);
}

// --------------------------------------------------------------------------
//	Function:	storeStyleRowCol
// --------------------------------------------------------------------------
public boolean
storeStyleRowCol(int row, int column, GXStyle newstyle)
{
	// Uses mode 0 and type 0.
	return storeStyleRowCol(row, column, newstyle, 0);
}

// --------------------------------------------------------------------------
//	Function:	storeStyleRowCol
// --------------------------------------------------------------------------
public boolean
storeStyleRowCol(int row, int column, GXStyle newstyle, int mt)
{
	return storeStyleRowCol(row, column, newstyle, mt, 0);
}

// --------------------------------------------------------------------------
//	Function:	storeStyleRowCol
// --------------------------------------------------------------------------
public boolean
storeStyleRowCol(int row, int column, GXStyle newstyle, int mt, int nType)
{
	// All cell writes in this class end here apart from the table, row and column style setters,
	// which call the data store directly.
	return m_gxParam.getData().storeStyleRowCol(row, column, newstyle, mt, nType);
}

// --------------------------------------------------------------------------
//	Function:	composeStyleRowCol
// --------------------------------------------------------------------------
public boolean composeStyleRowCol(int nRow, int nCol, GXStyle composeStyle)
{
	// Composes through the three-argument getStyleRowCol, so header cells get header styling
	// merged with their stored style.
	return getStyleRowCol(nRow, nCol, composeStyle);

}

// --------------------------------------------------------------------------
//	Function:	getStyleRowCol
// --------------------------------------------------------------------------
public boolean 
getStyleRowCol(int row, int col, GXStyle mystyle)
{
	// Body cells, at or beyond both header counts, are read with mode 0 and return the data
	// store's result. Header cells start from a header style with a new GXLabel control and then
	// merge the cell's stored style with mode 1, and the method returns true for them. With one
	// header row and one header column, (0,0) and (2,0) get the row header style, (0,3) the column
	// header style and (2,3) is a body cell.
	if (row >= getHeaderRows() && col >= getHeaderCols())
	{
		return getStyleRowCol(row, col, mystyle, 0);
	}
	
	if(col < getHeaderCols())
	{       
		mystyle.changeStyle(rowHeaderStyle(), 0);
		mystyle.setControl(new GXLabel(this));
	}else if(row < getHeaderRows()){      
		mystyle.changeStyle(colHeaderStyle(), 0);
		mystyle.setControl(new GXLabel(this));
	}
	
	GXStyle style = getStyleObject();
	if (getStyleRowCol(row, col, style, 2))
	{
		mystyle.changeStyle(style, 1);
	}
	
	return true;
}

// --------------------------------------------------------------------------
//	Function:	getStyleRowCol
// --------------------------------------------------------------------------
public boolean getStyleRowCol(int row, int column, GXStyle mystyle, int mt)
{
	return getStyleRowCol(row, column, mystyle, mt, 0);
}

// --------------------------------------------------------------------------
//	Function:	getStyleRowCol
// --------------------------------------------------------------------------
public boolean getStyleRowCol(int row, int col, GXStyle mystyle, int mt, int nType)
{
	// Negative coordinates are rejected before the data store is reached.
	if (row < 0 || col < 0)
		return false;
	
	if (!m_gxParam.getData().getStyleRowCol(row, col, mystyle, mt, nType))
		return false;
	return true;
}

// ------------------------------------------------------------------------------
//	Function:	getRowCount
// ------------------------------------------------------------------------------
public int getRowCount()
{
	return m_gxParam.getData().getRowCount();
}

// ------------------------------------------------------------------------------
//	Function:	getColCount
// ------------------------------------------------------------------------------
public int getColCount()
{
	return m_gxParam.getData().getColCount();
}

// -----------------------------------------------------------------------------
//	Function:	storeRowCount
// -----------------------------------------------------------------------------
public boolean storeRowCount(int nRows)
{
	return m_gxParam.getData().storeRowCount(nRows);
}

/**
 * Unlike storeRowCount, also refreshes the scrollbar range; the store's result is not returned.
 */
public void setRowCount(int nRows)
{
	m_gxParam.getData().storeRowCount(nRows);
	updateScrollbar();
}

// -----------------------------------------------------------------------------
//	Function:	storeColCount
// -----------------------------------------------------------------------------
public boolean storeColCount(int nCols)
{
	return m_gxParam.getData().storeColCount(nCols);
}

/**
 * Unlike storeColCount, also refreshes the scrollbar range.
 */
public void setColCount(int nCols)
{
	m_gxParam.getData().storeColCount(nCols);
	updateScrollbar();
}

/**
 * No height array, so the new rows get the default height; the data store is changed too.
 */
public boolean storeInsertRows(int nRow, int nCount)
{
	return storeInsertRows(nRow, nCount, null, 0, 0, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeInsertRows
// -----------------------------------------------------------------------------
public boolean storeInsertRows(int nRow, int nCount, int[] anHeightArray, int flags, int ctCmd, boolean bChangeParam)
{
	// The current cell is deactivated before anything changes; here that does nothing, but a
	// subclass can override it.
	deactiveCurrentCell();
	boolean bSuccess = true;
	// With bChangeParam false the data store is left alone and only heights, selection, covers and
	// scrollbars are shifted.
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeInsertRows(nRow, nCount);
	
	if(bSuccess)
	{            
		// nRowCount is read after the data change. With a count of 12, inserting 2 rows at row 3
		// saves the heights of rows 3 to 11, gives rows 3 and 4 the new heights, then writes the
		// saved heights to rows 5 to 13. anHeightArray needs at least nCount entries.
		int n, nRowCount = getRowCount();
		int[] tempArray = new int[nRowCount - nRow];
		for(n = nRow; n < nRowCount; n++)
			tempArray[n - nRow] = getRowHeight(n);
		if(anHeightArray != null)
			for(n = nRow; n < nRow + nCount; n++)
				storeRowHeight(n, anHeightArray[n - nRow]);
		else
			for(n = nRow; n < nRow + nCount; n++)
				storeRowHeight(n, getDefaultRowHeight());
		for(n = nRow; n < nRowCount; n++)
			storeRowHeight(n + nCount, tempArray[n - nRow]);
		// Selection and covers are told the insert position and the count, with INSERT and the
		// vertical flag set.
		shiftSelectionRange(nRow, nCount, 0, INSERT, true);
		updateCovers(nRow, nCount, 0, INSERT, true);
		updateScrollbar();
		return bSuccess;
	}       
	return bSuccess;

}

// -----------------------------------------------------------------------------
//	Function:	storeInsertCols
// -----------------------------------------------------------------------------
public boolean storeInsertCols(int nCol, int nCount)
{
	// Unlike storeInsertRows, passes -1 as the command argument; neither overload reads it here.
	return storeInsertCols(nCol, nCount, null, 0, -1, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeInsertCols
// -----------------------------------------------------------------------------
public boolean storeInsertCols(int nCol, int nCount, int[] anWidthArray, int flags, int ctCmd, boolean bChangeParam)
{
	deactiveCurrentCell();
	
	boolean bSuccess = true;
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeInsertCols(nCol, nCount);
	
	// Column widths are set and shifted only when nCol is at most nColCount - nCount. Example: 10
	// columns after inserting 2 at column 8, so 8 <= 8 holds and columns 8 and 9 get the new
	// widths. The scrollbars are still updated when the data change succeeded.
	int nColCount = getColCount();
	if(bSuccess && nCol <= nColCount - nCount)
	{            
		int n;
		// The widths from nCol to the end are copied first because the new columns' widths are
		// written over nCol onward before the old widths move right.
		int[] tempArray = new int[nColCount - nCol];
		for(n = nCol; n < nColCount; n++)
			tempArray[n - nCol] = getColWidth(n);
		if(anWidthArray != null)
			for(n = nCol; n < nCol + nCount; n++)
				storeColWidth(n, anWidthArray[n - nCol]);
		else
			for(n = nCol; n < nCol + nCount; n++)
				storeColWidth(n, getDefaultColWidth());
		for(n = nCol; n < nColCount; n++)
			storeColWidth(n + nCount, tempArray[n - nCol]);
		shiftSelectionRange(nCol, nCount, 0, INSERT, false);
		updateCovers(nCol, nCount, 0, INSERT, false);
	}
	if(bSuccess)
		updateScrollbar();
	return bSuccess;
}

// -----------------------------------------------------------------------------
//	Function:	storeRemoveRows
// -----------------------------------------------------------------------------
public boolean storeRemoveRows(int nFromRow, int nToRow)
{
	return storeRemoveRows(nFromRow, nToRow, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeRemoveRows
// -----------------------------------------------------------------------------
public boolean storeRemoveRows(int nFromRow, int nToRow, boolean bChangeParam)
{
	deactiveCurrentCell();
	
	boolean bSuccess = true;
	// Unlike insert, the row count is read before the data change, so it is the count from before
	// removal.
	int nRowCount = getRowCount();
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeRemoveRows(nFromRow, nToRow);
	
	if(bSuccess)
	{               
		// Heights below the removed block move up. With 10 rows and rows 2 to 4 removed, rows 5 to
		// 9 move to 2 to 6, then rows 7 to 9 are cleared: their entries are removed (back to the
		// default) when bChangeParam is true, and set to height 0 otherwise.
		for(int i = nToRow + 1; i < nRowCount; i++)
			storeRowHeight(i + nFromRow - nToRow - 1, getRowHeight(i));
		for(int i = nRowCount - nToRow + nFromRow - 1; i < nRowCount; i++)
			if(bChangeParam)
				storeRowHeight(i, -1);
			else
				storeRowHeight(i, 0);
		// Unlike insert, the selection and covers receive the first and last removed index rather
		// than a count.
		shiftSelectionRange(nFromRow, nToRow, 0, DELETE, true);
		updateCovers(nFromRow, nToRow, 0, DELETE, true);
		updateScrollbar();
		return bSuccess;
	} 
	return bSuccess;

}

// -----------------------------------------------------------------------------
//	Function:	storeRemoveCols
// -----------------------------------------------------------------------------
public boolean storeRemoveCols(int nFromCol, int nToCol)
{
	return storeRemoveCols(nFromCol, nToCol, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeRemoveCols
// -----------------------------------------------------------------------------
public boolean storeRemoveCols(int nFromCol, int nToCol, boolean bChangeParam)
{
	deactiveCurrentCell();
	
	boolean bSuccess = true;
	// Read before the data change; the same shifting as storeRemoveRows is applied to column
	// widths.
	int nColCount = getColCount();
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeRemoveCols(nFromCol, nToCol);
	
	if(bSuccess)
	{               
		for(int i = nToCol + 1; i < nColCount; i++)
			storeColWidth(i + nFromCol - nToCol - 1, getColWidth(i));
		for(int i = nColCount - nToCol + nFromCol - 1; i < nColCount; i++)
			if(bChangeParam)
				storeColWidth(i, -1);
			else
				storeColWidth(i, 0);
		shiftSelectionRange(nFromCol, nToCol, 0, DELETE, false);
		updateCovers(nFromCol, nToCol, 0, DELETE, false);
		updateScrollbar();
		return bSuccess;
	}       
	return bSuccess;

}

// -----------------------------------------------------------------------------
//	Function:	storeMoveCols
// -----------------------------------------------------------------------------
public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol)
{
	// Moves the data too, with the default flag and command arguments.
	return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeMoveCols
// -----------------------------------------------------------------------------
public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, boolean bChangeParam)
{
	return storeMoveCols(nFromCol, nToCol, nDestCol, 0, -1, bChangeParam);
}

// -----------------------------------------------------------------------------
//	Function:	storeMoveCols
// -----------------------------------------------------------------------------
public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol, int nFlags, int ctCmd, boolean bChangeParam)
{
	deactiveCurrentCell();
	
	boolean bSuccess = true;
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeMoveCols(nFromCol, nToCol, nDestCol);
	
	if(bSuccess)
	{           
		// Moving onto itself returns false, even after a successful data move, and nothing else is
		// shifted.
		if(nFromCol == nDestCol)
			return false;
		// Widths from nFirst to nLast are saved and then rotated. Moving columns 2 to 3 to 5 gives
		// nFirst 2, nLast 5, nMiddle 3; columns 2 and 3 take the old widths of 4 and 5, and
		// columns 4 and 5 take the old widths of 2 and 3.
		int x, nFirst = Math.min(nFromCol, nDestCol);
		int nLast = Math.max(nToCol, nDestCol);
		int nMiddle = nFirst == nDestCol ? nFromCol : nToCol; 
		int[] tempArray = new int[Math.abs(nLast - nFirst + 1)];
		for(x = nFirst; x <= nLast; x++)
			tempArray[x - nFirst] = getColWidth(x);
		if(nFromCol < nDestCol)
		{
			for(x = nFirst; x < nFirst + nLast - nMiddle; x++)
				storeColWidth(x, tempArray[x + nMiddle - 2 * nFirst + 1]);
			for(x = nFirst + nLast - nMiddle; x <= nLast; x++)
				storeColWidth(x, tempArray[x - nFirst - nLast + nMiddle]);
		} else {
			// Backward case: moving columns 4 to 5 to 1 gives nFirst 1, nLast 5, nMiddle 4; column
			// 1 keeps its width, columns 2 and 3 take the old widths of 4 and 5, and columns 4 and
			// 5 take those of 2 and 3.
			for(x = nFirst + 1; x <= nFirst + nLast - nMiddle + 1; x++)
				storeColWidth(x, tempArray[x + nMiddle - 2 * nFirst - 1]);
			for(x = nFirst + nLast - nMiddle + 2; x <= nLast; x++)
				storeColWidth(x, tempArray[x - nFirst - nLast + nMiddle - 1]);
		}
		// The literal 0 here is the MOVE value, and the destination is passed along for the
		// selection and the covers.
		shiftSelectionRange(nFromCol, nToCol, nDestCol, 0, false);
		updateCovers(nFromCol, nToCol, nDestCol, 0, false);
		return bSuccess;
	}
	return bSuccess;
}

// -----------------------------------------------------------------------------
//	Function:	storeMoveRows
// -----------------------------------------------------------------------------
public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow)
{
	return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, true);
}

// -----------------------------------------------------------------------------
//	Function:	storeMoveRows
// -----------------------------------------------------------------------------
public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, boolean bChangeParam)
{
	return storeMoveRows(nFromRow, nToRow, nDestRow, 0, -1, bChangeParam);
}

// -----------------------------------------------------------------------------
//	Function:	storeMoveRows
// -----------------------------------------------------------------------------
public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow, int nFlags, int ctCmd, boolean bChangeParam)
{
	deactiveCurrentCell();
	
	boolean bSuccess = true;
	if(bChangeParam)
		bSuccess = m_gxParam.getData().storeMoveRows(nFromRow, nToRow, nDestRow);
	
	if(bSuccess)
	{           
		if(nFromRow == nDestRow)
			return false;
		// Same rotation as storeMoveCols applied to heights: moving row 0 to 2 gives nFirst 0,
		// nLast 2, nMiddle 0, so row 0 takes the old height of row 1, row 1 that of row 2, and row
		// 2 that of row 0.
		int x, nFirst = Math.min(nFromRow, nDestRow);
		int nLast = Math.max(nToRow, nDestRow);
		int nMiddle = nFirst == nDestRow ? nFromRow : nToRow; 
		int[] tempArray = new int[Math.abs(nLast - nFirst + 1)];
		for(x = nFirst; x <= nLast; x++)
			tempArray[x - nFirst] = getRowHeight(x);
		if(nFromRow < nDestRow)
		{
			for(x = nFirst; x < nFirst + nLast - nMiddle; x++)
				storeRowHeight(x, tempArray[x + nMiddle - 2 * nFirst + 1]);
			for(x = nFirst + nLast - nMiddle; x <= nLast; x++)
				storeRowHeight(x, tempArray[x - nFirst - nLast + nMiddle]);
		} else {
			for(x = nFirst + 1; x <= nFirst + nLast - nMiddle + 1; x++)
				storeRowHeight(x, tempArray[x + nMiddle - 2 * nFirst - 1]);
			for(x = nFirst + nLast - nMiddle + 2; x <= nLast; x++)
				storeRowHeight(x, tempArray[x - nFirst - nLast + nMiddle - 1]);
		}
		shiftSelectionRange(nFromRow, nToRow, nDestRow, 0, true);
		updateCovers(nFromRow, nToRow, nDestRow, 0, true);
		return bSuccess;
	}
	return bSuccess;
}

// -----------------------------------------------------------------------------
//	Function:	"*PtoLP"
// -----------------------------------------------------------------------------
protected int height_DPtoLP(int nHeight)
{
	// Device and logical units are the same here; stored sizes pass through the DPtoLP pair and
	// are read back through the LPtoDP pair, so overriding both pairs changes the units
	// consistently.
	return nHeight;
}

protected int width_DPtoLP(int nWidth)
{
	return nWidth;
}

protected int height_LPtoDP(int nHeight)
{
	return nHeight;
}

protected int width_LPtoDP(int nWidth)
{
	return nWidth;
}

// -----------------------------------------------------------------------------
//	Function:	storeDefaultRowHeight
// -----------------------------------------------------------------------------
public boolean storeDefaultRowHeight(int nHeight)
{
	// No range check here; setDefaultRowHeight is the entry point that drops values that are not
	// positive.
	m_gxParam.m_nDefaultHeight = height_DPtoLP(nHeight);
	return true;
}

// -----------------------------------------------------------------------------
//	Function:	storeDefaultColWidth
// -----------------------------------------------------------------------------
public boolean storeDefaultColWidth(int nWidth)
{
	// Same as the row default, with no check; setDefaultColWidth filters out values that are not
	// positive.
	m_gxParam.m_nDefaultWidth = width_DPtoLP(nWidth);
	return true;
}

/**
 * The default row height is the height assigned to any row which has
 * not been otherwise changed with storeRowHeight().
 * @return The default row height
 */
public int getDefaultRowHeight()
{
	return height_LPtoDP(m_gxParam.m_nDefaultHeight);
}

/**
 * Set the default column width. This width will be applied to all
 * columns not specifically handled using storeColWidth().  Values that
 * are not positive are ignored.
 * @param nWidth the default column width
 * @see setDefaultRowHeight
*/
public void setDefaultColWidth(int nWidth)
{
	if(nWidth > 0)
	storeDefaultColWidth(nWidth);
}

/**
 * Set the default row height for this table.  This height will be
 * applied to all rows not specifically set using storeRowHeight().
 * Values that are not positive are ignored.
 * @param nHeight the default row height
 * @see setDefaultColWidth
*/

public void setDefaultRowHeight(int nHeight)
{
	if(nHeight > 0)
	storeDefaultRowHeight(nHeight);
}

public int getDefaultColWidth()
{
	return width_LPtoDP(m_gxParam.m_nDefaultWidth);
}

public int getRowHeight(int nRow)
{
	Integer obHeight;
      
	// Any stored entry wins, including a stored 0, which draw then skips as an empty row; only a
	// missing entry falls back to the default.
	if ((obHeight =
		(Integer)m_gxParam.m_RowHeights.get(new Integer(nRow))) != null)
	return height_LPtoDP(obHeight.intValue());
	return getDefaultRowHeight();
}

// --------------------------------------------------------------------------
//	Function:	getColWidth
// --------------------------------------------------------------------------
public int getColWidth(int nCol)
{
	Integer obWidth;
      
	// Same lookup as getRowHeight, on the width map.
	if ((obWidth =
		(Integer)m_gxParam.m_ColWidths.get(new Integer(nCol))) != null) 
		return width_LPtoDP(obWidth.intValue());
	return getDefaultColWidth();
}

// -----------------------------------------------------------------------------
//	Function:	storeRowHeight
// -----------------------------------------------------------------------------
public boolean storeRowHeight(int nRow)
{
	// Stores an explicit height of 0 rather than removing the entry.
	return storeRowHeight(nRow, 0);
}

// -----------------------------------------------------------------------------
//	Function:	storeRowHeight
// -----------------------------------------------------------------------------
public boolean storeRowHeight(int nRow, int nHeight)
{
	// A negative height removes the row's entry so it uses the default again; zero and positive
	// values are stored after conversion.
	if (nHeight >= 0)
		m_gxParam.m_RowHeights.put(new Integer(nRow), new Integer(height_DPtoLP(nHeight)));
	else
		m_gxParam.m_RowHeights.remove(new Integer(nRow));	
	return true;
}

// -----------------------------------------------------------------------------
//	Function:	setRowHeight
// -----------------------------------------------------------------------------
public boolean setRowHeight(int nFromRow, int nToRow, int nHeight, int[] anHeightArray)
{
	// An end of 0 means a single row, so setRowHeight(5, 0, 20, null) sets only row 5, while
	// setRowHeight(5, 3, 20, null) returns false. When given, anHeightArray overrides nHeight and
	// needs one entry per row in the range.
	if(nToRow == 0)
		nToRow = nFromRow;
	if(nToRow < nFromRow)
		return false;
	for(int nRow = nFromRow; nRow <= nToRow; nRow++)
	{
		if(anHeightArray != null)
			storeRowHeight(nRow, anHeightArray[nRow - nFromRow]);
		else
			storeRowHeight(nRow, nHeight);
	}
	return true;
}

// -----------------------------------------------------------------------------
//	Function:	storeColWidth
// -----------------------------------------------------------------------------
public boolean storeColWidth(int nCol)
{
	return storeColWidth(nCol, 0);
}

// -----------------------------------------------------------------------------
//	Function:	storeColWidth
// -----------------------------------------------------------------------------
public boolean storeColWidth(int nCol, int nWidth)
{
	// Same rule as storeRowHeight: negative removes the entry, anything else is stored.
	if (nWidth >= 0)
		m_gxParam.m_ColWidths.put(new Integer(nCol), new Integer(width_DPtoLP(nWidth)));
	else
		m_gxParam.m_ColWidths.remove(new Integer(nCol));
	return true;
}

// -----------------------------------------------------------------------------
//	Function:	setColWidth
// -----------------------------------------------------------------------------
public boolean setColWidth(int nFromCol, int nToCol, int nWidth, int[] anWidthArray)
{
	// Same single-column and order rules as setRowHeight.
	if(nToCol == 0)
		nToCol = nFromCol;
	if(nToCol < nFromCol)
		return false;
	for(int nCol = nFromCol; nCol <= nToCol; nCol++)
	{
		if(anWidthArray != null)
			storeColWidth(nCol, anWidthArray[nCol - nFromCol]);
		else
			storeColWidth(nCol, nWidth);
	}
	return true;
}

// -----------------------------------------------------------------------------
//	Function:	isRowHidden
// -----------------------------------------------------------------------------
public boolean isRowHidden(int nRow)
{
	// A row is hidden when it has been scrolled off, between the frozen rows and the top row. With
	// 1 frozen row and top row 4, rows 1 to 3 are hidden and row 0 stays visible.
	int nFrozenRow = getFrozenRows();
	int nTopRow = getTopRow();
	return nFrozenRow <= nRow && nRow < nTopRow;
}

// -----------------------------------------------------------------------------
//	Function:	isColHidden
// -----------------------------------------------------------------------------
public boolean isColHidden(int nCol)
{
	int nFrozenCol = getFrozenCols();
	int nLeftCol = getLeftCol();
	return nFrozenCol <= nCol && nCol < nLeftCol;
}

// Scrolling and Positioning
//
// -------------------------------------------------------------------------------
//	Function:	getTopRow
// -------------------------------------------------------------------------------
public int getTopRow()
{
	return m_nTopRow;
}

// -------------------------------------------------------------------------------
//	Function:	getLeftCol
// -------------------------------------------------------------------------------
public int getLeftCol()
{
	return m_nLeftCol;
}

// -------------------------------------------------------------------------------
//	Function:	getMaxLeftCol
// -------------------------------------------------------------------------------
public int getMaxLeftCol()
{
	// Sums the frozen widths, then adds widths from the last column backward until the scrollable
	// area is filled; it returns 0 if every column fits, else nCol - nFrozenCol + 3. With an area
	// 300 wide, left inset 2, no frozen columns and ten 64-pixel columns, columns 9 to 5 bring the
	// width to 322, nCol ends at 4 and the result is 7.
	int nCol, c, nColCount = getColCount() ;
	nCol = (nColCount - 1);
	int width = getInsets().left;
	int nFrozenColWidth = 0;
	int nFrozenCol = getFrozenCols();
	for (c=0;c<nFrozenCol;c++)
	{
		nFrozenColWidth += getColWidth(c);
	}
	while (width < (m_nGridWidth - nFrozenColWidth) && (nCol >= nFrozenCol)) {
		width += getColWidth(nCol);
		nCol--;
	}
	return ((width  < (m_nGridWidth - nFrozenColWidth)) ? 0 : (nCol - nFrozenCol + 3));
}

// -------------------------------------------------------------------------------
//	Function:	getMaxTopRow
// -------------------------------------------------------------------------------
public int getMaxTopRow()
{
	// Same backward walk for rows. An area 100 high, top inset 2, no frozen rows and five 20-pixel
	// rows reach 102 after row 0, so nRow is -1 and the result is 2.
	int nRow, nRowCount=getRowCount();
	nRow = nRowCount-1;
	int height = getInsets().top;
	int nFrozenRowHeight = 0;
	int nFrozenRows = getFrozenRows();
	for(int r=0; r < nFrozenRows;r++)
	{
		nFrozenRowHeight += getRowHeight (r);
	}
	while (height <(m_nGridHeight - nFrozenRowHeight) && nRow >= nFrozenRows) {
		height += getRowHeight(nRow);
		nRow--;
	}
	return (height < (m_nGridHeight-nFrozenRowHeight)) ? 0 : (nRow-nFrozenRows + 3);
}

// -------------------------------------------------------------------------------
//	Function:	getLastVisibleRow
// -------------------------------------------------------------------------------
public int getLastVisibleRow()
{
	// Walks down from row 0, jumping from the first hidden row to the top row, until the heights
	// pass the grid height. A partly shown last row counts, and if every row fits the result is
	// the row count: with top inset 2 and 30-pixel rows in an area 100 high the sums run 32, 62,
	// 92, 122 and the result is 3.
	int nRow=0;
	int nRowCount=getRowCount();
   
	int height = getInsets().top;
	for (nRow=0; nRow < nRowCount && (height <= m_nGridHeight); nRow++)
	{
		if (isRowHidden (nRow))
			nRow = m_nTopRow - 1;
		else
			height += getRowHeight(nRow);
	}
	return((height > m_nGridHeight) ? nRow - 1 : nRow);
}

// -------------------------------------------------------------------------------
//	Function:	getLastVisibleCol
// -------------------------------------------------------------------------------
public int getLastVisibleCol()
{
	// Same walk as getLastVisibleRow, over columns and the grid width.
	int nCol=0;
	int nColCount=getColCount();
	int width = getInsets().left;
	for (nCol=0; nCol < nColCount && (width <= m_nGridWidth); nCol++)
	{
		if (isColHidden(nCol))
			nCol = m_nLeftCol - 1;
		else
			width += getColWidth(nCol);
	}
	return(width > m_nGridWidth ? nCol - 1 : nCol);
}

// -------------------------------------------------------------------------------
//	Function:	getHLineExtend
// -------------------------------------------------------------------------------
public int getHLineExtend()
{
	// Returns the x of the right edge of the last drawn column, less one; draw uses it for the
	// closing vertical line and as the point where background erasure starts.
	int nCol;
	int nColCount=getColCount();
	int width = getInsets().left;
	for (nCol=0; nCol < nColCount && width <= m_nGridWidth; nCol++)
	{
		if (isColHidden(nCol))
			nCol = m_nLeftCol - 1;
		else
			width += getColWidth(nCol);
	}
	return(width - 1);
}

// -------------------------------------------------------------------------------
//	Function:	getVLineExtend
// -------------------------------------------------------------------------------
public int getVLineExtend()
{
	// The vertical counterpart of getHLineExtend, giving the y of the bottom edge of the last
	// drawn row, less one.
	int nRow;
	int nRowCount=getRowCount();
	int height = getInsets().top;
	for (nRow=0; nRow < nRowCount && (height <= m_nGridHeight); nRow++)
	{
		if (isRowHidden(nRow))
			nRow = m_nTopRow - 1;
		else
			height += getRowHeight(nRow);
	}
	return(height - 1);
}

// -------------------------------------------------------------------------------
//	Function:	getFrozenRows
// -------------------------------------------------------------------------------
public int getFrozenRows()
{
	// Frozen rows are never hidden by isRowHidden, and scroll offsets its value by this count.
	return m_gxParam.getFrozenRows();
}

// -------------------------------------------------------------------------------
//	Function:	setFrozenRows
// -------------------------------------------------------------------------------
public void setFrozenRows(int nRow)
{
	m_gxParam.setFrozenRows(nRow);
}

// -------------------------------------------------------------------------------
//	Function:	getFrozenCols
// -------------------------------------------------------------------------------
public int getFrozenCols()
{
   return m_gxParam.getFrozenCols();
}

// -------------------------------------------------------------------------------
//	Function:	setFrozenCols
// -------------------------------------------------------------------------------
public void setFrozenCols(int nCol)
{
   m_gxParam.setFrozenCols(nCol);
}

// -------------------------------------------------------------------------------
//	Function:	calcRectFromRowCol
// -------------------------------------------------------------------------------
public Rectangle calcRectFromRowCol(int nRow, int nCol)
{
   // A single cell is a range whose start and end coincide.
   return calcRectFromRowCol(nRow, nCol, nRow, nCol);
}

public Rectangle calcRectFromRange(GXRange gxRange)
{
	// Rows span columns 0 to the last visible column, columns span rows 0 to the last visible row,
	// and the table spans both; any other kind fails the debug assertion and returns null.
	if (gxRange == null || !gxRange.isValid())
		return null;

	if (gxRange.isCells())
		return calcRectFromRowCol(gxRange.top, gxRange.left, gxRange.bottom, gxRange.right);
	else if (gxRange.isRows())
		return calcRectFromRowCol(gxRange.top, 0, gxRange.bottom, getLastVisibleCol());		
	else if (gxRange.isCols())
		return calcRectFromRowCol(0, gxRange.left, getLastVisibleRow(), gxRange.right);	
	else if (gxRange.isTable())
		return calcRectFromRowCol(0, 0, getLastVisibleRow(), getLastVisibleCol());
	else
	{
		GXDebug.assertNonZero(0L);
		return null;
	}
}

// -------------------------------------------------------------------------------
//	Function:	calcRectFromRowCol
// -------------------------------------------------------------------------------
public Rectangle calcRectFromRowCol(int nStartRow, int nStartCol, int nEndRow, int nEndCol)
{
	// The origin is the sum of visible widths and heights before the start, where a hidden index
	// jumps the loop to the left column or top row. The size is the sum of visible sizes in the
	// range, less one pixel, and the result is clipped to the grid area. With inset 2 and 64-pixel
	// columns unscrolled, column 2 starts at x 130 and is 63 wide.
	Insets insets = getInsets();
	int x = insets.left, y = insets.top;
	int width = 0, height = 0, i;
	// The end indices are clamped to the last row and column, so callers may pass the count or a
	// larger value.
	nEndRow = Math.min(nEndRow, getRowCount() - 1);
	nEndCol = Math.min(nEndCol, getColCount() - 1);
	for (i=0; i < nStartCol; i++)
	{
		if (!isColHidden(i))
			x += getColWidth (i);
		else
			i = m_nLeftCol - 1;
	}
	for (i=0; i < nStartRow; i++)
	{
		if (!isRowHidden(i))
			y += getRowHeight(i);
		else
			i = m_nTopRow - 1;
	}

	for (i=nStartCol; i <= nEndCol; i++)
	{
		if (!isColHidden(i))
			width += getColWidth(i);
	}
	for (i=nStartRow; i <= nEndRow; i++)
	{
		if (!isRowHidden(i))
			height += getRowHeight(i);
	}
	Rectangle r = new Rectangle(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
	return r.intersection(new Rectangle(x, y, width - 1, height - 1));
}

// nDirection: 1 scrolls vertically, 0 horizontally
public synchronized void scroll(int nDirection, int value)
{
	// The scrollbar value is an offset past the frozen rows or columns, so with 2 frozen rows a
	// value of 3 makes row 5 the top row. An onTopRowChange or onLeftColChange override returning
	// false stops the scroll before any state changes.
	boolean bHigherVersion = true;
	   
	if ( nDirection == 1 )
	{
		int nFrozenRows = getFrozenRows();
		int nTopRow = nFrozenRows + value;
		if (!onTopRowChange(nTopRow))
			return;
		int nOld = m_nTopRow;

		Rectangle r0 = null;
		if( nTopRow > m_nTopRow)
		{
			// Computed while m_nTopRow still holds the old value, so r0 is where the rows that
			// stay visible sit on screen now, before they are copied; when fewer than two rows
			// remain, r0 stays null and the whole area is repainted.
			int nLastRow = getLastVisibleRow() - 1;
			if ( nLastRow > nTopRow) 
				r0 = calcRectFromRowCol(nTopRow, 0, nLastRow, 0);
		} else {
			// Scrolling back, the top row is set first, so r0 is the old top row's position after
			// the scroll, which is where the pixels already on screen must move to.
			m_nTopRow = nTopRow;
			r0 = calcRectFromRowCol(nOld, 0, nOld, 0);
		}
			
		m_nTopRow = nTopRow;
			if (isParentAndIVisible())
			{
				int nTop = getFrozenRows();
				Rectangle r = calcRectFromRowCol(nTop, 0);
				// The pixel copy is used only when a region was found and the background is not
				// transparent; otherwise the area below the frozen rows is simply repainted.
				if(bHigherVersion && r0 != null && !isTransparentBackground())
				{
					if (nTopRow > nOld)
					{
						Graphics g = getGraphics();
						if(g != null)
						{
						// Moves the block up by r.y - r0.y so it starts at the first scrollable
						// row, then paints the strip left empty below it.
						g.copyArea(getInsets().left, r0.y, m_nGridWidth, r0.height, 0, r.y - r0.y);
						update(g, getInsets().left, r.y + r0.height, m_nGridWidth, getInsets().top + m_nGridHeight - r.y - r0.height);
						g.dispose();}
						} else {
							Graphics g = getGraphics();
							if(g != null)
							{
							// Moves the area below the frozen rows down to the old top row's new
							// position and paints the rows uncovered above it.
							g.copyArea(getInsets().left, r.y, m_nGridWidth, getInsets().top + m_nGridHeight - r0.y, 0, r0.y - r.y);
							update(g, getInsets().left, r.y, m_nGridWidth,  r0.y - r.y);
							g.dispose();}
						}
				} else
					repaint(getInsets().left,  r.y, m_nGridWidth, getInsets().top + m_nGridHeight - r.y);
			}
	} else if ( nDirection == 0 )
	{
		// Horizontal mirror of the vertical branch, with x offsets and widths in place of y
		// offsets and heights.
		int nFrozenCols = getFrozenCols();
		int nLeftCol = nFrozenCols + value;
  
		if (!onLeftColChange(nLeftCol))
			return;
		int nOld = m_nLeftCol;
		Rectangle r0 = null;
		if(nLeftCol > m_nLeftCol)
		{
			int nLastCol = getLastVisibleCol() - 1;
			if ( nLastCol > nLeftCol) 
				r0 = calcRectFromRowCol(0, nLeftCol, 0, nLastCol);
		} else {
			m_nLeftCol = nLeftCol;
			r0 = calcRectFromRowCol(0, nOld, 0, nOld);
		}
		  
			m_nLeftCol = nLeftCol;
			
		if (isParentAndIVisible ())
		{
			int nLeft = getFrozenCols();
			Rectangle r = calcRectFromRowCol(0, nLeft);
			if(bHigherVersion && r0 != null && !isTransparentBackground())
               {
					if (nLeftCol > nOld) {
						Graphics g = getGraphics();
						if(g != null)
						{
						g.copyArea(r0.x, getInsets().top, r0.width, m_nGridHeight, r.x - r0.x, 0);
						update(g, r.x + r0.width, getInsets().top, getInsets().left + m_nGridWidth - r.x - r0.width, m_nGridHeight);
						g.dispose();
						}
					} else {
						Graphics g = getGraphics();
						if(g != null)
						{
						g.copyArea(r.x, getInsets().top, getInsets().left + m_nGridWidth - r0.x, m_nGridHeight, r0.x - r.x, 0);
						update(g, r.x, getInsets().top, r0.x - r.x,  m_nGridHeight);
						g.dispose();
						}
					}
			} else
		          repaint(r.x, getInsets().top, getInsets().left + m_nGridWidth - r.x, m_nGridHeight);
		}
	}
}

/**
 * Hook that lets every scroll happen; an override can refuse a new left column.
 */
protected boolean onLeftColChange(int nNewLeftCol) 
{
	return true;
}

/**
 * nLeftCol is passed to scroll as the scrollbar value, which adds the frozen columns to it, so it
 * is an offset rather than an absolute column.
 */
protected void onLeftColChanged(int nLeftCol)
{
	scroll(0, nLeftCol);
	onMoveCurControl();
	updateScrollbar();
}

/**
 * Hook that lets every scroll happen; an override can refuse a new top row.
 */
protected boolean onTopRowChange(int nNewTopRow) 
{
	return true;
}

/**
 * As with columns, nTopRow is a scrollbar offset that scroll turns into an absolute row.
 */
protected void onTopRowChanged(int nTopRow)
{
	scroll(1, nTopRow);
	onMoveCurControl();
	updateScrollbar();
}

// ---------------------------------------------------------------------
//	Function:	draw
// ---------------------------------------------------------------------
public synchronized void draw(Graphics g)
{
	// While updates are locked nothing is painted, not even the border or the corner.
	if(isLockUpdate())
		return;

	getSize();
	drawCorner(g);
	if(m_bWithBorder)
		drawBorder(g);

	// The corner and border are drawn before this clip so they lie outside it; after it, cell
	// painting stays inside the grid area.
	g.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
        
	int r, rowCount = getRowCount() ;
	int y = getInsets().top;
	int height = 0;
	Rectangle clipRect = g.getClipBounds();
	// With no clip bounds nothing below is painted, including the closing lines and overlays.
	if (clipRect == null)
		return;

	// Hidden rows are skipped
	for (r=0; r < rowCount; r++)
	{
		if (isRowHidden(r))
			r = m_nTopRow - 1;
		else {
			// y grows by the previous row's height before the current height is read, so with top
			// inset 2 and heights 20 and 25, row 0 starts at 2 and row 1 at 22. Rows of height 0
			// are skipped, and the loop stops once a row starts below the clip.
			y += height;
			height = getRowHeight(r);
			if (y > clipRect.y + clipRect.height)
				break;
			if (y + height >= clipRect.y && height > 0)
				drawRow (g, r, y, height);
		}
	}
	// Draw grid lines
	int nTop = getInsets().top;
	int nLeft = getInsets().left;
	// Each cell draws only its top and left edge, so the closing right and bottom lines of the
	// grid are drawn here.
	int nRight = getHLineExtend();
	int nBottom = getVLineExtend();

	if (getDrawVLine())
		g.drawLine(nRight, nTop, nRight, nBottom);
	if (getDrawHLine())
		g.drawLine(nLeft, nBottom, nRight, nBottom);
	// Headers, covers, selection and focus are painted after all cells so they lie on top.
	updateHeaders(g, true);
	paintCovers(g);
	paintSelectionRange(g);
	paintFocusRect(g);
	//erase extra space to right
	if (m_nGridWidth-nRight  > 0)
	{
		g.setColor(getBackground());
		// The area right of the last column is cleared with the background color, from nRight + 1
		// across the rest of the grid width.
		g.fillRect(nRight + 1, nTop, m_nGridWidth - nRight + nLeft, m_nGridHeight);
	}
	//erase extra space below
	if (m_nGridHeight - nBottom > 0)
	{
		g.setColor(getBackground());
		g.fillRect(nLeft, nBottom + 1, m_nGridWidth, m_nGridHeight - nBottom + nTop);
	}

}

/**
 * One pooled style serves the whole row: it is filled for each cell, reset after drawing and
 * recycled at the end. Covered cells are skipped, and a cell with a span range is queued in
 * m_rgList instead of being drawn.
 */
protected void drawRow(Graphics g, int r, int y, int height)
{
	int c, nColCount = getColCount() ;
	int x = getInsets().left;
	int width = 0;
	Rectangle clipRect = g.getClipBounds();
	GXStyle currentStyle = getStyleObject();

	// Hidden columns are skipped
	for (c=0; c < nColCount; c++)
	{
		// A hidden column sends the loop to the left column, just as draw does for rows.
		if (isColHidden(c))
			c = m_nLeftCol-1;
		else {
			x += width;
			width = getColWidth(c);
			if (x > clipRect.x + clipRect.width)
				break;
			// Only cells reaching into the clip and not covered by another cell are considered.
			if (x + width >= clipRect.x && isCellBeCovered(r,c)==null)
			{
				GXRange rg = getSpanCellsRowCol(r, c);
				if(rg != null)
					m_rgList.add(rg);
				else {
					getStyleRowCol(r, c, currentStyle);
					if (isBaseStyleUsed())
						currentStyle.loadBaseStyle();
					drawCell(g, r, c, x, y, width, height, currentStyle);
					drawGridLines (g, x, y, width, height);
					// The shared style is reset here before the next column reuses it.
					currentStyle.clearAllIncludes();
				}
			}
		}
	}
	recycleStyleObject(currentStyle);
}

protected GXRange getSpanCellsRowCol(int r, int c)
{
	// Hook returning null, so every uncovered cell is drawn directly.
	return null;
}

protected void drawCell(Graphics g, int r, int c, int x, int y, int width, int height, GXStyle style)
{
	// Only cells whose style carries a control are painted; the paint rectangle is one pixel
	// narrower and shorter than the cell's slot.
	if(style.getControl() != null)
		style.doPaint(g, new Rectangle(x, y, width - 1, height - 1), r, c);
}

protected void drawGridLines(Graphics g, int x, int y, int width, int height)
{
      g.setColor(getGridLineColor());
      // Lines lie one pixel above and left of the cell's origin, which the previous cell's
      // shrunken paint rectangle left free.
      if (getDrawHLine())
		g.drawLine(x - 1, y - 1, x + width - 1, y - 1);
      if (getDrawVLine())
		g.drawLine(x - 1, y - 1, x - 1, y + height - 1); 
}

protected void drawCorner(Graphics g)
{
	Dimension d = getSize(); 
	g.setColor(get3DButtonColor());
	// Fills from the bottom-right of the grid area to the component's size with the 3D button
	// color, covering the square left where the two scrollbars meet.
	g.fillRect(m_nGridWidth + getInsets().left, m_nGridHeight + getInsets().top, d.width - m_nGridWidth, d.height - m_nGridHeight);
}

protected void drawBorder(Graphics g)
{
	Dimension d = getSize();
	g.setColor(getControlColor());
	// Draws a sunken 3D frame with a second rectangle inside it, then dark top and left inner
	// lines, all within the 2-pixel inset getInsets reserves.
	g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
	g.drawRect(1, 1, d.width - 3, d.height - 3);

	g.setColor(getControlDKShadowColor());
	g.drawLine(1, 1, d.width - 2, 1);
	g.drawLine(1, 1, 1, d.height - 3);
}

public void invalidateTable()
{
	invalidate();
	repaint();
}

public void invalidateRows(int from, int to)
{
	// The arguments may come in either order; ranges outside the row count are ignored.
	// invalidateRows(5, 2) paints rows 2 to 5 right away through getGraphics rather than
	// scheduling a repaint.
	int min = Math.min(from, to);
	int max = Math.max(from, to);
	if(min >= 0 && max < getRowCount()) {
		GXRange range = new GXRange();
		range.setRows(min, max);
		Rectangle invalRect = calcRectFromRange(range);
		Graphics g = getGraphics();
		if(g != null)
		{
		update(g, invalRect.x, invalRect.y, invalRect.width, invalRect.height);
		g.dispose();
		}
	}
}

public void invalidateCols(int from, int to)
{
	// Column counterpart of invalidateRows with the same ordering and range rules.
	int min = Math.min(from, to);
	int max = Math.max(from, to);
	if(min >= 0 && max < getColCount()){
		GXRange range = new GXRange();
		range.setCols(min, max);
		Rectangle invalRect = calcRectFromRange(range);
		Graphics g = getGraphics();
		if(g != null)
		{
		update(g, invalRect.x, invalRect.y, invalRect.width, invalRect.height);
		g.dispose();}
	}
}

public synchronized Dimension getPreferredSize()
{
 	// Once the component has a positive size that size is reported; before then the 100 by 50
 	// minimum is used.
 	Dimension d = getSize();
	if(d.width > 0 && d.height > 0)
		return d;
	return getMinimumSize();
}

public synchronized Dimension getMinimumSize()
{
		return new Dimension(100, 50);
}

public void setBounds(int x, int y, int w, int h)
{
	// Unchanged bounds, or no bounds yet, return early so layout and the scrollbar range are not
	// recomputed needlessly.
	Rectangle r = getBounds();
	if(r == null || (r.x == x && r.y == y && w == r.width && h == r.height))
		return;
	super.setBounds(x, y, w, h);
	doLayout();
	updateScrollbar();
}

public void doLayout()
{
	Insets insets = getInsets();
	// Space is reserved for scrollbars whenever an ancestor grid view supplies them, even if the
	// content would fit.
	boolean bShowSB = m_bUseGXGridViewScrollbars;
	if(m_bUseGXGridViewScrollbars)
	{
		Container c = getParent();
		// Stops at the topmost ancestor, which is tested after the loop, so an IGXGridView
		// anywhere up the chain is found.
		while(c != null && c.getParent() != null && !(c instanceof IGXGridView))
			c = c.getParent();
		bShowSB = c != null && (c instanceof IGXGridView);
	}
	// Reserve room for scrollbars when they are needed or supplied by a parent grid view.
		int nWidth =  (needVScrollbar() || bShowSB) ? getVScrollbarWidth() : 0;
		int nHeight =  (needHScrollbar() || bShowSB) ? getHScrollbarHeight() : 0;
		// With size 400 by 300, 2-pixel insets and 16-pixel scrollbars, the grid area is 380 by
		// 280.
		m_nGridWidth = getSize().width - nWidth - insets.left - insets.right;
		m_nGridHeight = getSize().height - nHeight - insets.top - insets.bottom;
	super.doLayout();
}
/*
 * Determine if Horizontal Scroll Bar should be display and return the 
 * RESULT.
 */
protected boolean needHScrollbar()
{
	// The always-show setting wins over the hide flag; otherwise the insets, the vertical
	// scrollbar width and the column widths are summed, and true is returned as soon as the sum
	// exceeds the component width.
	if (getAlwaysShowScrollbars())
		return true;
	if(m_bHideHScrollbar)
		return false;
	int nColCount = getColCount();
	int width = getInsets().left + getInsets().right + getVScrollbarWidth();
	Dimension d = getSize();
	for (int i=0; i < nColCount; i++) 
	{
		width += getColWidth(i);
		if (width > d.width)
			return true;
 	}
	return false;
}

/*
 * Determine if Vertical Scroll Bar should be display and return the 
 * RESULT.
 */
protected boolean needVScrollbar()
{
	// Same order of tests as needHScrollbar, counting row heights against the component height
	// with the horizontal scrollbar height included.
	if (getAlwaysShowScrollbars())
		return true;
	if(m_bHideVScrollbar)
		return false;
	int nRowCount=getRowCount();
	int height = getInsets().top + getInsets().bottom + getHScrollbarHeight();
	Dimension d = getSize();
	for (int j=0; j <  nRowCount; j++)
	{
		height += getRowHeight(j);
		if (height > d.height)
		return true;
	}
	return false;
}

/*
 * Return the dimensions of the Virtual grid
 * */
public Dimension getGridDimension()
{
	// Returns a new Dimension from the area computed by the last doLayout.
	return new Dimension(m_nGridWidth, m_nGridHeight);
}

public Insets getInsets()
{
	// A new Insets object is made on each call, 2 pixels on each side with a border and none
	// without.
	if(m_bWithBorder)
		return new Insets(2,2,2,2);
	else
		return new Insets(0,0,0,0);
}

public void setUseGXGridViewScrollbars(boolean bUseGXGridViewScrollbars)
{
	// Turning the option on hides the grid's own scrollbar; turning it off does not show it again.
	m_bUseGXGridViewScrollbars = bUseGXGridViewScrollbars;
	if(bUseGXGridViewScrollbars)
		hideScrollbar();
}

public boolean getUseGXGridViewScrollbars()
{
	return m_bUseGXGridViewScrollbars;
}

public Adjustable getHAdjustable()
{
	// Uses the scrollbars of the nearest IGXGridView ancestor when the option is on and one
	// exists, else the inherited ones.
	if(m_bUseGXGridViewScrollbars)
	{
		Container c = getParent();
		while(c != null && c.getParent() != null && !(c instanceof IGXGridView))
			c = c.getParent();
		if(c != null && (c instanceof IGXGridView))
			return ((IGXGridView)c).getHScrollbar();
	}
	return super.getHScrollbar();
}

public Adjustable getVAdjustable()
{
	if(m_bUseGXGridViewScrollbars)
	{
		Container c = getParent();
		while(c != null && c.getParent() != null && !(c instanceof IGXGridView))
			c = c.getParent();
		if(c != null && (c instanceof IGXGridView))
			return ((IGXGridView)c).getVScrollbar();
	}
	return super.getVScrollbar();
}

public int getVScrollbarWidth()
{
	// The reported width comes from the same scrollbar source that getVAdjustable picks, so layout
	// and scrolling use matching scrollbars.
	if(m_bUseGXGridViewScrollbars)
	{
		Container c = getParent();
		while(c != null && c.getParent() != null && !(c instanceof IGXGridView))
			c = c.getParent();
		if(c != null && (c instanceof IGXGridView))
			return ((IGXGridView)c).getVScrollbarWidth();
	}
	return super.getVScrollbarWidth();
}

public int getHScrollbarHeight()
{
	if(m_bUseGXGridViewScrollbars)
	{
		Container c = getParent();
		while(c != null && c.getParent() != null && !(c instanceof IGXGridView))
			c = c.getParent();
		if(c != null && (c instanceof IGXGridView))
			return ((IGXGridView)c).getHScrollbarHeight();
	}
	return super.getHScrollbarHeight();
}

// ------------------------------------------------------------------------------
//	Function:	updateScrollbar
// ------------------------------------------------------------------------------
public synchronized void updateScrollbar()
{
	int nVValue, nHValue;
	int nFrozenRow = getFrozenRows();
	int nFrozenCol = getFrozenCols();
	Adjustable scrBarH = getHAdjustable();
    Adjustable scrBarV = getVAdjustable();
    // Both values are read before any clamping so the current scroll position is kept where it
    // still fits.
    nVValue = scrBarV.getValue();
    nHValue = scrBarH.getValue();
 
	// A value at or past the maximum sets the top row to the maximum plus the frozen rows; with a
	// maximum of 2 and 1 frozen row, a value of 5 becomes 2 and the top row becomes 3. Below the
	// maximum m_nTopRow is left alone.
	if( nVValue >= getMaxTopRow())
	{
		m_nTopRow = getMaxTopRow() + nFrozenRow;
		nVValue = getMaxTopRow();
	}
 
	if( nHValue >= getMaxLeftCol())
	{
		m_nLeftCol= getMaxLeftCol() + nFrozenCol;
		nHValue = getMaxLeftCol();
	}   

	// A negative maximum leaves both scrollbars unchanged, although the clamping above has already
	// run.
	if( getMaxTopRow() < 0 || getMaxLeftCol() < 0)
		return;

	// Vertical
	scrBarV.setMinimum(0);
	// Each scrollbar step is one row or column, so the range runs from 0 to the maximum with a
	// visible amount of 1.
	scrBarV.setMaximum(getMaxTopRow());
	scrBarV.setVisibleAmount(1);
	scrBarV.setValue(nVValue);
    
	// Horizontal
	scrBarH.setMinimum(0);
	scrBarH.setMaximum(getMaxLeftCol());
	scrBarH.setVisibleAmount( 1);
	scrBarH.setValue(nHValue);
}

// -----------------------------------------------------------------------------------------
//	Function:  paintFocusRect
// -----------------------------------------------------------------------------------------
protected void paintFocusRect(Graphics g) 
{
}

// -----------------------------------------------------------------------------------------
//	Function:  paintSelectionRange
// -----------------------------------------------------------------------------------------
protected void paintSelectionRange(Graphics g)
{
}

// -----------------------------------------------------------------------------------------
//	Function:  updateHeaders
// -----------------------------------------------------------------------------------------
protected void updateHeaders(Graphics g, boolean bCurrentHeader)
{
}

// -----------------------------------------------------------------------------------------
//	Function:  shiftSelectionRange
// -----------------------------------------------------------------------------------------
protected void shiftSelectionRange(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
{
}

// -----------------------------------------------------------------------------------------
//	Function:  onMoveCurControl
// -----------------------------------------------------------------------------------------
protected void onMoveCurControl() 
{
}

// -----------------------------------------------------------------------------------------
//	Function:  deactiveCurrentCell
// -----------------------------------------------------------------------------------------
public synchronized boolean deactiveCurrentCell()
{
	// Always reports success here; the insert, remove and move methods call it before changing
	// anything.
	return true;
}
    
// ------------------------------------------------------------------------------------------------------------
//  Function:  setGXCoverImp
// ------------------------------------------------------------------------------------------------------------
public void setGXCoverImp(IGXCover gxCoverImp)
{
  // Passing null turns covers off, since every cover method below checks for a null
  // implementation.
  m_gxCoverImp = gxCoverImp;
}
    
// ------------------------------------------------------------------------------------------------------------
//  Function:  getGXCoverImp
// ------------------------------------------------------------------------------------------------------------
public IGXCover getGXCoverImp()
{
  return m_gxCoverImp;
}
    
// -----------------------------------------------------------------------------------------
//  Function:  isCellBeCovered
// -----------------------------------------------------------------------------------------
public GXCell isCellBeCovered(int nRow, int nCol)
{  
	// Returns the cell covering the given one, or null when no cover applies or no implementation
	// is set.
	if(m_gxCoverImp != null)
		return m_gxCoverImp.isCellBeCovered(nRow,nCol);

	return null;
}

// -----------------------------------------------------------------------------------------
//  Function: isVisibleCell
// -----------------------------------------------------------------------------------------
public synchronized boolean isVisibleCell(GXCell cell)
{
	// A cell past the last visible row or column, or scrolled off, is not visible; a covered cell
	// counts as visible only when it is its cover's own cell.
	boolean bHidden =  (cell.row > getLastVisibleRow() || cell.col > getLastVisibleCol());
	return !bHidden &&!isColHidden(cell.col) && !isRowHidden(cell.row) &&(isCellBeCovered(cell.row, cell.col) == null || (isCellBeCovered(cell.row, cell.col).equals(cell)));
    
}
// -----------------------------------------------------------------------------------------
//	Function:	updateCovers
// -----------------------------------------------------------------------------------------
protected void updateCovers(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
{
	// Lets the cover implementation shift or trim covers after rows or columns are inserted,
	// removed or moved.
	if(m_gxCoverImp != null)
		m_gxCoverImp.updateCovers(nFrom, nTo, nDest, nType, bShiftVertical);
}

    // -----------------------------------------------------------------------------------------
//	Function:	paintCovers
// -----------------------------------------------------------------------------------------
protected void paintCovers(Graphics g)
{
	if(m_gxCoverImp != null)
		m_gxCoverImp.paintCovers(g);
}

// -----------------------------------------------------------------------------------------
//	Function:	getCoverCount
// -----------------------------------------------------------------------------------------
public int getCoverCount()
{
	if(m_gxCoverImp != null)
		return m_gxCoverImp.getCoverCount();

	return 0;
}

// -----------------------------------------------------------------------------------------
//	Function:	getCoverAt
// -----------------------------------------------------------------------------------------
public GXCover getCoverAt(int index)
{
	if(m_gxCoverImp != null)
		return m_gxCoverImp.getCoverAt(index);

	return null;
}

// -----------------------------------------------------------------------------------------
//	Function:	calcCoverRect
// -----------------------------------------------------------------------------------------
public Rectangle calcCoverRect(GXRange range)
{
	if(m_gxCoverImp != null)
		return m_gxCoverImp.calcCoverRect(range);

	return null;
}

// -----------------------------------------------------------------------------------------
//	Function:	removeCover
// -----------------------------------------------------------------------------------------
public boolean removeCover(GXCell cell)
{
	if(m_gxCoverImp != null)
		return m_gxCoverImp.removeCover(cell);

	return false;
}

// -----------------------------------------------------------------------------------------
//	Function:	addCover
// -----------------------------------------------------------------------------------------
public void addCover(GXCover cover)
{
	if(m_gxCoverImp != null)
		m_gxCoverImp.addCover(cover);
}

// -----------------------------------------------------------------------------------------
//	Function:	storeCoveredCellsRowCol
// -----------------------------------------------------------------------------------------
public boolean storeCoveredCellsRowCol(GXRange rg, GXCell cell)
{
	// The cover starts at the given cell and ends at the range's bottom and right; the range's top
	// and left are not used.
	return setCoverCellsRowCol(cell.row, cell.col, rg.bottom, rg.right);
}

// -----------------------------------------------------------------------------------------
//	Function:	setCoverCellsRowCol
// -----------------------------------------------------------------------------------------
public boolean setCoverCellsRowCol(int nRow, int nCol, int nToRow, int nToCol)
{         
	// Returns true even when no cover implementation is set, in which case addCover does nothing;
	// the whole grid is repainted.
	GXRange rg = new GXRange(nRow, nCol, nToRow, nToCol);
	GXCell cell = new GXCell(nRow, nCol);
     
	addCover(new GXCover(cell,rg));
	
	repaint();
	return true;
}

// -----------------------------------------------------------------------------------------
//	Function:	getCoveredCellRowCol
// -----------------------------------------------------------------------------------------
public GXCover getCoveredCellRowCol(int nRow, int nCol, boolean bCell)
{
	// Searches the covers in index order and returns the first match: with bCell the cover whose
	// own cell is the given one, else any cover whose range contains it.
	GXCover cover;
	
	int nCount = getCoverCount();
	for(int i = 0; i < nCount; i++)
	{
		cover = getCoverAt(i);
		if(bCell) 
		{
			if(cover.getCell().equals(new GXCell(nRow,nCol)))
				return cover;
		} else {
			if(cover.getRange().isCellInRange(nRow, nCol))
				return cover;
		}
	}
	return null;
}

// -----------------------------------------------------------------------------------------
//	Function:	setUncoverCellsRowCol
// -----------------------------------------------------------------------------------------
public boolean setUncoverCellsRowCol(int nRow, int nCol)
{
	// Only a cover whose own cell is the given one is removed; a cell merely inside a cover leaves
	// it in place, and true is returned in every case.
	GXCover cv = getCoveredCellRowCol(nRow, nCol, true);
	if(cv != null)
	{
		removeCover(new GXCell(nRow,nCol));
	}
	return true;
}
   
// -----------------------------------------------------------------------------------------
//	Function:	getCoveredRange
// -----------------------------------------------------------------------------------------
protected GXRange getCoveredRange(GXCell cell)
{
	// Returns the range of the first cover containing the cell, or null.
	GXCover cv = getCoveredCellRowCol(cell.row, cell.col, false);
	if(cv != null)
		return cv.getRange();
	return null;
}

// -----------------------------------------------------------------------------------------
//	Function:	isCellBeCoveredBy
// -----------------------------------------------------------------------------------------
protected boolean isCellBeCoveredBy(int nRow, int nCol, GXCell cell)
{
	// Row and column are compared field by field against the covering cell.
	GXCell cl = isCellBeCovered(nRow, nCol);
	return (cl != null) && cl.row == cell.row && cl.col == cell.col;
}


// -----------------------------------------------------------------------------------------
//	Function:	Data
// -----------------------------------------------------------------------------------------
protected GXGridParam m_gxParam;
/**
 * Pixel size of the cell area, set in doLayout without scrollbars and insets; painting, scrolling
 * and the visibility walks all measure against it.
 */
protected int m_nGridWidth, m_nGridHeight;
/**
 * Absolute indices, frozen rows and columns included, changed by scroll and clamped by
 * updateScrollbar.
 */
protected int m_nTopRow, m_nLeftCol;
protected int m_nYLastRow, m_nXLastCol;
/**
 * Starts true, so getInsets reserves 2 pixels on each side until setBorder(false).
 */
protected boolean m_bWithBorder = true;
/**
 * Starts true, so a grid inside an IGXGridView uses that view's scrollbars by default.
 */
protected boolean m_bUseGXGridViewScrollbars = true;
/**
 * Set after the first addNotify so gridInitialUpdate is not repeated.
 */
protected boolean m_bInitialized = false;

/**
 * Control id under which registerControls puts the label control.
 */
public static final int LABEL = 1;
public static final int IMAGE = 2;

/**
 * Type values passed to shiftSelectionRange and updateCovers; the move methods pass a literal 0,
 * which matches MOVE.
 */
public static final int MOVE = 0;
public static final int DELETE = 1;
public static final int INSERT = 2;

/**
 * Receives span ranges from drawRow; this class only adds to it.
 */
protected GXPtrArray m_rgList;
/**
 * Holds at most 50 recycled styles, used last in, first out.
 */
transient Vector m_GXStylePool;

/**
 * Every cover method checks this for null before forwarding to it.
 */
IGXCover m_gxCoverImp;

}
