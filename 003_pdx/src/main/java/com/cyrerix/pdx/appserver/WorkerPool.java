package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.util.CirQueue;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Pool of worker threads.
 *
 */

public class WorkerPool extends BaseObject {


  /**
   *Maximum number of worker threads that are available.
   *<code>m_nNoOfReserveThreads</code> is initialized to the value defined by
   *<code>m_knInitialMaxReserveThreads</code> -- a constant -- and is replaced
   *by the value passed to the constructor.
   */


  public static final int m_knInitialMaxReserveThreads = 2;
  private CirQueue m_Pool;
  public static int    m_nNoOfReserveThreads = m_knInitialMaxReserveThreads;
  

   /**Constructor for internal use
     *@param numObjects - Maximum number of worker threads that are available
     */

  public WorkerPool(int numObjects)
    {   
      // The reserve size is static, so each new pool replaces the size that every other pool reads
      // in fillReserve.
      m_nNoOfReserveThreads = numObjects;
      // One more slot than the reserve, so the pool holds the reserve plus one worker made on
      // demand.
      m_Pool = new CirQueue(m_nNoOfReserveThreads+1);
    }


   /**Method to remove a thread from WorkerPool and run DataRetriever object 
     *@param err object -DataRetriever object to run
     *@return Worker object
     */

  public synchronized Worker attachToWorker(DataRetriever err)
    {
      Worker worker=null;
      try  
        {
	  // Workers are reused in rotation: the front worker gets the new job and goes back to the
	  // end.
	  worker = (Worker)m_Pool.getFromFront();
	  worker.setParam(err);
	  m_Pool.addToEnd(worker);
	}
      catch (NoSuchElementException NSEExc)
        {
          // Reached when the pool is empty. The new worker is queued before it starts, so a full
          // queue stops it from starting.
          worker = new Worker(true);
	  try  
            {
              m_Pool.addToEnd(worker);
	      worker.setParam(err);
	      try  /* start new thread */
                {
		  worker.start();
		}
	      catch (Throwable tTempExc) 
                { 
		  BaseLog.traceErrD("Exception: "+tTempExc.getMessage());
                  // A null return means the thread failed to start, but the worker is still in the
                  // pool.
                  worker = null;
		}
	    }
	  catch(Exception Exc)
   	    {
	      Log.traceErr("Exception: "+Exc.getMessage());
	    }
	}
      catch(Exception Exc)
        {
	  Log.traceErr("Exception: "+Exc.getMessage());
	}
      return worker;
    }



  /**
   * Starts m_nNoOfReserveThreads workers. If one cannot be queued, the reserve size shrinks to the
   * number already queued and false is returned.
   */
  protected boolean fillReserve()
    {
      Worker worker;
      boolean booRc = true;
      worker = null;
      for(int index = 0; index < m_nNoOfReserveThreads; index++ ) 
        {
          worker = new Worker(false);
	  try  
            {
	      try  /* start new thread */
                {
		  worker.start();
		}
	      catch (Throwable tTempExc) 
                { 
		  Log.traceErr("Exception: "+tTempExc.getMessage()); 
                  worker = null;
		}

	      // A worker whose thread failed to start is not queued, and the loop goes on.
	      if(worker != null)
                m_Pool.addToEnd(worker);  
	    }
	  catch(Exception Exc)
            {
	      Log.traceErr("Exception: "+Exc.getMessage()); 
	      booRc = false;
	      // The reserve size is cut to the number of workers queued so far.
	      m_nNoOfReserveThreads = index;
	      break;
	    }
        }
      return booRc;
    }

   /**Method for <CODE>WorkerPool</CODE> to shut down
    */


  public synchronized void shutdown()
    {
      try 
        {
	  if (m_Pool!=null)
           {
	     Worker worker;
	     // The enumeration walks every array slot, including empty ones, so null entries must be
	     // skipped.
	     for(Enumeration enumeration = m_Pool.elements(); 
		       enumeration.hasMoreElements(); ) 
	       {
		worker = (Worker)enumeration.nextElement();
 		if (worker!=null)
		  {
	           worker.terminate();
		   worker = null;
		  }
	       }

  	     m_Pool.removeAllElements();
	   }
	}
      catch(Exception Exc) 
	{ }
    }

   /**Method to start <CODE>WorkerPool</CODE> and fill reserver  
    */

  public boolean startup()
    {
      return(fillReserve());
    }
}
