package com.cyrerix.pdx.appserverprx;

import com.cyrerix.pdx.appserver.BaseObject;

import java.io.IOException;

/**
 * Console watcher thread. When standard input reaches end of stream, the whole application is shut
 * down.
 */
public class MenuThread extends Thread {
	/** set to true if you want extra trace in logs */
	static public final boolean DEBUG = false; 

	public MenuThread() { super();	}

    public void run() {
		System.out.println("Press Ctrl-Z to exit..");

		// Block until end of console input, then shut the application down
		int chr = -1;
		try {
			AppSrv.m_strSessionMgrName = AppSrv.m_strSessionMgrName;
			boolean bDone = true;
			// Each byte read is discarded. The loop ends only when read() returns -1 at end of
			// input.
			while (bDone) {
				chr = System.in.read();
				bDone = !(chr == -1);
			}
		} catch (IOException e) { BaseObject.Log.traceErr("Exception: " + e.getMessage() ); }

		// Runs after end of input and also after a read error, so a broken console still shuts the
		// application down.
		AppSrv.exitApp();
    }
}
