/*
 * Remote exception whose only added state is the numeric reason code m_lReason.
 */
package com.cyrerix.pdx.appserverbase;

import java.rmi.RemoteException;

public class ResourceFailure extends RemoteException
{
     public long m_lReason;
     public ResourceFailure( long p_lReason)
     {
          super();
          m_lReason=p_lReason;
     }
}
