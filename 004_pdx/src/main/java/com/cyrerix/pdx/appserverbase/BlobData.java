/*
 * Serializable carrier for one block of blob bytes, its read status and the count of bytes read.
 */
package com.cyrerix.pdx.appserverbase;

public final class BlobData implements java.io.Serializable
{
  /**
   * The defaults mark an unread result: no data, status FAILED and a count of -1.
   */
  public BlobData()/* constructor */
  {
    DataBlock = null;
    ReadStatus = DataRetrieverI.FAILED;
    lBytesRead = -1;
  }
  public BlobData(byte[] _DataBlock, int _ReadStatus, long _lBytesRead)/* constructor */
  {
    DataBlock = _DataBlock;
    ReadStatus = _ReadStatus;
    lBytesRead = _lBytesRead;    
  }
  // fields
  public byte[] DataBlock;
  public int ReadStatus; // see the constants in DataRetrieverI
  public long lBytesRead;
}
