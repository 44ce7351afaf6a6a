/*
 * Serializable descriptor of one field: its number, name, type and subtype, two unit values,
 * offset, length and null offset. readObject and writeObject stream those nine values in one fixed
 * order.
 */
package com.cyrerix.pdx.appserverbase;

public final class FieldDesc implements java.io.Serializable
{
  public static final short DBIMAXNAMELEN_ = 256;
  
  /**
   * Sets every number to zero and leaves the name null.
   */
  public FieldDesc()/* constructor */
  {
    iFldNum = 0;
    szName = null;
    iFldType = 0;
    iSubType = 0;
    iUnits1 = 0;
    iUnits2 = 0;
    iOffset = 0;
    iLen = 0;
    iNullOffset = 0;
  }
  
  public FieldDesc(int _iFldNum, String _szName, int _iFldType,
                   int _iSubType, int _iUnits1, int _iUnits2,
                   int _iOffset, int _iLen, int _iNullOffset)/* constructor */
  {
    iFldNum = _iFldNum;
    szName = _szName;
    iFldType = _iFldType;
    iSubType = _iSubType;
    iUnits1 = _iUnits1;
    iUnits2 = _iUnits2;
    iOffset = _iOffset;
    iLen = _iLen;
    iNullOffset = _iNullOffset;
  }

//Method for readObject()
  void readObject(java.io.ObjectInputStream ois)
                   throws java.io.IOException, ClassNotFoundException
  {
      // Must read the same sequence that writeObject writes; reordering either side shifts every
      // later value into the wrong field.
      iFldNum = ois.readInt();
      szName = (String)ois.readObject();
      iFldType = ois.readInt();
      iSubType = ois.readInt();
      iUnits1 = ois.readInt();
      iUnits2 = ois.readInt();
      iOffset = ois.readInt();
      iLen = ois.readInt();
      iNullOffset = ois.readInt();
   }

//Method for writeObject()
  void writeObject(java.io.ObjectOutputStream oos)
                  throws java.io.IOException
  {
      oos.writeInt(iFldNum);
      // The name is written as an object, so a null name is written and read back as null, while
      // the eight ints go out as four bytes each.
      oos.writeObject(szName);
      oos.writeInt(iFldType);
      oos.writeInt(iSubType);
      oos.writeInt(iUnits1);
      oos.writeInt(iUnits2);
      oos.writeInt(iOffset);
      oos.writeInt(iLen);
      oos.writeInt(iNullOffset);
  }

  // fields
  public int iFldNum;
  public String szName;
  public int iFldType;
  public int iSubType;
  public int iUnits1;
  public int iUnits2;
  public int iOffset;
  public int iLen;
  public int iNullOffset;
}
