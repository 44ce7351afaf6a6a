package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;
import com.cyrerix.pdx.appserver.SockConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Relays bytes between a client socket and a server socket. Fields without the _w suffix track
 * client-to-server reads into m_Req, and fields with _w track server-to-client reads into
 * m_Response.
 */
public class PrxConnection2 extends SockConnection 

{
	protected byte[] 	m_Response;
	protected Socket	m_sockClientConn;
	protected InputStream   m_ClientSideIStream;
	protected OutputStream  m_ClientSideOStream;

	protected int 		m_readOff;
	protected int 		m_toread;
	protected int 		m_readTotal;
	protected int 		m_writeOff;
	protected int 		m_towrite;
	protected int 		m_writeTotal;

	public static final int BUF_SIZE = 9000;			    
	protected static BaseLog Log;
	
	protected boolean m_bClientDied;
	protected boolean m_bServerDied;
	
	
	//buffers _w are used to read data from server and write to client
	protected int 		m_readOff_w;
	protected int 		m_toread_w;
	protected int 		m_readTotal_w;
	protected int 		m_writeOff_w;
	protected int 		m_towrite_w;
	protected int 		m_writeTotal_w;

	public static final boolean DEBUG = false;

	protected PrxConnection2 m_next;
	protected PrxConnection2 m_prev;

	protected PrxConnection2 m_next_w;
	protected PrxConnection2 m_prev_w;
	
	
	
	public PrxConnection2 (Socket SockC, Socket SockS) throws IOException 
	{
			m_sockClientConn = SockC;
			m_sockServerConn = SockS;
			//obtain client and server side streams
			
			m_ClientSideOStream = m_sockClientConn.getOutputStream ();
			m_ClientSideIStream =  m_sockClientConn.getInputStream ();

			m_ServerSideIStream =  m_sockServerConn.getInputStream ();
			m_ServerSideOStream = m_sockServerConn.getOutputStream ();
			
			//set up client connection input buffer parameters
			m_readOff = 0;	
			// A fresh connection expects a 20-byte header first, the same state that
			// moveToReadRequest restores.
			m_toread = 20;
			m_readTotal = 20;
			
			m_writeOff = 0;
			m_towrite = 0;
			m_writeTotal = 0;
			
			
			//set up server-to-client buffer parameters
			m_readOff_w = 0;
			// The offset starts at 0 and the read count at BUF_SIZE, so one read can fill
			// m_Response (0 + 9000 = 9000) and never run past it.
			m_toread_w = BUF_SIZE;
			m_readTotal_w = BUF_SIZE;
			
			m_writeOff_w = 0;
			m_towrite_w = 0;
			m_writeTotal_w = 0;

			m_Response = new byte[BUF_SIZE];
			
			m_bClientDied = false;
			m_bServerDied = false;
	}
	
	//
	// initiate client conversation with server
	// 
		
	public final boolean connect () throws IOException
	{
			// The do/while(false) lets each break skip straight to the return with rc still false.
			byte ReqData[] = new byte[8];
			byte ResData[] = new byte[20]; //res header
			boolean rc = false;
			int rb;
			try
			{
				do
				{
					rb = sktReadData (ReqData, 8);//read connect() req header to be sent over
					if (rb == -1) break;
					m_towrite = 8;			
					prxWriteData (ReqData, m_towrite);
					short MsgCode = ProxyRowsetThread.extractShort (ReqData, 4);//extract msg code
					//read res header and get error code
					m_toread = 20; m_readTotal = 20; //bytes to read
					m_readOff = 0; //read offset

					rb = prxReadData (ResData);
					if (rb == -1) break;
			
					/// if conversation is ok send connect res header back to client but do not close connection to appserver
					if (MsgCode != 499)	
					{
						processErrAck ((short) 999, 0, m_ResHdr);
						m_towrite = 8;			
						prxWriteData (m_ResHdr, m_towrite);				
					}
					else
					{
						sktWriteData (ResData, 20);
						moveToReadRequest ();
						rc = true;
					}

				} while (false);
			}
			catch (IOException e)
			{}

			return rc;
	}
	//
	// reads and discards data queued in client side socket
	//
	public final void finalflushClientSideIStream ()
	{
		// Drains the stream until end of stream or any exception. This reuses m_Response, so it
		// must not run while unsent server data sits there.
		try
		{
			while (m_ClientSideIStream.read (m_Response) != -1)
			{}
		}
		catch (java.lang.Exception e)
		{}
	}
	//
	// reads and discards data queued in server side socket
	//
	public final void finalflushServerSideIStream ()
	{
		try
		{
			while (m_ServerSideIStream.read (m_Response) != -1)
			{}
		}
		catch (java.lang.Exception e)
		{}
	}
	public final int flushClientBytesToServer () throws IOException
	{
		int nb;
		// A single read of at most m_toread bytes, which is 20 after moveToReadRequest. So each
		// call forwards at most 20 bytes; for example, 12 bytes read means 12 are forwarded and
		// the state is reset.
		nb = prxReadData2 (m_Req);
		if (nb != -1)
		{
			if (m_readOff > 0)
			{
				//forward the bytes read to the server
				m_writeOff = 0;
				m_towrite = m_readOff; 
				m_writeTotal = m_towrite;
				sktWriteData (m_Req, m_towrite);
				moveToReadRequest ();					
			}
			else nb = 0; 
		}
		else
		{
			//notify listener thread about client status
			m_bClientDied = true;
		}
		return nb;
	}
	//
	// forwards bytes read from the server to the client
	//
	public final int flushServerBytesToClient () throws IOException
	{
		int nb;
		// Each call forwards at most BUF_SIZE bytes and then resets, so the next read starts again
		// at offset 0.
		nb = sktReadData_w (m_Response);
		if (nb != -1)
		{
			if (m_readOff_w > 0)
			{
				m_writeOff_w = 0;
				m_towrite_w = m_readOff_w; 
				m_writeTotal_w = m_readOff_w;
				prxWriteData (m_Response, m_towrite_w);
				resetWriter ();
			}
			else nb = 0;
		}
		else 
		{
			//notify listener thread about server status
			m_bServerDied = true;
		}
		return nb;
	}

	//
	//
	//
	public final void moveToReadRequest ()
	{
		m_readOff = 0;
		m_toread = 20; m_readTotal = 20;
	}
	//
	// reads appserv.prx request header
	//
	public final int prxReadData (byte[] buf) throws IOException, InterruptedIOException
	{
		int toRd = m_toread;
		int nb = 0;
		
		// Loops until the full count is in buf. The return value is the size of the last read, not
		// the total.
		while (m_readOff != m_toread)
		{
			nb = m_ClientSideIStream.read (buf, m_readOff, toRd);
			if (nb == -1) 
			{
				m_toread = toRd; //restore bytes to read count
				break;
			}
			toRd -= nb;
			m_readOff += nb;
		}
		// A count of 0 marks the request as completely read.
		if (m_readOff == m_toread)
			m_toread = 0;
		
		return nb;
	}


	//single read from client; returns bytes read or -1 at end of stream
	
	public final int prxReadData2 (byte[] buf) throws IOException, InterruptedIOException
	{
		int nb = 0, toRd;
		
			toRd = m_toread;
			nb = m_ClientSideIStream.read (buf, m_readOff, toRd);
			if (nb != -1) 
			{
				toRd -= nb;
				m_readOff += nb;
			}
		
		if (m_readOff == m_toread)
			m_toread = 0;
		
		return nb;
	}

	//
	//
	//
	public final void prxWriteData (byte[] data, int ntoWrite) throws IOException
	{
		m_ClientSideOStream.write (data, 0, ntoWrite);
		m_ClientSideOStream.flush ();
	}

	//
	//
	//
	public final void resetWriter ()
	{
		m_readOff_w = 0;
		m_toread_w = BUF_SIZE;
		m_readTotal_w = BUF_SIZE;
		
		m_writeOff_w = 0;
		m_towrite_w = 0;
		m_writeTotal_w = 0;
	}
	
	//
	//
	//
	public void shutdown () throws IOException 
	{
		// The client socket is closed before the server socket.
		m_sockClientConn.close ();
		m_sockServerConn.close ();
	}
	
	//
	//
	//
	public final int sktReadData_w (byte[] buf) throws IOException
	{
		int toRd = m_toread_w;
		int nb = 0;
		int i = 0;
		
			toRd = m_toread_w;
			// Can return fewer bytes than asked for; the caller forwards whatever arrived.
			nb = m_ServerSideIStream.read (buf, m_readOff_w, toRd);
			if (nb != -1)
			{
				toRd -= nb;
				m_readOff_w += nb;
			}
			else 
			{
				m_toread_w = toRd;
			}
		
		if (m_readOff_w == m_toread_w)
			m_toread_w = 0;
		
		return nb;
	}

}
