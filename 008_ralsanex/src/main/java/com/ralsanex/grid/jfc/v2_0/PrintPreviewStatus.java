/*
 * Status strip for the print preview: a fixed-size canvas that shows "Page " followed by the text
 * last passed to setMessage.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;

class PrintPreviewStatus extends Canvas {
	String msg = "";

	public PrintPreviewStatus() {
		setBackground(SystemColor.control);
		setFont(new Font("Default", Font.PLAIN, 10));
	}

	/**
	 * Pass only the page text, since paint adds the "Page " prefix; repaint queues a redraw rather
	 * than painting now.
	 */
	public void setMessage(String s) {
		msg = s;
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		Dimension d = getSize();
		// draw the page message
		g.setColor(Color.black);
		// The baseline is placed so the text sits roughly centred vertically: at the preferred
		// height of 20 with a font height of 12, y = 10 + 6 - 2 = 14.
		g.drawString("Page " + msg, 5, (d.height / 2) + (g.getFontMetrics().getHeight() / 2) - 2);
		//draw the border
		g.setColor(SystemColor.control);
		g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
		g.drawRect(1, 1, d.width - 3, d.height - 3);
	}

	@Override
	public Dimension getPreferredSize() {
		return (new Dimension(200, 20));
	}
}
