/*
 * Starts an RMI proxy that looks up the remote SessionMgr at a configured host and registry port,
 * then serves clients through its own SessionMgrImpl bound in a local registry. main reads
 * settings from appsrvprx.properties, or from the JVM system properties when that file cannot be
 * loaded, and picks a log. It then builds the remote and local RMI URLs, installs a security
 * manager and a socket factory, and creates or reuses a local registry. Finally it looks up the
 * remote manager, starts a menu thread, creates the local session manager and starts a rowset
 * listener. The static names and URLs set in main are shared with exitApp, which unbinds and shuts
 * down, and with reconnect, which repeats the remote lookup.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseObject;
import com.cyrerix.pdx.appserver.Nameable;
import com.cyrerix.pdx.appserver.NullLog;
import com.cyrerix.pdx.appserver.ServerSocketFactory;
import com.cyrerix.pdx.appserverbase.SessionMgrI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.rmi.server.RMISocketFactory;
import java.util.Hashtable;
import java.util.Properties;

/**
	Proxy server that connects to another Appserver thru an RMI Connection
	and serves the client thru its own RMI SessionMgr implementation
*/
public class AppSrv extends BaseObject {

	/**
	 * Opened relative to the working directory by loadProperties.
	 */
	public static final String
		CONFIG_FILE = "appsrvprx.properties";

	public static final String
		// jdbc server configuration parameters
		APPSRV_SESSIONMGR_NAME = "com.cyrerix.pdx.appserver.SessionMgrName";

	public static final String APPSRV_DEF_SESSIONMGR_NAME = "SessionMgr";

	/**
	 * Holds either host or host:port, where the port is the remote registry port; for example
	 * "srv:2000" gives host srv and registry port 2000.
	 */
	public static final String
		APPSRV_HOST_NAME = "com.cyrerix.pdx.appserver.ServerHost";

	public static final String APPSRV_PORT1 = "com.cyrerix.pdx.appserver.AppSrvPort1";
	public static final int APPSRV_DEF_PORT1 = 1100;

	/**
	 * main parses this into nPort, the remote rowset port given to RowsetProxyListener; a missing
	 * value or 0 becomes 1101.
	 */
	public static final String APPSRV_PORT2 = "com.cyrerix.pdx.appserver.AppSrvPort2";
	public static final int APPSRV_DEF_PORT2 = 1101;
	public static final int APPSRV_DEF_REG_PORT = 1099;

	public static final String
		// proxy server configuration parameters
		PRX_SESSIONMGR_NAME = "com.cyrerix.pdx.appserverprx.SessionMgrName";

	public static final String PRX_DEF_SESSIONMGR_NAME = "SessionMgr";

	/**
	 * Port passed to the ServerSocketFactory installed in main; a missing value or 0 becomes 1100.
	 */
	public static final String
		PRX_APPSRV_PORT1 = "com.cyrerix.pdx.appserverprx.AppSrvPort1";

	public static final int PRX_APPSRV_DEF_PORT1 = 1100;

	/**
	 * Local rowset port given to both SessionMgrImpl and RowsetProxyListener; a missing value or 0
	 * becomes 1101.
	 */
	public static final String
		PRX_APPSRV_PORT2 = "com.cyrerix.pdx.appserverprx.AppSrvPort2";

	public static final int PRX_APPSRV_DEF_PORT2 = 1101;

	/**
	 * Registry port the proxy creates or reuses; main also copies it into Nameable.m_knRegPort.
	 */
	public static final String PRX_REG_PORT = "com.cyrerix.pdx.appserverprx.RegPort";

	public static final int PRX_DEF_REG_PORT = 1099;

	/**
	 * Only the exact string "true" selects ScrLog; any other value, or no value, selects NullLog.
	 */
	public static final String PRX_LOGGING_FLAG = "com.cyrerix.pdx.appserverprx.LogCalls";

	public static final String	ROWSET_THREAD_GROUP_NAME = "ProxyHelper";
	
	/**
	 * Created at the start of main, so exitApp, which stops this group, expects main to have run
	 * first.
	 */
	protected static ThreadGroup m_RowsetThreads;
	/**
	 * main sets this to null when the remote lookup fails, so exitApp skips unbinding a proxy URL
	 * that was never bound.
	 */
	protected static String m_strSessionMgrName;
	protected static String m_strPrxSessMgrName;
	/**
	 * Built once in main and read by reconnect; a socket factory failure sets it to null, and
	 * reconnect then returns null.
	 */
	protected static String m_strAppSrvSessionMgrURL;
	protected static String m_strProxySessionMgrURL;
	private static SessionMgrImpl m_SessionMgr;

	/**
		Closes down all resources and quits proxyserver
	*/
	public static void exitApp() {
		// The inner handlers log and then rethrow RemoteException types, which skips the shutdown
		// below. NoSuchObjectException is caught first because it subclasses RemoteException, and
		// the outer handler ignores it silently.
		try {
			try {
				if (m_strSessionMgrName != null)
					Naming.unbind (m_strProxySessionMgrURL);

				// stop rowset threads
				m_RowsetThreads.stop();
			}
			catch (NoSuchObjectException e) {
				Log.traceErr ("JDBC Server may be down, exception occurred: " + e.getMessage());
				throw e;
			}
			catch (RemoteException e) {
				Log.traceErr ("Exception: " + e.getMessage());
				throw e;
			}
			catch (MalformedURLException e) {
				Log.traceErr ("Exception: " + e.getMessage());
			}
			catch (NotBoundException e) {
				Log.traceErr ("Exception: " + e.getMessage());
			}

			if (m_SessionMgr != null)
				m_SessionMgr.shutdown();

			m_SessionMgr = null;

			// Asks for garbage collection and finalization, so finalizers such as ClientImpl's,
			// which logs off, get a chance to run during the two-second pause before exit.
			System.gc();
			System.runFinalization();

			Thread.sleep (2000);

			System.out.println ("Exiting App.");
		}
		catch (NoSuchObjectException e) {
		}
		catch (Throwable e) {
			Log.traceErr ("Exception: " + e.getMessage());
		}
		
		// make sure the VM terminates
		System.exit (0);
	}

	protected  void finalize() throws Throwable
	{
		super.finalize();
	}

	/**
		Method to load the properties
	*/
	public static Properties loadProperties (String p_strCfgPropFile) {
		// Returns null if opening, parsing or closing fails, and main then falls back to system
		// properties.
		Properties p = new Properties();
		InputStream i = null;

	    try {
			i = new FileInputStream (new File (p_strCfgPropFile));
	      	i = new BufferedInputStream (i);
		    p.load (i);
		}
		catch (Exception e) {
			p = null;
		}
		finally  {
	    	try {
				if (i != null) i.close();
			}
			catch (IOException ex) {
				p = null;
			}
		}
		return (p);
	}

	public static void main(String argv[]) {
		int nPort;

		// thread group for the rowset helper threads
		m_RowsetThreads = new ThreadGroup (ROWSET_THREAD_GROUP_NAME);

		try {
			Properties inProps = loadProperties (CONFIG_FILE);

			if (inProps == null)
				inProps = System.getProperties();
			
			String strLogging = inProps.getProperty (PRX_LOGGING_FLAG);

			if (strLogging == null)
				BaseObject.Log = new NullLog();
			else
				if (strLogging.compareTo ("true") == 0)
					BaseObject.Log = new ScrLog();
				else
					BaseObject.Log = new NullLog();

			// Get the hostName and port to be used to connect
			// to AppServer
			m_strSessionMgrName = inProps.getProperty (APPSRV_SESSIONMGR_NAME);

			if (m_strSessionMgrName == null || m_strSessionMgrName.equals (""))
				m_strSessionMgrName = APPSRV_DEF_SESSIONMGR_NAME;

			String strHostName = inProps.getProperty (APPSRV_HOST_NAME);
			String strHost;
			// When there is no colon, the whole value is the host and the registry port falls back
			// to 1099.
			int nPortPos = strHostName.indexOf (":");

			if (nPortPos == -1)
				strHost = strHostName;
			else
				strHost = strHostName.substring (0, nPortPos);

			if (strHost == null || strHost.equals ("")) {
				Log.traceErr ("Error Reading Configuration Parameters");
				Log.traceErr ("Startup Failure: AppServer HostName invalid");
				Log.traceErr ("Exiting App.");
				System.exit(0);
			}

			nPort = 0;

			int nAppSrvRegPort = 0;

			// For example, "srv:abc" keeps host srv but uses port 1099, because the
			// NumberFormatException is caught.
			if (nPortPos == -1)
				nAppSrvRegPort = APPSRV_DEF_REG_PORT;
			else {
				String strPort = strHostName.substring (nPortPos + 1);

				try {
					nAppSrvRegPort = Integer.parseInt(strPort, 10);
				}
				catch (NumberFormatException e) {
					nAppSrvRegPort = APPSRV_DEF_REG_PORT;
				}

			}

			// A value that is not a number throws NumberFormatException, which the outer handler
			// catches before calling exitApp.
			String strPort1 = inProps.getProperty (APPSRV_PORT2);

			if (strPort1 != null)
				nPort = Integer.parseInt(strPort1, 10);

			if (nPort == 0)
				nPort = APPSRV_DEF_PORT2;

			m_strAppSrvSessionMgrURL = "rmi://" + strHost + ":" + nAppSrvRegPort +
				"/" + m_strSessionMgrName;

			// Get the port and server names for proxy server
			m_strPrxSessMgrName = inProps.getProperty (PRX_SESSIONMGR_NAME);

			if (m_strPrxSessMgrName == null || m_strPrxSessMgrName.equals (""))
				m_strPrxSessMgrName = PRX_DEF_SESSIONMGR_NAME;

			int nProxyRegPort = 0;

			strPort1 = inProps.getProperty (PRX_REG_PORT);

			if (strPort1 != null)
				nProxyRegPort = Integer.parseInt(strPort1, 10);

			if (nProxyRegPort == 0)
				nProxyRegPort = PRX_DEF_REG_PORT;

			// Port used by proxy server
			int nProxyPort = 0;
			strPort1 = inProps.getProperty (PRX_APPSRV_PORT1);

			if (strPort1 != null)
				nProxyPort = Integer.parseInt(strPort1, 10);

			if (nProxyPort == 0)
				nProxyPort = PRX_APPSRV_DEF_PORT1;

			// Port used for rowsets
			int nPort2 = 0;

			strPort1 = inProps.getProperty (PRX_APPSRV_PORT2);

			if (strPort1 != null)
				nPort2 = Integer.parseInt(strPort1, 10);

			if (nPort2 == 0)
				nPort2 = PRX_APPSRV_DEF_PORT2;

			m_strProxySessionMgrURL = "rmi://:" + nProxyRegPort + "/" +
				m_strPrxSessMgrName;

			// Establish a security manager.
			System.setSecurityManager(new RMISecurityManager());

			try {
				RMISocketFactory oRMISF = RMISocketFactory. getSocketFactory();
				// RMI lets the global socket factory be set only once per VM, so a second attempt
				// fails here and the proxy exits.
				RMISocketFactory.setSocketFactory(new ServerSocketFactory(oRMISF, nProxyPort));
			}
			catch (java.lang.Exception e) {
				Log.traceErr("Error creating socket factory");
				Log.traceErr(e.getMessage());
				m_strAppSrvSessionMgrURL = null;
				m_strProxySessionMgrURL = null;
				exitApp();
				return;
			}

			// create a registry
			try {
				Log.trace ("Trying to create local registry at port " + nProxyRegPort +
					"..");
				// An ExportException, raised for example when a registry already holds the port,
				// is treated as permission to use the existing registry.
				LocateRegistry.createRegistry (nProxyRegPort);
				Log.trace ("Trying to create local registry at port " + nProxyRegPort +
					"..Done");
			}
			catch(ExportException eex) {
				Log.trace ("Trying to create local registry..Using existing registry");
			}
			catch (RemoteException re) {
				Log.traceErr("Error Exporting SessionMgr object, Exception: " +
					re.getMessage());
				exitApp();
				return;
			}

			try {
				// Create a remote object and make a reference
				String strLocalSessionMgrURL = "rmi://" + strHost + ":" + nAppSrvRegPort +
					"/" + m_strSessionMgrName;

				// The URL here is the same as m_strAppSrvSessionMgrURL; a lookup failure sets
				// m_strSessionMgrName to null before exitApp is called.
				SessionMgrI sm = (SessionMgrI) Naming.lookup(strLocalSessionMgrURL);

				Hashtable hCfgParams = new Hashtable();

				// The menu thread starts before the local session manager exists.
				Thread oMenu = new MenuThread();
				oMenu.start();

				// Receives the remote manager, the local URL, an empty configuration table and the
				// local rowset port.
				m_SessionMgr = new SessionMgrImpl (sm, m_strProxySessionMgrURL,
						hCfgParams, nPort2);
				Nameable.m_knRegPort = nProxyRegPort;
			}
			catch (ConnectException e) {
				Log.traceErr ("Unable to connect to JDBC Server, Please check if it is running.");
				Log.traceErr ("Exception: " + e.getMessage());
				m_strSessionMgrName = null;
				exitApp();
				return;
			}
			catch (NotBoundException e) {
				Log.traceErr ("Unable to connect to JDBC Server, Please check if it is running.");
				Log.traceErr ("NotBoundException: " + e.getMessage());
				m_strSessionMgrName = null;
				exitApp();
				return;
			}
			catch (java.lang.Exception e) {
				Log.traceErr ("Exception: " + e.getMessage());
				m_strSessionMgrName = null;
				exitApp();
				return;
			}

			// start listener thread for incoming rowset requests
			try {
				// Receives the remote host with the remote rowset port nPort, and the local rowset
				// port nPort2, so it can relay rowset traffic between them.
				RowsetProxyListener oRPlistener = new RowsetProxyListener (m_RowsetThreads,
																			strHost,
																			nPort,
																			nPort2,
																			Log);

				oRPlistener.start();
			}
			catch (java.lang.Exception e) {
				Log.traceErr ("Error Creating Rowset Proxy Server object");
				System.err.println (e.getMessage());
				e.printStackTrace();
				exitApp();
			}
		}
		catch (java.lang.Exception e) {
			Log.traceErr ("Exception: " + e.getMessage());
			exitApp();
		}
	}

	/**
	   Looks up a new reference to the SessionMgr of the JDBC Server.
	   WARNING: Callers of this method MUST check the returned
	   reference, and re-attempt if it returns null.
	   @return SessionMgr reference
	*/
	public static final SessionMgrI reconnect() {
	   // Stays null when main never set the URL or when the lookup fails, so callers must check
	   // the result and retry.
	   SessionMgrI sm = null;

	   try {
		   if (m_strAppSrvSessionMgrURL != null) {

			   // Get SessionMgr proxy
			   sm = (SessionMgrI) Naming.lookup(m_strAppSrvSessionMgrURL);
			   Log.trace ("** Reconnected to the JDBC Server");
		   }
	   }
	   catch (NotBoundException e) {
		Log.trace ("Exception occured while trying to reconnect, NotBoundException: "+
				e.getMessage());
		sm = null;
	   }
	   catch (java.lang.Exception e) {
		Log.trace ("Exception occured while trying to reconnect: "+e.getMessage());
		sm = null;
	   }
	   return sm;
	}

}
