package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Grid that browses a record source. Visual rows and columns are mapped to logical (data)
 * positions through the index arrays in GXBrowseParam, and edits to the current record are held in
 * a per-field edit buffer until flushed.
 */
public class GXBrowserGrid extends GXGridCore {
    boolean 		m_bUpdateDone;
	boolean			m_bMarkCurRec = false;
	Color			m_colorMarkCurRec = Color.black;
	public boolean	m_bLoadFromSource = false; //if true, then even loads values from the source and not just from GXData
	public static final int PAGESIZE = 42;
	protected int nPagingSize = PAGESIZE;
	protected int m_nOldRow = -1;

    GXBrowseParam m_gxBrowseParam;

    public GXBrowserGrid()
    {
		this(2, 2);
    }
    
    public GXBrowserGrid(int nRow, int nCol) 
	{
		super(nRow, nCol);
		setMoveRows(false);
		setMoveCells(false);
		m_bUpdateDone = false;
		m_gxBrowseParam = new GXBrowseParam();
		// The mapping arrays start all zero, which means every row and column is unmoved.
		m_gxBrowseParam.m_aRowIndex = new int[nRow];
		m_gxBrowseParam.m_aColIndex = new int[nCol];
	}

	/**Whether or not to mark current record with transparent XOR color
	*/
	public void setMarkCurRecord(boolean bMark)
	{
		m_bMarkCurRec = bMark;
	}
	/**Whether or not current record is marked with transparent XOR color
	*/
	public boolean getMarkCurRecord()
	{
		return m_bMarkCurRec;
	}
	/**Set whether or not to allow loading from data source to cell buffer
	*param: true means load from source, false means don't
	*/
	public void setLoadFromSource(boolean bLoad)
	{
		m_bLoadFromSource = bLoad;
	}
	/**Get whether or not we are loading from data source to cell buffer
	*/
	public boolean getLoadFromSource()
	{
		return m_bLoadFromSource;
	}
	/** Whether or not storeStyleRowCol calls super.storeStyleRowCol
	*  to store the style of grid cells in the GXData
	*/
	public boolean isStoreGridCellInGXData()	
	{
		return getBrowseParam().m_bCanStoreGridCellInGXData;
	}
	/** Set whether or not storeStyleRowCol can store cell style in
	*  the GXData (behind the screen)
	*/
	public void setStoreGridCellInGXData(boolean bStore)
	{
		getBrowseParam().m_bCanStoreGridCellInGXData = bStore;
	}
	
	/**Return the number of records in the table
	*/
	public long getRecordCount()
	{
		return getRowCount() - getHeaderRows();
	}

	/** Change the number of rows in the grid. */
	public boolean storeRowCount(int nCount) 
	{
		if (!super.storeRowCount(nCount)) return false;
		// Resizing replaces the row mapping, so any earlier row moves or sort order are dropped.
		m_gxBrowseParam.m_aRowIndex = new int[nCount];
		return true;
	}

	/** Change the number of columns in the grid. */
	public boolean storeColCount(int nCount) 
	{
		if (!super.storeColCount(nCount)) return false;
		m_gxBrowseParam.m_aColIndex = new int[nCount];
		emptyEditBuffer();
		return true;
	}

	/** Change the number of rows in the grid. */
	public void setRowCount(int nCount) 
	{
		// The mapping is reset before super.setRowCount so that lookups made during the resize see
		// an array of the new size.
		m_gxBrowseParam.m_aRowIndex = new int[nCount];
		super.setRowCount(nCount);
	}

	/** Change the number of columns in the grid. */
	public void setColCount(int nCount) 
	{
		m_gxBrowseParam.m_aColIndex = new int[nCount];
		super.setColCount(nCount);
		emptyEditBuffer();
	}

	/** Initialize the browser settings. */
	public void initBrowserSettings() 
	{
	}

	/** Set the maximum column width attribute.
		@param nChar the width in characters.
	*/
	public void setMaxColWidth(int nChar) 
	{
		getBrowseParam().m_nMaxColWidth = nChar;
		//get the width in standard font
		Font font = getFont();
		if (font == null) font = new Font("Dialog", Font.BOLD, 12);
	    FontMetrics fm = getFontMetrics(font);
		// The width is measured in 'M' widths. For example, 10 characters with an 'M' 11 pixels
		// wide gives 110 pixels.
		int nWidth = nChar * fm.charWidth('M');	

		//make sure no column width is greater than new max
		int nCount = getColCount();
		// Updates are locked while columns are shrunk so the grid does not redraw once per column.
		// The previous lock state is restored afterwards.
		boolean bLock = setLockUpdate(true);
		for (int nCol = getHeaderCols(); nCol < nCount; nCol++) {
			if (getColWidth(nCol) > nWidth) storeColWidth(nCol, nWidth);
		}
		setLockUpdate(bLock);
	}

	/** Return a reference to the GXBrowseParam structure
	    This function is used by cell controls or other classes
		that need to know high level information about the table
		they are browsing.
	*/
	public GXBrowseParam getBrowseParam()
	{
		return m_gxBrowseParam;
	}

	/** Returns whether or not the grid can be updated.
	*/
	public boolean canUpdate()
	{
		return !isReadOnly();
	}

	/** Returns whether the grid can append new records.
	*/
	public boolean canAppend() 
	{
		GXBrowseParam browseData = getBrowseParam();
		return browseData.m_bCanAppend && !isReadOnly();
	}

	/** Sets whether the grid can append new records.
	*/
	public void setCanAppend(boolean bCanAppend) 
	{
		GXBrowseParam browseData = getBrowseParam();
		browseData.m_bCanAppend = bCanAppend;
	}

	/** Given the grid column then returns the actual data field.
	*/
	public int getFieldFromCol(int nCol) 
	{
		// Field numbers count from 1 after the header columns. For example, with one header
		// column, logical column 1 is field 1.
		return getColIndex(nCol) - getHeaderCols() + 1;
	}

	/** Given the row, then returns the actual data row.
	*/
	public int getRecordFromRow(int nRow) 
	{
		// Record numbers count from 1 after the header rows. For example, with one header row,
		// logical row 1 is record 1.
		return getRowIndex(nRow) - getHeaderRows() + 1;
	}

	/**Returns corresponding row given record number
	*/
	public int getRowFromRecord(int nRecord)
	{
		// This is a linear scan over all rows. It returns -1 when no row maps to the record.
		for(int i = 0;i < getRowCount();i++)
		{
			if(getRecordFromRow(i) == nRecord)
				return i;
		}
		return -1;
	}

	/** Returns the mapping to logical rows (for row moves).

	Probably only would be used for storing current mapping.
	*/
	public int[] getRowIndexes() 
	{
		return m_gxBrowseParam.m_aRowIndex;
	}

	/** Returns the mapping to logical columns (for column moves).

	Probably only would be used for storing current mapping.
	*/
	public int[] getColIndexes() 
	{
		return m_gxBrowseParam.m_aColIndex;
	}

	/** Sets the mapping to logical rows (for row moves).

	Probably only would be used for restoring current mapping.*/
	public void setRowIndexes(int[] indexes) 
	{
		m_gxBrowseParam.m_aRowIndex = indexes;
	}

	/** Sets the mapping to logical columns (for column moves).

	Probably only would be used for restoring current mapping.
	*/
	public void setColIndexes(int[] indexes) 
	{
		m_gxBrowseParam.m_aColIndex = indexes;
	}

	/** Return the logical (data) row given the physical (visual) row.
	*/
	public int getRowIndex(int nRow) 
	{
		GXBrowseParam browseData = getBrowseParam();
		int n = nRow;
		// The mapping is created on demand, with every entry zero, if it was never set.
		if (browseData.m_aRowIndex == null) 
		{
			browseData.m_aRowIndex = new int[getRowCount()];
		}
		// An entry of 0 means the row has not been moved.
		if (n >= 0 && n < getRowCount() && n < browseData.m_aRowIndex.length && browseData.m_aRowIndex[n] != 0)
		{
			return browseData.m_aRowIndex[n];
		}
		else
		{
			return nRow;
		}
	}

	/** Return the logical (data) column given the physical (visual) column.
	*/
	public int getColIndex(int nCol) 
	{
		GXBrowseParam browseData = getBrowseParam();
		int n = nCol;
		if (browseData.m_aColIndex == null) 
		{
			browseData.m_aColIndex = new int[getColCount()];
		}
		// An entry of 0 means the column has not been moved.
		if (n >= 0 && n < getColCount() && n < browseData.m_aColIndex.length && browseData.m_aColIndex[n] != 0)
		{
			return browseData.m_aColIndex[n];
		}
		else
		{
			return nCol;
		}
	}

	/** Sort the table by the values in a column and unset current cell in the grid.
	*/
	public void sortColumn(int nCol) 
	{
		int nRowCount = getRowCount();
		int nHeaderRow = getHeaderRows();

	// Remove any current cell edit control.
		GXCell cell = getCurrentCell();
		// The edit control is removed before values are read, so the sort sees the stored values.
		if (cell.row >= nHeaderRow && nCol >= getHeaderCols())
		{
			deactiveCurrentCell();
		}

	// Get the values.
		String[] strArray = new String[nRowCount];
		int i;
		for (i = nHeaderRow; i < nRowCount; i++)
		{
			strArray[i] = getCellValue(i, nCol);
		}

	// Bubble sort the values in ascending order, empty values last.
		int[] nSortedIndex = new int[nRowCount];
		for (i = nHeaderRow; i < nRowCount; i++)
		{
			nSortedIndex[i] = getRowIndex(i);
		}

		for (i = nHeaderRow; i < nRowCount - 1; i++) 
		{
			for (int j = nHeaderRow + 1; j < nRowCount - i + nHeaderRow; j++) 
			{
				// A row swaps upward when the row above it is empty or compareTo says the upper
				// value is greater. Empty (null) values therefore sink to the bottom, and
				// compareTo is never given null.
				if (strArray[j] != null && (strArray[j - 1] == null || compareTo(strArray[j - 1], strArray[j], nCol)) ) 
				{
					String t = strArray[j];
					int n = nSortedIndex[j];
					nSortedIndex[j] = nSortedIndex[j - 1];
					strArray[j] = strArray[j - 1];
					nSortedIndex[j - 1] = n;
					strArray[j - 1] = t;
				}
			}
		}

		// Move all row heights into temporary array.
		int[] tempRowHeights = new int[nRowCount];
		for (i = nHeaderRow; i < nRowCount; i++) 
		{
			if (getRowIndex(i) >= 0) 
			{
				tempRowHeights[getRowIndex(i)] = getRowHeight(i);
			}
		}
		// Set row heights back in correct rows.
		for (i = nHeaderRow; i < nRowCount; i++) 
		{
			if (nSortedIndex[i] >= 0) 
			{
				storeRowHeight(i, tempRowHeights[nSortedIndex[i]]);
			}
		}

		int nCurRecord = getRecordFromRow(cell.row);
	// Reorder the index arrays to reflect the row sort.
		for (i = nHeaderRow; i < nRowCount; i++)
		{
			m_gxBrowseParam.m_aRowIndex[i] = nSortedIndex[i];
		}

		// Move current row cell to its new location.
		if (cell != null && cell.isValid()) 
		{
			// The current cell is moved to where its record now sits, so the selection follows the
			// record.
			moveTo(getRowFromRecord(nCurRecord), getColIndex(cell.col));
		}

		repaint();
	}

	/**
	 * Returns true when s1 must sort after s2. Override this for numeric or other column-specific
	 * ordering; both arguments are non-null.
	 */
	protected boolean compareTo(String s1, String s2, int nCol) 
	{
	// This is just a default implementation.
		return s1.compareTo(s2) > 0;
	}

	/** Store the move of a column to another location. */
	public boolean storeMoveCols(int nFromCol, int nToCol, int nDestCol) 
	{
		GXBrowseParam browseData = getBrowseParam();
		int nFrom = Math.min(nFromCol, nToCol);
		int nTo = Math.max(nFromCol, nToCol);
		int nDest = nDestCol;

	// Determine if there are any real changes.
		if (nFrom <= nDest && nDest <= nTo) 
		{
			return false;
		}

		int nFirst = Math.min(nFrom, nDest);
		int nLast = Math.max(nTo, nDest);
		// nMiddle is the edge of the moved block that faces away from the destination.
		int nMiddle = (nFirst == nDest) ? nFrom : nTo;

	// Copy logical column values into temporary array.
		int n;
		// Zero entries are replaced by their own position so the rotation works on explicit
		// logical indexes.
		int[] tempArray = new int[nLast - nFirst + 1];
		for (n = nFirst; n <= nLast; n++) 
		{
			if (browseData.m_aColIndex[n] == 0) 
			{
				tempArray[n - nFirst] = n;  // Indexes not initialized yet.
			}
			else 
			{
				tempArray[n - nFirst] = browseData.m_aColIndex[n];
			}
		}

	// Perform rotate.
		if (nFrom < nDest) 
		{
			for (n = nFirst; n < nFirst + nLast - nMiddle; n++) 
			{
				browseData.m_aColIndex[n] = tempArray[n + nMiddle - 2 * nFirst + 1];
			}
			for (n = nFirst + nLast - nMiddle; n <= nLast; n++) 
			{
				browseData.m_aColIndex[n] = tempArray[n - nFirst - nLast + nMiddle];
			}
		}
		else 
		{
			for (n = nFirst + 1; n <= nFirst + nLast - nMiddle + 1; n++) 
			{
				browseData.m_aColIndex[n] = tempArray[n + nMiddle - 2 * nFirst - 1];
			}
			for (n = nFirst + nLast - nMiddle + 2; n <= nLast; n++) 
			{
				browseData.m_aColIndex[n] = tempArray[n - nFirst - nLast + nMiddle - 1];
			}
		}

	// Move the columns themselves (may want to call repaint(s) also after moving).
		return storeMoveCols(nFromCol, nToCol, nDestCol, false);
	}

	/** Store the removal of columns indicated by range. */
	public boolean storeRemoveCols(int nFromCol, int nToCol) 
	{
		GXBrowseParam browseData = getBrowseParam();
	// Flush any pending edits first.
		if (isRecordDirty() && !updateData(true)) 
		{
			return false;
		}

		int nFrom = Math.min(nFromCol, nToCol);
		int nTo = Math.max(nFromCol, nToCol);
		int nCount = nTo - nFrom + 1;
		int nSize = getColCount();
		// The removal is refused if it would leave fewer than one column.
		if (nSize - nCount < 1) 
		{
			return false;
		}

	// Copy values to new array and restore logical column array, based on storeMoveCols.
		int[] tempArray = new int[nSize];
		int i;

		for (i = 0; i < nSize; i++) 
		{
			tempArray[i] = -1;
		}

		int n;
		// Entries before the range are copied as they are. A zero still means "unmoved" because
		// the position does not change.
		for (n = 0; n < nFrom; n++) 
		{
			tempArray[n] = browseData.m_aColIndex[n];
		}
		for (n = nTo + 1; n < nSize; n++) 
		{
			// Entries after the range shift left by the removed count and take an explicit value,
			// because a zero at the new position would map to the wrong column. For example,
			// removing 2..3 of 6 puts logical column 4 in slot 2, and slots 4..5 become -1.
			tempArray[n - nTo + nFrom - 1] = (browseData.m_aColIndex[n] == 0) ? n : browseData.m_aColIndex[n];
		}

	// Store new array and remove the columns.
		browseData.m_aColIndex = tempArray;

  		emptyEditBuffer();

		return storeRemoveCols(nFromCol, nToCol, false);
	}

	/** Store the insertion of columns indicated by range. */
	public boolean storeInsertCols(int nCol, int nCount) 
	{
		GXBrowseParam browseData = getBrowseParam();
	// Flush any pending edits first.
		if (isRecordDirty() && !updateData(true)) 
		{
			return false;
		}

		int nIndex = nCol;
		int nInsert = nCount;
		int nColCount = getColCount();

		int[] tempArray = new int[nColCount + nInsert];

		int n;
	// Moves are done entirely before new column insert point.
		for (n = 0; n <= nIndex; n++) 
		{
			tempArray[n] = browseData.m_aColIndex[n];
		}

	// "New" columns are at end of grid.
		for (n = 0; n < nInsert; n++) 
		{
			// New columns map to logical indexes past the existing data. The data store appends
			// its columns at nColCount to match. For example, 5 columns with 2 inserted after
			// column 2 gives slots 3..4 the values 5 and 6, and old columns 3..4 move to slots
			// 5..6.
			tempArray[nIndex + n + 1] = nColCount + n;
		}

	// Rest of column moves are done after inserts.
		for (n = nIndex + 1; n < nColCount; n++) 
		{
			if (browseData.m_aColIndex[n] == 0) 
			{
				tempArray[nInsert + n] = n;
			}
			else 
			{
				tempArray[nInsert + n] = browseData.m_aColIndex[n];
			}
		}

	// Store new array.
		browseData.m_aColIndex = tempArray;

		emptyEditBuffer();

	// Move column widths.
		tempArray = new int[nColCount - nCol];
		for (n = nCol + 1; n < nColCount; n++) 
		{
			tempArray[n - nCol] = getColWidth(n);
		}

		for (n = nCol; n < nCol + nCount; n++) 
		{
			storeColWidth(n + 1, getDefaultColWidth());
		}

		for (n = nCol + 1; n < nColCount; n++) 
		{
			storeColWidth(n + nCount, tempArray[n - nCol]);
		}

		// Covered cells are adjusted for the shifted columns before the data store grows.
		updateCovers(nCol, nCount, 0, 2, false);

		getParam().getData().storeInsertCols(nColCount, nCount);

		updateScrollbar();

		return true;
	}

	/** Store the move of a row to another location. */
	public boolean storeMoveRows(int nFromRow, int nToRow, int nDestRow) 
	{
		GXBrowseParam browseData = getBrowseParam();
		int nFrom = Math.min(nFromRow, nToRow);
		int nTo = Math.max(nFromRow, nToRow);
		int nDest = nDestRow;

	// Determine if there are any real changes.
		if (nFrom <= nDest && nDest <= nTo) 
		{
			return false;
		}

		int nFirst = Math.min(nFrom, nDest);
		int nLast = Math.max(nTo, nDest);
		int nMiddle = (nFirst == nDest) ? nFrom : nTo;

	// Copy logical row values into temporary array.
		int n;
		int[] tempArray = new int[nLast - nFirst + 1];
		for (n = nFirst; n <= nLast; n++) 
		{
			if (browseData.m_aRowIndex[n] == 0) 
			{
				tempArray[n - nFirst] = n;  // Indexes not initialized yet.
			}
			else 
			{
				tempArray[n - nFirst] = browseData.m_aRowIndex[n];
			}
		}

	// Perform rotate.
		if (nDest > nFirst) 
		{
			for (n = nFirst; n < nFirst + nLast - nMiddle; n++) 
			{
				browseData.m_aRowIndex[n] = tempArray[n + nMiddle - 2 * nFirst + 1];
			}
			for (n = nFirst + nLast - nMiddle; n <= nLast; n++) 
			{
				browseData.m_aRowIndex[n] = tempArray[n - nFirst - nLast + nMiddle];
			}
		}
		else 
		{
			for (n = nFirst + 1; n <= nFirst + nLast - nMiddle + 1; n++) 
			{
				browseData.m_aRowIndex[n] = tempArray[n + nMiddle - 2 * nFirst - 1];
			}
			for (n = nFirst + nLast - nMiddle + 2; n <= nLast; n++) 
			{
				browseData.m_aRowIndex[n] = tempArray[n - nFirst - nLast + nMiddle - 1];
			}
		}

	// Move the rows themselves (may want to call repaint(s) also after moving row).
		return storeMoveRows(nFromRow, nToRow, nDestRow, false);
	}

	/** Store the removal of rows indicated by range. */
	public boolean storeRemoveRows(int nFromRow, int nToRow) 
	{
		GXBrowseParam browseData = getBrowseParam();
	// Flush any pending edits first.
		if (isRecordDirty() && !updateData(true)) 
		{
			return false;
		}

		int nFrom = Math.min(nFromRow, nToRow);
		int nTo = Math.max(nFromRow, nToRow);
		int nCount = nTo - nFrom + 1;
		int nSize = getRowCount();
		if (nSize - nCount < 1) 
		{
			return false;
		}

	// Copy values to new array and restore logical row array, based on storeMoveRows.
		int[] tempArray = new int[nSize];
		int i;

		for (i = 0; i < nSize; i++) 
		{
			tempArray[i] = -1;
		}

		int n;
		for (n = 0; n < nFrom; n++) 
		{
			tempArray[n] = browseData.m_aRowIndex[n];                 
		}
		for (n = nTo + 1; n < nSize; n++) 
		{
			tempArray[n - nTo + nFrom - 1] = (browseData.m_aRowIndex[n] == 0) ? n : browseData.m_aRowIndex[n];
		}                

	// Store new array and remove the rows.
		browseData.m_aRowIndex = tempArray;

		emptyEditBuffer();

		return storeRemoveRows(nFromRow, nToRow, false);
	}

	/** Store the insertion of rows indicated by range. */
	public boolean storeInsertRows(int nRow, int nCount) 
	{
		GXBrowseParam browseData = getBrowseParam();
	// Flush any pending edits first.
		if (isRecordDirty() && !updateData(true)) 
		{
			return false;
		}

		int nIndex = nRow;
		int nInsert = nCount;
		int nRowCount = getRowCount();

		int[] tempArray = new int[nRowCount + nInsert];

		int n;
	// Moves are done entirely before new row insert point.
		for (n = 0; n < nIndex; n++) 
		{
			tempArray[n] = browseData.m_aRowIndex[n];
		}

	// "New" rows are at end of grid.
		for (n = 0; n < nInsert; n++) 
		{
			// For example, 5 rows with 1 inserted at row 2 gives slot 2 the value 5, and logical
			// rows 2..4 move to slots 3..5.
			tempArray[nIndex + n] = nRowCount + n;
		}

	// Rest of rows moves are done after inserts.
		for (n = nIndex; n < nRowCount; n++) 
		{
			if (browseData.m_aRowIndex[n] == 0) 
			{
				tempArray[nInsert + n] = n;
			}
			else 
			{
				tempArray[nInsert + n] = browseData.m_aRowIndex[n];
			}
		}

	// Store new array.
		browseData.m_aRowIndex = tempArray;

 		emptyEditBuffer();

	// Move row heights.
		tempArray = new int[nRowCount - nRow];
		for (n = nRow; n < nRowCount; n++) 
		{
			tempArray[n - nRow] = getRowHeight(n);
		}

		for (n = nRow; n < nRow + nCount; n++) 
		{
			storeRowHeight(n, getDefaultRowHeight());
		}

		for (n = nRow; n < nRowCount; n++) 
		{
			storeRowHeight(n + nCount, tempArray[n - nRow]);
		}

		updateCovers(nRow, nCount, 0, 2, true);

		getParam().getData().storeInsertRows(nRowCount, nCount);

		updateScrollbar();
	
		return true;
	}

    /** Store a style to a set of rows, cols, range, or table. */
    public boolean setStyleRange(GXRange range, GXStyle style, 
			int mt, int nType) 
	{
		if (range.isRows()) 
		{
		// Set the style for the rows in the range.
			for (int r = range.top; r <= range.bottom; r++) 
			{
				// Row and column styles are stored by logical index so they stay with the data
				// after moves.
				setRowStyle(getRowIndex(r), style);
			}
		}
		else if (range.isCols()) 
		{
		// Set the style for the columns in the range.
			for (int c = range.left; c <= range.right; c++) 
			{
				setColStyle(getColIndex(c), style);
			}
		}
		else if (!range.isTable()) 
		{
		// Set the style for the cells in the range.
			for (int r = range.top; r <= range.bottom; r++) 
			{
				for (int c = range.left; c <= range.right; c++) 
				{
					// Cell styles pass visual coordinates because storeStyleRowCol does the
					// logical mapping itself.
					storeStyleRowCol(r, c, style, 2);
				}
			}
		}
		else 
		{
		// Set the style for all cells in the table.
			setTableStyle(style);
		}

	// Update any open in-place edit controls.
		GXCell cell = getCurrentCell();
		// An open editor on a changed cell gets the new style too, so it does not show stale
		// formatting.
		if (!range.isRows() && !range.isCols() && !range.isTable() && range.isCellInRange(cell.row, cell.col)) 
		{
			GXStyle currentStyle = getCurrentCellStyle();
			if (currentStyle != null && style != null) 
			{
				currentStyle.changeStyle(style, 2);
			}
		}

		return true;
    }

    public boolean removeCols(int nFromCol, int nToCol) 
	{
		storeRemoveCols(nFromCol, nToCol);
		update();
		return true;
    }

    public boolean removeRows(int nFromRow, int nToRow) 
	{
		storeRemoveRows(nFromRow, nToRow);
		update();
		return true;
    }

    /** Get the row number of the append record.
		@return index to append row or -1 if cannot append.
	*/
	public int getAppendRow()
	{
		if (!canAppend()) return -1;
		// This equals getRowCount() when appending is allowed.
		return (int) getRecordCount() + getHeaderRows();
	}

    /** Get the last row of the table (including append record).
		@return index to last row
	*/
	public int getLastRow()
	{
		return getRowCount() - 1;
	}

    /** Get the first row of the table. (after header rows)
		@return index to first row
	*/
	public int getFirstRow()
	{
		return getHeaderRows();
	}

	/** Returns whether the current cell is on the first record in db.
		@return true if on first record.
	*/
	public boolean isOnFirstRecord()
	{
		return getCurrentCell().row <= getFirstRow();
	}
				
	/** Returns whether the current cell is on the last record in db.
		@return true if on last record.	*/
	public boolean isOnLastRecord()
	{
		return getCurrentCell().row == getRowCount() - 1;
	}
				
    /** Move current row cell to new record or append row..
	*/ 
    public boolean moveTo(int nRow)
	{
		super.moveTo(nRow);
		movedCurrentCell(getCurrentCell().row, getCurrentCell().col);
		return true;
	}

    /** Move current row cell to new record and field..
	*/ 
    public boolean moveTo(int nRow, int nCol)
	{
		// Data is requested two rows past the target, so the target row exists before the move.
		onTestGridDimension(nRow + 2, nCol);
		return super.moveTo(nRow, nCol);
	}

    /** requery the recordset (after find complete, etc.).
	*/
	public void requery()
	{
		// override me.
	}

    /** Load cell style for view cell from DB data into GXStyle structure.
	*/
	public boolean loadCellStyle(int nRow, int nCol, GXStyle style,
					String pszExistingValue)
	{
		return false; //override me to load from DB
	}

    /** Move DB record & and all dirty fields into gridview buffer.
	*/
	public boolean flushRecord(int nRecord, boolean bFlush)
	{
		GXBrowseParam browseData = getBrowseParam();
		if (browseData.m_dirtyFieldStruct == null)
			emptyEditBuffer();

		int	nCount = getColCount();

		// Header rows hold no records.
		if (nRecord < getHeaderRows()) return false;

		try {
			for (int nCol = getHeaderCols(); nCol < nCount;nCol++)
			{
				if (browseData.m_dirtyFieldStruct[nCol] == null) continue;

				if (browseData.m_dirtyFieldStruct[nCol].bDirty)
				{
					String s = browseData.m_dirtyFieldStruct[nCol].sValue;
					flushCellValue(nRecord, nCol, s);
				}
			}
		}
		catch (Exception e) {
			GXDebug.msg("flushRecord failed! " + e.toString());
			return false;
		}

		int nField;
		
		// The edit mode is cleared before storing, so storeStyleRowCol writes to the data and not
		// back into the edit buffer.
		browseData.m_nEditMode = GXBrowseParam.noMode;		
		for (int nCol = getHeaderCols(); nCol < nCount; nCol++)
		{
			nField = getFieldFromCol(nCol);
			if (browseData.m_dirtyFieldStruct[nField] == null) continue;
			if (browseData.m_dirtyFieldStruct[nField].bDirty)
			{
				String s = browseData.m_dirtyFieldStruct[nField].sValue;
			
				GXStyle style = new GXStyle();
				style.setValue(s);
			
				storeStyleRowCol(getRowFromRecord(nRecord), nCol, style, 1);
			}
		}
	
		emptyEditBuffer();
		return true;
	}
	
    /** Save the edit value to the proper data record and recordset.
	*/
	public boolean flushCellValue(int nRow, int nCol, String pszChangedValue)
	{
	// Get the field.
		GXStyle style = new GXStyle();
		getStyleRowCol(nRow, nCol, style, 2);
		
		style.setValue(pszChangedValue, false);

		GXBrowseParam browseData = getBrowseParam();
    // This mode information is used for calculating the style of the edited cell in getStyleRowCol()
		browseData.m_nEditMode = GXBrowseParam.noMode;
		storeStyleRowCol(nRow, nCol, style, 2);
		return true;
	}

    /** Add a new record to recordset. */
    public int addNew() 
	{
		if (!canAppend()) return -1;
		storeInsertRows(getRowCount(), 1);
		update();
		return getRowCount() - 1; 
	}

    /** Delete the current record. */
    public boolean deleteRecord() 
	{
		GXCell cell = getCurrentCell();
		if (cell.row >= getHeaderRows() && cell.row < getRowCount())
		{
			storeRemoveRows(cell.row, cell.row);
			update();
		}
		return false;
    }

	/** Update the current data. */
	public boolean updateData(boolean bFlush) 
	{
    	GXBrowseParam browseData = getBrowseParam();

		if (browseData.m_nCurrentRecord >= 0)
		{
			return flushRecord(browseData.m_nCurrentRecord, bFlush);
		}
		else
		{
			return true;
		}
	}

	/** Empty edit buffer.
	*/
	public void emptyEditBuffer()
	{
    	GXBrowseParam browseData = getBrowseParam();

		//make one for each field
		browseData.m_nFields = getColCount();
		// The extra slot holds the highest field number, since field numbers from getFieldFromCol
		// can reach the column count. Slots below the header columns stay null.
		browseData.m_dirtyFieldStruct = new GXBrowseDirtyFieldStruct[browseData.m_nFields + 1];

		int c;
		for (c = getHeaderCols(); c < browseData.m_nFields; c++)
		{
			browseData.m_dirtyFieldStruct[c] = new GXBrowseDirtyFieldStruct();
		}
	}

	/** Set edit buffer value for a field.
	*/
	public void setEditBufferValueAt(int nField, String value)
	{
    	GXBrowseParam browseData = getBrowseParam();
		if (browseData.m_dirtyFieldStruct[nField] == null) browseData.m_dirtyFieldStruct[nField] = new GXBrowseDirtyFieldStruct();
		browseData.m_dirtyFieldStruct[nField].sValue = value;   
	}

	/** Set edit buffer dirty flag for a field
	*/
	public void setEditBufferFlagAt(int nField, boolean bDirty)
	{
    	GXBrowseParam browseData = getBrowseParam();
		if (browseData.m_dirtyFieldStruct[nField] == null) browseData.m_dirtyFieldStruct[nField] = new GXBrowseDirtyFieldStruct();
		browseData.m_dirtyFieldStruct[nField].bDirty = bDirty;
	}

	/** get edit buffer value for a field.
	*/
	public String getEditBufferValueAt(int nField)
	{
    	GXBrowseParam browseData = getBrowseParam();
		// Null is not checked here: the field must have been created by emptyEditBuffer or a
		// setter.
		return browseData.m_dirtyFieldStruct[nField].sValue;  
	}

	/** get edit buffer dirty flag for a field
	*/
	public boolean getEditBufferFlagAt(int nField)
	{
    	GXBrowseParam browseData = getBrowseParam();
		return browseData.m_dirtyFieldStruct[nField].bDirty;  
	}

	/** Set the edit mode.
	*/
	public void setEditMode(int nMode)
	{
    	GXBrowseParam browseData = getBrowseParam();
		browseData.m_nEditMode = nMode;
	}

	/** Return whether record has any dirty fields.
	*/
	public boolean isRecordDirty()
	{
    	GXBrowseParam browseData = getBrowseParam();
		// Without an edit buffer, or outside edit mode, nothing counts as dirty.
		if (browseData.m_dirtyFieldStruct == null
			|| browseData.m_nEditMode == GXBrowseParam.noMode)
		{
			return false;
		}

		boolean bDirty = false;

		for (int nField = 0; nField < browseData.m_nFields; nField++)
		{
			try {
				if (browseData.m_dirtyFieldStruct[nField] != null)
					bDirty |= browseData.m_dirtyFieldStruct[nField].bDirty;
			}
			catch (Exception e) {
			}
		}

		return bDirty;
	}

	/** Paint grid table and handle current record marking
	*/
	public void paint(Graphics g)
	{
		super.paint(g);
		if (!m_bMarkCurRec ||
			(getCurrentCell().row < getHeaderRows() || getCurrentCell().col < getHeaderCols())) return;
		// Filling in XOR mode inverts the current row over what was already painted. setPaintMode
		// restores normal drawing for later painters.
		g.setColor(getBackground());
		g.setXORMode(m_colorMarkCurRec);
		GXRange range = new GXRange();
		range.setRows(getCurrentCell().row, getCurrentCell().row);
		Rectangle r = calcRectFromRange(range);
		g.fillRect(r.x, r.y, r.width, r.height);
		g.setPaintMode();
}

 	/** Retrieve the cell style for the row, col and store into the GXStyle struct.
	 	mt - the map type e.g. we want only control
		 nType - the type of style to retrieve  	as defined by GX_STYLE_XXX constants, mask
		 		 see also GXStyle.setValue
	*/
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle cell, int mt,
					int nType) 
	{
    	GXBrowseParam browseData = getBrowseParam();
	// First check that we have a valid row and column index.
		int nRowIndex = getRowIndex(nRow);
		int nColIndex = getColIndex(nCol);
		GXCell c = new GXCell(nRowIndex, nColIndex);  // Handle moved rows & columns.
		if (!c.isValid() ) 
		{
			return false;
		}

		// A stored style, if any, is used. Otherwise a default is built from the header or body
		// position.
		if (!getParam().getData().getStyleRowCol(nRowIndex, nColIndex, cell, mt, nType)) 
		{
		// No stored style: build a default one based on the type of cell.
			GXStyle style = new GXStyle();

			if (nRowIndex < getHeaderRows() || nColIndex < getHeaderCols()) 
			{
				style.setControl(new GXLabel(this));
			}

			if (nRowIndex < getHeaderRows()) 
			{
				style.setBaseStyle(colHeaderStyle());
			}
			else if (nColIndex < getHeaderCols()) 
			{
				style.setBaseStyle(rowHeaderStyle());
			}
			else 
			{
				style.setControl(new GXTextField(this));
				style.setBaseStyle(standardStyle());
			}
			
			cell.changeStyle(style, mt);
		}

		// While the current record is being edited, buffered field values override the stored
		// value.
		if (!(browseData.m_nEditMode == GXBrowseParam.noMode)
			&& browseData.m_nCurrentRecord == getRecordFromRow(nRow))
		{
			int nField = getFieldFromCol(nCol);
			if (browseData.m_dirtyFieldStruct == null)
			{
				emptyEditBuffer();
			}
			if (browseData.m_dirtyFieldStruct[nField] != null)
			{
				cell.setValue(browseData.m_dirtyFieldStruct[nField].sValue, false);
			}
		}

		try {
			// If we are on a cell which is being edited, we should get the current cell value, not the stored
			if(getCurrentCell().equals(new GXCell(nRow, nCol)) && getAwtComponent() != null && getAwtComponent().isShowing()){
				GXStyle style = getCurrentCellStyle();
				style.getControl().onSetGXStyle(style, false);
				String sValue = style.getValue();
				if (sValue != null) cell.setValue(sValue, false);
				return true;
            }
		} catch (java.lang.NullPointerException e) {
      	}	// Can happen if too soon.
			 
 		String sValue = cell.getValue();
		// Only body cells are loaded from the source, and they use logical coordinates.
		if (m_bLoadFromSource && nRow >= getHeaderRows() && nCol >= getHeaderCols())
			return loadCellStyle(nRowIndex, nColIndex, cell, sValue);

		return true;
    }

	/** Store a style for a specific row and column.
	*/
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle edit, int mt) 
	{
    	GXBrowseParam browseData = getBrowseParam();
		if (browseData.m_dirtyFieldStruct == null)
		{
			emptyEditBuffer();
		}

		int nRowIndex = getRowIndex(nRow);
		int nColIndex = getColIndex(nCol);

		boolean bIsGridCell = (nRow >= getFirstRow() && nCol >= getHeaderCols());
		// Values for the current record in edit mode go only into the edit buffer. The field is
		// marked dirty only when the value differs from the buffer.
		if (edit.getIncludeValue() && bIsGridCell && !(browseData.m_nEditMode == GXBrowseParam.noMode) && browseData.m_nCurrentRecord == getRecordFromRow(nRow)) 
		{
			int nField = getFieldFromCol(nCol);
			if (browseData.m_dirtyFieldStruct[nField] == null) 
			{
				browseData.m_dirtyFieldStruct[nField] = new GXBrowseDirtyFieldStruct();
			}

			if (edit.getValue() != null && !edit.getValue().equals(browseData.m_dirtyFieldStruct[nField].sValue)) 
			{
				browseData.m_dirtyFieldStruct[nField].sValue = edit.getValue();
				browseData.m_dirtyFieldStruct[nField].bDirty = true;
			}
			return true;
		}
		else if (!isStoreGridCellInGXData() && bIsGridCell) 
		{
			return false; //don't store in gxdata
		}
		else 
		{
			// Anything else is stored at logical coordinates, so it survives row and column moves.
			return super.storeStyleRowCol(nRowIndex, nColIndex, edit, mt);
		}
	}

 	/** Move to new current cell, flush old cell, load new cell.
	*/
	public void movedCurrentCell(int nRow, int nCol)
	{
    	GXBrowseParam browseData = getBrowseParam();
		// The old record is flushed before m_nCurrentRecord changes, because updateData flushes
		// whichever record is current.
		if (getRecordFromRow(nRow) != browseData.m_nCurrentRecord
			&& nRow >= getHeaderRows())
		{
			// flush old current record
			updateData(true);
			browseData.m_nCurrentRecord = getRecordFromRow(nRow);
			// now load new record for viewing
			edit(getRecordFromRow(nRow));
		}
	}

	/** Load record into edit buffer.
	*/
	public boolean edit(int nRecord)
	{
    	GXBrowseParam browseData = getBrowseParam();
		browseData.m_nEditMode = GXBrowseParam.editMode;
		setModifiedFlag(false);
		return true;
	}

 	/** Move currentCell to previous row cell.
	*/
	public boolean movePrevious()
	{
		super.moveTo(getCurrentCell().row-1);
		return true;
    }

	/** Move currentCell to next row cell.
	 */
	public boolean moveNext()
	{
		super.moveTo(getCurrentCell().row+1);
		return true;
    }

	/** Move currentCell to first row cell.
	 */
	public boolean moveFirst()
	{
		super.moveTo(1);
		return true;
	}

	/** Move currentCell to last row cell.
	 */
	public boolean moveLast()
	{
		super.moveTo(getRowCount() - 1);
		return true;
	}

    /** Called when the current cell loses the focus. */
	public boolean onLeftCurrentCell(int oCurrentRow, int oCurrentCol)
	{
		super.onLeftCurrentCell(oCurrentRow,oCurrentCol);
		// The old row is kept so onCurrentCellChanged can repaint it and erase its mark.
		m_nOldRow = oCurrentRow;
		return true;
	}

    /** Called when the current cell has changed. */
    public void onCurrentCellChanged(int nCurrentRow, int nCurrentCol)
	{
		super.onCurrentCellChanged(nCurrentRow, nCurrentCol);
		// The record switch is done only for visible cells.
		if (isVisibleCell(new GXCell(nCurrentRow, nCurrentCol))) 
		{
			movedCurrentCell(nCurrentRow, nCurrentCol);
		}
		// Both the old and the new row are invalidated so the XOR mark moves without leaving
		// traces.
		if (m_bMarkCurRec && m_nOldRow >= getHeaderRows())
		{
			invalidateRows(m_nOldRow, m_nOldRow);
		}
		if (m_bMarkCurRec && nCurrentRow >= getHeaderRows())
		{
			invalidateRows(nCurrentRow, nCurrentRow);
		}
	}

	public synchronized void onTestGridDimension(int nRow, int nCol) 
	{
		// override me to react when a row beyond the loaded data is requested
	}
	
	
	/**
	 * Get max row in grid's scroll range.
	 */
	public int getMaxTopRow() {
		GXBrowseParam browseParam = getBrowseParam();
		if(!browseParam.m_bEOFSeen) {
			// Until the end of the data has been seen, the scroll range is twice the larger of
			// page size and fetched records. For example, a page of 42 with 100 fetched gives 200.
			return Math.max(2*getPagingSize(), 2*getFetchedRecords());
		}
		return super.getMaxTopRow();
	}
	
	/**
	 * This method sets the new top row, given a row number.
	 */
	public boolean onTopRowChange(int row){
		GXBrowseParam browseParam = getBrowseParam();
		if(!browseParam.m_bEOFSeen) {
			int nPage = getLastVisibleRow() - getTopRow() - 1;
			// Rows for the whole new page are requested before scrolling. The scroll is refused if
			// the row is still beyond the grid.
			onTestGridDimension(row + nPage, 0);
			if(row > getRowCount()){
				return false;
			}
		}
		return super.onTopRowChange(row);
	}

 	/** Keeps track of current number of rows of data in the recordset.
	*/
	public synchronized void setFetchedRecords(int nFetchedRecords)
	{
		getBrowseParam().m_nRecordLastSeen = nFetchedRecords;
	}

	/** returns the highest record number we have seen from the recordset.
	*/
	public synchronized int getFetchedRecords()
	{
		return getBrowseParam().m_nRecordLastSeen;
	}
	/** Set the page size of the grid.
	This is how many rows of data you want to add to the grid
	each time a new record set clump is loaded.
	@param nSize the number of rows in each page.
	*/
	public void setPagingSize(int nSize){
		nPagingSize = nSize;
	}
	/** Get the page size of the grid.
	@return rows in each page.
	*/
	public int getPagingSize(){
		return nPagingSize;
	}
};
