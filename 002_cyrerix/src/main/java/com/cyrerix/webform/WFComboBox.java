/*
 * A combo box used as a grid cell editor. onSetGXStyle either loads the items from the style's
 * newline-separated choice text and the selection from its value, or writes both back to the
 * style. m_bInvoke stays false during that load, so selectedItemChanged ignores it. A user pick in
 * column 1 stores the value, marks the control modified and notifies the grid, which must be a
 * PropGrid. draw paints only a white box with the value text.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXControl;
import com.ralsanex.grid.jfc.v2_0.GXCore1;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

public class WFComboBox
   extends JComboBox
   implements GXControl
{
   private Rectangle prevRect = new Rectangle();
   protected GXCore1 m_gxGrid;
   protected boolean m_bModified = false;
   protected String m_Choice = "";
   protected String m_Value = "";
   /**
    * False while items or selection are set from code; selectedItemChanged returns at once while
    * it is false.
    */
   protected boolean m_bInvoke = true;

   public WFComboBox(GXCore1 grid)
   {
      super();
      m_gxGrid = grid;

      m_gxGrid.add(this);
      setVisible(false);
      m_bModified = false;
      m_Choice = "";
      m_Value = "";
      m_bInvoke = true;
   }

   public void draw(Graphics g, Rectangle rect, int nRow, int nCol, GXStyle gxStyle)
   {
      // Used for repaint the grid
      if (rect.width <=0 
          ||
          rect.height <=0)
         return;
      
      // The current cell keeps its live component and is not repainted while it is visible, drawn
      // to the screen and in the same rectangle.
      if (((new GXCell(nRow,nCol)).equals((GXCell) m_gxGrid.getCurrentCell()))
          && 
          isShowing()
          && 
          !(g instanceof PrintGraphics))
         // this button has focus
         if (rect.equals(prevRect))
            // not changed they are drawn
            return;

      setBounds(rect);
      g.setColor(Color.white);
      g.fillRect(rect.x, rect.y, rect.width, rect.height);
      g.setColor(Color.black);
      g.drawString(m_Value, rect.x+4, rect.y+15);

      prevRect = rect;
   }

   // Override
   public boolean getModify()
   {
      return m_bModified;
   }

   // Override
   public boolean onCancelEdit()
   {
      return true;
   }

   // Override
   public void onSetGXStyle(GXStyle aGXStyl, boolean fromGXStyle)
   {
      String newStr;

      if (fromGXStyle)  //---------------------------------------------
      {
         newStr = aGXStyl.getChoice();

         // equalsIgnoreCase(null) is false, so a null choice also enters this block but leaves the
         // items unchanged.
         if (!m_Choice.equalsIgnoreCase(newStr))
         {
            m_bInvoke = false;
            if (newStr != null) {
               m_Choice = newStr;

               if (getItemCount() > 0)
                  removeAllItems();

               int nStart = 0;
               int nEnd = -1;
               // look for 0x0A
               while (nStart < newStr.length()) {
                  nEnd = newStr.indexOf("\n", nStart);
                  if (nEnd == -1) {
                     addItem(newStr.substring(nStart));
                     break;
                  }
                  else {
                     addItem(newStr.substring(nStart, nEnd));
                  }
                  nStart = nEnd + 1;
               }
            }

            m_bInvoke = true;
         }
         newStr = aGXStyl.getValue();
         if (!m_Value.equalsIgnoreCase(newStr))
         {
            m_bInvoke = false;
            if (newStr != null) {
               m_Value = newStr;
               setSelectedItem(newStr);
            }
            else  {
               m_Value = "";
            }

            m_bInvoke = true;
         }
         m_bModified = false;
      }
      else  //---------------------------------------------------------
      {
         aGXStyl.setChoice(m_Choice, false);
         aGXStyl.setValue(m_Value, false);
      }
   }

   // Override
   public boolean onValidate()
   {
      return true;
   }

   // Ovveride --------------------------------------------------------
   public synchronized void processKeyEvent(KeyEvent ke)
   {
      // Only F4 is handled, toggling the popup on key press; every other key is dropped because
      // the superclass handler is never called.
      switch (ke.getKeyCode())
      {
         case KeyEvent.VK_F4:
         if (ke.getID()==KeyEvent.KEY_PRESSED)
            setPopupVisible(!isPopupVisible());
         default:
         break;
      }
   }

   protected synchronized void selectedItemChanged() 
   {
      if (!m_bInvoke)
         return;
      GXCell cell = m_gxGrid.getCurrentCell();
      // Selections are reported only when the current cell is in column 1.
      if (cell.col==1)
      {
         m_bModified = true;
         m_Value = (String)getSelectedItem();
         ((PropGrid)m_gxGrid).onClickedWFComboBox(cell.row, cell.col);
      }
   }

   public void setBounds(int x, int y, int width, int height) 
   {
      super.setBounds(x, y, width, height);
      // Moving or resizing closes any open popup, so each draw that repositions the box also
      // closes it.
      hidePopup();
      doLayout();
   }
}
