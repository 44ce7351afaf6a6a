/*
 * Event carrying a type code, nDriverConnect (1), nDriverClose (2) or the default nNone (0), for
 * DataDriverListener.setDriver.
 */
package com.cyrerix.beans.database.dbcomp;

public class DataDriverEvent extends java.util.EventObject
{
	public int nType;
	public static int nDriverConnect = 1;
	public static int nDriverClose = 2;
	public static int nNone = 0;

	public DataDriverEvent(Object source) {
		super(source);
		nType = nNone;
	}

	public DataDriverEvent(Object source, int type)
	{
		super(source);
		nType = type;
	}

	public int getType() { return nType; }
	public void setType(int type) { this.nType = type; }
}
