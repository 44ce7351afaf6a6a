/*
 * Stand-in for the pdx database engine's native core (appsrvcore): the rowset socket service.
 *
 * Serves the rowsets of RowsetInfo handles on the AppSrvPort2 socket in the protocol that the
 * JDBC driver's Rowset and SockConnection speak: 20-byte requests, 8-byte reply headers
 * {size, msgType, errCode}, all integers little-endian.
 */
package com.cyrerix.pdx.stubcore;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class RowsetServer extends Thread
{
	static final short GETCOLSINFO = 0, GET = 1, CLOSE = 2, SETBLOB = 3, GETBLOB = 4, CONNECT_ACK = 999;
	static final short ACKACK = 1, INVALID_REQUEST = 3, INVALID_CURSOR = 4, ERR_INTERNAL = 9;
	static final short CONNECT_OK = 499, RESPONSE_CLOSE = 502, RESPONSE_GETBLOB = 504;

	private final ServerSocket m_Server;
	private final Set<Socket> m_Clients = ConcurrentHashMap.newKeySet();
	private volatile boolean m_bStopped;

	RowsetServer(int port) throws IOException
	{
		super("RowsetServer");
		setDaemon(true);
		m_Server = new ServerSocket(port);
	}

	public void run()
	{
		while (!m_bStopped)
		{
			try
			{
				final Socket s = m_Server.accept();
				m_Clients.add(s);
				Thread t = new Thread("RowsetConnection") {
					public void run() { serve(s); }
				};
				t.setDaemon(true);
				t.start();
			}
			catch (IOException e)
			{
				if (!m_bStopped)
					Core.sockErr("Rowset server: " + e.getMessage());
			}
		}
	}

	void shutdown()
	{
		m_bStopped = true;
		try
		{
			m_Server.close();
			for (Socket s : m_Clients)
				s.close();
		}
		catch (IOException e)
		{
			Core.sockErr("Rowset server: " + e.getMessage());
		}
	}

	private static byte[] header(int size, short type)
	{
		return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
			.putInt(size).putShort(type).putShort((short) 0).array();
	}

	private void serve(Socket s)
	{
		try
		{
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream(), 4008);
			out.write(header(0, CONNECT_OK));
			out.flush();
			byte[] req = new byte[20];
			while (true)
			{
				in.readFully(req);
				ByteBuffer r = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
				short type = r.getShort(0);
				int h = r.getInt(4), b = r.getInt(8), c = r.getInt(12);
				short id = r.getShort(16);
				out.write(answer(type, h, b, c, id));
				out.flush();
			}
		}
		catch (EOFException e)
		{
			// the client closed its connection
		}
		catch (IOException e)
		{
			if (!m_bStopped)
				Core.sockErr("Rowset connection: " + e.getMessage());
		}
		finally
		{
			m_Clients.remove(s);
			try { s.close(); } catch (IOException e) { }
		}
	}

	private byte[] answer(short type, int h, int b, int c, short id)
	{
		if (type == CONNECT_ACK)
			return new byte[0];
		if (type >= 1000)	// acknowledgement of an error reply
			return header(0, ACKACK);
		if (type < GETCOLSINFO || type > GETBLOB)
			return header(0, INVALID_REQUEST);
		RowsetData d = Core.rowset(h);
		if (d == null)
			return header(0, INVALID_CURSOR);
		try
		{
			switch (type)
			{
			case GETCOLSINFO:
				return d.socketColumns();
			case GET:
				return d.socketChunk(b);
			case CLOSE:
				Core.closeRowset(h);
				return header(0, RESPONSE_CLOSE);
			case SETBLOB:
				synchronized (d)
				{
					d.sockBlob = d.blob(b, d.socketRowsPerChunk(), c, id);
					if (d.sockBlob == null)
						return header(0, INVALID_CURSOR);
					return blobBlock(d.sockBlob, 0);
				}
			default:
				synchronized (d)
				{
					if (d.sockBlob == null)
						return header(0, INVALID_CURSOR);
					return blobBlock(d.sockBlob, b);
				}
			}
		}
		catch (RuntimeException e)
		{
			Core.sockErr("Rowset request " + type + ": " + e);
			return header(0, ERR_INTERNAL);
		}
	}

	/** Block k of a blob: {k, status, bytes}; status 1 more follows, 4 last, 5 past the end. */
	private static byte[] blobBlock(byte[] blob, int k)
	{
		int from = k * RowsetData.CHUNK;
		int n = Math.max(0, Math.min(RowsetData.CHUNK, blob.length - from));
		int status = (k > 0 && n == 0) ? 5 : (from + n < blob.length ? 1 : 4);
		ByteBuffer r = ByteBuffer.allocate(16 + n).order(ByteOrder.LITTLE_ENDIAN);
		r.putInt(8 + n).putShort(RESPONSE_GETBLOB).putShort((short) 0);
		r.putInt(k).putInt(status);
		if (n > 0)
			r.put(Arrays.copyOfRange(blob, from, from + n));
		return r.array();
	}
}
