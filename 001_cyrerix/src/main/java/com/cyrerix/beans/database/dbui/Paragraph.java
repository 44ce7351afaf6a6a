package com.cyrerix.beans.database.dbui;

import java.io.Serializable;

/**
 * One line of a BlendText and the width it may be drawn in.
 */
public class Paragraph implements Serializable {
	String m_strText;
	/**
	 * Pixel width of the line; BlendText sets it to its width minus the width offset.
	 */
	int m_nWidth;

	public Paragraph(String text, int width) {
		m_strText = text;
		m_nWidth = width;
	}

	public String getText() {
		return m_strText;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public void setWidth(int width) {
		m_nWidth = width;
	}
}
