/*
 * Listener thread that accepts client connections on the proxy rowset port, opens a matching
 * connection to the application server for each one, and hands every client and server socket pair
 * to a single ProxyRowsetThread worker started at the beginning of run.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class RowsetProxy extends Thread 
{	
	protected String 	m_strServerHost;
	protected int	  	m_nAppSrvRowSetPort;
	protected int 		m_nProxyRowSetPort;
	protected int 		m_nBackLog;
	protected boolean	m_bKeepAlive;
	
	
	protected Hashtable m_ClientSocks;//client and server sockets
	protected Hashtable m_ServerSocks;
	protected ServerSocket m_PrxRowSetSock;
	protected ProxyRowsetThread m_Worker;	
	protected BaseLog Log;
	protected ThreadGroup m_ThreadGroup;

	protected final static int CLNT_SO_TIMEOUT = 400;
	protected final static int SRV_SO_TIMEOUT = 900;
	public final static String THREAD_NAME = "LISTENER";

	public RowsetProxy (ThreadGroup ThreadGroup, String strServerHost, int nAppSrvRowSetPort, 
						int nProxyRowsetPort, BaseLog log) 
							throws UnknownHostException, IOException
	{
		super (ThreadGroup, THREAD_NAME);
		m_ThreadGroup = ThreadGroup;
		m_strServerHost = strServerHost;
		m_nAppSrvRowSetPort = nAppSrvRowSetPort;
		m_nProxyRowSetPort = nProxyRowsetPort;
		m_nBackLog = 50;
		Log = log;
		try
		{
			// Binding here, with a backlog of 50, makes a busy or invalid port fail the
			// constructor; the stack trace is printed and the exception rethrown.
			m_PrxRowSetSock = new ServerSocket (nProxyRowsetPort, m_nBackLog);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace ();
			throw ioe;
		}
		m_ClientSocks = new Hashtable ();
		m_ServerSocks = new Hashtable ();
		m_bKeepAlive = true;
	}
	//
	//
	//
	public final synchronized boolean alive ()
	{
		return m_bKeepAlive;
	}

	public void run ()
	{
		m_Worker = new ProxyRowsetThread (m_ThreadGroup, this, Log);
		m_Worker.start ();

		while (true)
		{
			try
			{
				Socket SockC = m_PrxRowSetSock.accept ();
				// Reads on the client socket wait at most 400 milliseconds and then throw
				// SocketTimeoutException instead of blocking.
				SockC.setSoTimeout (CLNT_SO_TIMEOUT);

				//open server connection for this client
				Socket SockS = new Socket (m_strServerHost, m_nAppSrvRowSetPort);

				//hand the client-server connection pair over to the worker thread
				 m_Worker.add (SockC, SockS);
			}
			catch (Exception e)
			{
				// Any failure in accepting or connecting is printed, and the loop keeps listening
				// for the next client.
				e.printStackTrace ();
			}
		}
	}

}
