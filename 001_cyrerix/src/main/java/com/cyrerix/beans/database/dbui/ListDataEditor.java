/*
 * Holds list or combo box data for a bean property editor: setValue keeps the Vector in
 * m_cListData, getValue returns that same reference, and painting draws nothing.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Property Editor thats edits list and combo box data.
 *
 */
public class ListDataEditor extends PropertyEditorSupport {

	public boolean isPaintable() { return true; }

	public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
	}

	public String	getAsText		   ()		 { return (String ) null; }
	public boolean	supportsCustomEditor() 		 { return true;			  }
	public Component getCustomEditor() {
		return new JLabel("DUMMY_PDX_LABEL");
	}
	public Object   getValue     ()        		 { return (Object ) m_cListData; }
	/**
	 * A value that is not a Vector throws ClassCastException; before any call the field is null.
	 */
	public void	    setValue     (Object  value) { m_cListData= (Vector )value; }

	private Vector m_cListData;
}
