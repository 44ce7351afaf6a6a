package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * This class is a panel displaying an image (loaded from the database).
 */

public class GraphicsPanel extends JPanel implements Serializable
{

    /**
     * The image to display.
     */
    private transient Image m_cImageToDisplay;

    /**
     * Returns the current size as the maximum size.
     * @return Dimension The current size.
     */
    public Dimension getMaximumSize()
    {
        // All size hints return the current size, so only setSize decides the layout extent inside
        // the viewport.
        return getSize();
    }

    /**
     * Returns the current size as the minimum size.
     * @return Dimension The current size.
     */
    public Dimension getMinimumSize()
    {
        return getSize();
    }

    /**
     * Returns the current size as the preferred size.
     * @return Dimension The current size.
     */
    public Dimension getPreferredSize()
    {
        return getSize();
    }

    /**
     * This method is automatically called when the paint event occurs.
     * @param g Graphics
     */
    public void paintComponent(Graphics g)
    {
        // Calls super's method.
        super.paintComponent(g);
        // If there is an image to display, display it at default position.
        if (m_cImageToDisplay != null)
        {
            // The image is drawn at its natural size from the top-left corner, with no scaling.
            g.drawImage(m_cImageToDisplay, 0, 0, this);
        }
    }

    /**
     * This method sets an image onto this panel.
     * @param imgToSet Image
     */
    public void setImage(Image imgToSet)
    {
        m_cImageToDisplay = imgToSet;
        // For an image that is not yet loaded, the width and height may be -1. A null image keeps
        // the previous size.
        if (imgToSet != null)
            setSize(m_cImageToDisplay.getWidth(this), m_cImageToDisplay.getHeight(this));
        repaint();
    }
}
