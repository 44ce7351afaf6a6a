/*
 * Relays HTTP GET requests to a report server reached over RMI and sends its reply back to the
 * browser. doGet splits the query string with getRMIServerInfo, which stores the URI and inner
 * query in instance fields that getHTTPRequest reads right after, and synchronizing doGet keeps
 * another request on this instance from overwriting them in between. Report server stubs found
 * through Naming.lookup are cached in a static Hashtable keyed by "host[:port]". A stub is removed
 * from the cache when a call on it fails with ConnectException or NoSuchObjectException. init
 * reads the registry port, then creates a registry on that port or uses the one already there.
 */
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

public class ReportServlet extends HttpServlet
{

    /**
     * Both fields are overwritten on every request by getRMIServerInfo, so these empty values only
     * hold until the first request.
     */
    public ReportServlet()
    {
        m_strURI            = new String("");
        m_strQueryString    = new String("");
    }

    /**
     * Uses s as the whole response body, encoded with the platform default charset; callers stop
     * handling the request after calling this.
     */
    public void DisplayError(HttpServletResponse httpservletresponse, String s)
    {
        HTTPResponseBase httpresponsebase = new HTTPResponseBase();
        httpresponsebase.buf(s.getBytes());
        httpresponsebase.sendData(httpservletresponse);
    }

    public void destroy()
    {
        Enumeration servers = m_reportservers.elements();
        while(servers.hasMoreElements())
        {
            ReportServerBase reportserverbase = (ReportServerBase)servers.nextElement();
            reportserverbase = null;
        }

        // The table is static, so clearing it drops the cached stubs for every instance of this
        // servlet, not just this one.
        m_reportservers.clear();
        m_reportservers = null;
        super.destroy();
    }

    public synchronized void doGet(HttpServletRequest req, HttpServletResponse resp)
    {
        log("In doGet");
        ReportServerBase reportServer = null;
        String urlName;

        try 
        {
            urlName = getRMIServerInfo(req);
            // The suffix is added only when the port differs from 1099, the port an rmi URL uses
            // when it names none. For example, host "srv" with port 2000 gives "srv:2000", which
            // is also the cache key.
            if (m_nRegPort != DEF_REGISTRY_PORT) 
                urlName = urlName + ":" + m_strRegPort;
            log("doGet - " + urlName + ":" +  m_strURI  + ":" + m_strQueryString);

            // A null result means lookup has already written its own error to resp.
            reportServer = lookup(urlName, resp);
        } catch (Exception e) {
            DisplayError (resp, "Servlet Exception: " + e.getMessage());
			return;
        }

        if(reportServer != null)
        {
	        log("In doGet before getHTTPRequest");
            HTTPRequest httprequest = getHTTPRequest(req, m_strURI, m_strQueryString);
            try
            {
                HTTPResponseBase httpresponsebase = new HTTPResponseBase();
                // The remote server fills the wrapped HTTPResponseBase through HTTPResponseImpl,
                // and sendData then copies that result into the servlet response.
                HTTPResponseImpl httpresponseimp = new HTTPResponseImpl(httpresponsebase);
                dumpRequest(httprequest);
                log("calling handleRequest2");
		        reportServer.handleRequest2(httprequest, httpresponseimp);
                log("called handleRequest2");
	            httpresponseimp.sendData(resp);
                log("called sendData");
            } 
            catch (ConnectException e) 
            {
                log("ConnectException thrown. removing " + urlName);
                m_reportservers.remove(urlName);
                DisplayError(resp, "Unable to reach Report Server, Exception occurred: " + e.getMessage());
            } 
            catch (NoSuchObjectException e) 
            {
                log("NoSuchObjectException thrown. removing " + urlName);
                m_reportservers.remove(urlName);
                DisplayError(resp, "Unable to reach Report Server, Exception occurred: " + e.getMessage());
            } 
            catch(Exception e) 
            {
                DisplayError (resp, e.getLocalizedMessage());
                return;
            }
        } 
        else 
            DisplayError (resp, " ReportServer not found");
    }

    public void dumpRequest(HTTPRequest httprequest)
    {
        log("-------------------------------------------------");
        log(" *HTTPRequest*   " + httprequest);
        log("RequestURI     : " + httprequest.requestURI);
        log("QueryString    : " + httprequest.querystring);
        log("Protocol       : " + httprequest.protocol);
        log("ContentType    : " + httprequest.contenttype);
        log("Scheme         : " + httprequest.scheme);
        log("Servername     : " + httprequest.servername);
        log("Serverport     : " + httprequest.serverport);
        log("Clientaddr     : " + httprequest.clientaddr);
        log("Clienthost     : " + httprequest.clienthost);
        log("Authtype       : " + httprequest.authtype);
        log("Method         : " + httprequest.method);
        log("Pathinfo       : " + httprequest.pathinfo);
        log("Pathtranslated : " + httprequest.pathtranslated);
        log("Remoteuser     : " + httprequest.remoteuser);
        log("Servletpath    : " + httprequest.servletpath);
        log("-------------------------------------------------");
    }

    /**
     * Copies each servlet request property into the HTTPRequest, putting an empty string wherever
     * the container returns null. The URI and query are taken from the parameters, not from the
     * servlet request.
     */
    public HTTPRequest getHTTPRequest(HttpServletRequest httpservletrequest, String requestURI, String querystring)
    {
        HTTPRequest httprequest = new HTTPRequest();
        String protocol;
        if((protocol = httpservletrequest.getProtocol()) != null)
            httprequest.protocol = protocol;
        else
            httprequest.protocol = new String();

        String contentType;
        if((contentType = httpservletrequest.getContentType()) != null)
            httprequest.contenttype = contentType;
        else
            httprequest.contenttype = new String();

        String scheme;
        if((scheme = httpservletrequest.getScheme()) != null)
            httprequest.scheme = scheme;
        else
            httprequest.scheme = new String();

        String serverName;
        if((serverName = httpservletrequest.getServerName()) != null)
            httprequest.servername = serverName;
        else
            httprequest.servername = new String();

        // The port is an int, so it needs no null check.
        httprequest.serverport = httpservletrequest.getServerPort();
        String remoteAddr;
        if((remoteAddr = httpservletrequest.getRemoteAddr()) != null)
            httprequest.clientaddr = remoteAddr;
        else
            httprequest.clientaddr = new String();

        String remoteHost;
        if((remoteHost = httpservletrequest.getRemoteHost()) != null)
            httprequest.clienthost = remoteHost;
        else
            httprequest.clienthost = new String();

        String authType;
        if((authType = httpservletrequest.getAuthType()) != null)
            httprequest.authtype = authType;
        else
            httprequest.authtype = new String();

        String method;
        if((method = httpservletrequest.getMethod()) != null)
            httprequest.method = method;
        else
            httprequest.method = new String();

        String pathInfo;
        if((pathInfo = httpservletrequest.getPathInfo()) != null)
            httprequest.pathinfo = pathInfo;
        else
            httprequest.pathinfo = new String();

        String pathTranslated;
        if((pathTranslated = httpservletrequest.getPathTranslated()) != null)
            httprequest.pathtranslated = pathTranslated;
        else
            httprequest.pathtranslated = new String();

        httprequest.requestURI = requestURI;
        httprequest.querystring = querystring;
        String remoteUser;
        if((remoteUser = httpservletrequest.getRemoteUser()) != null)
            httprequest.remoteuser = remoteUser;
        else
            httprequest.remoteuser = new String();

        String servletPath;
        if((servletPath = httpservletrequest.getServletPath()) != null)
            httprequest.servletpath = servletPath;
        else
            httprequest.servletpath = new String();
        return httprequest;
    }

    // Query string has the form "server?uri?query"; returns the server part
    // and stores the uri and query in m_strURI / m_strQueryString.
    protected String getRMIServerInfo(HttpServletRequest req)
    {
        int nIndex;
        String ret   = null;
        String strQS = req.getQueryString();

        log ("getRMIServerInfo - QueryString " + strQS);
        if( strQS != null)
        {
            if((nIndex = strQS.indexOf('?')) != -1)
            {
                log ("getRMIServerInfo - index" + nIndex);

                // Splits at the first two '?' only. For example, "srv?/r/a?x=1?y" returns "srv",
                // sets m_strURI to "/r/a" and sets m_strQueryString to "x=1?y".
                ret = strQS.substring(0, nIndex);
    

                String strTemp = strQS.substring(nIndex+1);
                if((nIndex = strTemp.indexOf('?')) != -1)
                {
                    m_strURI         = strTemp.substring(0, nIndex);
                    m_strQueryString = strTemp.substring(nIndex+1);
                }
                else
                {
                    m_strURI         = strTemp;
                    m_strQueryString = "";
                }
            }
            else
            {
                // With no '?', the whole string becomes the URI and the server part is empty. The
                // lookup URL then has an empty host, which Naming resolves to the local host.
                log ("getRMIServerInfo - index" + nIndex);
                m_strURI        = strQS;
                m_strQueryString= "";
            	ret             = "";
            }
        }
        else
        {
            // A request with no query string leaves both the URI and the server part empty.
            log ("getRMIServerInfo - str null");
            m_strURI        = "";
            m_strQueryString= "";
            ret             = "";
        }

        return ret;
    }

    public String getServletInfo()
    {
        return "Paradox ReportServlet v1.0x";
    }

    public void init(ServletConfig servletconfig)
        throws ServletException
    {
        super.init(servletconfig);
                        
        System.out.println("m_strRegPort = " + m_strRegPort + " " + REGISTRY_PORT);
        // The port comes from the init parameter named by REGISTRY_PORT. If the value is not
        // numeric, parseInt throws NumberFormatException and init fails.
        m_strRegPort = servletconfig.getInitParameter(REGISTRY_PORT);
        if (m_strRegPort != null) 
            m_nRegPort = Integer.parseInt(m_strRegPort);   
        else
            m_nRegPort = DEF_REGISTRY_PORT;

        System.out.println("m_strRegPort = " + m_strRegPort);
        System.out.println("Using RegPort " + m_nRegPort);
        // Installs an RMI security manager only if none is set yet. It applies to the whole JVM.
        if(System.getSecurityManager() == null)
            System.setSecurityManager(new RMISecurityManager());
            
        try 
        {
            // ExportException means the port is already bound, which is usually by a registry that
            // already exists. Any other RemoteException is only printed, and init still completes.
            LocateRegistry.createRegistry(m_nRegPort);
        }
        catch (ExportException e) 
        {
            System.out.println("Using existing registry");
        }
        catch (RemoteException e) 
        {
            System.err.println(e.getMessage());
            e.printStackTrace();
        }

        // The field is static, so each init replaces the cache that all instances share.
        m_reportservers = new Hashtable(LOADCAPACITY);
        log("Init Done");
    }

    protected ReportServerBase lookup(String strName, HttpServletResponse resp)
    {
        ReportServerBase reportserver = null;
        log("Looking up hashtable " + strName);
        reportserver = (ReportServerBase)m_reportservers.get(strName);
        log("after hashtable lookup");
        if(reportserver == null)
        {
            try
            {
                log("lookup URL" + "rmi://" + strName + "/ReportServer");
                reportserver = (ReportServerBase)Naming.lookup("rmi:" + "//" + strName + "/ReportServer");
                log("lookup URL done");
            }
            catch(RemoteException remoteexception)
            {
                DisplayError(resp, "Servlet Exception: "  + remoteexception.getMessage());
				return null;
			}
            catch(MalformedURLException malformedurlexception)
            {
                DisplayError(resp, "Servlet Exception: " + malformedurlexception.getMessage());
				return null;
			}
            catch(NotBoundException notboundexception)
            {
                DisplayError(resp, "Servlet Exception: " + notboundexception.getMessage());
				return null;
			}
            m_reportservers.put(strName, reportserver);
        }
        log("exiting lookup " + reportserver);
        return reportserver;
    }

    /**
     * Splits the servlet query string at its first '?' into requestURI and querystring. When there
     * is no query string, requestURI is left as it was and querystring becomes empty.
     */
    public void parseQueryString(HTTPRequest httprequest, HttpServletRequest httpservletrequest)
    {
        int index;
        String queryString = httpservletrequest.getQueryString();
        if(queryString != null)
            if((index = queryString.indexOf('?')) != -1)
            {
                httprequest.requestURI = queryString.substring(0, index);
                httprequest.querystring = queryString.substring(index + 1);
            } else
            {
                httprequest.requestURI = queryString;
                httprequest.querystring = new String();
            }
        else
            httprequest.querystring = new String();
    }

    /**
     * Maps "host[:port]" strings to ReportServerBase stubs, and is shared by every servlet
     * instance.
     */
    static Hashtable m_reportservers;
    static final boolean DEBUG = true;

    /**
     * This is the port an rmi URL uses when it names none, so URLs built for this port carry no
     * ":port" suffix.
     */
    static final int DEF_REGISTRY_PORT = 1099;
    static final int LOADCAPACITY = 100;
    /**
     * Per-request values set by getRMIServerInfo, read by getHTTPRequest within the same
     * synchronized doGet.
     */
    String m_strURI;
    String m_strQueryString;
    /**
     * Holds the raw init-parameter text, which is null when the parameter is missing. The parsed
     * port is kept in m_nRegPort.
     */
    String m_strRegPort;
    int m_nRegPort;
    public static final String REGISTRY_PORT = "com.cyrerix.pdx.reportserver.RegistryPort";
}
