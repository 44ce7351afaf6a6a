/*
 * Serializable mutable wrapper for a byte array, which is null under the default constructor.
 */
package com.cyrerix.pdx.appserverbase;

public final class OctetSeqHolder implements java.io.Serializable
{
    public OctetSeqHolder() { }

  public OctetSeqHolder(byte[] __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public byte[] value;
}
