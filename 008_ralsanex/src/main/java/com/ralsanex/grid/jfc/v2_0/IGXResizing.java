package com.ralsanex.grid.jfc.v2_0;

import java.awt.Dimension;

/**
 * Changes to grid resize behavior for manual resize should be implemented in an
 * object derived from this interface.
 */
public interface IGXResizing {
   /**
    * Called after the row has been resized interactively with the mouse.
    */
   public void onChangedRowHeightPerDragging( int nRow, int nHeight );

   /**
    * Called after the column has been resized interactively with the mouse.
    */
   public void onChangedColWidthPerDragging( int nCol, int chOffContour );

   /**
    * Called when starting a resize operation by dragging the boundary of the
    * heading.
    * @return Return true to allow the resize or false not to do so.
    */
   public boolean onStartTracking( int nRow, int nCol, int nModifiers );

   /**
    * Called while the boundary is being dragged. If this returns false, the
    * grid stops tracking.
    */
   public boolean onMoveTracking( int nRow, int nCol, Dimension mWin );

   /**
    * Called when the resize completes.
    */
   public void onEndTracking( int nRow, int nCol, Dimension mWin );
}
