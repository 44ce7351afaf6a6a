package com.cyrerix.pdx.appserverprx;

import static org.junit.Assert.*;

import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.SessionMgrI;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.stubcore.AppSrvProcess;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.ServerException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** The proxy server in a JVM of its own, between JDBC clients and a started app server. */
public class ProxyTest
{
	static int freePort() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	/** Starts the proxy in a fresh working directory; its output goes to out. */
	static Process startProxy(String serverHost, int serverRowsetPort, int regPort, StringBuffer out)
		throws Exception
	{
		return startProxy(serverHost, serverRowsetPort, regPort, freePort(), out);
	}

	/** The same, with the proxy's own rowset port. */
	static Process startProxy(String serverHost, int serverRowsetPort, int regPort, int rowsetPort, StringBuffer out)
		throws Exception
	{
		File dir = Files.createTempDirectory("appsrvprx").toFile();
		try (FileWriter w = new FileWriter(new File(dir, "appsrvprx.properties")))
		{
			w.write("com.cyrerix.pdx.appserver.ServerHost=" + serverHost + "\n"
				+ "com.cyrerix.pdx.appserver.AppSrvPort2=" + serverRowsetPort + "\n"
				+ "com.cyrerix.pdx.appserverprx.RegPort=" + regPort + "\n"
				+ "com.cyrerix.pdx.appserverprx.AppSrvPort1=" + freePort() + "\n"
				+ "com.cyrerix.pdx.appserverprx.AppSrvPort2=" + rowsetPort + "\n"
				+ "com.cyrerix.pdx.appserverprx.LogCalls=true\n");
		}
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.security.policy=" + new File("../../006_pdx/run/appsrvprx.policy").getAbsolutePath(),
			"-Djava.rmi.server.hostname=127.0.0.1", "-cp", System.getProperty("java.class.path"),
			"com.cyrerix.pdx.appserverprx.AppSrv").directory(dir).redirectErrorStream(true).start();
		Thread t = new Thread(() -> {
			try (InputStream in = p.getInputStream())
			{
				for (int c; (c = in.read()) != -1; )
					out.append((char) c);
			}
			catch (Exception e)
			{
			}
		});
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 300 && !out.toString().contains("Proxy Server ready.") && p.isAlive(); i++)
			Thread.sleep(100);
		return p;
	}

	/** A query over several chunks with its blobs, and the metadata of the table. */
	static List<String> read(String url) throws Exception
	{
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url))
		{
			ResultSet r = c.createStatement().executeQuery("SELECT ID, NAME, DATA FROM PRXT ORDER BY ID");
			while (r.next())
				rows.add(r.getInt(1) + " " + r.getString(2) + " " + Arrays.toString(r.getBytes(3)));
			DatabaseMetaData md = c.getMetaData();
			ResultSet t = md.getTables(null, null, "PRXT", null);
			while (t.next())
				rows.add(t.getString("TABLE_NAME") + " " + t.getString("TABLE_TYPE"));
			ResultSet k = md.getPrimaryKeys(null, null, "PRXT");
			while (k.next())
				rows.add("PK " + k.getString("COLUMN_NAME"));
		}
		return rows;
	}

	@Test
	public void j3JdbcClientThroughProxyThenEndOfInput() throws Exception
	{
		Class.forName("com.cyrerix.pdx.driver.PdxJDBCDriver");
		AppSrvProcess srv = new AppSrvProcess();
		StringBuffer out = new StringBuffer();
		int regPort = freePort();
		Process prx = startProxy("127.0.0.1:" + srv.regPort, srv.rowsetPort, regPort, out);
		try
		{
			assertTrue(out.toString(), out.toString().contains("Proxy Server ready."));
			String url = "jdbc:bdea://127.0.0.1:" + regPort + "/DEMO;SM=SessionMgr";
			try (Connection c = DriverManager.getConnection(url))
			{
				c.createStatement().executeUpdate("CREATE TABLE PRXT (ID INT PRIMARY KEY, NAME VARCHAR(200), DATA VARBINARY(100))");
				PreparedStatement p = c.prepareStatement("INSERT INTO PRXT VALUES (?, ?, ?)");
				for (int i = 1; i <= 60; i++)
				{
					p.clearParameters();
					p.setInt(1, i);
					p.setString(2, "row" + i);
					p.setBytes(3, new byte[] {(byte) i, 7});
					assertEquals(1, p.executeUpdate());
				}
			}
			List<String> viaProxy = read(url);
			assertEquals(62, viaProxy.size());
			assertEquals("60 row60 [60, 7]", viaProxy.get(59));
			assertEquals(read(srv.url("DEMO")), viaProxy);

			// a call on a closed proxy rowset reports the proxy error
			SessionMgrI sm = (SessionMgrI) Naming.lookup("rmi://127.0.0.1:" + regPort + "/SessionMgr");
			ClientInfo ci = sm.login(null, null);
			RowsetI rs = ci.m_client.getDBConnectionUsingAlias("DEMO").executeQueryDirect("SELECT ID FROM PRXT").Rowsets[0];
			rs.close();
			try
			{
				rs.getData();
				fail();
			}
			catch (ServerException e)
			{
				assertTrue(e.detail instanceof Unexpected);
				assertEquals("Proxy Error: Server Object invalid [Error Code:22503]", e.detail.getMessage());
			}
			ci.m_client.logoff();

			prx.getOutputStream().close();
			assertTrue(prx.waitFor(30, TimeUnit.SECONDS));
			assertTrue(out.toString(), out.toString().contains("Exiting App."));
		}
		finally
		{
			prx.destroyForcibly();
			srv.stop();
		}
	}

	/** Two connections handed to the same reader and writer before either next wraps are both relayed. */
	@Test
	public void twoWaitingConnectionsAreBothRelayed() throws Exception
	{
		ThreadGroup group = new ThreadGroup("relay");
		try (ServerSocket clients = new ServerSocket(0); ServerSocket server = new ServerSocket(0))
		{
			RowsetProxyListener master = new RowsetProxyListener(group, "127.0.0.1", server.getLocalPort(), 0, new ScrLog());
			ProxyReaderThread reader = new ProxyReaderThread(group, master, new ScrLog());
			ProxyWriterThread writer = new ProxyWriterThread(group, master, new ScrLog());
			Socket[] c = new Socket[2], s = new Socket[2];
			for (int i = 0; i < 2; i++)
			{
				c[i] = new Socket("127.0.0.1", clients.getLocalPort());
				Socket toClient = clients.accept(), toServer = new Socket("127.0.0.1", server.getLocalPort());
				s[i] = server.accept();
				toClient.setSoTimeout(1);
				toServer.setSoTimeout(1);
				PrxConnection2 conn = new PrxConnection2(toClient, toServer);
				writer.add(conn);
				reader.add(conn);
				c[i].setSoTimeout(10000);
				s[i].setSoTimeout(10000);
			}
			writer.setDaemon(true);
			reader.setDaemon(true);
			writer.start();
			reader.start();
			for (int i = 0; i < 2; i++)
			{
				c[i].getOutputStream().write(10 + i);
				assertEquals(10 + i, s[i].getInputStream().read());
				s[i].getOutputStream().write(20 + i);
				assertEquals(20 + i, c[i].getInputStream().read());
			}
		}
		finally
		{
			group.stop();
		}
	}

	/** A proxy whose rowset port is taken reports it and exits. */
	@Test
	public void proxyOnTakenRowsetPortReportsAndExits() throws Exception
	{
		AppSrvProcess srv = new AppSrvProcess();
		StringBuffer out = new StringBuffer();
		Process prx = null;
		try (ServerSocket taken = new ServerSocket(0))
		{
			prx = startProxy("127.0.0.1:" + srv.regPort, srv.rowsetPort, freePort(), taken.getLocalPort(), out);
			assertTrue(out.toString(), prx.waitFor(30, TimeUnit.SECONDS));
			assertTrue(out.toString(), out.toString().contains("Error Creating Rowset Proxy Server object"));
		}
		finally
		{
			if (prx != null)
				prx.destroyForcibly();
			srv.stop();
		}
	}

	@Test
	public void proxyWithoutAppServerReportsAndExits() throws Exception
	{
		StringBuffer out = new StringBuffer();
		Process prx = startProxy("127.0.0.1:" + freePort(), freePort(), freePort(), out);
		assertTrue(prx.waitFor(30, TimeUnit.SECONDS));
		assertTrue(out.toString(), out.toString().contains("Unable to connect to JDBC Server"));
		assertTrue(out.toString(), out.toString().contains("Exiting App."));
	}
}
