package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.BlobData;
import com.cyrerix.pdx.appserverbase.ChunkDataRowC;
import com.cyrerix.pdx.appserverbase.ColumnsInfo;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.StmtBaseDesc;
import com.cyrerix.pdx.appserverbase.Unexpected;

import java.io.IOException;

/**
* A Rowset represents a collection of rows returned by
* the 3-Tier server after executing a client request to
* open a result cursor on the server.
*/
public class Rowset
{
	public static final boolean DEBUG = false;

	/*
	* Various constants that have been used in the code
	*/
	public static final short DBIERR_NONE               = 0;
	/**
	 * Every response starts with an 8-byte little-endian header: int payload size at 0, short
	 * message type at 4, unsigned short error code at 6. The size counts only the bytes that
	 * follow the header.
	 */
	public static final short RES_HDR_SIZE              = 8;
	public static final short COLSINFO_EHDR_SIZE        = 4;
	public static final short DATA_EHDR_SIZE            = 12;
	public static final short BLOBDATA_EHDR_SIZE        = 8;
	public static final short DBINAMELEN                = 31;
	public static final short GETCOLSINFO               = 0;
	public static final short GET                       = 1;
	public static final short CLOSE                     = 2;
	public static final short SETBLOB                   = 3;
	public static final short GETBLOB                   = 4;
	public static final short CONNECT_ACK               = 999;
	public static final short READ_REQ_ERR_ACK	        = 1000;
	public static final short GETCOL_ERR_ACK	        = 1001;
	public static final short GET_ERR_ACK		        = 1002;
	public static final short CLOSE_ERR_ACK		        = 1003;
	public static final short SETBLOB_ERR_ACK	        = 1004;
	public static final short GETBLOB_ERR_ACK           = 1005;
	public static final short RESPONSE_HEADER_SIZE		= 8;
	public static final short CONNECT_OK				= 499;
	public static final short CONNECT_FAIL              = 498;
	public static final short RESPONSE_COLS_INFO        = 500;
	public static final short RESPONSE_GET              = 501;
	public static final short RESPONSE_CLOSE            = 502;
	public static final short RESPONSE_SETBLOB          = 503;
	public static final short RESPONSE_GETBLOB          = 504;
	/**
	 * Layout of one field descriptor: 2 (number) + 32 (name, 31 chars plus terminator) + 7 × 2
	 * (type, subtype, units1, units2, offset, len, null offset) = 48 bytes read, then 14 skipped.
	 * 48 + 14 = 62.
	 */
	public static final short FLDDESC_SIZE              = 62;
	public static final short FLDDESC_IGNORE_BYTES      = 14;
	public static final short DEF_CHUNK_SIZE            = 4000;
	public static final short ROWSETDATA_CHUNK_SIZE     = 4000;
	public static final short BLOBDATA_CHUNK_SIZE       = 4000;
	protected static final String ERR_INTERNAL_READ_NODATA = "Internal Error: network read invalid";
	protected static final String ERR_SERVER_FAILURE	   = "Internal Error: Server Failure";
	protected static final String ACK_MSG			       = "";
	protected static final String ACKACK_MSG		       = "";
	protected static final String CAPACITY_FULL_MSG        = "Unable to connect to server";
	protected static final String INVALID_REQUEST_MSG 	   = "Internal Error:Invalid operation";
	protected static final String INVALID_CURSOR_MSG 	       = "Cursor invalid";
	protected static final String ERR_MEM_ALLOC_MSG 	   = "Server Error: Out of Memory";
	protected static final String ERR_DB_MSG 		       = "Database Error";
	protected static final String ERR_SOCKREAD_MSG 	       = "Server Error: Network Read Failed";
	protected static final String ERR_SOCKWRITE_MSG 	   = "Server Error: Network Write Failed";
	protected static final String ERR_INTERNAL_MSG 	       = "Server Internal Error";
	protected static final String ERR_INVALID_CHUNK_MSG    = "Internal Error: Invalid state";
	protected static final String NO_ACK_MSG		       = "Internal Error: No Ack received";

	/*
	* various error codes thrown by the server
	*/
	static final short ACK = 0;
	/**
	 * Server notification codes run from 0 to 11 in this order. getErrCode, getErrDesc and
	 * isOtherError switch on these values.
	 */
	static final short ACKACK = ACK + 1;
	static final short CAPACITY_FULL = ACKACK + 1;
	static final short INVALID_REQUEST = CAPACITY_FULL + 1;
	static final short INVALID_CURSOR = INVALID_REQUEST + 1;
	static final short ERR_MEM_ALLOC = INVALID_CURSOR + 1;
	static final short ERR_DB = ERR_MEM_ALLOC + 1;
	static final short ERR_SOCKREAD = ERR_DB + 1;
	static final short ERR_SOCKWRITE = ERR_SOCKREAD + 1;
	static final short ERR_INTERNAL = ERR_SOCKWRITE + 1;
	static final short ERR_INVALID_CHUNK = ERR_INTERNAL + 1;
	static final short NO_ACK = ERR_INVALID_CHUNK + 1;
  
	/*
	* various error codes thrown by the Rowset class
	*/
	public static final int ERR_SOCKROWSET_BASE = 4500;
	public static final int ERR_OTHER_SOCKROWSET_BASE = 5000;

	public static final int RSERR_ACK                      = 4501;
	public static final int RSERR_ACKACK                   = 4502;
	public static final int RSERR_CAPACITY_FULL            = 4503;
	public static final int RSERR_INVALID_REQUEST          = 4504;
	public static final int RSERR_INVALID_CURSOR           = 4505;
	public static final int RSERR_MEM_ALLOC                = 4506;
	public static final int RSERR_DB                       = 4507;
	public static final int RSERR_SOCKREAD                 = 4508;
	public static final int RSERR_SOCKWRITE                = 4509;        
	public static final int RSERR_INTERNAL                 = 4510;        
	public static final int RSERR_INVALID_CHUNK            = 4511;        
	public static final int RSERR_NO_ACK                   = 4512;        
	public static final int RSERR_GETCOLS_NO_NOTIF         = 4513;        
	public static final int RSERR_GETCOLS_NODATA           = 4514;        
	public static final int RSERR_GETDATA_NO_NOTIF         = 4514;        
	public static final int RSERR_GETDATA_NO_NOTIF2        = 4515;        
	public static final int RSERR_GETDATA_NODATA           = 4516;        
	public static final int RSERR_GETDATA2_NO_NOTIF        = 4517;        
	public static final int RSERR_GETDATA2_NO_NOTIF2       = 4518;        
	public static final int RSERR_GETDATA2_NODATA          = 4519;        
	public static final int RSERR_CLOSE_NO_NOTIF           = 4520;        
	public static final int RSERR_CLOSE_NODATA             = 4521;        
	public static final int RSERR_SETBLOB_NO_NOTIF         = 4522;        
	public static final int RSERR_SETBLOB_NODATA           = 4523;        
	public static final int RSERR_GETBLOB_NO_NOTIF         = 4524;        
	public static final int RSERR_GETBLOB_NO_NOTIF2        = 4525;        
	public static final int RSERR_GETBLOB_NODATA           = 4526;        

  
	public static final int RSOERR_ACK                     = 5001;
	public static final int RSOERR_ACKACK                  = 5002;
	public static final int RSOERR_CAPACITY_FULL           = 5003;
	public static final int RSOERR_INVALID_REQUEST         = 5004;
	public static final int RSOERR_INVALID_CURSOR          = 5005;
	public static final int RSOERR_MEM_ALLOC               = 5006;
	public static final int RSOERR_DB                      = 5007;
	public static final int RSOERR_SOCKREAD                = 5008;
	public static final int RSOERR_SOCKWRITE               = 5009;
	public static final int RSOERR_INTERNAL                = 5010;
	public static final int RSOERR_INVALID_CHUNK           = 5011;
	public static final int RSOERR_NO_ACK                  = 5012;
	public static final String STRCOLSINFO_HDR			   = "ColumnsInfo header";
	public static final String STRCOLSINFO_DATA			   = "ColumnsInfo";
	public static final String STRERR_SEQ_NO			   = "Sequence Mismatch";
	public static final String STRERR_CONN_LOST			   = "Connection lost";
	public static final String STRGETDATA_HDR			   = "Resultset header";
	public static final String STRGETDATA   			   = "Resultset";
	public static final String STRGETDATA2_HDR		       = "Resultset header.";
	public static final String STRGETDATA2			       = "ResultSet.";
	public static final String STRSETBLOB_HDR			   = "SetBlob header";
	public static final String STRSETBLOB_ERR              = "SetBlob error info";
	public static final String STRGETBLOB_HDR              = "Blob header";
	public static final String STRGETBLOB                  = "Blob data";
	public static final String STRERR_WRONG_CHUNK          = "Out of sequence data";
	public static final String STRCLOSE_HDR                = "Close header";
	private RowsetInfo m_info = null;
	private SockConnection m_Conn = null;
	/**
	 * Last chunk number accepted by getData or getData2. -1 means none yet, so the next getData
	 * asks for chunk 0.
	 */
	private int m_nChunkno = -1;
	/**
	 * Last blob chunk number accepted by readBlobData. -1 means the next blob chunk expected is 0.
	 */
	private int m_nBlobChunkno = -1;
	private ChunkDataRowC m_Data = null;
	private BlobData m_BlobData = null;
	private byte[] m_ResHdr = null;
	private byte[] m_GetDataExtHdr = null;
	private byte[] m_TempBuffer = null;
	private byte[] m_DataBuffer = null;
	private byte[] m_BDataBuffer = null;

	/**************** METHODS *********************/
	/*
	* The constructor 
	*/
	public Rowset(RowsetInfo info, SockConnection Conx)
	{  m_info = info;
	   m_Conn = Conx;
	   m_Data = new ChunkDataRowC();
	   m_BlobData = new BlobData();
	   // m_ResHdr is reused for every header read, including the per-field null headers in
	   // getData, and is passed to processErrAck. It only ever holds the most recent header.
	   m_ResHdr  = new byte[RES_HDR_SIZE];
	   m_GetDataExtHdr = new byte[DATA_EHDR_SIZE];
	}

	/*
	* The close method closes the rowset.
	* This method sends a close rowset message to
	* the 3-tier server.
	*/
	public void close() throws IOException, ProviderFailure, Unexpected
	{
		// The whole request and response exchange runs under the connection lock. This keeps
		// another Rowset sharing the connection from sending its own request or reading this reply
		// in between.
		synchronized(m_Conn) {
			//only hRowset required with the close message.
			m_Conn.sendRequest(CLOSE, m_info.hRowset);
			//now we must read the response
			int nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
			// A read result of -1 means the response could not be read. The position in the stream
			// is then unknown, so reconnect() is called before the loss is reported.
			if(nBytesRead != -1) {
				int nDataSize = extractInt(m_ResHdr, 0);
				short nRequest = extractShort(m_ResHdr, 4);
				int nErrorCode = extractUShort(m_ResHdr, 6);
				// A matching RESPONSE_CLOSE ends the call without reading any payload. Every other
				// message type ends in an exception or a reconnect.
				if(nRequest != RESPONSE_CLOSE) {
					//error. Get the data first
					if(nDataSize > 0) {
						// The payload is read even though an exception follows, so the next
						// response on this shared connection starts at a header.
						byte[] data = getTempBuffer(nDataSize);
						int nBytesRead2 = m_Conn.sktReadData(data, nDataSize);
						if(nBytesRead2 != -1) {
							if(nErrorCode != DBIERR_NONE) {
								//The Server passes a string buffer.
								//convert it to ErrorInfo[]
								m_Conn.processErrAck(CLOSE_ERR_ACK, (int)m_info.hRowset, m_ResHdr);
								// processErrAck is given m_ResHdr, which still holds this
								// response's header because the payload went into a separate
								// buffer. Keep that true when reordering reads.
								throw newProviderFailureException(nErrorCode, data, nDataSize);
							} else if(isOtherError((short)nRequest)) {
								m_Conn.processErrAck(CLOSE_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
								throw new Unexpected(getErrCode((short)nRequest), 
								getErrDesc((short)nRequest));
							} else {
								throw new Unexpected(RSERR_CLOSE_NO_NOTIF, 
								errMsg(ERR_SERVER_FAILURE,(short) nRequest));
							}
						} else {
							m_Conn.reconnect();
							m_Conn.throwTimeout(STRERR_CONN_LOST);
						}
					} else {
						if(isOtherError((short)nRequest)) {
							m_Conn.processErrAck(CLOSE_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
							throw new Unexpected(getErrCode((short)nRequest), 
							getErrDesc((short)nRequest));
						} else {
							throw new Unexpected(RSERR_CLOSE_NODATA, 
							errMsg(ERR_INTERNAL_READ_NODATA, (short)nRequest)); 
						}
					} 
				} //if request
			} else {
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST);
			}
		}
	}
	/**
	 * Builds text such as "Internal Error: Server Failure, Notification 3". A null strMsg becomes
	 * "null" through String.valueOf. The int and short overloads produce the same text.
	 */
	protected final String errMsg(String strMsg, int iErr)
	{
		int n = iErr;
		StringBuffer sb = new StringBuffer(String.valueOf(strMsg));
		sb.append(", Notification ").append(n);
		return sb.toString();
	}

	protected final String errMsg(String strMsg, short iErr)
	{
		short n = iErr;
		StringBuffer sb = new StringBuffer(String.valueOf(strMsg));
		sb.append(", Notification ").append(n);
		return sb.toString();
	}
	/*
	* extractor for 4 byte int data
	*/
	public static final int extractInt(byte[] data, int index)
	{
		// Little-endian: byte 0 is the least significant. Each shifted byte is masked because Java
		// bytes sign-extend. For example, bytes 10 00 00 00 give 16, and FF FF FF FF give -1.
		int nData = 0x00;

		nData = (data[index] & 0x000000FF);
		nData = (nData | ((data[index+1] << 8) & 0x0000FF00));
		nData = (nData | ((data[index+2] << 16) & 0x00FF0000));
		nData = (nData | ((data[index+3] << 24) & 0xFF000000));

		return nData;
	}

	/*
	* extractor for 2 byte short. Normally used wherever
	* signed shorts are returned. See extractUShort below
	* for unsigned shorts.
	*/
	public static final short extractShort(byte[] data, int index)
	{
		// Little-endian signed 16-bit value: bytes FF 7F give 32767, and FF FF give -1. The &
		// 0x00FF strips the sign extension of the low byte.
		short nData = 0x00;

		nData = (short) data[index];
		nData = (short) (nData & 0x00FF);
  
		nData |= (short) ((short)(data[index+1] << 8) & 0xFF00);

		return nData;
	}

	/**
	 * This utility method extracts a string from
	 * the byte array passed in.
	 */
	public static final String extractString(byte[]data, int index, int maxLen)
	{
		// Stops at the first zero byte within maxLen; if there is none, all maxLen bytes are used.
		// Bytes are decoded with the platform default charset. index + maxLen must lie within data
		// unless a zero byte comes earlier.
		int i;
		for(i = 0; i < maxLen; i++) 
			if(data[index + i] == 0x00) break;
		if(i < maxLen) maxLen = i;
		return new String(data, index, maxLen);
	}

	/*
	* extractor for 2 byte unsigned shorts.
	*/
	public static final int extractUShort(byte[] data, int index)
	{
		// Reads the same bytes as extractShort but widens them without sign, so FF FF gives 65535
		// rather than -1.
		short nData = 0x00;

		nData = (short) data[index];
		nData = (short) (nData & 0x00FF);
  
		nData |= (short) ((short)(data[index+1] << 8) & 0xFF00);

		return nData & 0xFFFF;
	}

	/*
	 * This method returns a BlobData object
	 * consisting of the binary data of a field
	 * that was set to be retrieved by a previous 
	 * setBlobToBeRetrieved call. 
	 * Note: The Blob retrieved is cached in memory
	 * This could cause performance problems if you are
	 * dealing with really large images.
	 */
	public BlobData getBlobData() throws IOException, ProviderFailure, Unexpected
	{
		// Requests the chunk after the last accepted one. Before any setBlobToBeRetrieved call,
		// m_nBlobChunkno is -1, so chunk 0 is asked for.
		BlobData data = null;
		synchronized(m_Conn) {
			//send the retrieve blobdata request.
			m_Conn.sendGetRequest(GETBLOB, m_info.hRowset, m_nBlobChunkno + 1);
			//now read the first 8 bytes
			//for datasize, msg type and errcode
			int nDataSize = -1;
			
			int nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
			if(nBytesRead != -1) {
				//the response header consists of
				//the data size
				nDataSize = extractInt(m_ResHdr, 0);
			    //message type.
				short nRequest = extractShort(m_ResHdr, 4);
				//error code
				int nErrorCode = extractUShort(m_ResHdr, 6);
				//send it off to the method that reads
				//the actual BlobData
				data = readBlobData(nDataSize, nRequest, nErrorCode);
			
			} else {
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST);
			}
		} //sync block
		return data;
	}

	/*
	* This method returns the columns of a table.
	* It sends a GETCOLSINFO request with the current
	* rowset handle and returns the ColumnsInfo for that rowset.
	*/
	public ColumnsInfo getColumnsInfo() throws IOException, ProviderFailure, Unexpected
	{    
		//nothing has been allocated yet.
		ColumnsInfo colInfo = null;
		//lock the connection
		synchronized(m_Conn) {
			//send the message
			m_Conn.sendRequest(GETCOLSINFO, m_info.hRowset);
			//now wait for the response
			int nBytesRead;
			// The reply payload is a 4-byte sequence number followed by whole 62-byte field
			// descriptors. A payload holding only the sequence number yields a ColumnsInfo with
			// null fields.
			nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
			if(nBytesRead != -1) {
				int nDataSize = -1;

				nDataSize = extractInt(m_ResHdr, 0);
				//now extract the msg type and error code
				short nRequest = extractShort(m_ResHdr, 4);       //req type/msg type
				int nErrorCode = extractUShort(m_ResHdr, 6);      //error code
				if(nDataSize > 0) {
					byte[] data = getTempBuffer(nDataSize);
					//now let's read the data.
					nBytesRead = m_Conn.sktReadData(data, nDataSize);
					if(nBytesRead != -1) {
						if(nRequest != RESPONSE_COLS_INFO) {
							//not ColumnsInfo
							if(nErrorCode != DBIERR_NONE) {
								m_Conn.processErrAck(GETCOL_ERR_ACK, (int)m_info.hRowset,
											 m_ResHdr);
								throw newProviderFailureException(nErrorCode, data, 
												  nDataSize);
							} else if(isOtherError((short)nRequest)) {
								m_Conn.processErrAck(GETCOL_ERR_ACK, (int)m_info.hRowset, m_ResHdr);
								throw new Unexpected(getErrCode((short)nRequest),
								getErrDesc((short)nRequest));
							} else {
								throw new Unexpected(RSERR_GETCOLS_NO_NOTIF, errMsg(ERR_SERVER_FAILURE,(short)nRequest)); 
							}
						} else {
							//get sequence no
							int nSeqNo = extractInt(data, 0);
							nDataSize -= COLSINFO_EHDR_SIZE;  //4
							//FieldDesc Array
							if(nDataSize > 0) {
								// Integer division drops any partial trailing record. For example,
								// a 128-byte payload leaves 124 after the sequence number, giving
								// 2 descriptors (2 × 62) with nothing left over.
								int nFldCount = nDataSize / FLDDESC_SIZE;
								FieldDesc[] flds = new FieldDesc[nFldCount];
								int nIndx = COLSINFO_EHDR_SIZE; //4
								//loop thro fields
								for(int i = 0; i < nFldCount; i++) {
									flds[i] = new FieldDesc();
									flds[i].iFldNum = extractUShort(data,nIndx);
									nIndx += 2;
									flds[i].szName = extractString(data, nIndx,
												   DBINAMELEN);
									// The name slot is always DBINAMELEN + 1 = 32 bytes whatever
									// the string length, so every descriptor advances the index by
									// the same stride.
									nIndx += DBINAMELEN + 1;
									flds[i].iFldType = extractUShort(data, nIndx);
									nIndx += 2;
									flds[i].iSubType = extractUShort(data, nIndx);
									nIndx += 2;
									flds[i].iUnits1  = extractShort(data, nIndx);
									nIndx += 2;
									flds[i].iUnits2  = extractShort(data, nIndx);
									nIndx += 2;
									flds[i].iOffset  = extractUShort(data, nIndx);
									nIndx += 2;
									flds[i].iLen     = extractUShort(data, nIndx);
									nIndx += 2;
									flds[i].iNullOffset  = extractUShort(data, nIndx);
									nIndx += 2;
									nIndx += FLDDESC_IGNORE_BYTES; //14
								} //for each field
								colInfo = new ColumnsInfo(flds, (int)nSeqNo);
							} //fields exist  
							else {
								// no fields
								colInfo = new ColumnsInfo(null, nSeqNo);
							}
							//return columns info
						} //if else req type for ColumnsInfo
					} else { //read columnsinfo data
						m_Conn.reconnect();
						m_Conn.throwTimeout(STRERR_CONN_LOST);
					}
				} //if data > 0, datasize for request
				else {
					//dataSize <= 0
					if(isOtherError((short)nRequest)) {
						m_Conn.processErrAck(GETCOL_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
						throw new Unexpected(getErrCode((short)nRequest), 
						getErrDesc((short)nRequest));
					} else {
						// Unlike the other requests, an empty reply that is not an error
						// notification reconnects here rather than throwing Unexpected directly.
						m_Conn.reconnect(); 
						m_Conn.throwTimeout(errMsg(ERR_INTERNAL_READ_NODATA,(short)nRequest));
					}
				}
			} else { //read req header
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST);
			}
		} //lock conn
		return  colInfo;
	}

	/*
	* This method returns the data for the current rowset.
	* This method returns chunked data. You must call this method
	* repeatedly until you receive a ChunkDataRowC that contains
	* an end-of-data status (5).
	*/
	public ChunkDataRowC getData() throws IOException, ProviderFailure, Unexpected
	{
	  ChunkDataRowC chunkData = null;
	  int nDataSize = -1;
	  //lock the connection
	  synchronized(m_Conn) {
		  //send the message
		  m_Conn.sendGetRequest(GET, m_info.hRowset, m_nChunkno + 1);
		  int nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
		  if(nBytesRead != -1) {
			  //now extract the msg type and size and error code
			  nDataSize = extractInt(m_ResHdr, 0);
			  //request or message type.
			  short nRequest = extractShort(m_ResHdr, 4);
			  //error code
			  int nErrorCode = extractUShort(m_ResHdr, 6);
			  if(nDataSize > 0) {
				  //allocate big enough buffer.
				  byte[] data = getGetDataBuffer(nDataSize);
				  //read it off the socket
				  nBytesRead = m_Conn.sktReadData(data, nDataSize);
				  if(nBytesRead != -1) {
					  if(nRequest != RESPONSE_GET) {
						  //some error like setblob from the server
						  if(nErrorCode != DBIERR_NONE) {
							  m_Conn.processErrAck(GET_ERR_ACK, (int)m_info.hRowset,
										   m_ResHdr);
							  throw newProviderFailureException(nErrorCode, data,
											    nDataSize);
						  } else if(isOtherError((short)nRequest)) {
							  m_Conn.processErrAck(GET_ERR_ACK, (int)m_info.hRowset, m_ResHdr);
							  throw new Unexpected(getErrCode((short)nRequest),
							  getErrDesc((short)nRequest));
						  } else {
							  throw new Unexpected(RSERR_GETDATA_NO_NOTIF2, errMsg(ERR_SERVER_FAILURE,(short) nRequest)); 
						  }
					  } // if req
					  //should now have the data
					  //with the following order:
					  //chunkno, status, nullcount
					  int id = extractInt(data, 0);
					  int readStatus = extractInt(data, 4);
					  int nullCount = extractInt(data, 8);
					  nDataSize -= DATA_EHDR_SIZE;
					  //status 1 or 4: a data chunk follows
					  if((readStatus == 1)||(readStatus == 4)) {
						  if(nDataSize > 0) {
							  //should contain at least 1
							  //chunk of data.
							  chunkData = m_Data;
							  // The same ChunkDataRowC instance is returned by every call, so each
							  // call overwrites the fields the previous caller saw. Copy what you
							  // need before asking for the next chunk.
							  chunkData.ReadStatus = readStatus;
							  chunkData.lChunkNo = id;
							  chunkData.lBytesRead = DATA_EHDR_SIZE + nDataSize;
							  // DataBlock is the shared row buffer. It only grows, so it may be
							  // longer than this chunk. lBytesRead (the 12-byte extended header
							  // plus the payload) marks how much of it is valid, and the row bytes
							  // start at offset 12.
							  chunkData.DataBlock = data;
							  if (nullCount > 0) {
								  // if null data exists
								  byte[][] nullData = new byte[nullCount][];
								  //get the null field data.
								  for(int i = 0; i < nullCount; i++) {
									  //get size of the preceeding nulldata
									  nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
									  if(nBytesRead != -1) {
										  nDataSize = extractInt(m_ResHdr, 0);
										  if(nDataSize > 0) {
											  nullData[i] = new byte[nDataSize];
											  nBytesRead = m_Conn.sktReadData(nullData[i], nDataSize);
											  if(nBytesRead == -1) {
												  m_Conn.reconnect();
												  m_Conn.throwTimeout(STRERR_CONN_LOST);
											  }
										  }
									  } else {
										  m_Conn.reconnect();
										  m_Conn.throwTimeout(STRERR_CONN_LOST);
									  }
								  } // for each null field
								  chunkData.NullFieldData = nullData;
							  } // any null data
							  else {
							  chunkData.NullFieldData = null;
							  }
						  } else {
							  //data status but no data
							  chunkData = m_Data;
							  chunkData.ReadStatus = readStatus;
							  chunkData.lChunkNo = id;
							  chunkData.lBytesRead = DATA_EHDR_SIZE + nDataSize;
							  chunkData.DataBlock = data;
							  chunkData.NullFieldData = null;
						  }
					  } else if(readStatus == 5) {
						  //end of data
						  chunkData = m_Data;
						  chunkData.ReadStatus = readStatus;
						  chunkData.lChunkNo = id;
						  chunkData.lBytesRead = 0;
						  chunkData.DataBlock = null;
						  chunkData.NullFieldData = null;
					  } else {
						  //readstatus was neither a data status nor end of data
						  throw new Unexpected(RSERR_GETDATA_NO_NOTIF, errMsg(ERR_SERVER_FAILURE, readStatus));
					  }
					  //set up member data
					  m_nChunkno = id;
				  } else { //read data bytes
				  m_Conn.reconnect();
				  m_Conn.throwTimeout(STRERR_CONN_LOST);
				  }
			  } else { //if dataSize
			  //dataSize <= 0
			  if(isOtherError((short)nRequest)) {
				  m_Conn.processErrAck(GET_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
				  throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));
			  } else {
				  throw new Unexpected(RSERR_GETDATA_NODATA, errMsg(ERR_INTERNAL_READ_NODATA,nRequest));
			  }
			  }
		  } else {//if readres msg header
			  m_Conn.reconnect();
			  m_Conn.throwTimeout(STRERR_CONN_LOST);
		  }
	  } //sync block
	  return chunkData;
  	} /*  getData  */

	/*
	* This method returns the given chunk of data for the current rowset.
	*/
	public ChunkDataRowC getData2(long chunkNo) throws IOException, ProviderFailure, Unexpected
	{
		// Fetches a chosen chunk. On success m_nChunkno is moved to the returned id, so a
		// following getData() continues with the chunk after this one. (int)chunkNo truncates
		// values outside the int range.
		ChunkDataRowC chunkData = null;
		int nDataSize = -1;
		//lock the connection
		synchronized(m_Conn) {
			//send the message
			m_Conn.sendGetRequest(GET, m_info.hRowset, (int)chunkNo);
			//now wait for the response
			int nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
			if(nBytesRead != -1) {
				//now extract the msg type and size and error code
				nDataSize = extractInt(m_ResHdr, 0);
				//request or message type.
				short nRequest = extractShort(m_ResHdr, 4);
				//error code
				int nErrorCode = extractUShort(m_ResHdr, 6);
				if(nDataSize > 0) {
				//allocate big enough buffer.
					byte[] data = getGetDataBuffer(nDataSize);
					//read it off the socket
					nBytesRead = m_Conn.sktReadData(data, nDataSize);
					if(nBytesRead != -1) {
						if(nRequest != RESPONSE_GET) { //some error like dbidonerec from the server
							if(nErrorCode != DBIERR_NONE) {
								m_Conn.processErrAck(GET_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
								throw newProviderFailureException(nErrorCode, data, nDataSize);
							} else if(isOtherError((short)nRequest)) {
								m_Conn.processErrAck(GET_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
								throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));
							} else {
								throw new Unexpected(RSERR_GETDATA2_NO_NOTIF2, errMsg(ERR_SERVER_FAILURE, nRequest)); 
							}
						} // if req
						//should now have the data
						//with the following order:
						//chunkno, status, nullcount
						int id = extractInt(data, 0);
						int readStatus = extractInt(data, 4);
						int nullCount = extractInt(data, 8);
						nDataSize -= DATA_EHDR_SIZE;
						//status 1 or 4: a data chunk follows
						if((readStatus == 1)||(readStatus == 4)) {
							if(nDataSize > 0) {
								//should contain at least 1
								//chunk of data.
								chunkData = m_Data;
								chunkData.ReadStatus = readStatus;
								chunkData.lChunkNo = id;
								chunkData.lBytesRead = DATA_EHDR_SIZE + nDataSize;
								chunkData.DataBlock = data;
								if(nullCount > 0) {
									// if null data exists
									byte[][] nullData = new byte[nullCount][];
									//get the null field data.
									for(int i = 0; i < nullCount; i++) { 
										//get size of the preceeding nulldata
										nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
										if(nBytesRead != -1) { 
											nDataSize = extractInt(m_ResHdr, 0);
											if(nDataSize > 0) {
												nullData[i] = new byte[nDataSize];
												nBytesRead = m_Conn.sktReadData(nullData[i], nDataSize);
												if(nBytesRead == -1) {
													m_Conn.reconnect();
													m_Conn.throwTimeout(STRERR_CONN_LOST);
												}
											}
										} else {
											m_Conn.reconnect();
											m_Conn.throwTimeout(STRERR_CONN_LOST);
										}
									} // for each null field
									chunkData.NullFieldData = nullData;
								}// any null data
								else 
									chunkData.NullFieldData = null;
							} else {
								//data status but no data
								chunkData = m_Data;
								chunkData.ReadStatus = readStatus;
								chunkData.lChunkNo = id;
								chunkData.lBytesRead = DATA_EHDR_SIZE + nDataSize;
								chunkData.DataBlock = data;
								chunkData.NullFieldData = null;
							}
						} else if(readStatus == 5) {
							//end of data
							chunkData = m_Data;
							chunkData.ReadStatus = readStatus;
							chunkData.lBytesRead = 0;
							chunkData.DataBlock = null;
							chunkData.NullFieldData = null;
						} else {
							//readstatus was neither a data status nor end of data
							throw new Unexpected(RSERR_GETDATA2_NO_NOTIF, errMsg(ERR_SERVER_FAILURE, readStatus)); 
						}
						//set up member data 
						m_nChunkno = id;
					} else {//read data bytes 
						m_Conn.reconnect();
						m_Conn.throwTimeout(STRERR_CONN_LOST);
					}
				} else {//if dataSize 
					//dataSize <= 0 
					if(isOtherError((short)nRequest)) {
						m_Conn.processErrAck(GET_ERR_ACK, (int)m_info.hRowset, m_ResHdr);
						throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));  
					} else {
						throw new Unexpected(RSERR_GETDATA2_NODATA, errMsg(ERR_INTERNAL_READ_NODATA, nRequest));
					}
				}
			} else {
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST); 
			}
		}//sync block 
		return chunkData;
	}

	/**
	 * Maps a server code to 5001 + code, e.g. ERR_DB (6) to 5007. Unknown codes give DBIERR_NONE
	 * (0).
	 */
	protected final int getErrCode(short err)
	{
		int ret = 0;
		switch(err)
		{
		case ACK:
			ret = RSOERR_ACK;
			break;
		case ACKACK:
			ret = RSOERR_ACKACK;
			break;
		case CAPACITY_FULL:
			ret = RSOERR_CAPACITY_FULL;
			break;
		case INVALID_REQUEST:
			ret = RSOERR_INVALID_REQUEST;
			break;
		case INVALID_CURSOR:
			ret = RSOERR_INVALID_CURSOR;
			break;
		case ERR_MEM_ALLOC:
			ret = RSOERR_MEM_ALLOC;
			break;
		case ERR_DB:
			ret = RSOERR_DB;
			break;
		case ERR_SOCKREAD:
			ret = RSOERR_SOCKREAD;
			break;
		case ERR_SOCKWRITE:
			ret = RSOERR_SOCKWRITE;
			break;
		case ERR_INTERNAL:
			ret = RSOERR_INTERNAL;
			break;
		case ERR_INVALID_CHUNK:
			ret = RSOERR_INVALID_CHUNK;
			break;
		case NO_ACK:
			ret = RSOERR_NO_ACK;
			break;
		default:
			ret = DBIERR_NONE;
		}
		return ret;
	}

	/**
	 * Unknown codes fall back to ACK_MSG, the same text used for ACK.
	 */
	private final String getErrDesc(short err)
	{
		String msg="";
		switch (err)
		{
		case ACK:
			msg = ACK_MSG;
			break;
		case ACKACK:
			msg = ACKACK_MSG;
			break;
		case CAPACITY_FULL:
			msg = CAPACITY_FULL_MSG;
			break;
		case INVALID_REQUEST:
			msg = INVALID_REQUEST_MSG;
			break;
		case INVALID_CURSOR:
			msg = INVALID_CURSOR_MSG;
			break;
		case ERR_MEM_ALLOC:
			msg = ERR_MEM_ALLOC_MSG;
			break;
		case ERR_DB:
			msg = ERR_DB_MSG;
			break;
		case ERR_SOCKREAD:
			msg = ERR_SOCKREAD_MSG;
			break;
		case ERR_SOCKWRITE:
			msg = ERR_SOCKWRITE_MSG;
			break;
		case ERR_INTERNAL:
			msg = ERR_INTERNAL_MSG;
			break;
		case ERR_INVALID_CHUNK:
			msg = ERR_INVALID_CHUNK_MSG;
			break;
		case NO_ACK:
			msg = NO_ACK_MSG;
			break;
		default:
			msg = ACK_MSG;
		}
		return msg;
	}

	/*
	*  if the get buffer is null or smaller than size needed,
	*  get a new get buffer
	*/
	private final byte[] getGetBDataBuffer(int dataSize)
	{
		// The buffer only grows. A smaller request returns the existing, longer array, so reads
		// must be bounded by dataSize, not by length. Keeping separate blob, row and temp buffers
		// stops a blob read from overwriting a DataBlock still held in m_Data.
		if(m_BDataBuffer == null) 
		{
			m_BDataBuffer = new byte[dataSize];
		}
		else if (dataSize > m_BDataBuffer.length)
		{
			m_BDataBuffer = new byte[dataSize];
		}
		return m_BDataBuffer;
	}

	/*
	*  if the get buffer is null or smaller than size needed,
	*  get a new get buffer
	*/
	private final byte[] getGetDataBuffer(int dataSize)
	{
		if(m_DataBuffer == null) 
		{
			m_DataBuffer = new byte[dataSize];
		}
		else if (dataSize > m_DataBuffer.length)
		{
			m_DataBuffer = new byte[dataSize];
		}
		return m_DataBuffer;
	}

	/**
	 * Returns null when the rowset was built without info.
	 */
	public final StmtBaseDesc[] getStmtBaseDescs()
	{
		if (m_info != null)
			return m_info.stmtDescs;
		return null;
	}

	/*
	*  if the temp buffer is null or smaller than size needed,
	*  get a new temp buffer
	*/
	private final byte[] getTempBuffer(int dataSize)
	{
		// Holds error payloads and column descriptors. Its contents are valid only until the next
		// request on this Rowset.
		if(m_TempBuffer == null) 
		{
			m_TempBuffer = new byte[dataSize];
		}
		else if (dataSize > m_TempBuffer.length)
		{
			m_TempBuffer = new byte[dataSize];
		}
		return m_TempBuffer;
	}

	/*
	* This utility method returns true if the Error Notification
	* passed in is not an actual ErrorNotification but represents
	* a serious error.
	*/
	protected static final boolean isOtherError(short Err)
	{
		// ACK, ACKACK, NO_ACK and any unknown code return false. For them, callers fall through to
		// their own "no notification" exceptions.
		switch(Err)
		{
		case CAPACITY_FULL:
		case INVALID_REQUEST:
		case INVALID_CURSOR:
		case ERR_MEM_ALLOC:
		case ERR_DB:
		case ERR_SOCKREAD:
		case ERR_SOCKWRITE:
		case ERR_INTERNAL:
		case ERR_INVALID_CHUNK:
			return true;
		default:
			return false;
		}
	}

	/*
	* This method is a utility method that creates a new ProviderFailure
	* Exception using provided error code and buffer of error data. The
	* buffer holds the error message string sent back by the server.
	*/
	protected final ProviderFailure newProviderFailureException(int errCode, byte[] buff, int buf_len) 
	{
		// Only the first buf_len bytes are read, because the shared buffer may be longer, and the
		// text stops at the first zero byte. With buf_len 0 the exception carries no ErrorInfo.
		ErrorInfo[] ei = null;
		if (buf_len > 0)
		{
			String errDesc = extractString(buff, 0, buf_len);
			ei = new ErrorInfo[1];
			ei[0] = new ErrorInfo(errCode, errDesc);
		}
		return new ProviderFailure(errCode, ei);
	}

	/*
	* This is another utility method that extracts the actual
	* byte array representing the Blob from a message buffer
	* returned by an earlier retrieve blob data message.
	*/
	protected final BlobData readBlobData(int nDataSize, short nRequest, int nErrorCode) throws IOException, ProviderFailure, Unexpected
	{     
		// Reads the payload of a blob response whose 8-byte header the caller has already
		// consumed. The payload starts with an 8-byte extended header: chunk number at 0, status
		// at 4. A chunk whose number is not exactly one past m_nBlobChunkno makes the connection
		// reconnect. m_nBlobChunkno advances only after a chunk is accepted.
		BlobData bData = null;
		//read data bytes
		int nBytesRead = -1;
		//message indicated data exists
		if(nDataSize > 0) {
			byte[] data = (byte[]) getGetBDataBuffer(nDataSize);
			//now let's read the bytes.
			nBytesRead = m_Conn.sktReadData(data, nDataSize);
			if(nBytesRead != -1) {
				//no error occurred while reading
				//check for response
				if(nRequest != RESPONSE_GETBLOB) {
					//some error occurred on the server.
					if(nErrorCode != DBIERR_NONE) {
					//The Server passes a string buffer.
					//process the data
					m_Conn.processErrAck(GETBLOB_ERR_ACK,(int) m_info.hRowset,
							 m_ResHdr);
					throw newProviderFailureException(nErrorCode, data, nDataSize);
					} else if(isOtherError((short)nRequest)) {
						m_Conn.processErrAck(GETBLOB_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
						throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));
					} else {
						throw new Unexpected(RSERR_GETBLOB_NO_NOTIF2, errMsg(ERR_SERVER_FAILURE, nRequest)); 
					}
				} else {
					//no error. 
					//first we read the chunkno. and the status from buffer
					int chunkNo = extractInt(data, 0);
					int readStatus = extractInt(data, 4);
					//ensure ordering
					if(chunkNo == m_nBlobChunkno + 1)
					{
						nDataSize -= BLOBDATA_EHDR_SIZE; 
						//check for status: 1 or 4 carry data, 5 ends the blob
						if((readStatus == 1)||(readStatus == 4))
						{
							//blob data exists for the current chunk
							bData = m_BlobData;
							//assign values to blob data
							bData.ReadStatus = readStatus;
							// lBytesRead includes the 8-byte extended header, so the blob bytes
							// are DataBlock[8 .. lBytesRead). m_BlobData is the same object on
							// every call, and DataBlock is the shared blob buffer.
							bData.lBytesRead = nDataSize + BLOBDATA_EHDR_SIZE;
							bData.DataBlock = data;
					    }
						else if(readStatus == 5)
						{
							//no blob data exists for current chunk
							bData = m_BlobData;
							//assign values to blob data
							bData.ReadStatus = readStatus;
							bData.lBytesRead = 0;
							bData.DataBlock = null;
						}
						else
						{
							//readstatus was neither a data status nor end of data
							throw new Unexpected(RSERR_GETBLOB_NO_NOTIF, errMsg(ERR_SERVER_FAILURE, readStatus)); 
						}
						//change blob chunkno
						m_nBlobChunkno++;
					}
					else
					{
						//invalid chunkno
						//close connection
						m_Conn.reconnect();
						m_Conn.throwTimeout(STRERR_CONN_LOST);
					}
				}//no error
			}
			else
			{
				//close connection
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST);
			}
		}
		else //datasize <= 0
		{
				if(isOtherError((short)nRequest))
				{
					m_Conn.processErrAck(GETBLOB_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
					throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));
				}
				else
					throw new Unexpected(RSERR_GETBLOB_NODATA, errMsg(ERR_INTERNAL_READ_NODATA,nRequest));
		}
		return bData;
	} 


	/*
	* This method sets the blob field for which the
	* binary data must be returned by getBlobData. If the
	* server answers with blob data, its first chunk is
	* read and returned; otherwise null is returned.
	*/
	public BlobData setBlobToBeRetrieved(int recNo, int fldNo, short blobType) throws IOException, ProviderFailure, Unexpected
	{
		// Resetting m_nBlobChunkno to -1 before the first read makes readBlobData accept only
		// chunk 0. Later getBlobData calls then request chunk 1, 2, ... in turn.
		BlobData bData = null;
		synchronized(m_Conn) {
			m_Conn.sendRequest(SETBLOB, m_info.hRowset, recNo, fldNo, blobType);
			//we should now wait for the response.
			//first we read the response header in the ResHdr
			int nDataSize = -1;
			short nRequest = -1;
			// Kept as a short, so error codes above 32767 become negative here and reach
			// readBlobData and the ProviderFailure as negative ints.
			short nErrorCode = -1;
			//now let's read the response data Header.
			int nBytesRead = m_Conn.sktReadData(m_ResHdr, RES_HDR_SIZE);
			if(nBytesRead != -1) {
				//the response header consists of
				//the data size
			    nDataSize = extractInt(m_ResHdr, 0);
				//message type.
			    nRequest = extractShort(m_ResHdr, 4);
				//error code
			    nErrorCode = (short)extractUShort(m_ResHdr, 6);
				//check for response
				if(nRequest == RESPONSE_GETBLOB)
				{
					//the blob data exists
					//this (0) is the first chunk.
					m_nBlobChunkno = -1;
					// the method readblobdata reads actual byte data
					//from the socket.
					bData = readBlobData(nDataSize, nRequest, nErrorCode);
				}
				else
				{  //request was not GETBLOB
				   //some error occurred on the server.
					if(nDataSize > 0)
					{
						//The Server passes a string buffer.
						//convert it to ErrorInfo[]
						byte[] data = getTempBuffer(nDataSize);
						// As in close(), the error payload is drained before any exception is
						// thrown.
						int nBytesRead2 = m_Conn.sktReadData(data, nDataSize);
						if(nBytesRead2 != -1)
						{
							if(nErrorCode != DBIERR_NONE)
							{
								m_Conn.processErrAck(SETBLOB_ERR_ACK,(int) m_info.hRowset,
												 m_ResHdr);
								throw newProviderFailureException(nErrorCode, data, nDataSize);
							}
							else if(isOtherError((short)nRequest))
							{
								m_Conn.processErrAck(SETBLOB_ERR_ACK,(int)  m_info.hRowset, m_ResHdr);
								throw new Unexpected(getErrCode((short)nRequest),
														 getErrDesc((short)nRequest));
							}
							else
								throw new Unexpected(RSERR_SETBLOB_NO_NOTIF, errMsg(ERR_SERVER_FAILURE,nRequest)); 
						}
						else
						{
							//close conx
							m_Conn.reconnect();
							m_Conn.throwTimeout(STRERR_CONN_LOST);
						}
					}
					else
					{
					//nDataSize <= 0
					//the dataSize  must exist for the response header
					//ack or ackack for data
					if(isOtherError((short)nRequest))
					{
						m_Conn.processErrAck(SETBLOB_ERR_ACK,(int) m_info.hRowset, m_ResHdr);
						throw new Unexpected(getErrCode((short)nRequest), getErrDesc((short)nRequest));
					}
					else
						throw new Unexpected(RSERR_SETBLOB_NODATA, errMsg(ERR_INTERNAL_READ_NODATA, nRequest));
					}
				}
			}
			else
			{
				//error reading header, close conx
				m_Conn.reconnect();
				m_Conn.throwTimeout(STRERR_CONN_LOST);
			}
		} // sync
		return bData;
	}
}  /*  Rowset  */
