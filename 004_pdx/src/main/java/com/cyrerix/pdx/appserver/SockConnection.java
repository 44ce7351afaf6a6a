package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.Unexpected;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Class to provide low-level operations and communications with the sphere server.
 *
 */
public class SockConnection
{
    // client shell handshake
    private static final short REQ_CLIENT_SHELL     = 999;
    /**
     * Response type expected in the first 8-byte header after connecting; if another type arrives,
     * setupConnection takes the error-ack branch.
     */
    private static final short RES_CLIENT_SHELL_ACK = 499;

    // Constants used for requests and data transfer
    public static final short REQ_SIZE            = 20;
    /**
     * Scratch size for discarding unread bytes; the value only controls how many reads flushing
     * takes.
     */
    public static final short DUMP_BUF_SIZE       = 6000;

    /**
     * Prefix for every message from throwTimeout, so callers can match on it.
     */
    public static final String READ_TIMED_OUT = "Read timed out";
    
    //------------------------------------------------------
    //
    // Instance data members
    //
    //------------------------------------------------------
    
    protected Socket           m_sockServerConn;        
    protected InputStream      m_ServerSideIStream;
    protected OutputStream     m_ServerSideOStream;
    protected byte[]           m_Req = new byte[REQ_SIZE];
    /**
     * Fixed 8-byte response header: int at 0, short type at 4, unsigned short at 6.
     */
    protected byte[]           m_ResHdr = new byte[8];
    protected String           m_strServer = null;
    protected InetAddress      m_ServerAdd = null;
    protected int              m_nPort = 0;
    protected boolean          m_bTimedOut = false;
    protected byte[]           m_dump = new byte[DUMP_BUF_SIZE];
    /**
     * Read timeout in milliseconds for each new socket; 0 means reads block indefinitely. Static,
     * so changing it only affects connections opened later.
     */
    public static int          SOTIMEOUT = 0;
    
    //------------------------------------------------------
    //
    // Constructor
    //
    //------------------------------------------------------
    public SockConnection()
    {
    }

    //------------------------------------------------------
    //
    // Public Instance methods
    //
    //------------------------------------------------------
    public void close() throws java.io.IOException
    {
        m_sockServerConn.close();
    }
    
    public void connect(String strServer, int nPort) 
    throws UnknownHostException, IOException, Unexpected
    {
        String server = strServer;

        // Host and "localhost" are resolved to the local IP text so that reconnect can reopen the
        // same address from m_strServer.
        if (null == strServer)
        {
            // Someone passed in a null.
            server = InetAddress.getLocalHost().getHostAddress();
        }
        else
        {
            if (0 == strServer.toLowerCase().compareTo("localhost"))
            {
                // We want to keep a string around to be used in an auto loging in case
                // the server restarts.  In order to do this, we need to make sure we 
                // have an ip address in the string.  Since someone passed in the string
                // "localhost", we will determine our ip address and use that.
                server = InetAddress.getLocalHost().getHostAddress();
            }
            // otherwise this is just a real ip address or machine name
        }
        // Clearing the address makes reconnect use m_strServer; the InetAddress overload below
        // does the opposite.
        m_ServerAdd  = null;

        m_strServer = server;
        m_nPort = nPort;
        
        m_sockServerConn = new Socket(server, nPort);
        m_sockServerConn.setSoTimeout(SOTIMEOUT);        
        //
        // prepare streams and perform the initial handshake
        //
        setupConnection();
    }

    public void connect (InetAddress strServerAdd, int nPort) 
    throws UnknownHostException, IOException, Unexpected
    {
        m_ServerAdd  = strServerAdd;
        m_strServer = null;
        m_nPort = nPort;
        
        m_sockServerConn = new Socket(strServerAdd, nPort);
        m_sockServerConn.setSoTimeout(SOTIMEOUT);        
        //
        // prepare streams and perform the initial handshake
        //
        setupConnection();
    }

    protected void flushPendingReads()
    {
        try
        {
            if (m_bTimedOut == true)
            {
                // A short 200 ms timeout means the drain loop ends on SocketTimeoutException when
                // the server stops sending, not only at end of stream; that exception is an
                // IOException and lands in the catch.
                int nOldTimeout = m_sockServerConn.getSoTimeout();
                m_sockServerConn.setSoTimeout(200);
                int nReadCount = 1;
                try
                {
                    while   (
                                m_ServerSideIStream.read(m_dump) != -1)
                            {
                                // keep on flushing until end of the stream is reached
                                // as this is blocking we have put a time out
                            }
                }
                finally
                {
                    m_sockServerConn.setSoTimeout(nOldTimeout);
                }
                m_bTimedOut = false;
            }
        }
        catch (java.io.IOException io)
        {
            // just leave the buffer flushed as is
            m_bTimedOut = false;
        }
    }

    /**
     * Drains no matter what m_bTimedOut is and leaves it unchanged. The socket timeout stays at
     * 200 ms afterwards.
     */
    protected void forceflushPendingReads()
    {
        try
        {
            m_sockServerConn.setSoTimeout(200);
            int nReadCount = 1;
            while   (
                        m_ServerSideIStream.read(m_dump) != -1)
                    {
                        // keep on flushing until end of the stream is reached
                        // as this is blocking we have put a time out
                    }
        }
        catch (java.io.IOException io)
        {
            // just leave the buffer flushed as is
        }
    }

    // htonl(int) int: Convert x from host to network order, return result.
    public final static int htonl(int x) {
            int unused = 0;
            // Reverses byte order, for example 0x01020304 becomes 0x04030201. Masks after each
            // byte cast discard sign extension.
            int b0 = ((int)(byte)(x >> 24)) & 0xff;
            int b1 = (((int)(byte)(x >> 16)) << 8) & 0xff00;
            int b2 = (((int)(byte)(x >> 8)) << 16) & 0xff0000;
            int b3 = (((int)(byte)(x & 0xff)) << 24) & 0xff000000;
            return (b0 | b1 | b2 | b3);
    }

    // htons(short) short: Convert x from host to network order, return result.
    public final static short htons(short x) {
            short a,b;
            int s1 = 8;
            int s2 = 0;
    
            // Swaps the two bytes, 0x1234 becomes 0x3412; the masks keep sign extension of
            // negative shorts out of the result.
            b = (short) ((x & 0xff00) >> s1);
            a = (short) ((x & 0x00ff) << s1);
            return  (short)(b | a);
    }
    
    // ntohl(int) int: Convert x from network to host order, return result.
    public final static int ntohl(int x)
    {   
        int unused = 0;
        int b3 = (x & 0xff) << 24;
        int b2 = (x & 0xff00) << 8;
        // The unsigned shift stops the top byte from bringing in sign bits; the signed shift on b1
        // is fine because the mask leaves bit 31 clear.
        int b0 = (x & 0xff000000) >>> 24;
        int b1 = (x & 0xff0000) >> 8;

        return (b3 | b2 | b0 | b1);
    }
    
    // ntohs(short) short: Convert x from network to host order, return result.
    public static final short ntohs(short x) {
            short a,b;
            final int s1 = 8;

            a = (short) ((x & 0x00ff) << s1);
            b = (short) ((x & 0xff00) >> s1);
            return  (short)(a | b);
    }


    /**
     * Reuses the response buffer: sends the request, then fills all of res, overwriting the header
     * just read.
     */
    public final synchronized void processErrAck (short reqToBeSent, int nEID, byte[] res)
    throws IOException
    {
        sendRequest(reqToBeSent, nEID);
        sktReadData(res, res.length);
    }

    public void reconnect()
    throws UnknownHostException, IOException, Unexpected
    {
        try
        {
            // The following operation just flushes the read buffers, in the case where the current
            // socket has been busted
            if (null != m_sockServerConn)
            {           
                // Draining before close discards stale replies on the old socket; the new socket
                // is then set up with a fresh handshake.
                forceflushPendingReads();
                m_sockServerConn.close();
                m_sockServerConn = null;
            }

            if (null != m_strServer)
            {
                m_sockServerConn = new Socket(m_strServer, m_nPort);
            }
            else
            {
                m_sockServerConn = new Socket(m_ServerAdd, m_nPort);        
            }
            m_sockServerConn.setSoTimeout(SOTIMEOUT);        
            setupConnection();        
        }
        catch (UnknownHostException UH)
        {
            throw UH;
        }    
        catch (IOException IO)
        {
            throw IO;
        }
    }

    /**
     * Fields are written little-endian into the shared m_Req: type at 0 to 1, a at 4 to 7, b at 8
     * to 11, other bytes zero. For example a = 0x0A0B0C0D gives bytes 0D 0C 0B 0A. The method is
     * synchronized because m_Req is shared.
     */
    public final synchronized void sendGetRequest(short typeofrequest, int a, int b)
    throws IOException
    {
        byte[] req =  m_Req;
        for ( int i =0; i< req.length; i++)
            req[i]=0;

        req[0] |= (byte)((typeofrequest) & 0x00ff);
        req[1] |= (byte)((typeofrequest & 0xff00) >> 8);

        req [4] |=  (byte)(a & 0x000000ff);
        req [5] |=  (byte)((a& 0x0000ff00) >> 8);
        req [6] |=  (byte)((a& 0x00ff0000) >> 16);
        req [7] |=  (byte)((a& 0xff000000) >> 24);

        req [8] |=  (byte)(b & 0x000000ff);
        req [9] |=  (byte)((b& 0x0000ff00) >> 8);
        req [10] |=  (byte)((b& 0x00ff0000) >> 16);
        req [11] |=  (byte)((b& 0xff000000) >> 24);

        m_ServerSideOStream.write(req, 0, REQ_SIZE);
        m_ServerSideOStream.flush();
    }

    public final synchronized void sendRequest(short typeofrequest, int a)
    throws IOException
    {
        byte[] req =  m_Req;
        for ( int i =0; i< req.length; i++)
            req[i]=0;

        req[0] |= (byte)((typeofrequest) & 0x00ff);
        req[1] |= (byte)((typeofrequest & 0xff00) >> 8);

        req [4] |=  (byte)(a & 0x000000ff);
        req [5] |=  (byte)((a& 0x0000ff00) >> 8);
        req [6] |=  (byte)((a& 0x00ff0000) >> 16);
        req [7] |=  (byte)((a& 0xff000000) >> 24);

        m_ServerSideOStream.write(req, 0, REQ_SIZE);
        m_ServerSideOStream.flush();
    }

    /**
     * Full 20-byte layout: type 0 to 1, a 4 to 7, b 8 to 11, c 12 to 15, id 16 to 17; bytes 2 to 3
     * and 18 to 19 stay zero.
     */
    public final synchronized void sendRequest(short typeofrequest, int a, int b, int c, short id) 
    throws IOException
    {

        byte[] req =  m_Req;
        for ( int i =0; i< req.length; i++)
            req[i]=0;

        req[0] |= (byte)((typeofrequest) & 0x000000ff);
        req[1] |= (byte)((typeofrequest & 0x0000ff00) >> 8);

        req [4] |=  (byte)(a & 0x000000ff);
        req [5] |=  (byte)((a& 0x0000ff00) >> 8);
        req [6] |=  (byte)((a& 0x00ff0000) >> 16);
        req [7] |=  (byte)((a& 0xff000000) >> 24);

        req [8] |=  (byte)(b & 0x000000ff);
        req [9] |=  (byte)((b & 0x0000ff00) >> 8);
        req [10] |=  (byte)((b & 0x00ff0000) >> 16);
        req [11] |=  (byte)((b & 0xff000000) >> 24);

        req [12] |=  (byte)(c & 0x000000ff);
        req [13] |=  (byte)((c & 0x0000ff00) >> 8);
        req [14] |=  (byte)((c & 0x00ff0000) >> 16);
        req [15] |=  (byte)((c & 0xff000000) >> 24);

        req [16] |=  (byte)(id & 0x000000ff);
        req [17] |=  (byte)((id & 0x0000ff00) >> 8);

        m_ServerSideOStream.write(req, 0, REQ_SIZE);
        m_ServerSideOStream.flush();
    }



    protected void setupConnection() throws IOException 
    {
        // Streams are recreated on every connect or reconnect, so the old buffered data is never
        // reused.
        m_ServerSideIStream = new BufferedInputStream(m_sockServerConn.getInputStream(), 4008);
        m_ServerSideOStream = new BufferedOutputStream(m_sockServerConn.getOutputStream(), 4008);

        //
        // We will expect a good response
        //
        try
        {
            // The int at 0 and the unsigned short at 6 are parsed but ignored; only the type
            // decides the branch. A stream closed before 8 bytes arrive ends up as Unexpected
            // 4503.
            if (sktReadData(m_ResHdr, 8) != -1)
            {
                Rowset.extractInt(m_ResHdr, 0);
                short type = Rowset.extractShort(m_ResHdr, 4);
                Rowset.extractUShort(m_ResHdr, 6);

                if (type == RES_CLIENT_SHELL_ACK )
                {
                    sendRequest(REQ_CLIENT_SHELL, 0);
                    return;
                }
                else
                {
                    // Server not expecting us to be a client shell; acknowledge the error
                    processErrAck(REQ_CLIENT_SHELL, 0, m_ResHdr);
                    return;
                }
            }

            throw new Unexpected(4503L, "Unable to connect to server");
        }
        catch (IOException e)
        {
            // Every I/O failure during the handshake, timeouts included, is reported as the same
            // Unexpected code, and the socket is left open.
            throw new Unexpected(4503L, "Unable to connect to server");
        }
    
    }

    /**
     * Loops until nLen bytes arrive or end of stream, and retries after read timeouts, so with
     * SOTIMEOUT > 0 it can still block indefinitely. It returns the size of the last read, not the
     * total, and -1 on early end of stream; nLen 0 returns 0 without reading.
     */
    public final synchronized int sktReadData(byte []buf, int nLen) throws IOException
    {
        int bytesRead = 0;
        int total = 0;
        while ((total != nLen) )
        {
            try {
                bytesRead = m_ServerSideIStream.read(buf, total, nLen - total);
                if (bytesRead == -1)
                    break;
                else
                {
                    total += bytesRead;
                }
            }
            catch (java.io.InterruptedIOException e)
            {
                // keep on reading until you get all the data or
                // you get -1.
            }
        }    
        
        return bytesRead;
    }
    
    public final synchronized void sktWriteData(byte []buf, int nLen) throws IOException
    {
        m_ServerSideOStream.write(buf, 0, nLen);
        m_ServerSideOStream.flush();
    }
    
    public static void test()
    {
        int intval = 6;

        int tmp = htonl(ntohl(intval));
        tmp = htonl(ntohl(100569398));
    }
    /**
     * throwTimeout -- marks the connection as timed out so pending data is flushed
     * later, and throws an InterruptedIOException.
     */
    
    public void throwTimeout() throws InterruptedIOException
    {
        // The flag makes the next flushPendingReads drain the late reply so it is not read as the
        // answer to a later request.
        m_bTimedOut = true;
        throw new InterruptedIOException(READ_TIMED_OUT);
    }

    public void throwTimeout(String strCustomMessage) throws InterruptedIOException
    {
        m_bTimedOut = true;
        throw new InterruptedIOException(READ_TIMED_OUT + ":" + strCustomMessage);
    }
    
}
