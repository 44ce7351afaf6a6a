/*
 * Serializable pair of an error code and its text, as returned by DBConnectionI.getErrorInfo.
 */
package com.cyrerix.pdx.appserverbase;

public final class ErrorInfo implements java.io.Serializable
{
  public ErrorInfo(long _lErrorCode, String _strDescription)/* constructor */
  {
    m_lErrorCode = _lErrorCode;
    m_strDescription = _strDescription;
  }
  // fields
  public long m_lErrorCode;
  public String m_strDescription;
}
