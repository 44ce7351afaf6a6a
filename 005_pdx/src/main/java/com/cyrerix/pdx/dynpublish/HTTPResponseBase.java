package com.cyrerix.pdx.dynpublish;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

import javax.servlet.http.HttpServletResponse;

// Responsible for sending the data from the 
// ReportServer to the ReportServlet

public class HTTPResponseBase implements Serializable
{
	byte[]		 m_dataBuffer;					// raw file data
   String	    m_strMimeType;	       	// file MIME type

	String	 	protocol;
	String	 	contentType;				// data mime type


	public byte[] buf()
	{
		return m_dataBuffer;
	}

	public void buf(byte[] p_Data)
	{
		m_dataBuffer=p_Data;
	}

	/**
	 * Does nothing when the response is null. The content type is set only if one was given, and
	 * the length header only when there is data. The stream is closed even when nothing is
	 * written. IO errors are printed, not thrown.
	 */
	public void sendData(HttpServletResponse p_ServletResponse)
	{
		if(p_ServletResponse!=null){
			try {
				OutputStream out = p_ServletResponse.getOutputStream();

				// Set MIME Type
				if (m_strMimeType != null)
					p_ServletResponse.setContentType(m_strMimeType);

				// If response has some data, send it out to browser's output stream
				if (m_dataBuffer != null) {
					p_ServletResponse.setContentLength(m_dataBuffer.length);
					out.write(m_dataBuffer);
				}
				out.close();		// force out to be sent & close socket.
			} catch (IOException e) {
				System.out.println("IOException: "+ e.getMessage());
			}
		}
	}

	public void setContentType(String s)
	{
		m_strMimeType=s;
	}


}
