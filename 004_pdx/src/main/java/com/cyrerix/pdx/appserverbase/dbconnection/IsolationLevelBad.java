/*
 * Remote exception with a reason code and an optional ErrorInfo array.
 */
package com.cyrerix.pdx.appserverbase.dbconnection;

import com.cyrerix.pdx.appserverbase.ErrorInfo;

import java.rmi.RemoteException;

public class IsolationLevelBad extends RemoteException
{
     public long m_lReason;
     public IsolationLevelBad (long p_lReason)
     {
          super();
          m_lReason=p_lReason;
     }
     public IsolationLevelBad( long p_lReason, ErrorInfo[] p_ErrInfo )
     {
          super();
          m_lReason=p_lReason;
          m_ErrInfo = p_ErrInfo;
     }
     /**
      * This runs before the constructor body, so the value assigned by the two-argument
      * constructor survives.
      */
     public ErrorInfo[] m_ErrInfo = null;
}
