package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.util.ByteBuffer;

/**
 *  implement a metadata result set that has different system specific invocations.
 *  It has a different data layout for the returned metadata then the java or C/C++ API one.
 */

public class PdxJDBCgetPrimaryKeysResultSet extends PdxJDBCResultSet {
	/** Field descriptors for all columns in row. */
    private FieldDesc[] m_fielddescs;

	/** Primary key info for this result set. */
	private PrimaryKey[] m_primarykeys;
	
	/**
	 * Construct a PdxJDBCgetPrimaryKeysResultSet given the primary keys.
	 * 
	 * @param pkys
	 * @throws PdxJDBCSQLException if no primary keys are given
	 */
	public PdxJDBCgetPrimaryKeysResultSet(PrimaryKey[] pkys) throws PdxJDBCSQLException {
        if(isTracing()) 
			traceln("PdxJDBCgetPrimaryKeysResultSet constructor called.");
        // Column widths are taken from the first key, so at least one key is required. An empty
        // array is rejected rather than yielding an empty result set.
        if (pkys == null || pkys.length == 0) {
			throw new PdxJDBCSQLException("Invalid primary keys parameter passed!");
		}

		// init
        m_primarykeys = pkys;
        // All keys go into one chunk, one row per key.
        m_totalRecordsInCurrChunk = m_primarykeys.length;
        // Order matters here. getProperColumnsInfo sets m_colsInOneRow and m_bytesInOneRow, and
        // both the metadata object and the null-tracking arrays in getProperChunkData need them.
        ColumnsInfo ci = getProperColumnsInfo();
        m_FieldDescSeqHolder = new FieldDescSeqHolder(ci.FieldDescs);
        m_resultsetMetaData = new PdxJDBCResultSetMetaData(m_FieldDescSeqHolder, m_colsInOneRow);
        getProperChunkData();
        // Zero means before the first row; the first next() moves to row 1.
        m_currRowInCurrChunk = 0;
        m_currRowInResultSet = 0;
	}

	/**
	 * Releases the field descriptors.
	 *
	 * @throws PdxJDBCSQLException
	 */
	public synchronized void close() throws PdxJDBCSQLException {
		// Only the descriptors are dropped; the row buffer and metadata built in the constructor
		// stay referenced.
		m_fielddescs = null;
	}
	
	/**
	 * Builds the record chunk, one record after another, stored in one big buffer.
	 * <p>
	 * <b>Note: </b> Specs say that primary keys should be sorted.
	 * We do the sorting here based on COLUMN_NAME.
	 * 
	 */
	private void getProperChunkData() {
		// Sorting must happen before packing, since rows are written in array order.
		qsort(0, m_primarykeys.length-1);
		ByteBuffer bb = new ByteBuffer();
		// These are parallel arrays: entry k pairs a row index with the zero-based column index
		// that is null in that row. Only three columns per row are null, so rows times six leaves
		// spare room.
		m_NullFieldRow = new int[(m_totalRecordsInCurrChunk*m_colsInOneRow)];
		m_NullFieldRowSize = 0;
		m_NullField = new int[(m_totalRecordsInCurrChunk*m_colsInOneRow)];
		m_NullFieldSize = 0;
		int i, j;
		for (i=0; i<m_totalRecordsInCurrChunk; i++) {
			// TABLE_CAT
			bb.append(nullValue());
			m_NullFieldRow[m_NullFieldRowSize++] = i;
			m_NullField[m_NullFieldSize++] = 0;
			// TABLE_SCHEM
			bb.append(nullValue());
			m_NullFieldRow[m_NullFieldRowSize++] = i;
			m_NullField[m_NullFieldSize++] = 1;
			// TABLE_NAME
			bb.append(m_primarykeys[i].TABLE_NAME.getBytes());
			// Pad with zero bytes up to the column width so every row has the same size. The width
			// comes from the first key for all rows, and a longer value is not cut.
			if ((j=(m_primarykeys[i].nTableNameLen-m_primarykeys[i].TABLE_NAME.getBytes().length)) > 0)
				bb.append(new byte[j]);
			// COLUMN_NAME
			bb.append(m_primarykeys[i].COLUMN_NAME.getBytes());
			if ((j=(m_primarykeys[i].nColumnNameLen-m_primarykeys[i].COLUMN_NAME.getBytes().length)) > 0)
				bb.append(new byte[j]);
			// KEY_SEQ
			bb.append(nullValue());
			m_NullFieldRow[m_NullFieldRowSize++] = i;
			m_NullField[m_NullFieldSize++] = 4;
			// PK_NAME
			bb.append(m_primarykeys[i].PK_NAME.getBytes());
			if ((j=(m_primarykeys[i].nPrimaryKeyNameLen-m_primarykeys[i].PK_NAME.getBytes().length)) > 0)
				bb.append(new byte[j]);
		}
		m_currRecordChunk = bb.value;
	}
	
	/**
	 * Construct the ColumnsInfo.
	 * 
	 * @return ColumnsInfo
	 */
	private ColumnsInfo getProperColumnsInfo() {
		int i;
        m_fielddescs = new FieldDesc[6];
        for (i=0; i<6; i++) {
			m_fielddescs[i] = new FieldDesc();
		}
        // Field 1. TABLE_CAT
        m_fielddescs[0].iFldNum = 1;
        m_fielddescs[0].szName = "TABLE_CAT";
        m_fielddescs[0].iFldType = 1;
        m_fielddescs[0].iSubType = 0;
        m_fielddescs[0].iUnits1 = 0;
        m_fielddescs[0].iUnits2 = 0;
        m_fielddescs[0].iOffset = 0;
        m_fielddescs[0].iLen = 2;    // string null
        m_fielddescs[0].iNullOffset = 0;
        // Field 2. TABLE_SCHEM
        m_fielddescs[1].iFldNum = 2;
        m_fielddescs[1].szName = "TABLE_SCHEM";
        m_fielddescs[1].iFldType = 1;
        m_fielddescs[1].iSubType = 0;
        m_fielddescs[1].iUnits1 = 0;
        m_fielddescs[1].iUnits2 = 0;
        // Offsets accumulate. With TABLE_NAME 20, COLUMN_NAME 10 and PK_NAME 8 bytes wide, the
        // offsets are 0, 2, 4, 24, 34 and 36, and a row is 44 bytes.
        m_fielddescs[1].iOffset = m_fielddescs[0].iOffset+m_fielddescs[0].iLen;
        m_fielddescs[1].iLen = 2;    // string null
        m_fielddescs[1].iNullOffset = 2;
        // Field 3. TABLE_NAME
        m_fielddescs[2].iFldNum = 3;
        m_fielddescs[2].szName = "TABLE_NAME";
        m_fielddescs[2].iFldType = 1;
        m_fielddescs[2].iSubType = 0;
        m_fielddescs[2].iUnits1 = 0;
        m_fielddescs[2].iUnits2 = 0;
        m_fielddescs[2].iOffset = m_fielddescs[1].iOffset+m_fielddescs[1].iLen;
        m_fielddescs[2].iLen = m_primarykeys[0].nTableNameLen;
        m_fielddescs[2].iNullOffset = 0;
        // Field 4. COLUMN_NAME
        m_fielddescs[3].iFldNum = 4;
        m_fielddescs[3].szName = "COLUMN_NAME";
        m_fielddescs[3].iFldType = 1;
        m_fielddescs[3].iSubType = 0;
        m_fielddescs[3].iUnits1 = 0;
        m_fielddescs[3].iUnits2 = 0;
        m_fielddescs[3].iOffset = m_fielddescs[2].iOffset+m_fielddescs[2].iLen;
        m_fielddescs[3].iLen = m_primarykeys[0].nColumnNameLen;
        m_fielddescs[3].iNullOffset = 4;
        // Field 5. KEY_SEQ
        m_fielddescs[4].iFldNum = 5;
        m_fielddescs[4].szName = "KEY_SEQ";
        m_fielddescs[4].iFldType = 5;
        m_fielddescs[4].iSubType = 0;
        m_fielddescs[4].iUnits1 = 0;
        m_fielddescs[4].iUnits2 = 0;
        m_fielddescs[4].iOffset = m_fielddescs[3].iOffset+m_fielddescs[3].iLen;
        m_fielddescs[4].iLen = 2;   // short int
        m_fielddescs[4].iNullOffset = m_fielddescs[4].iOffset;
        // Field 6. PK_NAME
        m_fielddescs[5].iFldNum = 6;
        m_fielddescs[5].szName = "PK_NAME";
        m_fielddescs[5].iFldType = 1;
        m_fielddescs[5].iSubType = 0;
        m_fielddescs[5].iUnits1 = 0;
        m_fielddescs[5].iUnits2 = 0;
        // The 2 here is KEY_SEQ's width; keep it in step with iLen above.
        m_fielddescs[5].iOffset = m_fielddescs[4].iOffset+2;
        m_fielddescs[5].iLen = m_primarykeys[0].nPrimaryKeyNameLen;
        m_fielddescs[5].iNullOffset = 0;

        m_bytesInOneRow = m_fielddescs[5].iOffset+m_fielddescs[5].iLen;
        m_colsInOneRow = 6;
        
        return new ColumnsInfo(m_fielddescs, m_bytesInOneRow);
	}

	/**
	 * <p>Moves the cursor down one row from its current position.
	 * A ResultSet cursor is initially positioned
	 *	before the first row; the first call to next makes the first row
	 *	the current row; the second call makes the second row the current
	 *	row, etc.
	 *
	 * @return true if the new current row is valid; false if there
	 * are no more rows
	 * @exception PdxJDBCSQLException thrown on failure.
	 */
	public boolean next() throws PdxJDBCSQLException {
		if(isTracing()) traceln("PdxJDBCgetPrimaryKeysResultSet.next called.");
		m_currRowInCurrChunk++;
		m_currRowInResultSet++;

		// Past the end, both counters are stepped back so the cursor stays on the last row and
		// later calls keep returning false. Moving to a valid row clears m_lastColumnNull for
		// wasNull.
		if(m_currRowInCurrChunk > m_totalRecordsInCurrChunk) {
			m_currRowInCurrChunk--;
			m_currRowInResultSet--;
			return false;
		} else	m_lastColumnNull = false;
		return true;
	}

	/**
	 * Quick sort on COLUMN_NAME, taking the last element as the pivot.
	 * 
	 * @param left - left border.
	 * @param right - right border.
	 */
    private void qsort(int left, int right) {
		// Ranges of zero or one element need no work. This check also ends the recursion when i-1
		// or i+1 falls past a border.
		if (right <= left) return;
		int i = left - 1;
		int j = right;
		int p = right;
		while (true) {
			// i stops at the first key not less than the pivot, and j at the first not greater.
			// Equal names therefore stop both scans and get swapped.
			while (++i != m_primarykeys.length && m_primarykeys[i].COLUMN_NAME.compareTo(m_primarykeys[p].COLUMN_NAME) < 0) { ; }
			while (--j != -1 && m_primarykeys[j].COLUMN_NAME.compareTo(m_primarykeys[p].COLUMN_NAME) > 0) { ; }
			if (i < j && i <= m_primarykeys.length && j >= 0) {
				PrimaryKey t = m_primarykeys[i]; m_primarykeys[i] = m_primarykeys[j]; m_primarykeys[j] = t;
			}
			else break;
		}
		// The pivot is swapped into slot i, its final position, so neither recursive call includes
		// it.
		if (i <= m_primarykeys.length) {
			PrimaryKey t = m_primarykeys[i]; 
			m_primarykeys[i] = m_primarykeys[p];
			m_primarykeys[p] = t;
		}
        qsort(left, i-1);
        qsort(i+1, right);
    }

}
