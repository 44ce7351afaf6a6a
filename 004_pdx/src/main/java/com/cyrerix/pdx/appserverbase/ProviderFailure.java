/*
 * Remote exception that carries a numeric reason code and, when built with the two-argument
 * constructor, an ErrorInfo array; the one-argument form leaves m_ErrInfo null.
 */
package com.cyrerix.pdx.appserverbase;

import java.rmi.RemoteException;

public class ProviderFailure extends RemoteException
{
     public long m_lReason;
     public ErrorInfo[] m_ErrInfo;

     public ProviderFailure( long p_lReason)
     {
          super();
          m_lReason=p_lReason;
     }
     public ProviderFailure( long p_lReason, ErrorInfo[] p_ErrInfo)
     {
          super();
          m_lReason=p_lReason;
          m_ErrInfo=p_ErrInfo;
     }
}
