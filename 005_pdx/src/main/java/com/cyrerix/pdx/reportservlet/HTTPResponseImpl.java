package com.cyrerix.pdx.reportservlet;

import com.cyrerix.pdx.dynpublish.HTTPResponseBase;
import com.cyrerix.pdx.dynpublish.HTTPResponseI;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.servlet.http.HttpServletResponse;

// Exported to the ReportServer, whose calls fill the local HTTPResponseBase
// that the servlet then sends to the browser

public class HTTPResponseImpl extends UnicastRemoteObject implements HTTPResponseI
{
	HTTPResponseBase	m_response;

	public HTTPResponseImpl(HTTPResponseBase p_Response) throws RemoteException
	{
		// Port 0 exports this object on an anonymous port that RMI picks.
		super(0);
		m_response=p_Response;
	}

	public void buf(byte[] p_Data)
	{
		m_response.buf(p_Data);
	}

	public void setContentType(String s)
	{
		m_response.setContentType(s);
	}

	/**
	 * Not part of HTTPResponseI, so the ReportServer cannot call it; it can only be called
	 * locally.
	 */
	public void sendData(HttpServletResponse p_ServletResponse)
	{
		m_response.sendData(p_ServletResponse);
	}
}
