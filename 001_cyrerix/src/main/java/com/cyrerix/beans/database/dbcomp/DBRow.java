/*
 * Holds one table row in memory, with values stored in a Hashtable keyed by column name and a type
 * tag kept for each column position. The constructor and the setters fill the table and derive
 * each tag through setObjectType, which passes its result back in the shared m_nObjType field.
 * Getters take a 1-based index, or a name that getColIndex resolves case-insensitively, check the
 * range, then switch on the tag to cast, widen, narrow or parse the stored value. A tag a getter
 * has no case for throws CompException. Column names are enumerated through DBRowKeys.
 */
package com.cyrerix.beans.database.dbcomp;

public class DBRow implements java.io.Serializable {

	/**
	 * These tag codes are private and only compared with one another inside this class; a column's
	 * tag, not the runtime class of its value, decides which conversion a getter applies.
	 */
	private static final int NULL								= 200;
	private static final int BYTE								= 201;
	private static final int SHORT								= 202;
	private static final int INT								= 203;
	private static final int LONG								= 204;
	private static final int FLOAT								= 205;
	private static final int DOUBLE								= 206;
	private static final int BIGDECIMAL							= 207;
	private static final int BOOLEAN							= 208;
	private static final int BINARY_STREAM						= 209;
	private static final int DATE	   							= 210;
	private static final int TIME	   							= 211;
	private static final int TIMESTAMP							= 212;
	private static final int STRING	   							= 213;
	private static final int OBJECT   							= 214;
	private static final int BYTE_ARRAY							= 215;

	/**
	 * Equals the number of column names and is the upper bound of every 1-based index check.
	 */
	private int	m_nColCnt										= 0;
	/**
	 * Tag of column colIndex, stored at position colIndex - 1, parallel to m_strColName.
	 */
	private int[] m_nColType									= null;
	/**
	 * Scratch output of setObjectType, read right after each call; a null argument leaves it
	 * unchanged, so it can still hold the previous column's tag.
	 */
	private int	m_nObjType										= OBJECT;

	/**
	 * Position i holds the name of column i + 1, with its original case; the same string is the
	 * key in m_hColData.
	 */
	private String[] m_strColName								= null;
	private String m_strTableName								= null;
	/**
	 * Hashtable does not accept null values, which is why nulls are stored as a placeholder object
	 * and told apart only by the NULL tag.
	 */
	private java.util.Hashtable m_hColData						= null;

	/**
	 * Both arrays are required and must be the same length, otherwise CompException is thrown; the
	 * table name may be null. Example: names {"ID", "Name"} with data {new Integer(7), "x"} give
	 * tags INT and STRING. Duplicate names share one table entry, so the later value wins while
	 * each position keeps its own tag.
	 */
	public DBRow(Object data[],String colName[], String strTableName) throws CompException
	{
		int nDataLen = 0, nColLen = 0;
		m_strTableName = strTableName;
		if( (data == null) || (colName == null) )
		{
			throw new CompException("DBRow parameters Invalid ");
		}

		m_hColData = new java.util.Hashtable();
		m_strColName = new String[colName.length];
		m_nColType = new int[colName.length];
		// From here the row holds the caller's array itself, so changing an element later changes
		// lookups by name.
		m_strColName = colName;

		m_nColCnt = m_strColName.length;
		nColLen = colName.length;
		nDataLen = data.length;

		if(nDataLen == nColLen)
		{
			for(int i = 0; i < nDataLen; i++)
			{
				if(data[i] == null)
				{
					// A null value becomes a bare Object tagged NULL; reading it as a string
					// or object then yields null.
					m_hColData.put(colName[i], new Object());
					m_nColType[i] = NULL;
				}
				else
				{
					m_hColData.put(colName[i], data[i]);
					// setObjectType must run before m_nObjType is read on the next line, since the
					// field carries its result.
					setObjectType(data[i]);
					m_nColType[i] = m_nObjType;
				}
			}
		}
		else
		{
			throw new CompException("Mismatch in the length of Column Names and Column Data ");
		}
	}

	public void close() {
	}

	/**
	 * Only a column tagged BIGDECIMAL converts; any other tag, NULL included, throws
	 * CompException.
	 */
	public java.math.BigDecimal getBigDecimal(int colIndex, int scale) throws CompException
	{
		java.math.BigDecimal aBigDecimal = null;
		// Valid indexes run from 1 to m_nColCnt, as in JDBC; an unknown name reaches here as
		// m_nColCnt + 1 and fails this check.
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex - 1])
		{
			case BIGDECIMAL:
				aBigDecimal = (java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1]);
				break;
			default:
				throw new CompException("Unable to Conevert to required type");
		}
		return aBigDecimal;
	}

	public java.math.BigDecimal getBigDecimal(String columnName, int scale) throws CompException
	{
		return getBigDecimal(getColIndex(columnName), scale);
	}

	/**
	 * A BOOLEAN value is unboxed; STRING and OBJECT values give true only when the text equals
	 * "true" ignoring case, so "TRUE" gives true and "yes" or "1" give false. Numeric and NULL
	 * tags throw.
	 */
	public boolean getBoolean(int colIndex) throws CompException
	{
		boolean boolVal = false;
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex - 1])
		{
			case BOOLEAN:
				boolVal = ((Boolean)m_hColData.get(m_strColName[colIndex - 1])).booleanValue();
				break;
			case STRING:
				boolVal = (new Boolean(((String)m_hColData.get(m_strColName[colIndex - 1])))).booleanValue();
				break;
			case OBJECT:
				boolVal = (new Boolean((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString())).booleanValue();
				break;
			default:
				throw new CompException("Unable to Conevert to required type");
		}
		return boolVal;
	}

	public boolean getBoolean(String columnName) throws CompException
	{
		return getBoolean(getColIndex(columnName));
	}

	/**
	 * Numbers are narrowed by Java's rules: Integer 300 gives 44 (300 - 256), Double 3.9 gives 3.
	 * Text is parsed by Byte.parseByte, which throws NumberFormatException, not CompException, for
	 * "300" or "abc".
	 */
	public byte getByte(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex - 1])
		{
			case BYTE:
				return ((Byte)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case SHORT:
				return ((Short)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case INT:
				return ((Integer)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case LONG:
				return ((Long)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case FLOAT:
				return ((Float)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case DOUBLE:
				return ((Double)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case BIGDECIMAL:
				return ((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).byteValue();
			case STRING:
				return (Byte.parseByte((String)m_hColData.get(m_strColName[colIndex - 1])));
			case OBJECT:
				return (Byte.parseByte((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public byte getByte(String columnName) throws CompException
	{
		return getByte(getColIndex(columnName));
	}

	/**
	 * Returns the stored array itself, so changes made by the caller show up in the row.
	 */
	public byte[] getBytes(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex - 1])
		{
			case BYTE_ARRAY:
				return (byte[])m_hColData.get(m_strColName[colIndex - 1]);
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public byte[] getBytes(String columnName) throws CompException
	{
		return getBytes(getColIndex(columnName));
	}

	/**
	 * Linear search that returns a 1-based index, taking the first match for duplicate names. With
	 * no match the loop ends at the array length and returns length + 1, e.g. 4 for a three-column
	 * row, which every caller's range check rejects.
	 */
	private int getColIndex(String colName) {
		int i = 0;
		for( ; i < m_strColName.length; i++)
		{
			if(colName.equalsIgnoreCase(m_strColName[i]))
				break;
		}
		return i + 1;
	}

	public int getColumnCount()
	{
		return m_nColCnt;
	}

	/**
	 * Enumerates the same name array in column order.
	 */
	public java.util.Enumeration getColumnNames()
	{
		return new DBRowKeys(m_strColName);
	}

	/**
	 * A LONG value is read as milliseconds since the epoch. Text must be in yyyy-[m]m-[d]d form,
	 * or Date.valueOf throws IllegalArgumentException.
	 */
	public java.sql.Date getDate(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex - 1])
		{
			case DATE:
				return ((java.sql.Date)m_hColData.get(m_strColName[colIndex - 1]));
			case LONG:
				long lVal = (Long)m_hColData.get(m_strColName[colIndex - 1]);
				return new java.sql.Date(lVal);
			case STRING:
				return (java.sql.Date.valueOf((String)m_hColData.get(m_strColName[colIndex - 1])));
			case OBJECT:
				return (java.sql.Date.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public java.sql.Date getDate(String columnName) throws CompException
	{
		return getDate(getColIndex(columnName));
	}

	/**
	 * Integer types widen exactly; BigDecimal.doubleValue may round. Text goes through
	 * Double.valueOf, so "1e3" gives 1000.0 and bad text throws NumberFormatException.
	 */
	public double getDouble(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (Double) (((Byte)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case SHORT:
				return (Double) (((Short)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case INT:
				return (Double) (((Integer)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case LONG:
				return (Double) (((Long)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case FLOAT:
				return (Double) (((Float)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case DOUBLE:
				return (Double)m_hColData.get(m_strColName[colIndex - 1]);
			case BIGDECIMAL:
				return (Double) (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).doubleValue());
			case STRING:
				return Double.valueOf((String)m_hColData.get(m_strColName[colIndex - 1])).doubleValue();
			case OBJECT:
				return Double.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()).doubleValue();
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public double getDouble(String columnName) throws CompException
	{
		return getDouble(getColIndex(columnName));
	}

	/**
	 * Conversion to float can lose precision: Integer 16777217 gives 16777216.0f, since float has
	 * a 24-bit mantissa.
	 */
	public float getFloat(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (Float) (((Byte)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case SHORT:
				return (Float) (((Short)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case INT:
				return (Float) (((Integer)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case LONG:
				return (Float) (((Long)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case FLOAT:
				return ((Float)m_hColData.get(m_strColName[colIndex - 1])).floatValue();
			case DOUBLE:
				return (Float) (((Double)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case BIGDECIMAL:
				return (Float) (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).floatValue());
			case STRING:
				return Float.valueOf((String)m_hColData.get(m_strColName[colIndex - 1])).floatValue();
			case OBJECT:
				return (Float.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()).floatValue());
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public float getFloat(String columnName) throws CompException
	{
		return getFloat(getColIndex(columnName));
	}

	/**
	 * FLOAT and DOUBLE truncate toward zero (2.9 gives 2, -2.9 gives -2) and clamp out-of-range
	 * values to the int limits. LONG keeps its low 32 bits, so 4294967297L gives 1. Text must be a
	 * plain integer, since "12.5" throws NumberFormatException.
	 */
	public int getInt(int colIndex) throws CompException {
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (Byte.valueOf((((Byte)m_hColData.get(m_strColName[colIndex - 1])))).intValue());
			case SHORT:
				return (Short.valueOf((((Short)m_hColData.get(m_strColName[colIndex - 1])))).intValue());
			case INT:
				return ((Integer)m_hColData.get(m_strColName[colIndex - 1])).intValue();
			case LONG:
				return (Long.valueOf((((Long)m_hColData.get(m_strColName[colIndex - 1])))).intValue());
			case FLOAT:
				return (Float.valueOf((((Float)m_hColData.get(m_strColName[colIndex - 1])))).intValue());
			case DOUBLE:
				return (Double.valueOf((((Double)m_hColData.get(m_strColName[colIndex - 1])))).intValue());
			case BIGDECIMAL:
				return (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).intValue());
			case STRING:
				return (Integer.parseInt((String)m_hColData.get(m_strColName[colIndex - 1])));
			case OBJECT:
				return (Integer.parseInt((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public int getInt(String columnName) throws CompException {
		return getInt(getColIndex(columnName));
	}

	/**
	 * Floating values truncate toward zero. Text goes through Long.valueOf, so "12.5" throws
	 * NumberFormatException.
	 */
	public long getLong(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (Byte.valueOf((((Byte)m_hColData.get(m_strColName[colIndex - 1])))).longValue());
			case SHORT:
				return (Short.valueOf((((Short)m_hColData.get(m_strColName[colIndex - 1])))).longValue());
			case INT:
				return (Integer.valueOf((((Integer)m_hColData.get(m_strColName[colIndex - 1])))).longValue());
			case LONG:
				return ((Long)m_hColData.get(m_strColName[colIndex - 1]));
			case FLOAT:
				return (Float.valueOf((((Float)m_hColData.get(m_strColName[colIndex - 1])))).longValue());
			case DOUBLE:
				return (Double.valueOf((((Double)m_hColData.get(m_strColName[colIndex - 1])))).longValue());
			case BIGDECIMAL:
				return (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).longValue());
			case STRING:
				return Long.valueOf((String)m_hColData.get(m_strColName[colIndex - 1])).longValue();
			case OBJECT:
				return Long.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()).longValue();
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public long getLong(String columnName) throws CompException
	{
		return getLong(getColIndex(columnName));
	}

	/**
	 * Returns the stored object without conversion, and null for a NULL tag. BYTE_ARRAY and
	 * BINARY_STREAM tags have no case here and throw CompException.
	 */
	public Object getObject(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case SHORT:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case INT:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case LONG:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case FLOAT:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case DOUBLE:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case BIGDECIMAL:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case STRING:
				return ((String)m_hColData.get(m_strColName[colIndex - 1]));
			case BOOLEAN:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case DATE:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case TIME:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case TIMESTAMP:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case OBJECT:
				return m_hColData.get(m_strColName[colIndex - 1]);
			case NULL:
				return null;
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public Object getObject(String columnName) throws CompException
	{
		return getObject(getColIndex(columnName));
	}

	/**
	 * Narrowing keeps the low 16 bits of integer types, so Integer 70000 gives 4464 (70000 -
	 * 65536).
	 */
	public short getShort(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (Byte.valueOf((((Byte)m_hColData.get(m_strColName[colIndex - 1])))).shortValue());
			case SHORT:
				return ((Short)m_hColData.get(m_strColName[colIndex - 1]));
			case INT:
				return (Integer.valueOf((((Integer)m_hColData.get(m_strColName[colIndex - 1])))).shortValue());
			case LONG:
				return (Long.valueOf((((Long)m_hColData.get(m_strColName[colIndex - 1])))).shortValue());
			case FLOAT:
				return (Float.valueOf((((Float)m_hColData.get(m_strColName[colIndex - 1])))).shortValue());
			case DOUBLE:
				return (Double.valueOf((((Double)m_hColData.get(m_strColName[colIndex - 1])))).shortValue());
			case BIGDECIMAL:
				return (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).shortValue());
			case STRING:
				return (Short.parseShort((String)m_hColData.get(m_strColName[colIndex - 1])));
			case OBJECT:
				return (Short.parseShort((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public short getShort(String columnName) throws CompException
	{
		return getShort(getColIndex(columnName));
	}

	/**
	 * Each tag except BINARY_STREAM has a case; NULL gives null rather than an exception.
	 */
	public String getString(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case BYTE:
				return (((Byte)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case SHORT:
				return (((Short)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case INT:
				return (((Integer)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case LONG:
				return (((Long)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case FLOAT:
				return (((Float)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case DOUBLE:
				return (((Double)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case BIGDECIMAL:
				return (((java.math.BigDecimal)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case STRING:
				return ((String)m_hColData.get(m_strColName[colIndex - 1]));
			case BOOLEAN:
				return (((Boolean)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case DATE:
				return (((java.sql.Date)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case TIME:
				return (((java.sql.Time)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case TIMESTAMP:
				return (((java.sql.Timestamp)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case OBJECT:
				return (((Object)m_hColData.get(m_strColName[colIndex - 1])).toString());
			case NULL:
				return null;
			case BYTE_ARRAY:
				// Byte values are joined in decimal with no separator, e.g. {1, -2, 30} gives
				// "1-230" and an empty array gives "".
				String str = "";
				byte bytes[] = (byte[])m_hColData.get(m_strColName[colIndex - 1]);
				for(int d = 0; d < bytes.length; d++)
					str += Byte.toString(bytes[d]);
				return str;

			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public String getString(String columnName) throws CompException
	{
		return getString(getColIndex(columnName));
	}

	public String getTableName()
	{
		return m_strTableName;
	}

	/**
	 * A LONG value is read as milliseconds since the epoch. Text must be hh:mm:ss, or Time.valueOf
	 * throws IllegalArgumentException.
	 */
	public java.sql.Time getTime(int colIndex) throws CompException
	{
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case TIME:
				return ((java.sql.Time)m_hColData.get(m_strColName[colIndex - 1]));
			case LONG:
				return new java.sql.Time(((Long)m_hColData.get(m_strColName[colIndex - 1])).longValue());
			case STRING:
				return (java.sql.Time.valueOf((String)m_hColData.get(m_strColName[colIndex - 1])));
			case OBJECT:
				return (java.sql.Time.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));
			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public java.sql.Time getTime(String columnName) throws CompException
	{
		return getTime(getColIndex(columnName));
	}

	/**
	 * Text must be yyyy-[m]m-[d]d hh:mm:ss[.f...]; DATE and TIME tags throw CompException.
	 */
	public java.sql.Timestamp getTimestamp(int colIndex) throws CompException {
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Column Index ");
		switch(m_nColType[colIndex-1])
		{
			case LONG:
				return new java.sql.Timestamp(((Long)m_hColData.get(m_strColName[colIndex - 1])));
			case TIMESTAMP:
				return ((java.sql.Timestamp)m_hColData.get(m_strColName[colIndex - 1]));
			case STRING:
				String strVal = (String)m_hColData.get(m_strColName[colIndex - 1]);
				return (java.sql.Timestamp.valueOf(strVal));
			case OBJECT:
				return (java.sql.Timestamp.valueOf((String)((Object)m_hColData.get(m_strColName[colIndex - 1])).toString()));

			default:
				throw new CompException("Unable to Conevert to required type");
		}
	}

	public java.sql.Timestamp getTimestamp(String columnName) throws CompException {
		return getTimestamp(getColIndex(columnName));
	}

	/**
	 * Writing to the table and then retagging the type must stay in this order, since the tag
	 * comes from the value just stored. A null value is stored as a bare Object tagged NULL, as
	 * the constructor does.
	 */
	private void putData(int colIndex, Object data)throws CompException {
		// The index is checked before anything is written, so a bad index leaves the row
		// unchanged.
		if((colIndex <= 0) || (colIndex > m_nColCnt))
			throw new CompException("Error in Value");
		m_hColData.put(m_strColName[colIndex - 1], data == null ? new Object() : data);
		setObjectType(data);
		m_nColType[colIndex - 1] = data == null ? NULL : m_nObjType;
	}

	/**
	 * The column is found by a case-insensitive lookup and the value is stored under its stored
	 * name. An unknown name throws CompException and stores nothing.
	 */
	public void putData(String columnName, Object data) throws CompException {
		if((columnName == null))
			throw new CompException("Error in Value");
		putData(getColIndex(columnName), data);
	}

	/**
	 * The stored value is data × 10^-scale; BigInteger 12345 with scale 2 stores 123.45.
	 */
	public void setBigDecimal(int colIndex, int scale, java.math.BigInteger data) throws CompException {
		putData(colIndex, new java.math.BigDecimal(data, scale));
	}

	public void setBigDecimal(String columnName, int scale, java.math.BigInteger data) throws CompException {
		putData(columnName, new java.math.BigDecimal(data, scale));
	}

	/**
	 * The stream is stored as given and not read. None of this class's getters has a case for the
	 * BINARY_STREAM tag, so each of them throws CompException for it.
	 */
	public void setBinaryStream(int colIndex, java.io.InputStream data) throws CompException
	{
		putData(colIndex, data);
	}

	public void setBinaryStream(String columnName, java.io.InputStream data) throws CompException {
		putData(columnName, data);
	}

	public void setBoolean(int colIndex, boolean data) throws CompException {
		putData(colIndex, new Boolean(data));
	}

	public void setBoolean(String columnName, boolean data) throws CompException {
		putData(columnName, new Boolean(data));
	}

	public void setByte(int colIndex,byte data) throws CompException {
		putData(colIndex, new Byte(data));
	}

	public void setByte(String columnName,byte data) throws CompException {
		putData(columnName, new Byte(data));
	}

	/**
	 * Stores the array reference itself; a null array is tagged NULL.
	 */
	public void setBytes(int colIndex ,byte[] bs) throws CompException {
		putData(colIndex, bs);
	}

	public void setBytes(String columnName ,byte[] bs) throws CompException {
		putData(columnName, bs);
	}

	public void setDate(int colIndex, java.sql.Date data) throws CompException {
		putData(colIndex, data);
	}

	public void setDate(String columnName, java.sql.Date data) throws CompException {
		putData(columnName, data);
	}

	public void setDouble(int colIndex, double data) throws CompException {
		putData(colIndex, new Double(data));
	}

	public void setDouble(String columnName, double data) throws CompException {
		putData(columnName, new Double(data));
	}

	public void setFloat(int colIndex, float data) throws CompException {
		putData(colIndex, new Float(data));
	}

	public void setFloat(String columnName, float data) throws CompException {
		putData(columnName, new Float(data));
	}

	public void setInt(int colIndex, int data) throws CompException {
		putData(colIndex, new Integer(data));
	}

	public void setInt(String columnName, int data) throws CompException {
		putData(columnName, new Integer(data));
	}

	public void setLong(int colIndex, long data) throws CompException {
		putData(colIndex, new Long(data));
	}

	public void setLong(String columnName, long data) throws CompException {
		putData(columnName, new Long(data));
	}

	/**
	 * The tag comes from the runtime class, so setObject(col, "5") behaves like setString and a
	 * null value is tagged NULL.
	 */
	public void setObject(int colIndex, Object data) throws CompException {
		putData(colIndex, data);
	}

	public void setObject(String columnName, Object data) throws CompException {
		putData(columnName, data);
	}

	/**
	 * Reports its result through m_nObjType rather than a return value. A null argument matches no
	 * test and leaves the field unchanged, so callers handle null themselves. Any other type not
	 * listed, such as java.util.Date or Character, falls to OBJECT, which getters read only
	 * through toString.
	 */
	private void setObjectType(Object data)
	{
		if(data instanceof Byte)
		{
			m_nObjType = BYTE;
		}
		if(data instanceof byte[])
		{
			m_nObjType = BYTE_ARRAY;
		}
		else if(data instanceof Short)
		{
			m_nObjType = SHORT;
		}
		else if(data instanceof Integer)
		{
			m_nObjType = INT;
		}
		else if(data instanceof Long)
		{
			m_nObjType = LONG;
		}
		else if(data instanceof Float)
		{
			m_nObjType = FLOAT;
		}
		else if(data instanceof Double)
		{
			m_nObjType = DOUBLE;
		}
		else if(data instanceof java.math.BigDecimal)
		{
			m_nObjType = BIGDECIMAL;
		}
		else if(data instanceof Boolean)
		{
			m_nObjType = BOOLEAN;
		}
		else if(data instanceof java.io.InputStream)
		{
			m_nObjType = BINARY_STREAM;
		}
		else if(data instanceof java.sql.Date)
		{
			m_nObjType = DATE;
		}
		else if(data instanceof java.sql.Time)
		{
			m_nObjType = TIME;
		}
		else if(data instanceof java.sql.Timestamp)
		{
			m_nObjType = TIMESTAMP;
		}
		else if(data instanceof String)
		{
			m_nObjType = STRING;
		}
		else if(data instanceof Object)
		{
			m_nObjType = OBJECT;
		}
	}

	public void setShort(int colIndex, short data) throws CompException {
		putData(colIndex, new Short(data));
	}

	public void setShort(String columnName, short data) throws CompException {
		putData(columnName, new Short(data));
	}

	/**
	 * A null string is tagged NULL, and getString then returns null.
	 */
	public void setString(int colIndex, String data) throws CompException {
		putData(colIndex, data);
	}

	public void setString(String columnName, String data) throws CompException {
		putData(columnName, data);
	}

	public void setTime(int colIndex, java.sql.Time data) throws CompException {
		putData(colIndex, data);
	}

	public void setTime(String columnName, java.sql.Time data) throws CompException {
		putData(columnName, data);
	}

	/**
	 * The value is tagged TIMESTAMP, which getTimestamp, getString and getObject read back;
	 * getDate and getTime throw for it.
	 */
	public void setTimestamp(int colIndex, java.sql.Timestamp data) throws CompException {
		putData(colIndex, data);
	}

	public void setTimestamp(String columnName, java.sql.Timestamp data) throws CompException {
		putData(columnName, data);
	}
}
