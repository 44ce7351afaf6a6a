/*
 * Abstract two-column grid base. initialize fills one header row from headers[0] and headers[1],
 * so subclasses must set headers first. It also turns off cell, row and column dragging and moving
 * and allows only column-width tracking. During and after a width drag, column 1 is resized to
 * whatever width column 0 leaves, so the two columns always span the grid. Keyboard events are
 * dropped entirely.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXGridCore;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Vector;

abstract class GenGrid extends GXGridCore {
	protected PropEvtSheet parentGrid;
	protected String[] headers;
	public Vector cellMatrix;
	public int numRows;
	protected View m_notify;

	public GenGrid(PropEvtSheet grid) {
		super();
		parentGrid = grid;
		cellMatrix = new Vector();
		numRows = 0;
	}

	public Color getSelectionRectColor() {
		return Color.white;
	}

	public synchronized void initialize() {
		storeInsertCols(0, 1);
		gridInitialUpdate();
		setBorder(true);
		setHeaderCols(0);
		storeRemoveCols(2, 2);
		storeColWidth(0,1);
		storeColWidth(1,1);

		GXStyle style = new GXStyle();
		style.setValue(headers[0]);
		storeStyleRowCol(0, 0, style);
		style.setValue(headers[1]);
		storeStyleRowCol(0, 1, style);

		setBaseStyleUsed(false);
		setDragCell(false);
		setDragDrop(false);
		setMoveCells(false);
		setMoveRows(false);
		setMoveCols(false);
		setBackground(Color.white);
		setMarkCurCol(false);
		setSelectionRectColor(Color.white);
		setTrackRowHeightMode(0);
		setTrackColWidthMode(1);
		hideHScrollbar();
	}

	protected void onEndTracking(int row, int col, Dimension size) {
		// After a drag ends, column 1 is stretched to the remaining width and the current cell
		// returns to row 1, column 0.
		storeColWidth(1,getGridDimension().width-getColWidth(0));
		setCurrentCell(1, 0);
		invalidateTable();
	}

	protected boolean onLeftColChange(int col) {
		return false;
	}

	protected boolean onMoveTracking(int row, int col, Dimension size) {
		if (col == 1)
			return false;
		else {
			storeColWidth(1, getGridDimension().width-getColWidth(0));
			return super.onMoveTracking(row, col, size);
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		// key events are ignored by the grid
	}
}
