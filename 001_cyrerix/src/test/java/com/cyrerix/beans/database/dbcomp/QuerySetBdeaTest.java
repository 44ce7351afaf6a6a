package com.cyrerix.beans.database.dbcomp;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.pdx.stubcore.AppSrvProcess;

import java.security.Permission;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * Connect, query and edit through the project's own driver (jdbc:bdea) against the app server
 * with its stand-in core (stubs/appsrvcore), started here in a JVM of its own on loopback ports.
 */
public class QuerySetBdeaTest {

    /**
     * The time limit also covers starting the server.
     */
    @Test(timeout = 120000)
    public void connectQueryAndEditThroughTheAppServer() throws Exception {
        // The driver installs a security manager unless one is there; this one grants everything,
        // as the clients' policy file appsrv.policy does, and leaves the later tests unaffected.
        if (System.getSecurityManager() == null)
            System.setSecurityManager(new SecurityManager() {
                public void checkPermission(Permission p) {
                }

                public void checkPermission(Permission p, Object context) {
                }
            });
        AppSrvProcess server = new AppSrvProcess();
        try {
            // The server's output is the failure message, so a failed start shows its log.
            assertTrue(server.output(), server.process.isAlive());

            DBConnection info = new DBConnection();
            info.setDriver("com.cyrerix.pdx.driver.PdxJDBCDriver");
            info.setServerName("127.0.0.1:" + server.regPort);
            info.setDBAlias("DEMO");
            info.setSessionMgr("SessionMgr");
            JdbcDriver d = new JdbcDriver();
            d.setConnectionInfo(info);
            d.setConnectionActive(true);
            try (Statement s = d.getConnectionObject().createStatement()) {
                // Relies on a fresh server database; the CREATE fails if GOODS already exists.
                s.executeUpdate("CREATE TABLE GOODS (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2))");
                s.executeUpdate("INSERT INTO GOODS VALUES (1, 'nut', 0.25)");
                s.executeUpdate("INSERT INTO GOODS VALUES (2, 'bolt', 1.75)");
            }

            Navigator nav = new Navigator();
            QuerySet qs = QuerySetDbTest.querySet(d, "SELECT * FROM GOODS ORDER BY ID", 40, nav);
            assertEquals(2, qs.getRecordCount());
            // ORDER BY ID makes the row after the first the one with ID 2.
            QuerySetDbTest.press(nav, "next");
            assertEquals("bolt", QuerySetDbTest.current(qs, "NAME"));
            ColRecords edit = QuerySetDbTest.record(qs, new Object[] {"NAME", "screw"});
            // The edit is handed over when the save action fires, so this listener must be added
            // before save is pressed.
            qs.addActionListener(e -> {
                if (e.getActionCommand().equals("save"))
                    qs.addFieldData(edit);
            });
            QuerySetDbTest.press(nav, "edit");
            QuerySetDbTest.press(nav, "save");
            assertEquals("screw", QuerySetDbTest.current(qs, "NAME"));
            // A separate statement reads the row back, showing the change reached the server and
            // not only the QuerySet.
            try (Statement s = d.getConnectionObject().createStatement();
                 ResultSet rs = s.executeQuery("SELECT NAME FROM GOODS WHERE ID = 2")) {
                assertTrue(rs.next());
                assertEquals("screw", rs.getString(1));
            }
            d.setConnectionActive(false);
        } finally {
            // Stopped in finally so a failed assertion still ends the server process.
            server.stop();
        }
    }
}
