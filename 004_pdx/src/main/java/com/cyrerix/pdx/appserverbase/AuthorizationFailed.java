/*
 * A java.rmi.RemoteException subtype that adds no fields, constructors or methods.
 */
package com.cyrerix.pdx.appserverbase;

public class AuthorizationFailed extends java.rmi.RemoteException {
}
