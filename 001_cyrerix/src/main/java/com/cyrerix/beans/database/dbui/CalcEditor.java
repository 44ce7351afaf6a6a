package com.cyrerix.beans.database.dbui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import javax.swing.JLabel;

/******* Calc Editor **************************************/
public class CalcEditor extends PropertyEditorSupport implements Serializable {
	/**
	 * The calculated fields being edited.
	 */

	private CalcFields m_flist;


	public CalcEditor()
	{
	}

	public String getAsText()
	{

		if (m_flist != null) {
			// Both branches return null, so the value has no text form whether or not one is set.
			return null;
		}
		return null;
	}

    /**
     * Gives the Java beans builder a custom editor.
     * @return a placeholder label as a Component.
     */

	public Component getCustomEditor()
	{
		// The editor shown to builders is this fixed label.
		return new JLabel("DUMMY_PDX_LABEL");
	}


	public String[] getTags()
	{
		if (m_flist != null) {
			return null;
		}
		return null;
	}

  	// return the edited CalcFields

	public Object getValue()
	{
		return m_flist;
	}

   // using a simple box to display "Select a Field... " string

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box)
	{
		String text = "Select a Field..";

		gfx.setColor(Color.lightGray);
		// Inset by one pixel so the raised edge sits inside the box.
		gfx.fill3DRect(box.x + 1, box.y + 1, box.width - 1, box.height - 1, true);
		gfx.setColor(Color.black);
		// The baseline is at mid-height, so the text is drawn above the center line.
		int vpos = box.y + box.height / 2;
		gfx.drawString(text, box.x + 8, vpos);
	}

	public void setAsText(String s)
	{
	}

    /**
     * Allows this property editor to receive an object to edit.
     * @param obj The new object to edit; only CalcFields are accepted.
     */
	public void setValue(Object obj)
	{
		// Any value that is not CalcFields keeps the previous value; a null value throws
		// NullPointerException on getClass.
		if (obj instanceof CalcFields) {
			m_flist = (CalcFields) obj;
		} else {
			System.out.println("" + obj.getClass() + " is not CalcFields type");
		}

	}


    /**
     * @return whether there is a custom editor for this property.
     */
	public boolean supportsCustomEditor()
	{
		return true;
	}


}
