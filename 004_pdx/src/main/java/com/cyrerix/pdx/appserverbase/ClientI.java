/*
 * Remote client session interface that hands out DBConnectionI stubs looked up by database alias
 * and ends the session with logoff. A lookup is made either by alias alone or by alias with a user
 * name and a password array.
 */
package com.cyrerix.pdx.appserverbase;

public interface ClientI extends java.rmi.Remote
{
  public DBConnectionI getDBConnectionUsingAlias(String _DatabaseAlias)
    throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected,
            java.rmi.RemoteException;

  public DBConnectionI getDBConnectionUsingAliasWPwds(String _DatabaseAlias, String _strUserName, String[] _astrPasswords)
    throws ProviderFailure, ResourceFailure, UserRepositoryRead, Unexpected,
            java.rmi.RemoteException;
  public void logoff() throws Unexpected, java.rmi.RemoteException;
}
