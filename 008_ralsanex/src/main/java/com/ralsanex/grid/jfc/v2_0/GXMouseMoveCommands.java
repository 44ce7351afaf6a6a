/*
 * Forwards mouse moves and drags from a child component to the grid. Each point is shifted by the
 * origin of the current cell's rectangle so that it is in grid coordinates. For example, (4,2)
 * inside a cell at (100,40) reaches the grid as (104,42). A drag first sets the grid's dragging
 * state to 5.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;

////////////////////////////////////////////////////////////////////////////////
//
// GXMouseMoveCommands
//

public class  GXMouseMoveCommands extends MouseMotionAdapter implements Serializable {

	GXCore1 m_gxGrid;
	public GXMouseMoveCommands(GXCore1 grid) {

		m_gxGrid = grid;
	}

	public void mouseMoved( MouseEvent e) {

		e.getPoint();

		GXCell cell = m_gxGrid.getCurrentCell();

		Rectangle r = m_gxGrid.calcRectFromRowCol( cell.row, cell.col);
		// translatePoint changes the event in place before it is dispatched again.
		e.translatePoint( r.x, r.y);

		((Component)m_gxGrid).dispatchEvent( e); 

	}

	public void mouseDragged( MouseEvent e) {

		m_gxGrid.m_nDraggingState = 5;

		GXCell cell = m_gxGrid.getCurrentCell();

		Rectangle r = m_gxGrid.calcRectFromRowCol( cell.row, cell.col);

		e.getPoint();
		e.translatePoint( r.x, r.y);
		((Component)m_gxGrid).dispatchEvent( e); 
	}
}
