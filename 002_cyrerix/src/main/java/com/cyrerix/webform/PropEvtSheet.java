/*
 * Places a property grid in a caller-supplied container and keeps it refreshed and sized for the
 * selected views. The first instance built creates a BorderLayout panel holding a new PropGrid,
 * empties its container and puts the panel in the centre; the panel, grid and built flag are
 * static, so later instances reuse that grid and leave their own containers alone.
 * SetPropertiesGrid hands the notify view and selection to the grid and invalidates its table,
 * while each grid resize splits the width evenly between the two columns. Instances refuse
 * serialization in both directions.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCore;
import com.ralsanex.grid.jfc.v2_0.GXCore1;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JPanel;

public class PropEvtSheet
    implements PropertiesGrid
{
	private View m_toNotify;
	/**
	 * Set once and never cleared, so the panel and grid are built at most once per loaded class.
	 */
	private static boolean m_bRefresh = false;

	private Container gridContainer;
	private static JPanel propContainer;
	/**
	 * Null until the first instance has been constructed, which setPropGridCurrentCell depends on
	 * since it is static.
	 */
	private static PropGrid gridProp;



	/*
	 ****************************************************************************
	 *************************** Sheet methods **********************************
	 ****************************************************************************
	*/


	/*constructor*/
	public PropEvtSheet(View toNotify, Container cont)
	{
		super();

		gridContainer = cont;
		m_toNotify = toNotify;
		refresh();
	}




	/* Creates the property grid and adds it to the property container.
	*/
	private void InitPropertiesGrid() {
		// The grid must also be a Component, GXCore and GenGrid for the casts here and elsewhere;
		// propContainer must already exist, which refresh ensures.
		gridProp = new PropGrid( this);

        ((java.awt.Component)gridProp).addComponentListener(new ResizeListener(this));

		propContainer.add("Center", gridProp);
		propContainer.validate();

		((GenGrid) gridProp).initialize();
	}


	/*
	**
	**	Starts the setup of the property sheet
	**
	******************************************************************************
	******************************************************************************
	*/
	synchronized public void SetPropertiesGrid(View toNotify, Vector viewsSel){
		if (m_toNotify != toNotify)
		    m_toNotify = toNotify;

		// The grid gets the new view and selection before its table is invalidated, so the repaint
		// shows the new contents.
		gridProp.refreshPropGrid(m_toNotify, viewsSel);
		((GXCore) gridProp).invalidateTable();
	}



	/**
		Returns the view to be notified of property change
	*/
	public View getNotifyView() {
		return m_toNotify;
	}



	/*
	**
	**
	**	Event handling when the component get resized.
	**
	**
	******************************************************************************
	******************************************************************************
	*/
	public void handleResize() {
		// Each of the two columns gets half the grid width: a width of 301 gives 150 each, leaving
		// one pixel unused.
		Dimension dim = ((GXCore) gridProp).getGridDimension();
        int halfWidth = dim.width / 2;
        ((GXCore) gridProp).storeColWidth(0, halfWidth);
        ((GXCore) gridProp).storeColWidth(1, halfWidth);
		gridProp.superUpdateUI();
	}




	/**
	 * Deserialization always fails with InvalidObjectException.
	 */
	private void readObject(ObjectInputStream stream)
    	throws ClassNotFoundException, IOException
    {
	    // not de-serialisable
        throw new InvalidObjectException(getClass().getName() + " is not de-serializable");
    }





	/*
	 ****************************************************************************
	 ******************** External method related to sheet ***********************
	 ****************************************************************************
	*/




	/*
	**
	**
	**
	**	Builds the sheet once and places it in the grid container.
	**
	**
	******************************************************************************
	******************************************************************************
	*/
	synchronized private void refresh() {
		// Only the first instance passes this check; later ones keep the shared grid, and the
		// resize listener stays bound to that first instance.
		if (m_bRefresh == false) {
			m_bRefresh = true;

			propContainer = new JPanel();
			propContainer.setLayout(new BorderLayout());
			InitPropertiesGrid();
			// Any previous children are removed so the property panel becomes the container's sole
			// content.
			Component[] children =  gridContainer.getComponents();
			if (children != null && children.length != 0) {
				gridContainer.removeAll();
			}
			gridContainer.add("Center",propContainer );
			gridContainer.validate();
		}
	}




	/*
	**
	**
	**
	**	Set the cell currently selected on the property grid.
	**
	**
	******************************************************************************
	******************************************************************************
	*/
	static public void setPropGridCurrentCell() {
		((GXCore1) gridProp).setCurrentCell(1, 0);
	}



	/**
	 * Serialization always fails with NotSerializableException.
	 */
	private void writeObject(ObjectOutputStream stream)
	    throws IOException
    {
        // not serialisable
        throw new NotSerializableException(getClass().getName());
    }



	/**
	 * Forwards each resize of the grid to its sheet, which recomputes the column widths.
	 */
	public static class ResizeListener extends ComponentAdapter {
		private final PropEvtSheet sheet;

		public ResizeListener(PropEvtSheet sheet) {
			super();
			this.sheet = sheet;
		}

		public void componentResized(ComponentEvent e) {
			sheet.handleResize();
		}
	}
}
