package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

/**
 * An object in the undo/redo list is an instance of a GXCmd.
 * To provide specialized undo/redo capabilities subclass this class and
 * implement the operations that can be undone/redone.
 */
public abstract class GXCmd implements Serializable {
	//constants for GXCmd.execute
	public static final int gxDo = 0;
	public static final int gxRollback = 1;
	public static final int gxUndo = 2;
	public static final int gxRedo = 3;

	/**
	 * Executes this command.
	 * @param nMode One of the above given constants, indicating what to do with this method
	 * @param grid The grid on which this command is in the undo/redo list
	 */
	public abstract boolean execute(GXCore1 grid, int nMode);
}
