/*
 * Provides a Swing button face that draws its own 3D rectangle or oval and leaves the interior to
 * subclasses through drawButton. A mouse press or the action key sets pushed and repaints; the
 * matching release clears it and sends an ActionEvent with id 1001 (ACTION_PERFORMED) to the
 * listener chain. With the continue type on, a press also starts a daemon thread that posts extra
 * action events to the event queue at shrinking intervals until release. Focus loss clears pushed
 * without firing, and both focus loss and removal interrupt and drop that thread.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

public abstract class PdxBBase extends javax.swing.JComponent implements Runnable, java.io.Serializable, KeyListener {

    static final long serialVersionUID = 1113217395079557250L;


    //---Internal Variables
    protected boolean pushed=false;
    /**
     * Read by paint, which draws a disabled face raised whatever pushed is, and by mouse press,
     * which is ignored while this is false.
     */
    public boolean m_bEnabled=true;

    public static final int RECT=0;
    public static final int CIRCLE=1;
    int m_nType=RECT;

    /**
     * Returned by isFocusTraversable and, on mouse press, decides whether the button asks for
     * keyboard focus.
     */
    boolean m_bIsFocusTraversable=false;
    boolean m_bHasFocus=false;
    /**
     * The focus rectangle is drawn only when this and m_bHasFocus are both true, and only for the
     * RECT shape.
     */
    boolean m_bShowFocus=false;
    String actionCommand;
    /**
     * Key code that acts like a mouse press and release; the default is the space bar.
     */
    int m_nActionKey=KeyEvent.VK_SPACE;

    /**
     * Head of an AWTEventMulticaster chain; null while no listener is registered.
     */
    java.awt.event.ActionListener actionListener;

    // Protected so subclasses can change the face color
    protected Color m_c3DFace=SystemColor.control;

    private boolean m_bContinueType=false;
    /**
     * Written on the event thread by start and stop and read by the timer thread and by the
     * runnables it posts, hence volatile.
     */
    private transient volatile boolean m_bFireEvent=false;
    /**
     * Base repeat delay in milliseconds; run halves nWait before each sleep, so the first repeat
     * comes 500 ms after a press.
     */
    private int nSleepTime=1000;
    private int nWait=nSleepTime;
    private transient Thread timer;


    public PdxBBase() {
        // Without these masks the process methods below would only see these events while a
        // listener of that kind is registered.
        this.enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        this.enableEvents(AWTEvent.KEY_EVENT_MASK);
    }


    public void addActionListener(java.awt.event.ActionListener l) {
        actionListener =
            java.awt.AWTEventMulticaster.add(actionListener, l);
    }



    public abstract void drawButton(Graphics g,boolean pushed,boolean enabled);

    // Helper function
    protected void drawDotLine(Graphics g, int x, int y, int len,
        int nLine, int nBlank, boolean bHorizontal) {
        // Example: x=0, len=10, nLine=1, nBlank=2 gives i=0,3,6,9 and segments 0-1, 3-4, 6-7,
        // 9-10; the last one may pass start+len by up to nLine.
        int end=bHorizontal? x+len:y+len;
        int start=bHorizontal ? x:y;
        for (int i=start; i < end; i+=nLine+nBlank) {
            if (bHorizontal)
                g.drawLine(i, y, i+nLine, y);
            else
                g.drawLine(x, i, x, i+nLine);
        }
    }


    protected void drawFocusRect(Graphics g, int x, int y, int wid, int ht) {
        // One-pixel dots with two-pixel gaps, inset two pixels from each edge.
        drawDotLine(g, x+2, y+2,           wid-4, 1, 2, true);
        drawDotLine(g, x+2, y+ht-2,        wid-4, 1, 2, true);
        drawDotLine(g, x+2, y+2,           ht-4, 1, 2, false);
        drawDotLine(g, x+wid-2, y+2,       ht-4, 1, 2, false);
    }


    protected void drawLabelWithHotKey(Graphics g, String label, int x, int y) {
        if (label == null) return;
        // Only the first ampersand is treated as the hot-key marker.
        int nPos=label.indexOf("&");

        // No marker, or a marker as the last character, draws the label unchanged, ampersand
        // included.
        if (nPos < 0 || nPos >= (label.length()-1)) {
            g.drawString(label, x, y);
            return;
        }

        FontMetrics fm=g.getFontMetrics();
        String before=label.substring(0, nPos);
        // Example "&Save": before is empty and after is "Save", so "Save" is drawn and S is
        // underlined one pixel below the baseline, from x to x plus its width.
        String after=label.substring(nPos+1);

        int w1=fm.stringWidth(before);
        int w2=fm.charWidth(after.charAt(0));
        g.drawString(before+after, x, y);
        g.drawLine(x+w1, y+1, x+w1+w2, y+1);
    }


    public String getActionCommand() {
        // The default exists only in this getter; events built here pass the raw field, which may
        // be null.
        return actionCommand==null ? "BBase" : actionCommand;
    }


    public int getActionKey() {
        return m_nActionKey;
    }


    public Color getButtonFaceColor() {
        return m_c3DFace;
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
     * Same press handling as processKeyEvent, for when this object is registered as a KeyListener.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==m_nActionKey) {
            pushed=true;
            this.repaint();
            if (m_bContinueType)
                start();
        }
    }


    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()==m_nActionKey) {
            if (m_bContinueType)
                stop();
            // pushed may already be false if focus was lost while the key was held, and then no
            // event is sent.
            if (pushed) {
                pushed=false;
                processActionEvent(new ActionEvent(this, 1001, actionCommand));
                this.repaint();
            }
        }
    }


    public void keyTyped(KeyEvent e) {
    }


    public void paint(Graphics g) {
        // Passing size minus one makes wid and ht the coordinates of the last pixel column and
        // row.
        Dimension d=getSize();
        if (!m_bEnabled)
            paintButton(g, 0, 0, d.width-1, d.height-1, false);
        else
            paintButton(g, 0, 0, d.width-1, d.height-1, pushed);

        drawButton(g, pushed, m_bEnabled);
    }


    private void paintButton(Graphics g, int x, int y, int wid, int ht,
        boolean pushed) {
        // Raised draws light top-left and dark bottom-right edges; pushed swaps them to look
        // sunken.
        boolean raised=!pushed;

        g.setColor(m_c3DFace);

        // The face fill spans wid+2 by ht+2, past the last pixel, so no background shows at the
        // edges.
        if (m_nType==RECT) {
            // For square-shaped bbases

            g.fillRect(x, y, wid+2, ht+2);


            g.setColor(SystemColor.controlLtHighlight);
            if (raised) {
                g.drawLine(x, y, x+wid, y);
                g.drawLine(x, y, x, y+ht);
            } else {
                g.drawLine(x+1, y+ht-1, x+wid-1, y+ht-1);
                g.drawLine(x+wid-1, y+1, x+wid-1, y+ht-1);
            }


            g.setColor(SystemColor.controlShadow);
            if (raised) {
                g.drawLine(x+1, y+ht-1,  x+wid-1, y+ht-1);
                g.drawLine(x+wid-1, y+1, x+wid-1, y+ht-1);
            } else {
                g.drawLine(x, y,  x+wid-1, y);
                g.drawLine(x, y,  x, y+ht-1);
            }

            g.setColor(SystemColor.controlDkShadow);
            if (raised) {
                g.drawLine(x, y+ht,  x+wid, y+ht);
                g.drawLine(x+wid, y, x+wid, y+ht);
            } else {
                g.drawLine(x+1, y+1,  x+wid-2, y+1);
                g.drawLine(x+1, y+1, x+1, y+ht-2);
            }

            // Focus rect
            if (m_bHasFocus && m_bShowFocus) {
                drawFocusRect(g, x, y, wid, ht);
            }
        } else {
            // For circle-shaped bbases


            Dimension d=this.getSize();
            // The darker oval sits two pixels down-right when raised and at the origin when
            // pushed, so the face at (1,1) shows its shadow bottom-right or top-left; this path
            // uses getSize directly and draws no focus rectangle.
            g.setColor(m_c3DFace.darker());
            // Darker shadow oval, offset by the pushed state
            if (!pushed)
                g.fillOval(2, 2, d.width-4, d.height-4);
            else
                g.fillOval(0, 0, d.width-4, d.height-4);

            g.setColor(m_c3DFace);

            g.fillOval(1, 1, d.width-4, d.height-4);
        }
    }


    protected void processActionEvent(ActionEvent e) {
        if (actionListener != null)actionListener.actionPerformed(e);
    }


    protected void processEvent(java.awt.AWTEvent e) {
        switch(e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            // A disabled button ignores the press, but super.processEvent still runs below.
            if (!m_bEnabled)
                break;
            if (m_bIsFocusTraversable)requestFocus();
            pushed=true;
            this.repaint();
            if (m_bContinueType)
                start();
            break;

        // Handled even when disabled; it only fires if a press set pushed.
        case MouseEvent.MOUSE_RELEASED:
            if (m_bContinueType)
                stop();
            if (pushed) {
                pushed=false;
                processActionEvent(new ActionEvent(this, 1001, actionCommand));
                this.repaint();
            }
            break;
        }

        super.processEvent(e);
    }


    protected void processFocusEvent(FocusEvent e) {
        switch (e.getID()) {
        case FocusEvent.FOCUS_GAINED:
            m_bHasFocus=true;
            this.repaint();
            break;

        case FocusEvent.FOCUS_LOST:
            // Clearing pushed here means the later release sends no event.
            pushed=false;
            m_bHasFocus=false;
            this.repaint();
            // The repeat thread is ended and dropped here and on removal; a later press then
            // starts a fresh one through start().
            if (m_bContinueType && timer != null) {
                timer.interrupt();
                timer=null;
            }
            break;
        }

        super.processFocusEvent(e);
    }


    protected void processKeyEvent(KeyEvent e) {
        if (e.getKeyCode()==m_nActionKey) {
            if (e.getID()==KeyEvent.KEY_PRESSED) {
                pushed=true;
                this.repaint();
                if (m_bContinueType)
                    start();
            } else if (e.getID()==KeyEvent.KEY_RELEASED) {
                if (m_bContinueType)
                    stop();
                if (pushed) {
                    pushed=false;
                    processActionEvent(
                        new ActionEvent(this, 1001, actionCommand));
                    this.repaint();
                }
            }
        }

        super.processKeyEvent(e);
    }


    public void removeActionListener(java.awt.event.ActionListener l) {
        actionListener = java.awt.AWTEventMulticaster.remove(actionListener, l);
    }


    /**
     * The interrupt wakes the sleeping run loop, which then returns.
     */
    public void removeNotify() {
        super.removeNotify();
        if (timer != null) {
            timer.interrupt();
            timer=null;
        }
    }


    // Fires the action repeatedly, faster each time down to 50 ms, while enabled
    public void run() {
        // The loop exits only when interrupted; stop() only clears m_bFireEvent and resets nWait,
        // so the thread keeps sleeping until focus loss or removal interrupts and drops it.
        for (;;) {
            try {
                // Halving comes before the sleep: from 1000 the sleeps are 500, 250, 125, 62, then
                // 50 every time, since 31 is below the floor.
                nWait= (nWait/2 > 50 ? nWait/2 : 50);
                Thread.sleep(nWait);
            } catch (InterruptedException e) {
                return;
            }

            // The flag is checked here and again on the event thread, so a release between posting
            // and running drops the pending event.
            if (m_bFireEvent)
                java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        if (m_bFireEvent)
                            processActionEvent(
                                new ActionEvent(PdxBBase.this, 1001, actionCommand));
                    }
                });
        }
    }


    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }


    public void setActionKey(int nKey) {
        m_nActionKey=nKey;
    }


    public void setButtonFaceColor(Color c) {
        m_c3DFace=c;
        repaint();
    }


    // Continue type buttons keep firing while held down
    public void setContinueType(boolean bContinue) {
        // Clearing the fire flag first stops a running repeat when the mode is switched off while
        // held.
        if (m_bContinueType)
            stop();

        m_bContinueType=bContinue;
    }


    public void setFocusTraversable(boolean b) {
        m_bIsFocusTraversable=b;
    }


    public void setPushed(boolean b) {
        pushed=b;
    }


    public void setShowFocus(boolean b) {
        m_bShowFocus=b;
    }


    public void setType(int nType) {
        if (nType !=RECT && nType != CIRCLE)
            return;
        if (m_nType==nType)
            return;

        m_nType=nType;

    }


    private void start() {
        // One thread serves all later presses; after focus loss or removal it is null again and
        // the next press makes a new one.
        if (timer==null) {
            timer=new Thread(this);
            timer.setDaemon(true);
            // Reset before start so the first halving gives a 500 ms delay.
            nWait=nSleepTime;
            timer.start();
        }
        // Set even when the thread already exists, so a new press resumes firing on the running
        // loop.
        m_bFireEvent=true;
    }


    private void stop() {
        // The thread keeps sleeping; only the events stop.
        m_bFireEvent=false;
        nWait=nSleepTime;
    }
}
