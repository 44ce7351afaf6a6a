package com.ralsanex.grid.jfc.v2_0;

/**
 * Parameters for a browse mode grid
 */
public class GXBrowseParam extends GXGridParam {
	/**
	 * No editing going on now, just navigating
	 */
	public static int noMode = 1;

	/**
	 * Normal edit mode
	 */
	public static int editMode = 2;

	/**
	 * Append mode
	 */
	public static int appendMode = 3;

	/**
	 * Whether grid cells may be stored in the GX data
	 */
	public boolean m_bCanStoreGridCellInGXData;

	/**
	 * For optimization, column stretch won't be stretched beyond this 
	 */
	public int m_nMaxColWidth;

	/**
	 * Whether appending records is allowed
	 */
	public boolean m_bCanAppend;

	public boolean m_bIsBrowseInit;

	/**
	 * Dirty state of each field
	 */
	transient GXBrowseDirtyFieldStruct[] m_dirtyFieldStruct;
	
	/**
	 * Number of fields (same as columns)
	 */
	public int m_nFields;

	/** 
	 * Edit mode
	 */
	public int m_nEditMode;

	/**
	 * Currently edited record (row) in the grid being browsed 
	 */
	public int m_nCurrentRecord;
	/**
	 * Scratch style reused by browse code; null until first needed.
	 */
	GXStyle m_tmpStyle;

	/**
	 * Transient index maps are not serialized and must be rebuilt after deserialization.
	 */
	transient int[] m_aRowIndex;

	transient int[] m_aColIndex;

	public boolean m_bEOFSeen;

	public int m_nRecordLastSeen;

	public int m_nRecordCount;

	public int m_nRecordCountInc;

	/**
	 * A new browse starts with no editing, no current record and no record count known; -1 marks
	 * "not yet seen".
	 */
	public GXBrowseParam() {
		m_nEditMode=noMode;
		m_dirtyFieldStruct=null;
		m_nCurrentRecord=-1;
		m_tmpStyle=null;

		m_bEOFSeen=true;
		m_nRecordLastSeen=-1;
		m_nRecordCount=-1;

		m_bCanStoreGridCellInGXData=true;
		// Column stretching stops at 255 pixels unless changed.
		m_nMaxColWidth=255;
		m_bCanAppend=true;
		m_bIsBrowseInit=false;
	}
}
