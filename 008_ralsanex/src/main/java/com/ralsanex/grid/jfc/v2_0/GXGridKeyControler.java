/*
 * A keyboard listener that turns key presses on a GXCore1 grid into cell moves, edit actions and
 * selection changes. keyPressed dispatches by key code to overridable onKey handlers: arrows call
 * onMoveCurrentCell, page keys call moveToNextCell, and Shift with a page key stretches the
 * selection vertically. Other keys activate the current cell and are redispatched to its
 * component. The update-range flag lives on the grid and is shared with it. Auto-scroll runs a
 * background thread that keeps moving the current cell until stopAutoScroll resets the shared
 * volatile fields.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

public class GXGridKeyControler implements KeyListener, Serializable
{
	// Kept at the value that serialized grids were written with.
	private static final long serialVersionUID = -4196993915524347267L;

	protected GXCore1 m_target;

	/**
	 * Transient, so it is not serialized; startAutoScroll creates it again on demand.
	 */
	protected transient ScrollThread m_scrollThread;
	/**
	 * After an initial 200 ms wait, the loop re-reads the owner's direction, shift and range on
	 * every pass, so calling startAutoScroll again changes course without a new thread. It ends
	 * when m_bScroll is false or the direction is -1.
	 */
	static class ScrollThread extends Thread
	{
		public void run()
		{

			// An interrupt cuts this wait short, and the exception is swallowed.
			try { sleep(200); } catch (Exception e) {}
			for (;;)
			{
				if (!owner.m_bScroll)
					return;

				if (owner.m_nDirection == -1)
					return;

				switch (owner.m_nDirection)
				{
					case KeyEvent.VK_LEFT:
						owner.m_target.onMoveCurrentCell(KeyEvent.VK_LEFT, owner.m_bShiftMask, owner.m_selRange);
						break;
					case KeyEvent.VK_RIGHT:
						owner.m_target.onMoveCurrentCell(KeyEvent.VK_RIGHT, owner.m_bShiftMask, owner.m_selRange);
						break;
					case KeyEvent.VK_UP:
						owner.m_target.onMoveCurrentCell(KeyEvent.VK_UP, owner.m_bShiftMask, owner.m_selRange);
						break;
					case KeyEvent.VK_DOWN:
						owner.m_target.onMoveCurrentCell(KeyEvent.VK_DOWN, owner.m_bShiftMask, owner.m_selRange);
						break;
				}

			}
		}

		private GXGridKeyControler owner;
		ScrollThread(GXGridKeyControler owner)
		{
			this.owner = owner;
		}
	}



	public GXGridKeyControler(GXCore1 grid)
	{
		m_target = grid;
	}

	public  void setUpdateRange(boolean bUpdate)
	{
		m_target.m_bUpdateRange = bUpdate;
	}

	public  boolean isUpdateRange()
	{
		return m_target.m_bUpdateRange;
	}

	/**
	 * Keys are ignored unless there is a valid current cell. oldRange is captured before any
	 * handler moves the cell, so Shift-page extension grows from the old range.
	 */
	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();

		GXCell curCell = m_target.getCurrentCell();
		if (curCell == null || !curCell.isValid())
			return;

		GXRange oldRange = m_target.getStartRange();
		// Shift counts only as the sole modifier; Shift+Ctrl yields false.
		boolean bShiftMask = (e.getModifiers() == KeyEvent.SHIFT_MASK);
		m_target.getSelectRange();

		switch (key)
		{
			case KeyEvent.VK_TAB:
				onKeyTab(e);
				break;
			case KeyEvent.VK_ENTER:
				onKeyEnter(bShiftMask);
				break;
			case KeyEvent.VK_ESCAPE:
				onKeyEscape();
				break;
			case KeyEvent.VK_HOME:
				onKeyHome(e);
				break;
			case KeyEvent.VK_END:
				onKeyEnd(e);
				break;
			case KeyEvent.VK_PAGE_DOWN:
				onKeyPageDown(bShiftMask, oldRange);
				break;
			case KeyEvent.VK_PAGE_UP:
				onKeyPageUp(bShiftMask, oldRange);
				break;
			case KeyEvent.VK_LEFT:
				onKeyLeft(bShiftMask, oldRange);
				break;
			case KeyEvent.VK_RIGHT:
				onKeyRight(bShiftMask, oldRange);
				break;
			case KeyEvent.VK_UP:
				onKeyUp(bShiftMask, oldRange);
				break;
			case KeyEvent.VK_DOWN:
				onKeyDown(bShiftMask, oldRange);
				break;
			default:
				onDefaultKeyProc(e);
				break;
		}
	}

	/**
	 * Releasing Shift commits the current selection range. With focus rectangle type 2, releasing
	 * any key but Ctrl clears the selection once the current cell has left the range.
	 */
	public void keyReleased(KeyEvent e)
	{
		int key = e.getKeyCode();
		GXRange rg = m_target.getSelectRange();
		if (rg != null && rg.isValid() && key == KeyEvent.VK_SHIFT)
			m_target.setSelectRange(rg,true);

		GXCell curCell = m_target.getCurrentCell();
		// focus rectangle type 2 follows the current range
		if (m_target.getFocusRectType() == 2 &&
			key != KeyEvent.VK_CONTROL &&
			rg != null && rg.isValid() &&
			!rg.isCellInRange(curCell.row,curCell.col))
		{
			m_target.clearSelection();
		}
	}
	/**
	 * Since Java 1.4 focus moves asynchronously, so the character typed with the key that
	 * activated the cell still reaches the grid; it is handed straight to the cell control.
	 */
	public void keyTyped(KeyEvent e)
	{
		Component comp = m_target.getAwtComponent();
		if (comp != null && comp.isShowing())
			KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(comp, e);
	}
	protected void onKeyDown(boolean bShiftMask, GXRange selRange)
	{
		m_target.onMoveCurrentCell(KeyEvent.VK_DOWN, bShiftMask, selRange);
	}

	protected void onKeyRight(boolean bShiftMask, GXRange selRange)
	{
		m_target.onMoveCurrentCell(KeyEvent.VK_RIGHT, bShiftMask, selRange);
	}

	protected void onKeyUp(boolean bShiftMask, GXRange selRange)
	{
		m_target.onMoveCurrentCell(KeyEvent.VK_UP, bShiftMask, selRange);
	}

	protected void onKeyLeft(boolean bShiftMask, GXRange selRange)
	{
		m_target.onMoveCurrentCell(KeyEvent.VK_LEFT, bShiftMask, selRange);
	}


	/**
	 * Tab is handled only when the grid is not focus-traversable. It then moves right, or left
	 * with Shift, and is consumed; otherwise the event is left untouched.
	 */
	protected void onKeyTab(KeyEvent e)
	{
		boolean bShiftMask = (e.getModifiers() == KeyEvent.SHIFT_MASK);
		if (!m_target.isFocusTraversable())
		{
			setUpdateRange(true);
			if (!bShiftMask)
			{
				m_target.moveToNextCell(KeyEvent.VK_RIGHT);
			}
			else
			{
				m_target.moveToNextCell(KeyEvent.VK_LEFT);
			}
			e.consume();
		}
	}

	/**
	 * Enter advances right only when the cell style disallows Enter; otherwise Enter stays with
	 * the cell. The update-range flag is set either way.
	 */
	protected void onKeyEnter(boolean bShiftMask)
	{
		setUpdateRange(true);

		GXStyle curStyle = m_target.getCurrentCellStyle();
		if (curStyle != null && !curStyle.getAllowEnter())
			m_target.moveToNextCell(KeyEvent.VK_RIGHT);
	}

	/**
	 * Escape asks the cell's control to revert its edit; nothing happens without a style or
	 * control.
	 */
	protected void onKeyEscape()
	{
		GXStyle curStyle = m_target.getCurrentCellStyle();
		if (curStyle != null)
		{
			GXControl control = curStyle.getControl();
			if (control != null)
				control.onCancelEdit();
		}
	}



	protected void onKeyHome(KeyEvent e)
	{
	}
	protected void onKeyEnd(KeyEvent e)
	{
	}

	/**
	 * The move must succeed before the selection changes. With Shift, a new row below the old
	 * bottom gives old top..new row; otherwise new row..old bottom, with columns kept. For
	 * example, rows 5..8 paging down to row 20 become rows 5..20.
	 */
	protected void onKeyPageDown(boolean bShiftMask, GXRange selRange)
	{
		if (m_target.moveToNextCell(KeyEvent.VK_PAGE_DOWN))
		{
			if (!bShiftMask)
			{
				setUpdateRange(true);
			}
			else
			{
				GXRange rg = null;
				GXRange selRg = m_target.getSelectRange();
				// While the flag is clear, the range from the previous Shift-page step is dropped
				// before the new one is set. The flag is cleared after a step, so later steps
				// replace rather than stack.
				if(!isUpdateRange() && selRg != null)
					m_target.removeSelectedRange(selRg);
				GXCell curCell = m_target.getCurrentCell();
				if (curCell.row > selRange.bottom)
					rg = new GXRange(selRange.top, selRange.left, curCell.row, selRange.right);
				else
					rg = new GXRange(curCell.row, selRange.left, selRange.bottom, selRange.right);
				m_target.setSelectRange(rg);
				m_target.printMark(selRange, rg);
				if(isUpdateRange())
					setUpdateRange(false);
			}
		}
	}



	/**
	 * This mirrors page down. A new row above the old top gives new row..old bottom; otherwise old
	 * top..new row. For example, rows 10..12 paging up to row 2 become rows 2..12.
	 */
	protected void onKeyPageUp(boolean bShiftMask, GXRange selRange)
	{
		if (m_target.moveToNextCell(KeyEvent.VK_PAGE_UP))
		{
			if (!bShiftMask)
				setUpdateRange(true);
			else
			{
				GXRange rg = null;
				GXRange selRg = m_target.getSelectRange();
				if(!isUpdateRange() && selRg != null)
					m_target.removeSelectedRange(selRg);
				GXCell curCell = m_target.getCurrentCell();
				if (curCell.row < selRange.top)
					rg = new GXRange(curCell.row, selRange.left, selRange.bottom, selRange.right);
				else
					rg = new GXRange(selRange.top, selRange.left, curCell.row, selRange.right);
				m_target.setSelectRange(rg);
				m_target.printMark(selRange,rg);
				if(isUpdateRange())
					setUpdateRange(false);
			}

		}
	}


	/**
	 * Keys with Ctrl or Alt as the only modifier are left alone. Any other key activates the
	 * current cell's editor and is forwarded to its component, so the first keystroke starts
	 * editing.
	 */
	protected void onDefaultKeyProc(KeyEvent e)
	{
		if (e.getModifiers() == KeyEvent.CTRL_MASK || e.getModifiers() == KeyEvent.ALT_MASK	)
			return;


		m_target.activateCurrentCell(true);
		Component comp = m_target.getAwtComponent();

		if (comp != null && comp.isShowing())
			comp.dispatchEvent(e);
	}

	/**
	 * These fields are shared with ScrollThread. Both are volatile so the loop sees a stop; a
	 * direction of -1 means none.
	 */
	protected volatile int m_nDirection = -1;
	protected volatile boolean m_bScroll = false;
	protected boolean m_bShiftMask = false;
	protected GXRange m_selRange;
	/**
	 * Direction, shift and range are updated even while a thread runs. A new thread starts only
	 * when none is alive.
	 */
	public void startAutoScroll(int nDirection, boolean bShiftMask, GXRange selRange)
	{
		m_nDirection = nDirection;
		m_bShiftMask = bShiftMask;
		m_selRange = selRange;
		if (m_scrollThread == null || !m_scrollThread.isAlive())
		{
			m_scrollThread = new ScrollThread(this);
			m_scrollThread.start();
			m_bScroll = true;
		}
	}

	/**
	 * Resetting the direction ends a running scroll loop on its next pass; the interrupt cuts
	 * short its first wait.
	 */
	public void stopAutoScroll()
	{
		if (m_scrollThread != null)
		{
			m_scrollThread.interrupt();
			((Component)m_target).repaint();
		}
		m_bScroll = false;
		m_nDirection = -1;
	}
}
