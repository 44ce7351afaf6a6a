/*
 * AWT panel for FieldListEditor that lists the field names of the editor's FieldList with the
 * current position selected. Activating an entry writes its index back as the new position and
 * notifies the editor's listeners.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.FieldList;

import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

// Panel showing the field list for FieldListEditor
	
class TextPanel extends Panel implements ActionListener, Serializable {
	static final long serialVersionUID = -1058200643017958284L;

	public TextPanel(FieldListEditor ed) {
		m_editor = ed;
		// The editor's value must be a FieldList; this panel keeps that same object and changes
		// its position in place.
		m_Flist = (FieldList)m_editor.getValue();
		String[] items = m_Flist.value();
		for (int i = 0; i < items.length; i++)
			m_list.add(items[i]);
		m_list.select(m_Flist.getPos());

		m_list.addActionListener(this);

		add(m_list);
    }

    /**
     * An AWT List fires ActionEvent on double-click or Enter, not on a single-click selection.
     */
    public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_list) {
	    	m_Flist.setPos(m_list.getSelectedIndex());
	    	m_editor.setValue(m_Flist);
			m_editor.firePropertyChange();
		}
    }

	/**
	 * Field initializers run before the constructor body, so the list already exists when it is
	 * filled.
	 */
	private List m_list = new List();
	private FieldListEditor m_editor;
	FieldList m_Flist;
}
