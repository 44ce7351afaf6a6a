/*
 * Shared read status codes from 0 to 5 and a default chunk size of 4000; the data carriers default
 * ReadStatus to FAILED.
 */
package com.cyrerix.pdx.appserverbase;

public interface DataRetrieverI
{
  public static final int NOTSTARTED = 0;
  public static final int OK         = 1;
  public static final int FAILED     = 2;  
  public static final int WAITING    = 3;
  public static final int OKOVER     = 4;
  public static final int OVER       = 5;

  public static final int DEF_CHUNK_SIZE = 4000;
}
