package com.cyrerix.pdx.synch;

/**
 * Thrown:<ul>
 * <li> by reset() to indicate that one or more P operations are
 *      currently blocked, and thus the value can't be
 *      guaranteed to become zero.
 * </li>
 * <li> by tryP() to indicate that a P would block
 * </li>
 * </ul>
 */
public class WouldBlockException extends Exception {}
