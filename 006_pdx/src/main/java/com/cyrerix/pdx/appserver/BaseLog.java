/*
 * Logging base whose static and instance trace calls go to one native method and whose error calls
 * go to a second native method. Only traceD2 bypasses native code and prints to standard output.
 * Subclasses may override the instance methods, as NullLog does.
 */
package com.cyrerix.pdx.appserver;

abstract public class BaseLog
{
  //----------------------------------------------------------------------
  public static void traceD (String str) { traceLog (str); }
  public void      trace  (String str) { traceLog (str); }
  
  public static void traceD2 (String str) { System.out.println (str);}
  //----------------------------------------------------------------------
  protected static native void traceLog (String str);

  //----------------------------------------------------------------------
  public static void traceErrD (String str) { traceErrLog (str); }
  public   void      traceErr  (String str) { traceErrLog (str); }

  //----------------------------------------------------------------------
  protected static native void traceErrLog (String str);
}
