package com.cyrerix.pdx.stubcore;

import static org.junit.Assert.*;

import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.SessionMgrI;
import com.cyrerix.pdx.driver.PdxJDBCResultSet;
import java.rmi.Naming;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the app server and the JDBC driver, through jdbc:bdea against a started server. */
public class AppSrvJobsTest
{
	static AppSrvProcess srv;

	@BeforeClass
	public static void start() throws Exception
	{
		Class.forName("com.cyrerix.pdx.driver.PdxJDBCDriver");
		srv = new AppSrvProcess();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		srv.stop();
	}

	static Connection connect() throws SQLException
	{
		return DriverManager.getConnection(srv.url("DEMO"));
	}

	@Test
	public void j1StartBindsSessionMgr() throws Exception
	{
		assertTrue(srv.output(), srv.output().contains("JDBC Server ready."));
		assertTrue(Naming.lookup("rmi://127.0.0.1:" + srv.regPort + "/SessionMgr") instanceof SessionMgrI);
	}

	@Test
	public void j2EndOfInputShutsDown() throws Exception
	{
		AppSrvProcess other = new AppSrvProcess();
		assertTrue(other.output().contains("JDBC Server ready."));
		assertEquals(0, other.stop());
		assertTrue(other.output(), other.output().contains("Exiting App."));
	}

	@Test
	public void j4j5ConnectAndUnknownAlias() throws Exception
	{
		Connection c = connect();
		assertFalse(c.isClosed());
		assertNotNull(c.getMetaData());
		c.close();
		assertTrue(c.isClosed());
		try
		{
			DriverManager.getConnection(srv.url("NOSUCH"));
			fail();
		}
		catch (SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("NOSUCH"));
		}
	}

	@Test
	public void j6StatementUpdatesAndQuery() throws Exception
	{
		try (Connection c = connect(); Statement s = c.createStatement())
		{
			assertEquals(0, s.executeUpdate("CREATE TABLE J6 (ID INT PRIMARY KEY, NAME VARCHAR(20))"));
			assertEquals(1, s.executeUpdate("INSERT INTO J6 VALUES (1, 'a')"));
			// the table-qualified column list the data components write
			assertEquals(1, s.executeUpdate("Insert into  J6 (  J6.\"ID\"  , J6.\"NAME\" ) values (  2 , 'b' )"));
			assertEquals(2, s.executeUpdate("UPDATE J6 SET NAME = 'x'"));
			assertEquals(1, s.executeUpdate("DELETE FROM J6 WHERE ID = 1"));
			// the standard loop over execute's results ends after the update count
			assertFalse(s.execute("UPDATE J6 SET NAME = 'x' WHERE ID = 2"));
			assertEquals(1, s.getUpdateCount());
			assertFalse(s.getMoreResults());
			assertEquals(-1, s.getUpdateCount());
			ResultSet r = s.executeQuery("SELECT ID, NAME FROM J6");
			assertTrue(r.next());
			assertEquals(2, r.getInt(1));
			assertEquals("x", r.getString("NAME"));
			assertFalse(r.next());
			r = s.executeQuery("SELECT '0', 'false', 'yes' FROM J6");
			assertTrue(r.next());
			assertFalse(r.getBoolean(1) || r.getBoolean(2));
			assertTrue(r.getBoolean(3));
		}
	}

	@Test
	public void j8ResultSetScrollsOverChunks() throws Exception
	{
		try (Connection c = connect(); Statement s = c.createStatement())
		{
			s.executeUpdate("CREATE TABLE J8 (I INT, S VARCHAR(30), D DOUBLE, DT DATE, TM TIME, TS TIMESTAMP)");
			s.executeUpdate("INSERT INTO J8 SELECT X, 'row' || X, X / 4.0, DATEADD('DAY', X, DATE '2001-02-03'), TIME '10:20:30',"
				+ " TIMESTAMP '2001-02-03 04:05:06' FROM SYSTEM_RANGE(1, 300)");
			s.executeUpdate("UPDATE J8 SET S = NULL WHERE I = 150");
			ResultSet r = s.executeQuery("SELECT * FROM J8 ORDER BY I");
			assertTrue(r.next());
			assertEquals(1, r.getInt(1));
			assertTrue(r.absolute(150));
			assertNull(r.getString(2));
			assertTrue(r.wasNull());
			assertTrue(r.previous());
			assertEquals("row149", r.getString(2));
			assertEquals(149 / 4.0, r.getDouble(3), 0);
			assertEquals("2001-07-02", r.getDate(4).toString());
			assertEquals("10:20:30", r.getTime(5).toString());
			assertEquals("2001-02-03 04:05:06.0", r.getTimestamp(6).toString());
			assertTrue(r.last());
			assertEquals(300, r.getInt("I"));
			assertTrue(r.first());
			assertEquals("row1", r.getString(2));
			assertFalse(r.wasNull());
		}
	}

	@Test
	public void j7PreparedStatementParameters() throws Exception
	{
		char[] longText = new char[300];
		Arrays.fill(longText, 'm');
		byte[] blob = new byte[9000];
		for (int i = 0; i < blob.length; i++)
			blob[i] = (byte) i;
		try (Connection c = connect())
		{
			c.createStatement().executeUpdate("CREATE TABLE J7 (ID INT, S VARCHAR(20), D DOUBLE, DT DATE, TM TIME,"
				+ " TS TIMESTAMP, B VARBINARY(10000), M VARCHAR(1000))");
			PreparedStatement p = c.prepareStatement("INSERT INTO J7 VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
			p.setInt(1, 7);
			p.setString(2, "seven");
			p.setNull(3, Types.DOUBLE);
			p.setDate(4, java.sql.Date.valueOf("1999-12-31"));
			p.setTime(5, java.sql.Time.valueOf("23:59:58"));
			p.setTimestamp(6, java.sql.Timestamp.valueOf("2000-01-01 00:00:01"));
			p.setBytes(7, blob);
			p.setString(8, new String(longText));
			assertEquals(1, p.executeUpdate());
			PreparedStatement q = c.prepareStatement("SELECT * FROM J7 WHERE ID = ?");
			q.setInt(1, 7);
			ResultSet r = q.executeQuery();
			assertTrue(r.next());
			assertEquals("seven", r.getString(2));
			assertEquals(0, r.getDouble(3), 0);
			assertTrue(r.wasNull());
			assertEquals("1999-12-31", r.getDate(4).toString());
			assertEquals("23:59:58", r.getTime(5).toString());
			assertEquals("2000-01-01 00:00:01.0", r.getTimestamp(6).toString());
			assertArrayEquals(blob, r.getBytes(7));
			assertEquals(new String(longText), r.getString(8));
		}
	}

	@Test
	public void j9DatabaseMetaData() throws Exception
	{
		try (Connection c = connect(); Statement s = c.createStatement())
		{
			s.executeUpdate("CREATE TABLE J9T (ID INT PRIMARY KEY, V INT)");
			s.execute("CREATE INDEX J9IDX ON J9T (V DESC)");
			DatabaseMetaData md = c.getMetaData();
			ResultSet t = md.getTables(null, null, "J9T", null);
			assertTrue(t.next());
			assertEquals("J9T", t.getString("TABLE_NAME"));
			assertEquals("TABLE", t.getString("TABLE_TYPE"));
			s.executeUpdate("CREATE TABLE \"J9\u00c4\" (ID INT)");
			t = md.getTables(null, null, "J9\u00c4", null);
			assertTrue(t.next());
			assertEquals("J9\u00c4", t.getString("TABLE_NAME"));
			assertEquals("TABLE", t.getString("TABLE_TYPE"));
			ResultSet i = md.getIndexInfo(null, null, "J9T", false, false);
			String desc = null;
			while (i.next())
				if ("J9IDX".equals(i.getString("INDEX_NAME")))
					desc = i.getString("ASC_OR_DESC");
			assertEquals("D", desc);
			assertTrue(md.supportsMultipleTransactions());
			ResultSet k = md.getPrimaryKeys(null, null, "J9T");
			assertTrue(k.next());
			assertEquals("ID", k.getString("COLUMN_NAME"));
		}
	}

	@Test
	public void j5Transactions() throws Exception
	{
		try (Connection c = connect(); Statement s = c.createStatement())
		{
			s.executeUpdate("CREATE TABLE J5 (ID INT)");
			c.setAutoCommit(false);
			assertFalse(c.getAutoCommit());
			s.executeUpdate("INSERT INTO J5 VALUES (1)");
			c.rollback();
			s.executeUpdate("INSERT INTO J5 VALUES (2)");
			c.commit();
			c.setAutoCommit(true);
			ResultSet r = s.executeQuery("SELECT ID FROM J5");
			assertTrue(r.next());
			assertEquals(2, r.getInt(1));
			assertFalse(r.next());
		}
	}

	@Test
	public void j10RemoteRowsetChunkWithOneNull() throws Exception
	{
		SessionMgrI sm = (SessionMgrI) Naming.lookup("rmi://127.0.0.1:" + srv.regPort + "/SessionMgr");
		ClientInfo ci = sm.login(null, null);
		DBConnectionI db = ci.m_client.getDBConnectionUsingAlias("DEMO");
		ResultSet r = new PdxJDBCResultSet(db.executeQueryDirect(
			"SELECT X, CASE WHEN X = 2 THEN NULL ELSE 'v' || X END, '0' FROM SYSTEM_RANGE(1, 3)").Rowsets[0]);
		assertTrue(r.next());
		assertEquals("v1", r.getString(2));
		assertFalse(r.getBoolean(3));
		assertTrue(r.next());
		assertNull(r.getString(2));
		assertTrue(r.wasNull());
		assertTrue(r.next());
		assertEquals(3, r.getInt(1));
		assertFalse(r.next());
		db.closeConnection();
		ci.m_client.logoff();
	}
}
