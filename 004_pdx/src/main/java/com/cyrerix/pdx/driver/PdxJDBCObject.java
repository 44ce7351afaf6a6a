package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.util.NetworkObject;

import java.io.PrintStream;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class serves as the superclass for all Corel JDBC classes, and defines constants
 * that are shared by its subclasses.  It also provides methods accessible by all Corel JDBC classes.
 */
public class PdxJDBCObject {
	
	protected static final short fldZSTRING = 1;
	protected static final short fldDATE = 2;
	protected static final short fldBLOB = 3;
	protected static final short fldBOOL = 4;
	protected static final short fldINT16 = 5;
	protected static final short fldINT32 = 6;
	protected static final short fldFLOAT = 7;
	protected static final short fldBCD = 8;
	protected static final short fldBYTES = 9;
	protected static final short fldTIME = 10;
	protected static final short fldTIMESTAMP = 11;
	protected static final short fldUINT16 = 12;
	protected static final short fldUINT32 = 13;
	protected static final short fldstMONEY = 21;
	protected static final short fldstBINARY = 23;

	protected static final int MAXCOLUMNNAMEWIDTH = 31;
	protected static final int MAXCOLUMNSININDEX = 16;
	protected static final int MAXCOLUMNSINTABLE = 16;
	protected static final int MAXSQLLENGTHREQUESTLIVE =  16384;
	protected static final int MAXTABLENAMELENGTH = 31;
	protected static final int MAXINT = 0x7fffffff;
	/**
	 * Number of attempts for a remote call that fails with ConnectException before connect gives
	 * up.
	 */
	protected static final int NUMOFRETRIESPERRMICALL = 5;
	protected static final int MajorVersion = 1;
	protected static final int MinorVersion = 1;

	
/**
 * Returns whether driver trace logging is on or off.
 * @return	boolean	driver trace status
 */
	protected static boolean isTracing() {
			// Tracing is on exactly when a DriverManager log stream has been set, so every trace
			// call costs little when logging is off.
			return DriverManager.getLogStream() != null;
	}
	
	/**
	 * Returns the two-byte null marker: -1 passed through ntohs and written high byte first.
	 */
	protected byte[] nullValue() {
		byte[] returnValue = new byte[2];
		short tempShortVal = (short)-1;
		tempShortVal = NetworkObject.ntohs(tempShortVal);
		returnValue[0] = (byte)((tempShortVal & 0xff00) >> 8);
		returnValue[1] = (byte)((tempShortVal) & 0x00ff);
		return returnValue;
	}	
	
/**
 * Method in charge of writing parameter tracing info pushed thru by subclasses.
 * @param	aStr	String to write to log
 */
	protected static void trace(String aStr) {
		PrintStream printStr = DriverManager.getLogStream();
		if (printStr != null)
				printStr.print(aStr);
	}

	/**
	 * Like trace, but ends the line; writes nothing when no log stream is set.
	 */
	protected static void traceln(String aStr) {
		PrintStream printStr = DriverManager.getLogStream();
		if (printStr != null)
			printStr.println(aStr);	
	}
	
	/**
	 * JDBC 4 Wrapper method shared by the driver's classes: not supported by this driver.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		if (isTracing())
			traceln(getClass().getName() + ".isWrapperFor called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}

	/**
	 * JDBC 4 Wrapper method shared by the driver's classes: not supported by this driver.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (isTracing())
			traceln(getClass().getName() + ".unwrap called. Not supported currently!");
		throw new PdxJDBCSQLException("Not supported currently!");
	}
	
}
