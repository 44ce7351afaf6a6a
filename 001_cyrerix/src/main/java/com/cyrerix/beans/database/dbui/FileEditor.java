package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/**
 * <B>File Name Property Editor</B><BR>
 */
public class FileEditor extends PropertyEditorSupport
{
	public Component getCustomEditor()
	{
		return new JLabel("DUMMY_PDX_LABEL");
	}

	public void setAsText(String s)
	{
		if (s == null || "".equals(s))
		{
			setValue(null);
		}
		else
		{
			// Backslashes become forward slashes, so Windows-style paths are stored in a single
			// form.
			setValue(s.replace('\\', '/'));
		}
	}

	/**
	 * Full transfer back to bean
	 * @return true
	 */
	public boolean supportsCustomEditor()
	{
		return true;
	}
}
