/*
 * A text field used as a grid cell editor for a label value. onSetGXStyle moves the value between
 * the field and the grid style in either direction. Typing in column 1 updates m_Value, sets the
 * modified flag and calls the PropGrid's onWFLabelModified with the cell's row and column. Enter
 * moves the current cell to row 1, column 0. draw paints only a white box with the value text,
 * skipping the current cell when its rectangle is unchanged.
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

import javax.swing.JTextField;

/**
 * Label Text field
 * Implements text field of a label
 *
 */
public class WFLabelField extends JTextField implements GXControl
{
   private Rectangle prevRect = new Rectangle();
   private GXCore1 m_gxGrid;
   private boolean m_bModified = false;
   private String  m_Value = "";

   public WFLabelField (GXCore1 grid) 
   {
      super ();
      m_gxGrid = grid;

      m_gxGrid.add(this);
      setVisible(false);
      m_bModified = false;
      m_Value = "";
   }

   public void draw (Graphics g, Rectangle rect, int nRow, int nCol, GXStyle gxStyle)
   {
      // Used for repaint the grid
      if (rect.width <=0 
          ||
          rect.height <=0)
         return;
      
      if (((new GXCell(nRow,nCol)).equals((GXCell) m_gxGrid.getCurrentCell()))
          && 
          isShowing()
          && 
          !(g instanceof PrintGraphics))
         // this button has focus
         if (rect.equals(prevRect))
            // not changed they are drawn
            return;

      setBounds (rect);
      g.setColor (Color.white);
      g.fillRect (rect.x, rect.y, rect.width, rect.height);        
      g.setColor (Color.black);
      g.drawString (m_Value, rect.x+2, rect.y+15);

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
           newStr = aGXStyl.getValue();
           // A null value, or one that differs only in case, leaves the text as it is; the
           // modified flag is cleared in every case.
           if (!m_Value.equalsIgnoreCase(newStr) && newStr!=null)
           {
               m_Value = newStr;
               setText(m_Value);
           }
           m_bModified = false;
       }
       else  //---------------------------------------------------------
       {
         // A null text is stored as an empty string before it is written to the style.
         m_Value = getText();
         if (m_Value==null)
            m_Value = "";
         aGXStyl.setValue(m_Value, false);
       }
   }

   // Override
   public boolean onValidate()
   {
       return true;
   }

   // Ovveride --------------------------------------------------------
   protected void processKeyEvent(KeyEvent ke) 
   {
      GXCell cell = m_gxGrid.getCurrentCell();
      // Keys are handled only in column 1; in any other column they are dropped and never reach
      // the text field.
      if (cell.col==1)
      {
         switch (ke.getKeyCode())
         {
            case KeyEvent.VK_ENTER:
            m_gxGrid.setCurrentCell(1,0);
            break;
            
            default:
            super.processKeyEvent(ke);
            // only keys that produce a character can change the text
            if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
               break;
            String strValue = getText();
            // Example: with "ab" shown, typing c gives "abc", which differs, so it is stored,
            // marked modified and reported to the grid; an unchanged text reports nothing.
            if (strValue!=null 
                && 
                m_Value.compareTo(strValue)!=0)
            {
               m_Value = strValue;
               m_bModified = true;
               ((PropGrid)m_gxGrid).onWFLabelModified(cell.row, cell.col);
            }
            break;
         }
      }
   }

}
