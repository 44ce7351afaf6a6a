package com.cyrerix.pdx.stubcore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app server (com.cyrerix.pdx.appserver.AppSrv) with the stand-in core in a JVM of its
 * own, in a fresh working directory with its settings: free loopback ports, the alias DEMO on an
 * in-memory database. stop() ends its standard input, which shuts it down.
 */
public final class AppSrvProcess
{
	public final Process process;
	public final int regPort, rowsetPort;
	public final File dir;
	private final StringBuffer out = new StringBuffer();

	public AppSrvProcess() throws Exception
	{
		int[] ports = new int[3];
		for (int i = 0; i < 3; i++)
			try (ServerSocket s = new ServerSocket(0))
			{
				ports[i] = s.getLocalPort();
			}
		regPort = ports[0];
		rowsetPort = ports[2];
		dir = Files.createTempDirectory("appsrv").toFile();
		try (Writer w = new FileWriter(new File(dir, "appsrv.properties")))
		{
			w.write("com.cyrerix.pdx.appserver.TempDir=tmp\n"
				+ "com.cyrerix.pdx.appserver.RegPort=" + ports[0] + "\n"
				+ "com.cyrerix.pdx.appserver.AppSrvPort1=" + ports[1] + "\n"
				+ "com.cyrerix.pdx.appserver.AppSrvPort2=" + ports[2] + "\n");
		}
		try (Writer w = new FileWriter(new File(dir, "appsrvcore.properties")))
		{
			w.write("alias.DEMO=jdbc:h2:mem:demo;DB_CLOSE_DELAY=-1\n");
		}
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-Djava.security.policy=" + System.getProperty("appsrvcore.policy"),
			"-Djava.library.path=" + System.getProperty("appsrvcore.native"),
			"-Djava.rmi.server.hostname=127.0.0.1",
			"-cp", System.getProperty("java.class.path"), "com.cyrerix.pdx.appserver.AppSrv")
			.directory(dir).redirectErrorStream(true).start();
		Thread t = new Thread() {
			public void run()
			{
				try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream())))
				{
					for (String l; (l = r.readLine()) != null; )
						out.append(l).append('\n');
				}
				catch (Exception e)
				{
				}
			}
		};
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 300 && !output().contains("JDBC Server ready.") && process.isAlive(); i++)
			Thread.sleep(100);
	}

	public String output()
	{
		return out.toString();
	}

	public String url(String alias)
	{
		return "jdbc:bdea://127.0.0.1:" + regPort + "/" + alias + ";SM=SessionMgr";
	}

	/** Ends standard input and waits for the server to exit; its exit code. */
	public int stop() throws Exception
	{
		process.getOutputStream().close();
		if (!process.waitFor(30, TimeUnit.SECONDS))
			process.destroyForcibly();
		return process.waitFor();
	}
}
