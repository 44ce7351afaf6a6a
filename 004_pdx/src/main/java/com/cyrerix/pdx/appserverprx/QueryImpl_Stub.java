/*
 * Client-side RMI stub for QueryI that forwards each of the seven calls to the server through its
 * RemoteRef. The static initializer picks the call protocol once for the whole class. In the
 * method-based protocol a call passes a Method object, boxed arguments and a fixed per-method
 * hash, and gets back an already unmarshalled result. In the legacy protocol a call opens a
 * RemoteCall with an index into operations, writes the arguments, invokes, reads any result and
 * then releases the call with done. Every method rethrows runtime and remote exceptions unchanged
 * and wraps any other checked exception in UnexpectedException.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserverbase.FieldDesc;
import com.cyrerix.pdx.appserverbase.ProviderFailure;
import com.cyrerix.pdx.appserverbase.QueryI;
import com.cyrerix.pdx.appserverbase.QueryableI;
import com.cyrerix.pdx.appserverbase.RowsetInfo;
import com.cyrerix.pdx.appserverbase.RowsetsHolder;
import com.cyrerix.pdx.appserverbase.Unexpected;

import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class QueryImpl_Stub extends RemoteStub implements QueryI
{
     /**
      * Leaves the remote reference unset, so a call on a stub built this way has no reference to
      * forward through.
      */
     public QueryImpl_Stub() 
     {
     }
     
     /**
      * The given reference carries every call this stub makes, under either protocol.
      */
     public QueryImpl_Stub(RemoteRef ref) 
     {
          super(ref);
     }
     
     public RowsetsHolder execute()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               // useNewInvoke is fixed by the static initializer, so every call on every instance
               // takes the same branch.
               if( useNewInvoke )
               {
                    // The long constant is the hash paired with methodExecute; it must match the
                    // value the server expects for execute, or the call is rejected.
                    Object obj = ref.invoke( this, methodExecute, null, -1157433385185480313L );
                    return (RowsetsHolder) obj;
               }
               else
               {                         
                    Object result;
                    // Index 0 selects the first entry of operations, "RowsetsHolder execute()"; it
                    // must stay in step with that array's order.
                    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
                    // Sends the call and waits; an exception raised on the server, such as
                    // ProviderFailure, is thrown from here.
                    ref.invoke(call);
                    try 
                    {
                         // The return value is read as one serialized object and cast only after
                         // done has released the call.
                         result = call.getInputStream().readObject();
                    } catch (IOException ex) {
                         // Both read failures become UnmarshalException, a RemoteException, so the
                         // outer catch passes them to the caller unchanged.
                         throw new UnmarshalException("error unmarshalling return", ex);
                    } catch (ClassNotFoundException ex) {
                         throw new UnmarshalException("error unmarshalling return", ex);
                    } finally {
                         // In the finally block, the call is released whether the read succeeds or
                         // fails.
                         ref.done(call);
                    }         
                    return ((RowsetsHolder) result);               
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }
     
     public RowsetInfo executeRowC()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // Same shape as execute, but with methodExecuteRowC and its own hash, and the
                    // result is cast to RowsetInfo.
                    Object obj = ref.invoke( this, methodExecuteRowC, null, 1527209447289777811L );
                    return (RowsetInfo) obj;
               }
               else
               {                         
                    Object result;
                    // Index 1 is "RowsetInfo executeRowC()" in operations.
                    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
                    ref.invoke(call);
                    try 
                    {
                         result = call.getInputStream().readObject();
                    } catch (IOException ex) {
                         throw new UnmarshalException("error unmarshalling return", ex);
                    } catch (ClassNotFoundException ex) {
                         throw new UnmarshalException("error unmarshalling return", ex);
                    } finally {
                         ref.done(call);
                    }         
                    return ((RowsetInfo) result);               
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }
     
     public void free()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // free returns nothing, so the result of invoke is ignored.
                    ref.invoke( this, methodFree, null, 2932889758680021848L );
               }
               else
               {                         
                    // Index 2 is "void free()"; no arguments are written and no result is read, so
                    // done follows invoke directly.
                    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
                    ref.invoke(call);
                    ref.done(call);
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }
     
     public void prepareBlobParams( long[] aBlobParamPtr )
          throws Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // The long array is passed as the single element of the argument array.
                    ref.invoke( this, methodPrepareBlobParams, new Object[] {aBlobParamPtr}, 6893699702035187057L );
               }
               else
               {                         
                    // Index 3 is "void prepareBlobParams(long[])"; the argument must be written to
                    // the call's output stream before ref.invoke(call) sends it.
                    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
                    try 
                    {
                         ObjectOutput out = (ObjectOutput) call.getOutputStream();
                         out.writeObject( aBlobParamPtr );
                    } catch (IOException ex) {
                         // A write failure is thrown as MarshalException before anything is sent.
                         throw new MarshalException("error marshalling arguments", ex);
                    }                     
                    ref.invoke(call);
                    ref.done(call);
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }
     
     public void setBlobParamValue( long blobParamPtr, long oDataSize, byte[] oData )
          throws Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // The method-based protocol takes arguments as Objects, so the two primitive
                    // longs are boxed here. Their order must match the parameter list of
                    // methodSetBlobParamValue: pointer, size, data.
                    Object[] args = new Object[3];
                    args[0] = new Long(blobParamPtr);
                    args[1] = new Long(oDataSize);
                    args[2] = oData;
                    ref.invoke( this, methodSetBlobParamValue, args, -4483032507134945339L );
               }
               else
               {                         
                    // Index 4 is "void setBlobParamValue(long, long, byte[])". The legacy stream
                    // writes the two longs as primitives and the array as an object, in the order
                    // the receiving side reads them.
                    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
                    try 
                    {
                         ObjectOutput out = (ObjectOutput) call.getOutputStream();
                         out.writeLong(blobParamPtr);
                         out.writeLong(oDataSize);
                         out.writeObject(oData);
                    } catch (IOException ex) {
                         throw new MarshalException("error marshalling arguments", ex);
                    }
                    ref.invoke(call);
                    ref.done(call);
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }

     public void setParams( FieldDesc[] param_desc, byte[] param_buf )
          throws ProviderFailure, Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // The two arguments go in parameter order: descriptors first, then the byte
                    // buffer.
                    ref.invoke( this, methodSetParams, new Object[]{ param_desc, param_buf }, 451540144522603655L );
               }
               else
               {                         
                    // Index 5 is the setParams entry; param_desc and param_buf are written in that
                    // order, and each is written as one object.
                    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
                    try 
                    {
                         ObjectOutput out = (ObjectOutput) call.getOutputStream();
                         out.writeObject( param_desc );
                         out.writeObject( param_buf );
                    } catch (IOException ex) {
                         throw new MarshalException("error marshalling arguments", ex);
                    }                     
                    ref.invoke(call);
                    ref.done(call);
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }

     public void shutdown()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException 
     {
          try 
          {
               if( useNewInvoke )
               {
                    // shutdown returns nothing; only the exception path matters to the caller.
                    ref.invoke( this, methodShutdown, null, -7207851917985848402L );
               }
               else
               {                         
                    // Index 6 is "void shutdown()", the last entry in operations.
                    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
                    ref.invoke(call);
                    ref.done(call);
               }
          } 
          catch (RuntimeException ex) 
          {
               throw ex;
          } 
          catch (java.rmi.RemoteException ex) 
          {
               throw ex;
          } 
          catch (Exception ex) 
          {
               throw new UnexpectedException("undeclared checked exception", ex);
          }
     }

     /**
      * In the legacy protocol the position in this array is the operation number passed to
      * newCall, from 0 for execute to 6 for shutdown. Reordering entries without changing those
      * indices would send calls to the wrong method.
      */
     private static final Operation[] operations = 
     {
          new Operation("com.cyrerix.pdx.appserverbase.RowsetsHolder execute()"),
          new Operation("com.cyrerix.pdx.appserverbase.RowsetInfo executeRowC()"),
          new Operation("void free()"),
          new Operation("void prepareBlobParams(long[])"),
          new Operation("void setBlobParamValue(long, long, byte[])"),
          new Operation("void setParams(com.cyrerix.pdx.appserverbase.FieldDesc[], byte[])"),
          new Operation("void shutdown()")
     };
     
     /**
      * Sent with every legacy call to identify the remote interface; it must match the value used
      * by the server side.
      */
     private static final long interfaceHash = -5351205825737339944L;
     /**
      * Fixed serialization version for this stub class.
      */
     private static final long serialVersionUID = 2;
     /**
      * Starts false and becomes true only when the static initializer finds the method-based
      * invoke and all seven methods.
      */
     private static boolean useNewInvoke = false;
     /**
      * These Method fields are filled only on the method-based path and read only when
      * useNewInvoke is true; otherwise they stay null.
      */
     private static Method methodExecute;
     private static Method methodExecuteRowC;
     private static Method methodFree;
     private static Method methodPrepareBlobParams;
     private static Method methodSetBlobParamValue;
     private static Method methodSetParams;
     private static Method methodShutdown;
     
     // The method-based invoke protocol is used only when RemoteRef offers
     // invoke(Remote, Method, Object[], long); otherwise the operation table is used.
     static 
     {
          try 
          {
               Class remoteRefClass;
               Class methodClass;
               Class objectArrayClass;
               Class queryableIClass;
               Class longArrayClass;
               Class byteArrayClass;
               Class fieldDescArrayClass;

               // The four parameter types below describe invoke(Remote, Method, Object[], long);
               // Long.TYPE is the primitive long, not java.lang.Long.
               remoteRefClass = RemoteRef.class; 
               methodClass = Method.class;
               objectArrayClass = Object[].class;
               Class[] queryInvokeParams = new Class[4]; 
               queryInvokeParams[0] = Remote.class; 
               queryInvokeParams[1] = methodClass; 
               queryInvokeParams[2] = objectArrayClass; 
               queryInvokeParams[3] = Long.TYPE; 
               // Only the existence of the method is tested, and the returned Method is discarded.
               // If the method is absent, NoSuchMethodException skips straight to the catch.
               remoteRefClass.getMethod("invoke", queryInvokeParams);
          
               // The flag is set before the seven lookups below; if any of them throws, the catch
               // resets it to false, so the flag is never true with a null Method field.
               useNewInvoke = true;     
               queryableIClass = QueryableI.class;
               longArrayClass = long[].class;
               byteArrayClass = byte[].class;
               fieldDescArrayClass = FieldDesc[].class;
               // The methods are looked up on QueryableI, where they are declared, since QueryI
               // adds none; each call later passes its Method together with its matching hash.
               methodExecute = queryableIClass.getMethod("execute",new Class[0]);
               methodExecuteRowC = queryableIClass.getMethod("executeRowC",new Class[0]);
               methodFree = queryableIClass.getMethod("free",new Class[0]);
               methodPrepareBlobParams = queryableIClass.getMethod("prepareBlobParams",new Class[] {longArrayClass});
               // Parameter types must match the declaration exactly: two primitive longs and a
               // byte array.
               methodSetBlobParamValue = 
                    queryableIClass.getMethod(
                         "setBlobParamValue",
                         new Class[] 
                         {
                              Long.TYPE, 
                              Long.TYPE, 
                              byteArrayClass
                         }
                    );
               // setParams is matched by a FieldDesc array and a byte array, in that order.
               methodSetParams = 
                    queryableIClass.getMethod( 
                         "setParams", 
                         new Class[] 
                         { 
                              fieldDescArrayClass,
                              byteArrayClass
                         }
                    );
               methodShutdown = queryableIClass.getMethod("shutdown",new Class[0]);
          } 
          catch ( NoSuchMethodException nsme ) 
          {
               // Falls back to the operation-table protocol for the whole class whenever any
               // lookup above fails.
               useNewInvoke = false;
          }

     }
}
