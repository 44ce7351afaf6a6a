/*
 * Static state shared by all subclasses. Log starts null, so it must be assigned before any
 * Nameable trace call.
 */
package com.cyrerix.pdx.appserver;

public class BaseObject
{
  //-----------------------------------------------------------
  public static final boolean DEBUG       = false;

  //-----------------------------------------------------------
  public static BaseLog Log     = null;

  //-----------------------------------------------------------
  protected   static ExceptionsDetail ErrInfo = null;
}
