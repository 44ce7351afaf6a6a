package com.cyrerix.beans.database.dbcomp;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/** 
 * Contains support functions for moving, resizing, and painting
 * rectangles on a drawing area, optionally snapped to a grid.
 */

public class GridSupport {
   /**
    * The visibility flag also chooses between snapped and exact pixel moving and resizing, not
    * only whether the grid dots are painted.
    */
   private boolean m_bGridVisible = false; // true if we should show the grid; false otherwise

   // The grid origin, kept in the range
   // 0 <= m_nGridXOffset < m_nGridWidth.   0 <= m_nGridYOffset < m_nGridHeight
   private int m_nGridXOffset;
   private int m_nGridYOffset;
   // The offsets as requested by the caller
   private int m_nInitialXOffset = 0;
   private int m_nInitialYOffset = 0;
   // The grid cell dimensions may be selected by the user.
   private int m_nGridWidth = 10;
   private int m_nGridHeight = 10;

   // Moving and resizing cannot make an item "smaller" than
   // these values (in pixels).
   private int m_nSmallestResizeWidth = 10;
   private int m_nSmallestResizeHeight = 10;

   private Color m_cGridColor = Color.blue;   // color of the grid

   protected final static boolean debug = false;

   /**
    * Implements resizing of the box from its east edge on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingE(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      // For the east edge, p.x is taken as the new width; the left edge stays where it is.
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nLowerX;
      int nHeight = exactRect.height;

      nLowerX =  p.x;
      if (nLowerX < m_nSmallestResizeWidth) {
         nLowerX = m_nSmallestResizeWidth;
      }
      // The second check makes the right edge lie at least the minimum width from the drawing
      // area's left side; for example, x = -15 and width 10 gives 10 + 10 - (10 + -15) = 15.
      if (m_nSmallestResizeWidth > nLowerX + nUpperX) {
         nLowerX += m_nSmallestResizeWidth - (nLowerX + nUpperX);
      }
       
      return new Rectangle(nUpperX, nUpperY, nLowerX, nHeight);
   }


   /**
    * Implements resizing of the box from its north edge on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingN(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth = exactRect.width;
      int nHeight = exactRect.height;

      // For the north edge, p.y is a delta: positive values move the top down and shrink the
      // height by the same amount, so the bottom edge stays fixed.
      nHeight =  nHeight - p.y;
      nUpperY += p.y;
      if (nHeight < m_nSmallestResizeHeight) {
         // The top is moved back up by the shortfall so that the bottom edge stays in place while
         // the minimum height is enforced.
         nUpperY = nUpperY - (m_nSmallestResizeHeight - nHeight);
         nHeight = m_nSmallestResizeHeight;
      }
      // There is no constraint for panning left or right
      if (nUpperY < 0) {
         // Clipping at the top shrinks the height, so the result can end up below the minimum
         // height.
         nHeight += nUpperY;
         nUpperY = 0;
      }

      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /**
    * Implements resizing of the box from its north-east corner on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingNE(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nLowerX;
      int nHeight = exactRect.height;

      // p.x is the new width, while p.y is a delta applied to the top edge.
      nLowerX =  p.x;
      nHeight = nHeight - p.y;
      nUpperY += p.y;
      if (nLowerX < m_nSmallestResizeWidth) {
         nLowerX = m_nSmallestResizeWidth;
      }
      if (nHeight < m_nSmallestResizeHeight) {
         nUpperY = nUpperY - (m_nSmallestResizeHeight - nHeight);
         nHeight = m_nSmallestResizeHeight;
      }
      if (m_nSmallestResizeWidth > nLowerX + nUpperX) {
         nLowerX += m_nSmallestResizeWidth - (nLowerX + nUpperX);
      }
      // The top is kept at least the minimum height above the bottom of the drawing area, and the
      // height grows so that the bottom edge does not move.
      if (nBoundsHeight - m_nSmallestResizeHeight < nUpperY) {
         nHeight += nUpperY - (nBoundsHeight - m_nSmallestResizeHeight);
         nUpperY = nBoundsHeight - m_nSmallestResizeHeight;
      }
      // This runs last, so the clip at 0 wins over the minimum height.
      if (nUpperY < 0) {
         nHeight += nUpperY;
         nUpperY = 0;
      }
       
      return new Rectangle(nUpperX, nUpperY, nLowerX, nHeight);
   }


   /**
    * Implements resizing of the box from its north-west corner on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingNW(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth = exactRect.width;
      int nHeight = exactRect.height;

      // For the north-west corner, both coordinates are deltas that move the top-left corner while
      // the bottom-right corner stays fixed.
      nWidth =  nWidth - p.x;
      nHeight = nHeight - p.y;
      nUpperX += p.x;
      nUpperY += p.y;
      if (nWidth < m_nSmallestResizeWidth) {
         nUpperX = nUpperX - (m_nSmallestResizeWidth - nWidth);
         nWidth = m_nSmallestResizeWidth;
      }
      if (nHeight < m_nSmallestResizeHeight) {
         nUpperY = nUpperY - (m_nSmallestResizeHeight - nHeight);
         nHeight = m_nSmallestResizeHeight;
      }
      // There is no constraint for right side or bottom expanding
      if (nUpperX < 0) {
         nWidth += nUpperX;
         nUpperX = 0;
      }
      if (nUpperY < 0) {
         nHeight += nUpperY;
         nUpperY = 0;
      }
       
      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /**
    * Implements resizing of the box from its south edge on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingS(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth = exactRect.width;
      int nHeight;

      // For the south edge, p.y is the new height.
      nHeight = p.y;
      if (nHeight < m_nSmallestResizeHeight) {
         nHeight = m_nSmallestResizeHeight;
      }
      if (m_nSmallestResizeHeight > nUpperY + nHeight) {
         nHeight += m_nSmallestResizeHeight - (nHeight + nUpperY);
      }
 
      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /** 
    * Implements resizing of the box from its south-east corner on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingSE(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth;
      int nHeight;

      // For the south-east corner, p is the new width and height, measured from the fixed top-left
      // corner.
      nWidth = p.x;
      nHeight = p.y;
      if (nWidth < m_nSmallestResizeWidth) {
         nWidth = m_nSmallestResizeWidth;
      }
      if (nHeight < m_nSmallestResizeHeight) {
         nHeight = m_nSmallestResizeHeight;
      }
      if (m_nSmallestResizeWidth > nUpperX + nWidth) {
         nWidth += m_nSmallestResizeWidth - (nUpperX + nWidth);
      }
      if (m_nSmallestResizeHeight > nUpperY + nHeight) {
         nHeight += m_nSmallestResizeHeight - (nHeight + nUpperY);
      }
       
      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /** 
    * Implements resizing of the box from its south-west corner on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingSW(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth = exactRect.width;
      int nHeight;

      // For the south-west corner, p.x is a delta for the left edge, and p.y is the new height.
      nWidth = nWidth - p.x;
      nHeight = p.y;
      nUpperX += p.x;
      if (nWidth < m_nSmallestResizeWidth) {
         nUpperX = nUpperX - (m_nSmallestResizeWidth - nWidth);
         nWidth = m_nSmallestResizeWidth;
      }
      if (nHeight < m_nSmallestResizeHeight) {
         nHeight = m_nSmallestResizeHeight;
      }
      if (nUpperX < 0) {
         nWidth += nUpperX;
         nUpperX = 0;
      }
      if (m_nSmallestResizeHeight > nUpperY + nHeight) {
         nHeight += m_nSmallestResizeHeight - (nHeight + nUpperY);
      }
       
      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /**
    * Implements resizing of the box from its west edge on an exact
    * pixel basis (as opposed to using a grid).
    */

   private Rectangle getExactBoxResizingW(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p) {
      int nUpperX = exactRect.x;
      int nUpperY = exactRect.y;
      int nWidth = exactRect.width;
      int nHeight = exactRect.height;

      // For the west edge, p.x is a delta; the right edge stays fixed.
      nWidth = nWidth - p.x;
      nUpperX += p.x;
      if (nWidth < m_nSmallestResizeWidth) {
         nUpperX = nUpperX - (m_nSmallestResizeWidth - nWidth);
         nWidth = m_nSmallestResizeWidth;
      }
      if (nUpperX < 0) {
         nWidth += nUpperX;
         nUpperX = 0;
      }
       
      return new Rectangle(nUpperX, nUpperY, nWidth, nHeight);
   }


   /**
    * Implements moving of the box on an exact pixel basis
    * (as opposed to using a grid).
    */

   private Rectangle getExactMoveBox(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point ptStart, Point ptEnd) {
      int nUpperX;
      int nUpperY;
       
      // The box moves by the drag distance between ptStart and ptEnd.
      nUpperX = exactRect.x + ptEnd.x - ptStart.x;
      nUpperY = exactRect.y + ptEnd.y - ptStart.y;
      // Keep at least the smallest visible part of the box inside the drawing area
      if (nUpperX > nBoundsWidth - m_nSmallestResizeWidth) {
         nUpperX = nBoundsWidth - m_nSmallestResizeWidth;
      }
      if (nUpperY > nBoundsHeight - m_nSmallestResizeHeight) {
         nUpperY = nBoundsHeight - m_nSmallestResizeHeight;
      }
      if (nUpperX < 0) {
         nUpperX = 0;
      }
      if (nUpperY < 0) {
         nUpperY = 0;
      }
       
      return new Rectangle(nUpperX, nUpperY, exactRect.width, exactRect.height);
   }


   /**
    * Implements resizing of the box on an exact pixel basis
    * (as opposed to using a grid), according to the resize cursor type.
    */

   private Rectangle getExactResizeBox(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p, int nPanZone) {
      // Any cursor type not listed here leaves the box unchanged, and a copy is returned.
      if (nPanZone == Cursor.NW_RESIZE_CURSOR) {
         return getExactBoxResizingNW(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.SW_RESIZE_CURSOR) {
         return getExactBoxResizingSW(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.NE_RESIZE_CURSOR) {
         return getExactBoxResizingNE(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.SE_RESIZE_CURSOR) {
         return getExactBoxResizingSE(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.S_RESIZE_CURSOR) {
         return getExactBoxResizingS(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.N_RESIZE_CURSOR) {
         return getExactBoxResizingN(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.E_RESIZE_CURSOR) {
         return getExactBoxResizingE(exactRect, nBoundsWidth, nBoundsHeight, p);
      } else if (nPanZone == Cursor.W_RESIZE_CURSOR) {
         return getExactBoxResizingW(exactRect, nBoundsWidth, nBoundsHeight, p);
      }

      return new Rectangle(exactRect.x, exactRect.y, exactRect.width, exactRect.height);
   }


   /**
    * Return the current grid cell width and height.
    */

   public Dimension getGridCellsDimensions() {
      return new Dimension(m_nGridWidth, m_nGridHeight);
   }


   /**
    * Returns the color of the grid.
    */

   public Color getGridColor() {
      return m_cGridColor;
   }


   /**
    * Determines where to move the rectangle using the current grid.
    *
    * @param rCurrentBounds rectangle with the current location and size of the rectangle
    * @param nBoundsWidth width of the drawing area
    * @param nBoundsHeight height of the drawing area
    * @param ptStart original location of the mouse before dragging
    * @param ptEnd current location of the mouse after dragging
    *
    * @return new location of the rectangle
    *
    */

   public Rectangle getMoveBox(Rectangle rCurrentBounds, int nBoundsWidth, int nBoundsHeight, Point ptStart, Point ptEnd) {
      if (m_bGridVisible == true) {
         return getSnappedMoveBox(rCurrentBounds, nBoundsWidth, nBoundsHeight, ptStart, ptEnd);
      } else {
         return getExactMoveBox(rCurrentBounds, nBoundsWidth, nBoundsHeight, ptStart, ptEnd);
      }
   }


   /**
    * Return the current grid offset (m_nInitialX/YOffset).
    */

   public Point getOffset() {
      return new Point(m_nInitialXOffset, m_nInitialYOffset);
   }


   /**
    * Return the given rectangle as it would be moved/resized with the 
    * current grid.
    */

   public Rectangle getRectangle(Rectangle rBounds) {
      if (m_bGridVisible == true) {
         return truncateRectangle(rBounds.x, rBounds.y, rBounds.width, rBounds.height);
      }

      // Without a grid, the same rectangle object is returned, not a copy.
      return rBounds;
   }


   /**
    * Determines how to resize the rectangle using the current grid
    * and pan zone.
    *
    * @param rCurrentBounds rectangle with the current location and size of the rectangle
    * @param nBoundsWidth width of the drawing area
    * @param nBoundsHeight height of the drawing area
    * @param ptDelta mouse position used for the resizing
    * @param nPanZone resize cursor type telling which edge or corner is dragged
    *
    * @return new location and size of the rectangle
    *
    */

   public Rectangle getResizeBox(Rectangle rCurrentBounds, int nBoundsWidth, int nBoundsHeight, Point ptDelta, int nPanZone) {
      if (m_bGridVisible == true) {
         return getSnappedResizeBox(rCurrentBounds, nBoundsWidth, nBoundsHeight, ptDelta, nPanZone);
      } else {
         return getExactResizeBox(rCurrentBounds, nBoundsWidth, nBoundsHeight, ptDelta, nPanZone);
      }
   }


   /**
    * Returns the smallest dimension allowable for a visible object
    */

   public Dimension getSmallestVisibleRectangle() {
      return new Dimension(m_nSmallestResizeWidth, m_nSmallestResizeHeight);
   }


   /**
    * Implements moving of the box and snapping it to the grid.
    */

   private Rectangle getSnappedMoveBox(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point ptStart, Point ptEnd) {
      Rectangle rNew = getExactMoveBox(exactRect, nBoundsWidth, nBoundsHeight, ptStart, ptEnd);
      int nUpperX = (int) rNew.getX();
      int nUpperY = (int) rNew.getY();

      // Java's % keeps the sign of the left side, so a box left of the grid origin snaps right by
      // the remainder instead of left; for example, x = 3 with offset 5 and cell 10 gives 3 - (-2)
      // = 5.
      nUpperX = nUpperX - ((nUpperX - m_nGridXOffset) % m_nGridWidth);
      nUpperY = nUpperY - ((nUpperY - m_nGridYOffset) % m_nGridHeight);
       
      return new Rectangle(nUpperX, nUpperY, rNew.width, rNew.height);
   }


   /** 
    * Implements resizing of the box and snapping it to the grid.
    */

   private Rectangle getSnappedResizeBox(Rectangle exactRect, int nBoundsWidth, int nBoundsHeight, Point p, int nPanZone) {
      Rectangle rNew = getExactResizeBox(exactRect, nBoundsWidth, nBoundsHeight, p, nPanZone);
      int nUpperX = (int) rNew.getX();
      int nUpperY = (int) rNew.getY();
      int nLowerX = (int) rNew.getWidth();
      int nLowerY = (int) rNew.getHeight();

      // The width and height are passed as they are; truncateRectangle grows them by the snap
      // shift and then cuts them down to whole cells.
      return truncateRectangle(nUpperX, nUpperY, nLowerX, nLowerY);
   }


   /**
    * Repaint any grid markers.
    * @param grDraw graphics of the drawing area
    * @param nWidth width of the drawing area
    * @param nHeight height of the drawing area
    */

   public void paint(Graphics grDraw, int nWidth, int nHeight) {
      int nX;
      int nY;

      if (m_bGridVisible == false) {
         return;
      }

      grDraw.setColor(m_cGridColor);
      // Each grid point is drawn as a single pixel, starting at the normalized offset.
      for (nX=m_nGridXOffset; nX<nWidth; nX += m_nGridWidth) {
         for (nY=m_nGridYOffset; nY<nHeight; nY += m_nGridHeight) {
            grDraw.fillRect(nX, nY, 1, 1);
         }
      }
   }


   /**
    * This method loads the grid cell dimensions.
    *
    * @param dGridDimensions the grid cell width and the grid cell height
    */

   public void setGridCellsDimensions(Dimension dGridDimensions) {
      // The sizes are used as divisors; a zero width or height makes the snapping and updateOffset
      // throw ArithmeticException.
      m_nGridWidth = dGridDimensions.width;
      m_nGridHeight = dGridDimensions.height;


      updateOffset();
   }


   /**
    * Set the color of the grid.
    *
    * @param cColor color of the grid
    */

   public void setGridColor(Color cColor) {
      m_cGridColor = cColor;
   }


   /**
    * Set the visibility of the grid.
    *
    * @param bIsVisible true if the grid should be visible; false otherwise
    */

   public void setGridVisible(boolean bIsVisible) {
      m_bGridVisible = bIsVisible;
   }


   /**
    * Sets the smallest dimension allowable for a visible object
    */

   public void setMinimumVisibleRectangle(int nWidth, int nHeight) {
      m_nSmallestResizeWidth = nWidth;
      m_nSmallestResizeHeight = nHeight;
   }


   /**
    * This method sets the offset of the grid for the drawing area.
    *
    * @param initialX horizontal offset
    * @param initialY vertical offset
    */
   public void setOffset(int initialX, int initialY) {
      m_nInitialXOffset = initialX;
      m_nInitialYOffset = initialY;

      updateOffset();
   }


   /**
    * Return the given point as it would be moved/resized with the 
    * current grid.
    */

   public Point snapPoint(int x, int y) {
      int iNew;   // new value of x (or y)

      if (m_bGridVisible == true) {
         // Unlike the box snapping, the point is floored to a multiple of the cell size first and
         // only then shifted by the offset; for example, x = 23 with offset 4 and cell 10 gives
         // 24, not 14.
         iNew = x - (x % m_nGridWidth);
         x = iNew + m_nGridXOffset;

         iNew = y - (y % m_nGridHeight);
         y = iNew + m_nGridYOffset;
      }

      return new Point(x, y);
   }


   /**
    * Return the given point as it would be moved/resized with the 
    * current grid.
    */

   public Point snapPoint(Point ptIn) {
      return snapPoint(ptIn.x, ptIn.y);
   }


   /**
    * Truncate any extra grid boxes from the given rectangle
    * due to the current grid offsets.
    */

   private Rectangle truncateRectangle(int x, int y, int width, int height) {
      int iNew;   // new value of x (or y)

      // The shift leaves x on the grid, and the width grows by the same amount so the right edge
      // stays put before the partial cell is cut off; for example, x = 17, width 25, offset 5,
      // cell 10 gives x = 15 and width 20.
      iNew = (x-m_nGridXOffset) % m_nGridWidth;
      x -= iNew;
      width += iNew;
      width -= width % m_nGridWidth;      // truncate any partial grid box

      iNew = (y-m_nGridYOffset) % m_nGridHeight;
      y -= iNew;
      height += iNew;
      height -= height % m_nGridHeight;   // truncate any partial grid box

      return new Rectangle(x, y, width, height);
   }


   /**
    * Applies initial offset of grid in the limit of the size of
    * a grid cell.
    */
   private void updateOffset() {
      // We want m_nGrid[X|Y]Offset to be in the range
      // 0 <= m_nGrid[X|Y]Offset < grid cell size.
      // The "500*grid_size" below keeps the expression positive
      // for initial offsets larger than -500 grid cells.
      m_nGridXOffset = (500*m_nGridWidth + m_nInitialXOffset) % m_nGridWidth;
      // For example, an initial offset of -3 with cell 10 gives (5000 - 3) % 10 = 7.
      m_nGridYOffset = (500*m_nGridHeight + m_nInitialYOffset) % m_nGridHeight;
   }
}
