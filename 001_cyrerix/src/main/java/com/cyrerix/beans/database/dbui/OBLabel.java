/*
 * Paints a string as an opaque label: background over the whole area, then the text broken into
 * lines that fit between the insets. The lines are stacked as a block centred vertically, and each
 * is aligned by the horizontal code. Insets are copied in and out, so changing an Insets object
 * passed in or handed out does not change the label.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Light-weight opaque label: paints its background, then its text inside its insets, aligned by
 * the blend codes 1 left, 2 right, 3 centre and centred vertically. With auto wrap on, the text is
 * broken at spaces to fit the width.
 */
public class OBLabel extends JComponent implements Serializable {
	String m_strText = "";
	boolean m_bAutoWrap = true;
	int m_nHAlign = 1;
	Insets m_insets = new Insets(2, 2, 2, 2);

	public OBLabel() {
		setOpaque(true);
	}

	public String getText() {
		return m_strText;
	}

	public void setText(String text) {
		setText(text, true);
	}

	public void setText(String text, boolean refresh) {
		m_strText = (text == null) ? "" : text;
		if (refresh)
			repaint();
	}

	public void setAutoWrap(boolean autoWrap) {
		m_bAutoWrap = autoWrap;
	}

	public void setInsets(Insets insets) {
		m_insets = (Insets) insets.clone();
	}

	public Insets getInsets() {
		return (Insets) m_insets.clone();
	}

	public void setHAlign(int align) {
		m_nHAlign = align;
		repaint();
	}

	/**
	 * The preferred size fits the text on one line and ignores wrapping.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(m_insets.left + fm.stringWidth(m_strText) + m_insets.right,
				m_insets.top + fm.getHeight() + m_insets.bottom);
	}

	protected void paintComponent(Graphics g) {
		Dimension d = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(getForeground());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int w = d.width - m_insets.left - m_insets.right;
		int h = d.height - m_insets.top - m_insets.bottom;
		Vector lines = new Vector();
		if (m_bAutoWrap) {
			String line = "";
			// Spaces come back as tokens, so a line keeps its spacing. A non-empty line is closed
			// when the next token would pass the width: if "ab cd " fits but "ab cd ef" does not,
			// the lines are "ab cd" and "ef". A word wider than the width gets a line of its own
			// and overflows.
			java.util.StringTokenizer st = new java.util.StringTokenizer(m_strText, " ", true);
			while (st.hasMoreTokens()) {
				String word = st.nextToken();
				if (line.length() > 0 && fm.stringWidth(line + word) > w) {
					lines.addElement(line.trim());
					line = word.trim();
				} else
					line += word;
			}
			lines.addElement(line);
		} else
			lines.addElement(m_strText);
		// The block of lines is centred in the inner height; adding the ascent puts the first
		// baseline below the top of its line.
		int y = m_insets.top + (h - lines.size() * fm.getHeight()) / 2 + fm.getAscent();
		for (int i = 0; i < lines.size(); i++, y += fm.getHeight()) {
			String s = (String) lines.elementAt(i);
			int x = m_insets.left;
			if (m_nHAlign == 2)
				x += w - fm.stringWidth(s);
			else if (m_nHAlign == 3)
				x += (w - fm.stringWidth(s)) / 2;
			g.drawString(s, x, y);
		}
	}
}
