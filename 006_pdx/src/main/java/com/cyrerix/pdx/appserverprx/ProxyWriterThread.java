package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Forwards server bytes to clients. It keeps its own list through m_next_w and m_prev_w, so a
 * PrxConnection2 can be in a reader's list and this list at the same time.
 */
public class ProxyWriterThread extends Thread {
	static public final String THREAD_NAME  = "WORKERW";
	static public final boolean DEBUG = false; /** set to true if you want extra trace in logs */
    static public final int FAILED  = -1; // Socket disconnect signal

		/**
		 * Shared by all instances, and incremented without synchronization on each construction.
		 * It gives names WORKERW1, WORKERW2, and so on.
		 */
		public static int m_nCounter = 1;	// numbers the names of worker threads

		/** Keep track of currently connected clients */
    protected int m_nNoOfClients = 0;

		/**
		 * Passes between naps: LESS_PASSES when no connection is active,
		 * MORE_PASSES otherwise.
		 */
		protected static final int LESS_PASSES = 50;
		/**
		 * When idle, the thread naps once every 50 passes with no clients, or once every 7000
		 * passes with clients.
		 */
		protected static final int MORE_PASSES = 7000;

		/**
		 * Number of iterations before we decide (that if nobody can be reading)
		 * to take a nap.
		 */
		protected int m_nPassesTillSleep = MORE_PASSES;

		// Doubly linked list of sessionsIds
		protected PrxConnection2 m_head;
		/**
		 * m_head, m_tail and the cursor are used only by this thread, so they are unsynchronized.
		 */
		protected PrxConnection2 m_tail;

		protected PrxConnection2 m_currProxyConnection = null;
		protected RowsetProxyListener m_master;
  		protected BaseLog Log;
		/**
		 * Bytes sent since the cursor last wrapped. While it is non-zero, the thread does not nap.
		 */
		protected int m_nReadBytes;
		// Waiting queue Management - used as a barrier to connect sessionIds to this thread.
		protected PrxConnection2  m_headWL;
		/**
		 * The waiting list is shared with add. It is accessed only under the object lock.
		 */
		protected PrxConnection2  m_tailWL;

		public ProxyWriterThread(ThreadGroup group, RowsetProxyListener aMaster, BaseLog log) {
			super(group, new String(THREAD_NAME + String.valueOf(m_nCounter)));
			m_nCounter++;
			m_master = aMaster;
			Log = log;
    		}

		// Pick up a client delegated by the proxy Main Connection Handler
		public boolean add( PrxConnection2 aClient ) throws IOException {
			boolean bRet = true;
			// The connection is linked into the active list when the cursor next reaches the end,
			// so this method only touches the synchronized waiting list.
			addProxyConnectionWaitingList( aClient );
			return bRet;
		}

		/**
		 * Add another client to the list of clients handled.
		 */
		protected final void addProxyConnection(PrxConnection2 aClient) {
			// The count drives the nap interval. It must stay in step with removeProxyConnection.
			m_nNoOfClients++;
			if (m_tail == null) {
				m_head = aClient;
				m_tail = aClient;
				m_tail.m_next_w = null;
			} else {
				m_tail.m_next_w = aClient;
				aClient.m_next_w = null; // for completeness
				aClient.m_prev_w = m_tail;
				m_tail = aClient;
			}
		} // addProxyConnection

		private void addWaitingChain(PrxConnection2 aFirst) {
			while (aFirst != null) {
				PrxConnection2 next = aFirst.m_next_w;
				addProxyConnection(aFirst);
				aFirst = next;
			}
		}

		/**
		 * Add another SessionId to the list of WaitingSessionIds handled.
		 */
		protected final synchronized void addProxyConnectionWaitingList(PrxConnection2 aClient) {
			if (m_tailWL == null) {
				m_headWL = aClient;
				m_tailWL = aClient;
				m_tailWL.m_next_w = null;
			} else {
				m_tailWL.m_next_w = aClient;
				aClient.m_next_w = null; // for completeness
				aClient.m_prev_w = m_tailWL;
				m_tailWL = aClient;
			}
		} // addProxyConnectionWaitingList

		/**
		 * Pick up the client (SessionId) and add it to connection list
		 */
		protected final PrxConnection2 getNextProxyConnection() {
			// A null cursor restarts the traversal at the head. An empty list also recomputes the
			// nap interval and adopts any waiting connections.
			if (m_currProxyConnection == null) {
				m_currProxyConnection = m_head;
				if (m_currProxyConnection == null) {
					m_nReadBytes = 0; // no data from last connection
					// Decide how much time we have to nap for.
					if (m_nNoOfClients == 0){
					   m_nPassesTillSleep = LESS_PASSES;
					}else{
					   m_nPassesTillSleep = MORE_PASSES;
					}
					// The whole detached waiting list is linked, and the cursor starts at its
					// first connection.
					m_currProxyConnection =  releaseWaitingList();
					if (m_currProxyConnection != null) // Pick up the Session Id
						addWaitingChain(m_currProxyConnection); // add them to the connection list
				}
			} else {
				m_currProxyConnection = m_currProxyConnection.m_next_w;
				if (m_currProxyConnection == null) {
					// End of a full pass. The byte count resets and the nap interval is chosen
					// from the current client count.
					m_nReadBytes = 0; // no data from last connection
					// Decide how much time we have to nap for.
					if (m_nNoOfClients == 0){
					   m_nPassesTillSleep = LESS_PASSES;
					}else{
					   m_nPassesTillSleep = MORE_PASSES;
					}
							
					m_currProxyConnection = releaseWaitingList();
					// Nothing is waiting, so the cursor wraps to the head.
					if (m_currProxyConnection == null) {
						m_currProxyConnection = m_head; // nothing in waiting list
					}else
						addWaitingChain(m_currProxyConnection);
				}
			}
			return m_currProxyConnection;
		}

		/*
  	 * Releases the waiting list of sessionIds
   	 */
		protected final synchronized PrxConnection2 releaseWaitingList(){
			// Detaches the whole waiting list at once. An empty list returns null unchanged.
			PrxConnection2 temp = m_headWL;
			if(temp != null) {
				 m_headWL = null;	m_tailWL = null;
			}
			return temp;
		}

		protected final void removeProxyConnection(PrxConnection2 aConn) {
			PrxConnection2 pPrev = aConn.m_prev_w;
			PrxConnection2 pNext = aConn.m_next_w;
			if (aConn == m_head)
				m_head = pNext;
			if (aConn == m_tail)
				m_tail = pPrev;
			// The cursor steps back so that the next advance reaches the successor of the removed
			// node. If the head is removed, the cursor becomes null.
			if (aConn == m_currProxyConnection)
				m_currProxyConnection= pPrev; // to continue searching on this
			if (pPrev != null)
				pPrev.m_next_w = pNext;
			if (pNext != null)
				pNext.m_prev_w = pPrev;
			aConn.m_next_w = null;
			aConn.m_prev_w = null;
			// Must be called only for connections in the active list, or the client count drifts.
			m_nNoOfClients--;
		}

		/*
	 	 * Remove the existing connection from the waiting list
 		 */
		protected final synchronized void removeProxyConnectionWaitingList(PrxConnection2 aConn) {
			PrxConnection2 pPrev = aConn.m_prev_w;
			PrxConnection2 pNext = aConn.m_next_w;
			if (aConn == m_headWL)
				m_headWL = pNext;
			if (aConn == m_tailWL)
				m_tailWL= pPrev;
			if (pPrev != null)
				pPrev.m_next_w = pNext;
			if (pNext != null)
				pNext.m_prev_w = pPrev;
			aConn.m_next_w = null;
			aConn.m_prev_w = null;
		}

		public void run() {
			PrxConnection2 currClient = null;
			// Wait for server to be fully initialized before delegating clients
			// Periodically check for the status of the server
			while (!m_master.alive()){}
			// Tells the master that the writer is running, once the master is alive.
			m_master.ready(true);
			
			long loopCount = 0; // uses pure longs: we can't run long enough
			final int ONE_MILLI = 1;
			m_nReadBytes = 0;
			while ( true ) {
				loopCount++;
				// Incorporate a baby nap.
				if ((m_nReadBytes == 0) && ((loopCount % m_nPassesTillSleep) == 0)){
					try {
						sleep(ONE_MILLI);
					}
					// don't care if we're awakened.
					catch (Exception e) { }
      		} // if nap
				currClient = getNextProxyConnection();
				if (currClient!= null) {
					try {
					    int nData = currClient.flushServerBytesToClient();
				
					  if ( nData == FAILED ) { // connection is dead
						// The connection is unlinked before client-side input is flushed and the
						// connection is shut down, so the cursor stays valid.
						removeProxyConnection(currClient);
						currClient.finalflushClientSideIStream();
						currClient.shutdown();
						currClient= null;
				    		} else { // data transfered
						// Data sent during this pass keeps the loop from napping until the pass
						// ends.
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
							Log.trace("IOException occured while sending response: "+f.getMessage());
						}
						currClient= null;
					}
					currClient = null;
				} // if
			} // while
		} // run
	}
