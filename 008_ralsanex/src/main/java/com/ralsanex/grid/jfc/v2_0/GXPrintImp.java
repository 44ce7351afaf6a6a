/*
 * Splits a grid into printed pages and draws them. onPreparePrinting compares column widths and
 * row heights with the page size minus the margins, and returns a Vector of GXRange blocks, one
 * for each page. The print methods then draw each block on its own page Graphics: first the plain
 * cells and the closing border, then the cover cells, placed by calcCoverRect. Layout and drawing
 * both read the margin fields, so the margins must be the same when pages are prepared and when
 * they are printed.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

public class GXPrintImp implements IGXPrint, Serializable {
    /**
     * Margins use the same units as the page dimension, and both page layout and cell drawing are
     * offset by them.
     */
    int m_nLeftMargin = 100;
    int m_nTopMargin = 100;
    int m_nRightMargin = 100;
    int m_nBottomMargin = 50;
    protected GXGridCore m_target;

    public GXPrintImp(GXGridCore grid) {
        m_target = grid;
    }

    public void print(Graphics g) {
        // The given Graphics draws the first page, and a new Graphics is taken from the job for
        // each later page; each one is disposed after its page and the job is then ended. Any
        // other Graphics just gets the grid's own paint.
        if (g instanceof PrintGraphics) {
            PrintJob job = ((PrintGraphics) g).getPrintJob();
            Dimension d = getPageDimension(job);
            Vector range = onPreparePrinting(d.width, d.height);
            for (int i = 0; i < range.size(); i++) {
                print(g, (GXRange) range.elementAt(i), d);
                g.dispose();
                if (i < range.size() - 1)
                    g = job.getGraphics();

            }
            job.end();
        } else {
            ((OBBase) m_target).paint(g);
        }
    }

    /**
     * Pages as in print(Graphics), except that every page, the first included, gets a new Graphics
     * from the job; a null job prints nothing.
     */
    public void print(PrintJob job) {
        if (job == null) {
            return;
        }
        Dimension d = getPageDimension(job);
        Vector range = onPreparePrinting(d.width, d.height);
        for (int i = 0; i < range.size(); i++) {
            Graphics g = job.getGraphics();
            print(g, (GXRange) range.elementAt(i), d);
            g.dispose();
        }
        job.end();
    }

    public Dimension getPageDimension(PrintJob job) {
        // get paper size - for cross-platform compatibility, hard-coded to Letter
        Dimension d = new Dimension(816, 1056); // don't change this because paper width is important in calculating GXRange
        return d;
    }

    public int getLeftMargin() {
        return m_nLeftMargin;
    }

    public int getTopMargin() {
        return m_nTopMargin;
    }

    public int getRightMargin() {
        return m_nRightMargin;
    }

    public int getBottomMargin() {
        return m_nBottomMargin;
    }

    public void setLeftMargin(int margin) {
        m_nLeftMargin = margin;
    }

    public void setTopMargin(int margin) {
        m_nTopMargin = margin;
    }

    public void setRightMargin(int margin) {
        m_nRightMargin = margin;
    }

    public void setBottomMargin(int margin) {
        m_nBottomMargin = margin;
    }

    /**
     * hmark and vmark hold the first column and first row of each page band; each starts at 0 and
     * ends with the column or row count. With the default margins the width limit is 816 - 100 =
     * 716. Five 200-wide columns with vertical lines add 201 each from 100, giving 301, 502, 703,
     * then 904 at column 3. Column 3 breaks, the width restarts at 300 and reaches 501 at column
     * 4, so hmark becomes {0, 3, 5}.
     */
    public Vector onPreparePrinting(int nWidth, int nHeight) {
        Vector range = new Vector();

        int hLWidth = ((GXCore) m_target).getDrawHLine() ? 1 : 0;
        int vLWidth = ((GXCore) m_target).getDrawVLine() ? 1 : 0;

        int[] hmark =
                new int[
                        1]; // assume that at least one range i.e. the smallest range is fit into a page;
        int[] vmark =
                new int[
                        1]; // assume that at least one range i.e. the smallest range is fit into a page;
        hmark[0] = 0;
        vmark[0] = 0;
        int width = getLeftMargin();
        int height = getTopMargin();

        // horizonal
        for (int c = 0; c < ((GXCore) m_target).getColCount(); c++) {
            width += ((GXCore) m_target).getColWidth(c) + vLWidth;
            // The overflowing column starts the next page, so the running width restarts at the
            // left margin plus that column alone.
            if (width > nWidth - getRightMargin()) {
                int[] mark = new int[hmark.length + 1];
                System.arraycopy(hmark, 0, mark, 0, hmark.length);
                mark[hmark.length] = c;
                hmark = mark;
                width = getLeftMargin() + ((GXCore) m_target).getColWidth(c);
            }
        }

        int[] mark = new int[hmark.length + 1];
        System.arraycopy(hmark, 0, mark, 0, hmark.length);
        mark[hmark.length] = ((GXCore) m_target).getColCount();
        hmark = mark;

        // vertical
        for (int r = 0; r < ((GXCore) m_target).getRowCount(); r++) {
            height += ((GXCore) m_target).getRowHeight(r) + hLWidth;
            if (height > nHeight - getBottomMargin()) {
                mark = new int[vmark.length + 1];
                System.arraycopy(vmark, 0, mark, 0, vmark.length);
                mark[vmark.length] = r;
                vmark = mark;
                height = getTopMargin() + ((GXCore) m_target).getRowHeight(r);
            }
        }

        mark = new int[vmark.length + 1];
        System.arraycopy(vmark, 0, mark, 0, vmark.length);
        mark[vmark.length] = ((GXCore) m_target).getRowCount();
        vmark = mark;

        // For each row band, one range is added per column band, so pages run across and then
        // down; each range ends one before the next mark.
        int top = vmark[0];
        int left = hmark[0];
        for (int i = 1; i < vmark.length; i++) {
            for (int j = 1; j < hmark.length; j++) {
                range.addElement(new GXRange(top, left, vmark[i] - 1, hmark[j] - 1));
                left = hmark[j];
            }
            left = hmark[0];
            top = vmark[i];
        }

        return range;
    }

    /**
     * Cells are placed from the top-left margin, and x and y advance by the previous cell's size,
     * so a zero-height row or a zero-width column takes no space and is not drawn. Covered cells
     * are skipped here and painted later through their covers.
     */
    public void print(Graphics g, GXRange range, Dimension d) {
        int x = getLeftMargin();
        int y = getTopMargin();
        int width = 0;
        int height = 0;

        int nXLastCol = 0;
        int nYLastRow = 0;
        boolean bSetLastColPos = false;
        for (int r = range.top; r <= range.bottom; r++) {
            x = getLeftMargin();
            width = 0;
            y += height;
            height = ((GXCore) m_target).getRowHeight(r);
            if (height == 0) {
                continue;
            }
            GXStyle currentStyle = new GXStyle();
            GXStyle tStyle = new GXStyle();
            for (int c = range.left; c <= range.right; c++) {
                x += width;
                width = ((GXCore) m_target).getColWidth(c);
                if (width != 0) {
                    if (((GXCore) m_target).isCellBeCovered(r, c) == null) {
                        ((GXCore) m_target).getStyleRowCol(r, c, currentStyle);
                        if (((GXCore) m_target).isBaseStyleUsed())
                            currentStyle.loadBaseStyle();
                        ((GXCore) m_target).drawCell(g, r, c, x, y, width, height, currentStyle);
                        ((GXCore) m_target).drawGridLines(g, x, y, width, height);

                        // preserve changes
                        currentStyle.changeStyle(tStyle, 2);
                    }

                }

            }
            // The right edge is taken from the first row drawn, because every row on a page spans
            // the same columns.
            if (!bSetLastColPos) {
                bSetLastColPos = true;
                nXLastCol = x + width - 1;
            }

        }
        nYLastRow = y + height - 1;

        // Without grid lines the closing border moves one unit outward, just past the last cell.
        if (!((GXCore) m_target).getDrawVLine())
            nXLastCol++;
        if (!((GXCore) m_target).getDrawHLine())
            nYLastRow++;
        g.drawLine(getLeftMargin(), nYLastRow, nXLastCol - 1, nYLastRow);
        g.drawLine(nXLastCol, getTopMargin(), nXLastCol, nYLastRow);
        // Each cover that touches this page is painted over its whole span and clipped to the
        // printed area.
        for (int i = 0; i < ((GXCore) m_target).getCoverCount(); i++) {
            GXCover cover = ((GXCore) m_target).getCoverAt(i);
            int nCoverRow = cover.getCell().row;
            int nCoverCol = cover.getCell().col;
            // a visible cover spans multiple cell
            if (cover.getRange().intersects(range)) {
                GXStyle style = new GXStyle();
                ((GXCore) m_target).getStyleRowCol(nCoverRow, nCoverCol, style);
                Rectangle rect = calcCoverRect(cover.getRange(), range);
                Graphics g1 = g.create();
                g1.clipRect(
                        getLeftMargin(),
                        getTopMargin(),
                        nXLastCol - getLeftMargin(),
                        nYLastRow - getTopMargin());
                // cut the style if the cover table cell does not display

                // verticle
                if (!range.isCellInRange(nCoverRow, nCoverCol)) {
                    if (nCoverRow < range.top && range.top < cover.getRange().bottom) {
                        y = 0;
                        for (int r = nCoverRow; r < range.top; r++) {
                            y += ((GXCore) m_target).getRowHeight(r);
                        }
                        g1.translate(0, -y);
                    }
                    // horizontal
                    if (nCoverCol < range.left && range.left <= cover.getRange().right) {
                        x = 0;
                        for (int c = nCoverCol; c < range.left; c++) {
                            x += ((GXCore) m_target).getColWidth(c);
                        }
                        g1.translate(-x, 0);
                    }
                }
                style.doPaint(g1, rect, nCoverRow, nCoverCol);
                ((GXCore) m_target).drawGridLines(g1, rect.x, rect.y, rect.width, rect.height);
                g1.dispose();
            }
        }
    }

    /**
     * The offset is the sum of the page's rows and columns before the cover, and the size is the
     * sum of the cover's own rows and columns, less 2. Example: the page starts at row 10 and the
     * cover spans rows 8 to 12, each 20 high. That gives y = 100 and h = 98, and print shifts it
     * up 40, so rows 10 to 12 show. A null range returns null.
     */
    public Rectangle calcCoverRect(GXRange range, GXRange printRange) {
        if (range == null) {
            return null;
        }
        int x = getLeftMargin();
        int y = getTopMargin();
        int w = 0;
        int h = 0;
        for (int r = printRange.top; r < range.top; r++) {
            y += ((GXCore) m_target).getRowHeight(r);
        }
        for (int r = range.top; r <= range.bottom; r++) {
            h += ((GXCore) m_target).getRowHeight(r);
        }

        for (int c = printRange.left; c < range.left; c++) {
            x += ((GXCore) m_target).getColWidth(c);
        }
        for (int c = range.left; c <= range.right; c++) {
            w += ((GXCore) m_target).getColWidth(c);
        }

        return new Rectangle(x, y, w - 2, h - 2);
    }
}
