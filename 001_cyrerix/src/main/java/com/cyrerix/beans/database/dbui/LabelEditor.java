/*
 * Holds a label text for a bean property editor: setAsText and setValue both store it in szValue,
 * and getValue returns it unchanged.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/**
 * Property Editor that edits a label text property.
 *
 */
public class LabelEditor extends PropertyEditorSupport {

	public boolean isPaintable() { return true; };

	public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
	}

	public String	getAsText		   ()		 { return (String ) null; }
	public boolean	supportsCustomEditor() 		 { return true;			  }
	public Component getCustomEditor() {
		return new JLabel("DUMMY_PDX_LABEL");
	}
	public Object   getValue     ()        		 { return (Object ) szValue; }
	public void	    setAsText    (String text)   { szValue = text; }
	/**
	 * Any value that is not a String throws ClassCastException, while null is stored as is.
	 */
	public void	    setValue     (Object  value) { szValue = (String  ) value; }

	String szValue = "";
}
