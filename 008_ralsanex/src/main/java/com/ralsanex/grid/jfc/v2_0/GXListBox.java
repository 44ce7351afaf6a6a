package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GXListBox extends JList implements GXControl
{
	class ListBoxItemCmd implements ListSelectionListener, Serializable
	{
		public ListBoxItemCmd()	{}

		public void valueChanged(ListSelectionEvent e)
		{
			// Every selection change, including ones made in code, marks the control modified and
			// notifies the grid for the current cell.
			m_bModified = true;
			GXCell	cl = m_gxGrid.getCurrentCell();
			m_gxGrid.onClickedListBox(cl.row, cl.col);
		}
	}

	GXCore1		m_gxGrid;

	public GXListBox(GXCore1 grid)
	{
		super();

		m_gxGrid = grid;

		// Use listener.
		addListSelectionListener(new ListBoxItemCmd());

		// Setup border...
		setBorder(new EmptyBorder(1, 5, 1, 5));
	}

	/**
	 * Returns the grid to which this GXControl belongs
	 *
	 */
	public GXCore1 grid() 	{return m_gxGrid;}

	/**
	 *
	 * Returns true if the value of the control has been modified
	 */
	public boolean getModify()	{return m_bModified;}

	boolean		m_bModified = false;

	/**
	 * As a default, the GXControl will place the value of the
	 * list box string in the style's value.
	 *
	 * If bSetControl is true, the GXControl should update itself based on the
	 * GXStyle being associated with it.
	 * If bSetControl is false, the GXControl stores its choices and the
	 * selected item in the GXStyle.
	 */
	public void onSetGXStyle(GXStyle style, boolean bSetControl)
	{
		if (!bSetControl)
		{
			// Choices are stored one per line, each followed by "\n": items A and B give "A\nB\n".
			// StringTokenizer skips the empty trailing token when reading back.
			String	sValue = new String();

			int nSize = getModel().getSize();

			for(int i = 0; i < nSize; i++)
				sValue	= new StringBuffer(String.valueOf(sValue)).append(
						getModel().getElementAt(i).toString()).append("\n").toString();

			style.setChoice(sValue, false);

			Object		item = getSelectedValue();

			if (item != null)
				style.setValue(item.toString(), false);
		}
		else
			onInitGXControl(style, this);
	}

	// Can be overridden to customize the initialization of the list box.
	public void onInitGXControl(GXStyle gxStyle, GXListBox lBox)
	{
		// A null choice list makes StringTokenizer throw. The list then stays as it was, but
		// background and font are still applied.
		try
		{
			StringTokenizer token = new StringTokenizer(gxStyle.getChoice(), "\n");
			Vector v = new Vector();
			Object oSelected = lBox.getSelectedValue();

			while (token.hasMoreTokens())
				v.addElement(token.nextToken());
			lBox.setListData(v);

			// select the item matching the style's value; a visible list box keeps the user's
			// selection
			if (!isShowing())
				lBox.setSelectedValue(gxStyle.getValue(), true);
			else
				lBox.setSelectedValue(oSelected, true);
		}
		catch(NullPointerException e)
		{
		}

		// set background
		if (gxStyle.getIncludeBackground())
			lBox.setBackground(gxStyle.getBackground());
		else
			lBox.setBackground(((Component) grid()).getBackground());

		// set font
		if (gxStyle.getIncludeFont())
			lBox.setFont(gxStyle.getFont());
		else
			lBox.setFont(((Component) grid()).getFont());
		// This is cleared after the data and selection are loaded, so selection events fired by
		// this setup do not count as a user change.
		m_bModified = false;
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		return true;
	}

	public void draw(Graphics g, Rectangle r, int nRow, int nCol,
			GXStyle gxStyle)
	{
		if (r.width <= 0 || r.height <= 0 || gxStyle == null)
			return;

		// the showing control paints the current cell itself, except when printing
		if (new GXCell(nRow, nCol).equals(grid().getCurrentCell())
				&& isShowing() && !(g instanceof PrintGraphics))
			return;

		// A fresh JList renders cells that are not being edited, leaving this control's own state
		// alone.
		JList	jlb = new JList();

		// set background
		if (gxStyle.getIncludeBackground())
			jlb.setBackground(gxStyle.getBackground());
		else
			jlb.setBackground(((Component) grid()).getBackground());

		// set font
		if (gxStyle.getIncludeFont())
			jlb.setFont(gxStyle.getFont());
		else
			jlb.setFont(((Component) grid()).getFont());

		try
		{
			StringTokenizer token = new StringTokenizer(gxStyle.getChoice(), "\n");
			Vector v = new Vector();

			while (token.hasMoreTokens())
				v.addElement(token.nextToken());
			jlb.setListData(v);

			// select the item matching the style's value
			jlb.setSelectedValue(gxStyle.getValue(), true);
		}
		catch (NullPointerException e)
		{
		}

		// Setup border...
		jlb.setBorder(new EmptyBorder(1, 5, 1, 5));

		jlb.setBounds(r.x, r.y, r.width, r.height);

		// paint into a clipped and translated copy of the graphics
		Graphics	tg = g.create();

		// Clipping and translating a copy lets the list paint at its own origin inside the cell
		// without changing g.
		tg.clipRect(r.x, r.y, r.width, r.height);
		tg.translate(r.x, r.y);
		jlb.paint(tg);
		tg.translate(-r.x, -r.y);
		tg.dispose();
	}

	// Navigation keys are forwarded to the grid
	public void processKeyEvent(KeyEvent e)
	{
		int		key = e.getKeyCode();

		// Up and down stay with the list to move its selection. The listed keys go to the grid for
		// cell navigation.
		switch (key)
		{
			case KeyEvent.VK_TAB:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
				((Component) grid()).dispatchEvent(e);
				break;

			default:
				super.processKeyEvent(e);
				break;
		}
	}
}
