/*
 * Print preview pages for a grid. onPreparePages asks the grid to split itself for the preview's
 * paper size and keeps the resulting ranges. getPageCount and showPage read those ranges, so
 * before onPreparePages runs the count is 0 and nothing is drawn.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Graphics;
import java.util.Vector;

public class GXPrintPreview extends OBPrintPreview {
    GXGridCore target;
    Vector m_rPages;


    public GXPrintPreview(GXGridCore grid) {
        super("Printing Preview");
        target = grid;

        setSize(430, 270);
        setTitle("Untitled");

    }


    public void onPreparePages() {
        int nPaperWidth = getPaperSize().width;
        int nPaperHeight = getPaperSize().height;
        m_rPages = target.onPreparePrinting(nPaperWidth, nPaperHeight);

    }

    public int getPageCount() {
        return m_rPages == null ? 0 : m_rPages.size();
    }

    /**
     * An index outside 0 to count-1 draws nothing.
     */
    public void showPage(Graphics g, int index) {
        if (m_rPages != null && isValidIndex(index)) {
            target.print(
                    g,
                    (GXRange) m_rPages.elementAt(index), getPaperSize());
        }
    }


    boolean isValidIndex(int index) {
        return index >= 0 && index < getPageCount();
    }
}
