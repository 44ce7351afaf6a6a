/*
 * Edits text in a lightweight component whose cursor and selection bounds are offsets into
 * getText(), where each line break counts as one character. Every edit goes through
 * replaceSelection: it rebuilds all lines from the joined text, moves the cursor behind the new
 * string, restarts the caret, and fires a text event and then an action event. draw walks the
 * lines with the same offsets to place the selection and the caret.
 */
package com.cyrerix.beans.database.dbui;

import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * Light-weight text editor drawn on the blend base: the text is held as paragraphs (one per line),
 * with a cursor position, a selection, a blinking caret, a sunken 3-D border, and action and text
 * events. Key and mouse input arrive at overridable hooks (insertChar, onLeftKey, onBackspaceKey,
 * cut, paste, ...), whose plain bodies here edit the text directly.
 */
public class BlendText extends OBBase implements Serializable {
	/** Lines of the text, each a Paragraph with the width it is drawn in. */
	protected Vector m_vParagraphs = new Vector();
	protected TextEvent textEvent = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
	public String textModified = "textModified";
	public String cursorMovedOutOfBound = "cursorMovedOutOfBound";

	/**
	 * The selection start is the anchor and the end follows the cursor, so the start may exceed
	 * the end; readers order the two with min and max.
	 */
	int m_nCursorPos = 0;
	int m_nSelStart = 0;
	int m_nSelEnd = 0;
	boolean m_bEditable = true;
	boolean m_bAllowEnter = true;
	boolean m_bAutoWrap = true;
	int m_nVAlign = 0;
	int m_nWidthOffset = 0;
	int m_nBorderStyle = 2;

	transient ActionListener actionListener;
	transient TextListener textListener;
	private transient Clipboard m_privateClipboard;
	private transient javax.swing.Timer m_caretTimer;
	private transient boolean m_bCaretOn = false;
	private transient boolean m_bHasFocus = false;

	/** Left and top room taken by the border, plus a 2 pixel margin before the text. */
	static final int BORDER = 2;
	static final int MARGIN = 2;

	public BlendText() {
		super();
		// The flags are set here directly: hideScrollbar would re-lay out through a subclass
		// doLayout before the subclass fields exist.
		m_bHideHScrollbar = true;
		m_bHideVScrollbar = true;
		getHScrollbar().setVisible(false);
		getVScrollbar().setVisible(false);
		// Tab moves between form fields.
		setFocusTraversalKeysEnabled(true);
		// At least one paragraph always exists, because getPosAt clamps to the last line and then
		// indexes it, and an empty list would fail there.
		m_vParagraphs.addElement(new Paragraph("", 0));
	}

	// --- Text ---

	public String getText() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_vParagraphs.size(); i++) {
			if (i > 0)
				sb.append('\n');
			sb.append(((Paragraph) m_vParagraphs.elementAt(i)).getText());
		}
		return sb.toString();
	}

	public void setText(String strText) {
		setText(strText, true);
	}

	/** Rebuilds the paragraphs from the text, one per line; repaints only when refresh is set. */
	public void setText(String strText, boolean refresh) {
		if (strText == null)
			strText = "";
		m_vParagraphs.removeAllElements();
		int nWidth = getSize().width - m_nWidthOffset;
		int nStart = 0;
		int nEnd;
		// The text is split at each '\n', and a trailing break leaves an empty last line: "a\n"
		// gives the lines "a" and "". Each line gets the component width less the reserved right
		// offset.
		while ((nEnd = strText.indexOf('\n', nStart)) >= 0) {
			m_vParagraphs.addElement(new Paragraph(strText.substring(nStart, nEnd), nWidth));
			nStart = nEnd + 1;
		}
		m_vParagraphs.addElement(new Paragraph(strText.substring(nStart), nWidth));
		if (refresh)
			repaint();
	}

	// --- Cursor and selection ---

	public int getCursorPos() {
		return m_nCursorPos;
	}

	/** Stores the position as given and collapses the selection to it. */
	public void setCursorPos(int nPos) {
		m_nCursorPos = nPos;
		m_nSelStart = nPos;
		m_nSelEnd = nPos;
		repaint();
	}

	/** Puts the cursor at the character under the point and extends the selection end to it. */
	public void setCursorPosition(int x, int y) {
		int nPos = getPosAt(x, y);
		m_nCursorPos = nPos;
		m_nSelEnd = nPos;
		repaint();
	}

	public void select(int nStart, int nEnd) {
		m_nSelStart = nStart;
		m_nSelEnd = nEnd;
		repaint();
	}

	public int getSelectionStart() {
		return m_nSelStart;
	}

	public int getSelectionEnd() {
		return m_nSelEnd;
	}

	public boolean isSelected() {
		return m_nSelStart != m_nSelEnd;
	}

	public void unselectAll() {
		m_nSelStart = m_nCursorPos;
		m_nSelEnd = m_nCursorPos;
		repaint();
	}

	boolean canSelectPos(int x, int y) {
		return true;
	}

	/** Shows the caret at once and restarts its blinking. */
	public void start() {
		m_bCaretOn = true;
		// The timer is made once and reused. Each tick toggles the caret, and a tick that finds
		// focus gone stops the timer and hides the caret.
		if (m_caretTimer == null) {
			m_caretTimer = new javax.swing.Timer(500, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (!m_bHasFocus) {
						m_caretTimer.stop();
						m_bCaretOn = false;
					} else
						m_bCaretOn = !m_bCaretOn;
					repaint();
				}
			});
		}
		// Restarting resets the 500 ms delay, so the caret stays visible for a full period after
		// each key or click.
		m_caretTimer.restart();
		repaint();
	}

	// --- Properties ---

	public boolean isEditable() {
		return m_bEditable;
	}

	public void setEditable(boolean bEditable) {
		m_bEditable = bEditable;
		repaint();
	}

	public void setAllowEnter(boolean bAllow) {
		m_bAllowEnter = bAllow;
	}

	public void setAutoWrap(boolean bAutoWrap) {
		m_bAutoWrap = bAutoWrap;
	}

	/** 0 or 1 top, 3 centre, 2 bottom. */
	public void setVAlign(int nAlign) {
		m_nVAlign = nAlign;
		repaint();
	}

	/** 2: sunken 3-D border. */
	public int getBorderStyle() {
		return m_nBorderStyle;
	}

	public int getWidthOffset() {
		return m_nWidthOffset;
	}

	/** Reserves room at the right edge that the text is not drawn in. */
	public void setWidthOffset(int nOffset) {
		m_nWidthOffset = nOffset;
		setParagraphWidths(getSize().width - nOffset);
		repaint();
	}

	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// Lines keep their own width, so every resize passes the new one to them; draw clips each
		// line to that width.
		setParagraphWidths(w - m_nWidthOffset);
	}

	private void setParagraphWidths(int nWidth) {
		for (int i = 0; i < m_vParagraphs.size(); i++)
			((Paragraph) m_vParagraphs.elementAt(i)).setWidth(nWidth);
	}

	// --- Events ---

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public synchronized void addTextListener(TextListener l) {
		textListener = AWTEventMulticaster.add(textListener, l);
	}

	public synchronized void removeTextListener(TextListener l) {
		textListener = AWTEventMulticaster.remove(textListener, l);
	}

	protected void processActionEvent(ActionEvent e) {
		if (actionListener != null)
			actionListener.actionPerformed(e);
	}

	protected void processTextEvent(TextEvent e) {
		if (textListener != null)
			textListener.textValueChanged(e);
	}

	// --- Editing hooks, plain bodies ---

	protected boolean insertChar(char ch) {
		replaceSelection(String.valueOf(ch));
		return true;
	}

	/**
	 * Left and Right step one offset, so crossing a line break takes one press; moveCursor clamps
	 * the result to the text.
	 */
	protected void onLeftKey(int nShiftDown) {
		moveCursor(m_nCursorPos - 1, nShiftDown);
	}

	protected void onRightKey(int nShiftDown) {
		moveCursor(m_nCursorPos + 1, nShiftDown);
	}

	/**
	 * Home and End go to the start and end of the whole text, not of the current line.
	 */
	protected void onHomeKey(int nShiftDown) {
		moveCursor(0, nShiftDown);
	}

	protected void onEndKey(int nShiftDown) {
		moveCursor(getText().length(), nShiftDown);
	}

	protected void onBackspaceKey() {
		if (!isSelected()) {
			// Backspace marks the one character before the cursor as the selection. At offset 3 in
			// "ab\ncd" that is the break at 2, and removing it joins the lines into "abcd".
			if (clamp(m_nCursorPos) == 0)
				return;
			m_nSelStart = clamp(m_nCursorPos) - 1;
			m_nSelEnd = clamp(m_nCursorPos);
		}
		replaceSelection("");
	}

	protected void onDeleteKey() {
		if (!isSelected()) {
			// Delete marks the character after the cursor; at the end of the text there is none,
			// so nothing happens.
			if (clamp(m_nCursorPos) >= getText().length())
				return;
			m_nSelStart = clamp(m_nCursorPos);
			m_nSelEnd = m_nSelStart + 1;
		}
		replaceSelection("");
	}

	protected void onDoubleClicked() {
		select(0, getText().length());
	}

	protected void gotFocus() {
		start();
	}

	/** Copies the selection to the clipboard and removes it; false when nothing is selected. */
	public boolean cut() {
		if (!isSelected())
			return false;
		copy();
		replaceSelection("");
		return true;
	}

	public void copy() {
		if (!isSelected())
			return;
		String s = getText();
		int a = clamp(Math.min(m_nSelStart, m_nSelEnd));
		int b = clamp(Math.max(m_nSelStart, m_nSelEnd));
		StringSelection sel = new StringSelection(s.substring(a, b));
		getClipboard().setContents(sel, sel);
	}

	protected void paste() {
		Transferable t = getClipboard().getContents(this);
		if (t == null)
			return;
		try {
			replaceSelection((String) t.getTransferData(DataFlavor.stringFlavor));
		} catch (Exception e) {
			// nothing to paste as text
		}
	}

	/** The system clipboard, or a private one where the system refuses it. */
	public Clipboard getClipboard() {
		// getSystemClipboard throws where access is refused. The private clipboard is then made
		// once and kept, so cut and paste still work within this component.
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (Exception e) {
			if (m_privateClipboard == null)
				m_privateClipboard = new Clipboard("BlendText");
			return m_privateClipboard;
		}
	}

	private int clamp(int nPos) {
		return Math.max(0, Math.min(nPos, getText().length()));
	}

	private void moveCursor(int nPos, int nShiftDown) {
		nPos = clamp(nPos);
		// With Shift, the anchor stays if a selection exists, else it is set to the old cursor:
		// from offset 2, two Shift+Right presses give the selection 2 to 4. Without Shift, the
		// selection collapses to the new offset.
		if (nShiftDown == 1) {
			if (!isSelected())
				m_nSelStart = clamp(m_nCursorPos);
			m_nCursorPos = nPos;
			m_nSelEnd = nPos;
		} else {
			m_nCursorPos = nPos;
			m_nSelStart = nPos;
			m_nSelEnd = nPos;
		}
		start();
	}

	private void replaceSelection(String str) {
		String s = getText();
		// The bounds are ordered and clamped, and with no selection the string goes in at the
		// cursor. Replacing offsets 1 to 4 of "ab\ncd" with "X" gives "aXd" and the cursor at 2.
		int a = clamp(Math.min(m_nSelStart, m_nSelEnd));
		int b = clamp(Math.max(m_nSelStart, m_nSelEnd));
		if (a == b)
			a = b = clamp(m_nCursorPos);
		setText(s.substring(0, a) + str + s.substring(b), false);
		m_nCursorPos = m_nSelStart = m_nSelEnd = a + str.length();
		start();
		// Both events are fired after the cursor update, so listeners read the new text and
		// position.
		processTextEvent(textEvent);
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, textModified));
	}

	// --- Input ---

	protected void processKeyEvent(KeyEvent e) {
		int nShift = e.isShiftDown() ? 1 : 0;
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			boolean bHandled = true;
			switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT:   onLeftKey(nShift); break;
				case KeyEvent.VK_RIGHT:  onRightKey(nShift); break;
				case KeyEvent.VK_HOME:   onHomeKey(nShift); break;
				case KeyEvent.VK_END:    onEndKey(nShift); break;
				case KeyEvent.VK_BACK_SPACE:
					if (m_bEditable) onBackspaceKey();
					break;
				case KeyEvent.VK_DELETE:
					if (m_bEditable) onDeleteKey();
					break;
				case KeyEvent.VK_ENTER:
					// Enter inserts the break on the press. The typed event for it carries a
					// character below a space and is filtered out below, so the break is not added
					// twice. When editing or Enter is not allowed, the key is left unconsumed.
					if (m_bEditable && m_bAllowEnter) insertChar('\n');
					else bHandled = false;
					break;
				case KeyEvent.VK_X:
					if (e.isControlDown() && m_bEditable) cut();
					else bHandled = false;
					break;
				case KeyEvent.VK_C:
					if (e.isControlDown()) copy();
					else bHandled = false;
					break;
				case KeyEvent.VK_V:
					if (e.isControlDown() && m_bEditable) paste();
					else bHandled = false;
					break;
				default:
					bHandled = false;
			}
			if (bHandled)
				e.consume();
		} else if (e.getID() == KeyEvent.KEY_TYPED) {
			char ch = e.getKeyChar();
			// Only printable characters are typed in: control characters, DEL and Ctrl or Alt
			// combinations are skipped, so shortcuts do not insert letters.
			if (m_bEditable && ch >= ' ' && ch != 127 && !e.isControlDown() && !e.isAltDown()) {
				insertChar(ch);
				e.consume();
			}
		}
		// The superclass still gets every key event, consumed or not, so key listeners are
		// notified.
		super.processKeyEvent(e);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			// A double click selects all the text. A single press moves the cursor, collapses the
			// selection there and takes focus, so a following drag extends the selection from the
			// press point.
			if (e.getClickCount() == 2)
				onDoubleClicked();
			else {
				setCursorPos(getPosAt(e.getX(), e.getY()));
				requestFocus();
				start();
			}
		}
		super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_DRAGGED)
			setCursorPosition(e.getX(), e.getY());
		super.processMouseMotionEvent(e);
	}

	protected void processFocusEvent(FocusEvent e) {
		// Gaining focus starts the caret through gotFocus. Losing it hides the caret and stops the
		// timer at once, instead of waiting for the next tick.
		if (e.getID() == FocusEvent.FOCUS_GAINED) {
			m_bHasFocus = true;
			gotFocus();
		} else if (e.getID() == FocusEvent.FOCUS_LOST) {
			m_bHasFocus = false;
			m_bCaretOn = false;
			if (m_caretTimer != null)
				m_caretTimer.stop();
			repaint();
		}
		super.processFocusEvent(e);
	}

	// --- Geometry and painting ---

	private int getTextTop(FontMetrics fm) {
		// The block of all lines is placed by the vertical alignment. For height 40 and two
		// 15-pixel lines, centring gives 5 and bottom alignment gives 40 - 2 - 30 = 8.
		int nHeight = m_vParagraphs.size() * fm.getHeight();
		switch (m_nVAlign) {
			case 3:  return (getSize().height - nHeight) / 2;
			case 2:  return getSize().height - BORDER - nHeight;
			default: return BORDER + 1;
		}
	}

	/** Text position of the character nearest the point. */
	int getPosAt(int x, int y) {
		FontMetrics fm = getFontMetrics(getFont());
		// The line is picked from y and clamped to the existing lines, so points above or below
		// the text map to the first or last line.
		int nLine = (y - getTextTop(fm)) / fm.getHeight();
		nLine = Math.max(0, Math.min(nLine, m_vParagraphs.size() - 1));
		int nPos = 0;
		for (int i = 0; i < nLine; i++)
			nPos += ((Paragraph) m_vParagraphs.elementAt(i)).getText().length() + 1;
		String s = ((Paragraph) m_vParagraphs.elementAt(nLine)).getText();
		int nX = BORDER + MARGIN;
		for (int i = 0; i < s.length(); i++) {
			int w = fm.charWidth(s.charAt(i));
			// A point left of a character's middle lands before that character. With 6-pixel
			// characters starting at 4, x = 6 gives the line's offset 0 and x = 8 gives 1.
			if (x < nX + w / 2)
				return nPos + i;
			nX += w;
		}
		return nPos + s.length();
	}

	public void draw(Graphics g) {
		Dimension d = getSize();
		g.setColor(isEnabled() ? getBackground() : SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);
		if (m_nBorderStyle == 2) {
			g.setColor(SystemColor.controlShadow);
			g.drawLine(0, 0, d.width - 1, 0);
			g.drawLine(0, 0, 0, d.height - 1);
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(1, 1, d.width - 2, 1);
			g.drawLine(1, 1, 1, d.height - 2);
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
			g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		}
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int nSelA = Math.min(m_nSelStart, m_nSelEnd);
		int nSelB = Math.max(m_nSelStart, m_nSelEnd);
		int y = getTextTop(fm);
		int nPos = 0;
		for (int i = 0; i < m_vParagraphs.size(); i++) {
			Paragraph p = (Paragraph) m_vParagraphs.elementAt(i);
			String s = p.getText();
			Graphics gl = g.create();
			gl.clipRect(BORDER, y, p.getWidth() - 2 * BORDER, fm.getHeight());
			int x = BORDER + MARGIN;
			int a = Math.max(0, Math.min(nSelA - nPos, s.length()));
			int b = Math.max(0, Math.min(nSelB - nPos, s.length()));
			if (a < b) {
				gl.setColor(SystemColor.textHighlight);
				gl.fillRect(x + fm.stringWidth(s.substring(0, a)), y,
						fm.stringWidth(s.substring(a, b)), fm.getHeight());
			}
			gl.setColor(isEnabled() ? getForeground() : SystemColor.textInactiveText);
			gl.drawString(s.substring(0, a), x, y + fm.getAscent());
			// Text before and after the selection is drawn in the normal colour; the selected part
			// is drawn over the highlight in its own colour.
			gl.drawString(s.substring(b), x + fm.stringWidth(s.substring(0, b)), y + fm.getAscent());
			if (a < b) {
				gl.setColor(SystemColor.textHighlightText);
				gl.drawString(s.substring(a, b), x + fm.stringWidth(s.substring(0, a)), y + fm.getAscent());
			}
			int c = m_nCursorPos - nPos;
			// The caret shows only in the line that holds the cursor offset. An offset at a line's
			// end belongs to that line, because the next line starts one further on.
			if (m_bHasFocus && m_bCaretOn && c >= 0 && c <= s.length()) {
				int cx = x + fm.stringWidth(s.substring(0, c));
				gl.setColor(getForeground());
				gl.drawLine(cx, y, cx, y + fm.getHeight() - 1);
			}
			gl.dispose();
			nPos += s.length() + 1;
			y += fm.getHeight();
		}
	}
}
