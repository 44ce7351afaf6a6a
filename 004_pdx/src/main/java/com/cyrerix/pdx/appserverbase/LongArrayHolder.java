/*
 * Serializable mutable wrapper for a long array; the no-argument form leaves it null.
 */
package com.cyrerix.pdx.appserverbase;

public final class LongArrayHolder implements java.io.Serializable
{
    public LongArrayHolder() { }

  public LongArrayHolder(long[] __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public long[] value;
}
