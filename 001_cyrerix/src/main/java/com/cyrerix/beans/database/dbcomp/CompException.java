/*
 * Message-only checked exception in this package, so any handler for DBException also catches it.
 */
package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.DBException;

import java.io.Serializable;

public class CompException extends DBException implements Serializable{

  public CompException(String errMsg) {super(errMsg);}

}
