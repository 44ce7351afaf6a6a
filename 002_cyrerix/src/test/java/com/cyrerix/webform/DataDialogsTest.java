/*
 * Exercises the data dialogs against a live MariaDB database and an app server process.
 * ConnectionDlg is tested in JDBC URL mode and in app server mode. QueryDlg, LinkFieldDialog,
 * LookupQueryDialog and Calculator are filled from connected QuerySets, and a LookupField set up
 * through its dialog lists and writes values in run mode. Swing objects are built and clicked on
 * the event thread through invokeAndWait. Private dialog fields are filled by reflection, and
 * controls are found by walking the component tree.
 */
package com.cyrerix.webform;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbcomp.DBConnection;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.JdbcDriver;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbui.LookupField;
import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.beans.database.dbui.WFBNumField;
import com.cyrerix.pdx.stubcore.AppSrvProcess;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connection dialog in both of its modes, and the property dialogs that read a
 * connected QuerySet: MariaDB from .ci/mariadb-start.sh, the app server with its stand-in core.
 */
public class DataDialogsTest {
    /**
     * The database URL comes from the mariadb.url system property, or else this local default.
     */
    static final String DB = System.getProperty("mariadb.url",
            "jdbc:mariadb://127.0.0.1:3306/cyrtest?user=cyr&password=cyrpw");
    /**
     * Shared by all tests and created once on the event thread by database().
     */
    static Manager m;

    @BeforeClass
    public static void database() throws Exception {
        // The start script runs only when no URL was given, and it must exit with status 0; its
        // path is relative to the working directory.
        if (System.getProperty("mariadb.url") == null)
            assertEquals(0, new ProcessBuilder("bash", "../../../.ci/mariadb-start.sh").inheritIO().start().waitFor());
        try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
            // Both tables are dropped and recreated empty, so each run starts from the same state.
            // Later assertions depend on WF_MASTER's column order: id, name, qty, price.
            s.execute("DROP TABLE IF EXISTS WF_MASTER");
            s.execute("DROP TABLE IF EXISTS WF_DETAIL");
            s.execute("CREATE TABLE WF_MASTER (id INT PRIMARY KEY, name VARCHAR(20), qty INT, price DECIMAL(10,2))");
            s.execute("CREATE TABLE WF_DETAIL (id INT PRIMARY KEY, mid INT)");
        }
        // invokeAndWait returns only after getManager has run on the event thread, so m is set
        // before any test starts.
        SwingUtilities.invokeAndWait(() -> m = Manager.getManager());
    }

    static void set(Object o, String field, Object value) throws Exception {
        // getDeclaredField searches only the object's own class, so the field must be declared
        // there and not inherited.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        Object c = f.get(o);
        // Text components take the value as a String. Every other field is cast to AbstractButton
        // and takes a Boolean, so a field of any other type throws ClassCastException.
        if (c instanceof JTextComponent)
            ((JTextComponent) c).setText((String) value);
        else
            ((AbstractButton) c).setSelected((Boolean) value);
    }

    /**
     * Walks the tree depth-first and appends matches to found in component order, nested ones
     * included, then returns that same list. Every JComponent is a Container, so the walk also
     * reaches inside Swing controls.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                all((Container) k, type, found);
        }
        return found;
    }

    /**
     * Returns the first button whose text equals label exactly, or null if there is none; the
     * callers dereference the result directly.
     */
    static AbstractButton button(Container c, String label) {
        for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<>()))
            if (label.equals(b.getText()))
                return b;
        return null;
    }

    /** Clicks the button and returns the message box it opens, closing it. */
    static Object answer(AbstractButton b) throws Exception {
        // Uses invokeLater rather than invokeAndWait, so this thread stays free to find and close
        // the message box while the click is still running on the event thread.
        SwingUtilities.invokeLater(b::doClick);
        // Polls up to 300 times at 100 ms intervals, about 30 seconds in all, and returns null if
        // no box appeared.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    // The first showing dialog that holds a JOptionPane is disposed on the event
                    // thread, and that pane's message is returned.
                    List<JOptionPane> p = all((Container) w, JOptionPane.class, new ArrayList<>());
                    if (!p.isEmpty()) {
                        SwingUtilities.invokeAndWait(w::dispose);
                        return p.get(0).getMessage();
                    }
                }
            Thread.sleep(100);
        }
        return null;
    }

    /** A JdbcDriver connected to the test database. */
    static JdbcDriver driver() throws Exception {
        DBConnection info = new DBConnection();
        // Sets plain JDBC mode with the MariaDB driver class; the connection opens at once.
        info.setParadoxDriver(false);
        info.setDriver("org.mariadb.jdbc.Driver");
        info.setURL(DB);
        JdbcDriver driver = new JdbcDriver();
        driver.setConnectionInfo(info);
        driver.setConnectionActive(true);
        return driver;
    }

    /** Test, then OK; then a QuerySet on the dialog's connection lists the table's columns. */
    static void testAndOk(ConnectionDlg dlg, DBConnection conn, String table) throws Exception {
        // The test button must report success; answer also closes the box that the click opened.
        assertEquals(Manager.resources.getString("connection_success"),
                answer(button(dlg, Manager.resources.getString("connection_test"))));
        // OK is clicked synchronously, and the dialog must then record that it was accepted.
        SwingUtilities.invokeAndWait(button(dlg, Manager.resources.getString("connection_OK"))::doClick);
        assertTrue(dlg.okPressed());
        // The dialog wrote its settings into conn, so a fresh driver on conn must reach the table
        // and let initTable read its columns.
        JdbcDriver driver = new JdbcDriver();
        driver.setConnectionInfo(conn);
        driver.setConnectionActive(true);
        QuerySet qs = new QuerySet();
        qs.setJDBCDriver(driver);
        qs.setTableName(table);
        qs.initTable();
        // Upper-cased because WF_MASTER names its first column id while PRXT names it ID.
        assertEquals("ID", qs.getColumns()[0].toUpperCase());
        driver.setConnectionActive(false);
    }

    @Test
    public void j10_connectionDialogWithAJdbcUrl() throws Exception {
        DBConnection conn = new DBConnection();
        // The dialog is set through its private fields: with the driver check box cleared, the URL
        // and driver class fields describe the connection.
        ConnectionDlg dlg = new ConnectionDlg(m, "", false, conn);
        set(dlg, "m_cDriverChkBox", false);
        set(dlg, "m_cURLField", DB);
        set(dlg, "m_cDriverField", "org.mariadb.jdbc.Driver");
        testAndOk(dlg, conn, "WF_MASTER");
        // Afterwards isParadoxDriver is false, and ApplicationOptions holds the URL that was
        // entered.
        assertFalse(conn.isParadoxDriver());
        assertEquals(DB, ApplicationOptions.getURL());
    }

    @Test
    public void j10_connectionDialogWithTheAppServer() throws Exception {
        // the app server with the stand-in core, in its own JVM and directory, alias DEMO in memory
        AppSrvProcess srv = new AppSrvProcess();
        int reg = srv.regPort;
        try {
            String url = srv.url("DEMO");
            // Loads the driver class first so that DriverManager can find a driver for url.
            Class.forName("com.cyrerix.pdx.driver.PdxJDBCDriver");
            try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
                // PRXT is created through the server so that testAndOk has a table whose columns
                // it can read.
                s.execute("CREATE TABLE PRXT (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            }
            DBConnection conn = new DBConnection();
            // With the driver check box set, the dialog takes the server address, the database
            // alias and the session manager name instead of a URL.
            ConnectionDlg dlg = new ConnectionDlg(m, "", false, conn);
            set(dlg, "m_cDriverChkBox", true);
            set(dlg, "m_cPdxServerNameField", "127.0.0.1:" + reg);
            set(dlg, "m_cPdxDBAliasField", "DEMO");
            set(dlg, "m_cPdxSMField", "SessionMgr");
            testAndOk(dlg, conn, "PRXT");
            assertTrue(conn.isParadoxDriver());
            assertEquals("DEMO", ApplicationOptions.getDBAlias());
        } finally {
            // The server process is stopped even when an assertion fails.
            srv.stop();
        }
    }

    @Test
    public void j09_dataDialogsFillFromAConnectedQuerySet() throws Exception {
        JdbcDriver driver = driver();
        // One-element arrays carry values out of lambdas, which can capture only effectively final
        // locals.
        View[] views = new View[1];
        SwingUtilities.invokeAndWait(() -> views[0] = new View(new Document(m, ""), true, false, new Dimension(8, 8), Color.gray));
        View v = views[0];
        Document d = v.getDocument();
        Object[] beans = new Object[4];
        // Creates two QuerySets, then a LookupField and a WFBNumField, each inserted into the
        // document's top container. The wrapper names of the two QuerySets are kept to check the
        // link dialog's combo boxes.
        String[] classes = {"dbcomp.QuerySet", "dbcomp.QuerySet", "dbui.LookupField", "dbui.WFBNumField"};
        String[] names = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (int i = 0; i < beans.length; i++) {
                    BeanWrapper w = d.createBeanAndWrapper("com.cyrerix.beans.database." + classes[i], null);
                    d.insert(w, d.getTopContainer());
                    beans[i] = w.getBean();
                    if (i < 2)
                        names[i] = w.toString();
                    // The second QuerySet, used below as the detail, is made the view's current
                    // component before any dialog opens.
                    if (i == 1)
                        v.setCurrentComponent(w.getChild(), false);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        QuerySet master = (QuerySet) beans[0], detail = (QuerySet) beans[1];
        // The master reads WF_MASTER and the detail reads WF_DETAIL over one driver; the lookup
        // and number fields bind to the master.
        master.setJDBCDriver(driver);
        master.setTableName("WF_MASTER");
        detail.setJDBCDriver(driver);
        detail.setTableName("WF_DETAIL");
        ((LookupField) beans[2]).setDataObject(master);
        ((WFBNumField) beans[3]).setDataObject(master);

        QueryDlg query = new QueryDlg(m, "", false, master.getQueryString());
        // The query dialog's only text area must show the master's query text unchanged.
        assertEquals(master.getQueryString().getQuery(), all(query, JTextArea.class, new ArrayList<>()).get(0).getText());

        LinkFieldDialog link = new LinkFieldDialog(m, "", v, detail.getLinkFields());
        List<JComboBox> queries = all(link, JComboBox.class, new ArrayList<>());
        // Each combo item is a wrapper name followed by three spaces; the first combo must show
        // the master and the second the detail.
        assertEquals(names[0] + "   ", queries.get(0).getSelectedItem());
        assertEquals(names[1] + "   ", queries.get(1).getSelectedItem());
        List<String> fields = new ArrayList<>();
        // The items of every list in the link dialog, taken together, must include name from
        // WF_MASTER and mid from WF_DETAIL.
        for (JList list : all(link, JList.class, new ArrayList<>()))
            for (int i = 0; i < list.getModel().getSize(); i++)
                fields.add(list.getModel().getElementAt(i).toString());
        assertTrue(fields.toString(), fields.containsAll(Arrays.asList("name", "mid")));

        LookupQueryDialog lookup = new LookupQueryDialog(m, "", (LookupField) beans[2]);
        // The lookup dialog's first combo lists the database's tables, and both test tables must
        // be among them.
        JComboBox tables = all(lookup, JComboBox.class, new ArrayList<>()).get(0);
        List<Object> tableNames = new ArrayList<>();
        for (int i = 0; i < tables.getItemCount(); i++)
            tableNames.add(tables.getItemAt(i));
        assertTrue(tableNames.toString(), tableNames.containsAll(Arrays.asList("WF_MASTER", "WF_DETAIL")));

        Calculator calc = new Calculator(m, ((WFBNumField) beans[3]).getFields());
        JComboBox calcFields = all(calc, JComboBox.class, new ArrayList<>()).get(0);
        List<Object> calcNames = new ArrayList<>();
        for (int i = 0; i < calcFields.getItemCount(); i++)
            calcNames.add(calcFields.getItemAt(i));
        assertEquals(Arrays.asList("<none>", "id", "qty", "price"), calcNames);
        driver.setConnectionActive(false);
    }

    /** Presses a Navigator button by its command, as a click does. */
    static void press(Navigator nav, String command) throws Exception {
        // Each child's getActionCommand is called by reflection, so every child must have that
        // method. A matching child gets a mouse press and release at (2, 2) on the event thread
        // instead of doClick.
        for (Component b : nav.getComponents())
            if (command.equals(b.getClass().getMethod("getActionCommand").invoke(b)))
                SwingUtilities.invokeAndWait(() -> {
                    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
                    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
                });
    }

    /** A lookup set up in its dialog, which offers the table names upper-cased (on this server table names have no
     *  case, see .ci/mariadb-start.sh), fills its list from that table in Run mode and writes the picked value. */
    @Test
    public void j09_aLookupSetUpInItsDialogListsItsTableAndWritesThePickInRunMode() throws Exception {
        // wf_colors gets three rows: blue, green and red. WF_MASTER gets one row whose name is
        // red, the value the lookup must show at first.
        try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS wf_colors");
            s.execute("CREATE TABLE wf_colors (name VARCHAR(20) PRIMARY KEY, hex VARCHAR(7))");
            s.execute("INSERT INTO wf_colors VALUES ('blue', '#0000ff'), ('green', '#00ff00'), ('red', '#ff0000')");
            s.execute("INSERT INTO WF_MASTER VALUES (1, 'red', 3, 1.50)");
        }
        JdbcDriver driver = driver();
        View[] view = new View[1];
        Object[] beans = new Object[3];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The view is placed in a desktop pane inside a visible frame, and the three beans
                // are stacked 40 pixels apart, so the components are showing once run mode starts.
                View v = view[0] = new View(new Document(m, ""), true, false, new Dimension(400, 300), Color.gray);
                String[] classes = {"dbcomp.QuerySet", "dbui.Navigator", "dbui.LookupField"};
                for (int i = 0; i < beans.length; i++) {
                    BeanWrapper w = v.getDocument().createBeanAndWrapper("com.cyrerix.beans.database." + classes[i], null);
                    v.getDocument().insert(w, v.getDocument().getTopContainer());
                    w.getChild().setBounds(10, 10 + 40 * i, 300, 25);
                    beans[i] = w.getBean();
                }
                JFrame frame = new JFrame();
                JDesktopPane desk = new JDesktopPane();
                desk.add(v);
                frame.getContentPane().add(desk);
                frame.setSize(500, 400);
                frame.setVisible(true);
                v.setVisible(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        QuerySet qs = (QuerySet) beans[0];
        LookupField color = (LookupField) beans[2];
        qs.setJDBCDriver(driver);
        qs.setTableName("WF_MASTER");
        qs.setNavigator((Navigator) beans[1]);
        color.setDataObject(qs);
        // The field list holds WF_MASTER's columns with name selected, which binds the lookup to
        // the name column.
        FieldList field = new FieldList(qs.getColumns());
        field.setSelected("name");
        color.setField(field);

        LookupQueryDialog dlg = new LookupQueryDialog(m, "", color);
        // The dialog offers table names in upper case, so WF_COLORS is selected. The field stays
        // on its default, and getQueryString yields the table followed by the field.
        SwingUtilities.invokeAndWait(() -> all(dlg, JComboBox.class, new ArrayList<>()).get(0).setSelectedItem("WF_COLORS"));
        SwingUtilities.invokeAndWait(button(dlg, Manager.resources.getString("lookup_OK"))::doClick);
        assertEquals(Arrays.asList("WF_COLORS", "name"), Arrays.asList(dlg.getQueryString()));
        SwingUtilities.invokeAndWait(() -> color.setLookupQuery(dlg.getQueryString()));

        // Switching to RunTool turns design time off, hides the property pane and makes the view
        // update its mode.
        SwingUtilities.invokeAndWait(() -> m.updateCurrentTool(view[0], RunTool.instance));
        try {
            // In run mode the field shows the current row's name.
            assertEquals("red", color.getText());
            // Putting the Navigator in edit mode lets the pick change the row.
            press((Navigator) beans[1], "edit");
            // The lookup's first button opens its table in the view's root pane; row 1 holds
            // green, the second of the three rows.
            SwingUtilities.invokeAndWait(all(color, JButton.class, new ArrayList<>()).get(0)::doClick);
            JTable list = all(view[0].getRootPane(), JTable.class, new ArrayList<>()).get(0);
            assertEquals("green", list.getValueAt(1, 0));
            // Row 1 is selected and then clicked; the click must close the table and put green in
            // the field.
            SwingUtilities.invokeAndWait(() -> {
                list.changeSelection(1, 0, false, false);
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 20, 1, false));
            });
            assertFalse(color.isLookupTableVisible());
            assertEquals("green", color.getText());
            // Save must write the change; a separate connection then reads it back from the
            // database.
            press((Navigator) beans[1], "save");
            try (Connection c = DriverManager.getConnection(DB); ResultSet r = c.createStatement().executeQuery("SELECT name FROM WF_MASTER")) {
                assertTrue(r.next());
                assertEquals("green", r.getString(1));
            }
        } finally {
            // Returns to SelectTool so the Manager is left in design mode for later tests, then
            // deactivates the driver.
            SwingUtilities.invokeAndWait(() -> m.updateCurrentTool(view[0], SelectTool.instance));
            driver.setConnectionActive(false);
        }
    }

    /** A lookup set up in its dialog on a field that is not its table's first: reopened, the dialog shows that
     *  field, and OK keeps it. */
    @Test
    public void j09_theLookupDialogReopenedShowsAndKeepsTheSavedField() throws Exception {
        try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS wf_units");
            // code is the table's second column, so the saved field differs from the table's first
            // column.
            s.execute("CREATE TABLE wf_units (id INT PRIMARY KEY, code VARCHAR(10))");
        }
        JdbcDriver driver = driver();
        Object[] beans = querySetAndLookupField();
        QuerySet qs = (QuerySet) beans[0];
        LookupField unit = (LookupField) beans[1];
        qs.setJDBCDriver(driver);
        qs.setTableName("WF_MASTER");
        unit.setDataObject(qs);
        FieldList field = new FieldList(qs.getColumns());
        field.setSelected("name");
        unit.setField(field);

        LookupQueryDialog dlg = new LookupQueryDialog(m, "", unit);
        List<JComboBox> combos = all(dlg, JComboBox.class, new ArrayList<>());
        // The table and then the field are picked in the two combos, both on the event thread.
        SwingUtilities.invokeAndWait(() -> { combos.get(0).setSelectedItem("WF_UNITS"); combos.get(1).setSelectedItem("code"); });
        SwingUtilities.invokeAndWait(button(dlg, Manager.resources.getString("lookup_OK"))::doClick);
        SwingUtilities.invokeAndWait(() -> unit.setLookupQuery(dlg.getQueryString()));

        LookupQueryDialog again = new LookupQueryDialog(m, "", unit);
        // Reopened on the same lookup, the dialog must preselect code rather than the first
        // column, and OK must keep WF_UNITS with code.
        assertEquals("code", all(again, JComboBox.class, new ArrayList<>()).get(1).getSelectedItem());
        SwingUtilities.invokeAndWait(button(again, Manager.resources.getString("lookup_OK"))::doClick);
        assertEquals(Arrays.asList("WF_UNITS", "code"), Arrays.asList(again.getQueryString()));
        driver.setConnectionActive(false);
    }
    /** A new lookup, its field not chosen yet: the field picked in its dialog, here its table's first, makes its query. */
    @Test
    public void j09_aNewLookupIsSetUpInItsDialog() throws Exception {
        JdbcDriver driver = driver();
        Object[] beans = querySetAndLookupField();
        QuerySet qs = (QuerySet) beans[0];
        LookupField lookup = (LookupField) beans[1];
        qs.setJDBCDriver(driver);
        qs.setTableName("WF_MASTER");
        lookup.setDataObject(qs);

        LookupQueryDialog dlg = new LookupQueryDialog(m, "", lookup);
        AbstractButton ok = button(dlg, Manager.resources.getString("lookup_OK"));
        // With no field chosen, OK starts disabled; picking id in the field combo enables it.
        assertFalse(ok.isEnabled());
        SwingUtilities.invokeAndWait(() -> all(dlg, JComboBox.class, new ArrayList<>()).get(1).setSelectedItem("id"));
        assertTrue(ok.isEnabled());
        SwingUtilities.invokeAndWait(ok::doClick);
        assertEquals(Arrays.asList("WF_MASTER", "id"), Arrays.asList(dlg.getQueryString()));
        driver.setConnectionActive(false);
    }

    /** A QuerySet and a LookupField inserted into a new form's document. */
    private Object[] querySetAndLookupField() throws Exception {
        Object[] beans = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                // A View is made only to obtain its document; the view itself is not kept.
                Document d = new View(new Document(m, ""), true, false, new Dimension(8, 8), Color.gray).getDocument();
                String[] classes = {"dbcomp.QuerySet", "dbui.LookupField"};
                for (int i = 0; i < beans.length; i++) {
                    BeanWrapper w = d.createBeanAndWrapper("com.cyrerix.beans.database." + classes[i], null);
                    d.insert(w, d.getTopContainer());
                    beans[i] = w.getBean();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return beans;
    }
}
