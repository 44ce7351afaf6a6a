package com.cyrerix.beans.database.dbui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Defines interface to allow ItemPainter objects to call for state
 * information from the item paint site.
 *
 */
public interface ItemPaintSite {
	/** @return item text alignment */
	public int getAlignment();

	/** @return item background color */
	public Color getBackground();

	/** @return item foreground color (text/lines/etc.) */
	public Color getForeground();

	/** @return item font */
	public Font getFont();

	/** @return item margins */
	public Insets getItemMargins();
}
