package com.ralsanex.grid.jfc.v2_0;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * This interface describes the public API for objects that hold a collection
 * of cover rectangles.
 */
public interface IGXCover {
   /**
    * Checks if this cell will be painted by someone else.
    */
   public GXCell isCellBeCovered( int nRow, int nCol );

   /**
    * Updates the covers after rows or columns have changed.
    */
   public void updateCovers( int nRow, int nCol, int cRow, int cCol,
                             boolean bDownEvent );

   /**
    * Removes the designated cover.
    * @returns true if the cover was deleted or false otherwise.
    */
   public boolean removeCover( GXCell cell );

   /**
    * Add a new cover to the list.
    */
   public void addCover( GXCover overlay );

   /**
    * Returns the number of cover objects in the collection.
    */
   public int getCoverCount();

   /**
    * Returns the GXCover object at the designated position.
    */
   public GXCover getCoverAt( int nIndex );

   /**
    * Return the screen coordinates of a range in the parent.
    */
   public Rectangle calcCoverRect( GXRange range );

   /**
    * Return the screen coordinates of a range in the parent using the
    * window dimensions specified by the dimension in the c_size parameter.
    */
   public void calcCoverRect( GXRange range, Rectangle rect,
                              Dimension c_size );

   /**
    * Rendering code for the covers of this object.
    */
   public void paintCovers( Graphics g );
}
