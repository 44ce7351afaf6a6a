/*
 * Keeps a ring of byte-array chunks that is filled on one side and read on the other, leaving the
 * actual reads to subclasses through _getDataChunk. init creates the mutex and two counting
 * semaphores, and allocateBuffer sizes m_MaxChunks slots with parallel length and status arrays.
 * The fill methods advance the write index under the mutex, record each slot's status and length,
 * then signal the empty semaphore, while isReadyForWrite polls the full semaphore without
 * blocking. getDataChunk starts reading lazily through initGetData, and close tears down buffers,
 * semaphores and worker in that order.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.IntHolder;
import com.cyrerix.pdx.synch.CountingSemaphore;
import com.cyrerix.pdx.synch.Mutex;

public abstract class DataRetrieverImpl extends com.cyrerix.pdx.appserver.DataRetriever
{
    /*flags section*/
    public final boolean DEBUG_DR_ALLOC = false;
    public final boolean DEBUG_DR_BB = false;
    public final boolean DEBUG_DR_BB2 = false;
    public final boolean DEBUG_DR_OTHER = false;
    public final boolean DEBUG_DR_DUMP_EACH_CHUNK = false;
    public final boolean DEBUG_DR_DUMP_CHUNKS_INONE_FILE = false;
    public DebugTrace log;
    /*flags section end*/

    private long m_n = 0;
    public final int MAX_CHUNK_SIZE = 4000;
    public final int DEF_CHUNK_SIZE = 4000;
    
    /**
     * Slot i of m_DataBuffer pairs with m_ReadLength[i] and m_ReadStatus[i]; allocateBuffer sizes
     * all three to m_MaxChunks.
     */
    protected byte m_DataBuffer[][];
    /**
     * Extra array swapped into a slot by setFreeChunkInWritableList; allocateBuffer does not
     * create it.
     */
    protected byte m_SpareBuffer[];
    protected int  m_ReadLength[];
    protected int  m_ReadStatus[];
    protected int  m_MaxChunks   = 1;
    protected int  m_ChunkSize   = 0;
    protected int  m_ReadIndex   = -1;
    protected int  m_WriteIndex  = -1;
    protected boolean m_bDataReadDone = false;
    protected boolean m_bWorkerStarted = false;
    
    protected static com.cyrerix.pdx.appserver.WorkerPool m_WorkerPool;
    protected com.cyrerix.pdx.appserver.Worker m_Worker; 
    
    private CountingSemaphore m_EmptySemaphore;
    private CountingSemaphore m_FullSemaphore;
    private Mutex             m_Mutex;
    private boolean           m_bFirstPass;
	
    private long starttime;
    private long stoptime;
    
    /**
     * Reused by every getDataChunk call to receive the byte count from _getDataChunk before it is
     * copied into m_ReadLength.
     */
    IntHolder bytesRead = new IntHolder();

    public DataRetrieverImpl(final int ch) throws java.rmi.RemoteException,
                                                  java.net.MalformedURLException
    {
        super();
    }
    protected abstract int _getDataChunk(final com.cyrerix.pdx.appserverbase.IntHolder length);
    protected abstract int _getDataChunk(final com.cyrerix.pdx.appserverbase.IntHolder length, long index);	
	
    /**
     * Records chunksize even when allocation fails. Any Exception, such as
     * NegativeArraySizeException for a chunksize of -1, is logged through traceErr and returns
     * false, possibly leaving arrays with unfilled slots in place.
     */
    protected boolean allocateBuffer(final int chunksize)
    {
        boolean bRet = true;
        m_ChunkSize  = chunksize;		
        try 
        {
            m_DataBuffer = new byte[m_MaxChunks][];
            m_ReadLength = new int[m_MaxChunks];
            m_ReadStatus = new int[m_MaxChunks];
            int i;
            for(i=0; i<m_MaxChunks; ++i)
            {
                m_DataBuffer[i] = new byte[chunksize];		
            }
        } 
        catch(Exception ex) 
        {
            traceErr("Exception: " + ex.getMessage());
            bRet = false;
        }
        return bRet;
    }
	
    protected abstract boolean allocateDataBuffer();

    protected void cleanupBuffer()
    {
        // The loop bound is m_MaxChunks, so it must still match the allocated array length when
        // cleanup runs.
        if (null != m_DataBuffer)
            for (int i = 0; i < m_MaxChunks; ++i)
                m_DataBuffer[i] = null;

        m_DataBuffer = null;
        m_ReadLength = null;
        m_ReadStatus = null;
    }
    protected abstract void cleanupDataBuffer();

    public void close()
        throws com.cyrerix.pdx.appserverbase.ProviderFailure,
               com.cyrerix.pdx.appserverbase.Unexpected,
               java.rmi.RemoteException
    {
        // Clearing the flag first makes the next getDataChunk call rerun initGetData and reset
        // both indices.
        m_bWorkerStarted = false;
  
        /* Destroy the data buffers */
        cleanupDataBuffer();

        /* release resources */
        m_EmptySemaphore = null;
        // With the semaphores dropped, init must run again before a fill method or isReadyForWrite
        // touches them.
        m_FullSemaphore = null;
  
        /* Release the worker if we still have one */
        stopWorker();
    }
    protected boolean createControlObjects()
    {
        // The full semaphore starts at m_MaxChunks - 1 and the empty one at 0: with four slots
        // that is 3 and 0, and with the default single slot both start at 0.
        final int full_chunks_init = m_MaxChunks - 1;
        final int empty_chunks_init = 0;

        boolean bRet = true;

        try {
            m_EmptySemaphore = new com.cyrerix.pdx.synch.CountingSemaphore(empty_chunks_init);
            m_FullSemaphore = new com.cyrerix.pdx.synch.CountingSemaphore(full_chunks_init);
        }catch(Exception ex) {
            traceErr("Exception: " + ex.getMessage());
            bRet = false;
        }
        return bRet;
    }
    /**
     * Must follow init, since synchronizing on a null m_Mutex throws NullPointerException. The
     * write index wraps, so with m_MaxChunks 4 and m_WriteIndex 3 the next slot is 0; that slot
     * holds status 3 while _getDataChunk runs under the mutex, then gets the real status and byte
     * count, and the empty semaphore is signalled only after the lock is released.
     */
    protected int fillDataChunk(final IntHolder bytesread)
    {
        int readstatus = 3;
        synchronized (m_Mutex) {
            /* Pre read the next chunk */
            m_WriteIndex = (m_WriteIndex + 1) % m_MaxChunks;
            m_ReadStatus[m_WriteIndex] = 3;
      
            readstatus =  _getDataChunk(bytesread);
            m_ReadStatus[m_WriteIndex] = readstatus;
            m_ReadLength[m_WriteIndex] = bytesread.value;
        }

        m_EmptySemaphore.V();

        return readstatus;
    }
	
    /**
     * Same hand-off as fillDataChunk, but the data already sits in m_SpareBuffer: the swap and
     * bookkeeping run under the mutex, followed by one empty-semaphore signal.
     */
    protected void fillNextAvailableChunk(final int status, final int readlength)
    {
        synchronized (m_Mutex) {
            setFreeChunkInWritableList(status, readlength); /*get next available chunk i.e. free one*/
        }
        m_EmptySemaphore.V();
    }
	
    protected void finalize() throws Throwable
    {
        m_EmptySemaphore = null;
        m_FullSemaphore = null;
        bytesRead = null;
        super.finalize();
    }
    /**
     * On the first call, or after close or resetControlObjects, both indices and m_n return to 0
     * and initGetData decides whether reading can start; if it fails, null and status 2 are
     * returned and the started flag stays false, so the next call tries again.
     */
    protected int getDataChunk(final com.cyrerix.pdx.appserverbase.OctetSeqHolder datablock)
    {
        final int datachunkbase_FAILED = 2;
        int status = datachunkbase_FAILED;
        if(!workerStarted())
        {
            m_n = 0;
            m_ReadIndex = m_WriteIndex = 0;
            if(initGetData())
            {
                m_bFirstPass = true;
                m_bWorkerStarted = true;
            }
            else
            {
                datablock.value = null;
                return status;
            }
        }
        // Status and length go into the write slot while the returned array comes from the read
        // slot; after a fresh start both indices are 0. A failed read still records its status but
        // hands back null.
        status = _getDataChunk(bytesRead);
        m_ReadStatus[m_WriteIndex] = status;
        m_ReadLength[m_WriteIndex] = bytesRead.value;
        if (status != datachunkbase_FAILED) {
            datablock.value = m_DataBuffer[m_ReadIndex];
        } else {
            datablock.value = null;
        }
        return status;
    }
	
    /**
     * Indexed variant with the same start-up and bookkeeping, passing index on to the two-argument
     * _getDataChunk.
     */
    protected int getDataChunk(final com.cyrerix.pdx.appserverbase.OctetSeqHolder datablock, long index)
    {
        final int datachunkbase_FAILED = 2;
        int status = datachunkbase_FAILED;
        if(!workerStarted())
        {
            m_n = 0;
            m_ReadIndex = m_WriteIndex = 0;
            if(initGetData())
            {
                m_bFirstPass = true;
                m_bWorkerStarted = true;
            }
            else
            {
                datablock.value = null;
                return status;
            }
        }		
        status = _getDataChunk(bytesRead , index);
        m_ReadStatus[m_WriteIndex] = status;
        m_ReadLength[m_WriteIndex] = bytesRead.value;
        if (status != datachunkbase_FAILED) {
            datablock.value = m_DataBuffer[m_ReadIndex];
        } else {
            datablock.value = null;
        }
        return status;
    }
	
    /**
     * Advances the write index circularly and marks that slot with status 3 before it is refilled;
     * when reached through fillNextAvailableChunk, m_Mutex is held.
     */
    protected int getFreeChunkFromWritableList()
    {
        m_WriteIndex = (m_WriteIndex + 1) % m_MaxChunks;
        m_ReadStatus[m_WriteIndex] = 3;
        
        return m_WriteIndex;
    }
    public boolean init()
    {
        m_Mutex = new Mutex();
        return createControlObjects();
    }
    protected abstract boolean initGetData();

    /**
     * A successful non-blocking tryP gives true, while WouldBlockException gives false; with the
     * default single slot the full semaphore starts at 0, so the first poll is false.
     */
    protected boolean isReadyForWrite()
    {
        int ret = 0;
        boolean bRet;
        try 
        {
            m_FullSemaphore.tryP();
            bRet = true;
        } 
        catch(com.cyrerix.pdx.synch.WouldBlockException wbe) {
            bRet = false;
        }
        return bRet;
    }
    
    /**
     * Restores the initial counts like setControlObjects, but failures are only printed and the
     * started flag is cleared, so the next getDataChunk reinitialises.
     */
    protected void resetControlObjects()
    {
        final int full_chunks_init = m_MaxChunks - 1;
        final int empty_chunks_init = 0;
        try
        {
            m_EmptySemaphore.reset(empty_chunks_init);
            m_FullSemaphore.reset(full_chunks_init);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        m_bWorkerStarted = false;
    }
	
    /**
     * Returns false if reset throws, for instance with a NullPointerException when init never
     * created the semaphores.
     */
    protected boolean setControlObjects()
    {
        final int full_chunks_init = m_MaxChunks - 1;
        final int empty_chunks_init = 0;

        boolean bRet = true;
        try
        {
            m_EmptySemaphore.reset(empty_chunks_init);
            m_FullSemaphore.reset(full_chunks_init);
        }
        catch(Exception ex)
        {
            traceErr("Exception: " + ex.getMessage());
            bRet = false;
        }
        return bRet;
    }
	
    protected void setFreeChunkInWritableList(int status, int readlength)
    {
        getFreeChunkFromWritableList();

        // Swapping instead of copying gives the slot the filled spare array and recycles the
        // slot's old array as the next spare, so no bytes move.
        byte swapBuff[] = m_DataBuffer[m_WriteIndex];
        m_DataBuffer[m_WriteIndex] = m_SpareBuffer;
        m_SpareBuffer = swapBuff;

        m_ReadStatus[m_WriteIndex] = status;
        m_ReadLength[m_WriteIndex] = readlength;
        setFreeChunkOtherData();
    }
	
    protected void setFreeChunkOtherData()
    {
        /* Does nothing by default */
    }
	
    /**
     * Nulling the reference after release makes later calls, such as the one from close, do
     * nothing.
     */
    public void stopWorker()
    {
        if (m_Worker != null)
        {
            m_Worker.release(this);
            m_Worker = null;
        }
    }

    protected boolean workerStarted()
    {
        return m_bWorkerStarted;
    }
}
