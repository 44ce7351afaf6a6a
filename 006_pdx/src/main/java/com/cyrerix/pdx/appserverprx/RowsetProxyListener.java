package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 *	Start the Writer threads and the Reader threads and then start listening to the Appserver
 *	connection requests.
 *
 * Accepted connections are distributed round robin among several reader/writer threads.
 **/
public class RowsetProxyListener extends Thread
{
public static final boolean DEBUG = false;

	protected	String				m_strServerHost;
	protected	int					m_nAppSrvRowSetPort;
	protected	int					m_nProxyRowSetPort;
	protected	ServerSocket		m_PrxRowSetSock;
	protected	int					m_nBackLog;
	protected	boolean				m_bKeepAlive;
	protected	Hashtable			m_ClientSocks;			// proxy-client connections
	protected	Hashtable			m_ServerSocks;			// proxy-srv connections
	protected	ProxyReaderThread	m_Readers[];
	protected	ProxyWriterThread	m_Writers[];
	protected	int					m_nReader;
	protected	int					m_nWriter;
	public static final int			NO_OF_READERS = 3;
	public static final int			NO_OF_WRITERS = 4;
	protected BaseLog	Log;
	protected ThreadGroup m_ThreadGroup;

	protected static final int	CLNT_SO_TIMEOUT = 1;	// timeout for proxy-client socket read/writes
	protected static final int	SRV_SO_TIMEOUT = 1;		// proxy-srv socket read/writes
	public static final String	THREAD_NAME = "LISTENER";
	protected boolean			m_bWriterUp = false;

public RowsetProxyListener(
	ThreadGroup threadGroup,
	String strServerHost,
	int nAppSrvRowSetPort,
	int nProxyRowSetPort,
	BaseLog l
) throws UnknownHostException, IOException
{
	super(threadGroup, THREAD_NAME);
	m_ThreadGroup = threadGroup;
	m_strServerHost = strServerHost;
	m_nAppSrvRowSetPort = nAppSrvRowSetPort;
	m_nProxyRowSetPort = nProxyRowSetPort;
	m_nBackLog = 100;
	Log = l;
	this.setPriority(Thread.NORM_PRIORITY + 1);

	try	{
		// If binding fails the exception is printed and passed on to the caller.
		m_PrxRowSetSock = new java.net.ServerSocket(m_nProxyRowSetPort,m_nBackLog);
	}
	catch(IOException e) {
		e.printStackTrace();
		throw e;
	}
	m_ClientSocks = new Hashtable();
	m_ServerSocks = new Hashtable();
	m_bKeepAlive = true;
	m_Readers = new ProxyReaderThread[NO_OF_READERS];
	m_Writers = new ProxyWriterThread[NO_OF_WRITERS];
	m_nReader = 0;
	m_nWriter = 0;
}

public synchronized final boolean alive() {return m_bKeepAlive;}

public synchronized boolean ready() { return m_bWriterUp; }
public synchronized void ready(boolean bUp) { m_bWriterUp = bUp; }

public void run() {
int		nIndx;
boolean	bAccept;

	// Cleared before the writers start so the wait loop below only ends once a writer thread calls
	// ready(true).
	m_bWriterUp = false;

	//	start threads w/ which all inbound client connections will be registered
	for (nIndx = 0; nIndx < NO_OF_WRITERS; nIndx++) {
		m_Writers[nIndx] = new ProxyWriterThread(m_ThreadGroup,this, Log);
		m_Writers[nIndx].start();
	}

//	wait for the writers to start up
	do {
		// Polls every 3 ms; this never times out, so the listener hangs if no writer ever reports
		// itself up.
		try {Thread.sleep(3);} catch(Exception e) {}
	} while(!ready());

	//	start threads from which data is read from the connection
	for (nIndx = 0; nIndx < NO_OF_READERS; nIndx++) {
		m_Readers[nIndx] = new ProxyReaderThread(m_ThreadGroup,this, Log);
		m_Readers[nIndx].start();
	}

//	wait for reader threads to initialize, before using m_Readers
	try {Thread.sleep(30);} catch(Exception e) {}

	Log.trace("Proxy Server ready.");

	bAccept = true;
	PrxConnection2	prxConn = null;
	// Runs forever; alive() and m_bKeepAlive are not consulted here, so only an uncaught error or
	// thread death ends the loop.
	while(true)
	{
		try {
			Socket sClntSock = m_PrxRowSetSock.accept();
			sClntSock.setSoTimeout(CLNT_SO_TIMEOUT);

			// One server-side socket is opened per accepted client, so each client maps to exactly
			// one appserver connection.
			Socket sSrvSock = new java.net.Socket(m_strServerHost,m_nAppSrvRowSetPort);
			sSrvSock.setSoTimeout(SRV_SO_TIMEOUT);

			prxConn	= new PrxConnection2(sClntSock, sSrvSock);
			// bAccept is set true above and never changed, so the else branch is never taken as
			// the code stands.
			if(bAccept) {
				sSrvSock.setSoTimeout(SRV_SO_TIMEOUT);
				m_Writers[m_nWriter].add(prxConn);		// allows to write from client to server
				m_Readers[m_nReader].add(prxConn);		// allows to read from server, and write to client
				// Round robin: with 4 writers and 3 readers the pairings shift, e.g. the 5th
				// connection goes to writer 0 and reader 1.
				m_nWriter = (m_nWriter + 1) % NO_OF_WRITERS;
				m_nReader = (m_nReader + 1) % NO_OF_READERS;
			} else {
				try {prxConn.shutdown();}catch(Exception ee) {}
				prxConn = null;
			}
			// the connection now belongs to the reader/writer threads
			prxConn = null;
		}
		catch (Exception e) {
			try	{
				// Only a connection built in this pass but not yet handed over is shut down; a
				// failure in accept() or in opening the server socket leaves prxConn null here.
				if(prxConn != null)
					prxConn.shutdown();
			} catch (Exception ee) {}
		}
	} // while
}

}
