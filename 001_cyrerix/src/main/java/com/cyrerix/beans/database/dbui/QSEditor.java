/*
 * Edits a QuerySetI bean property: it keeps the value, paints a fixed prompt box in the property
 * sheet and offers a placeholder label as its custom editor, while text conversion is unsupported.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.QuerySetI;

public class QSEditor extends java.beans.PropertyEditorSupport implements java.io.Serializable {
	private QuerySetI m_qSet;

	public java.lang.String getAsText() {
		return null;
	}

	public java.awt.Component getCustomEditor() {
		return new javax.swing.JLabel("DUMMY_PDX_LABEL");
	}

	public java.lang.String[] getTags() {
		return null;
	}

	public Object getValue() {
		return m_qSet;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(java.awt.Graphics gfx, java.awt.Rectangle box) {
		String text = "Select a Field..";
		gfx.setColor(java.awt.Color.lightGray);
		// Raised light-gray box inset one pixel, with the prompt's baseline at the vertical
		// middle, eight pixels from the left.
		gfx.fill3DRect(box.x + 1, box.y + 1, box.width - 1, box.height - 1, true);
		gfx.setColor(java.awt.Color.black);
		int ht = box.y + (box.height / 2);
		gfx.drawString(text, box.x + 8, ht);
	}

	public void setAsText(java.lang.String str) {
	}

	public void setValue(Object obj) {
		// Other types are reported on standard output and the previous value is kept.
		if (obj instanceof QuerySetI)
			m_qSet = (QuerySetI)obj;
		else
			System.out.println(obj.getClass() + " is not Vector type:QSEditor");

	}

	public boolean supportsCustomEditor() {
		return true;
	}
}
