/*
 * Runs ReportServlet and SimpleServlet in embedded Jetty on a free port and drives them over HTTP.
 * A ReportServer is bound in the RMI registry that the servlet creates on a fixed port. Test names
 * fix the run order because the tests share state: the registry created at startup, the servlet's
 * cached server stubs, and the Jetty shutdown in j5.
 */
package com.cyrerix.pdx.reportservlet;

import static org.junit.Assert.*;

import com.cyrerix.pdx.reportserver.ReportServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The servlets in embedded Jetty, with the stand-in report server bound in the servlet's registry
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportServletTest {
	/**
	 * The servlet is given this as its registry port, and the tests reach the same registry
	 * through it.
	 */
	static final int REG_PORT = 1109;
	static Server jetty;
	static String base;

	@BeforeClass
	public static void startJetty() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base once the server
		// has started.
		jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		ServletHolder report = context.addServlet(ReportServlet.class, "/ReportServlet");
		report.setInitParameter(ReportServlet.REGISTRY_PORT, String.valueOf(REG_PORT));
		// Init order 1 starts the servlet with Jetty rather than on its first request, so the
		// registry already exists for j2.
		report.setInitOrder(1);
		context.addServlet(SimpleServlet.class, "/SimpleServlet");
		jetty.setHandler(context);
		jetty.start();
		base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stopJetty() throws Exception {
		// Checks isStarted first because j5 has already stopped Jetty.
		if (jetty.isStarted())
			jetty.stop();
	}

	static String get(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(out);
		}
		// Returns the content type, a newline, then the body decoded as ISO-8859-1, which maps
		// each byte to one character.
		return c.getContentType() + "\n" + out.toString("ISO-8859-1");
	}

	@Test
	public void j1_simplePage() throws Exception {
		String page = get("/SimpleServlet");
		assertTrue(page.startsWith("text/html"));
		assertTrue(page.contains("This is output from SimpleServlet."));
	}

	@Test
	public void j2_startupCreatesRegistry() throws Exception {
		assertNotNull(System.getSecurityManager());
		LocateRegistry.getRegistry("127.0.0.1", REG_PORT).list();
	}

	@Test
	public void j3_relaysToReportServer() throws Exception {
		Registry registry = LocateRegistry.getRegistry("127.0.0.1", REG_PORT);
		registry.rebind("ReportServer", new ReportServer());
		// The query holds a host, a report path and parameters separated by question marks. The
		// page must echo the path, each parameter as a table row, the method and the client
		// address.
		String page = get("/ReportServlet?localhost?/reports/sales.rsl?region=west&year=2001");
		assertTrue(page, page.startsWith("text/html"));
		assertTrue(page, page.contains("<H1>/reports/sales.rsl</H1>"));
		assertTrue(page, page.contains("<TD>region</TD><TD>west</TD>"));
		assertTrue(page, page.contains("<TD>year</TD><TD>2001</TD>"));
		assertTrue(page, page.contains("GET from 127.0.0.1"));
	}

	@Test
	public void j4_errorAnswers() throws Exception {
		Registry registry = LocateRegistry.getRegistry("127.0.0.1", REG_PORT);
		ReportServer server = new ReportServer();
		registry.rebind("ReportServer", server);
		get("/ReportServlet?127.0.0.1?/a.rsl");	// cached under 127.0.0.1:1109
		// Unexporting leaves the cached stub pointing at nothing, so the next request fails and
		// must drop the cache entry. The binding is removed too, so the lookup after that finds no
		// ReportServer.
		UnicastRemoteObject.unexportObject(server, true);
		registry.unbind("ReportServer");

		String gone = get("/ReportServlet?127.0.0.1?/a.rsl");
		assertTrue(gone, gone.contains("Unable to reach Report Server, Exception occurred: "));
		assertFalse(ReportServlet.m_reportservers.containsKey("127.0.0.1:" + REG_PORT));

		String notBound = get("/ReportServlet?127.0.0.1?/a.rsl");
		assertTrue(notBound, notBound.contains("Servlet Exception: ReportServer"));
		// A port that is not a number must produce an error page naming the invalid authority.
		String malformed = get("/ReportServlet?localhost:notaport?/a.rsl");
		assertTrue(malformed, malformed.contains("Servlet Exception: invalid authority"));
	}

	@Test
	public void j5_destroyClearsCache() throws Exception {
		assertNotNull(ReportServlet.m_reportservers);
		jetty.stop();
		// Stopping Jetty destroys the servlet, which must then have set its static cache to null.
		assertNull(ReportServlet.m_reportservers);
	}
}
