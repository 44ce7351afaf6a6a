/*
 * A non-modal dialog that shows one line of text with an OK button. Its width is the text width
 * plus 40, with a minimum of 150, and its height is 100 plus the insets. Both the OK button and
 * closing the window dispose the dialog. Showing it centres it on its parent.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * A non-modal message box implementation
 */
public class GXMsgBox extends Dialog implements ActionListener {

	String msg = "";
	Button ok;
	Font font = new Font("Curier", Font.PLAIN,12);

	/**
	 * create this massage box instance
	 * @param frame parent AWT Frame
	 * @param sMsg message to display
	 */
	public GXMsgBox(Frame frame, String sMsg) {
		super(frame,"Message",false);
		msg = sMsg;
		setFont(font);
		FontMetrics fm = getFontMetrics(font);
		// For example, text 200 pixels wide gives a width of 240, while text 90 pixels wide gives
		// 130, which is raised to 150.
		int nWidth = fm.stringWidth(msg)+40;
		if (nWidth < 150)
			nWidth = 150;
		setLayout(null);
		// Creating the peer first makes getInsets return the real border sizes before setSize uses
		// them.
		addNotify();
		setSize( getInsets().left+getInsets().right+nWidth,
			 getInsets().top+getInsets().bottom+100);
		ok = new Button("OK");
		add(ok);
		// With width 150 the 40-pixel button starts at x=55, which centres it.
		ok.setBounds(nWidth/2-20,75,40,25);
		ok.addActionListener(this);
		// Enables window events so processWindowEvent receives WINDOW_CLOSING without a registered
		// listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * set new message
	 * @param sMsg new message libe to display
	 */
	public void setMessage(String sMsg) {
		msg = sMsg;
		FontMetrics fm = getFontMetrics(font);
		int nWidth = fm.stringWidth(msg)+40;
		if (nWidth < 150)
			nWidth = 150;
		setSize( getInsets().left+getInsets().right+nWidth,
			 getInsets().top+getInsets().bottom+100);
		ok.setLocation(nWidth/2-20,75);
	}

	/**
	 * get message
	 * @return current displayed message
	 */
	public String getMessage() {
		return msg;
	}

	public void paint(Graphics g) {
		getSize();
		// The text is drawn at a fixed baseline with a 20-pixel left margin, which is half of the
		// 40 pixels added to the width.
		g.drawString(msg,20,50);
	}

	public synchronized void setVisible(boolean bShow) {
		if (bShow) {
			Rectangle bounds = getParent().getBounds();
			Rectangle abounds = getBounds();
			// For example, a parent at x=0 that is 800 wide and a dialog 240 wide give x=280.
			setLocation(bounds.x + (bounds.width - abounds.width)/2,
				    bounds.y + (bounds.height - abounds.height)/2);
		}
		super.setVisible(bShow);
		if (bShow)
			requestFocus();
	}

	public synchronized void wakeUp() {
		// notify needs this object's monitor, which is why the method is synchronized.
		notify();
	}

	/**
	 * action handler
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == ok)
			clickedOkButton();
	}
	
	protected void processWindowEvent (WindowEvent e) {
		switch (e.getID()) {
			case WindowEvent.WINDOW_CLOSING:
				// There is no break here; after disposing, the event still goes to the superclass.
				dispose ();
		}
		super.processWindowEvent (e);
	}
	
	/**
	 * button click handler - close the message
	 */
	public void clickedOkButton() {
		dispose();
	}

}
