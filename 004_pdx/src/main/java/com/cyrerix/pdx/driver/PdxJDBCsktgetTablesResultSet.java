package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserverbase.ChunkDataRowC;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.util.ByteBuffer;

// Result set for getTables that rebuilds the server's table rows into the
// JDBC getTables column layout.
public class PdxJDBCsktgetTablesResultSet extends PdxJDBCsktResultSet {

	/** new row size */
	private int newrowsize;
	
	/** old row size */
	private int oldrowsize;
	
	/** old field descriptions */
	private FieldDesc[] oldfielddescs;
	
	/** new field descriptions */
	private FieldDesc[] newfielddescs;

	/** 1-based column for Table Cat reference */
	protected final static int COL_TABLE_CAT		= 1;
	/** 1-based column for Table Schema reference */
	protected final static int COL_TABLE_SCHEMA	= 2;
	/** 1-based column for Table Name reference */
	protected final static int COL_TABLE_NAME		= 3;
	/** 1-based column for Table Type reference */
	protected final static int COL_TABLE_TYPE		= 4;
	/** 1-based column for Remarks reference */
	protected final static int COL_REMARKS		= 5;


	/**
	 * Constructor for PdxJDBCsktgetTablesResultSet.
	 */
	public PdxJDBCsktgetTablesResultSet(Rowset rowset)
		throws PdxJDBCSQLException
	{
		super(rowset);
		
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCgetTablesResultSet constructor called.");
	} // end of  constructor

	/**
	 * Do the necessary processing on the raw chunk data so that it is usable
	 * by this class.
	 */
	private ChunkDataRowC getProperChunkData(ChunkDataRowC cdrc) {
		// m_headerOffset is 12 only while the raw chunk is read and is reset before returning.
		m_headerOffset = 12;
		// This needs oldrowsize from getProperColumnsInfo. Integer division drops a trailing
		// partial row.
		int numrows = (int) cdrc.lBytesRead / oldrowsize;
		int newLength= numrows * newrowsize;
		int dataoffset = 0;
		ByteBuffer bb = new ByteBuffer();
		String temp;
		
		// Each row holds two 2-byte null slots, the table name padded to old field 0's length,
		// then the 8-byte type. That is 12 plus the name length in all, matching
		// getProperColumnsInfo.
		for (int i = 0; i < numrows; i++) {
			bb.append(nullValue());
			bb.append(nullValue());
			temp = extractString(1, oldfielddescs[0],
			                     cdrc.DataBlock,
			                     oldrowsize, i + 1);
			byte[] nameBytes = temp.getBytes();
			bb.append(nameBytes);
			// Zero padding keeps TABLE_TYPE at a fixed offset in every row.
			if (oldfielddescs[0].iLen - nameBytes.length > 0) {
				byte[] b = new byte[oldfielddescs[0].iLen - nameBytes.length];
				bb.append(b);
			}
			// Each type string is exactly 8 bytes, NUL-terminated and space-padded, to fill
			// TABLE_TYPE's length of 8.
			temp = "TABLE\000  ";
			// Old field 8 above zero wins over old field 9. If neither is above zero the row stays
			// a TABLE.
			if (extractByte(8, oldfielddescs[7],
			                cdrc.DataBlock,
			                oldrowsize, i + 1) > 0) {
				temp = "VIEW\000   ";
			}
			else if (extractByte(9,
			                oldfielddescs[8], cdrc.DataBlock,
			                oldrowsize, i + 1) > 0) {
				temp = "SYNONYM\000";
			}
			bb.append(temp.getBytes());
		}

		// get the null byte array
		getNullFieldData(cdrc);
    	
		m_headerOffset = 0;
		
		// The null field data, chunk number and read status pass through unchanged from the server
		// chunk.
		return new ChunkDataRowC(bb.value,
								cdrc.NullFieldData,
								cdrc.lChunkNo,
								cdrc.ReadStatus,
								newLength);
	} // end of  getProperChunkData

	/**
	 * Do the necessary processing on the raw columns information so that it is
	 * usable by this class.
	 */
	private ColumnsInfo getProperColumnsInfo(ColumnsInfo ci) {
		oldfielddescs = ci.FieldDescs;
		oldrowsize = (int) ci.lRowSize;
		// The COL_ constants in this class are 1-based, while this array uses 0-based indexes.
		newfielddescs = new FieldDesc[5];
		
		for (int i = 0; i < 5; i++)
			newfielddescs[i] = new FieldDesc();
		
		// TABLE_CAT
		newfielddescs[0].iFldNum = 1;
		newfielddescs[0].szName = "TABLE_CAT";
		newfielddescs[0].iFldType = 1;
		newfielddescs[0].iSubType = 0;
		newfielddescs[0].iUnits1 = 0;
		newfielddescs[0].iUnits2 = 0;
		newfielddescs[0].iOffset = 0;
		newfielddescs[0].iLen = 2;
		newfielddescs[0].iNullOffset = 0;

		// TABLE_SCHEM
		newfielddescs[1].iFldNum = 2;
		newfielddescs[1].szName = "TABLE_SCHEM";
		newfielddescs[1].iFldType = 1;
		newfielddescs[1].iSubType = 0;
		newfielddescs[1].iUnits1 = 0;
		newfielddescs[1].iUnits2 = 0;
		newfielddescs[1].iOffset = 2;
		newfielddescs[1].iLen = 2;
		newfielddescs[1].iNullOffset = 2;

		// TABLE_NAME
		newfielddescs[2].iFldNum = 3;
		newfielddescs[2].szName = "TABLE_NAME";
		newfielddescs[2].iFldType = 1;
		newfielddescs[2].iSubType = 0;
		newfielddescs[2].iUnits1 = 0;
		newfielddescs[2].iUnits2 = 0;
		newfielddescs[2].iOffset = 4;
		newfielddescs[2].iLen = oldfielddescs[0].iLen;
		newfielddescs[2].iNullOffset = 0;

		// TABLE_TYPE
		newfielddescs[3].iFldNum = 4;
		newfielddescs[3].szName = "TABLE_TYPE";
		newfielddescs[3].iFldType = 1;
		newfielddescs[3].iSubType = 0;
		newfielddescs[3].iUnits1 = 0;
		newfielddescs[3].iUnits2 = 0;
		// With a 32-byte old name, TABLE_TYPE sits at 36, REMARKS at 44 and the row is 44 bytes.
		// REMARKS takes no bytes.
		newfielddescs[3].iOffset = oldfielddescs[0].iLen + 4;
		newfielddescs[3].iLen = 8;
		newfielddescs[3].iNullOffset = 0;

		// REMARKS
		newfielddescs[4].iFldNum = 5;
		newfielddescs[4].szName = "REMARKS";
		newfielddescs[4].iFldType = 1;
		newfielddescs[4].iSubType = 0;
		newfielddescs[4].iUnits1 = 0;
		newfielddescs[4].iUnits2 = 0;
		newfielddescs[4].iOffset = oldfielddescs[0].iLen + 12;
		newfielddescs[4].iLen = 0;
		newfielddescs[4].iNullOffset = 0;
		
		newrowsize = 12 + oldfielddescs[0].iLen;

		return new ColumnsInfo(newfielddescs, newrowsize);
	} // end of  getProperColumnsInfo

	/**
	 * Actually go to the server to get the next chunk of data.
	 */
	protected ChunkDataRowC getRemoteChunkData()
		throws PdxJDBCSQLException
	{
		ChunkDataRowC cr = null;
		
		// get the next chunk from the server
		try {
			int retries = 0;
			boolean gaveup = false;
			
			while (!gaveup) {
				gaveup = true;
				
				try {
					cr = m_rowset.getData();
				}
				catch (java.lang.Exception jle) {
					throw new PdxJDBCSQLException(jle,
							"While getting next data chunk in PdxJDBCgetTablesResultSet, ");
				}
			}
		}
		catch (java.lang.Exception e) {
			throw new PdxJDBCSQLException(e,
				"While getting next data chunk in PdxJDBCgetTablesResultSet, Exception message: ");
		}
		
		return getProperChunkData(cr);
	} // end of  getRemoteChunkData

	/**
	 * Actually go to the server to get the columns information.
	 */
	protected ColumnsInfo getRemoteColumnsInfo()
		throws PdxJDBCSQLException
	{
		ColumnsInfo ci = null;
		
		// get the columns information from the server
		try {
			int retries = 0;
			boolean gaveup = false;
			
			while (!gaveup) {
				gaveup = true;

				try {
					ci = m_rowset.getColumnsInfo();
				}
				catch (java.lang.Exception jle) {
					throw new PdxJDBCSQLException(jle,
					 	"While constructing PdxJDBCgetTablesResultSet object, ");
				}
			}
		}
		catch (java.lang.Exception e) {
			throw new PdxJDBCSQLException(e,
				"While constructing PdxJDBCgetTablesResultSet object, Exception message: ");
		}
		
		// This stores oldrowsize and oldfielddescs, which every later chunk conversion depends on.
		return getProperColumnsInfo(ci);
	} // end of  getRemoteColumnsInfo

	/**
	 * Determine whether or not a value for a particular column is SQL Null.
	 * @param which a column (field) index, starting with 1 and bound by the
	 *              number of columns in the result set
	 * @return true if the value is SQL null, false otherwise
	 */
	boolean isNull(int which)
		throws PdxJDBCSQLException
	{
		if (which < 1)
			throw new PdxJDBCSQLException("Invalid column index passed!");
		
		// Only these three columns are null. TABLE_NAME, TABLE_TYPE and any index above 5 return
		// false.
		if ((which == COL_TABLE_CAT) ||
			 (which == COL_TABLE_SCHEMA) ||
		    (which == COL_REMARKS)) {
			return true;
		}
		else
			return false;
	} // end of  isNull
} // end of  class PdxJDBCsktgetTablesResultSet
