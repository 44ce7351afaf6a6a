/*
 * Serves the rows of a forward-only, read-only query result that lives in a remote Rowset through
 * the JDBC ResultSet getters. The Rowset constructor fetches the column layout once: field
 * descriptors, column count and fixed row size. next() then pulls chunks of rows from the rowset
 * whenever the rows already loaded are used up, and tracks the current row inside the chunk and
 * across the whole result. Every getter checks the chunk's null list, records the outcome for
 * wasNull, and decodes the current row's bytes at header offset plus field offset, converting
 * between the type codes listed below. Blob columns are fetched separately, block by block. Remote
 * calls retry IOExceptions up to five attempts; scrolling, updates and most JDBC 4 methods throw.
 */
package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.ChunkDataRowC;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.util.ByteBuffer;
import com.cyrerix.pdx.util.DateObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

// Field type codes as handled below: 1 string, 2 date, 3/9/23 blob, 4 boolean,
// 5/12 short, 6/13 int, 7/8/21 floating point, 10 time, 11 timestamp.
public class PdxJDBCsktResultSet extends PdxJDBCObject implements java.sql.ResultSet
{
	
	/**
	 * Set by every getter from isNull before it returns, read by wasNull, and reset by next() and
	 * close(); nested getter calls overwrite it as well.
	 */
	protected boolean m_lastColumnNull;
	/**
	 * Source of column layout, row chunks and blob blocks; close() sets it to null after closing
	 * it.
	 */
	protected Rowset m_rowset;
	/**
	 * Built once in the Rowset constructor from the same field descriptors the getters use, so
	 * column numbering matches findColumn.
	 */
	protected PdxJDBCResultSetMetaData m_resultsetMetaData;
	
	/**
	 * Data bytes of the chunk last loaded by next(); rows lie end to end, each m_bytesInOneRow
	 * long, and every extract method indexes into it.
	 */
	protected byte[] m_currRecordChunk;
	/**
	 * Whole rows in the current chunk, bytes read divided by row size; next() fetches a new chunk
	 * once the row counter passes it.
	 */
	protected int    m_totalRecordsInCurrChunk;
	/**
	 * One-based row within the current chunk; zero until the first next(). The extract methods
	 * turn it into a byte start, and isNull and getBytes use it to address cells and blobs.
	 */
	protected int    m_currRowInCurrChunk;
	/**
	 * One-based position across the whole result, returned by getRow; next() takes it back by one
	 * when no row follows.
	 */
	protected int    m_currRowInResultSet;
	/**
	 * Column count, taken from the length of the descriptor array; also the row stride of the flat
	 * null-cell indices.
	 */
	protected int 	m_colsInOneRow;
	/**
	 * Fixed byte length of one row from ColumnsInfo.lRowSize; it is both the stride between rows
	 * in a chunk and the divisor that gives the chunk's row count.
	 */
	protected int	m_bytesInOneRow;
	/**
	 * ReadStatus of the last chunk. next() stops without fetching when it is 4, stops after a
	 * fetch that returns 5, and throws on 2.
	 */
	protected int m_rdstatus;
	/**
	 * Raw DataBlock and lBytesRead of the last chunk; next() copies the block into
	 * m_currRecordChunk and derives the row count from the length.
	 */
	protected byte[] m_OctetSeq;
	protected long m_OctetSeqLen;
	/**
	 * Raw null-field blocks of the current chunk, parsed by getNullFieldData into m_NullFieldInfo,
	 * the flat list of null cell indices that isNull scans.
	 */
	byte [][] m_NullFieldData;
	int [] m_NullFieldInfo;
	/**
	 * Chunk number of the current chunk; getBytes passes it to the rowset to say which row's blob
	 * it wants.
	 */
	protected long m_ChunkNo;
	/**
	 * Column descriptors; value[i] describes column i+1 and supplies its type code, byte offset,
	 * byte length and name.
	 */
	protected FieldDescSeqHolder m_FieldDescSeqHolder;
	/**
	 * Set only by the two-argument constructor.
	 */
	protected Statement m_ownerStatement;
	/**
	 * Fetch direction, scroll type, concurrency and fetch size are fixed by the constructors and
	 * only read back by their getters.
	 */
	protected int m_fetchDir;
	protected int m_scrollType;
	protected int m_concurType;
	protected int m_fetchSize;
	/**
	 * Bytes added to every field offset within a row before reading; both constructors set it to
	 * 12, and every extract method and getUnknown apply it.
	 */
	protected int m_headerOffset;

	/**
	 * Sets only cursor defaults; m_rowset, the descriptors and the row size stay null or zero, so
	 * this instance has no column layout unless those fields are assigned afterwards.
	 */
	public PdxJDBCsktResultSet()
	{
		m_lastColumnNull = false;
		m_rowset  = null;
		m_resultsetMetaData  = null;
		m_currRowInCurrChunk = 0;
		m_currRowInResultSet = 0;
		m_totalRecordsInCurrChunk = 0;
		m_rdstatus = 0;
		m_ownerStatement=null;
		m_fetchDir = ResultSet.FETCH_FORWARD;
		m_scrollType = ResultSet.TYPE_FORWARD_ONLY;
		m_concurType = ResultSet.CONCUR_READ_ONLY;
		m_fetchSize = 0;
		m_headerOffset = 12;
	}

	/**
	 * Rejects a null rowset, then reads the column layout from it once and builds the metadata
	 * from the same descriptors, so column numbers agree between getters and metadata.
	 */
	public PdxJDBCsktResultSet(Rowset rowset) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet constructor called.");
	if (rowset == null)
		{
		throw new PdxJDBCSQLException("Invalid Rowset object passed!");
		}
	m_lastColumnNull = false;
	m_resultsetMetaData  = null;
	m_currRowInCurrChunk = 0;
	m_currRowInResultSet = 0;
	m_totalRecordsInCurrChunk = 0;
	m_rdstatus = 0;
	m_rowset = rowset;
	// Must follow the assignment of m_rowset, because getRemoteColumnsInfo calls
	// m_rowset.getColumnsInfo with its own retry loop.
	ColumnsInfo tempColumnsInfo = getRemoteColumnsInfo();
	m_FieldDescSeqHolder = new FieldDescSeqHolder(tempColumnsInfo.FieldDescs);
	// lRowSize is cast to int; this value is the stride every row lookup and the row count of each
	// chunk depend on.
	m_bytesInOneRow = (int)tempColumnsInfo.lRowSize;
	m_colsInOneRow = tempColumnsInfo.FieldDescs.length;
	// The metadata also gets the statement base descriptors straight from the rowset; that call is
	// outside any retry loop.
	m_resultsetMetaData = new PdxJDBCResultSetMetaData(
		     m_FieldDescSeqHolder, m_colsInOneRow,m_rowset.getStmtBaseDescs());
	m_ownerStatement=null;
	m_fetchDir = ResultSet.FETCH_FORWARD;
	m_scrollType = ResultSet.TYPE_FORWARD_ONLY;
	m_concurType = ResultSet.CONCUR_READ_ONLY;
	m_fetchSize = 0;
	m_headerOffset = 12;
	}

	public PdxJDBCsktResultSet(Rowset rowset, Statement ownerStatement) throws PdxJDBCSQLException
	{
	        // Runs the full Rowset constructor first, so a null rowset throws before the owner is
	        // stored.
	        this(rowset);
	        this.m_ownerStatement  = ownerStatement;
	}

	/**
	 * Every positioning call other than next() throws, since rows are only read in order from the
	 * remote chunks.
	 */
	public boolean absolute(int p1) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.absolute called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY");
	}

	public void afterLast() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.afterLast called.");
	throw new PdxJDBCSQLException("Operation not allowed on this ResultSet ");
	}

	public void beforeFirst() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.beforeFirst called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY.");
	}

	public void cancelRowUpdates() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.cancelRowUpdates called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void clearWarnings() throws PdxJDBCSQLException
	{
	if(isTracing())
		traceln("PdxJDBCResultSet.clearWarnings called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Synchronized so two threads cannot close the rowset at the same time. Closes the rowset at
	 * most once and clears the null flag; a later close finds m_rowset null and does nothing
	 * remote.
	 */
	public synchronized void close() throws PdxJDBCSQLException 
	{
	int retries = 0; 
	int success = 0; 
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.close called.");
	m_lastColumnNull = false;
	try
		{
		do
		{
			success = 0;
			try
			{
			// m_rowset is cleared only after its close succeeds, so a retry after an IOException
			// closes the same rowset again.
			if (m_rowset != null)
				{
				m_rowset.close();
				m_rowset = null;
				}
			success = 1;
			}
			catch (java.rmi.RemoteException re)
			{
				// A RemoteException is not retried; it fails the close at once.
				throw new PdxJDBCSQLException(re,
					"While trying to close the Resultset object, ");
			}
			catch( IOException ie)
			{
				// The fifth IOException ends the retries, with a 1 ms sleep between attempts.
				retries++;
				if (retries == 5)
				{
					throw new PdxJDBCSQLException(ie,
					"While trying to close the Resultset object, ");
				}
				Thread.sleep(1);
			}
		}
		while (success==0);
		}
	catch (Exception e)
	{
		throw new PdxJDBCSQLException(e,
				"While trying to close the Resultset object, Exception message: ");
	}
	}

	public void deleteRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.deleteRow called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Returns the single byte at the field's position in the given row. The start is
	 * rowLen*(rowNo-1) plus header offset plus iOffset; for example rowLen 40, rowNo 3 and iOffset
	 * 6 give 80+12+6 = byte 98.
	 */
	protected final byte extractByte(int columnIndex,
			FieldDesc fldDesc,
			byte [] recordSet,
			int rowLen,
			int rowNo)
	{
		byte value=0;
	
		int rowStart = rowLen * (rowNo -1);
		int fldOffset = m_headerOffset +  fldDesc.iOffset;
		value = recordSet[rowStart+fldOffset];
		return value;
	}
	
	/**
	 * Builds an int from up to four bytes of the field, least significant byte first; bytes past
	 * iLen count as zero. For example iLen 2 with bytes 0x34 0x12 gives 0x1234 = 4660. Fields
	 * shorter than four bytes are never sign-extended, so 0xFF 0xFF gives 65535, while four 0xFF
	 * bytes give -1.
	 */
	protected final int extractInt(int columnIndex,
				FieldDesc fldDesc,
				byte [] recordSet,
				int rowLen,
				int rowNo)
	{
		int rowStart = rowLen * (rowNo -1);
		int fldOffset = m_headerOffset +  fldDesc.iOffset;
		int intValue = 0;
		int x0,x1,x2,x3;
		int fldLen = fldDesc.iLen;
		x0 = 0xff;
		x0 = (recordSet[rowStart+fldOffset] & x0);
		x1=0;
		x2=0;
		x3=0;
		// Each further byte is read only when iLen covers it, so a one-byte field reads no bytes
		// past its own.
		if (fldLen > 1)
			{
			x1 = (recordSet[rowStart+fldOffset+1] & 0xff) << 8;
			x1 = x1 & 0xff00;
			}
		if (fldLen > 2)
			{
			x2 = (recordSet[rowStart+fldOffset+2] & 0xff) << 16;
			x2 = x2 & 0xff0000;
			}
		if (fldLen > 3)
			{
			x3 = (recordSet[rowStart+fldOffset+3] & 0xff) << 24;
			x3 = x3 & 0xff000000;
			}	
		intValue = x0 | x1 | x2 | x3;
		return intValue;
		}
	
	/**
	 * Same little-endian assembly as extractInt over up to eight bytes. getDouble and getTimestamp
	 * reinterpret the result as double bits, so an eight-byte field must carry the complete bit
	 * pattern.
	 */
	protected final long extractLong(int columnIndex,
				FieldDesc fldDesc,
				byte [] recordSet,
				int rowLen,
				int rowNo)
	{
		int rowStart = rowLen * (rowNo -1);
		int fldOffset = m_headerOffset +  fldDesc.iOffset;
		long intValue = 0;
		long x0,x1,x2,x3,x4,x5,x6,x7;
		int fldLen = fldDesc.iLen;
		x0 = 0xff;
		x0 = (recordSet[rowStart+fldOffset] & x0);
		x1=0;
		x2=0;
		x3=0;
		x4=0;
		x5=0;
		x6=0;
		x7=0;
		if (fldLen > 1)
			{
			x1 = (recordSet[rowStart+fldOffset+1] & 0xffL) << 8;
			x1 = x1 & 0xff00;
			}
		if (fldLen > 2)
			{
			x2 = (recordSet[rowStart+fldOffset+2] & 0xffL) << 16;
			x2 = x2 & 0xff0000; 
			}
		if (fldLen > 3)
			{
			x3 = (recordSet[rowStart+fldOffset+3] & 0xffL) << 24;
			x3 = x3 & 0xff000000;
			}	
		if (fldLen > 4)
			{
			x4 = (recordSet[rowStart+fldOffset+4] & 0xffL) << 32;
			x4 = x4 & 0xff00000000L;
			}
		if (fldLen > 5)
			{
			x5 = (recordSet[rowStart+fldOffset+5] & 0xffL) << 40;
			x5 = x5 & 0xff0000000000L;
			}
		if (fldLen > 6)
			{
			x6 = (recordSet[rowStart+fldOffset+6] & 0xffL) << 48;
			x6 = x6 & 0xff000000000000L;
			}
		if (fldLen > 7)
			{
			x7 = (recordSet[rowStart+fldOffset+7] & 0xffL) << 56;
			x7 = x7 & 0xff00000000000000L;
			}
		// The masked parts do not overlap, so OR-ing them equals adding them; an eighth byte at or
		// above 0x80 gives a negative long.
		intValue = x0 | x1 | x2 | x3 | x4 | x5 | x6 | x7;
		return intValue;
		}
	
	
	/**
	 * Reads one or two bytes, least significant first, and keeps the result as a signed short.
	 * Bytes 0xFF 0xFF give -1 here, where extractInt would give 65535 for the same two-byte field.
	 */
	protected final short extractShort(int columnIndex,
				FieldDesc fldDesc,
				byte [] recordSet,
				int rowLen,
				int rowNo)
	{
		int rowStart = rowLen * (rowNo -1);
		int fldOffset = m_headerOffset +  fldDesc.iOffset;
		short intValue = 0;
		short x0,x1;
		int fldLen = fldDesc.iLen;
		int rsPlusOffset = rowStart + fldOffset;
		x0 = 0xff;
		x0 = (short) (recordSet[rsPlusOffset] & x0);
		x1=0;
		if (fldLen > 1)
			{
			x1 = (short)(recordSet[rsPlusOffset+(short)1] & 0xff) ;
			x1 = (short) (x1 << (short)8);
			x1 = (short) ((short)x1 & (short)0xff00);
			}
		// 255 | -256 gives -1 for the 0xFF 0xFF example: the high byte already holds the sign
		// after its cast to short.
		intValue = (short)((short)x0 | x1);
		return intValue;
		}
	
	
	
	/**
	 * Used by getString for string columns and for unknown type codes. With iLen 6 and bytes
	 * 'A','B',0,'x','y','z' the value is "AB"; with no NUL among the first five bytes, all five
	 * are used.
	 */
	protected final String extractString(int columnIndex,
				FieldDesc fldDesc,
				byte [] recordSet,
				int rowLen,
				int rowNo)
	{
		String strValue = null;
		int strLen = 0;
		int rowStart = rowLen * (rowNo -1);
		int fldOffset = m_headerOffset +  fldDesc.iOffset;
		// The last byte of a string field is excluded, and the value stops at the first NUL
		// byte. If there is no NUL, all iLen-1 bytes are used.
		strLen = fldDesc.iLen - 1;
		// The NUL is searched for in the raw bytes, so its position is a byte count.
		int strLen2 = 0;
		while (strLen2 < strLen && recordSet[rowStart+fldOffset+strLen2] != 0)
		    strLen2++;
		// The bytes are decoded with the platform default charset, so characters outside ASCII
		// depend on the JVM's settings.
		strValue = new String(recordSet, rowStart+fldOffset, strLen2);
		return strValue;
		}
		

	/**
	 * Case-insensitive linear search over the descriptor names; the first match wins when two
	 * columns share a name, and the result is one-based. A null name or no match throws. Every
	 * by-name getter goes through here.
	 */
	public int findColumn(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.findColumn called.");
	if (columnName == null)
		{
		throw new PdxJDBCSQLException("Invalid Column name object!");
		}
	int i = 0;
	boolean foundCol = false;
	for (i = 0; i < m_colsInOneRow; i++)
		{
		if (columnName.equalsIgnoreCase(m_FieldDescSeqHolder.value[i].szName) ==true)
		{
			foundCol = true;
			break;
		}
		}
	if (foundCol == false)
		throw new PdxJDBCSQLException(new String("Column name: ").
			concat(columnName).concat(" not found!"));
	return i + 1;
	}

	public boolean first() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.first called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY");
	}

	/**
	 * Array, Blob, Clob, Ref and character stream getters throw for every column.
	 */
	public Array getArray(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getArray called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Array getArray(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getArray called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Streams the column's whole value from memory. Blob types use the assembled blob bytes; a
	 * string column (the only other type that passes the check) uses getString encoded with the
	 * platform default charset. A SQL NULL returns null and sets the wasNull flag.
	 */
	public InputStream getAsciiStream(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getAsciiStream called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	// Any type other than the three blob codes and string is rejected before the switch, so the
	// default branch only ever sees type 1.
	if ((fldType != 3) && (fldType != 9) && (fldType != 23) && (fldType != 1))
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	
	switch (fldType)
		{
		case 3:
		case 9:
		case 23:
			{
			byte [] byteValue = getBytes(columnIndex);
			InputStream stringStream = new ByteArrayInputStream(byteValue);
			return stringStream;
			}
		default:
			{
			String stringData = getString(columnIndex);
			byte [] byteValue = stringData.getBytes();
			InputStream stringStream = new ByteArrayInputStream(byteValue);
			return stringStream;
			}
		}
	
	}

	public InputStream getAsciiStream(String columnName) throws PdxJDBCSQLException
	{
	return getAsciiStream(findColumn(columnName));
	}

	public BigDecimal getBigDecimal(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBigDecimal(int) called.");
		// With no scale given, results are rounded to five decimal places.
		return getBigDecimal(columnIndex,5);
	}

	/**
	 * Converts the column to a BigDecimal rounded HALF_UP to the given scale. Dates, times,
	 * timestamps and blobs are rejected, and a type code the switch does not list also throws.
	 * Booleans become 1 or 0, strings are parsed, and numeric types go through a double.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBigDecimal called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			// A boolean column gives 1.00000 or 0.00000 at scale 5.
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				{
        	        	        // BigDecimal.setScale returns a new object. The value returned
        	        	        // here is that scaled copy.
        	        	        BigDecimal bigDecimalValue = new BigDecimal(1.00);
                                        bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
        	                        return bigDecimalValue;
				}
                	else
                        	{
        	        	        BigDecimal bigDecimalValue = new BigDecimal(0.00);
                                        bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
        	                        return bigDecimalValue;
                        	        }
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
                	try
                        	{
	                        // A string such as "12.345678" at scale 5 becomes 12.34568; text
	                        // BigDecimal cannot parse throws PdxJDBCSQLException.
	                        BigDecimal bigDecimalValue = new BigDecimal(stringValue);
				bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
	                        return bigDecimalValue;
        	                }
                	catch (NumberFormatException ne)
                        	{
	                        throw new PdxJDBCSQLException(
        	                        "Could not convert string field to a BigInteger!");
                	        }
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// The double constructor keeps the double's exact binary value, so 0.1 is really
			// 0.1000000000000000055...; rounding at scale 5 then gives 0.10000.
			BigDecimal bigDecimalValue = new BigDecimal(doubleValue);
			bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
			return bigDecimalValue;
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			// Short and int values are widened to double first; any int fits a double exactly, so
			// no precision is lost.
			BigDecimal bigDecimalValue = new BigDecimal((double)shortValue);
			bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
			return bigDecimalValue;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			BigDecimal bigDecimalValue = new BigDecimal((double)intValue);
			bigDecimalValue = bigDecimalValue.setScale(scale, RoundingMode.HALF_UP);
			return bigDecimalValue;
			}
		default:
			throw new PdxJDBCSQLException("Could not convert field to a BigInteger!");
		}
	}

	public BigDecimal getBigDecimal(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBigDecimal(String) called.");
	// By-name form with the same default scale of 5 as getBigDecimal(int).
	return getBigDecimal(findColumn(columnName),5);
	}
	public BigDecimal getBigDecimal(String columnName,int scale) throws PdxJDBCSQLException
	{
	return getBigDecimal(findColumn(columnName),scale);
	}
	/**
	 * Only the three blob type codes are accepted; the whole blob is fetched by getBytes and held
	 * in memory before the stream is returned.
	 */
	public InputStream getBinaryStream(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBinaryStream called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType != 3) && (fldType != 9) && (fldType != 23))
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	byte [] byteValue = getBytes(columnIndex);
	java.io.InputStream byteStream = new ByteArrayInputStream(byteValue);
	return byteStream;
	}

	public InputStream getBinaryStream(String columnName) throws PdxJDBCSQLException
	{
	return getBinaryStream(findColumn(columnName));
	}

	public Blob getBlob(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBlob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Blob getBlob(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getBlob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Numeric columns are true only when greater than zero, so -1 gives false. Boolean columns and
	 * any type code not listed in the switch read one byte, where any nonzero byte is true. A SQL
	 * NULL returns false and sets the wasNull flag.
	 */
	public boolean getBoolean(int columnIndex) throws PdxJDBCSQLException
	{
	if(isTracing())
		traceln("PdxJDBCResultSet.getBoolean called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return false;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 1:
			{
			String stringValue = getString(columnIndex);
			// For string columns, the boolean is taken from the first character's code: true when
			// its low byte is positive and the text is neither "0" nor "false". An empty string
			// throws from charAt.
			byte byteValue = (byte) stringValue.charAt(0);
			return ( byteValue > 0 && !stringValue.equals("0") && !stringValue.equalsIgnoreCase("false"));
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// NaN compares false against zero, so a NaN double reads as false.
			return ( doubleValue > 0);
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return ( shortValue > 0);
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			return ( intValue > 0);
			}
		default:
			break;
		}
	// Reached for type 4 and for unlisted type codes; the byte sits at the field's offset in the
	// current row.
	byte byteValue = extractByte(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return (byteValue != 0);
	
	}

	public boolean getBoolean(String columnName) throws PdxJDBCSQLException
	{
	return getBoolean(findColumn(columnName));
	}

	/**
	 * Narrows the column to a byte with Java's casts: int 300 gives 44, double 3.9 gives 3, and a
	 * string gives the low byte of its first character (an empty string throws from charAt).
	 * Boolean gives 1 or 0; unlisted types read the raw byte.
	 */
	public byte getByte(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getByte called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return (byte) 1;
			else
				return 0;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			byte byteValue = (byte) stringValue.charAt(0);
			return byteValue;
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// A double is cast to int first and then to byte, so 300.7 becomes 300 and then 44.
			return (byte) doubleValue;
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return (byte) shortValue;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			return (byte) intValue;
			}
		default:
			break;
		}
	byte byteValue = extractByte(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return (byte) byteValue;
	}

	public byte getByte(String columnName) throws PdxJDBCSQLException
	{
	return getByte(findColumn(columnName));
	}

	/**
	 * Assembles a whole blob from the rowset. One call names the blob by chunk, zero-based row and
	 * column and returns the first block; later blocks come from getBlobData until a read status
	 * ends the loop. The first 8 bytes of every block are dropped. A SQL NULL returns null without
	 * any remote call.
	 */
	public byte[] getBytes(int columnIndex) throws PdxJDBCSQLException
	{
	if(isTracing())
		traceln("PdxJDBCResultSet.getBytes called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType != 3) && (fldType != 9) && (fldType != 23))
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	// Collects the payload of every accepted block in arrival order; its value array is what the
	// method returns.
	ByteBuffer buf = new ByteBuffer();
	//get blob information
	BlobData tempBlobData = null;
	int success = 0;
	int retries = 0;
	try	{
		do
		{
			success = 0;
			try
			{
				// m_currRowInCurrChunk is one-based, so subtracting one gives the zero-based row
				// the rowset is asked for; the column stays one-based and is cast to short.
				tempBlobData = m_rowset.setBlobToBeRetrieved((int) m_ChunkNo, 
								m_currRowInCurrChunk-1, (short)columnIndex);
				success = 1;
			}
			catch (java.rmi.RemoteException re)
			{
				// Remote exceptions fail at once; up to five IOExceptions are retried with a 1 ms
				// sleep, and the outer handler wraps whatever escapes, including these exceptions.
				throw new PdxJDBCSQLException(re,
				"In Resultset.getBytes, while setting byte blob to be retrieved, ");
			}
			catch( IOException ie)
			{
				retries++;
				if (retries == 5)
				{
				throw new PdxJDBCSQLException(ie,
				"In Resultset.getBytes, while setting byte blob to be retrieved, ");
				}
				Thread.sleep(1);
			}
		}
		while (success==0);
		}
	catch (Exception e)
	{
		throw new PdxJDBCSQLException(e,
				"In Resultset.getBytes, while setting byte blob to be retrieved, Exception message: ");
	}
	// Reset here, though each block in the loop below resets it again, so the limit of five
	// attempts applies to each block separately.
	retries = 0;
	int lastChunk = 0;
	byte [] tempDataBlock = null;
	// the first 8 bytes of each data block are skipped
	int actualDataBytesInChunk = (int)tempBlobData.lBytesRead - 8;
	// For example lBytesRead 108 gives 100 payload bytes copied from indices 8 to 107; a block of
	// 8 bytes or fewer adds nothing.
	if (actualDataBytesInChunk > 0)
		{
		tempDataBlock = new byte[actualDataBytesInChunk];
		for (int j = 8; j< tempBlobData.lBytesRead; j++)
			{
			tempDataBlock[j - 8] = tempBlobData.DataBlock[j];
			}
		}
	int readStatus = tempBlobData.ReadStatus;
	// Status 2 on the first block throws. Statuses 0, 1 and 3 keep the loop going; any other
	// status means this block was the last, and the loop below does not run.
	if (readStatus == 2)
	{
		throw new PdxJDBCSQLException("In ResultSet error in reading data in getBytes!");
	}
	if ((readStatus != 3) && 
		(readStatus != 0) &&
		(readStatus != 1))
	{
		lastChunk = 1;
	}
	// The first block's payload is appended whatever its status, as long as it was not 2.
	if (tempDataBlock != null)
	     	buf.append(tempDataBlock);
	// get blob data in chunks
	try
	{
	// Runs until a block arrives with a status other than 0, 1, 2 or 3; status 2 throws instead.
	while (lastChunk == 0)
		{
		BlobData tempBlobData2 = null;
		tempDataBlock = null;
		actualDataBytesInChunk = 0;
		retries = 0;
		success = 0;
		do
		{
			success = 0;
			try
			{
				if (m_rowset == null)
					System.out.println("Rowset Null");
				tempBlobData2 = m_rowset.getBlobData();
				success = 1;
			}
			catch (java.rmi.RemoteException re)
			{
				throw new PdxJDBCSQLException(re,
				"In Resultset.getBytes, while getting blob data, ");
			}
			catch( IOException ie)
			{
				// Each failed attempt prints its stack trace before retrying.
				ie.printStackTrace();
				retries++;
				if (retries == 5)
				{
				throw new PdxJDBCSQLException(ie,
				"In Resultset.getBytes, while getting blob data, ");
				}
				Thread.sleep(1);
			}
		}
		while (success==0);
		// Same payload rule as the first block: bytes from index 8 up to lBytesRead.
		actualDataBytesInChunk = (int)tempBlobData2.lBytesRead - 8;
		if (actualDataBytesInChunk > 0)
		 	{
			tempDataBlock = new byte[actualDataBytesInChunk];
			for (int j = 8; j< tempBlobData2.lBytesRead; j++)
			   	{
			    	       tempDataBlock[j - 8] = tempBlobData2.DataBlock[j];
			    	}
			}
		readStatus = tempBlobData2.ReadStatus;
		if (readStatus == 2)
		{
			throw new PdxJDBCSQLException("In ResultSet error in reading data in getBytes!");
		}
		// In this loop blocks with status 0 or 3 are not appended and fetching goes on. Status 1
		// appends and continues, and any other status appends and ends the loop.
		if ((readStatus != 3) && (readStatus != 0))
		{
			if (readStatus != 1)
			{
				lastChunk = 1;
			}
			if (tempDataBlock != null)
			     	buf.append(tempDataBlock);
		}
	    	}
	}
	catch (Exception e)
	{
		throw new PdxJDBCSQLException(e,
				"In Resultset.getBytes, while getting blob data, Exception message: ");
	}
	// The result is ByteBuffer's value array as left by the appends, handed over without another
	// copy here.
	byte [] rbuf = buf.value;
	return rbuf;
	}
		
	
	
	public byte[] getBytes(String columnName) throws PdxJDBCSQLException
	{
	return getBytes(findColumn(columnName));
	}

	public Reader getCharacterStream(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getCharacterStream(int) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Reader getCharacterStream(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getCharacterStream(String) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Clob getClob(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getClob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Clob getClob(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getClob called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Always CONCUR_READ_ONLY, since both constructors set it and nothing changes it.
	 */
	public int getConcurrency() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getConcurrency called.");
	return m_concurType;
	}

	public String getCursorName() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getCursorName called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * String columns are parsed by Date.parse, which reads its own text formats and takes a string
	 * without a zone as local time; unreadable text raises IllegalArgumentException rather than
	 * PdxJDBCSQLException. Timestamp columns keep the timestamp's full milliseconds. Date columns
	 * decode a stored int through DateObject.decodeDate.
	 */
	public Date getDate(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getDate called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	// Only string, date and timestamp codes are accepted; anything else throws before the switch.
	if ((fldType != 1) 
		&& (fldType != 2)
		&& (fldType != 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 1:
			{
			String stringValue = getString(columnIndex);
			long longValue = Date.parse(stringValue);
			java.sql.Date sqlDate = new java.sql.Date(longValue);
			return sqlDate;
			}
		case 11:
			{
			// Types 2 and 11 call each other's getter only from their own cases (getTimestamp
			// calls getDate only for type 2), so the two methods cannot recurse endlessly.
			java.util.Date utilDate = getTimestamp(columnIndex);
			java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
			return sqlDate;
			}
		default:
			break;
		}
	// Reached only for type 2; the date field is read as a little-endian int of up to iLen bytes.
	int intValue = extractInt(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return DateObject.decodeDate(intValue);
	}

	/**
	 * The Calendar forms of getDate, getTime and getTimestamp throw; no time-zone conversion is
	 * offered.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getDate(int,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Date getDate(String columnName) throws PdxJDBCSQLException
	{
	return getDate(findColumn(columnName));
	}
	public Date getDate(String columnName, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getDate(String,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}
	/**
	 * Converts the column to a double. Booleans give 1.0 or 0.0, strings go through
	 * Double.valueOf, and shorts and ints are widened. Floating types 7, 8 and 21, like unlisted
	 * types, fall through to the raw bits at the end. Dates, times and blobs throw.
	 */
	public double getDouble(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getDouble called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return (double) 1.0;
			else
				return 0;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			try {
				// Double.valueOf accepts forms such as "1e3" and "NaN"; text it rejects becomes
				// PdxJDBCSQLException.
				double doubleValue = Double.valueOf(stringValue).doubleValue();
				return doubleValue;
				}
			catch (NumberFormatException ne)
				{
				throw new PdxJDBCSQLException("Could not convert string field to a double!");
				}
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return (double) shortValue;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			return (double) intValue;
			}
		default:
			break;
		}
	// The field's bytes, read least significant first, are taken as IEEE 754 bits: 00 00 00 00 00
	// 00 F0 3F gives 0x3FF0000000000000, which is 1.0.
	long longValue = extractLong(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
		double doubleValue = Double.longBitsToDouble(longValue);
		return doubleValue;
	}
	public double getDouble(String columnName) throws PdxJDBCSQLException
	{
	return getDouble(findColumn(columnName));
	}
	public int getFetchDirection() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getFetchDirection called.");
	// Stays FETCH_FORWARD, since setFetchDirection does not change this field.
	return m_fetchDir;
	}

	public int getFetchSize() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getFetchSize called.");
	// Always 0 as set by the constructors; setFetchSize throws instead of storing a value.
	return m_fetchSize;
	}


	/**
	 * Converts the column to a float. Floating types are read as doubles and then narrowed, which
	 * can lose precision or overflow to infinity, and so are the other numeric types. Only type
	 * codes the switch does not list reach the raw four-byte float decoding at the end.
	 */
	public float getFloat(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getFloat called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return (float) 1.0f;
			else
				return 0.0f;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			try {
				float floatValue = Float.valueOf(stringValue).floatValue();
				return floatValue;
				}
			catch (NumberFormatException ne)
				{
				throw new PdxJDBCSQLException("Could not convert string field to a float!");
				}
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// Narrowing follows Java's rules: 1e300 becomes Infinity, and 0.1 becomes the nearest
			// float, 0.1f.
			return (float) doubleValue;
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return (float) shortValue;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			return (float) intValue;
			}
		default:
			break;
		}
	// Four bytes read least significant first are taken as float bits: 00 00 80 3F gives
	// 0x3F800000, which is 1.0f.
	int intValue = extractInt(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
		float floatValue = Float.intBitsToFloat(intValue);
	return floatValue;
	}
	public float getFloat(String columnName) throws PdxJDBCSQLException
	{
	return getFloat(findColumn(columnName));
	}
	/**
	 * Converts the column to an int. Int types 6 and 13, like unlisted types, fall through to
	 * extractInt at the end. Shorts widen, booleans give 1 or 0, doubles truncate toward zero, and
	 * strings must be plain integers.
	 */
	public int getInt(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getInt called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return 1;
			else
				return 0;
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return (int) shortValue;
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// The cast truncates: 2.9 gives 2, -2.9 gives -2, NaN gives 0, and values beyond the
			// int range clamp to Integer.MAX_VALUE or MIN_VALUE.
			return (int) doubleValue;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			try {
				// parseInt rejects text like "12.0" or " 12", so such strings throw
				// PdxJDBCSQLException.
				int intValue = Integer.parseInt(stringValue);
				return intValue;
				}
			catch (NumberFormatException ne)
				{
				throw new PdxJDBCSQLException("Could not convert string field to an integer!");
				}
			}
		default:
			break;
		}
	int intValue = extractInt(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return intValue;
	}
	public int getInt(String columnName) throws PdxJDBCSQLException
	{
	return getInt(findColumn(columnName));
	}
	/**
	 * Converts the column to a long. Short and int columns widen, doubles truncate toward zero
	 * (clamping at the long limits), strings use Long.parseLong, and booleans give 1 or 0. Only
	 * type codes the switch does not list read up to eight raw bytes.
	 */
	public long getLong(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getLong called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return (long) 1;
			else
				return (long)0;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			try {
				long longValue = Long.parseLong(stringValue);
				return longValue;
				}
			catch (NumberFormatException ne)
				{
				throw new PdxJDBCSQLException("Could not convert string field to a long!");
				}
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			return (long) shortValue;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			return (long) intValue;
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			return (long) doubleValue;
			}
		default:
			break;
		}
	long longValue = extractLong(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return longValue;
	}
	public long getLong(String columnName) throws PdxJDBCSQLException
	{
	return getLong(findColumn(columnName));
	}

	public ResultSetMetaData getMetaData() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getMetaData called.");
	// Returns the object built in the constructor, or null for an instance made with the
	// no-argument constructor.
	return m_resultsetMetaData;
	}

	/**
	 * Flattens the chunk's null-field blocks into one int array. Each block holds a count at byte
	 * 4 and that many four-byte entries from byte 8. A first pass sums the counts to size the
	 * array, and a second copies entries in block order. With blocks counting 2 and 1 the array
	 * has three entries, and with no null data m_NullFieldInfo becomes null so isNull reports no
	 * nulls.
	 */
	protected void getNullFieldData(ChunkDataRowC chunkData)
		{
		int numNullFields = 0;
		m_NullFieldData = chunkData.NullFieldData;
		if (m_NullFieldData == null)
			{
			m_NullFieldInfo = null;
			return;
			}
		for (int i = 0; i<m_NullFieldData.length;i++)
			{
			int infoLen = Rowset.extractInt(m_NullFieldData[i],4);
			numNullFields = numNullFields + infoLen;
			}
		m_NullFieldInfo = new int[numNullFields];
		int actualIndex = 0;
		for (int i = 0; i<m_NullFieldData.length;i++)
			{
			int infoLen = Rowset.extractInt(m_NullFieldData[i],4);
			int snFieldNo = 8;
			// Entries are four bytes apart, so entry j of a block is read at byte 8 + 4*j.
			for (int j=0;j<infoLen;j++)
				{
				int fieldIndex = Rowset.extractInt(
					m_NullFieldData[i],snFieldNo);
				m_NullFieldInfo[actualIndex] = fieldIndex;
				actualIndex ++;
				snFieldNo = snFieldNo + 4;
				}
			}
		}

	/**
	 * Returns the column boxed by type: String, Boolean, Short, Integer, Double, java.sql Date,
	 * Time or Timestamp. Type 8 becomes a Float narrowed from getDouble, and blob types come back
	 * wrapped in ByteBuffer rather than as byte[]. Unknown type codes go to getUnknown. A SQL NULL
	 * returns null before any conversion.
	 */
	public Object getObject(int columnIndex) throws PdxJDBCSQLException
	{
	if(isTracing())
		traceln("PdxJDBCResultSet.getObject called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	switch (fldType)
		{
		case 1:
			return (Object) getString(columnIndex);
		case 4:
			Boolean B = new Boolean(getBoolean(columnIndex));
			return (Object) B;
		case 5:
		case 12:
			Short N = new Short(getShort(columnIndex));
			return (Object) N;
		case 6:
		case 13:
			Integer I = new Integer(getInt(columnIndex));
			return (Object) I;
		case 7:
		case 21:
			Double D = new Double(getDouble(columnIndex));
			return (Object) D;
		case 8:
			Float F = new Float(getDouble(columnIndex));
			return (Object) F;
		case 3:
		case 9:
		case 23:
			byte [] byteValue = getBytes(columnIndex);
			if (byteValue != null)
				{
				return (Object) new ByteBuffer(byteValue);
				}
			return null;
		case 10:
			java.sql.Time timeValue = getTime(columnIndex);
			return (Object) timeValue;
		case 2:
			java.sql.Date dateValue = getDate(columnIndex);
			return (Object) dateValue;
		case 11:
			java.sql.Timestamp ts = getTimestamp(columnIndex);
			return (Object) ts;
		default:
			break;
		}
	Object value = getUnknown(columnIndex);
	return value;
	}

	/**
	 * The Map forms that take a custom type mapping throw.
	 */
	public Object getObject(int columnIndex, Map map) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getObject(int,Map) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Object getObject(String columnName) throws PdxJDBCSQLException
	{
	return getObject(findColumn(columnName));
	}

	public Object getObject(String columnName, Map map) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getObject(String,Map) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Ref getRef(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getRef called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Ref getRef(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getRef called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Fetches the next chunk and parses its null list within the same attempt, so null info never
	 * lags behind the chunk that next() installs. RemoteException fails at once, IOException is
	 * retried up to five attempts with a 1 ms sleep, and the outer handler wraps everything that
	 * escapes, including its own PdxJDBCSQLException.
	 */
	protected ChunkDataRowC getRemoteChunkData()
		throws PdxJDBCSQLException
		{
		int success = 0;
		ChunkDataRowC tempChunkData = null;
		int retries = 0;
		try
			{
			do 
			{
				success = 0;
				try
				{
				tempChunkData = m_rowset.getData();
				getNullFieldData(tempChunkData);
				success = 1;
				}
			catch (java.rmi.RemoteException re)
				{
				throw new PdxJDBCSQLException(re,
					"While getting next data chunk in Resultset, ");
				}
			catch( IOException ie)
			{
				retries++;
				if (retries == 5)
				{
					throw new PdxJDBCSQLException(ie,
					"While getting next data chunk in Resultset, ");
				}
				Thread.sleep(1);
			}
			}
			while (success==0);
			}
		catch (Exception e)
			{
				throw new PdxJDBCSQLException(e,
					"While getting next data chunk in Resultset, Exception message: ");
				}
			return tempChunkData;
		}
		

	/**
	 * Reads the column layout with the same retry rule as the other remote calls. There is no
	 * outer catch-all here: the PdxJDBCSQLException thrown inside reaches the caller directly, and
	 * an interrupted sleep is reported with the pending IOException as the cause.
	 */
	protected ColumnsInfo getRemoteColumnsInfo()
		throws PdxJDBCSQLException
		{
		int retries = 0;
		ColumnsInfo tempColumnsInfo = null;
		int success=0;
		do
		{
			success = 0;
			try {
                    tempColumnsInfo = m_rowset.getColumnsInfo();
				success=1;
         		    }
        		catch (java.rmi.RemoteException re)
                	{
                    throw new PdxJDBCSQLException(re,
                           "While getting ColumnInfo for the resultset, ");
                	}
        		catch (IOException ie)
                	{
				retries++;
				if (retries == 5)
				{
	                    throw new PdxJDBCSQLException(ie,
					   "While getting ColumnInfo for the resultset, ");
				}
				try
				{
					Thread.sleep(1);
				}
				catch (Exception e)
				{
				throw new PdxJDBCSQLException(ie,
					   "While getting ColumnInfo for the resultset, Exception message: ");
				}
				}
		}
		while (success==0);
		return tempColumnsInfo;
		}

	public int getRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getRow called.");
	// 0 before the first next(). next() takes the counter back by one when no row follows, so
	// after the last row it keeps that row's number.
	return  m_currRowInResultSet;
	}

	/**
	 * Converts the column to a short. Short types 5 and 12, like unlisted types, fall through to
	 * extractShort at the end. Ints and doubles are truncated to 16 bits, booleans give 1 or 0,
	 * and strings must parse as shorts.
	 */
	public short getShort(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getShort called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return 0;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType == 3)
		|| (fldType == 9)
		|| (fldType == 23)
		|| (fldType == 2)
		|| (fldType == 10)
		|| (fldType == 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return (short) 1;
			else
				return (short)0;
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			// Keeps the low 16 bits: int 70000 becomes 4464 and int 40000 becomes -25536.
			return (short) intValue;
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			// The double is cast to int before short, so 70000.5 becomes 70000 and then 4464.
			return (short)(int) doubleValue;
			}
		case 1:
			{
			String stringValue = getString(columnIndex);
			try {
				short shortValue = Short.parseShort(stringValue);
				return shortValue;
				}
			catch (NumberFormatException ne)
				{
				throw new PdxJDBCSQLException("Could not convert string field to a short!");
				}
			}
		default:
			break;
		}
	short shortValue = extractShort(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return (short)shortValue;
	}
	public short getShort(String columnName) throws PdxJDBCSQLException
	{
	return getShort(findColumn(columnName));
	}

	public Statement getStatement() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getStatement called.");
	return null;
	}

	/**
	 * Turns any column into text. Numbers use their wrapper toString (a double 1 gives "1.0") and
	 * booleans give "true" or "false". Blobs are decoded with the platform default charset. Dates,
	 * times and timestamps use the java.sql formats, yyyy-mm-dd, hh:mm:ss and yyyy-mm-dd
	 * hh:mm:ss.f. String and unknown types read the raw field with the NUL rule of extractString.
	 */
	public String getString(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getString called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	switch (fldType)
		{
		case 4:
			{
			boolean boolValue = getBoolean(columnIndex);
			if (boolValue == true)
				return new String("true");
			else
				return new String("false");
			}
		case 5:
		case 12:
			{
			short shortValue = getShort(columnIndex);
			Short N = new Short(shortValue);
			return N.toString();
			}
		case 6:
		case 13:
			{
			int intValue = getInt(columnIndex);
			Integer I = new Integer(intValue);
			return I.toString();
			}
		case 7:
		case 8:
		case 21:
			{
			double doubleValue = getDouble(columnIndex);
			Double D = new Double(doubleValue);
			return D.toString();
			}
		case 1:
			{
			return extractString(columnIndex,
						m_FieldDescSeqHolder.value[columnIndex -1 ],
						m_currRecordChunk,
						m_bytesInOneRow,
						m_currRowInCurrChunk
						);
			}
		case 3:
		case 9:
		case 23:
			{
			// getBytes fetches the whole blob remotely each time this runs, so reading a blob
			// column as text costs one full blob transfer per call.
			byte [] byteValue = getBytes(columnIndex);
			return new String(byteValue);
			}
		case 2:
			java.sql.Date dateValue = (java.sql.Date)getDate(columnIndex);
			return dateValue.toString();
		case 10:
			java.sql.Time timeValue = (java.sql.Time)getTime(columnIndex);
			return timeValue.toString();
		case 11:
			java.sql.Timestamp timestampValue = (java.sql.Timestamp)
										getTimestamp(columnIndex);
			return timestampValue.toString();
		default:
			break;
		}
	String value = extractString(columnIndex,
		m_FieldDescSeqHolder.value[columnIndex -1 ],
		m_currRecordChunk,
		m_bytesInOneRow,
		m_currRowInCurrChunk
		);
	return value;
	}
	public String getString(String columnName) throws PdxJDBCSQLException
	{
	  return getString(findColumn(columnName));
	}

	/**
	 * String columns go through Date.parse; the parsed date part stays in the Time's milliseconds.
	 * Timestamp columns keep only hours, minutes and seconds from the deprecated getters, read in
	 * the default time zone, so the date becomes 1970-01-01. Time columns decode a stored int
	 * through DateObject.decodeTime.
	 */
	public java.sql.Time getTime(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTime called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	// Only string, time and timestamp codes pass; date columns are rejected here even though
	// getDate accepts timestamps.
	if ((fldType != 1) 
		 && (fldType != 10)
		&& (fldType != 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 1:
			{
			String stringValue = getString(columnIndex);
			long longValue = Date.parse(stringValue);
			java.sql.Time sqlTime = new java.sql.Time(longValue);
			return sqlTime;
			}
		case 11:
			{
			java.util.Date utilDate = getTimestamp(columnIndex);
			// The Time constructor taking hours, minutes and seconds drops milliseconds, so
			// 13:45:30.250 becomes 13:45:30.
			java.sql.Time sqlTime = new java.sql.Time(utilDate.getHours(), utilDate.getMinutes(),utilDate.getSeconds());
			return sqlTime;
			}
		default:
			break;
		}
	int timeInInt = 0;
	timeInInt = extractInt(columnIndex,
				m_FieldDescSeqHolder.value[columnIndex -1 ],
				m_currRecordChunk,
				m_bytesInOneRow,
				m_currRowInCurrChunk
				);
	return DateObject.decodeTime(timeInInt);
	}

	public Time getTime(int columnIndex, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTime(int,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.sql.Time getTime(String columnName) throws PdxJDBCSQLException
	{
	return getTime(findColumn(columnName));
	}
	public Time getTime(String columnName, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTime(String,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}
	/**
	 * String columns are parsed by Date.parse, date columns are widened through getDate to the
	 * same millisecond instant, and timestamp columns read eight bytes as double bits that
	 * DateObject.decodeTimestamp turns into a Timestamp.
	 */
	public java.sql.Timestamp getTimestamp(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTimestamp called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	// Time columns (type 10) are rejected; after this check the default branch sees only type 11.
	if ((fldType != 1) 
		 && (fldType != 2)
		&& (fldType != 11)
		)
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	switch (fldType)
		{
		case 1:
			{
			String stringValue = getString(columnIndex);
			long longValue = Date.parse(stringValue);
			java.sql.Timestamp sqlStampValue = new java.sql.Timestamp(longValue);
			return sqlStampValue;
			}
		case 2:
			{
			java.util.Date utilDate = getDate(columnIndex);
			java.sql.Timestamp sqlStampValue = new java.sql.Timestamp(utilDate.getTime());
			return sqlStampValue;
			}
		default:
			{
			long longValue = extractLong(columnIndex,
						m_FieldDescSeqHolder.value[columnIndex -1 ],
						m_currRecordChunk,
						m_bytesInOneRow,
						m_currRowInCurrChunk
						);
			double doubleValue = Double.longBitsToDouble(longValue);
			java.sql.Timestamp sqlStampValue = 
						DateObject.decodeTimestamp(doubleValue);
			return sqlStampValue;
			}
		}
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTimestamp(int,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}
	public java.sql.Timestamp getTimestamp(String columnName) throws PdxJDBCSQLException
	{
	return getTimestamp(findColumn(columnName));
	}

	public Timestamp getTimestamp(String columnName, Calendar cal) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getTimestamp(String,Calendar) called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int getType() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getType called.");
	// Always TYPE_FORWARD_ONLY, matching the positioning methods that throw.
	return m_scrollType;
	}

	/**
	 * Returns the binary stream wrapped in a DataInputStream; the bytes are passed through
	 * unchanged, with no character conversion.
	 */
	public InputStream getUnicodeStream(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getUnicodeStream called.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	int fldType = m_FieldDescSeqHolder.value[columnIndex -1 ].iFldType;
	if ((fldType != 3) && (fldType != 9) && (fldType != 23) && (fldType != 1))
		throw new PdxJDBCSQLException("Operation not allowed on this column type!");
	InputStream inputStream =  getBinaryStream(columnIndex);
	return new DataInputStream(inputStream);
	}

	public InputStream getUnicodeStream(String columnName) throws PdxJDBCSQLException
	{
	return getUnicodeStream(findColumn(columnName));
	}

	// Fallback for columns of unknown type: returns the raw field bytes as a string.
	Object getUnknown(int columnIndex) throws PdxJDBCSQLException
	{
	if(isTracing())
		traceln("PdxJDBCResultSet: Object in column: " + columnIndex +
							"is of unknown type.");
	if (columnIndex <1)
		{
		throw new PdxJDBCSQLException("Invalid column index passed!");
		}
	if (isNull(columnIndex) == true)
		{
		m_lastColumnNull = true;
		return null;
		}
	m_lastColumnNull = false;
	// Unlike extractString, all iLen bytes are decoded, NULs included, using the platform default
	// charset.
	int fldOffset = m_headerOffset + 
				m_FieldDescSeqHolder.value[columnIndex -1 ].iOffset;
	// Same row start as the extract methods: with row size 40 and current row 2, the row begins at
	// byte 40.
	int rowStart = m_bytesInOneRow * (m_currRowInCurrChunk -1);
	int offsetToByte = rowStart + fldOffset;
	int valLen = m_FieldDescSeqHolder.value[columnIndex -1 ].iLen;
	String strValue = new String(m_currRecordChunk,offsetToByte,valLen);
	return strValue;
	}

	/**
	 * getWarnings and clearWarnings both throw; this result set keeps no warning chain.
	 */
	public SQLWarning getWarnings() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.getWarnings called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void insertRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.insertRow called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean isAfterLast() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.isAfterLast called.");
	throw new PdxJDBCSQLException("Operation not allowed on this ResultSet ");
	}
	/**
	 * True until the first successful next(). The counter goes back to the last row when rows run
	 * out, so it never returns to 0 and this stays false after that.
	 */
	public boolean isBeforeFirst() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.isBeforeFirst called.");
	if (m_currRowInResultSet <= 0)
		return true;
	else
		return false;
	}

	/**
	 * Compares the result-wide counter, so it is true only while the cursor is on the very first
	 * row, whichever chunk that row came in.
	 */
	public boolean isFirst() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.isFirst called.");
	if (m_currRowInResultSet == 1)
		return true;
	else
		return false;
	}

	public boolean isLast() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.isLast called.");
	throw new PdxJDBCSQLException("Operation not allowed on this ResultSet ");
	}

	/**
	 * Checks whether the current row's cell is in the chunk's null list. The cell index is
	 * (row-1)*columns + (column-1); with 4 columns, row 3 and column 2 give 2*4+1 = 9. The scan
	 * stops at the first entry larger than the index, which relies on the list being in ascending
	 * order.
	 */
	boolean isNull(int columnIndex) 
		throws PdxJDBCSQLException
		{
		if (columnIndex <1)
			{
			throw new PdxJDBCSQLException("Invalid column index passed!");
			}
		// No null data for the chunk means no column of its rows is null.
		if (m_NullFieldInfo == null)
			return false;
		int colNoInResultIndex = 
			(m_currRowInCurrChunk-1) * m_colsInOneRow +	
				(columnIndex -1);
		for (int i=0; i< m_NullFieldInfo.length; i++)
			{
			int nullinfoEntry = m_NullFieldInfo[i];
			if (nullinfoEntry == colNoInResultIndex)
				return true;
			if (nullinfoEntry > colNoInResultIndex)
				return false;
			}
		return false;
		}
	/**
	 * last, previous, relative, absolute, first and beforeFirst all throw.
	 */
	public boolean last() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.last called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY");
	}

	public void moveToCurrentRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.moveToCurrentRow called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void moveToInsertRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.moveToInsertRow called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Advances one row and loads the next chunk when the current one is used up. On the very first
	 * call the row counter reaches 1 with no rows loaded, so a chunk is fetched. When no row
	 * follows, both counters are moved back and false is returned, leaving the cursor on the last
	 * row.
	 */
	public boolean next() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.next called.");
	m_currRowInCurrChunk++;
	m_currRowInResultSet++;
	if ((m_currRowInCurrChunk == 1) ||
		(m_currRowInCurrChunk > m_totalRecordsInCurrChunk))
		{
		// Status 4 from the previous chunk means no further fetch is made; this is checked before
		// any remote call.
		if (m_rdstatus == 4)
			{
			m_currRowInCurrChunk--;
			m_currRowInResultSet--;
			return false;
			}
		ChunkDataRowC recChunk = getRemoteChunkData();
		m_OctetSeq = recChunk.DataBlock;
		m_OctetSeqLen = recChunk.lBytesRead;
		// getRemoteChunkData has already parsed this chunk's null list, so this assignment stores
		// the same blocks again.
		m_NullFieldData = recChunk.NullFieldData;
		m_ChunkNo = recChunk.lChunkNo;
		m_rdstatus = recChunk.ReadStatus;
		// Status 2 throws before the counters are moved back, so they stay advanced and the cursor
		// is not on a valid row.
		if (m_rdstatus == 2)
			throw new PdxJDBCSQLException(
			"Exception in ResultSet Object while reading data!");
		// Status 5 on the chunk just fetched means it has no rows to return; the counters are
		// moved back as for status 4.
		if (m_rdstatus == 5)
			{
			m_currRowInCurrChunk--;
			m_currRowInResultSet--;
			return false;
			}
		if (isTracing())
			traceln("Resultset data obtained from the server." );
		m_currRecordChunk = m_OctetSeq;
		// Integer division counts whole rows only: 4000 bytes at 40 bytes per row give 100 rows,
		// and a partial row at the end is not counted.
		m_totalRecordsInCurrChunk = (int)m_OctetSeqLen / m_bytesInOneRow;
		// The new chunk's rows start at 1 whatever the counter held before.
		m_currRowInCurrChunk = 1;
		}
	// Moving to a row clears any null flag left by the previous row's getters.
	m_lastColumnNull = false;
	return true;
	}

	public boolean previous() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.absolute called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY");
	}

	public void refreshRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.refreshRow called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean relative(int row) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.relative called.");
	throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is " +
	                  "TYPE_FORWARD_ONLY");
	}

	public boolean rowDeleted() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.rowDeleted called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean rowInserted() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.rowInserted called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	public boolean rowUpdated() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.rowUpdated called.");
	throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Only traces; the requested direction is not stored, so getFetchDirection keeps returning
	 * FETCH_FORWARD.
	 */
	public void setFetchDirection(int direction) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.setFetchDirection called.");
	}

	/**
	 * Throws for any row count, so getFetchSize stays 0.
	 */
	public void setFetchSize(int rows) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.setFetchSize called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The update methods throw for every column, whether given by index or by name, consistent
	 * with CONCUR_READ_ONLY; none of them touches the row data.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateAsciiStream(String columnName, InputStream x, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBigDecimal called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBigDecimal(String columnName, BigDecimal x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBigDecimal called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(String columnName, InputStream x, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBoolean(int columnIndex, boolean x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBoolean called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBoolean(String columnName, boolean x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBoolean called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateByte(int columnIndex, byte x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateByte called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateByte(String columnName, byte x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateByte called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBytes(int columnIndex, byte[] x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBytes called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBytes(String columnName, byte[] x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateBytes called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(String columnName, java.io.Reader reader, int length) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateDate(int columnIndex, java.sql.Date x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateDate called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateDate(String columnName, java.sql.Date x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateDate called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateDouble(int columnIndex, double x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateDouble called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateDouble(String columnName, double x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateDouble called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateFloat(int columnIndex, float x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateFloat called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateFloat(String columnName, float x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateFloat called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateInt(int columnIndex, int x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateInt called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateInt(String columnName, int x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateInt called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateLong(int columnIndex, long x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateLong called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateLong(String columnName, long x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateLong called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * updateNull throws like the other update methods, so null cells can only be read.
	 */
	public void updateNull(int columnIndex) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateNull called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNull(String columnName) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateNull called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateObject(int columnIndex, Object x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateObject(int,Object) called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateObject(int columnIndex, Object x, int scale) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateObject(int,Object,int) called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
	public void updateObject(String columnName, Object x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateObject(String,Object) called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateObject(String columnName, Object x, int scale) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateObject(String,Object,scale) called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * updateRow, insertRow, deleteRow, refreshRow and the insert-row moves all throw; there is no
	 * row buffer to write through.
	 */
	public void updateRow() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateRow called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateShort(int columnIndex, short x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateShort called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateShort(String columnName, short x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateShort called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateString(int columnIndex, String x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateString called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateString(String columnName, String x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateString called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateTime(int columnIndex, java.sql.Time x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateTime called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateTime(String columnName, java.sql.Time x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateTime called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateTimestamp called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateTimestamp(String columnName, java.sql.Timestamp x) throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.updateTimestamp called.");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Reports the null check of the last getter that ran, including getters called from inside
	 * another: getString on a boolean column calls getBoolean, which sets the flag again. next()
	 * and close() reset it to false.
	 */
	public boolean wasNull() throws PdxJDBCSQLException
	{
	if(PdxJDBCObject.isTracing())
		PdxJDBCObject.traceln("PdxJDBCResultSet.wasNull called.");
	return m_lastColumnNull;
	}


	// JDBC 4.x methods: not supported by this driver.

	public int getHoldability() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getHoldability called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.io.Reader getNCharacterStream(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.io.Reader getNCharacterStream(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public NClob getNClob(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public NClob getNClob(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public String getNString(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public String getNString(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The typed getObject forms throw; getObject(int) is the only object getter that converts
	 * values.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getObject called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getObject called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public RowId getRowId(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public RowId getRowId(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public SQLXML getSQLXML(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public SQLXML getSQLXML(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.net.URL getURL(int columnIndex) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getURL called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.net.URL getURL(String columnLabel) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.getURL called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Throws even after close(), so callers cannot learn from it whether the rowset was released.
	 */
	public boolean isClosed() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.isClosed called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The JDBC 4 update overloads below throw just as the older update methods do, whatever their
	 * arguments.
	 */
	public void updateArray(int columnIndex, java.sql.Array x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateArray called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateArray(String columnLabel, java.sql.Array x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateArray called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateAsciiStream(String columnLabel, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBinaryStream(String columnLabel, java.io.InputStream x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Blob updates throw in every form; blob data can only be read, through getBytes and the
	 * stream getters.
	 */
	public void updateBlob(int columnIndex, java.sql.Blob x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBlob(String columnLabel, java.sql.Blob x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBlob(int columnIndex, InputStream inputStream) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBlob(String columnLabel, InputStream inputStream) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateBlob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateCharacterStream(String columnLabel, java.io.Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Clob and NClob updates throw in every form, matching getClob and getNClob, which also throw.
	 */
	public void updateClob(int columnIndex, java.sql.Clob x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateClob(String columnLabel, java.sql.Clob x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateClob(int columnIndex, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateClob(String columnLabel, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateClob(int columnIndex, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateClob(String columnLabel, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Updates with national-character streams or strings throw, as getNString and
	 * getNCharacterStream do on reads.
	 */
	public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNCharacterStream(String columnLabel, java.io.Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(int columnIndex, NClob nClob) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(String columnLabel, NClob nClob) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(int columnIndex, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(String columnLabel, Reader reader) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(int columnIndex, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNClob(String columnLabel, Reader reader, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNString(int columnIndex, String nString) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateNString(String columnLabel, String nString) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * Ref, RowId and SQLXML updates throw, matching their getters, which also throw.
	 */
	public void updateRef(int columnIndex, java.sql.Ref x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateRef called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateRef(String columnLabel, java.sql.Ref x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateRef called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateRowId(int columnIndex, RowId x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateRowId(String columnLabel, RowId x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The last update methods also throw; the result set stays read-only throughout.
	 */
	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCResultSet.updateSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
