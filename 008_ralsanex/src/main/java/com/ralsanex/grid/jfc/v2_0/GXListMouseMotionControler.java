package com.ralsanex.grid.jfc.v2_0;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/////////////////////////////////////////////////////////////////////////////
//
// GXListMouseMotionControler
//
public   class GXListMouseMotionControler implements MouseMotionListener, Serializable {
	
	// asdjustable reference ti grid
	GXCore1 m_target;

	/**
	 * create objet
	 * @param grid the grid which will use this object
	 */
	public GXListMouseMotionControler(GXCore1 grid) {

		m_target = grid;
	}

	public int getTrackingCellX() {
		return m_target.m_nTrackingCellX;
	}

	public void setTrackingCellX(int x) {
		m_target.m_nTrackingCellX = x;
	}

	public int getTrackingCellY() {
		return m_target.m_nTrackingCellY;
	}

	public void setTrackingCellY(int y) {
		m_target.m_nTrackingCellY = y;
	}

	public void setMouseState(boolean bCaptured) {
		m_target.m_bCaptured = bCaptured;
	}

	public boolean isMouseBeCaptured() {
		return m_target.m_bCaptured;
	}

/////////////////////////////////////////////////////////////////////////////
//
//    MouseMotionListener events handlers
//

	/**
	 * mouse was dragged (click was "down" and not "up")
	 * @param evt mouse event
	 */
	public void mouseDragged(MouseEvent evt) {

		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;

		GXCell curCell =  m_target.getCurrentCell();

		if ( m_target.isDragDrop()) {
			onDragDropMove( x, y, evt.isControlDown());
			return;
		}

		// Drags that started on header row 0 are ignored unless selecting columns (4) or resizing
		// (7).
		if ( (curCell.row == 0)
				&& (
					(m_target.getDragState() != 4)
					&& (m_target.getDragState() != 7) ))
			return;

		switch (m_target.getDragState()) {

			case 7: 
				// tracking accross cells
				if (x - getTrackingCellX() >= -3)
					onHorizontalResize( x, y);
				break;

			case 3: 
			case 5:
				onSelectRows( x, y);
				break;

			case 4:
				onSelectCols( x, y);
				break;		    	

			default:
				break;
		}

	}
	
	/**
	 * select rows while dragging
	 * @param x
	 * @param y
	 */
	protected void onSelectRows( int x, int y) {

		if (!m_target.isSelectMultipleRows())
			return;

		GXCell curCell =  m_target.getCurrentCell();

		GXCell newCurCell =   m_target.calcValidClientRowColFromPt( x, y);

		// Auto-scroll starts when the pointer leaves the visible data area: 38 up, 37 left, 40
		// down, 39 right, which are the AWT arrow key codes; inside the area it stops.
		boolean bAutoScroll = ((GXCore)m_target).getParam().getProperties().isAutoScroll();
		if (bAutoScroll) {
			boolean bScroll = false;

			if (newCurCell.row >= ((GXCore)m_target).getHeaderRows() 
					&& newCurCell.col >= ((GXCore)m_target).getHeaderCols() 
					&& newCurCell.row < ((GXCore)m_target).getLastVisibleRow() 
					&& newCurCell.col < ((GXCore)m_target).getLastVisibleCol())
				bScroll = false;
			else
				bScroll = true;

			if (bScroll) {
				if (newCurCell.row < ((GXCore)m_target).getHeaderRows())
					m_target.startAutoScroll(38);
				if (newCurCell.col < ((GXCore)m_target).getHeaderCols())
					m_target.startAutoScroll(37);
				if (newCurCell.row >= ((GXCore)m_target).getLastVisibleRow())
					m_target.startAutoScroll(40);
				if (newCurCell.col >= ((GXCore)m_target).getLastVisibleCol())
					m_target.startAutoScroll(39);
			} else {
				m_target.stopAutoScroll();
			}

			m_target.scrollToView(newCurCell.row, newCurCell.col);
		}

		GXRange newRange = new GXRange();
		// The end row is clamped to the first data row, so dragging up into the header selects
		// from the header boundary and never the header rows.
		newRange.setRows( curCell.row, 
				java.lang.Math.max( 
					((GXCore)m_target).getHeaderRows(), 
					newCurCell.row));

		GXRange selRg = m_target.getSelectRange();

		// Rebuilds and repaints only when the range really changed, so small moves inside one cell
		// do no repainting.
		if (selRg == null || (selRg != null && !selRg.equals( newRange))) {

			m_target.removeSelectedRange( selRg);

			GXRange oldRange = selRg;
			m_target.setSelectRange( newRange);

			m_target.printMark( oldRange, newRange);
		}
	}
	
	/**
	 * select cols while dragging
	 * @param x x where started
	 * @param y y where started
	 */
	protected void onSelectCols( int x, int y) {
		GXCell curCell = m_target.getCurrentCell();
		GXCell newCurCell = m_target.calcValidClientRowColFromPt( x, y);

		GXRange newRange = new GXRange();
		newRange.setCols(	curCell.col, 
				newCurCell.col);

		GXRange selRg =m_target.getSelectRange();

		if (selRg==null || (selRg!=null && !selRg.equals( newRange))) {

			m_target.removeSelectedRange( selRg);

			GXRange oldRange = selRg;
			m_target.setSelectRange( newRange);

			m_target.printMark( oldRange, newRange);
		}
	}

	/**
	 * do work for dragging for drag drop operations, namely columns swap
	 * @param x x current position
	 * @param y current position
	 * @param bIsCtrlMask true if CTRL mask is imposed
	 */
	protected void onDragDropMove( int x, int y, boolean bIsCtrlMask) {

		GXCell newCurCell = new GXCell();

		// State 9 ties the hit test to column 0 and state 10 to row 0, so row moves track only y
		// and column moves only x.
		if (m_target.getDragState() == 9)
			newCurCell =	m_target.calcValidClientRowColFromPt( 0, y);
		else
			if (m_target.getDragState() == 10)
				newCurCell =  m_target.calcValidClientRowColFromPt( x, 0);
			else
				newCurCell =  m_target.calcValidClientRowColFromPt( x, y);

		m_target.printDragImg( x, y, true, true, bIsCtrlMask);

		// mark range

		m_target.onSelDragMove(	newCurCell.row, 
				newCurCell.col);

		m_target.setTrackingMove(true);
	}

	/**
	 * do work for columns resizing
	 * @param x x where to be resized
	 * @param y y where to be resized
	 */
	protected void onHorizontalResize( int x, int y) {

		GXCell curCell = m_target.getCurrentCell();

		int m_nTrackColWidthMode = ((GXCore)m_target).getParam()
			.getProperties().getTrackColWidthMode();

		if (m_nTrackColWidthMode != 0) {
			m_target.setTrackingMove(true );
			m_target.onMoveTracking( curCell.row, 
					m_target.getTrackColID(), 
					new Dimension( x ,0));
		}
	}

	/**
	 * dragging the range in the grid
	 */
	public void mouseMoved(MouseEvent evt) {

		if (evt.isControlDown()) {
			if (isMouseBeCaptured())
				m_target.setCursor(Cursor.DEFAULT_CURSOR);
			setMouseState( false);
			return;
		}

		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;

		// Points within 4 pixels of the top or left inset are ignored.
		if (x < ((GXCore)m_target).getInsets().left + 4
				|| y < ((GXCore)m_target).getInsets().top + 4)
			return;

		GXCell cell =  m_target.calcValidClientRowColFromPt( x, y);
		Rectangle cellRect = m_target.calcRectFromRowCol( cell.row, cell.col);

		GXRange selRg = m_target.getRangeAtRowCol( cell.row, cell.col);

		if (selRg != null && selRg.isTable())
			return;

		if (selRg == null || (selRg != null && !selRg.isValid()))
			m_target.setDragCell(false);

		if (isDragRange( x, y, cell, selRg))
			return;

		boolean bH = isResizingCol( x, y, cell, cellRect);

		setResizeMode( bH, cell);

	}
	
	/**
	 * check for the range that is being dragged
	 * @param x where dragged
	 * @param y where dragged
	 * @param cell the cell whrrr the drag started
	 * @param selRg the range that is being dragged
	 * @return true if dragging is in progress
	 */
	protected boolean isDragRange(int x, int y, GXCell cell, GXRange selRg) {

		// check for drag drop
		Rectangle m_rectSelection = ((GXCore)m_target).calcRectFromRange( selRg);

		// The pointer must be inside the selected range; a column-0 or row-0 cell counts only when
		// moving rows or columns is allowed, and a data cell only when moving cells is allowed.
		if (m_rectSelection != null 
				&& m_rectSelection.contains( x, y)	
				&& !selRg.isTable() 
				&& (		(cell.col != 0) || m_target.isMoveRows())
				&& (		(cell.row != 0) || m_target.isMoveCols())    
				&& (		(cell.row < ((GXCore)m_target).getHeaderRows())
					|| (cell.col < ((GXCore)m_target).getHeaderCols())
					|| m_target.isMoveCells()	)  ) {

			Rectangle rect = new Rectangle(	m_rectSelection.x  + 3, 
					m_rectSelection.y  + 3, 
					m_rectSelection.width - 6, 
					m_rectSelection.height -6 );

			// Only header row 0 shows the move cursor and returns true; other cells go on to the
			// resize check.
			if (cell.row == 0) {

				if (!isMouseBeCaptured() 
						|| m_target.getCursorType() != Cursor.MOVE_CURSOR) {
					m_target.setCursor(Cursor.MOVE_CURSOR);
					setMouseState(true);
				}

				// this is mean that the current cell is header
				//
				// can not drag range that contains header
				// since the poin can be both in
				// in sizing and dragging range
				// processed as sizing

				return true;
			}

			// this is dragging operation, not allowed here

		}
		return false;
	}

	/**
	 * check if cursor is on border and column width can be changed
	 * @param x x where check
	 * @param y y where check
	 * @param cell the cell where check
	 * @param cellRect corresponding rectangle
	 * @return true if is resizing
	 */
	protected boolean isResizingCol(int x, int y, GXCell cell, Rectangle cellRect) {

		boolean bH = false;

		// Within 3 pixels of a header cell's left border, the column resized is the nearest
		// visible column to the left; zero-width columns are skipped.
		if (java.lang.Math.abs( x - cellRect.x) < 3	
				&& cell.row == 0	
				&& ((GXCore)m_target).getHeaderRows() > 0 ) {
			// the mouse is close to left border

			int nCol = cell.col-1;

			while (nCol >= 0	
					&& ((GXCore)m_target).getColWidth( nCol) == 0)
				nCol--;

			m_target.setTrackColID( nCol );

			// The tracking origin is the tracked column's left edge; for example, cellRect.x 200
			// and width 80 give 120.
			setTrackingCellX(	cellRect.x - 
					((GXCore)m_target).getColWidth( m_target.getTrackColID()));						
			bH= true;
		} else {

			if ( java.lang.Math.abs(  cellRect.x + cellRect.width - x) < 3	
					&& cell.row == 0		
					&& ((GXCore)m_target).getHeaderRows() > 0 ) {
				// the mouse is close to right border
				m_target.setTrackColID( cell.col );
				setTrackingCellX( cellRect.x);
				bH= true;
			}
		}

		return bH;
	}

	/**
	 * switch into or out of column resizing mode and set the cursor
	 * @param bH true if the cursor is on a column border
	 * @param cell the cell under the cursor
	 */
	protected void setResizeMode( boolean bH, GXCell cell) {

		// The resize state is entered only if onStartTracking agrees; otherwise the state returns
		// to 0 and the cursor to default.
		if (bH 
				&& m_target.onStartTracking(	cell.row, 
					            m_target.getTrackColID(), 
					            7)) {

			m_target.setDragState(7);

			if (!isMouseBeCaptured() 
					|| m_target.getCursorType() !=Cursor.W_RESIZE_CURSOR ) {
				m_target.setCursor(Cursor.W_RESIZE_CURSOR );
			}
			setMouseState(true);
		}
		else {
			m_target.setDragState(0);

			if (isMouseBeCaptured())
				m_target.setCursor(Cursor.DEFAULT_CURSOR);
			setMouseState(false);
		}

	}

}
