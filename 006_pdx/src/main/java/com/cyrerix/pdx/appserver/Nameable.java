/*
 * Base for named server objects. Each instance draws a numeric ID from a class-wide counter and
 * uses its decimal text as its name. The trace methods build lines from getstrID(), the name, ": "
 * and the message, and send them to the shared BaseObject.Log. bind exports a remote object
 * through UnicastRemoteObject.
 */
package com.cyrerix.pdx.appserver;

import java.rmi.server.UnicastRemoteObject;

public class Nameable extends BaseObject
{
   //-----------------------------------------------------------
   protected String m_strName;
   protected long   m_lObjectID;

   public static int    m_knRegPort = 1099;

   //-----------------------------------------------------------
   private static final String  m_kstrColon  = ": ";
   private static final String  m_kstrSep    = " - ";
   private static final String  m_kstrNULL   = "NULL";

   //-----------------------------------------------------------
   private static long  m_lObjectIDCounter = 0;

   //-----------------------------------------------------------
   public Nameable () 
   { 
      super ();
      // IDs run from 0 in construction order across all subclasses, so the first instance built is
      // named "0".
      m_lObjectID = m_lObjectIDCounter++;
      m_strName = Long.toString (m_lObjectID);
   }
   
   //-----------------------------------------------------------
   protected void bind (java.rmi.Remote remobj)
      throws java.rmi.UnknownHostException, java.rmi.RemoteException,
             java.net.MalformedURLException
   {
      StringBuffer str = (new StringBuffer ("rmi://:")).append (m_knRegPort)
                                                       .append ("/")
                                                       .append (m_strName);
      // Port 0 leaves the choice of port to RMI; if ServerSocketFactory is the installed socket
      // factory, it turns that 0 into its configured port.
      UnicastRemoteObject.exportObject (remobj, 0);
   }

   //-----------------------------------------------------------
   protected void  finalize () throws Throwable
   { 
      m_strName = null; 
      super.finalize();
   }

   //-----------------------------------------------------------
   public String  getObjectName () { return (m_strName); }
   /**
    * This is the prefix placed before the name in each trace line, including lines where this
    * object is passed as other, so overriding it changes both.
    */
   protected String  getstrID () { return (""); }

   //-----------------------------------------------------------------
   public void trace (String str)
   {
      // BaseObject.Log starts null, so any trace throws NullPointerException until Log is
      // assigned.
      BaseObject.Log.trace ((new StringBuffer (String.valueOf (getstrID()))).append (m_strName)
                               .append (m_kstrColon).append (str).toString ());
   }

   //-----------------------------------------------------------------
   public void trace (String str, Nameable other)
   {
      // When other is null, the line ends with " - NULL" instead of the other object's prefix and
      // name, so no call is made on the null reference.
      if (other != null)
         BaseObject.Log.trace ((new StringBuffer (String.valueOf (getstrID()))).append (m_strName)
                               .append (m_kstrColon).append (str)
                            .append (m_kstrSep).append (other.getstrID())
                            .append (other.getObjectName()).toString ());
      else
         BaseObject.Log.trace ((new StringBuffer (String.valueOf (getstrID()))).append (m_strName)
                               .append (m_kstrColon).append (str)
                            .append (m_kstrSep)
                            .append (m_kstrNULL).toString ());
   }

   //-----------------------------------------------------------
   protected void  traceErr  (String str)
   {
      // Same layout as trace, but sent to the log's error channel, which BaseLog passes to its
      // native error method.
      BaseObject.Log.traceErr ((new StringBuffer (String.valueOf (getstrID()))).append (m_strName)
                               .append (m_kstrColon).append (str).toString ());
   }

   //-----------------------------------------------------------
   protected void unbind ()
      throws java.rmi.RemoteException
   {
      StringBuffer str = (new StringBuffer ("rmi://:")).append (m_knRegPort)
                                                       .append ("/")
                                                       .append (m_strName);
   }
}
