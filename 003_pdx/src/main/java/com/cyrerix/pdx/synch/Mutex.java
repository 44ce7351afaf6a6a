/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.cyrerix.pdx.synch;

public final class Mutex {}
