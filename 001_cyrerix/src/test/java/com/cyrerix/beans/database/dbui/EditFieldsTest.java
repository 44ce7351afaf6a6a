/*
 * Drives the dbui edit fields in a real window. Each test builds a field on the event thread,
 * shows it and focuses it through shown, then feeds it key strokes and clicks through Gui and
 * checks the text or date that results. The frame field holds the one window a test opens, so that
 * close can dispose of it after every test. clickAt turns a text position into a pixel x, so that
 * the arrow keys act on the segment under that position.
 */
package com.cyrerix.beans.database.dbui;

import static org.junit.Assert.*;

import com.ralsanex.grid.jfc.v2_0.Gui;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Locale;
import javax.swing.JFrame;
import org.junit.After;
import org.junit.Test;

/** dbui's blend copies: MaskEdit, SmartEdit, DateField, TimeField, DateTimeField. */
public class EditFieldsTest {
    /**
     * Set by shown; it stays null when a test opens no window, and close checks for that.
     */
    JFrame frame;

    @After
    public void close() {
        if (frame != null) Gui.edt(() -> { frame.dispose(); return null; });
    }

    <T extends Component> T shown(Gui.Call make) {
        // The unchecked cast lets each test get back its own field type; Gui.edt runs make on the
        // event thread, so the field is built there.
        @SuppressWarnings("unchecked") T c = (T) Gui.edt(make);
        frame = Gui.show(c, 240, 60);
        // Key strokes go to whatever owns the focus, so without focus a test would type into some
        // other component; this makes it fail here instead.
        assertTrue(Gui.focus(c));
        return c;
    }

    @Test
    public void maskEditTypingFillsTheMask() {
        MaskEdit m = shown(() -> new MaskEdit("(###)###-####"));
        // The 'x' does not fit a '#' place, so it is skipped and the ten digits fill the mask
        // exactly.
        Gui.type(m, "555123456x7");
        assertEquals("(555)123-4567", m.getText());
        Gui.key(m, KeyEvent.VK_BACK_SPACE);
        // After the backspace drops the 7, two Shift+Left strokes select "56"; typing 9 replaces
        // both, which leaves two blank places at the end.
        Gui.key(m, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK);
        Gui.key(m, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK);
        Gui.type(m, "9");
        assertEquals("(555)123-49  ", m.getText());
        // setData returns a Boolean; the five digits fill the first five '#' places from the left
        // and the rest stay blank.
        assertTrue((Boolean) Gui.edt(() -> m.setData("12345")));
        assertEquals("(123)45 -    ", m.getText());
    }

    @Test
    public void maskEditTypingOverASelectionWithAnEscapedMask() {
        // The Java string is a backslash and four '#': the escaped first '#' is a literal and the
        // other three take digits, hence "#123".
        MaskEdit m = shown(() -> new MaskEdit("\\####"));
        Gui.type(m, "123");
        assertEquals("#123", m.getText());
        Gui.key(m, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK);
        Gui.key(m, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, KeyEvent.SHIFT_MASK);
        // The two Shift+Left strokes select "23", so the 9 replaces them and gives "#19 ".
        Gui.type(m, "9");
        assertEquals("#19 ", m.getText());
    }

    @Test
    public void smartEditArrowsStepTheClickedField() {
        SmartEdit s = shown(() -> { SmartEdit x = new SmartEdit("##:##"); x.setShowButton(true); return x; });
        Gui.type(s, "1230");
        assertEquals("12:30", s.getText());
        // x=6 falls in the hour segment, so the up button (s.up) steps 12 to 13; Right then moves
        // to the minutes, and Down steps 30 to 29.
        Gui.click(s, 6, 8);
        Gui.click(s.up, 3, 3);
        assertEquals("13:30", s.getText());
        Gui.key(s, KeyEvent.VK_RIGHT);
        Gui.key(s, KeyEvent.VK_DOWN);
        assertEquals("13:29", s.getText());
    }

    /** Clicks into the field at text position pos. */
    static void clickAt(BlendText t, int pos) {
        // The click lands one pixel past the border, the margin and the width of the first pos
        // characters, so it falls on the character at index pos. With "01/31/2020" and pos 4 it
        // hits the second day digit.
        int x = BlendText.BORDER + BlendText.MARGIN + 1
                + t.getFontMetrics(t.getFont()).stringWidth(t.getText().substring(0, pos));
        Gui.click(t, x, t.getHeight() / 2);
    }

    @Test
    public void dateFieldTypingAndArrowKeysStepTheDate() {
        DateField d = shown(() -> { DateField x = new DateField(); x.setBeanEditable(true); return x; });
        Gui.type(d, "01312020");
        assertEquals("01/31/2020", d.getText());
        clickAt(d, 4);
        Gui.key(d, KeyEvent.VK_UP);
        // Up on day 31 wraps to 01 inside the same month; the month and the year do not change.
        assertEquals("01/01/2020", d.getText());
    }

    @Test
    public void timeFieldTypingAndArrowKeysStepTheTime() {
        TimeField t = shown(() -> { TimeField x = new TimeField("##:##:##"); x.setBeanEditable(true); return x; });
        Gui.type(t, "235958");
        assertEquals("23:59:58", t.getText());
        clickAt(t, 4);
        Gui.key(t, KeyEvent.VK_UP);
        // Position 4 of "23:59:58" is in the minutes; 59 steps up to 00 and nothing carries into
        // the hours.
        assertEquals("23:00:58", t.getText());
        Gui.key(t, KeyEvent.VK_LEFT);
        Gui.key(t, KeyEvent.VK_DOWN);
        assertEquals("22:00:58", t.getText());
    }

    @Test
    public void dateTimeFieldGadgetsTakeDigitsAndArrows() {
        DateTimeField d = shown(() -> {
            DateTimeField x = new DateTimeField(" M/dd/yyyy", Locale.US, true);
            x.setDateTime(0, 15, 2020);
            return x;
        });
        // Clicking gadget 1 chooses where the typing goes; the asserts show that "11" sets the
        // month and that "20", typed after Right, sets the day.
        Gui.click((Component) d.m_gadgets.elementAt(1), 2, 2);
        Gui.type(d, "11");
        Gui.key(d, KeyEvent.VK_RIGHT);
        Gui.type(d, "20");
        Calendar c = Calendar.getInstance();
        c.setTime(d.getDateTime());
        assertEquals(Calendar.NOVEMBER, c.get(Calendar.MONTH));
        assertEquals(20, c.get(Calendar.DATE));
        // Up moves the day from 20 to 21 and the up button to 22; the down button then brings it
        // back to 21.
        Gui.key(d, KeyEvent.VK_UP);
        Gui.click(d.m_up, 3, 3);
        c.setTime(d.getDateTime());
        assertEquals(22, c.get(Calendar.DATE));
        Gui.click(d.m_down, 3, 3);
        c.setTime(d.getDateTime());
        assertEquals(21, c.get(Calendar.DATE));
    }
}
