/*
 * Server-side dispatcher for LeaseImpl's single remote method makeDefunct. It checks the call's
 * operation number and hash, then invokes the method and sends back an empty normal result.
 */
package com.cyrerix.pdx.appserver;

public final class LeaseImpl_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void makeDefunct()")
    };
    
    /**
     * Hash of the whole remote interface, which callers that send a non-negative operation number
     * must match.
     */
    private static final long interfaceHash = 4077391329219088013L;
    
    public java.rmi.server.Operation[] getOperations() {
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	
	// A negative opnum means the caller identifies the method by its own hash. Only the one known
	// hash is accepted and is mapped to index 0; any other hash fails as invalid.
	if (opnum < 0) {
	    if (hash == -1732217066104025738L) {
		opnum = 0;
	    } else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	com.cyrerix.pdx.appserver.LeaseImpl server = (com.cyrerix.pdx.appserver.LeaseImpl) obj;
	switch (opnum) {
	case 0: // makeDefunct()
	    {
		// makeDefunct takes no arguments, so the input stream is released before the call.
		call.releaseInputStream();
		server.makeDefunct();
		try {
		    // Writes the normal-return header; nothing follows because the method is void.
		    call.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
	    }
	    break;
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
