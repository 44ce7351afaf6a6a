/*
 * Holds the grid's row and column counts and its styles at four levels: one table style, per-row
 * and per-column base styles, and per-cell styles kept in a row array whose entries are lazily
 * created column arrays. The storeInsert, storeRemove and storeMove methods keep these arrays
 * aligned with row and column changes, and they run through storeRowCount and storeColCount.
 * storeStyleRowCol creates, merges into or clears a style at the level chosen by nType.
 * getStyleRowCol merges stored styles into the caller's style object. Two span-cell pools are
 * exposed unchanged to callers.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.io.Serializable;
import java.util.Hashtable;

public class GXData implements Serializable
{
		// Attributes.
	int m_nRows = 0;
	// row count.

	int m_nCols = 0;
	// column count.

	protected GXStyle m_gxTableStyle;

	/**
	 * Indexed by row; a null entry means no row style. The array grows through setAtGrow and
	 * shifts with insertions and removals.
	 */
	protected GXPtrArray m_apRowBaseStyle 	= new GXPtrArray();
		// size equals to m_nRows.
	protected GXPtrArray m_apColBaseStyle 	= new GXPtrArray();
		// size equals to m_nCols.
	protected GXPtrArray m_apagxCellStyle	= new GXPtrArray();
		// size equals to GetUpperBound+1.
		// each ptr point to GXPtrArray of GXStyle in that row.

	protected GXSpanCellPool m_FloatCellsPool 	= new GXSpanCellPool();
	protected GXSpanCellPool m_MergeCellsPool 	= new GXSpanCellPool();

	Hashtable m_imgList = new Hashtable();


		// Member Functions.
			// Store.
	public int getRowCount( )
	{
		return m_nRows;
	}

	public int getColCount( )
	{
		return m_nCols;
	}

	/** Set and get row/column count.
		should only be called by grid class to keep grid consistent.
	*/
	public boolean storeRowCount( int nRows ) 
	{
		// Shrinking removes the trailing rows and growing appends empty ones; e.g. 10 to 7 removes
		// rows 7..9, and 7 to 10 inserts 3 rows at index 7.
		if ( nRows < m_nRows )
			storeRemoveRows( nRows,m_nRows-1 );
		else if ( nRows > m_nRows )
			storeInsertRows( m_nRows,nRows-m_nRows );
		return true;
	}

	public boolean storeColCount( int nCols ) 
	{
		if ( nCols < m_nCols )
			storeRemoveCols( nCols,m_nCols-1 );
		else if ( nCols > m_nCols )
			storeInsertCols( m_nCols,nCols-m_nCols );
		return true;
	}

	public boolean storeInsertRows( int nRow, int nCount ) 
	{
		int row = nRow;
		int count = nCount;
		// Inserted slots are null, so new rows carry no style and need no column arrays.
		m_apRowBaseStyle.insertAt( row,null,count );
		m_apagxCellStyle.insertAt( row,null,count );
		m_nRows += nCount;
		return true;
	}

	public boolean storeInsertCols( int nCol, int nCount ) 
	{
		int col = nCol;
		int count = nCount;
		m_apColBaseStyle.insertAt( col,null,count );
		// Only rows that already have a cell array are widened; a null row has no cells to shift.
		for ( int row = 0 ; row <= m_apagxCellStyle.getUpperBound() ; row++ )
		{
			if ( m_apagxCellStyle.getAt(row) != null )
				((GXPtrArray)m_apagxCellStyle.getAt(row)).insertAt( col,null,count );
		}
		m_nCols += nCount;
		return true;
	}

	public boolean storeRemoveRows( int nFromRow, int nToRow ) 
	{
		int row = nFromRow;
		int count = nToRow - nFromRow + 1;
		m_apRowBaseStyle.deleteAt( row,count );
		m_apagxCellStyle.deleteAt( row,count );
		// The decrement is clamped so the count never goes below zero; e.g. removing rows 0..4
		// from 3 rows leaves 0.
		m_nRows -= Math.min( nToRow-nFromRow+1,m_nRows );
		return true;
	}

	public boolean storeRemoveCols( int nFromCol, int nToCol ) 
	{
		int col = nFromCol;
		int count = nToCol - nFromCol + 1;
		m_apColBaseStyle.deleteAt( col,count );
		for ( int row = 0 ; row <= m_apagxCellStyle.getUpperBound() ; row++ )
		{
			if ( m_apagxCellStyle.getAt(row) != null )
				((GXPtrArray)m_apagxCellStyle.getAt(row)).deleteAt( col, count );
		}
		m_nCols -= Math.min( nToCol-nFromCol+1,m_nCols );
		return true;
	}

	public boolean storeMoveRows( int nFromRow, int nToRow, int nDestRow ) 
	{
		// Counts stay the same; whole cell arrays move, so every cell style travels with its row.
		int row = nFromRow;
		int count = nToRow - nFromRow + 1;
		int dest = nDestRow;
		m_apRowBaseStyle.move( row, count, dest );
		m_apagxCellStyle.move( row, count, dest );
		return true;
	}

	public boolean storeMoveCols( int nFromCol, int nToCol, int nDestCol ) 
	{
		int col = nFromCol;
		int count = nToCol - nFromCol + 1;
		int dest = nDestCol;
		m_apColBaseStyle.move( col, count, dest );
		// Each allocated row array reorders its own column entries the same way the column base
		// styles were moved.
		for ( int row = 0 ; row <= m_apagxCellStyle.getUpperBound() ; row++ )
		{
			if ( m_apagxCellStyle.getAt(row) != null )
				((GXPtrArray)m_apagxCellStyle.getAt(row)).move( col, count, dest );
		}
		return true;
	}

	/** Set and get content of specified cell.

		<B>gxStyle</B> set to NULL serves to indicate the style
		is deleted.
	*/
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle gxStyle)	
		{ return storeStyleRowCol(nRow,nCol,gxStyle,0,0); }
	
	public boolean storeStyleRowCol(int nRow, int nCol, 
						GXStyle gxStyle, int mt)
		{ return storeStyleRowCol(nRow,nCol,gxStyle,mt,0); }
				
	// cell or rows or columns or table.
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle gxStyle, 
			int mt, int nType)
		{
		// Indices may equal the current count, one past the last row or column.
		GXDebug.assert_( nRow <= m_nRows && nCol <= m_nCols );
	
		int row = nRow;
		int col = nCol;
		
		// A null style is a deletion and must come with mode 4; a non-null style must not use mode
		// 4.
		if ( gxStyle == null )
			GXDebug.assert_( mt == 4 );
		else
			GXDebug.assert_( mt != 4 );
	
		GXStyle gxCellStyle = null;
		
		if ( nType < 0 )
			{
			// Row, column and table styles are addressed with the other coordinate at 0.
			GXDebug.assert_( row == 0 || col == 0 );
			// -3 represents table style.
			if ( nType == -3 )		
				m_gxTableStyle = gxStyle != null ? 
					(GXStyle)gxStyle.clone() : null;
			// -1 represents column style.
			else if ( nType == -1 )		
				{
				// An existing column style absorbs the new one through changeStyle with mt;
				// otherwise a clone is stored rather than the caller's object.
				if ( col <= m_apColBaseStyle.getUpperBound() )
					gxCellStyle = (GXStyle)m_apColBaseStyle.getAt( col );
			
				if ( gxStyle == null )
					{
					if ( gxCellStyle != null )
						m_apColBaseStyle.setAtGrow( col, null );
					}
				else
					{
					if ( gxCellStyle != null )
						gxCellStyle.changeStyle(gxStyle,mt);
					else
						m_apColBaseStyle.setAtGrow( col, (GXStyle)gxStyle.clone() ); 
					}
				}
			// -2 represents rows style.
			else if ( nType == -2 )		
				{
				// Same rule as for columns: merge into an existing row style, or store a clone.
				if ( row <= m_apRowBaseStyle.getUpperBound() )
					gxCellStyle = (GXStyle)m_apRowBaseStyle.getAt( row );
							
				if ( gxStyle == null )
					{
					if ( gxCellStyle != null )
						m_apRowBaseStyle.setAtGrow( row, null ); 
					}
				else
					{
					if( gxCellStyle != null )
						gxCellStyle.changeStyle(gxStyle,mt);
					else
						m_apRowBaseStyle.setAtGrow( row, (GXStyle)gxStyle.clone() ); 
					}
				}
			}
		// type = 0.
		else
			{
			// Deleting a cell style touches only slots that are already allocated; nothing is
			// created.
			if ( gxStyle == null )
				{
				if ( row <= m_apagxCellStyle.getUpperBound() )
					{
					GXPtrArray paCells = 
						(GXPtrArray)m_apagxCellStyle.getAt( row );
					if ( paCells != null && col <= paCells.getUpperBound() )
						paCells.setAt( col, null );
					}				
				}
			else
				{
				GXPtrArray paCells = null;
				
				// The row's cell array is created on the first store into that row, so rows
				// without cell styles stay null.
				if ( row <= m_apagxCellStyle.getUpperBound() )
					paCells = (GXPtrArray)m_apagxCellStyle.getAt( row );
				if ( paCells == null )
					{
					paCells = new GXPtrArray();
					m_apagxCellStyle.setAtGrow( row, paCells );
					}
				if ( paCells != null && col <= paCells.getUpperBound() )
					gxCellStyle = (GXStyle)paCells.getAt( col );
						
				// An existing cell style is merged with mt; otherwise a clone is placed, and the
				// row array grows to reach col.
				if ( gxCellStyle != null )
					{
					gxCellStyle.changeStyle(gxStyle,mt);
					}
				else
					{
					GXStyle gxNewStyle = (GXStyle)gxStyle.clone();
					paCells.setAtGrow( col, gxNewStyle ); 
					}
				}
			}
		return true;
		}
	
	/** Gets the content of specified cell.

		<B>nType</B> determines the type of content,
		0:cell, -1:columns, -2:rows, -3:table
	*/
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle gxStyle)
		{ return getStyleRowCol(nRow,nCol,gxStyle,0,0); }
	
	public boolean getStyleRowCol(int nRow, int nCol, 
						GXStyle gxStyle, int mt)
		{ return getStyleRowCol(nRow,nCol,gxStyle,mt,0); }
	
		public boolean getStyleRowCol(int nRow, int nCol, 
			GXStyle style, int mt, int nType)
		{
		GXDebug.assert_( nRow <= m_nRows && nCol <= m_nCols );
		int row = nRow;
		int col = nCol;
	
		GXStyle gxCellStyle = null;
		boolean bSuccess = false;
		
		// Any positive type is treated as a cell lookup.
		if ( nType > 0 )
			nType = 0;

		// type = 0.
		if( nType == 0 )
			{
			GXPtrArray paCells = null;
			
			if ( row <= m_apagxCellStyle.getUpperBound() )
				paCells = (GXPtrArray)m_apagxCellStyle.getAt( row );
			if ( paCells != null && col <= paCells.getUpperBound() )
				gxCellStyle = (GXStyle)paCells.getAt( col ); 
			if ( gxCellStyle != null ) 
				{ 
				style.changeStyle(gxCellStyle,mt);
				bSuccess = true;
				}
			}
		// For a cell lookup, levels are merged in order cell, row, column, table; row, column and
		// table contribute only when mt is 0. For -2, -1 or -3 only that level is read, and the
		// result says whether it exists.
		if ( nType == 0 || nType == -2 )
			{
			if ( row <= m_apRowBaseStyle.getUpperBound() )
				gxCellStyle = (GXStyle)m_apRowBaseStyle.getAt( row );
			if ( nType == -2 )
				{
				if ( gxCellStyle != null )
					{
					style.changeStyle(gxCellStyle,mt);
					return true;
					}
				return false;
				}
			else if ( gxCellStyle != null && mt == 0 )
				{
				style.changeStyle(gxCellStyle,mt);
				bSuccess = true;
				}
			}
		if ( nType == 0 || nType == -1 )
			{
			if ( col <= m_apColBaseStyle.getUpperBound() )
				gxCellStyle = (GXStyle)m_apColBaseStyle.getAt( col ); 
			if( nType == -1 )
				{
				if ( gxCellStyle != null )
					{
					style.changeStyle(gxCellStyle,mt);
					return true;
					}
				return false;
				}
			else if ( gxCellStyle != null && mt == 0 )
				{
				style.changeStyle(gxCellStyle,mt);
				bSuccess = true;
				}
			}
		if ( nType == 0 || nType == -3 )
			{
			gxCellStyle = m_gxTableStyle;
			if ( nType == -3 )
				{
				if ( gxCellStyle != null )
					{
					style.changeStyle(gxCellStyle,mt);
					return true;
					}
				return false;
				}
			else if ( gxCellStyle != null && mt == 0)
				{
				style.changeStyle(gxCellStyle,mt);
				bSuccess = true;
				}
			}

		// True when at least one level was merged into style.
		return bSuccess;
		}

	/** Gets the float pool.
	*/
	public GXSpanCellPool getFloatCellsPool()
		{
		// The pool object itself is returned, so callers change the state stored here.
		return m_FloatCellsPool;
		}
	
	public GXSpanCellPool getMergeCellsPool()
		{
		return m_MergeCellsPool;
		}

};
