/*
 * Relays a request/response protocol between a client socket and a server socket, with process()
 * acting as a state machine over m_nState. Each step calls a moveTo method, which sets the next
 * state and its byte counts, and then calls the matching process method directly, so one call
 * usually completes a whole exchange. In that exchange a 20-byte client request goes to the
 * server, and an 8-byte header and a body come back and are passed to the client. Client-side I/O
 * uses prxReadData and prxWriteData; server-side I/O uses the inherited sktReadData and
 * sktWriteData. When a read returns -1 the chain stops and m_nState keeps the step that failed, so
 * the next process() call starts from that step.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;
import com.cyrerix.pdx.appserver.Rowset;
import com.cyrerix.pdx.appserver.SockConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

public class PrxConnection extends SockConnection
{
	public final static boolean DEBUG = false;
	
	//States
	public final static int stGETCOL						= 0;
	public final static int stGET							= 1;
	public final static int stCLOSE							= 2;
	public final static int stSETBLOB						= 3;
	public final static int stGETBLOB						= 4;
	public final static int stPROCESS_GETCOL_SEND			= 5;
	public final static int stPROCESS_GETCOL_SENDERR		= 6;
	public final static int stPROCESS_GETCOL_SENDSOCKERR	= 7;
	public final static int stPROCESS_GETCOL_SENDERR_ACKWAIT= 8;
	public final static int stPROCESS_GETCOL_SENDERR_ACKACK	= 9;
	public final static int stPROCESS_GET_SEND				= 10;
	public final static int stPROCESS_GET_SENDNULLDATA		= 11;
	public final static int stPROCESS_GET_SENDERR			= 12;
	public final static int stPROCESS_GET_SENDSOCKERR		= 13;
	public final static int stPROCESS_GET_SENDERR_ACKWAIT	= 14;
	public final static int stPROCESS_GET_SENDERR_ACKACK	= 15;
	public final static int stPROCESS_CLOSE_SEND			= 16;
	public final static int stPROCESS_CLOSE_SENDERR			= 17;
	public final static int stPROCESS_CLOSE_SENDSOCKERR		= 18;
	public final static int stPROCESS_CLOSE_SENDERR_ACKWAIT	= 19;
	public final static int stPROCESS_CLOSE_SENDERR_ACKACK	= 20;
	public final static int stPROCESS_SETBLOB_SEND			= 21;
	public final static int stPROCESS_SETBLOB_SENDERR		= 22;
	public final static int stPROCESS_SETBLOB_SENDSOCKERR	= 23;
	public final static int stPROCESS_SETBLOB_SENDERR_ACKWAIT= 24;
	public final static int stPROCESS_SETBLOB_SENDERR_ACKACK= 25;
	public final static int stPROCESS_GETBLOB_SEND			= 26;
	public final static int stPROCESS_GETBLOB_SENDERR		= 27;
	public final static int stPROCESS_GETBLOB_SENDSOCKERR	= 28;
	public final static int stPROCESS_GETBLOB_SENDERR_ACKWAIT= 29;
	public final static int stPROCESS_GETBLOB_SENDERR_ACKACK= 30;
	public final static int stREAD_REQ						= 31;
	public final static int stREAD_REQ_ERR					= 32;
	public final static int stREAD_REQ_ERR_ACKWAIT			= 33;
	public final static int stREAD_REQ_ERR_ACKACK			= 34;
	public final static int stREQ_OVER						= 35;
	public final static int stINTERNAL_ERR					= 36;
	public final static int stCONNECT						= 37;
	public final static int stCONNECT_ACKWAIT				= 38;
	public final static int stINIT							= 39;
	public final static int stCLOSE_CONNECTION				= 40;

	/**
	 * process() dispatches only stREAD_REQ from the block above and the values from here on; any
	 * other m_nState reaches its default branch and returns -1.
	 */
	public final static int stSEND_REQ						= 100;
	public final static int stWAIT_RESHDR					= 101;
	public final static int stWAIT_RES						= 102;
	public final static int stSEND_RESHDR					= 103;
	public final static int stSEND_RES						= 104;

	public final static int stWAIT_GET_RESHDR				= 201;
	public final static int stWAIT_GET_RES					= 202;
	public final static int stSEND_GET_RESHDR				= 203;
	public final static int stSEND_GET_RES					= 204;
	public final static int stWAIT_GET_NULLDATA_LOOP		= 205;
	public final static int stWAIT_GET_NULLDATA_RES_HDR		= 206;
	public final static int stWAIT_GET_NULLDATA_RES			= 207;
	public final static int stSEND_GET_NULLDATA_HDR			= 208;
	public final static int stSEND_GET_NULLDATA_RES			= 209;

	public final static int stREAD_ERR_ACK					= 300;
	public final static int stSEND_ERR_ACK					= 301;
	public final static int stWAIT_ERR_ACKACK				= 302;
	public final static int stSEND_ERR_ACKACK				= 303;

	protected Socket			m_sockClientConn;
	protected byte[]			m_Response;
	/**
	 * Only process() reads this field, and every moveTo method rewrites it together with the
	 * counters for the new step.
	 */
	protected int				m_nState; 
	protected BufferedOutputStream			m_ClientSideOStream;
	protected BufferedInputStream			m_ClientSideIStream;
	protected short 			m_sAck;
	/**
	 * Count of bytes already placed in the current read buffer; prxReadData continues from here,
	 * so an interrupted client read can resume.
	 */
	protected int				m_readOff;
	/**
	 * Target for the current client read; prxReadData sets it to 0 once reached, so a moveTo
	 * method must reset it before each new read.
	 */
	protected int				m_toread;
	/**
	 * Length of the last message read; unlike m_toread it survives the read, which lets
	 * moveToSendResponse and moveToSendGetNullDataBlockRes size the forwarding write.
	 */
	protected int				m_readTotal;
	protected int				m_writeOff;
	/**
	 * Byte count passed to the next prxWriteData or sktWriteData call.
	 */
	protected int				m_towrite;
	protected int				m_writeTotal;
	/**
	 * Together with m_currNullDataBlock, tracks the trailing blocks announced by a GET body (the
	 * int at offset 8) and the index of the next block to relay.
	 */
	protected int				m_nulldatablocks;
	protected int				m_currNullDataBlock;

	protected static BaseLog	Log;

	/**
	 * Shared body buffer that starts at 8192 bytes and only grows; getDataBuffer points m_Response
	 * at this same array, so each body overwrites the previous one.
	 */
	protected byte[]			m_Buffer;

	protected PrxConnection 	m_next;
	protected PrxConnection 	m_prev;


	/**
	 * Wraps both sockets' streams in buffered streams and starts in stREAD_REQ, expecting a
	 * 20-byte client request; an IOException from any stream getter propagates to the caller.
	 */
	public PrxConnection (Socket sockClientConn, Socket sockServerConn) throws IOException
	{
		m_sockClientConn		= sockClientConn;
		m_sockServerConn		= sockServerConn;
		m_ClientSideOStream	= new BufferedOutputStream(m_sockClientConn.getOutputStream());
		m_ClientSideIStream	= new BufferedInputStream(m_sockClientConn.getInputStream());
		m_ServerSideIStream	= new BufferedInputStream(m_sockServerConn.getInputStream());
		m_ServerSideOStream	= new BufferedOutputStream(m_sockServerConn.getOutputStream());

		m_nState			= stREAD_REQ;
		m_readOff			= 0;
		m_toread			= 20;
		m_readTotal			= 20;
		m_writeOff			= 0;
		m_towrite			= 0;
		m_writeTotal		= 0;
		m_Buffer			= new byte[	8192 ];

	}

	/**
	 * Opening handshake: the server's first 8 bytes go to the client unchanged, then the client's
	 * 20-byte reply is read. The reply is forwarded, m_nState is set to stREAD_REQ and true is
	 * returned only if the short at offset 4 of the server's bytes is 499. Otherwise the client
	 * gets an 8-byte header that processErrAck builds from code 999. A -1 from either read, or any
	 * IOException, gives false.
	 */
	public final boolean connect() throws IOException
	{
		byte[]	buff;
		short   ack;

		boolean resultConnection = false;
		int     readcount = 1;

		try {
			buff = new byte[8];
			readcount = sktReadData(buff, 8);
		
			if (readcount != -1 ){
				
				// The server's 8 bytes are passed on before their ack is checked, so the client
				// receives them even when the handshake is refused.
				m_towrite = buff.length;
				prxWriteData(buff, m_towrite);
				ack = ProxyRowsetThread.extractShort(buff, 4);  
					
				buff = new byte[20];
				m_toread    = 20;
				m_readTotal = 20;
				m_readOff = 0;
				readcount = prxReadData(buff);
					
				if (readcount != -1 ){
					if (499 != ack)
					{
						processErrAck((short)999, 0, m_ResHdr );
						m_towrite = 8;
						prxWriteData ( m_ResHdr, m_towrite );
					}
					else{
						sktWriteData(buff, 20);
						moveToReadRequest();
						resultConnection = true;
					}
				}
			}
		} catch (IOException e) {} // do nothing
		
		return (resultConnection);
	}

	/**
	 * Returns m_Buffer and replaces it only when dataLen exceeds its length. For example, starting
	 * from 8192 bytes, a request for 10000 allocates 10000, and a later request for 500 reuses
	 * that array. The array may be longer than dataLen, so callers go by the counters.
	 */
	protected final byte[] getDataBuffer(int dataLen)
	{
		if (m_Buffer.length < dataLen)
			m_Buffer = new byte[dataLen];
		
		return m_Buffer;
	}


	/**
	 * Dispatches on the short at offset 0 of m_Req. Codes 0 to 4 set m_sAck to 1001 through 1005
	 * and forward the request: code 1 takes the GET path with trailing blocks, the others take the
	 * plain path. Any other code is not forwarded; the connection goes back to stREAD_REQ and
	 * returns 1.
	 */
	protected final int handleRequest() throws IOException
	{
		switch (ProxyRowsetThread.extractShort( m_Req, 0))
		{
			case	0:	//GETCOL
				m_sAck = 1001;
				moveToReqSendState();
				return processSendRequest(); 

			case	1:	//GET
				m_sAck  = 1002;
				moveToReqSendState();
				return processSendGetRequest();

			case	2:	//CLOSE
				m_sAck = 1003;
				moveToReqSendState();
				return processSendRequest();

			case	3:	//SETBLOB
				m_sAck = 1004;
				moveToReqSendState();
				return processSendRequest();

			case	4:	//GETBLOB
				m_sAck = 1005;
				moveToReqSendState();
				return processSendRequest();			
		}

		moveToReadRequest();
		return 1;
	}

	protected final void moveToReadErrAck()
	{
		m_nState	= stREAD_ERR_ACK;
		m_readOff	= 0;
		m_toread	= 20;
		m_readTotal = 20;
	}


	protected final void moveToReadRequest()
	{

		m_nState	= stREAD_REQ; 
		m_readOff   = 0;
		m_toread    = 20;
		m_readTotal = 20;
	}


	protected final void moveToReqSendState()
	{
		m_nState	  = stSEND_REQ;
		m_writeOff    = 0;
		m_towrite     = 20;
		m_writeTotal  = 20;
	}


	protected final void moveToSendErrAck()
	{
		m_nState	  = stSEND_ERR_ACK;
		m_writeOff    = 0;
		m_writeTotal  = 20;
		m_towrite     = 20;
	}

	protected final void moveToSendErrAckAck()
	{
		m_nState	  = stSEND_ERR_ACKACK;
		m_writeOff    = 0;
		m_writeTotal  = 8;
		m_towrite     = 8;
	}


	protected final void moveToSendGetNullDataBlockHdr()
	{
		m_nState	  = stSEND_GET_NULLDATA_HDR;
		m_writeOff    = 0;
		m_towrite     = 8;
		m_writeTotal  = 8;
	}


	/**
	 * Relies on m_readTotal still holding the block length just read by
	 * processWaitGetNullDataBlocksRes.
	 */
	protected final void moveToSendGetNullDataBlockRes()
	{
		m_nState	  = stSEND_GET_NULLDATA_RES;
		m_writeOff    = 0;
		m_towrite     = m_readTotal;
		m_writeTotal  = m_readTotal;
	}


	protected final void moveToSendGetResponse(int reclen)
	{
		m_nState	  = stSEND_GET_RES;
		m_writeOff    = 0;
		m_towrite     = reclen;
		m_writeTotal  = reclen;
	}


	protected final void moveToSendGetResponseHdr() 
	{
		m_nState	  = stSEND_GET_RESHDR;
		m_writeOff    = 0;
		m_towrite     = 8;
		m_writeTotal  = 8;
	}


	/**
	 * m_readTotal here is the body size from moveToWaitResponse, so exactly the bytes read are
	 * forwarded.
	 */
	protected final void moveToSendResponse() 
	{
		m_nState	= stSEND_RES;
		m_writeOff	= 0;
		m_towrite	= m_readTotal;
		m_writeTotal= m_readTotal;
	}


	protected final void moveToSendResponseHdr() 
	{
		m_nState	  = stSEND_RESHDR;
		m_writeOff    = 0;
		m_towrite     = 8;
		m_writeTotal  = 8;
	}

	protected final void moveToWaitErrAckAck()
	{
		m_nState      = stWAIT_ERR_ACKACK; 
		m_readOff     = 0;
		m_readTotal   = 8;
		m_toread      = 8;
	}


	protected final void moveToWaitGetNullDataBlocksHdr()
	{
		m_nState	= stWAIT_GET_NULLDATA_RES_HDR;
		m_readOff	= 0;
		m_toread	= 8;
		m_readTotal	= 8;
	}


	protected final void moveToWaitGetNullDataBlocksLoop()
	{
		m_nState	= stWAIT_GET_NULLDATA_LOOP;
		m_readOff	= 0;
		m_toread	= 8;
		m_readTotal	= 8;
	}


	protected final void moveToWaitGetNullDataBlocksRes(int nulldatasize)
	{
		m_nState	= stWAIT_GET_NULLDATA_RES;
		m_readOff	= 0;
		m_toread	= nulldatasize;
		m_readTotal	= nulldatasize;
	}


	protected final void moveToWaitGetResponse(int reclen)
	{
		m_nState	= stWAIT_GET_RES;
		m_readOff	= 0;
		m_toread	= reclen;
		m_readTotal	= reclen;
	}


	protected final void moveToWaitGetResponseHdr()
	{
		m_nState	= stWAIT_GET_RESHDR;
		m_readOff	= 0;
		m_toread	= 8;
		m_readTotal	= 8;
	}


	/**
	 * Unlike moveToWaitGetResponse, also points m_Response at a buffer of at least size bytes.
	 */
	protected final void moveToWaitResponse(int size)
	{
		m_nState	= stWAIT_RES;
		m_readOff	= 0;
		m_toread	= size;
		m_readTotal	= size;
		m_Response	= getDataBuffer(size);
	}


	
	protected final void moveToWaitResponseHdr()
	{
		m_nState	= stWAIT_RESHDR;
		m_readOff	= 0;
		m_toread	= 8;
		m_readTotal	= 8;
	}


	/**
	 * Returns the result of the last read, or 1 when an exchange ends, or -1 when a read hit end
	 * of stream or the state is not dispatched.
	 */
	protected final int process() throws IOException 
	{
		int readRetVal = -1;
		int hdr;

		switch (m_nState)
		{
			case stREAD_REQ:
				m_sAck		= 1000;  
			    readRetVal  = prxReadData(m_Req);
				
					
				// prxReadData returns the size of its last chunk, which is positive only after all
				// 20 bytes arrived.
				if (readRetVal > 0)	{ 
					readRetVal = handleRequest();
				}
				else{
					// For an incomplete request, the client gets an 8-byte header that
					// processErrAck builds from code 1000 and the ntohl-converted int at offset 2
					// of m_Req; m_nState stays stREAD_REQ.
					hdr     = SockConnection.ntohl(ProxyRowsetThread.extractInt( m_Req, 2));
				
					processErrAck( m_sAck, hdr, m_ResHdr );
					m_towrite = 8;
					prxWriteData ( m_ResHdr, m_towrite );
				}
				break;
			
			
			case stSEND_REQ:
				readRetVal = processSendRequest();
				break;

			case stWAIT_RESHDR:
				readRetVal = processWaitResponseHdr();
				break;

			case stWAIT_RES:
				readRetVal = processWaitResponse();
				break;

			case stSEND_RESHDR:
				readRetVal = processSendResponseHdr();
				break;

			case stSEND_RES:
				readRetVal = processSendResponse(); 
				break;
			case stWAIT_GET_RESHDR:
				readRetVal = processWaitGetResponseHdr();
				break;
			
			case stWAIT_GET_RES:
				readRetVal = processWaitGetResponse();
				break;
		
			case stSEND_GET_RESHDR:
				readRetVal = processSendGetResponseHdr();
				break;
			
			case stSEND_GET_RES:
				readRetVal = processSendGetResponse(); 
				break;
		
			case stWAIT_GET_NULLDATA_LOOP:
				readRetVal = processWaitGetNullDataBlocksLoop();
				break;
	
			case stWAIT_GET_NULLDATA_RES_HDR:
				readRetVal = processWaitGetNullDataBlocksHdr();
				break;
	
			case stWAIT_GET_NULLDATA_RES:
				readRetVal = processWaitGetNullDataBlocksRes();
				break;
	
			case stSEND_GET_NULLDATA_HDR:
				readRetVal = processSendGetNullDataBlockHdr();
				break;

			case stSEND_GET_NULLDATA_RES:
				readRetVal = processSendGetNullDataBlockRes(); 
				break;

			case stREAD_ERR_ACK:
				readRetVal = processReadErrAck();
				break;
			
			case stSEND_ERR_ACK:
				readRetVal = processSendErrAck();
				break;
	
			case stSEND_ERR_ACKACK:
				readRetVal = processSendErrAckAck();
				break;
			case stWAIT_ERR_ACKACK:
				readRetVal = processWaitErrAckAck();
				break;

			default:
				break;
		}

		return readRetVal;
	}


	/**
	 * Error-ack exchange: 20 bytes go from the client into m_Req and on to the server, then the
	 * server's 8-byte reply goes back to the client, and the connection returns to stREAD_REQ.
	 * Each step runs only if the read before it did not return -1.
	 */
	protected final int processReadErrAck() throws IOException
	{
		int retVal;

		retVal = prxReadData(m_Req);
		if ( retVal != -1 ){
				moveToSendErrAck();
				retVal = processSendErrAck(); 
		}
		return retVal;
	}

	protected final int processSendErrAck() throws IOException
	{
		int retVal;
		
		// m_towrite is 20 here, set by moveToSendErrAck.
		sktWriteData(m_Req, m_towrite);
		moveToWaitErrAckAck();
		retVal = processWaitErrAckAck();
		
		return retVal;
	}

	protected final int processSendErrAckAck() throws IOException
	{
		int retVal = 1;
		
		// Writes the 8 bytes that moveToSendErrAckAck counted, then ends the exchange with 1.
		prxWriteData(m_ResHdr, m_towrite );
		moveToReadRequest();

		return retVal;
	}


	/**
	 * Sends the 8-byte block header and then its body, whose length is m_readTotal from the
	 * preceding body read.
	 */
	protected final int processSendGetNullDataBlockHdr() throws IOException
	{
		int retVal;
			
		prxWriteData ( m_ResHdr, m_towrite );
		
		moveToSendGetNullDataBlockRes();
		retVal = processSendGetNullDataBlockRes();
			
		return retVal;
	}


	protected final int processSendGetNullDataBlockRes() throws IOException
	{
		int retVal = 1;
			
		prxWriteData (m_Response, m_towrite );
		// Returns to the loop state instead of reading on, so each process() call relays at most
		// one trailing block.
		moveToWaitGetNullDataBlocksLoop();
		
    	return retVal;
	}


	protected final int processSendGetRequest() throws IOException
	{
		int retVal;

		sktWriteData( m_Req, m_towrite);
		moveToWaitGetResponseHdr();
		retVal = processWaitGetResponseHdr();
		return retVal;
	}


	/**
	 * After the body goes to the client, the short at offset 4 of the header decides what happens
	 * next. Ack 501 takes a block count from offset 8 of the body; any other value starts the
	 * error-ack exchange. With a count of 2, block 0 is relayed now; the next process() relays
	 * block 1 and returns to stREAD_REQ.
	 */
	protected final int processSendGetResponse() throws IOException
	{
		int retVal = 1;
		short ack;
			
		prxWriteData( m_Response, m_towrite );
	
		if (m_writeTotal > 0){
			ack = Rowset.extractShort( m_ResHdr, 4);
			Rowset.extractUShort(m_ResHdr, 6);
				
			if ( ack != 501){
				moveToReadErrAck();
				retVal = processReadErrAck();
			}
			else{			
				Rowset.extractInt(m_Response, 4);
				m_nulldatablocks = Rowset.extractInt(m_Response, 8);
					
				// A count of 0 or less ends the exchange with no blocks read.
				if (m_nulldatablocks > 0)	{
					m_currNullDataBlock = 0;
					moveToWaitGetNullDataBlocksLoop();
					retVal = processWaitGetNullDataBlocksLoop();
				}
				else{
					retVal = 1;
					moveToReadRequest();
				}
			}		
		}
		
		return retVal;
	}

	/**
	 * Forwards the 8-byte header first, so the client receives it even when its length at offset 0
	 * is 0 or less; in that case no body is read and the error-ack exchange begins.
	 */
	protected final int processSendGetResponseHdr() throws IOException
	{
		int retVal;
		int reclen;

		prxWriteData(m_ResHdr, m_towrite);
			
		reclen = ProxyRowsetThread.extractInt( m_ResHdr, 0);
		if(reclen > 0){
			m_Response = getDataBuffer(reclen);
			moveToWaitGetResponse(reclen);
			retVal = processWaitGetResponse();
		}else{
			Rowset.extractShort( m_ResHdr, 4);
			moveToReadErrAck();
			retVal = processReadErrAck();
		}
		return retVal;
	}

	/**
	 * Plain path: sends 20 bytes of m_Req and reads the reply at once, so the whole exchange runs
	 * inside the call that read the request.
	 */
	protected final int processSendRequest() throws IOException {
		
		int retVal;
	
		sktWriteData(m_Req, m_towrite);
		
		moveToWaitResponseHdr();
		retVal = processWaitResponseHdr();
		
		return retVal;
	}

	
	/**
	 * Acks 500, 502, 503 and 504 end the exchange with 1; any other value makes the proxy relay an
	 * error acknowledgement before the next request.
	 */
	protected final int processSendResponse() throws IOException
	{
		int retVal;
		short ack;
			
		prxWriteData(m_Response, m_towrite );
	
		ack = ProxyRowsetThread.extractShort( m_ResHdr, 4);
		Rowset.extractUShort(m_ResHdr, 6);
		
		if ((ack == 500) || (ack == 502) || (ack == 503) || (ack == 504)){
			retVal = 1;
			moveToReadRequest();
		}
		else{
			moveToReadErrAck();
			retVal = processReadErrAck();
		}
		return retVal;
	}
		
	protected final int processSendResponseHdr() throws IOException
	{
		int retVal;

		prxWriteData( m_ResHdr, m_towrite );
		
		// The int at offset 0 of the header is used both to size m_Response and as the read target
		// for the body.
		int size = ProxyRowsetThread.extractInt( m_ResHdr, 0);
		moveToWaitResponse(size);
		
		retVal = processWaitResponse();
	
		return retVal;
	}

	
	protected final int processWaitErrAckAck() throws IOException
	{
		int retVal;
		
		retVal = sktReadData( m_ResHdr, m_toread);
		if ( retVal != -1 ){
			moveToSendErrAckAck();
			retVal = processSendErrAckAck(); 
		}

		return retVal;
	}

	/**
	 * Reads an 8-byte block header whose int at offset 0 is the block length. A length of 0 or
	 * less forwards nothing, leaves m_nState at stWAIT_GET_NULLDATA_RES_HDR and returns the read's
	 * own result.
	 */
	protected final int processWaitGetNullDataBlocksHdr() throws IOException
	{
		int retVal;
		int size;

		retVal = sktReadData(m_ResHdr, 8);
		
		if (retVal != -1 ){
			size = Rowset.extractInt( m_ResHdr, 0);
					
			if (size > 0){
				m_Response = getDataBuffer(size);
				moveToWaitGetNullDataBlocksRes( size );
				retVal = processWaitGetNullDataBlocksRes();
			}
		}
	
		return retVal;
	}


	/**
	 * Relays one block while m_currNullDataBlock is below m_nulldatablocks, counting it only if no
	 * read returned -1, and goes back to stREAD_REQ once the count is reached. With the counter
	 * already at the total, it returns -1 and changes nothing. It is not final, so a subclass may
	 * replace it.
	 */
	protected int processWaitGetNullDataBlocksLoop() throws IOException
	{
		int retVal = -1;
		
				
		if(m_currNullDataBlock < m_nulldatablocks){
			moveToWaitGetNullDataBlocksHdr();
			retVal = processWaitGetNullDataBlocksHdr();
			if(retVal != -1){
				m_currNullDataBlock++;
			}		
		}
		
		if((m_currNullDataBlock == m_nulldatablocks) && (retVal != -1)){
			moveToReadRequest();
		}
			
		return retVal;
	}


	protected final int processWaitGetNullDataBlocksRes() throws IOException
	{
		int retVal;

		retVal = sktReadData(m_Response, m_toread);
		if (retVal != -1 ){
			moveToSendGetNullDataBlockHdr();
			retVal = processSendGetNullDataBlockHdr();
		}
	
		return retVal;
	}


	/**
	 * Forwards exactly m_readTotal bytes, which is reclen, even if m_Response is longer.
	 */
	protected final int processWaitGetResponse() throws IOException
	{
		int retVal;

		retVal = sktReadData( m_Response, m_toread );
	
		if (retVal != -1 ){
			moveToSendGetResponse(m_readTotal );
			retVal = processSendGetResponse();
		}
	
		return retVal;
	}


	protected final int processWaitGetResponseHdr() throws IOException
	{
		int retVal;

		retVal = sktReadData( m_ResHdr, m_toread );
		
		if (retVal != -1 ){
			moveToSendGetResponseHdr();
			retVal = processSendGetResponseHdr();
		}
		
		return retVal;
	}

		
	protected final int processWaitResponse() throws IOException
	{
		int retVal;

		retVal = sktReadData( m_Response, m_toread );
		if ( retVal != -1 ){
			moveToSendResponse();
			retVal = processSendResponse();
		}
			
		return retVal;
	}
	
	
	protected final int processWaitResponseHdr() throws IOException
	{
		int retVal;
			
		retVal = sktReadData( m_ResHdr, m_toread);
		
		if ( retVal != -1 ){
			moveToSendResponseHdr();
			retVal = processSendResponseHdr();
		}
		
		return retVal;
	}



	/**
	 * Reads from the client into buffer from m_readOff until m_toread is reached, then sets
	 * m_toread to 0. It returns the last chunk's count, not the total: a request that arrives as
	 * 12 bytes and then 8 returns 8, with m_readOff at 20. On end of stream it returns -1 and sets
	 * m_toread to the bytes still missing.
	 */
	public final int prxReadData( byte[] buffer) throws IOException,
		InterruptedIOException 
	{
		int retVal = 0;
		int tryb = m_toread;

		// tryb shrinks as m_readOff grows, so each read asks only for the remainder.
		while (m_readOff != m_toread) {
			retVal =m_ClientSideIStream.read(buffer, m_readOff,tryb );
			if (retVal == -1) {
				m_toread = tryb;
				break;
			}
			
			tryb   -= retVal; 
			m_readOff += retVal;
		}
			
		if( m_readOff == m_toread )	m_toread = 0;
	
		return retVal;
	}


	/**
	 * Flushes after each write because the stream is buffered; otherwise headers and bodies would
	 * wait in the buffer.
	 */
	public final void prxWriteData(byte[] buffer, int size ) throws IOException
    {
		m_ClientSideOStream.write(buffer, 0, size);
		m_ClientSideOStream.flush();
	}
	
	/**
	 * Resets the read counters and reads a 20-byte request into m_Req without changing m_nState.
	 */
	protected final int readRequest() throws IOException
	{
		m_readOff   = 0;
		m_toread    = 20;
		m_readTotal = 20;
		
		return prxReadData( m_Req );
	}
	
	/**
	 * Closes the client socket first; if that throws, the server socket is left open.
	 */
	public void shutdown() throws IOException{
		m_sockClientConn.close();
		m_sockServerConn.close();		
	}
}
