/*
 * The same placeholder editor as JdbcEditor, but for LinkFields values; getAsText and getTags
 * return null whether or not a value is held.
 */
package com.cyrerix.beans.database.dbcomp;

import javax.swing.JLabel;

public class LinkFieldEditor extends java.beans.PropertyEditorSupport implements java.io.Serializable
{
	private LinkFields m_flist;

	public String getAsText()
	{
		if (m_flist != null)
			return null;
		
		return null;
	}

	public java.awt.Component getCustomEditor()
	{
		return new JLabel("DUMMY_PDX_LABEL");
	}

	public String[] getTags() 
	{
		if (m_flist != null)
			return null;
		return null;	
	}

	public Object getValue()
	{
		return m_flist;
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(java.awt.Graphics arg1, java.awt.Rectangle arg2)
	{
		String strText = "Select a Field..";
		arg1.setColor(java.awt.Color.lightGray);
		// For a 100 by 20 box at the origin, the raised rectangle starts at 1,1 with size 99 by
		// 19, and the text baseline sits at 8,10.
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
		// Without super.setValue no property change event fires; a value of another type only logs
		// its class.
		if (arg1 instanceof LinkFields)
		m_flist = (LinkFields)arg1;
		else
			System.out.println(arg1.getClass() + " is not LinkFields type");
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}
}
