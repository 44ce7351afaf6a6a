/*
 * Log that discards instance trace and error calls; the static traceD and traceErrD still reach
 * the native methods.
 */
package com.cyrerix.pdx.appserver;

public class NullLog extends BaseLog
{
  //----------------------------------------------------------------------
  public void      trace  (String str) { }

  //----------------------------------------------------------------------
  public void      traceErr  (String str) { }
}
