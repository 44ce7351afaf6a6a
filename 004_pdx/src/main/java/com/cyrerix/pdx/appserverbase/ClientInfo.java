/*
 * Serializable pair binding a remote ClientI to its LeaseI; the no-argument constructor leaves
 * both null.
 */
package com.cyrerix.pdx.appserverbase;

public final class ClientInfo implements java.io.Serializable
{
  public ClientInfo()/* constructor */
  {
    m_client = null;
    m_lease = null;

  }
  public ClientInfo(ClientI _cl, LeaseI _ca)/* constructor */
  {
    m_client = _cl;
    m_lease = _ca;
  }
  // fields
  public ClientI m_client;
  public LeaseI m_lease;
}
