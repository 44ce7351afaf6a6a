/*
 * Records merged cells in two sparse tables of Integer entries. m_SpanCols is indexed by row, then
 * column, and holds the first column of the horizontal span that covers each cell; m_SpanRows is
 * indexed by column, then row, and holds the first row of the vertical span. storeSpanCellsRowCol
 * writes a range into both tables, the second with rows and columns swapped, and the lookups read
 * entries back into a GXRange. A range one column wide is refused by the column table and one a
 * single row tall by the row table, so a single cell is stored in neither.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;

public class GXSpanCellPool implements Serializable
{
	// Construction:
	public GXSpanCellPool ()
	{
		m_SpanCols = new GXPtrArray ();
	}

	// Implementation:
	GXPtrArray m_SpanCols ;
	GXPtrArray m_SpanRows = new GXPtrArray ();

	public void makeEmpty ()
	{
		m_SpanCols.removeAllElements();
		m_SpanRows.removeAllElements();
	}

	public void initFromRangeList (GXPtrArray pRangeList)
	{
		makeEmpty ();

		int nSize = pRangeList.size();
		if (nSize > 0 )
		{
			int i = 0;

			while(i < nSize)
			{
				GXRange r = (GXRange) pRangeList.getAt(i);
				// A range that cannot be stored is skipped, and loading continues with the ranges
				// after it.
				storeSpanCellsRowCol (r.top, r.left, r.bottom, r.right, true);
				i++;
			}
		} 
	}

	public void initFromRangeList (GXPtrArray pRangeList,boolean bRow)
	{
		// Only the chosen table is emptied, yet each range is still written into both tables.
		if (bRow) m_SpanRows.removeAllElements();
		else m_SpanCols.removeAllElements();
		
		int nSize = pRangeList.size();
		if (nSize > 0 )
		{
			int i = 0;

			while(i < nSize)
			{
				GXRange r = (GXRange) pRangeList.getAt(i);
				storeSpanCellsRowCol (r.top, r.left, r.bottom, r.right, true);
				i++;
			}
		} 
	}

	public boolean getSpanCellsRowCol (int nRow, int nCol, GXRange rg, boolean bRow)
	{
		if (bRow)
			return getSpanCellsRowColImp (nRow, nCol, rg, true, m_SpanRows);
		return getSpanCellsRowColImp (nRow, nCol, rg, false, m_SpanCols);
	}

	public boolean getSpanCellsRowCol (int nRow, int nCol, GXRange rg)
	{
		// Both lookups always run; when both find a span the row result overwrites rg, and the
		// result is true if either succeeded.
		boolean b1 = getSpanCellsRowColImp (nRow, nCol, rg, false, m_SpanCols);
		boolean b2 = getSpanCellsRowColImp (nRow, nCol, rg, true, m_SpanRows);
		return b1 || b2;
	}

	public boolean storeSpanCellsRowCol (int nRow, int nCol, int nToRow, int nToCol, boolean bSet)
	{
		try
		{
			boolean b1 = storeSpanCellsRowColImp (nRow,nCol,nToRow,nToCol,bSet,m_SpanCols);
			boolean b2 = storeSpanCellsRowColImp (nCol,nRow,nToCol,nToRow,bSet,m_SpanRows);

			// True when either table took the range; any exception while storing yields false.
			return b1 || b2;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public static boolean getSpanCellsRowColImp (int nRow, int nCol, GXRange rg,boolean bRows, GXPtrArray pPtrArray)
	{
		// the row span array is indexed by column first
		if (bRows)
		{
			int tempRow = nRow;
			nRow = nCol;
			nCol = tempRow;
		}
		GXPtrArray pArray = null;
		if (nRow < pPtrArray.size())
			 pArray = (GXPtrArray)pPtrArray.getAt(nRow);
		Integer nSpan = null;
		if (pArray != null && nCol < pArray.size() )
			nSpan = (Integer)pArray.getAt(nCol);
		
		if (nSpan != null)
		{
			// The span's end is found by walking right from the queried cell while entries keep
			// the same start: with columns 2..4 of row 0 merged, querying (0,3) gives left 2 and
			// right 4. When no entry exists, rg is left untouched.
			while (nCol < pArray.size() && nSpan.equals(pArray.getAt(nCol)))
				nCol++;
			if (bRows)
			{
				rg.right = rg.left = nRow;
				rg.top = nSpan.intValue();
				rg.bottom = nCol-1;
			}
			else
			{		
				rg.top = rg.bottom = nRow;
				rg.left = nSpan.intValue();
				rg.right = nCol-1;
			}
			return true;
		}
		else return false;
	}


	public static boolean storeSpanCellsRowColImp (int nFromRow, int nFromCol, int nToRow, int nToCol,boolean bSet, GXPtrArray pPtrArray)
	{
		boolean bDone=false;
		// A span one column wide is not stored in this table.
		if (bSet && nToCol == nFromCol) return false;

		for (int nRow = nFromRow; nRow <= nToRow; nRow++)
		{
			int col = nFromCol;
			int row = nRow;
			GXPtrArray pArray = null;
			if (row < (int)pPtrArray.size())
				pArray = (GXPtrArray)pPtrArray.getAt(row);
			if( pArray== null)
			{
				if (!bSet) continue;
				else
				{
					pArray = new GXPtrArray();
					pPtrArray.setAtGrow(row, pArray);
				}
			}
			Integer nMergeCol = null;
			// This holds the start of whatever span covered the first cell before this call.
			if (pArray != null && col < pArray.size() )
				nMergeCol = (Integer)pArray.getAt(col);
			if (bSet)
			{
				while (col <= nToCol)
					pArray.setAtGrow(col++,new Integer(nFromCol));

				// clear the rest of a previous span starting at the same cell
				while (nMergeCol != null && col < pArray.size() && nMergeCol.equals(pArray.getAt(col)))
					pArray.setAt(col++,null);
				bDone=true;
			}
			else if (nMergeCol != null)
			{
				// Clearing ignores nToCol: it empties cells from nFromCol rightward while they
				// hold the start found there. Rows with no array or no entry are skipped.
				while (col < pArray.size() && nMergeCol.equals(pArray.getAt(col)))
					pArray.setAt(col++,null);
				bDone=true;
			}
		}
		// True when at least one row was written or cleared.
		return bDone;
	}
}
