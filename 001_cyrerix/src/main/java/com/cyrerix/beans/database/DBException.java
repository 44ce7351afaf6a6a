/*
 * Checked exception that carries only a message; CompException extends it.
 */
package com.cyrerix.beans.database;

import java.io.Serializable;

public class DBException extends Exception implements Serializable{

  public DBException(String errMsg) {super(errMsg);}

}
