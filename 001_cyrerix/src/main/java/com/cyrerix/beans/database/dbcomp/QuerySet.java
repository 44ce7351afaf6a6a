package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.DBConstants;
import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbui.Navigator;
import com.cyrerix.util.BeanIO;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This bean is related to a table in a database.
 * You can set a query string associated with this component
 * through the Query property.
 * The database spec is given through a separate JDBCDriver.
 * Once the driver connects, this component gets the table's column
 * header information and fills up a table inside itself.
 *
 * When it is linked to a parent QuerySet through LinkFields, this component
 * fills its local table with those records which correspond to the linked
 * field values of the parent's current record.
 */


public class QuerySet extends DbTable implements
    LinkFieldListener , DataDriverListener,QuerySetI , BeanIO {

    static final long serialVersionUID = 1166147159103057531L  ;

    private String              m_strQuery = "Select * from "   ;
    private String              m_strFilterWhere               ;

    private JdbcDriver          m_jdbcDrv = new JdbcDriver()    ;

    private boolean 			m_bTableInit                    ;

    private Vector              m_vDriverListener               ;


    private String              m_strQuote                      ;


    private Query               m_query                         ;
    private ColRecords          m_linkColRecords                ;



    transient private Statement               m_oStmt    =null;
    transient private Connection              m_CC    ;

    public FieldList            m_oTableList                     ;



// Constants for constructing query strings
    public static final String  QRY_OPEN_BRACE = " ( "          ;
    public static final String  QRY_CLOSE_BRACE = " ) "         ;
    public static final String  QRY_FLD_SEP = " , "             ;
    public static final String  QRY_QUEST_SEP = " ? "           ;

    public static final String QUERY = "Select * from "         ;
/**
 * Constructor.
 */
    public QuerySet() {
        m_vDriverListener = new Vector();
        m_oTableList     = null        ;
        m_strQuote       =  "'"         ;
        m_bTableInit     = false       ;
        m_oTableList     = new FieldList("");
        m_query          = new Query(this)   ;
        m_query.setQuery(m_strQuery)   ;
        m_strFilterWhere =  ""          ;
    }

/**
 * This procedure adds a record from the result set to the record set.
 * Using the field type, byte,float,int,string etc..
 * it uses the appropriate method to get the field value.
 *
 * @param rec ColRecords
 * @param field int
 * @param nType int
 * @param results ResultSet
 * @return boolean >> True if and only if successful
 */
    private boolean addColRec(ColRecords rec,int field ,int nType, ResultSet results) {
        boolean  bError = true        ;
        BigDecimal big                ;

		try {
			// nType is a ColRecords data type code
			switch (nType) {
				case 201: // byte
					rec.setByte(field,results.getByte(field));
					break;

				case 202: // short
					rec.setShort(field,results.getShort(field));
					break;

				case 203: // int
					rec.setInt(field,results.getInt(field));
					break;

				case 204: // long
					rec.setLong(field,results.getLong(field));
					break;

				case 205: // float
					rec.setFloat(field,results.getFloat(field) );
					break;

				case 206: // double
					rec.setDouble(field,results.getDouble(field));
					break;

				case 207: // big decimal
					// The value is read with a scale of 2 and stored as its scale and unscaled
					// digits; for example 12.34 is stored as scale 2 and 1234.
					big  = results.getBigDecimal(field,2);
					if (big == null)	// SQL NULL
						rec.setObject(field,null);
					else
					rec.setBigDecimal(field,big.scale(),big.unscaledValue());
					break;

				case 208: // boolean
					rec.setBoolean(field,results.getBoolean(field));
					break;

				case 210: // date
					rec.setDate(field,results.getDate(field));
					break;

				case 211: // time
					rec.setTime(field,results.getTime(field));
					break;

				case 212: // timestamp
					rec.setTimestamp(field,results.getTimestamp(field)) ;
					break;

				case 213: // string
					rec.setString(field,results.getString(field));
					break;

				case 214: // object
					rec.setObject(field,results.getObject(field));
					break;

				case 215: // bytes
					rec.setBytes(field,results.getBytes(field));
					break;

				// An unknown type code is treated as failure, which stops execCustomedQry after
				// the current row.
				default:
					bError = false;
			}
		}
		catch (SQLException e) {
			sqlError(e);
			bError = false;
		}
		catch (CompException e) {
		    super.reportError(e);
			bError = false;
		}
		return bError;
    }

/**
 * This procedure appends a new record into the table.
 * @param callData Vector
 * @return boolean >> True if and only if successful
 */
    public boolean appendRecord(Vector callData) {
		String columnLabel = ""         ;
		int nCount = 0    	            ;
		Enumeration fields;
		ColRecords data;

		try {
		    String strTableName = super.getTableName()                 ;

			String strCall = new StringBuffer("Insert into  ").append(strTableName).append( " ( " ).toString();
			String strInsert = " values (  ";

			if(callData.size() > 0 && m_CC != null)
			for(int i=0; i < callData.size(); i++) {
				data = (ColRecords)callData.elementAt(i);
				for(
				fields =data.getColumnNames();
				fields.hasMoreElements();) {
						String strColName = (String)fields.nextElement();
						Object obj = data.getObject(strColName,1);
						columnLabel = null  ;
						if (m_strQuote.equals("\""))
						columnLabel = new StringBuffer(String.valueOf(strTableName)).append(".")
									.append(m_strQuote).append(strColName).append(m_strQuote).toString();
						else
						columnLabel = new StringBuffer(String.valueOf(m_strQuote)).append(strColName).append(m_strQuote).toString();
					if (nCount > 0) {
						strCall = new StringBuffer(strCall).append(" , ").append(columnLabel).toString();
						if (obj != null)
							strInsert = new StringBuffer(strInsert).append(" , ").append(" ? ").toString();
						else
								strInsert = new StringBuffer(strInsert).append(" , ").append("null").toString();
					}
					else {
						strCall = new StringBuffer(strCall).append(" " ).append(columnLabel).append( " ").toString();
						if (obj != null)
							strInsert = new StringBuffer(strInsert).append(" ? ").toString();
						else
								strInsert = new StringBuffer(strInsert).append( "null").toString();
					}
					nCount ++;
				}
			}
		strCall = new StringBuffer(strCall).append( " ) ").toString();
		strInsert = new StringBuffer(strInsert).append(" ) ").toString();
		strCall = new StringBuffer(strCall).append(strInsert).toString();


			PreparedStatement s = m_CC.prepareStatement(strCall);
			int nT = 1;
			if(callData.size() > 0) {
				for(int i = 0;i< callData.size();i++) {
					data = (ColRecords)callData.elementAt(i);
					for(
					fields =data.getColumnNames();
					fields.hasMoreElements();)
						if(setCallableData(nT,(String)fields.nextElement(),s,data,1))
							nT++;
				}
			}
			int nRet = s.executeUpdate();

			s.close();
			super.m_nMaxRecord ++;
			super.setMessage(new StringBuffer( "Appended new record: " ).append(nRet).toString());
			if (nRet > 0)
			    super.setLast();
			return true;
		}
		catch (SQLException e) {
			sqlError(e);
		}
		catch (CompException e) {
			super.setError(e.toString()) ;
		}
		return false;
    }


/**
 * This procedure clears the data and resets the query to its default.
 */
    public void clearData() {
		m_bTableInit = false;
		super.informUI(new ActionEvent(this,0,"clearFields"));
		super.clearData();
		m_strQuery=  "Select * from ";
		m_oTableList = new FieldList("");
		m_query = new Query(this);
		m_query.setQuery(m_strQuery);
	}




/**
 * This method closes the JDBC driver.
 */
    public void closeDriver() {
        if (m_jdbcDrv != null)
            m_jdbcDrv.close();
    }




/**
 * This procedure created the column information
 * @param cols ResultSetMetaData
 * @return boolean >> True if and only if successful
 */
    private boolean createColInfo(ResultSetMetaData cols) {
        boolean bError = false;

        if (cols != null) {
            super.m_hColInfo  = new Hashtable();
            super.m_hDataSet  = new Hashtable();

            try {
                String strColName = null;

                setColumnCount(cols.getColumnCount());
                setColumnsName(new String[super.m_nNoCols]);
                for (int i = 1; i <= super.m_nNoCols; i++) {

                    strColName = cols.getColumnLabel(i);
                    if (strColName != null) {

                        super.m_hDataSet.put(strColName,
                                             new Vector(50, 25));
                        super.m_strColNames[i-1] = strColName;
                        DBColHrd colHdr = new DBColHrd(strColName);
                        colHdr.setColNo(i);
                        colHdr.setJavaType(cols.getColumnType(i));
                        super.m_hColInfo.put(strColName, colHdr);
                    }
                }
                bError = true;
            }
            catch (SQLException e) {
                sqlError(e);
            }
        }
        return bError;
    }

/**
 * This procedure creates a query if there is no query to execute
 */
    private void createQuery() {

        if (m_strQuery == null  && super.getTableName() != null)
       	 m_strQuery = new StringBuffer(QUERY).append(super.getTableName()).toString();
    }

/**
	 * This procedure formulates a where clause for a single record.
	 *
	 * @param rec ColRecords
	 * @return String
	 */
	private String createWhere(ColRecords rec) {
	    return createWhere(rec, new Vector());
	}

/**
	 * This procedure formulates a where clause for a single record.
	 * The values to compare with are added to params, in the order
	 * of the ? placeholders of the clause.
	 *
	 * @param rec ColRecords
	 * @param params Vector
	 * @return String
	 */
	private String createWhere(ColRecords rec, Vector params) {
	    Vector temp = new Vector( 1);
	    temp.addElement(rec);
	    return createWhere(temp, params);
	}

/**
	 * This procedure binds the given values to the statement,
	 * starting at the given parameter index.
	 * @param s PreparedStatement
	 * @param nStart int
	 * @param params Vector
	 */
	private void setWhereParams(PreparedStatement s, int nStart, Vector params) throws SQLException {
	    for (int i = 0; i < params.size(); i++)
	        s.setObject(nStart + i, params.elementAt(i));
	}

/**
	 * This procedure formulates a where clause for the query string.
	 * @param records Vector
	 * @return String
	 */
	private String createWhere(Vector records) {
	    return createWhere(records, new Vector());
	}

/**
	 * This procedure formulates a where clause for the query string.
	 * The values to compare with are added to params, in the order
	 * of the ? placeholders of the clause.
	 * @param records Vector
	 * @param params Vector
	 * @return String
	 */
	private String createWhere(Vector records, Vector params) {


        String strCol = ""      ;
        String strQuoted = null ;

	    int nCount = 0;

        // If no column adds a condition, the clause stays " where   " with nothing after it.
        String strCall = " where   "	    ;
        String whereData = null     ;
        ColRecords data	           	;


        for(int i=0; i<records.size();i++) {

			data = (ColRecords)records.elementAt(i);
			// A null record likewise yields a null clause instead of a partial one.
			if(data == null) return null;
			for(
			 Enumeration fields = data.getColumnNames();
			 fields.hasMoreElements();
			 ) {

				 strCol = (String)fields.nextElement();

            	 if(strCol != null &&  strCol.length()> 0) {
		 	 		 if (m_strQuote.equals("\""))
						strQuoted = new StringBuffer("t.").append(m_strQuote).append(strCol).append(m_strQuote).toString();
		 	 		 else
							  strQuoted = new StringBuffer(String.valueOf(m_strQuote)).append(strCol).append(m_strQuote).toString();
		 	 		 try {
		                 whereData = "";
		                 Object oParam = null;
                         int bType = ((DBColHrd)super.m_hColInfo.get(strCol)).getJavaType();
                         switch (bType) {
                            case java.sql.Types.BIT:
                                      whereData = data.getString(strCol,1);
                                      if (whereData != null)
                                          whereData = whereData.trim();
                                      if (whereData != null && whereData.length() > 0)
                                          oParam = new Boolean(data.getBoolean(strCol,1));
                                      break;

                            case java.sql.Types.TINYINT:
                            case java.sql.Types.BIGINT:
                            case java.sql.Types.NUMERIC:
                            case java.sql.Types.DECIMAL:
                            case java.sql.Types.INTEGER:
                            case java.sql.Types.SMALLINT:
                            case java.sql.Types.FLOAT:
                            case java.sql.Types.REAL:
                            case java.sql.Types.DOUBLE:
                                      whereData = data.getString(strCol,1);
                                      if (whereData != null)
                                        whereData = whereData.trim();
                                      // A value in exponent form such as "1.5E3" is first
                                      // formatted to "1500" and then stripped of any other
                                      // characters, so that the BigDecimal constructor below
                                      // receives plain digits.
                                      if (whereData != null && (whereData.indexOf("E") != -1 || whereData.indexOf("e") != -1)) {
                                            whereData = unformatValue(formatValue(whereData));
                                      }
                                      if (whereData != null && whereData.length() > 0) {
                                            try {
                                                oParam = new BigDecimal(whereData);
                                            }
                                            catch (NumberFormatException e) {
                                                // A value that cannot be parsed makes the whole
                                                // clause null; callers treat null as failure and run
                                                // no statement, so no row is matched with an
                                                // incomplete condition.
                                                return null;
                                            }
                                      }
                                      break;

                            case java.sql.Types.LONGVARBINARY:
                            case java.sql.Types.VARBINARY:
                            case java.sql.Types.BINARY:
                                      // binary columns are left out of the where clause
                                      continue;

                            case java.sql.Types.LONGVARCHAR:
                            case java.sql.Types.NULL:
                            case java.sql.Types.CHAR:
                            case java.sql.Types.VARCHAR:
                            case java.sql.Types.OTHER:
                                      whereData = data.getString(strCol,1);
                                       if (whereData != null)
                                            oParam = whereData.trim();
                                      break;

                            case java.sql.Types.DATE:
                                      oParam = data.getDate(strCol,1);
                                      break;

                            case java.sql.Types.TIME:
                                      oParam = data.getTime(strCol,1);
                                      break;

                            case java.sql.Types.TIMESTAMP:
                                      oParam = data.getTimestamp(strCol,1);
                                      break;
                            default:
                                      // An unhandled column type is reported through setError and
                                      // that column is left out of the clause, while the remaining
                                      // columns are still processed.
                                      throw new CompException("Unable to Convert to required type");
                         }
                         // Values are added to params in the same order as the "= ?" markers are
                         // appended below, so the Vector can be bound by position; a null value
                         // adds no marker and no entry, and is written as "is null".
                         if (oParam != null)
                              params.addElement(oParam);
                              if (nCount > 0) {
                                 if (oParam != null)
                                  strCall  =
                                    new StringBuffer(strCall).append(" AND ").append(strQuoted).
                                    append( "= ? ").toString();
                                 else
                                    strCall =
                                        new StringBuffer(strCall).append(" AND ").append(strQuoted).
                                        append( " is null").toString();

                              }
                              else
                              if (oParam != null)
                                     strCall =
                                     new StringBuffer(strCall).append(strQuoted).append( "= ? ").toString();
                              else
                                    strCall =
                                    new StringBuffer(strCall).append(strQuoted).append( " is null").toString();

                              nCount++;
		 	 		 }
                     catch (CompException e) {
                         super.setError(e.toString()) ;
                     }
				 }
			 }
	    }
        return strCall;
    }

/**
 * This procedure deletes the given record.
 * @return boolean >> True if and only if successful
 */
    public boolean deleteRecord(ColRecords rec) {

		int nRet;
		boolean bRet = false;

		String strCall = null;

		try {

        	 // The table alias " t " is added only when the identifier quote is a double quote,
        	 // because only then does createWhere qualify columns as t."col".
        	 strCall = new StringBuffer("Delete from  ").append(super.getTableName()).append(" t ").toString();
	         if (m_strQuote.equals("\""))
		 		strCall = new StringBuffer("Delete from  ").append(super.getTableName()).append(" t ").toString();
			 else
			strCall = new StringBuffer("Delete from  ").append(super.getTableName()).append(" ").toString();

			if (m_oStmt != null) {

				Vector vWhereParams = new Vector();
				String strWhere = createWhere(rec, vWhereParams);

				if (strWhere == null) {
					 super.setError("Delete failed");
                     return false;
                 }

				strCall = new StringBuffer(strCall).append(strWhere).toString();

				PreparedStatement ps = m_CC.prepareStatement(strCall);
				try {
					setWhereParams(ps, 1, vWhereParams);
					nRet = ps.executeUpdate();
				}
				finally {
					ps.close();
				}
				super.setMessage(new StringBuffer("Deleted ").append(nRet).append(" record(s)").toString());

				if (nRet > 0) {
					// The record count is adjusted before refresh, which recounts the table and
					// clamps the cursor to the new size.
					super.m_nMaxRecord -= nRet;
					refresh();
					bRet = true;
				}
			}
		}

		catch (SQLException e) {
			sqlError(e);
		}
		catch (CompException e) {
		    super.setError(e.toString());
		}
		return bRet;
	}


/**
 * This procedure executes the query and reads its rows into the record set.
 * @param com ColRecords
 * @param field int
 * @param nType int
 * @param strFrom String
 * @return int >> number of rows read
 */
    private int execCustomedQry(ColRecords com, int field, int nType, String strFrom) {
		int nRecord = 0;

		ResultSet results;

		if (m_oStmt != null && super.m_hColInfo != null) {
			try {
				results = m_oStmt.executeQuery(strFrom );
				while (results.next()) {
					// The row is counted before it is stored, so a row whose value cannot be
					// stored still counts.
					nRecord++;
					if (!addColRec(com, field, nType, results)) {
					    break;
					}
				}

				results.close();
			}
			catch (SQLException e) {
				sqlError(e);
			}
			catch (Exception e) {
			}
		}
		return nRecord;
	}

/*
 * execute a SQL query
 */
    public ResultSet executeQuery(String strQuery) {

        ResultSet oRet = null;

        if (m_oStmt != null) {
            try {
                oRet = m_oStmt.executeQuery(strQuery);
            }
            catch (SQLException e) {
                sqlError(e);
            }
        }
        return oRet;
    }

    public void finalize() throws Throwable {
    		clearData();
	    if (m_oStmt	!= null)
	        m_oStmt.close();
    }

/**
	 * This procedure does a number format on the text
	 * @param text String
	 * @return String
	 */
    private String formatValue(String text) {
        if (text != null || !text.equals("")) {
			try {

				// The number is written in plain digits, without exponent or grouping and
				// with all its digits kept; for example 1.5E3 becomes "1500".
				text = new BigDecimal(text).toPlainString();
			}
			catch (NumberFormatException e) {
                System.out.println(new StringBuffer("EXCEPTION ").append(e).toString());
			}
        }
		return text;
	}


/**
 * This procedure determines the max value for the specified column
 * @param rec ColRecords
 * @param strColName String
 * @param sTarget int
 */
	public int getArgResult(ColRecords rec,String strColName, int sTarget) {

		int nRet = 0;

		String strQue	;
		String strTable	;
		int nType;

		if(rec != null && strColName != null)
		switch(sTarget) {

			case 1:
			    strTable = rec.getTableName();
				strQue = " ";
				nType = rec.getDataType(strColName);
				if (m_strQuote.equals("\""))
				strQue = new StringBuffer("SELECT MAX(\"").append(strTable).append( "\"" ).append(".").append("\"").
				         append(strColName).append( "\"").append( ") FROM " ).append("\"").append(strTable).append("\"").toString();
				else
				strQue = new StringBuffer("SELECT MAX(" ).append(m_strQuote).append(strTable).append(m_strQuote).append(".").
				         append(m_strQuote).append(strColName).append(m_strQuote).append(
						 ") FROM " ).append(m_strQuote).append(strTable).append(m_strQuote).toString();
				nRet = execCustomedQry(rec,1,nType,strQue);
				break;

			default:
				break;
		}
		return nRet;
	}

/**
 * This procedure returns the driver name
    * @return java.lang.String
 */
    public String getDriverClass() {
        if (m_jdbcDrv != null)
            return m_jdbcDrv.getDriverClass();
        return null;
    }

    public String getFilterWhere() {
        return m_strFilterWhere;
    }

/**
 * This procedure returns the JDBC driver.
    * @return com.cyrerix.beans.database.dbcomp.JdbcDriver
 */
    public JdbcDriver getJDBCDriver()  {
        return m_jdbcDrv;
    }

/**
 * Clears the cached records and counts the table again.
 */
    protected void getLastRecord() {
        super.clearAllRecords();
        getTableSize();
    }

    /**
	 * This method returns link fields.
	 * @return Link fields.
	 */
    public LinkFields getLinkFields() {
        return super.m_LinkField;
    }

/**
 * This method updates the vectors which contain the records.
    * @param fromRec int
    * @param toRec int
    * @param vDataSet Hashtable
    * @return int
    * @exception CompException
 */
    public int getNextRecords(int fromRec, int toRec, Hashtable vDataSet)
        throws CompException {

        int nRec = 0;
        int i = 1, j = 1;

        if (! m_bTableInit)
            return 0;

        try {

            ResultSet results = m_oStmt.executeQuery(m_strQuery);
            super.m_bMore = results.next();

            if (! super.m_bMore)
                return 0;
            else {

                // Rows before fromRec are read and skipped; rows fromRec through fromRec+toRec-1
                // are stored. For example, fromRec 11 and toRec 10 store rows 11 to 20.
                while (super.m_bMore && i <= (fromRec + toRec - 1)) {
                    if (i >= fromRec) {
                        for (j = 1; j <= super.m_nNoCols; j++) {
                            Vector vData = (Vector) vDataSet.get(super.m_strColNames[j-1]);
                            // One column that cannot be read stops the whole fetch and makes the
                            // call return 0 rows.
                            if (! setColumnData(super.m_strColNames[j-1] , vData, results)) {
                                return 0;
                            }
                        }
                        nRec++;
                    }
                    super.m_bMore = results.next();
                    i++;
                }
             // Records how far the cursor really got, which is less than the requested end when
             // the result runs out early.
             super.m_nToActualRec = i-1 ;
             results.close();
            }
        }
        catch (SQLException e) {
            sqlError(e);
        }
	    catch (Exception e) { }

        return nRec;
    }

/**
 * This procedure returns the query as a string.
*/
    public String getQuery() {
       return m_query.getQuery();
    }


/**
 * This procedure returns the query string used by this QuerySet.
 */
    public String getQuerySetString() {
        return m_strQuery;
    }

    public Query getQueryString() {
	    return m_query;
	}

/**
 * This procedure returns the m_strQuote field which indicates
 * the string used for the quote
 * @return java.lang.String
 */
    public String getQuoteString() {
	    return m_strQuote;
	}

/**
 * This procedure returns the table's size.
    * @return int
 */
    public int getRecordCount() {
       return getTableSize();
    }

    public Statement getStatement() {
        return m_oStmt;
    }

/**
 * This method returns the list of table names.
    * @return FieldList
 */
    public FieldList getTable() {
        return m_oTableList;
    }

/**
	 * This procedure gets a list of the tables.
	 * @param conn Connection
	 * @return Vector
	 */
    private Vector getTableList(Connection conn) throws SQLException {

    	ResultSet results = null;
    	Vector vTable = new Vector();
    	try {

    		String[] types = {"TABLE"};
    		results = conn.getMetaData().getTables(null , null, null, null);
    		ResultSetMetaData cols = results.getMetaData();

    		int nCols = cols.getColumnCount();
    		int nField = -1;

    		for(int j = 1; j<= nCols; j++) {
    			// The metadata result is searched for the column labelled exactly TABLE_NAME. Its
    			// position is not assumed.
    			if(cols.getColumnLabel(j).compareTo("TABLE_NAME")== 0) {
    				nField = j;
    				break;
    			}
    		}
    		if(nField == -1)
    			throw new SQLException("No Field by the name of TABLE_NAME");

    		while(results.next()) {
    			for(int k=1;k<= nCols; k++) {
    				if(k== nField)
    					vTable.addElement(results.getString(k));
    			}
    		}
    	}
    	catch (SQLException e) {
    		sqlError(e);
    	}
    	finally {
    		if (results != null)
    			results.close();
    	}
        return vTable;
    }

/**
 * This procedure returns the name of the table
    * @return java.lang.String
 */
    public String getTableName() {
        return super.getTableName();
    }

/**
 * This procedure returns the table size.
    * @return int
 */
    public int getTableSize() {

		Statement stmt = null;
		ResultSet results = null;

		if (m_CC != null && (getTableName() != null))
		try {
			 // The count comes from reading every row of the current query, so it costs a full
			 // pass over the result.
			 super.m_nMaxRecord = 0;
			 stmt = m_CC.createStatement() ;
			results = stmt.executeQuery(m_strQuery);
			while (results.next()) {
				super.m_nMaxRecord++;
			}
			results.close();
			stmt.close();
		}
		catch (SQLException e) {
			sqlError(e);
            // -1 signals failure; initTableColumn checks for it and stops.
            return -1;
		}
		return super.m_nMaxRecord;
	}

     /**
         * This procedure returns the query without the filter clause.
         */
public String getUnfilteredQuery() {
    String sFilterWhere = this.m_strFilterWhere ;
    String query = getQuery() ;

    if ( sFilterWhere == null || "".equals(sFilterWhere))
        return query ;

    // Removes the first place where the filter text appears in the query, as plain text.
    int nIndex = query.indexOf(sFilterWhere) ;
    if (nIndex >= 0)
	    query = new StringBuffer(query).delete(nIndex,nIndex+sFilterWhere.length()).toString();

    return query ;
}

/**
	 * This function reads the distinct values of the first column
	 * of the record set into the record set.
	 * @param rec ColRecords
	 * @return int >> number of rows read
	 */
    public int getUniqueRecords(ColRecords rec) {
		Enumeration fields = rec.getColumnNames();
		int nRet = 0;
		if(fields.hasMoreElements()) {
			int field = 1;
			String strQue = " ";
			String strColName = (String)fields.nextElement();
			int nType = rec.getDataType(strColName);
			if (m_strQuote.equals("\""))
			strQue = new StringBuffer("SELECT DISTINCT(" ).append("\"").append(rec.getTableName()).
			         append("\"" ).append(".").append("\"").append(strColName).append( "\"" ).
					 append( ") FROM " ).append("\"" ).append(rec.getTableName()).append("\"" ).toString();
			else
			strQue = new StringBuffer("SELECT DISTINCT(" ).append(m_strQuote).append(rec.getTableName()).
			         append(m_strQuote).append(".").append(m_strQuote).append(strColName).append(m_strQuote).
			         append( ") FROM " ).append( m_strQuote).append(rec.getTableName()).append(m_strQuote).toString();
			nRet = execCustomedQry(rec,field,nType,strQue);
		}
		return nRet;
	}

/**
 * This procedure returns the URL for the database that is needed.
    * @return java.lang.String
 */


    public String getUrl() {
	    if (m_jdbcDrv != null)
	    	return m_jdbcDrv.getUrl();
	    return null;
	}

/**
 * This method returns the values for restoring.
    * @return java.util.Map
 */
    public Map getValuesMap() {
        Map mapValues = new HashMap();
        mapValues.put("driver", getJDBCDriver());
	    mapValues.put("cacheSize", new Integer(super.getCacheSize()));
	    mapValues.put("linkFields", getLinkFields());
	    mapValues.put("navigator", super.getNavigator());
	    mapValues.put("queryString", getUnfilteredQuery());

        return mapValues;
    }


/**
 * This method gets the connection from the driver, reads the list of tables
 * and, when a table name is set, initializes the column information.
 *
 */
    private boolean initQuerySet() {

        boolean     bError = false;
        String[]    strTable ;

		try {
		    if (m_jdbcDrv != null) {
        		m_CC = m_jdbcDrv.getConnectionObject();
                // The identifier quote comes from the database metadata and decides how every
                // statement built here quotes its names.
                m_strQuote = m_CC.getMetaData().getIdentifierQuoteString();
            	Vector vTable = getTableList(m_CC);
			    if(vTable != null && vTable.size() > 0) {
		    	    strTable = new String[vTable.size()];
		    	    vTable.copyInto (strTable);
		    	    m_oTableList  = new FieldList(strTable);
		    	}
			    // Column information is read only when a table name is set; without one the
			    // connection is set up but the table stays uninitialized.
			    if(!getTableName().equals(""))
		            bError = initTableColumn();
			}
			else
			    super.setError("QuerySet JDBCDrv is null");
	    }
	    catch (SQLException e) {
	         sqlError(e);
		}
		catch (Exception e) {
		}
		return bError;
	}

    public boolean initTable() {
        if (! m_bTableInit)
            return initTableColumn();
        else
            return true;
    }

	private boolean initTableColumn() {

        m_bTableInit = false;

       	try {
            if (m_CC == null) {
                super.setError("querySet is not connected to the server");
            	return false;
            }
            m_oStmt = m_CC.createStatement();
            if (m_oStmt == null)
                return false;
            // The table size must be read first: a failing query returns -1 here, and the column
            // metadata is not read.
            super.m_nMaxRecord = getTableSize();
            if(super.m_nMaxRecord == -1) return false;

            ResultSet results =  m_oStmt.executeQuery(m_strQuery);
            if (results != null) {
                m_bTableInit = createColInfo(results.getMetaData());
				results.close();
            }
        }
    	catch (SQLException e) {
			sqlError(e);
		}
		catch (Exception e) {
		    super.setError(e.toString());
		}
	    return m_bTableInit;
	}

    /**
     * Receives a change notification from the parent DbTable and reloads
     * the records that match the link field values of the parent's
     * current record.
     * @param evt LinkFieldEvent
     */
    public void parentChanged(LinkFieldEvent evt) {
      if (super.m_hDataSet == null)
        return;

      Object obj = evt.getSource();
      if (obj instanceof DbTable) {
	      if (evt.getActionCommand().equalsIgnoreCase("insert") || evt.getActionCommand().equalsIgnoreCase("show_empty")) {
			super.clearAllRecords();
			ActionEvent childEvent = new ActionEvent(this,0,"show_empty");
			super.m_nCursor = 1;
			super.informUI(childEvent);
			return;
		  }
	      else if (evt.getActionCommand().equalsIgnoreCase("clearFields")) {
			super.clearAllRecords();
			ActionEvent childEvent = new ActionEvent(this,0,"clearFields");
			super.m_nCursor = 1;
			super.informUI(childEvent);
			return;
	      }

	      DbTable parent = (DbTable) obj ;
	      // A current row of -1 means the parent has no current record, so the child is emptied
	      // instead of filtered.
	      if ( parent.getCurrentRow() + 1 == 0) {
			super.clearAllRecords();
			super.checkChild(new ActionEvent(this,0,"refresh"));
			return;
		  }

	      parent.getActualTableCursor();
		  ActionEvent childEvent = null;
		  String sWhere = "";
		  QuerySet parentQS = (QuerySet)evt.getSource();
		  String sQuery = m_query.getQuery();
		  //if this table does not have a WHERE clause,
		  // flag it so we can insert it into the query when our external WHERE is added.
		  boolean bNeedWhere = m_query.getWhereClause() != null ? false : true ;

		  Vector vParentTemp ;
          Vector vChildTemp ;
          vParentTemp = super.m_LinkField.getParentLinks();
          vChildTemp = super.m_LinkField.getChildLinks();

		// try to get the current entry for the index from the parent table
		if (m_linkColRecords == null) {
			// The link record is built once from the parent link column names and reused for each
			// later change; its data is cleared after each use.
			String [] columns = new String[vParentTemp.size() ];
			for(int lcount=0;lcount<vParentTemp.size();lcount++)
			    columns[lcount] = (String) vParentTemp.elementAt(lcount) ;
				m_linkColRecords = new ColRecords(columns,1,parent.getPrimaryTableName());
		}
		if (!parent.getCurrentRecord(m_linkColRecords) ||
						(m_linkColRecords.fetchedRec() <= 0)) {
			// no valid current record, so there can be no children
			super.clearAllRecords();
			super.informUI(new ActionEvent(this,0,"show_empty"));
			return;
		}

		for (int i=0; i < vParentTemp.size(); i++) {
			// Parent and child link lists are paired by position; extra parent fields without a
			// child partner are ignored.
			if (i >= vChildTemp.size())
				break;
			String sParentField = (String) vParentTemp.elementAt(i);
	        // A "table.column" link name is split at the last dot; a name without a dot falls back
	        // to the primary table of that side.
	        int nDot = sParentField.lastIndexOf('.');
	        String sParentTable = null ;
	        if (nDot != -1) {
	            sParentTable = sParentField.substring(0, nDot);
	            sParentField = sParentField.substring(nDot + 1);
	        }
	        if (sParentTable == null)
				sParentTable = parent.getPrimaryTableName();

			String sChildField = (String) vChildTemp.elementAt(i);
            String sChildTable = null;
			nDot = sChildField.lastIndexOf('.');
			if (nDot != -1) {
				sChildTable = sChildField.substring(0, nDot);
				sChildField = sChildField.substring(nDot + 1);
			}

			if (sChildTable == null)
				sChildTable = super.getPrimaryTableName();

		DBColHrd col = parent.getColumnHeader(sParentField);
		if (col == null) {
		// This qs is tied to a column that does no longer exists
		// in the parent qs.
		  super.clearAllRecords();
		  super.checkChild(new ActionEvent(this,0,"refresh"));
		  return;
	    }

	    if (super.isItWhereable(col)) {
			String sVal = null;
		    try {
				sVal = m_linkColRecords.getString(sParentField,1);
		     	}
		    catch (CompException e) { }
		    String sTemp = sWhere;
		    if (i == 0 && bNeedWhere)
		        sTemp += " WHERE ";
		    else
		        sTemp += " AND ";

            // Non-numeric values are put into a quoted literal, and embedded single quotes are
            // doubled so the value cannot end the literal early. Numeric values are inserted as
            // they are.
            if (! DBConstants.isNumeric(parent.getDataType(sParentField))) {
                // double the quotes so the value stays inside the literal
                if (sVal != null)
                    sVal = sVal.replace("'", "''");
                sVal = new StringBuffer( "'" ).append(sVal).append( "'" ).toString();
            }

            if (sVal != null)
                sWhere = new StringBuffer(sTemp).append(Query.quoteTable(sChildTable, m_strQuote)).append(".").
                               append(Query.quoteItem(sChildField, m_strQuote)).append( " = ").append(sVal).toString();
            else
                sWhere = new StringBuffer(sTemp).append(Query.quoteTable(sChildTable, m_strQuote)).append(".").
                               append(Query.quoteItem(sChildField, m_strQuote)).append( " is null").toString();
	      }
       }

	    try { m_linkColRecords.removeAllData(); } catch (CompException ce1) { }

	    // The link conditions are appended to the query text read from m_query, which has no link
	    // conditions, so conditions from an earlier parent record do not pile up.
	    m_strQuery = new StringBuffer(String.valueOf(sQuery)).append(sWhere).toString();
		initTable();
		super.m_nFromActualRec = 1 ;
		int nRecord = 0;
		super.clearAllRecords();
		try {
			// The first cache-size rows are fetched before the table is counted, and both use the
			// new filtered query.
			super.m_nLastFetch = getNextRecords(1, super.m_nCacheSize,super.m_hDataSet);
			super.m_nMaxRecord = getTableSize();
	    	}
	    catch (CompException c) {
		  super.reportError(c);
		}

		childEvent = new ActionEvent(this,0,"refresh");
		super.m_nCursor = 1 ;
		super.informUI(childEvent);
      }
    }


/**
 * Removes the link to the parent QuerySet and resets the link fields.
 */
    public void reSetLinks() {
		if (super.m_LinkField != null) {
		  DbTable parent = super.m_LinkField.getParentQuerySet();
		  QuerySet child = super.m_LinkField.getChildQuerySet();
		  if(parent != null && child != null) {
		  	parent.removeLinkFieldListener(child);
		  	child.setChild(false);
		  }
        }
	    super.m_LinkField = new LinkFields();
    }

    public void refresh() throws CompException {
		super.m_nFromActualRec  = 1 ;
	    super.clearAllRecords();
        super.m_nLastFetch = getNextRecords(1,super.m_nCacheSize,super.m_hDataSet);
        int nTemp = getTableSize();
        if (nTemp < super.m_nCursor)
        		super.m_nCursor = nTemp;
	}

	public void refresh(int sam1, int sam2) throws CompException {
		refresh();
	}
/**
 * This procedure sets the data on the PreparedStatement
 * @param nIndex int
 * @param strColName String
 * @param s PreparedStatement
 * @param setd ColRecords
 * @param nRec int
 * @return boolean >> False if the value is null and no parameter was set
 */

    private boolean setCallableData(int nIndex, String strColName,PreparedStatement s,ColRecords setd,int nRec)
        throws SQLException,CompException
        {

    	Vector dataVector;
    	DBColHrd nF = null;
    	Object v;

        if (strColName != null && s != null && super.m_hColInfo != null && setd != null) {
        	v = setd.getObject(strColName,nRec);
        	// A null value has no "?" in the statement text, so it must not consume a parameter
        	// index.
        	if(v == null) return false;
            dataVector=(Vector)super.m_hDataSet.get(strColName);
            nF = (DBColHrd)super.m_hColInfo.get(strColName);
		    if (nF != null && dataVector != null) {
		        int nType = nF.getJavaType();
				switch (nType) {
					case java.sql.Types.REAL:
					        s.setFloat(nIndex, setd.getFloat(strColName,nRec));
							break;

					case java.sql.Types.FLOAT:
							s.setDouble(nIndex, setd.getDouble(strColName,nRec));
							break;

					case java.sql.Types.DOUBLE:
						 	s.setDouble(nIndex,setd.getDouble(strColName,nRec));
							break;

					case java.sql.Types.NUMERIC:
							s.setBigDecimal(nIndex,setd.getBigDecimal(strColName,2,nRec));
							break;

					case java.sql.Types.DECIMAL:
							s.setBigDecimal(nIndex, setd.getBigDecimal(strColName,2,nRec));
							break;

					case java.sql.Types.BIT:
					        s.setBoolean(nIndex, setd.getBoolean (strColName,nRec));
							break;


					case java.sql.Types.TINYINT:
							s.setByte(nIndex, setd.getByte(strColName,nRec));
							break;

					case java.sql.Types.SMALLINT:
							s.setShort(nIndex, setd.getShort(strColName,nRec));
							break;

					case java.sql.Types.INTEGER:
						 	s.setInt(nIndex,setd.getInt(strColName,nRec));
							break;

					case java.sql.Types.BIGINT:
						 	s.setLong(nIndex,setd.getLong(strColName,nRec));
							break;

					case java.sql.Types.DATE:
							s.setDate(nIndex, setd.getDate(strColName,nRec));
							break;

					case java.sql.Types.TIME:
							s.setTime(nIndex, setd.getTime(strColName,nRec));
							break;

					case java.sql.Types.TIMESTAMP:
							s.setTimestamp(nIndex, setd.getTimestamp(strColName,nRec));
							break;

					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR:
					case java.sql.Types.LONGVARCHAR:
								if(setd != null) {
										String data = setd.getString(strColName,nRec);
										if(data != null)
										s.setString(nIndex,data.trim());
										else s.setString(nIndex,"");
	                            }
						 		break;

					case java.sql.Types.BINARY:
					case java.sql.Types.VARBINARY:
					case java.sql.Types.LONGVARBINARY:
					        	setd.getBytes(strColName,nRec);
		             			s.setBytes(nIndex, setd.getBytes(strColName,nRec));
							break;

					case java.sql.Types.OTHER:
					default:
							s.setObject(nIndex, v);
				}
		    }
            // Columns of other types are bound as objects.
	    }
	    return true;
	}

    protected void setColumnCount(int nCols) {
        super.m_nNoCols = nCols;
    }

/**
 * This procedure fills in data for a single selected column
 * @param strColName String
 * @param dataVector Vector
 * @param results ResultSet
 * @return boolean >> True if and only if successful
 */
    private boolean setColumnData(String strColName, Vector dataVector, ResultSet results) {

       boolean bRet = true;

	   if (strColName != null && results != null && super.m_hColInfo != null && dataVector != null) {
	   try {
            DBColHrd nF = (DBColHrd) super.m_hColInfo.get(strColName);
	   		if (nF != null) {
				int nType = nF.getJavaType();
				switch (nType) {
					case java.sql.Types.TINYINT:

					        byte byteValue = results.getByte(strColName);
							// getByte returns 0 for SQL NULL, so wasNull tells a stored 0 from a
							// missing value; a NULL is stored as null. The numeric and boolean
							// cases below follow the same rule.
							if (byteValue == 0 && results.wasNull())
							dataVector.addElement(null);
							else
							dataVector.addElement (new Byte(byteValue));
							break;

					 case java.sql.Types.SMALLINT:

					        short shortValue = results.getShort(strColName);
							if (shortValue == 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement ( new Short(shortValue));
							break;

					case java.sql.Types.INTEGER:

					        int intValue = results.getInt(strColName);
							if (intValue == 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement (new Integer ( intValue));
							break;

					case java.sql.Types.BIGINT:
					        long longValue = results.getLong(strColName);
							if (longValue == 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement (new Long ( longValue));
							break;

					case java.sql.Types.REAL:
					        float floatValue = results.getFloat(strColName);
							if (floatValue == (float) 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement ( new Float ( floatValue));
							break;

					case java.sql.Types.FLOAT:
					        double floatValue1 = results.getDouble(strColName);
							if (floatValue1 == (double) 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement ( new Double ( floatValue1));
							break;

					case java.sql.Types.DOUBLE:
					        double doubleValue = results.getDouble(strColName);
							if (doubleValue == (double) 0 && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement ( new Double(doubleValue));
							break;

					case java.sql.Types.NUMERIC:
							// NUMERIC and DECIMAL values are read with their full scale, so no
							// fraction digits are lost.
							dataVector.addElement ( results.getBigDecimal(strColName));
							break;

					case java.sql.Types.DECIMAL:
					        dataVector.addElement ( results.getBigDecimal(strColName));
							break;

					case java.sql.Types.BIT:
							boolean boolValue = results.getBoolean(strColName);
							if (boolValue == false && results.wasNull())
							dataVector.addElement (null);
							else
							dataVector.addElement ( new Boolean(boolValue));
							break;

					case java.sql.Types.CHAR:
					case java.sql.Types.VARCHAR:
								dataVector.addElement ( results.getString(strColName));
								break;

				    case java.sql.Types.LONGVARCHAR:
								dataVector.addElement ( results.getString(strColName));
								break;

                    case java.sql.Types.BINARY:
                    case java.sql.Types.VARBINARY:
                            dataVector.addElement( results.getBytes(strColName));
                            break;

                    case java.sql.Types.LONGVARBINARY:
                            dataVector.addElement( results.getBytes(strColName));
                            break;

			        case java.sql.Types.DATE:
							dataVector.addElement ( results.getDate(strColName));
							break;

					case java.sql.Types.TIME:
							dataVector.addElement ( results.getTime(strColName));
							break;

					case java.sql.Types.TIMESTAMP:
							dataVector.addElement ( results.getTimestamp(strColName));
							break;


					case java.sql.Types.OTHER:
							dataVector.addElement( results.getObject(strColName));
							break;
                    case java.sql.Types.BLOB:
                    case java.sql.Types.CLOB:
                    case java.sql.Types.NULL:
                    case java.sql.Types.STRUCT:
                    case java.sql.Types.REF:
                    case java.sql.Types.ARRAY:
                    // Unsupported types add no element, so that column's vector becomes shorter
                    // than those of the other columns.
                    default:

                // Columns of unsupported types are ignored.

		 		} // end switch for determining data type
       		}
        }	// End try
        catch (SQLException e) {
			bRet = false;
            sqlError(e);
		}
		}
		else
		    bRet = false;
		return bRet;
	}
/**
 * This procedure sets the name of the columns.
 * @param strColNames String[]
 */
protected void setColumnsName(String strColNames[])
{
	super.m_strColNames = strColNames ;
}

/**
 * This procedure handles the connect and close events of the driver.
 * @param drvEvent DataDriverEvent
 */
    public void setDriver(DataDriverEvent  drvEvent) {
        if (drvEvent.getSource() instanceof JdbcDriver) {
            if (drvEvent.getType() == DataDriverEvent.nDriverConnect) {
                createQuery();

                if (initQuerySet())
                    super.informUI(new ActionEvent(this,0,"init"));
            }
            else
            if (drvEvent.getType() == DataDriverEvent.nDriverClose) {
                // On close the links are removed before the data is cleared, so the old parent no
                // longer sends updates to this bean.
                reSetLinks();
                clearData();
            }
        }
    }




/**
 * This procedure sets the driver class name
 * @param sClassName String
 */
    public void setDriverClass(String sClassName) {
        if (m_jdbcDrv != null)
       		m_jdbcDrv.setDriverClass(sClassName);
    }

    public void setFilterWhere(String sWhere) {
        m_strFilterWhere = sWhere;
    }

/**
 * This procedure sets the JDBC driver and registers this bean as its listener
 * @param drv JdbcDriver
 */
    public void setJDBCDriver (JdbcDriver drv) {

	   // When a different driver is given, this bean stops listening to the old driver first, so
	   // events from the old driver no longer reach it.
	   if (drv != null && m_jdbcDrv != drv) {
	        m_jdbcDrv.removeDataDriverListener (this);
            m_jdbcDrv = drv ;
            m_jdbcDrv.addDataDriverListener (this);
       }
       else if (drv == null){
            m_jdbcDrv.removeDataDriverListener (this);
            // A null argument is replaced by a new unconnected driver, so m_jdbcDrv is not set to
            // null here.
            m_jdbcDrv = new JdbcDriver();
       }
       else  {
            m_jdbcDrv = drv ;
            m_jdbcDrv.addDataDriverListener (this);
       }
    }


/**
 * This procedure sets the link fields. It checks that no loop is introduced
 * into the parent hierarchy and sets the flags at the parent and child bean.
 * @param linkF LinkFields.
 */
    public void setLinkFields(LinkFields linkF) {


        /* verify that there is no loop being introduced into the table hierarchy. */
        for (DbTable parent = linkF.getParentQuerySet();
                    parent != null;
                        parent = parent.m_LinkField.getParentQuerySet()) {
            if (parent == this) {
                sendFeedbackToMgr(this,1,
                            "A QuerySet may not be the parent of itself, or of one of its parents");
		        throw new IllegalArgumentException();
                }
            }

        if (super.m_LinkField != null) {

          DbTable parent = super.m_LinkField.getParentQuerySet();
          QuerySet child = super.m_LinkField.getChildQuerySet();

          // The old parent stops notifying the old child before the new link is set up, so a bean
          // never listens to two parents.
          if (parent != null && child != null)
        		parent.removeLinkFieldListener(child);

		}

        super.m_LinkField = linkF;
		QuerySet parent = super.m_LinkField.getParentQuerySet();
		QuerySet child = super.m_LinkField.getChildQuerySet();

        if (parent != null && child != null) {

            ((DbTable)parent).addLinkFieldListener(child);

    	    ((DbTable)parent).setParent(true);
	    	((DbTable)child).setChild(true);

        	// Both sides are initialized before the link record is built, so column information
        	// exists when the parent sends its first refresh.
        	parent.initTable();
	    	child.initTable();
            String[] columns;
            Vector vParent = super.m_LinkField.getParentLinks();
            columns = new String[vParent.size()];

            String m_strPrimaryTable = ((DbTable)parent).getPrimaryTableName();

            for(int i=0;i<vParent.size();i++) {
                columns[i]=(String)vParent.elementAt(i);
            }
    	    m_linkColRecords = new ColRecords(columns,1,m_strPrimaryTable);
    	    ((DbTable)parent).checkChild(new ActionEvent(this,0,"refresh"));
		    }
    	}

/**
 * This procedure sets the query string and sets the table name from the
 * tables named in the query.
 * @param query java.lang.String
 */
    public void setQuery(String query) {

		m_strQuery = query;
		m_query.setQuery(m_strQuery);
		// The table name becomes all tables of the query joined by ", ", for example "a, b".
		Vector vTables =  m_query.getTableNames();
		String strTables = null;
		if(vTables != null && vTables.size() > 0) {
			strTables = (String)vTables.elementAt(0);
			for(int j=1; j<vTables.size();j++)
            strTables = new StringBuffer(strTables).append(", " ).append((String)vTables.elementAt(j)).toString();
			if(strTables != null) {
				super.setTableList(vTables);
				super.setTableName(strTables);
			}
		}
	}

/**
 * This procedure sets the querySet string
 * @param query java.lang.String
 */
    public void setQuerySetString(String query) {
        m_strQuery = query;
    }

/**
 * This procedure sets the query set query
 * @param query Query
 */
    public void setQueryString(Query query) {
        m_query = query;
        m_strQuery = m_query.getQuery();
        // A query without " from " names no table, so the table name and table list are cleared.
        if(m_strQuery.toLowerCase().lastIndexOf(" from ") == -1) {
        	super.setTableList(null);
        	super.setTableName("");
			return;
        }
		Vector vTables =  m_query.getTableNames();
		String strTables = null;
		if(vTables != null && vTables.size() > 0) {
			strTables = (String)vTables.elementAt(0);
			for(int j=1; j<vTables.size();j++)
				strTables = new StringBuffer(strTables).append(", ").append((String)vTables.elementAt(j)).toString();
			if(strTables != null) {
				super.setTableList(vTables);
				super.setTableName(strTables);
			}
    	}
        m_bTableInit = false;
	}

/**
 * This procedure sets the table list
 * @param list FieldList
 */
    public void setTable(FieldList list) {

		m_oTableList = list;
		if(m_oTableList.getPos() >= 0) {
		    String strTitle = m_oTableList.getSelected();
			if(strTitle != null)
			super.setTableName(strTitle);
    	}
	}

    public void setTableName(String sValue)
    {
		super.setTableName(sValue);
        String strTable = sValue;
		// A name that contains a space and no quotes is wrapped in the identifier quote so the
		// database reads it as one identifier.
		if (strTable.indexOf(' ') != -1 && strTable.indexOf('"') == -1 && strTable.indexOf('\'') == -1)
    		strTable = new StringBuffer(String.valueOf(m_strQuote)).append(strTable).append(m_strQuote).toString();
        String uQ = m_strQuery.toLowerCase();
        int nIndex = uQ.indexOf(" from ");
        int nWhere = uQ.indexOf(" where ", nIndex);
        // The text between " from " and " where " is replaced by the new table name, and any where
        // clause is kept. A query without " from " is left unchanged.
        if (nIndex != -1) {
           String strQuery = m_strQuery.substring(0, nIndex);

           String strEnd = null;
           if (nWhere != -1)
                strEnd = m_strQuery.substring(nWhere);

           if (strQuery != null) {
	    	  m_strQuery = new StringBuffer(strQuery).append(" FROM ").append(strTable).toString();
		      if (strEnd != null)
		    	  m_strQuery = new StringBuffer(m_strQuery).append(strEnd).toString();
		    }
           m_query.setQuery(m_strQuery);
           m_bTableInit = false;
        }
    }

/**
 * This procedure sets the URL for the database that is needed.
 * @param theParam java.lang.String
 */
    public void setUrl(String theParam) {
        if (m_jdbcDrv != null)
       		m_jdbcDrv.setUrl(theParam);
    }

/**
 * This method sets the values for restoring.
 * @param mapValues java.util.Map
 */
    public void setValuesMap(Map mapValues) {
        setJDBCDriver((JdbcDriver) mapValues.get("driver"));
	    super.setCacheSize(((Integer) mapValues.get("cacheSize")).intValue());
        super.setNavigator((Navigator)mapValues.get("navigator"));
		// The query is restored before the link fields, because setLinkFields initializes both
		// tables, which needs the table name that setQuery sets.
		setQuery((String)mapValues.get("queryString"));
		setLinkFields( (LinkFields) mapValues.get("linkFields"));
	}

/**
 * This procedure reports any error information that might result from
 * an SQLException.
 * @param e SQLException
 */
    private void sqlError(SQLException e) {
		String s = "";
		// Messages of all chained exceptions are joined into one error text.
		while(e != null) {
            s = new StringBuffer(s).append(e.getMessage()).toString();
			e = e.getNextException();
		}
		super.setError(s);
    }

/**
 * This procedure unformats a string value.
 * @param value String
 * @return String
 */
    private String unformatValue(String value) {
	    if (value == null)
	        return null;
	    // Empty input returns null, so the charAt(0) check below never sees an empty string.
	    if (value.equals(""))
	        return null;

	    int nLength = value.length();

	    char[] temp = new char[nLength];

	    int nCount = 0;

	    char cCurr;
	    // Keeps only digits, '.' and '-', which drops grouping separators, spaces and parentheses;
	    // for example "(1,234.50)" becomes "1234.50".
	    for(int nIndex = 0;nIndex < nLength;nIndex++) {
	        cCurr = value.charAt(nIndex);
	        if(Character.isDigit(cCurr) || cCurr =='.' || cCurr == '-') {
		        temp[nCount++] = cCurr;
			}
        }

	    boolean bNegative = false;
	    // A leading '(' marks a negative number. One extra slot is reserved, and the minus sign is
	    // placed before the kept digits: "(12.5)" becomes "-12.5".
	    if (value.charAt(0) == '(') {
	        bNegative = true;
	        nCount += 1;
        }

	    char[] output = new char[nCount];
	    if (!bNegative)
	        System.arraycopy(temp, 0, output, 0, nCount);
	    else {
	        System.arraycopy(temp, 0, output, 1, nCount - 1);
	        output[0] = '-';
        }
        return new String(output);
    }


    /**
     * This function updates the current record, or the row given by the
     * record set's update row.
     * Returns false on failure.
     */
public boolean updateRecord(Vector callData) {

		ColRecords data;
		int nRet;

		Enumeration fields;

		String strCol = null;
		String strCall = null;
		Object obj = null;
		try {
		if (m_strQuote.equals("\""))
			strCall =new StringBuffer("Update  ").append(super.getTableName()).append(" t ").toString();
		else
			strCall = new StringBuffer("Update  ").append(super.getTableName()).toString();

			String strUpdate = " set ";
            int nCurrentRecord = super.m_nCursor;
				// The row to identify is the cursor row unless the first record names an update
				// row, where -1 means none was given.
				if(callData.size() > 0 && m_CC != null){
						data = (ColRecords) callData.elementAt(0);
						if(data.getUpdateRow() != -1)
						 nCurrentRecord = data.getUpdateRow();
				}

				if(m_CC.isReadOnly())
				m_CC.setReadOnly(false);


				if(callData.size() > 0 && m_CC != null) {
				    int nCount = 0;

			    for(int i=0; i<callData.size();i++) {
				data = (ColRecords) callData.elementAt(i);
				for(
						fields =data.getColumnNames();
						fields.hasMoreElements();) {
							String strColName = (String)fields.nextElement();
							obj = data.getObject(strColName,1);
							strCol = null;
					if (m_strQuote.equals("\""))
							strCol = new StringBuffer(" t.").append(m_strQuote).
							         append(strColName).append(m_strQuote).toString();
					else
					strCol = new StringBuffer(String.valueOf(m_strQuote)).append(strColName).append(m_strQuote).toString();
					if (nCount > 0) {
								if (obj != null)
	 	             		 		strUpdate = new StringBuffer(strUpdate).append(" , ").append(strCol).append("= ? ").toString();
	 					 		else
							 		strUpdate = new StringBuffer(strUpdate).append(" , ").append(strCol).append("= null ").toString();
					}//end if
					else {
	 	                		 	 if (obj != null)
					 	     			strUpdate =  new StringBuffer(strUpdate).append(strCol).append("= ? ").toString();
					 	 	 else
							 		 strUpdate =  new StringBuffer(strUpdate).append(strCol).append("= null ").toString();
					}
								nCount++;
				}//end for(Enum
			}//end for(int i

                Vector vWhereParams = new Vector();
                String strWhere = createWhere(createDBColumns(nCurrentRecord), vWhereParams);

			    if (strWhere == null) {
					 super.setError("Failed to update");
                     return false;
                 }

		 strCall = new StringBuffer(strCall).append(strUpdate).append(strWhere )	.toString();

			PreparedStatement s = m_CC.prepareStatement(strCall);

				int nT = 1;
					for(
					int i = 0;i< callData.size();i++) {
						data = (ColRecords)callData.elementAt(i);
						for(
						fields =data.getColumnNames();
						fields.hasMoreElements();)
						if(setCallableData(nT,(String)fields.nextElement(),s,data,1))
							nT++;
			 		}
				// The where values are bound after the set values, so their first index is nT, one
				// past the last set placeholder; starting them at 1 would overwrite the set
				// values.
				setWhereParams(s, nT, vWhereParams);
				nRet = s.executeUpdate();

				// Zero affected rows is reported as a failure, because the where clause matched no
				// row.
				if (nRet == 0) {
					 super.setError("Failed to update");
					 return false;
				}
				super.setMessage(new StringBuffer("Updated : ").append(nRet).append(" record(s)").toString());
				refresh() ;
				s.close();
				return true;
			}
			return true;
		}
		catch (SQLException e) {
			sqlError(e);
		}
		catch (CompException ef) {
		    super.setError(ef.toString());
		}
	    return false;
	}
}
