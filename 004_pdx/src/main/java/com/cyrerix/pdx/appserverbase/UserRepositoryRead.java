/*
 * Remote exception with a reason code and an optional ErrorInfo array.
 */
package com.cyrerix.pdx.appserverbase;

import java.rmi.RemoteException;

public class UserRepositoryRead extends RemoteException
{
     public long m_lReason;
     public UserRepositoryRead (long p_lReason)
     {
          super();
          m_lReason=p_lReason;
     }
     public UserRepositoryRead( long p_lReason, ErrorInfo[] p_ErrInfo )
     {
          super();
          m_lReason=p_lReason;
          m_ErrInfo = p_ErrInfo;
     }
     /**
      * The null initializer runs before the constructor body, so the array set by the two-argument
      * constructor is kept.
      */
     public ErrorInfo[] m_ErrInfo=null;
}
