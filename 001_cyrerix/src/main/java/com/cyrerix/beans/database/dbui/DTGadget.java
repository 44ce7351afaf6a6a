/*
 * An abstract label that serves as one editable segment of a DateTimeField. It holds an integer
 * value and an ID, caches a preferred size measured from its text, recolors itself from the owning
 * field's active or normal colors as focus changes, and hands mouse presses to the field.
 * Subclasses supply onChar for typed input and setDisplayString to turn the value into text.
 * setValue stores the value, calls setDisplayString, then clears the cached size so the next
 * getPreferredSize remeasures.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

abstract class DTGadget extends OBLabel {
	protected int m_nID;
	DateTimeField m_dtfDateTimeField;
	protected int m_nValue;
	protected Dimension preferredSize = null;

	public DTGadget() {
		// The no-argument path leaves the field null and the ID at -1. gotFocus, lostFocus and
		// mouse presses dereference the field, so a field must be assigned first, as the
		// subclasses' initialize methods do.
		this(null, -1);
	}

	public DTGadget(DateTimeField dtfDateTimeField, int nID) {
		m_dtfDateTimeField = dtfDateTimeField;
		m_nID = nID;
		// Enabling these masks makes AWT deliver mouse, focus and key events to the process
		// methods below even when no listener is registered.
		this.enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
		this.enableEvents(java.awt.AWTEvent.FOCUS_EVENT_MASK);
		this.enableEvents(java.awt.AWTEvent.KEY_EVENT_MASK);
		this.setAutoWrap( false );
		this.setInsets( new Insets( 0, 0, 0, 0 ) );
		this.setHAlign( 3 );
	}

	public int getID() {
		return m_nID;
	}

	public Dimension getPreferredSize() {
		// The size is measured once from the current text and kept until setText, setValue or
		// setPreferredSize clears or replaces it.
		if (preferredSize == null) {
			FontMetrics fmftFontMetrics = this.getFontMetrics(this.getFont());
			Insets ifInsets = this.getInsets();
			preferredSize = new Dimension(
					ifInsets.left + fmftFontMetrics.stringWidth(getText()) + ifInsets.right,
					fmftFontMetrics.getHeight());
		}
		// A copy is returned so a caller that changes it cannot alter the cache.
		return new Dimension(preferredSize);
	}

	public int getValue() {
		return m_nValue;
	}

	void onCancelMode() {
	}

	protected void processKeyEvent(KeyEvent e) {
	}

	void onSysColorChange() {
	}

	public void gotFocus() {
		this.setBackground(m_dtfDateTimeField.getActiveFieldBackground());
		this.setForeground(m_dtfDateTimeField.getActiveFieldForeground());
		// A synthetic focus event is dispatched so focus listeners see the change as well as the
		// recoloring.
		this.processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_GAINED));
	}

	public void lostFocus() {
		this.setBackground(m_dtfDateTimeField.getBackground());
		this.setForeground(m_dtfDateTimeField.getForeground());
		this.processFocusEvent(new FocusEvent(this, FocusEvent.FOCUS_LOST));
	}

	protected void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				// Presses go to the owning field instead of this label's own listeners; every
				// other mouse event takes the normal path.
				m_dtfDateTimeField.processMouseEvent(e);
				break;
			default:
				super.processMouseEvent( e );
		}
	}

	abstract public void onChar( int ch );
	public abstract void setDisplayString();

	public void setPreferredSize(Dimension size) {
		if (size != null)
			this.preferredSize = new Dimension(size);
		else
			preferredSize = null;
	}

	public void setText(String sz, boolean refresh) {
		preferredSize = null;
		super.setText(sz, refresh);
	}

	public void setValue(int nValue) {
		m_nValue = nValue;
		setDisplayString();
		// The cache is cleared after setDisplayString so the next size request measures the new
		// text.
		preferredSize = null;
	}

	void onTimer() {
	}

}
