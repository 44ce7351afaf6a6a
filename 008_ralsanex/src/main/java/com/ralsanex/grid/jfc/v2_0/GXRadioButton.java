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

import javax.swing.JRadioButton;

/**
 * A single checkable item. Implements GXControl to provide a 
 *  radio button that can be used in grid cells.
 */
 
public class GXRadioButton extends JRadioButton implements GXControl  {
	GXCore1     	 	 m_gxGrid;
    boolean 	     	 m_bPreState;                // Old value
    int      	     	 m_nAlign;
    /**
     * Second button, always hidden, used only as a stamp to paint cells. This instance is the live
     * editor for the current cell.
     */
    JRadioButton 	 	 jrb;
    class RadioButtonItemCmd implements ItemListener, Serializable {
        public RadioButtonItemCmd() {}
        public void itemStateChanged(ItemEvent e) {
   	        m_gxGrid.getCurrentCell();
        }
    }
    /**
     * Constructs a radio button with the specified grid as the parent.
    */
    public GXRadioButton(GXCore1 grid)    {
        m_gxGrid = grid;
        jrb =  new JRadioButton();
        addItemListener(new RadioButtonItemCmd());
        ((Container)grid).add(this);
        ((Container)grid).add(jrb);
        // Both buttons join the grid hidden; cells are rendered through draw.
        setVisible(false);
        jrb.setVisible(false);

        // Enabling these masks makes processKeyEvent and the focus and mouse process methods run
        // even when no listener is registered.
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
    /**
     * Sets the selection state of this radio button. Synonym for setSelected().
     * @param b true if the radio button is selected
    */
    public void setState(boolean b) {
        setSelected(b) ;
    }
    /**
     * Returns the state of this radio button.Synonym for isSelected()
     * @return true if the radio button is selected
    */
    public boolean getState() { 
        return isSelected();
    }
    /**
     * Sets the alignment mode for the radio button in its grid cell.
    */
    public void setAlign(int nAlign) {
        m_nAlign = nAlign;
    }
    /**
     * Returns the alignment mode for this control.
     *	@return    the alignment mode.
    */
    public int getAlign() {
        return m_nAlign;
    }

    /**
     * Returns the grid associated with this radio button control.
     * @return the associated GXGrid.
    */
    public GXCore1 grid() {
        return m_gxGrid;
    }

    /**
     * Returns true if the cell value has changed.
     * @return true if the user has modified the value of the cell.
    */
    public boolean getModify() {
        return (getState() != m_bPreState);
    }


    /**
    * Called by the grid to do initialization before and after user input.
    * @param style The GXStyle associated with the new cell.
    * @param bSetControl
    */
    public void onSetGXStyle(GXStyle style,boolean bSetControl)    {
        // True before editing loads the style into the control. False after editing writes back
        // the state as "true" or "false", and only if it changed.
        if (bSetControl)    {
            // Copy the style value to the radio button
            // This function is called before user editing
            if (style.getIncludeValue())
                setText(style.getValue());
            else
                setText("");

            // User attributes hold the selection as text. Only exactly "true" selects; null or any
            // other string clears it.
            String state = style.getUserAttrs();            
            if(state != null && state.equals("true"))// is selected
                setState(true);
            else
                setState(false);
            
            if (style.getIncludeHorizontalAlignment())	// Override the default alignment
                setAlign(style.getHorizontalAlignment());
            else // default alignment
                setAlign(1);
           
            if (style.getIncludeFont())
                setFont(style.getFont());

            if (style.getIncludeBackground())
                setBackground(style.getBackground());
            else	// Set same as the grid
                setBackground(((Component)grid()).getBackground());

            if (style.getIncludeForeground())
                setForeground(style.getForeground());
            else	// Set same as the grid
                setForeground(((Component)grid()).getForeground());
            // Captured after the setState above, so getModify and onCancelEdit compare against the
            // value just loaded from the style, not the previous cell's.
            m_bPreState = getState();  	// Store old value
        }
        else    {
            // This function is called after user editing
            // update the control value to the GXStyle user attributes if modified
            if(getModify())	// Value has been modified, commit to GXStyle
              style.setUserAttrs(String.valueOf(getState()));
        }
    }

    /**
    * Called by the grid to perform validation 
    * This function is called when the user is about the leave the cell..
    */
    public boolean onValidate()    {
        return true;
    }
    /**
     * Called by the grid when the user hits the ESC key for cancel. 
    */
    public boolean onCancelEdit()    {
        // Restore the old value as needed
        if(getModify()) {
            // Restores the state captured in onSetGXStyle. The result is always true, so cancel is
            // never refused.
            setState(m_bPreState);
        }
        return true;
    }
    /**
     * Draws the control in the given rectangle, expressed 
     * in the coordinate space of the grid. Nothing is drawn for the
     * current cell while the control itself is showing.
     * @param g Graphics
     * @param r Rectangle
     * @param nRow the row location of the cell. 
     * @param nCol the column location of the cell.
     * @param gxStyle GXStyle objects for the cells.
    */
    public void draw(Graphics g,Rectangle r,int nRow,int nCol,GXStyle gxStyle){
        GXCell cell = grid().getCurrentCell();
        // The current cell is skipped while the live editor is on screen, so it is not painted
        // twice. Print graphics still get the painted version.
        if (cell != null && cell.equals(new GXCell(nRow, nCol))
            && isShowing() && !(g instanceof PrintGraphics) )
            return;
        draw(g,r.x,r.y,r.width,r.height,nRow,nCol,gxStyle);
    }

    /**
     * Draws the control at the given location, expressed 
     * in the coordinate space of the grid.
     * @param g Graphics
     * @param x the x coordinate of the location.
     * @param y the y coordinate of the location.
     * @param width the width
     * @param height the height
     * @param nRow the row location of the cell. 
     * @param nCol the column location of the cell.
     * @param gxStyle GXStyle objects for the cells.
    */
    public void draw(Graphics g,int x,int y,int width,int height,
                        int nRow ,int nCol ,GXStyle gxStyle)    {
            // Copy the style value to the painting radio button
            jrb.setText(gxStyle.getValue());
            String state = gxStyle.getUserAttrs();
            if(state != null && state.equals("true"))
                jrb.setSelected(true);
            else
                jrb.setSelected(false);

            if (gxStyle.getIncludeBackground())
                jrb.setBackground(gxStyle.getBackground());
            else	// Set same as the grid
                jrb.setBackground(((Component)grid()).getBackground());

            if (gxStyle.getIncludeForeground())
                jrb.setForeground(gxStyle.getForeground());
            else	// Set same as the grid
                jrb.setForeground(((Component)grid()).getForeground());
      
       
        // Gives the painter the cell size to lay out its icon and text. The painter stays hidden,
        // so nothing moves on screen.
        jrb.setBounds(x,y,width,height);

        // JRadioButton paints from its own origin, so the graphics is shifted to the cell corner
        // and then shifted back. Without the second translate, everything the caller draws next
        // would be offset by x and y.
        g.translate(x,y);
        jrb.paint(g);
        g.translate(-x,-y);
    }
    /**
     * handles all the keystrokes, other than enter, tab, arrow,
     * page up, page down that are typed. Those are passed on to the grid.
     * If base handling is not desired, this method should be overriden.
    */
    public void processKeyEvent(KeyEvent e) {
        int key = e.getKeyCode();
        switch(key) {
    		// Navigation keys go to the grid, and returning keeps the button from also acting on
    		// them. All other keys, such as space, get normal button handling.
    		case KeyEvent.VK_UP: case KeyEvent.VK_DOWN:
    		case KeyEvent.VK_LEFT: case KeyEvent.VK_RIGHT:
    		case KeyEvent.VK_PAGE_UP:	case KeyEvent.VK_PAGE_DOWN:
    		case KeyEvent.VK_ENTER: case KeyEvent.VK_TAB:
    			((Component)grid()).dispatchEvent(e);
    			return;
			default:
				super.processKeyEvent(e);
        }
    }
}
