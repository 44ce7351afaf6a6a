/*
 * Implements DBConnectionI on the client side by forwarding each call through the RemoteRef held
 * by RemoteStub to a remote database connection object. The static initializer picks one of two
 * call paths once for the whole class, and every method branches on that choice. One path passes a
 * reflected Method, the boxed arguments and a fixed per-method hash to RemoteRef.invoke. The other
 * opens a RemoteCall by index into the operations table and marshals the arguments and result by
 * hand on the call's object streams. Both paths wrap errors the same way: unchecked and remote
 * exceptions pass through, and any other checked exception becomes UnexpectedException.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.DBConnectionI;
import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;
import com.cyrerix.pdx.appserverbase.Unexpected;
import com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad;
import com.cyrerix.pdx.appserverbase.dbconnection.NoActiveTransaction;
import com.cyrerix.pdx.appserverbase.dbconnection.TransactionExists;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class DBConnectionImpl_Stub
    extends RemoteStub
    implements DBConnectionI
{
    /**
     * Signature table for the operations-array path: each method passes its own index into this
     * array to newCall. The order must match those indices, for example getTables passes 13 and
     * entry 13 is its signature, so reordering or inserting an entry changes which remote method a
     * call selects.
     */
    private static final Operation[] operations = {
	new Operation("void abort()"),
	new Operation("void closeConnection()"),
	new Operation("void commit()"),
	new Operation("com.cyrerix.pdx.appserverbase.QueryI createPreparedQuery(java.lang.String)"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder executeQueryDirect(java.lang.String)"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo executeQueryDirectRowC(java.lang.String)"),
	new Operation("boolean getAutoCommit()"),
	new Operation("int getDefaultTransactionIsolationLevel()"),
	new Operation("com.cyrerix.pdx.appserverbase.ErrorInfo getErrorInfo(long)[]"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder getIndexList(java.lang.String)"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo getIndexListRowC(java.lang.String)"),
	new Operation("com.cyrerix.pdx.appserverbase.DBMetadata getMetadata()"),
	new Operation("com.cyrerix.pdx.appserverbase.PrimaryKey getPrimaryKeys(java.lang.String)[]"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder getTables(boolean, java.lang.String)"),
	new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo getTablesRowC(boolean, java.lang.String)"),
	new Operation("int getTransactionIsolationLevel()"),
	new Operation("void setAutoCommitOff(int)"),
	new Operation("void setAutoCommitOn()")
    };
    
    /**
     * Sent with every call on the operations-array path so the receiving side can check it is
     * talking to the same interface; it is a fixed value and must stay paired with the operations
     * table above.
     */
    private static final long interfaceHash = -8677481587180211457L;
    
    /**
     * RemoteStub is serializable, so this fixes the stream version of serialized stub instances;
     * both ends must load a class with the same value to exchange stubs.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Decided once in the static block: true only if RemoteRef has the four-argument invoke and
     * every DBConnectionI method below was found; otherwise every call uses the operations-array
     * path.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected DBConnectionI methods, one per remote operation, passed to RemoteRef.invoke on the
     * newer path; they stay null when useNewInvoke is false and are then never read.
     */
    private static Method $method_abort_0;
    private static Method $method_closeConnection_1;
    private static Method $method_commit_2;
    private static Method $method_createPreparedQuery_3;
    private static Method $method_executeQueryDirect_4;
    private static Method $method_executeQueryDirectRowC_5;
    private static Method $method_getAutoCommit_6;
    private static Method $method_getDefaultTransactionIsolationLevel_7;
    private static Method $method_getErrorInfo_8;
    private static Method $method_getIndexList_9;
    private static Method $method_getIndexListRowC_10;
    private static Method $method_getMetadata_11;
    private static Method $method_getPrimaryKeys_12;
    private static Method $method_getTables_13;
    private static Method $method_getTablesRowC_14;
    private static Method $method_getTransactionIsolationLevel_15;
    private static Method $method_setAutoCommitOff_16;
    private static Method $method_setAutoCommitOn_17;
    
    /**
     * This field and the five Class fields below cache loaded classes, so each class is loaded at
     * most once; for example stringClass is loaded for createPreparedQuery and reused by every
     * later String parameter lookup.
     */
    static Class<?> remoteRefClass;
    
    static Class<?> remoteClass;
    
    static Class<?> methodClass;
    
    static Class<?> objectArrayClass;
    
    static Class<?> dbConnectionIClass;
    
    static Class<?> stringClass;
    
    static {
	// Probes for RemoteRef.invoke(Remote, Method, Object[], long); the result is discarded, and
	// only whether getMethod throws NoSuchMethodException matters.
	try {
	    ((Class<?>)
		((remoteRefClass != null) ? remoteRefClass :
				(remoteRefClass = loadClass("java.rmi.server.RemoteRef"))))
		.getMethod("invoke", new Class<?>[] {
		    ((remoteClass != null) ? remoteClass :
						 (remoteClass = loadClass("java.rmi.Remote"))),
		    ((methodClass != null) ? methodClass :
						 (methodClass = loadClass("java.lang.reflect.Method"))),
		    ((objectArrayClass != null) ? objectArrayClass :
						 (objectArrayClass = loadClass("[Ljava.lang.Object;"))),
		    long.class
		});
	    // Set before the DBConnectionI lookups, so if any of them throws NoSuchMethodException the
	    // catch below still turns this back to false and no half-filled Method set is used.
	    useNewInvoke = true;
	// All lookups use the interface, not an implementation class, so parameter types must match
	// DBConnectionI exactly, including primitive types such as long.class and int.class.
	Class<?> cl = ((dbConnectionIClass != null) ? dbConnectionIClass :
				(dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI")));
	    $method_abort_0 = cl.getMethod("abort", new Class<?>[] {});
	    $method_closeConnection_1 = cl.getMethod("closeConnection", new Class<?>[] {});
	    $method_commit_2 = cl.getMethod("commit", new Class<?>[] {});
	    $method_createPreparedQuery_3 = cl.getMethod("createPreparedQuery", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_executeQueryDirect_4 = cl.getMethod("executeQueryDirect", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_executeQueryDirectRowC_5 = cl.getMethod("executeQueryDirectRowC", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_getAutoCommit_6 = cl.getMethod("getAutoCommit", new Class<?>[] {});
	    $method_getDefaultTransactionIsolationLevel_7 = cl.getMethod("getDefaultTransactionIsolationLevel", new Class<?>[] {});
	    // Looked up with the primitive long.class; the call site boxes the argument into a Long
	    // because invoke takes an Object array.
	    $method_getErrorInfo_8 = cl.getMethod("getErrorInfo", new Class<?>[] {long.class});
	    $method_getIndexList_9 = cl.getMethod("getIndexList", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_getIndexListRowC_10 = cl.getMethod("getIndexListRowC", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_getMetadata_11 = cl.getMethod("getMetadata", new Class<?>[] {});
	    $method_getPrimaryKeys_12 = cl.getMethod("getPrimaryKeys", new Class<?>[] {((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    // Parameter order boolean then String must agree with the order getTables and
	    // getTablesRowC write their arguments on the operations-array path.
	    $method_getTables_13 = cl.getMethod("getTables", new Class<?>[] {boolean.class, ((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_getTablesRowC_14 = cl.getMethod("getTablesRowC", new Class<?>[] {boolean.class, ((stringClass != null) ? stringClass :
				(stringClass = loadClass("java.lang.String")))});
	    $method_getTransactionIsolationLevel_15 = cl.getMethod("getTransactionIsolationLevel", new Class<?>[] {});
	    $method_setAutoCommitOff_16 = cl.getMethod("setAutoCommitOff", new Class<?>[] {int.class});
	    $method_setAutoCommitOn_17 = cl.getMethod("setAutoCommitOn", new Class<?>[] {});
	    
	} catch (NoSuchMethodException e) {
	    // Only NoSuchMethodException is caught here; a NoClassDefFoundError from loadClass is an
	    // Error and escapes class initialization instead of selecting the fallback.
	    useNewInvoke = false;
	}
    }
    
    /** Constructs a new DBConnectionImpl_Stub. */
    public DBConnectionImpl_Stub() {
	// Leaves ref unset; any call on a stub built this way fails with a NullPointerException on ref
	// until a reference is supplied.
	super();
    }
    
    /** Constructs a new DBConnectionImpl_Stub with the specified RemoteRef. */
    public DBConnectionImpl_Stub(RemoteRef ref) {
	// The given RemoteRef is stored by RemoteObject and used as ref by every remote method below.
	super(ref);
    }
    
    // implementation of abort()
    public void abort()
	throws ProviderFailure, Unexpected, NoActiveTransaction, RemoteException
    {
	// Each remote method repeats this shape: branch on useNewInvoke, then the three catch clauses
	// sort exceptions, so any edit to the error handling has to be made in every method.
	try {
	    if (useNewInvoke) {
		// No arguments, so null is passed as the argument array; the long is the per-method hash
		// that, together with the Method, selects abort on the remote side.
		ref.invoke(this, $method_abort_0, null, 3595063641135311172L);
	    } else {
		// Index 0 selects the "void abort()" entry of operations; the call object carries that
		// index and interfaceHash to the server.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		ref.invoke(call);
		// done releases the call after invoke returns; with no return value there is nothing to
		// read from the input stream first.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // Unchecked exceptions, including those from a null ref or a failed cast, are rethrown
	    // unchanged.
	    throw e;
	} catch (RemoteException e) {
	    // RemoteException and its subclasses, such as MarshalException and UnmarshalException
	    // thrown inside the try, reach the caller as they are.
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception thrown by invoke is wrapped, so the caller sees it as the
	    // cause of an UnexpectedException rather than as its own type.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Helper method used internally to load stubfile classes.
     */
    static Class<?> loadClass(String s) {
	// Shared by the static initializer to resolve classes by name with the stub's own class
	// loader.
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException classnotfoundexception) {
	    // Converts the checked exception into an Error, keeping only its message; the original
	    // exception object is not attached.
	    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }
    
    // implementation of closeConnection()
    public void closeConnection()
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same no-argument pattern as abort, with its own Method and hash.
		ref.invoke(this, $method_closeConnection_1, null, 1828702529415421776L);
	    } else {
		// Index 1 selects "void closeConnection()" in operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of commit()
    public void commit()
	throws ProviderFailure, Unexpected, NoActiveTransaction, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same no-argument pattern as abort, selecting commit by Method and hash.
		ref.invoke(this, $method_commit_2, null, 8461082169793485964L);
	    } else {
		// Index 2 selects "void commit()" in operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of createPreparedQuery(String)
    public QueryI createPreparedQuery(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The returned Object is cast to QueryI; a value of another type raises
		// ClassCastException, which the RuntimeException clause rethrows.
		Object $result = ref.invoke(this, $method_createPreparedQuery_3, new Object[] {$param_String_1}, -9104392677744824531L);
		return ((QueryI) $result);
	    } else {
		// Index 3 selects "createPreparedQuery(java.lang.String)"; arguments must be written
		// before ref.invoke(call), which sends them and waits for the reply.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // A null String is written as a null reference, so the server receives null rather
		    // than an error here.
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    // A failure while writing arguments is reported as MarshalException before the call is
		    // sent; done is not reached on this path.
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		QueryI $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Reads exactly one object, the return value, and casts it to the declared result
		    // type.
		    $result = (QueryI) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // In finally so the call is released whether the read succeeds or throws an
		    // UnmarshalException.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of executeQueryDirect(String)
    public RowsetsHolder executeQueryDirect(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Single String argument boxed into a one-element array; the result is cast to
		// RowsetsHolder.
		Object $result = ref.invoke(this, $method_executeQueryDirect_4, new Object[] {$param_String_1}, 6866962289831479835L);
		return ((RowsetsHolder) $result);
	    } else {
		// Index 4 selects "executeQueryDirect(java.lang.String)" in operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetsHolder $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Result read as an object and cast to RowsetsHolder; a missing class on this side
		    // surfaces as UnmarshalException from the ClassNotFoundException clause.
		    $result = (RowsetsHolder) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of executeQueryDirectRowC(String)
    public RowsetInfo executeQueryDirectRowC(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same shape as executeQueryDirect but the result is cast to RowsetInfo.
		Object $result = ref.invoke(this, $method_executeQueryDirectRowC_5, new Object[] {$param_String_1}, -7361263525248764328L);
		return ((RowsetInfo) $result);
	    } else {
		// Index 5 selects "executeQueryDirectRowC(java.lang.String)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetInfo $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RowsetInfo) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getAutoCommit()
    public boolean getAutoCommit()
	throws Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The boolean result comes back boxed as a Boolean and is unboxed on the next line.
		Object $result = ref.invoke(this, $method_getAutoCommit_6, null, 2349124859947975107L);
		return ((Boolean) $result).booleanValue();
	    } else {
		// Index 6 selects "boolean getAutoCommit()"; nothing is written because the method takes
		// no arguments.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // The primitive result is read with readBoolean, not readObject, so the
		    // ClassNotFoundException clause is not needed here.
		    $result = in.readBoolean();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getDefaultTransactionIsolationLevel()
    public int getDefaultTransactionIsolationLevel()
	throws Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The int result comes back boxed as an Integer and is unboxed for the caller.
		Object $result = ref.invoke(this, $method_getDefaultTransactionIsolationLevel_7, null, -8503926880705879581L);
		return ((Integer) $result).intValue();
	    } else {
		// Index 7 selects "int getDefaultTransactionIsolationLevel()".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
		ref.invoke(call);
		int $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Primitive int read directly from the stream.
		    $result = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getErrorInfo(long)
    public ErrorInfo[] getErrorInfo(long $param_long_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The primitive long is boxed into a Long because the argument array holds objects.
		Object $result = ref.invoke(this, $method_getErrorInfo_8, new Object[] {new Long($param_long_1)}, 8976708292191444107L);
		return ((ErrorInfo[]) $result);
	    } else {
		// Index 8 selects "getErrorInfo(long)[]", whose entry ends in [] because the method
		// returns an array.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Written as a primitive with writeLong on this path, matching the long.class
		    // parameter type.
		    out.writeLong($param_long_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		ErrorInfo[] $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // The whole array is read as a single object and cast to ErrorInfo[].
		    $result = (ErrorInfo[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getIndexList(String)
    public RowsetsHolder getIndexList(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same single-String pattern, returning RowsetsHolder.
		Object $result = ref.invoke(this, $method_getIndexList_9, new Object[] {$param_String_1}, -5787652266628968286L);
		return ((RowsetsHolder) $result);
	    } else {
		// Index 9 selects "getIndexList(java.lang.String)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetsHolder $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RowsetsHolder) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getIndexListRowC(String)
    public RowsetInfo getIndexListRowC(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same single-String pattern, returning RowsetInfo.
		Object $result = ref.invoke(this, $method_getIndexListRowC_10, new Object[] {$param_String_1}, 909263698385586380L);
		return ((RowsetInfo) $result);
	    } else {
		// Index 10 selects "getIndexListRowC(java.lang.String)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetInfo $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RowsetInfo) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getMetadata()
    public DBMetadata getMetadata()
	throws Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// No arguments; the result is cast to DBMetadata.
		Object $result = ref.invoke(this, $method_getMetadata_11, null, 7796542555665632897L);
		return ((DBMetadata) $result);
	    } else {
		// Index 11 selects "getMetadata()"; nothing is marshalled before invoke.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
		ref.invoke(call);
		DBMetadata $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (DBMetadata) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getPrimaryKeys(String)
    public PrimaryKey[] getPrimaryKeys(String $param_String_1)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Returns an array of PrimaryKey read as one object.
		Object $result = ref.invoke(this, $method_getPrimaryKeys_12, new Object[] {$param_String_1}, 8332484964024341138L);
		return ((PrimaryKey[]) $result);
	    } else {
		// Index 12 selects "getPrimaryKeys(java.lang.String)[]".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject($param_String_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		PrimaryKey[] $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // The cast fails with ClassCastException if the server returns something other than a
		    // PrimaryKey array.
		    $result = (PrimaryKey[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getTables(boolean, String)
    public RowsetsHolder getTables(boolean $param_boolean_1, String $param_String_2)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The boolean is boxed into a Boolean and placed before the String, matching the parameter
		// order used in the static lookup.
		Object $result = ref.invoke(this, $method_getTables_13, new Object[] {new Boolean($param_boolean_1), $param_String_2}, -7061163398128733331L);
		return ((RowsetsHolder) $result);
	    } else {
		// Index 13 selects "getTables(boolean, java.lang.String)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The boolean is written first and the String second; the reading side must consume
		    // them in the same order.
		    out.writeBoolean($param_boolean_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetsHolder $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RowsetsHolder) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getTablesRowC(boolean, String)
    public RowsetInfo getTablesRowC(boolean $param_boolean_1, String $param_String_2)
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same two-argument pattern as getTables, with the result cast to RowsetInfo.
		Object $result = ref.invoke(this, $method_getTablesRowC_14, new Object[] {new Boolean($param_boolean_1), $param_String_2}, 4754620342313882902L);
		return ((RowsetInfo) $result);
	    } else {
		// Index 14 selects "getTablesRowC(boolean, java.lang.String)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Same argument order as getTables: primitive boolean first, then the String object.
		    out.writeBoolean($param_boolean_1);
		    out.writeObject($param_String_2);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		RowsetInfo $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = (RowsetInfo) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getTransactionIsolationLevel()
    public int getTransactionIsolationLevel()
	throws Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Boxed Integer result unboxed for the caller.
		Object $result = ref.invoke(this, $method_getTransactionIsolationLevel_15, null, 539397670458370756L);
		return ((Integer) $result).intValue();
	    } else {
		// Index 15 selects "int getTransactionIsolationLevel()".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
		ref.invoke(call);
		int $result;
		try {
		    ObjectInput in = call.getInputStream();
		    // Primitive int read directly with readInt.
		    $result = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		} finally {
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setAutoCommitOff(int)
    public void setAutoCommitOff(int $param_int_1)
	throws ProviderFailure, Unexpected, IsolationLevelBad, TransactionExists, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The int argument is boxed into an Integer on the newer path and written with writeInt on
		// the operations-array path. Server-side IsolationLevelBad and TransactionExists are
		// RemoteExceptions, so the RemoteException catch rethrows them unchanged.
		ref.invoke(this, $method_setAutoCommitOff_16, new Object[] {new Integer($param_int_1)}, 7801682497612426198L);
	    } else {
		// Index 16 selects "void setAutoCommitOff(int)".
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeInt($param_int_1);
		} catch (java.io.IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}
		ref.invoke(call);
		// Released directly after invoke, since a void method has no result to read.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of setAutoCommitOn()
    public void setAutoCommitOn()
	throws ProviderFailure, Unexpected, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// No arguments, so null is passed; the long hash selects setAutoCommitOn remotely.
		ref.invoke(this, $method_setAutoCommitOn_17, null, -745361350704096130L);
	    } else {
		// Index 17 selects "void setAutoCommitOn()", the last entry of operations.
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
