/*
 * Holds a column-oriented table of values in memory: one Vector per column, kept in a Hashtable
 * under the column name, plus a parallel array of integer type codes. Values enter through the set
 * methods, which all pass through putData. The first non-null value placed in a column fixes its
 * type code through getObjectType, unless setTypes set a code earlier. The get methods read a
 * 1-based row of a 1-based column, defaulting to the shared cursor, and switch on the column's
 * code to convert the stored object, parsing strings with formatDate and formatTime where needed.
 */
package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.DbUtil;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Columns are addressed by a 1-based index or by a name matched without regard to case. Rows are
 * 1-based positions in each column's Vector, so row n reads element n - 1.
 */
public class ColRecords implements Serializable
{
    /**
     * Fixed stream identifier for Java serialization; the stored values must themselves be
     * serializable for a whole instance to be written out.
     */
    static final long serialVersionUID = -6239933253187597176L;
    

    /**
     * Row count as given to the constructor or to setRowCount. It is also the initial capacity of
     * each column Vector, and appending values does not change it.
     */
    private int m_nRowCount = 0;
    private int m_nColCnt= 0;
    /**
     * Default row for every getter without a row argument. putData advances it by one on each
     * value appended to any column, so with a single column it lands on the row just added, while
     * with several columns it counts all appends together.
     */
    private int m_nCursor = 0;
    /**
     * Type code per column, parallel to m_strColName: 200 unset, 201 Byte, 202 Short, 203 Integer,
     * 204 Long, 205 Float, 206 Double, 207 BigDecimal, 208 Boolean, 210 java.sql.Date, 211 Time,
     * 212 Timestamp, 213 String, 214 any other object, 215 byte array.
     */
    private int[] m_nColType = null;
    private int m_nObjType = 214;
    
    private String[] m_strColName = null;
    private String m_strTableName = null;
    /**
     * Per-column lengths read through getColDescLen; init creates it with one zero entry per
     * column.
     */
    private int[] m_nColDescLen = null;
    
    /**
     * Maps each column name to the Vector holding that column's values in row order. The key is
     * the name exactly as given, while getColIndex compares names ignoring case.
     */
    private Hashtable m_hColData = null;
    
    /**
     * Flag reported by moreData; it starts true and removeAllData sets it back to true.
     */
    private boolean m_bMoreData = true;
    private boolean m_bColInit = false;
    // This is the row that records the current row being updated.
    private int m_nUpdateRow = -1;

    public final boolean DEBUG = false;


    /**
     * Builds a one-column table with a row count of 1 and the column type left at the unset code
     * 200.
     */
    public ColRecords(String strColName, String strTableName)
    {
    	String colNames[] = new String[1];
    	colNames[0] = strColName;
        init(colNames, 1, strTableName);
    }

    /**
     * Same as the two-argument form, then forces the column's type code to obj, so putData will
     * not replace it with the type of the first value stored.
     */
    public ColRecords(String strColName, String strTableName, int obj)
    {
    	this(strColName, strTableName);
        setTypes(strColName, obj);
    }

    /**
     * The columns start empty whatever nRowCount is; the count only sizes the Vectors and is
     * reported by getRowCount.
     */
    public ColRecords(String[] strColNames, int nRowCount, String strTableName)
    {
        init(strColNames, nRowCount, strTableName);
    }

    /**
     * Returns the date in format suitable for inserting into database
     */
    public static String getSqlDate(Date d)
    {
        // java.sql.Date.toString yields yyyy-mm-dd, and that text is handed to DbUtil for
        // conversion; a null date throws NullPointerException at the toString call.
        return DbUtil.getSqlDate(d.toString());
    }


    /**
     * Counts the values held by the first column the Hashtable enumeration yields, which matches
     * the row count only when all columns have the same length. With no columns the result is 0.
     */
    public int fetchedRec() 
    {
    	int nCount = 0;
    	Enumeration e = m_hColData.elements();
    	if (e.hasMoreElements()) {
    		Vector v = (Vector)(e.nextElement());
    		nCount = v.size();
    	}
    	return nCount;
    }
    
    //Check java.text.SimpleDateFormat for correct details and date formats
    //bellow is just a simple test
    public Date formatDate(String dateStr) throws CompException
    {
        // Reads month, day and year in that order, split on a slash if one is present, else on a
        // dash. For example "7/4/99" and "7-4-99" both give 4 July 1999.
        StringTokenizer date;
        int m_nYear=0,m_nMonth=0,m_nDate=0;
        String ch = null;
        String strYear = null;
        
        if(dateStr.indexOf("/")>-1)
        {
            date = new StringTokenizer(dateStr,"/");
            ch = "/";
        } 
        else if(dateStr.indexOf("-")>-1)
        {
            date = new StringTokenizer(dateStr,"-");
            ch = "-";
        } 
        else
        {
            throw new CompException("The date entered contains invalid separators");
        }
        try
        {
            // The month is made 0-based because the java.sql.Date constructor at the end expects
            // January as 0. Input 12 becomes 11, and 13 becomes 12, which is rejected.
            m_nMonth = Integer.parseInt(date.nextToken()) -1;
            if(m_nMonth <0 || m_nMonth >11)
                throw new CompException("The month should be between 01 and 12");
            m_nDate = Integer.parseInt(date.nextToken());
            if(m_nDate < 1|| m_nDate>31)
                throw new CompException("The day should be between 01 and 31");
            // With the 0-based month, 1 is February, and 3, 5, 8 and 10 are April, June, September
            // and November.
            if(m_nMonth==1&&m_nDate>29)
                throw new CompException("February must have less than 29 days");
            if((m_nMonth==3||m_nMonth==5||m_nMonth==8||m_nMonth==10)&&m_nDate>30)
                throw new CompException("This month only has 30 days");
            // Two-digit years pivot at 50: "49" becomes 2049 and "50" becomes 1950. One digit gets
            // "200" before it ("5" is 2005), and three digits get "2" ("123" is 2123). The year is
            // kept as its offset from 1900, as the Date constructor needs.
            strYear = date.nextToken();
            if(strYear.length()==1)
            {
                strYear = "200"+strYear;
                m_nYear = Integer.parseInt(strYear)-1900;
            }
            else if(strYear.length()==2)
            {
                if(Integer.parseInt(strYear) < 50)
                    strYear = "20"+strYear;
                else
                    strYear = "19"+strYear;
                m_nYear = Integer.parseInt(strYear)-1900;
            }
            // After the one- or two-digit cases strYear already has four digits, so the else
            // branch parses it again to the same offset. Years typed with four digits go straight
            // there, e.g. "2023" gives 123.
            if(strYear.length()==3)
            {   
                strYear = "2"+strYear;
                m_nYear = Integer.parseInt(strYear)-1900;
            }
            else
            {
                m_nYear = Integer.parseInt(strYear)-1900;		
            } 
            // 1900 is a multiple of 4, so the offset has the same remainder mod 4 as the full
            // year. Offset 123 (2023) therefore fails for 29 February, while 124 (2024) passes.
            if(m_nYear%4 !=0 && m_nMonth==1 && m_nDate>28)
                throw new CompException("February must have less than 29 days");
            // Century rule applies to the full year, not the offset from 1900
            if((m_nYear+1900)%400!=0 && (m_nYear+1900) % 100==0 && m_nMonth==1 && m_nDate>28)
                throw new CompException("February must have less than 29 days");
        }
        catch(NumberFormatException e) 
        {
            // Only NumberFormatException is turned into this message; the range checks above throw
            // CompException with their own text.
            throw new CompException("The date entered was not in the correct format");
        }
        // Uses the deprecated year/month/day constructor, which takes the year minus 1900 and a
        // 0-based month.
        return new Date(m_nYear,m_nMonth,m_nDate);
    }
    
    //works on military time and AM and PM
    //can check more cases though
    public Time formatTime(String strInTime) throws CompException
    {
        // Expects hour:minute:second, optionally followed by a three-character suffix such as "
        // am" or " pm". For "1:05:30 pm" the colons are at 1 and 4, giving hour 1 and minute 5.
        // The second is "30", left after dropping the last three characters of "30 pm", and the
        // 'p' moves the hour to 13.
        try
        {
	        // The first and last colon bound the minutes. With only one colon they coincide, the
	        // minute substring call throws, and the catch below reports it.
	        int m_nCol = strInTime.indexOf(":");
	        int m_nCol2 = strInTime.lastIndexOf(":");
	        int hour = 0;
	        int minute = 0;
	        int second = 0;
	        hour = Integer.parseInt(strInTime.substring(0,m_nCol));        
            // The hour is checked against 0..23 before any am/pm change, so "12:00:00 am" passes
            // here and then becomes hour 0.
            if(hour < 0 || hour > 23)
                throw new CompException("The hour should be between 00 and 23");
	        minute = Integer.parseInt(strInTime.substring(m_nCol+1,m_nCol2));
            if(minute< 0 || minute > 59)
                throw new CompException("The minutes should be between 00 and 59");
	        // Any lowercase 'm' anywhere in the string selects the am/pm path, and any lowercase
	        // 'p' then means afternoon. 1 to 11 pm gain 12 hours, 12 pm stays 12, and 12 am
	        // becomes 0.
	        if (strInTime.indexOf('m')> -1)
	        {
	                    String temp = strInTime.substring(m_nCol2+1);
	            second = Integer.parseInt(temp.substring(0,temp.length()-3));
		        if (strInTime.indexOf('p')>-1)
		        {
		            if (hour < 12)
		                hour+=12;
		        }
		        else if (hour == 12)
		            hour = 0;
	        }
            else
	            second = Integer.parseInt(strInTime.substring(m_nCol2+1));
            if(second < 0 || second > 59)
                throw new CompException("The seconds should be between 00 and 59");
            // Deprecated Time(hour, minute, second) constructor, taking the 24-hour values
            // computed above.
            return new Time(hour,minute,second);
        }
        catch (Exception e) 
        {
            // Every exception lands here, including the CompException range errors thrown above. A
            // non-empty message is kept, so "The hour should be between 00 and 23" reaches the
            // caller unchanged; an exception without a message gets the generic format text
            // instead.
            String strError = e.getMessage();
            if((strError!=null) && (strError.length()>0))
                throw new CompException(strError);
            else
                throw new CompException("The time entered was not in the correct format");
        }
    }

    /**
     * Fetches value of specified column index at the current cursor position 
     * and returns as BigDecimal.
     */
    public BigDecimal getBigDecimal(int nColIndex, int scale) throws CompException
    {
        return getBigDecimal(nColIndex, scale, m_nCursor);
    }
    
    /**
     * Fetches value of specified column index at the specified row number
     * and returns as BigDecimal.
     */
    public BigDecimal getBigDecimal(int nColIndex, int scale, int nRow) throws CompException
    {
        // Only code 207, a stored BigDecimal, and code 213, a string parsed by the BigDecimal
        // constructor, are accepted. There is no row guard here, so a row outside 1..size makes
        // Vector.elementAt throw ArrayIndexOutOfBoundsException.
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            switch (m_nColType[nColIndex -1])
            {
	            case 207:
	            	return  (BigDecimal) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
	            case 213:
	            	return new BigDecimal((String) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1));
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }

    /**
     * Fetches value of specified column name at the current cursor position 
     * and returns as BigDecimal.
     */
    public BigDecimal getBigDecimal(String strColName, int scale) throws CompException
    {
    	// The name is resolved by getColIndex. An unknown name gives one past the last column, so
    	// the range check reports "Error in Column Index".
    	return getBigDecimal(getColIndex(strColName), scale, m_nCursor);
    }

    public BigDecimal getBigDecimal(String strColName, int scale, int nRow) throws CompException
    {
    	// Get the column index for this column name.
    	int nColIndex = getColIndex(strColName);
    	return getBigDecimal(nColIndex, scale, nRow);
    }
    
    
    public boolean getBoolean(int nColIndex) throws CompException
    {
        return getBoolean(nColIndex, m_nCursor);
    }

    /**
     * Code 208 unwraps a stored Boolean, and code 213 accepts only "true" or "false" in any case.
     * Code 214 takes the object's text, where anything other than "true" in any case gives false.
     * A null stored value raises NullPointerException, which the catch turns into the
     * invalid-boolean message.
     */
    public boolean getBoolean(int nColIndex, int nRow) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
        	try
	        {
	            switch (m_nColType[nColIndex -1])
	            {
	                case 208:
	                    return ((Boolean) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).booleanValue();
	                case 213:
	                	String strBool = (String) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
	                	// Test to see that the string we got is either True or False. If it is then we're fine.
	                	if (!strBool.equalsIgnoreCase("true") && !strBool.equalsIgnoreCase("false"))
	                		throw new CompException("Not a valid boolean value, please enter 'true' or 'false'");
	                	else
	                	{
	                		// The text is now "true" or "false" in some case, and new
	                		// Boolean(String) gives true only for "true" ignoring case.
	                		return (new Boolean (strBool)).booleanValue();
	                	}
	                case 214:
	                    String strObj = ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1).toString();
	                    return (new Boolean (strObj)).booleanValue();
	                default:
	                    throw new CompException("Unable to Convert to required type");
	            }
	        }
	        catch(NullPointerException npe)
	        {
        		throw new CompException("Not a valid boolean value, please enter 'true' or 'false'");
	        }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    public boolean getBoolean(String strColName) throws CompException
    {
        return getBoolean(getColIndex(strColName), m_nCursor);
    }

    public boolean getBoolean(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getBoolean(nColIndex, nRow);
    }
    
    
    
    public byte getByte(int nColIndex) throws CompException
    {
        return getByte(nColIndex, m_nCursor);
    }

    /**
     * Numeric codes narrow through byteValue, which keeps the low eight bits: an Integer 300
     * becomes 44, and 200 becomes -56. Strings must parse as a byte in -128..127, or
     * Byte.parseByte throws NumberFormatException.
     */
    public byte getByte(int nColIndex, int nRow) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                    return ((Byte) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 202:
                    return ((Short) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 203:
                    return ((Integer) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 204:
                    return ((Long) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 205:
                    return ((Float) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 206:
                    return ((Double) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
	            case 207:
	            	return ((BigDecimal) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1)).byteValue();
                case 213:
                    String strByte = (String) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
                    return Byte.parseByte(strByte);
                case 214:
                    String strObj = ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1).toString();
                    // Code 214 parses the stored object's text the same way, through the
                    // Byte(String) constructor.
                    return (new Byte(strObj)).byteValue();
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    public byte getByte(String strColName) throws CompException
    {
        return getByte(getColIndex(strColName), m_nCursor);
    }

    public byte getByte(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getByte(nColIndex, nRow);
    }
    
    
    
    public byte[] getBytes(int nColIndex) throws CompException
    {
        return getBytes(nColIndex, m_nCursor);
    }

    /**
     * Only code 215 is allowed. A null value returns null before the type is checked, so even a
     * column of another type gives null at a row holding null.
     */
    public byte[] getBytes(int nColIndex, int nRow) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
        	// Fetch the object first. If it is null then return null.
        	Object obj = ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
        	if (obj == null) return null;
        	
            switch (m_nColType[nColIndex -1])
            {
                case 215:
                	// A string value is converted to a byte array char by char.
                	if (obj instanceof String)
                	{
                		int nLen = ((String) obj).length();
                		byte[] retBytes = new byte[nLen];
                		for (int i=0; i<nLen; i++)
                		{
                			// Each char is cast to a byte, keeping its low eight bits. This
                			// reverses the one-char-per-byte ISO-8859-1 decoding in getString for
                			// characters up to 255.
                			retBytes[i] = (byte) ((String) obj).charAt(i);
                		}
                		return retBytes;
                	}                		
                	else
                		return (byte[]) obj;
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }

    
    public byte[] getBytes(String strColName) throws CompException
    {
        return getBytes(getColIndex(strColName), m_nCursor);
    }

    public byte[] getBytes(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getBytes(nColIndex, nRow);
    }
    
    /**
     * The index is 0-based here, unlike the column indexes the getters take.
     */
    public int getColDescLen(int index) {
    	return m_nColDescLen[index];
    }
    
    
    
    /**
     * Linear, case-insensitive search returning a 1-based index; a duplicate name resolves to its
     * first position. When no name matches, the loop ends at the array length, so the result is
     * length + 1 (4 for three columns), which the getters' range checks reject.
     */
    private int getColIndex(String strColName)
    {
        int i=0;
        for(i=0; i < m_strColName.length; ++i)
        {
            if (strColName.equalsIgnoreCase(m_strColName[i]))
                break;
        }
        
        return (i + 1);
    }
    
    
    public int getColumnCount()
    {
        return m_nColCnt; 
    }
    
    /**
     * Wraps the column name array in a DBRowKeys enumeration, in the order the names were given.
     */
    public Enumeration getColumnNames()
    {
        return new DBRowKeys(m_strColName);
    }
    
    
    public int getCursorPos()
    {
        return m_nCursor;
    }
    
    
    /**
     * A null name gives the unset code 200. Otherwise it returns the column's stored code, which
     * is still 200 if nothing non-null was put there and setTypes was not called.
     */
    public int getDataType(String strColName) {
    	int nDataType = 200;
    	if (strColName != null) {
    		nDataType = m_nColType[getColIndex(strColName) - 1];
    	}
    	return nDataType;
    }

    public Date getDate(int nColIndex) throws CompException
    {
        return getDate(nColIndex, m_nCursor);
    }

    /**
     * Rows below 1 or past the column's size, a missing column Vector and a null value all give
     * null instead of an exception.
     */
    public Date getDate(int nColIndex, int nRow) throws CompException
    {
        Date ret = null;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return null;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return null;
            if (nRow > vData.size()) return null;
            Object retObj = vData.elementAt(nRow - 1);
            if ((vData == null) || (retObj == null)) return null;
            
            switch (m_nColType[nColIndex -1])
            {
                // Code 210 returns the stored date as is. Code 204 treats the stored Long as
                // milliseconds since the Unix epoch, so 0 gives the epoch day itself.
                case 210:                    
                    ret = (Date) retObj;
                    break;
                case 204:
                	long lVal = ((Long)retObj).longValue();
                    ret = new Date(lVal);
                    break;
                // Strings are parsed as month, day, year by formatDate, whose own messages pass
                // through. For code 214 the object's text is parsed instead, and any failure
                // becomes the generic format message.
                case 213:
                    return formatDate((String) retObj);
                case 214:
                    String strObj = retObj.toString();
                    if ((strObj != null) && (strObj.length() > 0)) {
                        try {
	                        return formatDate(strObj);
	                    }
	                    catch (Exception ex) {
	                        throw new CompException("The date entered was not in the correct format");
	                    }
                    }
                    else
                    	throw new CompException("Unable to Convert to required type");
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
        return ret;
    }

    
    public Date getDate(String strColName) throws CompException
    {
        return getDate(getColIndex(strColName), m_nCursor);
    }

    public Date getDate(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getDate(nColIndex, nRow);
    }
    
    
    
    public double getDouble(int nColIndex) throws CompException
    {
        return getDouble(nColIndex, m_nCursor);
    }

    /**
     * Same guards as getDate, but they yield 0 rather than null. Numeric codes widen through
     * doubleValue. Codes 213 and 214 cast the stored value to String and parse it; text that does
     * not parse gives 0 through the NumberFormatException catch rather than an error.
     */
    public double getDouble(int nColIndex, int nRow) throws CompException
    {
        double ret = 0;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return ret;
            if (nRow > vData.size()) return ret;
            Object retObj = vData.elementAt(nRow - 1);
            if (retObj == null) return ret;
            
            try {
	            switch (m_nColType[nColIndex -1]) {
	                case 201:
	                    return ((Byte) retObj).doubleValue();
	                case 202:
	                    return ((Short) retObj).doubleValue();
	                case 203:
	                    return ((Integer) retObj).doubleValue();
	                case 204:
	                    return ((Long) retObj).doubleValue();
	                case 205:
	                    return ((Float) retObj).doubleValue();
	                case 206:
	                    return ((Double) retObj).doubleValue();
		            case 207:
		            	return ((BigDecimal) retObj).doubleValue();
	                case 213:
	                    String strDouble = (String) retObj;
	                    return Double.valueOf(strDouble).doubleValue();
	                case 214:
	                    String strObj = (String) retObj;
	                    return Double.valueOf(strObj).doubleValue();
	                default:
	                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
	                    throw new CompException(errMsg);
	            }
            } catch (NumberFormatException nfe) {
            	ret = 0;
            }
            return ret;
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    
    public double getDouble(String strColName) throws CompException
    {
        return getDouble(getColIndex(strColName), m_nCursor);
    }

    public double getDouble(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getDouble(nColIndex, nRow);
    }
    
    
    
    public float getFloat(int nColIndex) throws CompException
    {
        return getFloat(nColIndex, m_nCursor);
    }

    /**
     * Same guards and codes as getDouble, using floatValue. There is no NumberFormatException
     * catch here, so a string that Float.valueOf cannot parse lets that exception reach the
     * caller.
     */
    public float getFloat(int nColIndex, int nRow) throws CompException
    {
        float ret = 0;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return ret;
            if (nRow > vData.size()) return ret;
            Object retObj = vData.elementAt(nRow - 1);
            if (retObj == null) return ret;
            
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                    return ((Byte) retObj).floatValue();
                case 202:
                    return ((Short) retObj).floatValue();
                case 203:
                    return ((Integer) retObj).floatValue();
                case 204:
                    return ((Long) retObj).floatValue();
                case 205:
                    return ((Float) retObj).floatValue();
                case 206:
                    return ((Double) retObj).floatValue();
	            case 207:
	            	return ((BigDecimal) retObj).floatValue();
                case 213:
                    String strFloat = (String) retObj;
                    return Float.valueOf(strFloat).floatValue();
                case 214:
                    String strObj = (String) retObj;
                    return Float.valueOf(strObj).floatValue();
                default:
                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
                    throw new CompException(errMsg);
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    
    public float getFloat(String strColName) throws CompException
    {
        return getFloat(getColIndex(strColName), m_nCursor);
    }

    public float getFloat(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getFloat(nColIndex, nRow);
    }
    
    
    
    public int getInt(int nColIndex) throws CompException
    {
        return getInt(nColIndex, m_nCursor);
    }

    /**
     * The guards give 0. Fractional codes truncate toward zero, so a Double 3.9 gives 3 and -3.9
     * gives -3. A Long outside int range keeps only its low 32 bits. Strings parse with
     * Integer.parseInt, whose NumberFormatException reaches the caller.
     */
    public int getInt(int nColIndex, int nRow) throws CompException
    {
        int ret = 0;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return ret;
            if (nRow > vData.size()) return ret;
            Object retObj = vData.elementAt(nRow - 1);
            if (retObj == null) return ret;
            
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                    return ((Byte) retObj).intValue();
                case 202:
                    return ((Short) retObj).intValue();
                case 203:
                    return ((Integer) retObj).intValue();
                case 204:
                    return ((Long) retObj).intValue();
                case 205:
                    return ((Float) retObj).intValue();
                case 206:
                    return ((Double) retObj).intValue();
	            case 207:
	            	return ((BigDecimal) retObj).intValue();
                case 213:
                    String strInt = (String) retObj;
                    return Integer.parseInt(strInt);
                case 214:
                    String strObj = (String) retObj;
                    return Integer.parseInt(strObj);
                default:
                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
                    throw new CompException(errMsg);
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    
    public int getInt(String strColName) throws CompException
    {
        return getInt(getColIndex(strColName), m_nCursor);
    }

    public int getInt(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getInt(nColIndex, nRow);
    }
    
    
    
    public long getLong(int nColIndex) throws CompException
    {
        return getLong(nColIndex, m_nCursor);
    }

    /**
     * Same pattern as getInt, with Long.parseLong for strings; code 204 unboxes the stored Long
     * directly.
     */
    public long getLong(int nColIndex, int nRow) throws CompException
    {
        long ret = 0;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return ret;
            if (nRow > vData.size()) return ret;
            Object retObj = vData.elementAt(nRow - 1);
            if (retObj == null) return ret;
            
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                    return ((Byte) retObj).longValue();
                case 202:
                    return ((Short) retObj).longValue();
                case 203:
                    return ((Integer) retObj).longValue();
                case 204:
                    return (Long) retObj;
                case 205:
                    return ((Float) retObj).longValue();
                case 206:
                    return ((Double) retObj).longValue();
	            case 207:
	            	return ((BigDecimal) retObj).longValue();
                case 213:
                    String strLong = (String) retObj;
                    return Long.parseLong(strLong);
                case 214:
                    String strObj = (String) retObj;
                    return Long.parseLong(strObj);
                default:
                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
                    throw new CompException(errMsg);
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    
    public long getLong(String strColName) throws CompException
    {
        return getLong(getColIndex(strColName), m_nCursor);
    }

    public long getLong(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getLong(nColIndex, nRow);
    }
    

    public Object getObject(int nColIndex) throws CompException
    {
        return getObject(nColIndex, m_nCursor);
    }

    /**
     * Every code listed first returns the stored object unchanged. Code 213 returns null for an
     * empty string, so blank text reads the same as a missing value. A column still at the unset
     * code 200, as happens when only nulls were put, falls to the default and throws.
     */
    public Object getObject(int nColIndex, int nRow) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
			String noWhiteStr = null;
            switch (m_nColType[nColIndex -1])
            {
                case 214:
                case 201:
                case 215:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
	            case 207:
                case 208:
                case 210:
                case 211:
                case 212:
                    return ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
                case 213:
                	String tempStr = (String) (((Vector) m_hColData.get(m_strColName[nColIndex - 1]))).elementAt(nRow - 1);
                	if (tempStr != null)
                	{
                		if (tempStr.equals(""))
                			noWhiteStr = null;
                		else	
                			noWhiteStr = tempStr;
                	}
                	return (noWhiteStr);
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }

    
    public Object getObject(String strColName) throws CompException
    {
        return getObject(getColIndex(strColName), m_nCursor);
    }

    public Object getObject(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getObject(nColIndex, nRow);
    }
    


	// Maps a value to its column type code (200 when unknown).
	private static int getObjectType(Object obj) 
	{
        // The order of tests decides the code. Date, Time and Timestamp here are three separate
        // java.sql classes, none extending another, so each matches only its own test.
        int ret = 200;
        if (obj instanceof Boolean)
            ret = 208;
        else if (obj instanceof Byte)
            ret = 201;
        else if (obj instanceof byte[])
            ret = 215;
        else if (obj instanceof Short)
            ret = 202;
        else if (obj instanceof Integer)
            ret = 203;
        else if (obj instanceof Long)
            ret = 204;
        else if (obj instanceof Float)
            ret = 205;
        else if (obj instanceof Double)
            ret = 206;
	    else if (obj instanceof BigDecimal)
	    	ret = 207;
        else if (obj instanceof Date)
            ret = 210;
        else if (obj instanceof Time)
            ret = 211;
        else if (obj instanceof Timestamp)
            ret = 212;
        else if (obj instanceof String)
            ret = 213;
        else if (obj instanceof Object)
            ret = 214;
        // Only null fails the final instanceof Object test, so null keeps 200. Any other object
        // not matched earlier, such as an InputStream, gets 214.
        return ret;
    }


    /**
     * Reports the count from the constructor or setRowCount, which appending does not update;
     * fetchedRec counts the values actually held.
     */
    public int getRowCount()
    {
        return m_nRowCount;
    }
    
    
    public short getShort(int nColIndex) throws CompException
    {
        return getShort(nColIndex, m_nCursor);
    }

    /**
     * Narrows through shortValue, keeping the low 16 bits for wider integers, so an Integer 70000
     * becomes 4464. Strings parse with Short.parseShort.
     */
    public short getShort(int nColIndex, int nRow) throws CompException
    {
        short ret = 0;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return ret;
            if (nRow > vData.size()) return ret;
            Object retObj = vData.elementAt(nRow - 1);
            if (retObj == null) return ret;
            
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                    return ((Byte) retObj).shortValue();
                case 202:
                    return (Short) retObj;
                case 203:
                    return ((Integer) retObj).shortValue();
                case 204:
                    return ((Long) retObj).shortValue();
                case 205:
                    return ((Float) retObj).shortValue();
                case 206:
                    return ((Double) retObj).shortValue();
	            case 207:
	            	return ((BigDecimal) retObj).shortValue();
                case 213:
                    String strShort = (String) retObj;
                    return Short.parseShort(strShort);
                case 214:
                    String strObj = (String) retObj;
                    return Short.parseShort(strObj);
                default:
                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
                    throw new CompException(errMsg);
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }
    
    
    public short getShort(String strColName) throws CompException
    {
        return getShort(getColIndex(strColName), m_nCursor);
    }

    public short getShort(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getShort(nColIndex, nRow);
    }
    
    
    
    public String getString(int nColIndex) throws CompException
    {
        return getString(nColIndex, m_nCursor);
    }

    /**
     * Out-of-range rows and null values give null. Dates go through getSqlDate, and code 215 bytes
     * become one character each (ISO-8859-1), so they can be taken back unchanged.
     */
    public String getString(int nColIndex, int nRow) throws CompException
    {
        String ret = null;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            if (nRow < 1) return ret;
            Vector vData = ((Vector)m_hColData.get(m_strColName[nColIndex - 1]));
            if (vData == null) return null;
            if (nRow > vData.size()) return null;
            Object retObj = vData.elementAt(nRow - 1);
            if ((vData == null) || (retObj == null)) return null;
            
            switch (m_nColType[nColIndex -1])
            {
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                case 206:
	            case 207:
                case 208:
                case 213:
                case 214:
                case 211:
                case 212:
                    // Numbers, booleans, strings, other objects, times and timestamps all use
                    // toString. A Boolean gives "true" or "false", and a Timestamp gives its
                    // yyyy-mm-dd hh:mm:ss.fffffffff form.
                    ret = retObj.toString();
                    break;
                case 210:
                    ret = getSqlDate((Date) retObj);
                    break;
                case 215:
                	ret = new String((byte[]) retObj, java.nio.charset.StandardCharsets.ISO_8859_1);
                	break;
                default:
                	String errMsg = "Unable to Convert to required type: " + m_nColType[nColIndex - 1] + " for column index " + nColIndex;
                    throw new CompException(errMsg);
            }
        }
        else
            throw new CompException("Error in Column Index ");
        return ret;
    }
    
    public String getString(String strColName) throws CompException
    {
        return getString(getColIndex(strColName), m_nCursor);
    }

    public String getString(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getString(nColIndex, nRow);
    }
    
    
    
    public String getTableName()
    {
        return m_strTableName;
    }
    
    
    public Time getTime(int nColIndex) throws CompException
    {
        return getTime(nColIndex, m_nCursor);
    }

    /**
     * There are no row guards here. Code 204 treats a stored Long as milliseconds since the Unix
     * epoch, and code 211 returns the stored Time. Codes 213 and 214 cast the stored value to
     * String and parse it with formatTime, whose messages pass through.
     */
    public Time getTime(int nColIndex, int nRow) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            switch (m_nColType[nColIndex -1])
            {
                case 204:
                	long lVal = ((Long)( ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1))).longValue();
                    return new Time(lVal);
                case 211:
                    
                    return (Time) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
                case 213:
                	String tempDate = (String) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow-1);
                    return formatTime(tempDate);
                case 214:
                	String objString = (String) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow-1);
                    return formatTime(objString);
                default:
                    throw new CompException("Unable to Convert to required type");
            }
        }
        else
            throw new CompException("Error in Column Index ");
    }

    
    public Time getTime(String strColName) throws CompException
    {
        return getTime(getColIndex(strColName), m_nCursor);
    }

    public Time getTime(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getTime(nColIndex, nRow);
    }
    
    
    
    public Timestamp getTimestamp(int nColIndex) throws CompException
    {
        return getTimestamp(nColIndex, m_nCursor);
    }

    /**
     * Code 204 builds a Timestamp from a stored Long in milliseconds, and code 212 takes the
     * stored Timestamp. Codes 213 and 214 parse text with Timestamp.valueOf, which needs the form
     * yyyy-[m]m-[d]d hh:mm:ss[.f...]. Each result's text is then parsed by a SimpleDateFormat
     * before being returned.
     */
    public Timestamp getTimestamp(int nColIndex, int nRow) throws CompException
    {
        Timestamp tempDate;
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
        	try
        	{
	            switch (m_nColType[nColIndex -1])
	            {
	                case 204:
	                	long lVal = ((Long)( ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1))).longValue();
	                    return new Timestamp(lVal);
	                case 212:
	                    
	                   	tempDate = (Timestamp) ((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
	                	String str = tempDate.toString();
	                    // Lenient parsing is switched off, so text that does not fit the pattern
	                    // is rejected rather than rolled over into neighbouring fields.
	                    DateFormat df = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss.S"); 
	                    df.setLenient(false);
	                	try
	                	{
	                		df.parse(str);
	                		return tempDate;
	                	}
	                	catch(Exception e)
	                	{
	                	    throw new CompException("The TimeStamp was not entered correctly");
	                	}
	                case 213:   
	                	str = (String)( (Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1);
	                    tempDate = Timestamp.valueOf(str);
	                	String str1 = tempDate.toString();	                	
	                	DateFormat dfo = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss.S"); 
	                	dfo.setLenient(false);
	                	try
	                	{
	                		dfo.parse(str1);
	                		return tempDate;
	                	}
	                	catch(Exception e)
	                	{
	                	    throw new CompException("The TimeStamp was not entered correctly");
	                	}
	                case 214:
	                	tempDate = Timestamp.valueOf(((Vector) m_hColData.get(m_strColName[nColIndex - 1])).elementAt(nRow - 1).toString());
	                	str = tempDate.toString();	                	
	                	df = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss.S"); 
	                    df.setLenient(false);
	                	try
	                	{
	                		df.parse(str);
	                		return tempDate;
	                	}
	                	catch(Exception e)
	                	{
	                	    throw new CompException("The TimeStamp was not entered correctly");
	                	}
	                default:
	                    throw new CompException("Unable to Convert to required type");
	            }
        	}
        	catch(Exception e)
        	{
        		// The outer catch wraps failures raised in the switch, such as a bad cast or
        		// Timestamp.valueOf rejecting text with IllegalArgumentException, in this one
        		// message.
        		throw new CompException("The timestamp should be in the format: yyyy-mm-dd hh:mm:ss a");
        	}
        }
        else
            throw new CompException("Error in Column Index ");
    }

    
    public Timestamp getTimestamp(String strColName) throws CompException
    {
        return getTimestamp(getColIndex(strColName), m_nCursor);
    }

    public Timestamp getTimestamp(String strColName, int nRow) throws CompException
    {    
        int nColIndex = getColIndex(strColName);
        return getTimestamp(nColIndex, nRow);
    }
    
    
    
    /**
     * The row last passed to setUpdateRow, or -1 if none was set.
     */
    public int getUpdateRow() {
    	return m_nUpdateRow;
    }


    
    /**
     * The caller's name array is kept by reference, not copied, so column order follows it. Each
     * name gets an empty Vector and the unset type 200. If a name appears twice, the second put
     * replaces the first Vector, so both positions share one.
     */
    private void init(String[] strColNames, int nRowCount, String strTableName)
    {
        m_hColData = new Hashtable(); 
        m_strColName = new String[strColNames.length];
        m_nColType = new int[strColNames.length];
        m_nColDescLen = new int[strColNames.length];
        
        m_strColName = strColNames;
        m_nColCnt = m_strColName.length;
        m_nRowCount = nRowCount;
        m_strTableName = strTableName;
        
        for(int i = 0; i < strColNames.length; ++i)
        {
            m_hColData.put(strColNames[i], new Vector(m_nRowCount));
            // Initialize all the datatypes to the unset type
            m_nColType[i] = 200;
        }
    }

    
    /**
     * Returns the flag last set by setMoreData, or true after construction and after
     * removeAllData.
     */
    public boolean moreData()
    {
        return m_bMoreData; 
    }
    
    
    /**
     * Converts the 1-based index to its name and stores through the name form; an index outside
     * 1..count throws.
     */
    private void putData(int nColIndex, Object obj) throws CompException
    {
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
            putData(m_strColName[nColIndex - 1], obj);
        else
            throw new CompException("Wrong Column index");
    }

    /**
     * The first non-null value sets the column's code only while it is still 200. Later values of
     * another type are stored but read with that first code, and a code set by setTypes is never
     * changed here. Nulls are appended without touching the code, and every append advances the
     * shared cursor.
     */
    public void putData(String strColName, Object obj) throws CompException
    {
        if(strColName != null)
        {
            if(obj != null) {
            	// Get the data type for this column and if it is the default type then set it.
            	if (m_nColType[getColIndex(strColName) - 1] == 200)
            	{
                	m_nColType[getColIndex(strColName) - 1] = getObjectType(obj);
            	}
                ((Vector) m_hColData.get(m_strColName[getColIndex(strColName) - 1])).addElement(obj);
                ++m_nCursor;
            }
            else {
            	((Vector) m_hColData.get(m_strColName[getColIndex(strColName) - 1])).addElement(obj);
                ++m_nCursor;
            }
        }
        else
            throw new CompException("Uninitialized arguments");
    }
    
    
    /**
     * Empties every column Vector and resets the more-data flag. Type codes, the cursor and the
     * row count keep their values.
     */
    public void removeAllData() throws CompException
    {
        for(int i = 1; i <= m_strColName.length; ++i)
        {
            // Indexes run 1..length to match removeData's 1-based range check.
            removeData(i);
        }
        m_bMoreData = true;
    }

    
    /**
     * Clears one column by its 1-based index. If a known name has no Vector, the method throws
     * rather than recreating it.
     */
    public void removeData(int nColIndex) throws CompException
    {
        
        if(nColIndex > 0 && nColIndex <= m_nColCnt)
        {
            Vector vData = ((Vector) m_hColData.get(m_strColName[nColIndex - 1]));
            if(vData != null)
                vData.removeAllElements();
            else
                throw new CompException("vData is null for columnIndex :"+nColIndex);
        }
        else
            throw new CompException("Wrong column index :"+nColIndex+" ColCount: " + m_nColCnt);
    }

    
    public void removeData(String strColName) throws CompException
    {
        removeData(getColIndex(strColName));
    }
    
    
    /**
     * The BigDecimal equals val times ten to the power -scale, so val 12345 with scale 2 stores
     * 123.45.
     */
    public void setBigDecimal(int nColIndex, int scale, BigInteger val) throws CompException
    {
        putData(nColIndex, new BigDecimal(val, scale));
    }

    public void setBigDecimal(String strColName, int scale, BigInteger val) throws CompException
    {
        putData(strColName, new BigDecimal(val, scale));
    }
    

    /**
     * The stream object itself is stored. As the first value of an unset column it gives code 214,
     * so getObject returns it as is.
     */
    public void setBinaryStream(int nColIndex, InputStream val) throws CompException
    {
        putData(nColIndex, (InputStream) val);
    }

    public void setBinaryStream(String strColName, InputStream val) throws CompException
    {
        putData(strColName, (InputStream) val);
    }


    public void setBoolean(int nColIndex, boolean val) throws CompException
    {
        putData(nColIndex, new Boolean(val));
    }

    public void setBoolean(String strColName, boolean val) throws CompException
    {
        putData(strColName, new Boolean(val));
    }
    

    public void setByte(int nColIndex, byte val) throws CompException
    {
        putData(nColIndex, new Byte(val));
    }

    public void setByte(String strColName, byte val) throws CompException
    {
        putData(strColName, new Byte(val));
    }
    

    /**
     * The array reference is stored as given. As the first value of an unset column it makes the
     * code 215, the only code getBytes accepts.
     */
    public void setBytes(int nColIndex, byte[] val) throws CompException
    {
        putData(nColIndex, (byte[]) val);
    }

    public void setBytes(String strColName, byte[] val) throws CompException
    {
        putData(strColName, (byte[]) val);
    }
    

    /**
     * There is no bounds check. Getters without a row argument read this row, and the next putData
     * call moves it on by one.
     */
    public void setCursorPos(int nPos)
    {
        m_nCursor = nPos;
    }
    

    /**
     * Code 210 applies to java.sql.Date, the Date imported here.
     */
    public void setDate(int nColIndex, Date val) throws CompException
    {
        putData(nColIndex, (Date) val);
    }

    public void setDate(String strColName, Date val) throws CompException
    {
        putData(strColName, (Date) val);
    }
    

    public void setDouble(int nColIndex, double val) throws CompException
    {
        putData(nColIndex, new Double(val));
    }

    public void setDouble(String strColName, double val) throws CompException
    {
        putData(strColName, new Double(val));
    }

    /**
     * This method will be used with the cursor to update the row. 
     * @param strColName		Name of column being modified
     * @param obj				The object to be put in its place
     * @throws CompException	Throws a component exception on failure
     */
    public void setElementAt(String strColName, Object obj, int row) throws CompException {
    	// If we have no arguments then just return
    	if ((strColName == null) && (obj == null)) return;
    	
    	// The name is used as the exact Hashtable key, so unlike getColIndex the case must match
    	// the name given at construction.
    	Vector vData = ((Vector)m_hColData.get(strColName));
    	// Check to see if we have something to write into ..
    	if (row > vData.size()) return;
    	
    	// The row is 1-based and must lie within the column's current size. The value is replaced
    	// in place, and unlike putData this leaves the type code and cursor untouched.
    	vData.setElementAt(obj, row - 1);
    }


    public void setFloat(int nColIndex, float val) throws CompException
    {
        putData(nColIndex, new Float(val));
    }

    public void setFloat(String strColName, float val) throws CompException
    {
        putData(strColName, new Float(val));
    }

    
    public void setInt(int nColIndex, int val) throws CompException
    {
        putData(nColIndex, new Integer(val));
    }

    public void setInt(String strColName, int val) throws CompException
    {
        putData(strColName, new Integer(val));
    }

    
    public void setLong(int nColIndex, long val) throws CompException
    {
        putData(nColIndex, new Long(val));
    }

    public void setLong(String strColName, long val) throws CompException
    {
        putData(strColName, new Long(val));
    }

    
    public void setMoreData(boolean bMoreData)
    {
        m_bMoreData = bMoreData;
    }
    
    
    public void setObject(int nColIndex, Object obj) throws CompException
    {
        putData(nColIndex, obj);
    }

    public void setObject(String strColName, Object obj) throws CompException
    {
        putData(strColName, obj);
    }
    
    
    /**
     * Changes only the reported count; the column Vectors keep their contents.
     */
    public void setRowCount(int nRowCount)
    {
        m_nRowCount = nRowCount;
    }
    
    
    public void setShort(int nColIndex, short val) throws CompException
    {
        putData(nColIndex, new Short(val));
    }

    public void setShort(String strColName, short val) throws CompException
    {
        putData(strColName, new Short(val));
    }
    
    
    /**
     * A null string appends null and leaves the type unset. An empty string is stored, and
     * getObject later reads it back as null.
     */
    public void setString(int nColIndex, String val) throws CompException
    {
        putData(nColIndex, val);
    }

    public void setString(String strColName, String val) throws CompException
    {
        putData(strColName, val);
    }
    
    
    public void setTime(int nColIndex, Time val) throws CompException
    {
        putData(nColIndex, val);
    }

    public void setTime(String strColName, Time val) throws CompException
    {
        putData(strColName, val);
    }
    

    public void setTimestamp(int nColIndex, Timestamp val) throws CompException
    {
        putData(nColIndex, val);
    }

    public void setTimestamp(String strColName, Timestamp val) throws CompException
    {
        putData(strColName, val);
    }
    

    /**
     * Sets the code directly, overriding any code putData chose. The getters convert by this code,
     * so it must fit the stored objects' classes, or the getters' casts throw.
     */
    public void setTypes(String strColName, int nObjType)
    {
        m_nColType[(getColIndex(strColName)-1)] = nObjType;
    }


    /**
     * Codes come from sample objects in column order, with null taken as 214. An array of the
     * wrong length is ignored without error.
     */
    public void setTypes(Object[] objArray)
    {
        if (objArray.length == m_strColName.length)
        {
            for (int i = 0; i < objArray.length; i++) {
            	if (objArray[i] == null)
            		m_nColType[i] = 214;
            	else
		            m_nColType[i] = getObjectType(objArray[i]);
            }
        }
    }
    
    /**
     * Sets the row that is being updated.
     * @param nRow - Row to be updated
     */
	public void setUpdateRow(int nRow) {
		// Stored only for getUpdateRow to return; no other method here reads it.
		m_nUpdateRow = nRow;
	}
}
