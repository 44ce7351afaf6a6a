/*
 * Remote exception with no fields; its type alone carries meaning.
 */
package com.cyrerix.pdx.appserverbase.dbconnection;

import java.rmi.RemoteException;

public class NoActiveTransaction extends RemoteException
{
}
