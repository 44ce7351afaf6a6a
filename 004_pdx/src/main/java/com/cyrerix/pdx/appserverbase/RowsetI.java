/*
 * Remote interface for reading one rowset: its column info, data chunks and blob data, and closing
 * it. The data reads and the blob selection can also throw Timeout.
 */
package com.cyrerix.pdx.appserverbase;

import com.cyrerix.pdx.appserverbase.dataretriever.Timeout;

import java.rmi.Remote;

public interface RowsetI extends Remote
{
     public BlobData getBlobData()
          throws Timeout, ProviderFailure, Unexpected, java.rmi.RemoteException;

     public ColumnsInfo getColumnsInfo()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException;

     public ChunkData getData()
          throws Timeout, ProviderFailure, Unexpected, java.rmi.RemoteException;

     /**
      * Variant of getData that takes a size argument from the caller.
      */
     public ChunkData getData2(long DataSize)
          throws Timeout, ProviderFailure, Unexpected, java.rmi.RemoteException;

     public void setBlobToBeRetrieved(
          long col_index, long row_offset, int RetrieveCount )
          throws Timeout, ProviderFailure, Unexpected, java.rmi.RemoteException;

     public void close()
          throws ProviderFailure, Unexpected, java.rmi.RemoteException;

}
