/*
 * Remote exception with no added state; its type alone signals the condition.
 */
package com.cyrerix.pdx.appserverbase.dataretriever;

import java.rmi.RemoteException;

public class Timeout extends RemoteException
{
}
