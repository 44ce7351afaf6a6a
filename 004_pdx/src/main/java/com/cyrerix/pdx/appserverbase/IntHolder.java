/*
 * Serializable mutable box for one int; the default constructor leaves it 0.
 */
package com.cyrerix.pdx.appserverbase;

public final class IntHolder implements java.io.Serializable
{
    public IntHolder() { }    
  public IntHolder(int __value)/* constructor */
  {
    value = __value;
  }

  // fields
  public int value;
}
