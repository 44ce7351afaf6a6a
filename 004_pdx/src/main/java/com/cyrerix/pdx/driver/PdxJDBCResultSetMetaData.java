package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.appserverbase.StmtBaseDesc;

import java.sql.ResultSetMetaData;
import java.sql.Types;

/**
 * Column metadata built from one result set's field descriptors. Column indexes are 1-based, and
 * column n reads descriptor n - 1 of m_fielddescseqHolder.value.
 */
public class PdxJDBCResultSetMetaData extends PdxJDBCObject implements ResultSetMetaData
{
    public PdxJDBCResultSetMetaData(FieldDescSeqHolder fdsh, 
                                    int nColumnsCount)
    {
        // With no base descriptors, getTableName returns null for every column.
        this(fdsh, nColumnsCount, null);
    }


    public PdxJDBCResultSetMetaData(FieldDescSeqHolder fdsh,
                                    int nColumnsCount,
                                    StmtBaseDesc[] stbd)
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData constructor called.");
        }
        // The holder is stored as given, not copied, so later changes to its value array show
        // through every getter.
        m_fielddescseqHolder = fdsh;
        // The count is taken as passed; no method here compares it with the length of the
        // descriptor array.
        m_ColumnCount = nColumnsCount;
        m_StmtBaseDescs = stbd;
    }


    protected FieldDescSeqHolder m_fielddescseqHolder;
    protected int m_ColumnCount;
    protected StmtBaseDesc[] m_StmtBaseDescs;


        /****************************************
        *********  PdxJDBCResultSetMetaData METHODS   *********************  
        ***************************************/

    /**
     *
     * Gets the designated columns table's catalog name
     *
     * @param iColumn the first column is 1, the second is 2, ...
     * @exception SQLException if a database access error occurs
     */

    public String getCatalogName(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getCatalogName called.");
        }
        // Only the lower bound is checked. This method does not read the descriptors, so any index
        // of 1 or more returns the empty string.
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return new String("");
    }



    /**
     * <p>Returns the fully-qualified name of the Java class whose instances 
     * are manufactured if the method <code>ResultSet.getObject</code>
     * is called to retrieve a value 
     * from the column.  <code>ResultSet.getObject</code> may return a subclass of the
     * class returned by this method.
     *
     * @param	column the first column is 1, the second is 2, ...
     * @return the fully-qualified name of the class in the Java programming
     *         language that would be used by the method 
     * <code>ResultSet.getObject</code> to retrieve the value in the specified
     * column. This is the class name used for custom mapping.
     * @exception SQLException if a database access error occurs
     */

    public String getColumnClassName(int column) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnClassName called.");
        }
        // There is no index check here, so every index, including 0 or a negative one, returns
        // null.
        return null;
    }


    /**
     *
     * Returns the number of columns in this ResultSet object
     *
     */

    public int getColumnCount() throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnCount called.");
        }
        return m_ColumnCount;
    }


    /**
            *
            * Indicates the designated columns normal maximum width in characters
            *
             * @param iColumn the first column is 1, the second is 2, ...
            *
            */


    public int getColumnDisplaySize(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnDisplaySize called.");
        }
        // Only the lower bound is checked here. An index past the last descriptor fails with
        // ArrayIndexOutOfBoundsException when the array is read.
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // The width depends on the JDBC type from getColumnType, so that method's mapping decides
        // which case runs here.
        switch(getColumnType(iColumn))
        {
            case Types.BIGINT:
            return 20;  //'-9223372036854775808' is the widest possible value for a BigInt field.

            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            // The width is twice the byte length: iLen 16 gives 32.
            return 2 * m_fielddescseqHolder.value[iColumn - 1].iLen;

            case Types.BIT:
            return 1;

            case Types.CHAR:
            case Types.LONGVARCHAR:
            case Types.VARCHAR:
            // Character widths come from iUnits1, the same value getPrecision reports, not from
            // iLen.
            return m_fielddescseqHolder.value[iColumn - 1].iUnits1;

            case Types.DATE:
            // 10 characters fit the yyyy-mm-dd form.
            return 10;

            case Types.DECIMAL:
            // The width is two more than the precision in iUnits1: 10 gives 12.
            return m_fielddescseqHolder.value[iColumn - 1].iUnits1 + 2;

            case Types.DOUBLE:
            case Types.FLOAT:
            return 22;

            case Types.INTEGER:
            // Field type 13 gets 10 characters, one fewer than the 11 of "-2147483648", the widest
            // signed 32-bit value.
            if(m_fielddescseqHolder.value[iColumn - 1].iFldType == 13)
            {
                return 10;
            }
            return 11;

            case Types.NUMERIC:
            {
                return m_fielddescseqHolder.value[iColumn - 1].iUnits1 + 2;
            }

            case Types.REAL:
            return 13;

            case Types.SMALLINT:
            // Field type 12 gets 5 characters, one fewer than the 6 of "-32768", the widest signed
            // 16-bit value.
            if(m_fielddescseqHolder.value[iColumn - 1].iFldType == 12)
            {
                return 5;
            }
            return 6;

            case Types.TIME:
            // 8 characters fit hh:mm:ss.
            return 8;

            case Types.TIMESTAMP:
            // 19 characters fit yyyy-mm-dd hh:mm:ss, with no room for fractional seconds.
            return 19;

            case Types.TINYINT:
            // 4 characters fit "-128".
            return 4;

            default:
                // Any other type, including Types.OTHER, reports a width of 0.
                return 0;

        }
    }



        /**
         * Gets the designated columns suggested title for use in printouts and displays
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public String getColumnLabel(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColunmLabel called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // The label and the name are the same szName value; no separate label is kept.
        return m_fielddescseqHolder.value[iColumn - 1].szName;
    }


    /**
     *
     * Retrieves the designated columns name
     *
     * @param iColumn the first column is 1, the second is 2, ...
     * @return the column name
     */

    public String getColumnName(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnName called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return m_fielddescseqHolder.value[iColumn - 1].szName;
    }



    /**
     *
     * Retrieves the designated column's SQL type
     *
     * @param iColumn the first column is 1, the second is 2, ...
     */

    public int getColumnType(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnType called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Maps descriptor field-type codes to java.sql.Types. Codes not listed give Types.OTHER,
        // which getColumnDisplaySize turns into a width of 0.
        switch(m_fielddescseqHolder.value[iColumn - 1].iFldType)
        {
            case 1:
            return Types.VARCHAR;

            case 3:
            case 9:
            return Types.VARBINARY;

            case 11:
            return Types.TIMESTAMP;

            case 10:
            return Types.TIME;
            
            case 6:
            case 13:
            return Types.INTEGER;

            case 2:
            return Types.DATE;

            case 12:
            case 5:
            return Types.SMALLINT;

            case 7:
            case 8:
            case 21:
            return Types.DOUBLE;

            case 4:
            return Types.BIT;

            case 23:
            return Types.BINARY;

            default:
            return Types.OTHER;
        }
    }



        /**
         * Retrieves the designated columns database-specific type name
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public String getColumnTypeName(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getColumnTypeName called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return null;
    }


    /**
    **
    * get column precision
    **
    * @param iColumn the first column is 1, the second is 2
    **/

    public int getPrecision(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getPrecision called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Precision is iUnits1 for every type, without regard to the field type.
        return m_fielddescseqHolder.value[iColumn - 1].iUnits1;
    }



        /**
         * get column scale
         *
         * @param iColumn the first column is 1, the second is 2
         */

    public int getScale(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getScale called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Scale is iUnits2 for every type.
        return m_fielddescseqHolder.value[iColumn - 1].iUnits2;
    }




        /**
         * get column SchemaName
         *
         * @param iColumn the first column is 1, the second is 2
         */

    public String getSchemaName(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getSchemaName called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return new String("");
    }


    /**
     * Gets the designated columns table name
     *
     * @param iColumn the first column is 1, the second is 2, ...
     */

    public String getTableName(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.getTableName called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Table names come only from the base descriptors. Their array length is checked on its
        // own, apart from the field descriptor array.
        if(m_StmtBaseDescs != null)
        {
            if(iColumn <= m_StmtBaseDescs.length)
            {
                return m_StmtBaseDescs[iColumn - 1].m_strTableName;
            }
            else
            {
                throw new PdxJDBCSQLException("Invalid column index passed!");
            }
        }
        // With no base descriptors this returns null rather than throwing.
        return null;
    }



        /**
          * Indicates whether the designated column is automatically numbered
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public boolean isAutoIncrement(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isAutoIncrement called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return false;
    }


    /**
     *
     * Indicates whether a column is case sensitive
     *
     * @param iColumn the column number
     * @exception SQLException if a database access error occurs
     * @return true if a column is case sensitive else false
     */

    public boolean isCaseSensitive(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isCaseSensitive called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return false;
    }


     /**
         * Indicates whether the designated column is a cash value
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public boolean isCurrency(int iColumn) throws PdxJDBCSQLException 
     {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isCurrency called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Currency is decided by iSubType, not by iFldType, and only subtype 21 counts.
        if (m_fielddescseqHolder.value[iColumn - 1].iSubType == 21)
            return true;

        return false;

    }

    /*** Indicates whether a write on the column will definitely succeed.
    * Always returns false since the driver can't detect this.
    * @param column the column number
    * @return true if the column is definitely writable else
    * false
    * @throws SQLException if a database access error occurs
    */
    public boolean isDefinitelyWritable(int column) throws PdxJDBCSQLException
    {
        if (isTracing())
        {
            traceln ("PdxJDBCResultSetMetaData.isDefinitelyWritable called.");
        }
        if (column < 1)
        {
            throw new PdxJDBCSQLException ("Invalid column index passed!");
        }
        return false;
    }


        /**
         * Indicates the nullability of values in the designated column
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public int isNullable(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isNullable called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Nullability is always reported as unknown.
        return columnNullableUnknown;
    }


    /**
  * <p>Indicates whether a column is definitely not writable.
  *
  * @param column the first column is 1, the second is 2, ...
  * @return true if so; false otherwise
  * @exception SQLException if a database access error occurs
  */
    public boolean isReadOnly(int column) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isReadOnly called.");
        }
        if(column < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return false;
    }


    /**
     *
     * Indicates whether the designated column can be used in a where clause
     *
     * @param iColumn the column number
     * @return boolean true if column is searchable
     * @exception SQLException if a database access error occurs
     */
    public boolean isSearchable(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isSearchable called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        return false;
    }



    /**
    *
    *Indicates whether values in the designated column are signed numbers
    *
    * @param iColumn column index
    * @return boolean true if signed; false otherwise
    * @exception SQLException if a database access error occurs
    */

    public boolean isSigned(int iColumn) throws PdxJDBCSQLException 
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isSigned called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // False is returned for every valid index, numeric columns included.
        return false;
    }


        /**
         *Is it possible for a write on the designated column to succeed?
         *
         * @param iColumn the first column is 1, the second is 2, ...
         */

    public boolean isWritable(int iColumn) throws PdxJDBCSQLException
    {
        if(isTracing())
        {
            traceln("PdxJDBCResultSetMetaData.isWritable called.");
        }
        if(iColumn < 1)
        {
            throw new PdxJDBCSQLException("Invalid column index passed!");
        }
        // Every valid index reports writable, while isReadOnly and isDefinitelyWritable both
        // return false for it.
        return true;
    }


}       /* end of ResultSetMdt Imp Class */
