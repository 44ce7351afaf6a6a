package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

/**
 * Special class for creating covered cells. 
 * It consists of two data members: GXCell and GXRange. 
 * The cell specifies the origin of a covered range and the range specifies the starting and ending row and column numbers of a range.
 */
public class GXCover implements Serializable {

	/**
	 * Data member specifying the cell
	 */
	GXCell cell;

	/**
	 * Data member specifying the range
	 */
	GXRange range;

	/**
	 * Constructor. It creates two default GXCell and GXRange objects
	 */
	public GXCover() {
		// The default cell is -1,-1, so setRange on a default cover only accepts ranges containing
		// that cell.
		cell = new GXCell();
		range = new GXRange();
	}

	/**
	 * Constructor. It uses the given origin cell and range.
	 * @param cell Origin cell of the covered range
	 * @param range The covered range
	 */
	public GXCover(GXCell cell, GXRange range) {
		this.cell = cell;
		this.range = range;
	}

	/**
	 * Returns the cell.
	 * @return the data member 'cell' specified using the origin of the cell 
	 */
	public GXCell getCell() {
		return cell;
	}

	/**
	 *Sets the data member specifying the origin of the cell. 
   * <br> You should make sure the cell is inside this range, otherwise nothing is done.
	 * @param cell cell object
	 */
	public void setCell(GXCell cell) {
		// A cell outside the range is ignored silently, so the origin always stays inside the
		// range.
		if (!range.isCellInRange(cell.row, cell.col)) return;
		this.cell = cell;
	}

	/**
	 * Returns the range.
	 * @return the data member 'range'
	 */
	public GXRange getRange() {
		return range;
	}

	/** 
	 * Sets the range.
	 * @param range the range to set
   * <br> You should make sure the cell is inside this range, otherwise nothing is done.
	 */
	public void setRange(GXRange range) {
		// A range not containing the current origin is ignored, keeping the origin inside the
		// range.
		if (!range.isCellInRange(cell.row, cell.col)) return;
		this.range = range;
	}
}
