package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.FieldList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

public class FieldListEditor extends PropertyEditorSupport implements Serializable
{

	private FieldList m_flist;
	private String m_currSelText = "";

	public String getAsText()
	{
		// Returns the selected field name of the current list.
		return m_flist.getSelected();
	}

	public Component getCustomEditor()
	{
		return null; //indicates that this editor doesnt support custom editing
	}

	public String[] getTags()
	{
		if (m_flist != null)
			return m_flist.value();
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

	public void paintValue(Graphics gfx, Rectangle box)
	{
		String displayString = "Select a Field..";

		//paint a grey rect across the whole length for property value display.
		gfx.setColor(Color.lightGray);
		gfx.fill3DRect(box.x + 1, box.y + 1, box.width - 1, box.height - 1, true);

		gfx.setColor(Color.black);
		int y = (box.y + (box.height / 2));
		int x = (box.x + 8);

		gfx.drawString(displayString, x, y);

	}

	public void setAsText(String str)
	{
		m_currSelText = str;
		m_flist.setSelected( str ); //setting the selected item
	}

	public void setValue(Object objFieldList)
	{

		if (objFieldList instanceof FieldList)
		{
			if (m_flist != null)
			{
				//if the first fields of the current and the new lists differ,
				// set the current selected field to ""
				String currTableFields[] = m_flist.value();
				String newTableFields[] = ((FieldList)objFieldList).value();
				// If either list starts with null, the new list is ignored and the old one kept.
				if ((currTableFields[0] == null) || (newTableFields[0] == null))
					return;

				String currTableName = new String(currTableFields[0]);
				String newTableName = new String(newTableFields[0]);
				// Lists are compared only by their first entry. A different first entry clears the
				// remembered selection.
				if (currTableName.compareTo(newTableName) != 0)
				{
					m_currSelText = "";
				}
			}
			m_flist = (FieldList)objFieldList;
		}
		else if (objFieldList != null)
			System.out.println(objFieldList.getClass() + " is not FieldList type");
	}

	public boolean supportsCustomEditor()
	{
		return false;
	}

	public FieldListEditor()
	{
		super();
		// Starts with a list, so getAsText and setAsText work before setValue is called.
		m_flist = new FieldList("");
	}

}
