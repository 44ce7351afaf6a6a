package com.cyrerix.util;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * This class is an extension of the javax.swing.JLabel with a text
 * orientation property; only the HORIZONTAL orientation is accepted.
 * 
 */
public class Label extends JLabel {
    /**
     * HORIZONTAL constant
     */
    public final int HORIZONTAL = 1;

    /**
     * VERTICAL constant
     */
    public final int VERTICAL = 2;

    /**
     * Constructors without an orientation argument keep this default. Only getOrientation reads
     * the field, and JLabel's painting does not use it.
     */
    private int orientation = HORIZONTAL;

    /**
     * Creates a <code>Label</code> instance with no image and with an empty
     * string for the title. The label is centered vertically in its display
     * area. The title is on the trailing edge of the label. Label's (text/icon
     * location) is HORIZONTAL.
     */
    public Label() {
        super();
    }

    /**
     * Creates a <code>Label</code> instance with the specified text. The label
     * is centered vertically in its display area. The label's (text/icon
     * location) is HORIZONTAL.
     * 
     * @param labelOrientation
     *            the orientation Label's text (only HORIZONTAL is accepted)
     * @param text
     *            The text to be displayed by the label.
     */
    public Label(int labelOrientation, String text) {
        super(text);
        // Checked after super because the super call must come first. On failure, the caller gets
        // no instance.
        if (labelOrientation != HORIZONTAL) {
            throw new IllegalArgumentException("The orientation "
                    + labelOrientation + " is invalid");
        }
        orientation = labelOrientation;
    }

    /**
     * Creates a <code>Label</code> instance with the specified text, image,
     * and image alignment. The label is centered vertically in its display
     * area. The label's (text/icon location) is HORIZONTAL.
     * 
     * @param labelOrientation
     *            The orientation Label's text (only HORIZONTAL is accepted)
     * @param text
     *            The text to be displayed by the label.
     * @param icon
     *            The image to be displayed by the label.
     * @param horizontalAlignment
     *            One of the following constants defined in SwingConstants: LEFT,
     *            CENTER, RIGHT, LEADING or TRAILING.
     * 
     * @see SwingConstants
     */
    public Label(int labelOrientation, String text, Icon icon,
            int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        // Same rule as the text-only constructor: any value other than HORIZONTAL is rejected
        // before the field is set.
        if (labelOrientation != HORIZONTAL) {
            throw new IllegalArgumentException("The orientation "
                    + labelOrientation + " is invalid");
        }
        orientation = labelOrientation;
    }

    /**
     * Creates a <code>Label</code> instance with the specified image. The
     * label is centered vertically and horizontally in its display area and the
     * text is on the trailing edge of the image. This constructor sets the text
     * property to null. The label is centered vertically in its display area.
     * The label's (text/icon location) is HORIZONTAL.
     * 
     * @param labelOrientation
     *            The orientation Label's text (only HORIZONTAL is accepted)
     * @param image
     *            The image to be displayed by the label.
     */
    public Label(int labelOrientation, Icon image) {
        super(image);
        // Same rule again: the icon is set first, then any value other than HORIZONTAL is
        // rejected.
        if (labelOrientation != HORIZONTAL) {
            throw new IllegalArgumentException("The orientation "
                    + labelOrientation + " is invalid");
        }
        orientation = labelOrientation;
    }

    /**
     * Creates a <code>Label</code> instance with the specified text. The label
     * is centered vertically in its display area. The label's (text/icon
     * location) is HORIZONTAL.
     * 
     * @param text
     *            The text to be displayed by the label.
     */
    public Label(String text) {
        super(text);
    }

    /**
     * Creates a <code>Label</code> instance with the specified text and
     * alignment. The label is centered vertically in its display area.The
     * label's (text/icon location) is HORIZONTAL.
     * 
     * @param text
     *            The text to be displayed by the label.
     * @param horizontalAlignment
     *            One of the following constants defined in SwingConstants: LEFT,
     *            CENTER, RIGHT, LEADING or TRAILING.
     */
    public Label(String text, int horizontalAlignment) {
        // horizontalAlignment must be one of the SwingConstants values listed above; JLabel
        // rejects others with IllegalArgumentException.
        super(text, horizontalAlignment);
    }

    /**
     * Creates a <code>Label</code> instance with the specified text, image,
     * and horizontal alignment. The label is centered vertically in its display
     * area. The label's (text/icon location) is HORIZONTAL.
     * 
     * @param text
     *            The text to be displayed by the label.
     * @param icon
     *            The image to be displayed by the label.
     * @param horizontalAlignment
     *            One of the following constants defined in SwingConstants: LEFT,
     *            CENTER, RIGHT, LEADING or TRAILING.
     */
    public Label(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }

    /**
     * Creates a <code>Label</code> instance with the specified image. The
     * label is centered vertically and horizontally in its display area.
     * The label's (text/icon location) is HORIZONTAL.
     * 
     * @param image
     *            The image to be displayed by the label.
     */
    public Label(Icon image) {
        super(image);
    }

    /**
     * Creates a <code>Label</code> instance with the specified image and
     * horizontal alignment. The label is centered vertically in its display
     * area. The label's (text/icon location) is HORIZONTAL.
     * 
     * @param image
     *            The image to be displayed by the label.
     * @param horizontalAlignment
     *            One of the following constants defined in SwingConstants: LEFT,
     *            CENTER, RIGHT, LEADING or TRAILING.
     */
    public Label(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    /**
     * Returns the orientation
     * 
     * @return The orientation text
     */
    public int getOrientation() {
        return (orientation);
    }

    /**
     * Set the orientation
     * 
     * @param orientation
     *            The value text (only HORIZONTAL is accepted)
     */
    public void setOrientation(int orientation) {
        // Since only HORIZONTAL passes, the orientation can never change after construction.
        if (orientation != HORIZONTAL) {
            throw new IllegalArgumentException("The orientation "
                    + orientation + " is invalid");
        }
        this.orientation = orientation;
    }
}
