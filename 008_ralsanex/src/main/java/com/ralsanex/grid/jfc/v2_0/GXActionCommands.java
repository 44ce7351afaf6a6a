/*
 * Routes action events from the grid's cell controls back to the grid. It checks the type of the
 * event source and calls the matching grid callback with the current cell's row and column. It
 * keeps only a grid reference.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

public class GXActionCommands implements ActionListener, Serializable 
{

	GXCore1 m_gxGrid;

	public GXActionCommands(GXCore1 grid) {
		m_gxGrid=grid;
	}
	public void actionPerformed(ActionEvent event) {
		// The cell is read from the grid when the event fires, so the event is treated as
		// belonging to whichever cell is current at that moment.
		GXCell cl=m_gxGrid.getCurrentCell();
		// The first matching instanceof check wins, so the order matters if one control type
		// extends another. A GXSpinner source matches but calls nothing, and sources of any other
		// type are ignored.
		if(event.getSource() instanceof GXButton) m_gxGrid.onClickedButton(cl.row,cl.col);
		else if(event.getSource() instanceof GXListBox) m_gxGrid.onClickedListBox(cl.row,cl.col);
		else if(event.getSource() instanceof GXComboBox) m_gxGrid.onClickedComboBox(cl.row,cl.col);
		else if(event.getSource() instanceof GXSpinner) ;
		else if(event.getSource() instanceof GXDateField) m_gxGrid.onClickedDateField(cl.row,cl.col);
		else if(event.getSource() instanceof GXTimeField) m_gxGrid.onClickedTimeField(cl.row,cl.col);
		else if(event.getSource() instanceof GXCurrencyField) m_gxGrid.onClickedCurrencyField(cl.row,cl.col);
		else if(event.getSource() instanceof GXMaskEdit) m_gxGrid.onMaskEditModified(cl.row,cl.col);
		else if(event.getSource() instanceof GXTextField) m_gxGrid.onTextModified(cl.row,cl.col);
	}
}
