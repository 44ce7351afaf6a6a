package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserverbase.ChunkDataRowC;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.util.ByteBuffer;
import com.cyrerix.pdx.util.NetworkObject;

// Result set for getIndexInfo that rebuilds the server's index rows into the
// JDBC getIndexInfo column layout.
public class PdxJDBCsktgetIndexInfoResultSet extends PdxJDBCsktResultSet {
	
	/** new row size */
	private int newrowsize;
	
	/** old row size */
	private int oldrowsize;
	
	/** old field descriptions */
	private FieldDesc[] oldfielddescs;
	
	/** new field descriptions */
	private FieldDesc[] newfielddescs;

	/** 0-based column for Table Cat reference */
	protected final static int COL_TABLE_CAT		= 0;
	/** 0-based column for Table Schema reference */
	protected final static int COL_TABLE_SCHEMA	= 1;
	/** 0-based column for Table Name reference */
	protected final static int COL_TABLE_NAME		= 2;
	/** 0-based column for Non_Unique reference */
	protected final static int COL_NON_UNIQUE		= 3;
	/** 0-based column for Index Qualifier reference */
	protected final static int COL_INDEX_QUALIFIER= 4;
	/** 0-based column for Index Name reference */
	protected final static int COL_INDEX_NAME		= 5;
	/** 0-based column for type reference */
	protected final static int COL_TYPE		= 6;
	/** 0-based column for ordinal position reference */
	protected final static int COL_ORDINAL_POSITION = 7;
	/** 0-based column for column name reference */
	protected final static int COL_COLUMN_NAME	= 8;
	/** 0-based column for Asc_Or_Desc reference */
	protected final static int COL_ASC_OR_DESC	= 9;
	/** 0-based column for cardinality reference */
	protected final static int COL_CARDINALITY		= 10;
	/** 0-based column for pages reference */
	protected final static int COL_PAGES = 11;
	/** 0-based column for filter_condition reference */
	protected final static int COL_FILTER_CONDITION = 12;

	/**
	 * Constructor for PdxJDBCsktgetIndexInfoResultSet.
	 */
	public PdxJDBCsktgetIndexInfoResultSet(Rowset rowset)
		throws PdxJDBCSQLException
	{
		super(rowset);
		
		if (PdxJDBCObject.isTracing())
			PdxJDBCObject.traceln("PdxJDBCgetIndexInfoResultSet constructor called.");
	} // end of  constructor

	/**
	 * Do the necessary processing on the raw chunk data so that it is usable
	 * by this class.
	 */
	private ChunkDataRowC getProperChunkData(ChunkDataRowC cdrc) {
		// m_headerOffset stays 12 only while the raw server chunk is read below. It is set back to
		// 0 before the rebuilt chunk is returned.
		m_headerOffset = 12;
		// This needs oldrowsize from getProperColumnsInfo, so the columns info must be fetched
		// before any chunk. A zero row size throws ArithmeticException. Integer division drops a
		// trailing partial row: 130 bytes with a 60-byte old row give 2 rows.
		int numrows = (int) cdrc.lBytesRead / oldrowsize;
		// With a 20-byte index name each new row is 43 bytes, so 2 rows give 86.
		int newLength = numrows * newrowsize;
		int dataoffset = 0;
		ByteBuffer bb = new ByteBuffer();
		String temp;

		// Each row must be appended in exactly the order and widths set in getProperColumnsInfo.
		// That is three 2-byte null slots, a 1-byte NON_UNIQUE, a 2-byte null, the padded index
		// name, then seven 2-byte fields.
		for (int i = 0; i < numrows; i++) {
			// TABLE_CAT - null
			bb.append(nullValue());
			// TABLE_SCHEM - null
			bb.append(nullValue());
			// TABLE_NAME - null
			bb.append(nullValue());
			// NON_UNIQUE - 1
			byte tbbyte = (byte) 1;
			// Every index is reported as non-unique. The value is one byte to match NON_UNIQUE's
			// length of 1 at offset 6.
			byte[] tb = new byte[1];
			tb[0] = tbbyte;

			bb.append(tb);
			// INDEX_QUALIFIER - null
			bb.append(nullValue());
			// INDEX_NAME - first field of the old row, padded to its length
			temp = extractString(1, oldfielddescs[0],
			                     cdrc.DataBlock,
			                     oldrowsize, i + 1);
			byte[] nameBytes = temp.getBytes();
			bb.append(nameBytes);
			// Pads with zero bytes up to the old field length so TYPE and later fields stay at
			// fixed offsets. A 4-byte name in a 20-byte field gets 16 zero bytes; a name
			// already at full length gets none.
			if (oldfielddescs[0].iLen - nameBytes.length > 0) {
				byte[] b = new byte[oldfielddescs[0].iLen - nameBytes.length];
				bb.append(b);
			}
			// TYPE
			// A 'HASH' index maps to tableIndexHashed (2), anything else
			// to tableIndexOther (3).
			int tbindextype;
			// Old field 4 is read with descriptor 3. The match ignores case and accepts HASH
			// anywhere in the text.
			if (extractString(
							4,
							oldfielddescs[COL_INDEX_QUALIFIER-1],
							cdrc.DataBlock,
							oldrowsize,
							i + 1
							).toUpperCase().indexOf("HASH") != -1) {
				tbindextype = 2;
			}
			else {
				tbindextype = 3;
			}
			// The 2-byte TYPE value goes through NetworkObject.ntohs and is then written high byte
			// first.
			tbindextype =
			    (int) NetworkObject.ntohs((short) tbindextype);
			byte[] tb2 = new byte[2];
			tb2[0] = (byte) ((tbindextype & 0xFF00) >> 8);
			tb2[1] = (byte) (tbindextype & 0x00FF);
			bb.append(tb2);
			// ORDINAL_POSITION - null
			bb.append(nullValue());
			// COLUMN_NAME - null
			bb.append(nullValue());
			// ASC_OR_DESC: extractShort already decodes the little-endian DESCENDING field
			temp = (
			                       extractShort(
			                              7,
			                              oldfielddescs[COL_ORDINAL_POSITION-1],
			                              cdrc.DataBlock,
			                              oldrowsize,
			                              i + 1
			                              )
			       == 1) ? "D\000" : "A\000";
			bb.append(temp.getBytes());
			// CARDINALITY
			bb.append(nullValue());
			// PAGES
			bb.append(nullValue());
			// FILTER_CONDITION
			bb.append(nullValue());
		}
		
		// get the null byte array
		getNullFieldData(cdrc);
		
		m_headerOffset = 0;
		 
		// The null field data, chunk number and read status are passed on from the server chunk.
		// Only the row bytes and the length are rebuilt.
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
		// These old values are kept for getProperChunkData, which cannot run until this has.
		oldfielddescs = ci.FieldDescs;
		oldrowsize = (int) ci.lRowSize;
		// Offsets below must match the byte order built in getProperChunkData. Only INDEX_NAME
		// varies in width: with a 20-byte old name, TYPE sits at 29, FILTER_CONDITION at 41 and
		// the row is 43 bytes.
		newfielddescs = new FieldDesc[13];
		
		for (int i = 0; i < 13; i++)
			newfielddescs[i] = new FieldDesc();
		
		// TABLE_CAT
		newfielddescs[COL_TABLE_CAT].iFldNum = 1;
		newfielddescs[COL_TABLE_CAT].szName = "TABLE_CAT";
		newfielddescs[COL_TABLE_CAT].iFldType = 1;
		newfielddescs[COL_TABLE_CAT].iSubType = 0;
		newfielddescs[COL_TABLE_CAT].iUnits1 = 0;
		newfielddescs[COL_TABLE_CAT].iUnits2 = 0;
		newfielddescs[COL_TABLE_CAT].iOffset = 0;
		newfielddescs[COL_TABLE_CAT].iLen = 2;
		newfielddescs[COL_TABLE_CAT].iNullOffset = 0;

		// TABLE_SCHEM
		newfielddescs[COL_TABLE_SCHEMA].iFldNum = 2;
		newfielddescs[COL_TABLE_SCHEMA].szName = "TABLE_SCHEM";
		newfielddescs[COL_TABLE_SCHEMA].iFldType = 1;
		newfielddescs[COL_TABLE_SCHEMA].iSubType = 0;
		newfielddescs[COL_TABLE_SCHEMA].iUnits1 = 0;
		newfielddescs[COL_TABLE_SCHEMA].iUnits2 = 0;
		newfielddescs[COL_TABLE_SCHEMA].iOffset = 2;
		newfielddescs[COL_TABLE_SCHEMA].iLen = 2;
		newfielddescs[COL_TABLE_SCHEMA].iNullOffset = 2;

		// TABLE_NAME
		newfielddescs[COL_TABLE_NAME].iFldNum = 3;
		newfielddescs[COL_TABLE_NAME].szName = "TABLE_NAME";
		newfielddescs[COL_TABLE_NAME].iFldType = 1;
		newfielddescs[COL_TABLE_NAME].iSubType = 0;
		newfielddescs[COL_TABLE_NAME].iUnits1 = 0;
		newfielddescs[COL_TABLE_NAME].iUnits2 = 0;
		newfielddescs[COL_TABLE_NAME].iOffset = 4;
		newfielddescs[COL_TABLE_NAME].iLen = 2;
		newfielddescs[COL_TABLE_NAME].iNullOffset = 4;

		// NON_UNIQUE
		newfielddescs[COL_NON_UNIQUE].iFldNum = 4;
		newfielddescs[COL_NON_UNIQUE].szName = "NON_UNIQUE";
		newfielddescs[COL_NON_UNIQUE].iFldType = 4;
		newfielddescs[COL_NON_UNIQUE].iSubType = 0;
		newfielddescs[COL_NON_UNIQUE].iUnits1 = 0;
		newfielddescs[COL_NON_UNIQUE].iUnits2 = 0;
		newfielddescs[COL_NON_UNIQUE].iOffset = 6;
		newfielddescs[COL_NON_UNIQUE].iLen = 1;
		// Columns that always carry a value keep iNullOffset 0. For the always-null columns after
		// the first, iNullOffset equals iOffset.
		newfielddescs[COL_NON_UNIQUE].iNullOffset = 0;

		// INDEX_QUALIFIER
		newfielddescs[COL_INDEX_QUALIFIER].iFldNum = 5;
		newfielddescs[COL_INDEX_QUALIFIER].szName = "INDEX_QUALIFIER";
		newfielddescs[COL_INDEX_QUALIFIER].iFldType = 1;
		newfielddescs[COL_INDEX_QUALIFIER].iSubType = 0;
		newfielddescs[COL_INDEX_QUALIFIER].iUnits1 = 0;
		newfielddescs[COL_INDEX_QUALIFIER].iUnits2 = 0;
		newfielddescs[COL_INDEX_QUALIFIER].iOffset = 7;
		newfielddescs[COL_INDEX_QUALIFIER].iLen = 2;
		newfielddescs[COL_INDEX_QUALIFIER].iNullOffset = 7;

		// INDEX_NAME
		newfielddescs[COL_INDEX_NAME].iFldNum = 6;
		newfielddescs[COL_INDEX_NAME].szName = "INDEX_NAME";
		newfielddescs[COL_INDEX_NAME].iFldType = 1;
		newfielddescs[COL_INDEX_NAME].iSubType = 0;
		newfielddescs[COL_INDEX_NAME].iUnits1 = 0;
		newfielddescs[COL_INDEX_NAME].iUnits2 = 0;
		newfielddescs[COL_INDEX_NAME].iOffset = 9;
		newfielddescs[COL_INDEX_NAME].iLen = oldfielddescs[0].iLen;
		newfielddescs[COL_INDEX_NAME].iNullOffset = 0;

		// TYPE
		newfielddescs[COL_TYPE].iFldNum = 7;
		newfielddescs[COL_TYPE].szName = "TYPE";
		newfielddescs[COL_TYPE].iFldType = 5;
		newfielddescs[COL_TYPE].iSubType = 0;
		newfielddescs[COL_TYPE].iUnits1 = 0;
		newfielddescs[COL_TYPE].iUnits2 = 0;
		newfielddescs[COL_TYPE].iOffset = 9 + oldfielddescs[0].iLen;
		newfielddescs[COL_TYPE].iLen = 2;
		newfielddescs[COL_TYPE].iNullOffset = 0;
		
		// ORDINAL_POSITION
		newfielddescs[COL_ORDINAL_POSITION].iFldNum = 8;
		newfielddescs[COL_ORDINAL_POSITION].szName = "ORDINAL_POSITION";
		newfielddescs[COL_ORDINAL_POSITION].iFldType = 5;
		newfielddescs[COL_ORDINAL_POSITION].iSubType = 0;
		newfielddescs[COL_ORDINAL_POSITION].iUnits1 = 0;
		newfielddescs[COL_ORDINAL_POSITION].iUnits2 = 0;
		newfielddescs[COL_ORDINAL_POSITION].iOffset = 11 + oldfielddescs[0].iLen;
		newfielddescs[COL_ORDINAL_POSITION].iLen = 2;
		newfielddescs[COL_ORDINAL_POSITION].iNullOffset = 11 + oldfielddescs[0].iLen;
		
		// COLUMN_NAME
		newfielddescs[COL_COLUMN_NAME].iFldNum = 9;
		newfielddescs[COL_COLUMN_NAME].szName = "COLUMN_NAME";
		newfielddescs[COL_COLUMN_NAME].iFldType = 1;
		newfielddescs[COL_COLUMN_NAME].iSubType = 0;
		newfielddescs[COL_COLUMN_NAME].iUnits1 = 0;
		newfielddescs[COL_COLUMN_NAME].iUnits2 = 0;
		newfielddescs[COL_COLUMN_NAME].iOffset = 13 + oldfielddescs[0].iLen;
		newfielddescs[COL_COLUMN_NAME].iLen = 2;
		newfielddescs[COL_COLUMN_NAME].iNullOffset = 13 + oldfielddescs[0].iLen;
		
		// ASC_OR_DESC
		newfielddescs[COL_ASC_OR_DESC].iFldNum = 10;
		newfielddescs[COL_ASC_OR_DESC].szName = "ASC_OR_DESC";
		newfielddescs[COL_ASC_OR_DESC].iFldType = 1;
		newfielddescs[COL_ASC_OR_DESC].iSubType = 0;
		newfielddescs[COL_ASC_OR_DESC].iUnits1 = 0;
		newfielddescs[COL_ASC_OR_DESC].iUnits2 = 0;
		newfielddescs[COL_ASC_OR_DESC].iOffset = 15 + oldfielddescs[0].iLen;
		newfielddescs[COL_ASC_OR_DESC].iLen = 2;
		newfielddescs[COL_ASC_OR_DESC].iNullOffset = 0;
		
		// CARDINALITY
		newfielddescs[COL_CARDINALITY].iFldNum = 11;
		newfielddescs[COL_CARDINALITY].szName = "CARDINALITY";
		newfielddescs[COL_CARDINALITY].iFldType = 6;
		newfielddescs[COL_CARDINALITY].iSubType = 0;
		newfielddescs[COL_CARDINALITY].iUnits1 = 0;
		newfielddescs[COL_CARDINALITY].iUnits2 = 0;
		newfielddescs[COL_CARDINALITY].iOffset = 17 + oldfielddescs[0].iLen;
		newfielddescs[COL_CARDINALITY].iLen = 2;
		newfielddescs[COL_CARDINALITY].iNullOffset = 17 + oldfielddescs[0].iLen;
		
		// PAGES
		newfielddescs[COL_PAGES].iFldNum = 12;
		newfielddescs[COL_PAGES].szName = "PAGES";
		newfielddescs[COL_PAGES].iFldType = 6;
		newfielddescs[COL_PAGES].iSubType = 0;
		newfielddescs[COL_PAGES].iUnits1 = 0;
		newfielddescs[COL_PAGES].iUnits2 = 0;
		newfielddescs[COL_PAGES].iOffset = 19 + oldfielddescs[0].iLen;
		newfielddescs[COL_PAGES].iLen = 2;
		newfielddescs[COL_PAGES].iNullOffset = 19 + oldfielddescs[0].iLen;
		
		// FILTER_CONDITION
		newfielddescs[COL_FILTER_CONDITION].iFldNum = 13;
		newfielddescs[COL_FILTER_CONDITION].szName = "FILTER_CONDITION";
		newfielddescs[COL_FILTER_CONDITION].iFldType = 1;
		newfielddescs[COL_FILTER_CONDITION].iSubType = 0;
		newfielddescs[COL_FILTER_CONDITION].iUnits1 = 0;
		newfielddescs[COL_FILTER_CONDITION].iUnits2 = 0;
		newfielddescs[COL_FILTER_CONDITION].iOffset = 21 + oldfielddescs[0].iLen;
		newfielddescs[COL_FILTER_CONDITION].iLen = 2;
		newfielddescs[COL_FILTER_CONDITION].iNullOffset = 21 + oldfielddescs[0].iLen;
		
		newrowsize = 23 + oldfielddescs[0].iLen;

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
					// The loop body runs once, since gaveup is set before the call and any
					// exception leaves by throwing.
					cr = m_rowset.getData();
				}
				catch (java.lang.Exception jle) {
					throw new PdxJDBCSQLException(jle,
							"While getting next data chunk in PdxJDBCgetIndexInfoResultSet, ");
				}
			}
		}
		catch (java.lang.Exception e) {
			throw new PdxJDBCSQLException(e,
				"While getting next data chunk in PdxJDBCgetIndexInfoResultSet, Exception message: ");
		}
		
		// Conversion relies on oldrowsize and oldfielddescs set by getRemoteColumnsInfo.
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
					// ConnectException must be caught before RemoteException, its superclass, or
					// the compiler rejects the second catch.
					ci = m_rowset.getColumnsInfo();
				}
				catch (java.rmi.ConnectException ce) {
					// construct a PdxJDBCSQLException
					if (++retries == 5) {
						// This allows up to 5 attempts with a 1 ms pause between them. The fifth
						// ConnectException is thrown.
						throw new PdxJDBCSQLException(ce,
							"While constructing PdxJDBCgetIndexInfoResultSet object, ");
					}
					else {
						// sleep for a bit then try again
						Thread.sleep(1L);
						// loop again
						gaveup = false;
					}
				}
				catch (java.rmi.RemoteException re) {
					// construct a PdxJDBCSQLException
					throw new PdxJDBCSQLException(re,
						"While constructing PdxJDBCgetIndexInfoResultSet object, ");
				}
			}
		}
		catch (java.lang.Exception e) {
			// An interrupt during the pause, or any other exception, ends up here.
			throw new PdxJDBCSQLException(e,
				"While constructing PdxJDBCgetIndexInfoResultSet object, Exception message: ");
		}
		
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
		
		// The COL_ constants in this class are 0-based, so column 1 is COL_TABLE_CAT.
		int modifiedindex = which - 1;
		
		// These columns are always written as null values in getProperChunkData.
		if ((modifiedindex == COL_TABLE_CAT) ||
			 (modifiedindex == COL_TABLE_SCHEMA) ||
		    (modifiedindex == COL_TABLE_NAME) ||
			 (modifiedindex == COL_INDEX_QUALIFIER) ||
			 (modifiedindex == COL_ORDINAL_POSITION) ||
		    (modifiedindex == COL_COLUMN_NAME) ||
			 (modifiedindex == COL_CARDINALITY) ||
			 (modifiedindex == COL_PAGES) ||
		    (modifiedindex == COL_FILTER_CONDITION)) {
			return true;
		}
		else if (modifiedindex == COL_NON_UNIQUE)
			return false;
		else if (m_NullFieldInfo == null)
			return false;
		else {
			int critindex = 0;
			
			// INDEX_NAME, TYPE and ASC_OR_DESC take the nullness of old fields 1, 4 and 7, at
			// positions 0, 3 and 6. Any other index returns true.
			if (modifiedindex == COL_INDEX_NAME)
				critindex = 0;
			else if (modifiedindex == COL_TYPE)
				critindex = 3;
			else if (modifiedindex == COL_ASC_OR_DESC)
				critindex = 6;
			else
				return true;
		
			// This shifts to the current row. Row 3 with 10 columns per row puts TYPE's position
			// at 3 + 20 = 23.
			critindex += ((m_currRowInCurrChunk - 1) * m_colsInOneRow);
		
			// m_NullFieldInfo is scanned as if ascending, so the first entry past the position
			// ends the search.
			for (int i = 0; i < m_NullFieldInfo.length; i++) {
				if (m_NullFieldInfo[i] == critindex)
					return true;
				else if (m_NullFieldInfo[i] > critindex)
					return false;
			}

			return false;
		}
	} // end of  isNull
} // end of  class PdxJDBCsktgetIndexInfoResultSet
