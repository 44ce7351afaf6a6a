/*
 * A button used as a grid cell control. draw skips cells with no area or no style. It also skips
 * the current cell while that cell is visible, drawn to the screen and in an unchanged rectangle.
 * Otherwise it moves the component to the rectangle before the grid's own button drawing runs. All
 * key events are discarded.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXButton;
import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXCore1;
import com.ralsanex.grid.jfc.v2_0.GXStyle;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

public class WFButton
   extends GXButton
{

   private Rectangle prevRect = new Rectangle();
   protected GXCore1 m_gxGrid;

   public WFButton(GXCore1 grid)
   {
      super(grid);
      m_gxGrid = grid;
   }

   // Override
   public void draw(Graphics g, Rectangle rect, int nRow, int nCol, GXStyle gxStyle)
   {
      if (rect.width <=0
          ||
          rect.height <=0
          ||
          gxStyle == null) 
         return;

      if (((new GXCell(nRow,nCol)).equals((GXCell) grid().getCurrentCell()))
            &&
            isShowing()
            && 
            !(g instanceof PrintGraphics))
         // this button has focus
         if (rect.equals(prevRect))
            // not changed they are drawn
            return;
      // set bounds and draw it
      setBounds(rect);
      super.draw(g, rect, nRow, nCol, gxStyle);
      // Remembered so the next draw of the current cell can be skipped if the rectangle has not
      // changed.
      prevRect = rect;
   }

   // Override
   public void processKeyEvent (KeyEvent e)
   {
   }

}
