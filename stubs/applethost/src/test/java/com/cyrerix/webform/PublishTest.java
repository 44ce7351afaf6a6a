package com.cyrerix.webform;

import static org.junit.Assert.*;

import applethost.PageHost;

import com.cyrerix.beans.database.dbcomp.DBConnection;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.JdbcDriver;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbui.CTabbedPane;
import com.cyrerix.beans.database.dbui.EditField;
import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.beans.database.dbui.Spinner;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.jar.JarFile;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Publishing a form, running the published page in the applet host stand-in and
 * View in Browser with the clean-up at exit. Runs in the install layout target/run.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PublishTest {
    static final String DB = System.getProperty("mariadb.url",
            "jdbc:mariadb://127.0.0.1:3306/cyrtest?user=cyr&password=cyrpw");
    static final File OUT = new File("out").getAbsoluteFile();
    static Manager manager;
    static final List<Document> forms = new java.util.ArrayList<>();

    @BeforeClass
    public static void designer() throws Exception {
        Manager.main(new String[0]);
        manager = Manager.getManager();
    }

    static Document newForm(String... beans) throws Exception {
        SwingUtilities.invokeAndWait(() -> Manager.actionExecutor.onNewAction());
        Document d = manager.getSelectedView().getDocument();
        forms.add(d);
        for (String bean : beans)
            insert(d, "com.cyrerix.beans.database.dbui." + bean);
        return d;
    }

    static Object insert(Document d, String cls) throws Exception {
        Object[] bean = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                BeanWrapper w = d.createBeanAndWrapper(cls, null);
                d.insert(w, d.getTopContainer());
                w.getChild().setBounds(10, 10 + 30 * d.getBeans().length, 100, 25);
                bean[0] = w.getBean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return bean[0];
    }

    static Component find(Component c, String cls) {
        if (c.getClass().getName().equals(cls))
            return c;
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                if (find(k, cls) != null)
                    return find(k, cls);
        return null;
    }

    static <T> T await(Callable<T> what) throws Exception {
        for (int i = 0; i < 300; i++) {
            T t = what.call();
            if (t != null && !Boolean.FALSE.equals(t))
                return t;
            Thread.sleep(100);
        }
        fail("timed out");
        return null;
    }

    @Test
    public void j12_publishWritesThePageTheJarTheDataAndTheRuntimeJars() throws Exception {
        Document d = newForm("EditField");
        d.publish(new File(OUT, "form.html").getPath());
        String html = new String(Files.readAllBytes(new File(OUT, "form.html").toPath()), "UTF-8");
        assertTrue(html, html.contains("com.cyrerix.webform.runtime.PdxApplet"));
        assertTrue(html, html.contains("<PARAM NAME=\"data-file\" VALUE=\"form.ser\">"));
        assertTrue(html, html.contains("form.jar,cyrerix-beans.jar"));
        try (JarFile jar = new JarFile(new File(OUT, "form.jar"))) {
            for (String e : new String[] {"form.ser", "com/cyrerix/webform/runtime/PdxApplet.class",
                    "com/cyrerix/util/BeanInputStream.class", "com/cyrerix/beans/database/dbui/EditField.class"})
                assertNotNull(e, jar.getEntry(e));
        }
        for (Object jar : Document.getRequiredJarFileNames())
            assertTrue(jar.toString(), new File(OUT, jar.toString()).isFile());
        assertTrue(new File(Manager.getTmpDir(), "form.ser").isFile());
    }

    @Test
    public void j13_thePublishedPageRunsInTheHost() throws Exception {
        PageHost host = new PageHost(new File(OUT, "form.html").toURI().toURL());
        try {
            assertTrue(host.getFrame().isShowing());
            await(() -> find(host.getApplet(), "com.cyrerix.beans.database.dbui.EditField"));
            assertNotSame(EditField.class, find(host.getApplet(), EditField.class.getName()).getClass());
        } finally {
            host.close();
        }
    }

    @Test
    public void j13c_aPublishedTabbedPaneKeepsItsTabsAndASpinnerItsPlace() throws Exception {
        Document d = newForm("CTabbedPane", "Spinner");
        CTabbedPane tabs = (CTabbedPane) d.getBeansByClass(CTabbedPane.class)[0];
        Spinner spinner = (Spinner) d.getBeansByClass(Spinner.class)[0];
        SwingUtilities.invokeAndWait(() -> {
            tabs.setTabLabels(new Vector(Arrays.asList("a", "b", "c", "d")));
            spinner.setMax(200);
            spinner.setMin(150);
        });
        d.publish(new File(OUT, "tabs.html").getPath());
        PageHost host = new PageHost(new File(OUT, "tabs.html").toURI().toURL());
        try {
            JTabbedPane shown = (JTabbedPane) await(() -> find(host.getApplet(), CTabbedPane.class.getName()));
            await(shown::isShowing);
            assertEquals(4, shown.getTabCount());
            Component spun = find(host.getApplet(), Spinner.class.getName());
            assertEquals(spinner.getBounds(), spun.getBounds());
            assertEquals(150, spun.getClass().getMethod("getMin").invoke(spun));
        } finally {
            host.close();
        }
    }

    @Test
    public void j13b_aFormOnTheDatabaseShowsAndNavigatesItsRows() throws Exception {
        if (System.getProperty("mariadb.url") == null)
            assertEquals(0, new ProcessBuilder("bash", "../../../../.ci/mariadb-start.sh").inheritIO().start().waitFor());
        try (Connection c = DriverManager.getConnection(DB); Statement s = c.createStatement()) {
            s.execute("DROP TABLE IF EXISTS wf_rows");
            s.execute("CREATE TABLE wf_rows (id INT PRIMARY KEY, name VARCHAR(20))");
            s.execute("INSERT INTO wf_rows VALUES (1, 'first'), (2, 'second')");
        }
        Document d = newForm();
        JdbcDriver driver = (JdbcDriver) insert(d, "com.cyrerix.beans.database.dbcomp.JdbcDriver");
        QuerySet qs = (QuerySet) insert(d, "com.cyrerix.beans.database.dbcomp.QuerySet");
        Navigator nav = (Navigator) insert(d, "com.cyrerix.beans.database.dbui.Navigator");
        EditField field = (EditField) insert(d, "com.cyrerix.beans.database.dbui.EditField");
        SwingUtilities.invokeAndWait(() -> {
            try {
                DBConnection info = new DBConnection();
                info.setParadoxDriver(false);
                info.setDriver("org.mariadb.jdbc.Driver");
                info.setURL(DB);
                driver.setConnectionInfo(info);
                driver.setConnectionActive(true);
                qs.setJDBCDriver(driver);
                qs.setTableName("wf_rows");
                qs.setNavigator(nav);
                field.setDataObject(qs);
                FieldList f = new FieldList(qs.getColumns());
                f.setSelected("name");
                field.setField(f);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        d.publish(new File(OUT, "rows.html").getPath());
        PageHost host = new PageHost(new File(OUT, "rows.html").toURI().toURL());
        try {
            JTextField shown = (JTextField) await(() -> find(host.getApplet(), EditField.class.getName()));
            await(() -> "first".equals(shown.getText()));
            Container buttons = (Container) find(host.getApplet(), Navigator.class.getName());
            for (Component b : buttons.getComponents())
                if ("next".equals(b.getClass().getMethod("getActionCommand").invoke(b)))
                    SwingUtilities.invokeAndWait(() -> {
                        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
                        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
                    });
            await(() -> "second".equals(shown.getText()));
        } finally {
            host.close();
        }
    }

    @Test
    public void j14_viewInBrowserOpensTheHostAndExitDeletesTheFiles() throws Exception {
        File tmp = new File(Manager.getTmpDir()).getAbsoluteFile();
        Set<String> before = new HashSet<>(Arrays.asList(tmp.list()));
        Set<String> published = new HashSet<>(Arrays.asList(OUT.list()));
        Document d = newForm("EditField");
        manager.getAction("viewInBrowser").actionPerformed(new ActionEvent(manager, 0, "viewInBrowser"));
        ProcessHandle page = await(() -> ProcessHandle.current().children()
                .filter(p -> p.info().commandLine().orElse("").contains("applethost.PageHost")).findFirst().orElse(null));
        String html = page.info().commandLine().get().replaceAll(".* ", "");
        Thread.sleep(3000);
        assertTrue("the host ended early", page.isAlive());
        page.destroy();
        List created = d.getCreatedFileNamesOnPublish(new File(new java.net.URI(html)).getPath());
        for (Object f : created)
            assertTrue(f.toString(), new File(f.toString()).exists());

        for (Document form : forms)
            form.clean();
        boolean[] exited = new boolean[1];
        System.setSecurityManager(new SecurityManager() {
            // Grants every permission, unlike SecurityManager's own checkPermission, which throws
            // a SecurityException when the current access control context lacks the permission;
            // without this, the designer's other work would fail while this manager is installed.
            public void checkPermission(Permission p) {}
            // The JDK's checkExit only checks the exitVM permission. This override instead records
            // the call and always throws, so the exit action's System.exit cannot end the test
            // JVM, and the await below ends once exit has been asked for.
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            manager.getAction("exit").actionPerformed(new ActionEvent(manager, 0, "exit"));
            await(() -> exited[0]);
        } finally {
            System.setSecurityManager(null);
        }
        for (Object f : created)
            assertFalse(f.toString(), new File(f.toString()).exists());
        assertEquals(before, new HashSet<>(Arrays.asList(tmp.list())));
        assertEquals(published, new HashSet<>(Arrays.asList(OUT.list())));
    }
}
