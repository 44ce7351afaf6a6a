/*
 * Shows a Tabs container with several pages and selects pages by clicking the middle of a tab's
 * rectangle, by arrow keys and, in TOP style, by the left button. It also checks that the
 * selection follows its page when a page before it is removed. Each window is disposed of in
 * finally.
 */
package com.ralsanex.blend.jfc.tab.v2_0;

import static org.junit.Assert.*;

import com.ralsanex.grid.jfc.v2_0.Gui;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import org.junit.Test;

public class TabsTest {
    @Test
    public void switchesPagesByClickKeysAndArrowButtonsInEveryStyle() {
        // Loops over every style constant from TOP to MTOP; st is an effectively final copy, so
        // the lambdas can capture it.
        for (int style = Tabs.TOP; style <= Tabs.MTOP; style++) {
            int st = style;
            Tabs t = (Tabs) Gui.edt(() -> {
                Tabs x = new Tabs(st);
                for (String s : new String[] {"One", "Two", "Three"})
                    x.addPage(s, new JPanel());
                return x;
            });
            JFrame f = Gui.show(t, 400, 300);
            try {
                // The tab rectangles are read only after a full paint pass, and the click aims at
                // the middle of the one for this style.
                Gui.paint(t);
                Rectangle r = (Rectangle) Gui.edt(() -> t.getTabBounds(1, st));
                Gui.click(t, r.x + r.width / 2, r.y + r.height / 2);
                assertEquals("style " + st, 1, t.getSelectedTabIndex());
                assertTrue(t.getPanelAt(1).isShowing());
                // Arrow keys go to the focus owner, so Tabs needs the focus before Right can move
                // the selection from 1 to 2.
                assertTrue(Gui.focus(t));
                Gui.key(t, KeyEvent.VK_RIGHT);
                assertEquals("style " + st, 2, t.getSelectedTabIndex());
                if (st == Tabs.TOP) {
                    // Only the TOP style is checked with its left button, clicked at (3,3); it
                    // steps the selection back from 2 to 1.
                    Component left = (Component) t.left;
                    Gui.click(left, 3, 3);
                    assertEquals(1, t.getSelectedTabIndex());
                }
            } finally {
                Gui.edt(() -> { f.dispose(); return null; });
            }
        }
    }

    @Test
    public void removingAPageBeforeTheSelectedOneKeepsItSelected() {
        Tabs t = (Tabs) Gui.edt(() -> {
            Tabs x = new Tabs(Tabs.TOP);
            for (String s : new String[] {"One", "Two", "Three", "Four"})
                x.addPage(s, new JPanel());
            return x;
        });
        JFrame f = Gui.show(t, 400, 300);
        try {
            Gui.paint(t);
            Rectangle r = (Rectangle) Gui.edt(() -> t.getTabBounds(2, Tabs.TOP));
            Gui.click(t, r.x + r.width / 2, r.y + r.height / 2);
            Gui.edt(() -> { t.removePageAt(0); return null; });
            // Page 2 was selected; once page 0 is gone the same page sits at index 1, and the
            // selection moves with it.
            assertEquals(1, t.getSelectedTabIndex());
            // Removing a page shifts the tabs, so the bounds are painted and read again before the
            // next click.
            Gui.paint(t);
            r = (Rectangle) Gui.edt(() -> t.getTabBounds(2, Tabs.TOP));
            Gui.click(t, r.x + r.width / 2, r.y + r.height / 2);
            // Index 2 now holds the former fourth page; clicking it selects that page and shows
            // its panel.
            assertEquals(2, t.getSelectedTabIndex());
            assertTrue(t.getPanelAt(2).isShowing());
        } finally {
            Gui.edt(() -> { f.dispose(); return null; });
        }
    }
}
