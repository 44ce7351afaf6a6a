/*
 * Collects string keys and SQL text fragments on top of the numeric codes inherited from
 * DBConstants; it holds no state and declares no methods.
 */
package com.cyrerix.beans.database;

import java.io.Serializable;

public class CompConstants extends DBConstants
	                       implements Serializable 
{

    /**
     * Connection setting keys; each starts with a dot, as do the data-set keys below.
     */
    public static final String DC_USR_NAME = ".UserName";
    public static final String DC_USR_PWD = ".Pwd";
    public static final String DC_ODBC_DSN = ".DSN";
    public static final String DC_JDBC_NAME = ".DriverName";
	
    public static final String DS_OBJ_TYPE = ".Object";
    public static final String DS_CONN_NAME = ".DbConnName";
    public static final String DS_TABLE_NAME = ".TableName";
    public static final String DS_MASTER_DS = ".Master";
    public static final String DS_MASTER_FLDS = ".MasterLink";
    public static final String DS_FIELD_LST = ".FieldList";
    public static final String DS_SORT_LST = ".SortList";
    public static final String DS_READ_ONLY = ".ReadOnly";
    public static final String DS_USR_QUERY = ".Query";

    /**
     * Query fragments, each padded with one space on both sides so concatenated pieces stay
     * separated.
     */
    public static final String QRY_OPEN_BRACE = " ( ";
    public static final String QRY_CLOSE_BRACE = " ) ";
    public static final String QRY_FLD_SEP = " , ";
    public static final String QRY_QUEST_SEP = " ? ";
}
