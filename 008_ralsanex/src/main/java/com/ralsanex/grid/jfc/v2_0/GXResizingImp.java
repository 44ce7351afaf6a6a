/*
 * Resizes grid rows and columns by mouse dragging, keeping all drag state in fields of the target
 * grid rather than in itself. A drag runs onStartTracking once, onMoveTracking for each mouse
 * move, then onEndTracking. Start checks the grid's veto hooks and the track modes before setting
 * the drag state; move draws XOR guide lines and applies live sizes; end commits the final size,
 * refreshes the grid and clears the guide rectangles. Drag state 6 sizes a row, 7 a column and 8
 * both; track mode 0 refuses resizing, 1 sizes the dragged item, and 2 gives every non-header item
 * one size.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;

// This class helps the component GXCore resize rows and columns with mouse dragging

/**
 * The default implementation of the resizing interface.
 * Tracking modes: 6 = row, 7 = column, 8 = both.
 */
public class GXResizingImp implements IGXResizing, Serializable    
{
    /**
     * Methods cast this grid to GXCore, JComponent, Component and OBBase, so the grid passed in
     * must be each of these or a ClassCastException is thrown.
     */
    protected GXCore1 m_target;

// Construction

    public GXResizingImp(GXCore1 grid)    {

        m_target = grid;
    }

// Implementation supporting methods
    public void setSizingRectX(Rectangle rect) {
        // The guide rectangles live in the grid's fields, so they persist between onMoveTracking
        // calls and the grid sees the same values.
        m_target.m_rectDraggingX = rect;
    }
    public Rectangle getSizingRectX() {
        return m_target.m_rectDraggingX;
    }
    public void setSizingRectY(Rectangle rect) {
        m_target.m_rectDraggingY = rect;
    }
    public Rectangle getSizingRectY() {
        return m_target.m_rectDraggingY;
    }
    public int getTrackingRowHeight() {
        return m_target.m_nTrackingRowHeight;
    }
    public void setTrackingRowHeight(int h) {
        m_target.m_nTrackingRowHeight = h;
    }
    public int getTrackingColWidth() {
        return m_target.m_nTrackingColWidth;
    }
    public void setTrackingColWidth(int w) {
        m_target.m_nTrackingColWidth = w;
    }
    /**
     * Read-only here; onMoveTracking subtracts these from the mouse position to get the live size,
     * e.g. mouse x 250 minus tracking cell x 180 gives a width of 70.
     */
    public int getTrackingCellX() {
        return m_target.m_nTrackingCellX;
    }
    public int getTrackingCellY() {
        return m_target.m_nTrackingCellY;
    }

// Implementation notifications
    public void onChangedRowHeightPerDragging(int row,int newHeight) {
  		// resets the current cell style
  		m_target.setCurrentCellStyle(new GXStyle());
        // the height will either be that of one, or all rows, depending
            //   on the track row height mode
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackRowHeightMode();

            // Mode 2 stores one height for every row from the header count up to the row count,
            // clamped to the minimum: with a minimum of 10, a dragged height of 6 becomes 10.
            if(nMode == 2)
            {
                int nMin = ((GXCore)m_target).getParam().getMinRowHeight();
                int nHeight = (newHeight > nMin ? newHeight :nMin);
                for (int i = ((GXCore)m_target).getHeaderRows();  i < ((GXCore)m_target).getRowCount();  i++)
                ((GXCore)m_target).storeRowHeight(i, nHeight);

            }
            else if(nMode == 1) {
				// Heights below 3 use the one-argument storeRowHeight instead of the dragged
				// value.
				if(newHeight < 3)
				    ((GXCore)m_target).storeRowHeight(row);
				else
				    ((GXCore)m_target).storeRowHeight(row, newHeight);
            }
            ((GXCore)m_target).doLayout();
    }
    /**
     * Column counterpart of the row method; it sets the current cell style to null rather than to
     * a fresh GXStyle.
     */
    public void onChangedColWidthPerDragging(int col,int newWidth) {
  		// points the current cell style to null
  		m_target.setCurrentCellStyle(null);
        //the width will either be that of one, or all columns, depending
            //   on the track column width mode
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackColWidthMode();

            if(nMode == 2)
            {
                int nMin = ((GXCore)m_target).getParam().getMinColWidth();
                // With a minimum of 20, a dragged width of 35 is kept and 12 becomes 20, then
                // applied to every non-header column.
                int nWidth = (newWidth > nMin ? newWidth :nMin);
                for (int i = ((GXCore)m_target).getHeaderCols();  i < ((GXCore)m_target).getColCount();  i++)
                    ((GXCore)m_target).storeColWidth(i, nWidth);
            }
            else if(nMode == 1)
            {
				// Widths below 3 use the one-argument storeColWidth instead of the dragged value.
				if(newWidth < 3)  // Don't allow to small resizing
				    ((GXCore)m_target).storeColWidth(col);
				else
				    ((GXCore)m_target).storeColWidth(col,newWidth);
            }
            ((GXCore)m_target).doLayout();
    }


// Public Dragging notifications
    public boolean onStartTracking
       (int nRow,int nCol,int nTrackingMode) {
        // Clear the tracking move flag
        m_target.setTrackingMove(false);
    
        // When sizing is limited to headers, any drag that lies in neither row 0 nor column 0 is
        // refused.
        if(nRow > 0 && nCol > 0 && m_target.isSizingOnlyHeaders())
        	return false;
        //Ask the grid if we can track.
        if (nTrackingMode == 7
           && (!m_target.onTrackColWidth(nCol) || (!m_target.onTrackColWidthStart(nCol))))
        {
            // The grid can veto through either hook; because || short-circuits, the start hook is
            // not called once onTrackColWidth returns false.
            return false;
        }
        else if (nTrackingMode == 6
           && (!m_target.onTrackRowHeight(nRow) || (!m_target.onTrackRowHeightStart(nRow))))
        {
            return false;
        }

        // return false if the resize mode not support
        if(nTrackingMode == 7 || nTrackingMode == 8)
        {
            // State 8 checks both the column and the row mode, so either being 0 refuses the whole
            // drag.
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackColWidthMode();
            if (nMode == 0)
                return false;
        }
        if(nTrackingMode == 6 || nTrackingMode == 8)
        {
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackRowHeightMode();
            if (nMode == 0)
                return false;
        }

        //Set the dragging state
        m_target.setDragState(nTrackingMode);

        //Notify the drawer look
        m_target.setTrackingState(true);

        // Drag state and the tracking flag are set only on this path, after every check has
        // passed.
        return true;
    }

    public boolean onMoveTracking
       (int nRow,int nCol,Dimension d)
    {
        // Moves outside an active track are ignored, but still report true.
        if (!m_target.isTracking())
            return true;

        // Set the tracking move flag
        m_target.setTrackingMove(true);

        boolean b = false;
        // State 8 skips the grid's move hooks; states 7 and 6 ask the grid, and a false answer
        // drops the move without drawing.
        if (m_target.getDragState() == 8)
            b = true;
        else if (m_target.getDragState() == 7)
            b = (m_target.onTrackColWidthMove(nCol, d.width));
        else if (m_target.getDragState() == 6)
            b = (m_target.onTrackRowHeightMove(nRow, d.height));

        if (!b)
            return true;

        int nHeaderHeight = ((GXCore)m_target).getRowHeight(0);
        int nHeaderWidth = ((GXCore)m_target).getColWidth(0);
        Graphics g = ((JComponent)m_target).getGraphics();
        // getGraphics returns null when the component is not displayable, so nothing is drawn.
        if (g == null) return true;

        // Make sure we see it against the background color
        g.setColor(((Component)m_target).getBackground());
        // In XOR mode, filling the same rectangle twice restores the pixels, so the old guide line
        // must be erased by refilling it before the new one is drawn.
        g.setXORMode(((GXCore)m_target).getSizeLineColor());

        // erase the old boxes
        if(m_target.getDragState() == 7 ||
           m_target.getDragState() == 8) {
            Rectangle rect = getSizingRectX();
            if (rect != null)
                g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        if(m_target.getDragState() == 6 ||
           m_target.getDragState() == 8) {
            Rectangle rect = getSizingRectY();
            if (rect != null)
                g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
        // draw the new boxes
        if(m_target.getDragState() == 7 ||
           m_target.getDragState() == 8)
        {
            // Vertical 1-pixel line at the mouse x, from below the header row down to the bottom
            // of the grid.
            Rectangle rect = new Rectangle(d.width, ((GXCore)m_target).getInsets().top +
                nHeaderHeight, 1,
                ((GXCore)m_target).getGridDimension().height - nHeaderHeight);
            setSizingRectX(rect);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }

        if(m_target.getDragState() == 6 ||
           m_target.getDragState() == 8)
        {
            // Horizontal 1-pixel line at the mouse y, from right of the header column across the
            // grid.
            Rectangle rect = new Rectangle(((GXCore)m_target).getInsets().left +
                nHeaderWidth, d.height, ((GXCore)m_target).getGridDimension().width -
                nHeaderWidth, 1);
            setSizingRectY(rect);
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }

        // The new width is the mouse x minus the tracking cell x, so the column resizes live while
        // dragging.
        if(m_target.getDragState() == 7 ||
           m_target.getDragState() == 8) {
           //Draw the box contents

            onChangedColWidthPerDragging(m_target.getTrackColID(), d.width - getTrackingCellX());

            //repaint the rectangle area occupied by the old size box.
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackColWidthMode();
            Rectangle clipRect;
            // In mode 2 nothing is repainted here; otherwise the header strip from the tracking
            // cell x to the right edge is repainted.
            if(nMode == 2)
                clipRect = null;
            else {
                clipRect = new Rectangle(getTrackingCellX(), ((GXCore)m_target).
                    getInsets().top, ((GXCore)m_target).getInsets().left + ((GXCore)m_target).
                    getGridDimension().width - getTrackingCellX(), nHeaderHeight);
	            // A new Graphics is fetched for the repaint; the dispose at the end acts on
	            // whichever Graphics was fetched last.
	            g = ((JComponent)m_target).getGraphics();
    	        if (g != null)
                ((OBBase)m_target).update(g,clipRect.x,clipRect.y,
                                          clipRect.width,clipRect.height);
            }
        }
        if(m_target.getDragState() == 6 ||
           m_target.getDragState() == 8) {
            onChangedRowHeightPerDragging(m_target.getTrackRowID(), d.height - getTrackingCellY());

            Rectangle clipRect;
            //repaint the rectangle area occupied by the old size box.
            int nMode = ((GXCore)m_target).getParam().getProperties().getTrackRowHeightMode();
            // Row counterpart: in mode 1 the header column strip from the tracking cell y downward
            // is repainted.
            if(nMode == 2)
                clipRect = null;
            else{
            clipRect = new Rectangle(((GXCore)m_target).getInsets().left,
                getTrackingCellY(), nHeaderWidth, ((GXCore)m_target).getInsets().top +
                ((GXCore)m_target).getGridDimension().height - getTrackingCellY());
            g = ((JComponent)m_target).getGraphics();
            if (g != null)
                ((OBBase)m_target).update(g,clipRect.x,clipRect.y,
                                          clipRect.width,clipRect.height);
            }
        }

        if (g !=  null)
            g.dispose();
        return true;
    }

    public void onEndTracking
       (int nRow,int nCol,Dimension d) 
    {
         // While the grid's AWT component is showing, the method returns before any commit or
         // cleanup, so drag state and guide rectangles stay set.
         if(m_target.getAwtComponent() != null && m_target.getAwtComponent().isShowing())
            return;
        m_target.setCurrentCell(new GXCell());

        if (m_target.getDragState() == 7 ||
            m_target.getDragState() == 8)
        {
            // A size is committed only if the grid's end hook accepts it and at least one move set
            // the tracking move flag. The tracked width is stored, the final width is applied, and
            // the tracked width is reset to 0.
            if (m_target.onTrackColWidthEnd(nCol, d.width) && m_target.isTrackingMove())
            {

                ((GXCore)m_target).storeColWidth(m_target.getTrackColID(), getTrackingColWidth());
                 // Passing the same column as first and last sizes just that column; d.width is
                 // passed as-is here, while onMoveTracking subtracts the tracking cell x.
                 m_target.setColWidth(m_target.getTrackColID(), m_target.getTrackColID(), d.width, null, 0, 0);
                setTrackingColWidth(0);

                onChangedColWidthPerDragging((m_target.getTrackColID()), d.width);

            }
        }
        if (m_target.getDragState() == 6 ||
            m_target.getDragState() == 8)
        {
            if (m_target.onTrackRowHeightEnd(nRow, d.height) && m_target.isTrackingMove())
            {
                ((GXCore)m_target).storeRowHeight(m_target.getTrackRowID(), getTrackingRowHeight());
                 // Row counterpart: it sizes just the tracked row to d.height, again without
                 // subtracting the tracking cell y.
                 m_target.setRowHeight(m_target.getTrackRowID(),  m_target.getTrackRowID(), d.height, null, 0, 0);
                setTrackingRowHeight(0);

                onChangedRowHeightPerDragging(m_target.getTrackRowID(), d.height);
            }
        }

        // Both branches update the grid; after a real drag the sizes changed, so the scrollbar is
        // refreshed first.
        if (m_target.isTrackingMove())
        {
            ((GXCore)m_target).updateScrollbar();
            ((OBBase)m_target).update();
        }
        else
        	((OBBase)m_target).update();
        // remove the sizing rect
        setSizingRectX(null);
        // Clearing both rectangles keeps the next drag's first move from XOR-filling stale lines,
        // which would paint them back instead of erasing them.
        setSizingRectY(null);

        // Clear the tracking move flag
        m_target.setTrackingMove(false);

    //  Notify the grid look
        m_target.setTrackingState(false);
    }


} // End GXResizingImp
