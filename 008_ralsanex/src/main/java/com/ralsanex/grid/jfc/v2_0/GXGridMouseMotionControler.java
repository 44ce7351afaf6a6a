package com.ralsanex.grid.jfc.v2_0;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;

/**
 * Mouse-motion handler for a grid. It keeps no state of its own: tracking offsets, capture flag,
 * drag state and cursor are all read from and written to m_target, so several controllers on one
 * grid share that state.
 */
public class GXGridMouseMotionControler implements MouseMotionListener, Serializable
{
	GXCore1 m_target;
	
	public GXGridMouseMotionControler(GXCore1 grid)
	{
		m_target = grid;
	}

	public int getTrackingCellX()
	{
		return m_target.m_nTrackingCellX;
	}

	public void setTrackingCellX(int x)
	{
		m_target.m_nTrackingCellX = x;
	}

	public int getTrackingCellY()
	{
		return m_target.m_nTrackingCellY;
	}

	public void setTrackingCellY(int y)
	{
		m_target.m_nTrackingCellY = y;
	}

	public void setMouseState(boolean bCaptured)
	{
		m_target.m_bCaptured = bCaptured;
	}

	public boolean isMouseBeCaptured()
	{
		return m_target.m_bCaptured;
	}

	/**
	 * Invoked when a mouse button is pressed on a component and then 
	 * dragged.  MOUSE_DRAGGED events will continue to be delivered to
	 * the component where the first originated until the mouse button is
	 * released (regardless of whether the mouse position is within the
	 * bounds of the component).
	 *
	 * @see MouseEvent#getX
	 * @see MouseEvent#getY
	 * @see MouseEvent#getWhen
	 */
	public void mouseDragged(MouseEvent evt)
	{
		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;

		if(m_target.isDragDrop())
		{
			onDragDropMove(x, y, evt.isControlDown());
			return;
		}
		// drag states: 3 rows, 4 cols, 5 cells, 6 row height, 7 col width, 8 diagonal
		switch(m_target.getDragState())
		{
		case 3:
			onSelectRows(x, y);
			break;
		case 4:
			onSelectCols(x, y);
			break;
		case 5:
			onSelectCells(x, y);
			break;
		case 6:
			// Resizing is followed only while the pointer is no more than 3 pixels above or left
			// of the tracked edge. Dragging further back is ignored, so the size is never driven
			// below that edge.
			if((y - getTrackingCellY()) >= -3)
				onVerticalResize(x, y);
			break;
		case 7:
			if((x - getTrackingCellX()) >= -3)
				onHorizontalResize(x, y);
			break;
		case 8:
			if((x - getTrackingCellX()) >= -3 && (y - getTrackingCellY()) >= -3)
	    		onDiagonalResize(x, y);
			break;
		}
	}

	/**
	 * Invoked when the mouse has moved in a component but no 
	 * buttons have been pushed.
	 *
	 * @see MouseEvent#getX
	 * @see MouseEvent#getY
	 * @see MouseEvent#getWhen
	 */
	public void mouseMoved(MouseEvent evt)
	{
		// Holding Ctrl turns off hover feedback. The cursor is reset only if this controller had
		// captured it, and capture is always released.
		if(evt.isControlDown())
		{
			if(isMouseBeCaptured())
				m_target.setCursor(Cursor.DEFAULT_CURSOR);
			setMouseState(false);
			return;
		}
		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;


		// Points within 4 pixels of the top or left inset get no hover handling, which keeps the
		// outer edge from starting a resize.
		if(x < (((GXCore) m_target).getInsets().left + 4) || y < (((GXCore) m_target).getInsets().top + 4))
		{
			return;
		}
		GXCell cell = m_target.calcValidClientRowColFromPt(x, y);

		if(cell == null || cell.isValid() == false)
			return;

		Rectangle cellRect = m_target.calcRectFromRowCol(cell.row, cell.col);
		GXRange selRg = m_target.getRangeAtRowCol(cell.row, cell.col);

		// If cursor over the table, return
		if(selRg != null && selRg.isTable())
			return;

		// Drag drop if cursor in any selection range but not the current
		// cell, or cursor over the current cell but outside the
		// center
		if(selRg == null || !selRg.isValid())
		{
			// Dragging a single cell is tested only when the pointer is not inside a valid
			// selection range. Otherwise the range drag below takes priority.
			if(isDragCell(x, y, cell, cellRect))
				return;
		}
		if(isDragRange(x, y, cell, selRg))
			return;

		// Check resizing col and row
		boolean bH = isResizingCol(x, y, cell, cellRect);
		boolean bV = isResizingRow(x, y, cell, cellRect);
		setResizeMode(bH, bV, cell);
	}

	/**
	 * Returns true when the pointer is on the 3-pixel border band of the current cell and cell
	 * moving applies. The move cursor and the drag-cell flag are set only when the cursor was not
	 * already a captured move cursor.
	 */
	protected boolean isDragCell(int x, int y, GXCell cell, Rectangle cellRect)
	{
		GXCell curCell = m_target.getCurrentCell();
		if(!m_target.isMoveCells() || !cell.equals(curCell) ||
		   !cellRect.contains(x, y) ||
		   m_target.getAwtComponent() == null ||
		   m_target.getAwtComponent().isShowing())
		{
			m_target.setDragCell(false);
			return false;
		}
		
		Rectangle rect;
		
		// The inner rectangle is shrunk by 3 pixels on each side. For a 90x22 cell at (0,0) it is
		// (3,3,84,16), so only the outer 3-pixel ring counts as the drag handle.
		rect = new Rectangle(cellRect.x + 3, cellRect.y + 3, cellRect.width - 6, cellRect.height - 6);
		
		
		// drag state is set only in non-header cells and cells other than
		// the central one
		if(cell.row < ((GXCore) m_target).getHeaderRows() ||
		   cell.col < ((GXCore) m_target).getHeaderCols() || rect.contains(x, y))
			return false;

		// cursor changed only if not changed previously
		if(!isMouseBeCaptured() || m_target.getCursorType() != Cursor.MOVE_CURSOR)
		{
			m_target.setCursor(Cursor.MOVE_CURSOR);
			setMouseState(true);
			m_target.setDragCell(true);
		}
		return true;
	}

	/**
	 * Returns true when the pointer is over a non-table selection range that may be moved. Row 0
	 * and column 0 headers allow a drag anywhere in the range. Body cells allow a drag only on the
	 * range's 3-pixel border.
	 */
	protected boolean isDragRange(int x, int y, GXCell cell, GXRange selRg)
	{
		if(selRg == null)
			return false;
		Rectangle m_rectSelection = ((GXCore) m_target).calcRectFromRange(selRg);
		if(m_rectSelection == null)
			return false;

		if(!m_rectSelection.contains(x, y) || selRg.isTable())
			return false;

		// Column 0 is the row header, so dragging there moves rows. Row 0 dragging moves columns.
		// Each needs its own permission flag.
		if((cell.col == 0 && !m_target.isMoveRows()) ||
		   (cell.row == 0 && !m_target.isMoveCols()))
			return false;
		
		if((cell.row >= ((GXCore) m_target).getHeaderRows() && cell.col >= ((GXCore) m_target).getHeaderCols() && !m_target.isMoveCells()))
			return false;

		Rectangle rect;
		rect = new Rectangle(m_rectSelection.x + 3, m_rectSelection.y + 3, m_rectSelection.width - 6, m_rectSelection.height - 6);

		if(cell.row == 0 || cell.col == 0 || ((cell.row >= ((GXCore) m_target).getHeaderRows() && cell.col >= ((GXCore) m_target).getHeaderCols() && !rect.contains(x, y))))
		{
			// cursor changed only if not changed previously
			if(!isMouseBeCaptured() || m_target.getCursorType() != Cursor.MOVE_CURSOR)
			{
				m_target.setCursor(Cursor.MOVE_CURSOR);
				setMouseState(true);
			}
			return true;
		}
		else
			return false;
	}

	protected boolean isResizingCol(int x, int y, GXCell cell, Rectangle cellRect)
	{
		int nCol;
		boolean bH = false;

		// resizing column
		if(Math.abs(x - cellRect.x) < 3)
		{
			nCol = cell.col - 1;
			while(nCol >= 0 && ((GXCore) m_target).getColWidth(nCol) == 0)
				nCol--;
			m_target.setTrackColID(nCol);
			// the tracked column is the previous column with a non-zero width
			setTrackingCellX(cellRect.x - ((GXCore) m_target).getColWidth(m_target.getTrackColID()));
			bH = true;
		}
		// resizing column
		else if(Math.abs(cellRect.x + cellRect.width - x) < 3)
		{
			m_target.setTrackColID(cell.col);
			setTrackingCellX(cellRect.x);
			bH = true;
		}
		return bH;
	}

	protected boolean isResizingRow(int x, int y, GXCell cell, Rectangle cellRect)
	{
		int nRow;
		boolean bV = false;

		// resizing rows
		if(Math.abs(y - cellRect.y) < 3)
		{
			nRow = cell.row - 1;
			while(nRow >= 0 && ((GXCore) m_target).getRowHeight(nRow) == 0)
				nRow--;
			m_target.setTrackRowID(nRow);
			// the tracked row is the previous row with a non-zero height
			setTrackingCellY(cellRect.y - ((GXCore) m_target).getRowHeight(m_target.getTrackRowID()));
			bV = true;
		}
		// resizing rows
		else if(Math.abs(cellRect.y + cellRect.height - y) < 3)
		{
			m_target.setTrackRowID(cell.row);
			setTrackingCellY(cellRect.y);
			bV = true;
		}
		return bV;
	}

	/**
	 * Chooses the resize mode in priority order: diagonal (8), column (7), row (6), then none (0).
	 * Each mode needs onStartTracking to accept it. Diagonal also needs both tracked IDs to be
	 * non-zero, so it is never offered when the tracked row or column is 0.
	 */
	protected void setResizeMode(boolean bH, boolean bV, GXCell cell)
	{
		// resizing both column and row can resize diagonal
		if(bH && bV && m_target.getTrackColID() != 0 && m_target.getTrackRowID() != 0 &&
		   m_target.onStartTracking(m_target.getTrackRowID(), m_target.getTrackColID(), 8))
		{
			m_target.setDragState(8);
			if(!isMouseBeCaptured() || m_target.getCursorType() != Cursor.NE_RESIZE_CURSOR)
				m_target.setCursor(Cursor.NE_RESIZE_CURSOR);
			setMouseState(true);
		}
		else
		{
			// resizing column
			if(bH && m_target.onStartTracking(cell.row, m_target.getTrackColID(), 7))
			{
				m_target.setDragState(7);
				if(!isMouseBeCaptured() || m_target.getCursorType() != Cursor.W_RESIZE_CURSOR)
					m_target.setCursor(Cursor.W_RESIZE_CURSOR);
				setMouseState(true);
			}
			else
			{
				// resizing rows
				if(bV && m_target.onStartTracking(m_target.getTrackRowID(), cell.col, 6))
				{
					m_target.setDragState(6);
					if(!isMouseBeCaptured() || m_target.getCursorType() != Cursor.N_RESIZE_CURSOR)
						m_target.setCursor(Cursor.N_RESIZE_CURSOR);
					setMouseState(true);
				}
				else
				{
					// no tracking
					m_target.setDragState(0);
					if(isMouseBeCaptured())
						m_target.setCursor(Cursor.DEFAULT_CURSOR);
					setMouseState(false);
				}
			}
		}
	}

	protected void onDragDropMove(int x, int y, boolean bIsCtrlMask)
	{
		GXCell newCurCell = null;

		// Drag states 9 and 10 fix x or y at 0, so a row drag follows only the vertical position
		// and a column drag only the horizontal one.
		if(m_target.getDragState() == 9)
			newCurCell = m_target.calcValidClientRowColFromPt(0, y);
		else if(m_target.getDragState() == 10)
			newCurCell = m_target.calcValidClientRowColFromPt(x, 0);
		else
			newCurCell = m_target.calcValidClientRowColFromPt(x, y);

		m_target.printDragImg(x, y, true, true, bIsCtrlMask);
		// calcValidClientRowColFromPt must not return null here, because its result is used
		// without a check.
		m_target.onSelDragMove(newCurCell.row, newCurCell.col);
		// mark that a drag move is in progress
		m_target.setTrackingMove(true);
	}

	// handles selection feedback -- entire rows are selected
	protected void onSelectRows(int x, int y)
	{
		GXCell curCell = m_target.getCurrentCell();
		GXCell newCurCell = m_target.calcValidClientRowColFromPt(x, y);

		// Get the autoscroll flag
		boolean bAutoScroll = ((GXCore) m_target).getParam().getProperties().isAutoScroll();
		if(bAutoScroll)
		{
			// if new cell is not in the view, scroll so it is visible
			m_target.scrollToView(newCurCell.row, newCurCell.col);
		}

		GXRange newRange = new GXRange();
		// The row range always spans from the current cell's row to the row under the pointer. The
		// same applies to columns in onSelectCols.
		newRange.setRows(curCell.row, newCurCell.row);

		GXRange selRg = m_target.getSelectRange();
		
		// The range is repainted only when it changed, to avoid redrawing on every drag event that
		// stays in the same row.
		if(selRg == null ||
		  (selRg != null && !selRg.equals(newRange)))
		{
			// remove the current selected range in the window
			m_target.removeSelectedRange(selRg);
			// store the old range before setting the new range
			GXRange oldRange = selRg;

			// set the new selected range
			m_target.setSelectRange(newRange);
			// draw the new points
			m_target.printMark(oldRange, newRange);
		}
	}

	// Selection feed back -- entire columns selected
	protected void onSelectCols(int x, int y)
	{
		GXCell curCell = m_target.getCurrentCell();
		GXCell newCurCell = m_target.calcValidClientRowColFromPt(x, y);

		// Get the autoscroll flag
		boolean bAutoScroll = ((GXCore) m_target).getParam().getProperties().isAutoScroll();
		if(bAutoScroll)
		{
			// if new cell is not in the view, scroll so it is visible
			m_target.scrollToView(newCurCell.row, newCurCell.col);
		}

		GXRange newRange = new GXRange();
		newRange.setCols(curCell.col, newCurCell.col);

		GXRange selRg = m_target.getSelectRange();
		
		if(selRg == null ||
		  (selRg != null && !selRg.equals(newRange)))
		{
			// remove the current selected range in the window
			m_target.removeSelectedRange(selRg);
			// store the old range before setting the new range
			GXRange oldRange = selRg;

			// set the new selected range
			m_target.setSelectRange(newRange);
			// draw the new points
			m_target.printMark(oldRange, newRange);
		}
	}

	// Selection feed back
	protected void onSelectCells(int x, int y)
	{
		GXCell curCell = m_target.getCurrentCell();
		GXCell newCurCell = m_target.calcValidClientRowColFromPt(x, y);

		scrollToView(newCurCell);
		
		// The far corner is clamped to the first body row and column, so dragging over headers
		// never pulls the selection into them.
		GXRange newRange = new GXRange(curCell.row, curCell.col, Math.max(((GXCore) m_target).getHeaderRows(), newCurCell.row), Math.max( ((GXCore) m_target).getHeaderCols(), newCurCell.col));
		
		GXRange selRg = m_target.getSelectRange();
		if(selRg == null ||
		  (selRg != null && !selRg.equals(newRange)))
		{
			// remove the current selected range in the window
			m_target.removeSelectedRange(selRg);
			// store the old range before setting the new range
			GXRange oldRange = selRg;

			// set the new selected range
			m_target.setSelectRange(newRange, true);
			// draw the new points
			m_target.printMark(oldRange, newRange);
		}
	}

	// scroll if necessary -- called when the mouse is moved
	protected void scrollToView(GXCell newCurCell)
	{
		// Get the autoscroll flag
		boolean bAutoScroll = ((GXCore) m_target).getParam().getProperties().isAutoScroll();
		if(bAutoScroll)
		{
			boolean bScroll = false;

			// if new cell is not in the view, scroll so it is visible
			if(newCurCell.row < ((GXCore) m_target).getHeaderRows() ||
			   newCurCell.col < ((GXCore) m_target).getHeaderCols() ||
			   newCurCell.row >= ((GXCore) m_target).getLastVisibleRow() ||
			   newCurCell.col >= ((GXCore) m_target).getLastVisibleCol())
			{
				bScroll = true;
			}

			// scroll and/or stop timer; directions are arrow key codes
			if(bScroll)
			{
				if(newCurCell.row < ((GXCore) m_target).getHeaderRows())
					m_target.startAutoScroll(38);

				if(newCurCell.col < ((GXCore) m_target).getHeaderCols())
					m_target.startAutoScroll(37);

				if(newCurCell.row >= ((GXCore) m_target).getLastVisibleRow())
					m_target.startAutoScroll(40);

				if(newCurCell.col >= ((GXCore) m_target).getLastVisibleCol())
					m_target.startAutoScroll(39);
			}
			else
				m_target.stopAutoScroll();

			// if new cell is not in the view, scroll so it is visible
			m_target.scrollToView(newCurCell.row, newCurCell.col);
		}
	}

	protected void onDiagonalResize(int x, int y)
	{
		int nMode = ((GXCore) m_target).getParam().getProperties().getTrackColWidthMode();
		// A track mode of 0 turns live resize feedback off. The diagonal resize is gated by the
		// column width mode only.
		if(nMode != 0)
			m_target.onMoveTracking(m_target.getTrackRowID(), m_target.getTrackColID(), new Dimension(x, y));
	}

	protected void onHorizontalResize(int x, int y)
	{
		GXCell curCell = m_target.getCurrentCell();
		int nMode = ((GXCore) m_target).getParam().getProperties().getTrackColWidthMode();
		if(nMode != 0)
			m_target.onMoveTracking(curCell.row, m_target.getTrackColID(), new Dimension(x, 0));
	}

	protected void onVerticalResize(int x, int y)
	{
		GXCell curCell = m_target.getCurrentCell();
		int nMode = ((GXCore) m_target).getParam().getProperties().getTrackRowHeightMode();
		if(nMode != 0)
		{
			m_target.onMoveTracking(m_target.getTrackRowID(), curCell.col, new Dimension(0, y));
		}
	}
}
