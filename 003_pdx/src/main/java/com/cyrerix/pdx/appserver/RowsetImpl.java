package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.ChunkData;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.appserverbase.IntHolder;
import com.cyrerix.pdx.appserverbase.OctetSeqHolder;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.RowsetI;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.dataretriever.Timeout;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.rmi.RemoteException;

public class RowsetImpl extends DataRetrieverImpl implements RowsetI, Serializable
{
	// Debugging Constants 
	public final static boolean DEBUG_RW_FINALIZE = false;
	public final static boolean DEBUG_RW_ALLOC    = false;
	public final static boolean DEBUG_RW_BB       = false;
	public final static boolean DEBUG_GETD        = false; 
	public final static boolean DEBUG_GETD2       = false; 

	// divisor used to size the initial capacity of the null-field vectors
	public final int NULL_ENTRIES_FRACTION = 100;
	
	public final static String m_kstrID    = "ROWS";
	
	private long   m_pRowset;
	private RowsetContainerI m_Parent;
	private long   m_lChunkNoCounter = 0;
	private int    m_RowSize;
	private int    m_NumRowsInChunk;
	// initial capacity of each NullField and NullFieldRow vector
	private int    m_NullFieldsIncr;		
	
	// members related to Blob Vars
    private ChunkBlobsImpl  m_ChunkBlobs; // should be just one set of blobs (multiple columns may have
    									  // Blob Vars)
    									  
	protected NVector[]     m_NullFieldRow; // lists offsets of rows where NULL conditions were found
												// in the data set; offset corresponds to position of 
												// row in the retrieved set of Rows (row n, n < numRows)
	protected NVector[]     m_NullField; // list of column offsets of fields that were found to be
											// NULL in the data set; offset corresponds to position
											// of the field in the row (column i, i < numColumns)
		
	protected NVector       m_SpareNullFieldRow;
	protected NVector       m_SpareNullField;
	
	private long           starttime, stoptime;
	
	public RowsetImpl(long pRowset, int lID, RowsetContainerI parent) throws RemoteException, MalformedURLException
	{
		super(lID);
		m_pRowset    = pRowset;
		m_Parent     = parent;
		m_ChunkBlobs = null;
		m_lChunkNoCounter = 0;
		
		bind(this);
		
		setObjectID(m_pRowset, this.m_lObjectID);		
	}
	
	// to be called at the server side to retrieve Rowset info from the underlying data provider
	private ColumnsInfo _getColumnsInfo() throws ProviderFailure, Unexpected
	{
		ColumnsInfo cols=null;

		if (m_pRowset != 0)
		{			
			FieldDescSeqHolder hFieldDescs = new FieldDescSeqHolder();			
			long lRowSize = getColumnsInfo(m_pRowset, hFieldDescs);
	
			cols = new ColumnsInfo(hFieldDescs.value, lRowSize);
			
			m_RowSize = (int) cols.lRowSize;
	
			// The chunk is sized to about 4000 bytes of whole rows, e.g. a 120-byte row gives
			// 4000/120 = 33 rows and a chunk size of 3960 bytes.
			m_NumRowsInChunk = 4000 / m_RowSize;

			// A row wider than 4000 bytes gives zero rows per chunk, so the chunk is raised to one
			// row.
			if (m_NumRowsInChunk == 0)
				// can't have a rowset with zero rows! will default to one
				m_NumRowsInChunk = 1;			
				
			m_ChunkSize  = m_NumRowsInChunk * m_RowSize;

			// initial capacity of the NullFieldRow and NullField vectors is a fraction 
			// of the number of fields in a chunk
			m_NullFieldsIncr = (m_NumRowsInChunk * cols.FieldDescs.length) / NULL_ENTRIES_FRACTION + 10;
			
			// No need to allocate data buffer here, realloc will happen in initGetData()
			
			// pass the chunk size on to the native rowset
			setChunkSize(m_pRowset, m_ChunkSize);
		}
		else
			throw new Unexpected(3501L, ExceptionsDetail.getErrDesc(3501L));

		return cols;
	}
	
	// native reads of the next chunk (or of a given chunk) into the supplied buffers
	private native int _getDataChunk(long pRowset, long lChunkNo, IntHolder status, byte[] data, 
									 NVector nullFieldRow, NVector nullField)
									 throws Exception;

	private native int _getDataChunk(long pRowset, IntHolder status, byte[] data, 
									 NVector nullFieldRow, NVector nullField)
									 throws Exception;
									 						
	// reads the next chunk into the current write buffer
	protected synchronized int _getDataChunk(IntHolder status)
	{
		// A value of 2 is returned when the native read throws, so callers see a failed read
		// rather than an exception.
		int result = 2;
			
		try			
		{		
			result=_getDataChunk(m_pRowset, status, m_DataBuffer[m_WriteIndex], 
							m_NullFieldRow[m_WriteIndex], m_NullField[m_WriteIndex]);
		}
		catch (Exception e)
		{
			traceErr("Exception: " + e.getMessage());		
		}
			
		return result;
	}
	
	protected synchronized int _getDataChunk(IntHolder status, long lChunkNo)
	{
		int result = 2;
			
		try		
		{		
			result=_getDataChunk(m_pRowset, lChunkNo, status, m_DataBuffer[m_WriteIndex], 
							m_NullFieldRow[m_WriteIndex], m_NullField[m_WriteIndex]);
		}
		catch (Exception e)
		{
			traceErr("Exception: " + e.getMessage());		
		}
			
		return result;
	}
	
	// allocates memory for BLOB vars
	protected boolean allocateBlobVars()
	{
		boolean bResult=true;

		// The native side reports through this object whether BLOB vars exist; the returned
		// pointer is only checked when they do.
		Boolean bHasBlobVars = new Boolean(false);
		long pvec = allocateBlobVars(m_pRowset, bHasBlobVars);

		// only create ChunkBlobsImpl object if we know there are BLOB vars
		if (bHasBlobVars)
		{
			if (pvec!=0)
			{
				try
				{
					// The blob set gets one slot per chunk buffer (m_MaxChunks), matching the
					// number of null-field vectors.
					m_ChunkBlobs=new ChunkBlobsImpl(pvec, m_MaxChunks, this);
				}
				catch (Exception e)
				{
					traceErr("Exception: " + e.getMessage());
					bResult=false;
				}
			}
			else
				// valid pvec pointer was not obtained
				bResult=false;
		}
		else
			// not needed for Rowsets with no BLOB vars
			bResult=true;				
		
		return bResult;
	}
	
	// returns the native blob vector and flags whether the rowset has BLOB vars
	private native long allocateBlobVars(long pRowset, Boolean bHasBlobVars);
	
	// allocates the chunk buffers, the null-field vectors and the BLOB vars
	protected boolean allocateDataBuffer()
	{
	    boolean bResult=true;

		try
		{
		    if (allocateBuffer(m_ChunkSize))
		    {     
		        // The arrays are sized by m_ChunkSize but only the first m_MaxChunks entries are
		        // filled, and only those are indexed by the read and write indexes.
		        m_NullFieldRow = new NVector[m_ChunkSize];
		        m_NullField    = new NVector[m_ChunkSize];                    

		        for (int i=0; i<m_MaxChunks; i++)
		        {
		            m_NullFieldRow[i] = new NVector();
		            m_NullFieldRow[i].ensureCapacity(m_NullFieldsIncr);
		            m_NullField[i] = new NVector();
		            m_NullField[i].ensureCapacity(m_NullFieldsIncr);
		        }

		        m_SpareNullFieldRow = new NVector();
		        m_SpareNullFieldRow.ensureCapacity(m_NullFieldsIncr);
		        m_SpareNullField = new NVector();
		        m_SpareNullField.ensureCapacity(m_NullFieldsIncr);
               
		        if (!allocateBlobVars())
		        {
		            bResult=false;
		            // Every failure path releases the buffers and vectors allocated so far, so a
		            // half-built set is never kept.
		            cleanupDataBuffer();
		        }
		    }
		    else
		    {
		        bResult=false;
		        cleanupDataBuffer();
		    }
		}
		catch (Exception e)
		{
		    traceErr("Exception: " + e.getMessage());
		    bResult=false;
		    cleanupDataBuffer();
		}
		return bResult;
	}

	// closes and releases the chunk blobs
	protected void cleanupBlobVars()
	{
		if (m_ChunkBlobs != null)
		{	
			try
			{			
				m_ChunkBlobs.close();	
			}					
			catch (Exception e)
			{}
			
			m_ChunkBlobs = null;
		}
	}
	
	protected void cleanupDataBuffer()
	{
	    cleanupBuffer();
		m_NullFieldRow = null;
		m_NullField    = null;
		cleanupBlobVars();
		// Requests collection and finalization so the dropped buffers and closed blobs are
		// reclaimed before a new allocation.
		System.gc();
		System.runFinalization();
	}

	// deregisters the rowset from its parent and shuts it down
	public synchronized void close() throws ProviderFailure, Unexpected, RemoteException
	{
		// The parent is told first; shutdown() then clears m_Parent, so close() must not run a
		// second time after shutdown.
		m_Parent.deregisterRowset(this);
		shutdown();
	}
	
	private native void close(long pRowset) throws ProviderFailure, Unexpected;

	/**
	 * Finalization closes the rowset, so an unreferenced rowset still deregisters and releases its
	 * native side.
	 */
	protected void finalize() throws Throwable
	{
		close();
		super.finalize();
	}
	
	// returns all blobs that are within the current chunk retrieved from the 
	// backend
	public synchronized BlobData getBlobData() throws Timeout, ProviderFailure, 
													  Unexpected, RemoteException
	{
		// array can be null if the chunk actually has no BLOB Vars or if setBlobToBeRetrieved
		// was never called or there was an error in creating ChunkBlob object
		if(m_ChunkBlobs != null)
			return m_ChunkBlobs.getData();
		else
			throw new Unexpected(3502L, ExceptionsDetail.getErrDesc(3502L));
	}

	public synchronized ColumnsInfo getColumnsInfo() throws ProviderFailure, Unexpected, RemoteException
	{
		return (_getColumnsInfo());
	}

	private native long getColumnsInfo(long pRowset, FieldDescSeqHolder hFieldDescs) 
													   throws ProviderFailure, Unexpected;
		
	// returns the next chunk of data available in the buffer queue
	public synchronized ChunkData getData() throws Timeout, ProviderFailure, Unexpected, RemoteException
	{	
		ChunkData retData=null;

		if(m_pRowset!=0)
		{
			int  iResultStatus=2;

			OctetSeqHolder    DataBlock=new OctetSeqHolder();			

			iResultStatus=getDataChunk(DataBlock); // read next chunk into buffer

			// Statuses 1 and 4 carry data; any other status returns an empty chunk with -1 bytes
			// read and leaves the chunk counter unchanged.
			if (iResultStatus == 1
				||
				iResultStatus == 4) 
			{
				try
				{			
					retData = new ChunkData();
					// set user-variables
					retData.DataBlock = DataBlock.value;
					retData.ReadStatus= iResultStatus;
					retData.lChunkNo  = m_lChunkNoCounter;
					retData.lBytesRead= m_ReadLength[m_ReadIndex];
															
   					if(DataBlock!=null)
   					{
						retData.NullFieldRow     = m_NullFieldRow[m_ReadIndex].getElements();
						retData.NullFieldRowSize = m_NullFieldRow[m_ReadIndex].size();

						retData.NullField        = m_NullField[m_ReadIndex].getElements();
						retData.NullFieldSize    = m_NullField[m_ReadIndex].size();										

						// The vectors are emptied after being copied out, so the buffer slot can
						// be refilled without stale null entries.
						m_NullFieldRow[m_ReadIndex].size(0); // this will set the current position at 0
						m_NullField[m_ReadIndex].size(0);    // this will set the current position at 0                    
   					}    	
				}
				catch (Exception e)
				{
					traceErr("Exception: " + e.getMessage());
				}

				// The counter advances only when a chunk with data was returned.
				m_lChunkNoCounter++;	
			}
			else
				retData=new ChunkData(null, null, 0, null, 0, 
									  m_lChunkNoCounter, iResultStatus, -1);
		}
		else
			throw new Unexpected(3501L, ExceptionsDetail.getErrDesc(3501L));
		
		return retData;
	}

	public synchronized ChunkData getData2(long lChunkNo) throws Timeout, ProviderFailure, Unexpected, RemoteException
	{		
		ChunkData retData=null;
						
		if(m_pRowset!=0)
		{
			int  iResultStatus = 2;

			OctetSeqHolder    DataBlock=new OctetSeqHolder();			

			iResultStatus = getDataChunk(DataBlock, lChunkNo); // read requested chunk into buffer

			if (iResultStatus == 1
				||
				iResultStatus == 4) 
			{
				try
				{
					retData = new ChunkData();
					// set user-variables
					retData.DataBlock = DataBlock.value;
					retData.ReadStatus= iResultStatus;
					retData.lChunkNo  = lChunkNo;
					retData.lBytesRead= m_ReadLength[m_ReadIndex];
															
   					if(DataBlock!=null)
   					{
						retData.NullFieldRow     = m_NullFieldRow[m_ReadIndex].getElements();
						retData.NullFieldRowSize = m_NullFieldRow[m_ReadIndex].size();

						retData.NullField        = m_NullField[m_ReadIndex].getElements();
						retData.NullFieldSize    = m_NullField[m_ReadIndex].size();										

						m_NullFieldRow[m_ReadIndex].size(0); // this will set the current position at 0
						m_NullField[m_ReadIndex].size(0);    // this will set the current position at 0                    
   					}
				}
				catch (Exception e)
				{
					traceErr("Exception: " + e.getMessage());
				}

				// A random-access read repositions the counter one past the requested chunk.
				m_lChunkNoCounter=lChunkNo+1;	
			}
			else
				retData=new ChunkData(null, null, 0, null, 0, 
									  lChunkNo, iResultStatus, -1);
		}
		else
			throw new Unexpected(3501L, ExceptionsDetail.getErrDesc(3501L));

		return retData;
	}
	
	
	// returns the RowsetImpl ID identifier
	protected String getstrID()
    {
    	return m_kstrID;
	}	
			
	// sets up the data buffer according to row size and number of rows in a chunk
	protected boolean initGetData()
	{
		boolean bResult = true;
		
		// Chunk size is zero until the columns info has been read, so it is fetched here on first
		// use.
		if (m_ChunkSize == 0)
		{
			try
			{
				_getColumnsInfo();
			}
			catch (Exception e)
			{
				bResult = false;
				traceErr("Exception: " + e.getMessage());
			}
		}

		if (bResult)
		{
			bResult = initGetData(m_pRowset, m_NumRowsInChunk);
			// Retrieval restarts from chunk 0, and the buffers are rebuilt for the current chunk
			// size.
			this.m_lChunkNoCounter = 0;
			cleanupDataBuffer();
			allocateDataBuffer();			
		}

		return bResult;
	}

	private native boolean initGetData(long pRowset, int lNumRowsInChunk);
		
	// marks a blob to be retrieved with the chunk's blob data
	public synchronized void setBlobToBeRetrieved(long lChunkNo, long lRow, int iColNo) 
	throws Timeout, ProviderFailure, Unexpected, RemoteException
	{
		if (m_ChunkBlobs != null)
			m_ChunkBlobs.setBlobToBeRetrieved(lChunkNo, lRow, iColNo);
		else
			throw new Unexpected(3502L, ExceptionsDetail.getErrDesc(3502L));
	}
	
	private native void setChunkSize(long pRowset, int lChunkSize);
	
	/**
	 * Swaps the vectors of the write slot with the spare pair instead of copying, so the slot's
	 * null lists move to the spare without allocation.
	 */
	protected void setFreeChunkOtherData()
	{
		NVector nullFieldRow = m_NullFieldRow[m_WriteIndex];
		m_NullFieldRow[m_WriteIndex] = m_SpareNullFieldRow;
		m_SpareNullFieldRow = nullFieldRow;

		NVector nullField = m_NullField[m_WriteIndex];
		m_NullField[m_WriteIndex] = m_SpareNullField;
		m_SpareNullField = nullField;
	}
	
	private native void setObjectID(long pRowset, long lObjectID);
	
	protected synchronized void shutdown() throws ProviderFailure, Unexpected, RemoteException
	{
		super.close();
		
		// The native rowset is closed before the pointer is zeroed; afterwards getData and
		// getData2 throw instead of touching it.
		close(m_pRowset);
		m_pRowset=0;
		
		m_Parent = null;
		trace("Rowset Closed");
		
		unbind();
	}
}
