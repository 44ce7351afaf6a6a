/*
 * Console thread that reads standard input and discards every byte until end of stream or a read
 * error. It then shuts the server down through AppSrv.exitApp with the system handle it was given.
 */
package com.cyrerix.pdx.appserver;

import java.io.IOException;

public class MenuThread extends Thread {

	private long m_pSystem;
	public static final boolean DEBUG = false;

	public MenuThread(long pSystem) {
		super();
		m_pSystem = pSystem;
	}

	public void run() {

		BaseLog.traceD2("Press Ctrl-Z to exit..");
		String strTmp = AppSrv.m_strSessionMgrName;

		int ch;
		try {
			// read() returns -1 only at end of input, which is what the Ctrl-Z prompt asks for.
			while ((ch = System.in.read()) != -1) {
			}
		} catch (IOException e) {

			BaseObject.Log.traceErr(new StringBuffer("Exception: ").append(e.getMessage()).toString());
		}

		AppSrv.exitApp(m_pSystem);
	}

}
