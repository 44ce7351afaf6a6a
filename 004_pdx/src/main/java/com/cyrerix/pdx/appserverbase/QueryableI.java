package com.cyrerix.pdx.appserverbase;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote query object. Set the params and any blob chunks first, then call execute or executeRowC,
 * and release the query last with shutdown and free.
 */
public interface QueryableI extends Remote
{
     // prepare queryObj for blob param for each blob param
     public void prepareBlobParams(long[] aBlobParamPtr)
          throws Unexpected, RemoteException;

     // the method executes the metadata query
     // It should be called after all params values are set; 
     // prepareBlobParams() and setBlobParamValue() for them should be called before execute().
     public RowsetsHolder execute()
          throws ProviderFailure, Unexpected, RemoteException;

     // the method executes the query that returns only 1 rowset
     // It should be called after all params values are set; 
     // prepareBlobParams() and setBlobParamValue() for them should be called before executeRowC().
     public RowsetInfo executeRowC()
          throws ProviderFailure, Unexpected, RemoteException;

     // the method sets parameter values
     public void setParams( FieldDesc[] param_desc, byte[] param_buf )
          throws ProviderFailure, Unexpected, RemoteException;

     // set a blob param value chunk
     public void setBlobParamValue(long blobParamPtr, long oDataSize, byte[] oData)
          throws Unexpected, RemoteException;

     // unprepare the params
     public void shutdown()
          throws ProviderFailure, Unexpected, RemoteException;

     // the method frees the queryObj
     public void free()
          throws ProviderFailure, Unexpected, RemoteException;
}
