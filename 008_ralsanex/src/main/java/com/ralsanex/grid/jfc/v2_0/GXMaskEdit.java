/*
 * Wraps a masked edit field so the grid can use it as a cell editor. onInitGXControl copies the
 * style's mask, value, font and colours into the field, falling back to the grid's own colours.
 * onSetGXStyle either loads a style into the field or writes the field's display string back into
 * the style. Inactive cells are drawn by the grid's control 1, a GXLabel. Navigation keys are
 * passed on to the grid, and any other key press edits the field and then notifies the grid.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.mask.v2_0.JMaskEdit;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.border.EmptyBorder;

//////////////////////////////////////////////////////////////////////////////
/**
 * JMaskEdit that can play role of GXControl within a grid
 */
public  class GXMaskEdit extends JMaskEdit implements GXControl {

	// The Grid the edit is associated with

	GXCore1 m_gxGrid;

	/**
	 * The fixed mask given here only lasts until onInitGXControl applies a style that includes
	 * user attributes. The empty border adds 5 pixels of padding on the left and right.
	 */
	public GXMaskEdit (GXCore1 grid) {
		super ("ssn: ###-##-####");
		m_gxGrid = grid;
		setBorder (new EmptyBorder (0, 5, 0, 5));
	}

	public GXCore1 grid () {
		return m_gxGrid;
	}

	public boolean getModify () {
		return super.getModified();
	}

	/**
	 * Copy style information into control or
	 * set control value as style value
	 */
	public void onSetGXStyle (GXStyle style, boolean bSetControl) {
		// Clearing the modified flag after loading means a value that was only loaded does not
		// count as a user edit.
		if (bSetControl) {
			onInitGXControl (style);
			setModified (false);
			return;
		}
			
		style.setValue (getDisplayString(), false);
	}

	/**
	 * Set control style values
	 */
	public void onInitGXControl (GXStyle style) {
		// Without user attributes the user data is cleared, so the last cell's mask does not carry
		// over.
		if (style.getIncludeUserAttrs ())
			setMask (style.getUserAttrs ());
		else 
			clearUserData ();

		if (style.getIncludeValue ())
			setData(style.getValue (), false);
				
		if (style.getIncludeFont ())
			setFont (style.getFont ());
			
		// Using the grid's colours as the default keeps the previous cell's colours from remaining
		// on the field.
		if (style.getIncludeBackground ())
			setBackground (style.getBackground ());
		else
			setBackground (((Component)grid()).getBackground ());

		if (style.getIncludeForeground ())
			setForeground (style.getForeground ());
		else
			setForeground (((Component)grid()).getForeground ());
	}

	public boolean onValidate () {
		return true;
	}

	public boolean onCancelEdit () {
		// Restores the current cell's stored value and always reports that the cancel succeeded.
		GXStyle style = grid().getCurrentCellStyle ();
		setData (style.getValue (), false);
		return true;
	}

	public void draw (Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle) {
		// Painting is skipped only when this is the current cell and the live field is showing,
		// because the field then draws itself. PrintGraphics output still goes through the label.
		GXCell cell = grid().getCurrentCell ();
		if (cell != null && 
		    cell.equals (new GXCell (nRow, nCol)) &&
		    isShowing () &&
		    !(g instanceof PrintGraphics))
			return;

		// Sets the alignment on the style object that was passed in, so the caller's style changes
		// as well.
		gxStyle.setVerticalAlignment (3);
		// the grid's label control draws the inactive cell
		GXLabel text = (GXLabel)grid ().getGXControl (1);
		text.draw (g, r, nRow, nCol, gxStyle);
	}

	protected void processKeyEvent (KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_PAGE_UP:
				case KeyEvent.VK_PAGE_DOWN:
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_TAB:
				case KeyEvent.VK_ENTER:
				case KeyEvent.VK_ESCAPE:
					((Component)grid ()).dispatchEvent (e);
					return;
				// Left at the first data position, or right past the last one, goes to the grid so
				// it can move to the next cell.
				case KeyEvent.VK_LEFT:
					if (getCaretPosition () == getFirstDataPos()) {
						((Component)grid ()).dispatchEvent (e);
						return;
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (getCaretPosition () > getLastDataPos()) {
						((Component)grid ()).dispatchEvent (e);
						return;
					}
					break;
			}
			super.processKeyEvent (e);
			// The grid is told which cell changed after every key press that the field handles
			// itself.
			GXCell cell = grid().getCurrentCell ();
			grid ().onMaskEditModified (cell.row, cell.col);
		}
	}
}
