package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

/**
  * Placeholder font property editor; its custom editor
  * is a dummy label.
*/

public class FontEditor extends PropertyEditorSupport
{
	/**
	  * No text form is available
	  *
	  * @return null
	*/
	public java.lang.String getAsText()
	{
		// Returning null tells bean builders that no text form exists, so they use the custom
		// editor.
		return null;
	}

	/**
	  * Returns a dummy label as the custom editor
	  *
	  * @return a new label
	*/
	public java.awt.Component getCustomEditor()
	{
		return new javax.swing.JLabel("DUMMY_PDX_LABEL");
	}

	/**
	  * Ignores the passed text
	*/
	public void setAsText(java.lang.String value)
	{
	}

        /**
	  * A custom editor is supported
	  * @return true
	*/
	public boolean supportsCustomEditor()
	{
		return true;
	}

}
