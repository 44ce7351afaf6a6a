package com.cyrerix.beans.database.dbui;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 * The <code>FilterTable</code> renders the criteria table
 * inside the filter component.
 * Cell editors are taken from the filter when it provides one,
 * and column reordering is disabled.
 *
 * @see javax.swing.JTable
 */
class FilterTable extends JTable
{
	private Filter m_filter;
	private JTableHeader objTableHeader;

	public FilterTable(FilterTableModel model, Filter objFilterObject) 
	{
	    super(model);
			m_filter = objFilterObject;

	    setRowSelectionAllowed(false);
	    setCellSelectionEnabled(true);
	    // Columns are not rebuilt on model structure changes, so the column setup made at
	    // construction stays.
	    setAutoCreateColumnsFromModel(false);
			// The header is kept so setColumnHeaderVisible can restore it after being set to null.
			objTableHeader = getTableHeader();
	    if (objTableHeader == null)
	    	objTableHeader = createDefaultTableHeader();
	    objTableHeader.setReorderingAllowed(false);
		}

	public TableCellEditor getCellEditor(int nRow, int nColumn) 
	{
		// The filter decides per cell; null falls back to JTable's class-based default editor.
		TableCellEditor objEditor = m_filter.getCellEditor(nRow, nColumn);
		if (objEditor == null)
			objEditor = super.getCellEditor(nRow, nColumn);

		return objEditor;
	}

	// shows or hides the column header
	public void setColumnHeaderVisible(boolean bVisible)
	{
		if (bVisible)
			setTableHeader(objTableHeader); 
		else
			setTableHeader(null);
	}
}
