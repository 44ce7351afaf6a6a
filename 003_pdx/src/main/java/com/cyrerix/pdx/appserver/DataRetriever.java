/*
 * Declares, on top of Nameable and DataRetrieverI, the chunk-reading hooks a retriever must
 * supply: reads into IntHolder or OctetSeqHolder holders, each optionally with a long index, plus
 * a write-readiness check and a way to stop its worker.
 */
package com.cyrerix.pdx.appserver;

public abstract class DataRetriever extends Nameable implements com.cyrerix.pdx.appserverbase.DataRetrieverI {

  public DataRetriever() throws java.rmi.RemoteException, java.net.MalformedURLException
  {
    super();
  }
  protected abstract int _getDataChunk(com.cyrerix.pdx.appserverbase.IntHolder length);
  protected abstract int _getDataChunk(com.cyrerix.pdx.appserverbase.IntHolder length, long index);
  protected abstract int fillDataChunk(com.cyrerix.pdx.appserverbase.IntHolder length);
  protected abstract int getDataChunk(com.cyrerix.pdx.appserverbase.OctetSeqHolder data);
  protected abstract int getDataChunk(com.cyrerix.pdx.appserverbase.OctetSeqHolder data, long index);
  protected abstract boolean isReadyForWrite();
  protected abstract void stopWorker();
}
