/*
 * Implements java.sql.Statement by sending each SQL string through the connection's remote
 * DBConnectionI proxy and wrapping the RowsetInfo that comes back. execute, executeQuery and
 * executeUpdate share one path: check the text, close any earlier result set, call
 * executeQueryDirectRowC with up to five attempts on connect failures, then pick a result-set
 * class from the returned rowset handle and row count. The chosen result set is built over a
 * Rowset that reads rows through the SockConnection given at construction. The statement holds at
 * most one open result set plus the last row count, and getResultSet, getUpdateCount and
 * getMoreResults read or clear that shared state. Batches, fetch hints and the JDBC 4 extras are
 * either ignored or throw.
 */
package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserver.SockConnection;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
	This is PdxJDBCStatement class. This implements java.sql.Statement
	interface and provides JDBC functionality.<BR>
*/
public class PdxJDBCsktStatement extends PdxJDBCObject implements Statement
{
	// current connection object - for runtime info.
	protected PdxJDBCConnection		m_connection;
	// ResultSet object - for getting result data.
	protected PdxJDBCsktResultSet	m_resultset;
	// # of rows affected by the SQL statement.
	protected int					m_rowsaffected;
	// The last SQL warning (not used now).
	protected SQLWarning			m_lastWarning;
	// sockConnection object - for direct row batch fetching.
	protected SockConnection	m_SockConnection=null;


	//--------------------------------------------------------
	/**
		Empty PdxJDBCStatement construction.
	 */
	//--------------------------------------------------------
	public PdxJDBCsktStatement ()
	{
	}

	//--------------------------------------------------------
	/**
		PdxJDBCStatement construction.
		<BR> DO NOT create connection object here.
		Action: Pass connection to statement as a constructor parameter.

		@param connection		Creating connection.
		@param sockConnection		sockConnection for direct row fetching.
	 */
	//--------------------------------------------------------
	public PdxJDBCsktStatement (PdxJDBCConnection connection,SockConnection sockConnection  )
		throws PdxJDBCSQLException
	{
		// The constructor rejects a null connection because every execute path dereferences
		// m_connection to get the remote proxy. The socket connection is stored as given, with no
		// null check, and is only passed on to each Rowset built later.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement constructor called.");

		// Invalid PdxJDBCConnection object.
		if (connection == null)
		{
			PdxJDBCSQLException exc =
				new PdxJDBCSQLException(
					"Invalid Connection object passed while constructing Statement object!");
			throw exc;
		}

		// Initialize inner variables.
		m_connection = connection;
		// Starts with no result set and no warning, so until something executes, getResultSet
		// returns null and getUpdateCount returns m_rowsaffected, which is still 0.
		m_lastWarning = null;
		m_resultset = null;
		m_SockConnection=sockConnection;

	}

	//--------------------------------------------------------
	/**
		Batches are not supported; the command is ignored.
	 */
	//--------------------------------------------------------
	public void addBatch (String sql) throws PdxJDBCSQLException
	{
		// The SQL text is accepted and dropped, so a later executeBatch has nothing to run and
		// returns null.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.addBatch called.");
	}

	//--------------------------------------------------------
	/**
		Cancel current statement by rolling back the connection.
	 */
	//--------------------------------------------------------
	public void cancel () throws PdxJDBCSQLException
	{
		// Cancels by rolling back the whole connection, so uncommitted work done through other
		// statements on the same connection is undone as well.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.cancel called.");
		try
		{
			m_connection.rollback();
		}
		catch (PdxJDBCSQLException e)
		{
			throw (PdxJDBCSQLException)e;
		}
	}




	//--------------------------------------------------------
	/**
		Batches are not supported; nothing to clear.
	 */
	//--------------------------------------------------------
	public void clearBatch () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.clearBatch called.");
	}

	//--------------------------------------------------------
	/**
		Clear all warnings.
	 */
	//--------------------------------------------------------
	public void clearWarnings () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.clearWarnings called.");
		// Only the field is cleared; nothing in this class sets m_lastWarning to a non-null value,
		// so getWarnings returns null here.
		m_lastWarning = null;
	}

	//--------------------------------------------------------
	/**
		Close current statement.
	 */
	//--------------------------------------------------------
	public synchronized void close ()  throws PdxJDBCSQLException
	{
		// The open result set is closed before the statement deregisters from the connection; if
		// that close throws, the exception leaves here and deregisterStatement is skipped.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.close called.");
		// Close ResultSet first.
		if (m_resultset != null)
		{
			try
			{
				m_resultset.close();
				m_resultset = null;	// Set ResultSet reference to null. Very important!
			}
			catch (PdxJDBCSQLException e)
			{
				throw (PdxJDBCSQLException)e;
			}
		}
		// m_connection is null only for an instance made by the no-argument constructor, since the
		// other constructor rejects null.
		if (m_connection != null)
        {
            try
            {
                m_connection.deregisterStatement(this);
            }
            catch (PdxJDBCSQLException e)
            {
                throw (PdxJDBCSQLException)e;
            }
        }
	}

	//--------------------------------------------------------
	/**
		Main execution for query.
	 */
	//--------------------------------------------------------
	public boolean execute (String sql) throws PdxJDBCSQLException
	{
		// Returns true only when the server hands back a non-zero rowset handle, because only then
		// is m_resultset rebuilt; an update count or a null reply returns false.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.execute called.");
		// Check parameter validation.
		if ((sql == null) || (sql.length() == 0))
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException("Invalid SQL string parameter passed!");
			throw exc;
		}
		RowsetInfo info=null;
		Rowset rowset=null;
		int tries=0;

		// Get DBConnection RMI proxy.
		DBConnectionI dbproxy = m_connection.getDBConnectionProxy();

		// Reset resultset.
		if (m_resultset != null)
		{
			// The earlier result set is closed before the remote call, so if the call fails,
			// getResultSet afterwards returns null rather than the earlier rows.
			m_resultset.close();
			m_resultset = null;
		}
		try
		{
			// Retry for connect exceptions
			tries = 0;
			// Only ConnectException is retried, and it is caught before its superclass
			// RemoteException. For example, four connect failures each sleep 1 ms and loop again,
			// and a fifth makes tries reach 5 and throws, so at most five calls are made. Any
			// other RemoteException fails at once.
			boolean success = false;
			while (!success)
			{
				success = true;
				try
				{
					info = dbproxy.executeQueryDirectRowC(sql);
				}
				catch(ConnectException ce)
				{
					if (++tries == 5)
					{
						PdxJDBCSQLException exc = new PdxJDBCSQLException(ce,"While executing Statement, ");
						throw exc;
					}
					else
					{
						success = false;
						// Thread.sleep can throw InterruptedException, which the outer handler
						// wraps like any other failure.
						Thread.sleep(1);
					}
				}
				catch(RemoteException re)
				{
					PdxJDBCSQLException exc = new PdxJDBCSQLException(re,"While executing Statement, ");
					throw exc;
				}
			}

		}
		catch (Exception e)
		{
			// This handler also catches the PdxJDBCSQLException built inside the loop, so a
			// connect or remote failure reaches the caller wrapped once more with this longer
			// message.
			PdxJDBCSQLException exc = new PdxJDBCSQLException(e,"While executing Statement, " +
													  "Exception message: ");
			throw exc;
		}

		// A null reply leaves m_resultset null and m_rowsaffected at its earlier value, so
		// getUpdateCount then reports the count from the previous statement.
		if (info != null){

			// A non-zero hRowset means a result set is built; a zero handle means no result set,
			// and lRowsAffected is taken as the update count.
			if (info.hRowset !=0){

				// With a non-zero count the count-aware PdxJDBCsktResultSet2 is used. For example,
				// lRowsAffected 120 gives PdxJDBCsktResultSet2 with 120 and sets m_rowsaffected to
				// 120, while 0 falls back to PdxJDBCsktResultSet and sets m_rowsaffected to 0. The
				// count is narrowed to int by the cast.
				if (info.lRowsAffected != 0 ){
					rowset=new Rowset(info,m_SockConnection);

                	m_resultset = new PdxJDBCsktResultSet2(rowset,(int)info.lRowsAffected,this);
                	m_rowsaffected = (int)info.lRowsAffected;
				}
				else{
                	rowset=new Rowset(info,m_SockConnection);
                	m_resultset = new PdxJDBCsktResultSet(rowset,this);
                	m_rowsaffected = 0;
				}
			} else{
				// Set # of rows returned for update count here.
				m_rowsaffected = (int)info.lRowsAffected;
			}
		}

		// Return true if resultset exists.
        if (m_resultset != null)
        {
            return true;
        }

        return false;
  }  

	//--------------------------------------------------------
	/**
		Batches are not supported; always returns null.
	 */
	//--------------------------------------------------------
	public int[] executeBatch () throws PdxJDBCSQLException
	{
		// Returns null, not an empty array, so callers that read the length of the result must
		// check for null first.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeBatch called.");
		return null;
	}

	//--------------------------------------------------------
	/**
		Main execution class.
	 */
	//--------------------------------------------------------
	public ResultSet executeQuery (String sql) throws PdxJDBCSQLException
	{
		// Uses the same check, reset, retry and result-set choice as execute, but returns
		// m_resultset itself. That value is null when the reply has no rowset handle or is null;
		// the method does not throw for a non-query.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeQuery called.");
		// Check parameter validation.
		if ((sql == null) || (sql.length() == 0))
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException("Error in SQL string parameter!");
			throw exc;
		}
		RowsetInfo info=null;
		Rowset rowset=null;
		int tries=0;

		// Get DBConnection RMI proxy.
		DBConnectionI dbproxy = m_connection.getDBConnectionProxy();

		// Reset resultset.
		if (m_resultset != null)
		{
			m_resultset.close();
			m_resultset = null;
		}
		try
		{
			// Retry for connect exceptions
			tries = 0;
			boolean success = false;
			while (!success)
			{
				success = true;
				try
				{
					info = dbproxy.executeQueryDirectRowC(sql);
				}
				catch(ConnectException ce)
				{
					// The same five-attempt limit on connect failures applies as in execute.
					if (++tries == 5)
					{
						PdxJDBCSQLException exc = new PdxJDBCSQLException(ce,"While executing query in Statement object, ");
						throw exc;
					}
					else
					{
						success = false;
						Thread.sleep(1);
					}
				}
				catch(RemoteException re)
				{
					PdxJDBCSQLException exc = new PdxJDBCSQLException(re,"While executing query in Statement object, ");
					throw exc;
				}
			}

		}
		catch (Exception e)
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException(e,"While executing query in Statement object, " +
													  "Exception message: ");
			throw exc;
		}

		if (info != null){


			// When hRowset is zero, only m_rowsaffected changes and the method returns null.
			if (info.hRowset !=0){

				if (info.lRowsAffected != 0 ){

					rowset=new Rowset(info,m_SockConnection);
                	m_resultset = new PdxJDBCsktResultSet2(rowset,(int)info.lRowsAffected,this);
                	m_rowsaffected = (int)info.lRowsAffected;
				}
				else{

					rowset=new Rowset(info,m_SockConnection);
                	m_resultset = new PdxJDBCsktResultSet(rowset,this);
                	m_rowsaffected = 0;
				}
			} else{
				// Set # of rows returned for update count here.
				m_rowsaffected = (int)info.lRowsAffected;
			}
		}

		return m_resultset;
  }  

	//--------------------------------------------------------
	/**
		Update/insert/delete/etc commands. No ResultSet
		<br>needed
	 */
	//--------------------------------------------------------
	public int executeUpdate (String sql) throws PdxJDBCSQLException
	{
		// Screens the text, runs it on the same remote path as execute, and returns the update
		// count only when no rowset handle comes back; when one does, a result set is still stored
		// and 0 is returned.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeUpdate called.");
		String updateSQL;

		// Check parameter validity.
		if ((sql == null) || (sql.length() == 0))
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException("Error in SQL string parameter!");
			throw exc;
		}

		// Get the SQL string in UPPERCASE.
		updateSQL = new String(sql.toUpperCase());

		// Check whether the SQL statement is an UPDATE SQL statement or not.
		if ((updateSQL.indexOf("INSERT") == -1) &&
			(updateSQL.indexOf("UPDATE") == -1) &&
			(updateSQL.indexOf("DELETE") == -1) &&
			(updateSQL.indexOf("CREATE TABLE") == -1) &&
			(updateSQL.indexOf("ALTER TABLE") == -1) &&
			(updateSQL.indexOf("DROP TABLE") == -1))
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException("Invalid UPDATE SQL statement!");
			throw exc;
		}

		RowsetInfo info=null;
		Rowset rowset=null;
		int tries=0;

		// Get DBConnection RMI proxy.
		DBConnectionI dbproxy = m_connection.getDBConnectionProxy();

		// Reset resultset.
		if (m_resultset != null)
		{
			// The reset happens only after the keyword check, so a rejected statement leaves the
			// earlier result set open.
			m_resultset.close();
			m_resultset = null;
		}
		try
		{
			// Retry for connect exceptions
			tries = 0;
			boolean success = false;
			while (!success)
			{
				success = true;
				try
				{
					info = dbproxy.executeQueryDirectRowC(sql);
				}
				catch(ConnectException ce)
				{
					// Connect failures are retried up to five attempts in total, as in execute.
					if (++tries == 5)
					{
						PdxJDBCSQLException exc = new PdxJDBCSQLException(ce,"While executing query in Statement object, ");
						throw exc;
					}
					else
					{
						success = false;
						Thread.sleep(1);
					}
				}
				catch(RemoteException re)
				{
					PdxJDBCSQLException exc = new PdxJDBCSQLException(re,"While executing query in Statement object, ");
					throw exc;
				}
			}

		}
		catch (Exception e)
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException(e,"While executing query in Statement object, " +
													  "Exception message: ");
			throw exc;
		}

		if (info != null){


			// Even after the keyword check has passed, a non-zero rowset handle produces a stored
			// result set. m_rowsaffected is set, but 0 is returned, and getUpdateCount will report
			// -1 because a result set now exists.
			if (info.hRowset !=0){

				if (info.lRowsAffected != 0 ){

					rowset=new Rowset(info,m_SockConnection);
                	m_resultset = new PdxJDBCsktResultSet2(rowset,(int)info.lRowsAffected,this);
                	m_rowsaffected = (int)info.lRowsAffected;
					return 0;

				}
				else{
					rowset=new Rowset(info,m_SockConnection);

                	m_resultset = new PdxJDBCsktResultSet(rowset,this);
                	m_rowsaffected = 0;
					return 0;

				}
			} else{
				// Set # of rows returned for update count here.
				m_rowsaffected = (int)info.lRowsAffected;
			}
		}
		else{
			// A null reply returns 0 and leaves m_rowsaffected unchanged.
			return 0;
		}
			// Reached only when hRowset is zero. Returns lRowsAffected narrowed to int, for
			// example 3 when the server reports three rows affected.
			return m_rowsaffected; 
	}


	//--------------------------------------------------------
	/**
		Does nothing.
	 */
	//--------------------------------------------------------
	protected void finalize ()
	{
	}

	//--------------------------------------------------------
	/**
		Get current connection of this statement.
	 */
	//--------------------------------------------------------
	public Connection getConnection  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getConnection called.");
		// Returns the PdxJDBCConnection passed at construction, or null for an instance made by
		// the no-argument constructor.
		return m_connection;
	}

	//---
	public int getFetchDirection  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getFetchDirection called.");
		// Reports FETCH_UNKNOWN whatever setFetchDirection was given, since that setter stores
		// nothing.
		return ResultSet.FETCH_UNKNOWN;
	}

	//---
	public int getFetchSize  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getFetchSize called.");
		// In JDBC, 0 means no fetch-size hint; setFetchSize stores nothing, so this value never
		// changes.
		return 0;
	}

	//--------------------------------------------------------
	/**
		Get the size of allowed maximum field.
	 */
	//--------------------------------------------------------
	public int getMaxFieldSize  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getMaxFieldSize called.");
		// setMaxFieldSize always throws, so this value stays 0.
		return 0;	// no limit.
	}

	//---
	public int getMaxRows  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getMaxRows called.");
		// This is a fixed value; setMaxRows discards its argument, so it never changes.
		return Integer.MAX_VALUE;
	}

	//--------------------------------------------------------
	/**
		More results are never available.
	 */
	//--------------------------------------------------------
	public boolean getMoreResults  () throws PdxJDBCSQLException
	{
		// Closes and drops the current result set and sets m_rowsaffected to -1. After this call
		// getResultSet returns null and getUpdateCount returns -1, the JDBC signal that no results
		// remain.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getMoreResults called.");
		if (m_resultset != null)
		{
			m_resultset.close();
			m_resultset = null;
		}
		m_rowsaffected = -1;
		return false;
	}

	//---
	public int getQueryTimeout  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getQueryTimeout called.");
		// 0 means no timeout; setQueryTimeout always throws, so no other value is ever held.
		return 0;
	}

	//---
	public ResultSet getResultSet  () throws PdxJDBCSQLException
	{
		// Returns the shared m_resultset, not a new object; the next execute on this statement
		// closes it.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getResultSet called.");

		// Return ResultSet object created by just executing a SQL statement.
		return m_resultset;
	}

	//---
	public int getResultSetConcurrency  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getResultSetConcurrency called.");
		return ResultSet.CONCUR_READ_ONLY;
	}

	//---
	public int getResultSetType  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getResultSetType called.");
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	//--------------------------------------------------------
	/**
		return # of rows affected after executing DML query
	 */
	//--------------------------------------------------------
	public int getUpdateCount  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getUpdateCount called.");

		// When a result set exists this returns -1, so an update count and a result set are never
		// both reported. For example, after a delete with no rowset handle it returns
		// lRowsAffected, and after a query that built a result set it returns -1.
		if (m_resultset == null)
		{
			return m_rowsaffected;
		}

		// A result set exists.
		return -1;
	}

	//--------------------------------------------------------
	/**
		Return warning.
	 */
	//--------------------------------------------------------
	public SQLWarning getWarnings  () throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getWarnings called.");
		return m_lastWarning;
	}

	//-
	public void setCursorName	(String name
								) throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setCursorName called.");
		// Every call throws, whatever name is given.
		PdxJDBCSQLException exc = new PdxJDBCSQLException("Not supported yet!");
		throw exc;
	}

	//---
	public void setEscapeProcessing	(boolean enable
									) throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setEscapeProcessing called.");
		PdxJDBCSQLException exc = new PdxJDBCSQLException("Not supported yet!");
		throw exc;
	}

	//---
	public void	setFetchDirection	(int direction
									) throws PdxJDBCSQLException
	{
		// The direction is ignored, which is why getFetchDirection keeps returning FETCH_UNKNOWN.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setFetchDirection called.");
	}

	//---
	public void setFetchSize	(int rows
								) throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setFetchSize called.");
	}

	//---
	public void	setMaxFieldSize	(int max
									) throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setMaxFieldSize called.");

		// Negative values get their own message, but every call throws: for example, -1 gives
		// 'Invalid parameter value!' and 100 gives the not-supported message.
		if (max < 0)
		{
			PdxJDBCSQLException exc = new PdxJDBCSQLException("Invalid parameter value!");
			throw exc;
		}

		PdxJDBCSQLException exc = new PdxJDBCSQLException("setMaxFieldSize not supported yet!");
		throw exc;
	}

	//---
	public void setMaxRows	(int max
							) throws PdxJDBCSQLException
	{
		// The limit is discarded, and getMaxRows keeps returning Integer.MAX_VALUE.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setMaxRows called.");

	}

	//---
	public void setQueryTimeout	(int seconds
								) throws PdxJDBCSQLException
	{
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setQueryTimeout called.");
		PdxJDBCSQLException exc = new PdxJDBCSQLException("Not supported yet!");
		throw exc;
	}

	// JDBC 4.x methods: not supported by this driver.

	public void closeOnCompletion() throws PdxJDBCSQLException {
		// Each JDBC 4 method from here on traces and then throws, so callers must treat them as
		// unsupported and cannot rely on any default behaviour.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.closeOnCompletion called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean execute(String sql, int autoGeneratedKeys) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.execute called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean execute(String sql, int[] columnIndexes) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.execute called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean execute(String sql, String[] columnNames) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.execute called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int executeUpdate(String sql, int autoGeneratedKeys) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeUpdate called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int executeUpdate(String sql, int[] columnIndexes) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeUpdate called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int executeUpdate(String sql, String[] columnNames) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.executeUpdate called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public ResultSet getGeneratedKeys() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getGeneratedKeys called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean getMoreResults(int current) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getMoreResults called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int getResultSetHoldability() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.getResultSetHoldability called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean isCloseOnCompletion() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.isCloseOnCompletion called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Closed status cannot be queried, because this throws instead of reporting state.
	 */
	public boolean isClosed() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.isClosed called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean isPoolable() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.isPoolable called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Throws for any argument, true or false.
	 */
	public void setPoolable(boolean poolable) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCStatement.setPoolable called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
