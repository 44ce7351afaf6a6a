package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

/**
 * Polls each proxied socket pair in turn and sleeps 20 ms before every step. The active list
 * belongs to this thread, and other threads add connections through the synchronized waiting list.
 */
public class ProxyRowsetThread extends Thread {
	static public final String THREAD_NAME  = "WORKER";
	static public final boolean DEBUG = false; /** set to true if you want extra trace in logs */
    /**
     * Returned by process() when the connection has closed.
     */
    static public final int FAILED  = -1; // Socket disconnect signal

	// Doubly linked list of clients
	protected PrxConnection m_head;
	/**
	 * m_head, m_tail and the cursor are touched only by run(), so their methods are
	 * unsynchronized.
	 */
	protected PrxConnection m_tail;

	protected PrxConnection m_currProxyConnection = null;
	protected RowsetProxy m_master;
  protected BaseLog Log;

	// Waiting queue Management - used as a barrier to connect clients to this thread.
	protected PrxConnection  	m_headWL;
	/**
	 * The waiting list is shared with callers of add. It is accessed only under the object lock.
	 */
	protected PrxConnection  	m_tailWL;

	public ProxyRowsetThread(ThreadGroup group, RowsetProxy aMaster, BaseLog log) {
		super(group, THREAD_NAME);
		m_master = aMaster;
		Log = log;
		PrxConnection.Log = Log;
  }

	/**
	 * Add another client to the list of clients handled.
	 */
	public boolean add( Socket aCltSocket, Socket aSvrSocket ) throws IOException {
		// The pair is connected before it is queued. If connecting fails, the connection is shut
		// down here and false is returned.
		PrxConnection aClient = new PrxConnection( aCltSocket, aSvrSocket );
		boolean bRet = aClient.connect();
		if (bRet == true) {
			addProxyConnectionWaitingList( aClient );
		} else {
			aClient.shutdown();
		}
		return bRet;
	}

	/**
	 * Add another client to the list of clients handled.
	 */
	protected final void addProxyConnection(PrxConnection aClient) {
		// Uses the same m_next and m_prev links as the waiting list. A connection must be in only
		// one list at a time.
		if (m_tail == null) {
			m_head = aClient;
			m_tail = aClient;
		} else {
			m_tail.m_next = aClient;
			aClient.m_prev = m_tail;
			m_tail = aClient;
		}
		while (m_tail.m_next != null)
			m_tail = m_tail.m_next;
	} // addProxyConnection

	/**
	 * Add another client to the waiting list.
	 */
	protected final synchronized void addProxyConnectionWaitingList(PrxConnection aClient) {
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

	/*
     * Extract an integer from the given position off the byte array.
     */
	public static final int extractInt( byte[] aData, int pos ) {
		// Reads four bytes, least significant first. For example, bytes 01 02 00 00 give 0x0201 =
		// 513. The array needs pos + 3 to be in bounds.
		int byte1 = (int)( aData[pos++] & 0xFF );
		int byte2 = (int)( aData[pos++] & 0xFF );
		int byte3 = (int)( aData[pos++] & 0xFF );
		int byte4 = (int)( aData[pos++] & 0xFF );
		return    byte1 | (int)(byte2 << 8 & 0x0000FF00)
				| (int)(byte3 << 16 & 0x00FF0000) | (int)(byte4 << 24 & 0xFF000000);
	}

	/*
     * Extract a short integer from the given position off the byte array.
     */
	public static final short extractShort( byte[] aData, int pos ) {
		// Reads two bytes, least significant first, as a signed value. For example, FF FF gives
		// -1.
		short byte1 = (short)( aData[ pos++ ] & (short)0xFF );
		short byte2 = (short)( aData[ pos++ ] & (short)0xFF );
		return    (short)(byte1 | (short)(byte2 << 8 & (short)0xFF00));
	}

	/*
     * Extract an unsigned short integer from the given position off the byte array.
     */
	public static final int extractUShort( byte[] aData, int pos ) {
		// Same two bytes, but masked to 0 to 65535. For example, FF FF gives 65535.
		short byte1 = (short)( aData[ pos++ ] & (short)0xFF );
		short byte2 = (short)( aData[ pos++ ] & (short)0xFF );
		return    (int)(byte1 | (short)(byte2 << 8 & (short)0xFF00)) & 0xFFFF;
	}

	/**
	 * Pick up the client (SessionId) and add it to connection list
	 */
	protected final PrxConnection getNextProxyConnection() {
		// A null cursor restarts the traversal at the head. An empty list adopts the waiting list
		// instead.
		if (m_currProxyConnection == null) {
			m_currProxyConnection = m_head;
			if (m_currProxyConnection == null) {
				// The head of the detached waiting list is linked here. Its successors remain
				// chained through m_next and are linked along with it.
				m_currProxyConnection =  releaseWaitingList();
				if (m_currProxyConnection != null) // Pick up the Session Id
					addProxyConnection( m_currProxyConnection ); // add it to the connection list
			}
		} else {
			m_currProxyConnection = m_currProxyConnection.m_next;
			if (m_currProxyConnection == null) {
				m_currProxyConnection = releaseWaitingList();
				// Nothing is waiting, so the cursor wraps to the head.
				if (m_currProxyConnection == null) {
					m_currProxyConnection = m_head; // nothing in waiting list
				}else
					addProxyConnection( m_currProxyConnection );
			}
		}
		return m_currProxyConnection;
	}

	/*
  	 * Releases the waiting list of clients
   	 */
	protected final synchronized PrxConnection releaseWaitingList(){
		// Detaches the whole waiting list. An empty list yields null and nothing changes.
		PrxConnection temp = m_headWL;
		if( temp != null ) {
			 m_headWL = null;	m_tailWL = null;
		}
		return temp;
	}

	protected final void removeProxyConnection( PrxConnection aConn ) {
		PrxConnection pPrev = aConn.m_prev;
		PrxConnection pNext = aConn.m_next;
		if ( aConn == m_head )
			m_head = pNext;
		if ( aConn == m_tail )
			m_tail = pPrev;
		// The cursor steps back so that the next advance reaches the removed node's successor. If
		// the head is removed, the cursor becomes null and traversal restarts.
		if ( aConn == m_currProxyConnection )
			m_currProxyConnection= pPrev; // to continue searching on this
		if ( pPrev != null )
			pPrev.m_next = pNext;
		if ( pNext != null )
			pNext.m_prev = pPrev;
		aConn.m_next = null;
		aConn.m_prev = null;
	}

	/*
  	 * Remove the existing connection from the waiting list
 	 */
	protected final synchronized void removeProxyConnectionWaitingList( PrxConnection aConn ) {
		PrxConnection pPrev = aConn.m_prev;
		PrxConnection pNext = aConn.m_next;
		if ( aConn == m_headWL )
			m_headWL= pNext;
		if ( aConn == m_tailWL )
			m_tailWL= pPrev;
		if ( pPrev != null )
			pPrev.m_next = pNext;
		if ( pNext != null )
			pNext.m_prev = pPrev;
		aConn.m_next = null;
		aConn.m_prev = null;
	}

	/**
	 * Wait for replies, and decode them.
	 */
	public void run() {
		PrxConnection currClient = null;
		// Wait for server to be fully initialized before delegating clients
		// Periodically check for the status of the server
		while ( !m_master.alive() ) {};
		Log.trace("Proxy Server ready.");
		// Every step sleeps, so each connection is visited at most once per 20 ms times the number
		// of connections.
		final int PAUSE_MILLIS = 20;
		while ( true ) {
			// Incorporate a baby nap.
		  	try { sleep( PAUSE_MILLIS ); }
		  	// don't care if we're awakened.
		    catch ( Exception e ) { }
			currClient = getNextProxyConnection();
			if ( currClient != null ) {
				try {
					int nData = currClient.process();
					if ( ( nData == FAILED ) ) { // connection is dead
						// The connection is unlinked before shutdown so the cursor stays valid.
						removeProxyConnection( currClient );
						currClient.shutdown();
						currClient= null;
					}
				} catch (InterruptedIOException ioe) {
					// for nonblocking IO  skip connections on each queue (keep simple for now)
				} catch ( IOException e ) { // remove connection and close it
					removeProxyConnection( currClient );
					try { currClient.shutdown(); }
					catch ( IOException f ) { Log.trace("Exception : "+f.getMessage()); }
					currClient= null;
				}
				currClient = null;
			} // if
		} // while
	} // run
}
