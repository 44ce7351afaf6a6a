/*
 * Tests the data-aware Swing beans end to end. Before each test, open() fills a fresh table with
 * three rows. The test then makes a QuerySet and Navigator with query(), binds beans to columns
 * with bind(), shows them in a frame with show(), clicks the Navigator's buttons and types into
 * fields, and checks both what the beans show and what db() reads back over its own connection.
 * Component creation and property changes go through Gui.edt, while clicks, typing, keys and mouse
 * events go through Gui's other helpers. The fields qs, nav and frame are shared with close(), and
 * qs and nav must be set, by query() or by the test, before bind() or show().
 */
package com.cyrerix.beans.database.dbui;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbcomp.DBConnection;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.MariaDbFixture;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.ralsanex.grid.jfc.v2_0.Gui;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The data-aware beans on a JFrame, bound to a QuerySet on a table of the MariaDB test database. */
public class DataBeansTest {
    /**
     * Listed in the order of the Navigator's child components; press() turns a command into a
     * child index by its position here, so the two orders must match.
     */
    static final String[] BUTTONS = {"first", "prevpage", "prior", "next", "nextpage", "last",
            "insert", "delete", "edit", "save", "cancel", "refresh"};
    /** Per run, so that runs started side by side on one server do not meet. */
    static final String T = "ui_item" + ProcessHandle.current().pid();
    QuerySet qs;
    Navigator nav;
    JFrame frame;

    @Before
    public void open() throws Exception {
        // Runs before each test, so every test starts from the same three rows, ids 1 to 3 from
        // AUTO_INCREMENT; row 1's memo holds a line break that textFieldsShowEditAndWrite reads
        // back.
        MariaDbFixture.sql("DROP TABLE IF EXISTS " + T, "CREATE TABLE " + T + " (id INT AUTO_INCREMENT PRIMARY KEY,"
                + " name VARCHAR(40), code VARCHAR(10), memo TEXT, qty INT, price DECIMAL(10,2), d DATE, t TIME,"
                + " ts DATETIME, flag VARCHAR(5), color VARCHAR(10))",
                "INSERT INTO " + T + " (name, code, memo, qty, price, d, t, ts, flag, color) VALUES"
                + " ('apple', 'AB-12', 'red\nfruit', 3, 1.50, '2024-01-15', '08:30:00', '2024-01-15 08:30:00', 'T', 'red'),"
                + " ('pear', 'CD-34', 'green', 5, 2.25, '2024-02-20', '17:45:10', '2024-02-20 17:45:10', 'F', 'green'),"
                + " ('plum', 'EF-56', 'blue', 7, 0.75, '2024-03-05', '12:00:00', '2024-03-05 12:00:00', 'T', 'blue')");
    }

    /** A QuerySet on the table with a Navigator, connected as a loaded form does. */
    void query(String table) throws Exception {
        // qs and nav are assigned inside the lambda so the helpers and the test see them
        // afterwards; the lambda returns null since no value is wanted.
        Gui.edt(() -> {
            qs = new QuerySet();
            qs.setJDBCDriver(MariaDbFixture.driver());
            qs.setTableName(table);
            qs.setNavigator(nav = new Navigator());
            return null;
        });
    }

    @After
    public void close() throws Exception {
        // Each step runs only for what the test created, since a test may fail before the frame or
        // the QuerySet exists.
        if (frame != null) Gui.edt(() -> { frame.dispose(); return null; });
        if (qs != null) qs.getJDBCDriver().setConnectionActive(false);
        MariaDbFixture.sql("DROP TABLE IF EXISTS " + T);
    }

    /** Binds c as code does: data object, then a field list of the table's columns with one selected. */
    void bind(FieldControl c, String column) {
        bind(qs, c, column);
    }

    static void bind(QuerySetI data, FieldControl c, String column) {
        Gui.edt(() -> {
            c.setDataObject(data);
            FieldList f = new FieldList(data.getDbTable().getColumns());
            f.setSelected(column);
            c.setField(f);
            return null;
        });
    }

    void show(Component... beans) {
        // A one-column GridLayout stacks the beans top to bottom and the Navigator takes the south
        // edge; the height gives 70 pixels per bean plus 60, e.g. 270 for three beans.
        frame = (JFrame) Gui.edt(() -> {
            JFrame f = new JFrame();
            JPanel p = new JPanel(new GridLayout(0, 1));
            for (Component c : beans) p.add(c);
            f.getContentPane().add(p);
            f.getContentPane().add(nav, BorderLayout.SOUTH);
            f.setSize(400, 70 * beans.length + 60);
            f.setVisible(true);
            return f;
        });
    }

    void press(String button) {
        // Clicks 2 pixels in from the button's corner; the button is found by its position in
        // BUTTONS, not by its command.
        Gui.click(nav.getComponent(Arrays.asList(BUTTONS).indexOf(button)), 2, 2);
    }

    static void text(JTextField f, String s) {
        Gui.edt(() -> { f.setText(s); return null; });
    }

    /**
     * Returns the first column of the first row as a string, or null when no row matches, which
     * the delete check relies on.
     */
    static String db(String query) throws Exception {
        try (Connection c = DriverManager.getConnection(MariaDbFixture.URL);
                ResultSet r = c.createStatement().executeQuery(query)) {
            return r.next() ? r.getString(1) : null;
        }
    }

    /**
     * Depth-first, returning the first component of the type in child order, found again in the
     * subtree that holds it; null when none.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(Container c, Class<T> type) {
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) return (T) x;
            if (x instanceof Container && find((Container) x, type) != null) return find((Container) x, type);
        }
        return null;
    }

    @Test
    public void navigatorButtonsMoveAndPost() throws Exception {
        query(T);
        EditField name = new EditField();
        bind(name, "name");
        show(name);
        // The frame opens on row 1.
        assertEquals("apple", name.getText());
        press("last");
        assertEquals("plum", name.getText());
        press("prior");
        assertEquals("pear", name.getText());
        press("edit");
        text(name, "quince");
        // Cancel shows the row's value again, so the typed quince is dropped.
        press("cancel");
        assertEquals("pear", name.getText());
        press("next");
        assertEquals("plum", name.getText());
        press("prior");
        press("edit");
        text(name, "quince");
        press("save");
        assertEquals("quince", db("SELECT name FROM " + T + " WHERE id = 2"));
        // An insert cancelled at once leaves no row, so the next insert gets id 4.
        press("insert");
        press("cancel");
        press("insert");
        text(name, "kiwi");
        press("save");
        assertEquals("4", db("SELECT id FROM " + T + " WHERE name = 'kiwi'"));
        // The field still shows the new row after the save.
        assertEquals("kiwi", name.getText());
        press("first");
        assertEquals("apple", name.getText());
        press("delete");
        press("save");
        assertNull(db("SELECT id FROM " + T + " WHERE name = 'apple'"));
        // Changed outside the QuerySet; only refresh brings it into the field.
        MariaDbFixture.sql("UPDATE " + T + " SET name = 'fig' WHERE id = 2");
        press("refresh");
        assertEquals("fig", name.getText());
    }

    @Test
    public void simpleManagerOwnsItsQuerySet() throws Exception {
        // The SimpleManager holds the connection info and table name itself and gives its own
        // QuerySet; it is also used as the Navigator and as the data object the field binds to.
        SimpleManager sm = (SimpleManager) Gui.edt(() -> {
            SimpleManager m = new SimpleManager();
            DBConnection info = MariaDbFixture.driver(MariaDbFixture.URL).getConnectionInfo();
            m.setConnectionInfo(info);
            m.setTableName(T);
            m.setConnectionActive(true);
            return m;
        });
        qs = sm.getQuerySet();
        nav = sm;
        EditField name = new EditField();
        bind(sm, name, "name");
        show(name);
        assertTrue(sm.getConnectionActive());
        press("next");
        assertEquals("pear", name.getText());
        press("edit");
        text(name, "quince");
        press("save");
        assertEquals("quince", db("SELECT name FROM " + T + " WHERE id = 2"));
    }

    /** The grid's in-place editor, once it shows. */
    static JTextField editor(Grid g) throws InterruptedException {
        // Polls up to 60 times, 50 ms apart, about three seconds, for a visible text field among
        // the grid's children; null if none shows.
        for (int i = 0; i < 60; i++, Thread.sleep(50))
            for (Component c : g.getComponents())
                if (c instanceof JTextField && c.isVisible()) return (JTextField) c;
        return null;
    }

    @Test
    public void gridShowsTheCacheWindowAndEditsACell() throws Exception {
        String[] rows = new String[57];
        // 57 more rows named n4 to n60 after apple, pear and plum, so 60 rows in all, and from id
        // 4 on the row with id k is named nk.
        for (int i = 0; i < rows.length; i++) rows[i] = "INSERT INTO " + T + " (name, price) VALUES ('n" + (i + 4) + "', 1)";
        MariaDbFixture.sql(rows);
        query(T);
        Grid grid = new Grid();
        show(grid);
        Gui.edt(() -> { frame.setSize(700, 260); frame.validate(); grid.setDataObject(qs); return null; });
        // Column 2 holds name, and row 1 is the first row shown.
        assertEquals("apple", grid.getValueRowCol(1, 2));
        press("last");
        int last = 1;
        while (last < 30 && !"n60".equals(grid.getValueRowCol(last, 2))) last++;
        assertEquals("n" + (61 - last), grid.getValueRowCol(1, 2));
        press("edit");
        // Edit opens the editor on a cell of the current row; clicking 10 pixels past its right
        // edge lands on the name cell, as the n60 check shows.
        Rectangle id = editor(grid).getBounds();
        Gui.click(grid, id.x + id.width + 10, id.y + 10);
        JTextField cell = editor(grid);
        assertEquals("n60", cell.getText());
        assertTrue(Gui.focus(cell));
        Gui.edt(() -> { cell.selectAll(); return null; });
        Gui.type(cell, "zz");
        // Column 6 is price, after id, name, code, memo and qty.
        Rectangle price = grid.calcRectFromRowCol(last, 6);
        Gui.click(grid, price.x + 5, price.y + 5);
        assertTrue(Gui.focus(cell));
        Gui.edt(() -> { cell.selectAll(); return null; });
        Gui.type(cell, "9.99");
        press("save");
        // Both cells edited in one edit reach the row with id 60 in one save.
        assertEquals("zz|9.99", db("SELECT CONCAT(name, '|', price) FROM " + T + " WHERE id = 60"));
        assertEquals("zz", grid.getValueRowCol(last, 2));
    }

    /** A grid and fields on one QuerySet, the grid told first (as in Run mode): each insert path saves, no error. */
    @Test
    public void insertIntoFieldsOrGridCellsBesideEachOther() throws Exception {
        // Recreated with an id that is not AUTO_INCREMENT, so each insert must supply the id.
        MariaDbFixture.sql("DROP TABLE " + T, "CREATE TABLE " + T + " (id INT PRIMARY KEY, name VARCHAR(30))",
                "INSERT INTO " + T + " VALUES (1, 'apple')");
        query(T);
        Grid grid = new Grid();
        EditField name = new EditField();
        WFBNumField id = new WFBNumField();
        Vector<String> errors = new Vector<>();
        // Only error feedback is collected: none is expected for the first two inserts and exactly
        // one, naming id, for the third.
        qs.addFeedbackListener(e -> { if (e.isError()) errors.add(e.getFeedbackString()); });
        show(grid, name, id);
        Gui.edt(() -> { frame.setSize(700, 400); frame.validate(); grid.setDataObject(qs); return null; });
        bind(name, "name");
        bind(id, "id");
        // First insert: the grid's editor opens and takes focus, but the values are typed into the
        // two fields instead.
        press("insert");
        JTextField cell = editor(grid);
        assertTrue(Gui.focus(cell));
        Gui.click(id, 5, 5);
        assertTrue(Gui.focus(id));
        Gui.type(id, "47");
        Gui.click(name, 5, 5);
        assertTrue(Gui.focus(name));
        Gui.type(name, "dora");
        press("save");
        // Second insert: both values are typed into grid cells, the id first, then the cell right
        // of it.
        press("insert");
        Rectangle idCell = editor(grid).getBounds();
        Gui.click(grid, idCell.x + 5, idCell.y + 5);
        assertTrue(Gui.focus(cell));
        Gui.type(cell, "48");
        Gui.click(grid, idCell.x + idCell.width + 10, idCell.y + 5);
        assertTrue(Gui.focus(cell));
        Gui.type(cell, "ed");
        press("save");
        assertEquals("[]", errors.toString());
        assertEquals("1:apple,47:dora,48:ed", db("SELECT GROUP_CONCAT(id, ':', name ORDER BY id) FROM " + T));
        // The third insert gives a name but no id, so its save is refused with an error naming the
        // id column.
        press("insert");
        text(name, "fig");
        press("save");
        assertTrue(errors.toString(), errors.size() == 1 && errors.get(0).contains("'id'"));
    }

    @Test
    public void textFieldsShowEditAndWrite() throws Exception {
        query(T);
        EditField name = new EditField();
        MemoField memo = new MemoField();
        WFDMaskEdit code = new WFDMaskEdit();
        // Typing XY99 from the start of this mask gives XY-99, the dash coming from the mask.
        Gui.edt(() -> { code.setMask("UU-##"); return null; });
        bind(name, "name");
        bind(memo, "memo");
        bind(code, "code");
        show(name, memo, code);
        assertEquals("apple|red\nfruit|AB-12", name.getText() + "|" + memo.getText() + "|" + code.getText());
        press("next");
        assertEquals("pear|green|CD-34", name.getText() + "|" + memo.getText() + "|" + code.getText());
        // Fields stay read-only until edit is pressed.
        assertFalse(name.isEditable());
        press("edit");
        text(name, "quince");
        Gui.edt(() -> { memo.setText("yellow\nsoft"); return null; });
        assertTrue(Gui.focus(code));
        // Home puts the caret at the start so the typed characters overwrite from the first mask
        // position.
        Gui.key(code, KeyEvent.VK_HOME);
        Gui.type(code, "XY99");
        press("save");
        assertEquals("quince|yellow\nsoft|XY-99", db("SELECT CONCAT(name, '|', memo, '|', code) FROM " + T + " WHERE id = 2"));
    }

    @Test
    public void numberFieldsFormatCalculateAndAutoIncrement() throws Exception {
        query(T);
        WFBNumField qty = new WFBNumField(), id = new WFBNumField(), sum = new WFBNumField(), product = new WFBNumField();
        WFBCurrencyField price = new WFBCurrencyField();
        Gui.edt(() -> {
            // qty shows one decimal and has a maximum of 6; id shows none and is filled on insert.
            qty.setNoOfDecimals(1);
            qty.setMaxValue("6");
            id.setNoOfDecimals(0);
            id.setAutoIncrement(true);
            price.setCurrencyType("US$");
            return null;
        });
        bind(qty, "qty");
        bind(id, "id");
        bind(price, "price");
        // SUM(qty)*2 over the three rows gives (3 + 5 + 7) * 2 = 30, and 2*3 is a constant 6.
        calculate(sum, "SUM(\"" + T + "\".\"qty\")*2");
        calculate(product, "2*3");
        show(qty, id, sum, product, price);
        assertEquals("3.0|1|30.00|6.00|US$1.50", texts(qty, id, sum, product, price));
        press("last");
        // plum's qty of 7 is over the maximum of 6, and the field shows nothing for it.
        assertEquals("|3|30.00|6.00|US$0.75", texts(qty, id, sum, product, price));
        press("insert");
        assertEquals("4", texts(id)); // MAX + 1
        assertTrue(Gui.focus(qty));
        Gui.type(qty, "4");
        text(price, "-3.5");
        press("save");
        assertEquals("4|4|-3.50", db("SELECT CONCAT(id, '|', qty, '|', price) FROM " + T + " WHERE id = 4"));
        // After the save the sum is (3 + 5 + 7 + 4) * 2 = 38, and the negative price shows in
        // parentheses.
        assertEquals("4.0|4|38.00|6.00|(US$3.50)", texts(qty, id, sum, product, price));
    }

    @Test
    public void currencyFieldTakesTypedAmountsAndShowsANewCurrencyType() throws Exception {
        query(T);
        WFBCurrencyField price = new WFBCurrencyField();
        bind(price, "price");
        show(price);
        press("edit");
        assertTrue(Gui.focus(price));
        // Selecting all first makes the typed amount replace $1.50 rather than add to it.
        Gui.edt(() -> { price.selectAll(); return null; });
        Gui.type(price, "12.5");
        press("save");
        assertEquals("12.50", db("SELECT price FROM " + T + " WHERE id = 1"));
        WFBCurrencyField published = new WFBCurrencyField(); // restored as the published form does
        // Only the values map is carried over, and it is enough to show the saved amount with the
        // default $ sign.
        Gui.edt(() -> { published.setValuesMap(price.getValuesMap()); return null; });
        assertEquals("$12.50", published.getText());
        press("insert");
        // On a fresh insert the field has no amount, so only the new currency sign shows.
        Gui.edt(() -> { price.setCurrencyType("EUR"); return null; });
        assertEquals("EUR", price.getText());
    }

    /** A save refused for another field: a whole amount typed over a fraction stays whole when saved again. */
    @Test
    public void currencyFieldKeepsATypedWholeAmountThroughARefusedSave() throws Exception {
        query(T);
        EditField name = new EditField();
        WFBCurrencyField price = new WFBCurrencyField();
        bind(name, "name");
        bind(price, "price");
        show(name, price);
        press("edit");
        // The name is too long for the field, so the first save is refused; the amount typed as 12
        // must still show as $12.00 and be stored as 12.00 by the second save.
        text(price, "12");
        text(name, "a name much longer than the thirty characters of the field");
        press("save");
        assertEquals("$12.00", price.getText());
        text(name, "kiwi");
        press("save");
        assertEquals("12.00", db("SELECT price FROM " + T + " WHERE id = 1"));
    }

    /** Text without a number: "," in a quantity is refused on save, and "-" in an amount does not stop the save. */
    @Test
    public void numberFieldsRefuseOrSaveTextWithoutANumber() throws Exception {
        query(T);
        WFBNumField qty = new WFBNumField();
        WFBCurrencyField price = new WFBCurrencyField();
        bind(qty, "qty");
        bind(price, "price");
        show(qty, price);
        press("edit");
        // A lone comma is not a number, so the save is refused and the field stays in edit mode.
        text(qty, ",");
        press("save");
        assertTrue(qty.isEditable());
        text(qty, "4");
        // A lone minus sign in the amount does not block the save, which stores qty 4.
        text(price, "-");
        press("save");
        assertEquals("4", db("SELECT qty FROM " + T + " WHERE id = 1"));
    }

    /** Under a default locale with a decimal comma, amounts still show and read back with a decimal point. */
    @Test
    public void currencyAndNumberFieldsUnderADecimalCommaLocale() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        // The previous default is restored in finally so the German locale does not leak into
        // later tests in the same JVM.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            query(T);
            WFBNumField qty = new WFBNumField();
            WFBCurrencyField price = new WFBCurrencyField();
            Gui.edt(() -> { qty.setNoOfDecimals(1); return null; });
            bind(qty, "qty");
            bind(price, "price");
            show(qty, price);
            // Shown and read with a point even though the locale's decimal sign is a comma: 3.0
            // and 1.50.
            assertEquals("3.0|$1.50", texts(qty, price));
            assertEquals("1.50", price.getRecord());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** A calculated field as the designer's Calculator leaves it: a formula over the bound table. */
    void calculate(WFBNumField f, String formula) {
        Gui.edt(() -> {
            f.setDataObject(qs);
            CalcFields c = new CalcFields(f.getField(), T);
            c.m_ParseString = formula;
            f.setFields(c);
            return null;
        });
    }

    static String texts(JTextField... fields) {
        String[] t = new String[fields.length];
        for (int i = 0; i < t.length; i++) t[i] = fields[i].getText();
        return String.join("|", t);
    }

    @Test
    public void dateAndTimeFieldsShowAndEdit() throws Exception {
        query(T);
        DateField d = new DateField();
        TimeField t = new TimeField();
        WFBDateTimeField ts = new WFBDateTimeField();
        Gui.edt(() -> { d.setStyle(DateField.iYYYY_MM_DD); return null; });
        bind(d, "d");
        bind(t, "t");
        bind(ts, "ts");
        show(d, t, ts);
        press("next");
        // Row 2 as shown: the date in the chosen style with slashes, the time with seconds, and
        // the DATETIME record with a trailing .0.
        assertEquals("2024/02/20|17:45:10|2024-02-20 17:45:10.0", d.getText() + "|" + t.getText() + "|" + ts.getRecord());
        press("edit");
        assertTrue(Gui.focus(d));
        // Home, then eight digits overwrite year, month and day: 2025, 07, 08.
        Gui.key(d, KeyEvent.VK_HOME);
        Gui.type(d, "20250708");
        assertTrue(Gui.focus(t));
        Gui.key(t, KeyEvent.VK_HOME);
        // Six digits give 09:15:10.
        Gui.type(t, "091510");
        // Reaches into the date-time field's child panels for its gadget components; the expected
        // value shows that the two clicks below move the stamp one day on, from 2024-02-20 to
        // 2024-02-21, with the time kept.
        Container gadgets = (Container) ((Container) ts.getComponent(2)).getComponent(0);
        Gui.click(gadgets.getComponent(3), 2, 2);
        Gui.click(ts.getComponent(0), 2, 2);
        press("save");
        assertEquals("2025-07-08|09:15:10|2024-02-21 17:45:10", db("SELECT CONCAT(d, '|', t, '|', ts) FROM " + T + " WHERE id = 2"));
    }

    /** DD-MM style: a month that lacks the day typed before it is refused, so no rolled-over date is stored. */
    @Test
    public void dayFirstDateFieldRefusesAMonthWithoutThatDay() throws Exception {
        query(T);
        DateField d = new DateField();
        Gui.edt(() -> { d.setStyle(DateField.iDD_MM_YYYY); return null; });
        bind(d, "d");
        show(d);
        press("edit");
        assertTrue(Gui.focus(d));
        // Selecting the whole text makes the typing start at the first digit of the day.
        Gui.edt(() -> { d.select(0, 10); return null; });
        // 3, 1, 0, 4 would put day 31 in month 04; the 4 is refused, since April has 30 days, so
        // only 31-0 shows.
        Gui.type(d, "3104");
        assertEquals("31-0", d.getText().substring(0, 4));
        // 5 completes month 05 and 2024 the year, 31-05-2024, stored as 2024-05-31.
        Gui.type(d, "52024");
        press("save");
        assertEquals("2024-05-31", db("SELECT d FROM " + T + " WHERE id = 1"));
    }

    /** Typing an hour keeps the afternoon, and minutes 10 can be typed over minutes 00. */
    @Test
    public void dateTimeFieldTakesATypedAfternoonTime() throws Exception {
        query(T);
        WFBDateTimeField ts = new WFBDateTimeField();
        bind(ts, "ts");
        show(ts);
        // The last row's stamp is 2024-03-05 12:00:00.
        press("last");
        press("edit");
        Container gadgets = (Container) ((Container) ts.getComponent(2)).getComponent(0);
        // Components 7 and 9 of the gadget panel are clicked before typing; typing 03 as the hour
        // gives 15, keeping the afternoon, and 10 replaces the minutes 00.
        Gui.click(gadgets.getComponent(7), 2, 2);
        Gui.type(ts, "03");
        Gui.click(gadgets.getComponent(9), 2, 2);
        Gui.type(ts, "10");
        press("save");
        assertEquals("2024-03-05 15:10:00", db("SELECT ts FROM " + T + " WHERE id = 3"));
    }

    @Test
    public void choiceFieldsShowAndWriteTheirValues() throws Exception {
        query(T);
        CheckField flag = new CheckField();
        TitledBorderPanel group = new TitledBorderPanel();
        RadioButton[] radios = new RadioButton[3];
        ListField colors = new ListField();
        ComboBox names = new ComboBox();
        Spinner qty = new Spinner();
        Gui.edt(() -> {
            // T and F are the values stored for checked and unchecked.
            flag.setCheckedValue("T");
            flag.setUncheckedValue("F");
            String[] labels = {"red", "green", "blue"};
            for (int i = 0; i < 3; i++) {
                radios[i] = new RadioButton();
                radios[i].setLabel(labels[i]);
                // Each radio button gets its own place in the group; its label is the value
                // written to the column, as the blue check shows.
                radios[i].setBounds(5, 15 + 20 * i, 80, 20);
                group.add(radios[i], -1);
            }
            qty.setMin(0);
            qty.setMax(10);
            return null;
        });
        bind(flag, "flag");
        bind(group, "color");
        bind(colors, "color");
        bind(names, "name");
        bind(qty, "qty");
        Gui.edt(() -> {
            // A dynamic list takes its entries from the column's values, red, green and blue, as
            // asserted below.
            colors.setListIsDynamic(true);
            names.setListContents(new Vector(Arrays.asList("apple", "pear", "plum", "kiwi")));
            return null;
        });
        show(flag, group, colors, names, qty);
        assertEquals("[red, green, blue]", colors.getListContents().toString());
        press("next");
        // Row 2 (pear): flag F, color green in both the group and the list, name pear, qty 5.
        assertEquals("F|green|green|pear|5", flag.getRecord() + "|" + group.getRecord() + "|" + colors.getRecord()
                + "|" + names.getSelectedItem() + "|" + qty.getValue());
        press("edit");
        // Clicking the check box turns F into T, and the third radio picks blue.
        Gui.click(flag, 5, 5);
        Gui.click(radios[2], 5, 5);
        Gui.edt(() -> { names.setSelectedItem("kiwi"); return null; });
        // A press and release 3 pixels from the spinner's right edge near its top steps qty from 5
        // to 6.
        Gui.mouse(qty, MouseEvent.MOUSE_PRESSED, qty.getWidth() - 3, 2, 0);
        Gui.mouse(qty, MouseEvent.MOUSE_RELEASED, qty.getWidth() - 3, 2, 0);
        press("save");
        assertEquals("T|blue|kiwi|6", db("SELECT CONCAT(flag, '|', color, '|', name, '|', qty) FROM " + T + " WHERE id = 2"));
        // The list bound to the same column follows the saved color.
        assertEquals("blue", colors.getRecord());
    }

    @Test
    public void lookupFieldTakesThePickedValue() throws Exception {
        // The lookup table's rows come in key order blue, green, red, so row index 1 is green.
        MariaDbFixture.sql("DROP TABLE IF EXISTS " + T + "c", "CREATE TABLE " + T + "c (name VARCHAR(10) PRIMARY KEY, hex VARCHAR(7))",
                "INSERT INTO " + T + "c VALUES ('blue', '#0000ff'), ('green', '#00ff00'), ('red', '#ff0000')");
        query(T);
        LookupField color = new LookupField();
        bind(color, "color");
        Gui.edt(() -> { color.setLookupQuery(new String[] {T + "c", "name", "hex"}); color.setLookupEnabled(true); return null; });
        show(color);
        assertEquals("red", color.getText());
        press("edit");
        // The field's button opens the lookup table in the frame.
        Gui.edt(() -> { find(color, JButton.class).doClick(); return null; });
        JTable table = find(frame.getRootPane(), JTable.class);
        assertTrue(table.isShowing());
        assertEquals("#00ff00", table.getValueAt(1, 1));
        Rectangle green = table.getCellRect(1, 0, true);
        // The click and the extra MOUSE_CLICKED event pick the green row; the table then closes
        // and the field shows green.
        Gui.click(table, green.x + 2, green.y + 2);
        Gui.mouse(table, MouseEvent.MOUSE_CLICKED, green.x + 2, green.y + 2, 0);
        assertFalse(color.isLookupTableVisible());
        assertEquals("green", color.getText());
        press("save");
        assertEquals("green", db("SELECT color FROM " + T + " WHERE id = 1"));
        // Dropped here since close() drops only the main table.
        MariaDbFixture.sql("DROP TABLE " + T + "c");
    }

    @Test
    public void filterRowsBuildTheWhereAndRefuseBadValues() throws Exception {
        query(T);
        Filter filter = new Filter();
        EditField name = new EditField();
        Gui.edt(() -> { filter.setDataObject(qs); return null; });
        bind(name, "name");
        show(filter, name);
        JTable rows = find(filter, JTable.class);
        // The apply button is the filter's second child.
        JButton apply = (JButton) filter.getComponent(1);
        assertEquals("Apply Filter", apply.getText());
        Gui.edt(() -> {
            rows.setValueAt("qty", 0, 0);
            rows.setValueAt("is greater than", 0, 1);
            rows.setValueAt("4", 0, 2);
            apply.doClick();
            return null;
        });
        // Row 1 of the filter table becomes qty > 4, a where on the table-qualified, back-quoted
        // column; pear (5) and plum (7) match, so two rows remain with pear first.
        assertTrue(qs.getQuery().endsWith(" where " + T + ".`qty` > 4"));
        assertEquals(2, qs.getTableSize());
        assertEquals("pear", name.getText());
        Gui.edt(() -> { rows.setValueAt("x4", 0, 2); return null; });
        // Queued without waiting, so this thread can go on to look for the refusal dialog.
        EventQueue.invokeLater(apply::doClick);
        JDialog refusal = null;
        // Polls about three seconds for any showing JDialog.
        for (int i = 0; i < 60 && refusal == null; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) refusal = (JDialog) w;
        assertEquals("Invalid integer value (x4) for field qty at row 1 column 3.",
                find(refusal, JOptionPane.class).getMessage());
        JDialog shown = refusal;
        Gui.edt(() -> { shown.dispose(); return null; });
        // The refused value leaves the query and the two rows as they were.
        assertTrue(qs.getQuery().endsWith(" > 4"));
        assertEquals(2, qs.getTableSize());
        // fewer visible rows: the table drops a selection below them
        Gui.edt(() -> { rows.setRowSelectionInterval(5, 5); filter.setVisibleRowCount(3); return null; });
        assertEquals(-1, rows.getSelectedRow());
    }

    /** A bitmap as the binary column holds it: 8 header bytes, then the BMP file. */
    static byte[] bitmap(int bits, int width, int[] palette, int... rowsBottomUp) {
        // Each pixel row is padded to a multiple of 4 bytes, e.g. 3 bytes for width 3 at 8 bits or
        // width 1 at 24 bits become 4; pixel data starts after the 14-byte file header, the
        // 40-byte info header and 4 bytes per palette entry, so at 62 for a palette of two.
        int stride = (width * bits / 8 + 3) & ~3, size = stride * rowsBottomUp.length, offset = 54 + palette.length * 4;
        ByteBuffer b = ByteBuffer.allocate(8 + offset + size).order(ByteOrder.LITTLE_ENDIAN);
        // The first 8 bytes are left as allocated, as the header the column holds before the file.
        b.position(8);
        // File header: 'BM', the whole file size, a reserved int, then the offset of the pixel
        // data.
        b.put((byte) 'B').put((byte) 'M').putInt(offset + size).putInt(0).putInt(offset);
        // Info header: size 40, width, the row count as a positive height so rows are stored
        // bottom up, one plane, bits per pixel, no compression, image size, both resolutions 0,
        // palette length and important colours 0.
        b.putInt(40).putInt(width).putInt(rowsBottomUp.length).putShort((short) 1).putShort((short) bits)
                .putInt(0).putInt(size).putInt(0).putInt(0).putInt(palette.length).putInt(0);
        for (int c : palette) b.putInt(c);
        for (int row : rowsBottomUp) {
            int start = b.position();
            // At 8 bits each pixel is the row's palette index; at 24 bits it is the row's low
            // three bytes, lowest first, the blue, green, red order BMP uses.
            for (int x = 0; x < width; x++)
                if (bits == 8) b.put((byte) row);
                else b.put((byte) row).put((byte) (row >> 8)).put((byte) (row >> 16));
            // Skips the padding to the start of the next row.
            b.position(start + stride);
        }
        return b.array();
    }

    /** The view painted once its image has loaded (images load on their own thread): (x, y) is no longer background. */
    static BufferedImage painted(JComponent view, int x, int y) throws InterruptedException {
        BufferedImage shown = Gui.paint(view);
        // Repaints every 50 ms, up to 60 times, while the pixel still has the background colour;
        // the last image is returned even if loading never finished.
        for (int i = 0; i < 60 && shown.getRGB(x, y) == view.getBackground().getRGB(); i++, Thread.sleep(50))
            shown = Gui.paint(view);
        return shown;
    }

    @Test
    public void graphicFieldShows8BitAndPadded24BitBitmaps() throws Exception {
        int[] column = new int[40];
        Arrays.fill(column, 0x00ff00);
        // 40 rows of one pixel, all green except the last, which becomes the top row once stored
        // bottom up and is red.
        column[39] = 0xff0000;
        MariaDbFixture.sql("DROP TABLE IF EXISTS " + T + "p", "CREATE TABLE " + T + "p (id INT PRIMARY KEY, pic BLOB)");
        try (Connection c = DriverManager.getConnection(MariaDbFixture.URL);
                PreparedStatement p = c.prepareStatement("INSERT INTO " + T + "p VALUES (?, ?)")) {
            p.setInt(1, 1);
            // Width 3, two rows bottom up: the bottom row uses palette index 0, the top row index
            // 1.
            p.setBytes(2, bitmap(8, 3, new int[] {0x0000ff, 0xff0000}, 0, 1));
            p.execute();
            p.setInt(1, 2);
            p.setBytes(2, bitmap(24, 1, new int[0], column));
            p.execute();
        }
        query(T + "p");
        GraphicField pic = new GraphicField();
        bind(pic, "pic");
        show(pic);
        JComponent view = (JComponent) pic.getViewport().getView();
        BufferedImage shown = painted(view, 2, 1);
        // The top row (y 0) shows palette entry 1 and the bottom row (y 1) entry 0.
        assertEquals(0xffff0000, shown.getRGB(2, 0));
        assertEquals(0xff0000ff, shown.getRGB(2, 1));
        press("next");
        shown = painted(view, 0, 39);
        // The red row written last appears at the top, y 0.
        assertEquals(0xffff0000, shown.getRGB(0, 0));
        assertEquals(0xff00ff00, shown.getRGB(0, 39));
        MariaDbFixture.sql("DROP TABLE " + T + "p");
    }

    @Test
    public void messageListenerShowsTheFeedbackOfItsSources() throws Exception {
        query(T);
        EditField name = new EditField();
        MessageListener messages = new MessageListener();
        bind(name, "name");
        // Messages from either source show in the listener, whose text is the latest message.
        Gui.edt(() -> { messages.setMessageSources(new Vector(Arrays.asList(qs, name))); return null; });
        show(name, messages);
        press("edit");
        text(name, "a name much longer than the thirty characters of the field");
        press("save");
        assertEquals("This field takes in upto 30 characters only", messages.getText());
        press("cancel");
        // Changing the cache size makes the QuerySet refresh all data and report it.
        Gui.edt(() -> { qs.setCacheSize(50); return null; });
        assertEquals("Cache size changed to 50. Refreshing all data.", messages.getText());
        // After cancel, the refused name never reached row 1.
        assertEquals("apple", db("SELECT name FROM " + T + " WHERE id = 1"));
    }
}
