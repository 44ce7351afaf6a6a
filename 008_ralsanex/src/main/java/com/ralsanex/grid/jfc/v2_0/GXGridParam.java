/*
 * Holds the settings a grid reads: its data, styles map and properties objects, a registry of
 * controls keyed by integer ID, header and frozen row and column counts, move permissions for
 * rows, columns and cells, minimum sizes, and flags for undo, read-only lock, base style use and
 * transparent background. The constructor fills in defaults and creates the control list, while
 * data, styles map and properties stay null until set. Frozen counts are kept no smaller than the
 * matching header counts, both when stored and when read.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;
import java.util.Hashtable;

public class GXGridParam implements Serializable
{
	public GXData getData()
	{
		return m_gxData;
	}
	/**
	 * Returns this so setData, setStylesMap and setProperties can be chained after construction.
	 */
	public GXGridParam setData(GXData data)
	{
		m_gxData = data;
		return this;
	}
	public GXStylesMap getStylesMap()
	{
		return m_gxStylesMap;
	}
	public GXGridParam setStylesMap(GXStylesMap sm)
	{
		m_gxStylesMap = sm;
		return this;
	}
	public GXProperties getProperties()
	{
		return m_gxProperties;
	}
	public GXGridParam setProperties(GXProperties prop)
	{
		m_gxProperties = prop;
		return this;
	}

	public boolean isTransparentBackground()
	{
		return m_bTransparentBg;
	}
	public void setTransparentBackground(boolean bTransparent)
	{
		m_bTransparentBg = bTransparent;
	}

	/**
	 * The control goes into the shared control list, which also answers getGXControl and
	 * unregisterControl for the same ID.
	 */
	public void registerControl(GXControl gxControl, int nID)
	{
		m_gxControlList.put(gxControl, nID);
	}

	public boolean unregisterControl(int nID)
	{
		return m_gxControlList.remove(nID);
	}

	public GXControl getGXControl(int nID)
	{
		return m_gxControlList.getGXControl(nID);
	}
	
	public GXControlList getGXControlList()
	{
		return m_gxControlList;
	}

	public boolean isLockReadOnly()
	{
		return m_bLockReadOnly;
	}

	public void setLockReadOnly(boolean bLock)
	{
		m_bLockReadOnly = bLock;
	}

	public boolean isBaseStyleUsed()
	{
		return m_bIsBaseStyleUsed;
	}

	public void setBaseStyleUsed(boolean bIsUsed)
	{
		m_bIsBaseStyleUsed = bIsUsed;
	}

	public void enableUndo(boolean bUndo)
	{
		m_bUndoEnabled = bUndo;
	}

	public boolean getEnableUndo()
	{
		return m_bUndoEnabled;
	}

	public int getMinColWidth()
	{
		return m_nMinWidth;
	}

	public int getMinRowHeight()
	{
		return m_nMinHeight;
	}

	public void setMinColWidth(int nWidth)
	{
		m_nMinWidth = nWidth;
	}

	public void setMinRowHeight(int nHeight)
	{
		m_nMinHeight = nHeight;
	}

	GXData m_gxData;
	GXStylesMap m_gxStylesMap;
	GXControlList m_gxControlList;

	/**
	 * Defaults are one header row and column, equal frozen counts, movable rows and columns but
	 * not cells, undo off, default width 90 and height 22, and minimums 30 and 18.
	 */
	public GXGridParam()
	{
		m_gxData = null;
		m_gxStylesMap = null;
		m_gxProperties = null;
		m_nDefaultHeight = 22;
		m_nDefaultWidth = 90;
		m_nMinHeight = 18;
		m_nMinWidth = 30;
		// Per-row and per-column size tables start empty with initial capacity 10 and grow as
		// entries are added.
		m_RowHeights = new Hashtable(10);
		m_ColWidths = new Hashtable(10);
		m_nHeaderRows = 1;
		m_nHeaderCols = 1;
		m_nFrozenRows = 1;
		m_nFrozenCols = 1;
		m_nFrozenRowIndex = 0;
		m_nFrozenColIndex = 0;
		m_bUndoEnabled = false;
		m_bMoveRows = true;
		m_bMoveCols = true;
		m_bMoveCells = false;
		m_gxControlList = new GXControlList();
	}

	public int getHeaderRows()
	{
		return m_nHeaderRows;
	}
	
	public void setHeaderRows(int row)
	{
		m_nHeaderRows = row;
	}

	public int getHeaderCols()
	{
		return m_nHeaderCols;
	}
	
	public void setHeaderCols(int col)
	{
		m_nHeaderCols = col;
	}

	public boolean getMoveRows()
	{
		return m_bMoveRows;
	}

	public boolean getMoveCols()
	{
		return m_bMoveCols;
	}

	public void setMoveRows(boolean bMoveRows)
	{
		m_bMoveRows = bMoveRows;
	}

	public void setMoveCols(boolean bMoveCols)
	{
		m_bMoveCols = bMoveCols;
	}

	public boolean getMoveCells()
	{
		return m_bMoveCells;
	}

	public void setMoveCells(boolean bMoveCells)
	{
		m_bMoveCells = bMoveCells;
	}

	/**
	 * Clamps on read as well, so a header count raised after setFrozenRows still wins: with 2
	 * header rows and 1 frozen row stored, this returns 2.
	 */
	public int getFrozenRows()
	{
		return m_nFrozenRows < m_nHeaderRows ? m_nHeaderRows : m_nFrozenRows;
	}
	
	/**
	 * Stores at least the header count; for example, setFrozenRows(0) with 1 header row stores 1.
	 */
	public void setFrozenRows(int row)
	{
		m_nFrozenRows = row < m_nHeaderRows ? m_nHeaderRows : row;
	}

	/**
	 * Uses the same clamp as for rows, against the header column count.
	 */
	public int getFrozenCols()
	{
		return m_nFrozenCols < m_nHeaderCols ? m_nHeaderCols : m_nFrozenCols;
	}
	
	public void setFrozenCols(int col)
	{
		m_nFrozenCols = col < m_nHeaderCols ? m_nHeaderCols : col;
	}

	public int getFrozenRowIndex()
	{
		return m_nFrozenRowIndex;
	}
	
	public void setFrozenRowIndex(int row)
	{
		m_nFrozenRowIndex = row;
	}

	public int getFrozenColIndex()
	{
		return m_nFrozenColIndex;
	}
	
	public void setFrozenColIndex(int col)
	{
		m_nFrozenColIndex = col;
	}

	int m_nDefaultHeight;
	int m_nDefaultWidth;
	int m_nMinHeight;
	int m_nMinWidth;
	Hashtable m_RowHeights;
	Hashtable m_ColWidths;
	int m_nHeaderRows;
	int m_nHeaderCols;
	int m_nFrozenRows;
	int m_nFrozenCols;
	boolean m_bUndoEnabled;
	boolean m_bMoveRows;
	boolean m_bMoveCols;
	boolean m_bMoveCells;
	int m_nFrozenRowIndex;
	int m_nFrozenColIndex;
	GXProperties m_gxProperties;
	/**
	 * These flags are set by field initializers rather than in the constructor: read-only lock and
	 * update lock off, base style used, background not transparent.
	 */
	boolean m_bLockReadOnly = false;
	boolean m_bUpdateLocked = false;
	boolean m_bIsBaseStyleUsed = true;
	boolean m_bTransparentBg = false;
}
