package com.cyrerix.pdx.dynpublish;

import java.rmi.Remote;
import java.rmi.RemoteException;

// Remote face of the servlet's response object: the ReportServer
// fills it with the data and MIME type to send to the browser

public interface HTTPResponseI extends Remote
{
	/**
	 * Each call crosses RMI and can fail with RemoteException.
	 */
	public void buf(byte[] p_Data) throws RemoteException;

	public void setContentType(String s) throws RemoteException;
}
