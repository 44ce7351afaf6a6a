package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.EventObject;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * The <code>FilterCellEditor</code> class edits the cell contents
 * of the filter table.
 * It delegates the setting and retrieving of the cell value
 * to a Swing edit component.
 *
 * @see javax.swing.table.TableCellEditor
 */
public class FilterCellEditor implements TableCellEditor, ActionListener
{
	private int m_clickCountToStart = 1;
	private JTable m_table;
	protected EventListenerList m_listenerList = new EventListenerList();
	/**
	 * Created lazily on the first fire and then reused for every canceled or stopped notification,
	 * since its only state is the source.
	 */
	private ChangeEvent m_changeEvent; // there is only one event per editor
	private Component m_visibleComp, m_editorComponent;
	private int m_nType, m_row, m_column;
	private String m_fieldName;
	private String m_currentValue;

	/**
	 * Constructs a <code>FilterCellEditor</code> that uses
	 * a DateField as its edit component.
	 */
	public FilterCellEditor(DateField objObjectField)
	{
		// Date and time editors leave the type, field name and visible component unset, so
		// verifyData skips validation for them.
		m_editorComponent = objObjectField;
	}
	
	/**
	 * Constructs a <code>FilterCellEditor</code> that uses
	 * a TimeField as its edit component.
	 */
	public FilterCellEditor(TimeField objTimeField)
	{
		m_editorComponent = objTimeField;
	}

	/**
	 * Constructs a <code>FilterCellEditor</code> that uses
	 * a JTextField as its edit component.
	 */
	public FilterCellEditor(JTextField objTextField, int nType, String fieldName, String currentValue, Component visibleComp)
	{
		m_editorComponent = objTextField;
		m_nType = nType;
		m_fieldName = fieldName;
		m_currentValue = currentValue;
		m_visibleComp = visibleComp;

		// Pressing Enter in the text field ends editing through actionPerformed.
		objTextField.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_editorComponent)
		{
			stopCellEditing();
		}
	}


	/**
	 * Registers <code>listener</code> to receive ChangeEvents from this
	 * cell editor.
	 *
	 * @param listener a CellEditorListener
	 */
	public void addCellEditorListener(CellEditorListener listener)
	{
		m_listenerList.add(CellEditorListener.class, listener);
	}	

	/**
	 * Cancels editing.
	 */
	public void cancelCellEditing()
	{
		fireEditingCanceled();
   }
  
	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * When a class wants to notify its listeners of a change, they
	 * can simply query their own listener list from their EventListenerList
	 * and instantiate the appropriate event type (a ChangeEvent in this case),
	 * and pass it to the listeners.
	 * @see EventListenerList
	 */
	protected void fireEditingCanceled()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			// The listener list stores pairs of class then listener, hence the step of two and the
			// i+1 lookup.
			if (listeners[i] == CellEditorListener.class)
			{
				if (m_changeEvent == null)
				{
					m_changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingCanceled(m_changeEvent);
			}       
		}
	}

	/**
	 * Notifies all listeners that have registered interest for
	 * notification on this event type.
	 * When a class wants to notify its listeners of a change, they
	 * can simply query their own listener list from their EventListenerList
	 * and instantiate the appropriate event type (a ChangeEvent in this case),
	 * and pass it to the listeners.
	 * @see EventListenerList
	 */
	protected void fireEditingStopped()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = m_listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				if (m_changeEvent == null)
				{
					m_changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingStopped(m_changeEvent);
			}	  
		}
	}

	/**
	 * Returns this cell editor's last saved value.
	 *
	 * @return the edited value
	 */
	public Object getCellEditorValue()
	{
		
		// DateField is tested before JTextField so a subclass relationship, if present, still
		// picks the specific accessor.
		if (m_editorComponent instanceof DateField)
			return ((DateField)m_editorComponent).getText();
		else if (m_editorComponent instanceof TimeField)
			return ((TimeField)m_editorComponent).getRecord();
		else if (m_editorComponent instanceof JTextField)
			return ((JTextField)m_editorComponent).getText();
		else
			return "";
	}

	/**
	 * Returns the edit component specified in the constructor, after setting its
	 * contents to the passed in <code>value</code>.
	 *
	 * @param table           - The JTable that is asking the editor to edit; can be null
	 * @param value           - The value of the cell to be edited
	 * @param isSelected	  - True if the cell is to be rendered with highlighting (Note that in this
	 		edit state we really don't care about this piece of information)
	 * @param row             - The row of the cell being edited
	 * @param column          - The column of the cell being edited
	 * @return The component for editing
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
			m_table = table;
			m_row = row;
			m_column = column;
			// Null and empty values both clear the editor so no text from a previous cell carries
			// over.
			if (value != null && value.toString().length() > 0)
			{
				if (m_editorComponent instanceof DateField)
					((DateField)m_editorComponent).setData(value.toString(), false);
				else if (m_editorComponent instanceof TimeField)
					((TimeField)m_editorComponent).setRecord(value.toString());
				else if (m_editorComponent instanceof JTextField)
					((JTextField)m_editorComponent).setText(value.toString());
			}
			else
			{
				if (m_editorComponent instanceof DateField)
					((DateField)m_editorComponent).setData("", false);
				else if (m_editorComponent instanceof TimeField)
					((TimeField)m_editorComponent).setRecord("");
				else if (m_editorComponent instanceof JTextField)
					((JTextField)m_editorComponent).setText("");
			}

			return m_editorComponent;
	}

	/**
	 * Asks the editor if it can start editing using anEvent. anEvent is in the invoking component
	 * coordinate system. The editor can not assume the Component returned by
	 * getCellEditorComponent() is installed. This method is intended for the use of client to avoid
    * the cost of setting up and installing the editor component if editing is not possible.
    * If editing can be started this method returns true.
	 *
	 * @param event           - The event object you want to start editing with;
	 * @return 						 Returns true if cell is ready for editing, false otherwise  
	 */
	public boolean isCellEditable(EventObject event)
	{
		if (event instanceof MouseEvent)
		{
			// With m_clickCountToStart at 1, any mouse click starts editing; key and other events
			// always do.
			return ((MouseEvent)event).getClickCount() >= m_clickCountToStart;    
		}

		return true;
	}
   
	/**
	 * Removes <code>listener</code> from this <code>FilterCellEditor</code>.  This method is
	 * typically called by the JTable
	 * The JTable calls this method to make sure that it removes all references to the
	 * ChangeListener so it can remove itself as a listener.
	 *
	 * @param listener a CellEditorListener
	 */
	public void removeCellEditorListener(CellEditorListener listener)
	{
		m_listenerList.remove(CellEditorListener.class, listener);
	}

	/**
	 * Asks the editor if it can select anEvent; anEvent is in the invoking component
	 * coordinate system. The editor can not assume the Component returned by getCellEditorComponent()
	 * is installed. This method is intended for the use of client to avoid the cost of setting up and
	 * installing the editor component if editing is not possible. If editing can be started,
	 * the edit component gets the focus. Returns true always.
	 *
	 * @param event the selection event, or null if the cell selection changed by another mechanism
	 * @return always returns true
	 */
	public boolean shouldSelectCell(EventObject event)
	{
		// The cast assumes any non-null event is a MouseEvent; another event type reaching here
		// would throw ClassCastException.
		if (isCellEditable(event) && (event == null || ((MouseEvent)event).getClickCount() >= m_clickCountToStart))
			m_editorComponent.requestFocus();

		return true;
	}

	/**
	 * Tells the editor to stop editing and accept any partially edited value as the value of the editor.
	 *
	 * @return true to indicate editing is stopped
	 */
	public boolean stopCellEditing()
	{
		// Reports an invalid value to the user and keeps the editor open for it.
		if (!verifyData())
			return false;
		fireEditingStopped();
		return true;
	}

	/**
	 * Checks a value against the given SQL type.
	 *
	 * @return an error message, or null if the value is valid
	 */
	public static final String validateDataEntry(int nType, String value)
	{
		String errorString = null;
		String errorDate = "Invalid date value";
		String errorTime = "Invalid time value";
		String errorInt = "Invalid integer value";
		String errorBigInt = "Invalid big integer value";
		String errorFloat = "Invalid floating point value";
		String errorDouble = "Invalid double precision value";
		String errorTimeStamp = "Invalid time stamp value";
		
		switch (nType)
		{
			case Types.TINYINT:
			case Types.INTEGER:
			case Types.SMALLINT:
			{
				try
				{
					// TINYINT and SMALLINT are checked against the full int range, so 300 passes
					// for TINYINT.
					Integer.parseInt(value); 
				}
				catch (NumberFormatException nfe)
				{
					errorString = errorInt;
				}				
			}
			break;

			case Types.BIGINT:
			{
				try
				{
					Long.parseLong(value); 
				}
				catch (NumberFormatException nfe)
				{
					errorString = errorBigInt;
				}
			}
			break;
			
			case Types.REAL:
			case Types.FLOAT:
			case Types.DECIMAL:
			case Types.NUMERIC:
			{
				try
				{
					Float.parseFloat(value); 
					// Exponent notation is rejected even though it parses, so "1e5" fails while
					// "100000" passes; "NaN" and "Infinity" still parse and are accepted.
					int nLoc = value.toLowerCase().indexOf('e');
					if (nLoc >= 0)
						errorString = errorFloat;
				}
				catch (NumberFormatException nfe)
				{
					errorString = errorFloat;
				}
			}
			break;
						

			case Types.DOUBLE:
			{
				try
				{
					Double.parseDouble(value); 
					int nLoc = value.toLowerCase().indexOf('e');
					if (nLoc >= 0)
						errorString = errorFloat;
				}
				catch (NumberFormatException nfe)
				{
					// Exponent input reports the float message, while unparsable input reports the
					// double one.
					errorString = errorDouble;
				}
			}
			break;
			
			case Types.TIME:
			case Types.DATE:
			{
				char chSeperator = '/';
				String errorDateTime = errorDate;
					
				if (nType == Types.TIME)	// check seperator
				{
					chSeperator = ':';
					errorDateTime = errorTime;
				}
				int i = 0;
				try
				{
					// Each of the three groups must start with a digit; the first two allow one or
					// two digits and then the separator, e.g. "3/15/2001" or "12:5:07".
					outer: for (int nCount = 0; nCount < 3; nCount++)
					{
						// month, day and Hour
						if (!Character.isDigit(value.charAt(i++)))
							return errorDateTime;

						if (nCount < 2)
						{	
							if (Character.isDigit(value.charAt(i)))
								i++;

							if (chSeperator != value.charAt(i++))
								return errorDateTime;
						}
						else // year, minute and seconds
						{
							// The last group takes all remaining characters and any count of
							// digits, so "1/2/" is rejected by the charAt at the start of the
							// group but "1/2/9" passes.
							int nLength = value.length();
							while (i < nLength)
							{
								if (!Character.isDigit(value.charAt(i++)))
									return errorDateTime;
							}
						}
					}
				}
				catch (Exception e)
				{
					// Catches the StringIndexOutOfBounds from short input such as "12/" as an
					// ordinary validation failure.
					return errorDateTime;
				}
			}
			break;
			
			case Types.TIMESTAMP:
			{
				try
				{
					// Requires the JDBC escape form yyyy-mm-dd hh:mm:ss with optional fractional
					// seconds.
					Timestamp.valueOf(value);
				}
				catch (Exception e)
				{
					errorString = errorTimeStamp;
				}
			}
		}
		
		return errorString;
	}

	/**
	 * Validates a trimmed, non-empty value and shows an error dialog if it is invalid.
	 *
	 * @return false if the value was rejected
	 */
	public static final boolean  validateDataEntry(String sFieldName, int nType, String sValue, int rowNumber, Component comp)
	{
		// Null, empty and blank values are accepted without any type check.
		if (sValue != null)
			sValue = sValue.trim();
			
		if (sValue != null  && sValue.length() > 0)
		{
			String errorString = FilterCellEditor.validateDataEntry(nType, sValue);
			if (errorString != null)	// if string then we had an error
			{
				if (sFieldName != null)
					errorString += " ("+ sValue + ") for field "+ sFieldName;
				
				// The row is shown one-based; the column number in the message is fixed at 3
				// whatever column was edited.
				JOptionPane.showMessageDialog(comp, errorString + " at row " + (rowNumber + 1)+ " column 3.", "Invalid Value",JOptionPane.ERROR_MESSAGE  );
				return false;
			}	
		}
		
		
		return true;
	}
	
	private boolean verifyData()
	{
		
		if (m_editorComponent instanceof JTextField)
		{
			String sValue = (String)getCellEditorValue();
			if (validateDataEntry(m_fieldName, m_nType, sValue, m_row, m_visibleComp) == false)
				return false;
			
		}
		
		return true;
		
	}

}
