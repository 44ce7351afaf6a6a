/*
 * A grid notification carrying the grid as its source, a type code and an optional argument that
 * listeners read through getID and getArg.
 */
package com.ralsanex.grid.jfc.v2_0;

import com.cyrerix.beans.database.dbcomp.GridI;

import java.util.EventObject;

public class GXGridEvent extends EventObject
{
	/**
	 * The codes are distinct bit-like values, but no constant here takes 0x4 or 0xd, so they are
	 * not a dense range.
	 */
	public static final int TOP_ROW_CHANGED = 0x1;
	public static final int LEFT_COL_CHANGED = 0x2;
	public static final int LEAVE_CURRENT_CELL = 0x3;
	public static final int CURRENT_CELL_CHANGED = 0x5;
	public static final int CELL_VALUE_CHANGED = 0x6;
	public static final int SIZE_COLUMN_START = 0x7;
	public static final int SIZE_ROW_START = 0x8;
	public static final int SIZE_COLUMN = 0x9;
	public static final int SIZE_ROW = 0xa;
	public static final int SIZE_COLUMN_FINISHED = 0xb;
	public static final int SIZE_ROW_FINISHED = 0xc;
	public static final int DRAG_COLUMN_STARTED = 0xe;
	public static final int DRAG_ROW_STARTED = 0xf;
	public static final int DRAG_COLUMN_FINISHED = 0x10;
	public static final int DRAG_ROW_FINISHED = 0x11;
	public static final int DOUBLE_CLICKED = 0x12;
	public static final int SELECT_RANGE = 0x13;
	public static final int DESELECT_RANGE = 0x14;
	public static final int REMOVE_RANGE = 0x15;
	public static final int CLEAR_SELECTED_RANGES = 0x16;

	/**
	 * One of the type codes above; the constructor does not check it.
	 */
	int m_nID;
	/**
	 * Event-specific payload whose meaning depends on the type code.
	 */
	Object m_oArg;

	public GXGridEvent(GridI source, int id, Object arg)
	{
		super(source);
		m_nID = id;
		m_oArg = arg;
	}

	public int getID()
	{
		return m_nID;
	}

	public Object getArg()
	{
		return m_oArg;
	}

	/**
	 * The format is the EventObject description, then "[ID= n]" and "[arg= ...]" using the
	 * argument's own toString.
	 */
	public String toString()
	{
		return super.toString() + " [ID= " + getID() + "]" + " [arg= " + getArg().toString() + "]";
	}
}
