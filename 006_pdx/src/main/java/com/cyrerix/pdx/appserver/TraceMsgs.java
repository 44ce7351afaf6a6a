/*
 * Fixed English text for the application server's trace and error messages. Because these are
 * static final String constants, their values are inlined into the code that uses them, so
 * changing one requires recompiling those callers.
 */
package com.cyrerix.pdx.appserver;

public class TraceMsgs
{
    /**
     * Starts with a space so it can be appended straight after a name without a separator.
     */
    public static final String BOUND                    = " bound";
    public static final String EXCEPTION_PFX            = "Exception: ";
    public static final String ERR_CREATING_SOCK_FACT   = "Error creating socket factory";
    /**
     * Ends with a space, ready for a port number to be appended; the two SFX constants below are
     * alternative endings.
     */
    public static final String CREATE_REGISTRY_TRY_MSG1 = "Trying to create local registry at port ";
    public static final String CREATE_REGISTRY_TRY_MSG1_SFX1 = "..";
    public static final String CREATE_REGISTRY_TRY_MSG1_SFX2 = "..Done.";
    public static final String CREATE_REGISTRY_TRY_MSG2 = "Trying to create local registry..Using existing registry";
    public static final String ERR_EXPORTING_SSN        = "Error Exporting SessionMgr object";
    public static final String ERR_APPSRV_ALREADY_RUNNING = "AppSrv may already be running, cannot create more instances";
    public static final String APP_SRV_READY            = "JDBC Server ready.";
    public static final String ERR_STARTUP              = "Startup failed";
    public static final String ERR_SYS_INIT             = "System Init Failed";
    public static final String EXITING_APP              = "Exiting App.";
    /**
     * The + between literals is folded at compile time, so this is still a single constant string.
     */
    public static final String ERR_TEMP_DIR_CREATE      = "Error creating Temp directory, " +
                                                           "Please check com.cyrerix.pdx.appserver.TempDir in appsrv.properties";
    /**
     * Leads with a colon rather than a space, unlike BOUND.
     */
    public static final String SESSION_STARTED          = ":Session Started";
    public static final String OPENED_DB                = "Opened Database ";
    public static final String SESSION_CLOSED           = "Session Closed";
    public static final String QUERY_EXECUTED           = "Query Executed, Rowset Created";
    public static final String CREATED_PREP_QUERY       = "Created Prepared Query";
    public static final String TRANS_COMMITTED          = "Transaction Committed";
    public static final String TRANS_ABORTED            = "Transaction Aborted";
    public static final String DB_CLOSED                = "Database Closed";
    public static final String QUERY_FREED              = "Query Freed";
    public static final String ROWSET_CLOSED            = "Rowset Closed";
    public static final String LEASE_EXPIRED            = "Lease expired";
    public static final String EXIT_KEY_MSG             = "Press Ctrl-Z to exit..";
}
