/*
 * Types keys into each mask field and compares the display string, which keeps the mask's literals
 * and blanks, with getData, which holds only the entered characters.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import static org.junit.Assert.*;

import com.ralsanex.grid.jfc.v2_0.Gui;
import javax.swing.JFrame;
import org.junit.Test;

public class MaskFieldsTest {
    /**
     * The field has its own frame only while the keys are typed; finally disposes of the frame
     * even when input fails, and the field is returned so its strings can still be checked.
     */
    static JMaskEdit typed(JMaskEdit m, String keys) {
        JFrame f = Gui.show(m, 200, 60);
        try {
            Gui.focus(m);
            Gui.click(m, 5, 5);
            Gui.type(m, keys);
        } finally {
            Gui.edt(() -> { f.dispose(); return null; });
        }
        return m;
    }

    @Test
    public void typedDigitsFillTheMaskOfEachField() {
        JMaskEdit phone = typed((JMaskEdit) Gui.edt(() -> new JMaskEdit("(###)###-####")), "5551234567");
        assertEquals("(555)123-4567", phone.getDisplayString());
        assertEquals("5551234567", phone.getData());
        // The 'x' is dropped because it does not fit the date mask, so "1231" and "99" fill it.
        assertEquals("12/31/99", typed((JMaskEdit) Gui.edt(JDateField::new), "1231x99").getDisplayString());
        assertEquals("12:34:56", typed((JMaskEdit) Gui.edt(JTimeField::new), "123456").getDisplayString());
        JMaskEdit money = typed((JMaskEdit) Gui.edt(JCurrencyField::new), "1234.5");
        // The currency display keeps its blank places and separators, while getData below returns
        // just the typed "1234.5".
        assertEquals("    ,  1,234.5 ", money.getDisplayString());
        assertEquals("1234.5", money.getData());
    }

    @Test
    public void setDataReplacesLongerData() {
        JMaskEdit phone = (JMaskEdit) Gui.edt(() -> {
            JMaskEdit m = new JMaskEdit("(###)###-####");
            m.setData("5551234567");
            // The shorter second setData has to clear the last seven digits; they are not kept
            // from the first call.
            m.setData("555");
            return m;
        });
        assertEquals("(555)   -    ", phone.getDisplayString());
        assertEquals("555", phone.getData());
    }
}
