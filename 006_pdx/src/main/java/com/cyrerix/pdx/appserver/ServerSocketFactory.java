/*
 * RMI socket factory that creates plain server and client sockets. Server sockets get a backlog of
 * 50, and a requested port of 0 is replaced by the port given at construction.
 */
package com.cyrerix.pdx.appserver;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class ServerSocketFactory extends RMISocketFactory
{
  private int backlog = 50;
  private static RMISocketFactory  m_factory = null;

  private int      m_nAppSrvPort = 0;

  public ServerSocketFactory (RMISocketFactory factory, int nPort)
  {
      super ();
      this.m_factory = factory;
    
      m_nAppSrvPort = nPort;
  }

  public ServerSocket createServerSocket(int port) throws IOException 
  {
    // As a result, every object exported on port 0 listens on the configured application server
    // port.
    if (port == 0) port = m_nAppSrvPort;
   
    return (new ServerSocket(port, backlog));
  }
  
  public Socket createSocket(String host, int port)
    throws IOException
  {
    return new Socket(host, port);
  }
}
