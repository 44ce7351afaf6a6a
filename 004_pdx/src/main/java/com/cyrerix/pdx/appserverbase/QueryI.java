/*
 * Remote query interface that adds nothing to QueryableI's operations.
 */
package com.cyrerix.pdx.appserverbase;

public interface QueryI extends QueryableI
{
}
