/*
 * Serializable mutable box for one long, which is 0 under the default constructor.
 */
package com.cyrerix.pdx.appserverbase;

public final class LongHolder implements java.io.Serializable
{
    public LongHolder() { }
    
  public LongHolder(long __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public long value;
}
