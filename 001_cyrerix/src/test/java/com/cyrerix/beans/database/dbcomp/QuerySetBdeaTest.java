package com.cyrerix.beans.database.dbcomp;

import static org.junit.Assert.*;

import com.cyrerix.beans.database.dbui.Navigator;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Connect, query and edit through the project's own driver (jdbc:bdea) against the app server
 * with its stand-in core (stubs/appsrvcore), started here in a JVM of its own on loopback ports.
 */
public class QuerySetBdeaTest {

    @Test(timeout = 120000)
    public void connectQueryAndEditThroughTheAppServer() throws Exception {
        File policy = new File("../stubs/appsrvcore/run/appsrv.policy").getCanonicalFile();
        // The driver installs a security manager unless one is there; this one grants everything,
        // as the clients' policy file appsrv.policy does, and leaves the later tests unaffected.
        if (System.getSecurityManager() == null)
            System.setSecurityManager(new SecurityManager() {
                public void checkPermission(Permission p) {
                }

                public void checkPermission(Permission p, Object context) {
                }
            });
        int[] ports = new int[3];
        for (int i = 0; i < 3; i++)
            try (ServerSocket s = new ServerSocket(0)) {
                ports[i] = s.getLocalPort();
            }
        File dir = Files.createTempDirectory("appsrv").toFile();
        try (Writer w = new FileWriter(new File(dir, "appsrv.properties"))) {
            w.write("com.cyrerix.pdx.appserver.TempDir=tmp\ncom.cyrerix.pdx.appserver.RegPort=" + ports[0]
                    + "\ncom.cyrerix.pdx.appserver.AppSrvPort1=" + ports[1]
                    + "\ncom.cyrerix.pdx.appserver.AppSrvPort2=" + ports[2] + "\n");
        }
        try (Writer w = new FileWriter(new File(dir, "appsrvcore.properties"))) {
            w.write("alias.DEMO=jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1\n");
        }
        StringBuilder cp = new StringBuilder();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
            cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.security.policy=" + policy, "-Djava.rmi.server.hostname=127.0.0.1",
                "-Djava.library.path=" + new File("../stubs/appsrvcore/target/native").getCanonicalPath(),
                "-cp", cp.toString(), "com.cyrerix.pdx.appserver.AppSrv")
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        try {
            File out = new File(dir, "out.txt");
            while (server.isAlive() && !new String(Files.readAllBytes(out.toPath())).contains("JDBC Server ready."))
                Thread.sleep(100);
            assertTrue(server.isAlive());

            DBConnection info = new DBConnection();
            info.setDriver("com.cyrerix.pdx.driver.PdxJDBCDriver");
            info.setServerName("127.0.0.1:" + ports[0]);
            info.setDBAlias("DEMO");
            info.setSessionMgr("SessionMgr");
            JdbcDriver d = new JdbcDriver();
            d.setConnectionInfo(info);
            d.setConnectionActive(true);
            try (Statement s = d.getConnectionObject().createStatement()) {
                s.executeUpdate("CREATE TABLE GOODS (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2))");
                s.executeUpdate("INSERT INTO GOODS VALUES (1, 'nut', 0.25)");
                s.executeUpdate("INSERT INTO GOODS VALUES (2, 'bolt', 1.75)");
            }

            Navigator nav = new Navigator();
            QuerySet qs = QuerySetDbTest.querySet(d, "SELECT * FROM GOODS ORDER BY ID", 40, nav);
            assertEquals(2, qs.getRecordCount());
            QuerySetDbTest.press(nav, "next");
            assertEquals("bolt", QuerySetDbTest.current(qs, "NAME"));
            ColRecords edit = QuerySetDbTest.record(qs, new Object[] {"NAME", "screw"});
            qs.addActionListener(e -> {
                if (e.getActionCommand().equals("save"))
                    qs.addFieldData(edit);
            });
            QuerySetDbTest.press(nav, "edit");
            QuerySetDbTest.press(nav, "save");
            assertEquals("screw", QuerySetDbTest.current(qs, "NAME"));
            try (Statement s = d.getConnectionObject().createStatement();
                 ResultSet rs = s.executeQuery("SELECT NAME FROM GOODS WHERE ID = 2")) {
                assertTrue(rs.next());
                assertEquals("screw", rs.getString(1));
            }
            d.setConnectionActive(false);
        } finally {
            server.getOutputStream().close();
            if (!server.waitFor(30, TimeUnit.SECONDS))
                server.destroyForcibly();
        }
    }
}
