/*
 * Adapts a spinner for use as a grid cell control. Key, mouse-motion and action events are routed
 * to the grid's command objects. Styles are copied onto the control, and its value is written back
 * into a style as text. Cells other than the active, visible one are painted through the grid's
 * label control.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.spin.v2_0.Spinner;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;

public class GXSpinner extends Spinner
	implements GXControl
{
    // Construction:
	public GXSpinner (GXCore1 grid)
	{
		super ();
		m_gxGrid = grid;
		addKeyListener(new GXNavigateCommands(grid));
		addMouseMotionListener(new GXMouseMoveCommands(grid));
		addActionListener(new GXActionCommands(grid));
	}

	GXCore1 m_gxGrid;
	public GXCore1 grid ()
	{
		return m_gxGrid;
	}

	// Control event handling:
	public boolean getModify ()
	{
		return true;
	}

	public void onSetGXStyle (GXStyle style,boolean bSetControl)
	{
		if (bSetControl)
		{
			// True copies the style onto the control; false stores the current value into the
			// style as text.
			onInitGXControl (style, this);
		}
		else
		{
			style.setValue (String.valueOf(getValue ()),false);
		}
	}

	public void onInitGXControl (GXStyle gxStyle, GXSpinner sp)
	{
		// Grid colours and font are applied first, so settings included in the style override
		// them.
		sp.setBackground(((Component)grid()).getBackground());
		sp.setForeground(((Component)grid()).getForeground());
		sp.setFont(((Component)grid()).getFont());

		try
		{
			// A value that is not an integer is ignored, and the spinner keeps its previous value.
			if (gxStyle.getIncludeValue ()) 
				sp.setValue(Integer.parseInt(gxStyle.getValue()));
		} 
		catch (Exception e) {}
		if (gxStyle.getIncludeBackground ()) sp.setBackground (gxStyle.getBackground ());
		if (gxStyle.getIncludeForeground ()) sp.setForeground (gxStyle.getForeground ());
		if (gxStyle.getIncludeFont ()) sp.setFont (gxStyle.getFont ());
	}

	public boolean onValidate ()
	{
		return true;
	}

	public boolean onCancelEdit ()
	{
		return false;
	}

	public void draw (Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle)
	{
		if (r.width <= 0 || r.height <= 0 || gxStyle == null) return;

		// the active spinner draws itself while it is shown on screen
		if (new GXCell(nRow, nCol).equals(grid().getCurrentCell()) && 
				isShowing() && !(g instanceof PrintGraphics))
		{
		}
		else
		{

			GXLabel text = (GXLabel)grid().getGXControl(1);
			// The alignment is set on the caller's style object itself before the label draws with
			// it.
			gxStyle.setVerticalAlignment(3);
			text.draw(g,r,nRow,nCol,gxStyle);
		}
	}
}
