/*
 * Serializable wrapper for an array of boxed Long values, whose entries may be null.
 */
package com.cyrerix.pdx.appserverbase;

public final class LongSeqHolder implements java.io.Serializable
{
    public LongSeqHolder() { }

  public LongSeqHolder(Long[] __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public Long[] value;
}
