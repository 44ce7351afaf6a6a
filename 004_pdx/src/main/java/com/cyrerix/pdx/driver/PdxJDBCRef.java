/*
 * Implements java.sql.Ref only as a stub: every method writes a trace line when DriverManager has
 * a log stream, then throws PdxJDBCSQLException, so callers can never read or set a referenced
 * value.
 */
package com.cyrerix.pdx.driver;

import java.sql.Ref;

public class PdxJDBCRef extends PdxJDBCObject implements Ref {

	/*
	 * Get the baseTypeName
	 */
	public String getBaseTypeName() throws PdxJDBCSQLException {
		// The trace is written before the throw, so the unsupported call still shows up in the
		// driver log.
		if (isTracing())
			traceln("PdxJDBCRef.getBaseTypeName called."+" Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	

	// JDBC 4.x methods: not supported by this driver.

	public Object getObject() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCRef.getObject called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * The type map is never read; this overload fails exactly like getObject().
	 */
	public Object getObject(java.util.Map<String, Class<?>> map) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCRef.getObject called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	public void setObject(Object value) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCRef.setObject called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
