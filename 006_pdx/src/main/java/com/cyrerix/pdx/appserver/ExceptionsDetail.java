/*
 * Maps numeric error codes to message text. Codes come in blocks of BLOCK_INCR: each subsystem's
 * base is its block number times 500, and its own codes are that base plus 1, 2 and so on.
 * getErrDesc splits a code into a block number and an offset and reads ErrDesc. So the row order
 * of ErrDesc must match the multipliers on the base constants, and the entry order within each row
 * must match the offsets.
 */
package com.cyrerix.pdx.appserver;

final public class ExceptionsDetail
{
    /**
     * Block width; changing it shifts every base and every code built on it, while getErrDesc
     * still splits codes by this same value.
     */
    final static public int BLOCK_INCR                    =   500;

    /**
     * The multiplier on each base is the ErrDesc row that holds its messages, so user repository
     * is row 0 and chunk blobs is row 8.
     */
    final static public  int ERR_USERREPOSITORY_BASE      =    0;
    final static public  int ERR_NAMEABLE_BASE            =    BLOCK_INCR * 1;
    final static public  int ERR_SSNMGR_BASE              =    BLOCK_INCR * 2;
    final static public  int ERR_CLIENT_BASE              =    BLOCK_INCR * 3;
    final static public  int ERR_DBCONN_BASE              =    BLOCK_INCR * 4;
    final static public  int ERR_QUERY_BASE               =    BLOCK_INCR * 5;
    /**
     * The data retriever row of ErrDesc is empty and no codes are defined for it, so getErrDesc
     * throws for any code from 3000 to 3499.
     */
    final static public  int ERR_DATARETR_BASE            =    BLOCK_INCR * 6;
    final static public  int ERR_ROWSET_BASE              =    BLOCK_INCR * 7;
    final static public  int ERR_CHUNKBLOBS_BASE          =    BLOCK_INCR * 8;
    /**
     * ErrDesc has nine rows, indexed 0 to 8, so block 9 has no row and getErrDesc throws
     * ArrayIndexOutOfBoundsException for codes in this block.
     */
    final static public  int ERR_SOCKROWSET_BASE          =    BLOCK_INCR * 9;

    //0
    final static public  int ERR_USERREPOSITORY_BLANKFIELD                  = ERR_USERREPOSITORY_BASE + 1;
    
    //500
    final static public  int ERR_UNBINDING_OBJECT                           = ERR_NAMEABLE_BASE + 1;
     
    //1000
    final static public  int ERR_SSNMGR_MALFORMED_CLIENT_NAME               = ERR_SSNMGR_BASE + 1;
    final static public  int ERR_SSNMGR_LOGIN                               = ERR_SSNMGR_BASE + 2;
    final static public  int ERR_SSNMGR_SSNMGROBJ_NULL                      = ERR_SSNMGR_BASE + 3;

    //1500
    final static public  int ERR_CLIENT_GETDBCONN                           = ERR_CLIENT_BASE + 1;
    final static public  int ERR_CLIENT_MALFORMED_DBCONN_NAME               = ERR_CLIENT_BASE + 2;
    final static public  int ERR_CLIENT_USEROBJ_NULL                        = ERR_CLIENT_BASE + 3;
    final static public  int ERR_CLIENT_DBALIAS_NULL                        = ERR_CLIENT_BASE + 4;
    final static public  int ERR_CLIENT_CLIENTOBJ_NULL                      = ERR_CLIENT_BASE + 5;
    /**
     * Entries are positional: offset 6 reads the sixth and last client entry, so inserting a
     * string earlier in a row shifts the message of every later code.
     */
    final static public  int ERR_CLIENT_MSACCESS_NOT_SUPPORTED              = ERR_CLIENT_BASE + 6;

    //2000
    final static public  int ERR_DBCONN_MALFORMED_ROWSET_NAME               = ERR_DBCONN_BASE + 1;
    final static public  int ERR_DBCONN_EXECDIRECT                           = ERR_DBCONN_BASE + 2;
    final static public  int ERR_DBCONN_MALFORMED_QUERY_NAME                = ERR_DBCONN_BASE + 3;
    final static public  int ERR_DBCONN_DBCONNOBJ_NULL                      = ERR_DBCONN_BASE + 4;
    final static public  int ERR_DBCONN_SQLSTMT_NULL                        = ERR_DBCONN_BASE + 5;
    final static public  int ERR_DBCONN_ROWSETARRAY_ALLOC                   = ERR_DBCONN_BASE + 6;

    //2500
    final static public  int ERR_QUERY_MALFORMED_ROWSET_NAME                = ERR_QUERY_BASE + 1;
    final static public  int ERR_QUERY_EXCESS_PARAMS_PASSED                 = ERR_QUERY_BASE + 2;
    final static public  int ERR_QUERY_BLOBPARAMINDEX_INVALID               = ERR_QUERY_BASE + 3;
    final static public  int ERR_QUERY_QUERYOBJ_NULL                        = ERR_QUERY_BASE + 4;
    final static public  int ERR_QUERY_SETPARAM_PARAMS_INVALID              = ERR_QUERY_BASE + 5;
    final static public  int ERR_QUERY_ROWSETARRAY_ALLOC                    = ERR_QUERY_BASE + 6;
    final static public  int ERR_QUERY_BLOBSIZES_NULL                       = ERR_QUERY_BASE + 7;
    final static public  int ERR_QUERY_BLOBPARAMVALUE_NULL                  = ERR_QUERY_BASE + 8;
    final static public  int ERR_QUERY_BLOBPARAMS_NOT_SET                   = ERR_QUERY_BASE + 9;
    /**
     * Offset 10 reads the tenth and last entry of the query row; a new query code needs a matching
     * string appended to that row.
     */
    final static public  int ERR_QUERY_CREATE_PARAM_INVALID                 = ERR_QUERY_BASE + 10;
    
    //3500
    final static public  int ERR_ROWSET_ROWSETOBJ_NULL                      = ERR_ROWSET_BASE + 1;
    final static public  int ERR_ROWSET_CHUNKBLOBS_NULL                     = ERR_ROWSET_BASE + 2;
    final static public  int ERR_ROWSET_CURSORHANDLE_NULL                   = ERR_ROWSET_BASE + 3;
    final static public  int ERR_ROWSET_GETDATACHUNK_BUFFERS_NULL           = ERR_ROWSET_BASE + 4;

    //4000
    final static public  int ERR_CHUNKBLOBS_BLOBFIELD_NOT_SET               = ERR_CHUNKBLOBS_BASE + 1;
    final static public  int ERR_CHUNKBLOBS_CHUNKBLOBSOBJ_NULL              = ERR_CHUNKBLOBS_BASE + 2;
    final static public  int ERR_CHUNKBLOBS_GETDATACHUNK_PARAMS_NULL        = ERR_CHUNKBLOBS_BASE + 3;

    // One row of descriptions per error block, indexed by code within the block minus one
    final static public String ErrDesc [][] = 
    {
        //user repository
        {
            "Error: User Repository Table Corrupted"
        },
        //nameable
        {
            "Error: Unbinding Object failure"
        },
        //session manager
        {
            "Internal Error: ObjectName creation failure",
            "Internal Error: Login Failure",
            "Internal Error: Invalid Implementation Object"
        },
        //client
        {
            "Internal Error: Database Connection open failure",
            "Internal Error: ObjectName creation failure",
            "Internal Error: Invalid Implementation Object",
            "Error: Invalid Database Alias/Login parameters passed",
            "Internal Error: Invalid Implementation Object",
            "Alias uses Non-ODBC Access driver, Please use an ODBC driver for MS Access"
        },
        //database connection
        {
            "Internal Error: ObjectName creation failure",
            "Internal Error: Query Exec Failure",
            "Internal Error: ObjectName creation failure",
            "Internal Error: Invalid Implementation Object",
            "Error: Invalid SQL Statement passed",
            "Internal Error: Allocation Failure"
        },
        //query
        {
            "Internal Error: ObjectName creation failure",
            "Error: Excess Parameters passed",
            "Error: Trying to set Blob value to wrong field",
            "Internal Error: Invalid Implementation Object",
            "Error: Invalid Parameter Value passed",
            "Internal Error: Allocation Failure",
            "Internal Error: Invalid Blob Size passed",
            "Internal Error: Invalid Blob value passed",
            "",
            "Error: Invalid Parameter"
        },
        //data retriever
        {

        },
        //rowset
        { 
            "Internal Error: Invalid Implementation Object",
            "Internal Error: Invalid Implementation Object",
            "Internal Error: Invalid Implementation Object",
            "Internal Error: Invalid Implementation Object"
        },

        //chunk blobs
        { 
            "Internal Error: Invalid Implementation Object",
            "Internal Error: Invalid Implementation Object",
            "Internal Error: Invalid Implementation Object"
        }

    };


    
    /**
     * Expects a defined code, one above its block base. A code equal to a base, such as 500, gives
     * index -1 and throws ArrayIndexOutOfBoundsException, as does any offset past the end of its
     * row.
     */
    static public String  getErrDesc (long lErr)
    {
        // The block number is the row: for 2002, 2002 / 500 gives 4, the database connection row.
        int nBlock = (int) (lErr / BLOCK_INCR);
        
        // Block 0 takes the else branch because a modulo by BLOCK_INCR * 0 would throw
        // ArithmeticException; there, code 1 gives 1 % 500 - 1 = 0.
        int nIndex = 0;
        
        // For a code in block n, code % (500 * n) equals code % 500 because the code is below 500
        // * (n + 1); for 2002, 2002 % 2000 - 1 gives index 1, the entry for ERR_DBCONN_EXECDIRECT.
        if (nBlock > 0)
            nIndex = (int) (lErr % (BLOCK_INCR * nBlock) - 1);
        else
            nIndex = (int) (lErr % BLOCK_INCR - 1);
            
        return (ErrDesc[nBlock][nIndex]);
    }
}
