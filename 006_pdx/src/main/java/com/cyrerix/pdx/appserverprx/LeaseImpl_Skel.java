/*
 * Server-side RMI skeleton for LeaseImpl that checks the caller's hash, runs makeDefunct as its
 * only operation and sends back an empty normal return.
 */
package com.cyrerix.pdx.appserverprx;

import java.rmi.Remote;

public final class LeaseImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void makeDefunct()")
    };
    
    private static final long interfaceHash = 4077391329219088013L;
    
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void
	dispatch(Remote obj, java.rmi.server.RemoteCall call, int opnum,
		 long hash)
	throws Exception
    {
	// A negative opnum means the stub named the method by its method hash, which is mapped to
	// operation 0; otherwise opnum is used directly and the interface hash must match.
	if (opnum < 0) {
	    if (hash != -1732217066104025738L) {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	    opnum = 0;
	} else {
	    if (hash != interfaceHash) {
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	    }
	}
	
	LeaseImpl server = (LeaseImpl) obj;
	switch (opnum) {
	case 0:
	    {
		// makeDefunct takes no arguments, so the input stream is released before the call.
		call.releaseInputStream();
		server.makeDefunct();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return",
							e);
		}
		break;
	    }
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
