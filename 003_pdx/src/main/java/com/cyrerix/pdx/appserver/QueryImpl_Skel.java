/*
 * Server-side dispatcher for remote calls on QueryImpl. It resolves which of seven methods was
 * requested and reads that method's arguments from the call stream in a fixed order. It then
 * invokes the QueryImpl method and writes either the returned object or an empty normal result.
 * Exceptions thrown by the QueryImpl method leave dispatch unchanged, so the RMI runtime returns
 * them to the caller. Read and write errors are wrapped as UnmarshalException or MarshalException.
 */
package com.cyrerix.pdx.appserver;

public final class QueryImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * The array order fixes the operation numbers 0 to 6 used by the switch below, so entries
     * cannot be reordered without renumbering the cases.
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
    
    private static final long interfaceHash = -5351205825737339944L;
    
    /**
     * Returns a copy, so callers cannot alter the shared static array.
     */
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	
	// Calls arrive either with a negative opnum and a per-method hash, which is translated here
	// into the matching index, or with an index that must come with interfaceHash. An unknown hash
	// or a mismatched interface hash is rejected before the target is touched.
	if (opnum < 0) {
	    if (hash == -1157433385185480313L) {
		opnum = 0;
	    } else if (hash == 1527209447289777811L) {
		opnum = 1;
	    } else if (hash == 2932889758680021848L) {
		opnum = 2;
	    } else if (hash == 6893699702035187057L) {
		opnum = 3;
	    } else if (hash == -4483032507134945339L) {
		opnum = 4;
	    } else if (hash == 451540144522603655L) {
		opnum = 5;
	    } else if (hash == -7207851917985848402L) {
		opnum = 6;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// The cast throws ClassCastException if this dispatcher is paired with any object other than a
	// QueryImpl.
	com.cyrerix.pdx.appserver.QueryImpl server = (com.cyrerix.pdx.appserver.QueryImpl) obj;
	switch (opnum) {
	case 0: // execute()
	    {
		// execute takes no arguments, so the input stream is released before the call.
		call.releaseInputStream();
		com.cyrerix.pdx.appserverbase.RowsetsHolder $result = server.execute();
		try {
		    // true marks a normal return, after which the RowsetsHolder is serialized as the
		    // single result object.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 1: // executeRowC()
	    {
		call.releaseInputStream();
		// Sends back the RowsetInfo that the native executeRowC filled in.
		com.cyrerix.pdx.appserverbase.RowsetInfo $result = server.executeRowC();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 2: // free()
	    {
		call.releaseInputStream();
		// free() removes the query from its connection's list and then runs shutdown(), so the
		// caller gets the same teardown as operation 6 plus deregistration.
		server.free();
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 3: // prepareBlobParams(long[])
	    {
		long[] $param_arrayOf_long_1;
		try {
		    // Reads arguments in declared order. The finally block releases the input stream even
		    // when reading fails, and both read failures become UnmarshalException.
		    java.io.ObjectInput in = call.getInputStream();
		    $param_arrayOf_long_1 = (long[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.prepareBlobParams($param_arrayOf_long_1);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 4: // setBlobParamValue(long, long, byte[])
	    {
		long $param_long_1;
		long $param_long_2;
		byte[] $param_arrayOf_byte_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // The stream order must match the caller's writes: two primitive longs read with
		    // readLong, then the byte array read as an object.
		    $param_long_1 = in.readLong();
		    $param_long_2 = in.readLong();
		    $param_arrayOf_byte_3 = (byte[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setBlobParamValue($param_long_1, $param_long_2, $param_arrayOf_byte_3);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 5: // setParams(com.cyrerix.pdx.appserverbase.FieldDesc[], byte[])
	    {
		com.cyrerix.pdx.appserverbase.FieldDesc[] $param_arrayOf_FieldDesc_1;
		byte[] $param_arrayOf_byte_2;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    // A wrongly typed argument fails in the cast with ClassCastException, not
		    // UnmarshalException, because only IOException and ClassNotFoundException are caught.
		    $param_arrayOf_FieldDesc_1 = (com.cyrerix.pdx.appserverbase.FieldDesc[]) in.readObject();
		    $param_arrayOf_byte_2 = (byte[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    call.releaseInputStream();
		}
		server.setParams($param_arrayOf_FieldDesc_1, $param_arrayOf_byte_2);
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	case 6: // shutdown()
	    {
		call.releaseInputStream();
		// shutdown() shuts every rowset, frees the native query, clears the parent, and hands the
		// object to its deallocator, which may return it to QueryCache.
		server.shutdown();
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	// Reached only when a non-negative opnum outside 0 to 6 arrives with the correct interface
	// hash.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
