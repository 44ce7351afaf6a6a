package com.cyrerix.beans.database.dbcomp;

import com.ralsanex.grid.jfc.v2_0.GXCell;

/**
 * Gives access to the cell that was the last one selected in the grid
 * and to the DbTable that manages the grid.
 */
public interface GridI
{
   /**
    * Returns the grid cell that was selected last.
    */
   public GXCell getCurrentCell();
   
   public void setManager(DbTable manager);

}
