/*
 * Exercises GXGridCore in a shown frame. grid initialises, sizes and shows a grid and stores its
 * frame for close; rect turns a row and column into pixels on the event thread, so that clicks and
 * pixel checks can aim at cells. The tests cover painting, scrolling, editing, selection,
 * resizing, structure changes, covered cells, printing and the print preview. Row 0 and column 0
 * are headers, as the "A" and "1" values show.
 */
package com.ralsanex.grid.jfc.v2_0;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import javax.swing.JFrame;
import org.junit.After;
import org.junit.Test;

/** Grid jobs: display, scrolling, editing, selection, resizing, structure edits, printing. */
public class GridJobsTest {
    JFrame frame;

    @After
    public void close() {
        if (frame != null) Gui.edt(() -> { frame.dispose(); return null; });
    }

    GXGridCore grid(int rows, int cols) {
        GXGridCore g = (GXGridCore) Gui.edt(() -> {
            GXGridCore x = new GXGridCore();
            x.initVCafe();
            x.setRowCount(rows);
            x.setColCount(cols);
            return x;
        });
        frame = Gui.show(g, 500, 300);
        return g;
    }

    Rectangle rect(GXGridCore g, int r, int c) {
        return (Rectangle) Gui.edt(() -> g.calcRectFromRowCol(r, c));
    }

    @Test
    public void displaysValuesStylesAndHeaders() {
        GXGridCore g = grid(6, 4);
        Gui.edt(() -> {
            g.setCellValue(1, 1, "Hello");
            g.setRowStyle(2, new GXStyle().setBackground(Color.red));
            return null;
        });
        assertEquals("A", g.getValueRowCol(0, 1));
        // Column headers hold letters, starting with "A" at column 1, and row headers hold
        // numbers, starting with "1" at row 1.
        assertEquals("1", g.getValueRowCol(1, 0));
        BufferedImage img = Gui.paint(g);
        Rectangle r2 = rect(g, 2, 2), r1 = rect(g, 1, 1);
        // The sample point is 3 pixels inside the cell, off the grid lines, so it reads the red
        // row background.
        assertEquals(Color.red.getRGB(), img.getRGB(r2.x + 3, r2.y + 3));
        // Dark pixels inside cell (1,1) show that its text was drawn.
        assertTrue(darkPixels(img, r1) > 0);

        GXStyle line = new GXStyle().setBorders(GXStyle.coBorderTop, Color.red);
        Gui.edt(() -> {
            // The same GXStyle object changes to blue after row 3 gets it; the assert on s3
            // requires that row 3 still shows red.
            g.setRowStyle(3, line);
            line.setBorders(GXStyle.coBorderTop, Color.blue);
            g.setRowStyle(4, line);
            return null;
        });
        GXStyle s3 = new GXStyle();
        // composeStyleRowCol fills s3 with the style that takes effect at (3,1).
        Gui.edt(() -> g.composeStyleRowCol(3, 1, s3));
        assertEquals(Color.red, s3.getBorders(GXStyle.coBorderTop));
    }

    @Test
    public void scrollBarMovesTopRowAndHeaderStays() {
        GXGridCore g = grid(40, 4);
        assertTrue(g.getVScrollbar().isVisible());
        int y0 = rect(g, 0, 1).y, y1 = rect(g, 1, 1).y;
        Gui.edt(() -> { g.getVScrollbar().setValue(5); return null; });
        // Scroll value 5 gives top row 6, the first body row 1 plus 5; the header stays at y0, and
        // row 6 takes the place row 1 had.
        assertEquals(6, g.getTopRow());
        assertEquals(y0, rect(g, 0, 1).y);
        assertEquals(y1, rect(g, 6, 1).y);
    }

    @Test
    public void editsCellsByKeyboardAndMouse() {
        GXGridCore g = grid(6, 5);
        Vector events = new Vector();
        // The listener stores every event ID, so that CELL_VALUE_CHANGED can be looked for after
        // the edit.
        g.addGXGridListener(e -> events.addElement(e.getID()));
        assertTrue(Gui.focus(g));
        Gui.edt(() -> g.setCurrentCell(1, 2));
        Gui.type(g, "xy");
        // Tab commits "xy" to (1,2) and moves to column 3; Enter then commits "z" there and, as
        // the asserts show, also moves right to column 4.
        Gui.key(g, KeyEvent.VK_TAB, '\t', 0);
        assertEquals("xy", g.getValueRowCol(1, 2));
        assertTrue(events.contains(GXGridEvent.CELL_VALUE_CHANGED));
        Gui.type(g, "z");
        Gui.key(g, KeyEvent.VK_ENTER, '\n', 0);
        assertEquals("z", g.getValueRowCol(1, 3));
        assertEquals(4, g.getCurrentCell().col);

        Rectangle r = rect(g, 2, 2);
        // The click at offset 5,5 makes (2,2) the current cell; Down commits "ab" and moves to row
        // 3.
        Gui.click(g, r.x + 5, r.y + 5);
        Gui.type(g, "ab");
        Gui.key(g, KeyEvent.VK_DOWN);
        assertEquals("ab", g.getValueRowCol(2, 2));
        assertEquals(3, g.getCurrentCell().row);
    }

    @Test
    public void selectsByHeaderClickDragAndShiftArrows() {
        GXGridCore g = grid(8, 5);
        Rectangle h = rect(g, 0, 3);
        // A click on the header of column 3 selects the whole column, but not cell (4,2) in column
        // 2.
        Gui.click(g, h.x + 10, h.y + 5);
        assertTrue(g.isColBeSelected(3));
        assertFalse(g.isCellBeSelected(4, 2));

        Rectangle a = rect(g, 3, 1), b = rect(g, 5, 2);
        Gui.mouse(g, MouseEvent.MOUSE_MOVED, a.x + 5, a.y + 5, 0);
        Gui.mouse(g, MouseEvent.MOUSE_PRESSED, a.x + 5, a.y + 5, 0);
        Gui.mouse(g, MouseEvent.MOUSE_DRAGGED, b.x + 5, b.y + 5, 0);
        Gui.mouse(g, MouseEvent.MOUSE_RELEASED, b.x + 5, b.y + 5, 0);
        // Dragging from (3,1) to (5,2) selects the block of rows 3 to 5 and columns 1 to 2, so row
        // 6 stays out of it.
        assertTrue(g.isCellBeSelected(4, 2));
        assertFalse(g.isCellBeSelected(6, 2));

        Gui.focus(g);
        Gui.edt(() -> g.setCurrentCell(1, 1));
        Gui.key(g, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_MASK);
        Gui.key(g, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_MASK);
        // From the current cell (1,1), Shift+Right and Shift+Down stretch the selection to (2,2).
        assertTrue(g.isCellBeSelected(2, 2));
    }

    @Test
    public void resizesColumnAndRowByDraggingHeaderBorders() {
        GXGridCore g = grid(8, 5);
        Rectangle h = rect(g, 0, 2);
        int w = g.getColWidth(2);
        // The press is on the last pixel of the column 2 header, its right border, and the drag is
        // 30 pixels right; the width must grow by more than 20.
        drag(g, h.x + h.width - 1, h.y + 5, 30, 0);
        assertTrue(g.getColWidth(2) > w + 20);

        Rectangle rh = rect(g, 2, 0);
        int ht = g.getRowHeight(2);
        // The same drag on the bottom border of row header 2, 15 pixels down, must grow the height
        // by more than 10.
        drag(g, rh.x + 5, rh.y + rh.height - 1, 0, 15);
        assertTrue(g.getRowHeight(2) > ht + 10);
    }

    /**
     * Press, drag and release at the moved point; Gui.mouse keeps button 1 down in the drag's
     * modifiers.
     */
    void drag(Component c, int x, int y, int dx, int dy) {
        Gui.mouse(c, MouseEvent.MOUSE_MOVED, x, y, 0);
        Gui.mouse(c, MouseEvent.MOUSE_PRESSED, x, y, 0);
        Gui.mouse(c, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy, 0);
        Gui.mouse(c, MouseEvent.MOUSE_RELEASED, x + dx, y + dy, 0);
    }

    @Test
    public void insertsRemovesAndMovesRowsAndColumns() {
        GXGridCore g = grid(6, 5);
        Gui.edt(() -> {
            g.setCellValue(2, 1, "r2");
            g.setCellValue(5, 3, "c3");
            g.storeColWidth(3, 55);
            g.insertRows(2, 1);
            return null;
        });
        // Inserting one row at 2 raises the count from 6 to 7 and pushes "r2" down to row 3.
        assertEquals(7, g.getRowCount());
        assertEquals("r2", g.getValueRowCol(3, 1));
        Gui.edt(() -> g.storeRemoveRows(1, 1));
        assertEquals("r2", g.getValueRowCol(2, 1));
        // As the asserts show, column 3 moves to column 2 and takes its value "c3" and its stored
        // width 55 with it.
        Gui.edt(() -> g.storeMoveCols(3, 3, 1));
        assertEquals("c3", g.getValueRowCol(5, 2));
        assertEquals(55, g.getColWidth(2));
        // Inserting two columns at 1 raises the count from 5 to 7 and shifts column 2 to column 4.
        Gui.edt(() -> g.storeInsertCols(1, 2));
        assertEquals(7, g.getColCount());
        assertEquals("c3", g.getValueRowCol(5, 4));
    }

    @Test
    public void removingRowsMovesCoversBelowAndDropsThoseStartingInside() {
        GXGridCore g = grid(8, 4);
        Gui.edt(() -> {
            g.setCoverCellsRowCol(4, 1, 5, 2);
            g.setCoverCellsRowCol(3, 3, 4, 3);
            g.storeRemoveRows(2, 3);
            return null;
        });
        // The asserts fit the removal of rows 2 to 3: the cover at rows 4-5 moves up to rows 2-3,
        // so (3,2) stays covered. The cover that starts at row 3 is dropped; moved up, it would
        // cover (1,3).
        assertNotNull(g.isCellBeCovered(3, 2));
        assertNull(g.isCellBeCovered(1, 3));
    }

    @Test
    public void printsPagesToAGraphicsAndShowsThePreview() {
        GXGridCore g = grid(60, 12);
        Gui.edt(() -> { g.setCellValue(1, 1, "Printed"); return null; });
        // The paper size in pixels; 60 rows by 12 columns need more than one page on it.
        Dimension paper = new Dimension(816, 1056);
        // onPreparePrinting returns one GXRange for each page.
        Vector pages = (Vector) Gui.edt(() -> g.onPreparePrinting(paper.width, paper.height));
        assertTrue(pages.size() > 1);
        BufferedImage img = new BufferedImage(paper.width, paper.height, BufferedImage.TYPE_INT_RGB);
        Gui.edt(() -> { g.print(img.getGraphics(), (GXRange) pages.elementAt(0), paper); return null; });
        // More than 100 dark pixels shows that page 0's lines and text were drawn into the image.
        assertTrue(darkPixels(img, new Rectangle(0, 0, paper.width, paper.height)) > 100);

        GXPrintPreview p = (GXPrintPreview) Gui.edt(() -> {
            GXPrintPreview x = new GXPrintPreview(g);
            // The pages are prepared before the preview is made visible.
            x.onPreparePages();
            x.setVisible(true);
            return x;
        });
        try {
            Component view = (Component) Gui.edt(() -> p.m_preView);
            assertTrue(view.getWidth() > 100 && view.getHeight() > 50);
            assertEquals(pages.size(), p.getPageCount());
            BufferedImage shot = Gui.paint(view);
            int off = p.getPreviewOffset();
            // Just inside the preview offset, the paper is painted white.
            assertEquals(Color.white.getRGB(), shot.getRGB(off + 5, off + 5));
        } finally {
            Gui.edt(() -> { p.dispose(); return null; });
        }
    }

    /**
     * Counts pixels whose lowest byte, the blue channel in TYPE_INT_RGB, is under 80. Black text
     * and lines count, but so would pure red, whose blue is 0.
     */
    static int darkPixels(BufferedImage img, Rectangle r) {
        int n = 0;
        for (int x = r.x; x < r.x + r.width; x++)
            for (int y = r.y; y < r.y + r.height; y++)
                if ((img.getRGB(x, y) & 0xff) < 80) n++;
        return n;
    }
}
