/*
 * Dispatches incoming RMI calls to a SessionMgrImpl. It works out which of the two remote methods
 * is wanted, reads that method's arguments from the call, invokes the implementation and writes
 * the return value back to the caller. Argument reading and result writing are wrapped so that
 * stream failures surface as RMI unmarshal or marshal exceptions.
 */
package com.cyrerix.pdx.appserver;

import com.cyrerix.pdx.appserverbase.ClientInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

//
// Method dispatch skeleton
//

public final class SessionMgrImpl_Skel implements Skeleton
{

    /**
     * Array positions are the operation numbers that dispatch switches on: 0 for the listen-port
     * query, 1 for login.
     */
    private static final Operation[] operations =
    {
        new Operation("int getRowsetSrvListenPort()"),
        new Operation("com.cyrerix.pdx.appserverbase.ClientInfo login(java.lang.String, java.lang.String)"),
    };

    private static final long interfaceHash = -2001717493160713827L;

    public void dispatch(Remote rmi, RemoteCall remoteCall, int i, long l) throws Exception
    {
        // a negative operation number means the method is identified by its hash
        if (i < 0)
        {
            // Each known method hash is translated to its operation number, so hash-based calls
            // then take the same switch as numbered ones.
            if (l == 6661716975814022166L) i = 0; else
            if (l == -6960507153560371744L) i = 1; else
                throw new UnmarshalException("invalid method hash");
        }
        else if (l != interfaceHash) throw new SkeletonMismatchException("interface hash mismatch");
        SessionMgrImpl implementation = (SessionMgrImpl)rmi;
        switch (i)
        {
            case 0:
                int i1;
                // This call carries no arguments, so the input stream is released before the
                // method is invoked.
                remoteCall.releaseInputStream();
                i1 = implementation.getRowsetSrvListenPort();
                try
                {
                    remoteCall.getResultStream(true).writeInt(i1);
                    break;
                    
                }
                catch (IOException iO)
                {
                    throw new MarshalException("error marshalling return", iO);
                }
            
            case 1:
                String s;
                String s1;
                ClientInfo cI;
                try
                {
                    ObjectInput oi = remoteCall.getInputStream();
                    s = (String)oi.readObject();
                    s1 = (String)oi.readObject();
                }
                catch (IOException iO)
                {
                    throw new UnmarshalException("error unmarshalling arguments", iO);
                    
                }
                catch (ClassNotFoundException cNFE)
                {
                    throw new UnmarshalException("error unmarshalling arguments", cNFE);
                    
                }
                finally
                {
                    // Released in finally so the stream is freed whether or not both strings were
                    // read.
                    remoteCall.releaseInputStream();
                }
                // Exceptions from login, such as a failed authorization, are not caught here and
                // propagate out of dispatch.
                cI = implementation.login(s, s1);
                try
                {
                    remoteCall.getResultStream(true).writeObject(cI);
                    break;
                    
                }
                catch (IOException iO)
                {
                    throw new MarshalException("error marshalling return", iO);
                }
            
            default:
                throw new UnmarshalException("invalid method number");
                
        }
    }

    public Operation[] getOperations()
    {
        // A copy is returned so callers cannot alter the shared static table.
        return (Operation[])operations.clone();
        
    }

}
