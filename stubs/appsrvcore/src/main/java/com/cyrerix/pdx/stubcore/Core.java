/*
 * Stand-in for the pdx database engine's native core (appsrvcore), Java side.
 *
 * The JNI shim (native/appsrvcore.c, built into libappsrvcore.so) forwards every native method
 * the app server's classes call to the static method <Class>_<method> here, with the native's own
 * arguments. The engine's work is done by an embedded database reached through JDBC (H2, or
 * any driver on the class path): database aliases map to JDBC URLs in appsrvcore.properties
 * in the server's working directory (alias.<ALIAS>=<jdbc url>, user.<name>=<password>).
 * Handles are opaque longs into one table; 0 is none. Errors are the app server's remote
 * exception types.
 */
package com.cyrerix.pdx.stubcore;

import com.cyrerix.pdx.appserver.NVector;
import com.cyrerix.pdx.appserverbase.AuthorizationFailed;
import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.FieldDescSeqHolder;
import com.cyrerix.pdx.appserverbase.IntHolder;
import com.cyrerix.pdx.appserverbase.LongArrayHolder;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.ResourceFailure;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.UserRepositoryRead;
import com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad;
import com.cyrerix.pdx.appserverbase.dbconnection.NoActiveTransaction;
import com.cyrerix.pdx.appserverbase.dbconnection.TransactionExists;
import com.cyrerix.pdx.util.DateObject;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Core
{
	static final String SETTINGS = "appsrvcore.properties";

	// reason codes of the stand-in's own errors
	static final long ERR_HANDLE = 9001;		// Unexpected: no such handle
	static final long ERR_ALIAS = 9002;			// ProviderFailure: unknown database alias
	static final long ERR_POOL = 9003;			// ResourceFailure: session pool exhausted
	static final long ERR_SETTINGS = 9004;		// UserRepositoryRead: settings file unreadable
	static final long ERR_ISOLATION = 9005;		// IsolationLevelBad

	static final class Client
	{
		final Set<Conn> conns = ConcurrentHashMap.newKeySet();
	}

	static final class Conn
	{
		final Client client;
		final String alias;
		final Connection db;
		boolean autoCommitOff;
		boolean txOpen;
		int level;
		ErrorInfo[] lastError = new ErrorInfo[0];
		final Set<Long> rowsets = ConcurrentHashMap.newKeySet();
		final Set<Long> queries = ConcurrentHashMap.newKeySet();

		Conn(Client client, String alias, Connection db)
		{
			this.client = client;
			this.alias = alias;
			this.db = db;
		}
	}

	static final class Query
	{
		final Conn conn;
		final PreparedStatement ps;
		Object[] params = new Object[0];
		byte[][] blobs = new byte[0][];
		int[] blobLen = new int[0];

		Query(Conn conn, PreparedStatement ps)
		{
			this.conn = conn;
			this.ps = ps;
		}
	}

	static final class Blobs
	{
		final RowsetData rowset;
		byte[] value;
		int pos;
		boolean done;
		int chunkSize = RowsetData.CHUNK;

		Blobs(RowsetData rowset)
		{
			this.rowset = rowset;
		}
	}

	private static final Map<Long, Object> handles = new ConcurrentHashMap<Long, Object>();
	private static final AtomicLong nextHandle = new AtomicLong(1);
	private static PrintStream log = System.out;
	private static boolean logSockErrs;
	private static Throwable noMemError;
	private static File tempDir;
	private static RowsetServer server;
	private static int rowsetPort, poolSize;
	private static Properties settings = new Properties();

	private Core()
	{
	}

	//------------------------------------------------------------------ handles, log, errors

	private static long register(Object o)
	{
		long h = nextHandle.getAndIncrement();
		handles.put(h, o);
		return h;
	}

	private static <T> T get(long h, Class<T> c) throws Unexpected
	{
		Object o = handles.get(h);
		if (!c.isInstance(o))
			throw new Unexpected(ERR_HANDLE, "Invalid " + c.getSimpleName() + " handle " + h);
		return c.cast(o);
	}

	static RowsetData rowset(long h)
	{
		Object o = handles.get(h);
		return o instanceof RowsetData ? (RowsetData) o : null;
	}

	static void closeRowset(long h)
	{
		Object o = handles.remove(h);
		if (o instanceof RowsetData && ((RowsetData) o).owner != null)
			((RowsetData) o).owner.rowsets.remove(h);
	}

	static synchronized void trace(String s)
	{
		log.println(s);
		log.flush();
	}

	static void sockErr(String s)
	{
		if (logSockErrs)
			trace(s);
	}

	private static ProviderFailure failure(Conn cn, SQLException e)
	{
		ErrorInfo[] ei = { new ErrorInfo(e.getErrorCode(), e.getMessage()) };
		if (cn != null)
			cn.lastError = ei;
		trace("Database error " + e.getErrorCode() + ": " + e.getMessage());
		return new ProviderFailure(e.getErrorCode(), ei);
	}

	private static Properties load(String file) throws IOException
	{
		Properties p = new Properties();
		File f = new File(file);
		if (f.exists())
		{
			InputStream in = new FileInputStream(f);
			try { p.load(in); } finally { in.close(); }
		}
		return p;
	}

	//------------------------------------------------------------------ AppSrv

	public static long AppSrv_initSystem(Throwable noMem, long port, String logFile, boolean bLog,
		String strTempDir, boolean bLogSockErrs) throws Exception
	{
		noMemError = noMem;
		logSockErrs = bLogSockErrs;
		tempDir = new File(strTempDir);
		if (logFile != null && logFile.length() > 0)
			log = new PrintStream(new FileOutputStream(logFile, true), true);
		try
		{
			settings = load(SETTINGS);
			rowsetPort = (int) port;
			server = new RowsetServer(rowsetPort);
		}
		catch (IOException e)
		{
			trace("Stand-in core: " + e.getMessage());
			return 0;
		}
		server.start();
		trace("Stand-in core: rowset server on port " + rowsetPort + ", temp dir " + tempDir);
		return register(new Object());
	}

	public static long AppSrv_startup(long hSystem, int iPoolSize) throws Exception
	{
		poolSize = iPoolSize;
		return register(new Object());
	}

	public static void AppSrv_shutdown(long hSystem) throws Exception
	{
		for (Object o : handles.values().toArray())
			if (o instanceof Client)
				logoff((Client) o);
		handles.clear();
		if (server != null)
			server.shutdown();
		server = null;
		trace("Stand-in core: shut down");
	}

	//------------------------------------------------------------------ BaseLog

	public static void BaseLog_traceLog(String s)
	{
		trace(s);
	}

	public static void BaseLog_traceErrLog(String s)
	{
		trace("Error: " + s);
	}

	//------------------------------------------------------------------ SessionMgrImpl

	public static int SessionMgrImpl_getRowsetSrvListenPort(long h) throws Unexpected
	{
		return rowsetPort;
	}

	/** The empty user the product's clients send is accepted; a named user needs user.<name>. */
	public static long SessionMgrImpl_login(long h, String user, String pwd)
		throws AuthorizationFailed, UserRepositoryRead, ResourceFailure, Unexpected
	{
		if (user != null && user.length() > 0)
		{
			String p = settings.getProperty("user." + user);
			if (p == null || !p.equals(pwd == null ? "" : pwd))
				throw new AuthorizationFailed();
		}
		return register(new Client());
	}

	public static void SessionMgrImpl_setObjectID(long h, long id)
	{
	}

	//------------------------------------------------------------------ ClientImpl

	public static void ClientImpl_setObjectID(long h, long id)
	{
	}

	public static void ClientImpl_logoff(long h) throws Unexpected
	{
		if (h == 0)
			return;
		Object o = handles.remove(h);
		if (o instanceof Client)
			logoff((Client) o);
	}

	private static void logoff(Client c)
	{
		for (Conn cn : c.conns)
			close(cn);
	}

	public static long ClientImpl_getDBConnectionUsingAlias(long h, String alias)
		throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected
	{
		return connect(get(h, Client.class), alias, null, null);
	}

	public static long ClientImpl_getDBConnectionUsingAliasWPwds(long h, String alias, String user,
		String[] pwds) throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected
	{
		return connect(get(h, Client.class), alias, user, pwds);
	}

	/** Opens the alias's database; each password of the list is tried in turn. */
	private static long connect(Client cl, String alias, String user, String[] pwds)
		throws ProviderFailure, ResourceFailure, UserRepositoryRead
	{
		String url = null;
		try
		{
			settings = load(SETTINGS);
		}
		catch (IOException e)
		{
			throw new UserRepositoryRead(ERR_SETTINGS, new ErrorInfo[] { new ErrorInfo(ERR_SETTINGS, e.getMessage()) });
		}
		for (String k : settings.stringPropertyNames())
			if (alias != null && k.equalsIgnoreCase("alias." + alias))
				url = settings.getProperty(k);
		if (url == null)
		{
			String msg = "Unknown database alias: " + alias;
			trace(msg);
			throw new ProviderFailure(ERR_ALIAS, new ErrorInfo[] { new ErrorInfo(ERR_ALIAS, msg) });
		}
		int open = 0;
		for (Object o : handles.values())
			if (o instanceof Conn)
				open++;
		if (open >= poolSize)
			throw new ResourceFailure(ERR_POOL);
		String[] tries = (pwds == null || pwds.length == 0) ? new String[] { null } : pwds;
		SQLException last = null;
		for (String pwd : tries)
		{
			Properties p = new Properties();
			if (user != null)
				p.put("user", user);
			if (pwd != null)
				p.put("password", pwd);
			try
			{
				Conn cn = new Conn(cl, alias, DriverManager.getConnection(url, p));
				cl.conns.add(cn);
				return register(cn);
			}
			catch (SQLException e)
			{
				last = e;
			}
		}
		throw failure(null, last);
	}

	//------------------------------------------------------------------ DBConnectionImpl

	public static void DBConnectionImpl_setObjectID(long h, long id)
	{
	}

	public static void DBConnectionImpl_closeConnection(long h) throws ProviderFailure, Unexpected
	{
		if (h == 0)
			return;
		Object o = handles.get(h);
		if (o instanceof Conn)
			close((Conn) o);
	}

	/** Frees the connection's rowsets and queries, drops an open transaction, closes it. */
	private static void close(Conn cn)
	{
		for (Long r : cn.rowsets)
			closeRowset(r);
		for (Long q : cn.queries)
			free(q);
		for (Map.Entry<Long, Object> e : handles.entrySet())
			if (e.getValue() == cn)
				handles.remove(e.getKey());
		cn.client.conns.remove(cn);
		try
		{
			if (cn.autoCommitOff)
				cn.db.rollback();
			cn.db.close();
		}
		catch (SQLException e)
		{
			trace("Database error " + e.getErrorCode() + ": " + e.getMessage());
		}
	}

	public static void DBConnectionImpl_abort(long h) throws NoActiveTransaction, ProviderFailure, Unexpected
	{
		endTransaction(h, false);
	}

	public static void DBConnectionImpl_commit(long h) throws NoActiveTransaction, ProviderFailure, Unexpected
	{
		endTransaction(h, true);
	}

	private static void endTransaction(long h, boolean commit) throws NoActiveTransaction, ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			if (!cn.autoCommitOff)
				throw new NoActiveTransaction();
			try
			{
				if (commit)
					cn.db.commit();
				else
					cn.db.rollback();
				cn.txOpen = false;
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
		}
	}

	/** Starts a transaction at the engine's level 0 (dirty read), 1 (read committed), 2 (repeatable read). */
	public static void DBConnectionImpl_setAutoCommitOff(long h, int level)
		throws IsolationLevelBad, TransactionExists, ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			if (cn.txOpen)
				throw new TransactionExists();
			int jdbc;
			switch (level)
			{
			case 0: jdbc = Connection.TRANSACTION_READ_UNCOMMITTED; break;
			case 1: jdbc = Connection.TRANSACTION_READ_COMMITTED; break;
			case 2: jdbc = Connection.TRANSACTION_REPEATABLE_READ; break;
			default: throw new IsolationLevelBad(ERR_ISOLATION);
			}
			try
			{
				cn.db.setAutoCommit(false);
				cn.db.setTransactionIsolation(jdbc);
				cn.level = level;
				cn.autoCommitOff = true;
				cn.txOpen = true;
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
		}
	}

	public static void DBConnectionImpl_setAutoCommitOn(long h) throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			try
			{
				cn.db.setAutoCommit(true);
				cn.autoCommitOff = false;
				cn.txOpen = false;
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
		}
	}

	public static boolean DBConnectionImpl_getAutoCommit(long h) throws Unexpected
	{
		return !get(h, Conn.class).autoCommitOff;
	}

	public static int DBConnectionImpl_getTransactionIsolationLevel(long h) throws Unexpected
	{
		return get(h, Conn.class).level;
	}

	public static int DBConnectionImpl_getDefaultTransactionIsolationLevel(long h) throws Unexpected
	{
		get(h, Conn.class);
		return 0;
	}

	public static ErrorInfo[] DBConnectionImpl_getErrorInfo(long h, long locale) throws ProviderFailure, Unexpected
	{
		return get(h, Conn.class).lastError;
	}

	public static DBMetadata DBConnectionImpl_createMetaDataObject(long h) throws Unexpected
	{
		Conn cn = get(h, Conn.class);
		try
		{
			DatabaseMetaData md = cn.db.getMetaData();
			return new DBMetadata("STANDARD", md.getMaxColumnNameLength(), md.getMaxColumnsInTable(),
				md.getMaxConnections(), md.getMaxRowSize(), md.getMaxStatementLength(), md.getMaxStatements(),
				md.getMaxTableNameLength(), md.getMaxUserNameLength(), md.getUserName(), md.isReadOnly(),
				md.getMaxColumnsInIndex(), "\"");
		}
		catch (SQLException e)
		{
			throw new Unexpected(e.getErrorCode(), e.getMessage());
		}
	}

	private static final Pattern INSERT =
		Pattern.compile("^\\s*insert\\s+into\\s+(\"[^\"]+\"|[^\\s(]+)\\s*\\(", Pattern.CASE_INSENSITIVE);

	/**
	 * The engine's dialect: an INSERT column list may name its columns with the table as
	 * qualifier (Insert into T ( T."c" , ... )); the qualifier is dropped.
	 */
	static String dialect(String sql)
	{
		Matcher m = INSERT.matcher(sql);
		if (!m.find())
			return sql;
		int close = sql.indexOf(')', m.end());
		if (close < 0)
			return sql;
		String bare = m.group(1).replace("\"", "");
		String cols = sql.substring(m.end(), close).replaceAll(
			"(?i)(^|[\\s,(])\"?" + Pattern.quote(bare) + "\"?\\s*\\.\\s*", "$1");
		return sql.substring(0, m.end()) + cols + sql.substring(close);
	}

	/** Runs a statement: {rowset handle or 0, row count or update count}. */
	private static long[] run(Conn cn, Statement st, String sql) throws SQLException
	{
		boolean rs = sql == null ? ((PreparedStatement) st).execute() : st.execute(dialect(sql));
		if (cn.autoCommitOff)
			cn.txOpen = true;
		if (!rs)
			return new long[] { 0, st.getUpdateCount() };
		ResultSet r = st.getResultSet();
		try
		{
			RowsetData d = new RowsetData(r, cn.alias);
			return new long[] { rowsetHandle(cn, d), d.rows.size() };
		}
		finally
		{
			r.close();
		}
	}

	private static long rowsetHandle(Conn cn, RowsetData d)
	{
		d.owner = cn;
		long h = register(d);
		cn.rowsets.add(h);
		return h;
	}

	private static int fill(RowsetInfo info, long[] r)
	{
		info.hRowset = (int) r[0];
		info.pRowset = (int) r[0];
		info.lRowsAffected = r[1];
		RowsetData d = rowset(r[0]);
		info.stmtDescs = d == null ? null : d.descArray();
		return (int) r[0];
	}

	private static long[] direct(long h, String sql) throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			try
			{
				Statement st = cn.db.createStatement();
				try
				{
					return run(cn, st, sql);
				}
				finally
				{
					st.close();
				}
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
		}
	}

	public static int DBConnectionImpl_executeQueryDirectRowC(long h, String sql, RowsetInfo info)
		throws ProviderFailure, Unexpected
	{
		return fill(info, direct(h, sql));
	}

	public static long[] DBConnectionImpl_executeQueryDirect(long h, String sql, LongArrayHolder rows)
		throws ProviderFailure, Unexpected
	{
		long[] r = direct(h, sql);
		rows.value = new long[] { r[1] };
		return new long[] { r[0] };
	}

	/** The table's real name: a trailing .db is dropped, case is ignored. */
	private static String[] table(DatabaseMetaData md, String name) throws SQLException
	{
		if (name.toLowerCase().endsWith(".db"))
			name = name.substring(0, name.length() - 3);
		ResultSet r = md.getTables(null, null, null, null);
		try
		{
			while (r.next())
				if (r.getString(3).equalsIgnoreCase(name))
					return new String[] { r.getString(2), r.getString(3) };
		}
		finally
		{
			r.close();
		}
		return new String[] { null, name };
	}

	/** Table list in the engine's layout; the pattern takes * and ?, and *.* is every table. */
	private static long[] tables(long h, boolean bSystem, String pattern) throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			String p = pattern == null || pattern.equals("*.*") ? "*" : pattern;
			if (p.toLowerCase().endsWith(".db"))
				p = p.substring(0, p.length() - 3);
			StringBuilder re = new StringBuilder();
			for (char c : p.toCharArray())
				re.append(c == '*' || c == '%' ? ".*" : c == '?' || c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			Pattern match = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
			RowsetData d = new RowsetData().add("NAME", RowsetData.ZSTRING, 0, 127, 0, 128)
				.add("FILENAME", RowsetData.ZSTRING, 0, 127, 0, 128).add("EXT", RowsetData.ZSTRING, 0, 7, 0, 8)
				.add("TYPE", RowsetData.ZSTRING, 0, 31, 0, 32).add("DATE", RowsetData.DATE, 0, 0, 0, 4)
				.add("TIME", RowsetData.TIME, 0, 0, 0, 4).add("SIZE", RowsetData.INT32, 0, 0, 0, 4)
				.add("VIEW", RowsetData.BOOL, 0, 0, 0, 2).add("SYNONYM", RowsetData.BOOL, 0, 0, 0, 2);
			try
			{
				ResultSet r = cn.db.getMetaData().getTables(null, null, null, null);
				try
				{
					while (r.next())
					{
						String schema = r.getString(2), name = r.getString(3), type = r.getString(4);
						boolean system = "INFORMATION_SCHEMA".equalsIgnoreCase(schema)
							|| (type != null && type.toUpperCase().contains("SYSTEM"));
						if ((system && !bSystem) || !match.matcher(name).matches())
							continue;
						boolean view = type != null && type.toUpperCase().contains("VIEW");
						boolean synonym = type != null && type.toUpperCase().contains("SYNONYM");
						d.addRow(new Object[] { name, name, "", type == null ? "" : type,
							Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
							Boolean.valueOf(view), Boolean.valueOf(synonym) });
					}
				}
				finally
				{
					r.close();
				}
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
			return new long[] { rowsetHandle(cn, d), d.rows.size() };
		}
	}

	/** Index list in the engine's layout: NAME, INDEXID, TAGNAME, FORMAT, PRIMARY, UNIQUE, DESCENDING. */
	private static long[] indexes(long h, String tableName) throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			RowsetData d = new RowsetData().add("NAME", RowsetData.ZSTRING, 0, 127, 0, 128)
				.add("INDEXID", RowsetData.INT16, 0, 0, 0, 2).add("TAGNAME", RowsetData.ZSTRING, 0, 31, 0, 32)
				.add("FORMAT", RowsetData.ZSTRING, 0, 31, 0, 32).add("PRIMARY", RowsetData.BOOL, 0, 0, 0, 2)
				.add("UNIQUE", RowsetData.BOOL, 0, 0, 0, 2).add("DESCENDING", RowsetData.BOOL, 0, 0, 0, 2)
				.add("FLDSINKEY", RowsetData.INT16, 0, 0, 0, 2);
			try
			{
				DatabaseMetaData md = cn.db.getMetaData();
				String[] t = table(md, tableName);
				Map<String, Object[]> idx = new LinkedHashMap<String, Object[]>();
				ResultSet r = md.getIndexInfo(null, t[0], t[1], false, false);
				try
				{
					while (r.next())
					{
						String name = r.getString("INDEX_NAME");
						if (name == null || r.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic)
							continue;
						Object[] row = idx.get(name);
						if (row == null)
						{
							boolean hashed = r.getShort("TYPE") == DatabaseMetaData.tableIndexHashed;
							row = new Object[] { name, Short.valueOf((short) (idx.size() + 1)), "",
								hashed ? "HASH" : "BTREE", Boolean.valueOf(name.toUpperCase().startsWith("PRIMARY")),
								Boolean.valueOf(!r.getBoolean("NON_UNIQUE")),
								Boolean.valueOf("D".equals(r.getString("ASC_OR_DESC"))), Short.valueOf((short) 0) };
							idx.put(name, row);
						}
						row[7] = Short.valueOf((short) (((Short) row[7]).shortValue() + 1));
					}
				}
				finally
				{
					r.close();
				}
				for (Object[] row : idx.values())
					d.addRow(row);
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
			return new long[] { rowsetHandle(cn, d), d.rows.size() };
		}
	}

	public static int DBConnectionImpl_getTablesRowC(long h, boolean bSystem, String pattern, RowsetInfo info)
		throws ProviderFailure, Unexpected
	{
		return fill(info, tables(h, bSystem, pattern));
	}

	public static long[] DBConnectionImpl_getTables(long h, boolean bSystem, String pattern)
		throws ProviderFailure, Unexpected
	{
		return new long[] { tables(h, bSystem, pattern)[0] };
	}

	public static int DBConnectionImpl_getIndexListRowC(long h, String table, RowsetInfo info)
		throws ProviderFailure, Unexpected
	{
		return fill(info, indexes(h, table));
	}

	public static long[] DBConnectionImpl_getIndexList(long h, String table) throws ProviderFailure, Unexpected
	{
		return new long[] { indexes(h, table)[0] };
	}

	public static PrimaryKey[] DBConnectionImpl_getPrimaryKeys(long h, String tableName)
		throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			List<PrimaryKey> keys = new ArrayList<PrimaryKey>();
			try
			{
				DatabaseMetaData md = cn.db.getMetaData();
				String[] t = table(md, tableName);
				ResultSet r = md.getPrimaryKeys(null, t[0], t[1]);
				try
				{
					while (r.next())
					{
						String tn = r.getString("TABLE_NAME"), col = r.getString("COLUMN_NAME");
						String pk = r.getString("PK_NAME");
						keys.add(new PrimaryKey(tn, col, pk, tn.length(), col.length(), pk == null ? 0 : pk.length()));
					}
				}
				finally
				{
					r.close();
				}
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
			return keys.toArray(new PrimaryKey[0]);
		}
	}

	public static long DBConnectionImpl_createPreparedQuery(long h, String sql) throws ProviderFailure, Unexpected
	{
		Conn cn = get(h, Conn.class);
		synchronized (cn)
		{
			try
			{
				long q = register(new Query(cn, cn.db.prepareStatement(dialect(sql))));
				cn.queries.add(q);
				return q;
			}
			catch (SQLException e)
			{
				throw failure(cn, e);
			}
		}
	}

	//------------------------------------------------------------------ QueryImpl

	public static void QueryImpl_setObjectID(long h, long id)
	{
	}

	public static void QueryImpl_free(long h) throws ProviderFailure, Unexpected
	{
		if (h != 0)
			free(h);
	}

	private static void free(long h)
	{
		Object o = handles.remove(h);
		if (o instanceof Query)
		{
			((Query) o).conn.queries.remove(h);
			try
			{
				((Query) o).ps.close();
			}
			catch (SQLException e)
			{
				trace("Database error " + e.getErrorCode() + ": " + e.getMessage());
			}
		}
	}

	public static void QueryImpl_prepareBlobParams(long h, long[] sizes) throws Unexpected
	{
		Query q = get(h, Query.class);
		q.blobs = new byte[sizes.length][];
		q.blobLen = new int[sizes.length];
		for (int k = 0; k < sizes.length; k++)
			q.blobs[k] = new byte[(int) sizes[k]];
	}

	public static void QueryImpl_setBlobParamValue(long h, long k, long offset, byte[] value) throws Unexpected
	{
		Query q = get(h, Query.class);
		int i = (int) k, end = (int) offset + value.length;
		if (i < 0 || i >= q.blobs.length)
			throw new Unexpected(ERR_HANDLE, "Invalid blob parameter " + k);
		if (q.blobs[i].length < end)
			q.blobs[i] = Arrays.copyOf(q.blobs[i], end);
		System.arraycopy(value, 0, q.blobs[i], (int) offset, value.length);
		q.blobLen[i] = Math.max(q.blobLen[i], end);
	}

	/**
	 * Decodes the parameters: type, place and length from each descriptor, values little-endian.
	 * A parameter is NULL when its null offset is set or when it holds only the 2-byte null
	 * marker FF FF where its type takes another length. Blob parameters (types 3 and 23, and
	 * strings over 254 characters) take the blobs sent before, in order.
	 */
	public static void QueryImpl_setParams(long h, FieldDesc[] d, byte[] v) throws ProviderFailure, Unexpected
	{
		Query q = get(h, Query.class);
		int max = 0;
		for (FieldDesc f : d)
			max = Math.max(max, f.iFldNum);
		Object[] p = new Object[max + 1];
		ByteBuffer b = ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN);
		int blob = 0;
		for (int i = 0; i < d.length; i++)
		{
			FieldDesc f = d[i];
			int off = f.iOffset;
			int size = (i + 1 < d.length ? d[i + 1].iOffset : v.length) - off;
			boolean isBlob = f.iFldType == RowsetData.BLOB || f.iFldType == 23 || (f.iFldType == RowsetData.ZSTRING && f.iUnits1 >= 255);
			boolean marker = size == 2 && v[off] == (byte) 0xFF && v[off + 1] == (byte) 0xFF
				&& f.iFldType != RowsetData.INT16 && f.iFldType != 12;
			if (f.iNullOffset != 0 || marker)
				continue;
			Object o;
			if (isBlob)
			{
				if (blob >= q.blobs.length)
					throw new Unexpected(ERR_HANDLE, "Blob parameter " + f.iFldNum + " not sent");
				byte[] val = Arrays.copyOf(q.blobs[blob], q.blobLen[blob]);
				blob++;
				o = f.iFldType == RowsetData.ZSTRING ? new String(val) : val;
			}
			else
				switch (f.iFldType)
				{
				case RowsetData.ZSTRING:
					int n = 0;
					while (n < size && v[off + n] != 0)
						n++;
					o = new String(v, off, n);
					break;
				case RowsetData.DATE:	o = DateObject.decodeDate(b.getLong(off)); break;
				case RowsetData.BOOL:	o = Boolean.valueOf(v[off] != 0); break;
				case RowsetData.INT16: case 12: o = Short.valueOf(b.getShort(off)); break;
				case RowsetData.INT32: case 13: o = size >= 8 ? (Object) Long.valueOf(b.getLong(off)) : Integer.valueOf(b.getInt(off)); break;
				case 9:	o = Byte.valueOf(v[off]); break;
				case RowsetData.TIME: o = new Time(DateObject.decodeTime(b.getLong(off)).getTime()); break;
				case RowsetData.TIMESTAMP: o = DateObject.decodeTimestamp(b.getDouble(off)); break;
				default: o = Double.valueOf(b.getDouble(off));
				}
			p[f.iFldNum] = o;
		}
		q.params = p;
	}

	private static long[] execute(long h) throws ProviderFailure, Unexpected
	{
		Query q = get(h, Query.class);
		synchronized (q.conn)
		{
			try
			{
				int n = q.ps.getParameterMetaData().getParameterCount();
				for (int i = 1; i <= n; i++)
					q.ps.setObject(i, i < q.params.length ? q.params[i] : null);
				return run(q.conn, q.ps, null);
			}
			catch (SQLException e)
			{
				throw failure(q.conn, e);
			}
		}
	}

	public static int QueryImpl_executeRowC(long h, RowsetInfo info) throws ProviderFailure, Unexpected
	{
		return fill(info, execute(h));
	}

	public static long[] QueryImpl_execute(long h, LongArrayHolder rows) throws ProviderFailure, Unexpected
	{
		long[] r = execute(h);
		rows.value = new long[] { r[1] };
		return new long[] { r[0] };
	}

	//------------------------------------------------------------------ RowsetImpl (RMI chunk path)

	public static void RowsetImpl_setObjectID(long h, long id)
	{
	}

	public static long RowsetImpl_getColumnsInfo(long h, FieldDescSeqHolder holder) throws ProviderFailure, Unexpected
	{
		RowsetData d = get(h, RowsetData.class);
		holder.value = d.fieldArray();
		return d.rowSize;
	}

	public static void RowsetImpl_setChunkSize(long h, int size)
	{
	}

	public static boolean RowsetImpl_initGetData(long h, int rowsPerChunk)
	{
		RowsetData d = rowset(h);
		if (d == null)
			return false;
		synchronized (d)
		{
			d.rmiRowsPerChunk = rowsPerChunk;
			d.rmiNext = 0;
		}
		return true;
	}

	public static int RowsetImpl__getDataChunk(long h, IntHolder len, byte[] buf, NVector nullRows, NVector nullCols)
		throws Exception
	{
		RowsetData d = get(h, RowsetData.class);
		return d.rmiChunk(d.rmiNext, len, buf, nullRows, nullCols);
	}

	public static int RowsetImpl__getDataChunk(long h, long chunk, IntHolder len, byte[] buf, NVector nullRows,
		NVector nullCols) throws Exception
	{
		return get(h, RowsetData.class).rmiChunk((int) chunk, len, buf, nullRows, nullCols);
	}

	public static boolean RowsetImpl_hasBlobVars(long h)
	{
		RowsetData d = rowset(h);
		return d != null && d.hasBlobs();
	}

	public static long RowsetImpl_allocateBlobVars(long h, Boolean has)
	{
		RowsetData d = rowset(h);
		return d != null && d.hasBlobs() ? register(new Blobs(d)) : 0;
	}

	public static void RowsetImpl_close(long h) throws ProviderFailure, Unexpected
	{
		closeRowset(h);
	}

	//------------------------------------------------------------------ ChunkBlobsImpl

	public static void ChunkBlobsImpl_setObjectID(long h, long id)
	{
	}

	public static void ChunkBlobsImpl_setChunkSize(long h, int size)
	{
		Object o = handles.get(h);
		if (o instanceof Blobs && size > 0)
			((Blobs) o).chunkSize = size;
	}

	public static boolean ChunkBlobsImpl_initGetData(long h)
	{
		Object o = handles.get(h);
		if (!(o instanceof Blobs))
			return false;
		((Blobs) o).pos = 0;
		((Blobs) o).done = false;
		return true;
	}

	/** Selects the blob in 0-based row rowInChunk of the chunk, 1-based column col. */
	public static void ChunkBlobsImpl_setBlobToBeRetrieved(long h, long chunk, long rowInChunk, int col)
		throws ProviderFailure, Unexpected
	{
		Blobs b = get(h, Blobs.class);
		RowsetData d = b.rowset;
		synchronized (d)
		{
			int rpc = d.rmiRowsPerChunk > 0 ? d.rmiRowsPerChunk : d.socketRowsPerChunk();
			b.value = d.blob((int) chunk, rpc, (int) rowInChunk, col);
			if (b.value == null)
				throw new Unexpected(ERR_HANDLE, "No blob at chunk " + chunk + " row " + rowInChunk + " column " + col);
			b.pos = 0;
			b.done = false;
		}
	}

	/** The next block of the selected blob: 1 more follows, 4 the last, 5 nothing left. */
	public static int ChunkBlobsImpl__getDataChunk(long h, IntHolder len, byte[] buf)
	{
		Object o = handles.get(h);
		if (!(o instanceof Blobs) || ((Blobs) o).value == null)
			return 2;
		Blobs b = (Blobs) o;
		if (b.done)
		{
			len.value = 0;
			return 5;
		}
		int n = Math.min(Math.min(b.chunkSize, buf.length), b.value.length - b.pos);
		System.arraycopy(b.value, b.pos, buf, 0, n);
		b.pos += n;
		len.value = n;
		b.done = b.pos >= b.value.length;
		return b.done ? 4 : 1;
	}

	public static void ChunkBlobsImpl_close(long h)
	{
		if (handles.get(h) instanceof Blobs)
			handles.remove(h);
	}
}
