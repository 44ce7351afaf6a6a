package com.ralsanex.grid.jfc.v2_0;

/**
 * This interface describes the public API that is exposed
 * by the floating cells extension object and thus all objects that support
 * floating cells.
 */
public interface IGXFloatCells {
   /**
    * Returns a reference to the span cells pool object.
    */
   public GXSpanCellPool getFloatCellsPool();

   /**
    * Sets the float cells mode.
    */
   public void setFloatCellsMode( int nMode, boolean bInvalidateGrid );

   /**
    * Returns the float cells mode.
    */
   public int getFloatCellsMode();

   /**
    * Clears all floating cells.
    */
   public void clearFloatCells();

   /**
    * See if we should allow the designated cell to float.
    */
   public boolean canFloatCell( int nRow, int nCol, boolean bFloating );

   /**
    * Updates the floating state of this cell.
    */
   public void updateFloatedCell( int nRow, int nCol );

   /**
    * Called for the designated cell when it spans other cells.
    */
   public void onSpanCell( int nRow, int nCol );

   /**
    * Returns the span if the cell is part of a floating cell.
    */
   public GXRange getFloatedCellRowCol( int nRow, int nCol, boolean bTest );

   /**
    * Sets the boundaries of the floated cell.
    */
   public boolean setFloatedCellRowCol( GXRange range, boolean bCallEvents );

   /**
    * Updates the span cell ranges after rows or columns have changed.
    */
   public void updateSpanCellsRange( int nRow, int nCol, int cRow, int cCol,
                                     boolean bDownEvent );
}
