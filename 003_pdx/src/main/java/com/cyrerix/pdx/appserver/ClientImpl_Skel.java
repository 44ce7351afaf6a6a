/*
 * Receives remote calls for a ClientImpl over Java RMI and forwards them to it. dispatch first
 * resolves which operation was requested, either by method hash or by operation number checked
 * against the interface hash. It then reads the arguments from the call, invokes the matching
 * ClientImpl method and writes its return value back. There are three operations: two connection
 * lookups and logoff.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.DBConnectionI;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ClientImpl_Skel implements Skeleton
{
    /**
     * Array positions 0, 1 and 2 match the case numbers in dispatch, so adding or reordering an
     * entry must be mirrored there.
     */
    private static final Operation[] operations = new Operation[] {new Operation("com.cyrerix.pdx.appserverbase.DBConnectionI getDBConnectionUsingAlias(java.lang.String)"),
                                                                   new Operation("com.cyrerix.pdx.appserverbase.DBConnectionI getDBConnectionUsingAliasWPwds(java.lang.String, java.lang.String, java.lang.String[])"),
                                                                   new Operation("void logoff()"),
    };

    private static final long interfaceHash = -4865819372022320858L;

    public void dispatch(Remote remote,
			 RemoteCall call,
			 int opnum,
			 long hash)
	throws Exception
    {
	// A negative opnum means the caller named the method by its hash instead of its index; each
	// known hash is turned into its index, and any other hash is rejected.
	if (opnum < 0) {
	    if (hash == 7537599025303051914L) {
		opnum = 0;
	    } else
	    if (hash == 7257164760394240345L) {
		opnum = 1;
	    } else
	    if (hash == 9108702593057026131L) {
		opnum = 2;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	}
	else {
	    // With an explicit index, the caller's interface hash must equal this skeleton's, or the
	    // indexes could point at different methods.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	ClientImpl server = (ClientImpl)remote;
	switch (opnum) {
	case 0: 
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String)in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // The input stream is released in finally, so it is freed even when unmarshalling
		    // fails, and before the server method runs.
		    call.releaseInputStream();
		}
		// Exceptions from ClientImpl propagate out of dispatch, so no result is written in that
		// case.
		DBConnectionI $result = server.getDBConnectionUsingAlias($param_String_1);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 1: 
	    {
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		java.lang.String[] $param_arrayOf_String_3;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_String_1 = (String)in.readObject();
		    $param_String_2 = (String)in.readObject();
		    $param_arrayOf_String_3 = (String[])in.readObject();
		} catch (java.io.IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		DBConnectionI $result = server.getDBConnectionUsingAliasWPwds($param_String_1, $param_String_2, $param_arrayOf_String_3);
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 2: 
	    {
		// logoff takes no arguments, so the input is released at once; the result stream is opened
		// without writing anything, which acknowledges the void return.
		call.releaseInputStream();
		server.logoff();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	default: 
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// A copy is returned so callers cannot alter the shared static array.
	return (Operation[]) operations.clone();
    }
}
