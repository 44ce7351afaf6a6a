package com.cyrerix.pdx.appserverbase;

/**
 * Remote lease; after makeDefunct is called the lease is marked defunct.
 */
public interface LeaseI extends java.rmi.Remote {
	/**
	 * Marks this lease as defunct.
	 */
	public void makeDefunct() throws java.rmi.RemoteException;
}
