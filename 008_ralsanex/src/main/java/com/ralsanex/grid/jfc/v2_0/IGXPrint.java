package com.ralsanex.grid.jfc.v2_0;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * This interface describes the public API that is exposed
 * by the print extension object and thus all objects that support
 * printing.
 */
public interface IGXPrint {
   /**
    * Prints the contents of the control onto the given graphics context.
    */
   public void print( Graphics g );

   /**
    * Prints the contents of the control using the given print job.
    */
   public void print( PrintJob pjob );

   /**
    * Returns the left margin.
    */
   public int getLeftMargin();

   /**
    * Returns the top margin.
    */
   public int getTopMargin();

   /**
    * Returns the right margin.
    */
   public int getRightMargin();

   /**
    * Returns the bottom margin.
    */
   public int getBottomMargin();

   /**
    * Sets the left margin.
    */
   public void setLeftMargin( int nNewMargin );

   /**
    * Sets the top margin.
    */
   public void setTopMargin( int nNewMargin );

   /**
    * Sets the right margin.
    */
   public void setRightMargin( int nNewMargin );

   /**
    * Sets the bottom margin.
    */
   public void setBottomMargin( int nNewMargin );

   /**
    * Notifies the grid of the width and height available for printing and
    * returns the pages to print.
    */
   public Vector onPreparePrinting( int xPage, int yPage );

   /**
    * Prints the designated range onto the graphics context.
    */
   public void print( Graphics grContext, GXRange currentCell,
                      Dimension windowSize );

   /**
    * Return the screen coordinates of a range within the given bounding range.
    */
   public Rectangle calcCoverRect( GXRange range, GXRange rangeBounds );
}
