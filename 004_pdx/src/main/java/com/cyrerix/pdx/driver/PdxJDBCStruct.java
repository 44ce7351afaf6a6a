/*
 * Implements java.sql.Struct with three methods that each log, if tracing is on, then throw
 * PdxJDBCSQLException, so callers never get attributes or a type name.
 */
package com.cyrerix.pdx.driver;

import java.sql.Struct;
import java.util.Map;

/**
 * Struct implementation. Currently not supported; every method throws.
 */
public class PdxJDBCStruct extends PdxJDBCObject implements Struct {

	/**
	 * @see java.sql.Struct#getAttributes()
	 */
	public Object[] getAttributes() throws PdxJDBCSQLException {
		// The trace is written before the throw, so the trace still records the call that failed.
		if (isTracing()) traceln("PdxJDBCStruct.getAttributes called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @see java.sql.Struct#getAttributes(java.util.Map)
	 */
	public Object[] getAttributes(Map map) throws PdxJDBCSQLException {
		// The map argument is never read; this overload fails the same way as the one without a
		// map.
		if (isTracing()) traceln("PdxJDBCStruct.getAttributes called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	/**
	 * @see java.sql.Struct#getSQLTypeName()
	 */
	public String getSQLTypeName() throws PdxJDBCSQLException {
		if (isTracing()) traceln("PdxJDBCStruct.getSQLTypeName called. Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}

}
