/*
 * Turns key presses in a list-style grid into row selection and current-cell moves on the grid it
 * is given. keyPressed takes a copy of the selection range before any move. It then sends Enter to
 * onEndEditing, arrow and page keys to onMoveCurrentCell, and Escape to the current cell's
 * control. The grid's m_bUpdateRange flag, read and set through setUpdateRange, is shared state: a
 * plain move sets it and the first Shift move clears it, so later Shift moves remove the previous
 * range before setting the new one. keyReleased applies the range again when Shift is let go.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

/**
 * class GXListKeyControler is an implementation of interface KeyListener. It
 * handles key events of user-input for a list-style grid, responding to
 * KEY_PRESSED and KEY_RELEASED events.
 *
 */
public class GXListKeyControler implements KeyListener, Serializable
{
	protected GXCore1		m_target = null;

	public GXListKeyControler(GXCore1 grid)	{m_target = grid;}

	public void setUpdateRange(boolean bUpdate)
	{m_target.m_bUpdateRange = bUpdate;}

	public boolean isUpdateRange()
	{return m_target.m_bUpdateRange;}

	/* ! Process KeyEvent.KEY_PRESSED key legends. */
	public void keyPressed(KeyEvent e)
	{
		int		key = e.getKeyCode();
		GXCell	curCell = m_target.getCurrentCell();

		if (curCell == null || !curCell.isValid())
			return;

		GXRange	oldRange = null;

		// The range is cloned because onMoveCurrentCell changes the selection, and the old range
		// is still needed as the anchor and for repainting through printMark.
		if (m_target.getSelectRange() != null)
			oldRange = (GXRange) m_target.getSelectRange().clone();

		// Shift counts only when it is the sole modifier; Shift with Ctrl or Alt is handled as a
		// plain move.
		boolean	bShiftMask = e.getModifiers() == InputEvent.SHIFT_MASK;

		// Check to see if this key is a valid key to deal with
		switch (key)
		{
			case KeyEvent.VK_ENTER:	// finish editing
				onEndEditing();
				break;

			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_PAGE_DOWN:
				onMoveCurrentCell(key, bShiftMask, oldRange);
				break;

			case KeyEvent.VK_ESCAPE:
				GXStyle	curStyle = m_target.getCurrentCellStyle();

				if (curStyle != null)
				{
					GXControl	control = curStyle.getControl();

					if (control != null)
						control.onCancelEdit();
				}
				break;

			default:
				break;
		}
	}

	public boolean onEndEditing()
	{
		GXCell	cl = m_target.getCurrentCell();

		// Returns true only when it selected a row that was not selected before; onMoveCurrentCell
		// uses that to keep a Left or Right key from also moving the cell.
		if (!m_target.isRowBeSelected(cl.row))
		{
			m_target.deactiveCurrentCell();
			m_target.selectRows(cl.row, cl.row, true);
			((GXCore) m_target).invalidateRows(cl.row, cl.row);
			return true;
		}
		return false;
	}

	public void keyReleased(KeyEvent e)
	{
		int		key = e.getKeyCode();
		GXRange	rg = m_target.getSelectRange();

		if (rg != null && rg.isValid())
			if (key == KeyEvent.VK_SHIFT)
				m_target.setSelectRange(rg, true);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	protected void onMoveCurrentCell(int nDirection, boolean bShiftMask, GXRange oldRange)
	{
		GXRange	rg = m_target.getSelectRange();

		if (rg == null)
			rg = new GXRange();

		if (nDirection == KeyEvent.VK_LEFT || nDirection == KeyEvent.VK_RIGHT)
		{
			if (onEndEditing())	// Avoid to enter next cell on LEFT/RIGHT pressed
				return;

			GXCell	curCell = m_target.getCurrentCell();
			// Putting the current cell on the first or last visible column first makes
			// moveToNextCell step past the visible edge instead of to the neighbouring cell.
			if (nDirection == KeyEvent.VK_LEFT)
			{
				if (curCell.col > ((GXCore) m_target).getLeftCol())
					m_target.m_gxCurrentCell = new GXCell(curCell.row,
							((GXCore) m_target).getLeftCol());
			}
			else
				if (curCell.col < ((GXCore) m_target).getLastVisibleCol() - 1)
					m_target.m_gxCurrentCell = new GXCell(curCell.row,
							((GXCore) m_target).getLastVisibleCol() - 1);
			m_target.moveToNextCell(nDirection);
			return;
		}

		if (bShiftMask && m_target.isSelectMultipleRows())
		{
			m_target.moveToNextCell(nDirection);

			GXRange		selRg = m_target.getSelectRange();

			if (!isUpdateRange() && selRg != null)	// Cancel the old one...
				m_target.removeSelectedRange(selRg);
			GXCell		curCell = m_target.getCurrentCell();

			// With no earlier range, the current row becomes the anchor.
			if (oldRange == null)
			{
				oldRange = new GXRange();
				oldRange.setRows(curCell.row, curCell.row);
			}

			// Example: with anchor rows 5..8, Up to row 4 gives 4..8; Up from row 8 to row 7 gives
			// 5..7, shrinking from the bottom.
			if (nDirection == KeyEvent.VK_PAGE_UP || nDirection == KeyEvent.VK_UP)
			{
				if (curCell.row < oldRange.top)
					rg.setRows(curCell.row, oldRange.bottom);
				else
					rg.setRows(oldRange.top, curCell.row);
			}
			else
			{
				if (curCell.row > oldRange.bottom)
					rg.setRows(oldRange.top, curCell.row);
				else
					rg.setRows(curCell.row, oldRange.bottom);
			}
			m_target.setSelectRange(rg);
			m_target.printMark(oldRange, rg);
			if (isUpdateRange())
				setUpdateRange(false);
		}
		else
		{
			setUpdateRange(true);

			GXCell		curCell = m_target.getCurrentCell();
			GXCell		nextCell = m_target.nextCell(curCell, nDirection);

			rg.setRows(nextCell.row, nextCell.row);

			if (!m_target.isRowBeSelected(rg.top))
				m_target.selectRows(rg.top, rg.bottom, true);

			// The mark is repainted here only for Up or Down moves that stay inside the visible
			// rows; page keys never repaint at this point.
			if ((curCell.row > ((GXCore) m_target).getTopRow() && nDirection == KeyEvent.VK_UP)
					|| (nDirection == KeyEvent.VK_DOWN
						&& curCell.row < ((GXCore) m_target).getLastVisibleRow() - 1))
				m_target.printMark(oldRange, rg);

			m_target.moveToNextCell(nDirection);
		}
	}
}
