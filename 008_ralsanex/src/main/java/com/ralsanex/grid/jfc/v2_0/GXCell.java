package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

/**
 * The class for identifying a cell in GXGrid
 */
public class GXCell implements Serializable, Cloneable {
	// Kept at the value that serialized grids were written with.
	private static final long serialVersionUID = 4799135316048696668L;

	/**
	 * A row coordinate
	 */
	public int row = -1;
	/**
	 * A col coordinate
	 */
	public int col = -1;

	/**
	 * A default row/col = -1/-1
	 */
	public GXCell() {
	}

	/**
	 * Constructor
	 */
	public GXCell(int row, int col) {
		this.row = row;
		this.col = col;
	}

	/**
	 * Check for equality.
	 * Equivalent to <code>
	 * j&nbsp;=&nbsp;new&nbsp;GXCell(4,5);
	 * k&nbsp;=&nbsp;new&nbsp;GXCell(4,5);
	 * j.equals(k) 	returns true
	 * </code>
	 * @return true if equal 
	 * @param o the cell to compare with	 
	 */
	public final boolean equals(GXCell o) {
		if (o == null)
			return false;
		return o.row == this.row && o.col == this.col;
	}

	/**
	 * Check for valid row/cols 
	 * @return true if valid
	 */
	public final boolean isValid() {
		if (row < 0 || col < 0)
			return false;
		return true;
	}

	/**
	 * A shallow copy is enough since both fields are primitives.
	 */
	public synchronized Object clone() {
		try {
			GXCell gxCell;
			gxCell = (GXCell)super.clone();
			return gxCell;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	public String toString() {
		return getClass().getName() + "[row=" + row + ",col=" + col + "]";
	}
}
