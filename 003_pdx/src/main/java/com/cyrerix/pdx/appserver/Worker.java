package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.IntHolder;
import com.cyrerix.pdx.synch.Mutex;
import com.cyrerix.pdx.util.Queue;

import java.util.Hashtable;
import java.util.NoSuchElementException;

public class Worker implements Runnable
{														 
	// Debugging Constants 
	public final boolean DEBUG       = false;
	public final boolean DEBUG_GET   = false;

	WThread m_Thread;
	private Queue m_Params;
	private Hashtable m_WaitingParams;
    
	private boolean m_bIsTemporary;
	// mutexes guarding the ready queue and the waiting table
	private Mutex m_Mutex;
	private Mutex m_WaitingMutex;	
	private long           starttime, stoptime;
	
	public Worker(boolean bIsTemporary)
	{
		m_Thread = new WThread(this);
		m_bIsTemporary = bIsTemporary;
		m_Mutex = new Mutex();
		m_WaitingMutex = new Mutex();
		m_Params = new Queue();
		m_WaitingParams = new Hashtable();
	}

	private void abortRead()
	{
		m_Thread.abortRead(true);
	}

	private void addToEnd(DataRetriever param)
	{
		synchronized(m_Mutex)
		{
			m_Params.addToEnd(param);
		}
	}

	private DataRetriever getFromFront()
	{
		DataRetriever param = null;

        synchronized(m_Mutex)
		{
			param = (DataRetriever) m_Params.getFromFront();
		}

		return param;
	}

	private DataRetriever getNextParam()
	{
		DataRetriever param = null;
			
		// Waits on the thread while the queue is empty; returns null only once keep-alive is
		// cleared.
		while (param==null)
		{
			if (!m_Thread.m_bKeepAlive)
				break;
			
		    try
		    {
		    	// throws NoSuchElementException
			    param = getFromFront();
		    }
		    catch	(NoSuchElementException e)
		    {
			    param = null;
			    // this will put the current thread to wait
			    m_Thread.suspendW();
			    try
			    {
			    	// a retriever queued just before the suspend is picked up here
			    	param = getFromFront();
			    	m_Thread.resumeW();
			    }
			    catch	(NoSuchElementException e2)
			    {
			    	m_Thread.waitTillActivated();
			    }
		    }
		}
		
		return param;
	}

	public boolean isTemporary()
	{
		return m_bIsTemporary;
	}

	public void putBackInReadyQueue(DataRetriever param)
	{
		Object removedObject = null;

		synchronized(m_WaitingMutex)
		{	
		    // Only a retriever that was parked in the waiting table is requeued; a second call for
		    // the same one does nothing.
		    removedObject = m_WaitingParams.remove(param);
		}

		if (removedObject != null)
		{
		    // put at the end of the queue rather than the front
		    addToEnd(param);
		    m_Thread.resumeW();
		}
	}

	private void putParamBackInQueue(DataRetriever param)
	{
		addToEnd(param);    	
	}
	
	private void putParamInWaitingQueue(DataRetriever param)
	{
    	synchronized(m_WaitingMutex)
    	{	    		
    		m_WaitingParams.put(param, param);
    	}	    			    		
	}

	public void release(DataRetriever param)
	{
		synchronized(m_Mutex)
		{
			m_Params.removeElement(param);
		}
	}

	public void run()
    {
	    IntHolder  holder=new IntHolder(0);
	    
	    while (m_Thread.m_bKeepAlive)            
	    {
	    	DataRetriever param = getNextParam();

	    	if (param == null)
	    	{
	    		// getNextParam() returns null only when the worker is told to stop;
	    		// the loop condition ends the thread
	    		continue;
	    	}

	    	int result = 1;
			
	    	// An abort ends the thread even if work is still queued.
	    	if(m_Thread.m_bAbortRead==true)
	    	{
				break;
	    	}
	    	else
	    	{					
				try
				{					
			    	if (param.isReadyForWrite()) 
					{
						int readStatus = param.fillDataChunk(holder);

						// statuses 4 and 5 end the retrieval; anything else goes back in the queue
						if (readStatus != 4 && readStatus != 5)
						{
							putParamBackInQueue(param);							
						}
					}
					else // not ready yet; park it until putBackInReadyQueue() is called
					{
					    // A retriever not ready for writing leaves the ready queue until
					    // putBackInReadyQueue() moves it back.
					    putParamInWaitingQueue(param);
					}
				}
				catch (Exception e)
				{						
					BaseObject.Log.traceErr("Exception: " + e.getMessage());
				}
	    	}
		}
   }

	public void setParam(DataRetriever param)
	{
		addToEnd(param);
		// The thread is woken after queuing, so a suspended worker picks the retriever up.
		m_Thread.resumeW();
    }

	public void start() throws Throwable
	{
		try
		{
			m_Thread.start();
		}
		catch( Throwable e )
		{
			BaseObject.Log.traceErr( "Exception: " + e.getMessage() );
			throw e;
		}
    }

	public void stop()
	{
	    // This only suspends; the thread stays alive and resumes on the next setParam().
	    m_Thread.suspendW();
    }
    
    // stops the thread rather than just suspending it
    public void terminate()
    {
        m_Thread.stopW();
    }
}
