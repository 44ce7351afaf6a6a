/*
 * Serializable mutable wrapper around a FieldDesc array; the no-argument form leaves it null.
 */
package com.cyrerix.pdx.appserverbase;

public final class FieldDescSeqHolder implements java.io.Serializable
{
    public FieldDescSeqHolder() { }   
  public FieldDescSeqHolder(FieldDesc[] __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public FieldDesc[] value;
}
