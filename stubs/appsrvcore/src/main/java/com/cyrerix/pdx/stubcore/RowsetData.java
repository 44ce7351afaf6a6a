/*
 * Stand-in for the pdx database engine's native core (appsrvcore): one rowset.
 *
 * Holds the rows of a result in the engine's record layout (the field types and the
 * little-endian encoding the JDBC driver reads), the NULL cells and the blob values, and cuts
 * them into chunks for the rowset socket and for the RMI chunk path.
 */
package com.cyrerix.pdx.stubcore;

import com.cyrerix.pdx.appserver.NVector;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.StmtBaseDesc;
import com.cyrerix.pdx.util.DateObject;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

final class RowsetData
{
	// the engine's field types
	static final int ZSTRING = 1, DATE = 2, BLOB = 3, BOOL = 4, INT16 = 5, INT32 = 6, FLOAT = 7,
		BCD = 8, TIME = 10, TIMESTAMP = 11;
	static final int MEMO = 22, BINARY = 23;	// blob subtypes
	static final int CHUNK = 4000;				// bytes of rows in one socket chunk
	static final int BLOB_LEN = 16;				// a blob field's place in the record

	final List<FieldDesc> fields = new ArrayList<FieldDesc>();
	final List<StmtBaseDesc> descs = new ArrayList<StmtBaseDesc>();
	int rowSize;
	final List<byte[]> rows = new ArrayList<byte[]>();
	final List<boolean[]> nulls = new ArrayList<boolean[]>();
	final List<byte[][]> blobs = new ArrayList<byte[][]>();
	Core.Conn owner;

	// RMI path: rows per chunk and the next chunk of a sequential read
	int rmiRowsPerChunk;
	int rmiNext;
	// the blob selected on the rowset socket
	byte[] sockBlob;

	/** An empty rowset; fields and rows are added by the catalog calls. */
	RowsetData()
	{
	}

	/** Reads every row of a result set. */
	RowsetData(ResultSet rs, String db) throws SQLException
	{
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		for (int i = 1; i <= n; i++)
		{
			String name = md.getColumnLabel(i);
			String table = md.getTableName(i);
			addField(name, md.getColumnType(i), md.getPrecision(i), md.getScale(i));
			descs.add(new StmtBaseDesc(db, table, md.getColumnName(i),
				table == null || table.length() == 0, false, false));
		}
		while (rs.next())
		{
			Object[] v = new Object[n];
			for (int i = 0; i < n; i++)
				v[i] = read(rs, i + 1, fields.get(i));
			addRow(v);
		}
	}

	/** Maps a JDBC type to the engine's field type. */
	private void addField(String name, int sqlType, int prec, int scale)
	{
		switch (sqlType)
		{
		case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR:
			// the engine's strings hold at most 255 characters; longer ones are memos
			if (prec > 0 && prec <= 255)
				add(name, ZSTRING, 0, prec, 0, prec + 1);
			else
				add(name, BLOB, MEMO, 0, 0, BLOB_LEN);
			break;
		case Types.LONGVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB: case Types.NCLOB:
			add(name, BLOB, MEMO, 0, 0, BLOB_LEN);
			break;
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
			add(name, BLOB, BINARY, 0, 0, BLOB_LEN);
			break;
		case Types.BIT: case Types.BOOLEAN:
			add(name, BOOL, 0, 0, 0, 2);
			break;
		case Types.TINYINT: case Types.SMALLINT:
			add(name, INT16, 0, 0, 0, 2);
			break;
		case Types.INTEGER:
			add(name, INT32, 0, 0, 0, 4);
			break;
		case Types.BIGINT: case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
			// no 64-bit integer among the engine's field types
			add(name, FLOAT, 0, 0, 0, 8);
			break;
		case Types.DECIMAL: case Types.NUMERIC:
			add(name, BCD, 0, prec, scale, 8);
			break;
		case Types.DATE:
			add(name, DATE, 0, 0, 0, 4);
			break;
		case Types.TIME: case Types.TIME_WITH_TIMEZONE:
			add(name, TIME, 0, 0, 0, 4);
			break;
		case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE:
			add(name, TIMESTAMP, 0, 0, 0, 8);
			break;
		default:
			add(name, ZSTRING, 0, 255, 0, 256);
		}
	}

	/** Appends a field at the end of the record. */
	RowsetData add(String name, int type, int subType, int units1, int units2, int len)
	{
		if (name != null && name.length() > 31)
			name = name.substring(0, 31);
		fields.add(new FieldDesc(fields.size() + 1, name, type, subType, units1, units2, rowSize, len, 0));
		rowSize += len;
		return this;
	}

	private static Object read(ResultSet rs, int i, FieldDesc f) throws SQLException
	{
		Object o;
		switch (f.iFldType)
		{
		case DATE:		return rs.getDate(i);
		case TIME:		return rs.getTime(i);
		case TIMESTAMP:	return rs.getTimestamp(i);
		case BLOB:		return f.iSubType == BINARY ? rs.getBytes(i) : rs.getString(i);
		case BOOL:		o = Boolean.valueOf(rs.getBoolean(i)); break;
		case INT16:		o = Short.valueOf(rs.getShort(i)); break;
		case INT32:		o = Integer.valueOf(rs.getInt(i)); break;
		case FLOAT: case BCD: o = Double.valueOf(rs.getDouble(i)); break;
		default:		return rs.getString(i);
		}
		return rs.wasNull() ? null : o;
	}

	/** Encodes one row; a null value is a NULL cell. */
	void addRow(Object[] v)
	{
		ByteBuffer row = ByteBuffer.allocate(rowSize).order(ByteOrder.LITTLE_ENDIAN);
		boolean[] nl = new boolean[v.length];
		byte[][] bl = new byte[v.length][];
		for (int i = 0; i < v.length; i++)
		{
			FieldDesc f = fields.get(i);
			Object o = v[i];
			int off = f.iOffset;
			if (o == null)
			{
				nl[i] = true;
				continue;
			}
			switch (f.iFldType)
			{
			case ZSTRING:
				byte[] b = o.toString().getBytes();
				row.position(off);
				row.put(b, 0, Math.min(b.length, f.iLen - 1));
				break;
			case DATE:	// a Number is the day serial itself
				row.putInt(off, o instanceof Number ? ((Number) o).intValue()
					: (int) DateObject.encodeDate((java.util.Date) o));
				break;
			case BLOB:
				bl[i] = o instanceof byte[] ? (byte[]) o : o.toString().getBytes();
				break;
			case BOOL:
				row.put(off, (byte) (((Boolean) o).booleanValue() ? 1 : 0));
				break;
			case INT16:
				row.putShort(off, ((Number) o).shortValue());
				break;
			case INT32:
				row.putInt(off, ((Number) o).intValue());
				break;
			case TIME:
				row.putInt(off, o instanceof Number ? ((Number) o).intValue() : (int) msOfDay((java.util.Date) o));
				break;
			case TIMESTAMP:
				java.util.Date d = (java.util.Date) o;
				row.putDouble(off, (double) DateObject.encodeDate(d) * 86400000L + msOfDay(d));
				break;
			default:
				row.putDouble(off, ((Number) o).doubleValue());
			}
		}
		rows.add(row.array());
		nulls.add(nl);
		blobs.add(bl);
	}

	/** Milliseconds of the day to the second, as the engine's TIME holds them. */
	@SuppressWarnings("deprecation")
	static long msOfDay(java.util.Date d)
	{
		return ((d.getHours() * 60L + d.getMinutes()) * 60L + d.getSeconds()) * 1000L;
	}

	boolean hasBlobs()
	{
		for (FieldDesc f : fields)
			if (f.iFldType == BLOB)
				return true;
		return false;
	}

	int socketRowsPerChunk()
	{
		return Math.max(1, CHUNK / Math.max(1, rowSize));
	}

	byte[] blob(int chunk, int rowsPerChunk, int rowInChunk, int col)
	{
		int r = chunk * rowsPerChunk + rowInChunk;
		if (r < 0 || r >= rows.size() || col < 1 || col > fields.size())
			return null;
		byte[] b = blobs.get(r)[col - 1];
		return b == null ? new byte[0] : b;
	}

	/**
	 * Chunk of the rowset socket: {chunkNo, status, nullBlocks}, the rows, and then the one
	 * null block, if any, framed by its own 8-byte header.
	 */
	synchronized byte[] socketChunk(int chunk)
	{
		int rpc = socketRowsPerChunk();
		int first = chunk * rpc;
		int n = Math.max(0, Math.min(rpc, rows.size() - first));
		List<Integer> cells = new ArrayList<Integer>();
		for (int r = 0; r < n; r++)
		{
			boolean[] nl = nulls.get(first + r);
			for (int c = 0; c < nl.length; c++)
				if (nl[c])
					cells.add(r * nl.length + c);
		}
		int body = 12 + n * rowSize;
		int extra = cells.isEmpty() ? 0 : 8 + 8 + 4 * cells.size();
		ByteBuffer b = ByteBuffer.allocate(8 + body + extra).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(body).putShort((short) 501).putShort((short) 0);
		b.putInt(chunk);
		b.putInt(n == 0 ? 5 : (first + n >= rows.size() ? 4 : 1));
		b.putInt(n == 0 || cells.isEmpty() ? 0 : 1);
		if (n == 0)
			return java.util.Arrays.copyOf(b.array(), 8 + 12);
		for (int r = 0; r < n; r++)
			b.put(rows.get(first + r));
		if (!cells.isEmpty())
		{
			b.putInt(8 + 4 * cells.size()).putShort((short) 501).putShort((short) 0);
			b.putInt(chunk).putInt(cells.size());
			for (int cell : cells)
				b.putInt(cell);
		}
		return b.array();
	}

	/** Chunk of the RMI path: rows packed from 0, NULL cells listed in the two vectors. */
	synchronized int rmiChunk(int chunk, com.cyrerix.pdx.appserverbase.IntHolder len, byte[] buf,
		NVector nullRows, NVector nullCols) throws Exception
	{
		int rpc = rmiRowsPerChunk > 0 ? rmiRowsPerChunk : socketRowsPerChunk();
		int first = chunk * rpc;
		int n = Math.max(0, Math.min(rpc, rows.size() - first));
		rmiNext = chunk + 1;
		len.value = n * rowSize;
		if (n == 0)
			return 5;
		int k = 0;
		for (int r = 0; r < n; r++)
		{
			System.arraycopy(rows.get(first + r), 0, buf, r * rowSize, rowSize);
			boolean[] nl = nulls.get(first + r);
			for (int c = 0; c < nl.length; c++)
				if (nl[c])
				{
					nullRows.setLongAt(r, k);
					nullCols.setLongAt(c, k);
					k++;
				}
		}
		return first + n >= rows.size() ? 4 : 1;
	}

	/** The column descriptors of GETCOLSINFO: int rowSize, then 62 bytes per field. */
	byte[] socketColumns()
	{
		int body = 4 + 62 * fields.size();
		ByteBuffer b = ByteBuffer.allocate(8 + body).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(body).putShort((short) 500).putShort((short) 0);
		b.putInt(rowSize);
		for (FieldDesc f : fields)
		{
			int at = b.position();
			b.putShort((short) f.iFldNum);
			byte[] name = f.szName == null ? new byte[0] : f.szName.getBytes();
			b.put(name, 0, Math.min(31, name.length));
			b.position(at + 2 + 32);
			b.putShort((short) f.iFldType).putShort((short) f.iSubType);
			b.putShort((short) f.iUnits1).putShort((short) f.iUnits2);
			b.putShort((short) f.iOffset).putShort((short) f.iLen).putShort((short) f.iNullOffset);
			b.position(at + 62);
		}
		return b.array();
	}

	FieldDesc[] fieldArray()
	{
		return fields.toArray(new FieldDesc[0]);
	}

	StmtBaseDesc[] descArray()
	{
		while (descs.size() < fields.size())
			descs.add(new StmtBaseDesc("", "", fields.get(descs.size()).szName, false, false, false));
		return descs.toArray(new StmtBaseDesc[0]);
	}
}
