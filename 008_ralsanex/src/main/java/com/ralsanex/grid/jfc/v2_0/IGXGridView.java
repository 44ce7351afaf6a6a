package com.ralsanex.grid.jfc.v2_0;

import javax.swing.JScrollBar;

/**
 * This interface describes the public API in the grid view required by other
 * grid-based objects.
 */
public interface IGXGridView {
   /** Required by the covers code for painting. */
   public JScrollBar getHScrollbar();

   /** Required by the covers code for painting. */
   public JScrollBar getVScrollbar();

   /**  Required by the covers code for painting. */
   public int getVScrollbarWidth();

   /**  Required by the covers code for painting. */
   public int getHScrollbarHeight();
}
