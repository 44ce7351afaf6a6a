package com.ralsanex.grid.jfc.v2_0;

/**
 * Interface for objects that support cut/copy/paste operations. These
 * should be implemented in the context of the current selection in the grid.
 */
public interface IGXCopyPaste {
   /** Returns whether the object can do Cut. */
   public boolean canCut();

   /**
    * Cuts the current selection.
    * @returns true if cut succeeded or false otherwise.
    */
   public boolean cut();

   /**
    * Copies the current selection contents.
    * @returns the copied range.
    */
   public GXRange copy();

   /**
    * Returns whether the object can do paste.
    */
   public boolean canPaste();

   /**
    * Verifies if the designated range can be pasted to.
    * @returns true if the range can be pasted to or false otherwise.
    */
   public boolean canPaste( GXRange selRng );

   /**
    * Pastes into the current selection.
    * @returns true if paste succeeded or false otherwise.
    */
   public boolean paste();
}
