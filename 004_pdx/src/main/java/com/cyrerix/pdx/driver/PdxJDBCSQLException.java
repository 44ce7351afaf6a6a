package com.cyrerix.pdx.driver;

import com.cyrerix.pdx.appserverbase.ErrorInfo;

import java.io.PrintStream;
import java.rmi.RemoteException;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * SQL exception for the Paradox driver. It builds a readable message from
 * exceptions thrown on the server, including ones wrapped in a
 * RemoteException, and echoes the message to the DriverManager log stream.
 */
public class PdxJDBCSQLException extends SQLException
{
    protected PrintStream m_outStream;  //DriverManager log stream, null when
		                    //no log stream is set

    public PdxJDBCSQLException(Exception serverException, String message)
    {
	// The base class keeps only the caller's prefix. getMessage below returns m_Message, which has
	// the server detail appended.
	super(message);

   	String hr = "";
	String exceptionName = null;
	ErrorInfo[] m_ErrInfo = null;

	// figure out what kind of exception we got:
	// the exception was thrown directly by the server
	if (serverException instanceof com.cyrerix.pdx.appserverbase.ProviderFailure)
	{
	    // The caller's message is a prefix with no separator added, so it must end with its own
	    // spacing.
	    m_Message = new String(message + 
		    "there was a ProviderFailure exception on the server.");
	    // The error array must have at least one element. Only element 0 decides the header line,
	    // but later non-null entries are still listed.
	    if ( ((com.cyrerix.pdx.appserverbase.ProviderFailure)serverException).m_ErrInfo [0] != null )
		m_Message = m_Message.concat("\nFollowing are BDE Error messages:");
	    for ( int i = 0; i < ((com.cyrerix.pdx.appserverbase.ProviderFailure)serverException).m_ErrInfo.length ; i++)
	    {
		if ( ((com.cyrerix.pdx.appserverbase.ProviderFailure)serverException).m_ErrInfo [i] != null )
		{
		    m_Message = m_Message.concat("\nBDE ERROR CODE:  " + 
			((com.cyrerix.pdx.appserverbase.ProviderFailure)serverException).m_ErrInfo[i].m_lErrorCode +
			"     MESSAGE:  " + 
			((com.cyrerix.pdx.appserverbase.ProviderFailure)serverException).m_ErrInfo[i].m_strDescription);
		}
	    }
	}
	// the exception was thrown directly by the server
	else if(serverException instanceof com.cyrerix.pdx.appserverbase.Unexpected)
	{
	    m_Message = new String(message + 
		    "there was an Unexpected exception on the server - " +
		    serverException.getMessage());
	}
	// a server exception wrapped in a RemoteException, or a real remote error
	else if (serverException instanceof RemoteException)
	{
            String remoteExceptionMessage = serverException.getMessage();
            long faultCode;

	    // The wrapped type is found by searching the RemoteException's message text for a class
	    // name. Each branch then casts detail, unwrapped from up to two RemoteException levels,
	    // once it is of that type.
	    if (remoteExceptionMessage.indexOf("ProviderFailure") != -1)
	    {
                com.cyrerix.pdx.appserverbase.ProviderFailure pf = null;
		// A ProviderFailure may sit one or two RemoteException levels deep, and both levels are
		// unwrapped.
		Throwable t = ((RemoteException)serverException).detail;
		if (t instanceof com.cyrerix.pdx.appserverbase.ProviderFailure) 
		{
		    pf = (com.cyrerix.pdx.appserverbase.ProviderFailure) t;
		}
		else 
		{
		    if (t instanceof RemoteException)
		    {
			RemoteException detail = (RemoteException) t;
			if (detail.detail instanceof com.cyrerix.pdx.appserverbase.ProviderFailure)
			{
			    pf = (com.cyrerix.pdx.appserverbase.ProviderFailure)detail.detail;
			}
			else
			{
			    // When two levels deep, detail.detail must not be null here, or getMessage throws.
			    System.out.println (" t.detail not ProviderFailure");
			    System.out.println ("detail.m = " + detail.detail.getMessage());			    
			}
		    }
		}
		
		if(pf != null)
		{
		    faultCode = pf.m_lReason;
                    exceptionName = "a ProviderFailure";
		    m_ErrInfo = pf.m_ErrInfo;
		}
		else
		    exceptionName = "a ";
	    }
	    else
	    {
		Throwable inner = ((RemoteException)serverException).detail;
		if (inner instanceof RemoteException)
		    inner = ((RemoteException)inner).detail;
		if (remoteExceptionMessage.indexOf("ResourceFailure") != -1 && inner instanceof com.cyrerix.pdx.appserverbase.ResourceFailure)
		{
		    faultCode = ((com.cyrerix.pdx.appserverbase.ResourceFailure)inner).m_lReason;
		    m_Message = new String(message + 
			    "there was a ResourceFailure exception on the server with Error Code = " + Long.toString(faultCode));
		}
		else
		{
		    if (remoteExceptionMessage.indexOf("Unexpected") != -1 && inner instanceof com.cyrerix.pdx.appserverbase.Unexpected)
		    {
			m_Message = new String(message + 
				"there was an Unexpected exception on the server - " +
				((com.cyrerix.pdx.appserverbase.Unexpected)inner).getMessage());
		    }
		    else
		    {
			if (remoteExceptionMessage.indexOf("UserRepositoryRead") != -1 && inner instanceof com.cyrerix.pdx.appserverbase.UserRepositoryRead)
			{
			    faultCode = ((com.cyrerix.pdx.appserverbase.UserRepositoryRead)inner).m_lReason;
                            exceptionName = "a UserRepositoryRead";
			    m_ErrInfo = ((com.cyrerix.pdx.appserverbase.UserRepositoryRead)inner).m_ErrInfo;
			}
			else
                        {
                            if (remoteExceptionMessage.indexOf("IsolationLevelBad") != -1 && inner instanceof com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad)
                            {                                                        
                                faultCode = ((com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad)inner).m_lReason;
                                exceptionName = "an IsolationLevelBad";
			        m_ErrInfo = ((com.cyrerix.pdx.appserverbase.dbconnection.IsolationLevelBad)inner).m_ErrInfo;
			    }
			    else
			    {
				exceptionName = "a ";
				// the security exception and some others are caught here
			    }
			}
		    }
		}
	    }
	
	    // list the BDE errors carried by the unwrapped server exception
	    if (exceptionName != "a " && m_ErrInfo != null)
	    {
		m_Message = new String( message + "there was " + exceptionName + " exception on the server.");
		if ( m_ErrInfo[0] != null )
		    m_Message = m_Message.concat("\nFollowing are BDE Error messages:");
		for ( int i = 0; i < m_ErrInfo.length; i++)
		{
		    if ( m_ErrInfo[i] != null )
		    {
			m_Message = m_Message.concat("\nBDE ERROR CODE:  " + m_ErrInfo[i].m_lErrorCode +
			    "     MESSAGE:  " + m_ErrInfo[i].m_strDescription);
		    }
		}
           	// The early return also skips the "a " branch and the final showMessage, so the
           	// message is written only once.
           	showMessage ();
		return;
	    }	
	    
	    // The ResourceFailure and Unexpected branches leave exceptionName null, so the m_Message
	    // they built is kept.
	    if (exceptionName == "a ")
		// just display the message
		m_Message = new String(message + 
                        "there was a RemoteException with message string: " + serverException.getMessage());
	}
	else
	{
	    String errorText = serverException.getMessage ();
	    if(errorText == null)
	    {
		// toString is the fallback when the server exception has no message.
		errorText = serverException.toString();
	    }
	    if(errorText != null)
	    {
		m_Message = new String(message + errorText);
	    }
	    else
	    {
		m_Message = new String(message);
	    }
	}

	showMessage ();
    }

    //String message held as a member
    String m_Message;

    // writes the message held as a member to the DriverManager log stream,
    // if one is set
    void showMessage()
    {
	// The log stream is fetched again on each call, so a stream set after construction is still
	// used.
	if ((m_outStream = DriverManager.getLogStream ()) != null)
	{
	    m_outStream.println(m_Message);
	}
    }

    // writes the given message to the DriverManager log stream,
    // if one is set
    void showMessage(String message)
    {
	if ((m_outStream = DriverManager.getLogStream ()) != null)
	{
	    m_outStream.println(message);
	}
    }

    // constructor - takes a message to be written out
    public PdxJDBCSQLException(String message)
    {
	super ( message );	//Call the super class's constructor
	// Every construction writes the message to the log stream, even if the exception is never
	// thrown.
	m_Message = message;
	showMessage ();
    }

    //Return the string message held as a member
    public String getMessage()
    {
	return m_Message;
    }

}   //End of SQLException Class
