package com.cyrerix.pdx.dynpublish;

import java.rmi.Remote;
import java.rmi.RemoteException;

// The ReportServer, bound as "ReportServer" in the RMI registry

public interface ReportServerBase extends Remote
{
	/**
	 * When p_Response is an exported remote object, the server's calls on it run where it was
	 * exported.
	 */
	public void handleRequest2(HTTPRequest p_Request, HTTPResponseI p_Response) throws RemoteException;
}
