/*
 * Server-side dispatcher for remote calls on a QueryImpl under the RMI stub and skeleton protocol.
 * dispatch works out which operation a call names, reads its arguments from the call's input
 * stream, invokes the matching QueryImpl method, and writes a normal-return header, plus the
 * result object for execute and executeRowC. The case numbers follow the order of the operations
 * array, so the two must be kept in step with each other and with the client stub.
 */
package com.cyrerix.pdx.appserverprx;

public final class QueryImpl_Skel
    implements java.rmi.server.Skeleton
{
    private final static java.rmi.server.Operation operations[] = {
	new java.rmi.server.Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder execute()"),
	new java.rmi.server.Operation("com.cyrerix.pdx.appserverbase.RowsetInfo executeRowC()"),
	new java.rmi.server.Operation("void free()"),
	new java.rmi.server.Operation("void prepareBlobParams(long[])"),
	new java.rmi.server.Operation("void setBlobParamValue(long, long, byte[])"),
	new java.rmi.server.Operation("void setParams(com.cyrerix.pdx.appserverbase.FieldDesc[], byte[])"),
	new java.rmi.server.Operation("void shutdown()") };

    /**
     * Checked only when a call gives a non-negative method number; in that case the caller
     * identifies the whole interface rather than one method.
     */
    private final static long interfaceHash = -5351205825737339944L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int methodnum, long hash)
	throws java.lang.Exception
    {
	java.io.ObjectInput in;
	java.io.ObjectOutput out;

	// A negative method number means the caller sent a per-method hash instead; each known hash is
	// mapped to the index of its entry in operations, and an unknown one fails the call with
	// UnmarshalException.
	if (methodnum < 0) {
	    if (hash == -1157433385185480313L)
		methodnum = 0;
	    else if (hash == 1527209447289777811L)
		methodnum = 1;
	    else if (hash == 2932889758680021848L)
		methodnum = 2;
	    else if (hash == 6893699702035187057L)
		methodnum = 3;
	    else if (hash == -4483032507134945339L)
		methodnum = 4;
	    else if (hash == 451540144522603655L)
		methodnum = 5;
	    else if (hash == -7207851917985848402L)
		methodnum = 6;
	    else
		throw new java.rmi.UnmarshalException("invalid method hash");
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	QueryImpl server = (QueryImpl) obj;
	switch (methodnum) {
	case 0:  // execute()
	{
	    java.lang.Object $p_result_1 = null;
	    // With no arguments to read, the input stream is released before the server method runs.
	    call.releaseInputStream();
	    $p_result_1 = server.execute();
	    try {
		// Passing true asks for a normal-return result stream; an exception thrown by the server
		// method skips this step and propagates out of dispatch.
		out = call.getResultStream(true);
		out.writeObject($p_result_1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 1:  // executeRowC()
	{
	    java.lang.Object $p_result_1 = null;
	    call.releaseInputStream();
	    $p_result_1 = server.executeRowC();
	    try {
		out = call.getResultStream(true);
		out.writeObject($p_result_1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 2:  // free()
	{
	    call.releaseInputStream();
		server.free();
	    try {
		// For void methods the result stream is still opened, so the caller receives the
		// normal-return header with no value written.
		out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 3:  // prepareBlobParams(long[])
	{
	    long[] $p_long_1;
	    try {
		in = call.getInputStream();
		// I/O or class-loading failures while reading arguments become UnmarshalException, and the
		// finally block releases the input stream whether or not reading succeeds.
		$p_long_1 = (long[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.prepareBlobParams($p_long_1);
	    try {
		out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 4:  // setBlobParamValue(long, long, byte[])
	{
	    long $p_long_1;
	    long $p_long_2;
	    byte[] $p_arrayOf_byte_3;
	    try {
		in = call.getInputStream();
		// Arguments are read in declaration order, primitives with readLong and the array with
		// readObject, matching the order in which the caller wrote them.
		$p_long_1 = in.readLong();
		$p_long_2 = in.readLong();
		$p_arrayOf_byte_3 = (byte[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setBlobParamValue($p_long_1, $p_long_2, $p_arrayOf_byte_3);
	    try {
		out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 5:  // setParams(com.cyrerix.pdx.appserverbase.FieldDesc[], byte[])
	{
	    com.cyrerix.pdx.appserverbase.FieldDesc[] $p_arrayOf_com_cyrerix_pdx_appserverbase_FieldDesc_1;
	    byte[] $p_arrayOf_byte_2;
	    try {
		in = call.getInputStream();
		$p_arrayOf_com_cyrerix_pdx_appserverbase_FieldDesc_1 = (com.cyrerix.pdx.appserverbase.FieldDesc[]) in.readObject();
		$p_arrayOf_byte_2 = (byte[]) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.setParams($p_arrayOf_com_cyrerix_pdx_appserverbase_FieldDesc_1, $p_arrayOf_byte_2);
	    try {
		out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	case 6:  // shutdown()
	{
	    call.releaseInputStream();
		server.shutdown();
	    try {
		out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    public java.rmi.server.Operation[] getOperations()
    {
		// Returns a copy so callers cannot alter the shared static array.
		return (java.rmi.server.Operation[]) operations.clone();
    }
}
