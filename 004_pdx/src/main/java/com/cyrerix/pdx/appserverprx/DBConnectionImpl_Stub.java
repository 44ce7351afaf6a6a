/*
 * Client-side proxy for DBConnectionI that forwards each call across Java RMI to a remote object
 * through the RemoteRef inherited from RemoteStub. Each method takes one of two calling paths,
 * chosen by the static flag useNewInvoke. The reflective path hands the RemoteRef a cached Method,
 * the boxed arguments and a per-method hash. The operation-table path opens a RemoteCall by index
 * into operations, writes the arguments to the call's output stream, invokes, reads any result
 * back and then releases the call with done. The static initializer sets the flag and the Method
 * fields once, at class load. Runtime and remote exceptions reach the caller unchanged, and any
 * other checked exception arrives wrapped in UnexpectedException.
 */
package com.cyrerix.pdx.appserverprx;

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

import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Besides the inherited ref, all state is static and shared by every instance, so two stubs differ
 * only in the RemoteRef they wrap.
 */
public final class DBConnectionImpl_Stub
    extends RemoteStub
    implements DBConnectionI
{
    /**
     * Reflective handles on the DBConnectionI methods, filled by the static initializer and passed
     * to RemoteRef.invoke on the reflective path. The operation-table path never reads them. The
     * numeric suffix equals the method's index in operations.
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
     * Written only in the static initializer. It is true when RemoteRef has the four-argument
     * invoke and all eighteen interface lookups succeed, and false otherwise, so every method must
     * keep both paths working.
     */
    private static boolean useNewInvoke;
    /**
     * Passed to every newCall on the operation-table path along with the operation index. The pair
     * only names the right method while operations lists the same signatures in the same order.
     */
    private static final long interfaceHash = -8677481587180211457L;
    /**
     * Fixes the serialization version of the stub, so a serialized stub read in another JVM is not
     * rejected over a computed-UID mismatch.
     */
    private static final long serialVersionUID = 2;
    /**
     * The position of each entry is the wire contract of the operation-table path: abort passes 0
     * and setAutoCommitOn passes 17 to newCall. Inserting or reordering an entry moves every later
     * method onto the wrong operation. Array return types are written after the parameter list, as
     * in getErrorInfo(long)[].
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
     * Leaves the inherited ref unset. A method called before ref is assigned fails with a
     * NullPointerException, which the RuntimeException clause passes straight to the caller.
     */
    public DBConnectionImpl_Stub() { super(); }
    /**
     * Every call made through this stub goes through the given ref.
     */
    public DBConnectionImpl_Stub(RemoteRef ref) { super(ref); }
    /**
     * Takes no argument and returns nothing, so both paths only invoke: the reflective path passes
     * null as the argument array, and the table path writes nothing and reads nothing.
     */
    public void abort()
	throws ProviderFailure, Unexpected, NoActiveTransaction, RemoteException {
	try {
	    if (useNewInvoke) {
		// The long identifies abort's signature to the remote side on this path. Each method
		// passes its own value, which is separate from interfaceHash.
		ref.invoke(this, $method_abort_0, null, 3595063641135311172L);
	    } else {
		// Index 0 selects "void abort()" in operations.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(call);
		// With no result to read, done follows invoke at once to release the call.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    // RuntimeException is caught before the generic Exception clause so that it is rethrown as
	    // is rather than wrapped.
	    throw e;
	} catch (RemoteException e) {
	    // Covers RemoteException and its subclasses, including the MarshalException and
	    // UnmarshalException thrown by the argument and result handling in other methods.
	    throw e;
	} catch (Exception e) {
	    // Only checked exceptions that are not RemoteException reach this clause. They are wrapped
	    // so the method's throws list still holds.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Same shape as abort, using index 1 and its own method hash.
     */
    public void closeConnection()
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_closeConnection_1, null, 1828702529415421776L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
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
    /**
     * Same shape as abort, using index 2 and its own method hash.
     */
    public void commit()
	throws ProviderFailure, Unexpected, NoActiveTransaction, RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_commit_2, null, 8461082169793485964L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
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
    /**
     * The single String argument travels in a one-element array on the reflective path and through
     * writeObject on the table path, so a null expression is sent as null in both cases.
     */
    public QueryI createPreparedQuery(String dbOrderExpr)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_createPreparedQuery_3, new Object[] {dbOrderExpr}, -9104392677744824531L);
		return ((QueryI) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    // Writing must finish before invoke sends the call.
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(dbOrderExpr);
		} catch (java.io.IOException e) {
		    // An I/O failure while writing becomes MarshalException, a RemoteException, so the
		    // outer handler passes it on unwrapped.
		    throw new MarshalException("error marshalling arguments", e);
		}
		// Sends the call and waits for the remote reply. The result can only be read after this
		// returns.
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Deserializes the reply. ClassNotFoundException arises when the class of the returned
		    // object cannot be loaded in this JVM.
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // Runs whether reading succeeds or fails, so the call is released even when an
		    // UnmarshalException is thrown.
		    ref.done(call);
		}
		// A reply that is not a QueryI fails this cast with ClassCastException, which reaches the
		// caller through the RuntimeException clause.
		return ((QueryI) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Same request encoding as createPreparedQuery, but it uses index 4 and casts the reply to
     * RowsetsHolder.
     */
    public RowsetsHolder executeQueryDirect(String dbOrderExpr)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_executeQueryDirect_4, new Object[] {dbOrderExpr}, 6866962289831479835L);
		return ((RowsetsHolder) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(dbOrderExpr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetsHolder) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Sends the same single String as executeQueryDirect under index 5, and the reply is cast to
     * RowsetInfo instead of RowsetsHolder.
     */
    public RowsetInfo executeQueryDirectRowC(String dbOrderExpr)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_executeQueryDirectRowC_5, new Object[] {dbOrderExpr}, -7361263525248764328L);
		return ((RowsetInfo) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(dbOrderExpr);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetInfo) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Primitive result: the reflective path gets a Boolean and unboxes it, while the table path
     * reads a raw boolean with readBoolean. No class is loaded there, so only IOException needs
     * handling.
     */
    public boolean getAutoCommit()
	throws Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getAutoCommit_6, null, 2349124859947975107L);
		// Unboxing a null reply would throw NullPointerException, which passes through as a
		// RuntimeException.
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // Returning from inside the try still runs the finally, so done is called before the
		    // value reaches the caller.
		    return in.readBoolean();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Same pattern as getAutoCommit for an int: Integer unboxing on the reflective path and
     * readInt on the table path, with index 7.
     */
    public int getDefaultTransactionIsolationLevel()
	throws Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getDefaultTransactionIsolationLevel_7, null, -8503926880705879581L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * The long id is boxed as a Long on the reflective path and written raw with writeLong on the
     * table path. The reply is a whole array, cast to ErrorInfo[].
     */
    public ErrorInfo[] getErrorInfo(long errorId)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getErrorInfo_8, new Object[] {new Long(errorId)}, 8976708292191444107L);
		return ((ErrorInfo[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeLong(errorId);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((ErrorInfo[]) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * One String argument written with writeObject under index 9, with the reply cast to
     * RowsetsHolder.
     */
    public RowsetsHolder getIndexList(String tableName)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getIndexList_9, new Object[] {tableName}, -5787652266628968286L);
		return ((RowsetsHolder) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(tableName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetsHolder) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Same argument as getIndexList but index 10, and the reply is cast to RowsetInfo.
     */
    public RowsetInfo getIndexListRowC(String tableName)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getIndexListRowC_10, new Object[] {tableName}, 909263698385586380L);
		return ((RowsetInfo) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(tableName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetInfo) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * No arguments, so the table path never opens the output stream and goes straight from newCall
     * to invoke before reading the reply.
     */
    public DBMetadata getMetadata()
	throws Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getMetadata_11, null, 7796542555665632897L);
		return ((DBMetadata) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((DBMetadata) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * One String argument under index 12. The reply is cast to PrimaryKey[], so any other array
     * type fails with ClassCastException.
     */
    public PrimaryKey[] getPrimaryKeys(String tableName)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getPrimaryKeys_12, new Object[] {tableName}, 8332484964024341138L);
		return ((PrimaryKey[]) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(tableName);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((PrimaryKey[]) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Two arguments, kept in declaration order on both paths: the boolean is boxed first in the
     * array, and on the table path writeBoolean comes before writeObject. Swapping the writes
     * would change what the other end receives for this operation.
     */
    public RowsetsHolder getTables(boolean nameEnhancer, String namePattern)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTables_13, new Object[] {new Boolean(nameEnhancer), namePattern}, -7061163398128733331L);
		return ((RowsetsHolder) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeBoolean(nameEnhancer);
		    out.writeObject(namePattern);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetsHolder) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Encodes its two arguments exactly as getTables does, but uses index 14 and casts the reply
     * to RowsetInfo.
     */
    public RowsetInfo getTablesRowC(boolean nameEnhancer, String namePattern)
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTablesRowC_14, new Object[] {new Boolean(nameEnhancer), namePattern}, 4754620342313882902L);
		return ((RowsetInfo) $result);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeBoolean(nameEnhancer);
		    out.writeObject(namePattern);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		Object $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
		return ((RowsetInfo) $result);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * Same pattern as getDefaultTransactionIsolationLevel, with index 15 and its own method hash.
     */
    public int getTransactionIsolationLevel()
	throws Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getTransactionIsolationLevel_15, null, 539397670458370756L);
		return ((Integer) $result).intValue();
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    return in.readInt();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    /**
     * The int level is boxed as an Integer on the reflective path and written with writeInt on the
     * table path. Nothing comes back, so done follows invoke directly.
     */
    public void setAutoCommitOff(int level)
	throws ProviderFailure, Unexpected, IsolationLevelBad, TransactionExists, RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setAutoCommitOff_16, new Object[] {new Integer(level)}, 7801682497612426198L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeInt(level);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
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
    /**
     * No arguments and no result, so it has the same shape as abort, using index 17.
     */
    public void setAutoCommitOn()
	throws ProviderFailure, Unexpected, RemoteException {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setAutoCommitOn_17, null, -745361350704096130L);
	    } else {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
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
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. That is an Error, so the
     * NoSuchMethodException handlers below do not catch it, and a missing class makes
     * initialization of this stub class fail.
     */
    static Class loadClass(String nm) {
	try {
	    return Class.forName(nm);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    /**
     * Lazily filled caches for loadClass. Each use checks for null before loading, so repeated
     * lookups of DBConnectionI and String load each class only once.
     */
    static Class remoteRefClass, remoteClass, methodClass,
		objectArrayClass, dbConnectionIClass, stringClass;
	
    // Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-table protocol.
    static {
	try {
	    Class[] paramList;
	    // These four types give the signature RemoteRef.invoke(Remote, Method, Object[], long),
	    // which the reflective path calls.
	    paramList=new Class[4];
	    paramList[0]=(remoteClass != null) ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"));
	    paramList[1]=(methodClass != null) ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"));
	    // The JVM binary name for Object[], since Class.forName cannot take the source form
	    // "Object[]".
	    paramList[2]=(objectArrayClass != null) ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"));
	    paramList[3]=long.class;
	    java.lang.reflect.Method dummy;
	    // The lookup is a probe. The result is not used, only whether getMethod throws
	    // NoSuchMethodException.
	    dummy=((remoteRefClass != null) ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", paramList);
	    // Set before the interface lookups, and cleared again by the inner handler if any of them
	    // fails.
	    useNewInvoke = true;
	    try {
		// Each lookup gives exact parameter types: long.class for getErrorInfo, int.class for
		// setAutoCommitOff, and boolean.class followed by String for the two getTables variants. A
		// mismatch makes getMethod throw and disables the reflective path.
		$method_abort_0 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("abort", new Class[0]);
		$method_closeConnection_1 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("closeConnection", new Class[0]);
		$method_commit_2 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("commit", new Class[0]);
		$method_createPreparedQuery_3 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("createPreparedQuery", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_executeQueryDirect_4 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("executeQueryDirect", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_executeQueryDirectRowC_5 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("executeQueryDirectRowC", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getAutoCommit_6 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getAutoCommit", new Class[0]);
		$method_getDefaultTransactionIsolationLevel_7 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getDefaultTransactionIsolationLevel", new Class[0]);
		$method_getErrorInfo_8 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getErrorInfo", new Class[] {long.class});
		$method_getIndexList_9 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getIndexList", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getIndexListRowC_10 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getIndexListRowC", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getMetadata_11 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getMetadata", new Class[0]);
		$method_getPrimaryKeys_12 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getPrimaryKeys", new Class[] {(stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getTables_13 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getTables", new Class[] {boolean.class, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getTablesRowC_14 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getTablesRowC", new Class[] {boolean.class, (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"))});
		$method_getTransactionIsolationLevel_15 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("getTransactionIsolationLevel", new Class[0]);
		$method_setAutoCommitOff_16 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("setAutoCommitOff", new Class[] {int.class});
		$method_setAutoCommitOn_17 = ((dbConnectionIClass != null) ? dbConnectionIClass : (dbConnectionIClass = loadClass("com.cyrerix.pdx.appserverbase.DBConnectionI"))).getMethod("setAutoCommitOn", new Class[0]);
	    } catch (NoSuchMethodException e) {
		// A single missing method sends all methods to the table path, even though the fields
		// filled before the failure stay set.
		useNewInvoke = false;
	    }
	} catch (NoSuchMethodException e) {
	    // RemoteRef has no four-argument invoke, so none of the Method fields are filled and only
	    // the table path is used.
	    useNewInvoke = false;
	}
    }
}
