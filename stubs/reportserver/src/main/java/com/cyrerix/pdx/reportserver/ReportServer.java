// Stand-in for the desktop report server (a host program that can't be had):
// binds "ReportServer" in the RMI registry and answers handleRequest2 with a
// page built from the request it is given.
package com.cyrerix.pdx.reportserver;

import com.cyrerix.pdx.dynpublish.HTTPRequest;
import com.cyrerix.pdx.dynpublish.HTTPResponseI;
import com.cyrerix.pdx.dynpublish.ReportServerBase;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.UnicastRemoteObject;
import java.util.StringTokenizer;

public class ReportServer extends UnicastRemoteObject implements ReportServerBase
{
	public ReportServer() throws RemoteException
	{
		super(0);
	}

	public void handleRequest2(HTTPRequest p_Request, HTTPResponseI p_Response) throws RemoteException
	{
		StringBuffer v_page=new StringBuffer();
		v_page.append("<HTML><HEAD><TITLE>").append(p_Request.requestURI).append("</TITLE></HEAD><BODY>\n");
		v_page.append("<H1>").append(p_Request.requestURI).append("</H1>\n<TABLE>\n");
		StringTokenizer v_pairs=new StringTokenizer(p_Request.querystring, "&");
		while (v_pairs.hasMoreTokens()) {
			String v_pair=v_pairs.nextToken();
			int v_eq=v_pair.indexOf('=');
			String v_name=v_eq<0 ? v_pair : v_pair.substring(0, v_eq);
			String v_value=v_eq<0 ? "" : v_pair.substring(v_eq+1);
			v_page.append("<TR><TD>").append(v_name).append("</TD><TD>").append(v_value).append("</TD></TR>\n");
		}
		v_page.append("</TABLE>\n<P>").append(p_Request.method).append(" from ").append(p_Request.clientaddr);
		v_page.append(" to ").append(p_Request.servername).append(':').append(p_Request.serverport);
		v_page.append(p_Request.servletpath).append("</BODY></HTML>\n");
		p_Response.setContentType("text/html");
		p_Response.buf(v_page.toString().getBytes());
	}

	// Usage: ReportServer [registry port]
	public static void main(String[] args) throws Exception
	{
		int v_port=args.length>0 ? Integer.parseInt(args[0]) : 1099;
		Registry v_registry;
		try {
			v_registry=LocateRegistry.createRegistry(v_port);
		} catch (ExportException e) {
			v_registry=LocateRegistry.getRegistry(v_port);	// the servlet's registry
		}
		v_registry.rebind("ReportServer", new ReportServer());
		System.out.println("ReportServer bound on registry port "+v_port);
	}
}
