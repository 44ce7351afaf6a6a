package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.IntHolder;
import com.cyrerix.pdx.appserverbase.OctetSeqHolder;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.dataretriever.Timeout;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * Retrieves a blob in chunks through a native chunk-blob handle, reusing the buffers set up by
 * DataRetrieverImpl.
 */
public class ChunkBlobsImpl extends DataRetrieverImpl
{
public static final boolean DEBUG_CB_ALLOC	= false;
public static final boolean DEBUG_CB_BB		= false;
public static final boolean DEBUG_CB_OTHER	= false;
public static final boolean DEBUG_CB_DUMP_EACH_CHUNK	= false;
public static final boolean DEBUG_GETTIME = false;
public static final boolean DEBUG_GETD2 	= false;
public long 				m_nC=0l;

	public static final String m_kstrID = "ROWC";
	
	private long	m_pChunkBlobs;
	private DataRetrieverImpl 	m_Parent;
	private boolean m_bBlobFieldSet;

private OctetSeqHolder m_RetOctetSeqHolder;
private BlobData m_RetBlobData;

private static long start = 0l;
private static long stop = 0l;
private static long total = 0l;
private static long avgget = 0l;
private static long totalgets = 0l;

//
// constructor
//
public ChunkBlobsImpl(long pixBlob, int indent, DataRetrieverImpl parent)	throws RemoteException, MalformedURLException  
{
	super(indent);
	m_pChunkBlobs = pixBlob;
	m_Parent		= parent;
	m_bBlobFieldSet	= false;
	// The chunk size must be set before allocateDataBuffer, which sizes the buffers and passes the
	// size to the native side.
	m_ChunkSize		= 4000;
	allocateDataBuffer();
	m_nC=0;

	m_RetOctetSeqHolder = new OctetSeqHolder();	 
	m_RetBlobData = new BlobData();

	// m_lObjectID is set by the base constructor and is handed to the native object here.
	setObjectID(m_pChunkBlobs, m_lObjectID);	
}

private native int _getDataChunk(long pChunkBlobs, IntHolder BufferLength, byte [] DataBuffer);
protected synchronized int _getDataChunk(IntHolder BufferLength)
{
	int anResult=_getDataChunk(m_pChunkBlobs, BufferLength, m_DataBuffer[m_WriteIndex]);
	return anResult;
}
protected int _getDataChunk(IntHolder BufferLength, long hParentStmt)
{
	// This overload always reports status 2, which getData treats as an error.
	return 2;
}

protected boolean allocateDataBuffer()
{
	boolean retVal = allocateBuffer(m_ChunkSize);

	if (retVal)
		setChunkSize(m_pChunkBlobs, m_ChunkSize);

	return retVal;
}

protected void cleanupDataBuffer()
{
	cleanupBuffer();
}

public  void close() throws ProviderFailure, Unexpected, RemoteException
{
 	super.close();
 	
 	// The handle is zeroed after the native close, so a second close (from finalize, for example)
 	// does not close it twice.
 	if( m_pChunkBlobs != 0)
 	{
 		close(m_pChunkBlobs);
 		m_pChunkBlobs = 0;
 	}

	m_Parent	= null;
}

private native void close(long pChunkBlobs);


//
// finalize
//
protected void finalize()  throws Throwable
{
	m_RetOctetSeqHolder = null;
	m_RetBlobData = null;
	
	close();		
	super.finalize();
}

//
// getData
//
public BlobData getData() throws Timeout, ProviderFailure, Unexpected, RemoteException
{
	// setBlobToBeRetrieved must come first; once the stream ends, the flag is cleared and must be
	// set again before reading.
	if (!m_bBlobFieldSet)
		throw new Unexpected(4001L, ExceptionsDetail.getErrDesc(4001L));

	// reuse the preallocated holder and result objects to avoid allocations per chunk
	int iResult = 2;	// make sure initial value is an error

	// fill the fields into which the blob is to be received
	OctetSeqHolder DataBlockTmp	= m_RetOctetSeqHolder;
	iResult = getDataChunk(DataBlockTmp);

	// we're ignoring an empty chunk as long as there's more to read.
	if (iResult == 4 || iResult == 1)
	{
		// An empty chunk is returned as a null DataBlock, together with the status and byte count.
		m_RetBlobData.DataBlock = (DataBlockTmp.value.length>0)? DataBlockTmp.value: null ; 
		m_RetBlobData.ReadStatus = iResult;

		// number of bytes actually read into the buffer, not the buffer size
		m_RetBlobData.lBytesRead = m_ReadLength[m_ReadIndex];
	}
	else
	{			
		m_RetBlobData.DataBlock = null;
		m_RetBlobData.ReadStatus= iResult;			
		// -1 bytes read marks a failed chunk, distinct from an empty one.
		m_RetBlobData.lBytesRead = -1;
	}

	// test if this is the end of the blob stream, if so, the flag has to be rearmed.
	if (iResult != 1)
		m_bBlobFieldSet = false;

	// The same BlobData instance is returned on every call, so a caller must copy the data before
	// calling again.
	return m_RetBlobData;
}

protected String getstrID()
{
	return ChunkBlobsImpl.m_kstrID;
}

//
// initGetData
//
protected boolean initGetData()
{
	return initGetData(m_pChunkBlobs);
}

private native boolean initGetData(long pChunkBlobs);

public void setBlobToBeRetrieved(long lPixField, long lRecordId, int iTrxId) throws Timeout, ProviderFailure, Unexpected, RemoteException
{
	setBlobToBeRetrieved(m_pChunkBlobs, lPixField, lRecordId, iTrxId);
	
	// at this point, the blob is ready to be read, flag it.
	m_bBlobFieldSet = true;
	m_nC=0;	
}
private native void setBlobToBeRetrieved(long pChunkBlobs, long lPixField, long lRecordId, int iTrxId) throws Timeout, ProviderFailure, Unexpected;
private native void setChunkSize(long pChunkBlobs, int ChunkSize);
private native void setObjectID(long pChunkBlobs, long ObjectID);

}
