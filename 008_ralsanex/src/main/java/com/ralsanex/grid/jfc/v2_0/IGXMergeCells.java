package com.ralsanex.grid.jfc.v2_0;

/**
 * This interface describes the public API that is exposed
 * by the merge cells extension object and thus all objects that support
 * merged cells.
 */
public interface IGXMergeCells {
   /**
    * Returns reference to the merge pool.
    */
   public GXSpanCellPool getMergeCellsPool();

   /**
    * Sets the merge cells mode.
    */
   public void setMergeCellsMode( int nMode, boolean bInvalidateGrid );

   /**
    * Returns the merge cells mode.
    */
   public int getMergeCellsMode();

   /**
    * Clears all merged cells.
    */
   public void clearMergeCells();

   /**
    * Sees if we should allow the designated cell to merge.
    */
   public boolean canMergeCell( int nRow, int nCol, GXStyle mystyle,
                                int nMergeMode );

   /**
    * Checks whether the two cells can be merged.
    */
   public boolean canMergeCells( GXStyle style1, GXStyle style2 );

   /**
    * Updates the merging of the designated cell.
    */
   public void mergeCell( int nRow, int nCol );

   /**
    * Returns the span if the cell is part of a merged range.
    */
   public GXRange getMergedCellRowCol( int nRow, int nCol );

   /**
    * Same lookup as the two-argument form, with an explicit merge mode instead of the current one.
    */
   public GXRange getMergedCellRowCol( int nRow, int nCol, int nMergeMode );

   /**
    * Returns the span if the cell is part of a merged range.
    */
   public GXRange getMergedCellRowCol( int nRow, int nCol, boolean bTest );

   /**
    * Sets the boundary range of a cell's span.
    */
   public boolean setMergeCellRowCol( GXRange range, boolean bCallEvents );

   /**
    * Updates the span cell ranges after rows or columns have changed.
    */
   public void updateSpanCellsRange( int nRow, int nCol, int cRow, int cCol,
                                     boolean bDownEvent );
}
