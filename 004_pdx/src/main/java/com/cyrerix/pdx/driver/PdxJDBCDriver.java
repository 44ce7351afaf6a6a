package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.SockConnection;
import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.SessionMgrI;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

/**
 * Implementation of the JDBC <code>Driver</code> interface for Corel's Java Database Connectivity solution.
 */
public class PdxJDBCDriver extends PdxJDBCObject implements Driver {


/**
 * String for JDBC URL protocol field.
 */
	String					m_protocol;
/**
 * String for JDBC URL subprotocol field.
 */
	String					m_subProtocol;
/**
 * String for JDBC URL Host Name field.
 */
	String					m_hostName;
/**
 * String for JDBC URL database alias field.
 */
	String					m_alias;
/**
 * String for Session Manager name field.
 */
	String					m_SessionMgrName;
/**
 * String for user name for Session Manager login
 */
	String					m_SysUser;
/**
 * String for user password for Session Manager login
 */
	String					m_SysPassword;
/**
 * String for remote database user passed via the "RemoteDbUser" property.
 */
	String					m_RemoteDbUser;
/**
 * String array for database user passwords passed via the "PwdList" property.
 */		
	String					m_Pwds[];
/**
 * String for URL.
 */
	String					m_URL;
/**
 * Properties object used in <code>connect</code>.
 */
	protected Properties 	m_info;
/**
 * Hashtable of Session Manager logins and their associated <code>ClientInfo</code> objects.
 */
	protected Hashtable		m_SessionMgrList = new Hashtable();
/**
 * Hashtable of session references for shared driver objects.
 */
	protected Hashtable		m_SessionMgrRefCountList = new Hashtable();
/**
 * Hashtable of sessionRowset socket connections
 */
	protected Hashtable		m_SessionRowsetSockConnList = new Hashtable();	
/**
 * Interface reference to client session entry point.
 */
	protected ClientI	client;

	
/**
 * Static block in charge of loading and registering the PdxJDBCDriver.
 */
	static {
		if (isTracing())
			traceln("PdxJDBCDriver loaded.");
		// Registering an instance at class load lets DriverManager find this driver once the class
		// is loaded by name; a registration failure is only printed, so the class still loads.
		PdxJDBCDriver driver = new PdxJDBCDriver();
		// register driver
		try {
			DriverManager.registerDriver(driver);
		} catch (SQLException e) {
			System.err.println("Error in registering driver!");
		}
	}
	
	
/**
 * PdxJDBCDriver default constructor.
 */
	public PdxJDBCDriver() {
		m_protocol			= null;
		m_subProtocol		= null;
		m_hostName			= null;
		m_alias				= null;
		m_SessionMgrName	= null;
		m_SysUser			= null;
		m_SysPassword		= null;
		m_RemoteDbUser		= null;
		m_Pwds              = null;
		m_URL				= null;
	}

/**
 * Test to see whether URL is an appropriate string for the Corel JDBC driver to establish connection to a database,<br>
 * if so, then parse the URL parameter for driver-required parameters and other information.
 * @param	url			URL for driver to connect to
 * @return	boolean		true if driver accepts URL format, else false
 * @see #connect
 */
	public synchronized boolean acceptsURL(String url) throws PdxJDBCSQLException {
		final String firstParamSM		= "SM";
		final String firstParamSysUser	= "SysUser";
		final String firstParamSysPwd	= "SysPwd";
		final String firstParamRemoteDbUser = "RemoteDbUser";
		final String firstParamPwdList  = "PwdList";		
	
		String		paramName;				// string parameter name
		String		paramValue;				// string parameter value
		String		otherParamString[];		// object representing a series of URL parameters
		int			paramRecCnt = 0;		// number of parameters found
		int			i, paramsEnd;			// loop indices
		int			begIndex;				// begin index for comparison
		
		if (isTracing())
			traceln("PdxJDBCDriver.acceptsURL called.");
	// reject URL if it has zero length field
		if (url.length() == 0)
			return false;
	// trace URL string
		if (isTracing())
			traceln("URL String is: "+(url.indexOf(';') == -1 ? url : url.substring(0, url.indexOf(';'))));
	// get URL protocol field		
		m_protocol = getProtocol(url);
		// A URL with no colon yields an empty protocol, so it is rejected here rather than failing
		// later.
		if (m_protocol.compareTo("jdbc") != 0)
			return false;
	// now get the sub-protocol value
		m_subProtocol = getSubProtocol(url);
		if (m_subProtocol.compareTo("bdea") != 0)
			return false;
	// now get the Hostname value
		m_hostName = getHostName(url);
		// The host is everything between "://" and the next slash, so a URL without a slash after
		// the host is rejected.
		if (m_hostName.length() == 0)
			return false;
	// now get the database alias
		m_alias = getDBAlias(url);
		if (m_alias.length() == 0)
			return false;
	// now get the rest of the parameters:
		paramRecCnt 	= 0;
		otherParamString = getOtherParams(url);
		// These are cleared on every call so values from an earlier URL never carry over.
		m_Pwds = null;
		m_RemoteDbUser = null;
		m_SessionMgrName = null;
		m_SysUser = null;
		m_SysPassword = null;
		if (otherParamString != null) {
			// Each entry is "name=value"; one entry without '=' rejects the whole URL, and unknown
			// names are counted and then uncounted, so they are ignored.
			for (paramsEnd = otherParamString.length, i = 0; i < paramsEnd; i++) {
				begIndex = 0;
	// now find the parameter name
				int iTo = otherParamString[i].indexOf('=');
				if (iTo == -1)
					return false;
				paramName = otherParamString[i].substring(begIndex, iTo);
				paramValue = otherParamString[i].substring(iTo+1);
				paramRecCnt++;
				if (paramName.compareTo(firstParamSM) == 0)
					m_SessionMgrName = paramValue;
				else if (paramName.compareTo(firstParamSysUser) == 0)
					m_SysUser = paramValue;
				else if (paramName.compareTo(firstParamSysPwd) == 0)
					m_SysPassword = paramValue;
				else if (paramName.compareTo(firstParamRemoteDbUser) == 0)
					m_RemoteDbUser = paramValue;
				else if (paramName.indexOf(firstParamPwdList) != -1)	
					m_Pwds = getPwds(paramValue);										
				else
					paramRecCnt--;
			}
		}
		// With no recognised URL parameters the Properties object is the only other source, so a
		// null one ends parsing here.
		if ((paramRecCnt == 0)&&(m_info == null)) {
			traceln("Invalid Properties object! Session Manager property(SM) not found!");
			return false;
		}	
	// required property check
		if (m_SessionMgrName == null)
			if ((m_SessionMgrName = m_info.getProperty(firstParamSM)) == null) {
				traceln("Session Manager property(SM) not found!");
			return false;
		}	
		if ((m_SysUser == null) && (m_info != null))
			m_SysUser = m_info.getProperty(firstParamSysUser);
		if ((m_SysPassword == null) && (m_info != null))
			m_SysPassword = m_info.getProperty(firstParamSysPwd);
		if ((m_RemoteDbUser == null) && (m_info != null))
			m_RemoteDbUser = m_info.getProperty(firstParamRemoteDbUser);
		if ((m_Pwds == null) && (m_info != null))
			m_Pwds = getPwds(m_info.getProperty(firstParamPwdList));			

		if (isTracing()) {
			traceln("Protocol: "+m_protocol+", SubProtocol: "+m_subProtocol);
			traceln("Hostname: "+m_hostName+", Database Alias: "+m_alias+", Session Manager: "+m_SessionMgrName);
			// The password itself is never written to the trace log.
			if ((m_SysUser != null) && (m_SysPassword != null))
				traceln("SysUser: "+m_SysUser+", SysPassword: ****");
		}
		return true;
	}

/**
 * Close the specified rowset socket connection and remove it's reference from the driver.
 * @param	sockConn				the socket connection to close down
 * @param	sessionMgrHashKey		the hashtable key of this socket connection
 */	
	protected void closeRowsetSocketConnection(SockConnection sockConn, String sessionMgrHashKey) throws IOException {
		sockConn.close();
		m_SessionRowsetSockConnList.remove(sessionMgrHashKey);	
	}
	
/**
 * Attempt to make a database connection to the given URL with password information (if required by database).<br>
 * The driver should return <code>null</code> if it realizes it is the wrong kind of driver to connect to the given URL.
 * @param	m_URL			Host address and database alias for the connection
 * @param	m_info			Connection properties: SM is required for connection
 * @return	Connection		<code>null</code> if it is the wrong driver to connect to this URL
 */
	public synchronized Connection connect(String m_URL, Properties m_info) throws PdxJDBCSQLException {
		// Each remote call is tried at most this many times, and only on ConnectException, with 1
		// ms between attempts; any other RemoteException fails at once.
		final int maxNumOfRetries = NUMOFRETRIESPERRMICALL;
		final long msIntervalBetweenRetries = 1;
		DBConnectionI dbConnection;	// interface for database connection
		int	dbConnCntr;					// counter showing number of database connections made
		int numOfRetries;				// number of retries for remote method calls
		boolean doneWithRMICall;		// loop indicator for remote method calls

		if (isTracing())
			traceln("PdxJDBCDriver.connect called.");
		if (m_URL == null)
			throw new PdxJDBCSQLException("Invalid URL parameter passed!");
		// acceptsURL reads m_info, so it has to be stored before the URL is parsed.
		this.m_info = m_info;
	// test the parameter passing to the driver
		if (!acceptsURL(m_URL))
			return null;
		this.m_URL = m_URL;
		try {
	// if there is a m_SessionMgrName entry in the cache, get it, along with client object & refCount
			String tempDBlist[] = {""};
			Object tempOidList = null;
			ClientInfo	sessionMgrInfo = null;
			int	loginRetries = 0;
			int rowsetSrvListenPort = 0;
			client = null;
			SessionMgrI sessionMgr;
			// Logins are shared per host and Session Manager pair; this key ties together the
			// three cache tables, which must be added to and removed from as a set.
			String sessionMgrHashKey = m_hostName + ":"+ m_SessionMgrName;		
			SockConnection	sessionRowsetSockConn;
			
			if (m_SessionMgrList.containsKey(sessionMgrHashKey)) {
				sessionMgrInfo = (ClientInfo)m_SessionMgrList.get(sessionMgrHashKey);
				client = sessionMgrInfo.m_client;
				// A cache hit reuses the existing login and rowset socket and only increases the
				// reference count; no remote call is made.
				int i = ((Integer)m_SessionMgrRefCountList.get(sessionMgrHashKey)).intValue();
				++i;
				Integer j = new Integer(i);
				m_SessionMgrRefCountList.remove(sessionMgrHashKey);
				m_SessionMgrRefCountList.put(sessionMgrHashKey, j);	
				sessionRowsetSockConn = (SockConnection)m_SessionRowsetSockConnList.get(sessionMgrHashKey);							
			}
	// otherwise, perform the required RMI calls (required setup the first time driver connects to an RMI server)
			else {
		// ensure security manager has been setup
				if(System.getSecurityManager() == null) {
					// RMI lookups and stub loading need a security manager, so one is installed
					// only when none exists yet.
					System.setSecurityManager(new PdxJDBCDriverSecurityManager());
				}
		// get session manager
				try {
					sessionMgr = (SessionMgrI)Naming.lookup(new String("rmi://"+m_hostName+"/"+m_SessionMgrName));
				} catch (NotBoundException e) {
					throw new PdxJDBCSQLException(e, "While trying to lookup RMI server, NotBoundException encountered with message: ");
				} catch (MalformedURLException e) {
					throw new PdxJDBCSQLException("Invalid URL passed while trying to lookup RMI server!");
				} catch (RemoteException e) {
					throw new PdxJDBCSQLException(e, "While trying to lookup RMI server, ");
				}	
		// try to login to server
				try {
					while (true) {
						boolean doneWithConnection = false;
						try {
							sessionMgrInfo = sessionMgr.login(m_SysUser, m_SysPassword);
							client = sessionMgrInfo.m_client;
							doneWithConnection = true;
						} catch (ConnectException e) {
							loginRetries++;
							if (loginRetries == maxNumOfRetries)
								throw new PdxJDBCSQLException(e, "While trying to log into the database, ");
							Thread.sleep(msIntervalBetweenRetries);
						} catch (RemoteException e) {
							throw new PdxJDBCSQLException(e, "While trying to log into the database, ");
						}
						if (doneWithConnection)
							break;		// break out of the while(true) loop			
					}
					if (isTracing())
						traceln("PdxJDBCDriver.connect: Client object logged in.");
					rowsetSrvListenPort = sessionMgr.getRowsetSrvListenPort();
		// create rowset server socket connection
					String sessionMgrName = m_hostName;
					// The host may carry an RMI port such as "db1:1099"; the rowset socket
					// connects to "db1" on the port reported by the Session Manager.
					int offSetPortNumSep = m_hostName.lastIndexOf(':');
					if (offSetPortNumSep != -1)
							sessionMgrName = m_hostName.substring(0,offSetPortNumSep);
					sessionRowsetSockConn = new SockConnection();
					sessionRowsetSockConn.connect(sessionMgrName, rowsetSrvListenPort);		
				} catch (Exception e) {
					throw e;
				}
		// put login info, reference count and rowset socket connection in the hash tables
				m_SessionMgrList.put(sessionMgrHashKey, sessionMgrInfo);
				Integer i = new Integer(1);
				m_SessionMgrRefCountList.put(sessionMgrHashKey,i);
				m_SessionRowsetSockConnList.put(sessionMgrHashKey, sessionRowsetSockConn);										
			}
			// get connection using alias depending on with password or without and store (session) info in connection object
			dbConnection = null;
			dbConnCntr = 0;	// initialize number of database connections made to zero
			numOfRetries = 0;
			doneWithRMICall = false;
			while (true) {
				try {
					// The call that sends passwords is used when either a remote user or a
					// password list was supplied.
					if((m_RemoteDbUser == null)&&(m_Pwds == null)) 
						dbConnection = client.getDBConnectionUsingAlias(m_alias); 
					else
						dbConnection = client.getDBConnectionUsingAliasWPwds(m_alias, m_RemoteDbUser, m_Pwds);
					doneWithRMICall = true;	
				} catch (java.rmi.ConnectException e) {
					numOfRetries++;
					if (numOfRetries == maxNumOfRetries) {
						throw new PdxJDBCSQLException(e, "While trying to obtain Connection object, ");
					}
					Thread.sleep(msIntervalBetweenRetries);
				} catch (RemoteException e) {
					throw new PdxJDBCSQLException(e, "While trying to obtain Connection object, ");
				}
				if (doneWithRMICall)
					break;			
			}
	// create connection object and return it
			PdxJDBCConnection jdbcConnection = new PdxJDBCConnection(this, sessionMgrInfo, dbConnection, (m_hostName + ":"+ m_SessionMgrName), sessionRowsetSockConn);
			if (isTracing())
				traceln("PdxJDBCDriver.connect: Connection established.");

	// throw exception if m_URL is null
			if (m_URL == null)
				throw new PdxJDBCSQLException("Invalid URL parameter passed!");
		
			return jdbcConnection;
		} catch (Exception e) {
			// Every failure, including the retry exhaustion above, reaches the caller wrapped once
			// more in this exception.
			throw new PdxJDBCSQLException(e, "Error while trying to connect to database, Exception message: ");
		}
	}

/**
 * Decrements the reference count of the Session Manager login for the given key.<br>
 * When the count drops to zero, the login is removed from the driver's cache.
 * 
 * @return boolean Returns <code>true</code> if references remain, otherwise <code>false</code>.
 */	
	synchronized boolean decrementSessionRefCount(String sessionMgrHashKey) {
		// Must be called once for each connection created through connect so the count matches the
		// cache.
		int	i;

		if (m_SessionMgrList.containsKey(sessionMgrHashKey)) {
			i = ((Integer)m_SessionMgrRefCountList.get(sessionMgrHashKey)).intValue();
			--i;
			// The login entry is dropped when its count reaches zero; the rowset socket entry is
			// left for closeRowsetSocketConnection to remove.
			if (i != 0) {
				Integer k = new Integer(i);
				m_SessionMgrRefCountList.remove(sessionMgrHashKey);
				m_SessionMgrRefCountList.put(sessionMgrHashKey, k);
				return true;
			}
			m_SessionMgrRefCountList.remove(sessionMgrHashKey);
			m_SessionMgrList.remove(sessionMgrHashKey);
			return false;
		} else 
	// didn't find driver in list, return false
			return false;
	}

/**
 * Called by the garbage collector; performs no cleanup.
 */
	protected synchronized void finalize() {
	}

/**
 * Returns the JDBC URL part after the slash following the host, up to the next semicolon (;).
 *@param	url		the URL from which to extract the database information
 *@return	String	database alias string
 */	
	static String getDBAlias(String url) {
		String host = "";
		int index = url.indexOf("://");
		if (index >= 0) {
			index = url.indexOf('/',index+3);
			if (index >= 0) {

				// The search starts past the slash, so the alias ends at the first semicolon or at
				// the end of the URL.
				int index2 = url.indexOf(';', index+1);
				if (index2 == -1)
					index2 = url.length();

				host = url.substring(index+1,index2);
			}
		}
		return host;
	}
	
/**
 * Returns the JDBC URL parameter after jdbc:bdea:// up to the next occurrence of a slash (/).
 * @param	url		the URL from which to extract the host information
 * @return	String	host name string
 */	
	static String getHostName(String url) {
		String host = "";
		int index = url.indexOf("://");
		if (index >= 0) {
			int index2 = url.indexOf('/',index+3);
			if (index2 >= 0) {
				host = url.substring(index+3,index2);
			}
		}
		return host;
	}

/**
 * Returns the driver's major version number.
 * @return		driver major version number
 */
	public int getMajorVersion() {
		if (isTracing())
			traceln("PdxJDBCDriver.getMajorVersion called.");
		return MajorVersion;
	}

/**
 * Returns the driver's minor version number.
 * @return		driver minor version number
 */
	public int getMinorVersion() {
		if (isTracing())
			traceln("PdxJDBCDriver.getMinorVersion called.");
		return MinorVersion;
	}

	
/**
 * Returns a String array of other URL parameters found in URL string
 * @return		String array of other URL params.
 */
	static String[] getOtherParams(String url) {
		Vector paramVector = new Vector(3);
		int paramCount = 0;		
		int paramsLength = url.length();
		int index1 = -1;
		int index2;
		while (true) {
			index1 = url.indexOf(';', index1+1);
			// A semicolon at the very end adds no empty entry, but ";;" in the middle does. For
			// "a;x=1;y=2" the result is {"x=1","y=2"}; with no semicolon it is an empty array,
			// never null.
			if ((index1 == -1)||(index1 == paramsLength-1))
				break;
			index2 = url.indexOf(';',index1+1);
			if (index2 == -1)
				index2 = paramsLength;
			paramVector.addElement(new String(url.substring(index1+1,index2)));
			paramCount++;
		}
		String paramArray[] = new String[paramCount];
		for (int i = 0; i < paramCount; i++) 
			paramArray[i] = (String)paramVector.elementAt(i);
		return paramArray;
	}

/**
 * Property information is not provided; always returns <code>null</code>.
 * @param	url				URL to connect to database
 * @param	props			Properties required to connect to database
 * @see java.sql.Driver#getPropertyInfo getPropertyInfo
 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) throws PdxJDBCSQLException {
		if (isTracing())
			traceln("PdxJDBCDriver.getPropertyInfo called.");
		if (url==null)
			throw new PdxJDBCSQLException("Invalid URL parameter passed!");	
		return null;
	}

/**
 * Returns the Protocol section of the URL Parameter
 *@param	url		the URL to strip prefix off of
 *@return	String	URL parameter string
 */	
	static String getProtocol(String url) {
		String prot = "";
		int index = -1;
		index = url.indexOf(':');
		if (index >= 0)
			prot = url.substring(0,index);
		return prot;
	}

/**
 * Returns the password list passed in via the "PwdList" property, split at commas.
 * @param	pwds		comma separated password list
 * @return	String[]		PwdList array, or null if none given
 */
	static String[] getPwds(String pwds) {
		// do nothing if null string passed in
		if (pwds == null)
			return null;
		Vector paramVector = new Vector(3);
		String pwdsArray[] = null;
		int paramCount = 0;	
		int paramsLength = pwds.length();
		int index1 = -1;
		int index2;
		// Splits at every comma, keeping empty items: "a,,b" gives {"a","","b"}, and "a," gives
		// {"a"} because the loop stops at a trailing comma. An empty string gives {""}.
		while (index1 != paramsLength-1) {
			index2 = pwds.indexOf(',',index1+1);
			if (index2 == -1)
				index2 = paramsLength;
			paramVector.addElement(new String(pwds.substring(index1+1,index2)));
			paramCount++;
			index1 = pwds.indexOf(',', index1+1);
			if (index1 == -1)
				break;
		}
		if (paramCount > 0) {
			pwdsArray = new String[paramCount];
			for (int i = 0; i < paramCount; i++) 
				pwdsArray[i] = (String)paramVector.elementAt(i);
		}
		// return the password array or null if no items found
		return pwdsArray;
	}			

/**
 * Returns the JDBC sub-protocol portion of the URL string (usually bdea for Corel JDBC)
 *@param	url			URL parameter to parse subProtocol field out of
 *@return	subProtocol	if valid, corresponding subProtocol field, otherwise empty string
 */
	static String getSubProtocol(String url) {
		String subProt = "";
		int index = url.indexOf(':');
		int index2;
		if (index >= 0) {
			index2 = url.indexOf(':', index+1);
			if (index2 >= 0)
				subProt = url.substring(index+1, index2);
		}
		return subProt;
	}

/**
 * The <code>jdbcCompliant</code> method returns a <code>boolean</code> that indicates
 * whether the driver is JDBC compliant.
 */
	public boolean jdbcCompliant() {
		if (isTracing())
			traceln("PdxJDBCDriver.jdbcCompliant called.");
		return false;
	}


	// JDBC 4.x methods: not supported by this driver.

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCDriver.getParentLogger called. Not supported currently!");
		throw new SQLFeatureNotSupportedException("Not supported currently!");
	}
}
