package com.ralsanex.grid.jfc.v2_0;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

public class GXCoverImp
	implements IGXCover, Serializable
{

		// Members.
	protected Vector m_vCovers;
	protected GXCore m_target;

		// Member Functions.
	public GXCoverImp(GXCore gxGrid)
	{
		m_target = gxGrid;
		m_vCovers = new Vector();
	}

	/**
	 * Is the cell be covered ?
	 * 
	 * @return the cell covered the cell specified.
	 */
	public GXCell isCellBeCovered(int nRow, int nCol) 
		{
		int nCount = getCoverCount();
		
		for ( int i = 0 ; i < nCount ; i++ )
			{
			GXCover cover = getCoverAt(i);
			if ( cover.getRange().isCellInRange(nRow,nCol) )
				return cover.getCell();
			}
		return null;
		}

	/**
	 * Update a cover.
	 * 
	 * @param cover cover to be updated.
	 * @param nCount count of rows/columns to offset.
	 * @param bShiftVertical whether shift verticaly.
	 */
	public void updateCover(GXCover cover,int nCount,boolean bShiftVertical)
		{
		if ( bShiftVertical )
			{
			cover.getCell().row += nCount;
			cover.getRange().top += nCount;
			cover.getRange().bottom += nCount;
			}
		else
			{
			cover.getCell().col += nCount;
			cover.getRange().left += nCount;
			cover.getRange().right += nCount;
			}
		}

	/**
	 * Update all covers.
	 * 
	 * @param nFrom start row/col to update.
	 * @param nTo end row/col.
	 * @param nDest destination row/col to move.
	 * @param nType move type.
	 * @param bShiftVertical whether shift verticaly.
	 */
	public void updateCovers(int nFrom,int nTo,int nDest,
							 int nType,boolean bShiftVertical)
		{
			// Rows/columns inserted.
		if ( nType == 2 )
			{
			int nCoverCount = getCoverCount();
			
			for ( int i = 0 ; i < nCoverCount ; i++ )
				{
				GXCover cover = getCoverAt(i);
				
				// For inserts nTo carries the count of inserted rows/columns, not an end index;
				// covers starting at or past nFrom move by that count.
				if ( (nFrom <= cover.getCell().row && bShiftVertical) ||
					 (nFrom <= cover.getCell().col && !bShiftVertical) )
					{
					updateCover(cover,nTo,bShiftVertical);
					}
				}
			return;
			}
	
			// Rows/columns removed.
		if ( nType == 1 )
			{
			int nCoverCount = getCoverCount();
			GXPtrArray pArray = new GXPtrArray();
			
			for ( int i = 0 ; i < nCoverCount ; i++ )
				{
				GXCover cover = getCoverAt(i);
				
				if ( nTo < cover.getCell().row && bShiftVertical )
					{
					// A cover starting after the removed block moves up by the count of removed
					// rows; e.g. nFrom=2, nTo=5, row 7 shifts by min(5,7)-2+1=4 to row 3.
					int nShift = Math.min(nTo,cover.getCell().row) - nFrom + 1;
					updateCover(cover,-nShift,bShiftVertical);
					}
				else
				if ( nTo < cover.getCell().col && !bShiftVertical )
					{
					int nShift = Math.min(nTo,cover.getCell().col) - nFrom + 1;
					updateCover(cover,-nShift,bShiftVertical);
					}
				// A cover whose first row/column lies in the removed block is dropped.
				else
				if ( (nFrom <= cover.getCell().row && cover.getCell().row <= nTo && bShiftVertical) ||
					 (nFrom <= cover.getCell().col && cover.getCell().col <= nTo && !bShiftVertical) )
					{
					pArray.add(cover);
					}
				}
			
			// Removal waits until the scan ends because removeCover changes indices that the loop
			// above still walks over.
			for ( int i = 0 ; i < pArray.size() ; i++ )
				{
				GXCover cover = (GXCover)pArray.getAt(i);
				removeCover(cover.getCell());
				}
			}
	
			// Rows/columns moved.
		if ( nType == 0 )
			{
			int nCoverCount = getCoverCount();
			
			for ( int i = 0 ; i < nCoverCount ; i++ )
				{
				GXCover cover = getCoverAt(i);
				
				if ( bShiftVertical )
					{
					if ( nFrom <= cover.getCell().row &&
						 cover.getCell().row <= nTo )
						{
						int nShift;
					
						// The moved block takes its new place before nDest when moving up and ends
						// at nDest when moving down; e.g. from 5..6 to dest 2 gives 2-5+1 = -2.
						if ( nDest < nFrom )
							nShift = nDest - nFrom + 1;
						else
							nShift = nDest - nTo;
					
						updateCover(cover,nShift,true);
						}
					else
					if ( nDest < cover.getCell().row &&
						nTo > cover.getCell().row )
						{
						// Covers between the destination and the block slide down to make room for
						// it.
						int nShift = nTo - Math.max(cover.getCell().row,nFrom) + 1;
						updateCover(cover,nShift,true);
						}
					else
					if ( nDest >= cover.getCell().row &&
						nFrom < cover.getCell().row )
						{
						// Covers between the block and the destination slide up to fill the gap it
						// leaves.
						int nShift = Math.min(nTo,cover.getCell().row) - nFrom + 1;
						updateCover(cover,-nShift,true);
						}
					}
				else
					{
					if ( nFrom <= cover.getCell().col &&
						 cover.getCell().col <= nTo )
						{
						int nShift;
						
						if ( nDest < nFrom )
							nShift = nDest - nFrom + 1;
						else
							nShift = nDest - nTo;
						
						updateCover(cover,nShift,false);
						}
					else
					if ( nDest < cover.getCell().col &&
						 nTo > cover.getCell().col )
						{
						int nShift = nTo - Math.max(cover.getCell().col,nFrom) + 1;
						updateCover(cover,nShift,false);
						}
					else
					if ( nDest >= cover.getCell().col &&
						 nFrom < cover.getCell().col )
						{
						int nShift = Math.min(nTo,cover.getCell().col) - nFrom + 1;
						updateCover(cover,-nShift,false);
						}
					}
				}
			return;
			}

		}

	/**
	 * Get a cover.
	 * 
	 * @param index index of cover.
	 */
	public GXCover getCoverAt(int index)
		{
		return (GXCover)m_vCovers.elementAt(index);
		}
	
	/**
	 * Get count of covers.
	 */
	public int getCoverCount() 
		{
		return m_vCovers.size();
		}
	
	/**
	 * Remove a cover from covers array.
	 * 
	 * @param cell the first cell of cover range.
	 */
	public boolean removeCover(GXCell cell)
		{
		for ( int i = 0 ; i < m_vCovers.size() ; i++ )
			{
			GXCover cover = (GXCover)m_vCovers.elementAt(i);
			if ( cover.getCell().equals(cell) )
				{
				m_vCovers.removeElementAt(i);
				return true;
				}
			}
		return false;
		}
	
	/**
	 * Add a cover to covers array.
	 * 
	 * @param cover cover to be added.
	 */
	public void addCover(GXCover cover)
		{
		m_vCovers.addElement(cover);
		}
	
	/**
	 * Calc rectangle for cover of range specified.
	 * 
	 * @param range the range which was covered.
	 * @return rectangle of the cover range.
	 */
	public Rectangle calcCoverRect(GXRange range)
		{
		if ( range == null )
			return null;
	
		int x = m_target.getInsets().left;
		int y = m_target.getInsets().top;
		int w = 0;
		int h = 0;
	
		// On a hidden row the loop jumps to the top visible row, so rows scrolled off above the
		// view add no height and the offset is in view coordinates.
		for ( int r = 0 ; r < range.top ; r++ )
			{
			if ( !m_target.isRowHidden(r) )
				y += m_target.getRowHeight(r);
			else
				r = m_target.getTopRow() - 1;
			}
		
		// Hidden rows inside the range add nothing, so the rectangle covers only the visible part.
		for ( int r = range.top ; r <= range.bottom ; r++ )
			{
			if ( !m_target.isRowHidden(r) )
				h += m_target.getRowHeight(r);
			}
	
		for ( int c = 0 ; c < range.left ; c++ )
			{
			if ( !m_target.isColHidden(c) )
				x += m_target.getColWidth(c);
			else
				c = m_target.getLeftCol() - 1;
			}
	
		for ( int c = range.left ; c <= range.right ; c++ )
			{
			if ( !m_target.isColHidden(c) )
				w += m_target.getColWidth(c);
			}
		
			// -1 is used to deduce the space which was reserved for grid line.
		return new Rectangle(x, y, w-1, h-1);
		}
	
	/**
	 * Calc rectangle for cover of range specified, whose border intersected
	 * with scroll bar.
	 * 
	 * @param range the range which was covered.
	 * @param rect prepared rectangle for drawing.
	 * @param d dimesion of the all covered range.
	 * 
	 * <PRE>
	 *                rect
	 *              /-------\
	 *             |         |
	 *             |         |
	 *             \---------/
	 *                [d]
	 *         r
	 * \---------------------\
	 * |                     |
	 * |                     |
	 * \---------------------/
	 * </PRE>
	 */
	public void calcCoverRect(GXRange range,Rectangle rect,Dimension d)
		{
		if ( range == null )
			return;
	
		int x = m_target.getInsets().left;
		int y = m_target.getInsets().top;
		int w = 0;
		int h = 0;
	
		for ( int r = 0 ; r < range.top ; r++ )
			{
			if ( !m_target.isRowHidden(r) )
				y += m_target.getRowHeight(r);
			else
				r = m_target.getTopRow() - 1;
			}
		
		for ( int r = range.top ; r <= range.bottom ; r++ )
			{
			// d always counts every row in the range, hidden or not, giving the full size the
			// cover would have if nothing were scrolled away.
			d.height += m_target.getRowHeight(r);
			if ( !m_target.isRowHidden(r) )
				h += m_target.getRowHeight(r);
			}
	
		for ( int c = 0 ; c < range.left ; c++ )
			{
			if ( !m_target.isColHidden(c) )
				x += m_target.getColWidth(c);
			else
				c = m_target.getLeftCol() - 1;
			}
	
		for ( int c = range.left ; c <= range.right ; c++ )
			{
			d.width += m_target.getColWidth(c);
			if ( !m_target.isColHidden(c) )
				w += m_target.getColWidth(c);
			}
		
		// Matches the -1 grid-line deduction made for rect.
		d.width--;
		d.height--;
		rect.setBounds(x, y, w-1, h-1);
	
		Dimension gd = m_target.getGridDimension();
		Rectangle r = new Rectangle(m_target.getInsets().left,
									m_target.getInsets().top,
									gd.width, gd.height);
		// Only the local reference is replaced, so the caller's rect keeps the unclipped bounds
		// set above.
		rect = r.intersection(rect);
		}
	
	/**
	 * Start paint covers.
	 * 
	 * @param g graphics handle.
	 */
	public void paintCovers(Graphics g)
		{
		GXStyle style = new GXStyle();
		
		for ( int i = 0 ; i < getCoverCount() ; i++ )
			{
			GXCover cover = getCoverAt(i);
	
			int nRow = cover.getCell().row;
			int nCol = cover.getCell().col;
	
			Rectangle rect = calcCoverRect(cover.getRange());
			// A cover whose first cell is in the scrolled area is painted whole at its computed
			// rectangle.
			if ( nRow >= m_target.getTopRow() &&
				 nCol >= m_target.getLeftCol() )
				{
				m_target.getStyleRowCol(nRow,nCol,style);
				style.doPaint(g,rect,nRow,nCol);
				}
				// Cover partly scrolled out of view.
			else if ( nRow >= m_target.getFrozenRows() &&
					 nCol >= m_target.getFrozenCols() )
				{
				rect = new Rectangle();
				Dimension d = new Dimension();
				calcCoverRect(cover.getRange(),rect,d);
				Graphics tg = g.create();
	
				tg.clipRect(rect.x,rect.y,rect.width,rect.height);
				if ( nRow < m_target.getTopRow() )
					tg.translate(0,rect.height - d.height);
				if ( nCol < m_target.getLeftCol() )
					tg.translate(rect.width - d.width,0);
				m_target.getStyleRowCol(nRow,nCol,style);
				style.doPaint(tg,new Rectangle(rect.x,rect.y,d.width,
												d.height),nRow,nCol);
				tg.dispose();
				}
				// Start to paint in both adjacent area.
			else
				{
				rect = new Rectangle();
				Dimension d = new Dimension();
				calcCoverRect(cover.getRange(),rect,d);
				Graphics tg = g.create();
				
				tg.clipRect(rect.x,rect.y,rect.width,rect.height);
				m_target.getStyleRowCol(nRow,nCol,style);
				style.doPaint(tg,new Rectangle(rect.x,rect.y,d.width,
												d.height),nRow,nCol);
				// The cover reaches past frozen rows into scrolled ones, so a second pass draws
				// the part below the frozen area.
				if ( d.height > rect.height )
					{
					Rectangle ry = m_target.calcRectFromRowCol(m_target.getTopRow(),0);
					Graphics tgw = tg.create();
					tgw.clipRect(rect.x,ry.y,d.width,d.height);
					tgw.translate(0,rect.height - d.height);
					style.doPaint(tgw,new Rectangle(rect.x,rect.y,
													d.width,d.height),nRow,nCol);
					tgw.dispose();
					}
				if ( d.width > rect.width )
					{
					Rectangle rx = m_target.calcRectFromRowCol(0,m_target.getLeftCol());
					tg.clipRect(rx.x,rect.y,d.width,d.height);
					tg.translate(rect.width - d.width,0);
					style.doPaint(tg,new Rectangle(rect.x,rect.y,d.width,d.height),nRow,nCol);
					}
				tg.dispose();
				}
			
			// Drawn with the outer g so grid lines sit over the painted cover; rect is whichever
			// of the rectangles the branch computed.
			m_target.drawGridLines(g,rect.x,rect.y,rect.width,rect.height);
			// The style object is reused for every cover, so earlier settings must be cleared
			// before the next lookup.
			style.clearAllIncludes();
			}
		}
	
	
	/**
	 * Get first cover in the covers array.
	 * 
	 * @return first cover.
	 */
	public GXCover getFirstCover()
		{
		// Throws when there are no covers.
		return (GXCover)m_vCovers.elementAt(0);
		}

	public void insertCoverAt(GXCover cover,int index)
		{
		m_vCovers.insertElementAt(cover,index);
		}
};
