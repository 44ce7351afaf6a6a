/*
 * Keeps a grid's selection as a Vector of GXRange entries and keeps those ranges in step as the
 * grid changes shape and as areas are selected or deselected. Row and column inserts, removals and
 * moves arrive through shiftSelectionRange, which rewrites the stored ranges in place. Deselecting
 * splits each overlapped range into the pieces that lie outside the removed area. Queries report
 * whether a row, column or cell is covered, and collect the sorted, duplicate-free indices of
 * wholly selected rows or columns. The grid given at construction supplies row, column and header
 * counts whenever a bound is needed.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;
import java.util.Vector;

public class GXSelectionImp extends Vector implements IGXSelection, Serializable
{
	/**
	 * Each use casts this to GXCore, so the object passed in must also be a GXCore or those calls
	 * throw ClassCastException.
	 */
	protected GXCore1 m_target;

    // Construction:
	public GXSelectionImp (GXCore1 grid)
	{
		m_target = grid;
	}


	// Selection range update:
	// nType: 1 = remove, 2 = insert, 0 = move
	public void shiftSelectionRange (int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
	{
		// Type and direction pick one of six handlers; any other nType matches no branch and
		// leaves the selection untouched. For inserts nTo is handed on as the count of new rows or
		// columns.
		if (nType == 1 && bShiftVertical)
			removeRows (nFrom, nTo, ((GXCore)m_target).getRowCount ());
		else if (nType == 1 && !bShiftVertical)
			removeCols (nFrom, nTo, ((GXCore)m_target).getColCount ());
		else if (nType == 2 && bShiftVertical)
			insertRows (nFrom, nTo);
		else if (nType == 2 && !bShiftVertical)
			insertCols (nFrom, nTo);
		else if (nType == 0 && !bShiftVertical)
			moveCols (nFrom, nTo, nDest, ((GXCore)m_target).getColCount ());
		else if (nType == 0 && bShiftVertical)
			moveRows (nFrom, nTo, nDest, ((GXCore)m_target).getRowCount ());
	}

	public void insertRows (int nRow, int nCount)
	{
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			// An edge at or below the insertion row moves down: inserting 2 rows at row 5 turns
			// range 3..6 into 3..8 and range 5..6 into 7..8, while a range wholly above row 5 is
			// unchanged.
			if (r.top >= nRow) r.top += nCount;
			if (r.bottom >= nRow) r.bottom += nCount;
		}
	}

	public void insertCols (int nCol, int nCount)
	{
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			if (r.left >= nCol) r.left += nCount;
			if (r.right >= nCol) r.right += nCount;
		}
	}

	public void removeRows (int nFromRow, int nToRow, int nRowCount)
	{
		// Both ends count, so removing rows 4..6 gives 3.
		int nCount = nToRow - nFromRow + 1;
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			// Ranges already marked invalid are neither shifted nor capped again.
			if (!r.isValid ()) continue;
			// A range lying wholly inside the deleted block stays in the list but is marked
			// invalid.
			if (r.top >= nFromRow && r.bottom <= nToRow)
			{
				r.m_bValid = false;
			}
			else 
			{
				// Edges past the block move up by nCount and edges inside it land on the block
				// start. With rows 4..6 removed, 5..9 becomes 4..6, 8..10 becomes 5..7 and 2..5
				// becomes 2..3; a result whose bottom ends above its top is marked invalid.
				if (r.top >= nFromRow)
					r.top = Math.max (nFromRow, Math.max(nToRow,r.top) - nCount);
				if (r.bottom >= nFromRow)
					r.bottom = Math.max (nToRow,r.bottom) - nCount;
				r.m_bValid = r.bottom >= r.top;
			}
			// The bottom edge is then capped at the row count passed in.
			r.bottom = Math.min (r.bottom, nRowCount);
		}
	}

	public void removeCols (int nFromCol, int nToCol, int nColCount)
	{
		// Same rules as removeRows, applied to left and right edges and capped by the column
		// count.
		int nCount = nToCol - nFromCol + 1;
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			if (!r.isValid ()) continue;
			if (r.left >= nFromCol && r.right <= nToCol)
			{
				r.m_bValid = false;
			}
			else 
			{
				if (r.left >= nFromCol)
					r.left = Math.max (nFromCol, Math.max(nToCol,r.left) - nCount);
				if (r.right >= nFromCol)
					r.right = Math.max (nToCol,r.right) - nCount;
				r.m_bValid = r.right >= r.left;
			}
			r.right = Math.min (r.right, nColCount);
		}
	}

	public void moveCols (int nFromCol, int nToCol, int nDestCol, int nColCount)
	{
		int nCount = nToCol - nFromCol + 1;
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			// Only the left edge picks the case, and the right edge moves by the same amount. A
			// block moved rightward ends at nDestCol, so moving columns 2..3 to 6 puts them at
			// 5..6; moved leftward it starts just after nDestCol, so moving 5..6 to 1 puts them at
			// 2..3.
			if (r.left >= nFromCol && r.left <= nToCol && nToCol < nDestCol)
			{
				r.left = nDestCol - nCount + (r.left - nFromCol) + 1;
				r.right = nDestCol - nCount + (r.right - nFromCol) + 1;
			}
			else if (r.left >= nFromCol && r.left <= nToCol && nDestCol < nFromCol)
			{
				r.left = nDestCol + (r.left - nFromCol) + 1;
				r.right = nDestCol + (r.right - nFromCol) + 1;
			}
			else if (r.left > nToCol && r.left <= nDestCol)
			{
				// Ranges starting between the block and a later destination slide left to close
				// the gap; those between an earlier destination and the block slide right by
				// nCount to make room.
				r.left -= nCount;
				r.right -= nCount;
			}
			else if (r.left > nDestCol && r.left < nFromCol)
			{
				r.left += nCount;
				r.right += nCount;
			}
			// Validity is not checked here, and only the right edge is capped.
			r.right = Math.min (r.right, nColCount);
		}
	}

	public void moveRows (int nFromRow, int nToRow, int nDestRow, int nRowCount)
	{
		// Rows follow the moveCols rules, with top choosing the case and bottom moving by the same
		// amount.
		int nCount = nToRow - nFromRow + 1;
		int nSize = size ();
		for (int pos=0; pos < nSize; pos++)
		{
			GXRange r = (GXRange)elementAt (pos);
			if (r.top >= nFromRow && r.top <= nToRow && nToRow < nDestRow)
			{
				r.top = nDestRow - nCount + (r.top - nFromRow) + 1;
				r.bottom = nDestRow - nCount + (r.bottom - nFromRow) + 1;
			}
			else if (r.top >= nFromRow && r.top <= nToRow && nDestRow < nFromRow)
			{
				r.top = nDestRow + (r.top - nFromRow) + 1;
				r.bottom = nDestRow + (r.bottom - nFromRow) + 1;
			}
			else if (r.top > nToRow && r.top <= nDestRow)
			{
				r.top -= nCount;
				r.bottom -= nCount;
			}
			else if (r.top > nDestRow && r.top < nFromRow)
			{
				r.top += nCount;
				r.bottom += nCount;
			}
			r.bottom = Math.min (r.bottom, nRowCount);
		}
	}


    public void addSelectRange (GXRange rg)
	{
		// Null, invalid and already contained ranges are ignored, so adding an equal range twice
		// stores it once.
		if (rg != null && rg.isValid () && !contains (rg))
			addElement (rg);
	}

    public boolean setSelectRange (GXRange range, boolean bSelect)
	{
		if (!bSelect)
		{
			// remove the range from the range list 
			GXRange r = new GXRange ();
			// The expansion is done on clone() results so that range and the stored items keep
			// their own bounds; r receives the overlap of each expanded pair.
			GXRange rangeEx = (GXRange)range.clone ();
			rangeEx.expandRange (1, 1, ((GXCore)m_target).getRowCount (), ((GXCore)m_target).getColCount ());
			// Only items present on entry are examined: pieces are appended past nSize, and
			// removing an item shifts the next one into pos, so pos advances only when nothing was
			// removed.
			for (int pos = 0, nSize = size (); pos < nSize; )
			{
				GXRange pRangeItem = (GXRange)elementAt (pos);
				GXRange rangeItemEx = (GXRange)pRangeItem.clone ();
				rangeItemEx.expandRange (1, 1, ((GXCore)m_target).getRowCount (), ((GXCore)m_target).getColCount ());
				if (r.intersectRange (rangeItemEx, rangeEx))
				{
					// Each side of the overlap that leaves part of the item uncovered adds one
					// piece. Pieces above and below span the item's full width, and pieces to the
					// left and right span its full height. A piece keeps row or column form when
					// the deselected range has that form and the item had it too or was the whole
					// table; otherwise it is stored as cells.
					if (r.top > rangeItemEx.top)
					{
						GXRange pNewRange = new GXRange ();
						if (range.isRows () && (pRangeItem.isRows () || pRangeItem.isTable ()))
							pNewRange.setRows (rangeItemEx.top, r.top-1);
						else
							pNewRange.setCells (rangeItemEx.top, rangeItemEx.left, 
								r.top-1, rangeItemEx.right);
						addElement (pNewRange);
					}
					if (r.bottom < rangeItemEx.bottom)
					{
						GXRange pNewRange = new GXRange ();
						if (range.isRows () && (pRangeItem.isRows () || pRangeItem.isTable ()))
							pNewRange.setRows (r.bottom+1, rangeItemEx.bottom);
						else
							pNewRange.setCells (r.bottom+1, rangeItemEx.left, 
								rangeItemEx.bottom, rangeItemEx.right);
						addElement (pNewRange);
					}
					if (r.left > rangeItemEx.left)
					{
						GXRange pNewRange = new GXRange ();
						if (range.isCols () && (pRangeItem.isCols () || pRangeItem.isTable ()))
							pNewRange.setCols (rangeItemEx.left, r.left-1);
						else
							pNewRange.setCells (rangeItemEx.top, rangeItemEx.left, 
								rangeItemEx.bottom, r.left-1);
						addElement (pNewRange);
					}
					if (r.right < rangeItemEx.right)
					{
						GXRange pNewRange = new GXRange ();
						if (range.isCols () && (pRangeItem.isCols () || pRangeItem.isTable ()))
							pNewRange.setCols (r.right+1, rangeItemEx.right);
						else
							pNewRange.setCells (rangeItemEx.top, r.right+1, 
								rangeItemEx.bottom, rangeItemEx.right);
						addElement (pNewRange);
					}
					removeElementAt (pos);
                    nSize--;
				}
				else pos++;
			}
		}
		else
		{
			addSelectRange (range);
		}

		// True is returned for both selecting and deselecting.
		return true;
	}

    public boolean isRowBeSelected (int nRow)
	{
		for (int i = 0; i < size (); i++)
		{
			GXRange rg = (GXRange)elementAt (i);
			// A whole-table range marks every row as selected. Cell ranges are never consulted, so
			// a row covered only by cell ranges reports false.
			if (rg.isTable ()) return true;
			else if (rg.isRows () && rg.top <= nRow && rg.bottom >= nRow) 
				return true;
		}
		return false;
	}

    public boolean isColBeSelected (int nCol)
	{
		for (int i = 0; i < size (); i++)
		{
			GXRange rg = (GXRange)elementAt (i);
			if (rg.isTable ()) return true;
			else if (rg.isCols () && rg.left <= nCol && rg.right >= nCol) 
				return true;
		}
		return false;
	}

    public boolean isCellBeSelected (int nRow,int nCol)
	{
		for (int i = 0; i < size (); i++)
		{
			GXRange range = (GXRange)elementAt (i);
			if (range.isCellInRange (nRow, nCol)) 
				return true;
		}
		return false;
	}

    public GXRange getRangeAtRowCol (int nRow,int nCol)
	{
		for (int i = 0; i < size (); i++)
		{
			GXRange range = (GXRange)elementAt (i);
			// Returns the first covering range in list order, or null when the cell is unselected.
			if (range.isCellInRange (nRow, nCol)) return range;
		}
		return null;
	}

    public int[] getSelectedRows ()
	{
		int[] ret = {};
		for (int i = 0; i < size (); i++)
		{
			GXRange rg = (GXRange)elementAt (i);
			// A table range returns at once every row from getHeaderRows() to getRowCount()-1,
			// already ascending, and drops rows gathered before it; one header row with a count of
			// 5 yields 1,2,3,4.
			if (rg != null && rg.isTable ())
			{
				int nCount = ((GXCore)m_target).getRowCount () 
					- ((GXCore)m_target).getHeaderRows ();
				ret = new int[nCount];
				for (int j = ((GXCore)m_target).getHeaderRows (); 
					j < ((GXCore)m_target).getRowCount (); j++)
					ret[j-((GXCore)m_target).getHeaderRows ()] = j;
				return ret;
			}
			else if (rg.isRows ())
			{
				int nCount = rg.bottom - rg.top + 1;
				int[]temp = new int[nCount];
				int count = 0;
				for (int j = 0; j < nCount; j++)
				{
					// Rows already collected are skipped, so overlapping ranges merge: 5..6 then
					// 3..5 give 5,6,3,4, which sort turns into 3,4,5,6.
					if (!isArrayContainsIndex (ret, rg.top + j))
					{
						 temp[count] = rg.top + j;
						 count += 1;
					}
				}
				int[]t = new int[ret.length + count];
				System.arraycopy (ret,0,t,0,ret.length);
				System.arraycopy (temp,0,t,ret.length,count);
				ret = t;
			}
		}
		return sort(ret);
	}

    public int[] getSelectedCols ()
	{
		int[] ret = {};
		
		for (int i = 0; i < size (); i++)
		{
			GXRange rg = (GXRange)elementAt (i);
			// Same process as getSelectedRows, using header columns, the column count and
			// left/right edges.
			if (rg != null && rg.isTable ())
			{
				int nCount = ((GXCore)m_target).getColCount () -
					((GXCore)m_target).getHeaderCols();
				ret = new int[nCount];
				for (int j = ((GXCore)m_target).getHeaderCols (); 
					j < ((GXCore)m_target).getColCount (); j++)
					ret[j-((GXCore)m_target).getHeaderCols ()] = j;
				return ret;
			}
			else if (rg.isCols ())
			{
				int nCount = rg.right - rg.left + 1;
				int[]temp = new int[nCount];
				int count = 0;
				for (int j = 0; j < nCount; j++)
				{
					if (!isArrayContainsIndex (ret, rg.left + j))
					{
						 temp[count] = rg.left + j;
						 count += 1;
					}
				}
				int[]t = new int[ret.length + count];
				System.arraycopy (ret,0,t,0,ret.length);
				System.arraycopy (temp,0,t,ret.length,count);
				ret = t;
			}
		}
		return sort(ret);
	}

	protected int[] sort(int[] values)
	{
		if(values.length > 0)
		{
			// Bubble sort, ascending and in place; the same array object is returned, including an
			// empty one.
			for( int i=0 ; i < values.length ;i++)
			for( int j=0 ; j < values.length-i-1;j++)
				if( values[j] > values[j+1] )
				{
					int temp = values[j];
					values[j] = values[j+1];
					values[j+1] = temp ;
				}

			return values;
		}

		return values;
	}

	public boolean isArrayContainsIndex(int[] arr,int index)
	{
		for(int j=0;j < arr.length;j++) {
			if(arr[j] == index)
				return true;
		}
		return false;
	}
}
