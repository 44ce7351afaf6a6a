/*
 * Shows the rows of a database table in a scrolling grid by keeping a window of records in a cache
 * and copying them into a fixed set of cells. Navigation commands arrive in actionPerformed from
 * the table, another Grid or a Navigator; they move m_nGridOffsetInTable, then refreshGridUI
 * reloads the cache through CacheRecord when needed and fillGridRows writes cached strings into
 * cells. Edit, insert, delete and clear set a bit in m_bMode, disable the vertical scrollbar and
 * restyle one row; "save" passes the editor row to the table through actOnDirty, and
 * "save_success" or "cancel" rebuild the grid and reload it through onRefresh. setDataObject (or
 * setFieldFilter) must succeed in onInit before navigation works, because onInit reads the table
 * name, size, columns and cache size that every other step uses.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.ColRecords;
import com.cyrerix.beans.database.dbcomp.CompException;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldFilter;
import com.cyrerix.beans.database.dbcomp.GridI;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;
import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXCore1;
import com.ralsanex.grid.jfc.v2_0.GXGridCore;
import com.ralsanex.grid.jfc.v2_0.GXGridEvent;
import com.ralsanex.grid.jfc.v2_0.GXLabel;
import com.ralsanex.grid.jfc.v2_0.GXStyle;
import com.ralsanex.grid.jfc.v2_0.GXTextField;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JScrollBar;

/**
 * Listens for actions from its query set, for its own focus (forwarded to the table) and for
 * scrollbar adjustments; appearance is saved and restored through getValuesMap and setValuesMap.
 */
public class Grid extends GXGridCore implements Serializable, ActionListener, BeanFeedbackI,GridI,  BeanIO, FocusListener {
	/**
	 * Set true only as the constructor's last step; setBounds, setFont, gridInit, fillGridRows and
	 * updateScrollbar return early while it is false, so overrides run during the base constructor
	 * do nothing.
	 */
	boolean m_bConstructed = false;
	private QuerySetI m_Qset;
	private FieldFilter m_cFieldFilter;
	/**
	 * Holds table rows m_nCacheStart..m_nCacheEnd; a table position p is cache row p -
	 * m_nCacheStart + 1, and cache columns start at 1.
	 */
	private ColRecords m_oCache;
	/**
	 * True once onInit has succeeded; onClearFields and setFieldFilter clear it, and most
	 * painting, mouse and scroll handling is skipped while it is false.
	 */
	private boolean m_bInit;
	/**
	 * Names of the shown columns; name i is drawn in grid column i + getHeaderCols().
	 */
	private String[] m_strColName;
	private boolean m_bAllFields;
	/**
	 * Inclusive, 1-based table positions of the cached rows; m_nCacheEnd follows the number of
	 * records actually fetched.
	 */
	private int m_nCacheStart, m_nCacheEnd, m_nCacheSize;
	/**
	 * Grid row (header rows counted) that holds the table cursor, and the row last painted in
	 * cursor colors; 0 in the previous-row field means there is nothing to repaint.
	 */
	private int m_nCursorInGrid, m_nPrevCursorInGrid;
	/**
	 * Index of the last fully visible grid row, header included, so a page holds m_nRowsInGrid -
	 * getHeaderRows() records.
	 */
	private int m_nRowsInGrid;
	private GXTextField m_TextField;
	private transient DbTable m_dbTable;
	private String m_strTableName;
	private int m_nTableSize;
	/**
	 * Table position (1-based) shown in the first data row; -1 until a table is set, and
	 * getStyleRowCol raises values below 1 to 1.
	 */
	private int m_nGridOffsetInTable;
	/**
	 * True while actionPerformed runs, so adjustmentValueChanged ignores the scrollbar tracking
	 * that navigation itself causes.
	 */
	private boolean m_bBrowsing;
	private Color m_cursorBackground, m_cursorForeground;
	private Font m_font;
	/**
	 * Mode flags indexed by EDIT, INSERT, DELETE and CLEAR; bit 0 is never used.
	 */
	private BitSet m_bMode;
	
	public final int EDIT=1, INSERT=2, DELETE=3,CLEAR=4;
	/**
	 * Grid rows of the open insert, edit or delete row; -1 means no such row.
	 */
	private int m_nInsertRow;
	private int m_nEditRow;
	private int m_nInsertCol;
	private int m_nDeleteRow;
	private boolean m_bRowHeader, m_bColHeader;
	/**
	 * m_nColHeaderWidth and m_nRowHeaderHeight keep a header's size while it is hidden;
	 * m_hdrColWidth is the smallest row-header width onEndTracking allows.
	 */
	private int m_nColHeaderWidth, m_hdrColWidth, m_nRowHeaderHeight;
	private FeedbackMgr m_cFeedbackMgr;
	private boolean m_bReadOnly=false;

/**
 * Set by a mouse click just before the table is asked to move its cursor, so the "refresh" that
 * follows keeps the current page instead of recentering it.
 */
private boolean m_clickRefresh = false;


	public final boolean DEBUG=false;

/**
 * Grid constructor comment.
 */

public Grid() {
	// Starts as a 2x2 grid: one header row, one header column and a single data cell, with "LABEL"
	// as the placeholder column title.
	super(2, 2);
	m_bInit=false;
	super.setHeaderRows(1);
	super.setHeaderCols(1);
	super.storeColWidth(0, 50);
	m_strColName = new String[1];
	super.setCellValue(0 ,1 , "LABEL");
	m_bAllFields=true;
	super.setBackground(Color.white);
	super.setSelectionRectColor(Color.white);
	super.setTrackColWidthMode(1);
	super.setUseGXGridViewScrollbars(false);
	
	m_cursorForeground = Color.white;
	m_cursorBackground = new Color(00, 00, 153);
	
	m_font = new Font("Dialog", Font.PLAIN, 12 );
	
	m_bRowHeader = true;
	m_bColHeader = true;
	m_Qset = new QuerySet();
	m_cFieldFilter = new FieldFilter();
	m_cFeedbackMgr = new FeedbackMgr();
	m_TextField = new GXTextField(this);	
	
	// Placeholder sizes used until onInit reads the real ones from the table: a two-row table and
	// a 40-record cache at positions 1..40.
	m_nTableSize=2;
	m_nCacheStart=1;
	m_nCacheEnd=40;
	m_nCacheSize=40;
	m_nGridOffsetInTable=-1;
	m_nCursorInGrid = 1;
	m_nPrevCursorInGrid = 0;
	m_nRowsInGrid = 2;
	m_bBrowsing=false;
	
	// Bit 4 (CLEAR) lies past the requested size; the BitSet grows to hold it.
	m_bMode = new BitSet(3) ;
	clearMode();
	m_nInsertRow = -1;
	m_nEditRow = -1;
	m_nDeleteRow = -1;
	m_bConstructed= true;
	// The grid listens to its own focus so focusGained and focusLost can pass it on to the table.
	super.addFocusListener(this);
}
/**
 * Refills the cache with records around the given table cursor,
 * keeping the cache window inside the table bounds.
 */
private synchronized  boolean CacheRecord( int cursor) {
	// Empties the cache and reloads it so the window is centred on cursor but stays inside the
	// table. With a cache of 40 and 100 rows: cursor 50 gives start 31 (rows 31..70); cursor 95
	// gives 76, which overruns, so start becomes 100 - 40 + 1 = 61; with only 10 rows the start 10
	// - 40 + 1 is raised to 1. A failure to empty the cache is reported and loading continues;
	// returns false when the table cannot supply records, leaving m_nCacheEnd as it was.
	try {
	
				m_oCache.removeAllData();
	}
	catch(CompException ce) {
		sendFeedbackToMgr(this, 1, ce.getMessage());
		
	}
	m_nCacheStart = (int) (cursor - m_nCacheSize/2) + 1;
	if(m_nCacheStart  < 1)
		m_nCacheStart = 1;
	if((m_nCacheStart + m_nCacheSize) > m_nTableSize)
		m_nCacheStart = (int) (m_nTableSize - m_nCacheSize) + 1;
	if(m_nCacheStart  < 1)
			m_nCacheStart = 1;
	if (! m_dbTable.getRecordAt(m_oCache, m_nCacheStart))
		return false;
	// Uses the count actually fetched, so near the table's end m_nCacheEnd can stop short of start
	// + size - 1.
	m_nCacheEnd = m_nCacheStart + m_oCache.fetchedRec() - 1;
	
return true;
}
/**
 * Hands the changed (edit mode) or filled (insert mode) cells of the given
 * grid row to the table.
 */
private void actOnDirty(DbTable table, int row) {
	// Builds a one-record ColRecords for the table: the cache row comes from the table's own
	// cursor, while the new values are read from grid row. Nothing is sent unless EDIT or INSERT
	// is set, and any failure is printed and reported through the feedback manager with severity
	// 1.
	ColRecords oData = null;
	try {
		int actualTableCursor = m_dbTable.getActualTableCursor();
		int cacheRow = actualTableCursor - m_nCacheStart + 1;
		
		if(m_bMode.get(EDIT) || m_bMode.get(INSERT)) {
			// Three passes with the same test (count, collect names, put values) keep the name
			// array exactly as long as the values stored. A cell counts as changed when it differs
			// from the cached value, except an empty editor against a null cached value, which is
			// not a change.
			if(m_bMode.get(EDIT)){
				int count=0;
				// get the number of *changed* columns
				for (int col = super.getHeaderCols(); 
						col < m_strColName.length + super.getHeaderCols(); 
						col++) {
					String newVal = ((GXCore1)this).getValueRowCol(row, col);
					String oldVal = m_oCache.getString(col, cacheRow);
					if (((newVal ==  null) && (oldVal != null)) ||
						((newVal != null) &&   (oldVal == null)) ||
						(!newVal.equals(oldVal))) {
						if (!((newVal.compareTo("") == 0) && (oldVal == null)))
							count++;
					}
				}
				// construct an array of *changed* columns
				String[] colNames = new String[count];
				int i=0;
				for (int col = super.getHeaderCols(); 
						col < m_strColName.length + super.getHeaderCols(); 
						col++) {
					String newVal = ((GXCore1)this).getValueRowCol(row, col);
					String oldVal = m_oCache.getString(col, cacheRow);
					if (((newVal ==  null) && (oldVal != null)) ||
						((newVal != null) &&   (oldVal == null)) ||
						(!newVal.equals(oldVal))) {
						if (!((newVal.compareTo("") == 0) && (oldVal == null)))
							colNames[i++] = m_strColName[col-super.getHeaderCols()];
					}
				}
				// One record whose columns are only the changed ones, so the table updates just
				// those fields.
				oData  = new ColRecords(colNames, 1, m_strTableName);
				// fill the array with modified records
				for (int col = super.getHeaderCols(); 
						col < m_strColName.length + super.getHeaderCols(); 
						col++) {
					
					String newVal = ((GXCore1)this).getValueRowCol(row, col);
					String oldVal = m_oCache.getString(col, cacheRow);
					if (((newVal ==  null) && (oldVal != null)) ||
						((newVal != null) &&   (oldVal == null)) ||
						(!newVal.equals(oldVal))) {
						if (!((newVal.compareTo("") == 0) && (oldVal == null))) {
							oData.putData(m_strColName[col-super.getHeaderCols()], newVal);
						}
					}
				}
			} //end isEdit
			else if(m_bMode.get(INSERT)){
				    // Insert mode sends only the cells that hold a value, so empty columns (null or
				    // an editor left blank) are left to the table and to the other beans.
				    int cNotNull=0;
					// Count first so the name array can be sized exactly; a null or zero-length
					// cell is not counted.
					for (int cIn = super.getHeaderCols(); 
							cIn < m_strColName.length + super.getHeaderCols(); 
							cIn++) {
						String val = ((GXCore1)this).getValueRowCol(row, cIn);
						if ( val != null && val.length() > 0 )
							cNotNull++;
					}
					String[] colNames = new String[cNotNull];
					int index = 0;
					for (int col = super.getHeaderCols(); 
							col < m_strColName.length + super.getHeaderCols(); 
							col++) {
						String val = ((GXCore1)this).getValueRowCol(row, col);
						if ( val != null && val.length() > 0 )
							colNames[index++] = m_strColName[col-super.getHeaderCols()];
					}
					oData  = new ColRecords(colNames, 1, m_strTableName);
				
					for (int col = super.getHeaderCols(); 
							col < m_strColName.length + super.getHeaderCols(); 
							col++) {
						
						String newVal = ((GXCore1)this).getValueRowCol(row, col);
						if (newVal != null && newVal.length() > 0) {
							oData.putData(m_strColName[col-super.getHeaderCols()], newVal);
						}
					}
			}	
			// Marks which table row the record belongs to (the table's current position) and
			// points oData at its only record before handing it to the table.
			oData.setUpdateRow(actualTableCursor);
			oData.setCursorPos(1);
			table.addFieldData(oData);
		}
	} catch(CompException ce) {
		System.out.println("\n*** from actOnDirty: CompException caught ***\n");
		ce.printStackTrace();
		sendFeedbackToMgr(this, 1, ce.getMessage());
	} catch(Exception e) {
		e.printStackTrace();
		sendFeedbackToMgr(this, 1, e.toString());
	}
}

/**
 * actionPerformed method comment.
 */
public synchronized void actionPerformed(ActionEvent a)
{
	// Runs only when a table name and columns are known, the event comes from a DbTable, Grid or
	// Navigator, and its ID is not 1. Movement commands only move m_nGridOffsetInTable and the
	// cursor row; refreshGridUI then recomputes the cursor row from the table's own cursor, and
	// every handled command ends by repainting the table.
	Object source = a.getSource();
	if (m_strColName == null || m_strTableName == null) 
		return;
	if(
		!(source instanceof DbTable || 
			source instanceof Grid ||
			source instanceof Navigator) 
					||
		a.getID() == 1) 
			return;
	String command = a.getActionCommand();
	
	int actualTableCursor = m_dbTable.getActualTableCursor();
	// Table position the grid cursor stands on, e.g. offset 11 with the cursor in grid row 3 and
	// one header row gives 11 + 2 = 13.
	int cursorInTable = m_nGridOffsetInTable+(m_nCursorInGrid - super.getHeaderRows());
	// Records per page, e.g. m_nRowsInGrid 10 with one header row gives 9.
	int pageJumpSize = m_nRowsInGrid-super.getHeaderRows();
	m_nPrevCursorInGrid = m_nCursorInGrid;
	m_bBrowsing = true;
	if(command.compareTo("first")==0) { 
		m_nCursorInGrid = super.getHeaderRows();
		m_nGridOffsetInTable=(1);
		refreshGridUI();
	}
	//if we are not at the top of the table, move the view up one page
	else if(command.compareTo("prevpage")==0) {
		// Moves back one page; offset 5 with a page of 9 becomes -4, is raised to 1, and the
		// cursor row is recomputed from the table cursor.
		if(cursorInTable >1) {
			
			m_nGridOffsetInTable -= pageJumpSize;
			if(m_nGridOffsetInTable < 1) {
				m_nGridOffsetInTable = 1;
				m_nCursorInGrid = actualTableCursor - m_nGridOffsetInTable + super.getHeaderRows();
			}
		}
		refreshGridUI();
	}
	else if(command.compareTo("prior")==0) {
		if(cursorInTable >1) {
			
			// Stepping above the first data row scrolls the view up one record and keeps the
			// cursor on the first data row.
			if(--m_nCursorInGrid < super.getHeaderRows()) {	//Top of the visible rows
				m_nGridOffsetInTable--;
				m_nCursorInGrid = super.getHeaderRows();
			}
		}
		refreshGridUI();
	}
	else if(command.compareTo("next")==0) {
		// At the last table row nothing moves; past the last visible row the view scrolls down one
		// record.
		if(cursorInTable  <  m_nTableSize) {
			m_nCursorInGrid++;
			if(m_nCursorInGrid > m_nRowsInGrid) {
				m_nGridOffsetInTable++;
				m_nCursorInGrid = m_nRowsInGrid;
			}
		}
		refreshGridUI();
		
	}
	else if(command.compareTo("nextpage")==0) {
		if (cursorInTable  <  m_nTableSize) {
			m_nGridOffsetInTable += pageJumpSize;
			// Keeps the last page full: with 100 rows and a page of 9, offset 88 + 9 = 97 overruns
			// and is pulled back to 91.
			if ((m_nGridOffsetInTable + pageJumpSize ) > m_nTableSize) {
				m_nGridOffsetInTable = m_nTableSize - pageJumpSize;
				if ( m_nGridOffsetInTable  <  1 )
					m_nGridOffsetInTable = 1;
				m_nCursorInGrid = actualTableCursor - m_nGridOffsetInTable + super.getHeaderRows();
			}
		}
		refreshGridUI();
	}
	else if(command.compareTo("last")==0) {
		// Shows the table's end: with 100 rows and a page of 9 the offset is 91 and the cursor
		// lands on grid row 100 - 91 + 1 = 10, the last data row.
		m_nGridOffsetInTable = m_nTableSize - pageJumpSize;
		if(m_nGridOffsetInTable  <   1)
			m_nGridOffsetInTable = 1;
		
		m_nCursorInGrid = m_nTableSize - m_nGridOffsetInTable + super.getHeaderRows();
		
		refreshGridUI();
	}
	else if(command.compareTo("refresh")==0) {
		if (!m_bInit)
			return;
		// When the table's cursor has moved away from the grid's, the view is placed so the cursor
		// ends on the last data row: table cursor 50 with a page of 9 gives offset 41 and grid row
		// 50 - 41 + 1 = 10. After a click the offset is kept and the flag is cleared.
		if(cursorInTable  != actualTableCursor) {
			if (!m_clickRefresh) {
				m_nGridOffsetInTable = actualTableCursor - pageJumpSize;
				if(m_nGridOffsetInTable < 1)
					m_nGridOffsetInTable = 1;
			}
			else {	
				m_clickRefresh = false;
			}	
			if ( actualTableCursor == 1)
				m_nGridOffsetInTable = 1;
				
			m_nCursorInGrid = actualTableCursor - m_nGridOffsetInTable + super.getHeaderRows();
		}

		onRefresh(m_dbTable);
	}
	else if (command.compareTo("edit")==0) {
		// Edit, insert, save, cancel and delete are ignored while the grid is hidden, so hidden
		// grids sharing the table take no part.
		if (!isVisible())
			return;
		onEdit(m_dbTable);
	}
	else if (command.compareTo("insert")==0) {
		if (!isVisible())
			return;
		onInsert(m_dbTable);
	}
	else if (command.compareTo("save")==0) {
		if (!isVisible())
			return;
		onSave(m_dbTable);
	}
	else if (command.compareTo("save_success")==0) {
		if (!isVisible())
			return;
		onSaveSuccess(m_dbTable);
	}
	else if (command.compareTo("save_fail")==0) {
		if (!isVisible())
			return;
		onSaveFailed(m_dbTable);
	}
	else if (command.compareTo("cancel")==0) {
		if (!isVisible())
			return;
		onCancel(m_dbTable);
	}
	else if (command.compareTo("delete")==0) {
		if (!isVisible())
			return;
		onDelete(m_dbTable);
	}
	else if (command.compareTo("clearFields")==0)
		onClearFields();
	else if (command.compareTo("show_empty")==0)
		showEmpty();
	super.invalidateTable();
	
	m_bBrowsing=false;
}

public void addFeedbackListener( FeedbackListener fl ) {
	m_cFeedbackMgr.addFeedbackListener(fl );
}
/**
 * adjustmentValueChanged method comment.
 */
public synchronized void adjustmentValueChanged(AdjustmentEvent e) {
	// Only drags of the vertical bar's thumb are passed on, as a table position to the table;
	// other vertical adjustments are ignored and horizontal ones go to the base grid.
	if(!m_bConstructed || !m_bInit) {
		return;
	}
	Adjustable vAdjustable = super.getVAdjustable();
	Adjustable hAdjustable = super.getHAdjustable();
	
	int adjVal = e.getValue();
	
	if (e.getAdjustable() == vAdjustable)
		if (e.getAdjustmentType() == AdjustmentEvent.TRACK) {
			if (m_bBrowsing)
				return;				// scrolling caused by a navigation action is ignored
			adjVal = e.getValue();
			m_dbTable.onGridScrollEvent(adjVal);
		}
	if (e.getAdjustable() == hAdjustable) {
		
		
		super.adjustmentValueChanged(e);
	}
}
private void clearMode() {
	// Clears the EDIT, INSERT, DELETE and CLEAR bits (1..4).
	for (int i = 1; i <=4; i++)
			m_bMode.clear(i);
}
/**
 * Draw cursor in the defined style.
 * Restore Grid cursor by drawing CURSOR in the Grid's inhereted style
 */
private void drawCurrentCursor(int row , int col) {
	// Gives the previously highlighted row the grid's own colors again, paints row in the cursor
	// colors with a flat row-header label, and records row for the next call. Rows 0 and below are
	// never painted as cursor.
	if (! m_bInit)
		return;
	if(m_nPrevCursorInGrid > 0) {
		GXStyle oGridStyle = new GXStyle();
		super.getRowStyle(m_nPrevCursorInGrid , oGridStyle);
		oGridStyle.setBackground(getBackgroundColor());
		oGridStyle.setForeground(getForegroundColor());
		super.setRowStyle(m_nPrevCursorInGrid, oGridStyle);
	}
	if (row > 0) {
	
		GXStyle newStyle = new GXStyle();
		super.getRowStyle(row, newStyle);
		newStyle.setBackground(m_cursorBackground);
		newStyle.setForeground(m_cursorForeground);
		super.setRowStyle(row, newStyle);
		GXStyle labelStyle = new GXStyle();
		getStyleRowCol(row, 0, labelStyle);
		labelStyle.setDraw3dFrame(0);
		super.storeStyleRowCol(row, 0, labelStyle);
		
	}
	m_nPrevCursorInGrid=row;
	
}

/**
 * This method fills the cells of rowsToFill + 2 rows from the cache,
 * starting at the table position offset. Missing values are shown empty.
 */
private synchronized  void fillGridRows(int offset,int rowsToFill) {
	// Writes rowsToFill + 2 rows starting at the first data row, so the partly visible rows below
	// the page get values too. Grid row r takes cache row offset - m_nCacheStart + r + 1 (0-based
	// r): offset 41 with cache start 31 puts cache row 11 in the first data row. Unreadable or
	// null values are shown as an empty string.
	if (!m_bConstructed)
		return;
	try {
		
		int row;		
		for(row = 0; row  <  rowsToFill+2 ; row++) {
			for (int col = 0 ; col < m_strColName.length ; col++) {
							
				String val = ""; 
				try{
					val = m_oCache.getString(col+1, offset - m_nCacheStart + row + 1);
				}
				catch(CompException ce) {
					ce.printStackTrace();
				}
				if(val==null) 
					val="";
					
				super.setCellValue(row + super.getHeaderRows(), col + super.getHeaderCols(), val); 
			}
		}
	}catch(Exception e) {
		e.printStackTrace();
	}
}
public void finalize() throws Throwable{
	// Detaches the grid from its query set's action listeners.
	if(m_Qset  !=  null)
		m_Qset.removeActionListener(this);	
}
public void focusGained(FocusEvent e){
	// Forwards focus changes to the table with the grid as source; nothing happens before a table
	// is set.
	if (m_dbTable != null) {
		FocusEvent fe = new FocusEvent (this, 0);
		m_dbTable.focusGained(fe);
	}
}
public void focusLost(FocusEvent e){
	if (m_dbTable != null) {
		FocusEvent fe = new FocusEvent (this, 0);
		m_dbTable.focusLost(fe);
	}
}
/**
 * return whether all fields are requested, default is true
 */ 
public boolean getAllFields(){
	return m_bAllFields;
}
/**
 * Grid override
 */
public Color getBackgroundColor(){
	return super.getBackground();
}
/**
 * Grid override
 */
public Color getBorderColor(){
	return super.getControlColor();
}
	/**
	 * Return current grid column
	 * @return currentCol
	 */
public int getCurrentCol() {
	// Column 0 (the row header) or below yields 1, so callers always get a data column; the value
	// 1 is also written into the returned cell.
	GXCell cell = ((GXCore1)this).getCurrentCell();
	return (cell.col  < 1)? 	cell.col = 1 : cell.col	;	
}
/**
 * return current dataobject
 */ 
public QuerySetI getDataObject(){
	return m_Qset;
}
/**
 * return current field filter
 */ 
public FieldFilter getFieldFilter(){
	return m_cFieldFilter;
}
/**
 * return current font
 */ 
public Font getFont(){
	return m_font;
}
/**
 * Grid override
 */
public Color getForegroundColor(){
	return super.getForeground();
}
public Color getSelectedTextColor() {
	return m_cursorForeground;
}
public Color getSelectionColor() {
	return m_cursorBackground;
}
/**
 * Grid override For painting labels in row headers - Grid inprints the color of the
 * default backgound, show a white rect
 */
public Color getSelectionRectColor() {
		return super.getBackground();
}
/**
 * Grid override for painting labels in row headers.
 * Rows past the end of the table are painted blank.
 */
public boolean getStyleRowCol(int row, int col, GXStyle style) {
	// Trow is the table position drawn in row: offset 41 and grid row 3 with one header row give
	// 43; before init the offset is taken as 1.
	int Trow =0;	
	if ( m_nGridOffsetInTable  <  1)
		m_nGridOffsetInTable = 1;	
	if (m_bInit)		//grid and related components initialized 
		Trow=row - super.getHeaderRows() + m_nGridOffsetInTable;
	else 
		Trow=row - super.getHeaderRows()+1;
	// Cells past the table's end are painted blank, except the single row after the last record
	// while inserting, which holds the new record.
	if(Trow  >  m_nTableSize &&  (! m_bMode.get(INSERT) || Trow !=  m_nTableSize+1)) {
		style.setValue("",false);		//Paint all cells past contiguous rows blank
		return true;
	}
	// The row header shows the table position as a label, drawn flat on the cursor row.
	if( m_bRowHeader && col == 0) {
		
		GXLabel Label = new GXLabel(this);
				
		style.setControl(Label);
		
		style.setBaseStyle(super.colHeaderStyle());
		
		if( m_bInit && row == m_nCursorInGrid) {
			style.setDraw3dFrame(0);
	
		}
		if(row > 0)
			style.setValue(String.valueOf(Trow),false);
		return true;			// Show label & value
		}
		else {
			return  super.getStyleRowCol(row, col, style);	//Invoke default GXGrid painting
		}
}
public java.util.Map getValuesMap() {
	// Collects the grid's appearance for saving. Colors and the font that are UIResource values
	// come from the look and feel and are left out; the data object and field filter are saved
	// only when DbUtil.isValid accepts the query set. colwidths holds one width per column, header
	// included.
	java.util.HashMap map = new java.util.HashMap();
	java.awt.Rectangle rect = getBounds();
	map.put("bounds.x", new Integer(rect.x));
	map.put("bounds.y", new Integer(rect.y));
	map.put("bounds.width", new Integer(rect.width));
	map.put("bounds.height", new Integer(rect.height));
	map.put("hLine", isHLineVisible()? Boolean.TRUE: Boolean.FALSE);
	map.put("vLine", isVLineVisible()? Boolean.TRUE: Boolean.FALSE);
	map.put("border", isBorderVisible()? Boolean.TRUE: Boolean.FALSE);
	map.put("columnHeader", isColumnHeaderVisible()? Boolean.TRUE: Boolean.FALSE);
	map.put("rowHeader", isRowHeaderVisible()? Boolean.TRUE: Boolean.FALSE);
	map.put("thickFrame", isThickFrame()? Boolean.TRUE: Boolean.FALSE);
	java.awt.Color c = getBackgroundColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("bgColor", c);
	c = getBorderColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("borderColor", c);
	c = getForegroundColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("fgColor", c);
	c = getSelectionColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("selectionColor", c);
	c = getSelectedTextColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("selectedTextColor", c);
	c = getSizeLineColor();
	if (!(c instanceof javax.swing.plaf.UIResource))
		map.put("sizeLineColor", c);
	java.awt.Font f = getFont();
	if (!(f instanceof javax.swing.plaf.UIResource))
		map.put("font", f);
	QuerySetI q = getDataObject();
	if (DbUtil.isValid(q)) {
		map.put("dataObject", q);
		map.put("fieldFilter", getFieldFilter());
	}
	if (isReadOnly())
		map.put("readOnly", Boolean.TRUE);
	int[] colWidths = new int[getColCount()];
	for (int i = 0; i < getColCount(); i++)
		colWidths[i] = getColWidth(i);
	map.put("colwidths", colWidths);
	return map;
}
/**
 * If the grid size changes, gridInit() needs to be called again to
 * reinitialize the grid. Also this method should be called when
 * the component's font changes, or when the grid is initially
 * displayed.
 */
private synchronized void gridInit() {
	// Rebuilds all rows and columns for the current height and column list. Rows = usable height /
	// row height + 4, e.g. 200 px with 22 px rows gives 9 + 4 = 13; every data cell becomes a
	// read-only label in m_font. Afterwards m_nRowsInGrid is the last visible row minus one, minus
	// one more when that row would overhang the usable height by more than a pixel.
	if(!m_bConstructed)
		return;
	try {
				
		int oldHeight = getBounds().height;
		int hSbHeight = super.needHScrollbar() ? super.getHScrollbarHeight() : 0;
		
		int rows = (oldHeight - hSbHeight) /  super.getDefaultRowHeight();
		
		rows += 4;
		
		// Remove all rows and columns, then insert the desired number
		// and set the cell styles.
		super.storeRemoveRows (super.getHeaderRows(), super.getRowCount() - 1);
		super.storeInsertRows (super.getHeaderRows(), rows );
		super.storeRemoveCols (super.getHeaderCols(), super.getColCount() - 1);
		super.storeInsertCols (super.getHeaderCols(), m_strColName.length);
 		
		int row = super.getHeaderRows();
		for (row = super.getHeaderRows() ; row < rows; row++) {
			// With one header column this runs over grid columns 1..length, one per name.
			for (int col = super.getHeaderCols() ; col <= m_strColName.length; col++) {
				GXStyle style = new GXStyle();
				style.setControl(new GXLabel(this));		
				style.setReadOnly(true);
				style.setFont(m_font);
				super.storeStyleRowCol(row , col, style);
			}
		}

		m_nRowsInGrid = super.getLastVisibleRow() - 1;
			
		if( (m_nRowsInGrid + 1) * super.getDefaultRowHeight() - (oldHeight - hSbHeight) > 1) {
			m_nRowsInGrid= m_nRowsInGrid - 1;
		}
		// Set the PageSize so that the scrolling functions
		// retrieve the correct number of rows.
		if(m_dbTable!=null) {
			// The table's page equals the records per page, and its minimum cache is
			// (m_nRowsInGrid + 3) * 2, e.g. 24 for 9 rows, enough for a page on each side of the
			// view.
			m_dbTable.setPageSize(m_nRowsInGrid-super.getHeaderRows());
			m_dbTable.setMinCacheSize((m_nRowsInGrid + 3) * 2);
		}
		updateHeaderRow();
	}catch(Exception e) {
		e.printStackTrace();
	}
}
/**
 * Grid override
 */
public boolean isBorderVisible(){
	return super.isBorder();
}

/**
 *
 *	Test whether a table position lies inside the cached range
 */
public  boolean isInCache( int cursorPos ) {
	
	// True when cursorPos lies in the inclusive cached range m_nCacheStart..m_nCacheEnd.
	return ( (cursorPos  >=  m_nCacheStart) &&  (cursorPos  <= m_nCacheEnd) );
}
/**
 * Grid override
 */
public boolean isColumnHeaderVisible(){
	return m_bColHeader;
}
/**
 * Grid override
 */
public boolean isHLineVisible(){
	return super.getDrawHLine();
}
public boolean isInitialized() {
	return super.m_bInitialized;
}
/**
 *
 * @return boolean
 */
public boolean isReadOnly() {
	return m_bReadOnly;
}
/**
 * Grid override
 */
public boolean isRowHeaderVisible(){
	return m_bRowHeader;
}
/**
 * Grid override
 */
public boolean isVLineVisible(){
	return super.getDrawVLine();
}

protected boolean needVScrollbar()
{
	// The vertical bar is always present because it shows the table position, not the grid's own
	// rows.
	return true;
}

private void onCancel(DbTable dbTable) {
	// Rebuilding drops the editor row and its styles; the current cell is parked two rows below
	// the last visible row, out of view, and onRefresh clears the mode and reloads the records
	// before scrolling is allowed again.
	gridInit();
	super.setCurrentCell(super.getLastVisibleRow() + 2, getCurrentCol());
	onRefresh(dbTable);
	((Component) super.getVAdjustable()).setEnabled(true);
}
public void onClearFields() {
	// Detaches the old query set, puts in an empty QuerySet and shrinks the grid back to a single
	// numbered empty row under the "LABEL" title; m_bInit false blocks painting of records until a
	// new data object is set.
	if (m_Qset instanceof SimpleManager)
		super.removeGXGridListener((SimpleManager) m_Qset);
	else if (m_Qset instanceof QuerySet)
		super.removeGXGridListener((DbTable) m_Qset);
	m_Qset = new QuerySet();
	
	gridInit();
	super.storeRemoveRows(3, super.getRowCount());
	super.storeRemoveCols(3, super.getColCount());
	super.setCellValue(1, 0 , "1");
	super.setCellValue(0 ,1 , "LABEL");
	super.setCellValue(1 ,1 , "");
	m_bInit = false;
}
private void onDelete(DbTable dbTable) {
	// Only marks the cursor row for deletion and greys it; scrolling stays disabled until
	// save_success or cancel. A cursor above the data rows cancels the request, and one below the
	// page is pulled to the last visible row.
	if(m_bReadOnly)
		return;
		m_nDeleteRow = m_nCursorInGrid;
		if(m_nDeleteRow <super.getHeaderRows()) {
			m_nDeleteRow = -1;
			return;
		}
		if(m_nDeleteRow >  m_nRowsInGrid ) {
			m_nDeleteRow=m_nRowsInGrid;
		}
		m_bMode.set(DELETE);
		
	((Component) super.getVAdjustable()).setEnabled(false);
	GXStyle delRowStyle = new GXStyle();
	super.getRowStyle( m_nDeleteRow,delRowStyle);
	// Change the background and foreground colors on each cell
	delRowStyle.setBackground(Color.gray);
	delRowStyle.setForeground(Color.lightGray);
	super.setRowStyle(m_nDeleteRow, delRowStyle);
}

// Insert an editable row at the current cursor, shift the following
// values down and activate the editor
private void onEdit(DbTable dbTable) {
	// Read-only grids ignore edit; a cursor above the data rows cancels it, one below the page is
	// pulled to the last visible row.
	if(m_bReadOnly)
		return;
		m_nEditRow = m_nCursorInGrid;
		if(m_nEditRow < super.getHeaderRows()) {
			m_nEditRow = -1;
			return;
		}
		if(m_nEditRow > m_nRowsInGrid ) {
			m_nEditRow = m_nRowsInGrid;
		}
		m_bMode.set(EDIT);
		
		
	((Component) super.getVAdjustable()).setEnabled(false);
		GXStyle newRowstyle = new GXStyle();
		int columns = m_strColName.length;
		// The inserted row pushes the cursor record and all rows below one row down; its cells get
		// text-field editors.
		super.insertRows( m_nEditRow, 1);
		newRowstyle.setBackground(SystemColor.window);
		newRowstyle.setForeground(Color.black);
		newRowstyle.setControl(m_TextField);
		newRowstyle.setDraw3dFrame(1);		
		newRowstyle.setAllowEnter(true);
		int columnNum;
	for (columnNum = super.getHeaderCols(); columnNum <= columns ; columnNum++) {
		super.storeStyleRowCol( m_nEditRow, columnNum , newRowstyle);
	}
	// Each row takes the values of the row below, undoing the downward shift, so the editor row
	// holds the cursor record's values and the rows beneath show their records in their old
	// places.
	for(int i = m_nEditRow; i <= m_nRowsInGrid + 2; i++) {
		for(int col = super.getHeaderCols(); col<= columns; col++ ) {
			super.setCellValue(i, col, super.getCellValue(i + 1, col));
		}	
	}
	// The row below the editor gets the grid's own colors so only the editor row stands out; then
	// the editor row becomes current in the same column and its editor is activated.
	super.getRowStyle(m_nEditRow + 1, newRowstyle);
	newRowstyle.setBackground(getBackgroundColor());
	newRowstyle.setForeground(getForegroundColor());
	super.setRowStyle( m_nEditRow + 1, newRowstyle);
	((GXCore1)this).setCurrentCell(m_nEditRow, ((GXCore1)this).getCurrentCell().col);
	((GXCore1)this).activateCurrentCell(true);
}
/**
 * Grid override
 */
protected void onEndTracking(int row, int col, java.awt.Dimension dummy)
{
    // Clamps a row or column the user has just resized. Heights stop at the client area; a visible
    // column-header row stays at least 22 px and a hidden one at 0; other rows keep at least the
    // default height. Widths stop at the client width; a visible row-header column keeps at least
    // m_hdrColWidth, a hidden one 0, and other columns at least 2 px.
    int newHeight = super.getRowHeight(row);
    int newWidth = super.getColWidth(col);
    int defaultRowH = super.getDefaultRowHeight();
    int vSbWidth = needVScrollbar() ? super.getVScrollbarWidth() : 0;
    int hSbHeight = needHScrollbar() ? super.getHScrollbarHeight() : 0;
    
    if( newHeight + m_nTrackingCellY >= getHeight() - hSbHeight - (super.getInsets().top + super.getInsets().bottom + 1))
        newHeight = getHeight() - m_nTrackingCellY - hSbHeight  - (super.getInsets().top + super.getInsets().bottom + 2);
    else if(m_bColHeader && row == 0) {
		if (newHeight < 22) newHeight = 22;
    } else if(!m_bColHeader && row == 0) {
		newHeight=0;
    } else
    	if( newHeight < ( defaultRowH ) )
        	newHeight = defaultRowH;

    if( newWidth + m_nTrackingCellX >= getWidth() - vSbWidth - (super.getInsets().left + super.getInsets().right + 1))
        newWidth = getWidth() - m_nTrackingCellX - vSbWidth  - (super.getInsets().left + super.getInsets().right + 2);
    else if (m_bRowHeader && col == 0) {
    	if (newWidth < m_hdrColWidth) newWidth = m_hdrColWidth;
    } else if(!m_bRowHeader && col == 0) {
    	newWidth=0;
    } else
        if( newWidth < 2 )
            newWidth = 2;


    super.storeRowHeight(row, newHeight);
    super.storeColWidth(col, newWidth);
    
    //Check if the user is trying to stretch the width of the last
    //column to be beyond the width of the grid, if so then stretch
    //it by 3 pixels max
    int colWidth=0;
    int colCount = super.getColCount();
    for( int i = 0; i < colCount; i++ )
        colWidth += super.getColWidth(i);
    // When the total column width ends just short of the client width (e.g. client 384 px: totals
    // of 382 or 383), the last column is widened by 3 px.
    if( colWidth > getWidth() - vSbWidth - (super.getInsets().left + super.getInsets().right + 3) &&
        colWidth < getWidth() - vSbWidth )
    {
    	int nextColWidth = super.getColWidth(colCount - 1 );
        super.storeColWidth( colCount - 1, nextColWidth + 3);
    }
    
    // Lay out the scrollbars again.
    JScrollBar vSb = getVScrollbar();
    JScrollBar hSb = getHScrollbar();
    
    int cx, cy;
    
    // cx is the client width..  (the grid's width minus scrollbars
    //                            and insets...)
    cx = getWidth() - m_nVScrollbarWidth - super.getInsets().left - super.getInsets().right;
    if(!needHScrollbar())
       cy = getHeight() - super.getInsets().top - super.getInsets().bottom;
    else
       cy = getHeight() - m_nHScrollbarHeight - super.getInsets().top - super.getInsets().bottom;
    
    Rectangle vRect = new Rectangle(getWidth() - m_nVScrollbarWidth - super.getInsets().right, super.getInsets().top,
    							 m_nVScrollbarWidth, cy);

    Rectangle hRect = new Rectangle(super.getInsets().left, getHeight() - m_nHScrollbarHeight - super.getInsets().bottom,
                                      cx, m_nHScrollbarHeight);

    vSb.setBounds(vRect);
    vSb.doLayout();
    hSb.setBounds(hRect);
    hSb.doLayout();
    vSb.invalidate();
    hSb.invalidate();
   
    updateScrollbar();
    doLayout();

	// Parks the current cell outside the visible rows so no cell stays selected after resizing.
	super.setCurrentCell(super.getLastVisibleRow() + 2, getCurrentCol());
	super.invalidateTable();
}
private synchronized boolean onInit() {
	// Succeeds only when the table initializes and at least one column survives the type filter.
	// The table's cursor becomes the first data row and the previous cursor row is set to none;
	// m_bInit is set before onRefresh so onRefresh does not call onInit again. Exceptions are
	// printed and yield false.
	try {
		if(m_dbTable != null && m_dbTable.initTable()) {	
			m_strTableName = m_dbTable.getTableName();
			m_nTableSize = m_dbTable.getTableSize();
			m_nCacheStart = 1;
			m_nCacheEnd = m_nCacheStart + m_dbTable.getCacheSize() - 1;
			m_nCacheSize = m_dbTable.getCacheSize();
			m_nGridOffsetInTable  = m_dbTable.getActualTableCursor();
			m_nCursorInGrid = super.getHeaderRows();
			m_nPrevCursorInGrid = super.getHeaderRows()-1;
			m_bMode = new BitSet(3);
			clearMode();
			m_nInsertRow = -1;
			m_nEditRow = -1;
			m_nDeleteRow = -1;
			if(m_bAllFields && m_dbTable.getColumns() != null) 
				m_strColName = m_dbTable.getColumns();
			String[] col = new String[m_strColName.length];
			int colCount = 0;
			for (int i = 0; i < m_strColName.length; i++) {		
				// skip columns of java type -3 (VARBINARY)
				if (m_dbTable.getColumnHeader(m_strColName[i]).getJavaType() !=  -3) {
					col[colCount] = m_strColName[i];
					colCount++; 
				}
			}
			//No columns / clear fields
			if(colCount == 0)
				return false;
			//Keep only the remaining columns
			m_strColName = new String[colCount];
			System.arraycopy(col, 0, m_strColName, 0, colCount);
			// The surviving columns become the filter's right list, so the filter always matches
			// what is shown.
			m_cFieldFilter.setRightList(m_strColName);
	
			gridInit();
			setColumnWidths();
			if(m_dbTable.IsParentOnly()) 
				requestFocus();
			m_bInit = true;
			onRefresh(m_dbTable);
			return m_bInit;
		}//m_dbTable.initTable
	}//try
	catch( Exception e ) {
		e.printStackTrace();
	}
	return false;
}
// Put the row after the current row in insertion mode
private void onInsert(DbTable dbTable) {
	// A read-only grid only sets the INSERT bit and opens no editor row.
	if(m_bReadOnly) {
		m_bMode.set(INSERT);
		return;
	}
		// An empty table takes the new record on the cursor row, otherwise on the row below it;
		// rows above the data rows cancel, rows below the page are pulled to the last visible row.
		if(m_dbTable.getTableSize() < 1) {
			m_nInsertRow = m_nCursorInGrid;
		}
		else {
			m_nInsertRow = m_nCursorInGrid + 1;
		}
		if(m_nInsertRow < super.getHeaderRows()) {
			m_nInsertRow = -1;
			return;
		}
		if(m_nInsertRow > m_nRowsInGrid ) {
			m_nInsertRow=m_nRowsInGrid;
		}
		m_bMode.set(INSERT);
		
	((Component) super .getVAdjustable()).setEnabled(false);
	GXStyle newRowstyle = new GXStyle();
	int columns = m_strColName.length;
	
	// The new row gets text-field editors in every data column, becomes current and has its editor
	// activated; getStyleRowCol shows it even past the table's end.
	super.insertRows( m_nInsertRow, 1);

	newRowstyle.setBackground(SystemColor.window);
	newRowstyle.setForeground(Color.black);
	newRowstyle.setControl(m_TextField);
	newRowstyle.setDraw3dFrame(1);		
	newRowstyle.setAllowEnter(true);
	// With newRowStyle built - build THE new row 
		int columnNum = super.getHeaderCols();
		for (columnNum = super.getHeaderCols(); columnNum <= columns; columnNum++) {
			super.storeStyleRowCol(m_nInsertRow, columnNum , newRowstyle);
		}
	((GXCore1)this).setCurrentCell(m_nInsertRow, ((GXCore1)this).getCurrentCell().col);
	((GXCore1)this).activateCurrentCell(true);
}
/**
 * Grid override
 */
protected boolean onMoveTracking(int row, int col, java.awt.Dimension dummy)
{
	if( !m_bInit ) return false;
	// Refuses a column drag whose width would reach the client width, parking the current cell out
	// of view; before init no tracking is allowed.
	if(super.getColWidth(col) + m_nTrackingCellX >= getWidth() - m_nVScrollbarWidth - (super.getInsets().left + super.getInsets().right + 1))
	{
		super.setCurrentCell(super.getLastVisibleRow() + 2, getCurrentCol());	
		return false;
	}
	return super.onMoveTracking(row, col,  dummy);
}

/**
 * Reloads the cache from the table at the current grid offset and
 * repaints the grid. Without a table only a grid init event is sent.
 */
private void onRefresh(DbTable dbTable) {
	// Without a table only the grid init event is sent. With one, modes and open rows are cleared,
	// table and cache sizes are reread, a new cache is built for the current columns and loaded
	// around the current offset, and the grid is repainted.
	if (dbTable == null)
		sendGridInitEvent();
	if (dbTable != null) { 
		if(!m_bInit)
			onInit();
		m_nInsertRow = -1;
		m_nEditRow = -1;
		m_nDeleteRow = -1;
		clearMode();
		m_nTableSize = dbTable.getTableSize();
		m_nCacheSize = dbTable.getCacheSize();
		m_oCache = new ColRecords(m_strColName, m_nCacheSize, m_strTableName);
		CacheRecord(m_nGridOffsetInTable);
		refreshGridUI();
	}
}

private void onSave(DbTable dbTable) {
	// Sends only the open insert or edit row; in any other mode nothing is handed to the table.
	if (m_bMode.get(INSERT)) 
		actOnDirty(m_dbTable, m_nInsertRow);
	else if (m_bMode.get(EDIT)) 
		actOnDirty(m_dbTable, m_nEditRow);

}
/**
 * Leaves modes and the editor row unchanged, so the user can correct the values and save again.
 */
private void onSaveFailed(DbTable dbTable) {
}
private void onSaveSuccess(DbTable dbTable) {
	// After an insert the last page is shown: 101 rows with a page of 9 gives offset 101 - 9 + 1 =
	// 93, rows 93..101. After deleting the table's last row the view moves up one record.
	// onRefresh then clears the mode and reloads before scrolling is enabled again.
	gridInit();
	super.setCurrentCell(super.getLastVisibleRow() + 2, getCurrentCol());	
	if (m_bMode.get(INSERT)) {
		m_nGridOffsetInTable = m_dbTable.getTableSize() - (m_nRowsInGrid - super.getHeaderRows()) + 1;
		if(m_nGridOffsetInTable < 1)
			m_nGridOffsetInTable = 1;
	}
	if (m_bMode.get(DELETE)) {
		if (m_dbTable.getActualTableCursor() == m_dbTable.getTableSize()) {
			m_nGridOffsetInTable--;
			if(m_nGridOffsetInTable < 1)
				m_nGridOffsetInTable = 1;
		}
	}
	onRefresh(dbTable);
	((Component) super.getVAdjustable()).setEnabled(true);
											// Grid is allowed to scroll
	
}
/**
 * Grid override
 */
protected boolean onTopRowChange (int topRow)
{
    // Declines every top-row change; the view moves only by changing m_nGridOffsetInTable and
    // refilling cells.
    return false;
}

/**
 * Grid override
 */
public void processKeyEvent(KeyEvent e) {
	if (!isVisible()) {
		return;
	}
	// Only the left and right arrow keys and Enter (key codes 37, 39 and 10) reach the base grid,
	// and only while inserting or editing, with the editor reactivated afterwards; every other
	// key, and every key while browsing, is dropped.
	switch (e.getKeyCode()) {
		case 37:
			if(m_bMode.get(INSERT) || m_bMode.get(EDIT)){
				super.processKeyEvent(e);
				((GXCore1)this).activateCurrentCell(true);
			}
			break;
		case 39:
		if(m_bMode.get(INSERT) || m_bMode.get(EDIT)){
			super.processKeyEvent(e);
			((GXCore1)this).activateCurrentCell(true);
		}
			break;
		case 10:
		if(m_bMode.get(INSERT) || m_bMode.get(EDIT)){
			super.processKeyEvent(e);
			((GXCore1)this).activateCurrentCell(true);
		}
		break;
	
		
	}
	m_bBrowsing = false;
}
/**
 * Process mouse events.
 */
public void processMouseEvent(MouseEvent e) {
	if (!isVisible() || !m_bInit) {
		return;
	}
	int id = e.getID();
	// While inserting or editing, releasing the mouse on the editor row reactivates its editor.
	if(m_bMode.get(INSERT) || m_bMode.get(EDIT)) {
		switch(id) {
		case MouseEvent.MOUSE_RELEASED:
			GXCell cell;
			cell = ((GXCore1)this).calcValidClientRowColFromPt(e.getX(), e.getY());
			if(m_bMode.get(INSERT) && cell.row == m_nInsertRow) {
				((GXCore1)this).activateCurrentCell(true);
			}else if(m_bMode.get(EDIT) && cell.row == m_nEditRow) {
				((GXCore1)this).activateCurrentCell(true);
			}
			break;
		}
	} 
	else if (!m_bMode.get(DELETE) && !m_bMode.get(CLEAR)) { // browsing: a click moves the table cursor
		switch(id) {
		case MouseEvent.MOUSE_RELEASED:
			GXCell cell;
			cell = ((GXCore1)this).calcValidClientRowColFromPt(e.getX(), e.getY());
			if ((cell.row >= 0) && (!m_bColHeader || cell.row != 0)) {
				// The row must be within the page and hold a record: either the table fills the
				// page or the row lies inside the table's size.
				if((cell.row <=  m_nRowsInGrid) && ((m_dbTable.getTableSize() > m_nRowsInGrid-super.getHeaderRows())
						|| ((cell.row - super.getHeaderRows() < m_dbTable.getTableSize())))) {
					int newOffset=m_nGridOffsetInTable + cell.row - super.getHeaderRows();
					if (newOffset <=m_dbTable.getTableSize()) {
						m_clickRefresh = true;
						m_dbTable.onGridCurrentRowChangedEvent(newOffset);
						}
					}
				super.setCurrentCell(super.getLastVisibleRow() + 2, getCurrentCol());
			}
			break;
		}
	}
	// The event still reaches the base grid unless the grid is hidden or not initialized.
	super.processMouseEvent(e);
}

/**
 * Grid override
 */

private  synchronized void refreshGridUI(){
	// The cache is reloaded unless the offset and the positions one page below and above it are
	// all cached, so prior and next page stay in memory. With cache 31..70 and a page of 9, offset
	// 41 checks 41, 50 and 32 and keeps it; offset 39 checks 30 and reloads.
	if( !isInCache( m_nGridOffsetInTable) || 
		!isInCache( m_nGridOffsetInTable + (m_nRowsInGrid - super.getHeaderRows()))	||
		 !isInCache(m_nGridOffsetInTable - (m_nRowsInGrid - super.getHeaderRows() )))
	{
		m_nCacheSize = m_dbTable.getCacheSize();
			
		CacheRecord(m_nGridOffsetInTable);
	}
	
	fillGridRows( m_nGridOffsetInTable , m_nRowsInGrid);
	
	updateScrollbar();
	// The cursor row always follows the table's own cursor, whatever the navigation code set
	// before.
	m_nCursorInGrid = (m_dbTable.getActualTableCursor() - m_nGridOffsetInTable ) + super.getHeaderRows();
	drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
}
public void removeFeedbackListener(FeedbackListener fl) {
	m_cFeedbackMgr.removeFeedbackListener(fl);
}
public void sendFeedbackToMgr( Object source, int sev, String message ) {

	m_cFeedbackMgr.sendFeedback( source, sev, message);
}
/**
 * Notifies grid listeners with a GXGridEvent of ID -111 and no data.
 */
private void sendGridInitEvent() {
	//send a grid init event to the grid listeners.
	super.processGXGridEvent(new GXGridEvent(this, -111, null));
				
}
/**
 * Sets whether all columns of the table are shown.
 */
public void setAllFields(boolean bAllFields){			
	// Turning all fields on takes the table's column list at once when a table is set; the grid
	// shows it only after the next initialization.
	if (bAllFields && m_dbTable != null)
		m_strColName = m_dbTable.getColumns();
	m_bAllFields = bAllFields;
}
/**
 * Grid override
 */
public void setBackgroundColor(Color newBackgroundColor){
	// Recolors every data row up to m_nRowsInGrid, then repaints the cursor so its row keeps the
	// cursor colors.
	super.setBackground(newBackgroundColor);
	super.setSelectionRectColor(newBackgroundColor);
	for (int i = super.getHeaderRows(); i <= m_nRowsInGrid; i++) {
		GXStyle newStyle = new GXStyle();
		super.getRowStyle(i , newStyle);

		newStyle.setBackground(newBackgroundColor);
		super.setRowStyle(i , newStyle);
	}
	drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
}
/**
 * Grid override
 */
public void setBorderColor(Color newBorderColor){
	super.setControlColor(newBorderColor);
}
/**
 * Grid override
 */
public void setBorderVisible(boolean newValue){
	super.setBorder(newValue);
}
public void setBounds(int x, int y, int width, int height) {
	try {
		// Ignored during construction; after init a resize rebuilds the rows for the new height
		// and reloads the records.
		if (!m_bConstructed) return;
		
		super.setBounds(x, y, width, height);
		if (!m_bInit) return;
		gridInit();
		onRefresh(m_dbTable);
	}catch(Exception e){
		e.printStackTrace();
	}
}
/**
 * Grid override
 */
public void setColumnHeaderVisible(boolean bNewColHeader){
	// Hiding sets row 0 to zero height after remembering its height; showing restores the
	// remembered height.
	if(m_bColHeader == bNewColHeader) return;
	m_bColHeader = bNewColHeader;
	if(m_bColHeader) {
		super.setRowHeight(0, 0, m_nRowHeaderHeight, null, 0, 0);
	} else {
		m_nRowHeaderHeight = super.getRowHeight(0);
		super.setRowHeight(0, 0, 0, null, 0, 0);
	}
	super.invalidateTable();
}
private void setColumnWidths()
{
	// The row-header width is the width of 'W' times the digits in the table size, e.g. 1234 rows
	// with an 11 px 'W' gives 44 px.
	Font oFont = getFont();
	if( oFont == null )
		oFont = new Font("Dialog", Font.PLAIN, 12);
	FontMetrics m_fontMetrics = getFontMetrics ( oFont );
	int charWidth = m_fontMetrics.charWidth('W');
	String strMaxValue = new Integer(m_dbTable.getTableSize()).toString();
	m_hdrColWidth = (charWidth * strMaxValue.length());
}

public void setDataObject(QuerySetI dataObj){
	// Detaches from the old query set first; null clears the grid. An empty table name is reported
	// and leaves no table. Otherwise the grid listens to the new set before onInit, and undoes
	// that if onInit fails; on success it registers as grid listener and keeps the set. The
	// current cell is then parked out of view, the cursor drawn and the scrollbar updated.
	try {
		m_Qset.removeActionListener(this);
		if (dataObj == null) {
			onClearFields();
		} else {
			if (m_Qset instanceof SimpleManager)
				super.removeGXGridListener((SimpleManager) m_Qset);
			else if (m_Qset instanceof QuerySet)
				super.removeGXGridListener((DbTable) m_Qset);
			m_dbTable = dataObj.getDbTable();
			
			if (m_dbTable != null)
				m_strTableName = m_dbTable.getTableName();
			
			if ( m_strTableName.compareTo("") == 0) {
				m_dbTable=null;
				sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");					
				return;
			}
			else {
			
				(dataObj).addActionListener(this);
				if ( onInit() == false ) {
					(dataObj).removeActionListener(this);
					m_dbTable=null;
					return;
				}
				else {
					if (dataObj instanceof SimpleManager) 
						super.addGXGridListener((SimpleManager) dataObj);
					else if (dataObj instanceof QuerySet) 
						super.addGXGridListener((DbTable) dataObj);

					m_Qset = dataObj;
				}
			}
		}
		super.setCurrentCell(super.getLastVisibleRow() + 2, super.getHeaderCols());
		drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
		updateScrollbar();
	} catch(Exception e) {
		e.printStackTrace();
	}
	
}
public void setFieldFilter(FieldFilter fieldFilter){
	// The filter's right list becomes the column list, turns all-fields off and forces a new
	// onInit; the cache range is reset to 1..40 until onInit reads the real sizes. A null filter
	// is ignored.
	if (fieldFilter != null){
		m_cFieldFilter = fieldFilter;
		Vector lFields = m_cFieldFilter.getRightList();
		String[] strList = new String[lFields.size()];
		lFields.copyInto(strList);
		m_strColName = strList;
		m_bAllFields = false;
		m_bInit=false;
		m_nCacheStart = 1;
		m_nCacheEnd =40; 
		onInit();
		drawCurrentCursor(super.getHeaderRows() , super.getHeaderCols());		
		updateScrollbar();
	}
}

//Change fonts
public void setFont(java.awt.Font newFont){
	if (!m_bConstructed)
		return;
	m_font = newFont;
	FontMetrics fm = getFontMetrics(newFont);
	// Rows are the font height + 2 when the font is taller than 22 px, else 22 px: height 25 gives
	// 27, height 15 gives 22. After init the grid is rebuilt and refilled for the new height.
	if(fm.getHeight() >22) {
		super.setDefaultRowHeight(fm.getHeight()+2);
	} else {
		super.setDefaultRowHeight(22);
	}
	if (m_bInit) {
		gridInit();

		fillGridRows(m_nGridOffsetInTable, m_nRowsInGrid);
		drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
		updateScrollbar();
	}
}
/**
 * Grid override
 */
public void setForegroundColor(Color newForegroundColor){
	super.setForeground(newForegroundColor);
	for (int i = super.getHeaderRows(); i <= m_nRowsInGrid; i++) {
		GXStyle newStyle = new GXStyle();
		super.getRowStyle(i , newStyle);
		newStyle.setForeground(newForegroundColor);
		super.setRowStyle(i , newStyle);
	}
	drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
}
/**
 * Grid override
 */
public void setHLineVisible(boolean newValue){
	super.setDrawHLine(newValue);
}
/**
 * Bean public api
 * @param newHeight int
 */
public void setHeight(int newHeight) {
	// Accepts heights from the minimum size up to 9999; others are reported with severity 0 and
	// leave the size unchanged.
	if(newHeight  <= 9999 && newHeight >= super.getMinimumSize().height) 
		setSize(getWidth(), newHeight);
	else
		sendFeedbackToMgr(this, 0, "Height should be between " + super.getMinimumSize().height + " and 9999");
}
public void setInitialized(boolean isInitialized) {
	// Reads and writes the base grid's m_bInitialized flag, not m_bInit.
	super.m_bInitialized = isInitialized;
}
/**
 * Set the Grid component's Manager
 * @param dbTable the table
 */
public void setManager(DbTable dbTable){
	// Only stores the table; no initialization happens until a data object or filter is set.
	if (!m_bConstructed)
		return;
	m_dbTable = dbTable;
}
public void setReadOnly(boolean read) {
	m_bReadOnly = read;
}
public void setRowHeaderVisible(boolean bNewRowHeader){
	// Hiding sets column 0 to zero width after remembering its width; showing restores it.
	if(m_bRowHeader == bNewRowHeader) return;
	m_bRowHeader = bNewRowHeader;
	if(m_bRowHeader) {
		super.setColWidth(0, 0, m_nColHeaderWidth, null, 0, 0);
	} else {
		m_nColHeaderWidth = super.getColWidth(0);
		super.setColWidth(0, 0, 0, null, 0, 0);
	}
	super.invalidateTable();
}
public void setSelectedTextColor(Color newSelectedTextColor) {
	// Both cursor colors are repainted on the current cursor row at once.
	m_cursorForeground = newSelectedTextColor;
	drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
}
public void setSelectionColor(Color newSelectionColor) {
	m_cursorBackground = newSelectionColor;
	drawCurrentCursor(m_nCursorInGrid , getCurrentCol());
}

/**
 * Grid override
 */
public void setVLineVisible(boolean newValue){
	super.setDrawVLine(newValue);
}
public void setValuesMap(java.util.Map map) {
	// Restores what getValuesMap saved: the bounds keys and colwidths must be present, missing
	// flags mean true except thickFrame and readOnly, which default to false. The field filter is
	// applied before the data object and the font after it, so the grid is rebuilt with the
	// restored columns and row height.
	int x = ((Integer)map.get("bounds.x")).intValue();
	int y = ((Integer)map.get("bounds.y")).intValue();
	int w = ((Integer)map.get("bounds.width")).intValue();
	int h = ((Integer)map.get("bounds.height")).intValue();
	setBounds(new java.awt.Rectangle(x, y, w, h));
	setHLineVisible(!Boolean.FALSE.equals(map.get("hLine")));
	setVLineVisible(!Boolean.FALSE.equals(map.get("vLine")));
	setBorderVisible(!Boolean.FALSE.equals(map.get("border")));
	setColumnHeaderVisible(!Boolean.FALSE.equals(map.get("columnHeader")));
	setRowHeaderVisible(!Boolean.FALSE.equals(map.get("rowHeader")));
	setThickFrame(Boolean.TRUE.equals(map.get("thickFrame")));
	java.awt.Color c = (java.awt.Color)map.get("bgColor");
	if (c != null)
		setBackgroundColor(c);
	c = (java.awt.Color)map.get("borderColor");
	if (c != null)
		setBorderColor(c);
	c = (java.awt.Color)map.get("fgColor");
	if (c != null)
		setForegroundColor(c);
	c = (java.awt.Color)map.get("selectionColor");
	if (c != null)
		setSelectionColor(c);
	c = (java.awt.Color)map.get("selectedTextColor");
	if (c != null)
		setSelectedTextColor(c);
	c = (java.awt.Color)map.get("sizeLineColor");
	if (c != null)
		setSizeLineColor(c);

	FieldFilter ff = (FieldFilter)map.get("fieldFilter");	 
	if(ff != null)
		setFieldFilter(ff);
	QuerySetI q = (QuerySetI)map.get("dataObject");	 
	if(q != null)
		setDataObject(q);
	java.awt.Font f = (java.awt.Font)map.get("font");
	if (f != null)
		setFont(f);
	setReadOnly(Boolean.TRUE.equals(map.get("readOnly")));
	int[] colWidths = (int[])map.get("colwidths");
	// Widths are applied by index for as many columns as the grid now has, so colwidths must hold
	// at least that many values.
	for (int i = 0; i < getColCount(); i++)
		super.storeColWidth(i, colWidths[i]);
}
/**
 * Bean public api
 * @param newWidth int
 */
public void setWidth(int newWidth) {
	if(newWidth <= 9999 && newWidth >= super.getMinimumSize().width)
		setSize(newWidth, getHeight());
	else
		sendFeedbackToMgr(this, 0, "Width should be between " + super.getMinimumSize().width + " and 9999");
}
private void showEmpty() {
    // Blanks every data cell and sets CLEAR, which makes mouse clicks ignored, with scrolling
    // disabled until onRefresh clears the mode.
    for( int r = super.getHeaderRows(); r < super.getRowCount(); r++ )
        for( int c = super.getHeaderCols(); c < super.getColCount(); c++ )
            super.setCellValue(r, c, "");
    m_bMode.set(CLEAR);
    ((Component) super.getVAdjustable()).setEnabled(false);
}
private void updateHeaderRow() {
	// Sizes the grid to one column per name plus header columns and writes each name into row 0 in
	// the column-header style; with one header column the loop covers every name.
	if (m_dbTable == null || m_strColName == null || m_strColName.length <= 0) {
		return;
	}
	super.storeColCount( m_strColName.length + super.getHeaderCols());
	/*	Set the header cells value and style.  */
	GXStyle headerStyle = new GXStyle();
	for( int c = super.getHeaderCols(); c < m_strColName.length + 1; c++) {
		headerStyle.setBaseStyle(super.colHeaderStyle());
		headerStyle.setValue(m_strColName[c - super.getHeaderCols()] );
		super.storeStyleRowCol( 0, c, headerStyle, 2);
	}
}
public synchronized void  updateScrollbar() {
	// The vertical bar maps table positions: minimum 1, maximum m_nTableSize + 1 with a visible
	// amount of 1, so its value range 1..m_nTableSize equals the table cursor, and a block step is
	// a page. The horizontal offset is clamped to the largest left column, and nothing is set
	// while that value is negative; before init the cursor is taken as 1.
	if ( !m_bConstructed) return;
	int frozenCols = super.getFrozenCols();
	Adjustable hAdjustable = super.getHAdjustable();
	Adjustable vAdjustable = super.getVAdjustable();
	
	int offset = hAdjustable.getValue();
	int cursor = m_bInit ? m_dbTable.getActualTableCursor() : 1;
	if (offset >= super.getMaxLeftCol()) {
		super.m_nLeftCol = super.getMaxLeftCol() + frozenCols;
		offset = super.getMaxLeftCol(); 
	}
	if( super.getMaxLeftCol()<0) return;
	vAdjustable.setMinimum(1);
	vAdjustable.setMaximum(m_nTableSize + 1);
	vAdjustable.setVisibleAmount(1);
	vAdjustable.setBlockIncrement(m_nRowsInGrid);
	vAdjustable.setValue(cursor );
	hAdjustable.setMinimum(0);
	hAdjustable.setMaximum(super.getMaxLeftCol());
	hAdjustable.setVisibleAmount(1);
	hAdjustable.setValue(offset);
}
}
