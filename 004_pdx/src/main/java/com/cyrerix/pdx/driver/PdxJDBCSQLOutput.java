package com.cyrerix.pdx.driver;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLData;
import java.sql.SQLOutput;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * SQLOutput is the interface between a JDBC driver and a data source. It
 * has a series of writeXXX methods to map a data source SQL type to the
 * Java data type of a user's class attribute.
 *
 * <P>The address (java.sql.Struct) and shirt (java.sql.Struct) attributes
 * of the user-defined type are Structs and numbers and strings and therefore
 * can be retrieved with standard types.
 *
 * <PRE>
 * public void writeSQL(SQLOutput stream) throws SQLException {
 *    stream.writeString(name); // also a String
 *    stream.writeStruct(address);  // a Struct
 *    stream.writeDouble(phoneNumber); // a Double as a Java double
 *    stream.writeBoolean(married); // a boolean
 *    stream.writeStruct(shirt);   // a Struct
 *    stream.writeInt(age); // an integer
 * }
 * </PRE>
 *
 * <P>Currently none of the write methods are supported; each one throws.
 *
 * @see         com.cyrerix.pdx.driver.PdxJDBCSQLInput
 */
public class PdxJDBCSQLOutput extends PdxJDBCObject implements SQLOutput {

	/**
	 * @param array
	 * @throws PdxJDBCSQLException
	 */
	public void writeArray(Array array) throws PdxJDBCSQLException {
		// Every write method follows this pattern: trace the call when tracing is on, then throw
		// whatever the argument is, so null and non-null values are rejected alike. The trace
		// comes first because the exception text does not say which method was called.
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeArray called. Currently not supported!");
		// Throwing, rather than ignoring the value, makes a writeSQL implementation stop at its
		// first attribute instead of producing a partial record.
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	
	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeAsciiStream(InputStream x) throws PdxJDBCSQLException {
		// The stream is neither read nor closed here; it stays owned by the caller, who must still
		// close it after this exception.
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeAsciiStream called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeBigDecimal(BigDecimal x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeBigDecimal called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeBinaryStream(InputStream x) throws PdxJDBCSQLException {
		// As with the ASCII variant, the stream is left untouched and open.
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeBinaryStream called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeBlob(Blob x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeBlob called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeBoolean(boolean x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeBoolean called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeByte(byte x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeByte called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeBytes(byte[] x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeBytes called. Currently not supported!");
		// The array is not inspected, so empty and null arrays fail the same way.
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeCharacterStream(Reader x) throws PdxJDBCSQLException {
		// The reader is left open; closing it remains the caller's job.
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeCharacterStream called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeClob(Clob x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeClob called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeDate(Date x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeDate called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeDouble(double x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeDouble called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeFloat(float x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeFloat called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeInt(int x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeInt called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * 
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeLong(long x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeLong called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeObject(SQLData x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeObject called. Currently not supported!");
		// The value's own writeSQL is never invoked, so a nested user-defined type fails here
		// before any of its attributes are written.
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeRef(Ref x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeRef called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeShort(short x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeShort called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeString(String x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeString called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeStruct(Struct x) throws PdxJDBCSQLException {
		// Like writeObject, the nested value is never examined, so its attributes are not read.
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeStruct called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeTime(Time x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeTime called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @param x
	 * @throws PdxJDBCSQLException
	 */
	public void writeTimestamp(Timestamp x) throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCSQLOutput.writeTime called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	// JDBC 4.x methods: not supported by this driver.

	public void writeNClob(NClob x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCSQLOutput.writeNClob called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void writeNString(String x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCSQLOutput.writeNString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void writeRowId(RowId x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCSQLOutput.writeRowId called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void writeSQLXML(SQLXML x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCSQLOutput.writeSQLXML called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void writeURL(java.net.URL x) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCSQLOutput.writeURL called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
