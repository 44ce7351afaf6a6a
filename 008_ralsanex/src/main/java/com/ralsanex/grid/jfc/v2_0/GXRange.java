package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

/**
 * Serves the GXGrid class to specify a range. Several of the member functions 
 * of GXGrid enable you to specify a cell range. GXRange provides 
 * a convenient way to specify a range.
 */
public class GXRange implements Cloneable, Serializable
{
  public int  top;				//Top row of the range
  public int  bottom;			//Bottom row of the range
  public int  left;				//Left column of the range
  public int  right;			//Right column of the range
  public int  m_nType; 			// range type;
  
  /** Range type: cells 
   */
  private static final int coCells = 0;
  /** Range type: rows 
   */
  private static final int coRows = 1;
  /** Range type: columns 
   */
  private static final int coCols = 2;
  /** Range type: whole table 
   */
  private static final int coTable = 3;

  boolean m_bValid;

  /** Conscruct an empty range 
   */
  public GXRange()  {
  	right = 0; // right
  	left = 0; 	// left
  	bottom = 0; 	// bottom
  	top = 0; 	// top
  	m_bValid = false;
  }
  /**
   * Constructs the GXRange object spanning the given top-left and bottom-right cells.
   * The object is constructed from all the single cells in the rectangle.
  */
  public GXRange(int t,int l,int b,int r)  {
  	setCells(t,l,b,r);
  }
  /**
   * Sets the range to be a cell-based range.
   * @param t the top row of the range.
   * @param l the left column of the range.
   * @param b the bottom row of the range.
   * @param r the right column of the range.
  */
  public  GXRange setCells(int t,int l,int b,int r)  {
  	m_nType = coCells;
  	// Corners are normalized: setCells(5,4,2,1) gives top 2, bottom 5, left 1, right 4.
  	left = Math.min(l,r);
  	right = Math.max(l,r);
  	top = Math.min(t,b);
  	bottom = Math.max(t,b);
  	m_bValid = true;
  	return this;
  }
  /**
   * Sets the range to be a row-based range.
   * @param t the top row of the range.
   * @param b the bottom row of the range.
  */
  public  GXRange setRows(int t,int b)  {
  	m_nType = coRows;
  	top = Math.min(t,b);
  	bottom = Math.max(t,b);
  	// Columns stay 0. isCellInRange ignores them, but getWidth reports 1 until expandRange fills
  	// them.
  	left = right = 0;
  	m_bValid = true;
  	return this;
  }
  /**
   * Sets the range to be a column-based range.
   * @param l the left column of the range.
   * @param r the right column of the range.
  */
  public GXRange setCols(int l,int r)  {
  	m_nType = coCols;
  	left = Math.min(l,r);
  	right = Math.max(l,r);
  	top = bottom = 0;
  	m_bValid = true;
  	return this;
  }
  /**
   * Sets the range to be a table range.
  */
  public  GXRange setTable()  {
  	// Bounds are left as they were; only expandRange gives a table range real bounds.
  	m_nType = coTable;
  	m_bValid = true;
  	return this;
  }
  /**
   * Expands the range to envelope the entire table.
   * @param nFirstRow the first row index of the table.
   * @param nFirstCol the first column index of the table.
   * @param nRowCount the total number of rows in the table.
   * @param nColCount the total number of columns in the table. 
  */  
  public GXRange expandRange(int nFirstRow,int nFirstCol,int nRowCount,int nColCount) {
		// Turns a row, column or table range into a plain cell range with explicit bounds.
		// Example: rows 2..5 with nFirstCol 1 and nColCount 10 become top 2, bottom 5, left 1,
		// right 10. Cell ranges keep their bounds.
		switch(m_nType)	{
			case coCells:
			break;
			case coRows:
				left = nFirstCol;
				right = nColCount;
			break;
			case coCols:
				top = nFirstRow;
				bottom = nRowCount;
			break;
			case coTable:
				top = nFirstRow;
				bottom = nRowCount;
				left = nFirstCol;
				right = nColCount;
			break;
			default:
			break;
		}
		m_nType = coCells;

		return this;
  }
  /** Returns the left column of the range. */
  public int getLeft()  {  return left;  }
  /** Returns the right column of the range. */
  public int getRight()  {  return right;  }
  /** Returns the top row of the range. */
  public int getTop()  {  return top;  }
  /** Returns the bottom row of the range. */
  public int getBottom()  {  return bottom;  }
  /** Returns the width, in number of columns, of the cell range. */
  public int getWidth()  {  return (right - left + 1);  }
  /** Returns the height, in number of rows, of the cell range. */
  public int getHeight()  {  return (bottom- top + 1);  }
  /**
   * Computes a range that serves as the union of two source ranges.
    @param r1 the first range
    @param r2 the second range
    @return 	True if union exists
  */
  public boolean unionRange(GXRange r1,GXRange r2)  {
  	// Bounding box of both: rows 1..2 and 5..6 give 1..6, which includes rows in neither. This
  	// range keeps its own type.
  	left = Math.min(r1.left,r2.left);
  	right = Math.max(r1.right,r2.right);
  	top = Math.min(r1.top,r2.top);
  	bottom = Math.max(r1.bottom,r2.bottom);
  	m_bValid = (left <= right && top <= bottom);
  	return m_bValid;
  }
  /**
   * Computes a range that serves as the intersection of two
   * source ranges.
   * @param r1 the first range
   * @param r2 the second range
   * @return	True if intersection exists.
  */
  public boolean intersectRange(GXRange r1,GXRange r2)  {
  	// No overlap leaves left > right or top > bottom, which clears m_bValid. Columns 1..3 and 5..7
  	// give left 5, right 3.
  	left = Math.max(r1.left,r2.left);
  	right = Math.min(r1.right,r2.right);
  	top = Math.max(r1.top,r2.top);
  	bottom = Math.min(r1.bottom,r2.bottom);
  	m_bValid = (left <= right && top <= bottom);
  	return m_bValid;
  }
  /**
   * Computes the difference between two source ranges.
   * @param r1 the first range
   * @param r2 the second range
   * @return		True if the resulting range is valid.
  */
  public boolean subtractRange(GXRange r1,GXRange r2)  {
  	if (r2.right < r1.right)
  		left = Math.max(r1.left,r2.right);
  	else
  		left = r1.left;
  	right = left + (r1.right - r1.left) - (r2.right - r2.left);
  	if (r2.bottom < r1.bottom)
  		top = Math.max(r1.top,r2.bottom);
  	else
  		top = r1.top;
  	bottom = top + (r1.bottom -r1.top) - (r2.bottom - r2.top);
  	m_bValid = (left <= right && top <= bottom);
  	return m_bValid;
  }
  /** 
   * Tests if the range is valid. A range may be invalid if the top row
   * is greater than the bottom row or if the left column exceeds
   * the right column, or top or left is negative.
   * @return 	True if range is valid
   */
  public boolean isValid()  {
  	// Stricter than m_bValid alone, which the set methods raise without checking for negative
  	// values.
  	return(m_bValid && top <= bottom &&  left <= right && top >= 0 && left >= 0);
  }
  /** 
   * Tests if the range is a cell-based range. 
   * @return True if yes, otherwise false
   */
  public boolean isCells()  {
  	// The default constructor leaves type 0 (cells) with m_bValid false. An empty range therefore
  	// answers false to every isX test and to isCellInRange.
  	return (m_nType == coCells && m_bValid);
  }
  /** 
   * Tests if the range is a row-based range. 
   * @return True if yes, otherwise false
   */
  public boolean isRows()  {
  	return (m_nType == coRows && m_bValid);
  }
  /** 
   * Tests if the range is a column-based range. 
   * @return True if yes, otherwise false
   */
  public boolean isCols()  {
  	return (m_nType == coCols && m_bValid);
  }
  /** 
   * Tests if the range is a table range. 
   * @return True if yes, otherwise false
   */
  public boolean isTable()  {
  	return (m_nType == coTable && m_bValid);
  }
  /** 
   * Returns a value indicating if a specified cell is contained in the range.
   * @param  nRow The row position to be tested.
   * @param  nCol The column position to be tested.
   * @return 	True if cell contained, otherwise false.
   */
  public boolean isCellInRange(int nRow,int nCol)  {
  	return (m_bValid && 
	  		(
	  			(m_nType == coCols && (left <= nCol && nCol <= right)) ||
	  			(m_nType == coRows && (top <= nRow && nRow <= bottom)) ||
				m_nType == coTable ||
				(m_nType == coCells &&
					(top <= nRow && nRow <= bottom) &&
					(left <= nCol && nCol <= right))));
  }
  /** 
   * Tests if two ranges intersect. 
   * @param  r A GXRange object to be tested whether it intersects with the current object.
   * @return True if intersection exists.
   */
  public boolean intersects(GXRange r)  {
  	// Compares bounds only; type and m_bValid are ignored. Row, column and table ranges should be
  	// expanded first.
  	return ((r.right >= left && r.bottom >= top) &&
			(r.left <= right && r.top <= bottom));
  }
  /** 
   * Tests if two ranges are equal. 
   * @param  range The range to be compared with.
   * @return 	True if they are equal, otherwise false.
   */
  public boolean equals(GXRange range)  {
  	// Takes GXRange rather than Object, so this overloads equals. Code that calls Object.equals,
  	// such as collections, compares identity instead.
  	return (m_nType == range.m_nType && m_bValid == range.m_bValid && top == range.top && bottom == range.bottom && left == range.left && right == range.right);
  }
  /**
  *  Method to produce a copy of an object.
  */
  public synchronized Object clone() {
    try{
      // Every field is a primitive, so the shallow copy is independent of the original. The class
      // implements Cloneable, so the catch is not expected to run.
      GXRange r = (GXRange)super.clone();
      return r;
    }
    catch(CloneNotSupportedException e){
      throw new InternalError();
    }
  }
}
