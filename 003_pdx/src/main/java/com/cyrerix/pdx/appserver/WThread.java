/*
 * Wraps a worker Runnable in a thread with three flags: whether it should keep running, whether it
 * is active, and whether reads should be aborted. A suspended thread blocks in waitTillActivated
 * until resumeW sets it active and wakes it.
 */
package com.cyrerix.pdx.appserver;

public class WThread extends Thread
{	
	// Debugging Constants 
	public final boolean DEBUG       = false;
	public final boolean DEBUG_WT_OTHER =  false;
	
	// number of worker threads created so far in the system
	private static long m_lNumCreated;

	boolean m_bKeepAlive;
	boolean m_bActive;
	boolean m_bAbortRead;
	
	public WThread(Runnable worker)
	{		
		// The name is the creation count taken before the increment, so the first thread is named
		// "0".
		super(worker, new Long(m_lNumCreated).toString());
		m_bKeepAlive = true;
		m_bActive    = false; 		
		m_bAbortRead = false;
		m_lNumCreated++;
	}
	
	boolean abortRead()
	{
		return m_bAbortRead;
	}
	
	void abortRead(boolean bAbortRead)
	{
		m_bAbortRead=bAbortRead;
	}
    
	protected void finalize() throws Throwable
	{
		super.finalize();					
	}

	boolean keepAlive()
	{
	    return m_bKeepAlive;
	}
			
	public synchronized boolean resumeW()
	{
		m_bActive=true;
	
		try
		{
			notifyAll();
		}
		catch(Exception e)
		{
			BaseObject.Log.traceErr("Exception: " + e.getMessage());
		}

		return true;
	}	
	
	public synchronized boolean stopW()
	{
		boolean result=true;

		abortRead();

		// if not active, then activate this thread before stopping it
		// (or it will wait forever)
		if(!m_bActive)
			result=resumeW();
		
		// The monitor is still held here, so a thread woken by resumeW cannot return from wait
		// until after this flag is cleared.
		m_bKeepAlive=false;
		return result;
	}
			
	public synchronized boolean suspendW()
	{	
		m_bActive=false;

		return true;
	}
	
	public synchronized void waitTillActivated()
	{
		try
		{
			while (!m_bActive)
			{			
				try
				{
					wait();
				}
				catch (Exception e)
				{
					BaseObject.Log.traceErr("Exception: " + e.getMessage());		
				}
			}
		}
		catch (Exception e)
		{
			BaseObject.Log.traceErr("Exception: " + e.getMessage());		
		}
	}
}
