/*
 * Stand-in for the pdx database engine's native core (libappsrvcore): a JNI shim.
 *
 * Every native method that AppSrv, BaseLog, SessionMgrImpl, ClientImpl, DBConnectionImpl,
 * QueryImpl, RowsetImpl and ChunkBlobsImpl (com.cyrerix.pdx.appserver) call is forwarded to the
 * static Java method com.cyrerix.pdx.stubcore.Core.<Class>_<method> with the native's own
 * arguments and descriptor. A Java exception thrown there stays pending and reaches the
 * caller unchanged. The one special case is RowsetImpl.allocateBlobVars, which also sets the
 * value of the Boolean it is given.
 *
 * Built by the Maven build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 */
#include <jni.h>

#define CORE "com/cyrerix/pdx/stubcore/Core"
#define PKG "Lcom/cyrerix/pdx/appserverbase/"
#define STR "Ljava/lang/String;"
#define IH PKG "IntHolder;"
#define LAH PKG "LongArrayHolder;"
#define RSI PKG "RowsetInfo;"
#define FDS PKG "FieldDescSeqHolder;"
#define FDA "[" PKG "FieldDesc;"
#define NV "Lcom/cyrerix/pdx/appserver/NVector;"

#define FN(cls, name) JNICALL Java_com_cyrerix_pdx_appserver_##cls##_##name

static jclass coreClass;

/* the Core class and the static method named cls_name with the given descriptor */
static jmethodID lookup(JNIEnv *env, jmethodID *cache, const char *name, const char *sig)
{
    if (*cache == NULL) {
        if (coreClass == NULL) {
            jclass c = (*env)->FindClass(env, CORE);
            if (c == NULL)
                return NULL;
            coreClass = (jclass) (*env)->NewGlobalRef(env, c);
        }
        *cache = (*env)->GetStaticMethodID(env, coreClass, name, sig);
    }
    return *cache;
}

/* one forwarding body per return kind */
#define CALL(kind, ret, name, sig, ...) \
    static jmethodID m; \
    if (lookup(env, &m, name, sig) == NULL) return (ret) 0; \
    return (*env)->CallStatic##kind##Method(env, coreClass, m, __VA_ARGS__);
#define CALLV(name, sig, ...) \
    static jmethodID m; \
    if (lookup(env, &m, name, sig) == NULL) return; \
    (*env)->CallStaticVoidMethod(env, coreClass, m, __VA_ARGS__);

/* AppSrv (static) */
JNIEXPORT jlong FN(AppSrv, initSystem)(JNIEnv *env, jclass c, jobject noMem, jlong port,
    jstring logFile, jboolean log, jstring tempDir, jboolean logSockErrs)
{ CALL(Long, jlong, "AppSrv_initSystem", "(Ljava/lang/Throwable;J" STR "Z" STR "Z)J",
    noMem, port, logFile, log, tempDir, logSockErrs) }
JNIEXPORT void FN(AppSrv, shutdown)(JNIEnv *env, jclass c, jlong h)
{ CALLV("AppSrv_shutdown", "(J)V", h) }
JNIEXPORT jlong FN(AppSrv, startup)(JNIEnv *env, jclass c, jlong h, jint pool)
{ CALL(Long, jlong, "AppSrv_startup", "(JI)J", h, pool) }

/* BaseLog (static) */
JNIEXPORT void FN(BaseLog, traceLog)(JNIEnv *env, jclass c, jstring s)
{ CALLV("BaseLog_traceLog", "(" STR ")V", s) }
JNIEXPORT void FN(BaseLog, traceErrLog)(JNIEnv *env, jclass c, jstring s)
{ CALLV("BaseLog_traceErrLog", "(" STR ")V", s) }

/* SessionMgrImpl */
JNIEXPORT jint FN(SessionMgrImpl, getRowsetSrvListenPort)(JNIEnv *env, jobject o, jlong h)
{ CALL(Int, jint, "SessionMgrImpl_getRowsetSrvListenPort", "(J)I", h) }
JNIEXPORT jlong FN(SessionMgrImpl, login)(JNIEnv *env, jobject o, jlong h, jstring u, jstring p)
{ CALL(Long, jlong, "SessionMgrImpl_login", "(J" STR STR ")J", h, u, p) }
JNIEXPORT void FN(SessionMgrImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("SessionMgrImpl_setObjectID", "(JJ)V", h, id) }

/* ClientImpl */
JNIEXPORT void FN(ClientImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("ClientImpl_setObjectID", "(JJ)V", h, id) }
JNIEXPORT void FN(ClientImpl, logoff)(JNIEnv *env, jobject o, jlong h)
{ CALLV("ClientImpl_logoff", "(J)V", h) }
JNIEXPORT jlong FN(ClientImpl, getDBConnectionUsingAlias)(JNIEnv *env, jobject o, jlong h, jstring a)
{ CALL(Long, jlong, "ClientImpl_getDBConnectionUsingAlias", "(J" STR ")J", h, a) }
JNIEXPORT jlong FN(ClientImpl, getDBConnectionUsingAliasWPwds)(JNIEnv *env, jobject o, jlong h,
    jstring a, jstring u, jobjectArray p)
{ CALL(Long, jlong, "ClientImpl_getDBConnectionUsingAliasWPwds",
    "(J" STR STR "[" STR ")J", h, a, u, p) }

/* DBConnectionImpl */
JNIEXPORT void FN(DBConnectionImpl, abort)(JNIEnv *env, jobject o, jlong h)
{ CALLV("DBConnectionImpl_abort", "(J)V", h) }
JNIEXPORT void FN(DBConnectionImpl, closeConnection)(JNIEnv *env, jobject o, jlong h)
{ CALLV("DBConnectionImpl_closeConnection", "(J)V", h) }
JNIEXPORT void FN(DBConnectionImpl, commit)(JNIEnv *env, jobject o, jlong h)
{ CALLV("DBConnectionImpl_commit", "(J)V", h) }
JNIEXPORT jobject FN(DBConnectionImpl, createMetaDataObject)(JNIEnv *env, jobject o, jlong h)
{ CALL(Object, jobject, "DBConnectionImpl_createMetaDataObject", "(J)" PKG "DBMetadata;", h) }
JNIEXPORT jlong FN(DBConnectionImpl, createPreparedQuery)(JNIEnv *env, jobject o, jlong h, jstring s)
{ CALL(Long, jlong, "DBConnectionImpl_createPreparedQuery", "(J" STR ")J", h, s) }
JNIEXPORT jlongArray FN(DBConnectionImpl, executeQueryDirect)(JNIEnv *env, jobject o, jlong h,
    jstring s, jobject rows)
{ CALL(Object, jlongArray, "DBConnectionImpl_executeQueryDirect", "(J" STR LAH ")[J", h, s, rows) }
JNIEXPORT jint FN(DBConnectionImpl, executeQueryDirectRowC)(JNIEnv *env, jobject o, jlong h,
    jstring s, jobject info)
{ CALL(Int, jint, "DBConnectionImpl_executeQueryDirectRowC", "(J" STR RSI ")I", h, s, info) }
JNIEXPORT jboolean FN(DBConnectionImpl, getAutoCommit)(JNIEnv *env, jobject o, jlong h)
{ CALL(Boolean, jboolean, "DBConnectionImpl_getAutoCommit", "(J)Z", h) }
JNIEXPORT jint FN(DBConnectionImpl, getDefaultTransactionIsolationLevel)(JNIEnv *env, jobject o, jlong h)
{ CALL(Int, jint, "DBConnectionImpl_getDefaultTransactionIsolationLevel", "(J)I", h) }
JNIEXPORT jobjectArray FN(DBConnectionImpl, getErrorInfo)(JNIEnv *env, jobject o, jlong h, jlong loc)
{ CALL(Object, jobjectArray, "DBConnectionImpl_getErrorInfo", "(JJ)[" PKG "ErrorInfo;", h, loc) }
JNIEXPORT jlongArray FN(DBConnectionImpl, getIndexList)(JNIEnv *env, jobject o, jlong h, jstring t)
{ CALL(Object, jlongArray, "DBConnectionImpl_getIndexList", "(J" STR ")[J", h, t) }
JNIEXPORT jint FN(DBConnectionImpl, getIndexListRowC)(JNIEnv *env, jobject o, jlong h, jstring t,
    jobject info)
{ CALL(Int, jint, "DBConnectionImpl_getIndexListRowC", "(J" STR RSI ")I", h, t, info) }
JNIEXPORT jobjectArray FN(DBConnectionImpl, getPrimaryKeys)(JNIEnv *env, jobject o, jlong h, jstring t)
{ CALL(Object, jobjectArray, "DBConnectionImpl_getPrimaryKeys", "(J" STR ")[" PKG "PrimaryKey;", h, t) }
JNIEXPORT jlongArray FN(DBConnectionImpl, getTables)(JNIEnv *env, jobject o, jlong h, jboolean sys,
    jstring p)
{ CALL(Object, jlongArray, "DBConnectionImpl_getTables", "(JZ" STR ")[J", h, sys, p) }
JNIEXPORT jint FN(DBConnectionImpl, getTablesRowC)(JNIEnv *env, jobject o, jlong h, jboolean sys,
    jstring p, jobject info)
{ CALL(Int, jint, "DBConnectionImpl_getTablesRowC", "(JZ" STR RSI ")I", h, sys, p, info) }
JNIEXPORT jint FN(DBConnectionImpl, getTransactionIsolationLevel)(JNIEnv *env, jobject o, jlong h)
{ CALL(Int, jint, "DBConnectionImpl_getTransactionIsolationLevel", "(J)I", h) }
JNIEXPORT void FN(DBConnectionImpl, setAutoCommitOff)(JNIEnv *env, jobject o, jlong h, jint level)
{ CALLV("DBConnectionImpl_setAutoCommitOff", "(JI)V", h, level) }
JNIEXPORT void FN(DBConnectionImpl, setAutoCommitOn)(JNIEnv *env, jobject o, jlong h)
{ CALLV("DBConnectionImpl_setAutoCommitOn", "(J)V", h) }
JNIEXPORT void FN(DBConnectionImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("DBConnectionImpl_setObjectID", "(JJ)V", h, id) }

/* QueryImpl */
JNIEXPORT jlongArray FN(QueryImpl, execute)(JNIEnv *env, jobject o, jlong h, jobject rows)
{ CALL(Object, jlongArray, "QueryImpl_execute", "(J" LAH ")[J", h, rows) }
JNIEXPORT jint FN(QueryImpl, executeRowC)(JNIEnv *env, jobject o, jlong h, jobject info)
{ CALL(Int, jint, "QueryImpl_executeRowC", "(J" RSI ")I", h, info) }
JNIEXPORT void FN(QueryImpl, free)(JNIEnv *env, jobject o, jlong h)
{ CALLV("QueryImpl_free", "(J)V", h) }
JNIEXPORT void FN(QueryImpl, prepareBlobParams)(JNIEnv *env, jobject o, jlong h, jlongArray sizes)
{ CALLV("QueryImpl_prepareBlobParams", "(J[J)V", h, sizes) }
JNIEXPORT void FN(QueryImpl, setBlobParamValue)(JNIEnv *env, jobject o, jlong h, jlong k, jlong off,
    jbyteArray v)
{ CALLV("QueryImpl_setBlobParamValue", "(JJJ[B)V", h, k, off, v) }
JNIEXPORT void FN(QueryImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("QueryImpl_setObjectID", "(JJ)V", h, id) }
JNIEXPORT void FN(QueryImpl, setParams)(JNIEnv *env, jobject o, jlong h, jobjectArray d, jbyteArray v)
{ CALLV("QueryImpl_setParams", "(J" FDA "[B)V", h, d, v) }

/* RowsetImpl; _getDataChunk is overloaded, so both take JNI's long names */
JNIEXPORT jint JNICALL
Java_com_cyrerix_pdx_appserver_RowsetImpl__1getDataChunk__JJLcom_cyrerix_pdx_appserverbase_IntHolder_2_3BLcom_cyrerix_pdx_appserver_NVector_2Lcom_cyrerix_pdx_appserver_NVector_2
    (JNIEnv *env, jobject o, jlong h, jlong chunk, jobject len, jbyteArray buf, jobject rows, jobject cols)
{ CALL(Int, jint, "RowsetImpl__getDataChunk", "(JJ" IH "[B" NV NV ")I", h, chunk, len, buf, rows, cols) }
JNIEXPORT jint JNICALL
Java_com_cyrerix_pdx_appserver_RowsetImpl__1getDataChunk__JLcom_cyrerix_pdx_appserverbase_IntHolder_2_3BLcom_cyrerix_pdx_appserver_NVector_2Lcom_cyrerix_pdx_appserver_NVector_2
    (JNIEnv *env, jobject o, jlong h, jobject len, jbyteArray buf, jobject rows, jobject cols)
{ CALL(Int, jint, "RowsetImpl__getDataChunk", "(J" IH "[B" NV NV ")I", h, len, buf, rows, cols) }
JNIEXPORT jlong FN(RowsetImpl, allocateBlobVars)(JNIEnv *env, jobject o, jlong h, jobject has)
{
    static jmethodID m, mHas;
    static jfieldID value;
    jlong r;
    jboolean b;
    if (lookup(env, &m, "RowsetImpl_allocateBlobVars", "(JLjava/lang/Boolean;)J") == NULL
            || lookup(env, &mHas, "RowsetImpl_hasBlobVars", "(J)Z") == NULL)
        return 0;
    r = (*env)->CallStaticLongMethod(env, coreClass, m, h, has);
    if ((*env)->ExceptionCheck(env))
        return 0;
    b = (*env)->CallStaticBooleanMethod(env, coreClass, mHas, h);
    if ((*env)->ExceptionCheck(env))
        return 0;
    if (value == NULL) {
        jclass bc = (*env)->GetObjectClass(env, has);
        value = (*env)->GetFieldID(env, bc, "value", "Z");
        if (value == NULL)
            return 0;
    }
    (*env)->SetBooleanField(env, has, value, b);
    return r;
}
JNIEXPORT void FN(RowsetImpl, close)(JNIEnv *env, jobject o, jlong h)
{ CALLV("RowsetImpl_close", "(J)V", h) }
JNIEXPORT jlong FN(RowsetImpl, getColumnsInfo)(JNIEnv *env, jobject o, jlong h, jobject holder)
{ CALL(Long, jlong, "RowsetImpl_getColumnsInfo", "(J" FDS ")J", h, holder) }
JNIEXPORT jboolean FN(RowsetImpl, initGetData)(JNIEnv *env, jobject o, jlong h, jint rows)
{ CALL(Boolean, jboolean, "RowsetImpl_initGetData", "(JI)Z", h, rows) }
JNIEXPORT void FN(RowsetImpl, setChunkSize)(JNIEnv *env, jobject o, jlong h, jint size)
{ CALLV("RowsetImpl_setChunkSize", "(JI)V", h, size) }
JNIEXPORT void FN(RowsetImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("RowsetImpl_setObjectID", "(JJ)V", h, id) }

/* ChunkBlobsImpl */
JNIEXPORT jint FN(ChunkBlobsImpl, _1getDataChunk)(JNIEnv *env, jobject o, jlong h, jobject len,
    jbyteArray buf)
{ CALL(Int, jint, "ChunkBlobsImpl__getDataChunk", "(J" IH "[B)I", h, len, buf) }
JNIEXPORT void FN(ChunkBlobsImpl, close)(JNIEnv *env, jobject o, jlong h)
{ CALLV("ChunkBlobsImpl_close", "(J)V", h) }
JNIEXPORT jboolean FN(ChunkBlobsImpl, initGetData)(JNIEnv *env, jobject o, jlong h)
{ CALL(Boolean, jboolean, "ChunkBlobsImpl_initGetData", "(J)Z", h) }
JNIEXPORT void FN(ChunkBlobsImpl, setBlobToBeRetrieved)(JNIEnv *env, jobject o, jlong h, jlong chunk,
    jlong row, jint col)
{ CALLV("ChunkBlobsImpl_setBlobToBeRetrieved", "(JJJI)V", h, chunk, row, col) }
JNIEXPORT void FN(ChunkBlobsImpl, setChunkSize)(JNIEnv *env, jobject o, jlong h, jint size)
{ CALLV("ChunkBlobsImpl_setChunkSize", "(JI)V", h, size) }
JNIEXPORT void FN(ChunkBlobsImpl, setObjectID)(JNIEnv *env, jobject o, jlong h, jlong id)
{ CALLV("ChunkBlobsImpl_setObjectID", "(JJ)V", h, id) }
