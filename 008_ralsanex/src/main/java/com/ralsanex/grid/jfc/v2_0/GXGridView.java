/*
 * Shows grids as tab pages with 18-wide scrollbars, keeping the page last made current as its
 * GXCore grid and forwarding scroll, resize and scrollbar updates to it.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.tab.v2_0.Tabs;

import java.awt.Dimension;

import javax.swing.JPanel;

public class GXGridView extends Tabs implements IGXGridView
{
	GXCore grid;

	public GXGridView()
	{
		super(false);
		setVScrollbarWidth(18);
		setHScrollbarHeight(18);
	}

	public GXCore getGrid()
	{
		return grid;
	}

	public boolean setCurrentPage(JPanel p)
	{
		// Size is read first so the new page can fill the current area; a zero size skips sizing.
		Dimension d = getSize();

		if(!super.setCurrentPage(p))
			return false;

		if(d.width > 0 && d.height > 0)
			p.setBounds(0, 0, d.width, d.height);
		grid = (GXCore) p;
		return true;
	}

	public void onTopRowChanged(int nTopRow)
	{
		grid.onTopRowChanged(nTopRow);
	}

	public void onLeftColChanged(int nLeftCol)
	{
		grid.onLeftColChanged(nLeftCol);
	}

	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x, y, w, h);
		if(grid != null)
			grid.setBounds(0, 0, w, h);
	}

	public void addNotify()
	{
		super.addNotify();
		initialUpdate();
	}

	public void initialUpdate()
	{
	}

	public void updateScrollbar()
	{
		if(grid != null)
			grid.updateScrollbar();
	}
}
