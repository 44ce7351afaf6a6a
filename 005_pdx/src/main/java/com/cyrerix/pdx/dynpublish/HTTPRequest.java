package com.cyrerix.pdx.dynpublish;

import java.io.Serializable;

// Copy of the browser's request that the ReportServlet hands to the ReportServer

public class HTTPRequest implements Serializable
{
	/**
	 * Serializable, so RMI passes these fields by value. serverport is the only int and is zero if
	 * never set.
	 */
	public String	requestURI;
	public String	querystring;
	public String	protocol;
	public String	contenttype;
	public String	scheme;
	public String	servername;
	public int		serverport;
	public String	clientaddr;
	public String	clienthost;
	public String	authtype;
	public String	method;
	public String	pathinfo;
	public String	pathtranslated;
	public String	remoteuser;
	public String	servletpath;
}
