/*
 * Property editor for a JdbcDriver value with no text form or tags: it holds the driver given to
 * setValue, paints a gray box with a fixed prompt and offers a placeholder label as its custom
 * editor.
 */
package com.cyrerix.beans.database.dbcomp;

import javax.swing.JLabel;

public class JdbcEditor extends java.beans.PropertyEditorSupport implements java.io.Serializable
{
	private JdbcDriver m_jdbc;

	public String getAsText()
	{
		return null;
	}

	public java.awt.Component getCustomEditor()
	{
		return new JLabel("DUMMY_PDX_LABEL");
	}

	public String[] getTags()
	{
		return null;
	}

	public Object getValue()
	{
		return m_jdbc;
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(java.awt.Graphics arg1, java.awt.Rectangle arg2)
	{
		String strText = "Select a Field..";
		arg1.setColor(java.awt.Color.lightGray);
		arg1.fill3DRect(arg2.x + 1, arg2.y + 1,
			arg2.width - 1, arg2.height -1, true);
		arg1.setColor(java.awt.Color.black);
		int yPos = arg2.y + arg2.height / 2;
		arg1.drawString(strText, arg2.x + 8, yPos);
	}

	public void setAsText(String arg1)
	{
	}

	public void setValue(Object arg1)
	{
		// super.setValue is not called, so no property change event fires and getValue returns
		// this field instead; a value of another type leaves it unchanged and only logs its class.
		if (arg1 instanceof JdbcDriver)
			m_jdbc = (JdbcDriver)arg1;
		else
			System.out.println(arg1.getClass() + " is not type:JdbcDriver");
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}
}
