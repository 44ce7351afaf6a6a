package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

/**
 * An implementation of the interface GXControl that draws the cell value as a label.
 *
 */
public class GXLabel implements GXControl, Serializable
{
	GXCore		m_gxGrid;

	public GXLabel(GXCore grid)	{m_gxGrid = grid;}

	/**
	 * Returns the grid to which this GXControl belongs
	 *
	 */
	public GXCore grid() 	{return m_gxGrid;}

	/**
	 *
	 * Returns true if the value of the control has been modified
	 */
	public boolean getModify()	{return false;}

	/**
	 * Responds to a setGXStyle() method call.
	 * In this method, the GXControl can modify the GXStyle as appropriate.
	 * If bSetControl is true, the GXControl should update itself based on the
	 * GXStyle being associated with it.
	 * If bSetControl is false, the GXControl should modify the GXStyle based
	 * on its own settings.
	 */
	public void onSetGXStyle(GXStyle style, boolean bSetControl) {}

	public boolean onValidate()	{return true;}

	public boolean onCancelEdit()	{return false;}

	int		m_nIndent = 5;

	public int getIndent()	{return m_nIndent;}

	public void setIndent(int nIndent)	{m_nIndent = nIndent;}

	/**
	 * Draws the cell contents - as a default,
	 * it draws the text of the GXStyle using its foreground color.
	 * The cell background should be drawn using the color from the GXstyle.
	 *
	 * Note:  This is part of the GXControl interface.
	 */
	public synchronized void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle)
	{
		Font	oldFont = null;

		// An empty or negative cell rectangle draws nothing and leaves the font of g untouched.
		if (r.width <= 0 || r.height <= 0)
			return;

		// Use the style's font
		if (gxStyle.getIncludeFont())
		{
			oldFont = g.getFont();
			g.setFont(gxStyle.getFont());
		}

		// draw background
		drawBackground(g, r.x, r.y, r.width, r.height, gxStyle);

		// draw cell value
		drawValue(g, r.x, r.y, r.width, r.height, gxStyle);

		// draw border frame
		drawFrame(g, r.x, r.y, r.width, r.height, gxStyle);

		if (oldFont != null)
			g.setFont(oldFont);
	}

	protected void drawBackground(Graphics g, int x, int y, int width, int height,
			GXStyle gxStyle)
	{
		drawBackground(g, x, y, width, height, gxStyle, false);
	}

	protected void drawBackground(Graphics g, int x, int y, int width, int height,
			GXStyle gxStyle, boolean bErase)
	{
		// In black-and-white mode, or when printing, the fill is always white whatever the style
		// says.
		boolean	bColor = !grid().getParam().getProperties().getBlackWhite();

		Color background = Color.white;

		// When vertical or horizontal grid lines are off, the fill grows one pixel in that
		// direction so the slot a line would occupy is painted too.
		if (!grid().getDrawVLine())
			width++;

		if (!grid().getDrawHLine())
			height++;

	/*
	 * Paint the background unless it is transparent, or when erasing is forced.
	 */
		if (bErase || !grid().getParam().isTransparentBackground())
		{
			boolean bPrinting = g instanceof PrintGraphics;
			// set background
			if (bColor && !bPrinting)
			{
				// set defined background
				if (gxStyle.getIncludeBackground())
					background = gxStyle.getBackground();
				else
					background = grid().getBackground();
			}
			else
				background = Color.white;

			g.setColor(background);
			g.fillRect(x, y, width, height);
		}
	}

	protected void drawImageLabel(Graphics g, int x, int y, int width, int height,
			GXStyle gxStyle)
	{
		int		nImgID = gxStyle.getImageID();
		Image	img = null;

		if (nImgID >= 0 && gxStyle.getIncludeImageID())
			img = grid().getImage(nImgID);

		String	sValue = gxStyle.getValue();

		if (sValue == null)
			sValue = "";

		String	str = sValue;

		int nImgWidth = 0, nImgHeight = 0;
		int nGap = 5;

		int nOffset = getIndent();

		if (gxStyle.getIncludeForeground() && gxStyle.getForeground() != null)
			g.setColor(gxStyle.getForeground());
		else
			g.setColor(grid().getForeground());

		if (img != null)
		{
			nImgWidth = img.getWidth(grid());
			nImgHeight = img.getHeight(grid());
		}

		int		xp = x;
		FontMetrics fm = g.getFontMetrics();

		int		nTextHigh = fm.getHeight();
		int		nTotalWidth = nImgWidth + fm.stringWidth(sValue);

		if (nImgWidth != 0)
			nTotalWidth += nGap;

		// Usable width is the cell width minus the indent on both sides; width 100 with indent 5
		// leaves 90. An image wider than that suppresses both image and text.
		if (nImgWidth > width - 2 * nOffset)
		{
			nTotalWidth = 0;
			str = null;
		}
		else if (nTotalWidth > width - 2 * nOffset)
		{
			int		nDotWidth = fm.stringWidth(".");

			// The text is shortened step by step. If no dot fits, only the image is drawn. If one
			// dot fits, ".". If three fit, a prefix with "...". Otherwise "..".
			if (nImgWidth + nGap + nDotWidth > width - 2 * nOffset)
			{
				nTotalWidth = nImgWidth;
				str = null;
			}
			else if (nImgWidth + nGap + 2 * nDotWidth > width - 2 * nOffset)
			{
				nTotalWidth = nImgWidth + nGap + nDotWidth;
				str = ".";
			}
			else if (nImgWidth + nGap + 3 * nDotWidth <= width - 2 * nOffset)
			{
				// determine largest portion of sValue that can be printed...
				int j = 0;
				// j stops at the first prefix that overflows together with three dots, and one
				// character fewer is kept. With a one-character value j stays 1 and only "..." is
				// drawn.
				for (j = 1; j < sValue.length(); j++)
				{
					nTotalWidth = nImgWidth + nGap
						+ fm.stringWidth(sValue.substring(0, j)) + 3 * nDotWidth;

					if (nTotalWidth > width - 2 * nOffset)
						break;
				}
				str = new StringBuffer(String.valueOf(
						sValue.substring(0, j - 1))).append("...").toString();
				nTotalWidth = nImgWidth + nGap + fm.stringWidth(str);
			}
			else
			{
				nTotalWidth = nImgWidth + nGap + 2 * nDotWidth;
				str = "..";
			}
		}

		// Alignment 2 is right and 3 is centered. Anything else, including the default 1, is left.
		// Each is measured on the whole image-plus-text width.
		int		nAlign = gxStyle.getIncludeHorizontalAlignment()
				? gxStyle.getHorizontalAlignment() : 1;

		switch (nAlign)
		{
			case 2:
				xp += width - nTotalWidth - nOffset;
				break;

			case 3:
				xp += width / 2 - nTotalWidth / 2;
				break;

			default:
				xp = xp + nOffset;
				break;
		}

		// The total is zero only when the image alone did not fit, so nothing at all is drawn
		// then.
		if (nImgWidth != 0 && nTotalWidth > 0)
		{
			g.drawImage(img, xp, y + height / 2 - nImgHeight / 2, grid());
			xp += nImgWidth + nGap;
		}

		if (str == null)
			return;

		// Vertical alignment 3 centers the baseline and 2 puts the text on the cell bottom.
		// Anything else puts it at the top.
		if (gxStyle.getVerticalAlignment() == 3)
			g.drawString(str, xp, y + nTextHigh / 2 - fm.getDescent() + height / 2);
		else if (gxStyle.getVerticalAlignment() == 2)
			g.drawString(str, xp, y + height - fm.getDescent());
		else
			g.drawString(str, xp, y + nTextHigh - fm.getDescent() + 1);
	}

	protected void drawValue(Graphics g, int x, int y, int width, int height,
			GXStyle gxStyle)
	{
		// A style with an image ID always takes the image path, even if no image is found for it.
		if (gxStyle.getIncludeImageID())
       	{
			drawImageLabel(g, x, y, width, height, gxStyle);
			return;
		}

		if (!gxStyle.getIncludeValue() || gxStyle.getValue() == "")
			return;

		int		nOffset = getIndent();

		// draw text
		int		xp = x;
		FontMetrics fm = g.getFontMetrics();

		if (gxStyle.getIncludeForeground() && gxStyle.getForeground() != null)
			g.setColor(gxStyle.getForeground());
		else
			g.setColor(grid().getForeground());

		boolean bAutoWrap = gxStyle.getWrapText();

		// Lines are wrapped or split against the usable width. The loop stops at the first line
		// that would not fit entirely, measured from the original top kept in temp.
		Vector	tokens = GXTextField.wrapText(gxStyle.getValue(),
				width - 2 * nOffset, bAutoWrap, fm);

		int		nTextHigh = fm.getHeight();

		int		i = 0;
		int		temp = y;

		// draw multi-lines...
		for (; i < tokens.size() && y + nTextHigh <= temp + height; y += nTextHigh, i++)
		{
			String	str = (String) tokens.elementAt(i);

			// When cell is not WordWarpText, need to clip string to fit cell width...
			if (!bAutoWrap && fm.stringWidth(str) > width - 2 * nOffset)
			{
				int		j = 0;

				// Without wrapping, j ends at the first prefix wider than the usable width and
				// that prefix is kept, so its last character may reach into the indent.
				for (j = 1; j < str.length()
						&& fm.stringWidth(str.substring(0, j)) <= width - 2 * nOffset; j++);
				str = str.substring(0, j);
			}

			xp = x;

			int		nAlign = gxStyle.getIncludeHorizontalAlignment()
					? gxStyle.getHorizontalAlignment() : 1;

			switch (nAlign)
			{
				case 2:
					xp += width - fm.stringWidth(str) - nOffset;
					break;

				case 3:
					// Halves are truncated: width 101 and text width 41 give 50 - 20 = 30.
					xp += (int) (width / 2.0) - (int) (fm.stringWidth(str) / 2.0);
					break;

				default:
					xp = xp + nOffset;
					break;
			}

			// a single line of text is centered vertically
			if (tokens.size() == 1
				&& gxStyle.getVerticalAlignment() == 3)
			{
				int		yfix = y + (int) (nTextHigh / 2.0)
					- fm.getDescent() + (int) (height / 2.0);

				g.drawString(str, xp, yfix);
			}
			// a single line of text is aligned to the bottom
			else if (tokens.size() == 1
				&& gxStyle.getVerticalAlignment() == 2)
				g.drawString(str, xp, y + height - fm.getDescent());
			else
				g.drawString(str, xp, y + nTextHigh - fm.getDescent() + 1);
		}
	}


	/* ! Draws the 3D frame (border) defined by the style. */
	protected void drawFrame(Graphics g, int x, int y, int width, int height,GXStyle gxStyle)
	{
		int		n3dFrame = -1;

		if (gxStyle.getIncludeDraw3dFrame())
			n3dFrame = gxStyle.getDraw3dFrame();

		// Frame -1 (the style sets none) and unknown values draw nothing. 1 draws dark top/left
		// and light bottom/right, 2 the reverse, and 3 one style color per side.
		switch(n3dFrame)
		{
			case 1:
				g.setColor(grid().getControlDKShadowColor());
				g.drawLine(x, y, x + width - 1, y);	// top
				g.drawLine(x, y, x, y + height - 1);	// left

				g.setColor(grid().getControlLtHighlightColor());
				g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);	// bottom
				g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);	// right
				break;

			case 2:
				g.setColor(grid().getControlLtHighlightColor());
				g.drawLine(x, y, x + width - 1, y);	// top
				g.drawLine(x, y, x, y + height - 1);	// left

				if (grid().isThickFrame())	// Define Thickness to 2 pixels
				{
					g.setColor(grid().getControlHighlightColor());
					g.drawLine(x + 1, y + 1, x + width - 2, y + 1); // top
					g.drawLine(x + 1, y + 1, x + 1, y + height - 2); // left
				}

				g.setColor(grid().getControlDKShadowColor());
				g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);	// bottom
				g.drawLine(x + width - 1, y, x + width - 1, y + height - 1); // right

				if (grid().isThickFrame())	// Define Thickness to 2 pixels
				{
		        	g.setColor(grid().getControlShadowColor());
					g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2); // bottom
					g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2); // right
				}
				break;

			case 3:
				// Border indexes are 0 top, 1 left, 2 bottom, 3 right. The top and bottom lines
				// reach x + width, one pixel past the last column used by frames 1 and 2.
				g.setColor(gxStyle.getBorders(0));
				g.drawLine(x, y, x + width, y);	// top

				g.setColor(gxStyle.getBorders(3));
				g.drawLine(x + width - 1, y, x + width - 1, y + height);	// right

				g.setColor(gxStyle.getBorders(2));
				g.drawLine(x, y + height - 1, x + width, y + height - 1);	// bottom

				g.setColor(gxStyle.getBorders(1));
				g.drawLine(x, y + height, x, y);	// left
				break;

			default:
				break;
		}
	}
}
