package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.util.BeanIO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Connection settings; the transient credential fields are never written by serialization and come
 * back empty or false after deserialization.
 */
public class DBConnection implements Serializable, BeanIO {
	static final long serialVersionUID = 1506552354635006580L;
	/* Serializable properties */
	private boolean m_bParadoxDriver = true;
	private boolean m_bRemoteUser = false;
	private String m_cServerName = "";
	private String m_cDBAlias = "";
	private String m_cSessionManager = "";

	private String m_cDriver = "";
	private String m_cURL = "";
	private boolean m_bReadFromFile = false;

	/* Non-Serializable properties */
	private transient boolean m_bNeedsPassword = false;
	private transient String m_cRemoteUserName = "";
	private transient String m_cPasswordList = "";
	private transient String m_cSystemUser = "";
	private transient String m_cSystemPassword = "";

	/**
	 * Returns the DBAlias
	 */
	public String getDBAlias() {
		return m_cDBAlias;
	}

	/**
	 * Returns the Driver
	 */
	public String getDriver() {
		return m_cDriver;
	}

	/**
	 * Returns a list of passwords
	 */
	public String getPasswordList() {
		return m_cPasswordList;
	}

	/**
	 * Returns the remote user name
	 */
	public String getRemoteUserName() {
		return m_cRemoteUserName;
	}

	/**
	 * Returns the server name
	 */
	public String getServerName() {
		
		if (m_cServerName != null && !m_cServerName.equals(""))
			return m_cServerName;
		
		if (m_cURL != null && !m_cURL.equals("")) {
			int nStartPos = m_cURL.indexOf("//");
			if (nStartPos != -1) {

				int nEndPos = m_cURL.indexOf("/", nStartPos + 2);
				if (nEndPos != -1)
					return m_cURL.substring(nStartPos + 2, nEndPos);

			}
		}
		
		// Reached when neither source yields a host, so the result may be empty or null.
		return m_cServerName;
	}

	/**
	 * Returns the session manager
	 */
	public String getSessionMgr() {
		return m_cSessionManager;
	}

	/**
	 * Returns the system password
	 */
	public String getSystemPassword() {
		return m_cSystemPassword;
	}

	/**
	 * Returns the system user name
	 */
	public String getSystemUserName() {
		return m_cSystemUser;
	}

	/**
	 * Returns the URL
	 */
	public String getURL() {
		if (m_bParadoxDriver) {
			StringBuffer cMakeURL = new StringBuffer();

			cMakeURL.append("jdbc:bdea://").append(m_cServerName).append(
					'/').append(m_cDBAlias).append(";SM=").append(
					m_cSessionManager);
			if (m_cRemoteUserName != null
					&& !("").equals(m_cRemoteUserName)) {
				cMakeURL.append(";RemoteDbUser=").append(m_cRemoteUserName);
			}
			if (m_cPasswordList != null && !("").equals(m_cPasswordList)) {
				cMakeURL.append(";PwdList=").append(m_cPasswordList);
			}
			return cMakeURL.toString();
		} else
			return m_cURL;
	}

	/**
	 * Returns a map of values (getter)
	 */
	public Map getValuesMap() {
		// Credentials are left out; only needsPassword records whether they are required.
		HashMap map = new HashMap();
		map.put("paradoxDriver", m_bParadoxDriver ? Boolean.TRUE : Boolean.FALSE);
		map.put("remoteUser", m_bRemoteUser ? Boolean.TRUE : Boolean.FALSE);
		map.put("server", m_cServerName);
		map.put("alias", m_cDBAlias);
		map.put("sessionManager", m_cSessionManager);
		map.put("driver", m_cDriver);
		map.put("url", m_cURL);
		map.put("readFromFile", m_bReadFromFile ? Boolean.TRUE : Boolean.FALSE);
		// A flag restored by setValuesMap is kept, so a reopened form saved again still asks for
		// credentials.
		map.put("needsPassword", isPasswordRequired() ? Boolean.TRUE : Boolean.FALSE);
		return map;
	}

	/**
	 * Checks to see if a String is empty (=null or length == 0)
	 */
	private static boolean isEmpty(String c) {
		return c == null || "".equals(c);
	}

	/**
	 * Returns true if this driver is a Paradox driver
	 */
	public boolean isParadoxDriver() {
		return m_bParadoxDriver;
	}

	/**
	 * Decides whether this database connection needs a password
	 * 
	 * @return boolean
	 */
	public boolean isPasswordRequired() {
		// True when the flag is set, or when the credentials for the active driver mode are
		// present: remote user or password list for Paradox, system user or password otherwise.
		return m_bNeedsPassword
				|| ((m_bParadoxDriver ? isEmpty(m_cRemoteUserName)
						&& isEmpty(m_cPasswordList) : isEmpty(m_cSystemUser)
						&& isEmpty(m_cSystemPassword)) != true);
	}

	/**
	 * Returns true if user set up the properties via a file
	 */
	public boolean isReadFromFile() {
		return m_bReadFromFile;
	}

	/**
	 * Returns true if we have a remote user
	 */
	public boolean isRemoteUser() {
		return m_bRemoteUser;
	}

	/**
	 * Set the DBAlias
	 */
	public void setDBAlias(String cDBAlias) {
		m_cDBAlias = cDBAlias;
	}

	/**
	 * Set the Driver
	 */
	public void setDriver(String cDriver) {
		m_cDriver = cDriver;
	}

	/**
	 * Set this component to use a Paradox driver
	 */
	public void setParadoxDriver(boolean bParadoxDriver) {
		m_bParadoxDriver = bParadoxDriver;
	}

	/**
	 * Set the password list
	 */
	public void setPasswordList(String cPasswordList) {
		m_cPasswordList = cPasswordList;
	}

	/**
	 * Set the flag to use a property file
	 */
	public void setReadFromFile(boolean bReadFromFile) {
		m_bReadFromFile = bReadFromFile;
	}

	/**
	 * Sets if we have a remote user
	 */
	public void setRemoteUser(boolean bRemoteUser) {
		m_bRemoteUser = bRemoteUser;
	}

	/**
	 * Sets the remote user name
	 */
	public void setRemoteUserName(String cRemoteUserName) {
		m_cRemoteUserName = cRemoteUserName;
	}

	/**
	 * Sets the server name
	 */
	public void setServerName(String cServerName) {
		m_cServerName = cServerName;
	}

	/**
	 * Sets the session manager
	 */
	public void setSessionMgr(String cSessionManager) {
		m_cSessionManager = cSessionManager;
	}

	/**
	 * Sets the system password
	 */
	public void setSystemPassword(String cSystemPassword) {
		m_cSystemPassword = cSystemPassword;
	}

	/**
	 * Sets the system user name
	 */
	public void setSystemUserName(String cSystemUser) {
		m_cSystemUser = cSystemUser;
	}

	/**
	 * Sets the URL
	 */
	public void setURL(String cURL) {
		m_cURL = cURL;
	}

	/**
	 * Sets the map (setter)
	 */
	public void setValuesMap(Map map) {
		// A missing paradoxDriver key keeps the Paradox default of true; the other flags default
		// to false when absent.
		m_bParadoxDriver = (!Boolean.FALSE.equals(map.get("paradoxDriver")));
		m_bRemoteUser = (Boolean.TRUE.equals(map.get("remoteUser")));
		// Absent string keys set the field to null rather than the empty default; a non-String
		// value throws ClassCastException.
		m_cServerName = (String)map.get("server");
		m_cDBAlias = (String)map.get("alias");
		m_cSessionManager = (String)map.get("sessionManager");
		m_cDriver = (String)map.get("driver");
		m_cURL = (String)map.get("url");
		m_bReadFromFile = (Boolean.TRUE.equals(map.get("readFromFile")));
		m_bNeedsPassword = (Boolean.TRUE.equals(map.get("needsPassword")));
	}

}
