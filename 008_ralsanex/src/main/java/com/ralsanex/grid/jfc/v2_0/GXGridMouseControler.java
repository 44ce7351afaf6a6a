/*
 * Turns mouse input on a grid into cell selection, current-cell moves, drag-and-drop of selections
 * and row or column resizing. Almost all shared state lives on the GXCore1 target: the capture
 * flag, the make-active flag, the double-click flag, the sizing rectangles and the numeric drag
 * state. The small accessors read and write that state, and this listener itself keeps only
 * whether a press is still outstanding. A press decides among double click, shift or ctrl
 * selection, dragging a range or cell, re-clicking the current cell, or moving to a new cell;
 * mouseTarget then draws sizing lines or selects headers according to the drag state. A release
 * runs a state machine over the flags the press left behind, and a click reports the cell to
 * onClickedCell.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

import javax.swing.JComponent;

/** <b>GXGridMouseControler</b><br>
<br>This catch all the mouse events for the grid as well as provide method to implement selection of cells with shift/ctrl keys
*/
public class GXGridMouseControler implements MouseListener, Serializable
{
	/**
	 * The grid whose state this listener drives; it is cast to GXCore, JComponent and OBBase, so
	 * the object passed in must be all of these or a ClassCastException follows.
	 */
	protected GXCore1 m_target = null;
	/**
	 * Set by any left press, even one that later misses the grid, and cleared only by
	 * mouseReleased; being transient, it is false after deserialization.
	 */
	transient boolean m_bMouseDown = false;

	public GXGridMouseControler(GXCore1 grid)
	{
		m_target = grid;
	}
	/**
	 * Every accessor below writes straight to the target's fields, so values persist between
	 * events and are seen by the grid itself.
	 */
	public void setMouseState(boolean bCaptured) { m_target.m_bCaptured = bCaptured; }
	public boolean isMouseBeCaptured() { return m_target.m_bCaptured; }

	public void setMakeCellActive(boolean bActive) { m_target.m_bMakeCellActive = bActive; }
	public boolean isMakeCellActive() { return m_target.m_bMakeCellActive; }

	public void setSizingRectX(Rectangle rect) { m_target.m_rectDraggingX = rect; }
	public void setSizingRectY(Rectangle rect) { m_target.m_rectDraggingY = rect; }

	public void setDoubleClicked(boolean bDoubleClicked) { m_target.m_bDoubleClicked = bDoubleClicked; }
	public boolean isDoubleClicked() { return m_target.m_bDoubleClicked; }

	public int getTrackingCellX() { return m_target.m_nTrackingCellX; }
	public int getTrackingCellY() { return m_target.m_nTrackingCellY; }

	public void mousePressed(MouseEvent evt)
	{
		// BUTTON3_MASK is the right button; a right press returns before m_bMouseDown is set.
		boolean bRightButtonPush = ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
		if(bRightButtonPush) return;

		m_bMouseDown = true;
		Point p = evt.getPoint();
		int x = p.x; int y = p.y;

		Dimension d = ((GXCore)m_target).getGridDimension();
		// m_bMouseDown is already true here, so a press outside the grid still lets the following
		// release run its state machine.
		if(x < 0 || x > d.width || y < 0 || y > d.height)
			return;

		GXCell newCurCell = m_target.calcValidClientRowColFromPt(x, y);
		// A point past the last column or row, such as empty space right of the grid, maps to an
		// index at or beyond the count and is dropped.
		if (newCurCell.col >= ((GXCore)m_target).getColCount() ||
			newCurCell.row >= ((GXCore)m_target).getRowCount())
				return;

		// double clicked: send double click event
		if(evt.getClickCount()==2)
		{
			// send event (18: cell double click)
			GXGridEvent e = new GXGridEvent(m_target, 18, newCurCell);
			m_target.processGXGridEvent(e);

			// A double click returns before any selection or current-cell handling.
			m_target.onDoubleClicked(newCurCell.row, newCurCell.col);
			return;
		}

		if (m_target.isReadOnly() == false)
		{
			// Order matters: modifier selection takes the press first, then dragging the range
			// under the cell, then dragging the current cell; only if none of these consumes it
			// does the click fall through.
			if (onSelMultipleCells(evt, newCurCell)) return;

			GXRange rg = m_target.getRangeAtRowCol(newCurCell.row,newCurCell.col);
			if(onDragRange(x, y, rg, newCurCell)) return;
			if(onDragCurCell(x, y, newCurCell)) return;

			// deactive current cell, but still the same cell.
			setMakeCellActive(false);
			// Read-only grids skip this whole block, so even the current cell goes through the
			// new-cell path below.
			if (newCurCell.equals(m_target.getCurrentCell()))
			{
				onClickedCurCell(evt);
				return;
			}
		}

		// a new cell
		if(!onLeftCurCell(newCurCell)) return;

		// deactive current cell and try to set new current cell
		if (!m_target.deactiveCurrentCell()) return;

		((JComponent)m_target).requestFocus();

		m_target.setCurrentCell(newCurCell);
		// 7, 6, 8: resizing a column, a row or a cell
		if(m_target.getDragState() != 7 &&
			m_target.getDragState() != 6 &&
			m_target.getDragState() != 8)
				m_target.clearSelection(); // leaving selection mode
		// The drag state is read again after mouseTarget, which can change it.
		mouseTarget(newCurCell, x, y);
		if(m_target.getDragState() != 7 &&
			m_target.getDragState() != 6 &&
			m_target.getDragState() != 8)
		{
			// Activate the new cell.
			Rectangle rectCurrentCell = m_target.calcRectFromRowCol(newCurCell.row, newCurCell.col);
			// The press point relative to the cell's corner: pressing at (130,45) in a cell at
			// (100,40) passes (30,5) to activateCurrentCell.
			int xr = x - rectCurrentCell.x;
			int yr = y - rectCurrentCell.y;
			m_target.activateCurrentCell(evt, xr, yr);
			m_target.onCurrentCellChanged(newCurCell.row, newCurCell.col);
		}
	}
	/**
	 * Returns true when the press is consumed. Shift is checked before ctrl, and a ctrl press is
	 * consumed even during drag-drop, when it changes nothing.
	 */
	protected boolean onSelMultipleCells(MouseEvent evt, GXCell newCurCell)
	{
		if (m_target.isSelectionEnabled())
		{
			if (evt.isShiftDown())
			{
				m_target.onShiftSelection(newCurCell);
				return true;
			}
			else if (evt.isControlDown())
			{
				if (!m_target.isDragDrop()) m_target.onCtrlSelection(newCurCell);
				return true;
			}
		}
		return false;
	}
	protected boolean onDragCurCell(int x, int y, GXCell newCurCell)
	{
		// Needs both the capture flag and the drag-cell flag; true is returned even if
		// onSelDragStart refuses, so the press is consumed either way.
		if (isMouseBeCaptured() && m_target.isDragCell()) 
		{
			if(m_target.onSelDragStart(newCurCell.row, newCurCell.col, x, y))
			{
				m_target.setDragDrop(true);
				m_target.setDragState(11);
			}
			return true;
		}
		return false;
	}
	protected boolean onDragRange(int x, int y, GXRange rg, GXCell newCurCell)
	{
		Rectangle selRect = ((GXCore)m_target).calcRectFromRange(rg);
		// A null rectangle or a point outside the range means no drag, as does a whole-table
		// range.
		if(selRect == null || !selRect.contains(x, y))
			return false;
	  if (rg.isTable()) return false;
		// Inner rectangle 3 px in from each edge: a range at (100,40,80,20) gives (103,43,74,14),
		// so a body range drags only from its 3 px border band, while header cells drag from
		// anywhere inside.
		Rectangle rect = new Rectangle(selRect.x + 3, selRect.y + 3, selRect.width - 6, selRect.height - 6);
		// inside a non-header selection, away from its border: no drag
		if(newCurCell.row >= ((GXCore)m_target).getHeaderRows() && newCurCell.col >= ((GXCore)m_target).getHeaderCols()
			&& rect.contains(x, y))
			return false;
		// we are dragging a selection

		if ((newCurCell.col == 0 && !m_target.isMoveRows()) ||
		    (newCurCell.row == 0 && !m_target.isMoveCols())||
			(newCurCell.row >= ((GXCore)m_target).getHeaderRows() && newCurCell.col >= ((GXCore)m_target).getHeaderCols() && !m_target.isMoveCells())) 
			return true;
		// Moves the settings forbid, and a refused drag start, still return true, consuming the
		// press without starting a drag.
		if(!m_target.onSelDragStart(newCurCell.row, newCurCell.col, x, y)) return true;

		// change mouse cursor, mouse state
		if(!isMouseBeCaptured() || m_target.getCursorType() != 13)
		{
			// Cursor 13 and capture are set unless both are already in place.
			m_target.setCursor(13);
			setMouseState(true);
		}
		m_target.setDragDrop(true);
		return true;
	}
	/**
	 * Activates the editor on the current cell and forwards the original press to it when it is
	 * showing; any exception from the dispatch is swallowed.
	 */
	protected void onClickedCurCell(MouseEvent evt)
	{
		m_target.clearSelection(); // leaving selection mode
		setMakeCellActive(true);
		m_target.activateCurrentCell(true);
		try
		{
			Component comp = m_target.getAwtComponent();
			if(comp != null && comp.isShowing())
				comp.dispatchEvent(evt);
		}
		catch(Exception e){}
	}
	protected boolean onLeftCurCell(GXCell newCurCell)
	{
		// ask whether the current cell may be left and the new one selected
		GXCell curCell = m_target.getCurrentCell();
		// The grid may veto leaving the current cell.
		if (curCell != null && !m_target.onLeftCurrentCell(curCell.row, curCell.col))
			return false;
		// -1 marks that there was no previous current cell.
		int nOldRow = -1, nOldCol = -1;
		if (curCell != null) {nOldRow = curCell.row; nOldCol = curCell.col;}
		if(!m_target.canSelectCurrentCell(true, newCurCell.row, newCurCell.col, nOldRow, nOldCol))
		{
			// A refused move resets the drag state to 0, cancelling any resize set up for this
			// press.
			m_target.setDragState(0);
			return false;
		}
		return true;
	}

	protected void mouseTarget(GXCell newCurCell, int x, int y)
	{
		Graphics g = ((JComponent)m_target).getGraphics();
		if (g == null) return;
		Insets insets = ((GXCore)m_target).getInsets();
		Dimension d = ((GXCore)m_target).getGridDimension();
		g.clipRect(insets.left, insets.right, d.width, d.height);
		g.setColor(((GXCore)m_target).getSizeLineColor());
		// Sizing lines start after the first header row and column, so they never cover them.
		int nHeaderHeight = ((GXCore)m_target).getRowHeight(0);
		int nHeaderWidth = ((GXCore)m_target).getColWidth(0);
		Rectangle rect = null;

		// resizing a cell: draw both sizing lines
		if (m_target.getDragState() == 8)
		{
			// onStartTracking may veto the resize; the Graphics is disposed either way.
			if (m_target.onStartTracking(m_target.getTrackRowID(), m_target.getTrackColID(), 8))
			{
				// A 1 px horizontal line at the pointer's y spanning the width right of the
				// header; it is stored on the target before being drawn.
				rect = new Rectangle(((GXCore)m_target).getInsets().left + nHeaderWidth, y, d.width - nHeaderWidth, 1);
				setSizingRectY(rect);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);

				rect = new Rectangle(x, ((GXCore)m_target).getInsets().top + nHeaderHeight, 1, d.height - nHeaderHeight);
				setSizingRectX(rect);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
			}
			g.dispose();
			return;
		}
		// resizing a row
		else if (m_target.getDragState() == 6)
		{
			if (m_target.onStartTracking(m_target.getTrackRowID(), m_target.getTrackColID(), 6))
			{
				rect = new Rectangle(((GXCore)m_target).getInsets().left + nHeaderWidth, y, d.width - nHeaderWidth, 1);
				setSizingRectY(rect);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
			}
			g.dispose();
			return;
		}
		// resizing a column
		else if (m_target.getDragState() == 7)
		{
			if (m_target.onStartTracking(m_target.getTrackRowID(), m_target.getTrackColID(), 7))
			{
				rect = new Rectangle(x, ((GXCore)m_target).getInsets().top + nHeaderHeight, 1, d.height - nHeaderHeight);
				setSizingRectX(rect);
				g.fillRect(rect.x, rect.y, rect.width, rect.height);
			}

			g.dispose();
			return;
		}

		// True only for cell (0,0), and only when there is at least one header row and one header
		// column; with no header columns, min(1,0) is 0 and nothing matches.
		if(newCurCell.col < Math.min(1, ((GXCore)m_target).getHeaderCols()) && newCurCell.row < Math.min(1,((GXCore)m_target).getHeaderRows()))
			onClickedTopLeftCell();

		else if (newCurCell.col < ((GXCore)m_target).getHeaderCols())
			onClickedRowHeader(newCurCell.row, newCurCell.col);


		else if (newCurCell.row < ((GXCore)m_target).getHeaderRows())
			onClickedColHeader(newCurCell.row, newCurCell.col);

		else if (m_target.isSelectionEnabled() && m_target.getSelectionMode() != 1 &&
			!m_target.isReadOnly()) m_target.setDragState(5);

		g.dispose();
	}
	protected void onClickedTopLeftCell()
	{
		// Selection mode 2 excludes whole-table selection, as it does the row and column selection
		// below.
		if (m_target.isSelectionEnabled() && m_target.getSelectionMode() != 2 &&
			!m_target.isReadOnly())
		{
			GXRange rg = new GXRange();
			rg.setTable();
			m_target.setSelectRange(rg, true);
			((OBBase)m_target).update();
		}
	}

	protected void onClickedRowHeader(int nRow, int nCol)
	{
		// Only column 0 of the row header selects a row; other header columns do nothing.
		if(nCol > 0) return;

		if (m_target.isSelectionEnabled() &&
			m_target.getSelectionMode() != 2 &&
			!m_target.isReadOnly())
		{
			Graphics g = ((JComponent)m_target).getGraphics();
			if (g == null) return;
			GXRange rg = new GXRange();
			rg.setRows(nRow, nRow);
			// Drag state 3 tells mouseReleased to finish a row selection; the single-row range
			// only sizes the repaint.
			m_target.setDragState(3);
			m_target.selectRows(nRow, nRow, true);

			Rectangle rect = ((GXCore)m_target).calcRectFromRange(rg);
			g.clipRect(rect.x,rect.y,rect.width,rect.height);
			((OBBase)m_target).update(g,rect.x,rect.y,rect.width,rect.height);
			if (g != null) g.dispose();
		}
	}
	protected void onClickedColHeader(int nRow, int nCol)
	{
		// Only row 0 of the column header selects a column.
		if(nRow > 0) return;

		if (m_target.isSelectionEnabled() &&
			m_target.getSelectionMode() != 2 &&
			!m_target.isReadOnly())
		{
			Graphics g = ((JComponent)m_target).getGraphics();
			if (g == null) return;
			GXRange rg = new GXRange();
			rg.setCols(nCol, nCol);
			// Drag state 4 tells mouseReleased to finish a column selection.
			m_target.setDragState(4);
			m_target.selectCols(nCol, nCol, true);

			Rectangle rect = ((GXCore)m_target).calcRectFromRange(rg);
			g.clipRect(rect.x,rect.y,rect.width,rect.height);
			((OBBase)m_target).update(g,rect.x,rect.y,rect.width,rect.height);
			if (g != null) g.dispose();
		}
	}
	public void mouseReleased(MouseEvent evt)
	{
		// Auto-scroll stops on every release, before even the right button is filtered.
		m_target.stopAutoScroll();

		// ignore the right button
		boolean bRightButtonPush = ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
		if(bRightButtonPush) return;

		// Igonore event if a component is being activated
		Component cp = m_target.getAwtComponent();
		if(cp != null && cp.isShowing()) return;

		// A release with no recorded press is ignored, and clearing the flag ignores a repeated
		// release.
		if(!m_bMouseDown) return;
		m_bMouseDown = false;

		Point p = evt.getPoint();
		int x = p.x; int y = p.y;

	// the state machine
		if(isDoubleClicked())
		{
			setDoubleClicked(false);
			m_target.setDragState(0);
			return;
		}
		if (m_target.isDragDrop()) 
		{
			// Both drag flags are cleared before onSelDragDrop runs; the ctrl state is passed on
			// to it.
			m_target.setDragDrop(false);
			m_target.setDragCell(false);
			m_target.onSelDragDrop(x, y, evt.isControlDown());
			return;
		}
		if (isMakeCellActive())
		{
			setMakeCellActive(false);
			return;
		}

		// after leaving tracking mode
		if (m_target.isTracking())
		{
			if(m_target.getDragState() == 8)
			{
				// Size is the pointer minus the tracking cell's origin, floored at 0: with an
				// origin x of 200, a release at 260 gives 60 and one at 185 gives 0. Column
				// resizing passes height 0 and row resizing passes width 0.
				m_target.onEndTracking(m_target.getTrackRowID(), m_target.getTrackColID(), new Dimension(Math.max(x-getTrackingCellX(),0),Math.max(y-getTrackingCellY(),0)));
				return;
			}
			else if(m_target.getDragState() == 7)
			{
				m_target.onEndTracking(0, m_target.getTrackColID(), new Dimension(Math.max(x-getTrackingCellX(),0),0));
				return;
			}
			else if(m_target.getDragState() == 6)
			{
				m_target.onEndTracking(m_target.getTrackRowID(), 0, new Dimension(0,Math.max(y-getTrackingCellY(),0)));
				return;
			}
		}

		GXCell curCell = m_target.getCurrentCell();

		// 3, 4, 5: row selected, column selected, selection dragging started
		if(m_target.getDragState() == 3 || 
			 m_target.getDragState() == 4 || 
			 m_target.getDragState() == 5)
		{
			// Invalidate the selected row or column header to indicate selection is done.
			m_target.setDragState(0);
			// Only a row header in column 0 or a column header in row 0 is invalidated.
			if (curCell.row > 0 && curCell.col == 0)
			{
				((GXCore)m_target).invalidateRows(curCell.row, curCell.row);
			}
			else if (curCell.col > 0 && curCell.row == 0)
			{
				((GXCore)m_target).invalidateCols(curCell.col, curCell.col);
			}
		}

		if (curCell == null || !curCell.isValid()) return;
		Rectangle r = m_target.calcRectFromRowCol(curCell.row, curCell.col);
		Component comp = m_target.getAwtComponent();
		GXRange rg = m_target.getSelectRange();
		// Forwards the release to a text-field editor when the select range is invalid but the
		// selection is not empty and the cell has text, translating the point into cell space:
		// (130,45) in a cell at (100,40) becomes (30,5).
		if (comp != null && (comp instanceof GXTextField) && rg !=null && !rg.isValid() && m_target.getGXSelectionImp() != null && !m_target.getGXSelectionImp().isEmpty() 
		&& m_target.getCurrentCellStyle().getValue()!=null && m_target.getCurrentCellStyle().getValue().length()>0)
		{
			m_target.activateCurrentCell(true);
			evt.translatePoint(-r.x, -r.y);
			comp.dispatchEvent(evt);
		}
	}
	public void mouseEntered(MouseEvent evt)
	{
		return;
	}
	public void mouseExited(MouseEvent e)
	{
		// Reset only while captured and not tracking a move, so a resize drag survives leaving the
		// component.
		if(!isMouseBeCaptured()|| m_target.isTrackingMove())
			return;

		m_target.setDragState(0);
		m_target.setCursor(0);
		setMouseState(false);
	}
	public void mouseClicked(MouseEvent e)
	{
		boolean bRightButtonPush = ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0);
		if(bRightButtonPush) return;

		// Igonore event if a component is being activated
		Component cp = m_target.getAwtComponent();
		if(cp != null && cp.isShowing()) return;

		Point p = e.getPoint();
		int x = p.x; int y = p.y;

		// Unlike a press, a click has no bounds check; the computed cell is passed to
		// onClickedCell unchanged.
		GXCell newCurCell = m_target.calcValidClientRowColFromPt(x, y);

		onClickedCell(newCurCell.row, newCurCell.col);
	}
	// User can override this method to get callback when cell is clicked.
	public void onClickedCell(int row, int col) {}

}
