/*
 * Holds the grid's standard, column-header and row-header styles; all three stay null until they
 * are set one by one or built by setDefaultStyles.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Font;
import java.io.Serializable;

import javax.swing.UIManager;

public class GXStylesMap implements Serializable
{
	public GXStyle getStandardStyle () { return m_StandardStyle; }
	public GXStyle getColHeaderStyle () { return m_ColHeaderStyle; }
	public GXStyle getRowHeaderStyle () { return m_RowHeaderStyle; }
	public void setStandardStyle ( GXStyle style)
	{
		m_StandardStyle = style;
	}
	public void setRowHeaderStyle ( GXStyle style)
	{
		m_RowHeaderStyle = style;
	}
	public void setColHeaderStyle ( GXStyle style)
	{
		m_ColHeaderStyle = style;
	}

	/**
	 * Replaces all three styles with new objects. Both header styles take the look-and-feel
	 * colours for "control" and "controlText", use draw-3d-frame value 2, disable allow-enter and
	 * use the new standard style as their base. They differ only in horizontal alignment.
	 */
	public void setDefaultStyles ()
	{
		m_StandardStyle = new GXStyle ();
		// The standard style uses a plain 12-point Dialog font.
		m_StandardStyle.setFont( new Font ("Dialog", Font.PLAIN, 12));
		m_StandardStyle.setHorizontalAlignment(1);
		m_StandardStyle.setVerticalAlignment(1);

		m_ColHeaderStyle = new GXStyle ();
		m_ColHeaderStyle.setBackground(UIManager.getColor("control"));
		m_ColHeaderStyle.setForeground(UIManager.getColor("controlText"));
		m_ColHeaderStyle.setDraw3dFrame(2);
		m_ColHeaderStyle.setAllowEnter(false);
		m_ColHeaderStyle.setBaseStyle(m_StandardStyle);
		m_ColHeaderStyle.setHorizontalAlignment(3);
		m_ColHeaderStyle.setVerticalAlignment(3);

		m_RowHeaderStyle = new GXStyle ();
		m_RowHeaderStyle.setBackground(UIManager.getColor("control"));
		m_RowHeaderStyle.setForeground(UIManager.getColor("controlText"));
		m_RowHeaderStyle.setDraw3dFrame(2);
		m_RowHeaderStyle.setAllowEnter(false);
		m_RowHeaderStyle.setBaseStyle(m_StandardStyle);
		m_RowHeaderStyle.setHorizontalAlignment(2);
		m_RowHeaderStyle.setVerticalAlignment(3);
	}

	// Implementation:
	private GXStyle m_StandardStyle ;
	/**
	 * Null until setColHeaderStyle or setDefaultStyles assigns it.
	 */
	private GXStyle m_ColHeaderStyle ;
	/**
	 * Null until setRowHeaderStyle or setDefaultStyles assigns it.
	 */
	private GXStyle m_RowHeaderStyle ;
}
