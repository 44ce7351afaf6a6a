package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JComponent;

/////////////////////////////////////////////////////////////////////////////
//
// GXListMouseControler - Listens for mouse events on behalf of the
//          associated {@link GXCore1} object.
//

public class GXListMouseControler implements MouseListener, Serializable {

	/** associated Grid */
	protected GXCore1 m_target;
	
	/**
	 * create object
	 * @param grid the grid object thst this controler is associated with
	 */
	public GXListMouseControler(GXCore1 grid) {
		m_target = grid;
	}

	public void setSizingRectX(Rectangle rect) {
		m_target.m_rectDraggingX = rect;
	}

	public int getTrackingCellX() {
		return m_target.m_nTrackingCellX;
	}

	public void setMouseState(boolean bCaptured) {
		m_target.m_bCaptured = bCaptured;
	}

	public boolean isMouseBeCaptured() {
		return m_target.m_bCaptured;
	}

	public void setDoubleClicked(boolean bDoubleClicked) {
		m_target.m_bDoubleClicked = bDoubleClicked;
	}

	public boolean isDoubleClicked() {
		return m_target.m_bDoubleClicked;
	}

/////////////////////////////////////////////////////////////////////////////
//
//    MouseListener events handlers
//

	protected boolean bClickedCurRow = false;
	/**
	 * Ignores META-masked presses, which AWT sets for the right button; otherwise deactivates the
	 * current cell and takes focus before any hit testing.
	 */
	public void mousePressed(MouseEvent evt) {
		boolean bRightButtonPush = (evt.getModifiers() &
					    Event.META_MASK) != 0;
		if (bRightButtonPush)
			return;

		m_target.deactiveCurrentCell();
		((JComponent)m_target).requestFocus();

		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;

		Dimension d = ((GXCore)m_target).getGridDimension();
		// Presses outside the grid's dimension are dropped, so a click in the empty area below or
		// right of the last cell changes nothing.
		if (x < 0 || x > d.width ||
		    y < 0 || y > d.height) 
		    return;

		GXCell m_cell =  m_target.calcValidClientRowColFromPt( x, y);

		// A second click fires grid event 18 and onDoubleClicked and returns early, so it neither
		// changes selection nor moves the current cell.
		if (evt.getClickCount() == 2) { // double clicked
			
			GXGridEvent e = new GXGridEvent (m_target,18,m_cell);
			m_target.processGXGridEvent( e );
			m_target.onDoubleClicked( m_cell.row, m_cell.col);
			
			return;

		} // end  of if (evt.getClickCount() == 2) {...

		// process multi selection
		if (onSelMultipleCells( evt, m_cell))
			return;

		// process event for subclass
		boolean bRet = onClickCell( m_cell.row, m_cell.col, x, y);
		if (bRet)
			return;

		// Records whether the press hit the row that was already current, before the current cell
		// is replaced; mouseReleased uses this to reactivate the cell.
		bClickedCurRow = ( m_target.m_gxCurrentCell.row ==  m_cell.row);

		m_target.m_gxCurrentCell =  m_cell;

		// Drag states 6, 7 and 8 keep the existing selection; any other state clears it before the
		// new target is handled.
		if (( m_target.getDragState() != 7) 
				&& ( m_target.getDragState() != 6)
				&& ( m_target.getDragState() != 8))
			m_target.clearSelection();

		mouseTarget(evt,m_cell, x, y);

		// Header rows are never row-selected; only a press at or below getHeaderRows() starts a
		// row-drag selection in state 3.
		if (m_target.isSelectionEnabled()
				&& ( m_cell.row >= ((GXCore)m_target).getHeaderRows())) {
			m_target.setDragState(3);
			m_target.selectRows( m_cell.row,  m_cell.row, true);
			((GXCore)m_target).invalidateRows( m_cell.row,  m_cell.row);
		}

	} // end of mouse pressed
	
	/**
	 * process event for subclass
	 * @param nRow row that was cliked
	 * @param nCol column that was clicked
	 * @param x x where clicked
	 * @param y y where clicked
	 * @return true to mark event as processed
	 */
	protected boolean onClickCell( int nRow, int nCol, int x, int y) {
		// Default lets the standard handling continue; a subclass returns true to stop
		// mousePressed before the current cell changes.
		return false;
	}

	/**
	 * allow shift and ctrl clicks to process selections
	 * @return true if event if was processed
	 */
	protected boolean onSelMultipleCells( MouseEvent evt, 
			GXCell newCurCell) {

		if (evt.isShiftDown() && m_target.isSelectionEnabled() ) {
			onShiftSelection( newCurCell);
			return true;
		}

		// A ctrl-click is consumed even while drag-drop is active, but only toggles rows when no
		// drag-drop is running.
		if (evt.isControlDown() && m_target.isSelectionEnabled() ) {
			if (!m_target.isDragDrop())
				onCtrlSelection( newCurCell);
			return true;
		}

		return false;
	}

	/**
	 * mouse was clicked and th target where was clicked was 
	 * determined - do work
	 * @param evt the mouse event
	 * @param newCurCell the cell where clicked
	 * @param x x where clicked
	 * @param y y where clicked
	 */
	protected void mouseTarget(MouseEvent evt, GXCell newCurCell, int x, int y) {
		// Returns without doing anything when the component has no graphics context, as when it is
		// not displayed.
		Graphics g = ((JComponent)m_target).getGraphics();
		if (g == null )
			return;

		Dimension d = ((GXCore)m_target).getGridDimension();
		int nHeaderHeight = ((GXCore)m_target).getRowHeight(0);

		// Row 0 with header rows present is the column header: it starts a column resize, a column
		// move, or a column selection.
		if (newCurCell.row == 0
				&& ((GXCore)m_target).getHeaderRows() > 0  ) {

			if (m_target.getDragState() == 7) {

				if (m_target.onStartTracking( 	m_target.getTrackRowID(), 
							m_target.getTrackColID(),
							7)) {

					// The sizing line is 1 pixel wide and runs from below the first header row
					// down the grid; for height 300 and header height 20 the line is 280 pixels
					// tall at y = inset + 20.
					Rectangle rect = new Rectangle( 
							x, 
							((GXCore)m_target).getInsets().top + nHeaderHeight, 
							1,
							d.height - nHeaderHeight);
					setSizingRectX( rect);
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
				}
				g.dispose();
				return;
			}

			// Pressing an already selected header column starts a column move (drag state 10) only
			// when moving columns is allowed, and does not change the selection.
			if (m_target.isColBeSelected( newCurCell.col)) {
				if (m_target.isMoveCols()
						&&  m_target.onSelDragStart(    newCurCell.row, 
						newCurCell.col, 
						x, 
						y)) {

					m_target.setDragState(10);
					m_target.setDragDrop(true);
				}
				return;
			}

			if (m_target.isSelectionEnabled()
					&&  m_target.getSelectionMode()
					!= 2) {
				m_target.clearSelection();
				m_target.setDragState(4);
				m_target.selectCols( newCurCell.col,  newCurCell.col, true);
				((GXCore)m_target).invalidateCols( newCurCell.col,  newCurCell.col);
			}
			m_target.setCurrentCellStyle(null);

			// Auto-scroll is switched off while activating the cell so the activation does not
			// scroll the view.
			m_target.setAutoScroll(false);
			m_target.activateCurrentCell(true);  // send message
			m_target.setAutoScroll(true);

			Component comp =  m_target.getAwtComponent();
			if (comp != null && comp.isShowing())
				comp.dispatchEvent(evt);

			return;
		}

		// Clicks on data rows enter drag state 5, which mouseDragged treats as row selection.
		m_target.setDragState(5);

		m_target.onCurrentCellChanged ( newCurCell.row,  newCurCell.col);
	}

	public void mouseReleased(MouseEvent evt) {
		boolean bRightButtonPush = (
					    evt.getModifiers() & 
					    Event.META_MASK) != 0;
		
		if (bRightButtonPush)
			return;

		m_target.stopAutoScroll();

		Point p = evt.getPoint();
		int x = p.x;
		int y = p.y;

		// The release that ends a double click only resets state, so it does not also act as a
		// single click.
		if (isDoubleClicked()) {
			setDoubleClicked(false);
			m_target.setDragState(0);
			return;
		}

		if (m_target.isDragDrop()) {

			m_target.setDragDrop(false);
			m_target.setDragCell(false);

			// When onSelDragDrop returns true it has handled the drop and the rest of the release
			// is skipped.
			if (m_target.onSelDragDrop(x, y, evt.isControlDown()))
				return;
		}

		if (m_target.isTracking() 
				&& m_target.getDragState() == 7) {
			// means that current cell row is header
			m_target.onEndTracking( 0, 
					m_target.getTrackColID(),
				new Dimension( Math.max(  x - getTrackingCellX(), 0),0));

			return;
		}

		// invalidate the entire cols
		if ( m_target.getDragState() == 4 
				|| m_target.getDragState() == 5) {
			m_target.setDragState(0);
			((OBBase)m_target).update();
		}

		GXCell cl =  m_target.getCurrentCell();
		// A release on the already current data row clears selection and reactivates the cell, and
		// then passes the event on to the cell's component.
		if (bClickedCurRow &&  cl.row >= ((GXCore)m_target).getHeaderRows()) {

			bClickedCurRow = false;
			m_target.clearSelection();
			m_target.setCurrentCellStyle(null);
			m_target.activateCurrentCell(true);  // send message

			Component comp =  m_target.getAwtComponent();
			if (comp != null && comp.isShowing())
				comp.dispatchEvent(evt);

		}

	}

	public void mouseEntered(MouseEvent evt) {
	}

	public void mouseExited(MouseEvent e) {
		// Leaving the grid drops a captured cursor state unless a tracking move is in progress, so
		// a running resize or drag keeps its state.
		if (isMouseBeCaptured() && !m_target.isTrackingMove()) {
			m_target.setDragState(0);
			m_target.setCursor(Cursor.DEFAULT_CURSOR);
			setMouseState( false);
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * perform selection for shiftc click
	 * @param newCurCell the new cerntr cell
	 */
	protected void onShiftSelection( GXCell newCurCell) {

		// Shift-click works only when multiple rows can be selected; otherwise the click is
		// consumed with no change.
		if (!m_target.isSelectMultipleRows()) // in range mode not implemented
			return;

		GXRange oldRange = m_target.getSelectRange();
		m_target.removeSelectedRange( oldRange);

		GXCell curCell =  m_target.getCurrentCell();

		GXRange rg = new GXRange();
		// The range runs from the current cell's row to the clicked row; the current cell itself
		// is not moved.
		rg.setRows( curCell.row,  newCurCell.row);

		m_target.setSelectRange( rg, true);

		m_target.printMark( oldRange, rg);
	} 

	/**
	 * perform operation for ctrl click
	 * @param newCurCell the ne ccenter cell
	 */
	protected void onCtrlSelection( GXCell newCurCell) {

		GXRange rg = new GXRange();
		rg.setRows( newCurCell.row, newCurCell.row);

		// Ctrl-click toggles the row: a selected row is deselected and an unselected one selected;
		// in single-row mode, selecting first clears the other rows.
		boolean bSelect =  m_target.isRowBeSelected( newCurCell.row);

		if (!m_target.isSelectMultipleRows() && !bSelect)
			m_target.clearSelection();
		m_target.setSelectRange(rg, !bSelect);
		m_target.printMark(rg, rg);

		m_target.setDragState(5);
		m_target.m_gxCurrentCell = newCurCell;

	} 

};
