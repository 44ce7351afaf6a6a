/*
 * Provides an abstract Swing button that tracks a pushed state, paints a 3D rectangular or oval
 * face, and lets subclasses draw the content through drawButton. A mouse press, or the action key
 * (seen by processKeyEvent and by the key listener added to the parent), sets pushed and repaints.
 * The matching release clears pushed and fires an ActionEvent to the listeners chained by
 * AWTEventMulticaster. In continue mode a press also starts a thread running run(), which keeps
 * firing events at a shrinking delay until release, focus loss or setContinueType calls stop() or
 * interrupts it.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JComponent;

public abstract class BBase extends JComponent 
		implements Runnable, Serializable, KeyListener {

	// reference to an Object that we are associated to
	Object obj;
	/**
	 * Pushed state shared by paint, which draws the face sunken while it is true, and by the
	 * mouse, key and focus handlers; a release fires only if it is still true.
	 */
	boolean pushed = false;
	
	/**
	 * Shape codes accepted by setType; RECT gets bevelled edges and the focus rectangle, CIRCLE
	 * gets two overlapping ovals.
	 */
	public static final int RECT = 0;
	public static final int CIRCLE = 1;

	int m_nType = RECT;
	boolean m_bIsFocusTraversable = false;
	boolean m_bHasFocus = false;
	boolean m_bShowFocus = false;
	
	// Bean properties
	String actionCommand;
	/**
	 * Compared with KeyEvent.getKeyCode(), so the space character's code 32 matches VK_SPACE by
	 * default.
	 */
	int m_nActionKey = ' ';
	
	// holds references to ActionListener objects
	ActionListener actionListener;	

	Color m_c3DFace = SystemColor.control;

	// true means we can fire events as long
	// as the button stays pushed down
	private boolean m_bContinueType = false;
	
	// true means we should fire an ActionEvent
	// at the next run() iteration.  This means we may
	// not have the button down at the moment we actually
	// fire the ActionEvent.
	private transient boolean m_bFireEvent = false;
	/**
	 * Starting repeat delay in milliseconds; run halves nWait before each sleep, so events come
	 * after 500, 250, 125, 62, then 50 ms each time.
	 */
	private int nSleepTime = 1000;  // 1sec * 1000 msec/sec = 1 sec
	private int nWait = nSleepTime;

	/**
	 * Non-null while a repeat thread runs; start creates one only when this is null, and stop and
	 * focus loss interrupt it and reset it to null.
	 */
	private transient Thread timer;

	public BBase(Object obj) {
		this.obj = obj;
		// Enabling these masks routes key, focus and mouse events into processEvent and its
		// helpers even when no listener is registered.
		enableEvents(AWTEvent.KEY_EVENT_MASK);
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
					
	}

	/**
	 * Each added listener is chained into the single multicaster field, which processActionEvent
	 * calls once.
	 */
	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
    }
	
	/**
	 * After the peer exists, the button also listens to its parent's keys, so the action key
	 * pushes it while the parent has focus; this relies on getParent() being non-null here.
	 */
	public void addNotify() {
		super.addNotify();
		synchronized(this) {
			BBase.this.getParent().addKeyListener(this);
		}
	}
	
	public abstract void drawButton(Graphics g, boolean pushed);
	
    /**
     * Steps along one axis from the start point until len is covered, drawing a segment dotSize
     * long and then skipping dotSpacing; with len 10, size 1 and spacing 2 the segments start at
     * offsets 0, 3, 6 and 9.
     */
    protected void drawDotLine(Graphics g, int x, int y, int len, int 
                       dotSize, int dotSpacing, boolean drawHorzontal) {
        
        int curPos, maxPos;
        if (drawHorzontal) {
            curPos = x;
			maxPos = x + len;
        } else {
            curPos = y;
			maxPos = y + len;
        }

        while (curPos < maxPos) {
            if (drawHorzontal) {
				g.drawLine(curPos, y, curPos+dotSize, y);
            } else {         
				g.drawLine(x,  curPos, x, curPos+dotSize);
            }
            curPos = curPos + dotSize + dotSpacing;
        }
    }

    /**
     * Draws the focus rectangle within the specified rectangle.
     */
    protected void drawFocusRect(Graphics g, int x, int y, 
                               int width, int height) {
        // Insets each dotted edge by 2 pixels so it sits inside the 3D border lines.
        int dotsize = 1, spacing = 2;
		drawDotLine(g, x + 2, y + 2, width - 4, dotsize, spacing, true);
		drawDotLine(g, x + 2, y + height - 2, width - 4, dotsize, spacing, true);
		drawDotLine(g, x + 2, y + 2, height - 4, dotsize, spacing, false);
		drawDotLine(g, x + width - 2, y + 2, height - 4, dotsize, spacing, false);
    }	

	/** 
	 * This method draws a label.  If the label contains '&', The character
	 * after the '&' will be treated as a mnemonic.  The character will be
	 * underlined.  The '&' character is not printed.
	 **/
	protected void drawLabelWithHotKey(Graphics g, String str, int x, int y) {
		if (str == null)
			return;

		int idx = str.indexOf("&");
		// Only an ampersand that is not the last character becomes a mnemonic, and only the first
		// one is removed; "&Save" draws "Save" with "S" underlined, while "Save&" is drawn
		// literally.
		if (idx >= 0 && idx < str.length()-1) {

			FontMetrics fontMetrics = g.getFontMetrics();
			String preStr = str.substring(0, idx);
			String mnemonicStr = str.substring(idx+1);
			int preStrWidth = fontMetrics.stringWidth(preStr);
			int mnemonicWidth = fontMetrics.charWidth(mnemonicStr.charAt(0));
			// The underline starts where the text before the ampersand ends and spans the width of
			// the character after it.
			int mnemonicXStart = x + preStrWidth;

			// draw without ampersand
			g.drawString(preStr + mnemonicStr, x, y);
			// draw underline
			g.drawLine(mnemonicXStart, y+1, mnemonicXStart+mnemonicWidth, y+1);
		} else {
			g.drawString(str, x, y);
		}
	}			

    public String getActionCommand() {
		// Returns "BBase" when no command is set, but the events built in this class pass the
		// field itself, which may be null.
		return (actionCommand == null ? "BBase" : actionCommand);
    }

    public int getActionKey() {
		return m_nActionKey;
    }

	public Color getButtonFaceColor() {
		return m_c3DFace;
	}	
		
    public java.awt.Dimension getMinimumSize() {
		return new java.awt.Dimension(20, 20);
	}
	
	public Object getObject() {
		return obj;
	}
	
    public java.awt.Dimension getPreferredSize() {
		synchronized(getTreeLock()) {
			// Before the component has been sized, its size is zero, so the 20x20 minimum is
			// reported instead.
			Dimension d = getSize();
			if ((d.width <= 0) || (d.height <= 0)) {
				return getMinimumSize();
			} else {
				return d;
			}
		}
    }	

	public boolean getPushed() {
		return pushed;
	}

	public boolean getShowFocus() {
		return m_bShowFocus;
	}
	
	public int getType() {
		return m_nType;
	}		

	public boolean isContinueType() {
		return m_bContinueType;
	}

	public boolean isFocusTraversable() {
		return m_bIsFocusTraversable;
	}
	 
	/**
	 * Reached through the listener added to the parent in addNotify, and mirrors the KEY_PRESSED
	 * branch of processKeyEvent.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == m_nActionKey) {
			pushed = true;
			BBase.this.repaint();

			if (m_bContinueType) {
				start();
			}
		}
	}

    public void keyReleased(KeyEvent e) {
    	if (e.getKeyCode() == m_nActionKey) {
			if (m_bContinueType) {				
				stop();
			}
			
			// A release after focus loss finds pushed already cleared, so nothing is fired.
			if (pushed) {
				pushed = false;
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
										actionCommand));
				BBase.this.repaint();
			}
		}
	}
    public void keyTyped(KeyEvent e) {}

	public void paint(java.awt.Graphics g) {
		java.awt.Dimension d = getSize();
		// Passes the size minus one because paintButton draws lines out to x+width and y+height;
		// !pushed selects the raised look.
		paintButton(g, 0, 0, d.width-1, d.height-1, !pushed);
		drawButton(g, pushed);
	}

    /**
     * For RECT, a raised face has light top and left edges and dark bottom and right edges, and a
     * sunken face swaps them. CIRCLE ignores the given bounds and uses getSize(): a darker oval
     * offset by 2 (0 when pushed) is covered by the face oval at 1.
     */
    private void paintButton(Graphics g, int x, int y, int width, int height, 
						 boolean raised) {
    	   
    	g.setColor(m_c3DFace);
	    if (m_nType == RECT) {
	        g.fillRect(x, y, width-1, height-1);

        	g.setColor(SystemColor.controlLtHighlight);
        	if (raised) {
            	g.drawLine(x, y, x+width, y);
            	g.drawLine(x, y, x, y+height);
	        } else {
	            // offset shadow down and to the right
           		g.drawLine(x+1, y+height-1, x+width-1, y+height-1);
          		g.drawLine(x+width-1, y+1, x+width-1, y+height-1);
	        }
       
	        // Draw SHADOW
	        g.setColor(SystemColor.controlShadow);
	        if (raised) {
	            g.drawLine(x+1, y+height-1, x+width-1, y+height-1);
	            g.drawLine(x+width-1, y+1, x+width-1, y+height-1);

	        } else {
	            g.drawLine(x, y, x+width-1, y);
	            g.drawLine(x, y, x, y+height-1);
	        }

	        // Draw DARKSHADOW
	        g.setColor(SystemColor.controlDkShadow);

	        if (raised) {
	            g.drawLine(x, y+height, x+width, y+height);
	            g.drawLine(x+width, y, x+width, y+height);

	        } else {
	            g.drawLine(x+1, y+1, x+width-2, y+1);
	            g.drawLine(x+1, y+1, x+1, y+height-2);
	        }
			if (m_bHasFocus && m_bShowFocus) {
				drawFocusRect(g, x, y, width, height);
			}
    	} else {
    		Dimension d = getSize();
    		// shadow circle, offset down and to the right
    		// unless the button is pushed
    		g.setColor(m_c3DFace.darker());
    		if (!pushed) {
    			g.fillOval(2, 2, d.width-4, d.height-4);
    		} else {
    			g.fillOval(0, 0, d.width-4, d.height-4);
    		}
    		// fill out circle 
    		g.setColor(m_c3DFace);
    	    g.fillOval(1, 1, d.width-4, d.height-4);
    	}
    }

	protected void processActionEvent(ActionEvent e) {
		// When disabled, no listener is told, including for repeats from the timer thread.
		if (!isEnabled()) return;

		if (actionListener != null) {
			actionListener.actionPerformed(e);	
		}
	}

    protected void processEvent(AWTEvent e) {
    	// When disabled, events pass straight to the superclass, so pressing does nothing.
    	if (!isEnabled()) {
    		super.processEvent(e);
    		return;
    	}
    	
    	switch(e.getID()) {
    		case MouseEvent.MOUSE_PRESSED:
    			// Focus is requested only when focus traversal is on, so without it the focus
    			// rectangle never appears after a click.
    			if (m_bIsFocusTraversable) {
    				requestFocus();
    			}    			
				pushed = true;
				BBase.this.repaint();

				if (m_bContinueType) {
					start();
				}			    			
    			break;
    		case MouseEvent.MOUSE_RELEASED:
    			if (m_bContinueType) {				
					stop();
				}
				
				if (pushed) {
					pushed = false;
					processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
											actionCommand));
					BBase.this.repaint();
				}    			
    			break;
    	}
    	// Called for every event; the superclass dispatches the key and focus events on to
    	// processKeyEvent and processFocusEvent.
    	super.processEvent(e);
    }

	protected void processFocusEvent(FocusEvent e) {
		if (!isEnabled()) {
		  	super.processFocusEvent(e);
		  	return;
		}
	  	switch(e.getID()) {
	   		case FocusEvent.FOCUS_GAINED:
	   			m_bHasFocus = true;
				BBase.this.repaint();
	   			break;
			case FocusEvent.FOCUS_LOST:
				// Losing focus clears pushed without firing, so a press that is released elsewhere
				// is cancelled.
				pushed = false;
	   			m_bHasFocus = false;
				this.repaint();
				if (m_bContinueType) {
					// Interrupts the repeat thread directly instead of through stop(), so
					// m_bFireEvent stays set until the next stop().
					if (timer != null) {
						timer.interrupt();
						timer = null;
					}
				}
				break;
	   	}
	   	super.processFocusEvent(e);
   	}

    protected void processKeyEvent(KeyEvent e) {
    	if (isEnabled()) {
	    	// Handles key events sent to this component while it has focus.
	    	if (e.getKeyCode() == m_nActionKey) {
	    		if (e.getID() == KeyEvent.KEY_PRESSED) {
					pushed = true;
					BBase.this.repaint();

					if (m_bContinueType) {
						start();
					}			    			
				} else if (e.getID() == KeyEvent.KEY_RELEASED) {
					
					if (m_bContinueType) {				
						stop();
					}
					
					if (pushed) {
						pushed = false;
						processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
												actionCommand));
						BBase.this.repaint();
					}
				}
			}
		}
		super.processKeyEvent(e);
	}   

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

	/**
	 * Repeat loop on the timer thread; it ends only when stop() interrupts the thread. Events are fired
	 * from this thread, not the event dispatch thread.
	 */
	public void run() {
		// Runs on the repeat thread, so listeners are called off the event dispatch thread.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// each iteration halves the wait,
				// but never less than .05 seconds
				nWait = (nWait / 2 > 50) ? nWait / 2 : 50;
				java.lang.Thread.sleep(nWait);
			} catch (InterruptedException intE) {
				return;
			}
			
			// Checked after every sleep, so clearing the flag stops the firing even before the
			// interrupt ends the loop.
			if (m_bFireEvent) {
				processActionEvent(new ActionEvent(this, 
					ActionEvent.ACTION_PERFORMED,
					actionCommand));
			}
		}
	}	
		
	/**
	 * Sets the action command.
	 */
	public void setActionCommand(String command) {
		actionCommand = command;
	}
	
	public void setActionKey(int key) {
		m_nActionKey = key;
	}

	public void setButtonFaceColor(Color color) {
		m_c3DFace = color;
		repaint();
	}

	public void setContinueType(boolean contType) {
		// Ends any running repeat before the mode changes, so no thread is left firing after
		// continue mode is turned off.
		if (m_bContinueType) {
			stop();
		}
		m_bContinueType = contType;
	}

	public void setFocusTraversable(boolean focTrav) {
		m_bIsFocusTraversable = focTrav;
	}
	
	public void setObject(Object obj) {
		this.obj = obj;
	}	

	public void setPushed(boolean bState) {
		// Ignored while disabled; it does not repaint, so the new state shows at the next paint.
		if (!isEnabled()) return;
		pushed = bState;
	}

	/**
	 * Sets the ShowFocus property.  If true, a focus rectangle is drawn whenever
	 * this button has focus.
	 */
	public void setShowFocus(boolean bShowFocus) {
		m_bShowFocus = bShowFocus;
	}	


	/**
	 * Sets the type property: RECT or CIRCLE.
	 * Other values are ignored.
	 **/
	public void setType(int value) {
		// Unknown codes and the current code are both ignored; no repaint is requested.
		if (value != RECT && value != CIRCLE) return;
		if (this.m_nType == value) return;
		this.m_nType = value;
	}

	private void start() {
		// Reuses a running thread so repeated presses never start a second one; the delay resets
		// only when a new thread is made.
		if (timer == null) {
			timer = new Thread(this);
			nWait = nSleepTime;
			timer.start();
		}

		m_bFireEvent = true;
	}

	private void stop() {
		// The flag is cleared before the interrupt so the thread fires nothing more, and nWait is
		// reset so the next press starts over at 1000 ms.
		m_bFireEvent = false;
		nWait = nSleepTime;
		if (timer != null) {
			timer.interrupt();
			timer = null;
		}
	}										
			
}
