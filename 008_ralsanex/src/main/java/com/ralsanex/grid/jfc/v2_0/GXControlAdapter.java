package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * GXControlAdapter
 * Hosts an arbitrary component as a custom grid control.
 */
public class GXControlAdapter extends Container implements GXControl
{
	GXCore1 m_gxGrid;
	Component m_component;

	/** Creates the adapter without a component.*/
	public GXControlAdapter(GXCore1 grid)
	{
		this(grid, null);
	}

	/** 
	 * Creates the adapter hosting the given component.
	 */
	public GXControlAdapter(GXCore1 grid, Component comp)
	{
		// A null layout lets setBounds place the hosted component directly.
		setLayout(null);
		m_gxGrid = grid;
		m_component=comp;
		if(comp!=null) add(comp);
	}

	/**
	 * The old component is removed first so the container holds at most one.
	 */
	public void setComponent(Component comp)
	{
		if(m_component!=null) remove(m_component);
		m_component = comp;
		if(m_component!=null) add(m_component);
	}

	public Component getComponent()
	{
		return m_component;
	}

	/**
	 * Gets the grid this control belongs to.
	 * @return Grid reference 
	 */
	public GXCore1 grid()
	{
		return m_gxGrid;
	}

	/**
	 * Checks if the contents of the cell have been modified.
	 * @return True if modified
	 */
	public boolean getModify()
	{
		return false;
	}

	/**
	 * Draw the custom control.
	 * @param g Graphics context to draw with
	 * @param rect Bounding rectangle for the cell (pixels)
	 * @param nRow Row of the cell to display
	 * @param nCol Column of the cell to display
	 * @param gxStyle Contents (if not null)
	 */
	public void draw(Graphics g, Rectangle rect, int nRow, int nCol,
			GXStyle gxStyle)
	{
		GXCell cl=grid().getCurrentCell();
		// Skips drawing while the live component shows the current cell.
		if(cl!=null && cl.row==nRow && cl.col==nCol &&
				m_component!=null && m_component.isShowing() )
			return;

		Component c=getComponent();
		if(c!=null)
		{
			// The hosted component is reused as a stamp: sized to the cell, painted at its origin,
			// and the origin restored.
			c.setBounds(rect);
			g.translate(rect.x, rect.y);
			c.paint(g);
			g.translate(-rect.x, -rect.y);
		}
	}

	/** 
	 * Set cell properties 
	 * @param style The style to setGrid cell stile
	 * @param bSetControl Indicate the grid control the style is being set from or to
	 */
	public void onSetGXStyle(GXStyle style, boolean bSetControl) {}

	/**
	 * Validate the control.
	 * @return True if valid
	 */
	public boolean onValidate() 
	{
		return true;
	}

	/**
	 * Cancel editing of the control.
	 * @return True if cancelled successfully 
	 */
	public boolean onCancelEdit() 
	{
		return true;
	}

	/**
	 * Resets the size of the control
	 */
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x,y,w,h);
		// The component fills the adapter, placed at 0,0 in its own coordinates.
		if(m_component!=null) m_component.setBounds(0,0,w,h);
	}
}
