/*
 * Dispatches incoming RMI calls to a SessionMgrImpl. It picks the operation by number or by method
 * hash, reads any arguments from the call stream, invokes the matching method and writes the
 * result back. Two operations exist: getRowsetSrvListenPort and login.
 */
package com.cyrerix.pdx.appserverprx;

public final class SessionMgrImpl_Skel implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("int getRowsetSrvListenPort()"),
	new java.rmi.server.Operation("com.cyrerix.pdx.appserverbase.ClientInfo login(java.lang.String, java.lang.String)")
    };
    
    /**
     * Must equal the hash a caller sends along with a non-negative operation number; a mismatch
     * means caller and skeleton disagree on the interface.
     */
    private static final long interfaceHash = -2001717493160713827L;
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the call names its method by hash instead: the two constants map to
	// operations 0 and 1, and any other hash is rejected.
	if (opnum < 0) {
	    if (hash == 6661716975814022166L) {
		opnum = 0;
	    } else if (hash == -6960507153560371744L) {
		opnum = 1;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.cyrerix.pdx.appserverprx.SessionMgrImpl server = (com.cyrerix.pdx.appserverprx.SessionMgrImpl) obj;
	switch (opnum) {
	case 0:		// getRowsetSrvListenPort()
	{
	    // There are no arguments to read, so the input stream is released before the method runs.
	    call.releaseInputStream();
	    int $result = server.getRowsetSrvListenPort();
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeInt($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	case 1:		// login(java.lang.String, java.lang.String)
	{
	    java.lang.String $param_String_1;
	    java.lang.String $param_String_2;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_String_1 = (java.lang.String) in.readObject();
		$param_String_2 = (java.lang.String) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Released in finally so the stream is freed whether or not both Strings were read.
		call.releaseInputStream();
	    }
	    com.cyrerix.pdx.appserverbase.ClientInfo $result = server.login($param_String_1, $param_String_2);
	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy so callers cannot change the shared operations array.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
