/*
 * Serializable chunk carrier like ChunkData, except that NullFieldData is a byte[][] rather than
 * int arrays with separate counts.
 */
package com.cyrerix.pdx.appserverbase;

public final class ChunkDataRowC implements java.io.Serializable
{
  /**
   * The defaults are null arrays, a chunk number and byte count of -1, and status FAILED.
   */
  public ChunkDataRowC()/* constructor */
  {
    DataBlock = null;
    NullFieldData = null;
     lChunkNo = lBytesRead = -1;
    ReadStatus = DataRetrieverI.FAILED;
  }
  public ChunkDataRowC(byte[] _DataBlock, byte[][] _NullFieldData, long _lChunkNo, int _ReadStatus, long _lBytesRead)/* constructor */
  {
    DataBlock = _DataBlock;
    NullFieldData = _NullFieldData;
    lChunkNo = _lChunkNo;
    ReadStatus = _ReadStatus;
    lBytesRead = _lBytesRead;
  }
  // fields
  public byte[] DataBlock;
  public byte[][] NullFieldData;
  public long lChunkNo;
  public int ReadStatus;     // see the constants in DataRetrieverI
  public long lBytesRead;
}
