package com.cyrerix.beans.database.dbcomp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test helper: the MariaDB test database on 127.0.0.1 (started once by .ci/mariadb-start.sh,
 * or given by -Dmariadb.url) and JdbcDriver beans on it, set up as the connection dialog does.
 */
public final class MariaDbFixture {
    public static final String URL = System.getProperty("mariadb.url",
            "jdbc:mariadb://127.0.0.1:3306/cyrtest?user=cyr&password=cyrpw");
    /**
     * A given URL means the database is already up, so the script is not run.
     */
    private static boolean started = System.getProperty("mariadb.url") != null;

    public static synchronized void start() throws Exception {
        // Synchronized so the script runs once per JVM; its path is relative to the working
        // directory, and a nonzero exit fails the test.
        if (!started && new ProcessBuilder("bash", "../.ci/mariadb-start.sh").inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("MariaDB did not start (.ci/mariadb-start.sh)");
        started = true;
    }

    /** Runs statements on a plain JDBC connection. */
    public static void sql(String... statements) throws Exception {
        start();
        // A new connection per call, closed afterwards; the statements run in order and the first
        // failure stops the rest.
        try (Connection c = DriverManager.getConnection(URL); Statement s = c.createStatement()) {
            for (String st : statements)
                s.execute(st);
        }
    }

    /** A JdbcDriver in the plain JDBC mode for the given URL, not yet connected. */
    public static JdbcDriver driver(String url) {
        DBConnection info = new DBConnection();
        info.setParadoxDriver(false);
        info.setDriver("org.mariadb.jdbc.Driver");
        info.setURL(url);
        JdbcDriver d = new JdbcDriver();
        d.setConnectionInfo(info);
        return d;
    }

    /** A JdbcDriver connected to the test database. */
    public static JdbcDriver driver() throws Exception {
        start();
        JdbcDriver d = driver(URL);
        d.setConnectionActive(true);
        return d;
    }

    private MariaDbFixture() {
    }
}
