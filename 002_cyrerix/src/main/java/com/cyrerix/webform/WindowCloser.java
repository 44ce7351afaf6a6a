package com.cyrerix.webform;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the window it listens to when the user closes it.
 */
public class WindowCloser extends WindowAdapter {
	private Window window;

	/**
	 * Registers itself, so constructing one is enough to attach it.
	 */
	public WindowCloser(Window w) {
		window = w;
		w.addWindowListener(this);
	}

	public void windowClosing(WindowEvent e) {
		window.dispose();
	}
}
