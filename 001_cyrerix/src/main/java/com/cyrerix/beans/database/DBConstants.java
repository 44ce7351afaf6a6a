/*
 * Defines integer codes shared by the database classes: record actions, column type codes and
 * aggregate kinds, plus one static test that picks out the numeric type codes. Actions use 100 to
 * 111 and types use 200 to 215, so a value from one of these two groups never equals a value from
 * the other.
 */
package com.cyrerix.beans.database;

import java.io.Serializable;

public class DBConstants implements Serializable{

	public static final int MED_INT_VAL = 10;
	public static final int MED_INC_VAL = 10;
	public static final boolean DEBUG = false;

	public static final int DB_NONE = 100;
	public static final int DB_FIRST = 101;
	public static final int DB_PREVIOUS = 102;
	public static final int DB_NEXT = 103;
	public static final int DB_LAST = 104;
	public static final int DB_ADD = 105;
	public static final int DB_DELETE = 106;
	public static final int DB_EDIT = 107;
	public static final int DB_SAVE = 108;
	public static final int DB_CLEAR = 109;
	public static final int DB_CURRECT = 110;
	public static final int DB_DEFAULT = 111;

	public static final int NONE = 200;
	public static final int BYTE = 201;
	public static final int SHORT = 202;
	public static final int INT = 203;
	public static final int LONG = 204;
	public static final int FLOAT = 205;
	public static final int DOUBLE = 206;
	public static final int BIGDECIMAL = 207;
	public static final int BOOLEAN = 208;
	public static final int BINARY_STREAM = 209;
	public static final int DATE = 210;
	public static final int TIME = 211;
	public static final int TIMESTAMP = 212;
	public static final int STRING = 213;
	public static final int OBJECT = 214;
	public static final int BYTE_ARRAY = 215;

	public static final int MAX = 1;
	public static final int MIN = 2;
	public static final int AVR = 3;
	public static final int COUNT = 4;
	public static final int GRID_INIT = -111;
	public static final int GRID_ACTION = 1;

	/**
	 * Returns true for exactly six codes, INT, SHORT, LONG, FLOAT, DOUBLE and BIGDECIMAL; BYTE and
	 * any other value give false, so isNumeric(201) is false.
	 */
	static public boolean isNumeric(int nJavaType){
		if ((nJavaType == DBConstants.INT) ||
		    (nJavaType == DBConstants.SHORT) ||
		    (nJavaType == DBConstants.LONG) ||
		    (nJavaType == DBConstants.FLOAT) ||
		    (nJavaType == DBConstants.DOUBLE) ||
		    (nJavaType == DBConstants.BIGDECIMAL))
			return true;
		else
			return false;
	}
	//Constructors
	public DBConstants() {}
}
