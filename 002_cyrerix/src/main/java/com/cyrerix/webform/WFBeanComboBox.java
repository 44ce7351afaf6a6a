/*
 * Handles selections in this combo box only while m_bInvoke is set and the grid's current cell is
 * in column 1, storing the chosen string and notifying the grid, which must be a PropGrid.
 */
package com.cyrerix.webform;

import com.ralsanex.grid.jfc.v2_0.GXCell;
import com.ralsanex.grid.jfc.v2_0.GXCore1;

import javax.swing.JComboBox;

public class WFBeanComboBox	extends	WFComboBox
{

	public WFBeanComboBox(GXCore1 gxGrid)
	{
		super(gxGrid) ;
	}
	
	  protected synchronized void selectedItemChanged()
	  {
		if(!m_bInvoke)
		  return	;

		GXCell		cell	=	m_gxGrid.getCurrentCell() ;
		
		if(cell.col	==	1)
		{
			m_bModified	=	true ;
			m_Value	=	(String)getSelectedItem() ;
		
			((PropGrid)m_gxGrid).onClickedWFBeanComboBox(cell.row,cell.col) ;
		}
		
	  }

}
