/*
 * Forwards each QueryI call over Java RMI to a remote object through the inherited RemoteRef. A
 * static initializer checks whether RemoteRef has the four-argument invoke(Remote, Method,
 * Object[], long). If it does, each call passes a cached reflected QueryableI method and that
 * method's own hash. Otherwise each call opens a RemoteCall by index into the operations table,
 * writes any arguments to the call's stream, invokes it, reads any return value and then calls
 * done. Both paths rethrow RuntimeException and RemoteException unchanged and wrap any other
 * Exception in UnexpectedException.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;
import com.cyrerix.pdx.appserverbase.Unexpected;

public final class QueryImpl_Stub
    extends java.rmi.server.RemoteStub
    implements QueryI
{
    /**
     * The legacy path passes an entry's position (0 to 6) to newCall as the operation number, so
     * each method below must use the index of its own signature here, and reordering entries would
     * route calls to the wrong remote method.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder execute()"),
	new java.rmi.server.Operation("com.cyrerix.pdx.appserverbase.RowsetInfo executeRowC()"),
	new java.rmi.server.Operation("void free()"),
	new java.rmi.server.Operation("void prepareBlobParams(long[])"),
	new java.rmi.server.Operation("void setBlobParamValue(long, long, byte[])"),
	new java.rmi.server.Operation("void setParams(com.cyrerix.pdx.appserverbase.FieldDesc[], byte[])"),
	new java.rmi.server.Operation("void shutdown()")
    };
    
    /**
     * Sent only on the legacy path, with every newCall; the new path sends a separate hash for
     * each method instead.
     */
    private static final long interfaceHash = -5351205825737339944L;
    
    private static final long serialVersionUID = 2;
    
    /**
     * True only if the probe and every QueryableI lookup in the static block succeed; any
     * NoSuchMethodException leaves it false and sends all calls down the legacy path.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_execute_0;
    private static java.lang.reflect.Method $method_executeRowC_1;
    private static java.lang.reflect.Method $method_free_2;
    private static java.lang.reflect.Method $method_prepareBlobParams_3;
    private static java.lang.reflect.Method $method_setBlobParamValue_4;
    private static java.lang.reflect.Method $method_setParams_5;
    private static java.lang.reflect.Method $method_shutdown_6;
    /**
     * Class caches filled by the ternaries in the static block, so each class name goes through
     * classForName at most once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class queryableClass;
    static Class longArrayClass;
    static Class byteArrayClass;
    static Class fieldDescArrayClass;
    
    static {
	try {
	    // For example, the first time remoteRefClass is null, so classForName is called and its
	    // result is stored; a later ternary for the same field reuses it.
	    Class remoteRefCl = (remoteRefClass == null ? (remoteRefClass = QueryImpl_Stub.classForName("java.rmi.server.RemoteRef")) : remoteRefClass);
	    Class[] params = new Class[4];
	    params[0] = (remoteClass == null ? (remoteClass = QueryImpl_Stub.classForName("java.rmi.Remote")) : remoteClass);
	    params[1] = (methodClass == null ? (methodClass = QueryImpl_Stub.classForName("java.lang.reflect.Method")) : methodClass);
	    params[2] = (objectArrayClass == null ? (objectArrayClass = QueryImpl_Stub.classForName("[Ljava.lang.Object;")) : objectArrayClass);
	    params[3] = Long.TYPE;
	    // The found Method is discarded; the call only tests that the four-argument invoke exists,
	    // and throws NoSuchMethodException to the catch below if it does not.
	    remoteRefCl.getMethod("invoke", params);
	    useNewInvoke = true;
	    // The Method objects cached from here on come from QueryableI and are the ones the new
	    // path hands to ref.invoke.
	    Class c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    $method_execute_0 = c.getMethod("execute", new Class[] {});
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    $method_executeRowC_1 = c.getMethod("executeRowC", new Class[] {});
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    $method_free_2 = c.getMethod("free", new Class[] {});
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    params = new Class[1];
	    // "[J" is the JVM class name for long[] and "[B" for byte[], so these lookups match the
	    // array parameter types of prepareBlobParams and setBlobParamValue.
	    params[0] = (longArrayClass == null ? (longArrayClass = QueryImpl_Stub.classForName("[J")) : longArrayClass);
	    $method_prepareBlobParams_3 = c.getMethod("prepareBlobParams", params);
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    params = new Class[3];
	    params[0] = Long.TYPE;
	    params[1] = Long.TYPE;
	    params[2] = (byteArrayClass == null ? (byteArrayClass = QueryImpl_Stub.classForName("[B")) : byteArrayClass);
	    $method_setBlobParamValue_4 = c.getMethod("setBlobParamValue", params);
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    params = new Class[2];
	    params[0] = (fieldDescArrayClass == null ? (fieldDescArrayClass = QueryImpl_Stub.classForName("[Lcom.cyrerix.pdx.appserverbase.FieldDesc;")) : fieldDescArrayClass);
	    params[1] = (byteArrayClass == null ? (byteArrayClass = QueryImpl_Stub.classForName("[B")) : byteArrayClass);
	    $method_setParams_5 = c.getMethod("setParams", params);
	    c = (queryableClass == null ? (queryableClass = QueryImpl_Stub.classForName("com.cyrerix.pdx.appserverbase.QueryableI")) : queryableClass);
	    $method_shutdown_6 = c.getMethod("shutdown", new Class[] {});
	} catch (java.lang.NoSuchMethodException e) {
	    // Also reached when the probe succeeded but a later QueryableI lookup failed, which turns
	    // the flag back off after it was set to true.
	    useNewInvoke = false;
	}
    }
    
    public QueryImpl_Stub() {
	super();
    }
    
    /**
     * Binds the stub to the reference through which every method below sends its call.
     */
    public QueryImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    public RowsetsHolder execute()
	throws ProviderFailure, Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// No arguments, so null is passed; the long literal is execute's method hash, and the
		// returned Object is cast to RowsetsHolder.
		return (RowsetsHolder) ref.invoke(this, $method_execute_0, 
						  null, -1157433385185480313L);
	    } else {
		// Operation 0 is the execute signature in the operations table.
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 0, interfaceHash);
		// The reply is read only after invoke returns; done in the finally block runs whether
		// reading succeeds or fails, and read errors become UnmarshalException.
		ref.invoke(call);
		try {
		    java.io.ObjectInput in =
			call.getInputStream();
		    return (RowsetsHolder) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    // RemoteException subclasses raised above, such as UnmarshalException, pass through the
	    // next catch unchanged; only other Exceptions are wrapped.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public RowsetInfo executeRowC()
	throws ProviderFailure, Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same shape as execute, but with executeRowC's hash and a RowsetInfo cast.
		return (RowsetInfo) ref.invoke(this, $method_executeRowC_1, 
					       null, 1527209447289777811L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(call);
		try {
		    java.io.ObjectInput in =
			call.getInputStream();
		    return (RowsetInfo) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void free()
	throws ProviderFailure, Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Nothing is returned, so the result of invoke is ignored.
		ref.invoke(this, $method_free_2, null, 2932889758680021848L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 2, interfaceHash);
		// With no arguments and no return value, there is no stream work between newCall and done.
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void prepareBlobParams(long[] parameterIds)
	throws Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long[] is wrapped as the single element of the argument array.
		ref.invoke(this, $method_prepareBlobParams_3, 
			   new java.lang.Object[] {parameterIds}, 
			   6893699702035187057L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 3, interfaceHash);
		try {
		    java.io.ObjectOutput out =
			call.getOutputStream();
		    // The array is written as one object, matching the single long[] parameter of the
		    // operation at index 3.
		    out.writeObject(parameterIds);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setBlobParamValue(long parameterId, long recordIndex, byte[] value)
	throws Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Both long arguments are boxed to Long because the argument array holds Objects.
		ref.invoke(this, $method_setBlobParamValue_4, 
			   new java.lang.Object[] {
			new java.lang.Long(parameterId), new java.lang.Long(recordIndex),
			value
		    }
			   , -4483032507134945339L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 4, interfaceHash);
		try {
		    java.io.ObjectOutput out =
			call.getOutputStream();
		    // Written as raw longs in the order parameterId, recordIndex, then the byte array,
		    // which must match the parameter order of the setBlobParamValue signature at index 4.
		    out.writeLong(parameterId);
		    out.writeLong(recordIndex);
		    out.writeObject(value);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setParams(FieldDesc[] paramDescs, byte[] paramValues)
	throws ProviderFailure, Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Both arrays go as separate elements, in the same order as the signature at index 5.
		ref.invoke(this, $method_setParams_5, 
			   new java.lang.Object[] {paramDescs, paramValues}, 
			   451540144522603655L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 5, interfaceHash);
		try {
		    java.io.ObjectOutput out =
			call.getOutputStream();
		    // Descriptors are written before values; swapping the two writes would mismatch the
		    // declared parameter order.
		    out.writeObject(paramDescs);
		    out.writeObject(paramValues);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void shutdown()
	throws ProviderFailure, Unexpected, java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// shutdown takes no arguments and returns nothing; only its hash and, on the legacy path,
		// index 6 differ from free.
		ref.invoke(this, $method_shutdown_6, null, -7207851917985848402L);
	    } else {
		java.rmi.server.RemoteCall call =
		    ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that the static block's
     * NoSuchMethodException handler does not catch, so a missing class makes class initialization
     * fail instead of switching to the legacy path.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
