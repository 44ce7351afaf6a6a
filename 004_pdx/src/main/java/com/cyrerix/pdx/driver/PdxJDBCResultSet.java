package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.ChunkData;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.util.ByteBuffer;
import com.cyrerix.pdx.util.DateObject;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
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

/**
 * Forward-only, read-only result set over a remote rowset. Rows arrive in chunks of fixed-width
 * records, and column values are decoded straight from the bytes of the current chunk. Only the
 * read path is implemented. Scrolling, updates and most optional JDBC features throw
 * PdxJDBCSQLException.
 */
public class PdxJDBCResultSet extends PdxJDBCObject implements ResultSet {

  /* Member variables */
  protected boolean                   m_lastColumnNull;
  /**
   * Set to null by close(). Once that has happened, any further call that reaches the rowset
   * fails, and close() itself becomes a no-op.
   */
  protected RowsetI                   m_rowset;
  protected PdxJDBCResultSetMetaData  m_resultsetMetaData;
  /**
   * The current chunk: m_totalRecordsInCurrChunk records of m_bytesInOneRow bytes each, laid out
   * back to back. All extract* helpers index into this array.
   */
  protected byte[]                    m_currRecordChunk;
  protected int                       m_totalRecordsInCurrChunk;
  /**
   * This index is 1-based within the chunk, and 0 means no row has been fetched yet. Offsets into
   * the chunk use (m_currRowInCurrChunk - 1), and the remote blob and null-field lists use the
   * same zero-based value.
   */
  protected int                       m_currRowInCurrChunk;
  protected int                       m_currRowInResultSet;
  protected int                       m_colsInOneRow;
  protected int                       m_bytesInOneRow;
  /**
   * This holds the ReadStatus of the last chunk fetched. next() treats 2 as an error and 5 as no
   * data in this chunk. A value of 4 means no further fetch should be attempted once the current
   * chunk is used up.
   */
  protected int                       m_rdstatus;
  protected byte[]                    m_OctetSeq;
  protected long                      m_OctetSeqLen;
  /**
   * These are parallel arrays for the current chunk. Entry i says that the zero-based row
   * m_NullFieldRow[i] has a SQL NULL in the zero-based column m_NullField[i]. Both are replaced
   * wholesale by every chunk fetch in next().
   */
  protected int[]                     m_NullFieldRow; 
  protected int                       m_NullFieldRowSize;
  protected int[]                     m_NullField; 
  protected int                       m_NullFieldSize;
  /**
   * This chunk number is sent back to the server by getBytes(), together with the zero-based row,
   * to pick which blob to stream.
   */
  protected long                      m_ChunkNo;
  protected FieldDescSeqHolder        m_FieldDescSeqHolder;
  protected Statement                 m_ownerStatement;

  /* resultset parameters */
  protected int m_fetchDir;
  protected int m_scrollType;
  protected int m_concurType;
  protected int m_fetchSize;
    
  /* Constructors */
  public PdxJDBCResultSet() {
    m_lastColumnNull = false;                   // Default value
    m_rowset = null;
    m_resultsetMetaData = null;
    m_currRowInCurrChunk = 0;
    m_currRowInResultSet = 0;
    m_totalRecordsInCurrChunk = 0;
    m_rdstatus = 0;
    m_ownerStatement = null;
    m_fetchDir = ResultSet.FETCH_FORWARD;
    m_scrollType = ResultSet.TYPE_FORWARD_ONLY;
    m_concurType = ResultSet.CONCUR_READ_ONLY;
    m_fetchSize = 0;
  }
    
  /**
   * Fetches the column layout from the server once, here. The row size and field offsets stay
   * fixed for the life of the result set, and every chunk is sliced with them.
   */
  public PdxJDBCResultSet(RowsetI rowset) throws PdxJDBCSQLException {

    if( isTracing() ) {
      traceln("PdxJDBCResultSet constructor called.");
    }
                
    // A null rowset is rejected up front, because getRemoteColumnsInfo() below dereferences
    // m_rowset right away.
    if (rowset == null) {
      throw new PdxJDBCSQLException("Invalid Rowset object passed!" );
    }
                
    // Initialize variables
    m_lastColumnNull = false;
    m_resultsetMetaData = null;
    m_currRowInCurrChunk = 0;
    m_currRowInResultSet = 0;
    m_totalRecordsInCurrChunk = 0;
    m_rdstatus = 0;
                
    // Set internal representation
    m_rowset = rowset;
                
    // Get remote columns info
    ColumnsInfo colsInfo = getRemoteColumnsInfo();
    // Get field descriptions info
    m_FieldDescSeqHolder = new FieldDescSeqHolder(colsInfo.FieldDescs);
    // Get record size info
    m_bytesInOneRow = (int) colsInfo.lRowSize;
    // Get number of columns in one row
    m_colsInOneRow = colsInfo.FieldDescs.length;
                
    // Create resultset meta data object
    m_resultsetMetaData = new PdxJDBCResultSetMetaData(m_FieldDescSeqHolder, m_colsInOneRow);
                
    // Initialize parent statement to null
    m_ownerStatement = null;
                
    // Initialize resultset's parameters
    m_fetchDir = ResultSet.FETCH_FORWARD;
    m_scrollType = ResultSet.TYPE_FORWARD_ONLY;
    m_concurType = ResultSet.CONCUR_READ_ONLY;
    m_fetchSize = 0;                                            
        
  }
    
  /**
   * Records the owning statement after the main constructor has done the remote column fetch. If
   * that fetch fails, no object is produced.
   */
  public PdxJDBCResultSet(RowsetI rowset, Statement parentst) throws PdxJDBCSQLException {
    this(rowset);
    m_ownerStatement = parentst;
  }

  /**
   * Moves the cursor to the given row number in this ResultSet object.
   */
  public boolean absolute(int row) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.absolute called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");
  }


  /**
   * Moves the cursor to the end of this ResultSet object, just after the last row.
   */
  public void afterLast() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.afterLast called.");
    }
    throw new PdxJDBCSQLException( "Operation not allowed on this ResultSet.");
  }

  /**
   * Moves the cursor to the front of this ResultSet object, just before the first row.
   */
  public void beforeFirst() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.beforeFirst called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY.");
  }

  /**
   * Cancels the updates made to the current row in this ResultSet object.
   */
  public void cancelRowUpdates() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.cancelRowUpdates called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Clears all warnings reported on this ResultSet object.
   */
  public void clearWarnings() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.clearWarnings called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Releases this ResultSet object's database and JDBC resources immediately instead of waiting for this to happen when it is automatically closed.
   */
  public synchronized void close() throws PdxJDBCSQLException {

    if( isTracing() ) {
      traceln("PdxJDBCResultSet.close called.");
    }
                
    // wasNull() reports false after a close.
    m_lastColumnNull = false;
                
    int conn_exception_count = 0;
    int close_failed = 0;
    
    try {
      do {            
        close_failed = 0;
        try {
          if (m_rowset != null) {
            m_rowset.close();
            m_rowset = null;
          }
        } catch (ConnectException cce) {
          conn_exception_count++;
          // The fifth consecutive ConnectException gives up. The exception thrown here is also
          // caught by the outer catch (Exception) and wrapped a second time.
          if (conn_exception_count == 5) { // If the threshold is reached, return to the user with an exception
            throw new PdxJDBCSQLException(cce, "While trying to close the Resultset object, ");
          } else {
            Thread.sleep(1L);
          }
          close_failed = 1;
        } catch (RemoteException re) {
          throw new PdxJDBCSQLException(re, "While trying to close the Resultset object, ");
        }                
      } while (!(close_failed == 0));
                        
    } catch (java.lang.Exception e) {
      // This catches InterruptedException from the sleep as well as the rethrown failures above,
      // and reports them all as PdxJDBCSQLException.
      throw new PdxJDBCSQLException(e, "While trying to close the Resultset object, Exception message: ");
    }
  }

  /**
   * Deletes the current row from this ResultSet object and from the underlying database.
   */
  public void deleteRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.deleteRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Reads one raw byte of a column. The offset is lRow * (rowIndex - 1) + iOffset. For example,
   * with a 40-byte row, row 3 and a field offset of 8, the offset is 40 * 2 + 8 = 88. colIndex is
   * not used in the calculation.
   */
  protected final byte extractByte(int colIndex, FieldDesc fdDesc, byte[] seqOctet, int lRow, int rowIndex) {

    byte b = 0;
    int offset = lRow * (rowIndex-1) + fdDesc.iOffset;
    b = seqOctet[offset];

    return b;
  }

  /**
   * Decodes a little-endian unsigned value from the first min(iLen, 4) bytes of the field. Shorter
   * fields are zero-extended, not sign-extended: a 2-byte field holding FF FF gives 65535. With 4
   * bytes, bit 31 lands in the sign bit, so FF FF FF FF gives -1.
   */
  protected final int extractInt(int colIndex, FieldDesc fdDesc, byte[] seqOctet, int lRow, int rowIndex) {

    int n = 0;
    int temp1 = 0, temp2 = 0, temp3 = 0;
    // Same row and field offset formula as extractByte. A field that runs past the end of the
    // chunk raises ArrayIndexOutOfBoundsException.
    int offset = lRow * (rowIndex-1) + fdDesc.iOffset;
    int lFldLen = fdDesc.iLen;

    // Masking with 0xff stops the sign of a Java byte from spreading into the higher bits.
    n = (seqOctet[offset]) & 0xff;
    if (lFldLen > 1) {
      temp1 = ((seqOctet[offset+1]) & 0xff) << 8;
      temp1 = (int) (temp1 & 0xff00);
    }
    if (lFldLen > 2) {
      temp2 = ((seqOctet[offset+2]) & 0xff) << 16;
      temp2 = (int) (temp2 & 0xff0000);
    }
    if (lFldLen > 3) {
      temp3 = ((seqOctet[offset+3]) & 0xff) << 24;
      temp3 = (int) (temp3 & 0xff000000);
    }

    n = n | temp1 | temp2 | temp3;

    return n;

  }

  /**
   * Long form of extractInt, reading up to 8 little-endian bytes. Using 0xffL keeps the shifts in
   * 64-bit arithmetic. A plain int shift by 32 or more would wrap around and corrupt the upper
   * bytes. getDouble and getTimestamp reinterpret the result as double bits.
   */
  protected final long extractLong(int colIndex, FieldDesc fdDesc, byte[] seqOctet, int lRow, int rowIndex) {

    long n = 0L;
    long temp1 = 0L, temp2 = 0L, temp3 = 0L, temp4 = 0L, temp5 = 0L,
      temp6 = 0L, temp7 = 0L;
    int offset = lRow * (rowIndex-1) + fdDesc.iOffset;
    int lFldLen = fdDesc.iLen;

    n = (seqOctet[offset]) & 0xffL;
    if (lFldLen > 1) {
      temp1 = ((seqOctet[offset+1]) & 0xffL) << 8;
      temp1 = (long) (temp1 & 0xff00L);
    }
    if (lFldLen > 2) {
      temp2 = ((seqOctet[offset+2]) & 0xffL) << 16;
      temp2 = (long) (temp2 & 0xff0000L);
    }
    if (lFldLen > 3) {
      temp3 = ((seqOctet[offset+3]) & 0xffL) << 24;
      temp3 = (long) (temp3 & 0xff000000L);
    }
    if (lFldLen > 4) {
      // Bytes 4 to 7 are only read when iLen says the field is that wide. A 4-byte field therefore
      // yields an unsigned value below 2^32.
      temp4 = ((seqOctet[offset+4]) & 0xffL) << 32;
      temp4 = (long) (temp4 & 0xff00000000L);
    }
    if (lFldLen > 5) {
      temp5 = ((seqOctet[offset+5]) & 0xffL) << 40;
      temp5 = (long) (temp5 & 0xff0000000000L);
    }
    if (lFldLen > 6) {
      temp6 = ((seqOctet[offset+6]) & 0xffL) << 48;
      temp6 = (long) (temp6 & 0xff000000000000L);
    }
    if (lFldLen > 7) {
      temp7 = ((seqOctet[offset+7]) & 0xffL) << 56;
      temp7 = (long) (temp7 & 0xff00000000000000L);
    }
    n = n | temp1 | temp2 | temp3 | temp4 | temp5 | temp6 | temp7;

    return n;
  }

  /**
   * Used to extract a short value from a byte sequence
   */
  protected final short extractShort(int colIndex, FieldDesc fdDesc, byte[] seqOctet, int lRow, int rowIndex) {

    short n = 0;
    short temp1 = 0;
    int offset = lRow * (rowIndex-1) + fdDesc.iOffset;
    int lFldLen = fdDesc.iLen;
    n = seqOctet[offset];
    n = (short) (n & (short) 0xff); 
    if (lFldLen > 1) {
      temp1 = seqOctet[offset+1];
      temp1 = (short) (temp1 & (short) 0xff); 
      temp1 = (short) (temp1 << (short) 8);
      temp1 = (short) (temp1 & (short) 0xff00); 
    }
    n = (short) (n | temp1);
    return n;

  }

  /**
   * Returns the field's text up to the first zero byte, or the whole iLen bytes if it has none.
   * Bytes are decoded with the platform default charset. A field that starts with a zero byte
   * gives an empty string, not null.
   */
  protected final String extractString(int colIndex, FieldDesc fdDesc, byte[] seqOctet, int lRow, int rowIndex) {

    int offset = lRow * (rowIndex-1) + fdDesc.iOffset;
    int lFldLen = fdDesc.iLen;
    // The zero byte is searched for in the raw bytes, so its position is a byte count.
    int nullPos = -1;
    for( int i = 0; i < lFldLen; i++ ) {
      if( seqOctet[offset + i] == 0 ) {
        nullPos = i;
        break;
      }
    }
    if( nullPos == -1 )
      nullPos = lFldLen;
    return new String(seqOctet, offset, nullPos );

  }

  /** 
   * Maps the given ResultSet column name to its ResultSet column index.
   */
  public int findColumn(String columnName) throws PdxJDBCSQLException {

    if( isTracing() ) {
      traceln("PdxJDBCResultSet.findColumn called.");
    }
                
    boolean columnFound = false;
    int colNo = 0;
                
    if( columnName == null ) {
      throw new PdxJDBCSQLException("Invalid Column name object!" );
    }
                
    // Match the column name with remote column names, if found set the "columnFound"
    for (colNo=0; colNo<m_colsInOneRow; ++colNo) {
      if (columnName.equalsIgnoreCase(m_FieldDescSeqHolder.value[colNo].szName)) {
        columnFound = true;
        break;
      }
    }
                
    // No match found...raise exception
    if (!columnFound) {
      throw new PdxJDBCSQLException(new String("Column name: " + columnName + " not found!"));
    }
                
    // Found...return column number
    return (colNo+1);
  }

  /**
   * Moves the cursor to the first row in this ResultSet  object.
   */
  public boolean first() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.first called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY.");
  }

  public Array getArray(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getArray called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }


  /**
   * Retrieves the SQL ARRAY value in the designated column in this ResultSet object.
   */
  public Array getArray(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getArray called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }


  /**
   * Gets stream containing data starting at particular offset in particular column.
   */
  public InputStream getAsciiStream(int colIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getAsciiStream called.");
    }

    // Check if colIndex is valid
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(colIndex) == true) {
      // The NULL flag for wasNull() is set before the type check. A call that is then rejected for
      // its column type still updates the flag.
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    // colIndex is not checked against the column count. An index past the last column fails with
    // ArrayIndexOutOfBoundsException, not PdxJDBCSQLException.
    int colType = (int) m_FieldDescSeqHolder.value[colIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 1 ) {
      throw new PdxJDBCSQLException("Operation not allowed on this column type!");
    }

    switch( colType ) {

    case 3: 
    case 9: 
    case 23: 

      byte[] b;
      b = getBytes(colIndex);
      return new ByteArrayInputStream(b);

    default: {
      String tempStr = getString(colIndex);
      return new ByteArrayInputStream(tempStr.getBytes());
      }
    }
  }

  /**
   * Gets stream containing data starting at particular offset in particular column.
   */
  public InputStream getAsciiStream(String columnName) throws PdxJDBCSQLException {
    return getAsciiStream(findColumn(columnName));
  }

  /**
   * Gets the value of a column in the current row as a java.math.BigDecimal object.
   */
  public BigDecimal getBigDecimal(int colIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBigDecimal(int) called.");
    }
    return getBigDecimal(colIndex, 5); // Default to 5 if scale is not supplied.
  }

  /**
   * Returns the value in the specified column as an object of java.math.BigDecimal
   */
  public BigDecimal getBigDecimal(int colIndex, int scale) throws PdxJDBCSQLException {

    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBigDecimal called.");
    }

    // Check if colIndex is valid
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(colIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[colIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {
      switch( colType ) {

      case 1: {
        String tempStr = getString(colIndex);
        try {
          // An empty or non-numeric string raises NumberFormatException, which is reported as a
          // PdxJDBCSQLException.
          BigDecimal b = new BigDecimal(tempStr);
          b = b.setScale(scale, RoundingMode.HALF_UP);
          return b;
        } catch( NumberFormatException nfe ) {
          throw new PdxJDBCSQLException( "Could not convert string field to a BigInteger!" );
        }
        }
      case 4:
        if( getBoolean(colIndex) ) {
          BigDecimal b = new BigDecimal( 1.0 );
          b = b.setScale(scale, RoundingMode.HALF_UP);
          return b;
        } else {
          BigDecimal b = new BigDecimal( 0.0 );
          b = b.setScale(scale, RoundingMode.HALF_UP);
          return b;
        }

      case 5:
      case 12:
      { 
        short temp = getShort(colIndex);
        // The value is widened through double before conversion, so 7 becomes exactly 7.
        BigDecimal b = new BigDecimal( (double) temp );
        b = b.setScale(scale, RoundingMode.HALF_UP);
        return b;
      }

      case 6: 
      case 13: 
      { 
        int temp = getInt(colIndex);
        BigDecimal b = new BigDecimal( (double) temp );
        b = b.setScale(scale, RoundingMode.HALF_UP);
        return b;
      }

      case 7: 
      case 8: 
      case 21: 
      { 
        double temp = getDouble(colIndex);
        // The BigDecimal(double) constructor keeps the binary expansion exactly: 0.1 becomes
        // 0.1000000000000000055511151231257827...
        BigDecimal b = new BigDecimal( temp );
        b = b.setScale(scale, RoundingMode.HALF_UP);
        return b;
      }

      default:
        throw new PdxJDBCSQLException( "Could not convert field to a BigInteger!" );
      }                       
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }                                    
  }

  /**
   * Gets the value of a column in the current row as a java.math.BigDecimal object.
   */
  public BigDecimal getBigDecimal(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBigDecimal(String) called.");
    }
    return getBigDecimal(findColumn(columnName), 5); // Default to 5 if scale is not supplied.
  }

  /**
   * Gets the value of a column in the current row as a java.math.BigDecimal object.
   */
  public BigDecimal getBigDecimal(String columnName, int scale) throws PdxJDBCSQLException {
    return getBigDecimal(findColumn(columnName), scale);
  }

  /**
   * Retrieves the value of a column in the current row as a stream of uninterpreted bytes.
   */
  public InputStream getBinaryStream(int columnIndex) throws PdxJDBCSQLException {

    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBinaryStream called.");
    }

    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23 ) {
      throw new PdxJDBCSQLException("Operation not allowed on this column type!");
    }

    byte[] b;
    b = getBytes(columnIndex);
    return new ByteArrayInputStream(b);
  }

  /**
   * Retrieves the value of a column in the current row as a stream of uninterpreted bytes.
   */
  public InputStream getBinaryStream(String columnName) throws PdxJDBCSQLException {
    return getBinaryStream(findColumn(columnName));
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Blob
   */
  public Blob getBlob(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBlob called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Blob
   */
  public Blob getBlob(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBlob called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the column as a boolean.
   */
  public boolean getBoolean(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBoolean called.");
    }
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return false;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        // The first character is narrowed to a byte. A char at or above 128 becomes negative and
        // reads as false, and so do the texts "0" and "false". An empty string throws
        // StringIndexOutOfBoundsException from charAt(0).
        String strValue = getString(columnIndex);
        byte charVal = (byte) strValue.charAt(0);
        if( charVal > 0 && !strValue.equals("0") && !strValue.equalsIgnoreCase("false") )
          return true;
        else
          return false;

      case 5:
      case 12:
        int intResult = getShort(columnIndex);
        if( intResult > 0 )
          return true;
        else
          return false;

      case 6: 
      case 13: 
        int intValue = getInt(columnIndex);
        if( intValue > 0 )
          return true;
        else
          return false;

      case 7: 
      case 8: 
      case 21: 
        double dValue = getDouble(columnIndex);
        if( dValue > 0 )
          return true;
        else
          return false;

      // This branch covers type 4 and any unlisted type: the first raw byte of the field decides.
      default :
        // Otherwise any non-zero raw byte counts as true
        return extractByte(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                           m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk) == 0 ? false : true;

      } 
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }
  }

  /**
   * Returns the value in the column as a boolean.
   */
  public boolean getBoolean(String columnName) throws PdxJDBCSQLException {
    return getBoolean(findColumn(columnName));
  }

  /**
   * Returns the value in the column as a byte.
   */
  public byte getByte(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getByte called.");
    }
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (byte)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
                
    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        // Returns the low byte of the first character. An empty string throws
        // StringIndexOutOfBoundsException.
        return (byte)getString(columnIndex).charAt(0);

      case 4:
        return (byte)(getBoolean(columnIndex) == true ? 1 : 0);

      case 5:
      case 12:
        return (byte)getShort(columnIndex);             

      case 6: 
      case 13: 
        return (byte)getInt(columnIndex);

      case 7: 
      case 8: 
      case 21: 
        return (byte)getDouble(columnIndex);

      } 
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }

    // If value other than the above values then return byte value at the column in the current row.
    return extractByte(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                       m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);         
  }

  /**
   * Returns the value in the column as a byte.
   */
  public byte getByte(String columnName) throws PdxJDBCSQLException {
    return getByte(findColumn(columnName));
  }

  /**
   * Returns the value in the column as an array of byte.
   */
  public byte[] getBytes(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getBytes called.");
    }
               
    byte[] b = null;
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return b;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23 ) {

      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }

    // Get blob data from server for the given column in the current row.
    ByteBuffer bBuff = new ByteBuffer();
    int reqColNo = columnIndex;
    boolean readDone = false;
                
    // Obtain a BLOB from the server
    try {

      int conn_exception_count = 0;
      int stream_failed = 0;
      
      do {
        stream_failed = 0;
        try {
          // The row is sent zero-based, hence the -1 on the 1-based in-chunk index.
          m_rowset.setBlobToBeRetrieved(m_ChunkNo, (m_currRowInCurrChunk - 1), reqColNo);
        } catch (ConnectException cce) {
          conn_exception_count++;
          if (conn_exception_count == 5) { // If the threshold is reached, return to the user with an exception
            throw new PdxJDBCSQLException(cce, "In Resultset.getBytes, while setting byte blob to be retrieved, ");
          } else {
            Thread.sleep(1L);
          }
          stream_failed = 1;
        } catch (RemoteException re) {
          throw new PdxJDBCSQLException(re, "In Resultset.getBytes, while setting byte blob to be retrieved, ");
        }                
      } while (!(stream_failed == 0));
                        
    } catch (java.lang.Exception e) {
      throw new PdxJDBCSQLException(e, "In Resultset.getBytes, while setting byte blob to be retrieved, Exception message: ");
    }
                
    try {

      byte[] dataBlock = null;
            
      do {

        BlobData bData = null;
                
        int conn_exception_count = 0;
        int data_get_failed = 0;
        
        // Each block fetch has its own count of 5 ConnectException retries. The count restarts for
        // every block.
        do {
          data_get_failed = 0;
          try {
            bData = m_rowset.getBlobData();
          } catch (ConnectException cce) {
            conn_exception_count++;
            if (conn_exception_count == 5) { // If the threshold is reached, return to the user with an exception
              throw new PdxJDBCSQLException(cce, "In Resultset.getBytes, while getting blob data, ");
            } else {
              Thread.sleep(1L);
            }
            data_get_failed = 1;
          } catch (RemoteException re) {
            throw new PdxJDBCSQLException(re, "In Resultset.getBytes, while getting blob data, ");
          }                
        } while (!(data_get_failed == 0));

        // lBytesRead gives the valid part of DataBlock. The block is copied so that only those
        // bytes are appended.
        dataBlock = new byte[(int)bData.lBytesRead];
        for( int iCount = 0; iCount < bData.lBytesRead; iCount++ )
          dataBlock[iCount] = bData.DataBlock[iCount];

        int rdStatus = bData.ReadStatus;
        
        // Status 2 aborts the whole read. Because the throw sits inside the outer try, the
        // exception is wrapped once more by the catch below.
        if( rdStatus == 2 ) {

          throw new PdxJDBCSQLException( "In ResultSet error in reading data in getBytes!" );

        }

        // Blocks with status 0 or 3 are skipped; status 1 keeps reading, any other status ends the read
        if( rdStatus != 3 && rdStatus != 0 ) {
          // Status 1 asks for another block. Any status other than 0, 1 and 3 keeps this block and
          // ends the loop. A server that only ever sends 0 or 3 keeps this loop running.
          if( rdStatus != 1 )
            readDone = true;
          if( dataBlock != null )
            bBuff.append(dataBlock);
        }

      } while( !readDone );
            
    } catch(Exception e) {
      throw new PdxJDBCSQLException( e, "In Resultset.getBytes, while getting blob data, Exception message: " );
    }
                
    // This returns the ByteBuffer's backing array. Whether it is trimmed to the appended length
    // depends on ByteBuffer.
    return bBuff.value;
  }

  /**
   * Returns the value in the column as an array of byte.
   */
  public byte[] getBytes(String columnName) throws PdxJDBCSQLException {
    return getBytes(findColumn(columnName));
  }

  /**
   * Returns the value in the column as a character stream.
   */
  public Reader getCharacterStream(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getCharacterStream(int) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the column as a character stream.
   */
  public Reader getCharacterStream(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getCharacterStream(String) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Clob
   */
  public Clob getClob(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getClob called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Clob
   */
  public Clob getClob(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getClob called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the concurrency of this ResultSet object
   */
  public int getConcurrency() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getConcurrency called.");
    }
    return m_concurType;
  }

  /**
   * Returns the cursor name for this ResultSet object
   */
  public String getCursorName() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getCursorName called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns a new java.sql.Date object containing the date in the specified column.
   */
  public Date getDate(int colIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getDate called.");
    }

    // Check if colIndex is valid 
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(colIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }
    int colType = (int) m_FieldDescSeqHolder.value[colIndex-1].iFldType;

    if( colType != 1
        && colType != 2
        && colType != 11 ) {

      throw new PdxJDBCSQLException("Operation not allowed on this column type!");
    } 
    switch( colType ) {

    case 1:
      String tempStr = getString(colIndex);
      // Parsed with the deprecated Date.parse, which reads the text in the local time zone.
      // Unparseable text throws IllegalArgumentException, not PdxJDBCSQLException.
      return new Date(java.util.Date.parse( tempStr ));

    case 11:
      java.util.Date tempTSDate = getTimestamp(colIndex);
      // The time-of-day part of the timestamp is kept in the millisecond value. java.sql.Date does
      // not strip it.
      return new Date(tempTSDate.getTime());

    default:
      break;
    }
    // Type 2 reaches this point. The stored value is a 4-byte integer whose meaning is left to
    // DateObject.decodeDate.
    return DateObject.decodeDate((int)
                                 extractInt(colIndex, m_FieldDescSeqHolder.value[colIndex-1], 
                                            m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk));
          
  }

  /**
   * Returns a new java.sql.Date object containing the date in the specified column.
   */
  public Date getDate(int columnIndex, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getDate(int,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns a new java.sql.Date object containing the date in the specified column.
   */
  public Date getDate(String columnName) throws PdxJDBCSQLException {
    return getDate(findColumn(columnName));
  }

  /**
   * Returns a new java.sql.Date object containing the date in the specified column.
   */
  public  Date getDate(String columnName, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getDate(String,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the column as a double.
   */
  public double getDouble(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getDouble called.");
    }
                
    // Check if columnIndex is valid 
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (double)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        String tmpStr = getString(columnIndex);
        try {
          // Parsed with Double.valueOf. An empty string throws NumberFormatException, which is
          // turned into a PdxJDBCSQLException.
          return Double.valueOf(tmpStr);
        } catch( NumberFormatException nfe ) {
          throw new PdxJDBCSQLException( "Could not convert string field to a double!" );
        }

      case 4:
        if( getBoolean(columnIndex) )
          return (double)1;
        else
          return (double)0;

      case 5:
      case 12:
        return (double)getShort(columnIndex);

      case 6: 
      case 13: 
        return (double)getInt(columnIndex);

      default:
        break;
      }
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }
                
    // Assuming the rest of column types are double
    long longValue = extractLong(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                                 m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);

    return Double.longBitsToDouble( longValue );
  }

  /**
   * Returns the value in the column as a double.
   */
  public double getDouble(String columnName) throws PdxJDBCSQLException {
    return getDouble(findColumn(columnName));
  }

  /**
   * Returns the fetch direction for this ResultSet object.
   */
  public int getFetchDirection() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getFetchDirection called.");
    }
    return m_fetchDir;
  }

  /**
   * Returns the fetch size for this ResultSet object.
   */
  public int getFetchSize() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getFetchSize called.");
    }
    return m_fetchSize;
  }

  /**
   * Returns the value in the column as a float.
   */
  public float getFloat(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getFloat called.");
    }
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (float)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
                
    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        String tmpStr = getString(columnIndex);
        try {
          return Float.valueOf(tmpStr);
        } catch( NumberFormatException nfe ) {
          throw new PdxJDBCSQLException( "Could not convert string field to a float!" );                                    
        }

      case 4:
        if( getBoolean(columnIndex) )
          return (float)1;
        else
          return (float)0;
        
      case 5:
      case 12:
        return (float)getShort(columnIndex);

      case 6: 
      case 13: 
        return (float)getInt(columnIndex);

      case 7: 
      case 8: 
      case 21: 
        // Numeric types 7, 8 and 21 go through getDouble and are narrowed, losing precision past
        // about 7 significant digits.
        return (float)getDouble(columnIndex);
        
      default:
        break;
      }
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }
    // If colType is not Char
    // And
    // If type is not Numerical
    int n = extractInt(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                       m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);

    // Reinterprets the int bits as a float. It is not a numeric conversion: the bits 0x3F800000
    // become 1.0f.
    return Float.intBitsToFloat(n);
  }

  /**
   * Returns the value in the column as a float.
   */
  public float getFloat(String columnName) throws PdxJDBCSQLException {
    return getFloat(findColumn(columnName));
  }

  /**
   * Returns the value in the column as an int.
   */
  public int getInt(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getInt called.");
    }
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (int)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
                
    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        String tmpStr = getString(columnIndex);
        try {
          // Integer.parseInt accepts only an optional sign followed by digits, so "12.5" and " 12"
          // both fail.
          return Integer.parseInt(tmpStr);
        } catch( NumberFormatException nfe ) {
          throw new PdxJDBCSQLException( "Could not convert string field to an integer!" );
        }

      case 4:
        if( getBoolean(columnIndex) )
          return (int)1;
        else
          return (int)0;

      case 7: 
      case 8: 
      case 21: 
        // Casting a double to int truncates toward zero and clamps to the int range: 3.9 gives 3,
        // and 1e12 gives Integer.MAX_VALUE.
        return (int)getDouble(columnIndex);

      case 5:
      case 12:
        return (int)getShort(columnIndex);
        
      default:
        break;
      }
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }

    // If colType is not DATE/TIME/TIMESTAMP and
    // If type is not CHAR(previous handled) and if 
    // type is not Numerical and if type is not Boolean
    return extractInt(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                      m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);         
  }

  /**
   * Returns the value in the column as an int.
   */
  public int getInt(String columnName) throws PdxJDBCSQLException {
    return getInt(findColumn(columnName));
  }

  /**
   * Returns the value in the column as a long.
   */
  public long getLong(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getLong called.");
    }
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (long)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
                
    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {

      switch( colType ) {

      case 1:
        String tmpStr = getString(columnIndex);
        try {
          return Long.parseLong(tmpStr);
        } catch( NumberFormatException nfe ) {
          throw new PdxJDBCSQLException( "Could not convert string field to a long!" );
        }

      case 4:
        if( getBoolean(columnIndex) )
          return (long)1;
        else
          return (long)0;

      case 7: 
      case 8: 
      case 21: 
        // Truncates toward zero and clamps to the long range, as with the int conversion.
        return (long)getDouble(columnIndex);

      case 6:
      case 13:
        // A 4-byte field is sign-extended through getInt, unlike the raw extractLong path used for
        // other types.
        return (long)getInt(columnIndex);

      case 5:
      case 12:
        return (long)getShort(columnIndex);
        
      default:
        break;
      }
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }

    return extractLong(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                       m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);
          
  }

  /**
   * Returns the value in the column as a long.
   */
  public long getLong(String columnName) throws PdxJDBCSQLException {
    return getLong(findColumn(columnName));
  }

  /**
   * Returns the number of, types and properties of this ResultSet object's columns.
   */
  public ResultSetMetaData getMetaData() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getMetaData called.");
    }
                
    // The metadata object is built once in the constructor and shared by every caller.
    return (ResultSetMetaData)m_resultsetMetaData;
  }

  /**
   * Returns the value in the specified column as a java.lang.Object.
   */
  public Object getObject(int columnIndex) throws PdxJDBCSQLException {

    Object objectToReturn = null;
                
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getObject called.");
    }

    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }
                
    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return objectToReturn;
    } else {
      m_lastColumnNull = false;
    }

    // Based on column type, obtain value from column in current row.
    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    switch( colType ) {

    case 3: 
    case 9: 
    case 23: 
      objectToReturn = (Object)(new ByteBuffer(getBytes(columnIndex)));
      break;

    case 4:
      Boolean boolObject = new Boolean(getBoolean(columnIndex));
      objectToReturn = boolObject;
      break;

    case 2:
      Date sqlDate = getDate(columnIndex);
      objectToReturn = (Object)sqlDate;
      break;

    case 7: 
      Double doubleObject = new Double(getDouble(columnIndex));
      objectToReturn = doubleObject;
      break;

    case 8: 
      Float floatObject = new Float(getDouble(columnIndex));
      objectToReturn = floatObject;
      break;

    case 6:
    case 13:
      Integer intObject = new Integer(getInt(columnIndex));
      objectToReturn = intObject;
      break;

    case 5:
    case 12:
      Short shortObject = new Short(getShort(columnIndex));
      objectToReturn = (Object)shortObject;
      break;

    case 10:
      Time sqlTime = getTime(columnIndex);
      objectToReturn = (Object)sqlTime;
      break;

    case 11:
      Timestamp sqlTimeStamp = getTimestamp(columnIndex);
      objectToReturn = (Object)sqlTimeStamp;
      break;

    case 1: 
      String tmpStr = getString(columnIndex);
      objectToReturn = (Object)tmpStr;
      break;

    default:
      // This also covers codes such as 21, which other getters treat as numeric. Here they come
      // back as raw field text.
      objectToReturn = (Object)getUnknown(columnIndex);
      break;
    }
    return objectToReturn;
  }

  /**
   * Returns the value in the specified column as a java.lang.Object.
   */
  public Object getObject(int columnIndex, Map<String, Class<?>> types) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getObject(int,Map) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as a java.lang.Object.
   */
  public Object getObject(String columnName) throws PdxJDBCSQLException {
    return getObject(findColumn(columnName));
  }

  /**
   * Returns the value in the specified column as a java.lang.Object.
   */
  public Object getObject(String columnName, Map<String, Class<?>> types) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getObject(String,Map) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Ref
   */
  public Ref getRef(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getRef called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value in the specified column as an object of java.sql.Ref
   */
  public Ref getRef(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getRef called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Gets a chunk of data from the server.
   */
  protected ChunkData getRemoteChunkData() throws PdxJDBCSQLException {

    ChunkData _data = null;
                
    try {
      int conn_exception_count = 0;
      int obtain_failed = 0;

      do {
        obtain_failed = 0;

        try {
          _data = m_rowset.getData();
        } catch (ConnectException ce) {
          conn_exception_count++;
          if (conn_exception_count == 5) { // If the threshold is reached, return to the user with an exception
            throw new PdxJDBCSQLException(ce, "While getting next data chunk in Resultset, ");
          } else {
            Thread.sleep(1L);
          }
          obtain_failed = 1;
        } catch (RemoteException re) {
          throw new PdxJDBCSQLException(re, "While getting next data chunk in Resultset, ");
        }
      } while (!(obtain_failed == 0));
            
    } catch (java.lang.Exception e) {
      throw new PdxJDBCSQLException(e, "While getting next data chunk in Resultset, Exception message: ");
    }
    return _data;
  }
                        
  /**
   * Gets the meta data of resultset columns from the server.
   */
  protected ColumnsInfo getRemoteColumnsInfo() throws PdxJDBCSQLException {

    ColumnsInfo colsInfo = null;
                
    try {
      int conn_exception_count = 0;
      int obtain_failed = 0;
      do {
        obtain_failed = 0;
        try {
          colsInfo = (ColumnsInfo) m_rowset.getColumnsInfo();

        } catch (ConnectException ce) {
          conn_exception_count++;
          if (conn_exception_count == 5) { // If the threshold is reached, return to the user with an exception
            throw new PdxJDBCSQLException(ce, "While getting ColumnInfo for the resultset, ");
          } else {
            Thread.sleep(1L);
          }
          obtain_failed = 1;
        } catch (RemoteException re) {
          throw new PdxJDBCSQLException(re, "While getting ColumnInfo for the resultset, ");
        }
      } while (!(obtain_failed == 0));
            
    } catch (java.lang.Exception e) {
      throw new PdxJDBCSQLException(e, "While getting ColumnInfo for the resultset, Exception message: ");
    }
    return colsInfo;
  }

  /**
   * Returns the current row number
   */
  public int getRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getRow called.");
    }
    // The counter is already one on the first row.
    return m_currRowInResultSet;
  }

  /** 
   * Returns the value in the specified column as a short.
   */
  public short getShort(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getShort called.");
    }
                
    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return (short)0;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
                
    if( colType != 3 
        && colType != 9 
        && colType != 23
        && colType != 2
        && colType != 10
        && colType != 11 ) {
                        
      switch( colType ) {

      case 1:
        String tmpStr = getString(columnIndex);
        try {
          // Values outside -32768..32767 throw NumberFormatException, which is reported as
          // PdxJDBCSQLException.
          return Short.parseShort(tmpStr);
        } catch (NumberFormatException nfe) {
          throw new PdxJDBCSQLException( "Could not convert string field to a short!" );
        }

      case 4:
        if( getBoolean(columnIndex) )
          return (short)1;
        else
          return (short)0;

      case 7: 
      case 8: 
      case 21: 
        return (short)getDouble(columnIndex);

      case 6:
      case 13:
        // Narrowing keeps only the low 16 bits: 70000 becomes 4464.
        return (short)getInt(columnIndex);

      default:
        break;
      } 
    } else {
      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }
                
    return extractShort(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                        m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);
                
  }

  /** 
   * Returns the value in the specified column as a short.
   */
  public short getShort(String columnName) throws PdxJDBCSQLException {
    return getShort(findColumn(columnName));
  } 

  /**
   * Retrieves the Statement object that produced this ResultSet object.
   */
  public Statement getStatement() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getStatement called.");
    }
    return null;
  }

  /**
   * Returns the value in the specified column as a String.
   */
  public String getString(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getString called.");
    }

    // Check if columnIndex is valid
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;
    String tmpStr;
                
    switch( colType ) {

    case 3: 
    case 9: 
    case 23: 
      byte[] bDataToReturn = getBytes(columnIndex);
      // Decoding a blob with the default charset can change bytes that do not form valid
      // characters in that charset.
      tmpStr = new String(bDataToReturn);
      return tmpStr;
      
    case 4:
      if( getBoolean(columnIndex) )
        tmpStr = new String("true");
      else
        tmpStr = new String("false");
      return tmpStr;
      
    case 2:
      Date sqlDate = getDate(columnIndex);
      tmpStr = sqlDate.toString();
      return tmpStr;
      
    case 5:
    case 12:
      short tmpShortValue = getShort(columnIndex);
      tmpStr = (new Short(tmpShortValue)).toString();
      return tmpStr;

    case 6: 
    case 13: 
      int tmpIntValue = getInt(columnIndex);
      tmpStr = (new Integer(tmpIntValue)).toString();
      return tmpStr;

    case 7: 
    case 8: 
    case 21: 
      double tmpDoubleValue = getDouble(columnIndex);
      tmpStr = (new Double(tmpDoubleValue)).toString();
      return tmpStr;

    case 10:
      Time sqlTime = getTime(columnIndex);
      tmpStr = sqlTime.toString();
      return tmpStr;

    case 11:
      Timestamp sqlTimeStamp = getTimestamp(columnIndex);
      tmpStr = sqlTimeStamp.toString();
      return tmpStr;

    default:
      break;
    }

    // if column is of any other type, then value is string
    return extractString(columnIndex, m_FieldDescSeqHolder.value[columnIndex-1], 
                         m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);
  }

  /**
   * Returns the value in the specified column as a String.
   */
  public String getString(String columnName) throws PdxJDBCSQLException {
    return getString(findColumn(columnName));
  }

  /**
   * Returns a new java.sql.Time object containing the time in the specified column.
   */

  public Time getTime(int colIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTime called.");
    }
                
    // Check if colIndex is valid
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(colIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[colIndex-1].iFldType;
    if( colType != 1
        && colType != 10
        && colType != 11 ) {

      throw new PdxJDBCSQLException( "Operation not allowed on this column type!" );
    }
    switch( colType ) {

    case 1:
      String tempStr = getString(colIndex);
      return new Time(java.util.Date.parse( tempStr ));

    case 11:
      java.util.Date tempTSDate = getTimestamp(colIndex);
      // Only hours, minutes and seconds are kept, via the deprecated accessors in the local time
      // zone. The Time carries the 1970-01-01 date, and milliseconds are dropped.
      return new Time(tempTSDate.getHours(),
      tempTSDate.getMinutes(),
      tempTSDate.getSeconds());

    default:
      break;
    }
    // Type 10 reaches this point. Its 4-byte integer is handed to DateObject.decodeTime.
    return DateObject.decodeTime((int)
                                 extractInt(colIndex, m_FieldDescSeqHolder.value[colIndex-1], 
                                            m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk));
          
  }   
  

  /**
   * Returns a new java.sql.Time object containing the time in the specified column.
   */
  public Time getTime(int columnIndex, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTime(int,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }


  /**
   * Returns a new java.sql.Time object containing the time in the specified column.
   */
  public Time getTime(String columnName) throws PdxJDBCSQLException {
    return getTime(findColumn(columnName));
  }


  /**
   * Returns a new java.sql.Time object containing the time in the specified column.
   */
  public Time getTime(String columnName, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTime(String,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }
  

  /**
   * Returns a new java.sql.Timestamp object containing the date/time in the specified column.
   */                
  public Timestamp getTimestamp(int colIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTimestamp called.");
    }

    // Check if colIndex is valid
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(colIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[colIndex-1].iFldType;
    if( colType != 1
        && colType != 2
        && colType != 11 ) {

      throw new PdxJDBCSQLException("Operation not allowed on this column type!");
    }
          
    switch( colType ) {

    case 1:
      String tempStr = getString(colIndex);
      // Deprecated Date.parse in the local time zone. Unparseable text throws
      // IllegalArgumentException.
      return new Timestamp(java.util.Date.parse( tempStr ));

    case 2:
      java.util.Date tempTSDate = getDate(colIndex);
      return new Timestamp(tempTSDate.getTime());

    default:
      break;
    }
    // Type 11 reaches this point. Its 8 bytes are read as double bits and passed to
    // DateObject.decodeTimestamp.
    long temp = extractLong(colIndex, m_FieldDescSeqHolder.value[colIndex-1], 
                            m_currRecordChunk, m_bytesInOneRow, m_currRowInCurrChunk);
    return DateObject.decodeTimestamp(Double.longBitsToDouble(temp));
  }

  /**
   * Returns the value of the designated column as a java.sql.Timestamp object
   */
  public Timestamp getTimestamp(int columnIndex, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTimestamp(int,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the value of the designated column as a java.sql.Timestamp object
   */
  public Timestamp getTimestamp(String columnName) throws PdxJDBCSQLException {
    return getTimestamp(findColumn(columnName));
  }

  /**
   * Returns the value of the designated column as a java.sql.Timestamp object
   */
  public Timestamp getTimestamp(String columnName, Calendar cal) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getTimestamp(String,Calendar) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Returns the type of this ResultSet object.
   */
  public int getType() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getType called.");
    }
    return m_scrollType;
  }
                
  /**
   * Gets a stream in byte format containing data starting at particular offset in particular column.
   */
  public InputStream getUnicodeStream(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getUnicodeStream called.");
    }

    // Check if colIndex is valid 
    if (columnIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }

    // Check if value is SQL NULL
    if (isNull(columnIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }

    int colType = (int) m_FieldDescSeqHolder.value[columnIndex-1].iFldType;

    if( colType != 3
        && colType != 9
        && colType != 23
        && colType != 1 ) {
                
      throw new PdxJDBCSQLException("Operation not allowed on this column type!");
    }

    DataInputStream tmpReturn = null;
                
    InputStream is = getBinaryStream(columnIndex);
                
    tmpReturn = new DataInputStream(is);

    return tmpReturn;
  }

  /**
   * gets a stream in byte format containing data starting at particular offset in particular column.
   */
  public InputStream getUnicodeStream(String columnName) throws PdxJDBCSQLException {
    return getUnicodeStream(findColumn(columnName));
  }

  /**
   * Used to get the unknown type
   */
  Object getUnknown(int columIndex) throws PdxJDBCSQLException {
    if (isTracing()) {
      traceln("PdxJDBCResultSet: Object in column: " + columIndex + 
              "is of unknown type.");
    }
    if (columIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }
                
    // Check if value is SQL NULL
    if (isNull(columIndex) == true) {
      m_lastColumnNull = true;
      return null;
    } else {
      m_lastColumnNull = false;
    }
                
    int columnOffset = 0;
    int iOffset = 0;
    int iLen = 0;

    iOffset = m_FieldDescSeqHolder.value[columIndex-1].iOffset;
    // Same offset formula as the extract helpers: row size times the zero-based row, plus the
    // field offset.
    columnOffset = (m_bytesInOneRow * (m_currRowInCurrChunk - 1)) + iOffset;
    iLen = m_FieldDescSeqHolder.value[columIndex-1].iLen;
    String tmpStr = new String(m_currRecordChunk,
                               columnOffset, iLen);
    return (Object)tmpStr;
  }

  /**
   * Returns the first warning reported by calls on this ResultSet object.
   */
  public SQLWarning getWarnings() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.getWarnings called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Inserts the contents of the insert row into this ResultSet object and into the database.
   */
  public void insertRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.insertRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Retrieves whether the cursor is after the last row in this ResultSet object.
   */
  public boolean isAfterLast() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.isAfterLast called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed on this ResultSet ");
  }

  /**
   * Retrieves whether the cursor is before the first row in this ResultSet object.
   */
  public boolean isBeforeFirst() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.isBeforeFirst called.");
    }
    // The counter is still 0 until next() succeeds, and next() decrements it back when there is no
    // data.
    if (m_currRowInResultSet <= 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Retrieves whether the cursor is on the first row of this ResultSet object.
   */
  public boolean isFirst() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.isFirst called.");
    }
    if (m_currRowInResultSet == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Retrieves whether the cursor is on the last row of this ResultSet object.
   */
  public boolean isLast() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.isLast called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed on this ResultSet ");
  }

  /**
   * Looks up the (row, column) pair in the current chunk's null lists. Both are zero-based, hence
   * the -1s. With no chunk loaded, m_NullFieldRowSize is 0 and the answer is false.
   */
  boolean isNull(int colIndex) throws PdxJDBCSQLException {

    // Check if colIndex is valid 
    if (colIndex < 1) {
      throw new PdxJDBCSQLException("Invalid column index passed!" );
    }
                
    int nullFieldRecNo ;

    for (int i = 0; i < m_NullFieldRowSize; i++) {
      nullFieldRecNo = m_NullFieldRow[i];
      if ( nullFieldRecNo == ( m_currRowInCurrChunk-1 ) ) {
        // This bounds check keeps a shorter m_NullField from being indexed past its end.
        if (i< m_NullFieldSize) {
          if (m_NullField[i] == (colIndex - 1)) {
            if (isTracing()) {
              traceln("PdxJDBCResultSet: Object in column: " + colIndex +
                      "is NULL.");
            }
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Moves the cursor to the last row in this ResultSet object.
   */
  public boolean last() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.last called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");
  }

  /** 
   * Moves the cursor to the remembered cursor position, usually the current row.
   */
  public void moveToCurrentRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.moveToCurrentRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Moves the cursor to the insert row.
   */
  public void moveToInsertRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.moveToInsertRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Moves the cursor forward one row from its current position.
   */
  public boolean next() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.next called.");
    }

    // Position to the next record (the first time next() is called, 
    // the record index is 1 because the cursor is positioned before 
    // the start of the first record in the queried data.
    m_currRowInCurrChunk++;
    m_currRowInResultSet++;

    boolean isPreviousChunkProcessed = ( m_currRowInCurrChunk > m_totalRecordsInCurrChunk );

    // Determine if there is no row to be obtained yet or the previous chunk
    // is fully processed and there might be more data pending to be retrieved
    if ( (m_currRowInCurrChunk == 1) || isPreviousChunkProcessed ){

      // Determine if all data has been retrieved from the server
      if (m_rdstatus == 4) {
        //since we incremented it above, but there isnt any data left, reset to original values
        m_currRowInCurrChunk--;
        m_currRowInResultSet--;
        return false;
      }

      // At this point we obtain a chunk of data since there may be pending data to be retrieved
      ChunkData _data = getRemoteChunkData();
                        
      m_OctetSeq = _data.DataBlock;
      m_OctetSeqLen = _data.lBytesRead;
      m_NullFieldRow = _data.NullFieldRow; 
      m_NullFieldRowSize = _data.NullFieldRowSize;
      m_NullField = _data.NullField; 
      m_NullFieldSize = _data.NullFieldSize;
      m_ChunkNo = _data.lChunkNo;
      m_rdstatus = _data.ReadStatus;
                        
      // This status throws with the counters already incremented, so the row position is left one
      // ahead.
      if (m_rdstatus == 2) {
        throw new PdxJDBCSQLException( "Exception in ResultSet Object while reading data!" );
      }

      if (m_rdstatus == 5) {
        //since we incremented it above, but there isnt any data left, reset to original values
        m_currRowInCurrChunk--;
        m_currRowInResultSet--;
        return false;
      }

      if( isTracing() )
        traceln("Resultset data obtained from the server.");

      // Keep obtained data as the current chunk buffer
      m_currRecordChunk = m_OctetSeq;
      // Get total records in the chunk
      m_totalRecordsInCurrChunk = (int)m_OctetSeqLen / m_bytesInOneRow;
      // Reset the row index in the current data   
      m_currRowInCurrChunk = 1;
    }
    // Moving to a new row clears the NULL flag left over from the previous row.
    m_lastColumnNull = false;
    return true;
  }

  /**
   * Moves the cursor to the previous row in this ResultSet object
   */
  public boolean previous() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.absolute called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");
  }

  /**
   * Refreshes the current row with its most recent value in the database.
   */
  public void refreshRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.refreshRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Moves the cursor a relative number of rows, either positive or negative.
   */
  public boolean relative(int row) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.relative called.");
    }
    throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");
  }

  /**
   * Retrieves whether a row has been deleted.
   */
  public boolean rowDeleted() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.rowDeleted called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Retrieves whether the current row has had an insertion.
   */
  public boolean rowInserted() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.rowInserted called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Retrieves whether the current row has been updated.
   */
  public boolean rowUpdated() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.rowUpdated called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Gives a hint as to the direction in which the rows in this ResultSet object will be processed.
   */
  public void setFetchDirection(int direction) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.setFetchDirection called.");
    }
  }

  /**
   * Gives a hint as to the number of rows that should be fetched from the database when more rows are needed for this ResultSet object.
   */
  public void setFetchSize(int size) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.setFetchSize called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an ascii stream value.
   */
  public void updateAsciiStream(int columnIndex, InputStream x, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateAsciiStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an ascii stream value.
   */
  public void updateAsciiStream(String columnName, InputStream x, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateAsciiStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.math.BigDecimal value.
   */
  public void updateBigDecimal(int columnIndex, BigDecimal x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBigDecimal called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.math.BigDecimal value.
   */
  public void updateBigDecimal(String columnName, BigDecimal x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBigDecimal called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a binary stream value.
   */
  public void updateBinaryStream(int columnIndex, InputStream x, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBinaryStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");                                
  }

  /**
   * Updates the designated column with a binary stream value.
   */
  public void updateBinaryStream(String columnName, InputStream x, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBinaryStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a boolean value.
   */
  public void updateBoolean(int columnIndex, boolean x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBoolean called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a boolean value.
   */
  public void updateBoolean(String columnName, boolean x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBoolean called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a byte value.
   */
  public void updateByte(int columnIndex, byte x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateByte called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a byte value.
   */
  public void updateByte(String columnName, byte x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateByte called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a byte array value.
   */
  public void updateBytes(int columnIndex, byte x[]) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBytes called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a byte array value.
   */
  public void updateBytes(String columnName, byte x[]) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateBytes called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a character stream value.
   */
  public void updateCharacterStream(int columnIndex, Reader x, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateCharacterStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a character stream value,
   */
  public void updateCharacterStream(String columnName, Reader reader, int length) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateCharacterStream called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Date value.
   */
  public void updateDate(int columnIndex, Date x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateDate called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Date value.
   */
  public void updateDate(String columnName, Date x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateDate called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a double value.
   */
  public void updateDouble(int columnIndex, double x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateDouble called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a double value.
   */
  public void updateDouble(String columnName, double x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateDouble called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a float value.
   */
  public void updateFloat(int columnIndex, float x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateFloat called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a float value.
   */
  public void updateFloat(String columnName, float x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateFloat called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an int value.
   */
  public void updateInt(int columnIndex, int x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateInt called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an int value.
   */
  public void updateInt(String columnName, int x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateInt called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a long value.
   */
  public void updateLong(int columnIndex, long x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateLong called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a long value.
   */
  public void updateLong(String columnName, long x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateLong called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a null value.
   */ 
  public void updateNull(int columnIndex) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateNull called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a null value.
   */ 
  public void updateNull(String columnName) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateNull called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an Object value.
   */
  public void updateObject(int columnIndex, Object x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateObject(int,Object) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an Object value.
   */
  public void updateObject(int columnIndex, Object x, int scale) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateObject(int,Object,int) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an Object value.
   */
  public void updateObject(String columnName, Object x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateObject(String,Object) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with an Object value.
   */
  public void updateObject(String columnName, Object x, int scale) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateObject(String,Object,scale) called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the underlying database with the new contents of the current row.
   */
  public void updateRow() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateRow called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a short value.
   */
  public void updateShort(int columnIndex, short x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateShort called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a short value.
   */
  public void updateShort(String columnName, short x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateShort called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a String value.
   */ 
  public void updateString(int columnIndex, String x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateString called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a String value.
   */ 
  public void updateString(String columnName, String x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateString called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Time value.
   */ 
  public void updateTime(int columnIndex, Time x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateTime called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Time value.
   */ 
  public void updateTime(String columnName, Time x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateTime called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Timestamp value.
   */ 
  public void updateTimestamp(int columnIndex, Timestamp x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateTimestamp called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Updates the designated column with a java.sql.Timestamp value.
   */ 
  public void updateTimestamp(String columnName, Timestamp x) throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.updateTimestamp called.");
    }
    throw new PdxJDBCSQLException("Not supported currently!");
  }

  /**
   * Reports whether the last column read had a value of SQL NULL
   */
  public boolean wasNull() throws PdxJDBCSQLException {
    if( isTracing() ) {
      traceln("PdxJDBCResultSet.wasNull called.");
    }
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

  public boolean isClosed() throws PdxJDBCSQLException {
    if (PdxJDBCObject.isTracing())
      PdxJDBCObject.traceln("PdxJDBCResultSet.isClosed called. Not supported currently!");
    throw new PdxJDBCSQLException("Not supported currently!");
  }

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
