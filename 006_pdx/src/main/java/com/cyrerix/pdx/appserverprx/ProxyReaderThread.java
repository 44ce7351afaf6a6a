package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Forwards client bytes to the server. Connections are serviced round-robin from a list that only
 * this thread walks. Other threads hand connections over through a synchronized waiting list.
 */
public class ProxyReaderThread extends Thread {
	static public final String THREAD_NAME  = "WORKER1";
	static public final boolean DEBUG = false; /** set to true if you want extra trace in logs */
    /**
     * Returned by flushClientBytesToServer when the connection has closed.
     */
    static public final int FAILED  = -1; // Socket disconnect signal

    /** Number of connections in the active list */
    protected int m_nNoOfClients = 0;

	/**
	 * Passes between naps: LESS_PASSES when no connection is active,
	 * MORE_PASSES otherwise.
	 */
	protected static final int LESS_PASSES = 80;
	/**
	 * With clients, a nap happens once every 6000 idle passes. With none, it happens every 80
	 * passes, so an empty reader costs little CPU.
	 */
	protected static final int MORE_PASSES = 6000;

	/**
	 * Number of iterations before we decide (that if nobody can be reading)
	 * to take a nap.
	 */
	protected int m_nPassesTillSleep = MORE_PASSES;

	// Doubly linked list of clients
	protected PrxConnection2 m_head;
	/**
	 * m_head, m_tail and the cursor are touched only by this thread, so their methods are not
	 * synchronized.
	 */
	protected PrxConnection2 m_tail;

	protected PrxConnection2 m_currProxyConnection = null;
	protected RowsetProxyListener m_master;
  protected BaseLog Log;
	/**
	 * Bytes moved since the cursor last wrapped around the list. While it is non-zero, run() never
	 * naps.
	 */
	protected int m_nReadBytes;

	// Waiting queue Management - used as a barrier to connect clients to this thread.
	protected PrxConnection2  m_headWL;
	/**
	 * The waiting list is shared with adding threads. It is only read or changed under the object
	 * lock.
	 */
	protected PrxConnection2  m_tailWL;

	public ProxyReaderThread(ThreadGroup group, RowsetProxyListener aMaster, BaseLog log) {
		super(group, THREAD_NAME);
		m_master = aMaster;
		Log = log;
		PrxConnection2.Log = Log;
		// Runs below normal priority, because the loop polls without blocking.
		setPriority(4);
  }

	/**
	 * Add another client to the list of clients handled.
	 */
	public boolean add(PrxConnection2 aClient) throws IOException {
		boolean bRet = true;
		// Queuing here is deferred. The connection is only linked into the active list when the
		// cursor next passes the end of the list, so add never touches unsynchronized state.
		addProxyConnectionWaitingList(aClient);
		return bRet;
	}

	/**
	 * Add another client to the list of clients handled.
	 */
	protected final void addProxyConnection(PrxConnection2 aClient) {
		// The count decides how long the thread waits between naps. It must stay in step with
		// removeProxyConnection.
		m_nNoOfClients++;
		if (m_tail == null) {
			m_head = aClient;
			m_tail = aClient;
			m_tail.m_next = null;
		} else {
			m_tail.m_next = aClient;
			aClient.m_next = null; // for completeness
			aClient.m_prev = m_tail;
			m_tail = aClient;
		}
	} // addProxyConnection

	private void addWaitingChain(PrxConnection2 aClient) {
		while (aClient != null) {
			PrxConnection2 next = aClient.m_next;
			addProxyConnection(aClient);
			aClient = next;
		}
	}

	/**
	 * Add another client to the waiting list.
	 */
	protected final synchronized void addProxyConnectionWaitingList(PrxConnection2 aClient) {
		// Links through m_next and m_prev, the same fields the active list uses. A connection must
		// never be in both lists at once.
		if (m_tailWL == null) {
			m_headWL = aClient;
			m_tailWL = aClient;
			m_tailWL.m_next = null;
		} else {
			m_tailWL.m_next = aClient;
			aClient.m_next = null; // for completeness
			aClient.m_prev = m_tailWL;
			m_tailWL = aClient;
		}
	} // addProxyConnectionWaitingList

	/**
	 * Pick up the client (SessionId) and add it to connection list
	 */
	protected final PrxConnection2 getNextProxyConnection() {
		// A null cursor means a fresh start or that the head was removed. The traversal restarts
		// at the head.
		if (m_currProxyConnection == null) {
			m_currProxyConnection = m_head;
			if (m_currProxyConnection == null) {
				// End of a full pass. The byte count resets and the nap interval is recomputed
				// from the client count.
				m_nReadBytes = 0; // no data from last connection
				// Decide how much time we have to nap for.
				if (m_nNoOfClients == 0){
				   m_nPassesTillSleep = LESS_PASSES;
				}else{
				   m_nPassesTillSleep = MORE_PASSES;
				}
				// The whole waiting list is detached at once, and each of its connections is
				// linked into the active list in turn, starting from its head.
				m_currProxyConnection =  releaseWaitingList();
				if (m_currProxyConnection != null) // Pick up the Session Id
					addWaitingChain(m_currProxyConnection); // add them to the connection list
			}
		} else {
			m_currProxyConnection = m_currProxyConnection.m_next;
			if (m_currProxyConnection == null) {
				m_nReadBytes = 0; // no data from last connection
				// Decide how much time we have to nap for.
				if (m_nNoOfClients == 0){
				   m_nPassesTillSleep = LESS_PASSES;
				}else{
				   m_nPassesTillSleep = MORE_PASSES;
				}
				m_currProxyConnection = releaseWaitingList();
				// Nothing is waiting, so the cursor wraps to the head, which may be null if no
				// connections exist.
				if (m_currProxyConnection == null) {
					m_currProxyConnection = m_head; // nothing in waiting list
				}else
					addWaitingChain(m_currProxyConnection);
			}
		}
		return m_currProxyConnection;
	}

	/*
  	 * Releases the waiting list of clients
   	 */
	protected final synchronized PrxConnection2 releaseWaitingList() {
		// The list is detached whole, and the caller receives its head. An empty list returns null
		// and is left unchanged.
		PrxConnection2 temp = m_headWL;
		if(temp != null) {
			 m_headWL = null;	m_tailWL = null;
		}
		return temp;
	}

	protected final void removeProxyConnection(PrxConnection2 aConn) {
		PrxConnection2 pPrev = aConn.m_prev;
		PrxConnection2 pNext = aConn.m_next;
		if (aConn == m_head)
			m_head = pNext;
		if (aConn == m_tail)
			m_tail = pPrev;
		// The cursor steps back to the predecessor, so the next advance lands on the node that
		// followed the removed one. If the head is removed, the cursor becomes null and traversal
		// restarts at the head.
		if (aConn == m_currProxyConnection)
			m_currProxyConnection= pPrev; // to continue searching on this

		if (pPrev != null)
			pPrev.m_next = pNext;
		if (pNext != null)
			pNext.m_prev = pPrev;
		aConn.m_next = null;
		aConn.m_prev = null;
		// Also decrements the client count. This must be called only for connections that are in
		// the active list.
		m_nNoOfClients--;
	}

	/*
  	 * Remove the existing connection from the waiting list
 	 */
	protected final synchronized void removeProxyConnectionWaitingList(PrxConnection2 aConn) {
		PrxConnection2 pPrev = aConn.m_prev;
		PrxConnection2 pNext = aConn.m_next;
		if (aConn == m_headWL)
			m_headWL = pNext;
		if (aConn == m_tailWL)
			m_tailWL= pPrev;
		if (pPrev != null)
			pPrev.m_next = pNext;
		if (pNext != null)
			pNext.m_prev = pPrev;
		aConn.m_next = null;
		aConn.m_prev = null;
	}

	/*
	 * Forwards client bytes to the server for each connection in turn,
	 * napping briefly when a full pass moved no data.
	 */
	public void run() {
		PrxConnection2 currClient = null;
		// Wait for server to be fully initialized before
		// delegating clients
		// Periodically check for the status of the server
		while (!m_master.alive()){}

		long loopCount = 0; // uses pure longs: we can't run long enough
		final int ONE_MILLI = 1;
		m_nReadBytes = 0;
		while ( true ) {
		  	loopCount++;
		  	// Incorporate a baby nap.
		  	if ((m_nReadBytes == 0) && ((loopCount % m_nPassesTillSleep) == 0)){
		  	    try { sleep(ONE_MILLI); }
		  	    // don't care if we're awakened.
		  	    catch (Exception e) { }
      	}
			// Gets the next connection, or null when none are active or waiting.
			currClient = getNextProxyConnection();

			if (currClient != null) {
				try {
					int nData = currClient.flushClientBytesToServer();
					if (nData == FAILED ) { // connection is dead
						// The connection is unlinked first, so the cursor is fixed up before the
						// connection is shut down.
						removeProxyConnection(currClient);
						// Remaining server-side input is flushed before shutdown when the
						// connection reports it has closed.
						currClient.finalflushServerSideIStream();
						currClient.shutdown();
						currClient= null;
					} else { // data transfered
						// Any data moved during the pass keeps the loop from napping until the
						// pass ends.
						m_nReadBytes += nData;
					}
				} catch (InterruptedIOException ioe) {
					// for nonblocking IO  skip connections on each queue (keep simple for now)
				}
				catch (IOException e) { // remove connection and close it
					removeProxyConnection(currClient);
					try {
						currClient.shutdown();
					} catch (IOException f) {
						Log.trace("IOException occured while delegating request: "+f.getMessage());
					}
					currClient= null;
				}
				currClient = null;
			} // if
		} // while
	} // run
}
