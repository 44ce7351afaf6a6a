package com.ralsanex.grid.jfc.v2_0;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JCheckBox;

/**
 * The class composite GXControl GXCheckBox.
 * The GXCheckBox has two components: GXCheckBox and JCheckBox.
 */
public class GXCheckBox extends JCheckBox implements GXControl
{
	GXCore1 m_gxGrid;
	boolean m_bPreState;
	int m_nAlign;
	JCheckBox jcb;
	/**
	 * Notifies the grid on every state change of this box, whether from the user or from setState.
	 */
	class CheckBoxItemCmd implements ItemListener, Serializable
	{
		public void itemStateChanged(ItemEvent ie)
		{
			GXCell cl=m_gxGrid.getCurrentCell();
			if(ie.getSource() instanceof GXCheckBox)
				m_gxGrid.onClickedCheckbox(cl.row,cl.col);
		}
	}

	/*
	 * Constructor. 
	 */
	public GXCheckBox(GXCore1 grid)
	{
		m_gxGrid = grid;
		// A second, hidden JCheckBox is used only as a stamp to paint non-current cells, so
		// painting never changes the live box's state.
		jcb= new JCheckBox();
		addItemListener(new CheckBoxItemCmd());

		((Container) grid).add(this);
		((Container) grid).add(jcb);
		setVisible(false);
		jcb.setVisible(false);
		// Focus, mouse and key events are enabled even without listeners so processKeyEvent is
		// reached.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK); 
		enableEvents(AWTEvent.MOUSE_EVENT_MASK); 
		enableEvents(AWTEvent.KEY_EVENT_MASK); 
	}

	/** 
	 ** Sets the on/off state of the checkbox.
	 * @param b true if checked
	 */
	public void setState(boolean b) {
		setSelected(b);
	}

	/**
	 * Gets the on/off state of the checkbox.
	 * @return True if on.
	 */
	public boolean getState() {
		return isSelected();
	}

	/** 
	 * Sets the horizontal alignment constant.
	 */
	public void setAlign(int align) {
		m_nAlign = align;
	}

	/** 
	 * Gets the horizontal alignment constant.  
	 * @return The constant
	 */
	public int getAlign() {
		return m_nAlign;
	}

	/*
	 * Get grid that this controls belongs to.
	 * @return Grid 
	 */
	public GXCore1 grid()
	{
		return m_gxGrid;
	}


	/*
	 * Has the state of the check box changed
	 * @return true if yes
	 */
	public boolean getModify()
	{
		// Modified means the state differs from the one loaded from the style, not that it was
		// clicked.
		return (getState() != m_bPreState) ? true : false;
	}

	/*
	 * Update grid cell with onscreen custom control's state 
	 * @param gxStyle the grid's stile
	 * @param bSetControl if true then updates the onscreen control
	 */
	public void onSetGXStyle(GXStyle gxStyle, boolean bSetControl)
	{
		if (bSetControl)
		{
			// Grid's style are being set on the control

			// Set text
			if (gxStyle.getIncludeValue())
				setText(gxStyle.getValue());
			else
				setText("");

			// Set state
			String sTmp = gxStyle.getUserAttrs();
			// The checked state lives in the style's user attributes as the text "true"; null or
			// anything else means unchecked.
			if (sTmp != null && sTmp.equals("true"))
				setState(true);
			else
				setState(false);

			// Set align
			if (gxStyle.getIncludeHorizontalAlignment())
				setAlign(gxStyle.getHorizontalAlignment());
			else
				setAlign(1);

			if (gxStyle.getIncludeFont())
				setFont(gxStyle.getFont());
			if (gxStyle.getIncludeBackground())
				setBackground(gxStyle.getBackground());
			else
				setBackground(((Component) grid()).getBackground());

			if (gxStyle.getIncludeForeground())
				setForeground(gxStyle.getForeground());
			else
				setForeground(((Component) grid()).getForeground());

			// Records the loaded state as the baseline for getModify and onCancelEdit.
			m_bPreState=getState();
		}
		else
		{
			// Controls style is being set on the grid

			if (getModify()) {
				// Only a changed state is written back, stored as "true" or "false".
				String sTmp = String.valueOf(getState());
				gxStyle.setUserAttrs(sTmp);
			}

		}
	} 

	/*
	 * Validate the control.
	 * @return True if valid 
	 */
	public boolean onValidate()
	{
		return true;
	}

	/*
	 * Cancel editing of the control.
	 * @return True if cancelled successfully 
	 */
	public boolean onCancelEdit()
	{
		// Restores the state loaded from the style.
		if (getModify())
			setState(m_bPreState);
		return true;
	}

	/* 
	 * Draw the custom control
	 */
	public void draw(Graphics g, Rectangle rect, int nRow, int nCol, GXStyle gxStyle)
	{
		GXCell cl=grid().getCurrentCell(); 
		// The live box shows the current cell; printing always draws.
		if (cl != null && cl.equals(new GXCell(nRow,nCol)) && isShowing() && !(g instanceof PrintGraphics))
		{
			return;
		}
		else
		{
			draw(g, rect.x,rect.y,rect.width,rect.height, nRow,nCol, gxStyle);
		}
	}

	/* 
	 * Draw the custom control
	 */
	public void draw(Graphics g, int x, int y, int width, int height, int nRow, int nCol, GXStyle gxStyle)
	{
		jcb.setText(gxStyle.getValue());

		String sValue = gxStyle.getUserAttrs();
		if(sValue != null && sValue.equals("true"))
			jcb.setSelected(true);
		else
			jcb.setSelected(false);

		if (gxStyle.getIncludeBackground())
			jcb.setBackground(gxStyle.getBackground());
		else
			jcb.setBackground(((Component) grid()).getBackground());

		if (gxStyle.getIncludeForeground())
			jcb.setForeground(gxStyle.getForeground());
		else
			jcb.setForeground(((Component) grid()).getForeground());

		jcb.setBounds(x, y, width, height);
		// The translate pair maps the stamp's origin to the cell and restores the graphics origin
		// afterwards.
		g.translate(x, y);
		jcb.paint(g);
		g.translate(-x, -y);
	}

	/*
	 * This method passes some key events to the grid.
	 */
	public void processKeyEvent(KeyEvent event)
	{
		int nCode = event.getKeyCode();
		switch (nCode)
		{
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_RIGHT :
		case KeyEvent.VK_LEFT :
		case KeyEvent.VK_DOWN :
		case KeyEvent.VK_UP:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_ENTER:
			((Component) grid()).dispatchEvent(event);
			break;
		default:
			super.processKeyEvent(event);
			break;
		}
	}
}
