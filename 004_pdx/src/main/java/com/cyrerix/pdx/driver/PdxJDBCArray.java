/*
 * Implements java.sql.Array without holding any elements. Every method first writes a trace line,
 * but only when PdxJDBCObject.isTracing() is true, and then throws PdxJDBCSQLException. No call
 * returns a value and no fields exist, so calls need no order and nothing carries over between
 * them. Callers that receive an Array from this driver must expect the exception from every
 * getArray, getBaseType, getBaseTypeName, getResultSet and free call.
 */
package com.cyrerix.pdx.driver;

import java.sql.Array;
import java.sql.ResultSet;
import java.util.Map;

public class PdxJDBCArray extends PdxJDBCObject implements Array {
	/**
	 * All four getArray overloads write the identical trace text, so a trace log cannot tell which
	 * overload was called.
	 */
	public Object getArray() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getArray called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * index and count are never examined, so a negative or out-of-range pair ends in the same
	 * exception rather than a bounds error.
	 */
	public Object getArray(long index, int count) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getArray called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * The type map is ignored, and a null map takes exactly the same path.
	 */
	public Object getArray(long index, int count, Map tmap)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getArray called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public Object getArray(Map tmap) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getArray called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * No SQL type code is ever produced, because the throw always follows the optional trace.
	 */
	public int getBaseType() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getBaseType called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public String getBaseTypeName() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getBaseTypeName called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	/**
	 * The four getResultSet overloads share one trace text and one message, like the getArray
	 * group above.
	 */
	public ResultSet getResultSet() throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getResultSet called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public ResultSet getResultSet(long index, int count)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getResultSet called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public ResultSet getResultSet(long index, int count, Map tmap)
				throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getResultSet called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	public ResultSet getResultSet(Map tmap) throws PdxJDBCSQLException {
		if (PdxJDBCObject.isTracing()) {
			PdxJDBCObject.traceln("PdxJDBCArray.getResultSet called. " +
			 "Currently not supported!");
		}
		throw new PdxJDBCSQLException("Currently not supported!");
	}

	// JDBC 4.x methods: not supported by this driver.

	public void free() throws PdxJDBCSQLException {
		// This message is worded differently from the older methods above, so code that matches on
		// message text must accept both forms.
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCArray.free called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
}
