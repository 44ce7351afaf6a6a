/*
 * A list cell renderer: DefaultListCellRenderer sets the text and colours, then entries that
 * ColorSelectionList.getColorFromString turns into a colour get a 40x10 swatch icon. The
 * "custom..." entry, matched without regard to case or surrounding spaces, and any entry that does
 * not parse show text only.
 */
package com.cyrerix.webform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renders a colour entry of a ColorSelectionList as a swatch followed by its
 * text. The "custom..." entry gets the text only.
 */
public class ColorListRenderer extends DefaultListCellRenderer {
	/**
	 * One shared instance serves every list; the super call resets the icon for values that are
	 * not Icons, so no swatch carries over from an earlier cell.
	 */
	static final ColorListRenderer INSTANCE = new ColorListRenderer();

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value != null && !"custom...".equalsIgnoreCase(value.toString().trim())) {
			Color color = ColorSelectionList.getColorFromString(value.toString());
			// A string that gives no colour gets no icon.
			if (color != null) {
				setIcon(new Swatch(color));
			}
		}
		return this;
	}

	private static class Swatch implements Icon {
		private final Color color;

		Swatch(Color color) {
			this.color = color;
		}

		public int getIconWidth() {
			return 40;
		}

		public int getIconHeight() {
			return 10;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(color);
			g.fillRect(x, y, 40, 10);
			g.setColor(Color.black);
			// drawRect covers width+1 by height+1 pixels, so 39x9 outlines exactly the 40x10 fill.
			g.drawRect(x, y, 39, 9);
		}
	}
}
