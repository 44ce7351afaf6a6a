/*
 * Draws a database navigation button whose constructor index picks a 16x16 icon, a label and a
 * tooltip from parallel tables. Icons come from static image producers shared by all instances and
 * rebuilt by createPdxButtonImages, which each constructor calls with black and gray. drawButton
 * places the icon, the label or both over the frame drawn by the base class according to the
 * display mode, and getMinimumSize sizes the component to match. The images are transient, so
 * readObject rebuilds them from the saved index.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageProducer;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.IOException;

public class PdxButton extends PdxBBase implements java.io.Serializable {

    static final long serialVersionUID = -4738059594091752841L;

    /**
     * Shared across instances and replaced whole on each createPdxButtonImages call; per-button
     * images are made from them by index.
     */
    private static ImageProducer[] images;
    private static ImageProducer[] disabledImages;

    private String buttonLabel;

//how the interior of the button is drawn: image, image with label, or label only
    private int m_nDisplayMode;

    private java.awt.Color m_cEnabledForegroundColor = java.awt.Color.black;
    private java.awt.Color m_cDisabledForegroundColor = java.awt.Color.gray;

    /**
     * Indexed by m_btnShape in step with labels; both have twelve entries.
     */
    private static final String[] tooltips = {"First Record", "Previous Record Set", "Previous Record", "Next Record", "Next Record Set", "Last Record", "Insert Record", "Delete Record", "Edit Record", "Save Changes", "Cancel Editing", "Refresh"};

    private static final String[] labels = {"First", "Prev Rec Set", "Previous", "Next", "Next Rec Set", "Last", "Insert", "Delete", "Edit", "Save", "Cancel", "Refresh"};
	
	/*No need to serialize m_Image, since each button created  is stored in the images array - 
	  can use index into that array to recreate the image after deserialization.
	*/
    transient private Image m_Image;
    transient private Image m_DisabledImage;
    /**
     * Index into images, disabledImages, labels and tooltips; it is serialized so the images can
     * be rebuilt.
     */
    private int m_btnShape;


    public PdxButton(int btnShape) {
        m_btnShape = btnShape;
        // Rebuilds the shared producers on every construction, so custom colors passed earlier to
        // createPdxButtonImages are replaced by black and gray.
        createPdxButtonImages(
            java.awt.Color.black, java.awt.Color.gray);

        // A shape outside the tables raises ArrayIndexOutOfBoundsException here.
        m_Image = createImage(images[m_btnShape]);
        buttonLabel = labels[m_btnShape];
        this.setFont(new Font("TimesRoman", Font.PLAIN, 11));
        m_nDisplayMode = 0;
        m_DisabledImage = createImage(disabledImages[m_btnShape]);

    }


    public static void createPdxButtonImages(Color _enabledButtonColor, Color _disabledButtonColor) {
        IndexColorModel cm;
        try {

            // Index 0 is the drawing color, index 1 is transparent
            byte r[] = new byte[2];
            r[0] = (byte) _enabledButtonColor.getRed();
            byte g[] = new byte[2];
            g[0] = (byte) _enabledButtonColor.getGreen();
            byte b[] = new byte[2];
            b[0] = (byte) _enabledButtonColor.getBlue();
            // Eight bits per pixel, two entries, entry 1 transparent; entry 1 keeps the zero bytes
            // the arrays start with.
            cm = new IndexColorModel(8, 2, r, g, b, 1);

            byte r2[] = new byte[2];
            r2[0] = (byte) _disabledButtonColor.getRed();
            byte g2[] = new byte[2];
            g2[0] = (byte) _disabledButtonColor.getGreen();
            byte b2[] = new byte[2];
            b2[0] = (byte) _disabledButtonColor.getBlue();

            IndexColorModel cm2;
            cm2 = new IndexColorModel(8, 2, r2, g2, b2, 1);

            // Each array is read as 16 rows of 16 one-byte indices, offset 0 and scanline 16;
            // enabled and disabled images share pixels and differ only in color model.
            byte buttonByteArrays[][] = PdxButtonImageByteArray.byteArrays;
            images = new ImageProducer[buttonByteArrays.length];
            disabledImages = new ImageProducer[buttonByteArrays.length];
            for (int i = 0; i < buttonByteArrays.length; i++) {
                images[i] = new MemoryImageSource(16, 16, cm, buttonByteArrays[i], 0, 16);
                disabledImages[i] = new MemoryImageSource(16, 16, cm2, buttonByteArrays[i], 0, 16);
            }

        } catch (Exception e) {
            // On failure the message goes to standard output and the static arrays may be left
            // null or partly filled.
            System.out.print("Could not load PdxButton images: ");
            e.printStackTrace(System.out);
        }
    }


    /**
     * Call after createPdxButtonImages with new colors to make this button use them.
     */
    public void createThisButtonImage() {
        m_Image = createImage(images[m_btnShape]);
        m_DisabledImage = createImage(disabledImages[m_btnShape]);
    }


    public void drawButton(Graphics g, boolean pushed, boolean enabled) {
        g.setFont(new Font("TimesRoman", Font.PLAIN, 11));
        Color oldColor = g.getColor();
        java.awt.Dimension d;
        int x1;
        int y1;

        // The label color follows the field m_bEnabled, while the icon choice below follows the
        // enabled parameter.
        if (m_bEnabled) {
        	   g.setColor(m_cEnabledForegroundColor);}
        else {
            g.setColor(m_cDisabledForegroundColor);}
        d = getSize();
        x1 = 0;
        y1 = 0;

        switch (m_nDisplayMode) {
        case 0:
            if (pushed && enabled) {
                // Icon centered in a 20x20 area plus two pixels; for a 24x24 button x1 is
                // 12-10+2=4, and 5 when pushed, giving the sunken shift.
                x1 = d.width / 2 - 10 + 3;
                y1 = d.height / 2 - 10 + 3;
            } else {
                x1 = d.width / 2 - 10 + 2;
                y1 = d.height / 2 - 10 + 2;
            }
            break;

        case 1:
            FontMetrics fm = g.getFontMetrics(g.getFont());
            int sw = fm.stringWidth(buttonLabel);
            int x2 = (d.width - sw) / 2;

            if (pushed && enabled) {
                x1 = d.width / 2 - 10 + 3;
                // The icon moves ten pixels higher to leave room for the label, whose baseline is
                // 30 pixels below the icon top and which is centered horizontally.
                y1 = d.height / 2 - 20 + 3;
            } else {
                x1 = d.width / 2 - 10 + 2;
                y1 = d.height / 2 - 20 + 2;
            }

            int y2 = y1 + 30;
            g.drawString(buttonLabel, x2, y2);
            break;

        case 2:
            FontMetrics fm1 = g.getFontMetrics(g.getFont());
            int sw1 = fm1.stringWidth(buttonLabel);
            int sh1 = fm1.getHeight();
            x1 = (d.width - sw1) / 2;
            // Label-only mode centers the text with its baseline five pixels below the middle and
            // returns before the image step.
            int y3 = d.height / 2 + 5;
            g.drawString(buttonLabel, x1, y3);
            return;
        }

        // Icon colors come from the color model, so the foreground colors set above affect only
        // the label.
        if (enabled) {
            g.drawImage(m_Image, x1, y1, this);
        } else {
            g.drawImage(m_DisabledImage, x1, y1, this);
        }

        g.setColor(oldColor);
    }


    public java.awt.Dimension getMinimumSize() {
        int wid;
        int ht;

        switch (m_nDisplayMode) {
        case 0:
            wid=20;
            ht=20;
            break;

        case 1:
            FontMetrics fm=getFontMetrics(getFont());
            // Example: a label 40 pixels wide gives wid 46, three pixels each side, never below
            // 20.
            wid=(fm.stringWidth(buttonLabel)+6);
            if (wid<20) wid=20;
            // Height leaves 30 pixels for the icon and spacing above the text line.
            ht=(fm.getHeight())+30;
            if (ht<20) ht=20;
            break;

        case 2:
            FontMetrics fm1=getFontMetrics(getFont());
            wid=(fm1.stringWidth(buttonLabel)+6);
            if (wid<20) wid=20;
            ht=(fm1.getHeight())+10;
            if (ht<20) ht=20;
            break;

        default:
            wid=20;
            ht=20;
        }

        return new java.awt.Dimension(wid, ht);
    }


    public java.awt.Dimension getPreferredSize() {
        return getMinimumSize();
    }


    protected void processEvent(java.awt.AWTEvent e) {

        switch (e.getID()) {

        case MouseEvent.MOUSE_ENTERED:
            // The tooltip is set on each mouse entry from the same index.
            setToolTipText(tooltips[m_btnShape]);
            break;
        }

        super.processEvent(e);
    }


    public void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
    }


    private void readObject(java.io.ObjectInputStream strm)
        throws IOException, ClassNotFoundException {
        strm.defaultReadObject();

        // Static arrays are not serialized, so in a fresh JVM they are first built with the
        // default colors.
        if (images == null || disabledImages == null)
            createPdxButtonImages(java.awt.Color.black, java.awt.Color.gray);

        m_Image = createImage(images[m_btnShape]);
        m_DisabledImage = createImage(disabledImages[m_btnShape]);

    }


    public void setButtonDisplayMode(int nMode) {
        // Neither repaints nor revalidates; values other than 0, 1 or 2 draw the icon at (0,0) and
        // report a 20x20 minimum size.
        m_nDisplayMode=nMode;
    }


    public void setDisabledForegroundColor(Color c) {
        m_cDisabledForegroundColor=c;
    }


    public void setForegroundColor(Color c) {
        m_cEnabledForegroundColor=c;
    }

}
