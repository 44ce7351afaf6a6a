/*
 * Serializable row layout: an array of FieldDesc entries and a row size, with a copy method and a
 * pair of stream methods that write and read the same three-part sequence.
 */
package com.cyrerix.pdx.appserverbase;

public final class ColumnsInfo implements java.io.Serializable, Cloneable
{
  public final boolean DEBUG = true;
  public ColumnsInfo()/* constructor */
  {
    FieldDescs = null;
    lRowSize = 0;
  }
  public ColumnsInfo(FieldDesc[] _FieldDescs, long _lRowSize)/* constructor */
  {
    FieldDescs = _FieldDescs;
    lRowSize = _lRowSize;
  }

  /**
   * Object.clone is shallow, so the copy shares the FieldDescs array and its entries; any
   * exception is printed and yields null.
   */
  public ColumnsInfo copy()
  {
    ColumnsInfo copyCI = null;
    
    try
    {
      copyCI = (ColumnsInfo) this.clone();
    }
    catch (Exception e)
    {
      System.out.println("ColumnsInfo::copy Exception: " + e.getMessage());
      e.printStackTrace();
      copyCI = null;
    } 
    return copyCI;
  }
//Method for readObject()
  void readObject(java.io.ObjectInputStream ois)
                   throws java.io.IOException, ClassNotFoundException
  {
      // The count comes first so the array can be sized before the entries are read.
      int num=ois.readInt();
      FieldDescs = new FieldDesc[num];
      for (int i=0; i<num; ++i)
        FieldDescs[i] = (FieldDesc) ois.readObject();
      lRowSize = ois.readLong();
   }

//Method for writeObject
  void writeObject(java.io.ObjectOutputStream oos)
                   throws java.io.IOException
  {
      // FieldDescs must be non-null here, or reading its length throws NullPointerException.
      oos.writeInt(FieldDescs.length);
      for (int i=0; i<FieldDescs.length; ++i)
        oos.writeObject(FieldDescs[i]);
      oos.writeLong(lRowSize);
      }
   
  // fields
  public FieldDesc[] FieldDescs;
  public long lRowSize;
}
