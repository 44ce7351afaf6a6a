/*
 * Implements java.sql.Clob without holding any characters. Each method logs its name through
 * PdxJDBCObject.traceln when tracing is on, then throws PdxJDBCSQLException. The class has no
 * fields, so no call depends on an earlier one, and both reading and writing fail the same way.
 * Callers needing text from this driver cannot obtain it through this type, whatever arguments
 * they pass.
 */
package com.cyrerix.pdx.driver;

import java.io.InputStream;
import java.io.Reader;
import java.sql.Clob;

public class PdxJDBCClob extends PdxJDBCObject implements Clob {
	public InputStream getAsciiStream() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.getAsciiStream called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * Both getCharacterStream overloads, this one and the ranged one further down, write the same
	 * trace text.
	 */
	public Reader getCharacterStream() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.getCharacterStream called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * pStart and length are not validated, so a zero start or a negative length reaches the same
	 * throw.
	 */
	public String getSubString(long pStart, int length)
			throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.getSubString called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public long length() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.length called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * The pattern string is never read, so a null or empty pattern fails with the same exception,
	 * not a NullPointerException.
	 */
	public long position(String pattern, long pStart)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.position called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * This Clob-pattern overload traces the same text as the String one, so the log cannot show
	 * which overload was used.
	 */
	public long position(Clob pattern, long pStart)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCClob.position called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	// JDBC 4.x methods: not supported by this driver.

	public void free() throws PdxJDBCSQLException {
		// The newer methods from here on use the message "Not supported currently!", which differs
		// from the wording above.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.free called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public Reader getCharacterStream(long pos, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.getCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * No stream object is created; the exception comes before any OutputStream could be returned.
	 */
	public java.io.OutputStream setAsciiStream(long pos) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.setAsciiStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.io.Writer setCharacterStream(long pos) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.setCharacterStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The setString overloads write nothing and return no count; offset and len are never checked
	 * against str.
	 */
	public int setString(long pos, String str) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.setString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int setString(long pos, String str, int offset, int len) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.setString called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * There is no stored length to cut, so every len value gives the same exception.
	 */
	public void truncate(long len) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCClob.truncate called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
