package com.cyrerix.webform;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.UIManager;

public class MessageDialog
	extends Dialog
	implements ActionListener
{
	/**
		Simple dialog with one or multiple lines of text
		one default button is created and has to be
		pressed for the dialog to close.

		@param parent parent frame
		@param title dialog title
		@param text text to be displayed, one line per '\n'
		@throws NullPointerException if parent or text is null
	*/
	public MessageDialog(Frame parent, String title, String text) {
		this(parent, title, text, false);
	}

	public MessageDialog(Frame parent, String title, String text, boolean leftAligned) {

		// Modal, so show() blocks until the button disposes the dialog.
		super(parent, title, true);
		WindowCloser	wc;

		wc = new WindowCloser(this);

		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.gridwidth = GridBagConstraints.REMAINDER;

		if (leftAligned == true)
			gbc.anchor = GridBagConstraints.WEST;

		String	st;
		Label	l;
		int		h;
		// A rough height estimate: 5, plus 20 per line, plus 25 and 35 below, plus 5 in setBounds.
		// Two lines give 5 + 40 + 60 = 105, so the bounds height is 110.
		h = 5;
		// Splits on '\n'. A trailing '\n' adds no empty label, while "\n\n" adds one. Empty text
		// shows only the button.
		while (text.length() > 0) {
			int i = text.indexOf('\n');
			if (i >= 0) {
				st = text.substring(0, i);
				text = text.substring(i+1);
			} else {
				st = text;
				text = new String();
			}
			l = new Label(st);
			gb.setConstraints(l, gbc);
			add(l);

			h += 20;	// no API to get that value!
		}

		gbc.anchor = GridBagConstraints.CENTER;

		Button b = new Button("Continue");
		b.addActionListener(this);
		gb.setConstraints(b, gbc);
		add(b);

		// Sets the look and feel for the whole application, not just this dialog. A failure is
		// reported and the dialog still opens.
		try {
			if (Manager.getLookAndFeel().compareTo("(System's Look & Feel)") != 0)
				UIManager.setLookAndFeel(Manager.getLookAndFeel());
			else
			    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			Object[] arg = { e };
			Manager.output.appendLocalized("manager_errorLoadingLF", arg);
		}
		h += 25;			// window decoration (not guaranteed)
		h += 35;			// top panel

		setBounds(parent.getLocation().x + 30, parent.getLocation().y + 100, 400, h+5);
		show();
	}

	public void actionPerformed(ActionEvent evt) {
		dispose();
	}
}
