package com.ralsanex.grid.jfc.v2_0;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Interface for creating custom controls within grid
 */
public interface GXControl {
	/**
	 * Get the control's modification status.
	 * @return True is modified
	 */
	public boolean getModify();

	/**
	 * Draw the custom control.
	 * @param g Graphics context to draw with
	 * @param r Bounding rectangle for the cell (pixels)
	 * @param nRow Row of the cell to display
	 * @param nCol Column of the cell to display
	 * @param gxStyle Contents (if not null)
	 */
	public void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle);

	/**
	 * Set cell properties 
	 * @param gxStyle The style to setGrid cell stile
	 * @param bSetStyle Indicate the grid control the style is being set from or to
	 */
	public void onSetGXStyle(GXStyle gxStyle, boolean bSetStyle);

	/**
	 * Validate the control.
	 * @return True if valid string
	 */
	public boolean onValidate();

	/**
	 * Cancel editing of the control.
	 * @return True if cancelled successfully
	 */
	public boolean onCancelEdit();

}
