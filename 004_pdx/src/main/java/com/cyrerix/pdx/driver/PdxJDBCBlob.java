/*
 * Implements java.sql.Blob without holding any bytes. Every read, search, write and free method
 * writes a trace line only when PdxJDBCObject.isTracing() is on, then throws PdxJDBCSQLException.
 * Nothing is stored and no method returns normally, so calls need no order and leave nothing to
 * release.
 */
package com.cyrerix.pdx.driver;

import java.io.InputStream;
import java.sql.Blob;

public class PdxJDBCBlob extends PdxJDBCObject implements Blob {
	public InputStream getBinaryStream() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCBlob.getBinaryStream called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * pStart and length are not checked, so a zero or negative position gets the same exception as
	 * a valid one.
	 */
	public byte[] getBytes(long pStart, int length)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCBlob.getBytes called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public long length() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCBlob.length called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * The pattern is never read, so a null Blob pattern still reaches the throw rather than
	 * failing on dereference.
	 */
	public long position(Blob pattern, long start)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCBlob.position called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * This overload shares its trace text with the Blob-pattern overload, so the log cannot tell
	 * the two apart.
	 */
	public long position(byte[] pattern, long start)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCBlob.position called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	// JDBC 4.x methods: not supported by this driver.

	public void free() throws PdxJDBCSQLException {
		// These newer methods use the message "Not supported currently!", which differs in word
		// order from the older ones above.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.free called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public InputStream getBinaryStream(long pos, long length) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.getBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public java.io.OutputStream setBinaryStream(long pos) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.setBinaryStream called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The write methods change nothing and report no byte count, because the throw comes before
	 * any return value.
	 */
	public int setBytes(long pos, byte[] bytes) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.setBytes called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.setBytes called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * No length is ever kept, so truncate has nothing to shorten, and any len value, negative
	 * included, gives the same exception.
	 */
	public void truncate(long len) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCBlob.truncate called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
