package com.cyrerix.beans.database.dbui;

import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JRadioButton;
import javax.swing.plaf.UIResource;

/**
 * Swing bean with a design-time size-to-fit label, a feedback channel and tooltip text that is
 * kept even while tooltips are hidden; values persist through the BeanIO map, not Java
 * serialization.
 */
public class RadioButton extends JRadioButton implements Serializable, BeanFeedbackI, BeanIO {

// Fields
    private boolean m_bFit = true; // size to fit bean's label than user specification

    private FeedbackMgr m_cFeedbackMgr;
    /**
     * Transient and reset to false by the constructor, so a new instance always starts in runtime
     * mode.
     */
    private transient boolean m_bEditable; // Runtime or Bean builder mode

    // Tool tips persistence
    private String m_strToolTipText = "";
    private boolean m_bToolTipVisible = false;

// Constructors
    public RadioButton() {
    // Set bean's default value
        super("Radio Button");
        m_cFeedbackMgr = new FeedbackMgr();
        // Set transparency
        setTransparent(true);
        // Runtime mode by default; the builder has to call setEditable(true) to switch modes.
        m_bEditable = false;
    }

// Methods
    public void actionPerformed(ActionEvent e) {
        // Only reacts to its own events, and only at runtime; re-applying the current selection
        // refreshes the display.
        if (e.getSource() == this)
            if (! m_bEditable)
                          // Update the display with internal state
                setSelected(isSelected());
    }

    public void addFeedbackListener(FeedbackListener fbl) {
        m_cFeedbackMgr.addFeedbackListener(fbl);
    }

    public Color getBackgroundColor() {
        return super.getBackground();
    }

    public Font getFont() {
        return super.getFont();
    }

    public Color getForegroundColor() {
        return getForeground();
    }

    // Overrides method in AbstractButton
    public String getLabel() {
        return super.getLabel();
    }

    public int getLabelHeight() {
        return getFontMetrics(getFont()).getHeight();
    }

    /**
     * Without a Graphics context (not yet displayed) the bounds width minus the 20 pixel margin
     * comes back instead, so width+20 later reproduces the current width, e.g. 120 gives 100.
     */
    public int getLabelWidth(String strLabel) {
        int labelWidth;

        Graphics gr = getGraphics();
        if (gr == null)
            return getBounds().width - 20;
        else {
            // Compute fitting label's width
            labelWidth = gr.getFontMetrics().stringWidth(strLabel);
            // The Graphics object from getGraphics must be disposed after use.
            gr.dispose();
            return labelWidth;
        }
    }

    // Implementation of interface BeanIO
    public boolean getSizeToFit() {
        return m_bFit;
    }

    public String getToolTipText() {
        return m_strToolTipText;
    }

    // Implementation of interface BeanIO
    public Map getValuesMap() {
        // Create a new map of values that can be persisted
        HashMap map = new HashMap();

        // Get bean's bounds
        Rectangle r = getBounds();

        // Put in the map the things that the user can change at design time
        map.put("bounds.x", new Integer(r.x));
        map.put("bounds.y", new Integer(r.y));
        map.put("bounds.width", new Integer(r.width));
        map.put("bounds.height", new Integer(r.height));

        Color color = getBackgroundColor();
        // UIResource colors and fonts come from the look and feel, so only user-set values are
        // stored; missing keys leave the defaults alone on reload.
        if (! (color instanceof UIResource))
            map.put("bgColor", color);

        color = getForegroundColor();
        if (! (color instanceof UIResource))
            map.put("fgColor", color);

        Font font = getFont();
        if (! (font instanceof UIResource))
            map.put("font", font);

        // Throws NullPointerException if the label is null.
        map.put("label", new String(getLabel()));
        map.put("sizeToFit", new Boolean(getSizeToFit()));
        map.put("toolTipText", getToolTipText());
        map.put("toolTipVisible", new Boolean(isToolTipVisible()));
        // The keys written here must match those setValuesMap reads; it casts them without null
        // checks.
        map.put("transparent", new Boolean(isTransparent()));

        return map;
    }

    public boolean isEditable() {
        return m_bEditable;
    }

    public boolean isToolTipVisible() {
        return m_bToolTipVisible;
    }

    public boolean isTransparent() {
        return ! super.isOpaque();
    }

    /**
     * Java serialization is refused in both directions; persistence goes only through
     * getValuesMap/setValuesMap.
     */
    private void readObject(ObjectInputStream ios) throws ClassNotFoundException, IOException
    {
        throw new NotSerializableException(getClass().getName());
    }

    public void removeFeedbackListener(FeedbackListener fbl)
    {
        m_cFeedbackMgr.removeFeedbackListener(fbl);
    }

    public void sendFeedbackToMgr(Object source, int iid, String if_msg) {
        m_cFeedbackMgr.sendFeedback(source, iid, if_msg);
    }

    public void setBackgroundColor(Color color) {
        super.setBackground(color);
    }

    public void setEditable(boolean editable) {
        m_bEditable = editable;
    }

    /**
     * Setting the label again re-runs size-to-fit so the bounds follow the new font metrics.
     */
    public void setFont(Font font) {
        super.setFont(font);
        // Update bean's dimensions
        setLabel(getLabel());
    }

    public void setForegroundColor(Color color) {
        super.setForeground(color);
    }

    // Implementation of interface BeanIO
    public void setHeight(int height) {
        // Values outside minimum size..9999 are not applied; the bean stays the same size and a
        // feedback message with ID 0 goes out instead.
        final int maxHeight = 9999;
        int minHeight = getMinimumSize().height;

        if ((height <= maxHeight) && (height >= minHeight))
            // Resize the bean
            setSize(getWidth(), height);
        else
            // Send a feedback
            sendFeedbackToMgr(this, 0, "Height should be between " + getMinimumSize().height + " and " + maxHeight);
    }

    // Overrides method in AbstractButton
    public void setLabel(String strLabel) {
        // With size-to-fit on, the bean's size is set to the label width plus a 20 pixel margin
        // (room for the radio indicator) and one font line high, e.g. a 60 pixel label gives 80
        // wide.
        super.setLabel(strLabel);
        // Compute fitting label's width
        if (m_bFit)
            setSize(getLabelWidth(strLabel) + 20, getLabelHeight());
    }

    // Implementation of interface BeanIO
    public void setSizeToFit(boolean fit) {
        // Don't do useless work again
        if (m_bFit == fit)
            return;

        // Turning fitting off leaves the current size unchanged; only turning it on resizes.
        m_bFit = fit;

        if (m_bFit)  // If sizeToFit true then adjust the widget size to fit the label
        {
            setSize(getLabelWidth(getText()) + 20, getLabelHeight());
        }
    }

    /**
     * The text is always kept, so switching visibility back on restores it.
     */
    public void setToolTipText(String toolTipText) {
        // The tooltip is only shown while tooltips are visible
        if (m_bToolTipVisible)
            super.setToolTipText(toolTipText);

        // Copy tooltip text for later use
        m_strToolTipText = toolTipText;
    }

    /**
     * Clearing the Swing tooltip hides it but leaves the stored text intact.
     */
    public void setToolTipVisible(boolean tooltipVisible) {
        // Set persistence tooltip text in superclass
        if (tooltipVisible)
            super.setToolTipText(m_strToolTipText);
        else
            super.setToolTipText(null);

        m_bToolTipVisible = tooltipVisible;
    }

    public void setTransparent(boolean isTransparent) {
        // Transparent means not opaque
        super.setOpaque(! isTransparent);
    }

    // Implementation of interface BeanIO
    public void setValuesMap(Map map) {
        int x = ((Integer) map.get("bounds.x")).intValue();
        int y = ((Integer) map.get("bounds.y")).intValue();
        int width = ((Integer) map.get("bounds.width")).intValue();
        int height = ((Integer) map.get("bounds.height")).intValue();

        Rectangle r = new Rectangle(x, y, width, height);

        // Bounds are applied first; with size-to-fit on, setFont and setLabel below then override
        // width and height.
        setBounds(r);

        Color bgColor = (Color) map.get("bgColor");

        if (bgColor != null)
            setBackgroundColor(bgColor);

        Color fgColor = (Color) map.get("fgColor");

        if (fgColor != null)
            setForegroundColor(fgColor);

        Font font = (Font) map.get("font");

        if (font != null)
            setFont(font);

        // Label must come before sizeToFit; setSizeToFit does nothing if the value is unchanged,
        // so the label has already done the fitting.
        setLabel((String) map.get("label"));

        setSizeToFit(((Boolean) map.get("sizeToFit")).booleanValue());

        // Without size-to-fit the saved bounds are the user's choice
        if (! m_bFit)
            setBounds(r);

        // Text before visibility, so setToolTipVisible pushes the restored text into Swing.
        setToolTipText((String) map.get("toolTipText"));

        setToolTipVisible(((Boolean) map.get("toolTipVisible")).booleanValue());

        setTransparent(((Boolean) map.get("transparent")).booleanValue());

    }

    // Implementation of interface BeanIO
    public void setWidth(int width) {
        final int maxWidth = 9999;
        int minWidth = getMinimumSize().width;

        if ((width <= maxWidth) && (width >= minWidth))
            // Resize the bean
            setSize(width, getHeight());
        else
            // Send a feedback
            sendFeedbackToMgr(this, 0, "Width should be between " + getMinimumSize().width + " and " + maxWidth);
    }

    private void writeObject(ObjectOutputStream oos) throws IOException
    {
        throw new NotSerializableException(getClass().getName());
    }
}
