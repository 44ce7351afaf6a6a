/*
 * Serializable carrier for one numbered chunk of data bytes, plus two int arrays that each have
 * their own size count, a read status and a byte count.
 */
package com.cyrerix.pdx.appserverbase;

public final class ChunkData implements java.io.Serializable
{
  /**
   * An empty chunk has null arrays and sizes of 0, a chunk number and byte count of -1 set by the
   * chained assignment, and status FAILED.
   */
  public ChunkData()/* constructor */
  {
    DataBlock = null;
    NullFieldRow = null;
    NullFieldSize = NullFieldRowSize = 0;
    NullField = null;
    lChunkNo = lBytesRead = -1;
    ReadStatus = DataRetrieverI.FAILED;
  }
  /**
   * The sizes are stored as given, not taken from the array lengths.
   */
  public ChunkData(byte[] _DataBlock, int[] _NullFieldRow, int _NullFieldRowSize, int[] _NullField, int _NullFieldSize, long _lChunkNo, int _ReadStatus, long _lBytesRead)/* constructor */
  {
    DataBlock = _DataBlock;
    NullFieldRow = _NullFieldRow;
    NullFieldRowSize = _NullFieldRowSize;
    NullField = _NullField;
    NullFieldSize = _NullFieldSize;
    lChunkNo = _lChunkNo;
    ReadStatus = _ReadStatus;
    lBytesRead = _lBytesRead;
  }

  // fields
  public byte[] DataBlock;
  public int[] NullFieldRow;
  public int NullFieldRowSize;
  public int[] NullField;
  public int NullFieldSize;
  public long lChunkNo;
  public int ReadStatus;     // see the constants in DataRetrieverI
  public long lBytesRead;
}
