package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

public class GXGridCore extends GXCore1  implements ClipboardOwner 
//*****************************************************************
//	GX grid class
//*****************************************************************
{
   public final static int COMBOBOX = 4;
   public final static int LISTBOX = 5;	  
   public final static int BUTTON = 6;	  
   public final static int SPINNER = 7;	  
   public final static int MASKEDIT = 8;	  
   public final static int LABEL = 9;	  
   public final static int CHECKBOX = 10;	  
   public final static int DATEFIELD = 11;	  
   public final static int TIMEFIELD = 12;	  
   public final static int CURRENCYFIELD = 13;	  
   public static int MergeHorz = 1;
   public static int MergeVert = 2;

	IGXMergeCells m_gxMergeCellsImp;
    IGXFloatCells m_gxFloatCellsImp;

    IGXPrint  m_gxPrintImp;
	/**
		Constructor
	*/
	public GXGridCore()
		{
		super();
		}
	/**
	 * Default setup: a 5x5 grid with lettered columns, numbered rows, and one header row and
	 * column that are also the frozen ones.
	 */
	public void initVCafe()
		{
		setRowCount(5);
		setColCount(5);
		// 2 = letter labels, 1 = numeric labels
		setColLabel(2);
		setRowLabel(1);
		setDrawHLine(true);
		setDrawVLine(true);
		setMarkCurRow(true);
		setMarkCurCol(true);
		setGridLineColor(Color.lightGray);
		setHeaderRows(1);
		setHeaderCols(1);
		setFrozenRows(1);
		setFrozenCols(1);
		set3DButtons(true);
		set3DButtonTextColor(Color.black);
		setBorder(true);
		}
	public GXGridCore(int rows, int columns)
		{
		super(rows,columns);
		}


//*****************************************************************
//	enableFeatures (Constructor)
//*****************************************************************
    public void enableFeatures() 
		{
		// The print implementation is installed after the base features are enabled. Replacing it
		// with null turns every print and margin call into a no-op.
		super.enableFeatures();
		setGXPrintImp(new GXPrintImp(this));
		}
	
//*****************************************************************
//	Debug
//*****************************************************************
	/**
	Sets the DebugEnabled flag, which when set, enables debug 
	output for the gridlets module.  WARNING: Every user interface
	event will cause debug output to be printed when this is enabled
	so that it is mainly only useful when running under a debugger.
	*/
    public void setDebugEnabled(boolean bEnabled) 
		{
		GXDebug.setDebugEnabled(bEnabled);
		}

//*****************************************************************
//	Draggings
//*****************************************************************
	/**
		set the color of the dragging rectangle that will be painted 
		over the dragging source.
	*/
	public void setDraggingRectColor(Color color)
		{
		m_gxParam.getProperties().setColor(12, color);
		}

	/**
		get the color of the dragging rectangle that will be painted 
		over the dragging source.
	*/
	public Color getDraggingRectColor()
		{
		return m_gxParam.getProperties().getColor(12);
		}

//*****************************************************************
	// Virtual functions from GXCore, override to enable behavior
	/**
		When the user software start to drags the rows of selection, 
		this message should be sent with the top row and bottom row 
		of this range. 
		@return true if the range is  allowed to be dragged.
		<pre>
			Syntax:
				public boolean onSelDragRowsStart(int nTop,int nBottom)
			Arguments:
				nTop        : The top row
				nBottom     : The bottom row
			Return value:
				True - If Ok
			Comments:

				It reserves for overriding

		</pre>
	@see onSelDragColsStart
	*/
    protected boolean onSelDragRowsStart(int nTop,int nBottom)
		{
		return true;
		}
	
	/**
		When the user software start to drags the columns of selection, 
		this message should be sent with the left column and right 
		column of this range. 
		@return true if the range is  allowed to be dragged.
		<pre>
			Syntax:
				public boolean onSelDragColsStart(int nLeft,int nRight)
			Arguments:
				nLeft        : The left column
				nRight     : The right column
			Return value:
				True - If Ok
			Comments:

				It reserves for overriding

		</pre>
	@see onSelDragRowsStart
	*/
    protected boolean onSelDragColsStart(int nLeft,int nRight)
		{
		return true;
		}
	
	/**
		While the user software drag the range of row selection over  
		a position, this message should be sent with the destination 
		row. 
		@return true if the selection of rows can be dropped to the 
			destination row.
		<pre>
			Syntax:
		public boolean onSelDragRowsMove(int nTop,int nBottom,int nRow)
			Arguments:
				nTop        : The top row
				nBottom     : The bottom row
			Return value:
				True - If Ok
			Comments:

				Normally, this message should set the cursor to show 
				whether the selected rows can be dropped in to the 
				destination row.  It reserves for overriding.

		</pre>
	@see onSelDragRowsDrop
	*/
    protected boolean onSelDragRowsMove(int nTop,int nBottom,int nRow)
		{
		return true;
		}

	/**
		While the user software drag the range of column selection over  
		a position, this message should be sent with the destination 
		column. 
		@return true if the selection of columns can be dropped to the 
			destination column.
		<pre>
			Syntax:
		public boolean onSelDragColsMove(int nLeft,int nRight,int nCol)
			Arguments:
				nLeft        : The left column
				nRight     : The right column
			Return value:
				True - If Ok
			Comments:

				Normally, this message should set the cursor to show 
				whether the selected columns can be dropped in to the 
				destination column.  It reserves for overriding.

		</pre>
	@see onSelDragColsDrop
	*/
    protected boolean onSelDragColsMove(int nLeft,int nRight, int nCol)
		{
		return true;
		}

	/**
	 * The clipboard is private to this grid, not the system clipboard. It is transient, so after
	 * deserialization it is null until setClipboard recreates it.
	 */
	transient Clipboard clipboard = new Clipboard("AppletClipboard");
	
/**
	* Empty implementation of the ClipboardOwner interface.
	*/
	public void lostOwnership(Clipboard clip, Transferable contents) 
		{
		}

	public void setClipboard( GXStyle[] selectStyle, GXRange selectRange)
		{
		if (clipboard == null)
		{
			clipboard = new Clipboard("AppletClipboard");
		}
		Transferable contents = new GXTransferData( selectStyle, selectRange );
		clipboard.setContents( contents, this );
		}
	public GXTransferData getClipboardContent()
		{
		if (clipboard == null)
			{
			return null;
			}

	    // Returns null when the clipboard was never filled, is empty, or holds data that cannot be
	    // read in the grid's own flavor.
	    Transferable contents = clipboard.getContents(this);
    
		if (contents != null)
		{
			try {
				   Object obj =contents.getTransferData(GXTransferData.gxTransferData);
				   GXTransferData transfer = (GXTransferData)obj;
				   return transfer;
				} 
			catch (Exception exception)
				{
				System.out.println("Couldn't get contents in format: " + DataFlavor.stringFlavor.getHumanPresentableName());
				}
		}
		return null;
	}

	/**
		When the user software finishes the dragging of rows of 
		selection and the mouse releases, this message should be sent 
		with the destination row. 
		@return true if the range is  allowed to be dragged.
		<pre>
			Syntax:
				public boolean onSelDragRowsDrop(int nTop,int nBottom,int nRow)
			Arguments:
				nTop        : The top row
				nBottom     : The bottom row
			Return value:
				True - If Ok
			Comments:

				Normally, this message will move the range of rows of 
				selection to the destination row.  It reserves for
				overriding.

		</pre>
	*/
	protected boolean onSelDragRowsDrop(int nTop, int nBottom, int nRow)
		{
			GXGridEvent gxEvent;
			// Event code 17 reports a row drop. Only the destination row is passed, and the call
			// always returns true.
			gxEvent = new GXGridEvent(this, 17, new Integer(nRow));
			processGXGridEvent(gxEvent);
		return true;
		}
	
	/**
		When the user software finishes the dragging of cols of selection
		and the mouse releases, this message should be sent with the
		destination column. 
		@return true if the range is  allowed to be dragged.
		<pre>
			Syntax:
				public boolean onSelDragColsDrop(int nLeft,int nRight,int nCol)
			Arguments:
				nLeft        : The left column
				nRight     : The right column
			Return value:
				True - If Ok
			Comments:

				Normally, this message will move the range of columns of 
				selection to the destination column.  It reserves for
				overriding.

		</pre>
	*/
	protected boolean onSelDragColsDrop(int nLeft, int nRight, int nCol)
		{
			GXGridEvent gxEvent;
			// Event code 16 reports a column drop, carrying only the destination column.
			gxEvent = new GXGridEvent(this, 16, new Integer(nCol));
			processGXGridEvent(gxEvent);
			
		return true;
		}

	/**
		Set the attribute flag that if the rows can be dragged.
		@param bCanMove If true, the rows can be dragged.
	*/
    public void setMoveRows(boolean bCanMove)
		{
		getParam().setMoveRows(bCanMove);
		}

	/**
		Get the attribute flag that if the rows can be dragged.
		@return If the rows can be dragged.
	*/
	public boolean isMoveRows() 
		{
        return getParam().getMoveRows();
		}

	/**
		Set the attribute flag that if the columns can be dragged.
		@param bCanMove If true, the columns can be dragged.
	*/
    public void setMoveCols(boolean bCanMove)
		{
		getParam().setMoveCols(bCanMove);
		}

	/**
		Get the attribute flag that if the columns can be dragged.
		@return If the columns can be dragged.
	*/
	public boolean isMoveCols() 
		{
        return getParam().getMoveCols();
		}

	/**
		Set the attribute flag that if the cells can be dragged.
		@param bCanMove If true, the cells can be dragged.
	*/
    public void setMoveCells(boolean bCanMove)
		{
		getParam().setMoveCells(bCanMove);
		}

	/**
		Get the attribute flag that if the cells can be dragged.
		@return If the cells can be dragged.
	*/
	public boolean isMoveCells() 
		{
        return getParam().getMoveCells();
		}

    public void setGXPrintImp(IGXPrint gxPrintImp) 
		{
		m_gxPrintImp = gxPrintImp;
		}
	
	public IGXPrint getGXPrintImp() 
		{
		return m_gxPrintImp;
		}



	public void	print(Graphics g)
		{
	if (m_gxPrintImp != null)
		m_gxPrintImp.print(g);
		}
	public void	print(PrintJob job)
		{
	if (m_gxPrintImp != null)
		m_gxPrintImp.print(job);
		}
	/**
	 * All four margin getters return -1 when no print implementation is installed.
	 */
	public int getLeftMargin()
		{
		if (m_gxPrintImp != null)
			return m_gxPrintImp.getLeftMargin();
		return -1;
		}
	public int getTopMargin()
		{
		if (m_gxPrintImp != null)
			return m_gxPrintImp.getTopMargin();
		return -1;
		}
	public int getRightMargin()
		{
		if (m_gxPrintImp != null)
			return m_gxPrintImp.getRightMargin();
		return -1;
		}
	public int getBottomMargin()
		{
		if (m_gxPrintImp != null)
			return m_gxPrintImp.getBottomMargin();
		return -1;
		}
	public void setLeftMargin(int margin)
		{
		if (m_gxPrintImp != null)
			m_gxPrintImp.setLeftMargin(margin);
		}
	public void setTopMargin(int margin)
		{
		if (m_gxPrintImp != null)
			m_gxPrintImp.setTopMargin(margin);
		}
	public void setRightMargin(int margin)
		{
		if (m_gxPrintImp != null)
			m_gxPrintImp.setRightMargin(margin);
		}
	public void setBottomMargin(int margin)
		{
		if (m_gxPrintImp != null)
			m_gxPrintImp.setBottomMargin(margin);
		}
	public Vector onPreparePrinting(int cliwidth, int cliHeight)
		{
		if (m_gxPrintImp != null)	
			return m_gxPrintImp.onPreparePrinting(cliwidth, cliHeight);
		return null;
		}	
	public  void print(Graphics g,GXRange range,Dimension d)
		{
		if (m_gxPrintImp != null)	
			m_gxPrintImp.print(g,range,d);
		}
	protected Rectangle calcCoverRect(GXRange range, GXRange printRange)
		{
		if (m_gxPrintImp != null)	
	    	return m_gxPrintImp.calcCoverRect( range, printRange );
		return null;
		}

/**
	Update the selected range.(Notify the selection 
	range when translation occurs).  Called by gridlets internally and
	should not be called directly from an application.
@param nFrom where the insert or delete any
@param nTo numbers of rows that are inserted or deleted
@param nDest where should be deleted to 
@param nType the action is insert or delete
@param bShiftVertical shifts the rows or columns.
*/
	protected void updateCovers(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical)
		{
		// Merge and float spans are re-indexed before the base covers are, so they are shifted
		// using the same arguments.
		if (m_gxMergeCellsImp != null)
			m_gxMergeCellsImp.updateSpanCellsRange(nFrom,nTo,nDest,nType,bShiftVertical);    
		if (m_gxFloatCellsImp != null)
			m_gxFloatCellsImp.updateSpanCellsRange(nFrom,nTo,nDest,nType,bShiftVertical);    
		super.updateCovers(nFrom,nTo,nDest,nType,bShiftVertical);    
		}

	/**
	 * Paints the ranges queued in m_rgList, but only when a cover implementation exists and at
	 * least one of merge or float support is installed. The list is emptied after each pass, so
	 * every range is painted once per call. The base class cover painting always runs afterwards.
	 */
	protected void paintCovers(Graphics g)
		{
		if( getGXCoverImp() != null && (m_gxMergeCellsImp != null || m_gxFloatCellsImp != null))
			{
		GXStyle style = new GXStyle();
        for( int i = 0; i < m_rgList.size(); i++ )
        	{
            GXRange rg = (GXRange)m_rgList.getAt(i);
            Rectangle rect = calcCoverRect(rg);
			// A cover whose anchor cell is visible is painted directly. Otherwise its anchor is
			// scrolled out of view. In that case the full span size d is painted into a clipped
			// graphics shifted up or left by the hidden part, so only the visible tail shows.
			if (rg.top >= m_nTopRow && rg.left >= m_nLeftCol)
			    {
			    getStyleRowCol(rg.top, rg.left, style);
	        	    style.doPaint(g, rect, rg.top, rg.left);
			    }
			else
				{
				// the cover starts in a scrolled-out area: paint it shifted and clipped
				rect = new Rectangle();
				Dimension d = new Dimension();
	            calcCoverRect(rg,rect,d);
				Graphics tg = g.create();
				tg.clipRect(rect.x,rect.y,rect.width,rect.height);
				if (rg.top < m_nTopRow)
					{	
					// The translate is negative whenever the full height d exceeds the visible
					// rect, which lifts the hidden rows above the clip area.
					tg.translate(0,rect.height - d.height);
					}	
				if (rg.left < m_nLeftCol)
					{	
					tg.translate(rect.width - d.width,0);
					}	
					
				getStyleRowCol(rg.top, rg.left, style);
	        	    	style.doPaint(tg, new Rectangle(rect.x,rect.y,d.width,d.height), rg.top, rg.left);
		    	// The child graphics from create() must be disposed here. The original g is left
		    	// untouched for the grid lines that follow.
		    	tg.dispose();
				}
            drawGridLines(g, rect.x, rect.y, rect.width, rect.height);
				// The style object is reused across iterations. Clearing it stops attributes of
				// one cover leaking into the next.
				style.clearAllIncludes();
		    	}
			m_rgList.removeAllElements();
			}
		super.paintCovers(g);
        }

	public void calcCoverRect(	GXRange range, Rectangle rect, Dimension d)
		{
		IGXCover gxCoverImp = getGXCoverImp();
		if (gxCoverImp != null)
			gxCoverImp.calcCoverRect( range, rect, d);
		}

	/**
	 * Looks up both the float pool and the merge pool, filling the same range object. When both
	 * report a hit, the merge result overwrites the float result. It returns null only when
	 * neither pool holds a span at the cell.
	 */
	protected GXRange getSpanCellsRowCol(int nRow, int nCol)
	{
		GXRange rg = new GXRange();
		boolean b1 = false;
		
		if (getFloatCellsPool() != null)
			b1 = getFloatCellsPool().getSpanCellsRowCol(nRow,nCol,rg);
		boolean b2 = false;
		if (getMergeCellsPool() != null)
			b2 = getMergeCellsPool().getSpanCellsRowCol(nRow,nCol,rg); 
		if (!b1 && !b2)
			return null;
		return rg;
	}
	protected void updateRange(GXRange rg,int nCount,boolean bShiftVertical)
	{
		if (bShiftVertical)
			{
			rg.top += nCount;
			rg.bottom += nCount;
			}
		else
			{
			rg.left += nCount;
			rg.right += nCount;
			}
	}
	/**
	 * Re-indexes every span range in rgList after rows or columns are moved, inserted or deleted.
	 * nType 2 is insert, 1 is delete and 0 is move. bShiftVertical picks whether rows (top and
	 * bottom) or columns (left and right) are shifted. Ranges are changed in place, and on delete
	 * some are removed from rgList.
	 */
	protected void updateSpanCellsRange(int nFrom, int nTo, int nDest, int nType, boolean bShiftVertical,GXPtrArray rgList)
	{
		int i;
		// insert
		if (nType == 2)
		{
		int nSize = rgList.size();
		for (i = 0; i < nSize; i++)
			{
			GXRange rg = (GXRange)rgList.getAt(i);
			// On insert, nTo is the count of inserted lines, not an end index. Every range
			// starting at or after nFrom moves down or right by that count. For example, inserting
			// 3 rows at 5 moves a range with top 7 to top 10.
			if ((nFrom<=rg.top && bShiftVertical) || (nFrom<=rg.left && !bShiftVertical))
				{
				updateRange(rg,nTo,bShiftVertical);
				}
			}
			return;
		}
		// delete
		else if (nType == 1)
		{
		int nSize = rgList.size();
		GXPtrArray pArray = new GXPtrArray();;
		for (i = 0; i < nSize; i++)
			{
			GXRange rg = (GXRange)rgList.getAt(i);
			if (nFrom<rg.top && bShiftVertical)
				{
				// On delete, a range starting after nFrom moves back by the number of deleted
				// lines that lie before it. For example, deleting 4..6 moves top 10 back by
				// min(6,10)-4+1 = 3, to 7. Deleting 4..6 moves top 5 back by min(6,5)-4+1 = 2, to
				// 3.
				int nShift = Math.min(nTo,rg.top)-nFrom + 1;
				updateRange(rg,-nShift,bShiftVertical);
				}
			else if (nFrom<rg.left && !bShiftVertical)
				{
				int nShift = Math.min(nTo,rg.left)-nFrom + 1;
				updateRange(rg,-nShift,bShiftVertical);
				}
			// A range whose start is exactly the first deleted line is dropped. Ranges that start
			// strictly inside the deleted block are only shifted by the branches above, not
			// removed.
			else if ((nFrom==rg.top && bShiftVertical) || (nFrom==rg.left && !bShiftVertical))
			{
				pArray.add(rg);
			}
			}
			// Removal is collected first and done after the loop, so that removing elements does
			// not disturb the indexes of the walk over rgList.
			for (int k=0;k<pArray.size();k++)
			{
				GXRange rg = (GXRange)pArray.getAt(k);
				rgList.removeElement(rg);
			}
		}
		// move
		if (nType == 0)
		{
		int nSize = rgList.size();
		for (i = 0; i < nSize; i++)
			{
			GXRange rg = (GXRange)rgList.getAt(i);
			if (bShiftVertical)
			{
			// Move, case 1: the range starts inside the moved block nFrom..nTo and travels with
			// it. Moving up (nDest < nFrom) shifts by nDest-nFrom+1. Moving down shifts by
			// nDest-nTo. For example, moving 5..6 to destination 9 shifts top 5 by 3, to 8.
			if (nFrom <= rg.top && rg.top <= nTo)
				{
				int nShift;
				if (nDest<nFrom)
					nShift = nDest-nFrom+1;
				else
					nShift = nDest-nTo;
					updateRange(rg,nShift,true);
				}
			else if (nDest < rg.top && nTo > rg.top)
				{
				int nShift = nTo - Math.max(rg.top,nFrom) + 1;
				updateRange(rg,nShift,true);
				}
			else if (nDest >= rg.top && nFrom < rg.top)
				{
				int nShift = Math.min(nTo,rg.top)-nFrom + 1;
				updateRange(rg,-nShift,true);
				}
			}
			else
			{
			if (nFrom <= rg.left && rg.left <= nTo)
				{
				int nShift;
				if (nDest<nFrom)
					nShift = nDest-nFrom+1;
				else
					nShift = nDest-nTo;
					updateRange(rg,nShift,false);
				}
			else if (nDest < rg.left && nTo > rg.left)
				{
				int nShift = nTo - Math.max(rg.left,nFrom) + 1;
				updateRange(rg,nShift,false);
				}
			else if (nDest >= rg.left && nFrom < rg.left)
				{
				int nShift = Math.min(nTo,rg.left)-nFrom + 1;
				updateRange(rg,-nShift,false);
				}
			}
			}
			return;
		}
	}

//*****************************************************************
// MergeCells
//*****************************************************************
  public void setGXMergeCellsImp(IGXMergeCells gxMergeCellsImp) 
		{
		m_gxMergeCellsImp = gxMergeCellsImp;
		}
	
	public IGXMergeCells getGXMergeCellsImp() 
		{
		return m_gxMergeCellsImp;
		}

	public GXSpanCellPool getMergeCellsPool() 
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.getMergeCellsPool();
		return null;
		}
	public void setMergeCellsMode(int nMode,boolean bRedraw)
		{
		if (m_gxMergeCellsImp != null)
			m_gxMergeCellsImp.setMergeCellsMode(nMode,bRedraw);
		}
	public int getMergeCellsMode() 
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.getMergeCellsMode();
		return -1;
		}
	public synchronized void clearMergeCells() 
		{
		if (m_gxMergeCellsImp != null)
			m_gxMergeCellsImp.clearMergeCells();
		}
	public boolean canMergeCell(int nRow,int nCol,GXStyle style,int mtType) 
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.canMergeCell(nRow,nCol,style,mtType);
		return false;
		}
	public boolean canMergeCells(GXStyle style1, GXStyle style2) 
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.canMergeCells(style1, style2);
		return false;
		}
	public synchronized void mergeCell(int nRow,int nCol) 
		{
		if (m_gxMergeCellsImp != null)
			m_gxMergeCellsImp.mergeCell(nRow,nCol);
		}
	public GXRange getMergedCellRowCol ( int nRow, int nCol )
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.getMergedCellRowCol(nRow,nCol,false);
		return null;
		}
	public GXRange getMergedCellRowCol ( int nRow, int nCol, int nType  )
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.getMergedCellRowCol(nRow,nCol,nType);
		return null;
		}
	public GXRange getMergedCellRowCol ( int nRow, int nCol, boolean bCell  )
		{
		if (m_gxMergeCellsImp != null)
			return m_gxMergeCellsImp.getMergedCellRowCol(nRow,nCol,bCell);
		return null;
		}
	public int getSpanCol()
		{
		return m_nSpanCol;
		}

//*****************************************************************
// FloatCell
//*****************************************************************
  public void setGXFloatCellsImp(IGXFloatCells gxFloatCellsImp) 
		{
		m_gxFloatCellsImp = gxFloatCellsImp;
		}
	
	public IGXFloatCells getGXFloatCellsImp() 
		{
		return m_gxFloatCellsImp;
		}

	public GXSpanCellPool getFloatCellsPool() 
		{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.getFloatCellsPool();
		return null;
		}
	transient protected int m_nSpanCol;
	/**
	 * In float mode, m_nSpanCol starts at the current column, or at the right edge of the floated
	 * range that contains it. onTextModified grows and shrinks the editor from this value.
	 */
	protected void onCurrentCellChanged(int nRow,int nCol)
		{
		if (getFloatCellsMode() == 1)
			{
			m_nSpanCol = nCol;
			// update the control	
	   		GXRange rg = getFloatedCellRowCol(nRow,nCol);
	   		if (rg != null)
			{
				m_nSpanCol = rg.right;
			}
			}
		super.onCurrentCellChanged(nRow,nCol);
		}
	/**
	 * While a cell is being edited in float mode, this widens the editor into the next column when
	 * the text overflows, and shrinks it back when the text fits again. The 10-pixel and 15-pixel
	 * margins differ, which keeps the editor from flipping between the two states.
	 */
	protected boolean onTextModified(int nRow,int nCol)
		{
		if (m_gxFloatCellsImp == null)
			return super.onTextModified(nRow,nCol);
		if (getFloatCellsMode() != 1)
			return true;
		if (!canFloatCell(nRow,nCol,true))
			return true;
		// update the style
		// this may call this function recursive
		updateFloatedCell(nRow,nCol-1);
		Component comp;
		comp = getAwtComponent();
			if (comp instanceof GXTextField)
				{
			// get the length
			FontMetrics fm = comp.getFontMetrics(comp.getFont());
	   			String text = ((GXTextField)comp).getText();
	   			int sLeng = fm.stringWidth(text);
			Rectangle r = comp.getBounds();
			if (sLeng > r.width -10)
				{
					// Growth stops at the last column. The editor is resized only while its right
					// edge stays inside the grid width, but m_nSpanCol advances even when it does
					// not.
					if (m_nSpanCol < getColCount()-1)
					{
					// try to set the float cell
					if (canFloatCell(nRow,m_nSpanCol+1,false))
							{
						++m_nSpanCol;
						int nW = getColWidth(m_nSpanCol);
						((GXTextField)comp).setXOffset(0);
					   	if (r.x + r.width + nW < getInsets().left + m_nGridWidth )
							comp.setSize(r.width + nW,r.height);
							onSpanCell(nRow,nCol);
							}
						}
				}
			else if (m_nSpanCol > nCol)
				{
				int nW = getColWidth(m_nSpanCol);
				if (sLeng <= r.width - 15 - nW)
					{
					comp.setSize(r.width - nW,r.height);
					--m_nSpanCol;
					onSpanCell(nRow,nCol);
					}
				}
			}
		return true;
		}

	public void setFloatCellsMode(int nMode,boolean bRedraw)
		{
		if (m_gxFloatCellsImp != null)
			{
			m_gxFloatCellsImp.setFloatCellsMode(nMode,bRedraw);
			return;
			}
		}
	public int getFloatCellsMode() 
		{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.getFloatCellsMode();
		return -1;
		}
	public synchronized void clearFloatCells() 
		{
		if (m_gxFloatCellsImp != null)
			{
			m_gxFloatCellsImp.clearFloatCells();
			return;
			}
		return;
		}
	public boolean canFloatCell(int nRow,int nCol,boolean bFloat) 
		{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.canFloatCell(nRow,nCol,bFloat);
		return false;
		}
	public void updateFloatedCell(int nRow,int nCol) 
		{
		if (m_gxFloatCellsImp != null)
			{
			m_gxFloatCellsImp.updateFloatedCell(nRow,nCol);
			return;
			}
		return;
		}
	protected void onSpanCell(int nRow,int nCol) 
		{
		if (m_gxFloatCellsImp != null)
			{
			m_gxFloatCellsImp.onSpanCell(nRow,nCol);
			return;
			}
		return;
		}
	public GXRange getFloatedCellRowCol ( int nRow, int nCol )
		{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.getFloatedCellRowCol(nRow,nCol,false);
		return null;
		}
	public GXRange getFloatedCellRowCol ( int nRow, int nCol, boolean bCell )
		{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.getFloatedCellRowCol(nRow,nCol,bCell);
		return null;
		}
    public boolean setFloatedCellRowCol(GXRange rg, boolean bSet)
	{
		if (m_gxFloatCellsImp != null)
			return m_gxFloatCellsImp.setFloatedCellRowCol(rg, bSet);
		return false;
	}
	
	/**
	 * Rows count as frozen only when more rows are frozen than are used as headers.
	 */
	public boolean isFrozenRows() 
		{
		return (getFrozenRows() > getHeaderRows());
		}
		
	public boolean isFrozenCols() 
		{
		return (getFrozenCols() > getHeaderCols());
		}
		
	public boolean canFreezeRows() 
		{
		return (! isFrozenRows());
		}
		
	public boolean canFreezeCols() 
		{
		return (! isFrozenCols());
		}
	public void frozenRows() 
		{
		GXRange range = getSelectRange();	
		if (range == null || !range.isRows() )
			return;
		frozenRows(range.top, range.bottom);
		}
	/**
	 * The highest of nFrom and nTo is remembered as the frozen index, and is later used by
	 * unfrozenRows to move the rows back. The selected rows are moved to just after the header,
	 * and the frozen count becomes the header count plus nTo-nFrom. Indexes below the header or
	 * past the row count are ignored.
	 */
	public void frozenRows(int nFrom, int nTo) 
		{
		int nFrozenRow = Math.max(nFrom, nTo);
		if (nFrozenRow < getHeaderRows() || nFrozenRow > getRowCount())
			return;
		m_gxParam.setFrozenRowIndex(nFrozenRow);
		storeMoveRows(nFrom, nTo, getHeaderRows() - 1);
		setFrozenRows(getHeaderRows() + nTo - nFrom);
		update();
		}
	/**
	 * Restores the frozen count to the header count and scrolls to the top. It moves rows
	 * header..frozen-1 back to the stored index, but only when that index lies past the header.
	 */
	public void unfrozenRows() 
		{
		int nRowIndex = m_gxParam.getFrozenRowIndex();
		int nHeaderRow = getHeaderRows();
		int nFrozenRow = getFrozenRows();
		m_gxParam.setFrozenRowIndex(nHeaderRow);
		setFrozenRows(nHeaderRow);
		m_nTopRow = nHeaderRow;
		
		if (nRowIndex > nHeaderRow)
			storeMoveRows(nHeaderRow, nFrozenRow - 1, nRowIndex);				
		
		update();
		}
		
	
		

	public void frozenCols() 
		{
		GXRange range = getSelectRange();	
		if (range == null || !range.isCols() )
			return;
		frozenCols(range.left, range.right);
		}
	/**
	 * Column twin of frozenRows. It uses the same index bookkeeping and the same bounds check.
	 */
	public void frozenCols(int nFrom, int nTo) 
		{
		int nFrozenCol = Math.max(nFrom, nTo);
		if (nFrozenCol < getHeaderCols() || nFrozenCol > getColCount())
			return;
		m_gxParam.setFrozenColIndex(nFrozenCol);
		storeMoveCols(nFrom, nTo, getHeaderCols() - 1);
		setFrozenCols(getHeaderCols() + nTo - nFrom);
		update();
		}
	
	/**
	 * Column twin of unfrozenRows.
	 */
	public void unfrozenCols() 
		{
		int nColIndex = m_gxParam.getFrozenColIndex();
		int nHeaderCol = getHeaderCols();
		int nFrozenCol = getFrozenCols();
		m_gxParam.setFrozenColIndex(nHeaderCol);
		setFrozenCols(nHeaderCol);
		m_nLeftCol = nHeaderCol;

		if (nColIndex > nHeaderCol)
			storeMoveCols(nHeaderCol, nFrozenCol - 1, nColIndex);				

		update();
		}
	
	
//*****************************************************************
// CoverCell
//*****************************************************************
	public void setCover() 
		{
		// Covers from the current cell to the bottom-right of the selection, so the current cell
		// acts as the top-left anchor. Nothing happens when there is no valid selection.
		GXRange rg = getSelectRange();
		if (rg == null || ! rg.isValid())
			return;
		GXCell cell = getCurrentCell();
		setCoverCellsRowCol(
			cell.row, cell.col,
			rg.bottom, rg.right, 0, 0);
	    clearSelection();  
	    repaint();
		}
	public void uncover() 
		{
		GXCell cell = getCurrentCell();
		setUncoverCellsRowCol(
			cell.row, cell.col, 0, 0);
		}

//*****************************************************************
// Insert
//*****************************************************************
	public boolean insertCols(int nFromCol,int nCount)
		{
	return insertCols(nFromCol,nCount, null, 0, 0);
		}
	/**
	 * Capitalised alias that delegates to insertCols.
	 */
	public boolean InsertCols(int nFromCol,int nCount)
		{
	return insertCols(nFromCol,nCount);
		}
	public boolean insertRows(int nFromRow,int nCount)
		{
	return insertRows(nFromRow,nCount, null, 0, 0);
		}
	public boolean InsertRows(int nFromRow,int nCount)
		{
	return insertRows(nFromRow,nCount);
		}
	
	public void setDefaultColWidth(int nWidth)
	{
		// Widths of zero or less are ignored.
		if (nWidth > 0)
			storeDefaultColWidth(nWidth);
	}
	public void setDefaultRowHeight(int nHeight)
	{
		if (nHeight > 0)
			storeDefaultRowHeight(nHeight);
	}
	public void setShowVScrollbar(boolean VScroll)
		{
		if (VScroll)
			showVScrollbar();
		else
			hideVScrollbar();
		// Re-applying the current bounds forces a relayout, so the grid area is recomputed after
		// the scrollbar or border changes.
		Rectangle r = getBounds();
		setBounds(r.x,r.y,r.width,r.height);
		}
	public boolean getShowVScrollbar()
		{
		return !m_bHideVScrollbar;
		}
	public void setShowHScrollbar(boolean HScroll)
		{
		if (HScroll)
			showHScrollbar();
		else
			hideHScrollbar();
		Rectangle r = getBounds();
		setBounds(r.x,r.y,r.width,r.height);
		}
	public boolean getShowHScrollbar()
		{
		return !m_bHideHScrollbar;
		}
	public void setBorder(boolean bHasBorder)
		{
		super.setBorder(bHasBorder);
		Rectangle r = getBounds();
		setBounds(r.x,r.y,r.width,r.height);
		}
	String[] arColLabels;
	public void setColLabels(String[] arStrings)
		{
		arColLabels = arStrings;
		// The array is stored even when null or empty, so the getter returns exactly what was
		// passed in. Entries past the column count are stored but not applied. Label i goes to
		// header cell (0, i+1).
		if (arStrings == null || arStrings.length < 1)
			return;
		for (int i = 0; i < arStrings.length; i++)
			if (i < getColCount())
			{
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(arStrings[i]);
			storeStyleRowCol(0,i + 1, mystyle, 2);
			}
		}
	public String[] getColLabels()
		{
		return arColLabels;
		}
	String[] arRowLabels;
	public void setRowLabels(String[] arStrings)
		{
		arRowLabels = arStrings;
		if (arStrings == null || arStrings.length < 1)
			return;
		for (int i = 0; i < arStrings.length; i++)
			if (i < getRowCount())
			{
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(arStrings[i]);
			storeStyleRowCol(i + 1,0, mystyle, 2);
			}
		}
	public String[] getRowLabels()
		{
		return arRowLabels;
		}
	/**
	 * The empty string here only means no label has been set yet.
	 */
	String strColLabel = "";
	public void setCurColLabel(String string)
		{
		strColLabel = string;
		// The string is remembered even when it is null or empty, but then nothing is written to
		// the header.
		if (string == null || string.length() < 1)
			return;
		GXCell cell = getCurrentCell();
		GXStyle mystyle = new GXStyle();
		mystyle.setValue(string);
		storeStyleRowCol(0,cell.col, mystyle, 2);
		}
	public String getCurColLabel()
		{
		return strColLabel;
		}
	String strRowLabel = "";
	public void setCurRowLabel(String string)
		{
		strRowLabel = string;
		if (string == null || string.length() < 1)
			return;
		GXCell cell = getCurrentCell();
		GXStyle mystyle = new GXStyle();
		mystyle.setValue(string);
		storeStyleRowCol(cell.row,0, mystyle, 2);
		}
	public String getCurRowLabel()
		{
		return strRowLabel;
		}
	
	// label kind: 2 = letters, 1 = numbers
	int nColLabel = 1;
	/**
	 * Only values 2 (letters) and 1 (numbers) relabel the header row. Any other value is just
	 * stored. Numbering starts at 1 at the first non-header column.
	 */
	public void setColLabel(int ColLabel)
		{
		nColLabel = ColLabel;
		if (ColLabel == 2)
		{
			int index = 0;
			for (int i = getHeaderCols(); i < getColCount(); i++)
			{
				index++;
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(GXGridCore.this.intToLetter(index)).setBaseStyle(colHeaderStyle()).setControl(new GXLabel(this));
			storeStyleRowCol(0,i, mystyle, 2);
			}
		}
	else if (ColLabel == 1)
			{
		int index = 0;	
		for (int i = getHeaderCols(); i < getColCount(); i++)
			{
			index++;
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(String.valueOf(index)).setBaseStyle(colHeaderStyle()).setControl(new GXLabel(this));
			storeStyleRowCol(0,i, mystyle, 2);
			}
		}
		}
		
	public int getColLabel()
		{
		return nColLabel;
		}
	int nRowLabel = 2;
	public void setRowLabel(int RowLabel)
		{
		nRowLabel = RowLabel;
		if (RowLabel == 2)
		{
			int index = 0;
			for (int i = getHeaderRows(); i < getRowCount(); i++)
			{
				index++;
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(GXGridCore.this.intToLetter(index)).setBaseStyle(rowHeaderStyle()).setControl(new GXLabel(this));
			storeStyleRowCol(i,0, mystyle, 2);
			}
		}
	else if (RowLabel == 1)
	{
		int index = 0;	
		for (int i = getHeaderRows(); i < getRowCount(); i++)
			{
			index++;
			GXStyle mystyle = new GXStyle();
			mystyle.setValue(String.valueOf(index)).setBaseStyle(rowHeaderStyle()).setControl(new GXLabel(this));
			storeStyleRowCol(i,0, mystyle, 2);
			}
		}
	}
		
	public int getRowLabel()
		{
		return nRowLabel;
		}

	// converts 1, 2, ..., 26, 27, ... to "A", "B", ..., "Z", "AA", ...
    protected String intToLetter( int i ) 
		{
    // Bijective base-26 conversion: a remainder of 0 maps to 'Z' and borrows one from the
    // quotient, so 26 -> "Z", 27 -> "AA", 52 -> "AZ", 53 -> "BA", 702 -> "ZZ", 703 -> "AAA".
    // Values below 1 give the empty string.
    String result = "";
    if ( i < 1 )
      return result;
	    int q = i / 26;
    	int d = i % 26;
      // Without this borrow, 26 would become "A@" instead of "Z", because 'A' + 0 - 1 lands one
      // character before 'A'.
      if ( d == 0 )
        {
        d = 26;
        q--;
        }
      result = String.valueOf( (char) ( 'A' + d - 1 ) );
      // Each further digit is prepended, so the most significant letter ends up first. The same
      // zero-to-26 borrow applies at every digit.
      while ( q > 0 )
        {
        d = q % 26;
        q = q / 26;
        if ( d == 0 )
          {
          d = 26;
          q--;
          }
          result = ( ( char ) ( 'A' + d - 1 ) ) + result;
        }	
    return result;
    }

}
