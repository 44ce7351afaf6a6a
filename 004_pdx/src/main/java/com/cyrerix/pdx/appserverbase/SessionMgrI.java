/*
 * Remote session-manager interface: one call returns an int port, and login takes a user name and
 * password and returns ClientInfo or throws a login-specific failure.
 */
package com.cyrerix.pdx.appserverbase;

import java.rmi.Remote;

public interface SessionMgrI extends Remote
{
     public int getRowsetSrvListenPort()
          throws com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException;

     public com.cyrerix.pdx.appserverbase.ClientInfo login(String UserName, String Pasword )
          throws com.cyrerix.pdx.appserverbase.AuthorizationFailed, com.cyrerix.pdx.appserverbase.UserRepositoryRead, com.cyrerix.pdx.appserverbase.ResourceFailure, com.cyrerix.pdx.appserverbase.Unexpected, java.rmi.RemoteException;
}
