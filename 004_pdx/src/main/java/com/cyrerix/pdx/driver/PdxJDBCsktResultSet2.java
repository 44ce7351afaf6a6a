/*
 * Implements a scrollable JDBC result set whose rows are pulled from a remote rowset in fixed-size
 * chunks, and only when a column value is read. The cursor methods move nothing but a zero-based
 * row index, m_currRowInResultSet. In that index, -1 means before the first row and the total row
 * count means after the last. Each column getter checks the column index and then calls
 * lazyGetRemoteChunkData. That method maps the row index to a chunk number and a one-based
 * position inside it, and fetches the chunk through getRemoteChunkData when it differs from the
 * cached one. The superclass getter then decodes the value from the cached bytes.
 */
package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserverbase.ChunkDataRowC;

import java.io.IOException;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

public class PdxJDBCsktResultSet2 extends PdxJDBCsktResultSet
{
	protected int m_totalRowsInResultSet;	//keeps track of the total number of rows in the resultset/rowset
	/**
	 * A value of -1 means no chunk is cached yet, so the first column read after construction
	 * always triggers a remote fetch.
	 */
	protected int m_currChunkNo; // keeps tracks of the  current DataBlock valid in this context of the object
	protected int m_chunkSize; // keeps the octetSequence datablock size
	/**
	 * This is the divisor that turns a row index into a chunk number and a position inside that
	 * chunk.
	 */
	protected int m_totalRecordsInChunk; //keeps the total number of records/rows in  a chunk of data

	public PdxJDBCsktResultSet2()
	{
		m_currRowInResultSet = -1;
		m_totalRowsInResultSet = 0;
		m_currChunkNo = -1;
		m_chunkSize = 0;
		// Because this stays 0, lazyGetRemoteChunkData rejects every column read on an object
		// built this way unless the field is later given a positive value.
		m_totalRecordsInChunk = 0;
		m_fetchDir = ResultSet.FETCH_FORWARD;
		m_scrollType = ResultSet.TYPE_SCROLL_INSENSITIVE;
	}

	public PdxJDBCsktResultSet2(Rowset rowset, int x)throws PdxJDBCSQLException
	{
		// m_bytesInOneRow is not set in this class, so it is read below only after super(rowset)
		// has returned.
		super(rowset);
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2 constructor called.");

		m_currRowInResultSet = -1;
		m_totalRowsInResultSet = x;
		m_currChunkNo = -1;
		m_chunkSize =4000; // kept each datablock size as 4k bytes.
		// Integer division drops any partial row: with 120-byte rows, 4000 / 120 gives 33 rows per
		// chunk.
		m_totalRecordsInChunk =  m_chunkSize/m_bytesInOneRow;
		m_fetchDir = ResultSet.FETCH_FORWARD;
		m_scrollType = ResultSet.TYPE_SCROLL_INSENSITIVE;
		// The reported fetch size is one chunk's worth of rows, the amount one remote fetch brings
		// back.
		m_fetchSize = m_totalRecordsInChunk;
	}

	public PdxJDBCsktResultSet2(Rowset rowset, int x, Statement ownerStatement)throws PdxJDBCSQLException
	{
		this(rowset, x);
		// The owner statement is recorded after the delegated constructor has set up the cursor
		// state.
		m_ownerStatement = ownerStatement;
	}

	/**
	 * @see java.sql.ResultSet#absolute(int)
	 */
	public boolean absolute(int row) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.absolute called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		boolean b = false;

		// Positive rows count from 1 at the start. A row beyond the count leaves the cursor after
		// the last row, at the index equal to the count, and returns false.
		if(row > 0)
		{
			if(row <= m_totalRowsInResultSet)
			{
				b = true;
				m_currRowInResultSet = row - 1;
			}
			else
			{
				m_currRowInResultSet = m_totalRowsInResultSet;
			}
		}
		else if(row < 0)
		{
			// negative rows count back from the end, -1 being the last row
			int tmp = m_totalRowsInResultSet + row;
			// Example with 10 rows: -1 gives index 9, -10 gives index 0, and -11 gives -1, which
			// puts the cursor before the first row.
			if(tmp < 0)
			{
				m_currRowInResultSet = -1;
			}
			else
			{
				m_currRowInResultSet = tmp;
				b = true;
			}
		}
		else
			throw new PdxJDBCSQLException("Invalid Row!");

		return b;
	}

	/**
	 * @see java.sql.ResultSet#afterLast()
	 */
	public void afterLast() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.afterLast called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		// The row count itself is the after-last index; with no rows this is 0.
		m_currRowInResultSet = m_totalRowsInResultSet;
	}

	/**
	 * @see java.sql.ResultSet#beforeFirst()
	 */
	public void beforeFirst() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.beforeFirst called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		m_currRowInResultSet = -1;
	}

	/**
	 * @see java.sql.ResultSet#first()
	 */
	public boolean first() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.first called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		// An empty result leaves the cursor where it was.
		if(m_totalRowsInResultSet == 0)
			return false;

		m_currRowInResultSet = 0;

		return true;
	}

	/**
	 * @see java.sql.ResultSet#getBigDecimal(int, int)
	 */
	public BigDecimal getBigDecimal(int col, int scale) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getBigDecimal called.");

		// The column index is checked before any chunk is fetched, so an index below 1 never costs
		// a remote call.
		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		// Loads the chunk holding the current row and sets m_currRowInCurrChunk, which the
		// superclass getter reads from. It throws when the cursor is before the first row or after
		// the last.
		lazyGetRemoteChunkData();

		return super.getBigDecimal(col, scale);
	}

	/**
	 * @see java.sql.ResultSet#getBoolean(int)
	 */
	public boolean getBoolean(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getBoolean called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		// Same order as getBigDecimal: check the column, load the row's chunk, then decode in the
		// superclass.
		lazyGetRemoteChunkData();

		return super.getBoolean(col);
	}

	/**
	 * @see java.sql.ResultSet#getByte(int)
	 */
	public byte getByte(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getByte called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getByte(col);
	}

	/**
	 * @see java.sql.ResultSet#getDate(int)
	 */
	public Date getDate(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getDate called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getDate(col);
	}

	/**
	 * @see java.sql.ResultSet#getDouble(int)
	 */
	public double getDouble(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getDouble called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getDouble(col);
	}

	/**
	 * @see java.sql.ResultSet#getFloat(int)
	 */
	public float getFloat(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getFloat called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getFloat(col);
	}

	/**
	 * @see java.sql.ResultSet#getInt(int)
	 */
	public int getInt(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getInt called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getInt(col);
	}

	/**
	 * @see java.sql.ResultSet#getLong(int)
	 */
	public long getLong(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getLong called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getLong(col);
	}

	/**
	 * Fetches one chunk by number from the remote rowset and fills in its null-field data,
	 * retrying when the attempt fails with an I/O error.
	 */
	protected ChunkDataRowC getRemoteChunkData(int chunkno) throws PdxJDBCSQLException
	{
		ChunkDataRowC dataRow = null;

		try
		{
			int IOErrs = 0;
			boolean Done = false;

			// retries on I/O errors, giving up after the fifth one
			do
			{
				try
				{
					Done = false;

					dataRow = m_rowset.getData2(chunkno);

					// The null-field data is read inside the retry block, so an IOException here
					// also leads to another attempt of the whole fetch.
					getNullFieldData(dataRow);

					Done = true;
				}
				catch(RemoteException RemoteExc)
				{
					PdxJDBCSQLException RPExc;
					RPExc = new PdxJDBCSQLException(RemoteExc, "While getting next data chunk in Resultset, ");
					throw RPExc;
				}
				catch(IOException IOExc0)
				{
					// RemoteException is itself an IOException, but the handler above catches it
					// first, so it fails at once. Other I/O failures are retried, and the fifth
					// one ends the loop, so at most five attempts are made.
					IOErrs++;

					if(IOErrs == 5)
					{
						PdxJDBCSQLException IOErrExc = new PdxJDBCSQLException(IOExc0, "While getting ColumnInfo for the resultset, ");
						throw IOErrExc;
					}

					// A 1 ms pause between attempts; an interruption here reaches the outer
					// handler and is wrapped like any other exception.
					Thread.sleep(1);
				}
			}
			while(!Done);
		}
		catch(Exception Exc)
		{
			// This catches Exception, so the exceptions thrown inside the loop also land here and
			// are wrapped a second time under this message.
			PdxJDBCSQLException RemoteExc = new PdxJDBCSQLException(Exc, "While getting next data chunk in Resultset, Exception message: ");

			throw RemoteExc;
		}

		return dataRow;
	}

	/**
	 * @see java.sql.ResultSet#getRow()
	 */
	public int getRow() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.getRow called.");

		// With no rows the result is 0 whatever the cursor. Otherwise it is the index plus one, so
		// before the first row also gives 0.
		if(m_totalRowsInResultSet == 0)
			return 0;

		return m_currRowInResultSet + 1;
	}

	/**
	 * @see java.sql.ResultSet#getShort(int)
	 */
	public short getShort(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getShort called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getShort(col);
	}

	/**
	 * @see java.sql.ResultSet#getString(int)
	 */
	public String getString(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getString called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getString(col);
	}

	/**
	 * @see java.sql.ResultSet#getTime(int)
	 */
	public Time getTime(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet2.getTime called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getTime(col);
	}

	/**
	 * @see java.sql.ResultSet#getTimestamp(int)
	 */
	public Timestamp getTimestamp(int col) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.getTimestamp called.");

		if(col < 1) throw new PdxJDBCSQLException("Invalid column index passed!");

		lazyGetRemoteChunkData();

		return super.getTimestamp(col);
	}

	/**
	 * @see java.sql.ResultSet#isAfterLast()
	 */
	public boolean isAfterLast() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.isAfterLast called.");

		// True only when rows exist and the index has reached the count; an empty result is never
		// after last.
		if(m_totalRowsInResultSet <= m_currRowInResultSet)
			if(m_totalRowsInResultSet > 0)
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * @see java.sql.ResultSet#isBeforeFirst()
	 */
	public boolean isBeforeFirst() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.isBeforeFirst called.");

		// Index -1 counts as before first only when there is at least one row.
		if(m_currRowInResultSet == -1)
			if(m_totalRowsInResultSet > 0)
				return true;
			else
				return false;
		else
			return false;
	}

	/**
	 * @see java.sql.ResultSet#isFirst()
	 */
	public boolean isFirst() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.isFirst called.");

		// Only the index is checked, not the row count.
		if(m_currRowInResultSet == 0)
			return true;
		else
			return false;
	}

	/**
	 * @see java.sql.ResultSet#isLast()
	 */
	public boolean isLast() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.isLast called.");

		// Example with 5 rows: only index 4 is last.
		if(m_totalRowsInResultSet > 0 && m_totalRowsInResultSet == m_currRowInResultSet + 1)
			return true;
		else
			return false;
	}

	/**
	 * @see java.sql.ResultSet#last()
	 */
	public boolean last() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.last called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		if(m_totalRowsInResultSet == 0)
			return false;

		m_currRowInResultSet = m_totalRowsInResultSet - 1;

		return true;
	}

	protected boolean lazyGetRemoteChunkData() throws PdxJDBCSQLException
	{
		// A rows-per-chunk value that is not positive, as the no-argument constructor leaves it,
		// is rejected here before it can reach the division below.
		if(m_totalRecordsInChunk <= 0)
			throw new PdxJDBCSQLException("Internal Error in ResultSet Object while reading data!");

		// Column reads need a row under the cursor: before first (-1) and after last (the count)
		// both fail.
		if((m_currRowInResultSet == -1) || (m_currRowInResultSet == m_totalRowsInResultSet))
			throw new PdxJDBCSQLException("Current Row Invalid!");

		// Example with 40 rows per chunk: index 95 maps to chunk 2, and its position is 95 % 40 +
		// 1 = 16, counted from 1 within the chunk.
		int tmp = m_currRowInResultSet / m_totalRecordsInChunk;
		m_currRowInCurrChunk = m_currRowInResultSet % m_totalRecordsInChunk + 1;

		// Only a change of chunk triggers a remote fetch; reads on rows in the cached chunk reuse
		// m_currRecordChunk.
		if(m_currChunkNo != tmp)
		{
			ChunkDataRowC dataRow = getRemoteChunkData(tmp);

			// The chunk number is recorded only after the status check. After a status of 2 or 5, a
			// later call on the same row fetches the chunk again.
			m_OctetSeq = dataRow.DataBlock;
			m_OctetSeqLen = dataRow.lBytesRead;
			m_NullFieldData = dataRow.NullFieldData;
			m_ChunkNo = dataRow.lChunkNo;
			m_rdstatus = dataRow.ReadStatus;

			if(m_rdstatus == 2)
				 throw new PdxJDBCSQLException("Exception in ResultSet Object while reading data!");
			else if(m_rdstatus == 5)
				 throw new PdxJDBCSQLException("Current Row Invalid!");
			else if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("Resultset data obtained from the server.");

			m_currChunkNo = tmp;
			m_currRecordChunk = m_OctetSeq;

			// The rows present in this chunk come from the bytes actually read, not the nominal
			// size: 1200 bytes of 120-byte rows gives 10.
			m_totalRecordsInCurrChunk =(int) m_OctetSeqLen / m_bytesInOneRow;
		}

		return true;
	}

	/**
	 * @see java.sql.ResultSet#next()
	 */
	public boolean next() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.next called.");

		m_currRowInResultSet++;

		// The position within the chunk is kept in step with the cursor here, but no data is
		// fetched until a getter runs.
		m_currRowInCurrChunk = m_currRowInResultSet % m_totalRecordsInChunk + 1;

		if(m_currRowInResultSet < m_totalRowsInResultSet)
		{
			// the row data is fetched lazily by the getXXX() methods
			m_lastColumnNull = false;
			return true;
		}
		else
		{
			// Past the end, both counters step back, so the cursor stays on the last row instead
			// of moving after it. With 3 rows, the fourth call moves to index 3, restores 2 and
			// returns false.
			m_currRowInCurrChunk--;
			m_currRowInResultSet--;
			return false;
		}
	}

	/**
	 * @see java.sql.ResultSet#previous()
	 */
	public boolean previous() throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.absolute called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		// Calling this from before the first row is an error, not a false return.
		if(m_currRowInResultSet == -1)
			throw new PdxJDBCSQLException("Current Row Invalid!");

		m_currRowInResultSet--;

		if(m_currRowInResultSet >= 0)
			return true;

		// Stepping off the first row is undone, so the cursor stays at index 0 and false is
		// returned.
		m_currRowInResultSet++;

		return false;
	}

	/**
	 * @see java.sql.ResultSet#relative(int)
	 */
	public boolean relative(int rows) throws PdxJDBCSQLException
	{
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.relative called.");

		if(m_scrollType == ResultSet.TYPE_FORWARD_ONLY)
			throw new PdxJDBCSQLException("Operation not allowed, ResultSet type is TYPE_FORWARD_ONLY");

		// Moving relative to before-first is refused, but moving from after-last is allowed
		// because that index is the row count.
		if(m_currRowInResultSet == -1)
			throw new PdxJDBCSQLException("Current Row Invalid!");

		// A target past the end parks the cursor after the last row, and a target below 0 puts it
		// before the first; both return false. Example with 10 rows at index 8: +1 gives 9 and
		// true, +2 gives after last, and -9 gives before first.
		int tmp = m_currRowInResultSet + rows;
		boolean b = false;

		if(tmp >= 0)
		{
			if(tmp < m_totalRowsInResultSet)
			{
				m_currRowInResultSet = tmp;
				b = true;
			}
			else
			{
				m_currRowInResultSet = m_totalRowsInResultSet;
			}
		}
		else
		{
			m_currRowInResultSet = -1;
		}

		return b;
	}

	/**
	 * @see java.sql.ResultSet#setFetchDirection(int)
	 */
	public void setFetchDirection(int direction) throws PdxJDBCSQLException
	{
		// Only traces: the requested direction is not stored, and m_fetchDir keeps the value set
		// by the constructor.
		if(PdxJDBCObject.isTracing()) PdxJDBCObject.traceln("PdxJDBCResultSet.setFetchDirection called.");
	}
}
