/*
 * Stand-in for the base component of the grid/blend vendor library (OBBase), which is not
 * available. Only the members its callers in this tree use: a JPanel with its own vertical and
 * horizontal scroll bar, their sizes, hiding and showing, scroll positions and ranges, layout of
 * the bars, and the draw/update painting hooks.
 */
package com.ralsanex.blend.jfc.obbase.v2_0;

import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

public class OBBase extends JPanel implements AdjustmentListener
{
    /** Scroll positions kept by the default onTopRowChanged / onLeftColChanged. */
    protected int m_nTopRow, m_nLeftCol;
    protected int m_nVScrollbarWidth = 16, m_nHScrollbarHeight = 16;
    protected boolean m_bHideHScrollbar, m_bHideVScrollbar;
    protected boolean m_bDoubleBuffering = true;

    private boolean m_bAlwaysShowScrollbars;
    private boolean m_bBorder;
    private final JScrollBar m_vScrollbar = new JScrollBar(Adjustable.VERTICAL);
    private final JScrollBar m_hScrollbar = new JScrollBar(Adjustable.HORIZONTAL);
    private transient Image m_offscreen;
    private transient boolean m_bSettingRange;

    /**
     * Calls no overridable method: subclass fields are not yet set while this runs.
     */
    public OBBase()
    {
        super.setLayout(null);
        m_vScrollbar.addAdjustmentListener(this);
        m_hScrollbar.addAdjustmentListener(this);
        super.add(m_vScrollbar);
        super.add(m_hScrollbar);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                     | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
        // Tab and Shift-Tab reach processKeyEvent instead of the focus manager.
        super.setFocusTraversalKeysEnabled(false);
    }

    /** Focus follows the enabled state; isFocusTraversable keeps its JDK 1.1 meaning. */
    public boolean isFocusable()
    {
        return isEnabled();
    }

    public JScrollBar getHScrollbar() { return m_hScrollbar; }
    public JScrollBar getVScrollbar() { return m_vScrollbar; }

    public int getVScrollbarWidth() { return m_nVScrollbarWidth; }
    public int getHScrollbarHeight() { return m_nHScrollbarHeight; }

    public void setVScrollbarWidth(int nWidth)
    {
        m_nVScrollbarWidth = nWidth;
        invalidate();
    }

    public void setHScrollbarHeight(int nHeight)
    {
        m_nHScrollbarHeight = nHeight;
        invalidate();
    }

    public void hideHScrollbar()
    {
        m_bHideHScrollbar = true;
        m_hScrollbar.setVisible(false);
        relayout();
    }

    public void hideVScrollbar()
    {
        m_bHideVScrollbar = true;
        m_vScrollbar.setVisible(false);
        relayout();
    }

    public void showHScrollbar()
    {
        m_bHideHScrollbar = false;
        relayout();
    }

    public void showVScrollbar()
    {
        m_bHideVScrollbar = false;
        relayout();
    }

    public void hideScrollbar()
    {
        hideHScrollbar();
        hideVScrollbar();
    }

    public void setBorder(boolean bBorder)
    {
        m_bBorder = bBorder;
        relayout();
    }

    public boolean getAlwaysShowScrollbars() { return m_bAlwaysShowScrollbars; }
    public void setAlwaysShowScrollbars(boolean bAlways) { m_bAlwaysShowScrollbars = bAlways; }

    /** Upper end of the vertical scroll range. */
    public int getMaxTopRow() { return 0; }
    /** Upper end of the horizontal scroll range. */
    public int getMaxLeftCol() { return 0; }

    protected boolean needHScrollbar()
    {
        return m_bAlwaysShowScrollbars || (!m_bHideHScrollbar && getMaxLeftCol() > 0);
    }

    protected boolean needVScrollbar()
    {
        return m_bAlwaysShowScrollbars || (!m_bHideVScrollbar && getMaxTopRow() > 0);
    }

    /**
     * Sets the bars' ranges to 0..getMaxTopRow() / getMaxLeftCol() and keeps the values inside;
     * only a value that had to move is reported through onTopRowChanged / onLeftColChanged.
     */
    protected void updateScrollbar()
    {
        int nTop = setRange(m_vScrollbar, getMaxTopRow());
        int nLeft = setRange(m_hScrollbar, getMaxLeftCol());
        if (nTop >= 0)
            onTopRowChanged(nTop);
        if (nLeft >= 0)
            onLeftColChanged(nLeft);
    }

    /** Returns the new value when clamping moved it, else -1. */
    private int setRange(JScrollBar bar, int nMax)
    {
        if (nMax < 0)
            nMax = 0;
        int nOld = bar.getValue();
        int nValue = Math.min(Math.max(nOld, 0), nMax);
        m_bSettingRange = true;
        try {
            bar.setValues(nValue, 1, 0, nMax + 1);
        } finally {
            m_bSettingRange = false;
        }
        return nValue != nOld ? nValue : -1;
    }

    /** Places the vertical bar at the right edge and the horizontal bar at the bottom. */
    public void doLayout()
    {
        Insets in = getInsets();
        Dimension d = getSize();
        boolean bV = !m_bHideVScrollbar && needVScrollbar();
        boolean bH = !m_bHideHScrollbar && needHScrollbar();
        int nVW = bV ? getVScrollbarWidth() : 0;
        int nHH = bH ? getHScrollbarHeight() : 0;
        int nInnerW = d.width - in.left - in.right;
        int nInnerH = d.height - in.top - in.bottom;
        m_vScrollbar.setBounds(d.width - in.right - nVW, in.top, nVW, Math.max(nInnerH - nHH, 0));
        m_hScrollbar.setBounds(in.left, d.height - in.bottom - nHH, Math.max(nInnerW - nVW, 0), nHH);
        m_vScrollbar.setVisible(bV);
        m_hScrollbar.setVisible(bH);
        updateScrollbar();
    }

    private void relayout()
    {
        doLayout();     // which also updates the scroll bars
        repaint();
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        if (m_bSettingRange)
            return;
        if (e.getAdjustable() == m_vScrollbar)
            onTopRowChanged(e.getValue());
        else if (e.getAdjustable() == m_hScrollbar)
            onLeftColChanged(e.getValue());
    }

    protected void onTopRowChanged(int nTopRow)
    {
        m_nTopRow = nTopRow;
        repaint();
    }

    protected void onLeftColChanged(int nLeftCol)
    {
        m_nLeftCol = nLeftCol;
        repaint();
    }

    /** Paints the content; subclasses override it. */
    public void draw(Graphics g)
    {
    }

    protected void paintComponent(Graphics g)
    {
        Dimension d = getSize();
        if (!m_bDoubleBuffering || d.width <= 0 || d.height <= 0) {
            g.setColor(getBackground());
            g.fillRect(0, 0, d.width, d.height);
            draw(g);
            return;
        }
        if (m_offscreen == null || m_offscreen.getWidth(null) != d.width
            || m_offscreen.getHeight(null) != d.height)
            m_offscreen = createImage(d.width, d.height);
        if (m_offscreen == null) {
            m_bDoubleBuffering = false;
            paintComponent(g);
            m_bDoubleBuffering = true;
            return;
        }
        Graphics og = m_offscreen.getGraphics();
        try {
            og.setClip(g.getClip());
            og.setColor(getBackground());
            og.fillRect(0, 0, d.width, d.height);
            og.setFont(getFont());
            draw(og);
        } finally {
            og.dispose();
        }
        g.drawImage(m_offscreen, 0, 0, null);
    }

    /** Repaints the whole component. */
    public void update()
    {
        repaint();
    }

    /** Paints the given area into g at once, children included. */
    public void update(Graphics g, int x, int y, int w, int h)
    {
        if (g == null)
            return;
        Graphics gc = g.create();
        try {
            gc.clipRect(x, y, w, h);
            paint(gc);
        } finally {
            gc.dispose();
        }
    }
}
