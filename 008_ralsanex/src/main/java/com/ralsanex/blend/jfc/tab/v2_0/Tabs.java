/*
 * Keeps an ordered list of pages and shows one page panel at a time. It paints the tab strip in
 * one of six layouts chosen by m_nStyle. Each page is a TabInfo holding a JPanel, a label, an
 * image id, a measured pixel length and a hot key. Mouse release, arrow keys, hot keys, and the
 * first/left/right/last arrow buttons all update selected and the scroll index start. changePage
 * or onMouseUp then hides the old panel with deleteCurrentPage, shows the new one with
 * setCurrentPage, and fires action and item events. Tab lengths are measured from font metrics and
 * feed hit testing (getTabBounds) and scrolling (getLastVisibleTab, getLastIndex). setBounds lays
 * out the buttons and the current panel for the style. The BOTTOM style hosts pages inside frame
 * and saves inherited scrollbar state per page.
 */
package com.ralsanex.blend.jfc.tab.v2_0;

import com.cyrerix.beans.database.dbui.Arrow;
import com.cyrerix.beans.database.dbui.BBase;
import com.ralsanex.blend.jfc.obbase.v2_0.OBBase;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * As an ItemSelectable, the selected object is the current page's JPanel, and item events carry
 * the page index as an Integer rather than the panel.
 */
public class Tabs extends OBBase implements ItemSelectable {
    /**
     * Head of an AWTEventMulticaster chain; every ActionEvent fired on a selection change carries
     * actionCommand as its command string.
     */
    ActionListener           actionListener;
    String                   actionCommand = "SELECTION_CHANGE";
    /**
     * Holds TabInfo entries in tab order; selected, prev, start and lastVisiblePage are all
     * indices into this vector.
     */
    protected Vector		 pages = new Vector();  

    /**
     * Maps an Integer image id to its Image; getImage returns null for any id never registered
     * through setImage.
     */
    Hashtable           	 m_imgList;
    /**
     * Caches rotated label images for LEFT/RIGHT tabs, keyed by label text plus the bold flag;
     * being transient, setLabelImage recreates it lazily when it is null.
     */
    transient Hashtable      labelImgs;     

    Arrow left, right, first, last;
    Font deffont = new Font("Courier", Font.BOLD, 12);
    transient FontMetrics fontMetrics;

    /**
     * Horizontal inset in pixels of the page border from the component edge; page panel x
     * positions and widths subtract it on both sides.
     */
    public int m_nXOffset =  10;    
    public int m_nYOffset =  10;    
    /**
     * Height in pixels of one tab row; for LEFT/RIGHT it is the width of the vertical tab column.
     */
    public int m_nTabHeight =  20;  
    /**
     * Pixel gap before the first tab along the strip; MTOP also keeps this margin at the right end
     * of each row.
     */
    public int m_nFirstTabPos =  25; 
    /**
     * Space reserved for the arrow buttons: at the right end of the strip in TOP, at the left of
     * the bottom line in BOTTOM; each button gets a quarter of it, or half in left/right-only
     * mode.
     */
    public int m_nBeamSize =  80;    
    /**
     * Horizontal slant of each side of a BOTTOM tab, so a tilted tab spans its label length plus
     * twice this value.
     */
    public int m_nTiltedWidth = 10;	
    public int m_nLabelIndent =  5;  

    /**
     * Cached page count refreshed by the draw methods, setBounds(MTOP) and getLastIndex;
     * setSelected and onLastButton read it, so they see the count from the latest paint, layout or
     * getLastIndex call.
     */
    int numOfPages;
    /**
     * X position of the last mouse press or accepted drag step, used as the reference for splitter
     * dragging.
     */
    int nXMouse;
    /**
     * Index of the selected page; prev is the page whose panel was last shown, so event handlers
     * can report the deselected index.
     */
    int selected;
    int prev; 
    /**
     * Index of the first tab drawn in the strip; scrolling changes only this value, never the
     * order of pages.
     */
    int start; 
    int textHigh = 20;
    /**
     * X position of the 5-pixel splitter handle in BOTTOM style between the tab strip and the
     * horizontal scrollbar; evaluated from the initial beam size, so it starts at 240.
     */
    int tabLen = 3 * m_nBeamSize;	
    /**
     * Last tab index drawn by the most recent paint (start - 1 when even the first did not fit);
     * onRightButton and onLastButton also set it directly.
     */
    int lastVisiblePage;
    /**
     * In MTOP, the highest row number after setBounds; that row is drawn lowest, next to the page,
     * and row swapping keeps the selected tab's row there.
     */
    int level = 1;		
    /**
     * Row number of each page in MTOP, indexed like pages; rebuilt by setBounds and permuted by
     * switchLevel and setSelected.
     */
    int[] position;
    /**
     * Four-point buffers reused by drawTiltTab for each tilted BOTTOM tab outline.
     */
    int[] xpoints;
    int[] ypoints;

    /**
     * Style codes stored in m_nStyle; TOP, BOTTOM, RIGHT and LEFT are also passed as the title
     * side to drawTab and drawButton.
     */
    public final static int TOP = 1;
    public final static int BOTTOM = 2;
    public final static int RIGHT = 3;
    public final static int LEFT = 4;
    public final static int NOTEBOOK = 5;
	public final static int MTOP = 6;

    /**
     * Current layout style; set directly by the constructor and through setStyle afterwards, which
     * also re-lays out the component.
     */
    protected int m_nStyle = TOP;

    Polygon p;
    /**
     * The currently shown page panel, or null when none; setCurrentPage fills it only when it is
     * null, so deleteCurrentPage must clear it first.
     */
    Component panel;
    /**
     * Null-layout container that hosts page panels in BOTTOM style; other styles add page panels
     * directly to this component.
     */
    JPanel frame;
    /**
     * True while a press that began on the splitter handle is in progress; it suppresses tab
     * selection on release.
     */
    boolean m_bSizing = false;
    boolean m_bHalfTabDrawed = false;
    /**
     * When false, changePage repaints but neither swaps panels nor fires events, and prev stays
     * unchanged.
     */
    boolean m_bKeepActivePageVisible = true;
    /**
     * True while the resize cursor is shown because the pointer is over the splitter handle.
     */
    boolean m_bCaptured = false;
    /**
     * When set, the next draw recomputes all tab lengths; setFont sets it, and calcTabWidth sets
     * it again when an image has no width yet.
     */
    boolean m_bCalcSize = true;
    /**
     * Set by calcTabWidth when LEFT, RIGHT or NOTEBOOK tabs do not fit; drawLabel then draws only
     * images, not text.
     */
    boolean m_bDrawImgOnly = false;
    ItemListener m_ilItemListener;
	/**
	 * Field initializers run after the superclass constructor, so setFont and setBackground check
	 * this for null in case they are called before it exists.
	 */
	PropertyChangeSupport m_pcsSupport = new PropertyChangeSupport(this);

    /**
     * Creates a TOP-style tab control.
     */
    public Tabs() {
		this(TOP);
    }

	/**
	 * Runs the TOP constructor first, then setStyle, which also re-lays out the component and
	 * fires a "style" property change.
	 */
	public Tabs(boolean bTop) {
		this(TOP);
		if (bTop) {
			setStyle(TOP);
		} else {
			setStyle(BOTTOM);
		}
	}

    /**
     * The style is stored directly rather than through setStyle, so no property change is fired
     * during construction.
     */
    public Tabs(int style) {
        m_nStyle = style;
        // doLayout is overridden, so this layout manager never positions children; setBounds and
        // layoutComp place them instead.
        setLayout(new BorderLayout());
        setBackground(SystemColor.control);
        frame = new JPanel();
        frame.setLayout(null);

        // frame is added to every instance but receives page panels only in BOTTOM style.
        add(frame);

		// A single listener serves all four arrow buttons; each button is told apart by the action
		// command set on it.
		ButtonCommand cmd = new ButtonCommand(this);

		// The four arrow buttons start visible; setBounds hides or shows them for the current
		// style.
		left = new Arrow(3);
		right = new Arrow(4);

		((BBase)left).setActionCommand("left");
		((BBase)left).addActionListener(cmd);
		((BBase)right).setActionCommand("right");
		((BBase)right).addActionListener(cmd);

        add(left);
        add(right);

        first = new Arrow(5);
        last = new Arrow(6);

		((BBase)first).setActionCommand("first");
		((BBase)first).addActionListener(cmd);
        ((BBase)last).setActionCommand("last");
		((BBase)last).addActionListener(cmd);

        add(first);
        add(last);

        xpoints = new int[4];
        ypoints = new int[4];

        // fontMetrics and textHigh come from deffont here; the following setFont also marks tab
        // lengths for remeasurement.
        fontMetrics = getFontMetrics(deffont);
        textHigh = fontMetrics.getHeight();
        setFont(deffont);

        m_imgList = new Hashtable(10);
        labelImgs = new Hashtable(10);

        // Both inherited scrollbars start hidden; setBounds makes them visible again only for the
        // BOTTOM style.
        hideHScrollbar();
        hideVScrollbar();

        // Registers a key listener that is handed this component when constructed.
        addKeyListener(new HotKeyCmd(this));

	} 

    /**
     * Replaces all pages with one empty panel per title. selected is clamped into range, using 0
     * when the array is empty, and its page is shown.
     */
    public void setTabs(String[] titles) {
        // Old panels are removed from the parent the current style uses: frame for BOTTOM, this
        // component otherwise.
        for (int i = 0; i < pages.size(); i++) {
            JPanel old = ((TabInfo) pages.elementAt(i)).panel;
            if (m_nStyle == BOTTOM) {
                frame.remove(old);
            } else {
                remove(old);
            }
        }
        pages.removeAllElements();
        for (int i = 0; i < titles.length; i++) {
            // Each addPage adds its panel hidden; none becomes current yet, because the previous
            // current panel is still set until deleteCurrentPage below.
            addPage(titles[i], new JPanel());
        }
        // Example: selected 4 with three new titles becomes 2; with an empty array it becomes -1
        // and the next check makes it 0.
        if (selected >= pages.size()) {
            selected = pages.size() - 1;
        }
        if (selected < 0) {
            selected = 0;
        }
        // Passing -1 hides the old current panel without saving its scrollbar state into any page.
        deleteCurrentPage(-1);
        if (pages.size() > 0) {
            setCurrentPage(((TabInfo) pages.elementAt(selected)).panel);
        }
        prev = selected;
        Tabs.this.repaint();
    }

    public String[] getTabs() {
        return null;
    }

    /**
     * The shorter overloads default imgID to -1, the key code to 0 and the modifiers to 0. A key
     * code of 0 means no hot key, because onHotKey ignores it. Modifiers 0 match any modifier
     * combination.
     */
    public void addPage(String label, JPanel panel) {
        addPage(label, -1, panel);
    }

    public void addPage(String label, JPanel panel, int nKeyCode, int modifiers) {
        addPage(label, -1, panel, nKeyCode, modifiers);
    }

    public void addPage(String label, JPanel panel, int nKeyCode) {
        addPage(label, -1, panel, nKeyCode);
    }

    public void addPage(String label, int imgID, JPanel panel) {
        addPage(label, imgID, panel, 0, 0);
    }

    public void addPage(String label, int imgID, JPanel panel, int nKeyCode) {
        addPage(label, imgID, panel, nKeyCode, 0);
    }

    /**
     * The tab length is measured only when a Graphics is available, that is once the component is
     * displayable; otherwise it stays 0 until measureTabs or calcTabWidth runs.
     */
    public void addPage(String label, int imgID, JPanel panel, int nKeyCode, int modifiers) {
         Graphics g = getGraphics();

         Image img = getImage(imgID);
         int nLen = 0;

         if (g != null) {
             fontMetrics = getFontMetrics(g.getFont());

             // Example: for the label "&File" the length is the width of "&File" plus twice the
             // indent, minus the width of '&'. The ampersand is not drawn and only marks the next
             // character for underlining.
             nLen =  fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;

             int nId = label.indexOf("&");
             // A trailing '&' has no following character, so it is drawn literally and keeps its
             // width.
             if (nId >= 0 && nId < label.length() - 1) {
                  nLen -= fontMetrics.charWidth('&');
             }

             if (img != null) {
                 nLen += img.getWidth(this) + 3;
             }
         }
        pages.addElement(new TabInfo(panel, label, nLen, imgID,
                                     nKeyCode, modifiers));
        // The new panel is added hidden; it becomes the shown page only when no page is current,
        // so the first page added is shown.
        setCurrentPage(panel);
    }

    /**
     * Measuring is deferred until the peer exists, because getGraphics returns null before then.
     */
    public void addNotify() {
        super.addNotify();
        measureTabs();
    }

    boolean m_bMeasured = false;
    /**
     * Recomputes every tab length with the same formula as addPage, using the component's current
     * Graphics font; returns early while not displayable.
     */
    protected void measureTabs() {
        Graphics g = getGraphics();
        if(g == null) return;
        int iSize = pages.size();
        for(int iIndex = 0; iIndex < iSize; iIndex++) {
            String sString = ((TabInfo)pages.elementAt(iIndex)).label;
            Image imgImage = getImage(((TabInfo)pages.elementAt(iIndex)).imgID);
            fontMetrics = getFontMetrics(g.getFont());
            int iWidth = 
                fontMetrics.stringWidth(sString) + 2*m_nLabelIndent;
            int iPos = sString.indexOf("&");

            if(iPos >= 0 && iPos < sString.length()-1) {
                iWidth -= fontMetrics.charWidth('&');
            }
            if(imgImage != null) {
                iWidth += imgImage.getWidth(this) + 3;
            }
            ((TabInfo)pages.elementAt(iIndex)).length = iWidth;
        }
        // Reapplying unchanged bounds reruns the style layout in setBounds; MTOP rows, for
        // example, depend on the lengths just measured.
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        // Lets drawMTopTab call this only once.
        m_bMeasured = true;
    }

    /**
     * Out-of-range indices are ignored.
     */
    public void removePageAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        JPanel panel = ((TabInfo) pages.elementAt(nIndex)).panel;
        pages.removeElementAt(nIndex);
        // The panel is removed from the parent its style uses, matching where setCurrentPage added
        // it.
        if (m_nStyle == BOTTOM) {
            frame.remove(panel);
        } else {
            remove(panel);
        }
        synchronized(this) {
            // Removing the shown page resets the selection to page 0 and lets onFirstButton scroll
            // back and update the buttons.
            if (nIndex == (int) selected) {
                this.panel.setVisible(false);
                this.panel = null;
                selected = 0;
                if (pages.size() > 0) {
                    setCurrentPage(((TabInfo)pages.elementAt(0)).panel);
                }
                prev = 0;
                onFirstButton();
            } else {
                // Indices after the removed page shift down by one; example: selected 3, remove 1,
                // selected becomes 2.
                if (nIndex < selected) selected--;
                if (nIndex < prev) prev--;
            }
        }

        // Keeps selected within range; with no pages left it becomes -1.
        if (selected >= pages.size()) {
            selected = pages.size() - 1;
        }
        // Keeps start from pointing past the selected tab, so the selected tab remains in view.
        if (start > (int) selected) {
            start = Math.max((int) selected, 0);
        }
        Tabs.this.repaint();
    }

    /**
     * Reapplying the current bounds through setBounds repositions buttons, the panel and
     * scrollbars for the new style before the "style" event fires.
     */
    public void setStyle(int style) {
        Integer nOldValue = new Integer(m_nStyle);
        m_nStyle = style;
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        m_pcsSupport.firePropertyChange("style", nOldValue, new Integer(m_nStyle));
    }

    public int getStyle() {
        return m_nStyle;
    }

    /**
     * The offset and size setters below follow the same pattern: store the value, re-run setBounds
     * with the same bounds, then fire the named property change.
     */
    public void setXOffset(int xOffset) {
        Integer nOldValue = new Integer(m_nXOffset);
        m_nXOffset = xOffset;
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        m_pcsSupport.firePropertyChange("xOffset", nOldValue, new Integer(m_nXOffset));
    }

    public int getXOffset() {
        return m_nXOffset;
    }

    public void setYOffset(int yOffset) {
        Integer nOldValue = new Integer(m_nYOffset);
        m_nYOffset = yOffset;
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        m_pcsSupport.firePropertyChange("yOffset", nOldValue, new Integer(m_nYOffset));
    }

    public int getYOffset() {
        return m_nYOffset;
    }

    public void setFirstTabPos(int nFirstTabPos) {
        Integer nOldValue = new Integer(m_nFirstTabPos);
        m_nFirstTabPos = nFirstTabPos;
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        m_pcsSupport.firePropertyChange("firstTabPos", nOldValue, new Integer(m_nFirstTabPos));
    }

    public int getFirstTabPos() {
        return m_nFirstTabPos;
    }

    public void setTabHeight(int nTabHeight) {
        Integer nOldValue = new Integer(m_nTabHeight);
        m_nTabHeight = nTabHeight;
        Rectangle bnds = getBounds();
        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
        m_pcsSupport.firePropertyChange("tabHeight", nOldValue, new Integer(m_nTabHeight));
    }

    public int getTabHeight() {
        return m_nTabHeight;
    }

    /**
     * Unlike the other setters, this one does not re-layout; lengths computed earlier keep the old
     * indent until calcTabWidth or measureTabs runs again.
     */
    public void setLabelIndent(int nLabelIndent) {
        Integer nOldValue = new Integer(m_nLabelIndent);
        m_nLabelIndent = nLabelIndent;
        m_pcsSupport.firePropertyChange("labelIndent", nOldValue, new Integer(m_nLabelIndent));
    }

    public int getLabelIndent() {
        return m_nLabelIndent;
    }

    public int getSelectedTabIndex() {
        return selected;
    }

    /**
     * Ignores out-of-range indices and the already selected index, so no events fire for a no-op.
     */
    public void setCurrentPageAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size() || nIndex == (int) selected) {
            return;
        }
        Dimension dim = getSize();
        selected = nIndex;

        // lastVisiblePage comes from the last paint; a target outside the drawn range scrolls the
        // strip so it begins at the target.
        boolean bMovedLeft = selected < start ? true : false;
        boolean bMovedRight = selected > lastVisiblePage ? true : false;
        if (bMovedLeft || bMovedRight) {
            start = selected;
        }
        // Caps start so the strip is not scrolled past the point where the last tabs fill it;
        // example: 10 pages with getLastIndex 6, selecting 8 gives start 6.
        if (selected > getLastIndex(dim.width)) {
            start = getLastIndex(dim.width);
        }
        // Swaps the shown panel and fires action and item events.
        changePage();

        // Button enablement is refreshed only when the strip had to scroll; otherwise the arrow
        // states are left unchanged.
        if (bMovedLeft) {
            disableButton(left);
        } else if (bMovedRight) {
            disableButton(right);
        }
    }

    public int getCurrentPageAt() {
        return selected;
    }

    /**
     * Returns null for an out-of-range index.
     */
    public JPanel getPanelAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return null;
        }
        return ((TabInfo) pages.elementAt(nIndex)).panel;
    }

    /**
     * Only the stored reference changes. The panel is added to the container when setCurrentPage
     * next receives it, and the currently shown panel is not replaced.
     */
    public void setPanelAt(int nIndex, JPanel panel) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        ((TabInfo) pages.elementAt(nIndex)).panel = panel;
        Tabs.this.repaint();
    }

    public String getLabelAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return null;
        }
        return ((TabInfo) pages.elementAt(nIndex)).label;
    }

    /**
     * Recomputes this tab's length from the new label and its image, or 0 when not displayable.
     */
    public void setLabelAt(int nIndex, String label) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        ((TabInfo) pages.elementAt(nIndex)).label = label;
        Graphics g = getGraphics();
        Image img = getImage(((TabInfo) pages.elementAt(nIndex)).imgID);
        int nLen = 0;

        if (g != null) {
            fontMetrics = getFontMetrics(g.getFont());
            nLen = fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;
            if (img != null) {
                nLen += img.getWidth(this) + 3;
            }
        }

        ((TabInfo) pages.elementAt(nIndex)).length = nLen;
        Tabs.this.repaint();
    }

    /**
     * The index accessors below return -1 for an out-of-range index and ignore out-of-range
     * indices in the setters.
     */
    public int getImgIDAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return -1;
        }
        return ((TabInfo) pages.elementAt(nIndex)).imgID;
    }

    /**
     * The tab length is not recomputed here; a new image affects the tab width after the next
     * length calculation.
     */
    public void setImgIDAt(int nIndex, int imgID) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        ((TabInfo) pages.elementAt(nIndex)).imgID = imgID;
        Tabs.this.repaint();
    }

    public int getHotKeyAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return -1;
        }
        return ((TabInfo) pages.elementAt(nIndex)).m_nKey;
    }

    public void setHotKeyAt(int nIndex, int nKeyCode) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        ((TabInfo) pages.elementAt(nIndex)).m_nKey = nKeyCode;
    }

    public int getHotKeyModifiersAt(int nIndex) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return -1;
        }
        return ((TabInfo) pages.elementAt(nIndex)).m_nModifiers;
    }

    public void setHotKeyModifiersAt(int nIndex, int modifiers) {
        if (nIndex < 0 || nIndex >= pages.size()) {
            return;
        }
        ((TabInfo) pages.elementAt(nIndex)).m_nModifiers = modifiers;
    }

    /**
     * A null image is ignored, so an entry cannot be cleared through this method.
     */
    public void setImage(int imgID, Image img) {
        if (img == null) return;
        m_imgList.put(new Integer(imgID), img);
    }

    /**
     * Returns null for ids without an entry, which makes the -1 default of addPage draw no image
     * unless something is stored under -1.
     */
    public Image getImage(int imgID) {
        return (Image) m_imgList.get(new Integer(imgID));
    }

    /**
     * The key joins the text and the flag, so "Save" with true is stored under "Savetrue"; entries
     * do not depend on font size.
     */
    private void setLabelImage(String label, Image img, boolean isBold) {
        if (labelImgs == null) {
            labelImgs = new Hashtable(10);
        }
        if (img == null) return;
        labelImgs.put(label+isBold, img);
    }

    private Image getLabelImage(String label, boolean isBold) {
        if (labelImgs != null) {
            return (Image) labelImgs.get(label+isBold);
        } else {
            return null;
        }
    }

    public void setKeepActivePageVisible(boolean bKeepActivePageVisible) {
        m_bKeepActivePageVisible = bKeepActivePageVisible;
    }

    /**
     * Synchronized with changePage and the other state changes on this monitor. It recomputes tab
     * lengths only when m_bCalcSize is set, then delegates to the painter for the current style.
     */
    public synchronized void draw(Graphics g) {
        if (m_bCalcSize) {
            m_bCalcSize = false;
            calcTabWidth();
        }
        switch (m_nStyle) {
        case TOP:
            drawTopTab(g);
            break;
        case MTOP:
            drawMTopTab(g);
            break;	
        case BOTTOM:
            drawBottomTab(g);
            break;
        case RIGHT:
            drawRightTab(g);
            break;
        case LEFT:
            drawLeftTab(g);
            break;
        case NOTEBOOK:
            drawNoteBookTab(g);
            break;
        }
    }

    /**
     * Listeners are chained with AWTEventMulticaster, so adding or removing null leaves the chain
     * unchanged.
     */
    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    protected void processActionEvent(ActionEvent e) {
        if (actionListener != null) {
            actionListener.actionPerformed(e);
        }
    }

    /**
     * The press records the x position and whether it started on the 5x21 splitter handle at
     * tabLen. The release selects a tab unless a resize was in progress.
     */
    protected void processMouseEvent(MouseEvent mouseevent) {
        Dimension dim = getSize();
        Point pt = mouseevent.getPoint();

        switch (mouseevent.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            requestFocus();
            // Uses the inherited bounds only for their height; the handle sits 23 pixels above the
            // bottom edge.
            Rectangle bnds = super.getBounds();
            nXMouse = pt.x;

            Rectangle rect = new Rectangle(tabLen, bnds.height - 23,
                                           5, 21);
            m_bSizing = rect.contains(pt.x, pt.y);

            break;
        case MouseEvent.MOUSE_RELEASED:

            // Releases over either scrollbar are left to the scrollbars and do not select tabs.
            if (getVScrollbar().getBounds().contains(pt.x, pt.y)) return;

            if (getHScrollbar().getBounds().contains(pt.x, pt.y)) return;

            // setSelected already stores the hit index in selected, so the comparison with prev
            // detects a real change.
            if (!m_bSizing && setSelected(pt.x, pt.y) != -1) {
                if (prev != selected) {
                    // onMouseUp sets prev to selected, so the old index is kept for the DESELECTED
                    // event.
                    int nOldPrev = prev;
                    onMouseUp();

                    // for java.awt.ActionEvent
                    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
                    // for java.awt.event.ItemEvent.
                    processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(nOldPrev), ItemEvent.DESELECTED));
                    processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(selected), ItemEvent.SELECTED));

                    update();
                }
            }
            // A release back on the handle ends resize mode and restores the normal cursor.
            if (m_bCaptured && (tabLen < pt.x) && (pt.x < (tabLen + 5))) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                m_bCaptured = false;
                m_bSizing = false;
            }
            break;
        case MouseEvent.MOUSE_EXITED:
            // Leaving the component resets the cursor unless a resize drag is running.
            if (m_bCaptured && !m_bSizing) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                m_bCaptured = false;
            }
            break;
        }
        super.processMouseEvent(mouseevent);

    }

    /**
     * In TOP with buttons shown, and always in BOTTOM, start advances until the selected tab lies
     * before the last fully visible one. Example: start 0, selected 4, and four tabs fit from
     * start; start becomes 1.
     */
    protected void onMouseUp() {
        if (m_nStyle == TOP || m_nStyle == BOTTOM) {
            while ((m_bShowButtons || (m_nStyle == BOTTOM))
					 && (selected >= getLastVisibleTab()) && (selected > start)) {
                start ++;
            }
            // Once a tab right of the first is reachable, first and left are re-enabled; the
            // right-side buttons are not updated here.
            if (!((JComponent)first).isEnabled()) {
                ((JComponent)first).setEnabled(true);
                ((JComponent)first).repaint();
            }
            if (!((JComponent)left).isEnabled()) {
                ((JComponent)left).setEnabled(true);
                ((JComponent)left).repaint();
            }
        }
        // The old panel must be cleared before setCurrentPage, which refuses to replace a current
        // panel.
        deleteCurrentPage(prev);
        setCurrentPage(((TabInfo) pages.elementAt(selected)).panel);
        prev = selected;
    }

    /**
     * Read by the TOP layout and drawing, and by onMouseUp for scrolling; only TOP can hide the
     * buttons.
     */
    boolean m_bShowButtons = true;
    boolean m_bShowLeftRightButtonsOnly = false;
    /**
     * Has no effect outside TOP style, leaving the flag and the buttons unchanged.
     */
    public void hideButtons() {
        if (m_nStyle != TOP) return;
        m_bShowButtons = false;
        ((JComponent)first).setVisible(false);
        ((JComponent)left).setVisible(false);
        ((JComponent)right).setVisible(false);
        ((JComponent)last).setVisible(false);
    }

    public void showButtons() {
        if (m_nStyle != TOP) return;
        m_bShowButtons = true;
        ((JComponent)first).setVisible(true);
        ((JComponent)left).setVisible(true);
        ((JComponent)right).setVisible(true);
        ((JComponent)last).setVisible(true);
    }

    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal.
     */
    public void setShowButtons(boolean showButtons) {
        Boolean bOld = new Boolean(m_bShowButtons);
        if (showButtons) {
            showButtons();
        } else {
            hideButtons();
        }
        m_pcsSupport.firePropertyChange("showButtons", bOld, new Boolean(showButtons));
    }

    public boolean isShowButtons() {
        return m_bShowButtons;
    }

    /**
     * Halving the beam size frees strip space for tabs, because only left and right are placed,
     * each half as wide; the new bounds apply at the next setBounds.
     */
    public void setShowLeftRightButtonsOnly(boolean showLeftRightButtonsOnly) {
        Boolean bOld = new Boolean(m_bShowLeftRightButtonsOnly);
        m_bShowLeftRightButtonsOnly = showLeftRightButtonsOnly;
        if (showLeftRightButtonsOnly) {
            m_nBeamSize = 40;
        } else {
            m_nBeamSize = 80;
        }
        m_pcsSupport.firePropertyChange("showLeftRightButtonsOnly", bOld, new Boolean(m_bShowLeftRightButtonsOnly));
    }
        
    public boolean getShowLeftRightButtonsOnly() {
        return m_bShowLeftRightButtonsOnly;
    }

    /**
     * Updates arrow enablement after a move: reaching page 0 disables first and left, reaching the
     * last page disables right and last, and the opposite pair is re-enabled. Nothing happens
     * while buttons are hidden.
     */
    protected void disableButton(Arrow btn) {
        if (!m_bShowButtons) return;
        if (btn == left || btn == first) {
            if ((int) selected == 0) {
                ((JComponent)first).setEnabled(false);
                ((JComponent)left).setEnabled(false);
                ((JComponent)first).repaint();
                ((JComponent)left).repaint();
            }
            if (!((JComponent)right).isEnabled()) {
                ((JComponent)right).setEnabled(true);
                ((JComponent)right).repaint();
            }
            if (!((JComponent)last).isEnabled()) {
                ((JComponent)last).setEnabled(true);
                ((JComponent)last).repaint();
            }
        }
        if (btn == right || btn == last) {
            if ((int) selected == (pages.size() - 1)) {
                ((JComponent)right).setEnabled(false);
                ((JComponent)last).setEnabled(false);
                ((JComponent)right).repaint();
                ((JComponent)last).repaint();
            }
            if (!((JComponent)first).isEnabled()) {
                ((JComponent)first).setEnabled(true);
                ((JComponent)first).repaint();
            }
            if (!((JComponent)left).isEnabled()) {
                ((JComponent)left).setEnabled(true);
                ((JComponent)left).repaint();
            }
        }
    }

    /**
     * Mouse moves toggle the resize cursor on entering or leaving the splitter handle. Drags with
     * the cursor captured move tabLen and re-lay out the BOTTOM scrollbars.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
        Dimension dim = getSize();
        Point pt = e.getPoint();

        switch (e.getID()) {
        case MouseEvent.MOUSE_MOVED:
            Rectangle bnds = super.getBounds();
            Rectangle rect = new Rectangle(tabLen, bnds.height - 23,
                                           5, 21);
            if (rect.contains(pt.x, pt.y) && !m_bCaptured) {
                setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
                m_bCaptured = true;
            }
            if (!rect.contains(pt.x, pt.y) && m_bCaptured) {
                setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                m_bCaptured = false;
            }
            break;
        case MouseEvent.MOUSE_DRAGGED:
            if (m_bCaptured) {
                m_bSizing = true;
                Rectangle rct = getBounds();

                // Example: tabLen 240, press at x 242, drag to 262; the new value 260 is accepted
                // when it exceeds 40 and is at most width - 30.
                if (((tabLen + pt.x - nXMouse) > 40)
                    && (tabLen + pt.x - nXMouse) <= (rct.width - 30)) {
                    tabLen = tabLen + pt.x - nXMouse;
                    nXMouse = pt.x;

                    // Moves the horizontal scrollbar to start just after the new handle position.
                    layoutComp();

                    int nHeight = getHScrollbarHeight() ;
                    // Repaints only the band from the beam to the right edge along the bottom,
                    // where the tabs and the handle are drawn.
                    Rectangle rtPaint = new Rectangle(m_nBeamSize, rct.height - nHeight - 2,
                                                      rct.width - m_nBeamSize , nHeight + 2);
                    Rectangle rtVScroll = getHScrollbar().getBounds();
                    rtVScroll.x += pt.x - nXMouse;
                    rtVScroll.width -= pt.x - nXMouse;
                    getHScrollbar().setBounds(rtVScroll);
                    getHScrollbar().invalidate();
                    getHScrollbar().validate();
                    update(getGraphics(), rtPaint.x, rtPaint.y,
                           rtPaint.width, rtPaint.height);
                }
            }
            break;
        }

        super.processMouseMotionEvent(e);
    }

    /**
     * Searches depth first in component order. A visible, enabled child container is searched
     * before it is tested itself. The container is returned only when no descendant qualifies, and
     * null is returned when nothing is found.
     */
    protected Component getFirstTravComp(Container cont) {
        int nCount = cont.getComponentCount();
        if (nCount > 0) {
            for(int i = 0; i < nCount; i++) {
                Component comp = cont.getComponent(i);

                if (comp instanceof Container
                    && comp.isVisible() && comp.isEnabled()) {
                    Component compFirst = getFirstTravComp((Container)comp);
                    if (compFirst != null) {
                        return compFirst;
                    }
                }
                if (comp.isVisible() && comp.isEnabled() &&
                    comp.isFocusTraversable()) {
                    return comp;
                }
            }
        }
        if(cont.isVisible() && cont.isEnabled() && cont.isFocusTraversable()) {
           return cont;
        }
        return null;
    }

    /**
     * Tab or Enter (VK_ENTER equals '\n') moves focus into the current page and consumes the
     * event. When the page has no focusable component, the key falls through to the arrow
     * handling.
     */
    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getKeyCode() == KeyEvent.VK_TAB
					|| e.getKeyCode() == '\n') {

                Component c = getFirstTravComp((Container)panel);
                if (c != null) {
                    c.requestFocus();
                    e.consume();
                    return;
                }
            }
            // Horizontal strips map right/up to the next page and left/down to the previous one,
            // through the same handlers as the arrow buttons.
            if (m_nStyle == TOP || m_nStyle == BOTTOM
				|| m_nStyle == NOTEBOOK) {
                if (e.getKeyCode() == KeyEvent.VK_RIGHT
					|| e.getKeyCode() == KeyEvent.VK_UP) {

					onRightButton();

                } else if (e.getKeyCode() == KeyEvent.VK_LEFT
                       || e.getKeyCode() == KeyEvent.VK_DOWN) {

					onLeftButton();

                }
            } else if (m_nStyle == MTOP) {
		        // MTOP changes selected directly and brings the new tab's row next to the page;
		        // arrow buttons are not involved.
		        if (e.getKeyCode() == KeyEvent.VK_RIGHT
					|| e.getKeyCode() == KeyEvent.VK_UP) {
	                if (selected < numOfPages - 1) {
		                selected++;
						if (m_nStyle == MTOP) {
							switchLevel();
						}
						changePage();
		            }
	            } else if (e.getKeyCode() == KeyEvent.VK_LEFT
                   || e.getKeyCode() == KeyEvent.VK_DOWN)	{

	                if (selected > 0) {
		                selected--;

						if (m_nStyle == MTOP) {
							switchLevel();
						}
		                changePage();
					}
                }

            } else if (m_nStyle == LEFT || m_nStyle == RIGHT) {
                // Vertical strips treat up/left as previous and right/down as next.
                if (e.getKeyCode() == KeyEvent.VK_UP
					|| e.getKeyCode() == KeyEvent.VK_LEFT) {

					onLeftButton();
                } else if (e.getKeyCode() == KeyEvent.VK_RIGHT
                       || e.getKeyCode() == KeyEvent.VK_DOWN)	{

					onRightButton();
                }

            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Swaps whole rows: every tab on the selected tab's row moves to row level and every tab on
     * row level moves to that row. Example: level 2, selected on row 0, so row-0 tabs become row 2
     * and row-2 tabs become row 0.
     */
    protected void switchLevel() {
		if(position[selected] != level) {
			int prev_level = position[selected];
			for(int i = 0; i < numOfPages; i++) {
				if(position[i] == prev_level) 
					position[i] = level;
				else if(position[i] == level)  
					position[i] = prev_level;
			}	
		}
    }

    /**
     * Selects the first page whose key code matches and whose modifiers match exactly or are 0,
     * meaning any modifiers. A lower index wins when hot keys are duplicated, and key code 0 is
     * ignored.
     */
    protected void onHotKey(KeyEvent e) {
        int modifiers = e.getModifiers();
        int nKeyCode = e.getKeyCode();
        if (nKeyCode == 0) return;

        int nSize = pages.size();
        for (int nIndex = 0; nIndex < nSize; nIndex++) {
            TabInfo tabInfo = (TabInfo) pages.elementAt(nIndex);
            if (tabInfo.m_nKey == nKeyCode && (tabInfo.m_nModifiers == modifiers
                                               || tabInfo.m_nModifiers == 0)) {
                selected = nIndex;
                // Scrolls TOP/BOTTOM strips: a target before start becomes start; a target past
                // the last visible tab becomes start, capped at getLastIndex so the strip end
                // stays filled.
                if (m_nStyle == TOP || m_nStyle == BOTTOM) {
                    if (nIndex < start) {
                        start = nIndex;
                    } else if (nIndex > getLastVisibleTab()) {
                        int nLastIndex = getLastIndex(getSize().width);
                        if (nIndex < nLastIndex) {
                            start = nIndex;
                        } else {
                            start = nLastIndex;
                        }
                    }
                }
                changePage();
                // Sets all four buttons for the new position directly, since there is no single
                // direction to pass to disableButton.
                if (m_bShowButtons) {
                    if ((int) selected == 0) {
                        if (((JComponent)first).isEnabled()) {
                            ((JComponent)first).setEnabled(false);
                            ((JComponent)first).repaint();
                        }
                        if (((JComponent)left).isEnabled()) {
                            ((JComponent)left).setEnabled(false);
                            ((JComponent)left).repaint();
                        }
                        if (!((JComponent)right).isEnabled()) {
                            ((JComponent)right).setEnabled(true);
                            ((JComponent)right).repaint();
                        }
                        if (!((JComponent)last).isEnabled()) {
                            ((JComponent)last).setEnabled(true);
                            ((JComponent)last).repaint();
                        }
                    } else if ((int) selected == (pages.size() - 1)) {
                        if (!((JComponent)first).isEnabled()) {
                            ((JComponent)first).setEnabled(true);
                            ((JComponent)first).repaint();
                        }
                        if (!((JComponent)left).isEnabled()) {
                            ((JComponent)left).setEnabled(true);
                            ((JComponent)left).repaint();
                        }
                        if (((JComponent)right).isEnabled()) {
                            ((JComponent)right).setEnabled(false);
                            ((JComponent)right).repaint();
                        }
                        if (((JComponent)last).isEnabled()) {
                            ((JComponent)last).setEnabled(false);
                            ((JComponent)last).repaint();
                        }
                    } else {
                        if (!((JComponent)first).isEnabled()) {
                            ((JComponent)first).setEnabled(true);
                            ((JComponent)first).repaint();
                        }
                        if (!((JComponent)left).isEnabled()) {
                            ((JComponent)left).setEnabled(true);
                            ((JComponent)left).repaint();
                        }
                        if (!((JComponent)right).isEnabled()) {
                            ((JComponent)right).setEnabled(true);
                            ((JComponent)right).repaint();
                        }
                        if (!((JComponent)last).isEnabled()) {
                            ((JComponent)last).setEnabled(true);
                            ((JComponent)last).repaint();
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Tracks keyboard focus so drawButton draws the dotted focus mark only while this component
     * owns focus; each change triggers a repaint.
     */
    boolean m_bHasFocus = false;
    protected void processFocusEvent(FocusEvent e) {
        switch(e.getID()) {
        case FocusEvent.FOCUS_GAINED:
            m_bHasFocus = true;
            Tabs.this.repaint();
            break;
        case FocusEvent.FOCUS_LOST:
            m_bHasFocus = false;
            Tabs.this.repaint();
        }
        super.processFocusEvent(e);
    }

    /**
     * Reports itself focus traversable so keyboard navigation can reach the tab strip.
     */
    public boolean isFocusTraversable() {
        return true;
    }

	/**
	 * In TOP/BOTTOM, moving left from the first visible tab scrolls the strip back one; reaching
	 * page 0 also resets start to 0. disableButton runs even when already at page 0.
	 */
	protected void onLeftButton() {
		if(selected > 0) { 
			synchronized(this) {
				if(((m_nStyle == TOP) || (m_nStyle == BOTTOM)) && (selected <= start))
					start--;
				selected--;	
				if(selected == 0) start = 0;	
			}
			changePage();
		}
		disableButton(left);
	}
	
	/**
	 * Advances the selection and scrolls TOP/BOTTOM strips forward until the new tab lies before
	 * the last fully visible one, as onMouseUp does.
	 */
	protected void onRightButton() {
		int iSize = pages.size();
		
		if(selected < iSize-1) {
			synchronized(this) {	
				selected++;
				lastVisiblePage = selected;	
				if((m_nStyle == TOP) || (m_nStyle == BOTTOM)) {
					while((selected >= getLastVisibleTab()) && (selected > start)) {
						start++;
					}
				}
			}
			changePage();
		}
		disableButton(right);
	}
	
    // index of the last tab, counted from start, that fits into the tab strip
    int getLastVisibleTab() {
        // For TOP the available length is width - beam - 2*xOffset - firstTabPos; other styles use
        // the BOTTOM strip length tabLen - beam - 5. Lengths from start accumulate, adding the
        // tilt width in BOTTOM.
        int iVisCount=0;
        int iCount = 0;
        Dimension dim = getSize();
         int iSize = pages.size();
        int iAdd= ((m_nStyle == BOTTOM)?m_nTiltedWidth:0);
        int iTmp = start;

		int iLen = 0;
		if(m_nStyle == TOP) {
			iLen = dim.width - m_nBeamSize - 2*m_nXOffset - m_nFirstTabPos;
		} else {
			iLen = tabLen-m_nBeamSize - 5;
		}

        while(iTmp < iSize) {
            int iWdh = ((TabInfo)pages.elementAt(iTmp)).length;

            // Example: TOP width 400 gives 275; tabs of 100 from start 0 reach 200, the third
            // would reach 300, so the result is 1. When all tabs fit, the result is pages.size().
            if((iCount + iWdh) > iLen){
                iVisCount = iTmp - 1;
                break;
            }
            else {
                iCount += iWdh + iAdd;
                iTmp++;
            }
        }
		if(iTmp >= iSize) iVisCount = iTmp;
        return iVisCount;
    }

	/**
	 * Jumps to page 0 with the strip scrolled fully back; only repaints and fires events when
	 * something changes.
	 */
	protected void onFirstButton() {
		if(start > 0 || selected > 0){
		    start = 0;
		    selected = 0;
		    changePage();
        }
		disableButton(first);
	}
	
	/**
	 * getLastIndex also refreshes numOfPages, so the comparison below uses the current page count.
	 */
	protected void onLastButton() {
		Dimension dim = getSize();
        int iLast=getLastIndex(dim.width);
		if(start < iLast || selected < numOfPages - 1) {
			start = iLast;
			selected = numOfPages - 1;
			lastVisiblePage = selected;
			changePage();
		}
		disableButton(last);
	}

	/**
	 * Does nothing with no pages. Otherwise it repaints through the inherited update, swaps the
	 * panel, fires one action event and a DESELECTED/SELECTED item pair, and advances prev.
	 */
	synchronized void changePage() {
		if(pages.size() < 1) return;
		update();
		if(m_bKeepActivePageVisible) {
            // Nested locking on the same monitor is reentrant, so this inner block only groups the
            // hide/show pair.
            synchronized(this) {
                deleteCurrentPage(prev);
                setCurrentPage(((TabInfo)pages.elementAt(selected)).panel);
            }

            // for java.awt.ActionEvent
            processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
            // for java.awt.event.ItemEvent.
            processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(prev), ItemEvent.DESELECTED));
            processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, new Integer(selected), ItemEvent.SELECTED));

            prev = selected;
        }
    }

    /**
     * Runs under the AWT tree lock. It sizes this component, then places the arrow buttons and the
     * current panel for the style. Afterwards it sets scrollbar and button visibility, and
     * repaints.
     */
    public void setBounds(int x, int y, int width, int height) {
        synchronized (getTreeLock()) {
            super.setBounds(x, y, width, height);
            switch (m_nStyle) {
            case TOP:
                // Example: width 400, beam 80, yOffset 10 gives first at 310, left 330, right 350
                // and last 370, each 20 wide. Left/right-only mode with beam 40 puts left at 350
                // and right at 370.
                if (m_bShowLeftRightButtonsOnly) {
                    ((Component) left).setBounds(width - m_nBeamSize - m_nYOffset, m_nYOffset + 1, m_nBeamSize/2, m_nTabHeight - 3);
                    ((Component) right).setBounds(width - m_nBeamSize/2 - m_nYOffset, m_nYOffset + 1, m_nBeamSize/2, m_nTabHeight - 3);
                } else {
                    ((Component) first).setBounds(width - m_nBeamSize - m_nYOffset, m_nYOffset + 1, m_nBeamSize/4, m_nTabHeight - 3);
                    ((Component) last).setBounds(width - m_nBeamSize/4 - m_nYOffset, m_nYOffset + 1, m_nBeamSize/4, m_nTabHeight - 3);
                    ((Component) left).setBounds(width - 3*m_nBeamSize/4 - m_nYOffset, m_nYOffset + 1, m_nBeamSize/4, m_nTabHeight - 3);
                    ((Component) right).setBounds(width - m_nBeamSize/2 - m_nYOffset, m_nYOffset + 1, m_nBeamSize/4, m_nTabHeight - 3);
                }
                if (panel != null) {
                    panel.setBounds(m_nXOffset + 2, m_nYOffset + m_nTabHeight + 1, width - 2 * m_nXOffset - 3, height - 2 * m_nYOffset - m_nTabHeight - 4);
                }
                break;
            case BOTTOM:
                // BOTTOM lines the four buttons up from x 2 on the scrollbar row (2, 22, 42, 62
                // for beam 80); page panels live in frame, which layoutComp places.
                int nHeight = getHScrollbarHeight() ;
                int nX = 2, nY = height - nHeight - 2;
                ((Component) first).setBounds(nX, nY, m_nBeamSize/4,
                                              nHeight);
                ((Component) last).setBounds(nX+3*m_nBeamSize/4, nY,
                                             m_nBeamSize / 4, nHeight);
                ((Component) left).setBounds(nX+m_nBeamSize / 4, nY,
                                             m_nBeamSize / 4, nHeight);
                ((Component) right).setBounds(nX+m_nBeamSize / 2, nY,
                                              m_nBeamSize / 4, nHeight);
                break;
            case RIGHT:
                // Side and notebook layouts run calcTabWidth first, which may switch to image-only
                // tabs when the labels do not fit.
                calcTabWidth();
                if (panel != null) {
                    panel.setBounds(m_nXOffset + 2, m_nYOffset + 3, width - 2 * m_nXOffset - m_nTabHeight - 4, height - 2 * m_nYOffset - 5);
                }
                break;
            case LEFT:
                calcTabWidth();
                if (panel != null) {
                    panel.setBounds(m_nXOffset + m_nTabHeight + 2, m_nYOffset + 3, width - 2 * m_nXOffset - m_nTabHeight - 3, height - 2 * m_nYOffset - 5);
                }
                break;
            case NOTEBOOK:
                calcTabWidth();
                if (panel != null) {
                    panel.setBounds(m_nXOffset + 2, m_nYOffset + 2, width - 2 * m_nXOffset - 3, height - 2 * m_nYOffset - m_nTabHeight - 3);
                }
                break;

			case MTOP:
				// Assigns rows from the last page backwards, wrapping when a tab would pass width
				// - firstTabPos. Example: width 300, four tabs of 100 puts pages 3 and 2 on row 0
				// and pages 1 and 0 on row 1, giving level 1. This rebuild discards earlier row
				// swaps.
				level = 0;
				int curx = m_nFirstTabPos;
				numOfPages = pages.size();
	            position = new int[numOfPages];
			    for(int i = numOfPages-1; i >= 0; i--) {
					int nWidth = ((TabInfo)pages.elementAt(i)).length;
			        if(curx + nWidth > width - m_nFirstTabPos) {
						curx = m_nFirstTabPos;
						level++;
					}
					position[i] = level; 

					curx = curx + nWidth + 1;
				}
				
				if (panel != null) {
					// The page starts below level + 1 rows of tabs; with level 1 and defaults that
					// is y = 10 + 40 + 1 = 51.
					panel.setBounds(m_nXOffset + 2, m_nYOffset + (level + 1)*m_nTabHeight + 1, width - 2 * m_nXOffset - 3, height - 2 * m_nYOffset - (level+1)*m_nTabHeight - 4);
				}
				
				break;
            default:
                break;

            }

            // Scrollbars and their always-show mode belong to BOTTOM only.
            if(m_nStyle == BOTTOM) {
                setAlwaysShowScrollbars(true);
            } else {
                setAlwaysShowScrollbars(false);
            }

            if (m_nStyle == BOTTOM) {
                getHScrollbar().setVisible(true);
                getVScrollbar().setVisible(true);
            } else {
                getHScrollbar().setVisible(false);
                getVScrollbar().setVisible(false);
            }
            // Buttons show in BOTTOM, and in TOP unless hidden through hideButtons.
            if (m_nStyle == BOTTOM || (m_nStyle == TOP && m_bShowButtons)) {
                ((JComponent)first).setVisible(true);
                ((JComponent)last).setVisible(true);
                ((JComponent)left).setVisible(true);
                ((JComponent)right).setVisible(true);
            } else {
                ((JComponent)first).setVisible(false);
                ((JComponent)last).setVisible(false);
                ((JComponent)left).setVisible(false);
                ((JComponent)right).setVisible(false);
            }
        }

        Tabs.this.repaint();
    }

    /**
     * Only BOTTOM pages scroll, so other styles skip the inherited scrollbar update.
     */
    protected void updateScrollbar() {
        if (m_nStyle == BOTTOM) {
            super.updateScrollbar();
        }
    }

    /**
     * Returns how far the current page can scroll vertically: page height minus this component's
     * height plus a 50-pixel margin, or 0. Example: 600 and 400 give 250.
     */
    public int getMaxTopRow() {
        if (panel != null && this != null) {
            Dimension dimTabs = getSize();
            Dimension dim = panel.getSize();
            int nRow = dim.height - dimTabs.height + 50;
            if (nRow > 0) {
                return nRow;
            }
        }
        return 0;
    }

    /**
     * Horizontal counterpart of getMaxTopRow, using widths.
     */
    public int getMaxLeftCol() {
        if (panel != null && this != null) {
            Dimension dimTabs = getSize();
            Dimension dim = panel.getSize();
            int nCol = dim.width - dimTabs.width + 50;
            if (nCol > 0) {
                return nCol;
            }
        }
        return 0;
    }

    /**
     * Ensures the panel is a hidden child of the parent for the style, then shows it only when no
     * page is current. It returns false, leaving the panel hidden, when another page is still
     * shown.
     */
    protected boolean setCurrentPage(JPanel panel) {
        Dimension dim = getSize();

        if (panel == null) return false;

        if (m_nStyle != BOTTOM) {
            if (panel.getParent() != this) {
                add(panel);
                panel.setVisible(false);
            }
        } else {
            if (panel.getParent() != frame) {
                frame.add(panel);
                panel.setVisible(false);
            }
        }

        if (this.panel != null) {
            return false;
        }

        try {
            this.panel = panel;
            // BOTTOM has no case here, so its panel keeps its own bounds inside frame and is moved
            // by the scroll handlers.
            switch (m_nStyle) {
            case TOP:
                this.panel.setBounds(m_nXOffset + 2, m_nYOffset + m_nTabHeight + 1, dim.width - 2 * m_nXOffset - 3, dim.height - 2 * m_nYOffset - m_nTabHeight - 4);
                break;
            case RIGHT:
                this.panel.setBounds(m_nXOffset + 2, m_nYOffset + 3, dim.width - 2 * m_nXOffset - m_nTabHeight - 4, dim.height - 2 * m_nYOffset - 5);
                break;
            case LEFT:
                this.panel.setBounds(m_nXOffset + m_nTabHeight + 2, m_nYOffset + 3, dim.width - 2 * m_nXOffset - m_nTabHeight - 3, dim.height - 2 * m_nYOffset - 5);
                break;
            case NOTEBOOK:
                if (this.panel != null) {
                    this.panel.setBounds(m_nXOffset + 2, m_nYOffset + 2, dim.width - 2 * m_nXOffset - 3, dim.height - 2 * m_nYOffset - m_nTabHeight - 3);
                }
                break;
	        case MTOP:
				this.panel.setBounds(m_nXOffset + 2, m_nYOffset + (level+1)*m_nTabHeight + 1, dim.width - 2 * m_nXOffset - 3, dim.height - 2 * m_nYOffset - (level+1)*m_nTabHeight - 4);
			    break;
            default:
                break;
            }
            panel.validate();
            panel.setVisible(true);

            // Restores the scrollbar state saved for the selected index; when none is restored,
            // the inherited scrollbar update recomputes it.
            int nTab = getSelectedTabIndex();
            boolean bGetScrollbar = (m_nStyle == BOTTOM) && getScrollbarInfoAt(nTab);
            if (!bGetScrollbar && (m_nStyle == BOTTOM)) {
                updateScrollbar();
            }
        } catch (Exception ex) {
            // Any exception while showing the page is printed, and true is still returned because
            // the panel was already made current.
            System.out.println(ex.toString());
        }
        return true;
    }

    /**
     * Hides and forgets the current panel, returning false when none is shown. In BOTTOM it first
     * saves both scrollbars' value, visible amount and range into page prev; an out-of-range prev
     * such as -1 skips the save.
     */
    protected boolean deleteCurrentPage(int prev) {
        if (this.panel == null) return false;
        this.panel.setVisible(false);
        this.panel = null;
        if (prev >= 0 && prev < pages.size() && m_nStyle == BOTTOM ) {
            JScrollBar hBar = getHScrollbar();
            setHScrollbarInfoAt(hBar.getValue(),
                                hBar.getVisibleAmount(),
                                hBar.getMinimum(),
                                hBar.getMaximum(),
                                prev);

            JScrollBar vBar = getVScrollbar();
            setVScrollbarInfoAt(vBar.getValue(),
                                vBar.getVisibleAmount(),
                                vBar.getMinimum(),
                                vBar.getMaximum(),
                                prev);
        }
        return true;
    }

    /**
     * Hit-tests tabs from start onward and stores the hit index in selected before returning it;
     * returns -1 for no pages or a miss. In MTOP the hit tab's row swaps with row level, like
     * switchLevel, but only over indices from start.
     */
    protected int setSelected(int x, int y) {
        if (pages.size() == 0) return -1;
        for (int i = start; i < numOfPages; i++) {
            Rectangle rect = getTabBounds(i, m_nStyle);
            if (rect.contains(x, y)) {
				selected = i;
				if(m_nStyle == MTOP) {
		            if(position[i] != level) {
				        int cur_level = position[i];
				        for(int j = start; j < numOfPages; j++) {
						    if(position[j] == cur_level)
							    position[j] = level;
						    else if(position[j] == level)	
							    position[j] = cur_level;
				        }	
		            }
		        }
                return selected;
            }
        }
        return -1;
    }


    /**
     * Returns the rectangle a tab occupies for the given style, matching the positions the
     * painters use; indices before start give an empty rectangle.
     */
    protected Rectangle getTabBounds(int index, int nStyle) {
        Rectangle rect = new Rectangle();

        if (index < start || index > numOfPages) return rect;

        switch(nStyle) {
        case TOP:
			// TOP tabs are laid end to end from firstTabPos with 1-pixel gaps; the width is
			// clipped to the space left before the button area, or before the right inset when
			// buttons are hidden.
			rect.y = m_nYOffset;
            rect.x = m_nFirstTabPos;

            for (int i = start; i < index; i++) {
                rect.x += ((TabInfo) pages.elementAt(i)).length + 1;
            }
            int nWidth = ((TabInfo) pages.elementAt(index)).length;
            int nSize = 0;
            if (m_bShowButtons) {
                nSize = getSize().width - m_nBeamSize - 2 * m_nXOffset - rect.x;
            } else {
                nSize = getSize().width - 2 * m_nXOffset - rect.x;
            }
            rect.width = Math.min(nWidth, nSize);
            rect.height = m_nTabHeight;

            break;
        case BOTTOM:
            // BOTTOM tabs start after the beam plus half a tilt, and each spans its length plus
            // one tilt width.
            rect.y = getSize().height - getHScrollbarHeight() ;
            rect.x = m_nBeamSize + m_nTiltedWidth / 2;
            for (int i = start; i < index; i++) {
                rect.x += ((TabInfo) pages.elementAt(i)).length + m_nTiltedWidth;
            }
            rect.width = ((TabInfo) pages.elementAt(index)).length + m_nTiltedWidth;
            rect.height = m_nTabHeight;
            break;
        case RIGHT:
            Dimension dim = getSize();
            // Side tabs stack downward from yOffset + firstTabPos; their height is the tab length
            // and their width is the row height.
            rect.y = m_nYOffset + m_nFirstTabPos;
            rect.x = dim.width - m_nTabHeight - m_nXOffset;
            for (int i = start; i < index; i++) {
                rect.y += ((TabInfo) pages.elementAt(i)).length + 1;
            }
            rect.width = m_nTabHeight;
            rect.height = ((TabInfo) pages.elementAt(index)).length;
            break;
        case LEFT:
            rect.y = m_nYOffset + m_nFirstTabPos;
            rect.x = m_nXOffset;
            for (int i = start; i < index; i++) {
                rect.y += ((TabInfo) pages.elementAt(i)).length + 1;
            }
            rect.width = m_nTabHeight;
            rect.height = ((TabInfo) pages.elementAt(index)).length;
            break;
        case NOTEBOOK:
            rect.y = getSize().height - m_nTabHeight - m_nYOffset;
            rect.x = m_nFirstTabPos;
            for (int i = start; i < index; i++) {
                rect.x += ((TabInfo) pages.elementAt(i)).length + 1;
            }
            rect.width = ((TabInfo) pages.elementAt(index)).length;
            rect.height = m_nTabHeight;
            break;
		case MTOP:
			dim = getSize();
            // MTOP sums only earlier tabs on the same row; the last tab of a row is stretched to
            // the right edge minus firstTabPos, matching drawMTopTab.
            rect.y = position[index]*m_nTabHeight + m_nYOffset;
            rect.x = m_nFirstTabPos;

            for (int i = start; i < index; i++) {
				if(position[index] == position[i])
                	rect.x += ((TabInfo) pages.elementAt(i)).length + 1;
            }

			rect.width = ((TabInfo) pages.elementAt(index)).length;
            if(index == numOfPages-1 || position[index+1] != position[index])
				rect.width = dim.width - rect.x - m_nFirstTabPos;

            rect.height = m_nTabHeight;
            break;
        default:
            break;
        }
        return rect;

    }

    /**
     * Clears the strip and draws tabs from start while each fits before the limit. Then come a
     * partial tab for the next page when more remain, the page border, and the selected tab
     * redrawn 2 pixels larger so it overlaps the border.
     */
    protected void drawTopTab(Graphics g) {
        Dimension dim = getSize();
        int nSelX = 0;
        int curx = m_nFirstTabPos;
        numOfPages = pages.size();
        if (numOfPages == 0) return;

        g.setColor(getBackground());
        g.fillRect(m_nXOffset, m_nYOffset - 2,
                   dim.width - 2 * m_nXOffset, m_nTabHeight + 5);

        lastVisiblePage = 0;
        int i = start;
        while (i < numOfPages) {
            int nWidth = ((TabInfo) pages.elementAt(i)).length;
            // With buttons shown the limit is width - beam - xOffset; with them hidden it is width
            // - 2*xOffset.
            if (!m_bShowButtons
                || curx + nWidth <= dim.width - m_nBeamSize - m_nXOffset) {
                if (m_bShowButtons
                    || curx + nWidth <= dim.width - 2 * m_nXOffset) {
                    drawTab(g, ((TabInfo) pages.elementAt(i)),
                            curx, m_nYOffset,
                            nWidth,
                            m_nTabHeight - 3, TOP, false);
                    if (i == selected) nSelX = curx;
                    lastVisiblePage = i;
                    curx = curx + nWidth + 1;
                    i++;
                } else {
                    // When even the tab at start does not fit, lastVisiblePage ends one before
                    // start so the selected tab is not drawn raised.
                    if (i == start) {
                        lastVisiblePage = i - 1;
                    }
                    break;
                }
            } else {
                if (i == start) {
                    lastVisiblePage = i - 1;
                }
                break;
            }
        }

        // The partial tab is skipped when buttons are hidden, when start is beyond getLastIndex,
        // or when no page follows the last drawn one; it fills the gap up to the button area.
        if(!m_bShowButtons
           || start > getLastIndex(dim.width)
           || pages.size() <= (lastVisiblePage + 1)) {
            m_bHalfTabDrawed = false;
        }
        else {
            m_bHalfTabDrawed = true;
            drawHalfTab(g,
                        ((TabInfo) pages.elementAt(lastVisiblePage + 1)),
                        curx,
                        m_nYOffset,
                        dim.width - m_nBeamSize - 2*m_nXOffset - curx,
                        m_nTabHeight - 1, TOP);
        }

        // A null TabInfo with title side -1 draws just the page frame with all four edges.
        drawButton(g, null, m_nXOffset - 1,
                   m_nYOffset + m_nTabHeight - 2,
                   dim.width - 2 * m_nXOffset + 2,
                   dim.height - 2 * m_nYOffset - m_nTabHeight + 1, -1, false);
        int nWidth = ((TabInfo) pages.elementAt(selected)).length;

        // The selected tab is drawn last and only when it lies in the drawn range.
        if (selected >= start && selected <= lastVisiblePage) {
            drawTab(g,
                    ((TabInfo) pages.elementAt(selected)), nSelX - 2,
                    m_nYOffset - 2, nWidth + 2, m_nTabHeight - 1, TOP, true);
        }
    }

    /**
     * Draws MTOP rows from row 0 downward, skipping the selected tab. Then it draws the page
     * border below the lowest row and the selected tab raised on its row. Tab lengths are measured
     * once, and rows are rebuilt through setBounds when position is missing or sized for another
     * page count.
     */
    protected void drawMTopTab(Graphics g) {
        if(!m_bMeasured) {
            measureTabs();
        }
	    Dimension dim = getSize();
	    int nSelX = 0;

	    int iFirstPos = m_nFirstTabPos;
	    int curx = iFirstPos;
		int cury = m_nYOffset;
	    numOfPages = pages.size();
	    if (numOfPages == 0) { return; }
	    if (position == null || position.length != numOfPages) {
	        Rectangle bnds = getBounds();
	        setBounds(bnds.x, bnds.y, bnds.width, bnds.height);
	    }

	    g.setColor(getBackground());
	    g.fillRect(m_nXOffset, m_nYOffset-2, dim.width - 2*m_nXOffset, m_nTabHeight+5);

		for(int iLevel = 0; iLevel <= level; iLevel++) {
	        for(int i = 0; i < numOfPages; i++) {
	            int nWidth = ((TabInfo)pages.elementAt(i)).length;

	            cury = m_nYOffset + iLevel*m_nTabHeight;
	            if(position[i] == iLevel) {
					// The last tab on each row is widened to the right edge minus firstTabPos, so
					// every row spans the full width.
					if(i == numOfPages-1 || position[i+1] != iLevel)
						nWidth = dim.width - curx - iFirstPos;
	                if( i != selected) {
			            drawTab(g, ((TabInfo)pages.elementAt(i)), curx,
			                    cury,
			                    nWidth, m_nTabHeight - 2, TOP, false);
	                }
		            if(i == selected) nSelX = curx;
			        curx = curx + nWidth + 1;
	            }
	        }
			curx = iFirstPos;
	    }

		// After the loops cury holds the y of row level, so the border starts just below the
		// lowest row.
		drawButton(g, null, m_nXOffset-1, cury + m_nTabHeight - 2, dim.width - 2*m_nXOffset + 2,
	              dim.height - m_nYOffset - cury - m_nTabHeight + 2, -1, false);

        int nWidth = ((TabInfo)pages.elementAt(selected)).length;

		// The raised selected tab uses the same stretched width when it ends its row.
		if(selected == numOfPages-1 || position[selected+1] != position[selected]) 
			nWidth = dim.width - nSelX - m_nFirstTabPos;

		cury = m_nYOffset + position[selected]*m_nTabHeight;
	    if (selected >= start) {
			drawTab(g, ((TabInfo)pages.elementAt(selected)), nSelX - 2, cury - 2,
		                nWidth + 2, m_nTabHeight - 1, TOP, true);
	    }
    }

	/**
	 * Shifts and enlarges the rectangle by 2 pixels on the side away from the page. drawButton
	 * then omits the edge facing the page, so the tab merges into the border. Title sides other
	 * than these four draw nothing.
	 */
	protected void drawTab(Graphics g, TabInfo tabInfo, int x, int y, int width, int height, int nTitlePos, boolean bFocus) {
        switch (nTitlePos) {
        case TOP:
           drawButton(g, tabInfo, x, y, width, height + 2, TOP, bFocus);
           break;
        case BOTTOM:
           drawButton(g, tabInfo, x, y - 2, width, height + 2, BOTTOM, bFocus);
           break;
        case RIGHT:
           drawButton(g, tabInfo, x - 2, y, width + 2, height, RIGHT, bFocus);
           break;
        case LEFT:
           drawButton(g, tabInfo, x - 2, y, width + 2, height, LEFT, bFocus);
           break;
       }
    }

	/**
	 * Draws a clipped tab with a highlighted top and left edge and a rounded right end, image only
	 * when it fits, and a plain-font label cut to the width.
	 */
	protected void drawHalfTab(Graphics g, TabInfo tabInfo, int x,int y,int width, int height, int nTitlePos) {
        fontMetrics = Tabs.this.getFontMetrics(getFont());
        textHigh = fontMetrics.getHeight();

        g.setColor(SystemColor.control);
        g.fillRect(x, y, width, height + 2);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(x, y, x + width, y);
        g.drawLine(x, y, x, y + height);


        g.setColor(SystemColor.controlDkShadow);
        g.drawArc(x + width - 4, y, 5, height - 1, -45, 150);

        Image img = getImage(tabInfo.imgID);

        int nImgWidth = 0;
        int nImgHeight = 0;

        if (img != null) {
            nImgWidth = img.getWidth(Tabs.this);
            nImgHeight = img.getHeight(Tabs.this);

            if(nImgWidth < width - 2*m_nLabelIndent) {
                g.drawImage(img, x + m_nLabelIndent,
                            y + height/2 - nImgHeight/2, Tabs.this);
            }
        }

        String str = tabInfo.label;
        int nWidth = 0;
        int i;
        // The counter ends one above the longest fitting prefix length. Example: "Settings" where
        // "Sett" fits but "Setti" does not gives 5, trimmed to 4 below.
        for (i = 0; i < str.length(); i++) {
            if (fontMetrics.stringWidth(str.substring(0, i))
                    <= (width - 2*m_nLabelIndent - nImgWidth - 3)) {
                nWidth++;
            } else {
                break;
            }
        }
        // When a '&' lies inside the kept prefix, it is not drawn and frees one character, so the
        // count is not trimmed.
        if (str.indexOf("&") < 0 || str.indexOf("&") >= nWidth) {
            if (nWidth > 0 && nWidth < str.length()) {
               nWidth--;
            }
        }

        if (img != null) {
            x += nImgWidth + 3;
        }

        boolean bChanged = false;
        Font cfont = g.getFont();
        if (cfont.isBold()){
            g.setFont(new Font(cfont.getName(), Font.PLAIN, cfont.getSize()));
            bChanged = true;
        }
        g.setColor(SystemColor.controlText);

        drawLabelWithHotKey(g, str.substring(0, nWidth), x + m_nLabelIndent , y + height/2 + textHigh/2 - 3);

        if (bChanged) {
            g.setFont(cfont);
        }
    }

    /**
     * Ignores negative sizes. Draws a raised 3D box: highlight on top and left, shadow and dark
     * shadow on bottom and right. The edge on the page side named by nTitlePos is skipped, for
     * example TOP omits the bottom edges.
     */
    protected void drawButton(Graphics g, TabInfo tabInfo, int x, int y, int width, int height, int nTitlePos, boolean bFocus) {
        if (width < 0 || height < 0) return;

        g.setColor(SystemColor.control);
        g.fillRect(x + 1, y + 1, width - 1, height - 1);
        g.setColor(SystemColor.controlLtHighlight);
        if (nTitlePos != BOTTOM) {
            g.drawLine(x + 1, y, x + width - 2, y);
        }
        if(nTitlePos != RIGHT) {
            g.drawLine(x, y + 1, x, y + height - 2);
        }


        g.setColor(SystemColor.controlShadow);
        if (nTitlePos != TOP) {
            g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
        }
        if (nTitlePos != LEFT) {
            g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
        }

        g.setColor(SystemColor.controlDkShadow);
        if (nTitlePos != TOP) {
            g.drawLine(x + 2, y + height, x + width - 1, y + height);
        }
        if (nTitlePos != LEFT) {
            g.drawLine(x + width, y + 2, x + width, y + height - 1);
        }

        if (tabInfo != null) {
            g.setColor(SystemColor.controlText);

            drawLabel(g, tabInfo, x, y, width, height, nTitlePos, bFocus);
            // The dotted focus mark appears only on the selected tab, and only while the component
            // has keyboard focus.
            if (m_bHasFocus && bFocus) {
               drawFocusRect(g, x + 1, y + 1, width - 2, height - 2);
            }
        }
    }

    /**
     * Draws four dotted lines inset 2 pixels inside the given box.
     */
    protected void drawFocusRect(Graphics g, int x, int y, int nWidth, int nHeight) {
      drawDotLine(g, x + 2, y + 2, nWidth - 4,1, 2, true);
      drawDotLine(g, x + 2, y + nHeight - 2, nWidth - 4, 1, 2, true);
      drawDotLine(g, x + 2, y + 2, nHeight - 4, 1, 2, false);
      drawDotLine(g, x + nWidth - 2, y + 2, nHeight - 4, 1, 2, false);
    }

    /**
     * Draws short segments nStep long, starting every nStep + nInSize pixels. Example: start 10,
     * size 8, step 1, gap 2 draws at 10, 13 and 16.
     */
    protected void drawDotLine(Graphics g, int x, int y, int nSize, int nStep, int nInSize, boolean bHorizontal) {
        int nStartPoint = bHorizontal ? x : y;
        int nEndPoint = bHorizontal ? x + nSize : y + nSize;
        int nNextPoint = nStartPoint;
        while (nNextPoint < nEndPoint) {
            if (bHorizontal) {
                g.drawLine(nNextPoint, y, nNextPoint + nStep, y);
            } else {
                g.drawLine(x, nNextPoint, x, nNextPoint + nStep);
            }
            nNextPoint += nStep + nInSize;
        }
    }

    /**
     * Draws the tab image, then the label unless image-only mode is on. Side tabs delegate the
     * label to drawSideLabel, with the image centered at the top and a 3-pixel gap.
     */
    private void drawLabel(Graphics g, TabInfo tabInfo, int x, int y, int width, int height, int nTitlePos, boolean bFocus) {
        String label = tabInfo.label;

        Image img = getImage(tabInfo.imgID);

        int nImgWidth = 0;
        int nImgHeight = 0;

        if (img != null) {
            if (nTitlePos == LEFT || nTitlePos == RIGHT) {
                nImgWidth = img.getWidth(Tabs.this);
                nImgHeight = img.getHeight(Tabs.this) + 3;


                g.drawImage(img, x + width / 2 - nImgWidth / 2,
                            y + m_nLabelIndent,
                            Tabs.this);

            } else {
                nImgHeight = img.getHeight(Tabs.this);
                nImgWidth = img.getWidth(Tabs.this) + 3;
                if(width >= nImgWidth) {
                    g.drawImage(img, x + m_nLabelIndent,
                                y + height / 2 - nImgHeight / 2,
                                Tabs.this);
                }
            }
        }

        if(m_bDrawImgOnly) {
            return;
        }

        if (nTitlePos == LEFT || nTitlePos == RIGHT) {
            drawSideLabel(g, label, x + 2, y + m_nLabelIndent + nImgHeight, width - 4, height - 2*m_nLabelIndent - nImgHeight, bFocus);
        } else {
            // No text is drawn when the image leaves no room.
            if (width - m_nLabelIndent - nImgWidth < 0) return;
            Font orgFont = g.getFont();
            FontMetrics fm = getFontMetrics(orgFont);
            boolean bChanged = false;
            // The selected tab label is bold and other labels are plain, whatever the current font
            // style; the original font is restored afterwards.
            if (orgFont.isBold() && !bFocus) {
                g.setFont(new Font(orgFont.getName(), Font.PLAIN, orgFont.getSize()));
                bChanged = true;
            }
            if (!orgFont.isBold() && bFocus) {
                g.setFont(new Font(orgFont.getName(), Font.BOLD, orgFont.getSize()));
                bChanged = true;
            }

            int nLen, nLength = 0;

			int ntH = fm.getHeight();
            // Truncates at the first character whose cumulative width exceeds the room left after
            // the indent and image.
            for (nLen = 0; nLen < label.length(); nLen++) {
                nLength += fm.charWidth(label.charAt(nLen));
                if (nLength > width - m_nLabelIndent - nImgWidth) {
                    break;
                }
            }
            if (nLen < label.length()) {
                label = label.substring(0, nLen);
            }

            // The baseline is centered vertically: middle of the tab plus half the font height
            // minus 3.
            drawLabelWithHotKey(g, label, x + m_nLabelIndent + nImgWidth, y + height / 2 + ntH/2 - 3);
            if (bChanged) {
                g.setFont(orgFont);
            }
        }
    }

    /**
     * On a cache miss, renders the label into an offscreen image sized height by width, so that
     * after rotation it matches the tab. Both the plain and the bold variant are stored, keyed by
     * boldness, then the one for bFocus is fetched. Any exception skips drawing the label.
     */
    private void drawSideLabel(Graphics g, String label,
                               int x, int y, int width, int height,
                               boolean bFocus) {

		Image img = getLabelImage(label, bFocus);
        try {
            if (img == null) {
                int nImgWidth = height;
                int nImgHeight = width;
                Image bufImage = createImage(nImgWidth, nImgHeight);
                Graphics bufGrf = bufImage.getGraphics();
                Font orgFont = g.getFont();
                FontMetrics fm = getFontMetrics(orgFont);
                int nH = fm.getHeight();

                bufGrf.setFont(orgFont);
                bufGrf.setColor(SystemColor.control);
                bufGrf.fillRect(0, 0, nImgWidth, nImgHeight);
                bufGrf.setColor(SystemColor.controlText);

                drawLabelWithHotKey(bufGrf, label, 0, nImgHeight / 2 + textHigh / 4);
                // The first variant is stored under the current font's bold flag, the second under
                // the opposite flag, so a later lookup by bFocus finds either.
                setLabelImage(label, rotateImage(bufImage, nImgWidth, nImgHeight, m_nStyle), orgFont.isBold());

                Font newBoldFont;
                if (orgFont.isBold()) {
                    newBoldFont = new Font(orgFont.getName(), Font.PLAIN, orgFont.getSize());
                } else {
                    newBoldFont = new Font(orgFont.getName(), Font.BOLD, orgFont.getSize());
                }

                bufGrf.setFont(newBoldFont);
                bufGrf.setColor(SystemColor.control);
                bufGrf.fillRect(0, 0, nImgWidth, nImgHeight);
                bufGrf.setColor(SystemColor.controlText);

                drawLabelWithHotKey(bufGrf, label, 0, nImgHeight / 2 + textHigh / 4);
                setLabelImage(label, rotateImage(bufImage, nImgWidth, nImgHeight, m_nStyle), newBoldFont.isBold());

                img = getLabelImage(label, bFocus);

            }
            // The focused label is shifted 1 pixel right to match the enlarged selected tab.
            if(bFocus) {
                g.drawImage(img, x + 1, y, Tabs.this);
            }
            else {
                g.drawImage(img, x, y, Tabs.this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first '&' and underlines the following character one pixel below the baseline.
     * Example: "Save &As" draws "Save As" with a line under 'A', starting at the width of "Save ".
     * A trailing '&' is drawn as is.
     */
    protected void drawLabelWithHotKey(Graphics g, String label, int x, int y) {
        if (label == null) return;

        int nId = label.indexOf("&");
        if (nId >= 0 && nId < label.length() - 1) {
            FontMetrics fontMetrics = g.getFontMetrics();
            String strLeft = label.substring(0, nId);
            String strRight = label.substring(nId + 1);
            int nLeftLen = fontMetrics.stringWidth(strLeft);
            int nRightLen = fontMetrics.charWidth(strRight.charAt(0));
            g.drawString(strLeft + strRight, x, y);
            g.drawLine(x + nLeftLen, y + 1, x + nLeftLen + nRightLen, y + 1);
        } else {
            g.drawString(label, x, y);
        }
    }

    /**
     * Returns the image rotated by a quarter turn: the output is nHeight wide and nWidth tall.
     * RIGHT turns clockwise, so the top-left pixel moves to the top-right; other styles turn
     * counter-clockwise, so it moves to the bottom-left. Returns null when pixels cannot be
     * grabbed.
     */
    private Image rotateImage(Image img, int nWidth, int nHeight, int nTitlePos) {
        int[] pixels = new int[nWidth * nHeight];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, nWidth, nHeight, pixels, 0, nWidth);
        try {
            if (pg.grabPixels()) {
                int i = nWidth*nHeight;
                int newpixels[] = new int[i];
                for (int c = 0; c < i; c++) {
                    int x = c%nWidth;
                    int y = c/nWidth;
                    if (nTitlePos == RIGHT) {
                        // Source pixel (x, y) lands at row x, column nHeight - y - 1 of the
                        // rotated image.
                        newpixels[x*nHeight+nHeight-y-1] = pixels[y*nWidth+x];
                    } else {
                        // Source pixel (x, y) lands at row nWidth - x - 1, column y.
                        newpixels[(nWidth-x-1)*nHeight+y] = pixels[y*nWidth+x];
                    }
                }
                Image outImage = createImage(new MemoryImageSource(nHeight, nWidth, newpixels,  0, nHeight) );
                return outImage;
            }
        } catch (Exception e) {
            System.out.println("rotate image error.");
        }
        return null;
    }

    // Draw Bottom Tab
	protected void drawBottomTab(Graphics g) {
        Dimension dim = getSize();
        int nSelX = 0;
        int nSelWidth = 0;

		numOfPages = pages.size();

	    if (numOfPages == 0) { return; }

        int curx = m_nBeamSize;
		m_bHalfTabDrawed = false;

        JScrollBar vBar = getVScrollbar();
        JScrollBar hBar = getHScrollbar();
        int px = 2;
        int py = dim.height - hBar.getSize().height - 2;

        int nHeight = getHScrollbarHeight() ;

        Graphics gra = g.create();

        gra.clipRect(m_nBeamSize, dim.height - nHeight - 2, tabLen - m_nBeamSize + 5, nHeight);

        gra.setColor(SystemColor.control);
        gra.fillRect(m_nBeamSize, dim.height - nHeight - 2, dim.width - m_nBeamSize, nHeight);

		for(int i = start; i < numOfPages; i++) {
            TabInfo tabInfo = (TabInfo) pages.elementAt(i);
            int nWidth = tabInfo.length;
	         // Stops once a tab would reach into the vertical scrollbar column.
	         if (curx +  nWidth  + 2 * m_nTiltedWidth
                  > dim.width - vBar.getSize().width) break;

            if (m_nBeamSize < dim.width - hBar.getSize().width - vBar.getSize().width
                && curx +  nWidth  + 2 * m_nTiltedWidth
                > dim.width - hBar.getSize().width - vBar.getSize().width) {
                lastVisiblePage = i;
                m_bHalfTabDrawed = true;
            }
			if(i != selected) {
				drawTiltTab(gra,  SystemColor.control, curx, nWidth, py, hBar.getSize().height - 1,
                            ((TabInfo) pages.elementAt(i))) ;
            } else {
				nSelX = curx ;
                nSelWidth = nWidth;
			}
			curx = curx + nWidth + m_nTiltedWidth;
		}


        g.setColor(Color.black);
        g.drawLine(px, py, dim.width - 2 * px, py);
        // The selected tab is drawn only when it fits before the vertical scrollbar and is not
        // scrolled out before start.
        if (nSelX + nSelWidth + 2 * m_nTiltedWidth <= dim.width - vBar.getSize().width && selected >= start) {
            drawTiltTab(g,  getBackground(), nSelX, nSelWidth, py, hBar.getSize().height - 1,
                        ((TabInfo) pages.elementAt(selected)));
            if (m_bHasFocus) {
                drawFocusRect(g, nSelX + m_nTiltedWidth, py, nSelWidth, hBar.getSize().height - 1);
            }
        }


		// Draws the sunken outer border of the whole component.
		g.setColor(SystemColor.control);
		g.draw3DRect(0,0, dim.width-1, dim.height-1, false);
		g.drawRect(1, 1, dim.width-3, dim.height-3);
		g.setColor(SystemColor.controlDkShadow);

		g.drawLine(1, 1, dim.width-2, 1);
		g.drawLine(1, 1, 1, dim.height-3);
        g.setColor(SystemColor.control);
        // Draws the splitter handle as a 5-pixel box at tabLen, the same area the mouse handlers
        // hit-test.
        g.fillRect(tabLen, dim.height - nHeight - 2, 5, nHeight);

        g.setColor(Color.black);
        g.drawRect(tabLen, dim.height - nHeight - 2, 5, nHeight - 1);
    }

// Draw Left Tab
    protected void drawLeftTab(Graphics g) {
        Dimension dim = getSize();
        int nSelY = 0;
        int curx = m_nFirstTabPos;

        numOfPages = pages.size();
        if (numOfPages == 0) { return; }

	    lastVisiblePage = 0;
        for(int i = start; i < numOfPages; i++) {
            int nWidth = ((TabInfo)pages.elementAt(i)).length;

		    if (m_nYOffset + curx + nWidth > dim.height - m_nYOffset) {
                break;
            }
            drawTab(g, ((TabInfo)pages.elementAt(i)), m_nXOffset, m_nYOffset + curx,
                    m_nTabHeight, nWidth, LEFT, false);

		    if(i == selected) nSelY = curx;
		    lastVisiblePage = i;

            curx = curx + nWidth + 1;
	    }

        drawButton(g, null, m_nXOffset + m_nTabHeight - 1, m_nYOffset,
                   dim.width - 2 * m_nXOffset - m_nTabHeight + 2,
                   dim.height - 2 * m_nYOffset, -1, false);

        int nWidth = ((TabInfo) pages.elementAt(selected)).length;

        if (selected >= start && selected <= lastVisiblePage) {
            drawTab(g, ((TabInfo) pages.elementAt(selected)), m_nXOffset - 2,
                    m_nYOffset + nSelY - 2, m_nTabHeight + 2, nWidth + 3, LEFT, true);
        }
    }

// Draw Right Tab
    protected void drawRightTab(Graphics g) {
        Dimension dim = getSize();
        int nSelY = 0;
        int curx = m_nFirstTabPos;
        numOfPages = pages.size();
        if (numOfPages == 0) return;

	    lastVisiblePage = 0;
        for(int i = start; i < numOfPages; i++) {
            int nWidth = ((TabInfo)pages.elementAt(i)).length;

            if (m_nYOffset + curx + nWidth > dim.height - m_nYOffset) break;
            drawTab(g, ((TabInfo)pages.elementAt(i)),
                    dim.width - m_nTabHeight - m_nXOffset - 1,
                    m_nYOffset + curx, m_nTabHeight, nWidth,
                    RIGHT, false);

            if(i == selected) nSelY = curx;
	        lastVisiblePage = i;
            curx = curx + nWidth + 1;
        }
        drawButton(g, null, m_nXOffset - 1, m_nYOffset,
                   dim.width - 2 * m_nXOffset - m_nTabHeight + 1,
                   dim.height - 2 * m_nYOffset, -1, false);
        int nWidth = ((TabInfo) pages.elementAt(selected)).length;
        if (selected >= start && selected <= lastVisiblePage) {
            drawTab(g, ((TabInfo)pages.elementAt(selected)),
                    dim.width - m_nTabHeight - m_nXOffset - 1,
                    m_nYOffset+nSelY-2,
                    m_nTabHeight + 2, nWidth + 3, RIGHT, true);
        }
    }

    /**
     * Fills a trapezoid wider at the top. Example: nX 80, width 60, tilt 10 gives a top edge from
     * 80 to 160 and a bottom edge from 90 to 150. Only the slanted sides and bottom are outlined;
     * the top joins the line drawn across the strip.
     */
    protected void drawTiltTab(Graphics g, Color color, int nX, int nWidth,int nY,int nHeight, TabInfo tab) {
        fontMetrics = Tabs.this.getFontMetrics(g.getFont());
        textHigh = fontMetrics.getHeight();

	     xpoints[0] = nX;
	     ypoints[0] = nY;
	    xpoints[1] = nX + nWidth + 2 * m_nTiltedWidth;
	    ypoints[1] = nY;
	    xpoints[2] = nX + nWidth + m_nTiltedWidth;
	    ypoints[2] = nY + nHeight - 1;
	    xpoints[3] = nX + m_nTiltedWidth;
	    ypoints[3] = nY + nHeight - 1;

        p = new Polygon(xpoints, ypoints, 4);
        g.setColor(color);
        g.fillPolygon(p);

        g.setColor(SystemColor.controlText);
  		// The label starts 4 pixels inside the lower-left corner, with its baseline set from the
  		// font height.
  		drawLabelWithHotKey(g, tab.label, nX + m_nTiltedWidth + 4, nY + textHigh - 3);
        g.setColor(Color.black);
        g.drawLine(nX, nY, nX + m_nTiltedWidth, nY + nHeight);
	    g.drawLine(nX+m_nTiltedWidth, nY + nHeight,
	               nX + nWidth + m_nTiltedWidth, nY + nHeight);
        g.drawLine(nX + nWidth + m_nTiltedWidth, nY + nHeight,
                   nX + nWidth + 2 * m_nTiltedWidth, nY);

    }

    // Draw NoteBook
    protected void drawNoteBookTab(Graphics g) {
        Dimension dim = getSize();
        int nSelX = 0;
        int curx = m_nFirstTabPos;
        numOfPages = pages.size();
        if (numOfPages == 0) return;

        int py = dim.height - m_nTabHeight - m_nYOffset;

	    lastVisiblePage = 0;
        int i = start;
        while (i < numOfPages) {
            int nWidth = ((TabInfo) pages.elementAt(i)).length;
            if (curx + nWidth <= dim.width - 2 * m_nXOffset) {
                drawTab(g, ((TabInfo) pages.elementAt(i)),
                        curx, py, nWidth,
                        m_nTabHeight - 3, BOTTOM, false);
                if (i == selected) nSelX = curx;
                lastVisiblePage = i;
                curx = curx + nWidth + 1;
                i++;
            } else {
                if (i == start) {
                    lastVisiblePage = i - 1;
                }
                break;
            }
        }

        drawButton(g, null, m_nXOffset - 1, m_nYOffset - 1,
                   dim.width - 2 * m_nXOffset + 2,
                   dim.height - 2 * m_nYOffset - m_nTabHeight + 2, -1, false);
        int nWidth = ((TabInfo) pages.elementAt(selected)).length;

        if (selected >= start && selected <= lastVisiblePage) {
            drawTab(g, ((TabInfo) pages.elementAt(selected)),
                    nSelX - 2, py + 1, nWidth + 2, m_nTabHeight - 1, BOTTOM, true);
        }
    }

	/**
	 * Scroll callbacks: each moves the current panel to minus the scrollbar value on that axis.
	 * Example: a vertical value of 30 places the panel at y -30 inside frame.
	 */
	public void onTopRowChanged(int row) {
		onVScrollbar();
	}

	public void onLeftColChanged(int col) {

		onHScrollbar();
	}

	private void onVScrollbar() {
		Point pt = panel.getLocation();
        int nRow = getVScrollbar().getValue();
        panel.setLocation(pt.x, -nRow) ;
	}

	private void onHScrollbar() {
		Point pt = panel.getLocation();
        int nRow = getHScrollbar().getValue();
        panel.setLocation(-nRow, pt.y);
	}

    /**
     * Recomputes every tab length as addPage does. An image whose width is not yet known sets
     * m_bCalcSize so the next draw measures again.
     */
    private void calcTabWidth() {
        fontMetrics = Tabs.this.getFontMetrics(getFont());
        int nLeft = 0;
        int nSize = 0;
        m_bDrawImgOnly = false;
        for (int i = 0; i < pages.size(); i++) {
            TabInfo tabInfo = (TabInfo) pages.elementAt(i);
            String label = tabInfo.label;
            Image img = getImage(tabInfo.imgID);

            int nLen =  fontMetrics.stringWidth(label) + 2 * m_nLabelIndent;

            int nId = label.indexOf("&");
            if (nId >= 0 && nId < label.length() - 1) {
                nLen -= fontMetrics.charWidth('&');
            }

            if (img != null) {
                nLen += img.getWidth(this) + 3;
                if (img.getWidth(this) <= 0){
                    m_bCalcSize = true;
                }
            }
            tabInfo.length = nLen;
            nSize += nLen;
        }
        // && binds before ||, so this is the side-style check or the notebook check. Example: LEFT
        // with three 120-pixel tabs and height 300 gives 360 > 245, switching to image-only
        // lengths.
        if ((m_nStyle == LEFT || m_nStyle == RIGHT) &&
            nSize > (getSize().height - 3 * m_nYOffset - m_nFirstTabPos)
            || m_nStyle == NOTEBOOK &&
            nSize > (getSize().width - 3 * m_nXOffset - m_nFirstTabPos)) {

            for (int i = 0; i < pages.size(); i++) {
                TabInfo tabInfo = (TabInfo) pages.elementAt(i);
                Image img = getImage(tabInfo.imgID);

                // Image-only length is twice the indent plus the image width for NOTEBOOK or the
                // image height for side tabs; pages without an image get just the indent.
                int nLen = 2 * m_nLabelIndent;
                if (img != null) {
                    if (m_nStyle == NOTEBOOK) {
                        nLen += img.getWidth(this);
                    } else {
                        nLen += img.getHeight(this);
                    }
                }
                tabInfo.length = nLen;
            }
            m_bDrawImgOnly = true;
        }
    }

    /**
     * A null font is ignored. Otherwise tab lengths are marked stale so the next draw remeasures
     * them with the new font.
     */
    public void setFont (Font font) {
		if (font != null) {
			Font fontOld = getFont();
			super.setFont (font) ;
			m_bCalcSize = true;
			if(m_pcsSupport != null) {
				m_pcsSupport.firePropertyChange("font", fontOld, font);
			}
		}
	}

	/**
	 * In BOTTOM the page host frame takes the same color; the null checks cover calls made before
	 * the fields are set.
	 */
	public void setBackground(Color color) {
        Color cOld = getBackground();
		super.setBackground(color);
		try {
            if (frame != null && m_nStyle == BOTTOM) {
				frame.setBackground (color) ;
			}
		} catch (NullPointerException e) {
		}
		if(m_pcsSupport != null) {
			m_pcsSupport.firePropertyChange("background", cOld, color);
		}
	}

    /**
     * For BOTTOM only, fills the interior with frame, leaving a right column for the vertical
     * scrollbar and a bottom row. The horizontal scrollbar starts just after the splitter.
     * Example: 400x300, 16-pixel bars, tabLen 240 gives frame 378x280 and the horizontal bar at x
     * 245, 137 wide.
     */
    protected void layoutComp() {
        if (m_nStyle != BOTTOM) {
            return;
        }
        synchronized(getTreeLock()) {
            Dimension dim = getSize();

            int nWidth = dim.width;
            int nHeight = dim.height;

            int nVW = getVScrollbarWidth() ;
            int nHH = getHScrollbarHeight();

            frame.setBounds(2, 2, nWidth - nVW - 4, nHeight - nHH - 4);
            getVScrollbar().setBounds(nWidth - nVW - 2, 2, nVW,
                                      nHeight - nHH - 4);
            getHScrollbar().setBounds(tabLen + 5, nHeight - nHH - 2,
                                      nWidth - tabLen
                                      - nVW - 7, nHH);
        }
    }

    /**
     * Only BOTTOM needs child layout here; other styles are positioned in setBounds.
     */
    public void doLayout() {
        if (m_nStyle == BOTTOM) {
            layoutComp();
        }
    }

    /**
     * Returns the smallest start index from which the remaining tabs still fill the available
     * length, so scrolling further would leave empty space. It returns 0 when all tabs fit. It
     * also refreshes numOfPages.
     */
    private  int getLastIndex(int iW) {
        int iSize = pages.size();
		numOfPages = iSize;
        int iWidth = 0;
        int iAdd = (m_nStyle==BOTTOM)?m_nTiltedWidth:0;

		int iLen = 0;
		if(m_nStyle == TOP) {
			iLen = iW - m_nBeamSize - 2*m_nXOffset - m_nFirstTabPos;
		}

        else {
            iLen = tabLen - m_nBeamSize - 5;
        }

        // Walks from the last tab backward. Example: available 275, five tabs of 100 reach 300 at
        // index 2, so the result is 3 and pages 3 and 4 remain visible.
        while(iSize > 0) {
            if(iWidth > iLen) break;
            iSize--;
            iWidth += ((TabInfo)pages.elementAt(iSize)).length+ iAdd;
        }
        if(iWidth > iLen) {
            // A single last tab too long to fit still yields the last index.
            if(iSize + 1 >= numOfPages) return numOfPages - 1;
            else return iSize+1;
        }
        else return 0;
    }

    /**
     * Per-page scrollbar state is stored in the page's TabInfo, so each BOTTOM page keeps its own
     * scroll position.
     */
    protected void setHScrollbarInfoAt(int nValue, int nVisibleAmount,
                                       int min, int max,
                                       int index) {
        ((TabInfo) pages.elementAt(index)).setHScrollbarInfo(nValue, nVisibleAmount, min,
                                                             max);
    }
    protected boolean getHScrollbarInfoAt(JScrollBar bar, int index) {
        return (((TabInfo)pages.elementAt(index)).getHScrollbarInfo(bar));
    }

    protected void setVScrollbarInfoAt(int nValue, int nVisibleAmount,
                                       int min, int max,
                                       int index) {
        ((TabInfo) pages.elementAt(index)).setVScrollbarInfo(nValue, nVisibleAmount, min,
                                                             max);
    }
    protected boolean getVScrollbarInfoAt(JScrollBar bar, int index) {
        return (((TabInfo)pages.elementAt(index)).getVScrollbarInfo(bar));
    }

    /**
     * True only when both scrollbars were restored; the vertical one is tried only after the
     * horizontal restore succeeds.
     */
    protected boolean getScrollbarInfoAt(int index) {
        boolean bH = getHScrollbarInfoAt(getHScrollbar(), index);
        JScrollBar vBar = getVScrollbar();
        boolean bR = bH && getVScrollbarInfoAt(vBar, index);
        return bR;
    }

    /**
     * Read once per instance from the JVM system properties.
     */
    String OSName = System.getProperty("os.name");

    /**
     * Substitutes the move cursor for any non-default cursor except on the two named OS values. It
     * then applies the cursor to the topmost ancestor when that is a Frame. The calls above pass
     * Cursor objects and so use the inherited setCursor, not this overload.
     */
    void setCursor(int cursor) {
        if(!OSName.equals("Windows NT")
           && !OSName.equals("Windows 95")
           && cursor != Cursor.DEFAULT_CURSOR)
        {
            cursor = Cursor.MOVE_CURSOR;
        }
        Container frame = null;
        Component p = getParent();
        if (p == null) return;
        for (; p != null; p = p.getParent() ) {
            frame = (Container)p;
        }
        try {
            ((Frame)frame).setCursor(new Cursor(cursor));
        } catch (ClassCastException e){
        }
    }

    /**
     * Fixed minimum size of 200 by 100 pixels, independent of page count.
     */
    public Dimension getMinimumSize() {
        return new Dimension(200, 100);
    }

    /**
     * Delivers item events synchronously to the listener chain; nothing happens without listeners.
     */
    protected void processItemEvent(ItemEvent e) {
        if (m_ilItemListener != null){
            m_ilItemListener.itemStateChanged(e);
        }
    }

    public void addItemListener(ItemListener l) {
        m_ilItemListener = AWTEventMulticaster.add(m_ilItemListener, l);
    }

    public void removeItemListener(ItemListener l) {
        m_ilItemListener = AWTEventMulticaster.remove(m_ilItemListener, l);
    }

    /**
     * Returns a one-element array with the selected page's panel, or null when the selected index
     * has no page.
     */
    public Object[] getSelectedObjects() {
        JPanel comp = getPanelAt(selected);
        if (comp == null) return null;
        Object[] m_items = new Object[1];
        m_items[0] = comp;
        return m_items;
    }
    /**
     * Listeners receive the style, offset, size, button, font and background property changes
     * fired above.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_pcsSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_pcsSupport.removePropertyChangeListener(listener);
    }
}
