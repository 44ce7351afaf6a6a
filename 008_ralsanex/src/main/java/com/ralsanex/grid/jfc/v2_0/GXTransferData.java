/*
 * Carries copied grid cells, that is their styles and their range, as a Transferable with one
 * flavor whose data is this object itself.
 */
package com.ralsanex.grid.jfc.v2_0;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Contents of the grid's private clipboard: the styles of the copied cells and their range.
 */
public class GXTransferData implements Transferable
{
	public static final DataFlavor gxTransferData =
		new DataFlavor(GXTransferData.class, "Grid cells");

	GXStyle[] m_styles;
	GXRange m_range;

	public GXTransferData(GXStyle[] styles, GXRange range)
	{
		m_styles = styles;
		m_range = range;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { gxTransferData };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return gxTransferData.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		// Hands back this object, not a copy, so the receiver shares the styles array and the
		// range the constructor was given.
		return this;
	}
}
