package com.cyrerix.pdx.appserverbase.dbconnection;

import java.rmi.RemoteException;

/**
 * Thrown when a transaction is started while one is already open.
 */
public class TransactionExists extends RemoteException
// transaction has already been started
{
}
