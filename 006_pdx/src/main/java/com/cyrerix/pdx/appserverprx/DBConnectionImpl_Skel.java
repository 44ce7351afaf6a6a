/*
 * Serves remote calls on a DBConnectionImpl under the java.rmi.server.Skeleton protocol. dispatch
 * turns each call into an operation number and reads the arguments from the call's input stream.
 * It releases that stream, invokes the matching DBConnectionImpl method and writes the result to a
 * result stream opened for a normal return. Case numbers equal the positions of the signatures in
 * operations, from abort at 0 to setAutoCommitOn at 17. Exceptions thrown by the server methods
 * are not caught here and leave dispatch as they are; stream failures become UnmarshalException
 * for arguments and MarshalException for results.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserverbase.DBMetadata;
import com.cyrerix.pdx.appserverbase.ErrorInfo;
import com.cyrerix.pdx.appserverbase.PrimaryKey;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class DBConnectionImpl_Skel
    implements Skeleton
{
    /**
     * Signatures of the 18 remote methods. Each signature's index equals its case number in
     * dispatch, so reordering one side without the other would route calls to the wrong method.
     */
    private static final Operation operations[];
    /**
     * Holds the same value that dispatch compares the caller's hash against when opnum is
     * non-negative.
     */
    private static final long interfaceHash = -8677481587180211457L;
    
    public DBConnectionImpl_Skel()
    {
    }

    /**
     * A negative opnum means the caller names the method by a per-method hash. A non-negative
     * opnum is used directly as the index, and hash must then equal the interface value.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        DBConnectionImpl server;
        if(opnum < 0)
        {
            // Each known method hash maps to exactly one index from 0 to 17. Any other hash is
            // rejected with UnmarshalException before the server object is touched.
            if(hash == 3595063641135311172L)
                opnum = 0;
            else
            if(hash == 1828702529415421776L)
                opnum = 1;
            else
            if(hash == 8461082169793485964L)
                opnum = 2;
            else
            if(hash == -9104392677744824531L)
                opnum = 3;
            else
            if(hash == 6866962289831479835L)
                opnum = 4;
            else
            if(hash == -7361263525248764328L)
                opnum = 5;
            else
            if(hash == 2349124859947975107L)
                opnum = 6;
            else
            if(hash == -8503926880705879581L)
                opnum = 7;
            else
            if(hash == 8976708292191444107L)
                opnum = 8;
            else
            if(hash == -5787652266628968286L)
                opnum = 9;
            else
            if(hash == 909263698385586380L)
                opnum = 10;
            else
            if(hash == 7796542555665632897L)
                opnum = 11;
            else
            if(hash == 8332484964024341138L)
                opnum = 12;
            else
            if(hash == -7061163398128733331L)
                opnum = 13;
            else
            if(hash == 4754620342313882902L)
                opnum = 14;
            else
            if(hash == 539397670458370756L)
                opnum = 15;
            else
            if(hash == 7801682497612426198L)
                opnum = 16;
            else
            if(hash == -745361350704096130L)
                opnum = 17;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -8677481587180211457L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast assumes the exported object is a DBConnectionImpl. Any other type fails here
        // with ClassCastException, before any case runs.
        server = (DBConnectionImpl)remote;
        // Every case keeps the same order: read the arguments, release the input stream, call the
        // server, then open the result stream. Where arguments are read, the release sits in
        // finally, so the input is freed even when reading fails.
        switch(opnum)
        {
        case 0:
            // abort takes no arguments, so the input stream is released at once.
            call.releaseInputStream();
            server.abort();
            try
            {
                // getResultStream(true) reports a normal return. A void method writes nothing
                // more, but the stream is still opened so the caller receives its reply.
                call.getResultStream(true);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;

        case 1:
            call.releaseInputStream();
            // closeConnection deregisters from the client, frees the proxies and closes the core
            // connection. The reply is opened only after that, so the remote caller returns once
            // shutdown has finished or failed.
            server.closeConnection();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;

        case 2:
            call.releaseInputStream();
            // A NoActiveTransaction or ProviderFailure from commit leaves dispatch here, before
            // any normal result stream is opened.
            server.commit();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;

        case 3:
        {
            String $param_String_1;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                // The SQL text must arrive as a String object. Anything else fails the cast with
                // ClassCastException, which is not wrapped; the finally block still releases the
                // stream.
                $param_String_1 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                // ClassNotFoundException can arise only from readObject, when the stream names a
                // class this side cannot load.
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                // Runs on success and on every unmarshalling failure, always before the server
                // method is called.
                call.releaseInputStream();
            }
            // The value returned is the QueryImpl proxy that createPreparedQuery has just
            // registered, and it is written as an object.
            QueryI $result = server.createPreparedQuery($param_String_1);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 4:
        {
            String $param_String_2;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                $param_String_2 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The holder goes back with its rowsets already replaced by registered RowsetImpl
            // proxies.
            RowsetsHolder $result_1 = server.executeQueryDirect($param_String_2);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_1);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 5:
        {
            String $param_String_3;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                $param_String_3 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The RowsetInfo is written exactly as the core connection returned it.
            RowsetInfo $result_2 = server.executeQueryDirectRowC($param_String_3);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_2);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 6:
        {
            call.releaseInputStream();
            boolean $result_11 = server.getAutoCommit();
            try
            {
                ObjectOutput result = call.getResultStream(true);
                // Primitive results are written with the matching primitive method rather than
                // writeObject, so the caller has to read them the same way.
                result.writeBoolean($result_11);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 7:
        {
            call.releaseInputStream();
            int $result_12 = server.getDefaultTransactionIsolationLevel();
            try
            {
                ObjectOutput result = call.getResultStream(true);
                // The isolation level is sent as a primitive int.
                result.writeInt($result_12);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 8:
        {
            long $param_long_1;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                // The locale is read with readLong, which cannot raise ClassNotFoundException, so
                // only IOException is caught.
                $param_long_1 = objectinput.readLong();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            finally
            {
                call.releaseInputStream();
            }
            ErrorInfo[] $result_3 = server.getErrorInfo($param_long_1);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                // The whole ErrorInfo array is written as a single object.
                result.writeObject($result_3);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 9:
        {
            String $param_String_4;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                $param_String_4 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Same pattern as executeQueryDirect: the index list comes back as a holder of
            // registered proxies.
            RowsetsHolder $result_4 = server.getIndexList($param_String_4);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_4);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 10:
        {
            String $param_String_5;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                $param_String_5 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Like executeQueryDirectRowC, the result is written without any proxy wrapping.
            RowsetInfo $result_5 = server.getIndexListRowC($param_String_5);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_5);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 11:
        {
            call.releaseInputStream();
            // getMetadata takes no parameters; the input is released and the DBMetadata is written
            // as an object.
            DBMetadata $result_13 = server.getMetadata();
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_13);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 12:
        {
            String $param_String_6;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                $param_String_6 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The PrimaryKey array is written as a single object.
            PrimaryKey[] $result_6 = server.getPrimaryKeys($param_String_6);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_6);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 13:
        {
            boolean $param_boolean_1;
            String $param_String_7;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                // The boolean is read before the String, so the caller has to write them in that
                // order.
                $param_boolean_1 = objectinput.readBoolean();
                $param_String_7 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            RowsetsHolder $result_7 = server.getTables($param_boolean_1, $param_String_7);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_7);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 14:
        {
            boolean $param_boolean_1;
            String $param_String_8;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                // Same argument order as getTables: the boolean first, then the table pattern.
                $param_boolean_1 = objectinput.readBoolean();
                $param_String_8 = (String)objectinput.readObject();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            catch(ClassNotFoundException cnfe)
            {
                throw new UnmarshalException("error unmarshalling arguments", cnfe);
            }
            finally
            {
                call.releaseInputStream();
            }
            RowsetInfo $result_8 = server.getTablesRowC($param_boolean_1, $param_String_8);
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeObject($result_8);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 15:
        {
            call.releaseInputStream();
            // The current isolation level is sent back as a primitive int.
            int $result_14 = server.getTransactionIsolationLevel();
            try
            {
                ObjectOutput result = call.getResultStream(true);
                result.writeInt($result_14);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 16:
        {
            int $param_int_1;
            try
            {
                ObjectInput objectinput = call.getInputStream();
                // The requested isolation level arrives as a primitive int, so only IOException
                // can occur while reading it.
                $param_int_1 = objectinput.readInt();
            }
            catch(IOException ioe)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioe);
            }
            finally
            {
                call.releaseInputStream();
            }
            // An IsolationLevelBad or TransactionExists from the server leaves dispatch here, so
            // no normal result stream is opened.
            server.setAutoCommitOff($param_int_1);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;
        }

        case 17:
            call.releaseInputStream();
            // Same shape as abort: nothing to read, and an empty normal reply afterwards.
            server.setAutoCommitOn();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ie)
            {
                throw new MarshalException("error marshalling return", ie);
            }
            break;

        default:
            // Reached only by a non-negative opnum above 17 that passed the interface check;
            // negative opnums always resolve to 0 through 17 or fail earlier.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot alter the shared static table.
        return (Operation[])operations.clone();
    }

    static 
    {
        // The order of this table has to stay in step with the case numbers and the hash mapping
        // in dispatch.
        operations = (new Operation[] {
            new Operation("void abort()"), new Operation("void closeConnection()"), new Operation("void commit()"), new Operation("com.cyrerix.pdx.appserverbase.QueryI createPreparedQuery(java.lang.String)"), new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder executeQueryDirect(java.lang.String)"), new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo executeQueryDirectRowC(java.lang.String)"), new Operation("boolean getAutoCommit()"), new Operation("int getDefaultTransactionIsolationLevel()"), new Operation("com.cyrerix.pdx.appserverbase.ErrorInfo getErrorInfo(long)[]"), new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder getIndexList(java.lang.String)"), new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo getIndexListRowC(java.lang.String)"), new Operation("com.cyrerix.pdx.appserverbase.DBMetadata getMetadata()"), new Operation("com.cyrerix.pdx.appserverbase.PrimaryKey getPrimaryKeys(java.lang.String)[]"), new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder getTables(boolean, java.lang.String)"), new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo getTablesRowC(boolean, java.lang.String)"), new Operation("int getTransactionIsolationLevel()"), new Operation("void setAutoCommitOff(int)"), new Operation("void setAutoCommitOn()")
        });
    }
}
