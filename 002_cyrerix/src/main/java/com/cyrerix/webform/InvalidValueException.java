/*
 * Checked exception carrying a message, constructible only from within this package.
 */
package com.cyrerix.webform;

public class InvalidValueException extends Exception {

  InvalidValueException(String aMessage) {
    super(aMessage);
  }
}
