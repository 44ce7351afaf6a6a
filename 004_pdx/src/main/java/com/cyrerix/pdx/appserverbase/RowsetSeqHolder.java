/*
 * Serializable wrapper around an array of RowsetI references; the constructor keeps the array it
 * is given rather than a copy.
 */
package com.cyrerix.pdx.appserverbase;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class RowsetSeqHolder implements java.io.Serializable
{
     public com.cyrerix.pdx.appserverbase.RowsetI[] value;

     public RowsetSeqHolder()
     { }

     public RowsetSeqHolder( com.cyrerix.pdx.appserverbase.RowsetI[] initialValue)
     {
          value = initialValue;
     }

     /**
      * Reads the array back as one object and casts it to RowsetI[], matching writeObject, which
      * writes value as one object.
      */
     void readObject( ObjectInputStream s )
          throws IOException, ClassNotFoundException {
               value = (RowsetI[]) s.readObject();
     }

     void writeObject( ObjectOutputStream s )
          throws IOException {
               s.writeObject( value );
     }
}
