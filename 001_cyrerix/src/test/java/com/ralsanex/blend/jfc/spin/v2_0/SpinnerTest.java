/*
 * Checks a Spinner over 0 to 2 that wraps: clicks on its upper right corner step the value up and
 * wrap from 2 to 0, and Down wraps from 0 back to 2.
 */
package com.ralsanex.blend.jfc.spin.v2_0;

import static org.junit.Assert.*;

import com.ralsanex.grid.jfc.v2_0.Gui;
import java.awt.event.KeyEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import org.junit.Test;

public class SpinnerTest {
    @Test
    public void arrowsStepAndCycleThroughTheRange() {
        Spinner s = (Spinner) Gui.edt(() -> new Spinner(0, 2, true));
        // With a null layout, setBounds fixes the spinner at 80x24, so the click at x=75, y=4
        // lands in its top right corner.
        JPanel p = new JPanel(null);
        p.add(s);
        s.setBounds(10, 10, 80, 24);
        JFrame f = Gui.show(p, 200, 100);
        try {
            Gui.click(s, 75, 4);
            Gui.click(s, 75, 4);
            // Two up-steps reach 2, so the value starts at 0.
            assertEquals(2, s.getValue());
            Gui.click(s, 75, 4);
            assertEquals(0, s.getValue());
            Gui.key(s, KeyEvent.VK_DOWN);
            assertEquals(2, s.getValue());
        } finally {
            Gui.edt(() -> { f.dispose(); return null; });
        }
    }
}
