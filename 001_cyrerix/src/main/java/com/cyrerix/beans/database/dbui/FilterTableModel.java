package com.cyrerix.beans.database.dbui;

import javax.swing.table.AbstractTableModel;

/**
 * Receives data and creates a TableModel to place it into for
 * the criteria table
 *
 */
public class FilterTableModel extends AbstractTableModel
{
    private String[] m_fieldNames;
    private Object[][] m_fieldData;

    /**
     * The constructor
     * <p>
     * @param fieldNames Array of names of fields
     * @param nRowCount Number of rows
     */
    public FilterTableModel(String[] fieldNames, int nRowCount)
    {
	
		m_fieldNames = fieldNames;
		// Every row has one slot per field name; a null fieldNames throws here.
		m_fieldData = new Object [nRowCount][m_fieldNames.length];
		clearData();
    }

    /**
     * Clears out the data
     */
    public void clearData()
    {
		for (int iIndex0=0; iIndex0<m_fieldData.length; iIndex0++)
		{
			for (int iIndex1=0; iIndex1<m_fieldNames.length; iIndex1++)
		    {
				m_fieldData[iIndex0][iIndex1] = "";
		    }
		}
		
    }

    /**
     * Returns the class of the value in the first row of the passed column
     */
    public Class getColumnClass(int column)
    {
    	// With zero rows getValueAt returns "" for any column, so the class falls back to String.
    	Object obj = getValueAt(0, column);
    	if (obj != null)
    		return obj.getClass();
    		
    	return String.class;	
    }

    /**
     * Returns the column count
     */
    public int getColumnCount()
    {
        return m_fieldNames.length;
    }

    /**
     * Returns the column name at the passed column
     */
    public String getColumnName(int column)
    {
		if ((column >= 0) &&(column < m_fieldNames.length))
			return (m_fieldNames[column]);
		else
			return "";
    }

    /**
     * Returns the data currently in the criteria table
     */
    public Object[][] getData()
    {
        return m_fieldData;
    }

    /**
     * Returns the row count for the criteria table
     */
    public int getRowCount()
    {
        return m_fieldData.length;
    }

    /**
     * Returns the value for the criteria table at the passed row and column
     */
    public Object getValueAt(int nRow, int nColumn)
    {
		Object objCellValue = "";		
		if ((nRow >= 0) && (nRow < m_fieldData.length) &&
		    (nColumn >= 0) && (nColumn < m_fieldNames.length))
			{
			// Null cells are replaced by "" on read, so callers never see null.
			if (m_fieldData[nRow][nColumn] == null)
				m_fieldData[nRow][nColumn] = "";
			objCellValue = m_fieldData[nRow][nColumn];
			}

		return objCellValue;
    }

    /**
     * Always returns true. Tells the model that a cell can
     * be edited.
     */
    public boolean isCellEditable(int row, int column)
    {
    	return true;
    }

    /**
     * Replaces the data if it is non-empty and every row has one value per column.
     *
     * @return true if the data was accepted
     */
    public boolean setData(Object[][] myData)
    {
    	// Empty or null data is refused, so the model can never be set to zero rows this way, and
    	// the array is kept by reference, not copied.
    	if ((myData != null) && (myData.length > 0))
	    	{
	    	for (int i=0; i<myData.length; i++)
	    	    {
	    	    // A null row would throw NullPointerException here rather than return false.
	    	    if (myData[i].length != m_fieldNames.length)
	    		  return false;
	    	    }

	    	m_fieldData = myData;
	    	fireTableDataChanged();
	    	return true;
	    	}
	    else
	    	return false;
    }

    /**
     * Sets the data in the criteria table at the passed row and column
     */
    public void setValueAt(Object m_value, int row, int col)
    {
	
		if ((row >= 0) && (row < m_fieldData.length) &&
		    (col >= 0) && (col < m_fieldNames.length))
		    {
			if (m_value == null)
			    m_value = "";
			m_fieldData[row][col] = m_value;
		    }
    }

}
