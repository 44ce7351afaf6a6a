package com.cyrerix.pdx.reportservlet;

import com.cyrerix.pdx.dynpublish.HTTPRequest;
import com.cyrerix.pdx.dynpublish.HTTPResponseBase;
import com.cyrerix.pdx.dynpublish.ReportServerBase;

import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forwards GET requests to a ReportServer reached over RMI. Looked-up servers are cached in a
 * static table keyed by "host" or "host:port", and that table is shared by every instance.
 */
public class ReportServlet extends HttpServlet {
	// Using RMI to intereact with ReportServer
	static final boolean DEBUG = true;
	static final int DEF_REGISTRY_PORT 	=  1099;		// RMI default registry port 
    
	static Hashtable m_reportservers;

	/**
	 * These are per-instance fields that are overwritten on every request, which is why doGet is
	 * synchronized.
	 */
	String 		 	m_strURI		= "";             // RequestURI pulled from QueryString
	String 		 	m_strQueryString 	= "";             // Actual QueryString (after the URI)

	static final int LOADCAPACITY = 100;	// Initial capacity of the report server table

	// Startup params	
	public static final String REGISTRY_PORT = "com.cyrerix.pdx.reportserver.RegistryPort";

	String		m_strRegPort;
	int			m_nRegPort;
	
	
	/**
	* Display error encountered to the browser
	*
	*/
	public void DisplayError(HttpServletResponse r_Response, String str)
	{
		// No content type is set, and the message bytes use the platform default charset.
		HTTPResponseBase resp= new HTTPResponseBase();
		resp.buf(str.getBytes());
		resp.sendData(r_Response);
	}

	/**
	 * Empties and drops the shared static table, so any later lookup needs init to run again
	 * first.
	 */
	public void destroy() {
		ReportServerBase v_reportsrv;
		Enumeration v_E=m_reportservers.elements();

		while(v_E.hasMoreElements())
			{
				v_reportsrv=(ReportServerBase)v_E.nextElement();
				v_reportsrv=null;
			}
		m_reportservers.clear();
		m_reportservers=null;

		super.destroy();
	}

	/**
	 * Synchronized because getRMIServerInfo writes m_strURI and m_strQueryString and this method
	 * reads them back. Without it, a concurrent request could overwrite them in between.
	 */
	public synchronized void doGet(HttpServletRequest r_Request, HttpServletResponse r_Response)
	{
		ReportServerBase v_reportsrv=null;
		String v_strDetailalias=null;
		String v_strKey;

		log("In doGet");
        
		try{
			// For example, "srv?rep.rpt" with registry port 2000 gives the key "srv:2000", while
			// port 1099 leaves the key as "srv". The same key becomes the authority of the RMI URL
			// in lookup.
			v_strKey=getRMIServerInfo(r_Request);  // host:<regport>
			if (m_nRegPort != DEF_REGISTRY_PORT) // 1099 = default;
				v_strKey=v_strKey+":"+m_strRegPort;

			log("doGet - "+v_strKey+":"+m_strURI+":"+m_strQueryString);
			// Get the ReportServer request handler from hashtable
			v_reportsrv=lookup(v_strKey,r_Response);
		}catch(Exception e) {
			DisplayError(r_Response,"Servlet Exception: "+e.getMessage());
			return;
		}
		if(v_reportsrv!=null)
			{
				log("In doGet before getHTTPRequest");				
				HTTPRequest v_httpRequest=getHTTPRequest(r_Request,m_strURI, m_strQueryString);
				
				try{
					HTTPResponseBase respObj1= new HTTPResponseBase();
					HTTPResponseImpl respObj2=     new HTTPResponseImpl(respObj1);
					dumpRequest(v_httpRequest);
					log("calling handleRequest2");
					v_reportsrv.handleRequest2(v_httpRequest, respObj2);
					log("called handleRequest2");
					respObj2.sendData(r_Response);
					log("called sendData");
				}catch(ConnectException cex){ 
					/*
					ReportServer is down and the registry is pointing to a non existing object.
					Unregister this object.
					*/ 
					log("ConnectException thrown. removing "+v_strKey);
					// Dropping the cached entry makes the next request do a fresh Naming.lookup.
					m_reportservers.remove(v_strKey);		// remove it from the Hashtable
					DisplayError(r_Response,"Unable to reach Report Server, Exception occurred: "+cex.getMessage());
				}catch(NoSuchObjectException nsoex){ 
					/*
					ReportServer is down and the registry is pointing to a non existing object.
					Unregister this object.
					*/ 
					log("NoSuchObjectException thrown. removing "+v_strKey);
					m_reportservers.remove(v_strKey);		// remove it from the Hashtable
					DisplayError(r_Response,"Unable to reach Report Server, Exception occurred: "+nsoex.getMessage());
				} catch(Exception e) {
					DisplayError(r_Response,e.getLocalizedMessage());
				}
			}
		else {			// No Report Server (lookup returned null)
			DisplayError(r_Response," ReportServer not found");
			return;
		}
	}

	public void dumpRequest(HTTPRequest r_Request) {
		log("-------------------------------------------------");
		log(" *HTTPRequest*   "+r_Request);
        log("RequestURI     : " + r_Request.requestURI);
        log("QueryString    : " + r_Request.querystring);
        log("Protocol       : " + r_Request.protocol);
        log("ContentType    : " + r_Request.contenttype);
        log("Scheme         : " + r_Request.scheme);
        log("Servername     : " + r_Request.servername);
        log("Serverport     : " + r_Request.serverport);
        log("Clientaddr     : " + r_Request.clientaddr);
        log("Clienthost     : " + r_Request.clienthost);
        log("Authtype       : " + r_Request.authtype);
        log("Method         : " + r_Request.method);
        log("Pathinfo       : " + r_Request.pathinfo);
        log("Pathtranslated : " + r_Request.pathtranslated);
        log("Remoteuser     : " + r_Request.remoteuser);
        log("Servletpath    : " + r_Request.servletpath);
        log("-------------------------------------------------");
    }
	
	/**
	 * Each string the container returns as null is replaced by an empty string, so the report
	 * server never receives null fields. The URI and query string come from the arguments, not
	 * from the request.
	 */
	public HTTPRequest getHTTPRequest(HttpServletRequest r_Request, String str, String str2) {
		HTTPRequest v_httpRequest=new HTTPRequest();
		String v_str=null;
		v_str=r_Request.getProtocol();
		if(v_str!=null)
			v_httpRequest.protocol=v_str;
		else
			v_httpRequest.protocol=new String();
		v_str=r_Request.getContentType();
		if(v_str!=null)
			v_httpRequest.contenttype=v_str;
		else
			v_httpRequest.contenttype=new String();
		v_str=r_Request.getScheme();
		if(v_str!=null)
			v_httpRequest.scheme=v_str;
		else
			v_httpRequest.scheme=new String();
		v_str=r_Request.getServerName();
		if(v_str!=null)
			v_httpRequest.servername=v_str;
		else
			v_httpRequest.servername=new String();
		v_httpRequest.serverport=r_Request.getServerPort();
		v_str=r_Request.getRemoteAddr();
		if(v_str!=null)
			v_httpRequest.clientaddr=v_str;
		else
			v_httpRequest.clientaddr=new String();
		v_str=r_Request.getRemoteHost();
		if(v_str!=null)
			v_httpRequest.clienthost=v_str;
		else
			v_httpRequest.clienthost=new String();
		v_str=r_Request.getAuthType();
		if(v_str!=null)
			v_httpRequest.authtype=v_str;
		else
			v_httpRequest.authtype=new String();

		v_str=r_Request.getMethod();
		if(v_str!=null)
			v_httpRequest.method=v_str;
		else
			v_httpRequest.method=new String();
		v_str=r_Request.getPathInfo();
		if(v_str!=null)
			v_httpRequest.pathinfo=v_str;
		else
			v_httpRequest.pathinfo=new String();
		v_str=r_Request.getPathTranslated();
		if(v_str!=null)
			v_httpRequest.pathtranslated=v_str;
		else
			v_httpRequest.pathtranslated=new String();
		v_httpRequest.requestURI=str;
		v_httpRequest.querystring=str2;
		v_str=r_Request.getRemoteUser();
		if(v_str!=null)
			v_httpRequest.remoteuser=v_str;
		else
			v_httpRequest.remoteuser=new String();
		v_str=r_Request.getServletPath();
		if(v_str!=null)
			v_httpRequest.servletpath=v_str;
		else
			v_httpRequest.servletpath=new String();
		return v_httpRequest;
	}

    // Splits the servlet's query string of the form
    // <RMIServerInfo>?<RequestURI>?<QueryString> into its parts.
    // Sets m_strURI and m_strQueryString and returns the RMI server info.
    protected String getRMIServerInfo(HttpServletRequest r_Request) {
		String str = r_Request.getQueryString();

		log("getRMIServerInfo - QueryString "+str);
		
		String v_strRMIServerInfo;			// Host-IP:<port>  (always optional)
		int 		v_nloc;	
		if(str!=null)
			{
				// Splits at the first two '?' only. For example, "srv:2000?rep/a.rpt?x=1&y=2"
				// gives the info "srv:2000", the URI "rep/a.rpt" and the query "x=1&y=2". Any
				// further '?' stays in the query string.
				v_nloc=str.indexOf('?');			// find  '?'
				if(v_nloc!=-1){			// found it so it marks the last of RMIServer Path info
					log("getRMIServerInfo - index"+v_nloc);
					v_strRMIServerInfo=str.substring(0,v_nloc);	// Parse out RMIServer info

					str=str.substring(v_nloc+1);				// Re-Adjust str

					v_nloc=str.indexOf('?');					// find  '?' (optional QueryString)
					if(v_nloc!=-1)
						{
							// has QueryString also (this is likely if HTML form e.g. GET)
							m_strURI=str.substring(0,v_nloc);
							m_strQueryString=str.substring(v_nloc+1);	// Set Global QueryString Variable	(optional)
						}
					else
						{
							// does not have QueryString so URI is all we need
							m_strURI=str;
							m_strQueryString=new String();
						}
				}
				else
					{						// did not find '?' (no RMIServer info; just a RequestURI)
						// With no '?', the whole string is the URI and the server info is empty.
						log("getRMIServerInfo - index"+v_nloc);

						m_strURI=str;
						m_strQueryString=new String();
						v_strRMIServerInfo=new String();
					}
			}
		else
			{
				log("getRMIServerInfo - str null");
				m_strURI=new String();
				m_strQueryString=new String();
				v_strRMIServerInfo=new String();
			}

		// Never null; it is empty when the query string is missing or has no '?'.
		return v_strRMIServerInfo;	// always return (RMIServer Info)
    }

	public String getServletInfo() {
		return "Paradox ReportServlet v1.0x";
	}

	// Lets initialize our data structures & RMI
	public void init(ServletConfig r_Config) throws ServletException {
		super.init(r_Config);

		// get InitParam from Web.xml
		System.out.println("m_strRegPort = " + m_strRegPort + " " + REGISTRY_PORT );
		// A non-numeric value makes parseInt throw NumberFormatException, which fails init.
		m_strRegPort = r_Config.getInitParameter( REGISTRY_PORT);
		if ( m_strRegPort != null) {
            m_nRegPort = Integer.parseInt(m_strRegPort);
        } else {
            m_nRegPort = DEF_REGISTRY_PORT;
        }

		System.out.println("m_strRegPort = " + m_strRegPort);
		System.out.println("Using RegPort " + m_nRegPort);
		
		// Install an RMI security manager if none is set
		if (System.getSecurityManager() == null)
			System.setSecurityManager(new RMISecurityManager());
			
		// Create a registry on the configured port
		try {
            // ExportException is a RemoteException, so its catch must stay first to be reachable.
            // It is treated as meaning a registry already exists on this port.
            LocateRegistry.createRegistry(m_nRegPort);
        } catch (ExportException e) {
            System.out.println("Using existing registry");
            // Ignore. registry already exists
        } catch (RemoteException e) {
            System.err.println(e.getMessage());
			e.printStackTrace();
        }


		
		// create the report server table
		m_reportservers=new Hashtable(LOADCAPACITY);

		log("Init Done");
	}

    // Looks up the ReportServer for the given RMI server info, first in the
    // hashtable and then in the RMI registry. Returns null (after reporting the
    // error to the browser) if it cannot be found.
	protected ReportServerBase lookup(String str, HttpServletResponse r_response) {
        // Uses RMI's Naming.lookup if it is not cached yet and caches
        // the result. Return it to the caller

		ReportServerBase v_ReportServer = null;
		log("Looking up hashtable "+str);	
		// On a cache hit the registry is not contacted. A stale entry is removed only when doGet
		// sees ConnectException or NoSuchObjectException.
		v_ReportServer = (ReportServerBase) m_reportservers.get(str);
		log("after hashtable lookup");	
		
		if (v_ReportServer == null) {
				try {
				    
					log("lookup URL"+"rmi://"+str+"/ReportServer");
	                v_ReportServer =(ReportServerBase) Naming.lookup("rmi://"+str+"/ReportServer");
					log("lookup URL done");
				} catch (RemoteException e) {
					// The error has already been written to the response here, and null is
					// returned.
					DisplayError(r_response,"Servlet Exception: "+e.getMessage());
					return v_ReportServer;
				} catch (MalformedURLException e) {
					DisplayError(r_response,"Servlet Exception: "+e.getMessage());
					return v_ReportServer;
				} catch (NotBoundException e) {
					DisplayError(r_response,"Servlet Exception: "+e.getMessage());
					return v_ReportServer;
				}
			// Only successful lookups are cached.
			m_reportservers.put(str, v_ReportServer);
		}

		log("exiting lookup "+v_ReportServer);
		return v_ReportServer;
	}

	// Helper function to pull out the RequestURI and QueryString from the URL that is sent to us.
	public void parseQueryString(HTTPRequest r_httpRequest, HttpServletRequest r_Request) {
		// Unlike getRMIServerInfo, this splits at the first '?' only and expects no server info
		// part. A null query string leaves requestURI unchanged.
		String str=r_Request.getQueryString();
		int v_nloc;
	
		if(str!=null)
			{
				v_nloc=str.indexOf('?');			// find  '?'
				if(v_nloc!=-1){			// found it so it marks in Path info
					r_httpRequest.requestURI=str.substring(0,v_nloc);	// RequestURI		
					r_httpRequest.querystring=str.substring(v_nloc+1);	// QueryString
				}
				else
					{						// did not find '?' (just a RequestURI)
						r_httpRequest.requestURI=str;
						r_httpRequest.querystring=new String();
					}
				}
		else
			r_httpRequest.querystring=new String();
	}

}
