package com.ralsanex.grid.jfc.v2_0;

/**
 * This interface describes the public API of the grid selection.
 */
public interface IGXSelection {
   /**
    * Shifts the current selection ranges after rows or columns have changed.
    */
   public void shiftSelectionRange( int nRow, int nCol,
                                    int cRow, int cCol, boolean bFirstSelection );

   /**
    * Changes the currently selected range.
    * @return Return true if the selection succeeded or false otherwise.
    */
   public boolean setSelectRange( GXRange range, boolean bMultiSelect );

   /**
    * Determines if the row has been selected or not.
    */
   public boolean isRowBeSelected( int nRow );

   /**
    * Determines if the column has been selected or not.
    */
   public boolean isColBeSelected( int nCol );

   /**
    * Determines if the cell has been selected or not.
    */
   public boolean isCellBeSelected( int nRow, int nCol );

   /**
    * Returns the selected range that includes this row and column.
    */
   public GXRange getRangeAtRowCol( int nRow, int nCol );

   /**
    * This method just calls the native vector call of the same name.
    */
   public int size();

   /**
    * This method just calls the native vector call of the same name.
    */
   public boolean isEmpty();

   /**
    * This method just calls the native vector call of the same name.
    */
   public boolean contains( final Object theRange );

   /**
    * This method just calls the native vector call of the same name.
    */
   public Object elementAt( final int nWhich );

   /**
    * This method just calls the native vector call of the same name.
    */
   public boolean removeElement( final Object theRange );

   /**
    * This method just calls the native vector call of the same name.
    */
   public void removeAllElements();

   /**
    * This method just calls the native vector call of the same name.
    */
   public Object lastElement();

   /**
    * Returns the selected rows.
    */
   public int[] getSelectedRows();

   /**
    * Returns the selected columns.
    */
   public int[] getSelectedCols();
}
