package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;

/** 
 * The class composite GXControl GXComboBox.
 * When not being edited, the cell is drawn by the grid's label control.
 *
 */

public class GXComboBox extends JComboBox implements GXControl
{
	GXCore1 m_gxGrid;
	/**
	 * Any selection change marks the box modified and notifies the grid for the current cell.
	 */
	class ComboBoxItemCmd  implements ItemListener, Serializable
	{
		public void itemStateChanged(ItemEvent ie)
		{
			m_bModified=true;
			GXCell cl=m_gxGrid.getCurrentCell();
			m_gxGrid.onClickedComboBox(cl.row,cl.col);
		}
	}
	boolean m_bModified;

	/**
	 * The Constructor
	 */
	public GXComboBox(GXCore1 grid)
	{
		m_gxGrid = grid;
		m_bModified=false;

		addItemListener(new ComboBoxItemCmd());  

		setBorder(new EmptyBorder(0, 0, 0, 0));
		((Container) grid).add(this);
		setVisible(false);
	}

	/**
	 * Get grid that this controls belongs to.
	 * @return Grid 
	 */
	public GXCore1 grid()
	{
		return m_gxGrid;
	}

	/**
	 * Has the selection've changed
	 * @return true if modified
	 */
	public boolean getModify()
	{
		return m_bModified;
	}

	/**
	 * Update grid cell with onscreen custom control's state 
	 * @param gxStyle the grid's stile
	 * @param bSetControl if true then updates the onscreen control
	 */
	public void onSetGXStyle(GXStyle gxStyle, boolean bSetControl)
	{
		if (!bSetControl)
		{
			// Controls style is being set on the grid
			String sTmp = new String();
			for (int nCount=0; nCount < getItemCount(); nCount++)
				sTmp = sTmp +getItemAt(nCount).toString()+"\n";

			gxStyle.setChoice(sTmp, false);

			Object obj=getSelectedItem();
			// With no selection the cell value is left unchanged.
			if(obj!=null)
				gxStyle.setValue(obj.toString(), false);
		}
		else
			onInitGXControl(gxStyle, this);
	}

	/**
	 * Initialize the GXComboBox
	 */
	public void onInitGXControl(GXStyle gxStyle, GXComboBox jComboBox)
	{
		// Removing and adding items fires item events, which set m_bModified; it is reset at the
		// end.
		Object oSelected = jComboBox.getSelectedItem();
		if (jComboBox.getItemCount() > 0)
			jComboBox.removeAllItems();

		try {
			// A null choice list is absorbed by the catch, leaving the box empty.
			StringTokenizer st = new StringTokenizer(gxStyle.getChoice(),
					"\n");
			while(st.hasMoreTokens())
				jComboBox.addItem(st.nextToken());
			// The value is only selected while hidden, so a visible box keeps the user's
			// selection.
			if (!this.isShowing())
				jComboBox.setSelectedItem(gxStyle.getValue());
			else
				jComboBox.setSelectedItem(oSelected);
		} catch (NullPointerException nu) {
		}

		if (gxStyle.getIncludeBackground())
			jComboBox.setBackground(gxStyle.getBackground());
		else
			jComboBox.setBackground(((Component) grid()).getBackground());
		if (gxStyle.getIncludeForeground())
			jComboBox.setForeground(gxStyle.getForeground());
		else
			jComboBox.setForeground(((Component) grid()).getForeground());
		if (gxStyle.getIncludeFont())
			jComboBox.setFont(gxStyle.getFont());
		else
			jComboBox.setFont(((Component) grid()).getFont());

		m_bModified = false;
	}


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
	 * Draw the custom control
	 */
	public void draw(Graphics g, Rectangle rect, int nRow, int nCol, GXStyle gxStyle)
	{   
		if (rect.width <= 0 || rect.height <= 0 || gxStyle == null)
			return;

		if (new GXCell(nRow,nCol).equals(grid().getCurrentCell()) && isShowing() && !(g instanceof PrintGraphics))
		{
			return;
		}
		else
		{
			// Non-current cells are drawn through the label registered as control id 1, with
			// vertical alignment 3.
			GXLabel jTextField = (GXLabel) grid().getGXControl(1);
			gxStyle.setVerticalAlignment(3);
			jTextField.draw(g,rect,nRow,nCol, gxStyle);
		}
	}

	/**
	 * This method passes some key events to the grid.
	 */
	public void processKeyEvent(KeyEvent event)
	{
		// Up and Down stay with the combo box for changing the selection; the other navigation
		// keys go to the grid.
		int nCode = event.getKeyCode();
		switch (nCode)
		{
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_RIGHT :
		case KeyEvent.VK_LEFT :
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_ENTER:
			((Component)grid()).dispatchEvent(event);
			break;
		default:
			super.processKeyEvent(event);
			break;
		}
	}



	/**
	 * Any move or resize closes an open popup and re-lays the box out at the new size.
	 */
	public void setBounds(int x, int y, int w, int h)
	{
		super.setBounds(x,y,w,h);
		hidePopup();
		doLayout();
	}

}
