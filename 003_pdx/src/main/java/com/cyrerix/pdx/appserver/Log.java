/*
 * Concrete logger that adds nothing to BaseLog and only runs its constructor.
 */
package com.cyrerix.pdx.appserver;

public class Log extends BaseLog {

public Log() {
	super();
}
}
