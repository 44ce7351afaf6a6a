/*
 * Toolbar for the print preview, built as a row of five buttons (First, Prev, Next, Last, Print).
 * Each button has its own action command and its own PrintPreviewCommands listener, all bound to
 * the same OBPrintPreview, so that preview handles every navigation and print request.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;

import javax.swing.JButton;

class PrintPreviewTools extends Panel {
	
	JButton first;
	
	JButton left;
	
	JButton right;
	
	JButton last;
	
	JButton print;

	public PrintPreviewTools(OBPrintPreview print_preview) {
		// The 4-pixel vertical gap keeps the buttons below the 3-pixel separator that paint draws
		// along the top.
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 4));
		setBackground(SystemColor.control);
		// create the tool buttons
		add(first = new JButton("First"));
		add(left = new JButton("Prev"));
		add(right = new JButton("Next"));
		add(last = new JButton("Last"));
		add(print = new JButton("Print"));
		print.setSize(60,20);
		// now set the action commands
		first.setActionCommand("FIRST");
		left.setActionCommand("LEFT");
		right.setActionCommand("RIGHT");
		last.setActionCommand("LAST");
		print.setActionCommand("PRINT");
		// now add the listeners
		first.addActionListener(new PrintPreviewCommands(print_preview));
		left.addActionListener(new PrintPreviewCommands(print_preview));
		right.addActionListener(new PrintPreviewCommands(print_preview));
		last.addActionListener(new PrintPreviewCommands(print_preview));
		print.addActionListener(new PrintPreviewCommands(print_preview));
	}
	
	@Override
	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(SystemColor.controlDkShadow);
		g.fill3DRect(0, 0, d.width, 2, false);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(0, 2, d.width, 2);
		// Called last so Container.paint draws the lightweight buttons over the separator.
		super.paint(g);
	}
}
