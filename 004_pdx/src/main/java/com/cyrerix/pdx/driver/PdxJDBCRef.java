package com.cyrerix.pdx.driver;

import java.sql.Ref;

/**
 * Ref support is not implemented; getBaseTypeName always throws.
 */
public class PdxJDBCRef extends PdxJDBCObject implements Ref {

	/*
	 * Get the baseTypeName
	 */
	public String getBaseTypeName() throws PdxJDBCSQLException {
		if (isTracing())
			traceln("PdxJDBCRef.getBaseTypeName called."+" Currently not supported!");
		throw new PdxJDBCSQLException("Currently not supported!");
	}
	
}
