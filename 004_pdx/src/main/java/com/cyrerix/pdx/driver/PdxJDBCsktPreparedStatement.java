package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserver.SockConnection;
import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.util.ByteBuffer;
import com.cyrerix.pdx.util.DateObject;
import com.cyrerix.pdx.util.NetworkObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * This class is the implementation of the PreparedStatement interface for the
 * PdxPro JDBC Driver.
 */
public class PdxJDBCsktPreparedStatement extends PdxJDBCsktStatement implements PreparedStatement
  {
	protected String m_sql;
	protected QueryI m_query;
	protected Hashtable m_fieldsdesc;	// Must be maintained for each query executed.
	protected Hashtable m_fields;		// Maintenance of the hashtables is done in their respective setX methods.
	protected Vector m_blobSizes;
	protected Vector m_blobArray;
	protected int m_nextblobIndex;
	private int m_totalBlobSize;
	protected boolean m_setNull;
    protected SockConnection m_SockConnection;
        
        public static final int BLOBPARAMDESC_LEN =  16;

  public PdxJDBCsktPreparedStatement()
    {
    }

  /** Constructor for PdxJDBCPreparedStatement
   *   @param conn The PdxJDBCConnection of the parent.
   *   @param sql  The supplied SQL statement, which is precompiled.
   */		
  public PdxJDBCsktPreparedStatement(PdxJDBCConnection conn, String sql, SockConnection sockConnObj) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement constructor called.");
	// A null sql throws NullPointerException here rather than the driver exception. The connection
	// must be non-null and the SQL non-empty.
	if ((conn == null) || (sql.length() == 0)){
		throw new PdxJDBCSQLException("Error in constructing a PdxJDBCPreparedStatement object!");
	}
	m_connection = conn;
	m_sql = sql;
		
	// Obtain a hashtable for field descriptors.
	m_fieldsdesc =  new Hashtable();
	// Obtain a hashtable for fields' values.
	m_fields =  new Hashtable();
	// Set blob parameters to null.
	m_nextblobIndex = 0;
	m_blobArray = new Vector(1, 2);
	m_blobSizes = new Vector(1, 2);
	m_totalBlobSize = 0;
	// Initialize the i set Null called boolean to false.
	m_setNull = false;
		
	// Try obtaining an instance of DBPreparedQuery from the PdxPro Appserver.
    DBConnectionI dbconnectionproxy = m_connection.getDBConnectionProxy();
		try	
		{
		int retries = 0;
		boolean notDone = false;
		do
		{
			notDone = false;
			try
				{
				// A connect failure is retried up to four more times with a 1 ms pause. Any other
				// remote failure is rethrown at once.
				m_query = dbconnectionproxy.createPreparedQuery(m_sql);
				}
			catch (java.rmi.ConnectException ce)
				{
				retries++;
				if (retries == 5)
					throw new PdxJDBCSQLException(ce, "While executing Statement, ");
				// The pause between retries is 1 ms.
				Thread.sleep(1);
				notDone = true;
				}
			catch (java.rmi.RemoteException re)
				{
				throw new PdxJDBCSQLException(re, "While executing Statement, ");
				}
			}
		while (notDone);
		}
	catch (Exception e)
		{
		// Every failure in the retry loop is wrapped again here, including the exceptions thrown
		// inside it.
		throw new PdxJDBCSQLException(e, "While executing Statement, Exception message: ");
		}
                
                // The socket connection is stored last, so each Rowset built in execute receives
                // it.
                m_SockConnection = sockConnObj;
	}

  /**
   * Add A Batch to the Prepared Statement
   * Currently, not supported by the driver. 
   * So, JDBC layer throws PdxJDBCSQLException denoting "Not Supported".
   */
  public void addBatch() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.addBatch called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}
		
  /**
   * Clear all the parameters set
   */
  public void clearParameters() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.clearParameters called.");
	// Clearing everything keeps the hashtables and blob vectors in step. m_totalBlobSize is
	// recomputed on each execute, so it is not reset here.
	m_fieldsdesc.clear();
	m_fields.clear();
	m_nextblobIndex = 0;
	m_blobSizes.removeAllElements();
	m_blobArray.removeAllElements();
	}

  /**
   * Close the PreparedStatement
   */
  public synchronized void close() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.close called.");
	// The parent statement is closed before the server query is freed. Once freed, m_query is null
	// so a second close does nothing.
	super.close();
	try	{
		if (m_query != null)
			{
			m_query.free();
			m_query = null;
			}
		}
	catch (RemoteException re)
		{
		throw new PdxJDBCSQLException(re, "While closing the PreparedStatement, ");
		}
	}


  /**
   * Execute the SQL Statement. 
   * In this case, execute(), executeUpdate() and executeQuery() have different syntax rules .
   * So, they are separated into different functions.
   */
  public boolean execute() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.execute called.");

	// Obtain an array of field descriptors and a block of data.
	FieldDesc[] fields_n = new FieldDesc[m_fieldsdesc.size()];
	FieldDesc fielddesc = null;
	ByteBuffer fieldvalue = null;
	byte[] fieldsdata = null;
	int datadescindex = 0;
	
	m_totalBlobSize = 0;

	// Obtain the total size of all parameters including blob parameters and regular parameters.
	for (int index = 0; index < m_fieldsdesc.size(); index++)
		{
		// Parameters are looked up by consecutive indexes from 1 to the descriptor count. Leaving
		// any index unset, for example setting 1 and 3 but not 2, makes this lookup fail.
		fielddesc = (FieldDesc)m_fieldsdesc.get(new Integer(index+1));
		fieldvalue = (ByteBuffer)m_fields.get(new Integer(index+1));
		if ((fielddesc == null) || (fieldvalue == null))
			{
			throw new PdxJDBCSQLException("Error in getting values from Hashtable!");
			}
		fields_n[index] = fielddesc;
		// Each parameter's offset is the running byte total of the parameters before it, so with
		// an 8-byte double at index 1 and a 4-byte int at index 2 the int gets offset 8. The cast
		// to short wraps once the total passes 32767.
		fields_n[index].iOffset = (short)m_totalBlobSize;
		// The setters mark a null bytes or null string parameter by setting the null offset to 1.
		// Here that marker is replaced with the parameter's real offset in the data block.
		if (fields_n[index].iNullOffset == 1)
			{
                        // NULL offset is 0x0001 which is an invalid null offset. 
			fields_n[index].iNullOffset = fields_n[index].iOffset;
			}

		m_totalBlobSize += fieldvalue.value.length;
		}
	// Obtain a data array of the total size.
	if (m_totalBlobSize == 0)
		fieldsdata = null;
	else
		fieldsdata = new byte[m_totalBlobSize];
	
	// Obtain the values of the parameters set into the DBPreparedQuery object.
	for (int i = 0; i < m_fields.size(); i++)
		{
		fieldvalue = (ByteBuffer)m_fields.get(new Integer(i+1));
		if (fieldvalue == null)
			{
			throw new PdxJDBCSQLException("While executing prepared query, there was an error in obtaining data values!");
			}
		
		for (int j = 0; j < fieldvalue.value.length; j++)
			fieldsdata[datadescindex++] = fieldvalue.value[j];
		}
 	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.execute: Data field values and their desciptors obtained.");
	// Send the parameters to the PdxPro Appserver as Blob parameters and regular parameters.
	try
	{ 
		// Blob sizes and contents must reach the server before setParams. The 16-byte blob
		// descriptors in the regular data only act as placeholders for them.
		if (m_nextblobIndex != 0)
			{
			long [] blobsizes = new long[m_blobSizes.size()];
			
			// The blobs are numbered by the order of the setBytes and long setString calls, not by
			// parameter index. Setting the same parameter twice therefore queues two blobs.
			for (int i = 0; i < m_nextblobIndex; i++)
				blobsizes[i] = ((Long)m_blobSizes.elementAt(i)).longValue();
			
			m_query.prepareBlobParams(blobsizes);
			
			for (int j = 0; j < m_nextblobIndex; j++)
				m_query.setBlobParamValue(j, 0L, ((ByteBuffer)m_blobArray.elementAt(j)).value);
			if (PdxJDBCObject.isTracing())
				PdxJDBCObject.traceln("PdxJDBCPreparedStatement.execute: Blob parameters were found and were transfered to server.");
			}
		if (fieldsdata != null)
			m_query.setParams(fields_n, fieldsdata);
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.execute:Regular parameters transfered to server.");
	     }
	catch (RemoteException re)
		{
		throw new PdxJDBCSQLException(re, "Just before executing prepared Query, ");
		}
	
	// Execute the prepared query on the PdxPro Appserver and obtain the result set.
	try 	
		{
		// Clear any previously existing result set.
		if (m_resultset != null)
		{
			m_resultset.close();
			m_resultset = null;
		}
		
		RowsetInfo rsinfo;
		
		// Execute the prepared statement to get a rowset.
                //Depending upon whether there was a result set other than rows affected, 
                //mechanism of obtaining the data is different.
		rsinfo = m_query.executeRowC();
		// A non-zero rowset handle means rows came back. A non-zero affected count together with a
		// handle picks the second result set class, which is handed that count.
		if (rsinfo != null)
			{
			if (rsinfo.hRowset != 0)
				{
				if (rsinfo.lRowsAffected != 0)
					{
					Rowset rowset = new Rowset(rsinfo,m_SockConnection);
					m_resultset = new PdxJDBCsktResultSet2(rowset, (int)rsinfo.lRowsAffected, this);
					m_rowsaffected = (int)rsinfo.lRowsAffected;
					}
				else
					{
					Rowset rowset = new Rowset(rsinfo,m_SockConnection);
					m_resultset = new PdxJDBCsktResultSet(rowset, this);
					m_rowsaffected = 0;
					}
				}
			else
				m_rowsaffected = (int)rsinfo.lRowsAffected;
			}
		if (PdxJDBCObject.isTracing())
			{
			PdxJDBCObject.trace("PdxJDBCPreparedStatement.execute: Statement executed successfully on server. ");
			if (m_resultset == null)
				PdxJDBCObject.traceln("No Resultset returned.");
			else
				PdxJDBCObject.traceln("Resultset returned.");
			}	
		}
	catch (RemoteException re)
		{
		throw new PdxJDBCSQLException(re, "While executing prepared Query, ");
		}
	
	// If there was a result set , return true otherwise, return false.
	if (m_resultset != null)
		return true;
	else
		return false;
	}

  /**
   * Execute a query. In this case, execute(), executeUpdate() and executeQuery() have different syntax rules.
   * So, they are considered to be separate functions.
   */
  public ResultSet executeQuery() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.executeQuery called.");

	// Returns whatever execute left in m_resultset, which is null when no rows came back.
	execute();
	return m_resultset;
	}

  /**
   * Execute an SQL Update command. 
   * In this case, execute(), executeUpdate() and executeQuery() have different syntax rules.
   * So, they are separated into different functions.
   */
  public int executeUpdate() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.executeUpdate called.");

	String upcasequery = m_sql.toUpperCase();
	// Only a substring check is done, so any SQL containing INSERT, UPDATE or DELETE anywhere,
	// even inside a column name, is accepted.
	if ((upcasequery.indexOf("INSERT") == -1) && (upcasequery.indexOf("UPDATE") == -1) && (upcasequery.indexOf("DELETE") == -1))
		{
		throw new PdxJDBCSQLException("executeUpdate: Syntax error in the SQL UPDATE statement!");
		}
	else
		{
		execute();
		}
	// Returns the count recorded by execute, which is 0 when a row-returning result set came back
	// without an affected count.
	return m_rowsaffected;
	}

  /**
   * Get Meta data information for the result set.
   */
  public ResultSetMetaData getMetaData() throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.getMetaData called.");

	// Metadata is only available after an execute has produced a result set. Before that, null is
	// returned.
	if (m_resultset != null)
		{
		ResultSetMetaData rsmetadata = m_resultset.getMetaData();
		return rsmetadata;
		}
	else
		return null;
	}

  /** 
   * Function to determine the SQL Data type from the Java Object type.
   */
  static int getTypeFromObject(Object obj) throws PdxJDBCSQLException
    {
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("Just before PdxJDBCPreparedStatement.setObject. Getting type from object.");
	if (obj == null)
		return Types.NULL;
	try
		{
		// The order matters only where classes could overlap. Each branch maps to a type that
		// setObject(int,Object,int,int) accepts, except OTHER, which that method rejects.
		if (obj instanceof String)
			return Types.VARCHAR;
		else if (obj instanceof BigDecimal)
			return Types.NUMERIC;
		else if (obj instanceof Boolean)
			return Types.BIT;
		else if (obj instanceof Integer)
			return Types.INTEGER;
		else if (obj instanceof Long)
			return Types.BIGINT;
		else if (obj instanceof Float)
			return Types.FLOAT;
		else if (obj instanceof Double)
			return Types.DOUBLE;
		else if (obj instanceof byte[])
			return Types.VARBINARY;
		else if (obj instanceof Date)
			return Types.DATE;
		else if (obj instanceof Time)
			return Types.TIME;
		else if (obj instanceof Timestamp)
			return Types.TIMESTAMP;
		else
			return Types.OTHER;
		}
	catch (Exception e)
		{
		throw new PdxJDBCSQLException(e, "Error while checking types! Exception message: ");
		}
    }

  /**
   * Set an array.
   * Currently, not supported.
   */
  public void setArray(int i, Array x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setArray called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Set the large ASCII field to an input stream.
	 */
  public void setAsciiStream(int parameterIndex, InputStream x, int length) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setAsciiStream called.");
	// An ASCII stream is stored the same way as binary data.
	setStream(parameterIndex, x, length);
	}

  /**
   * Set a BigDecimal value.
   * The bigdecimal is converted to a double and is set as a double.
   */
  public void setBigDecimal(int parameterIndex, BigDecimal x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBigDecimal called.");
		
	// Indexes start at 1, as in JDBC. Index 0 or below is rejected before anything is stored.
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	if (x == null)
		setNull(parameterIndex, Types.DECIMAL);
	else
		{
		// Precision beyond a double is lost. A null value goes through setNull as DECIMAL.
		setDouble(parameterIndex, x.doubleValue());
		}
	}

  /**
   * Set the parameter value at the index to an input stream.
   * The stream is converted to BYTES and is sent.
   */
  public void setBinaryStream(int i,InputStream x,int l) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBinaryStream called.");
	
	// Set the stream variables and set the value - just like AsciiStream
	setStream(i, x, l);
	}

  /**
   * Set a BLOB value.
   * Currently, not supported
   */
  public void setBlob(int i,Blob x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBlob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set a boolean value.
   * Stored as a single byte.
   */
  public void setBoolean(int parameterIndex, boolean x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBoolean called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 1;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	// When called through setNull, the passed value is ignored and the 2-byte null value is stored
	// with isnull set to 1.
	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		value[0] = (x == true)?(byte)1:(byte)0;
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}

	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 4, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set a byte value.
   * Stored as a single byte.
   */
  public void setByte(int parameterIndex, byte x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setByte called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 1;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		value[0] = x;
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}

	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 9, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set a byte array value.
   * Sent to the server as a blob parameter.
   */
  public void setBytes(int parameterIndex, byte[] x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBytes called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	int nullOffset = 0;
	short datalen;
	String characterset = "";
	ByteBuffer bytebuffer = null;
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (x == null)
		datalen = 0;
	else
		datalen = (short)x.length;

	byte [] blobparamdesc = new byte[BLOBPARAMDESC_LEN];
	
	if (x == null)
		{
		// A null array is sent as the 2-byte null value. The null offset of 1 is resolved to the
		// real offset in execute.
		datalen = 2;
		nullOffset = 1;	// length of (short)0x0001
		bytebuffer = new ByteBuffer(nullValue());
		m_fields.put(index, bytebuffer);
		}
	else
		{
		// Build BlobDescriptor
		m_fields.put(index, new ByteBuffer(blobparamdesc));
		m_blobSizes.addElement(new Long(x.length));
		m_blobArray.addElement(new ByteBuffer(x));
		m_nextblobIndex++;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 3, 23, 1, 0, 0, (short)BLOBPARAMDESC_LEN, nullOffset);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at the index to a Reader.
   * Currently, NOT Supported.
   */
  public void setCharacterStream(int i, Reader x, int l) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setCharacterStream called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set a CLOB value.
   * Currently, NOT Supported.
   */
  public void setClob(int i,Clob x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setClob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set the value of a parameter at the index to a java.sql.Date.
   * The date is encoded and sent as 8 bytes in network order.
   */
  public void setDate(int parameterIndex,Date x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setDate called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	int isnull = 1;
	short datalen;
	String characterset = "";
	byte[] value;
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (x == null)
		datalen = 0;
	else
		datalen = 8;
		
	if (x == null)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		value = new byte[datalen];
		long lDate = DateObject.encodeDate(x);
		// The encoded date is put into network order and then written high byte first, giving 8
		// bytes.
		lDate = NetworkObject.ntohl(lDate);

		value[0] = (byte)((lDate & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lDate & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lDate & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lDate & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lDate & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lDate & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lDate & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lDate & 0x00000000000000FFL));
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 2, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at <I>index</I> to a Date.
   * Currently, not supported.
   */
  public void setDate(int parameterIndex,Date x,Calendar cal) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setDate(int,Date,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set a double value.
   * Sent as 8 bytes in network order.
   */
  public void setDouble(int parameterIndex, double x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setDouble called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 8;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		long lValue = Double.doubleToLongBits(x);
		lValue = NetworkObject.ntohl(lValue);
	
		value[0] = (byte)((lValue & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lValue & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lValue & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lValue & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lValue & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lValue & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lValue & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lValue & 0x00000000000000FFL));
	
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 7, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set a float value.
   * This is widened to a double and sent like a double.
   */
  public void setFloat(int parameterIndex, float x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setFloat called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 8;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		// The float is widened to a double first, so it is sent as an 8-byte double with the same
		// type code as setDouble.
		long lValue = Double.doubleToLongBits(x);
		lValue = NetworkObject.ntohl(lValue);
	
		value[0] = (byte)((lValue & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lValue & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lValue & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lValue & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lValue & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lValue & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lValue & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lValue & 0x00000000000000FFL));
	
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}

	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 7, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set an int value.
   * Sent as 4 bytes in network order.
   */
  public void setInt(int parameterIndex, int x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setInt called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 4;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		// The int is converted to network order and then written as 4 bytes, most significant
		// first.
		int iValue = NetworkObject.ntohi(x);
		value[0] = (byte)((iValue & 0xFF000000) >> 24);
		value[1] = (byte)((iValue & 0x00FF0000) >> 16);
		value[2] = (byte)((iValue & 0x0000FF00) >> 8);
		value[3] = (byte)((iValue & 0x000000FF));
	
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 6, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set a long value.
   * Sent as 8 bytes in network order.
   */
  public void setLong(int parameterIndex, long x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setLong called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 8;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		long lValue = NetworkObject.ntohl(x);
	
		value[0] = (byte)((lValue & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lValue & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lValue & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lValue & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lValue & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lValue & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lValue & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lValue & 0x00000000000000FFL));
	
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}

	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 13, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at the supplied index to a null object with null type as sqlType.
   * Depending upon the type, this function calls the corresponding setNull function
   */
  public void setNull(int parameterIndex, int sqlType) throws PdxJDBCSQLException
	{
        
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNull called.");
	
        // This flag makes the typed setters below store the null encoding and ignore the dummy
        // values passed to them. It is cleared only on normal return, so an exception in a setter
        // leaves it set for the next call.
        m_setNull = true;
	switch (sqlType)
		{
		case Types.VARCHAR:
		case Types.CHAR:
		case Types.LONGVARCHAR:
			{
			setString(parameterIndex, null);
			break;
			}
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.LONGVARBINARY:
			{
			setBytes(parameterIndex, null);
			break;
			}
		case Types.BIT:
			{
			setBoolean(parameterIndex, false);
			break;
			}
		case Types.TINYINT:
			{
			setByte(parameterIndex, (byte)(0));
			break;
			}
		case Types.SMALLINT:
			{
			setShort(parameterIndex, (short)(0));
			break;
			}
		case Types.INTEGER:
			{
			setInt(parameterIndex, 0);
			break;
			}
		case Types.BIGINT:
			{
			setLong(parameterIndex, 0);
			break;
			}
		case Types.REAL:
		case Types.FLOAT:
			{
			setFloat(parameterIndex, (float)(0.0));
			break;
			}
		case Types.DOUBLE:
			{
			setDouble(parameterIndex, (double)(0.0));
			break;
			}
		case Types.DATE:
			{
			setDate(parameterIndex, null);
			break;
			}
		case Types.TIME:
			{
			setTime(parameterIndex, null);
			break;
			}
		case Types.TIMESTAMP:
			{
			setTimestamp(parameterIndex, null);
			break;
			}
		case Types.DECIMAL:
		case Types.NUMERIC:
			{
			// BigDecimal values are sent as doubles.
			setDouble(parameterIndex, (double)(0.0));
			break;
			}
		default:
			// An unsupported type throws. m_setNull has already been set above and stays set.
			throw new PdxJDBCSQLException("While setting NULL, unknown SQL Type: " + sqlType + " was encountered!");
		}
	m_setNull = false;
	}

  /**
   * Set the parameter value at the supplied index to a null object with null type as sqlType.
   * An additional parameter specifies the name of the PdxPro specific SQL type
   * Currently, this is not supported
   */
  public void setNull(int paramIndex, int sqlType, String typeName) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNull called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set a generic object value.
   * The function determines the SQL Data type from the Java object type.
   */
  public void setObject(int i,Object x) throws PdxJDBCSQLException
	{
	int type;
	// A null object maps to Types.NULL, which setObject(int,Object,int,int) rejects as an unknown
	// type.
	type = getTypeFromObject(x);
	setObject(i, x, type);
	}

  /**
   * Set a generic object value.
   * sqlType specifies the SQL type in which the value has to be sent to server
   */
  public void setObject(int i,Object x,int t) throws PdxJDBCSQLException
	{
	// A scale of 0 is passed; it is only used for DECIMAL and NUMERIC.
	setObject(i, x, t, 0);
	}

  /**
   * Set an object value.
   * Here, scale has meaning only if object set is of DECIMAL or NUMERIC type.
   */
  public void setObject(int parameterIndex,Object x,int t,int s) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setObject called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	switch (t)
		{
	case Types.VARCHAR:
	case Types.CHAR:
	case Types.LONGVARCHAR:
		{
		if (x == null)
			setNull(parameterIndex, Types.CHAR);
		else
			setString(parameterIndex, (String)x);
		break;
		}
	case Types.VARBINARY:
	case Types.BINARY:
	case Types.LONGVARBINARY:
		{
		if (x == null)
			setNull(parameterIndex, Types.BINARY);
		else
			setBytes(parameterIndex, (byte[])x);
		break;
		}
	case Types.BIT:
		{
		if (x == null)
			setNull(parameterIndex, Types.BIT);
		else
			setBoolean(parameterIndex, ((Boolean)x).booleanValue());
		break;
		}
	case Types.TINYINT:
		{
		if (x == null)
			setNull(parameterIndex, Types.TINYINT);
		else
			setByte(parameterIndex, (byte)(((Integer)x).intValue()));
		break;
		}
	case Types.SMALLINT:
		{
		if (x == null)
			setNull(parameterIndex, Types.SMALLINT);
		else
			setShort(parameterIndex, (short)(((Short)x).shortValue()));
		break;
		}
	case Types.INTEGER:
		{
		if (x == null)
			setNull(parameterIndex, Types.INTEGER);
		else
			setInt(parameterIndex, ((Integer)x).intValue());
		break;
		}
	case Types.BIGINT:
		{
		if (x == null)
			setNull(parameterIndex, Types.BIGINT);
		else
			setLong(parameterIndex, ((Long)x).longValue());
		break;
		}
	case Types.REAL:
	case Types.FLOAT:
		{
		if (x == null)
			setNull(parameterIndex, Types.FLOAT);
		else
			setFloat(parameterIndex, (float)(((Float)x).floatValue()));
		break;
		}
	case Types.DOUBLE:
		{
		if (x == null)
			setNull(parameterIndex, Types.DOUBLE);
		else
			setDouble(parameterIndex, (double)(((Double)x).doubleValue()));
		break;
		}
	case Types.DATE:
		{
		if (x == null)
			setNull(parameterIndex, Types.DATE);
		else
			setDate(parameterIndex, (Date)x);
		break;
		}
	case Types.TIME:
		{
		if (x == null)
			setNull(parameterIndex, Types.TIME);
		else
			setTime(parameterIndex, (Time)x);
		break;
		}
	case Types.TIMESTAMP:
		{
		if (x == null)
			setNull(parameterIndex, Types.TIMESTAMP);
		else
			setTimestamp(parameterIndex, (Timestamp)x);
		break;
		}
	case Types.DECIMAL:
	case Types.NUMERIC:
		{
		if (x == null)
			setNull(parameterIndex, Types.NUMERIC);
		else
			{
			BigDecimal bigdecimaltemp = (BigDecimal)x;
			setBigDecimal(parameterIndex, bigdecimaltemp);
			}
		break;
		}
	default:
		throw new PdxJDBCSQLException("In SetObject, unknown SQL type: " + t + " was encountered!");
		}
	}

  /**
   * Set a ref value.
   * Not supported.
   */
  public void setRef(int i,Ref x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setRef called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set a short value.
   * Sent as 2 bytes in network order.
   */
  public void setShort(int parameterIndex,short x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setShort called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	int isnull = 1;
	short datalen = 2;
	String characterset = "";
	byte[] value = new byte[datalen];
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (m_setNull)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		// The short is reordered and then written high byte first.
		short sValue = NetworkObject.ntohs(x);
		value[0] = (byte)((sValue & 0xFF00) >> 8);
		value[1] = (byte)((sValue & 0x00FF));

		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 5, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the value of a parameter at the index to a java.io.InputStream.
   * The stream is converted to BYTES and is sent
   */
  protected void setStream(int i, InputStream x, int l) throws PdxJDBCSQLException
	{
	// A null stream becomes a null binary parameter.
	if (i < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	if (x == null)
		setNull(i, Types.BINARY);
	else
		{
		int leng = 0;
		int streamlen = 0;
		int index = 0;
		// The buffer always has the declared length. Bytes beyond what the stream delivers stay
		// zero, and a stream longer than l overflows the array.
		byte [] streambuffer = new byte[l];

		try	{
			// Reading stops as soon as available() reports 0, which may happen before the whole
			// stream has arrived.
			while ((leng = x.available()) > 0)
				{
				if ((streamlen = x.read(streambuffer, index, leng)) == -1)
					break;
				index += streamlen;
				}
			}
		catch (IOException ioe)
			{
			throw new PdxJDBCSQLException(ioe, "Error setting the Ascii stream! Exception message: ");
			}
		// Stream data always travels as a blob parameter through setBytes.
		setBytes(i, streambuffer);
		}
	}

  /**
   * Set a String value.
   * If the data size is less than or equal to 255 characters, it is sent inline, else it is sent as a blob parameter.
   * Strings are currently stored with the extra NULL at the end, as C-Strings
   */
  public void setString(int parameterIndex, String x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setString called.");
	
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}
	
	short datalen;
	String characterset = "";
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc = null;
	
	// Add one extra ( The NULL character ) to the size to maintain compatibility with C-strings
	// But if the String is null, datalen is set to 0 as there is no need for an extra byte.
	if (x == null)
		datalen = 0;
	else 
		datalen = (short)(x.length()+1);

	byte[] stringvalue = new byte[datalen];
	int isnull = 1;

	if (x == null)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		// The data size needs to be datalen-1 which is equal to 1.
		fielddesc = new FieldDesc((short)parameterIndex, characterset, 1, 0, (short)(datalen-1), 0, 0, datalen, isnull);
		}
	else if ((int)datalen <= 255)
		{
		// Obtain the byte array form of the string
		// Place the byte values of the string in the byte array
		// Place a null character at the end of the string.
		// Put the byte array in to the hashtable
		byte[] value = x.getBytes();
		int index_i = 0;

		while (index_i < (datalen-1))
			{
			stringvalue[index_i] = value[index_i];
			index_i++;
			}
		stringvalue[datalen-1] = 0;

		m_fields.put(index, new ByteBuffer(stringvalue));
		isnull = 0;

		// Build the field descriptor.
		fielddesc = new FieldDesc((short)parameterIndex, characterset, 1, 0, (short)(datalen-1), 0, 0, datalen, isnull);
		}
	else 
		// Case in which the supplied string is sent as a blob parameter.
		{	
		byte [] bedescriptor = new byte[BLOBPARAMDESC_LEN];
	
		// Non-Null condition.
		m_fields.put(index, new ByteBuffer(bedescriptor));
		// The recorded blob size includes the terminator byte, but the blob content itself has no
		// terminator and is one byte shorter.
		m_blobSizes.addElement(new Long(datalen));
		m_blobArray.addElement(new ByteBuffer(x.getBytes()));			
		m_nextblobIndex++;
		isnull = 0;

		// Build the field descriptor.
		// The data size needs to be datalen - 1 which is equal to the no of characters in the string.
		fielddesc = new FieldDesc((short)parameterIndex, characterset, 1, 0, (short)(datalen-1), 0, 0, BLOBPARAMDESC_LEN, isnull);
		}

	// Add the field descriptor to the hashtable
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at the index to a java.sql.Time.
   * The time is encoded and sent as 8 bytes in network order.
   */
  public void setTime(int parameterIndex,Time x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setTime called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	int isnull = 1;
	short datalen;
	String characterset = "";
	byte[] value;
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (x == null)
		datalen = 0;
	else
		datalen = 8;
		
	if (x == null)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		value = new byte[datalen];
		long lTime = DateObject.encodeTime(x);
		lTime = NetworkObject.ntohl(lTime);

		value[0] = (byte)((lTime & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lTime & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lTime & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lTime & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lTime & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lTime & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lTime & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lTime & 0x00000000000000FFL));
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}
		
	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 10, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at the index to a java.sql.Time using a Calendar.
   * Currently, not supported.
   */
  public void setTime(int parameterIndex,Time x,Calendar cal) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setTime(int,Date,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set the value of a parameter at the index to a java.sql.Timestamp.
   * The timestamp is encoded and sent as 8 bytes in network order.
   */
  public void setTimestamp(int parameterIndex,Timestamp x) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setTimestamp called.");
	if (parameterIndex < 1)
		{
		throw new PdxJDBCSQLException("Invalid parameter index!");
		}

	int isnull = 1;
	short datalen;
	String characterset = "";
	byte[] value;
	Integer index = new Integer(parameterIndex);
	FieldDesc fielddesc;

	if (x == null)
		datalen = 0;
	else
		datalen = 8;
		
	if (x == null)
		{
		datalen = 2;
		m_fields.put(index, new ByteBuffer(nullValue()));
		isnull = 1;
		}
	else
		{
		value = new byte[datalen];
		// The timestamp is encoded as a double, and its bit pattern is sent like setDouble sends
		// one.
		long lTimestamp = NetworkObject.ntohl(Double.doubleToLongBits(DateObject.encodeTimestamp(x)));

		value[0] = (byte)((lTimestamp & 0xFF00000000000000L) >> 56);
		value[1] = (byte)((lTimestamp & 0x00FF000000000000L) >> 48);
		value[2] = (byte)((lTimestamp & 0x0000FF0000000000L) >> 40);
		value[3] = (byte)((lTimestamp & 0x000000FF00000000L) >> 32);
		value[4] = (byte)((lTimestamp & 0x00000000FF000000L) >> 24);
		value[5] = (byte)((lTimestamp & 0x0000000000FF0000L) >> 16);
		value[6] = (byte)((lTimestamp & 0x000000000000FF00L) >> 8);
		value[7] = (byte)((lTimestamp & 0x00000000000000FFL));
		m_fields.put(index, new ByteBuffer(value));
		isnull = 0;
		}

	// Put the Field Descriptor into the hashtable
	fielddesc = new FieldDesc((short)parameterIndex, characterset, 11, 0, 0, 0, 0, datalen, isnull);
	m_fieldsdesc.put(index, fielddesc);
	}

  /**
   * Set the parameter value at the index to a java.sql.Timestamp using a Calendar.
   * Currently, not supported.
   */
  public void setTimestamp(int parameterIndex,Timestamp x,Calendar cal) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setTimestamp(int,Date,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

  /**
   * Set the value of a parameter at the supplied index to a java.io.InputStream.
   * The input stream is treated as is and hence, the function is same as that of setBinaryStream or setAsciiStream
   * Even though, it should be USC-2 characters, no conversion is performed on the input stream as yet.
   */
  public void setUnicodeStream(int i, InputStream x, int l) throws PdxJDBCSQLException
	{
	if (PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setUnicodeStream called.");
	// The stream bytes are passed through as they are, with no character conversion.
	setStream(i, x, l);
	}

	// JDBC 4.x methods: not supported by this driver.

	public ParameterMetaData getParameterMetaData() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.getParameterMetaData called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setAsciiStream(int parameterIndex, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setBinaryStream(int parameterIndex, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setBlob(int parameterIndex, InputStream inputStream) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setClob(int parameterIndex, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setClob(int parameterIndex, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNCharacterStream(int parameterIndex, Reader value) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNClob(int parameterIndex, NClob value) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNClob(int parameterIndex, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNClob(int parameterIndex, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setNString(int parameterIndex, String value) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setRowId(int parameterIndex, RowId x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setURL(int parameterIndex, java.net.URL x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCPreparedStatement.setURL called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
  }
