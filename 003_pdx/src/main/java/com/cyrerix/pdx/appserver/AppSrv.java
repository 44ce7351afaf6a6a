/*
 * Starts the application server process. main reads appsrv.properties, or the JVM system
 * properties if that file cannot be read, then fixes up ports, lease time and pool size and
 * creates the temp directory. It then initialises the native layer and starts the session manager
 * through native calls that return handles, where zero means failure. After that it installs an
 * RMI socket factory, sets the DGC lease, creates or reuses a registry, binds a SessionMgrImpl and
 * pre-fills the object caches. exitApp undoes these steps and ends the process; the static URL and
 * session manager fields carry state from main to it.
 */
package com.cyrerix.pdx.appserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.rmi.server.RMISocketFactory;
import java.util.Hashtable;
import java.util.Properties;

//////////////////////////////////////////////////////////////////
//
// NAME
//			AppSrv.java
// DESCRIPTION
// Application Server Entry Point
//
//	loads the native library with System.loadLibrary() and 
// 	reads options from appsrv.properties
//
// 	register a RMI registry under a configurable port
// 	create a SessionMgrImpl object optionally logging it's calls
//			
//
//////////////////////////////////////////////////////////////////

public class AppSrv extends BaseObject
{
	/**
	 * Given in minutes; main converts it to milliseconds for the DGC lease property, so 10 becomes
	 * 600000.
	 */
	public static final long	DEF_LEASE		= 10l;	// default DGC lease used for RMI in minutes, can be configured
	public static final String	DGC_LEASE_PROP	= "java.rmi.dgc.leaseValue";
	
	public static final int		DEF_REG_PORT	= 1099;
	public static final int		MIN_CLIENTS_IN_CACHE			= 10;
	public static final int		MIN_DBCONN_IN_CACHE				= 10;
	public static final int		MIN_QUERY_IN_CACHE				= 10;
	public static final String	CONFIG_FILE		= "appsrv.properties";
	/**
	 * The registry, app server and rowset ports must all differ and be non-zero; main puts
	 * colliding or zero values back to these defaults.
	 */
	public static final String	ROWSET_LISTEN_PORT		= "com.cyrerix.pdx.appserver.AppSrvPort2";
	public static final int		DEF_ROWSET_LISTEN_PORT	= 1101;
	public static final String	SESSIONMGR_NAME			= "com.cyrerix.pdx.appserver.SessionMgrName";
	public static final String	DEF_SESSIONMGR_NAME		= "SessionMgr";
	
	public static final String	LOGGING_FLAG			= "com.cyrerix.pdx.appserver.LogCalls";
	public static final String	DEF_LOGGING_FLAG		= "false";
	public static final String 	LEASE_TIME	    		= "com.cyrerix.pdx.appserver.Lease";
	public static final String 	REGISTRY_PORT			= "com.cyrerix.pdx.appserver.RegPort";		

	public static final String	APPSRV_PORT					= "com.cyrerix.pdx.appserver.AppSrvPort1";
	public static final int		DEF_APPSRV_PORT				= 1100;
	
	public static final String LOG_FILE_PATH= "com.cyrerix.pdx.appserver.LogFile";
	public static final String DEF_LOG_FILE_PATH= "";
	
	public static final String 	TEMP_DIR_PATH				= "com.cyrerix.pdx.appserver.TempDir";
	public static final String	DEF_TEMP_DIR_PATH			= "c:\\temp";

	/**
	 * main clamps the configured pool size to MIN..MAX before passing it to the native startup, so
	 * 100 becomes 63 and 1 becomes 2.
	 */
	public static final String	BDE_SESSIONS_POOL_SIZE		= "com.cyrerix.pdx.appserver.BDESessionsPoolSize";
	public static final int		DEF_BDE_SESSIONS_POOL_SIZE	= 45;
	public static final int		MIN_BDE_SESSIONS_POOL_SIZE	= 2;
	public static final int		MAX_BDE_SESSIONS_POOL_SIZE	= 63;	
	
	public static final String	LOG_SOCK_ERRS	= 			"com.cyrerix.pdx.appserver.LogSocketErrors";
	public static final String	DEF_LOG_SOCK_ERRS= 			"false";
	 
	
	
	/**
	 * Written by main and read by exitApp; setting the URL to null makes exitApp skip the unbind
	 * and the cache release.
	 */
	protected static String m_strSessionMgrName;
	protected static String m_strSessionMgrURL;
	private static SessionMgrImpl	m_SessionMgr;

	private static boolean 	m_bExitAppInProgress;	// flag to prevent this routine being run simultaneously
							// by Menu thread and main

	private static OutOfMemoryError m_NoMemError;

	/**
	 * A failed library load is only traced, so the class still initialises and the failure shows
	 * up when a native method is first called.
	 */
	static
	{
		try
		{
			System.loadLibrary("appsrvcore");
		}
		catch (SecurityException e)
		{
			BaseLog.traceD2("Exception: " + e.getMessage());
		}
		catch (UnsatisfiedLinkError e)
		{
			BaseLog.traceD2("Exception: " + e.getMessage());
		}
		m_bExitAppInProgress	= false;
	}


/**
 * Undoes startup in order: unbind, stop the worker pool, shut down the session manager, release
 * caches, then native shutdown. It always ends with System.exit(0) unless another call is already
 * in progress, in which case it returns at once.
 */
public static synchronized void exitApp(long hSystem)
{
	if (m_bExitAppInProgress) return;

	m_bExitAppInProgress = true;
	try
	{
		try
		{
			if (m_strSessionMgrURL != null)
			{
				Naming.unbind(m_strSessionMgrURL);
			}
		}
		catch (MalformedURLException e)
		{
			AppSrv.Log.traceErr("Exception: " + e.getMessage());
		}
		catch (RemoteException e)
		{
			AppSrv.Log.traceErr("Exception: " + e.getMessage());
			// Rethrowing skips the rest of the cleanup; the outer catch logs it and the process
			// still exits.
			throw e;
		}
		catch (NotBoundException e)
		{
			AppSrv.Log.traceErr("Exception: " + e.getMessage());
		}

		if (DataRetrieverImpl.m_WorkerPool != null)
		{
			DataRetrieverImpl.m_WorkerPool.shutdown();
			// Gives worker threads a second to stop before the session manager is shut down.
			Thread.sleep(1000);
		}

		if (m_SessionMgr != null)
			m_SessionMgr.shutdown();


		// A non-null URL means main got far enough to bind and fill the caches; the failure paths
		// in main null it first.
		if (m_strSessionMgrURL != null)
		{
			ClientCache.releaseCache();
			DBConnCache.releaseCache();
			QueryCache.releaseCache();
		}

		System.gc();
		System.runFinalization();

		// Zero means initSystem never produced a handle, so there is nothing native to shut down.
		if (hSystem != 0)
			shutdown(hSystem);
			
		m_SessionMgr = null;

		BaseLog.traceD2("Exiting App.");
	}
	catch (Throwable e)	
	{
    		AppSrv.Log.traceErr("Exception: " + e.getMessage());
	}
	System.exit(0);
}

protected void finalize() throws Throwable
{
	super.finalize();
}

private static native int getAppSrvPort(long hSystem) throws Exception;
private static native long getLeaseTime(long hSystem) throws Exception;
private static native boolean getLoggingFlag(long hSystem) throws Exception;
private static native int getRegistryPort(long hSystem) throws Exception;
private static native String getSessionMgrName(long hSystem) throws Exception;
private static native long getWorkerPoolSize(long hSystem) throws Exception;
/**
 * main treats a zero return as failure and then skips startup and exitApp.
 */
private static native long initSystem(Throwable noMemError, long iRowsetPort, String strLogFileName, boolean bLog, String strTempDir, boolean bLogSocketErrors) throws Exception;


/**
 * Returns null if the file is missing or unreadable, or if closing it fails, so callers must
 * handle null.
 */
public static Properties loadProperties( String fileName)
{
	Properties props = new Properties();
	
	InputStream is = null;
	
	try {
		is= new FileInputStream(new File(fileName) );
		
		is= new BufferedInputStream(is);
		
		props.load( is);
	} catch(Exception any ) {
		props=null ;
	} finally {
		try {
			if( is!=null) {
				is.close();
			}
		}catch( IOException ix) {
			props=null;
		}
	}
	
	return props;
}

public static void main(String[] args)
{
	long hSystem  	= 0;

	Properties props=null;
	
	try {
		props = loadProperties(CONFIG_FILE);
	}catch( Exception x) {
		BaseLog.traceD2("Exception: " + x.getMessage());
		System.exit(0);
	}
	
	try
	{
		// Falls back to the JVM properties, so the same keys can be given with -D on the command
		// line.
		if( props==null) {
			props= System.getProperties();	
		}
			
		int iRowsetPort	= DEF_ROWSET_LISTEN_PORT;
		boolean bLoggingOn		= false;
		m_strSessionMgrName = DEF_SESSIONMGR_NAME;
		String strLogFile = DEF_LOG_FILE_PATH;
		long iLeaseMinutes = DEF_LEASE;
		int iregpt= DEF_REG_PORT	;
		int iapppt= DEF_APPSRV_PORT;
		String strTempDir = null;
		int iBDEPoolSize = DEF_BDE_SESSIONS_POOL_SIZE;
		String strLogErrsProp = DEF_LOG_SOCK_ERRS;
		boolean bLogSockErrs=false;
		
		if( props!=null)
		{
			String strPropValue	=props.getProperty(ROWSET_LISTEN_PORT);
			if( strPropValue != null)
			{
				// A non-numeric value throws NumberFormatException, which reaches the outer catch
				// while hSystem is still 0, so main only logs it and returns.
				iRowsetPort = Integer.parseInt(strPropValue);
			}
	

			m_strSessionMgrName = props.getProperty(SESSIONMGR_NAME);
			if( m_strSessionMgrName == null)
			{
				m_strSessionMgrName = DEF_SESSIONMGR_NAME;
			}
	
			strPropValue = props.getProperty(LOGGING_FLAG);
			if( strPropValue == null)
			{
				strPropValue = DEF_LOGGING_FLAG;
			}
	
			// The match is exact and case-sensitive: only the lowercase "true" turns call logging
			// on.
			if( strPropValue.compareTo("true")==0 )
			{
				// Log receives either a real logger or a no-op one; every AppSrv.Log call below
				// goes through this choice.
				Log  = new Log();
				bLoggingOn= true;
			}
			else
			{
				Log  = new NullLog();
				bLoggingOn= false;
			}

			strLogFile = props.getProperty(LOG_FILE_PATH);
			if( strLogFile==null) {
				strLogFile=DEF_LOG_FILE_PATH;
			}
			
			strPropValue = props.getProperty(LEASE_TIME);
			if( strPropValue != null)
			{
				iLeaseMinutes= Long.parseLong(strPropValue);
			} 
						
			// An explicit 0 or a negative value falls back to 10 minutes.
			if( iLeaseMinutes<=0 )
			{
				iLeaseMinutes=DEF_LEASE;
			}
	
			strPropValue = props.getProperty(REGISTRY_PORT);
			if( strPropValue != null)
			{
				iregpt= Integer.parseInt(strPropValue);
			}

			strPropValue = props.getProperty(APPSRV_PORT);
			if( strPropValue != null)
			{
				iapppt= Integer.parseInt(strPropValue);
			}
			
			strTempDir = props.getProperty(TEMP_DIR_PATH);
			if (strTempDir == null)
			{
				strTempDir = DEF_TEMP_DIR_PATH;
			}
			
			strPropValue = props.getProperty(BDE_SESSIONS_POOL_SIZE);
			if( strPropValue != null)
			{
				iBDEPoolSize= Integer.parseInt(strPropValue);
			}
			if (iBDEPoolSize < MIN_BDE_SESSIONS_POOL_SIZE) 
				iBDEPoolSize = MIN_BDE_SESSIONS_POOL_SIZE;
			if (iBDEPoolSize > MAX_BDE_SESSIONS_POOL_SIZE) 
				iBDEPoolSize = MAX_BDE_SESSIONS_POOL_SIZE; 
			
			strLogErrsProp = props.getProperty(LOG_SOCK_ERRS);
			if( strLogErrsProp == null)
			{
				strLogErrsProp = DEF_LOG_SOCK_ERRS;
			}
			
			if( strLogErrsProp.compareTo("true")==0) {
				bLogSockErrs = true;
			} else {
				bLogSockErrs = false;
			}
		}

			
		// A failure to create the directory ends the process before any native or RMI setup.
		File fTempDir = new File(strTempDir); 	
		if (!fTempDir.exists())
		{
			boolean bCreatedDir = fTempDir.mkdirs();
			if (!bCreatedDir)
			{
				BaseLog.traceD2("Error creating Temp directory, Please check "+TEMP_DIR_PATH+" in "+CONFIG_FILE);
				System.exit(0);
			}
		}		
		
		Long lDGCLeaseValue	= new Long(iLeaseMinutes * 60 * 1000);
		m_strSessionMgrURL = "rmi://";

		// These checks run in order. Example: registry 1100 and app 1100 become 1099 and 1100. A
		// registry port of 1101 that equals the rowset default becomes 1099.
		if( iregpt==iapppt ) {
			iregpt=DEF_REG_PORT;
			iapppt=DEF_APPSRV_PORT	;
		}
		if( iregpt==iRowsetPort) {
			iregpt=DEF_REG_PORT;
			iRowsetPort=DEF_ROWSET_LISTEN_PORT;
		}
		if( iapppt==iRowsetPort) {
			iapppt=DEF_APPSRV_PORT;
			iRowsetPort=DEF_ROWSET_LISTEN_PORT;
		}
		if( iregpt==0 ) {
			iregpt=DEF_REG_PORT;
		}
		if( iapppt==0 ) {
			iapppt=DEF_APPSRV_PORT	;
		}
		if( iRowsetPort==0) {
			iRowsetPort=DEF_ROWSET_LISTEN_PORT;
		}
		m_strSessionMgrURL = m_strSessionMgrURL + ":" + iregpt;
		
		// Allocated up front and handed to the native layer together with the other settings.
		m_NoMemError = new OutOfMemoryError();

		hSystem = initSystem(m_NoMemError, iRowsetPort, strLogFile, bLoggingOn, strTempDir, bLogSockErrs);
		if( hSystem != 0)
		{
		    long hWorkerPool = 0;
		    DataRetrieverImpl.m_WorkerPool = new WorkerPool(0);		
			
			// Returns a session manager handle; zero takes the "Startup failed" branch below.
			long hSessionMgr = startup(hSystem, iBDEPoolSize);
			if (hSessionMgr != 0)
			{
				
				System.setSecurityManager(new RMISecurityManager());
				try
				{
			    	RMISocketFactory rmiclientfactory = RMISocketFactory.getSocketFactory();
			    	// The previous factory and the app server port are passed into
			    	// ServerSocketFactory, and it is installed before any object is exported.
			    	RMISocketFactory.setSocketFactory(new ServerSocketFactory (rmiclientfactory, iapppt));			    	
				}
				catch (Exception e)
				{
			    	AppSrv.Log.traceErr("Error creating socket factory");
					BaseLog.traceD("Exception: " + e.getMessage());
					   					
					// Nulling the URL stops exitApp from unbinding a name that was never bound and
					// from releasing caches that were never filled.
					m_strSessionMgrURL = null;
					exitApp(hSystem);
					return;					
				}	
				
				// set the dgc lease to be returned to the client
			  	// The DGC lease property is set before the registry is created, the first export: the
			  	// JDK reads it once, when DGC starts, so the lease applies to every exported object.
			  	Properties systemProps= System.getProperties();
				systemProps.put(DGC_LEASE_PROP,   (lDGCLeaseValue).toString() );

				System.setProperties(systemProps);
			  	try
	    		{
	    			AppSrv.Log.trace("Trying to create local registry at port "+iregpt+"..");
	    			
	    			// attempt to create a local registry
		    		LocateRegistry.createRegistry(iregpt);

	    			AppSrv.Log.trace("Trying to create local registry at port "+iregpt+"..Done.");
		   		}
	  		  	catch (ExportException ee)
		   		{
		   			// Exception means that the registry already exists. ignore. (Actually for urls with registry hosts we could even be conected
		   			// to a remote one, but there's not way to check that.)
		   			AppSrv.Log.trace("Trying to create local registry..Using existing registry");		    		
		   		}
		   		catch (RemoteException e)
		   		{
		   			AppSrv.Log.traceErr("Error Exporting SessionMgr object");
		  			BaseLog.traceD("Exception: " + e.getMessage()	);
		   					   					
					m_strSessionMgrURL = null;
					exitApp(hSystem);
					return;	 		   				
		  		}
		
				  			
				Nameable.m_knRegPort = iregpt;	// record the registry port used locally for the getRegPort method
			
				// An empty table is passed to the session manager.
				Hashtable varsTable = new Hashtable();
				MenuThread menuthread	= new MenuThread(hSystem);
				menuthread.start();
		
				m_strSessionMgrURL = m_strSessionMgrURL+"/"+m_strSessionMgrName;
				try
				{
					// An AlreadyBoundException means the name is already taken in the registry,
					// which main reports as another running instance.
					m_SessionMgr = new SessionMgrImpl(hSessionMgr, m_strSessionMgrURL, varsTable);
				}
				catch (AlreadyBoundException e)
				{
					AppSrv.Log.traceErr("AppSrv may already be running, cannot create more instances");
					m_strSessionMgrURL = null;
					// exitApp normally ends the process, so the cache fill below runs only on
					// success or when another thread is already exiting.
					if (hSystem != 0) exitApp(hSystem);
				}
				catch(Exception e)								
				{
					AppSrv.Log.traceErr("AppSrv may already be running, cannot create more instances");
					AppSrv.Log.traceErr("Exception: " + e.getMessage());
					m_strSessionMgrURL = null;
					if (hSystem != 0) exitApp(hSystem);
				}
				
				// Pre-fill the caches of clients, dbconnections and querys
				ClientCache.fillCache(MIN_CLIENTS_IN_CACHE);
				DBConnCache.fillCache(MIN_DBCONN_IN_CACHE);
				QueryCache.fillCache(MIN_QUERY_IN_CACHE);
		    
			    BaseLog.traceD2("JDBC Server ready.");
		    }
			else
			{
				// startup returned a zero handle, but the system handle is valid and must still be
				// shut down.
				m_strSessionMgrURL = null;
		    	AppSrv.Log.traceErr("Startup failed");
				m_strSessionMgrName = null;
				exitApp(hSystem);
			}
		}
		else
		{
			// No handle exists, so main just returns without calling exitApp.
			BaseLog.traceErrD("System Init Failed");
			m_strSessionMgrName = null;
		}
	}
	catch (Exception e)
	{
    	AppSrv.Log.traceErr("Exception: " + e.getMessage());
		if (hSystem != 0) exitApp(hSystem);
	}
}


private static native void shutdown(long hSystem) throws Exception;
private static native long startup(long hSystem, int iBDESessionsPoolSize) throws Exception;

}
