/*
 * Wraps a JDBC connection as a serializable bean whose settings come from a DBConnection.
 * setConnectionActive(true) runs initialize, which loads the driver class, asks for credentials
 * through PasswordDialog when the DBConnection requires a password and none is held, and opens the
 * connection through DriverManager; the registered DataDriverListeners get a connect event only
 * after that succeeds. setConnectionActive(false) sends them a close event and clearData before
 * closing the connection. Status and SQL errors go to FeedbackListeners through FeedbackMgr, and
 * getValuesMap/setValuesMap save and restore the connection info, trace flag and active state.
 */
package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.dbui.BeanFeedbackI;
import com.cyrerix.beans.database.dbui.FeedbackListener;
import com.cyrerix.beans.database.dbui.FeedbackMgr;
import com.cyrerix.util.BeanIO;
import com.cyrerix.webform.Connectable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

	public class JdbcDriver implements BeanIO, java.io.Serializable, BeanFeedbackI, Connectable
	{
		static final long serialVersionUID = -6450273350152508317L;

		public final boolean DEBUG_JDBC = true;
		public final boolean DEBUG = false;

		/**
		 * Transient, so it is null after deserialization; inFormDrvListener recreates it in that
		 * case.
		 */
		transient private Vector m_vDriverListener;

		private FeedbackMgr m_cFeedbackMgr;

		/**
		 * Transient: a deserialized bean starts with no connection, and initialize then treats it
		 * as disconnected even if m_bConnected was saved as true.
		 */
		transient private Connection m_oCon;
		transient private DatabaseMetaData m_oDma;

		private DBConnection m_dbConnect;

		/**
		 * Only the constructor's default DBConnection receives this value.
		 */
		private boolean m_bReadFromFile = true;
		private String m_strJdbcdriver;
		private String m_strUrl;
		private String m_strUserName;
		private String m_strPassWord;
		private boolean m_bConnected;
		private boolean m_bLogfile;

	/**
	 * Starts disconnected, with the Paradox driver class and a DBConnection set up for it, every
	 * server and credential field null and the URL cleared.
	 */
	public JdbcDriver()
		{
			m_strJdbcdriver = "com.cyrerix.pdx.driver.PdxJDBCDriver";
			m_strUrl = "";
			m_vDriverListener = new Vector();
			m_oCon = null;
			m_oDma = null;
			m_strUserName = "";
			m_strPassWord = "";
			m_bConnected = false;
			m_bLogfile = false;
			m_cFeedbackMgr = new FeedbackMgr();
			m_dbConnect = new DBConnection();
			//set defaults
			m_dbConnect.setReadFromFile(m_bReadFromFile);
			m_dbConnect.setDriver(m_strJdbcdriver);
			m_dbConnect.setURL(null);
			m_dbConnect.setServerName(null);
			m_dbConnect.setSystemUserName(null);
			m_dbConnect.setSystemPassword(null);
			m_dbConnect.setSessionMgr(null);
			m_dbConnect.setDBAlias(null);
			m_dbConnect.setParadoxDriver(true);
			m_dbConnect.setRemoteUserName(null);
			m_dbConnect.setPasswordList(null);
			m_dbConnect.setRemoteUser(false);
			//set m_strJdbcdriver to the default and clear m_strUrl
			setDriverClass(m_strJdbcdriver);
			setUrl(null);
		}

		/**
		 * A listener is stored once, but it receives a connect event on every call, whether or not
		 * a connection is open.
		 */
		public void addDataDriverListener(DataDriverListener arg1)
		{
			if (!m_vDriverListener.contains(arg1))
				m_vDriverListener.addElement(arg1);
			DataDriverEvent ev = new DataDriverEvent(
				(Object)this, DataDriverEvent.nDriverConnect);

			arg1.setDriver(ev);
		}

		public void addFeedbackListener(FeedbackListener arg1)
		{
			m_cFeedbackMgr.addFeedbackListener(arg1);
		}

		public void close()
		{
			// A SQLException is reported through sqlError; any other exception, such as the
			// NullPointerException when no connection was ever opened, is ignored. Neither m_oCon
			// nor m_bConnected is reset here.
			try
			{
				m_oCon.close();
			}
			catch(SQLException ex)
			{
				sqlError(ex);
			}
			catch(Exception ex)
			{
			}
		}

		public void finalize() throws Throwable
		{
			setTraceLog(false);	//needed to make sure we reset DriverManager log file.

			// Unlike close, a SQLException here propagates out of finalize.
			if (m_oCon != null)
			{	
				m_oCon.close();
			}
		}

		public boolean getConnectionActive()
		{
			return m_bConnected;
		}

		public DBConnection getConnectionInfo()
		{
			return m_dbConnect;
		}

		public Connection getConnectionObject()
		{
			return m_oCon;
		}

		public String getDriverClass()
		{
			return m_strJdbcdriver;
		}

		public String getPassWord()
		{
			return m_strPassWord;
		}
		/**
		 * Extracts the part of a driver message between "MESSAGE:" and "Vendor".
		 */
		public static String getSQLMessage(String strMessage)
		{
			String strResult = null;
			int nPosMessage, nPosVendor;

			if (strMessage == null)
				return null;

			nPosMessage = strMessage.indexOf("MESSAGE:");
			// A result below 1 covers both a missing label and one at index 0; either way the
			// whole message is returned.
			if (nPosMessage < 1)
				return strMessage;

			nPosVendor = strMessage.indexOf("Vendor");
			if (nPosVendor < 1)
			{
				// The 8 skips the length of "MESSAGE:", so without a Vendor part the label is
				// dropped.
				strResult = strMessage.substring(nPosMessage+8);
				return strResult;
			}

			// Here the label is kept: "ERR MESSAGE: bad table Vendor 12" gives nPosMessage 4 and
			// nPosVendor 23, so the result is "MESSAGE: bad table ". If Vendor comes first, the
			// text from Vendor up to MESSAGE is returned.
			if (nPosMessage < nPosVendor)
				strResult = strMessage.substring(nPosMessage,nPosVendor);
			else
				strResult = strMessage.substring(nPosVendor,nPosMessage);

			return strResult;
		}

		public boolean getTraceLog()
		{
			return m_bLogfile;
		}

		public String getUrl()
		{
			return m_strUrl;
		}

		public String getUserName()
		{
			return m_strUserName;
		}

		public java.util.Map getValuesMap()
		{
			// The DBConnection is put in as is, so the map shares it with this bean; user name and
			// password get no entries of their own.
			java.util.HashMap hmap = new java.util.HashMap();

			hmap.put("active", getConnectionActive() ? Boolean.TRUE : Boolean.FALSE);
			hmap.put("connectionInfo", getConnectionInfo());
			hmap.put("traceLog", getTraceLog() ? Boolean.TRUE : Boolean.FALSE);

			return hmap;
		}
		/**
		 * Shows an error dialog; returns true if the user chose to retry.
		 */
		private boolean handleSQLException(String msg, SQLException e, boolean bOkCancel)
		{
			JOptionPane optPane = null;
			Object retval = "No";
			// This single custom option replaces the buttons YES_NO_OPTION would give, so pressing
			// OK or closing the dialog ends the loop with false.
			Object yesNo[] = {new String("OK")};

			optPane = new JOptionPane(msg, JOptionPane.ERROR_MESSAGE,
					JOptionPane.YES_NO_OPTION, null, yesNo, yesNo[0]);

			/* Loop until they push a button besides Details */
			for (; ; )
			{
				// A new dialog is created on each pass so it can be shown again after the details
				// dialog closes.
				JDialog dlg = optPane.createDialog(null, "SQL Exception");
				dlg.show();
				retval = optPane.getValue();

				if (retval == null || retval.equals("No") || retval.equals("OK"))
					return false;

				if (retval.equals("Yes"))
					return true;
				else if (retval.equals("Details"))
					showDetails(e);
			}
		}

		private void inFormDrvListener(boolean bConnected)
		{
			if (m_vDriverListener == null)
				m_vDriverListener = new Vector();
			if (m_vDriverListener.size() > 0)
			{
				// One event is shared by all listeners; on disconnect each listener also gets
				// clearData right after setDriver, in list order.
				DataDriverEvent ev = null;

				if (bConnected)
					ev = new DataDriverEvent((Object)this, DataDriverEvent.nDriverConnect);
				else
					ev = new DataDriverEvent((Object)this, DataDriverEvent.nDriverClose);

				for (int i = 0; i < m_vDriverListener.size(); i++)
				{
					DataDriverListener listener = (DataDriverListener)m_vDriverListener.elementAt(i);
					listener.setDriver(ev);
					if (!bConnected)
						listener.clearData();
				}
			}
		}

		/**
		 * Loops until connected; each SQLException clears the password so the next pass prompts
		 * again. Returns false when the password dialog is cancelled or no driver class is set,
		 * and true when a connection is open.
		 */
		private boolean initialize() throws Exception
		{
			// This is the value returned when the loop does not run, that is, when already
			// connected with a non-null connection object.
			boolean bConnect = m_bConnected && m_oCon != null;
			if (m_oCon == null)
				m_bConnected = false;

			while ( ! m_bConnected)
			{
				try
				{
					// Load a JDBC driver
					if (m_strJdbcdriver != null)
					{
						// Loading the class runs its static initializer, where JDBC drivers
						// register with DriverManager; a ClassNotFoundException leaves through the
						// rethrowing catch below.
						Class.forName(m_strJdbcdriver);

						if (m_strUrl == null)
						{
							sendFeedbackToMgr(this, 1,
									"Enter valid data in the connectionInfo property");

							// The bare Exception leaves initialize through the rethrowing catch,
							// so setConnectionActive fails instead of looping.
							throw new Exception();
						}
		
						// Make a connection
						String strServer = "";
						if (m_dbConnect.isPasswordRequired())
						{
							if (m_strPassWord == null || "".equals(m_strPassWord))
							{
								// The server name is the URL up to the first ';'; for a URL
								// without ';' it is the connection's server name, or the URL.
								if (m_strUrl.indexOf(';') != -1)
									strServer = m_strUrl.substring(0, m_strUrl.indexOf(';'));
								else
									strServer = m_dbConnect.getServerName();
								if (strServer == null || "".equals(strServer))
									strServer = m_strUrl;
								PasswordDialog pdlg =	new PasswordDialog(strServer);

								pdlg.show();
								if (pdlg.wasCancelled())
									return false;
								m_strUserName = pdlg.getUserName();
								m_strPassWord = pdlg.getPassword();

								// For Paradox the entered credentials go into the DBConnection and
								// the rebuilt URL; otherwise they are stored as system user and
								// password and the URL is left unchanged.
								if (m_dbConnect.isParadoxDriver())
								{
									m_dbConnect.setRemoteUserName(m_strUserName);
									m_dbConnect.setPasswordList(m_strPassWord);
									//reset the url with the new parameters
									m_strUrl = m_dbConnect.getURL();
								}
								else
								{
									m_dbConnect.setSystemUserName(m_strUserName);
									m_dbConnect.setSystemPassword(m_strPassWord);
								}
							}
						}
						// When no password is required, the user name and password passed here are
						// whatever the setters or setConnectionInfo left.
						m_oCon = DriverManager.getConnection(m_strUrl, m_strUserName, m_strPassWord);

						m_bConnected = true;
						sendFeedbackToMgr(this, 0,
									new StringBuffer().append("Connected to: \"").append
										(m_dbConnect.getServerName()).append("\"").toString());
						bConnect = true;
					}
					else
						return false;
					if (DEBUG_JDBC)
						System.out.println("Connected: " + m_dbConnect.getServerName());
				}
				catch (SQLException e)
				{
					m_strPassWord = null;
					// A true answer from the dialog repeats the loop; otherwise the SQLException
					// propagates to the caller.
					if (!handleSQLException("Could not connect to database.", e, true))
						throw e;
				}
				catch (Exception ex)
				{
					throw ex;
				}
			}
			return bConnect;
		}

		public void removeDataDriverListener(DataDriverListener arg1)
		{
			if (m_vDriverListener.contains(arg1))
				m_vDriverListener.removeElement(arg1);

			// The close event is sent to arg1 even if it was never registered.
			DataDriverEvent ev = new DataDriverEvent((Object)this, DataDriverEvent.nDriverClose);
			arg1.setDriver(ev);
		}

		public void removeFeedbackListener(FeedbackListener arg1)
		{
			m_cFeedbackMgr.removeFeedbackListener(arg1);
		}

		public void sendFeedbackToMgr(Object src, int nMessageType, String strMsg)
		{
			m_cFeedbackMgr.sendFeedback(src, nMessageType, strMsg);
		}

		public void setConnectionActive(boolean bActive) throws Exception
		{
			// Exceptions from initialize propagate. On deactivation, listeners are told and clear
			// their data before the connection is closed.
			if (bActive)
			{
				if (initialize())
				{
					m_bConnected = bActive;
					inFormDrvListener(bActive);
				}
				else
				{
					m_bConnected = false;
				}
			}
			else
			{
				m_bConnected = bActive;
				inFormDrvListener(bActive);
				close();
			}
		}

		/**
		 * The supplied DBConnection is used as given, not copied, and it is switched to not read
		 * from file. The credentials are taken from it: for Paradox the remote user and password
		 * list before the URL is rebuilt, for other drivers the system user and password.
		 */
		public void setConnectionInfo(DBConnection connection)
		{
			m_dbConnect = connection;
			m_dbConnect.setReadFromFile(false);

			String strDriver = m_dbConnect.getDriver();
			// The driver class name comes from the DBConnection, replacing whatever setDriverClass
			// set before.
			setDriverClass(strDriver);
			if (m_dbConnect.isParadoxDriver())
			{
				m_strUserName = m_dbConnect.getRemoteUserName();
				m_strPassWord = m_dbConnect.getPasswordList();
			}
			else
			{
				m_strUserName = m_dbConnect.getSystemUserName();
				m_strPassWord = m_dbConnect.getSystemPassword();
			}
			setUrl(m_dbConnect.getURL());
		}

		public void setDriverClass(String driverClassName)
		{
			m_strJdbcdriver = driverClassName;
		}

		public void setPassWord(String strPassWord)
		{
			m_strPassWord = strPassWord;
		}
		/** 
		 * Turns DriverManager logging to System.out on or off.
		 */
		public void setTraceLog(boolean ans)
		{
			// The DriverManager log stream is static, so this affects every driver in the JVM;
			// finalize switches it off.
			if (ans)
				DriverManager.setLogStream(System.out);
			else
				DriverManager.setLogStream(null);
			
			m_bLogfile = ans;
		}

		public void setUrl(String url)
		{
			m_strUrl = url;
		}

		public void setUserName(String strUser)
		{
			m_strUserName = strUser;
		}

		public void setValuesMap(java.util.Map values) throws java.io.IOException
		{
			DBConnection connection = (DBConnection)values.get("connectionInfo");

			// Connection info is applied before activation so that initialize uses its driver, URL
			// and credentials.
			setConnectionInfo(connection);
			setTraceLog(Boolean.TRUE.equals(values.get("traceLog")));

			try	{
				// A connect that returns false without throwing, such as a cancelled password
				// dialog, becomes an IOException; any other exception is rethrown as an
				// IOException carrying its toString text.
				if (Boolean.TRUE.equals(values.get("active")))
				{
					setConnectionActive(true);
					if (! getConnectionActive())
					{	
						String strMsg = "Connection failed";
						throw new java.io.IOException(strMsg);
					}
				}
			}
			catch(java.io.IOException ioex)
			{
				throw ioex;
			}
			catch(Exception ex)
			{
				String strMsg = ex.toString();
				throw new java.io.IOException(strMsg);
			}
		}

		private void showDetails(SQLException ex)
		{
			//Extract message, sql state and error code, then display it in a msg dialog
			StringBuffer details = new StringBuffer();

			details.append(ex.getMessage());

			String sqlState = ex.getSQLState();
			if (sqlState != null)
			{
				details.append("\nSQL State: ").append(sqlState);
			}
			int nCode = ex.getErrorCode();
			// A zero error code is left out of the details text.
			if (nCode != 0 )
			{
				details.append("\nError Code: ").append(nCode);
			}
			JOptionPane.showMessageDialog( null, details.toString(),
				"SQL Exception Message", 	JOptionPane.ERROR_MESSAGE);	
		}

		private void sqlError(SQLException ex)
		{
			if (ex != null)
			{
				String strMessage = "";
					// Walks the getNextException chain, joining messages with no separator:
					// chained "A" then "B" give "AB", and each printed Message line shows the text
					// gathered so far.
					while (ex != null)
					{
						strMessage += ex.getMessage();
						System.out.println("SQLState: " + ex.getSQLState());
						System.out.println("Message:  " + strMessage);
						System.out.println("Vendor:   " + ex.getErrorCode());
						ex = ex.getNextException();
						System.out.println("");
					}
				sendFeedbackToMgr(this, 1, strMessage);
			}
			else
				System.out.println("SQLException : NULl object");
		}
	}
