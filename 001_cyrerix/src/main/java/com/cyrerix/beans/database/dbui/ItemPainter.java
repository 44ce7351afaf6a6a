package com.cyrerix.beans.database.dbui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Interface to allow flexible item painting in a list, combo, etc.
 *
 */
public interface ItemPainter {

	/**
	 * Bit field that specifies the default painting state.
	 */
	public static final int DEFAULT = 0x00;

	/**
	 * Bit field that specifies the item is in a disabled state.
	 */
	public static final int DISABLED = 0x01;

	/**
	 * Bit field that specifies the item has focus.
	 */
	public static final int FOCUSED = 0x02;

	/**
	 * Bit field that specifies the item is selected.
	 */
	public static final int SELECTED = 0x04;

	/**
	 * Bit field that specifies the item is in the indeterminate state.
	 */
	public static final int INDETERMINATE = 0x08;

	/**
	 * Bit field that specifies the item is in an opened state (like a combo
	 * item when the combo box is opened).
	 */
	public static final int OPENED = 0x10;

	/**
	 * Bit field that specifies the view that hosts this item is inactive.
	 */
	public static final int INACTIVE = 0x20;

	/**
	 * Method called to paint an item.
	 *
	 * @param item  Object to paint
	 * @param g     graphics context that can be used to paint item
	 * @param where bounding rect for item
	 * @param state item state
	 * @param site  provides access to state information
	 */
	void paint( Object item, Graphics g, Rectangle where, int state, ItemPaintSite site);

	/**
	 * Method called to allow custom painter object to determine its preferred
	 * size.
	 *
	 * @param item  Object that will be painted
	 * @param g     graphics context that can be used to scribe item
	 * @param state item state
	 * @param site  provides access to state information
	 *
	 * @return Dimension of preferred item size
	 */
	Dimension getPreferredSize( Object item, Graphics g, int state, ItemPaintSite site );
}
