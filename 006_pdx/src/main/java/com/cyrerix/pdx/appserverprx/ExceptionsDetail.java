/*
 * Maps numeric proxy error codes to message text. Codes are laid out in consecutive blocks of
 * BLOCK_INCR starting at ERR_PROXY_BASE, one block per proxy object kind, and each code is its
 * block base plus a small offset. getErrDesc turns a code back into a block row and an offset into
 * the ErrDesc table, so each row must list its messages in offset order.
 */
package com.cyrerix.pdx.appserverprx;

public final class ExceptionsDetail {
	//	Error base values for each instance of Exception type
	public final static int BLOCK_INCR = 500;
	public final static int ERR_PROXY_BASE = 20000;
	/**
	 * Each base sits BLOCK_INCR above the previous one, giving 20000, 20500, 21000, 21500, 22000
	 * and 22500; this order fixes which ErrDesc row belongs to each kind.
	 */
	public final static int ERR_SSN_BASE   = ERR_PROXY_BASE + BLOCK_INCR;
	public final static int ERR_CLNT_BASE  = ERR_SSN_BASE + BLOCK_INCR;
	public final static int ERR_DBCN_BASE  = ERR_CLNT_BASE + BLOCK_INCR;
	public final static int ERR_PQRY_BASE  = ERR_DBCN_BASE + BLOCK_INCR;
	public final static int ERR_ROWS_BASE  = ERR_PQRY_BASE + BLOCK_INCR;

	//	Global Proxy error codes
	public final static int ERR_PROXY             			= ERR_PROXY_BASE + 0;
	public final static int ERR_APP_SRV_DOWN	 				= ERR_PROXY_BASE + 1;
	
	//	ProxySession error codes
	public final static int ERR_SSN_PROXY         			= ERR_SSN_BASE + 1;
	
	//	ProxyClient error codes
	public final static int ERR_CLNT_PROXY      			= ERR_CLNT_BASE + 1;
	public final static int ERR_CLIENT_MALFORMED_DBCONN_NAME	= ERR_CLNT_BASE + 2;

	//	ProxyDBConn error codes
	public final static int ERR_DBCN_PROXY        			= ERR_DBCN_BASE + 1;
	public final static int ERR_DBCONN_MALFORMED_QUERY_NAME	= ERR_DBCN_BASE + 2;
	public final static int ERR_DBCONN_MALFORMED_ROWSET_NAME = ERR_DBCN_BASE + 3;

	//	ProxyPreparedQuery error codes
	public final static int ERR_PQRY_PROXY   			   	= ERR_PQRY_BASE + 1;
	public final static int ERR_QUERY_MALFORMED_ROWSET_NAME = ERR_PQRY_BASE + 2;

	//	ProxyRowset error codes
	public final static int ERR_ROWS_PROXY        			= ERR_ROWS_BASE + 3;

	/**
	* Static Error Descriptions
	* One row per error block, indexed by the offset within the block
	*/
	public static final String ErrDesc[][] = {
		{
			"Proxy Error: Server Object invalid",	/* 20000 */
			"Proxy Error: Unable to reach JDBC server"
		},
		{
			"Internal Proxy Error",					/* 20500 */
			"Proxy Error: Server Object invalid"
		},
		{
			"Internal Proxy Error",					/* 21000 */
			"Proxy Error: Server Object invalid",
			"Internal Proxy Error: ObjectName creation failure"
		},
		{
			"Internal Proxy Error",					/* 21500 */
			"Proxy Error: Server Object invalid",
			"Internal Proxy Error: ObjectName creation failure",
			"Internal Proxy Error: ObjectName creation failure"
		},
		{
			"Internal Proxy Error",					/* 22000 */
			"Proxy Error: Server Object invalid",
			"Internal Proxy Error: ObjectName creation failure"
		},
		{
			"Internal Proxy Error",					/* 22500 */
			"Proxy Error: Server Object invalid",
			"Internal Proxy Error: ObjectName creation failure",
			"Proxy Error: Server Object invalid"
		}
	};

	/**
	 * Callers must pass a code of at least 20000 whose offset falls within the length of its row;
	 * otherwise indexing ErrDesc throws ArrayIndexOutOfBoundsException.
	 */
	public static String getErrDesc (long nErr) {
		int blk = (int)((nErr - ERR_PROXY_BASE) / BLOCK_INCR);
		// For blk > 0, diff % (BLOCK_INCR * blk) removes the block start, which matches diff %
		// BLOCK_INCR for offsets under 500. For example, 22503 gives diff 2503, blk 5 and 2503 %
		// 2500 = 3, so the result is ErrDesc[5][3].
		int nErrdef = (blk > 0 ? (int)((nErr - ERR_PROXY_BASE) % (BLOCK_INCR * blk)) :
									(int)((nErr - ERR_PROXY_BASE) % BLOCK_INCR));
		return ErrDesc[blk][nErrdef];
	}
}
