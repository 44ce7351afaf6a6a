/*
 * Writes log lines straight to the console: trace messages go to standard output and error
 * messages to standard error, with static variants that need no instance.
 */
package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseLog;

public class ScrLog extends BaseLog {

	@Override
	public void trace(String s) {
		System.out.println(s);
	}
	public static void traceD(String s) {
		System.out.println(s);
	}
	public static void traceD2(String st) {
		System.out.println(st);	}
	@Override
	public void traceErr(String s) {
		System.err.println(s);
	}
	public static void traceErrD(String s) {
		System.err.println(s);
	}

}
