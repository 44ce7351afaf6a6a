/*
 * A date-entry field that serves as a grid cell editor. It loads its mask, value, font and colours
 * from a cell style, and writes its display string back into the style. Navigation keys it should
 * not consume go to the grid, and every other key tells the grid that the current cell's text
 * changed. When the field is not the live editor, or when printing, the cell is painted through
 * the grid's label control.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.mask.v2_0.JDateField;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class GXDateField extends JDateField implements GXControl
{

	/**
	 * The owning grid, used for cell styles, the current cell, the label painter and key
	 * forwarding.
	 */
	GXCore1 m_gxGrid;

	public GXDateField(GXCore1 grid)
	{
		super();
		m_gxGrid = grid;
	}

	public GXCore1 grid()
	{
		return m_gxGrid;
	}

	public boolean getModify()
	{
		return super.getModified();
	}

	/**
	 * When bSetControl is true, the style is loaded into the control and the modified flag is
	 * cleared, so a freshly loaded value is not an edit. When false, the displayed text is copied
	 * back into the style.
	 */
	public void onSetGXStyle(GXStyle style, boolean bSetControl)
	{
		if (bSetControl)
		{
			onInitGXControl(style);
			setModified(false);
		}
		else
		{
			style.setValue(getDisplayString(), false);
		}
	}

	/**
	 * Attributes missing from the style fall back: the mask is cleared and the colours come from
	 * the grid, while the value and font keep whatever they held before.
	 */
	public void onInitGXControl(GXStyle style)
	{
		if (style.getIncludeUserAttrs())
			setMask(style.getUserAttrs());
		else
			clearUserData();
		if (style.getIncludeValue())
			setData(style.getValue(), false);
		if (style.getIncludeFont())
			setFont(style.getFont());
		if (style.getIncludeBackground())
			setBackground(style.getBackground());
		else
			setBackground(((Component) grid()).getBackground());
		if (style.getIncludeForeground())
			setForeground(style.getForeground());
		else
			setForeground(((Component) grid()).getForeground());
	}

	public boolean onValidate()
	{

		return true;
	}

	/**
	 * Reverts the typed text to the value stored in the current cell's style.
	 */
	public boolean onCancelEdit()
	{
		GXStyle style = grid().getCurrentCellStyle();
		setData(style.getValue(), false);
		return true;
	}

	public void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle)
	{
		// The active editor draws itself; only inactive cells are painted as labels
		GXCell cell = grid().getCurrentCell();
		if (cell != null)
		{
			// Painting is skipped only when this cell is the current one and its editor is on
			// screen, since the editor draws itself; printing still paints it as a label.
			if (	cell.equals(new GXCell(nRow, nCol)) &&
				isShowing() &&
				!(g instanceof PrintGraphics)
			)
				return;
		}

		// 3: vertical middle alignment, 1: label control
		gxStyle.setVerticalAlignment(3);
		// The cast requires the grid's control 1 to be a GXLabel.
		GXLabel text = (GXLabel) grid().getGXControl(1);
		text.draw(g, r, nRow, nCol, gxStyle);
	}

	boolean m_bPassUpDownKeyToGrid = false;

	public void setPassUpDownKeyToGrid(boolean bPassToGrid)
	{
		m_bPassUpDownKeyToGrid = bPassToGrid;
	}

	public boolean getPassUpDownKeyToGrid()
	{
		return m_bPassUpDownKeyToGrid;
	}

	/**
	 * Page Up/Down, Tab, Enter and Escape always go to the grid. Left goes to the grid only at the
	 * first data position, Right only past the last one, and Up/Down only when the pass flag is
	 * set. Forwarded keys return before onTextModified.
	 */
	protected void processKeyEvent(KeyEvent e)
	{
		switch (e.getID())
		{
			case KeyEvent.KEY_PRESSED :
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_PAGE_DOWN:
					case KeyEvent.VK_PAGE_UP:
					case KeyEvent.VK_TAB:
					case KeyEvent.VK_ENTER:
					case KeyEvent.VK_ESCAPE:
						((Component) grid()).dispatchEvent(e);
						return;

					case KeyEvent.VK_LEFT:
						if (getCaretPosition() == getFirstDataPos())
						{
							((Component) grid()).dispatchEvent(e);
							return;
						}
						break;

					case KeyEvent.VK_RIGHT:
						if (getCaretPosition() > getLastDataPos())
						{
							((Component) grid()).dispatchEvent(e);
							return;
						}
						break;

					case KeyEvent.VK_UP:
					case KeyEvent.VK_DOWN:
						if (m_bPassUpDownKeyToGrid)
						{
							((Component) grid()).dispatchEvent(e);
							return;
						}
						break;
				}
		}
		super.processKeyEvent(e);
		// Reached only for keys the field processed itself; the grid must have a current cell
		// here.
		GXCell cell = grid().getCurrentCell();
		grid().onTextModified(cell.row, cell.col);
	}
}
