package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JButton;

/** 
 * A mask edit field that allows users to increment/decrement field values
 * by clicking the increment/decrement buttons with the mouse or pressing
 * the up/down arrow keys.
 *
 */
public class JSmartEdit extends JMaskEdit implements ActionListener, Serializable {

	/**
	 * Flag that indicates whether the buttons are visible.
	 */
	protected boolean m_bShowButton = false;
	/**
	 * Both buttons are child components placed manually by doLayout.
	 */
	protected JButton up, down;
	/**
	 * Width in pixels reserved for the buttons; it is also added to the preferred width.
	 */
	protected int m_nButtonSize = 16;
	/**
	 * Zero-based index of the mask field that the buttons and arrow keys act on.
	 */
	protected int m_nCurrentField;
	public static final String VALUE_CHANGED = "VALUE_CHANGED";
	/**
	 * Set when a mouse press moved the selection to another field, so the matching release is
	 * swallowed and does not disturb that selection.
	 */
	protected boolean bLocateField = false;
	/**
	 * Creates a new <code>JSmartEdit</code> component with the specified mask. 
	 */
	public JSmartEdit(String mask) {
		super(mask);

		up = new JButton("+");
		down = new JButton("-");
		up.setActionCommand("up");
		up.addActionListener(this);
		// Buttons never take focus, so the text selection that marks the current field survives a
		// click.
		up.setRequestFocusEnabled(false);
		up.setBackground(SystemColor.control);
		down.setActionCommand("down");
		down.addActionListener(this);
		down.setRequestFocusEnabled(false);
		down.setBackground(SystemColor.control);
		add(up);
		add(down);
	}

	/**
	 * Responds to button click events.
	 */
	public void actionPerformed(ActionEvent evt) {
		String action = evt.getActionCommand();

		// Both the source and the command are checked, so a stray "up" command from another
		// component is ignored.
		if (evt.getSource() == up && action.equalsIgnoreCase("up")) {
			onUpButton();
		} else if (evt.getSource() == down && action.equalsIgnoreCase("down")) {
			onDownButton();
		}
	}

	/**
	 * Positions the increment and decrement buttons.
	 */
	public synchronized void doLayout() {
		Dimension size = getSize();

		if (m_bShowButton) {
			// Each button gets half the height less one pixel, with a two-pixel gap in the middle;
			// for height 20 the up button spans y 2 to 11 and the down button y 11 to 20.
			up.setBounds(size.width - m_nButtonSize - 1, 2, m_nButtonSize, size.height / 2 - 1);
			down.setBounds(size.width - m_nButtonSize - 1, size.height / 2 + 1, m_nButtonSize, size.height / 2 - 1);
			up.setVisible(true);
			down.setVisible(true);
		} else {
			up.setVisible(false);
			down.setVisible(false);
		}
	}
	/**
	 * Retrieves the dimensions to be used in the layout of the 
	 * increment and decrement buttons.
	 *
	 */
	public int getButtonSize() {
		return m_nButtonSize;
	}

	/**
	 * Returns the index of the field within the mask that has the current 
	 * insertion point.
	 *
	 */
	public int getCurrentField() {
		return m_nCurrentField;
	}

	/**
	 * Retrieves the next value in a sequence.
	 * The default implementation assumes the value is an integer and
	 * returns value + 1. Override this to provide your own method
	 * of incrementing a value.
	 *
	 */
	protected Object getNextValue(Object oVal) {
		String val = (String) oVal;
		try {
			int nextVal = Integer.parseInt(val);
			// Non-numeric text, including an empty field, makes parseInt throw, and null is
			// returned so the caller skips the update.
			return new Integer(nextVal + 1);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the preferred size of the <code>JSmartEdit</code> component.
	 * The button size is included as part of the preferred width.
	 *
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		int sz = getButtonSize();

		return new Dimension(d.width + sz, d.height);
	}

	/**
	 * Retrieves the previous value in a sequence.
	 * The default implementation assumes the value is an integer and
	 * returns value - 1. Override this to provide your own method
	 * of decrementing a value.
	 *
	 */
	protected Object getPrevValue(Object oVal) {
		String val = (String) oVal;
		try {
			int prevVal = Integer.parseInt(val);
			return new Integer(prevVal - 1);
		} catch (Exception e) {
			return null;
		}
	}

	protected Object getValue(int field) {
		String mask = parseMaskString(getMask());
		int maskLen = mask.length();
		int i = 0;
		int nStart = 0, nEnd = 0;
		nStart = getFirstDataPos();

		// Walks field by field: a field ends at the next literal character, and the next one
		// begins at the following data position.
		while (i < field) {
			for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);
			if (nEnd < maskLen) {
				i++;
				nStart = getNextDataPos(nEnd);
			}
		}
		for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);
		// nEnd now points at the last data character of the field, so the range is inclusive.
		nEnd = nEnd - 1;
		String val = getText();
		char promptChar = getPromptChar();
		String value = new String();
		for (i = nStart; i <= nEnd; i++) {
			// Prompt characters are left out, so a partly filled field yields only its typed
			// digits.
			if (val.charAt(i) != promptChar)
				value += val.charAt(i);
		}
		return value;
	}

	/**
	 * Retrieves the current setting of the <code>showButton</code> property.
	 * Returns boolean value of <code>true</code>if the increment and decrement
	 * buttons are visible, otherwise <code>false</code>.
	 *
	 */
	public boolean isShowButton() {
		return m_bShowButton;
	}

	/**
	 * Handles clicks of the decrement button.
	 *
	 */
	protected synchronized void onDownButton() {
		if (!isEditable()) {
			return;
		}

		try {
			String val = getValue(m_nCurrentField).toString();

			// A null result means the value cannot be decremented; the text is left unchanged and
			// no event fires.
			if (getPrevValue(val) == null)
				return;

			setValue(getPrevValue(val).toString(), m_nCurrentField);
			selectField(m_nCurrentField);
			// Listeners get an ACTION_PERFORMED event with command VALUE_CHANGED after each step.
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED));
		} catch (Exception e) {
		}
	}

	/**
	 * Finds which field holds the selection start and selects all of it; returns true only if the
	 * current field changed. The coordinates are not used.
	 */
	protected boolean onLocateField(int x, int y) {

		String mask = parseMaskString(getMask());
		int nField = 0, posChar = 0;
		int maskLen = mask.length();
		int nFieldEnd = 0;
		int nSelectionStart = getSelectionStart();

		posChar = getFirstDataPos();
		while (nFieldEnd < nSelectionStart) {
			//We use following to get the field end position of the selection; for example#1 #2 #3;
			for (nFieldEnd = posChar + 1; nFieldEnd < nSelectionStart && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);
			// A field ending exactly at the selection start counts as passed only when a literal
			// follows it, so a caret at the end of the last field stays in that field.
			if (nFieldEnd < nSelectionStart || (nFieldEnd == nSelectionStart && nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == true)) {
				nField++;
			} else {
				break;
			}
			posChar = getNextDataPos(nFieldEnd);
		}
		for (nFieldEnd = posChar + 1; nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);
		if (m_nCurrentField != (nField)) {
			m_nCurrentField = nField;
			select(posChar, nFieldEnd);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Moves the current field one forward and selects it; returns false when it is already the
	 * last field.
	 */
	protected boolean onNextField() {
		String mask = parseMaskString(getMask());
		int nField = 0, posChar = 0;
		int maskLen = mask.length();
		int nFieldEnd = 0;

		posChar = getFirstDataPos();
		while (nFieldEnd < maskLen) {
			//We use following to get the field end position of the selection; for example#1 #2 #3;
			for (nFieldEnd = posChar + 1; nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);
			if (nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == true) {
				nField++;
			} else {
				continue;
			}
			posChar = getNextDataPos(nFieldEnd);
			if (nField == (m_nCurrentField + 1)) {
				break;
			}
		}
		for (nFieldEnd = posChar + 1; nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);
		if (m_nCurrentField != (nField)) {
			m_nCurrentField = nField;
			select(posChar, nFieldEnd);
			return true;
		} else {
			return false;
		}
	}

	protected boolean onPrevField() {
		// Field 0 has no predecessor.
		if (m_nCurrentField == 0) {
			return false;
		}

		String mask = parseMaskString(getMask());
		int nField = 0, posChar = 0;
		int maskLen = mask.length();
		int nFieldEnd = 0;

		posChar = getFirstDataPos();
		while (nFieldEnd < maskLen) {
			//We use following to get the field end position of the selection; for example#1 #2 #3;
			for (nFieldEnd = posChar + 1; nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);

			// Checked before counting so a target of field 0 stops at the first data position.
			if (nField == m_nCurrentField - 1) {
				break;
			}
			if (nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == true) {
				nField++;
			} else {
				continue;
			}

			posChar = getNextDataPos(nFieldEnd);
			if (nField == m_nCurrentField - 1) {
				break;
			}
		}

		for (nFieldEnd = posChar + 1; nFieldEnd < maskLen && isLiteralChar(mask.charAt(nFieldEnd)) == false; nFieldEnd++);
		if (m_nCurrentField != (nField)) {
			m_nCurrentField = nField;
			select(posChar, nFieldEnd);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Handles clicks of the increment button.
	 *
	 */
	protected synchronized void onUpButton() {
		if (!isEditable()) {
			return;
		}

		try {
			String val = getValue(m_nCurrentField).toString();

			if (getNextValue(val) == null)
				return;

			setValue(getNextValue(val).toString(), m_nCurrentField);
			selectField(m_nCurrentField);
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED));
		} catch (Exception e) {
		}
	}

	/**
	 * Responds to keyboard events.
	 */
	protected void processKeyEvent(KeyEvent evt) {
		if (!isEditable()) {
			return;
		}

		if (evt.getID() == KeyEvent.KEY_PRESSED) {
			switch (evt.getKeyCode()) {
				case KeyEvent.VK_RIGHT :
					// Arrow keys switch fields or step values only while a selection exists;
					// otherwise they reach the superclass as ordinary caret moves.
					if (getSelectionStart() != getSelectionEnd()) { // there is a selection
						onNextField();
						evt.consume();
					}
					break;
				case KeyEvent.VK_LEFT :
					if (getSelectionStart() != getSelectionEnd()) { // there is a selection
						onPrevField();
						evt.consume();
					}
					break;
				case KeyEvent.VK_UP :
					if (getSelectionStart() != getSelectionEnd()) { // there is a selection
						onUpButton();
						evt.consume();
					}
					break;
				case KeyEvent.VK_DOWN :
					if (getSelectionStart() != getSelectionEnd()) { // there is a selection
						onDownButton();
						evt.consume();
					}
					break;
			}
		}

		if (!evt.isConsumed()) {
			super.processKeyEvent(evt);
		}
	}

	/**
	 * Responds to mouse events.
	 *
	 */
	protected void processMouseEvent(MouseEvent evt) {
		getSize();
		switch (evt.getID()) {
			case MouseEvent.MOUSE_PRESSED :
				Point pt = evt.getPoint();
				// The superclass handles the press first so the selection start already reflects
				// the click when the field is located.
				super.processMouseEvent(evt);
				bLocateField = onLocateField(pt.x, pt.y);
				break;
			case MouseEvent.MOUSE_RELEASED :
				if (bLocateField) {
					bLocateField = false;
					break;
				}
			// A release with no field change falls through to normal handling.
			default :
				super.processMouseEvent(evt);
		}
	}
	/**
	 * Responds to mouse motion events.
	 *
	 */
	protected void processMouseMotionEvent(MouseEvent evt) {
		getSize();
		evt.getPoint();
		switch (evt.getID()) {
			case MouseEvent.MOUSE_MOVED :
				super.processMouseEvent(evt);
				break;
			case MouseEvent.MOUSE_DRAGGED :
				// Drags are dropped so they cannot extend the selection across fields.
				break;
		}
	}
	protected void selectField(int field) {
		String mask = parseMaskString(getMask());
		int maskLen = mask.length();
		int i = 0;
		int nStart = 0, nEnd = 0;
		nStart = getFirstDataPos();

		while (i < field) {
			for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);

			if (nEnd < maskLen) {
				i++;
				nStart = getNextDataPos(nEnd);
			}
		}

		for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);
		select(nStart, nEnd);
	}
	/**
	 * Sets the bounds (x, y, width, height) of the <code>JSmartEdit</code>
	 * component. This implementation also calls the <code>doLayout</code> method
	 * to position the increment and decrement buttons.
	 *
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Buttons are repositioned whenever the size changes, since their bounds depend on width
		// and height.
		doLayout(); // do layout of sub components
	}
	
	/**
	 * Sets the size of the increment and decrement buttons.
	 * 
	 */
	public void setButtonSize(int nSize) {
		m_nButtonSize = nSize;

		// Only repaints; the new size reaches the buttons at the next doLayout, and the preferred
		// size changes too.
		repaint();
	}

	/**
	 * Sets the property <code>showButton</code> to a value of true if the
	 * increment and decrement buttons are to be displayed. Passing a value of false
	 * causes the buttons to be hidden.
	 *
	 */
	public void setShowButton(boolean bVisible) {
		if (bVisible == m_bShowButton)
			return;

		m_bShowButton = bVisible;

		doLayout();
	}
	/**
	 * Sets the value of the specified field.
	 * @param newVal Value to be set for the specified field.
	 * @param field Index of the field to be set.
	 *
	 */
	protected void setValue(String newVal, int field) {
		String mask = parseMaskString(getMask());
		int maskLen = mask.length();
		int i = 0;
		int nStart = 0, nEnd = 0;
		nStart = getFirstDataPos();

		while (i < field) {
			for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);
			if (nEnd < maskLen) {
				i++;
				nStart = getNextDataPos(nEnd);
			}
		}
		for (nEnd = nStart + 1; nEnd < maskLen && isLiteralChar(mask.charAt(nEnd)) == false; nEnd++);
		nEnd = nEnd - 1;
		// Pad the value with leading zeros up to the field width
		int maskWidth = nEnd - nStart + 1;
		// Shorter values are padded with leading zeros, so 7 in a three-wide field becomes "007".
		// A longer value is not cut and pushes the text after it to the right.
		int nSize = maskWidth - newVal.length();
		for (int k = 0; k < nSize; k++) {
			newVal = "0" + newVal;
		}
		String str = getText();
		String temp = str.substring(0, nStart) + newVal + str.substring(nEnd + 1);
		// The rebuilt text goes back through setData with false as its second argument.
		setData(temp, false);
	}
}
