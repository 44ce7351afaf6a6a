/*
 * Push-button cell control that lives hidden inside the grid container, with clicks reaching the
 * grid through a GXActionCommands listener. Applying a style copies its value, colours and font
 * onto the button. Cells that are not live are painted by the grid's label control (id 1) using
 * column-header styling, with the cell's own colours kept. Navigation keys are handed back to the
 * grid.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Push button cell control.
 */
public class GXButton extends JButton implements GXControl {
	GXCore1 m_gxGrid;

	public GXButton(GXCore1 grid) {
		// Placeholder caption, replaced once a style with a value is applied.
		super("JButton");
		m_gxGrid = grid;
		addActionListener(new GXActionCommands(grid));
		((Container) grid).add(this);
		// Hidden until the grid positions and shows it over a cell.
		setVisible(false);
		setOpaque(true);
	}

	public GXCore1 grid() {
		return m_gxGrid;
	}

	// from GXControl
	public void onSetGXStyle(GXStyle gxStyle, boolean bSetControl) {
		// Button state is never written back to the style, so the false direction does nothing.
		if (bSetControl)
			onInitGXControl(gxStyle, this);
	}

	public void onInitGXControl(GXStyle gxStyle, GXButton jButton) {
		if (gxStyle.getIncludeValue())
			jButton.setText(gxStyle.getValue());
		if (gxStyle.getIncludeBackground())
			jButton.setBackground(gxStyle.getBackground());
		if (gxStyle.getIncludeForeground())
			jButton.setForeground(gxStyle.getForeground());
		if (gxStyle.getIncludeFont())
			jButton.setFont(gxStyle.getFont());
	}

	// from GXControl
	public void draw(Graphics g, Rectangle r, int nRow, int nCol, GXStyle gxStyle) {
		if (r.width <= 0 || r.height <= 0 || gxStyle == null)
			return;

		// While the real button is showing over the current cell it covers that area, so painting
		// is skipped there. Printing still draws it.
		if (new GXCell(nRow, nCol).equals(grid().getCurrentCell()) && isShowing() && !(g instanceof PrintGraphics)) {
			return;
		} else {
			GXLabel jTextField = (GXLabel) grid().getGXControl(1);

			// The cell's explicit colours are saved first so they can override the header style
			// that is merged in next.
			Color backColor = gxStyle.getIncludeBackground() ? gxStyle.getBackground() : null;
			Color foreColor = gxStyle.getIncludeForeground() ? gxStyle.getForeground() : null;
			gxStyle.changeStyle(((GXCore) grid()).colHeaderStyle(), 1);
			if (backColor != null)
				gxStyle.setBackground(backColor);
			if (foreColor != null)
				gxStyle.setForeground(foreColor);

			jTextField.draw(g, r, nRow, nCol, gxStyle);

		}
	}

	// from GXControl
	public boolean onValidate() {
		return true;
	}

	// from GXControl
	public boolean onCancelEdit() {
		return true;
	}

	// from GXControl
	public boolean getModify() {
		// A button holds no editable value, so the grid never sees a change to store.
		return false;
	}

	public void processKeyEvent(KeyEvent event) {
		int nCode = event.getKeyCode();
		switch (nCode) {
		case KeyEvent.VK_TAB:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_ENTER:
			((Component) grid()).dispatchEvent(event);
			break;
		default:
			super.processKeyEvent(event);
			break;
		}
	}
}
