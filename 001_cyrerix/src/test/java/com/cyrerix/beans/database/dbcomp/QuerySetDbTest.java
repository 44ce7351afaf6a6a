/*
 * Runs the data components against a live database. database() rebuilds four tables once for the
 * class. Each test then wires a JdbcDriver, one or more QuerySets and a Navigator through
 * querySet(), drives them by firing the Navigator's button commands or calling QuerySet methods,
 * and checks the outcome two ways: through ColRecords read the way bound beans read them, and by
 * counting rows over a separate JDBC connection. Tests that raise a Swing dialog start a polling
 * daemon thread through answer() before the call that raises it, so the dialog gets answered. The
 * goods table is changed in place by editInsertDeleteAndCancelWriteThroughSave.
 */
package com.cyrerix.beans.database.dbcomp;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.beans.database.dbui.PdxButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data components against MariaDB (started on 127.0.0.1 by .ci/mariadb-start.sh), joined as
 * the designer joins them: a JdbcDriver with a DBConnection, QuerySets on it, a Navigator.
 */
public class QuerySetDbTest {
    /**
     * Every connection in these tests, including the ones count() opens, uses this URL unless a
     * test alters it first.
     */
    static final String URL = MariaDbFixture.URL;

    /**
     * Runs once before all tests; the tables are dropped first so a rerun on the same server
     * starts from the same rows.
     */
    @BeforeClass
    public static void database() throws Exception {
        // nums gets 100 rows, where row i holds grp i % 5 and amount i.50, so row 7 is (7, 2,
        // 7.50); grp takes the five values 0 to 4, each on 20 rows, which the filter and distinct
        // tests rely on.
        StringBuilder nums = new StringBuilder("INSERT INTO nums VALUES (1, 1, 1.50)");
        // Row 1 is already in the builder's starting text, so the loop starts at 2 and puts the
        // separating comma before each row.
        for (int i = 2; i <= 100; i++)
            nums.append(", (").append(i).append(", ").append(i % 5).append(", ").append(i).append(".50)");
        MariaDbFixture.sql("DROP TABLE IF EXISTS nums, goods, master, detail",
                "CREATE TABLE nums (id INT PRIMARY KEY, grp INT, amount DECIMAL(10,2))",
                nums.toString(),
                "CREATE TABLE goods (id INT PRIMARY KEY, name VARCHAR(20), price DECIMAL(10,2))",
                "INSERT INTO goods VALUES (1, 'nut', 10.50), (2, 'bolt', 3.25)",
                "CREATE TABLE master (id INT PRIMARY KEY, name VARCHAR(20))",
                "INSERT INTO master VALUES (1, 'a'), (2, 'b'), (3, 'c')",
                "CREATE TABLE detail (id INT PRIMARY KEY, mid INT)",
                "INSERT INTO detail VALUES (1, 1), (2, 2), (3, 2), (4, 3), (5, 3), (6, 3)");
    }

    /**
     * Sets driver, cache size, navigator and query on a new QuerySet and calls initTable only once
     * all of them are set.
     */
    static QuerySet querySet(JdbcDriver d, String query, int cacheSize, Navigator nav) {
        QuerySet qs = new QuerySet();
        qs.setJDBCDriver(d);
        qs.setCacheSize(cacheSize);
        qs.setNavigator(nav);
        qs.setQuery(query);
        qs.initTable();
        return qs;
    }

    /** The value of one column in the current row, read as a bound bean reads it. */
    static Object current(QuerySet qs, String col) throws Exception {
        // Builds a one-column record typed like the QuerySet's column, lets the QuerySet fill it
        // from the current row and reads row 1 of it; the assert fails the test if no current row
        // could be read.
        ColRecords r = new ColRecords(col, qs.getTableName(), qs.getDataType(col));
        assertTrue(qs.getCurrentRecord(r));
        return r.getObject(col, 1);
    }

    /**
     * Fires the command at the Navigator as its own button would, with that button as the source;
     * a command with no matching button fires nothing, so a misspelt command leaves the position
     * unchanged.
     */
    static void press(Navigator nav, String command) {
        for (Component c : nav.getComponents())
            if (c instanceof PdxButton && command.equals(((PdxButton) c).getActionCommand()))
                nav.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, command));
    }

    /**
     * Reads over a separate connection so the checks see what reached the table, not the
     * QuerySet's cache; only the first column of the first row is read.
     */
    static int count(String sql) throws SQLException {
        try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void connectAndDisconnectReachTheQuerySets() throws Exception {
        JdbcDriver d = MariaDbFixture.driver(URL);
        QuerySet qs = querySet(d, "SELECT * FROM nums", 40, new Navigator());
        // Before activation the QuerySet has no columns; activating the driver fills them, and
        // deactivating empties them again.
        assertNull(qs.getColumns());
        d.setConnectionActive(true);
        assertTrue(d.getConnectionActive());
        assertEquals(Arrays.asList("id", "grp", "amount"), Arrays.asList(qs.getColumns()));
        Connection c = d.getConnectionObject();
        d.setConnectionActive(true); // activating again keeps the open connection
        assertTrue(d.getConnectionActive());
        assertSame(c, d.getConnectionObject());
        // Deactivating closes the very connection object taken above.
        d.setConnectionActive(false);
        assertFalse(d.getConnectionActive());
        assertTrue(c.isClosed());
        assertNull(qs.getColumns());
    }

    @Test(timeout = 20000)
    public void wrongUrlReportsTheFailureAndStaysDisconnected() throws Exception {
        // Same server, with the database name swapped for one that does not exist.
        JdbcDriver d = MariaDbFixture.driver(URL.replace("/cyrtest", "/nosuchdb"));
        // The answering thread is started before the call that raises the error dialog, since this
        // thread is busy inside that call while the dialog shows.
        Thread dialog = answer("SQL Exception", w -> ((AbstractButton) find(w, "OK")).doClick());
        try {
            d.setConnectionActive(true);
            fail("connected to a database that does not exist");
        } catch (SQLException expected) {
        }
        // Joining makes sure the dialog was found and answered before the state is checked.
        dialog.join();
        assertFalse(d.getConnectionActive());
        assertNull(d.getConnectionObject());
    }

    @Test(timeout = 20000) // a prompt that is not answered would wait for a user
    public void theConnectionDialogsCredentialsOrThePasswordPromptLogIn() throws Exception {
        // Keeps the URL only up to the '?', so the login comes from the connection info set below
        // or from the password prompt.
        String plainUrl = URL.substring(0, URL.indexOf('?'));
        JdbcDriver d = MariaDbFixture.driver(plainUrl);
        d.getConnectionInfo().setSystemUserName("cyr");
        d.getConnectionInfo().setSystemPassword("cyrpw");
        // The info object is set back on the driver after its fields are changed.
        d.setConnectionInfo(d.getConnectionInfo());
        d.setConnectionActive(true);
        assertTrue(d.getConnectionActive());
        d.setConnectionActive(false);

        d = MariaDbFixture.driver(plainUrl);
        d.getConnectionInfo().setSystemUserName("cyr");
        d.setConnectionInfo(d.getConnectionInfo());
        // Only the user name is set this time, so the password prompt appears; the answer fills
        // the first text field found with the user name and the password field with the password,
        // then presses OK.
        Thread prompt = answer("Enter Your Password", w -> {
            ((JTextField) find(w, JTextField.class)).setText("cyr");
            ((JTextField) find(w, JPasswordField.class)).setText("cyrpw");
            ((AbstractButton) find(w, "OK")).doClick();
        });
        d.setConnectionActive(true);
        prompt.join();
        assertTrue(d.getConnectionActive());
        d.setConnectionActive(false);
        // a form reopened without the credentials and saved again still asks for them
        DBConnection reopened = new DBConnection();
        // Copies only the values map, as a form stored and reopened carries it; needsPassword must
        // survive that copy.
        reopened.setValuesMap(d.getConnectionInfo().getValuesMap());
        assertEquals(Boolean.TRUE, reopened.getValuesMap().get("needsPassword"));
    }

    /** Waits for the window with this title and answers it on the event thread. */
    static Thread answer(String title, Consumer<Window> action) {
        // Polls every 50 ms for a showing Frame or Dialog with the title; once found, the action
        // is queued on the event thread and the thread ends, and an interrupt ends it too. As a
        // daemon, a thread that never finds its window does not keep the JVM running, and the
        // test's timeout ends the wait.
        Thread t = new Thread(() -> {
            for (;;) {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && title.equals(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle())) {
                        SwingUtilities.invokeLater(() -> action.accept(w));
                        return;
                    }
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /**
     * Depth-first search that returns the component itself when it matches: a Class matches by
     * instance, anything else by equality with a button's text. Otherwise the first child subtree
     * holding a match is searched again to return it, and null means nothing matched.
     */
    static Component find(Component c, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(c)
                : c instanceof AbstractButton && what.equals(((AbstractButton) c).getText()))
            return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                if (find(k, what) != null)
                    return find(k, what);
        return null;
    }

    @Test
    public void aTableNameFillsTheColumnsAndTheFirstCacheWindow() throws Exception {
        QuerySet qs = new QuerySet();
        qs.setJDBCDriver(MariaDbFixture.driver());
        qs.setTableName("nums");
        qs.initTable();
        assertEquals(Arrays.asList("id", "grp", "amount"), Arrays.asList(qs.getColumns()));
        // All 100 rows are counted, while getRowCount gives 40, the rows of the first window,
        // since no cache size was set.
        assertEquals(100, qs.getRecordCount());
        assertEquals(1, current(qs, "id"));
        assertEquals(new BigDecimal("1.50"), current(qs, "amount"));
        assertEquals(40, qs.getRowCount());
    }

    @Test
    public void aNullDecimalReadsAsNoValue() throws Exception {
        MariaDbFixture.sql("DROP TABLE IF EXISTS prices", "CREATE TABLE prices (id INT PRIMARY KEY, amount DECIMAL(10,2))",
                "INSERT INTO prices VALUES (1, NULL), (2, 2.50)");
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM prices ORDER BY id", 40, new Navigator());
        // The NULL amount of row 1 comes back as an empty string, not as null or zero.
        assertEquals("", current(qs, "amount"));
        ColRecords unique = new ColRecords("amount", "prices", qs.getDataType("amount"));
        // The two distinct values are NULL and 2.50, and 2.50 is read from the second row.
        assertEquals(2, qs.getUniqueRecords(unique));
        assertEquals(new BigDecimal("2.50"), unique.getBigDecimal("amount", 2, 2));
    }

    @Test
    public void aDecimalWithThreeFractionDigitsIsKeptAndTheRowFoundOnSave() throws Exception {
        MariaDbFixture.sql("DROP TABLE IF EXISTS weights", "CREATE TABLE weights (id INT PRIMARY KEY, name VARCHAR(20), weight DECIMAL(10,3))",
                "INSERT INTO weights VALUES (1, 'nut', 1.234)");
        Navigator nav = new Navigator();
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM weights", 40, nav);
        // A third fraction digit is kept when read back, not rounded to two.
        assertEquals(new BigDecimal("1.234"), current(qs, "weight"));
        List<String> seen = new ArrayList<>();
        ColRecords edit = record(qs, new Object[] {"name", "bolt"});
        // The listener supplies the edited name when the QuerySet announces save, the way a bound
        // bean hands its value over; the last command it sees tells whether the save went through.
        qs.addActionListener(e -> {
            seen.add(e.getActionCommand());
            if (e.getActionCommand().equals("save"))
                qs.addFieldData(edit);
        });
        press(nav, "edit");
        press(nav, "save");
        assertEquals("save_success", seen.get(seen.size() - 1));
        // The row must carry the new name and still hold the weight 1.234.
        assertEquals(1, count("SELECT COUNT(*) FROM weights WHERE name = 'bolt' AND weight = 1.234"));
    }

    @Test
    public void navigationCrossesCacheWindows() throws Exception {
        Navigator nav = new Navigator();
        // A cache of 10 makes nextpage and prevpage step ten rows and forces reads outside the
        // cached window.
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM nums ORDER BY id", 10, nav);
        List<Object> ids = new ArrayList<>();
        // Expected ids per command: 1, 2, then up ten twice to 12 and 22, last row 100, prior 99,
        // down ten twice to 89 and 79, and back to 1.
        for (String cmd : new String[] {"first", "next", "nextpage", "nextpage", "last", "prior", "prevpage", "prevpage", "first"}) {
            press(nav, cmd);
            ids.add(current(qs, "id"));
        }
        assertEquals(Arrays.asList(1, 2, 12, 22, 100, 99, 89, 79, 1), ids);
    }

    @Test
    public void editInsertDeleteAndCancelWriteThroughSave() throws Exception {
        Navigator nav = new Navigator();
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM goods ORDER BY id", 40, nav);
        List<String> seen = new ArrayList<>();
        // A one-element array lets the listener lambda read whichever record is pending at each
        // save; null means no bean supplies data.
        ColRecords[] pending = new ColRecords[1];
        qs.addActionListener(e -> {
            seen.add(e.getActionCommand());
            if (e.getActionCommand().equals("save") && pending[0] != null)
                qs.addFieldData(pending[0]);
        });
        pending[0] = record(qs, new Object[] {"price", new BigDecimal("12.75")});
        press(nav, "edit");
        press(nav, "save");
        assertEquals("save_success", seen.get(seen.size() - 1));
        assertEquals(new BigDecimal("12.75"), current(qs, "price"));
        assertEquals(1, count("SELECT COUNT(*) FROM goods WHERE id = 1 AND price = 12.75"));

        pending[0] = record(qs, new Object[] {"id", 3}, new Object[] {"name", "washer"}, new Object[] {"price", new BigDecimal("0.05")});
        press(nav, "insert");
        press(nav, "save");
        assertEquals(3, count("SELECT COUNT(*) FROM goods"));
        assertEquals(1, count("SELECT COUNT(*) FROM goods WHERE id = 3 AND price = 0.05"));

        // Delete needs no field data, so nothing is pending.
        pending[0] = null;
        press(nav, "first");
        press(nav, "delete");
        press(nav, "save");
        assertEquals(0, count("SELECT COUNT(*) FROM goods WHERE id = 1"));
        // Of ids 1, 2 and 3, only 2 and 3 remain.
        assertEquals(2, qs.getRecordCount());

        // Edit followed by cancel drops the edit, so the later save writes nothing even though the
        // listener still supplies a record.
        pending[0] = record(qs, new Object[] {"name", "gone"});
        press(nav, "edit");
        press(nav, "cancel");
        press(nav, "save");
        assertEquals(0, count("SELECT COUNT(*) FROM goods WHERE name = 'gone'"));
    }

    /** The column values a bound bean hands to the table on save. */
    static ColRecords record(QuerySet qs, Object[]... values) throws CompException {
        // Each argument is a {column, value} pair; the names are gathered first because ColRecords
        // is built with them and one row.
        String[] cols = new String[values.length];
        for (int i = 0; i < values.length; i++)
            cols[i] = (String) values[i][0];
        ColRecords r = new ColRecords(cols, 1, qs.getTableName());
        for (Object[] v : values) {
            // Each column's type is set from the QuerySet before its value is put.
            r.setTypes((String) v[0], qs.getDataType((String) v[0]));
            r.putData((String) v[0], v[1]);
        }
        return r;
    }

    @Test
    public void movingTheParentRequeriesTheChild() throws Exception {
        JdbcDriver d = MariaDbFixture.driver();
        Navigator nav = new Navigator();
        QuerySet parent = querySet(d, "SELECT * FROM master ORDER BY id", 40, nav);
        QuerySet child = querySet(d, "SELECT * FROM detail", 40, new Navigator());
        LinkFields link = new LinkFields();
        link.setParentQuerySet(parent);
        link.setChildQuerySet(child);
        // Parent column id is matched with child column mid.
        link.setParentLinks(new Vector<>(Arrays.asList("id")));
        link.setChildLinks(new Vector<>(Arrays.asList("mid")));
        child.setLinkFields(link);
        // With the parent on id 1, the child holds the single detail row whose mid is 1.
        assertEquals(1, child.getRecordCount());
        child.setQueryString(child.getQueryString()); // the Queries... dialog's OK once the link is set
        press(nav, "next");
        // Parent on id 2: detail rows 2 and 3 have mid 2.
        assertEquals(2, child.getRecordCount());
        assertEquals(2, current(child, "mid"));
        press(nav, "last");
        // Parent on id 3: detail rows 4, 5 and 6, with the child's current row the first of them,
        // id 4.
        assertEquals(3, child.getRecordCount());
        assertEquals(4, current(child, "id"));
    }

    @Test
    public void runtimeFilterNarrowsTheRowsAndStaysOutOfTheSavedQuery() throws Exception {
        Navigator nav = new Navigator();
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM nums", 40, nav);
        Query q = qs.getQueryString();
        // The filter goes into the query used now and, through setFilterWhere, into the filter
        // part that getUnfilteredQuery leaves out.
        q.setQuery(q.getQuery() + " where `grp` = 3");
        qs.setQueryString(q);
        qs.setFilterWhere(" where `grp` = 3");
        qs.initTable();
        qs.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh"));
        // grp 3 holds ids 3, 8, ..., 98, which is 20 rows five ids apart.
        assertEquals(20, qs.getRecordCount());
        assertEquals(3, current(qs, "id"));
        press(nav, "next");
        assertEquals(8, current(qs, "id"));
        assertEquals("SELECT * FROM nums", qs.getUnfilteredQuery());
    }

    @Test
    public void distinctValuesAndMax() throws Exception {
        QuerySet qs = querySet(MariaDbFixture.driver(), "SELECT * FROM nums", 40, new Navigator());
        ColRecords grp = new ColRecords("grp", "nums", qs.getDataType("grp"));
        // grp takes 0 to 4, so there are five distinct values.
        assertEquals(5, qs.getUniqueRecords(grp));
        ColRecords max = new ColRecords("id", "nums", qs.getDataType("id"));
        // getArgResult gives one row holding the maximum: id 100 here, and amount 100.50 from row
        // 100 below.
        assertEquals(1, qs.getArgResult(max, "id", 1));
        assertEquals(100, max.getInt("id", 1));
        ColRecords amount = new ColRecords("amount", "nums", qs.getDataType("amount"));
        assertEquals(1, qs.getArgResult(amount, "amount", 1));
        assertEquals(new BigDecimal("100.50"), amount.getBigDecimal("amount", 2, 1));
    }
}
