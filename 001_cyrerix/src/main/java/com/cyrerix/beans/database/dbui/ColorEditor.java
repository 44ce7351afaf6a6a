package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/**
 * Placeholder editor: no text form, and a fixed label as its custom editor.
 */
public class ColorEditor  extends PropertyEditorSupport
{
	/**
	 * Returns the property as text.
	 * 
	 * @return Always <code>null</code>.
	 */
	public String getAsText()
	{
		return null;
	}

	/**
	 * Returns the custom editor.
	 * 
	 * @return A generic JLabel object with &quot;DUMMY_PDX_LABEL&quot; string.
	 */	
	public Component getCustomEditor()
	{
		return new JLabel("DUMMY_PDX_LABEL");
	}
	
	/**
	 * Sets the text. Does nothing.
	 * 
	 * @param text A string representing a property. Not used.
	 */
	public void setAsText(String text)
	{
	}
	
	/**
	 * Returns if this editor supports a custom editor.
	 * 
	 * @return <code>true</code> because the property editor support a custom editor.
	 */
	public boolean supportsCustomEditor()
	{
		return true;
	}	
}
