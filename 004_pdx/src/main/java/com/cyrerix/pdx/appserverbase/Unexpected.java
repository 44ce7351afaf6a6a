/*
 * Remote exception with a numeric reason code and an optional message.
 */
package com.cyrerix.pdx.appserverbase;

import java.rmi.RemoteException;

public class Unexpected extends RemoteException
{
     public long m_lReason;
     public Unexpected( long p_lReason)
     {
          super();
          m_lReason=p_lReason;
     }     
     
     public Unexpected( long p_lReason, String p_szMsg)
     {
          // Builds the message from the text plus the code: Unexpected(7, "bad") gives "bad [Error
          // Code:7]".
          super( p_szMsg + " [Error Code:" + Long.toString(p_lReason) + "]");
          m_lReason=p_lReason;
     }     
     
     /**
      * m_lReason stays 0 with this constructor.
      */
     public Unexpected( String p_szMsg)
     {
          super( p_szMsg);          
     }
}
