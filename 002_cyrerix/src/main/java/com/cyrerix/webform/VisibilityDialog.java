package com.cyrerix.webform;

import com.cyrerix.beans.database.dbcomp.FieldFilter;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Edits which of the MAX_SIZE_LIST named fields are visible, stored as a Vector of Boolean indexed
 * like FieldList.STR_LIST.
 */
public class VisibilityDialog extends FieldList implements BeansEditors {
	private static final int 	MAX_SIZE_LIST	=	12 ;
	private Vector			m_visibleList		=	null ;
	FieldFilter				m_fieldFilter		=	new FieldFilter() ;


	public VisibilityDialog(JFrame parent, ActionListener listener,String title, Vector visible) {
	    
		super(parent,listener,title) ;
		m_visibleList	=	visible ;
		this.booleanToFieldFilter() ;
	}

	/**
	 *	Converts a Vector of Boolean values to a field filter
	 *	object...
	 */
	private void booleanToFieldFilter()
	{
		// first we have to split in left and right...
		Vector left		=	new Vector() ;
		Vector right	=	new Vector() ;

		// With no visibility list the filter keeps its defaults; otherwise the list needs at least
		// MAX_SIZE_LIST entries.
		if(m_visibleList == null)
			return ;

		for ( int i = 0 ; i < MAX_SIZE_LIST ; i++ ) {
			// Visible fields go to the right list and hidden ones to the left.
			if ( ((Boolean)m_visibleList.elementAt(i)).booleanValue() )
				right.addElement( FieldList.STR_LIST[i] ) ;
			else
				left.addElement( FieldList.STR_LIST[i] ) ;
		}

		m_fieldFilter.setLeftList(	left	) ;
		m_fieldFilter.setRightList(	right ) ;
	}



	/**
	 *	Converts a FieldFilter object to BooleanValue
	 */
	public void fieldFilterToBoolean()
	{
		//now on the field filter object
		Vector right	=	new Vector() ;
		Vector left		=	new Vector() ;
		left		=	m_fieldFilter.getLeftList() ;
		// Any field not in the left list counts as visible.
		for ( int i = 0 ; i < MAX_SIZE_LIST ; i++ ) {
			if ( left.contains( FieldList.STR_LIST[i] ) )
				right.addElement( new Boolean(false) );
			else
				right.addElement( new Boolean(true) );
		}

		m_visibleList	=	right ;
	}



	public java.util.Vector getVectorData()
	{
		return m_visibleList ;
	}

	/**	Modal Dialog
	 *		RETURN:
	 *		IDOK
	 *		IDCANCEL
	 */
	public int show()
	{
		// Must be followed by fieldFilterToBoolean before getVectorData reflects the user's
		// choices.
		return super.DoModal(m_fieldFilter,false) ;
	}


}
