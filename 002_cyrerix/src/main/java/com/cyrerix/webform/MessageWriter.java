package com.cyrerix.webform;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;

/**
	Manager's implementation of a PrintWriter.
*/
public class MessageWriter
	extends PrintWriter
{
	private static final boolean DEBUG = false;

	private void debug(String s) {
		if (DEBUG) {
			System.out.println("messageWriter:"+s);
		}
	}

	public MessageWriter(OutputStream os) {
		// Autoflush is on, so each println reaches the stream at once.
		super(os, true);
	}

	/**
		Prints the localized string for the given resource key,
		prefixed by "- ".
	*/
	public void appendLocalized(String s)
	{
		// A missing key or a formatting failure prints nothing; it is visible only when DEBUG is
		// true.
		try {
			// string is a NLS key in the resource String
			s = Manager.resources.getString(s);
			s = "- " + s;
			println(s);
		} catch (Exception e) {
			debug("Caught "+e);
		}
	}


	public void appendLocalized(String s,
								Object[] arg)
	{
		try {
			// string is a NLS key in the resource String
			MessageFormat mf;
			String t;

			mf = new MessageFormat(
				Manager.resources.getString(s)
			);
			t = mf.format(arg);

			t = "- " + t;
			println(t);
		} catch (Exception e) {
			debug("Caught "+e);
		}
	}
}
