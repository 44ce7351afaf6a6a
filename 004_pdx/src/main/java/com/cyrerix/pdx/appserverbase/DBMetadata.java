/*
 * Serializable bundle of fixed facts about a database and its driver, with fields named after
 * java.sql.DatabaseMetaData queries. Most fields carry fixed initializer values: product and
 * driver identity, comma-separated function and keyword lists, and boolean capability flags. The
 * one constructor fills only the per-database limits, the database type, the user name, the
 * read-only flag and the identifier quote string. Java runs the field initializers before the
 * constructor body, so every instance starts with the same defaults, and those fields change only
 * when the public fields are assigned afterwards.
 */
package com.cyrerix.pdx.appserverbase;

public final class DBMetadata implements java.io.Serializable
{

  /**
   * The version parts are used twice: as the driver version ints and, joined with a dot, as
   * strDriverVersion.
   */
  public static final int MAJOR_VER = 1;
  public static final int MINOR_VER = 0;
  /**
   * Lists are comma-separated names with no spaces, which is the form the string fields below
   * hold.
   */
  private static final String NUMERIC_FN ="AVG,SUM";
  private static final String ESCAPE="ESCAPE";
  /**
   * This is the value given to strSQLKeywords. String concatenation across lines adds no
   * separator, so each piece must end with a comma to keep the names apart.
   */
  private static final String NOT_SQL92_KEYWORDS="BEGIN,COMMITTED,DEFAULT,DOMAIN,DOUBLE,FOR,IF,INT,"+
                                                 "LONG,OPTION,REFERENCES,TO,TRIGGER,VALUE,ACTIVE,AFTER,"+
                                                 "AT,AUTO,BASE_NAME,BEFORE,CACHE,CHECK_POINT_LENGTH,"+
                                                 "COLLATE,COLUMN,COMPUTED,CONDITIONAL,CONTAINING,CSTRING,"+
                                                 "CURRENT,CURSOR,DATABASE,DEBUG,DEC,DECLARE,DO,ELSE,END,"+
                                                 "ENTRY_POINT,EXCEPTION,EXIT,EXTERNAL,FILE,FILTER,FUNCTION,"+
                                                 "GDSCODE,GENERATOR,GEN_ID,GROUP_COMMIT_WAIT_TIME,INACTIVE,"+
                                                 "INPUT_TYPE,ISOLATION,LENGTH,LOGFILE,LEVEL,LOG_BUFFER_SIZE,"+
                                                 "MANUAL,MAXIMUM_SEGMENT,MERGE,MESSAGE,MODULE_NAME,NAMES,NATIONAL,NCHAR,NO,"+
                                                 "NUM_LOG_BUFFERS,OF,ONLY,OUTPUT_TYPE,OVERFLOW,PAGE_SIZE,"+
                                                 "PAGE,PAGES,PARAMETER,PASSWORD,PLAN,POSITION,POST_EVENT,"+
                                                 "PRECISION,PROCEDURE,PROTECTED,PRIVILEGES,RAW_PARTITIONS,"+
                                                 "RDB$DB_KEY,READ,REAL,RECORD_VERSION,RESERV,RESERVING,RETAIN,RETURNING_VALUES,"+
                                                 "RETURNS,SEGMENT,SHARED,SHADOW,SCHEMA,SINGULAR,SIZE,SNAPSHOT,"+
                                                 "SORT,SQLCODE,STABILITY,STARTING,STARTS,STATISTICS,SUB_TYPE,SUSPEND,THEN,"+
                                                 "TIMEZONE_HOUR,TIMEZONE_MINUTE,TRANSACTION,UNCOMMITTED,USER";
  /**
   * The same joining rule applies here: each line ends with a comma, so adjacent keywords stay
   * separate.
   */
  private static final String SQL_KEYWORDS="ACTIVE,ADD,ALL,AFTER,ALTER,AND,ANY,AS,ASC,ASCENDING,AT,AUTO,AUTOINC,AVG,"+
                                           "BASE_NAME,BEFORE,BEGIN,BETWEEN,BLOB,BOOLEAN,BOTH,BY,BYTES,CACHE,CAST,"+
                                           "CHAR,CHARACTER,CHECK,CHECK_POINT_LENGTH,COLLATE,COLUMN,COMMIT,COMMITTED,COMPUTED,"+
                                           "CONDITIONAL,CONSTRAINT,CONTAINING,COUNT,CREATE,CSTRING,CURRENT,CURSOR,DATABASE,DATE,"+
                                           "DAY,DEBUG,DEC,DECIMAL,DECLARE,DEFAULT,DELETE,DESC,DESCENDING,DISTINCT,DO,"+
                                           "DOMAIN,DOUBLE,DROP,ELSE,END,ENTRY_POINT,ESCAPE,EXCEPTION,EXECUTE,EXISTS,EXIT,EXTERNAL,"+
                                           "EXTRACT,FILE,FILTER,FLOAT,FOR,FOREIGN,FROM,FULL,FUNCTION,GDSCODE,GENERATOR,GEN_ID,GRANT,"+
                                           "GROUP,GROUP_COMMIT_WAIT_TIME,HAVING,HOUR,IF,IN,INT,INACTIVE,INDEX,INNER,INPUT_TYPE,"+
                                           "INSERT,INTEGER,INTO,IS,ISOLATION,JOIN,KEY,LONG,LENGTH,LOGFILE,LOWER,LEADING,"+
                                           "LEFT,LEVEL,LIKE,LOG_BUFFER_SIZE,MANUAL,MAX,MAXIMUM_SEGMENT,"+
                                           "MERGE,MESSAGE,MIN,MINUTE,MODULE_NAME,MONEY,MONTH,NAMES,NATIONAL,NATURAL,NCHAR,NO,NOT,NULL,NUM_LOG_BUFFERS,"+
                                           "NUMERIC,OF,ON,ONLY,OPTION,OR,ORDER,OUTER,OUTPUT_TYPE,OVERFLOW,PAGE_SIZE,PAGE,PAGES,"+
                                           "PARAMETER,PASSWORD,PLAN,POSITION,POST_EVENT,PRECISION,PROCEDURE,PROTECTED,PRIMARY,"+
                                           "PRIVILEGES,RAW_PARTITIONS,RDB$DB_KEY,READ,REAL,RECORD_VERSION,REFERENCES,"+
                                           "RESERV,RESERVING,RETAIN,RETURNING_VALUES,RETURNS,REVOKE,RIGHT,ROLLBACK,"+
                                           "SECOND,SEGMENT,SELECT,SET,SHARED,SHADOW,SCHEMA,SINGULAR,SIZE,SMALLINT,SNAPSHOT,SOME,"+
                                           "SORT,SQLCODE,STABILITY,STARTING,STARTS,STATISTICS,SUB_TYPE,SUBSTRING,SUM,SUSPEND,"+
                                           "TABLE,THEN,TIME,TIMESTAMP,TIMEZONE_HOUR,TIMEZONE_MINUTE,TO,TRAILING,"+
                                           "TRANSACTION,TRIGGER,TRIM,UNCOMMITTED,UNION,UNIQUE,UPDATE,UPPER,USER,VALUE,VALUES,"+
                                           "VARCHAR,VARIABLE,VARYING,VIEW,WAIT,WHEN,WHERE,WHILE,WITH,WORK,WRITE,YEAR";
  private static final String STRING_FN ="UPPER,LOWER,TRIM,SUBSTRING";
  private static final String TIMEDATE_FN ="EXTRACT";

  public boolean bAllProceduresAreCallable=false;
  public boolean bAllTablesAreSelectable=true;

  public boolean bDoesMaxRowSizeIncludeBlobs=false;
  public String strDatabaseProductName="PARADOX";
  public String strDatabaseProductVersion="5.x";

  public int nDriverMajorVersion=MAJOR_VER; 
  public int nDriverMinorVersion=MINOR_VER;
  public String strDriverName="JDBC-BDE Bridge";

  /**
   * Built from the constants, so with MAJOR_VER 1 and MINOR_VER 0 it reads "1.0"; changing either
   * constant changes both this string and the int fields.
   */
  public String strDriverVersion=Integer.toString(MAJOR_VER) + "." + Integer.toString(MINOR_VER);
  
  /**
   * The fields in this block that have no initializer, along with strUserName, bIsReadOnly and
   * strDBType, get their values only from the constructor arguments.
   */
  public String strIdentifierQuoteString;
  public int nMaxColumnNameLength;
  public int nMaxColumnsInIndex;
  public int nMaxColumnsInTable;
  public int nMaxConnections;
  public int nMaxRowSize;
  public int nMaxStatementLength;
  public int nMaxStatements;
  public int nMaxTableNameLength;
  public int nMaxUserNameLength;
  public String strNumericFunctions=NUMERIC_FN;
  public String strSearchStringEscape=ESCAPE;
  /**
   * Takes NOT_SQL92_KEYWORDS, not the longer SQL_KEYWORDS list.
   */
  public String strSQLKeywords=NOT_SQL92_KEYWORDS;
  public String strStringFunctions=STRING_FN;
  public String strTimeDateFunctions=TIMEDATE_FN;
  public String strUserName;
  public boolean bIsReadOnly;
  /**
   * The constructor leaves these capability flags at their declared values.
   */
  public boolean bSupportsAlterTableWithAddColumn=true;
  public boolean bSupportsAlterTableWithDropColumn=true;
  public boolean bSupportsANSI92EntryLevelSQL=true;
  public boolean bSupportsANSI92FullSQL=false;
  public boolean bSupportsANSI92IntermediateSQL=false;
  public boolean bSupportsColumnAliasing=true;
  public boolean bSupportsGroupBy=true;
  public boolean bSupportsLimitedOuterJoins=true;
  public boolean bSupportsMultipleResultSets=false;
  public boolean bSupportsMultipleTransactions=true;
  public boolean bSupportsOuterJoins=true;
  public boolean bSupportsPositionedDelete=false;
  public boolean bSupportsPositionedUpdate=false;
  public boolean bSupportsStoredProcedures=false;
  public boolean bSupportsTableCorrelationNames=true;
  public boolean bSupportsTransactionIsolationLevel=true;
  public boolean bSupportsTransactions=true;
  public boolean bSupportsUnion=true;
  public boolean bSupportsUnionAll=true;
  public boolean bUsesLocalFilePerTable=true;
  public boolean bUsesLocalFiles=true;
  public String strDBType;

/**
 * The parameter order differs from the field order: eight int limits come first, then the user
 * name and read-only flag, then nMaxColumnsInIndex and the quote string. Positional callers must
 * follow this list, not the declarations, and because the eight ints sit side by side, swapping
 * two of them still compiles.
 */
public DBMetadata(String _strDBType, int _nMaxColumnNameLength, int _nMaxColumnsInTable, int _nMaxConnections,
                  int _nMaxRowSize, int _nMaxStatementLength, int _nMaxStatements, int _nMaxTableNameLength,
                  int _nMaxUserNameLength, String _strUserName, boolean _bIsReadOnly,
                  int _nMaxColumnsInIndex, String _strIdentifierQuoteString)
{
  // These are plain copies of the arguments with no range checks, so zero or negative limits are
  // stored as given.
  strDBType = _strDBType;
  nMaxColumnNameLength = _nMaxColumnNameLength;
  nMaxColumnsInTable = _nMaxColumnsInTable;
  nMaxConnections = _nMaxConnections;
  nMaxRowSize = _nMaxRowSize;
  nMaxStatementLength = _nMaxStatementLength;
  nMaxStatements = _nMaxStatements;
  nMaxTableNameLength = _nMaxTableNameLength;
  nMaxUserNameLength = _nMaxUserNameLength;
  // The user name is stored as the reference passed in, so null stays null.
  strUserName = _strUserName;
  bIsReadOnly = _bIsReadOnly;
  // Set last, matching the trailing parameters.
  nMaxColumnsInIndex = _nMaxColumnsInIndex;
  strIdentifierQuoteString = _strIdentifierQuoteString;
}

}
