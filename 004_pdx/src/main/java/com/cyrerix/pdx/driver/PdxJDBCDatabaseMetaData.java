/*
 * Answers JDBC metadata questions for a Pdx connection by fetching a DBMetadata snapshot from the
 * server once, in the constructor, and serving most flags, limits and strings from that snapshot's
 * fields. A few calls go back to the server each time through the connection's DB connection
 * proxy: the default isolation level, primary keys, index lists and table lists. The last three
 * come back as result sets built over a Rowset or a PrimaryKey array. Remote calls for metadata,
 * isolation, primary keys and tables retry up to five attempts with a 1 ms pause when they fail
 * with ConnectException, and give up at once on any other RemoteException. Many other methods
 * throw a PdxJDBCSQLException after an optional trace line, and a few return fixed answers or
 * null.
 */
package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.RowsetInfo;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Keeps no cursor or per-call state of its own: the connection, the driver and the snapshot are
 * set once by the constructor and only read afterwards, so each call is independent of the ones
 * before it.
 */
public class PdxJDBCDatabaseMetaData extends PdxJDBCObject implements DatabaseMetaData
{
	/**
	 * Each remote call gets its proxy from this connection, and each Rowset is handed this
	 * connection's socket connection. getConnection returns this same object.
	 */
	protected PdxJDBCConnection		m_connection;
	/**
	 * Read only by getURL, which takes its m_URL, so the URL answer comes from the driver and not
	 * from the server snapshot.
	 */
	protected PdxJDBCDriver			m_driver;
	/**
	 * Assigned once by the constructor and never refreshed. The plain getters read its fields, so
	 * their answers reflect the server as it was when this object was built, and they make no
	 * network call.
	 */
	protected DBMetadata			m_MetaData;
	
	public static final String STANDARD = "STANDARD";
	public static final String ORACLE = "ORACLE";
	public static final String MSACCESS_MS_ODBC_DRIVER = "Microsoft Access Driver (*.mdb)";
	
	/**
	 * Construction completes only after getMetadata has returned and its result has been stored.
	 * Any failure to fetch it ends construction with a PdxJDBCSQLException, so no object exists
	 * without that call having returned.
	 */
	public PdxJDBCDatabaseMetaData(PdxJDBCConnection connection, PdxJDBCDriver driver) throws PdxJDBCSQLException 
	{	
		if (isTracing())
			traceln("PdxJDBCDatabaseMetaData constructor called.");	

		m_connection  = connection;
		m_driver	  = driver;
			
		// Counts only ConnectException failures, which bounds the number of getMetadata attempts
		// at five; other remote errors are not retried at all.
		int nConnTries = 0;
			
		try 
		{
			boolean bDone = false;
				
			do
			{
				try
				{
					// The proxy is asked for again on each attempt, so a retry uses whatever proxy
					// the connection returns at that moment.
					m_MetaData = m_connection.getDBConnectionProxy().getMetadata();
					bDone = true;
				}
				catch(ConnectException e)
				{
					// The pre-increment makes the fifth failure the one that throws. Failures one
					// to four each sleep 1 ms and loop, so there are at most five calls and four
					// pauses.
					if(++nConnTries == 5)
						throw new PdxJDBCSQLException(e, "While constructing DatabaseMetaData object, " );
					else
						Thread.sleep(1);
				}
				catch(RemoteException e)
				{
					// ConnectException is a subclass of RemoteException, so it has to be caught
					// first. Any other remote failure is wrapped and thrown without a retry.
					throw new PdxJDBCSQLException(e, "While constructing DatabaseMetaData object, " );
				}
			}while(bDone == false);
			
		} 
		catch (Exception e) 
		{
			// The PdxJDBCSQLException thrown inside the loop is itself caught here and wrapped a
			// second time under this longer prefix. An InterruptedException from Thread.sleep also
			// ends up here.
			throw new PdxJDBCSQLException(e, "While constructing DatabaseMetaData object, Exception message: " );
		}		
	}

	/**
	 * Like every snapshot getter, this reads a field of m_MetaData and makes no remote call, so
	 * repeated calls cost nothing and always give the same answer.
	 */
	public boolean allProceduresAreCallable() throws PdxJDBCSQLException 
	{
		if (isTracing()) 
			traceln("PdxJDBCDatabaseMetaData.allProceduresAreCallable called.");

		return m_MetaData.bAllProceduresAreCallable;
	}

    	public boolean allTablesAreSelectable() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.allTablesAreSelectable called."); 		

		return m_MetaData.bAllTablesAreSelectable;			
 	}

   	/**
   	 * Throws on every call. The exception carries the same text as the trace line, so the log
   	 * entry and the caller's error match.
   	 */
   	public boolean dataDefinitionCausesTransactionCommit() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.dataDefinitionCausesTransactionCommit called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
 	}

    	public boolean dataDefinitionIgnoredInTransactions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.dataDefinitionIgnoredInTransactions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The result-set type argument is never examined, so every type gets the same exception.
    	 */
    	public boolean deletesAreDetected(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.deletesAreDetected called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Another plain snapshot flag; it is not recomputed per call.
    	 */
    	public boolean doesMaxRowSizeIncludeBlobs() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.doesMaxRowSizeIncludeBlobs called."); 		

		return m_MetaData.bDoesMaxRowSizeIncludeBlobs;
 	}

    	/**
    	 * No argument is checked before throwing, so even an invalid scope value produces the
    	 * not-supported error rather than a validation error.
    	 */
    	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getBestRowIdentifier called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * No catalog separator is given out. getCatalogTerm and getCatalogs throw as well, so
    	 * callers cannot build catalog-qualified names from this metadata.
    	 */
    	public String getCatalogSeparator() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getCatalogSeparator called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public String getCatalogTerm() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getCatalogTerm called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public ResultSet getCatalogs() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getCatalogs called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getColumnPrivileges called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Column listings are not served at all; the only table-level result sets here come from
    	 * getTables, getPrimaryKeys and getIndexInfo.
    	 */
    	public ResultSet getColumns(String catalog, String schema, String table, String columnNamePattern) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getColumns called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Returns the very connection that was passed to the constructor, not a new one.
    	 */
    	public Connection getConnection() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getConnection called."); 		

		return m_connection;
	}

    	/**
    	 * Foreign-key relations cannot be read in either direction; getImportedKeys and
    	 * getExportedKeys throw the same way.
    	 */
    	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, 
							 String foreignCatalog, String foreignSchema, String foreignTable) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getCrossReference called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Product name and version are the strings from the construction-time snapshot, handed
    	 * back unchanged.
    	 */
    	public String getDatabaseProductName() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDatabaseProductName called."); 

		return m_MetaData.strDatabaseProductName;
	}

    	public String getDatabaseProductVersion() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDatabaseProductVersion called."); 

		return m_MetaData.strDatabaseProductVersion;
	}

    	/**
    	 * Unlike the snapshot getters, this asks the server on every call, with the same
    	 * five-attempt ConnectException retry that the constructor uses.
    	 */
    	public int getDefaultTransactionIsolation() throws PdxJDBCSQLException 
	{
		// This initial TRANSACTION_NONE is overwritten before any return, because the loop exits
		// only after the server call has succeeded; every failure path throws instead.
		int nDefaultTransactionIsolationLevel = Connection.TRANSACTION_NONE;
		
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDefaultTransactionIsolation called."); 
		
		try 
		{
			int nConnTries = 0;
			boolean bDone = false;
				
			do
			{
				try
				{
					nDefaultTransactionIsolationLevel = m_connection.getDBConnectionProxy().getDefaultTransactionIsolationLevel();
					bDone = true;
				}
				catch(ConnectException e)
				{
					// The fifth ConnectException ends the retries; each earlier one waits 1 ms and
					// then calls the proxy again.
					if(++nConnTries == 5)
						throw new PdxJDBCSQLException(e, "While getting default transaction isolation from the server, " );
					else
						Thread.sleep(1);
				}
				catch(RemoteException e)
				{
					throw new PdxJDBCSQLException(e, "While getting default transaction isolation from the server, " );
				}
			}while(bDone == false);
			
		} 
		catch (Exception e) 
		{
			// Also catches the exception thrown in the loop, and any interruption of the sleep,
			// and wraps each one again under this prefix.
			throw new PdxJDBCSQLException(e, "While getting default transaction isolation from the server, Exception message: " );
		}		
		
		return nDefaultTransactionIsolationLevel;
	}

    	/**
    	 * Declared without a throws clause; it reads only the snapshot, so it has no checked error
    	 * to report.
    	 */
    	public int getDriverMajorVersion() 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDriverMajorVersion called."); 

		return m_MetaData.nDriverMajorVersion;
	}

    	public int getDriverMinorVersion() 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDriverMinorVersion called."); 

		return m_MetaData.nDriverMinorVersion;
    	}

    	/**
    	 * The driver name and version come from the server snapshot rather than from constants in
    	 * this class.
    	 */
    	public String getDriverName() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDriverName called."); 		

		return m_MetaData.strDriverName;
	}

    	public String getDriverVersion() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getDriverVersion called."); 

		return m_MetaData.strDriverVersion;
	}

    	public ResultSet getExportedKeys(String catalog, String schema, String table) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getExportedKeys called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public String getExtraNameCharacters() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getExtraNameCharacters called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Returns the server's quote string as it is; nothing here trims or checks it.
    	 */
    	public String getIdentifierQuoteString() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getIdentifierQuoteString called."); 		

		return m_MetaData.strIdentifierQuoteString;
	}

    	public ResultSet getImportedKeys(String catalog, String schema, String table) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getImportedKeys called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Only the table name reaches the server. The catalog, schema, unique and approximate
    	 * arguments are not used, so the result is whatever index list the server reports for that
    	 * table.
    	 */
    	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws PdxJDBCSQLException 
	{
		// By the time the return line runs this has been assigned, because every failure has
		// already thrown.
		Rowset cursor = null;
	    			
		if (isTracing()) 
			traceln("PdxJDBCDatabaseMetaData.getIndexInfo called."); 
			
		// Null or empty table names are rejected before any remote call.
		if (table != null && table.length() != 0)
		{
			// Appends .db when the upper-cased name has no .DB anywhere in it. Orders becomes
			// Orders.db and ORDERS.DB stays as it is. A name such as my.dbase also stays
			// unchanged, because the test is a substring search and not a suffix check.
			if(table.toUpperCase().indexOf(".DB") == -1)
				table = table + ".db";
		}
		else
			throw new PdxJDBCSQLException("Invalid table name parameter passed!");
			
		try 
		{
			// There is no retry counter here. The single catch below rethrows every exception,
			// ConnectException included, so the loop body runs once.
			boolean bDone = false;
				
			do
			{
				try
				{
					// The server answers with a row-set descriptor, and the Rowset is built from
					// that descriptor together with the connection's m_SockConnection.
					RowsetInfo info = m_connection.getDBConnectionProxy().getIndexListRowC(table);
					cursor = new Rowset(info, m_connection.m_SockConnection);
					bDone = true;
				}
				catch(Exception e)
				{
					// Wraps every failure, including a connection loss, so the caller sees no
					// retry here.
					throw new PdxJDBCSQLException(e, "While calling getIndexInfo, " );
				}
			}while(bDone == false);
								
		}
		catch (Exception e) 
		{
			// Catches the exception just thrown in the loop and wraps it a second time under this
			// longer prefix.
			throw new PdxJDBCSQLException(e, "While calling getIndexInfo, Exception message: " );
		}

		// The cursor is handed to the index result-set class, which presents its rows to the
		// caller.
		return new PdxJDBCsktgetIndexInfoResultSet(cursor);
	}

    	/**
    	 * This limit throws instead of returning a number, so callers cannot treat it as zero or
    	 * unlimited.
    	 */
    	public int getMaxBinaryLiteralLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxBinaryLiteralLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxCatalogNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxCatalogNameLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxCharLiteralLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxCharLiteralLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Column-name, index, table, row, statement, connection and user-name limits come from the
    	 * snapshot. The remaining limits throw instead of returning 0.
    	 */
    	public int getMaxColumnNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnNameLength called."); 

		return m_MetaData.nMaxColumnNameLength;
	}

    	public int getMaxColumnsInGroupBy() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnsInGroupBy called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxColumnsInIndex() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnsInIndex called."); 

		return m_MetaData.nMaxColumnsInIndex;
	}

    	public int getMaxColumnsInOrderBy() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnsInOrderBy called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxColumnsInSelect() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnsInSelect called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxColumnsInTable() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxColumnsInTable called."); 

		return m_MetaData.nMaxColumnsInTable;
	}

    	/**
    	 * The snapshot's connection limit, as the server reported it when this object was built.
    	 */
    	public int getMaxConnections() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxConnections called."); 

		return m_MetaData.nMaxConnections;
	}

    	public int getMaxCursorNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxCursorNameLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxIndexLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxIndexLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxProcedureNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxProcedureNameLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Whether this size counts blobs is given by doesMaxRowSizeIncludeBlobs, which reads the
    	 * same snapshot.
    	 */
    	public int getMaxRowSize() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxRowSize called."); 

		return m_MetaData.nMaxRowSize;
	}

    	public int getMaxSchemaNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxSchemaNameLength called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxStatementLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxStatementLength called."); 

		return m_MetaData.nMaxStatementLength;
	}

    	public int getMaxStatements() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxStatements called."); 

		return m_MetaData.nMaxStatements;
	}

    	public int getMaxTableNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxTableNameLength called."); 

		return m_MetaData.nMaxTableNameLength;
	}

    	public int getMaxTablesInSelect() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxTablesInSelect called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public int getMaxUserNameLength() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getMaxUserNameLength called."); 

		return m_MetaData.nMaxUserNameLength;
	}

    	/**
    	 * The numeric, string, time-date function lists and the SQL keywords are snapshot strings,
    	 * returned without parsing or any change of case.
    	 */
    	public String getNumericFunctions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getNumericFunctions called."); 

		return m_MetaData.strNumericFunctions;
	}

    	/**
    	 * Catalog and schema are ignored; only the adjusted table name is sent to the server.
    	 */
    	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws PdxJDBCSQLException 
	{
		// Holds the server's array once the retry loop has succeeded; the result set is built only
		// after that.
		PrimaryKey pkKeys[] = null;
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getPrimaryKeys called."); 

		// Rejects null or empty names before any remote call. getTables, by contrast, treats a
		// null or empty pattern as meaning every table.
		if (table == null || table.length() == 0)
			throw new PdxJDBCSQLException("Invalid table name parameter passed!");

		// The same .db rule as getIndexInfo: Customers becomes Customers.db, while customers.db
		// passes through as it is.
		if(table.toUpperCase().indexOf(".DB") == -1)
			table = table + ".db";

		try 
		{
			int nConnTries = 0;
			boolean bDone = false;
				
			do
			{
				try
				{
					// Whatever array the server returns is handed unchanged to the result set;
					// nothing here filters or sorts it.
					pkKeys = m_connection.getDBConnectionProxy().getPrimaryKeys(table);
					bDone = true;
				}
				catch(ConnectException e)
				{
					// Five ConnectException failures end the call, with a 1 ms wait between the
					// attempts.
					if(++nConnTries == 5)
						throw new PdxJDBCSQLException(e, "While getting primary keys from server, " );
					else
						Thread.sleep(1);
				}
				catch(RemoteException e)
				{
					throw new PdxJDBCSQLException(e, "While getting primary keys from server, " );
				}
			}while(bDone == false);
								
		} 
		catch (Exception e) 
		{
			// The inner exception is wrapped once more here, under this longer prefix.
			throw new PdxJDBCSQLException(e, "While getting primary keys from server, Exception message: " );
		}

		// The primary-key result set is built directly over the array, with no Rowset or socket
		// involved.
		return new PdxJDBCgetPrimaryKeysResultSet(pkKeys);
	}

    	/**
    	 * Procedure metadata is not served, whatever supportsStoredProcedures reports from the
    	 * snapshot.
    	 */
    	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getProcedureColumns called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public String getProcedureTerm() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getProcedureTerm called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getProcedures called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The keyword list is the snapshot's string, handed back as it is.
    	 */
    	public String getSQLKeywords() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getSQLKeywords called."); 

		return m_MetaData.strSQLKeywords;
	}

    	public String getSchemaTerm() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getSchemaTerm called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * This no-argument form throws, while the two-argument overload further down returns null
    	 * instead.
    	 */
    	public ResultSet getSchemas() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getSchemas called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Throws on every call, with a message telling callers to name an escape character through an
	 * ESCAPE clause; no default escape string is ever returned.
	 */
	public String getSearchStringEscape() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getSearchStringEscape called."); 

	    	throw new PdxJDBCSQLException("No default used, Use ESCAPE to designate escape character");
  	}
	
	public String getStringFunctions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getStringFunctions called."); 

		return m_MetaData.strStringFunctions;
	  }

	/**
	 * System functions throw, unlike the numeric, string and time-date lists, which the snapshot
	 * does provide.
	 */
	public String getSystemFunctions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getSystemFunctions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	 }
	    
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getTablePrivileges called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Table types cannot be listed here, although getTables still scans its types argument for
    	 * a SYSTEM marker.
    	 */
    	public ResultSet getTableTypes() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getTableTypes called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The catalog and schema pattern are ignored; only the name pattern and a system-table
    	 * flag are sent to the server.
    	 */
    	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String types[]) throws PdxJDBCSQLException 
	{
		Rowset cursor = null;
	    			
		if (isTracing()) 
			traceln("PdxJDBCDatabaseMetaData.getTables called."); 
			
		// Null or empty gets every table in the database.
		if (tableNamePattern == null || tableNamePattern.length() == 0)
			tableNamePattern = "*.*";

		// Don't return system tables unless explicitly asked to.
		boolean bIncludeSystemTables = false;
			
		// An empty array, unlike null, leaves the flag false because the loop body never runs.
		// Types {} and {"TABLE","VIEW"} both leave system tables out.
		if (types != null) 
		{
			// Check for "SYSTEM TABLE" 
			for(int i = 0; i < types.length; i++)
			{
				// A case-insensitive substring test, so "SYSTEM TABLE", "system" or "SYSTEM VIEW"
				// each turn the flag on; one match is enough, and later elements cannot turn it
				// off.
				if (types[i].toUpperCase().indexOf("SYSTEM") != -1) 
					bIncludeSystemTables = true;
			}
		} 
		else 
		{
			// If types is null, the types parameter is to be ignored and all types returned.
			// Therefore, we define system tables to be included.
			bIncludeSystemTables = true;
		}
								
		// A lone % also means every table; the server only accepts * as wildcard.
		if (tableNamePattern.equalsIgnoreCase("%"))
			tableNamePattern = "*.*";
			
		// Only a lone % is translated; a pattern such as ORD% reaches the server unchanged.
		try 
		{
			// Counts ConnectException failures only, which caps the attempts at five.
			int nConnTries = 0;
			boolean bDone = false;
				
			do
			{
				try
				{
					// Sends the flag and the pattern, then builds a Rowset from the returned
					// descriptor and the connection's socket connection, the same way getIndexInfo
					// does.
					RowsetInfo info = m_connection.getDBConnectionProxy().getTablesRowC(bIncludeSystemTables, tableNamePattern);
					cursor = new Rowset (info, m_connection.m_SockConnection);
					bDone = true;
				}
				catch(ConnectException e)
				{
					// The fifth connection failure throws; each earlier one pauses 1 ms and then
					// asks the proxy again.
					if(++nConnTries == 5)
						throw new PdxJDBCSQLException(e, "While calling getTables, " );
					else
						Thread.sleep(1);
				}
				catch(RemoteException e)
				{
					throw new PdxJDBCSQLException(e, "While calling getTables, " );
				}
			}while(bDone == false);
						
		}
		catch (Exception e) 
		{
			// This also catches the exception thrown in the loop and wraps it a second time.
			throw new PdxJDBCSQLException(e, "While calling getTables, Exception message: " );
		}

		// The tables result set is built over the cursor that was just created.
		return new PdxJDBCsktgetTablesResultSet (cursor);
	}

    	public String getTimeDateFunctions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getTimeDateFunctions called."); 

		return m_MetaData.strTimeDateFunctions;
	}

    	public ResultSet getTypeInfo() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getTypeInfo called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getUDTs called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Comes from the driver object, not from the server, so the answer is whatever URL the
    	 * driver holds now.
    	 */
    	public String getURL() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getURL called."); 

		return m_driver.m_URL;
	}

    	/**
    	 * The user name as the snapshot recorded it when this object was built.
    	 */
    	public String getUserName() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getUserName called."); 

		return m_MetaData.strUserName;
	}

    	public ResultSet getVersionColumns(String catalog, String schema, String table) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.getVersionColumns called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean insertsAreDetected(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.insertsAreDetected called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean isCatalogAtStart() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.isCatalogAtStart called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The read-only flag is the snapshot value, so a later change on the server is not seen
    	 * until a new metadata object is built.
    	 */
    	public boolean isReadOnly() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.isReadOnly called."); 

		return m_MetaData.bIsReadOnly;
	}

    	public boolean nullPlusNonNullIsNull() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.nullPlusNonNullIsNull called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * All four null-ordering questions throw, with a message worded differently from the rest
    	 * of the class.
    	 */
    	public boolean nullsAreSortedAtEnd() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.nullsAreSortedAtEnd called. Currently not supported!"); 

		throw new PdxJDBCSQLException("Currently not supported!");	
	}

    	public boolean nullsAreSortedAtStart() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.nullsAreSortedAtStart called. Currently not supported!"); 

		throw new PdxJDBCSQLException("Currently not supported!");	
	}

    	public boolean nullsAreSortedHigh() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.nullsAreSortedHigh called. Currently not supported!"); 

		throw new PdxJDBCSQLException("Currently not supported!");	
	}

    	public boolean nullsAreSortedLow() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.nullsAreSortedLow called. Currently not supported!"); 

		throw new PdxJDBCSQLException("Currently not supported!");	
	}

    	/**
    	 * The six own and others visibility questions ignore their type argument and throw for
    	 * every type.
    	 */
    	public boolean othersDeletesAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.othersDeletesAreVisible called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean othersInsertsAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.othersInsertsAreVisible called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean othersUpdatesAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.othersUpdatesAreVisible called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean ownDeletesAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.ownDeletesAreVisible called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean ownInsertsAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.ownInsertsAreVisible called. Not supported currently!"); 					

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean ownUpdatesAreVisible(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    traceln("PdxJDBCDatabaseMetaData.ownUpdatesAreVisible called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * None of the six identifier-case questions is answered, so callers cannot learn how the
    	 * server stores unquoted or quoted names.
    	 */
    	public boolean storesLowerCaseIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesLowerCaseIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean storesLowerCaseQuotedIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesLowerCaseQuotedIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean storesMixedCaseIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesMixedCaseIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean storesMixedCaseQuotedIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesMixedCaseQuotedIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean storesUpperCaseIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesUpperCaseIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean storesUpperCaseQuotedIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.storesUpperCaseQuotedIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The three ANSI92 levels are separate snapshot flags; this code does not force them to
    	 * agree with one another.
    	 */
    	public boolean supportsANSI92EntryLevelSQL() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsANSI92EntryLevelSQL called."); 

		return m_MetaData.bSupportsANSI92EntryLevelSQL;
	}
	
    	public boolean supportsANSI92FullSQL() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsANSI92FullSQL called."); 

		return m_MetaData.bSupportsANSI92FullSQL;
	}
	
    	public boolean supportsANSI92IntermediateSQL() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsANSI92IntermediateSQL called."); 

		return m_MetaData.bSupportsANSI92IntermediateSQL;
	}
	
    	/**
    	 * The add-column and drop-column support come from separate snapshot flags.
    	 */
    	public boolean supportsAlterTableWithAddColumn() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsAlterTableWithAddColumn called."); 

		return m_MetaData.bSupportsAlterTableWithAddColumn;
	}

    	public boolean supportsAlterTableWithDropColumn() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsAlterTableWithDropColumn called."); 

		return m_MetaData.bSupportsAlterTableWithDropColumn;
	}

    	/**
    	 * Batch support is not reported; callers must catch the exception before deciding whether
    	 * to use batches.
    	 */
    	public boolean supportsBatchUpdates() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsBatchUpdates called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * All five catalogs-in questions throw, which matches the lack of catalog listing in
    	 * getCatalogs.
    	 */
    	public boolean supportsCatalogsInDataManipulation() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCatalogsInDataManipulation called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsCatalogsInIndexDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCatalogsInIndexDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsCatalogsInPrivilegeDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCatalogsInPrivilegeDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsCatalogsInProcedureCalls() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCatalogsInProcedureCalls called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsCatalogsInTableDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCatalogsInTableDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Aliasing, group by, outer joins, union and correlation names are snapshot answers; the
    	 * finer variants of these questions throw.
    	 */
    	public boolean supportsColumnAliasing() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsColumnAliasing called."); 

		return m_MetaData.bSupportsColumnAliasing;
	}

    	public boolean supportsConvert() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsConvert() called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Neither argument is examined, so every pair of types gets the same exception.
    	 */
    	public boolean supportsConvert(int fromType, int toType) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsConvert(int fromType, int toType) called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsCoreSQLGrammar() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCoreSQLGrammar called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	 }
	    
    	public boolean supportsCorrelatedSubqueries() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsCorrelatedSubqueries called. Not supported currently!");

		throw new PdxJDBCSQLException("Not supported currently!"); 
	}

    	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsDataManipulationTransactionsOnly() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsDataManipulationTransactionsOnly called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsDifferentTableCorrelationNames() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsDifferentTableCorrelationNames called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsExpressionsInOrderBy() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsExpressionsInOrderBy called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsExtendedSQLGrammar() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsExtendedSQLGrammar called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsFullOuterJoins() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsFullOuterJoins called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsGroupBy() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsGroupBy called."); 

		return m_MetaData.bSupportsGroupBy;
	}

    	public boolean supportsGroupByBeyondSelect() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsGroupByBeyondSelect called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsGroupByUnrelated() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsGroupByUnrelated called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsIntegrityEnhancementFacility() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsIntegrityEnhancementFacility called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Returns true on every call without consulting the snapshot, which fits
    	 * getSearchStringEscape asking for an explicit ESCAPE clause.
    	 */
    	public boolean supportsLikeEscapeClause() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsLikeEscapeClause called. Not supported currently!"); 

		return true; 	
	}

    	/**
    	 * Limited and full outer-join support are answered separately: this one reads the
    	 * snapshot, while supportsFullOuterJoins throws.
    	 */
    	public boolean supportsLimitedOuterJoins() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsLimitedOuterJoins called."); 

		return m_MetaData.bSupportsLimitedOuterJoins;
	}

    	public boolean supportsMinimumSQLGrammar() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsMinimumSQLGrammar called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsMixedCaseIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsMixedCaseIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsMixedCaseQuotedIdentifiers() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsMixedCaseQuotedIdentifiers called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsMultipleResultSets() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsMultipleResultSets called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The snapshot flag for multiple transactions, returned as it is.
    	 */
    	public boolean supportsMultipleTransactions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsMultipleTransactions called."); 

		return m_MetaData.bSupportsMultipleTransactions;
	}

    	public boolean supportsNonNullableColumns() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsNonNullableColumns called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The four questions about keeping cursors and statements open across commit or rollback
    	 * all throw.
    	 */
    	public boolean supportsOpenCursorsAcrossCommit() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOpenCursorsAcrossCommit called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsOpenCursorsAcrossRollback() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOpenCursorsAcrossRollback called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsOpenStatementsAcrossCommit() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOpenStatementsAcrossCommit called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsOpenStatementsAcrossRollback() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOpenStatementsAcrossRollback called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsOrderByUnrelated() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOrderByUnrelated called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsOuterJoins() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsOuterJoins called."); 

		return m_MetaData.bSupportsOuterJoins;
	}

    	/**
    	 * Positioned delete and positioned update each read their own snapshot flag.
    	 */
    	public boolean supportsPositionedDelete() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsPositionedDelete called."); 

		return m_MetaData.bSupportsPositionedDelete;
	}

    	public boolean supportsPositionedUpdate() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsPositionedUpdate called."); 

		return m_MetaData.bSupportsPositionedUpdate;
	}

    	/**
    	 * Answers from the two arguments alone, without any server data. TYPE_FORWARD_ONLY or
    	 * TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY gives true. TYPE_SCROLL_SENSITIVE with
    	 * CONCUR_READ_ONLY gives false, and any CONCUR_UPDATABLE request gives false.
    	 */
    	public boolean supportsResultSetConcurrency(int type, int concurrency) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsResultSetConcurrency called. Not supported currently!"); 

       if(concurrency == ResultSet.CONCUR_READ_ONLY && type != ResultSet.TYPE_SCROLL_SENSITIVE)
			return true;

		return false;				
	}

    	/**
    	 * Throws for every type, even though supportsResultSetConcurrency does give answers for
    	 * the same type constants.
    	 */
    	public boolean supportsResultSetType(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsResultSetType called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * All five schemas-in questions throw, in line with getSchemas giving no listing.
    	 */
    	public boolean supportsSchemasInDataManipulation() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSchemasInDataManipulation called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSchemasInIndexDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSchemasInIndexDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSchemasInPrivilegeDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSchemasInPrivilegeDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSchemasInProcedureCalls() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSchemasInProcedureCalls called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSchemasInTableDefinitions() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSchemasInTableDefinitions called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSelectForUpdate() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSelectForUpdate called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * The snapshot's answer on stored procedures; the procedure listing calls above still
    	 * throw.
    	 */
    	public boolean supportsStoredProcedures() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsStoredProcedures called."); 

		return m_MetaData.bSupportsStoredProcedures;
	}

    	public boolean supportsSubqueriesInComparisons() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSubqueriesInComparisons called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSubqueriesInExists() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSubqueriesInExists called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSubqueriesInIns() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSubqueriesInIns called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsSubqueriesInQuantifieds() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsSubqueriesInQuantifieds called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	public boolean supportsTableCorrelationNames() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsTableCorrelationNames called."); 

		return m_MetaData.bSupportsTableCorrelationNames;
	}

   	/**
   	 * The level argument is never examined, so TRANSACTION_SERIALIZABLE and
   	 * TRANSACTION_READ_COMMITTED get the same single snapshot flag.
   	 */
   	public boolean supportsTransactionIsolationLevel(int level) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsTransactionIsolationLevel called."); 
	
		return m_MetaData.bSupportsTransactionIsolationLevel;
	}

    	/**
    	 * Whether transactions are supported at all is a separate flag from the isolation-level
    	 * one.
    	 */
    	public boolean supportsTransactions() throws PdxJDBCSQLException 
	{
		if (isTracing()) 
			traceln("PdxJDBCDatabaseMetaData.supportsTransactions called.");

		return m_MetaData.bSupportsTransactions;
	}

	
    	public boolean supportsUnion() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsUnion called."); 

		return m_MetaData.bSupportsUnion;
 	}

    	public boolean supportsUnionAll() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.supportsUnionAll called."); 

		return m_MetaData.bSupportsUnionAll;
	}

    	/**
    	 * The type argument is not examined; every type gets the same exception.
    	 */
    	public boolean updatesAreDetected(int type) throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.updatesAreDeleted called. Not supported currently!"); 

		throw new PdxJDBCSQLException("Not supported currently!");
	}

    	/**
    	 * Both local-file flags come from the snapshot and are returned as they are.
    	 */
    	public boolean usesLocalFilePerTable() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.usesLocalFilePerTable called."); 

		return m_MetaData.bUsesLocalFilePerTable;
	}

    	public boolean usesLocalFiles() throws PdxJDBCSQLException 
	{
	    	if (isTracing()) 
		    	traceln("PdxJDBCDatabaseMetaData.usesLocalFiles called."); 

		return m_MetaData.bUsesLocalFiles;
	}

    /**
     * Returns null rather than a RowIdLifetime constant, and writes no trace line, so callers must
     * guard against null.
     */
    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        return null;
    }

    /**
     * This and the next two methods give fixed false answers, with no server call and no trace
     * line.
     */
    @Override
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        return false;
    }

    @Override
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        return false;
    }

    @Override
    public boolean supportsStatementPooling() throws SQLException {
        return false;
    }

    /**
     * This overload returns null, unlike the no-argument getSchemas, which throws; callers must
     * check for null before they iterate.
     */
    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        return null;
    }

    /**
     * Client-info properties are not listed; the caller gets null rather than an empty result set.
     */
    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        return null;
    }

    /**
     * Function listings return null, so code that walks the result must check it first.
     */
    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
        return null;
    }

    /**
     * Returns null for any pattern, the same as getFunctions.
     */
    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
        return null;
    }

    /**
     * Reports false, with no trace line.
     */
    public boolean providesQueryObjectGenerator() throws SQLException {
        return false;
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return false;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return null;
    }

    // JDBC 4.x methods: not supported by this driver.

    public boolean generatedKeyAlwaysReturned() throws PdxJDBCSQLException {
        // These later methods call the tracing helpers through the PdxJDBCObject class name, which
        // works only because those helpers are static there.
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.generatedKeyAlwaysReturned called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * The attribute arguments are not examined before throwing.
     */
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getAttributes called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Version numbers are not split out into major and minor; getDatabaseProductVersion returns
     * the server's version string instead.
     */
    public int getDatabaseMajorVersion() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getDatabaseMajorVersion called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public int getDatabaseMinorVersion() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getDatabaseMinorVersion called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Callers asking which JDBC level is implemented get an exception, not a number.
     */
    public int getJDBCMajorVersion() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getJDBCMajorVersion called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public int getJDBCMinorVersion() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getJDBCMinorVersion called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getPseudoColumns called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * No holdability is reported, and supportsResultSetHoldability throws too.
     */
    public int getResultSetHoldability() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getResultSetHoldability called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * The SQL state convention is not reported; callers must catch the exception.
     */
    public int getSQLStateType() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getSQLStateType called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Type and table hierarchies are not listed; getSuperTypes throws the same way.
     */
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getSuperTables called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.getSuperTypes called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Throws instead of telling whether locator updates work on a copy.
     */
    public boolean locatorsUpdateCopy() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.locatorsUpdateCopy called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Generated-key support is not reported, and generatedKeyAlwaysReturned throws as well.
     */
    public boolean supportsGetGeneratedKeys() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.supportsGetGeneratedKeys called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Throws rather than saying whether several results can stay open at once.
     */
    public boolean supportsMultipleOpenResults() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.supportsMultipleOpenResults called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Throws instead of reporting named-parameter support for callable statements.
     */
    public boolean supportsNamedParameters() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.supportsNamedParameters called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * The holdability argument is not examined before throwing.
     */
    public boolean supportsResultSetHoldability(int holdability) throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.supportsResultSetHoldability called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }

    /**
     * Savepoint support is not reported; callers must catch this exception before they rely on
     * savepoints.
     */
    public boolean supportsSavepoints() throws PdxJDBCSQLException {
        if (PdxJDBCObject.isTracing())
            PdxJDBCObject.traceln("PdxJDBCDatabaseMetaData.supportsSavepoints called. Not supported currently!");
        throw new PdxJDBCSQLException("Not supported currently!");
    }
}
