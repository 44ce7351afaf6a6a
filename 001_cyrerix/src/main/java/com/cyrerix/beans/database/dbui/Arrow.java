package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.io.Serializable;

/**
 * Arrow button: a filled triangle on a BBase face. Directions: 1 up, 2 down, 3 left, 4 right,
 * 5 first (bar and left triangle), 6 last (right triangle and bar).
 */
public class Arrow extends BBase implements Serializable {
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int FIRST = 5;
	public static final int LAST = 6;

	int m_nDirection;

	public Arrow(int nDirection) {
		super(null);
		m_nDirection = nDirection;
	}

	public int getDirection() {
		return m_nDirection;
	}

	/**
	 * The triangle is half the shorter side, centred, and moves 1 pixel down and right while
	 * pushed.
	 */
	public void drawButton(Graphics g, boolean pushed) {
		Dimension d = getSize();
		// s is a quarter of the shorter side, at least 2, so the triangle spans 2s: a 20 by 16
		// button gives s = 4 and an 8 pixel triangle.
		int s = Math.max(Math.min(d.width, d.height) / 4, 2);
		int cx = d.width / 2 + (pushed ? 1 : 0);
		int cy = d.height / 2 + (pushed ? 1 : 0);
		g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.controlShadow);
		int[] xs, ys;
		switch (m_nDirection) {
			case UP:
				xs = new int[] {cx - s, cx + s, cx};
				ys = new int[] {cy + s / 2, cy + s / 2, cy - s / 2 - 1};
				break;
			case DOWN:
				xs = new int[] {cx - s, cx + s, cx};
				ys = new int[] {cy - s / 2, cy - s / 2, cy + s / 2 + 1};
				break;
			case LEFT:
			case FIRST:
				xs = new int[] {cx + s / 2, cx + s / 2, cx - s / 2 - 1};
				ys = new int[] {cy - s, cy + s, cy};
				break;
			// RIGHT, LAST and any other direction value are drawn pointing right.
			default:
				xs = new int[] {cx - s / 2, cx - s / 2, cx + s / 2 + 1};
				ys = new int[] {cy - s, cy + s, cy};
				break;
		}
		g.fillPolygon(xs, ys, 3);
		// The 2 pixel bar sits just beyond the triangle's point and is as tall as the triangle (2s
		// + 1).
		if (m_nDirection == FIRST)
			g.fillRect(cx - s / 2 - 3, cy - s, 2, 2 * s + 1);
		else if (m_nDirection == LAST)
			g.fillRect(cx + s / 2 + 2, cy - s, 2, 2 * s + 1);
	}
}
