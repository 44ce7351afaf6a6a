/*
 * Implements java.sql.Connection on top of a remote DBConnectionI proxy. Commit, rollback,
 * auto-commit and isolation calls are forwarded to that proxy, and any RemoteException is wrapped
 * in PdxJDBCSQLException. createStatement and prepareStatement pass this connection and its socket
 * connection to the statements they build, and record each one in a shared table so that close can
 * shut them all before closing the remote side. Close then has the owning driver decrement the
 * count for this session; when that reports false, the client is logged off and the socket and
 * lease are released. Many JDBC options are ignored, return null or throw.
 */
package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.SockConnection;
import com.cyrerix.pdx.appserverbase.ClientI;
import com.cyrerix.pdx.appserverbase.ClientInfo;
import com.cyrerix.pdx.appserverbase.DBConnectionI;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.NClob;
import java.sql.SQLClientInfoException;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Struct;
import java.util.Properties;
import java.util.concurrent.Executor;

public class PdxJDBCConnection extends PdxJDBCObject implements Connection {
	// This is a proxy object
	protected DBConnectionI m_dbconnection;

	// Flag set internally to check if a Connection object is closed or not
	protected boolean m_closed;

	/**
	 * Statement objects are used as keys with an empty-string value, so the table works as a set.
	 * registerStatement adds entries, deregisterStatement removes them and closeAllStatements
	 * walks the keys.
	 */
	protected Hashtable m_statements;

	// Let's get access to the owner driver to update the sessionref table
	PdxJDBCDriver m_ownerDriver;

	/**
	 * This is the key for the driver's session reference count. The constructors reject an empty
	 * value, and close passes it to decrementSessionRefCount and to closeRowsetSocketConnection.
	 */
	public String m_ownerSessionRef;

	// Has to be initialized in the constructor
	ClientI m_client;

	/**
	 * This stays null when the four-argument constructor is used, and that null is what
	 * createStatement, prepareStatement and close then pass on.
	 */
	SockConnection m_SockConnection = null;

	/**
	 * Kept so the final close can make its lease defunct and then clear m_lease.
	 */
	ClientInfo m_ClientInfo;

	/**
	 * Built once in the constructor; getMetaData returns this same instance on every call.
	 */
	PdxJDBCDatabaseMetaData m_databaseMetadata;

	/**
	 * The check also rejects a ClientInfo whose m_client is null, because close later calls logoff
	 * on the copied m_client. The metadata object is created last and receives this connection.
	 */
	public PdxJDBCConnection(PdxJDBCDriver ownerDriver, ClientInfo clientInfo,
			DBConnectionI dbconnection, String ownerSessionRef)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection constructor called.");

		if (ownerDriver == null || clientInfo == null || dbconnection == null
				|| ownerSessionRef.length() == 0 || clientInfo.m_client == null)
			throw new PdxJDBCSQLException("Invalid parameters "
				+ "while constructing Connection object!");

		m_closed = false;

		m_dbconnection = dbconnection;

		m_statements = new Hashtable();

		m_ownerSessionRef = ownerSessionRef;

		m_ownerDriver = ownerDriver;

		m_client = clientInfo.m_client;

		m_ClientInfo = clientInfo;

		m_databaseMetadata = new PdxJDBCDatabaseMetaData(this, ownerDriver);
	}

	
	/**
	 * This overload matches the one above except that it also keeps the socket connection.
	 * Statements and the final close use that socket.
	 */
	public PdxJDBCConnection(PdxJDBCDriver ownerDriver, ClientInfo clientInfo,
			DBConnectionI dbconnection, String ownerSessionRef,SockConnection SockConnection)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection constructor called.");

		if (ownerDriver == null || clientInfo == null || dbconnection == null
				|| ownerSessionRef.length() == 0 || clientInfo.m_client == null)
			throw new PdxJDBCSQLException("Invalid parameters "
				+ "while constructing Connection object!");

		m_closed = false;

		m_dbconnection = dbconnection;

		m_statements = new Hashtable();

		m_ownerSessionRef = ownerSessionRef;

		m_ownerDriver = ownerDriver;

		m_client = clientInfo.m_client;

		m_ClientInfo = clientInfo;

		m_SockConnection = SockConnection;

		m_databaseMetadata = new PdxJDBCDatabaseMetaData(this, ownerDriver);
	}
	
	public void clearWarnings() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.clearWarnings called.");
		// The JDBC API specification requires this method to set the
		// connection-level warning list to empty. The database driver doesn't
		// report warnings to this level.
	}

	/**
	 * Close works in a fixed order: statements first, then the remote connection, then the session
	 * count. m_closed is set only after every step succeeds. A second call after success returns
	 * at once. If a step throws, m_closed stays false, and the next call repeats everything from
	 * closeAllStatements.
	 */
	public void close() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.close called.");

		if (m_closed)
			return;

		try {
			// A failure here propagates unchanged, and the remote connection and session count are
			// left untouched.
			closeAllStatements();
		} catch (PdxJDBCSQLException e) {
			throw e;
		}

		try {
			// m_closed guards the remote close; the session count below is decremented only
			// while the connection is still open.
			if (!m_closed)
				m_dbconnection.closeConnection();
			// A false return from the driver for this session ref triggers the teardown below:
			// logoff, socket close, lease deactivation, and then clearing m_client and the lease
			// so they are not used again.
			if (!m_ownerDriver.decrementSessionRefCount(m_ownerSessionRef)) {
				// Log off the user and de-activate the associated
				// lease/client instance.
				m_client.logoff();
				m_ownerDriver.closeRowsetSocketConnection(m_SockConnection, m_ownerSessionRef);
				m_ClientInfo.m_lease.makeDefunct();
				m_ClientInfo.m_lease = null;
				m_client = null;
			}
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e,
				"While closing the connection object, ");
		} catch (Exception e) {
			throw new PdxJDBCSQLException(e,
				"While closing the connection object, ");
		}

		m_closed = true;
	}

	/**
	 * This is synchronized on the connection, like registerStatement and deregisterStatement, so
	 * the table cannot change from those methods while it is being walked. The first close that
	 * fails stops the loop and is wrapped, so later statements in the enumeration are not closed
	 * by this call.
	 */
	synchronized void closeAllStatements() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection: Closing all statements "
				+ "held by this connection.");

		Object a_statement = null;
		if (m_statements.size() == 0)
			return;

		Enumeration all_statements = m_statements.keys();
		while (all_statements.hasMoreElements()) {
			a_statement = all_statements.nextElement();
			try {
				((Statement) a_statement).close();
				a_statement = null;
			} catch (SQLException e) {
				throw new PdxJDBCSQLException(e,
					"Error in closing Statement object!");
			}
		}
	}

	/**
	 * The call goes straight to the remote proxy. Only a RemoteException is translated; the
	 * message prefix is what callers will see.
	 */
	public void commit() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.commit called.");

		try {
			m_dbconnection.commit();
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e,
				"While commiting(commit) database transaction, ");
		}
	}

	/**
	 * A statement is registered only after its constructor succeeds. If construction throws,
	 * nothing is added, and close has nothing to clean up for it.
	 */
	public Statement createStatement() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createStatement called.");

		Statement a_statement = null;

		try {
			a_statement = new PdxJDBCsktStatement(this,m_SockConnection);			
			registerStatement(a_statement);
			return a_statement;
		} catch (PdxJDBCSQLException e) {
			throw e;
		}
	}

	/**
	 * No statement is built or registered and null is returned. The trace text names
	 * clearStatement, so log searches must use that name.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.clearStatement(int, int) called.");
		return null; // do nothing 
	}

	/**
	 * Removing a statement that is not in the table, such as one already deregistered, throws
	 * instead of being ignored.
	 */
	synchronized void deregisterStatement(Statement stmt)
			throws PdxJDBCSQLException {
		if (m_statements.get(stmt) != null)
			m_statements.remove(stmt);
		else
			throw new PdxJDBCSQLException("Error in deregistering Statement "
				+ "object!");
	}

	public boolean getAutoCommit() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getAutoCommit called.");

		// The false default is never returned on error, because a RemoteException becomes a thrown
		// PdxJDBCSQLException.
		boolean autocommit_status = false;
		try {
			autocommit_status = m_dbconnection.getAutoCommit();
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e, "While getting AutoCommit status, ");
		}

		return autocommit_status;
	}

	public String getCatalog() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getCatalog called.");
		// An empty string is always returned, and setCatalog discards its argument, so a catalog
		// set by a caller does not come back from here.
		return new String("");
	}

	// Package visible method
	DBConnectionI getDBConnectionProxy() {
		// Package classes get the same proxy this connection uses. close never clears
		// m_dbconnection, so it is still returned after close.
		return m_dbconnection;
	}

	public DatabaseMetaData getMetaData() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getMetaData called.");
		return m_databaseMetadata;
	}

	public int getTransactionIsolation() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getTransactionIsolation called.");

		int level = 0;
		try {
			// The remote value is returned unchanged, with no mapping to the Connection isolation
			// constants.
			level = m_dbconnection.getTransactionIsolationLevel();
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e,
				"While getting Transaction isolation level, ");
		}

		return level;
	}

	public Map getTypeMap() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getTypeMap called.");
		// No type map is kept, so this is always null and setTypeMap has no effect on it.
		return null;
	}

	public SQLWarning getWarnings() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getWarnings called.");
		// The database driver neither generates nor maintains SQL warnings.
		return null;
	}

	public boolean isClosed() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.isClosed called.");
		// This becomes true only after a close that completed every step; a close that threw
		// leaves it false.
		return m_closed;
	}

	public boolean isReadOnly() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.isReadOnly called.");
		// The connection is always reported as modifiable.

		return false;
	}

	// This means the that the driver does not perform any escape
	// character modification
	public String nativeSQL(String sql) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.nativeSQL called.");

		return sql;
	}

	public CallableStatement prepareCall(String sql)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareCall called. "
				+ "Currently not supported!");
		// Stored procedures are currently not supported
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareCall(String, "
				+ "int, int) called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	public PreparedStatement prepareStatement(String sql)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement called.");

		// An empty SQL string is rejected before any statement object is built or registered.
		if (sql.length() == 0)
			throw new PdxJDBCSQLException("Invalid SQL string parameter");

		PreparedStatement a_preperedStatement = null;

		try {
			// Like createStatement, this passes m_SockConnection, and the new statement is
			// registered so that close will shut it.
			a_preperedStatement = new PdxJDBCsktPreparedStatement(this, sql,m_SockConnection);
			registerStatement((Statement) a_preperedStatement);
			return a_preperedStatement;
		} catch (PdxJDBCSQLException e) {
			throw e;
		}
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement(String, "
				+ "int, int) called.");
		// As with the two-argument createStatement, null is returned and nothing is registered.
		return null; // Not supported
	}

	synchronized void registerStatement(Statement stmt) {
		// An empty string is stored because Hashtable rejects null values. Registering the same
		// statement twice still leaves one entry.
		m_statements.put(stmt, "");
	}

	public void rollback() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.rollback called.");

		try {
			// A JDBC rollback is carried out by the proxy's abort call.
			m_dbconnection.abort();
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e,
				"While rolling back(rollback) database transaction, ");
		}
	}

	public void setAutoCommit(boolean autoCommit) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setAutoCommit called.");

		try {
			int retries = 0;
			boolean success = false;

			// ConnectException is caught before RemoteException because it is a subclass of it.
			// Only connection failures are retried. For example, four failures each cause a 1 ms
			// sleep; a fifth failure makes retries reach 5 and throws. That gives at most five
			// attempts.
			while (!success) {
				try {
					if (autoCommit == true)
						m_dbconnection.setAutoCommitOn();
					else
						// Transaction isolation level is set to 0
						m_dbconnection.setAutoCommitOff(0);
					success = true;
				} catch (ConnectException e) {
					retries++;
					if (retries != 5)
						Thread.sleep(1);
					else
						throw new PdxJDBCSQLException(e,
							"While setting AutoCommit, ");
				} catch (RemoteException e) {
					throw new PdxJDBCSQLException(e,
						"While setting AutoCommit, ");
				}
			}
		} catch (Exception e) {
			throw new PdxJDBCSQLException(e,
				"While setting AutoCommit, Exception message: ");
		}
	}

	public void setCatalog(String catalog) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setCatalog called.");
			// The catalog parameter is ignored.
	}

	public void setReadOnly(boolean readOnly) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setReadOnly called.");
		// The readOnly parameter is ignored.
	}

	public void setTransactionIsolation(int level)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setTransactionIsolation " +
				"called.");

		// Only 0 to 3 are accepted. The standard constants TRANSACTION_NONE (0),
		// TRANSACTION_READ_UNCOMMITTED (1) and TRANSACTION_READ_COMMITTED (2) pass.
		// TRANSACTION_REPEATABLE_READ (4) and TRANSACTION_SERIALIZABLE (8) are rejected.
		if (level < 0 || level > 3)
			throw new PdxJDBCSQLException("Invalid level passed as parameter!");

		try {
			// Setting the isolation level also turns auto-commit off on the remote side, because
			// the level travels through setAutoCommitOff.
			m_dbconnection.setAutoCommitOff(level);
		} catch (RemoteException e) {
			throw new PdxJDBCSQLException(e,
				"While setting transaction isolation level, ");
		}
	}

	public void setTypeMap(Map map) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setTypeMap called.");
	}

	// JDBC 4.x methods: not supported by this driver.

	public void abort(Executor executor) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.abort called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Array createArrayOf(String typeName, Object[] elements) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createArrayOf called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Blob createBlob() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Clob createClob() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public NClob createNClob() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public SQLXML createSQLXML() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The createStatement overloads behave in three ways: no arguments builds a statement, two
	 * arguments returns null, and this three-argument form throws.
	 */
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createStatement called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Struct createStruct(String typeName, Object[] attributes) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.createStruct called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Properties getClientInfo() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getClientInfo called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public String getClientInfo(String name) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getClientInfo called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int getHoldability() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getHoldability called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int getNetworkTimeout() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getNetworkTimeout called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public String getSchema() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.getSchema called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean isValid(int timeout) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.isValid called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareCall called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.prepareStatement called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void releaseSavepoint(Savepoint savepoint) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.releaseSavepoint called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void rollback(Savepoint savepoint) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.rollback called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setClientInfo called. Not supported currently!");
		// The interface declares SQLClientInfoException for both setClientInfo methods, so they
		// throw that type rather than PdxJDBCSQLException, and they pass no failed-properties map.
		throw new SQLClientInfoException("Not supported currently!", null);
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setClientInfo called. Not supported currently!");
		throw new SQLClientInfoException("Not supported currently!", null);
	}

	public void setHoldability(int holdability) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setHoldability called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setNetworkTimeout called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Savepoint setSavepoint() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setSavepoint called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Savepoint setSavepoint(String name) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setSavepoint called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setSchema(String schema) throws PdxJDBCSQLException {
		// Schema, like catalog, is not kept. Unlike setCatalog, this setter throws rather than
		// silently ignoring its argument.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCConnection.setSchema called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
