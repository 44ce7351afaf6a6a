/*
 * A gadget whose value is an index into a string list and whose text is that entry. Typed
 * characters build a prefix that is matched case-insensitively against the list, starting at the
 * current index and wrapping around. A match is offered to the field with onNotify code 6 and, if
 * accepted, reported with code 7. The prefix resets when focus is lost or nothing matches.
 * initialize must run before display, because setDisplayString and getPreferredSize read the list
 * and the field.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

class DTListGadget extends DTGadget {
	protected StringBuffer m_sb;
	protected String[] m_list = null;
	protected String m_strPat = null;

	public DTListGadget() {

	}

	/**
	 * An out-of-range start wraps to 0, and the loop visits each index exactly once. A match the
	 * field rejects does not end the search; the search moves on to the next entry and gives -1
	 * only when none is accepted.
	 */
	public int findMatch(String szPattern, int nFirst) {
		if (nFirst >= m_list.length)
			nFirst = 0;

		int i = nFirst;

		do {
			if (m_list[i].toUpperCase().startsWith(szPattern.toUpperCase())) {
				// ask the field to accept the value, then report the change
				if (m_dtfDateTimeField.onNotify(6, m_nID, i)) {
					m_dtfDateTimeField.onNotify(7, m_nID, i);
					m_dtfDateTimeField.putCurrentGadgetInView();
					return i;
				}
			}
			i++;
			if (i >= m_list.length)
				i = 0;
		}
		while (i != nFirst);
		return -1;
	}

	public Dimension getPreferredSize() {
		if (preferredSize == null) {
			FontMetrics fmftFontMetrics = this.getFontMetrics(this.getFont());
			Insets ifInsets = this.getInsets();
			int i;
			// The entry with the most characters is the only one measured, and ties keep the
			// earlier entry.
			String szLongestString = new String();

			for (i = 0; i < m_list.length; i++) {
				if (m_list[i].length() > szLongestString.length())
					szLongestString = m_list[i];
			}

			preferredSize = new Dimension(
					ifInsets.left + fmftFontMetrics.stringWidth(szLongestString) + ifInsets.right,
					fmftFontMetrics.getHeight());
		}
		// Unlike the base class, this returns the cached object itself rather than a copy.
		return preferredSize;
	}

	public void initialize(DateTimeField dtfDateTimeField,
												 String[] list,
												 int nValue,
												 int nID) {
		m_dtfDateTimeField = dtfDateTimeField;
		m_list = list;
		// setValue calls setDisplayString, which reads m_list and the field, so both must be
		// assigned before this call.
		setValue(nValue);
		m_nID = nID;
		preferredSize = null;
	}

	public void lostFocus() {
		super.lostFocus();
		// The prefix is dropped so that a later focus starts a new search.
		m_sb = null;
	}

	public void onChar(int ch) {
		int nPat;
		if (m_sb == null)
			m_sb = new StringBuffer();
		m_sb.append((char)ch);
		String s = new String(m_sb);
		// Typing 'm' and then 'a' searches for "m" and then "ma", each time starting at the
		// current index, which is also tested first.
		nPat = findMatch(s, m_nValue);

		if (nPat == -1)
			m_sb = null;
	}

	public void setDisplayString() {
		StringBuffer sb = new StringBuffer();
		sb.append(m_list[m_nValue]);
		setText(new String(sb));
		// The panel is laid out again because the new entry's text may have a different width.
		m_dtfDateTimeField.m_pGadgetPanel.doLayout();
	}

	public void setList(java.lang.String[] aszList) {
		m_list = aszList;
		preferredSize = null;
	}
}
