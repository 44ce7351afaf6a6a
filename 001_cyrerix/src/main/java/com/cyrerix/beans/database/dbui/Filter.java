package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DBColHrd;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellEditor;

/**
 * The Filter Bean lets the user build an SQL where clause out of
 * field / operation / value rows and applies it to the query set
 * the bean is bound to.
 */

public class Filter extends JComponent 
implements Serializable, ActionListener, FieldControl, ItemListener, BeanIO, FocusListener
{
	private final static String[] FIELD_NAMES = new String[] { 
		"Field",
		"Operation",
		"Value"
	};
	/**
	 * These are the labels shown in the operator combos, index-aligned with m_opcodes. "contains"
	 * must stay last: m_cbOperator takes every entry but the last, and createStatement recognises
	 * "like" as the last opcode.
	 */
	private final static String[] m_operations = new String[] { 	
		"is", 
		"is not", 
		"is greater than",
		"is less than", 
		"contains"
	};
	/**
	 * These are the SQL operators at the same index as their labels. The surrounding spaces are
	 * needed because createStatement joins field, operator and value with no spacing, e.g. "qty" +
	 * " > " + "5".
	 */
	private final static String[] m_opcodes = new String[] { 	
		" = ", 
		" != ", 
		" > ", 
		" < ", 
		" like " 
	};
	
	private transient JScrollPane 	 	m_scrollPane;           // Scroll pane handler

	private transient JComboBox 	 	m_cbFieldName = new JComboBox();
	private transient JComboBox 	 	m_cbOperator = new JComboBox();
	private transient JComboBox 	 	m_cbStringOperator = new JComboBox(); // same as m_cbOperator but with contains
	private transient JComboBox 	 	m_cbBitField = new JComboBox();
	private transient JComboBox 	 	m_cbEmpty = new JComboBox();
	private transient JRadioButton	 	m_orButton = new JRadioButton("Match any of the above");
	private transient JRadioButton	 	m_andButton = new JRadioButton("Match all of the above", true);
	private transient JButton	 	 	m_applyButton = new JButton("Apply Filter");
	private transient JButton 		 	m_clearButton = new JButton("Clear");
	private transient FilterTableModel 	m_tableData = new FilterTableModel(FIELD_NAMES, 10);
	private transient FilterTable	 	m_tableView;	// Table view

	private DbProp m_dbProp;

	/**
	 * Index 0 is the blank " " entry, and real column names start at 1. This array is parallel to
	 * m_fieldTypes.
	 */
	private transient String[] m_fieldNames;
	private transient Vector m_vColHeader = new Vector(); //all ColumnHeaders vector;
	private FeedbackMgr		m_cFeedbackMgr;	// feedback listeners list
	private transient String 			m_tableName = new String();
	private int				m_borderType;   	// border type
	private transient int[]				m_fieldTypes;
	private transient boolean m_bReadOnly = false;
	/**
	 * This is the row of the last editor requested and stays -1 until getCellEditor runs.
	 */
	private transient int				m_row = -1;
	private boolean				m_columnHeaderVisible = true;
	private transient String			m_prevFieldValue;

//both following fileds are used in query creation
	private transient String			m_quote = "'";
	/**
	 * resetWhereClause searches the query for this text to strip it before appending a new one.
	 */
	private transient String 			m_whereClause = ""; 
								//keeps the last filter statement

/** Constructs the Filter Component
  */
	public Filter() 
	{
		super();
        // create a view of the data
        m_tableView = new FilterTable(m_tableData,this);
        setFont(m_tableView.getFont());

		if(m_cbEmpty.getItemCount() == 0)
			m_cbEmpty.addItem("");

		if(m_cbBitField.getItemCount() == 0)
		{
			// BIT values take the numeric branch of createStatement, so TRUE or FALSE are inserted
			// unquoted after validation.
			m_cbBitField.addItem("TRUE");
			m_cbBitField.addItem("FALSE");
		}
		m_dbProp = new DbProp(this);
		m_vColHeader = new Vector();
		m_cFeedbackMgr = new FeedbackMgr();

		for (int i=0; i<m_operations.length; i++)
		{
			// The plain operator combo gets every entry but the last, "contains"; the string combo
			// gets all five.
			if (i < m_operations.length - 1)
			{
				m_cbOperator.addItem(m_operations[i]);
			}
			m_cbStringOperator.addItem(m_operations[i]);
		}

		m_tableView.getColumn(FIELD_NAMES[1]).setCellEditor(new DefaultCellEditor(m_cbOperator));
		// With no layout manager, setBounds places every child.
		setLayout(null);
		m_scrollPane = new JScrollPane(m_tableView);
		add(m_scrollPane);
		add(m_applyButton);
		add(m_clearButton);
		add(m_orButton);
		add(m_andButton);

		ButtonGroup bg = new ButtonGroup();
		bg.add(m_orButton);
		bg.add(m_andButton);

		// The radio buttons also reach actionPerformed, which ignores them; the AND/OR choice is
		// read only when the filter is applied.
		m_applyButton.addActionListener(this);
		m_clearButton.addActionListener(this);
		m_orButton.addActionListener(this);
		m_andButton.addActionListener(this);

        // set the default border style
        setBorderType(5);

		//set preferred/mimimum size
		Dimension dim = new Dimension(345, 100);
		// setHeight and setWidth reject sizes below this minimum.
		setPreferredSize(dim);
		setMinimumSize(dim);

//set default background color
        setBackground(Color.lightGray);
        setForeground(Color.black);
        addFocusListener(this);
		//set mnemonics
		m_clearButton.setMnemonic('C');
		m_applyButton.setMnemonic('F');
		m_orButton.setMnemonic('M');
		m_andButton.setMnemonic('A');
	}

    /** One of the buttons is pressed
      */
    public void actionPerformed(ActionEvent e) 
    {
        Object source = e.getSource();
        if(source == m_clearButton)
        {
    		clearFilter();
        }
        else if(source == m_applyButton)
    	{
    		// Stopping the edit commits the text being typed into the model before the rows are
    		// read.
    		if(m_tableView.isEditing())
    			m_tableView.editingStopped(null);
    		resetWhereClause();
		}
    }
    
    /** Adds a feedback listener    */
	public void addFeedbackListener(FeedbackListener feedbackListener)
	{
		m_cFeedbackMgr.addFeedbackListener(feedbackListener);
	}

	// clears the filter table and calls the resetWhereClause
	protected final void clearFilter()
	{
        // Cancelling, not stopping, discards the pending edit instead of writing it into the model
        // that is about to be cleared.
        if(m_tableView.isEditing())
			m_tableView.editingCanceled(null);
		m_tableData.clearData();
    	resetWhereClause();
		// This needs at least one row, which setVisibleRowCount guarantees.
		m_tableView.setRowSelectionInterval(0,0);
		repaint();
	}

	// builds one where clause expression out of a filter row
	private String createStatement(Object[] rows, int rowIdx)
	{
		String fieldName = (String)rows[0];
		String operation = (String)rows[1];
		String value = (String)rows[2];

		final String quote = "'";

		for (int i=0; i<m_operations.length; i++)
		{
			// This matches by reference, not equals. It works because the operation cells hold the
			// very String objects added to the combos from m_operations. Text that matches no
			// entry passes through unchanged as the operator.
			if (operation == m_operations[i])
			{
				operation = m_opcodes[i];
				break;
			}
		}

		fieldName = fieldName.trim();
		value = value.trim();

		// An index of 0 or -1 skips all type handling, so the value is appended as typed, with no
		// quotes and no validation.
		int index = getFieldIndex(fieldName);

		if (index > 0) //if field name is not empty
		{
			int type = m_fieldTypes[index];
			switch (type)
			{
			case Types.BIT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.TINYINT:
				// A false result makes the whole apply abort: resetWhereClause returns false and
				// the query is not changed.
				if (!FilterCellEditor.validateDataEntry(fieldName, m_fieldTypes[index],value,rowIdx,this))
				{
					return null;
				}
				break;
			case Types.TIME:
			case Types.DATE:
			case Types.TIMESTAMP:
				if (!FilterCellEditor.validateDataEntry(fieldName, m_fieldTypes[index],value,rowIdx,this))
				{
					return null;
				}
				value = quote + value + quote;
				break;
//for string data add quotes
			default:
				// If a quote mark exists in data, we need to append another
				// quote mark to it.
				if(value.indexOf(quote) >= 0)
				{
					// Each single quote is doubled before wrapping, e.g. it's becomes it''s and
					// then 'it''s'.
					int count = value.length();
					StringBuffer newValue = new StringBuffer();
					for(int i=0; i<count; i++)
					{
						char ch = value.charAt(i);
						if(ch == '\'')
							newValue.append(ch);
						newValue.append(ch);
					}
					value = newValue.toString();
				}
				
				if (operation.equals(m_opcodes[m_opcodes.length - 1]))
				{//if contains (like) operation
					// Both ends get the wildcard, e.g. abc becomes '%abc%'.
					value = quote + "%" + value + "%" + quote;
				}
				else
				{
					//add quote to value from each side
					value = quote + value + quote;
				}
			}
		}

		// The field is qualified with the table and wrapped in the query set's quote string, e.g.
		// emp."name" when the quote is a double quote.
		if(m_tableName != null && m_tableName.length() > 0)
			fieldName = m_tableName + "." + m_quote + fieldName + m_quote;

		StringBuffer where = new StringBuffer(fieldName);
		where.append(operation);
		where.append(value);
		return where.toString();
	}

	/** Finalizes object and releases the database properties.
	  * @throws Throwable
	  */
	public void finalize() throws Throwable 
	{
		m_dbProp.finalize();
		m_dbProp = null;
	}

	/**Passes the focus gain on to the bound table*/
    public void focusGained(FocusEvent e)
    {
    	// m_dbProp is null after finalize.
    	if (m_dbProp == null)
    		return;
		DbTable dbt = m_dbProp.getDbtable();
		if (dbt == null)
			return;
    	// A new event with this component as source and id 0 is passed on, not the original event.
    	FocusEvent fe = new FocusEvent(this, 0);

    	dbt.focusGained(fe);
    }

	/**Passes the focus loss on to the bound table*/
    public void focusLost(FocusEvent e)
    {
    	if (m_dbProp == null)
    		return;
    		
		DbTable dbt = m_dbProp.getDbtable();
		if (dbt == null)
			return;

    	FocusEvent fe = new FocusEvent(this, 0);
    	dbt.focusLost(fe);
    }

	/** Gets the state (radio button selection) of And/Or choice
	  * @return <i>true</i> means AND, <i>false</i> means OR
	  * @see #setAndButtonState
	  */
	public boolean getAndButtonState()
	{
		return m_andButton.isSelected();
	}

	/** Gets the bean's background color
	  * @return background color
	  * @see #setBackgroundColor
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The bean's background color.
      */
	public Color getBackgroundColor()
	{
		return super.getBackground();
	}

	/** Gets the bean border type
	  * @return border type
	  * @see #setBorderType
	  * @beaninfo
	  *        bound: false
	  *       expert: false
	  *       hidden: false
	  * description: The type of border to display
      */
	public int getBorderType()
	{
		return m_borderType;
	}

	/** Gets the cells background color
	  * @return cell background color
	  * @see #setCellBackground
	  * @beaninfo
	  *        bound: false
	  *        hidden: true
      * description: The background color for the cells
	  */
	public Color getCellBackground()
	{
		return m_tableView.getBackground();
	}

	// This method returns an editor for a cell.
    protected TableCellEditor getCellEditor(int row, int column)
    {
		//store Row
		m_row = row;
		//Row field name
		if (column == 0)
		{
			// The field held before editing is remembered so itemStateChanged can tell whether it
			// changed.
			m_prevFieldValue = (String)m_tableView.getValueAt(m_row,column);
			//if table name doesn't defined, we can't set field name
			if (m_tableName == null || m_tableName.trim().length() == 0)
				return new DefaultCellEditor(m_cbEmpty);
		}
		else if (column == 1) //row Operation name
		{
			//retrieve Field Name
			int index = getFieldIndex((String)m_tableView.getValueAt(m_row, 0));
			//check if index wrong.
			if (index < 1)
				return new DefaultCellEditor(m_cbEmpty);

			// This is only reached with a real field (index >= 1). Only string types get the combo
			// that includes "contains".
			switch (m_fieldTypes[index])
			{
			//string fields also get the contains operation
			case Types.LONGVARCHAR:
			case Types.VARCHAR:
			case Types.CHAR:
				return new DefaultCellEditor(m_cbStringOperator);
			}

		}
		else if (column == 2) //row value
		{
			//retrieve Field Name
			String name = (String)m_tableView.getValueAt(m_row, 0);
			// An index below 1 covers both a blank field and a name not in the list, so no value
			// can be entered without a field.
			int index = getFieldIndex(name);
			//check if index wrong.
			if (index < 1)
				return new DefaultCellEditor(m_cbEmpty);

			Font font = m_tableView.getFont();
			Color bgcolor = m_tableView.getBackground();
			Color fcolor = m_tableView.getForeground();

			switch (m_fieldTypes[index])
			{
			case Types.BIT:
				return new DefaultCellEditor(m_cbBitField);

			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.BIGINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.TINYINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
			case Types.NUMERIC:
			case Types.DECIMAL:
			// TIMESTAMP is edited as free text, while DATE and TIME get dedicated fields.
			case Types.TIMESTAMP:
			{
				JTextField tf = new JTextField();
				tf.setFont(font);
				tf.setBackground(bgcolor);
				tf.setForeground(fcolor);
				String prevValue = (String)m_tableView.getValueAt(m_row, column);
				return new FilterCellEditor(tf, m_fieldTypes[index], name, prevValue, this);
			}
			case Types.DATE:
			{
				DateField df = new DateField();
				df.setBeanEditable(true);
				// Date and time editors use a font 2 points smaller, e.g. 12 becomes 10.
				df.setFont(new Font(font.getFontName(),font.getStyle(), font.getSize()-2));
				df.setBackground(bgcolor);
				df.setForeground(fcolor);
				return new FilterCellEditor(df);
			}
			case Types.TIME:
			{
				TimeField tf = new TimeField("##:##:##");
				tf.setEditable(true);
				tf.setFont(new Font(font.getFontName(),font.getStyle(), font.getSize()-2));
				tf.setBackground(bgcolor);
				tf.setForeground(fcolor);
				return new FilterCellEditor(tf);
			}
			default:
			}
		}
		// Null is returned when no specific editor applies, e.g. the operation column of a
		// non-string field.
		return null;
    }

	/** Gets the text color of Cells
	  * @return cell text color
	  * @see #setCellTextColor
	  * @beaninfo
	  *        bound: false
	  *        hidden: true
      * description: The text color for the cells
	  */
	public Color getCellTextColor()
	{
		return m_tableView.getForeground();
	}

	/** Gets the column name
	  * @see #setColName
	  * @beaninfo
      *       bound: false
	  *      expert: true
	  *      hidden: false
	  * description: The default column name of the field filter.
      */
	public String getColName()
	{
		return m_dbProp.getColName();
	}

	/** Gets true if the column headers should be visible
	  * @return true if the column headers should be visible, false if not
	  * @see #setColumnHeaderVisible
	  * @beaninfo
      *        bound: false
	  *       expert: false
	  *       hidden: false
	  * description: True if the column header should be visible
      */
	public boolean getColumnHeaderVisible()
	{
		return m_columnHeaderVisible;
	}

	/** Gets the <code>QuerySetI</code> object that the field is bound to
	  * @return reference to the bound <code>QuerySetI</code> object
	  * @see #setDataObject
	  * @beaninfo
      *        bound: false
	  *       expert: false
	  *       hidden: false
      * description: The QuerySet object that this component is bound to
      */
	public QuerySetI getDataObject()
	{
		return m_dbProp.getQuerySet();
	}

	/** Gets the data type of the field
	  * @return returns the data type.
	  * @see #setDataType
	  * @beaninfo
      *        bound: false
	  *       expert: true
	  *       hidden: false
	  * description: The type of field this component displays
      */
	public int getDataType()
	{
		return m_dbProp.getDataType();
	}

	/** Accessor method for the field metadata object of this control.
	  * @return always null, this control keeps no field metadata.
	  * @see #setField
	  * @beaninfo
      *			   bound: false
	  * 		  expert: false
	  * 		  hidden: true
      * description: The FieldList associated with this control.
      */
	public FieldList getField()
	{
		// this is a simple write-only control, return null
		return null;
	}

	/**
	 * Returns the exact, case-sensitive position in m_fieldNames. Any other all-blank name gives
	 * 0. A null or unknown name gives -1, which also happens for every non-blank name before
	 * fields are loaded.
	 */
	private int getFieldIndex(String str)
	{
		if (str != null)
		{
			if (m_fieldNames != null)
			{
				for (int i=0; i<m_fieldNames.length; i++)
				{
					if (str.equals(m_fieldNames[i]))
						return i;
				}
			}
			if (str.trim().length() == 0)
				return 0;
		}
		return -1;
	}

	/** Gets the bean's font
	  * @return font
	  * @see #setFont
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The bean's font.
      */
	public Font getFont()
	{
		return super.getFont();
	}

	/** Gets the bean's foreground color
	  * @return foreground color
	  * @see #setForegroundColor
     * @beaninfo
     *        bound: false
     *         hidden: true
     *  description: The bean's foreground color.
     */
	public Color getForegroundColor()
	{
		return super.getForeground();
	}

    /** Gets the value of the record the field is bound to
	  * @return the current value
	  * @see #setRecord
	  * @beaninfo
      *			   bound: false
	  * 		  expert: false
	  * 		  hidden: true
      * description: The record this field is bound to.
      */
	public Object getRecord()
	{
		return null;
	}

	/** Gets the table name of the field associated with this control.
	  * @return the table name
	  * @see #setTableName
	  * @beaninfo
      *			   bound: false
	  * 		  expert: true
	  * 		  hidden: false
      * description: The table name of the field associated with this control. 
      */
	public String getTableName()
	{
		return m_dbProp.getTableName();
	}

	public Map getValuesMap()
	{
		HashMap map = new HashMap();
		Rectangle bounds = getBounds();
		map.put("bounds.x", new Integer(bounds.x));
		map.put("bounds.y", new Integer(bounds.y));
		map.put("bounds.width", new Integer(bounds.width));
		map.put("bounds.height", new Integer(bounds.height));
		map.put("borderType", new Integer(getBorderType()));
		map.put("visCount", new Integer(getVisibleRowCount()));
		Color c;

		c = getBackgroundColor();
		// UIResource values come from the look and feel and are left out, so only explicitly set
		// colors and fonts are saved.
		if (!(c instanceof UIResource))
			map.put("bgColor", c);

		c = getCellBackground();
		if (!(c instanceof UIResource))
			map.put("cellbgColor", c);

		c = getCellTextColor();
		if (!(c instanceof UIResource))
			map.put("celltxtColor", c);

		c = getForegroundColor();
		if (!(c instanceof UIResource))
			map.put("fgColor", c);

		Font f = getFont();
		if (!(f instanceof UIResource))
			map.put("font", f);

		map.put("visHeader", new Boolean(getColumnHeaderVisible()));

//write only properties
		clearFilter();
		// clearFilter just above empties the rows and reapplies an empty filter, so saving has
		// that side effect. Only a valid query set is stored.
		QuerySetI rs = getDataObject();
		if (DbUtil.isValid(rs))
			map.put("dataObject", rs);
		return map;
	}

	/** Gets the number of rows visible
	  * @return the number of rows visible
	  * @see #setVisibleRowCount
      * @beaninfo
      *       bound: false
      *     expert: true
      *      hidden: false
      * description: The number of visible rows
      */
	public int getVisibleRowCount()
	{
		return m_tableData.getData().length;
	}

	/**
	 * Only the space character counts as blank, so a lone tab counts as data here even though trim
	 * removes it later.
	 */
	private boolean hasData(String str)
	{
		if (str != null)
		{
			int length = str.length();
			for (int i=0; i < length; i++) 
			{
	  			if (str.charAt(i) != ' ') 
					return true;
			}
		}
		return false;
	}

	private void initializeFields()
	{
		try
		{
			QuerySetI qset = m_dbProp.getQuerySet();
	    	if(qset == null) 
				return;

			DbTable dbt = qset.getDbTable();
	    	if(dbt == null) 
	    		return;
			m_dbProp.setDbTable(dbt);
			m_tableName = dbt.getTableName();
			String[] tmpCols = dbt.getColumns();

			if(tmpCols != null)
			{
				JTextField textfield = new JTextField();
				int idx = 0;


				// The listener is detached from the old combo before it is replaced.
				if (m_cbFieldName != null)
					m_cbFieldName.removeItemListener(this);
				m_cbFieldName = new JComboBox();
				m_cbFieldName.setFont(getFont());
				m_cbFieldName.setBackground(m_tableView.getBackground());
				m_cbFieldName.setForeground(m_tableView.getForeground());
				m_cbFieldName.addItemListener(this);

				// The blank first entry, typed as CHAR, keeps the combo items, m_fieldNames and
				// m_fieldTypes aligned by index. Real columns therefore start at index 1.
				m_cbFieldName.addItem(" ");
				int[] iFieldTypes = new int[tmpCols.length+1];
				iFieldTypes[idx++] = Types.CHAR;

				// Columns of any type not listed below are skipped, so iFieldTypes may end with
				// unused slots. Only the first getItemCount() entries are copied out, e.g. 5
				// columns with 4 supported give 5 items: the blank plus 4.
				for(int i = 0; i < tmpCols.length; i++)
				{
					DBColHrd ch = dbt.getColumnHeader(tmpCols[i]);
					if(ch == null) 
						continue;
					int javaType = ch.getJavaType();
					switch (javaType)
					{
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					case Types.BIT:
					case Types.TINYINT:
					case Types.SMALLINT:
					case Types.INTEGER:
					case Types.BIGINT:
					case Types.FLOAT:
					case Types.REAL:
					case Types.DOUBLE:
					case Types.NUMERIC:
					case Types.DECIMAL:
					case Types.DATE:
					case Types.TIME:
					case Types.TIMESTAMP:
						iFieldTypes[idx++] = ch.getJavaType();
						//add to combobox
						m_cbFieldName.addItem(tmpCols[i]);
						m_vColHeader.addElement(dbt.getColumnHeader(tmpCols[i]));
					}
				}
				m_tableView.getColumn(FIELD_NAMES[0]).setCellEditor(new DefaultCellEditor(m_cbFieldName));

				m_fieldNames = new String[m_cbFieldName.getItemCount()];
				m_fieldTypes = new int[m_cbFieldName.getItemCount()];
				for (int i=0; i<m_fieldNames.length; i++)
				{
					m_fieldNames[i] = (String) m_cbFieldName.getItemAt(i);
					m_fieldTypes[i] = iFieldTypes[i];
				}
				return;
			}
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
	}

	/** Gets whether or not the component is editable
	  * @return <i>true</i> if the component is editable
      * @beaninfo
      *        bound: false
	  *       expert: false
      *       hidden: true
      * description: Enables bean editability inside IDE
      */
	public boolean isBeanEditable()
	{
		return false;
	}

	/** Check whether or not the field is read-only or not
	  * @return true if field is read-only
	  * @see #setReadOnly
      * @beaninfo
      *       bound: false
	  *      expert: true
	  *      hidden: false
	  * description: Whether the input field is read-only or not.
      */
	public boolean isReadOnly()
	{
		return m_bReadOnly;
	}

	/** Listens to item state changes from combo box.
	 * @param e item event object received
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == m_cbFieldName)
		{
			// m_prevFieldValue is null until a field editor has opened, and m_row must still be
			// inside the model.
			if (m_prevFieldValue != null && m_row >= 0 && m_row < getVisibleRowCount()) 
			{
				String value = (String)m_tableView.getValueAt(m_row,0);
				// Choosing a different field clears the operation and value, which may not fit the
				// new field's type. The current value is trimmed before comparing, the stored one
				// is not.
				if (value != null && !m_prevFieldValue.equals(value.trim()))
				{
					//clear cells
					m_tableView.setValueAt("", m_row, 1);
					m_tableView.setValueAt("", m_row, 2);
					m_tableView.repaint();
				}
			}
		}
	}

    /** Drawing method for field
     * @param g graphics object for painting
      */
    public void paint(Graphics g)
    {
        Dimension dim = getSize();
		Color bg = getBackground();
		if (bg != null)
		{
        	g.setColor (bg);
        	g.fillRect (0,0, dim.width, dim.height);
		}
        super.paint(g);
    }

	/**
	 * Serialization is refused despite Serializable; state goes through getValuesMap and
	 * setValuesMap.
	 */
	private void readObject(ObjectInputStream in) throws
		ClassNotFoundException,IOException
	{
		throw new NotSerializableException(getClass().getName());
	}

    /** Refreshes the field data. Has no effect for this component.
      */
	public void refresh() 
	{
	}

	/** Removes a feedback listener
	  */
	public void removeFeedbackListener(FeedbackListener feedbackListener)
	{
		m_cFeedbackMgr.removeFeedbackListener(feedbackListener);
	}

	private boolean resetWhereClause()
	{
//filter statements
		Object[][] expressions = (Object[][]) m_tableData.getData();

		String filterStatement = new String();
		String and = " ";

//flag if values present
		boolean[] filled = new boolean[FIELD_NAMES.length];

		// This stays null until the first complete row, so that row gets no "and" or "or" in
		// front.
		StringBuffer strbuf = null;
		QuerySetI rs = m_dbProp.getQuerySet();

		// createStatement uses m_quote around field names, so it must be set before the rows are
		// turned into statements.
		if(rs != null) 
			m_quote = rs.getQuoteString();

		String statement = null;
		for (int i = 0; i < expressions.length; i++)
		{
			// Rows whose three cells are all blank are skipped silently.
			int cntEmpty = 0;
			int cntFilled = 0;
			for (int j=0; j < filled.length; j++)
			{
				String value = (String)expressions[i][j];
				filled[j] = hasData(value);
				if (filled[j])
				{
					cntFilled++;
				}
				else
				{
					cntEmpty++;
				}
			}

			if (cntFilled == filled.length) //all controls set
			{
				String tmpStatement = null;

				tmpStatement = createStatement(expressions[i], i);
				if (tmpStatement == null) // if any argument is wrong.
					return false;

				if (strbuf == null)
				{
					strbuf = new StringBuffer();
					strbuf.append(tmpStatement);
				}
				else
				{
					if (m_andButton.isSelected())
						strbuf.append(" and ");
					else
						strbuf.append(" or ");
					strbuf.append(tmpStatement);
				}
			} //all controls set
			else if (cntEmpty < filled.length)
			{
				// A partly filled row reports its first empty column with a 1-based row number
				// (index 2 shows "row 3") and aborts without touching the query.
				for (int j=0; j < filled.length; j++)
				{
					if (!filled[j])
					{
						JOptionPane.showMessageDialog(this, "Uncomplete " +
							"statement at row "+ (i+1)+ ". Field \"" +
							FIELD_NAMES[j] + "\" is empty!");
						return false;
					}
				}
			}
		} //loop through the expressions
		if (strbuf != null)
			statement = strbuf.toString().trim();
		else
			statement = "";
//add filter expression to the Query
		String query = "";

		if (rs != null)
		{
			Query qry = rs.getQueryString();
			query = qry.getQuery();
			//m_whereClause
			if (m_whereClause != null && m_whereClause.length() > 0)
			{
				// The previous filter text, including its leading " where " or " and ", is cut out
				// of the query before the new one is appended, so applying twice does not stack
				// clauses. Only the first occurrence is removed, and a match at position 0 is left
				// in place.
				int pos = query.indexOf(m_whereClause);
				if (pos > 0)
				{//left part before where clause
					String str = query.substring(0, pos);
					//right part after where clause
					str += query.substring(pos + m_whereClause.length());
					query = str;
				}
			}

			if (statement.length() > 0)
			{
				// If the query still contains " where " (checked case-insensitively and with the
				// spaces), the filter is joined with "and"; otherwise it opens the where clause,
				// e.g. "select * from t" becomes "select * from t where a = 1".
				if (query.toLowerCase().indexOf( " where ") > 0)
					statement = " and " + statement;
				else
					statement = " where " + statement;
			}
			query += statement;
			qry.setQuery(query);
			rs.setQueryString(qry);
			rs.setFilterWhere(statement);
			// The stored text keeps its " where " or " and " prefix, because that exact string is
			// what the next apply searches for in the query.
			m_whereClause = statement;
//refresh table
			DbTable dbt = rs.getDbTable();
			// The bound table is rebuilt and then sent a "refresh" command so it reflects the new
			// query.
			dbt.initTable();
			dbt.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "refresh"));
		}
		return true;
	}

	/** Sends an error to the FeedbackMgr to be distributed to
      * the FeedbackListeners. Fires the FeedbackEvent.
      *
      * @param source the object throwing the Exception
      * @param type the encoded type of feedback (ERROR, WARNING, etc.)
      * @param mesg the message to be thrown
      */
	public void sendFeedbackToMgr(Object source, int type, String mesg)
	{
		m_cFeedbackMgr.sendFeedback(source, type, mesg);
	}

	/** Sets the state (radio button selection) of And/Or choice
	  * @param state <i>true</i> means AND, <i>false</i> means OR
	  * @see #getAndButtonState
	  */
	public void setAndButtonState(boolean state)
	{
		if (state)
		{
			m_andButton.setSelected(true);
		}
		else
		{
			m_orButton.setSelected(true);
		}
	}

    /** Sets the field's background color
      * @param value the background color to be assigned this component
	  * @see #setBackgroundColor
	  * @see #getBackgroundColor
      */
	public void setBackground(Color value)
	{
        super.setBackground(value);
		m_orButton.setBackground(value);
		m_andButton.setBackground(value);
    }

	/**  Sets the bean's background color
	  * @param c the background color
	  * @see #getBackgroundColor
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The bean's background color.
      */
    public void setBackgroundColor(Color c)
    {
    	setBackground(c);
    }

	/** Set whether or not the field is editable
	  * @param e editable flag
      * @beaninfo
      *        bound: false
	  *       expert: false
	  *       hidden: true
      * description: Enables bean editability inside IDE
      */
	public void setBeanEditable(boolean e) 
	{
	}

	/** Sets the border type of the bean
	  * @param type type of border
	  * @see #getBorderType
	  * @beaninfo
	  *        bound: false
	  *       expert: false
	  *       hidden: false
	  * description: The type of border to display
	  */
	public void setBorderType(int type)
	{
		// Work is done only on a change. m_borderType starts at 0, so the constructor's 5 takes
		// effect, but a first call with 0 sets no border. Codes above 7 get an empty border.
		if (type != m_borderType)
		{
			//we need a valid border
			AbstractBorder border;
			m_borderType = type;

			switch(type) 
			{
			case 0:
				border= new EmptyBorder(1,1,1,1);
				break;
			case 1:
				border= new BevelBorder(BevelBorder.LOWERED);
				break;
			case 2:
				border= new BevelBorder(BevelBorder.RAISED);
				break;
			case 3:
				border= new SoftBevelBorder(BevelBorder.LOWERED);
				break;
			case 4:
				border= new SoftBevelBorder(BevelBorder.RAISED);
				break;
			case 5:
				border= new EtchedBorder(EtchedBorder.LOWERED);
				break;
			case 6:
				border= new EtchedBorder(EtchedBorder.RAISED);
				break;
			case 7:
				// The line border takes the foreground at this moment and does not follow later
				// changes.
				border= new LineBorder(getForeground());
				break;
			default:
				border= new EmptyBorder(1,1,1,1);
				break;
			}
			// set the border
			setBorder(border);
		}
	}

	/** Moves and resizes component to <code>x, y</code> location and
	  * <code>width, height</code> size.
	  * @param x the new x-coordinate of this component
	  * @param y the new y-coordinate of this component
	  * @param width the new width of the component.
	  * @param height the new height of the component
	  */
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		int gap = 10;
		Insets insets = new Insets(2,2,2,2);


        Dimension buttonPrefSize;
        Dimension m_aoDim = m_orButton.getPreferredSize();
        Dimension m_aaDim = m_andButton.getPreferredSize();

        int tableHeight = height-m_aoDim.height-m_aaDim.height-insets.top-insets.bottom-2;
        int scrollPaneWidth = width - insets.left - insets.right;


		m_scrollPane.setBounds(insets.left, insets.top, scrollPaneWidth, tableHeight);
		//radio buttons on left
		tableHeight += 2;
        m_orButton.setBounds(gap, tableHeight, m_aoDim.width, m_aoDim.height);
        m_andButton.setBounds(gap, tableHeight+m_aoDim.height, m_aaDim.width, m_aaDim.height);

        buttonPrefSize = m_applyButton.getPreferredSize();
		Dimension cfilPrefSize   = m_clearButton.getPreferredSize();
		int btnLeftX = scrollPaneWidth - cfilPrefSize.width - gap;
		// This is a hand layout. With height 100 and radio buttons 23 high, the table gets
		// 100-23-23-2-2-2 = 48, the radios start at 50, and a 26-high button is centred at
		// 50+(100-50-26)/2 = 62. Clear sits at the right edge and Apply to its left, with a gap of
		// 10.
		int btnTopY = tableHeight +(height-tableHeight-cfilPrefSize.height)/2;
		m_clearButton.setBounds(btnLeftX, btnTopY, cfilPrefSize.width, cfilPrefSize.height);
        btnLeftX -= buttonPrefSize.width + gap;
		m_applyButton.setBounds(btnLeftX, btnTopY, buttonPrefSize.width, buttonPrefSize.height);
	}

	/** Sets background color of Cells
	  * @param c background color
	  * @see #getCellBackground
	  * @see #setCellTextColor
	  * @beaninfo
      *        bound: false
	  *       expert: true
	  *       hidden: false
      * description: The cells background color
      */
	public void setCellBackground(Color c)
	{
		m_cbFieldName.setBackground(c);
		m_cbOperator.setBackground(c);
		m_cbStringOperator.setBackground(c);
		m_cbBitField.setBackground(c);
		m_cbEmpty.setBackground(c);

		m_tableView.setBackground(c);
	}

	/**  Sets text color of Cells
	  * @param c color for cells text
	  * @see #getCellTextColor
	  * @see #setCellBackground
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The cells text color.
      */
    public void setCellTextColor(Color c)
    {
		m_cbFieldName.setForeground(c);
		m_cbOperator.setForeground(c);
		m_cbStringOperator.setForeground(c);
		m_cbBitField.setForeground(c);
		m_cbEmpty.setForeground(c);

		m_tableView.setForeground(c);
    }

	/** Sets the column name
	  * @param colname column name
      * @see #getColName
      * @beaninfo
      *       bound: false
	  *       expert: true
	  *       hidden: false
          * description: The default column name of the field filter.
      */
	public void setColName(String colname)
	{
		m_dbProp.setColName(colname);
	}

	/**  Sets whether or not the column header is visible
	  * @param show: <code>boolean</code> : if true, the column header
	  *will be made visible, if false it will be made invisible.
	  * @see #getColumnHeaderVisible
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: True if the column header should be visible
      */
	public void setColumnHeaderVisible(boolean show)
	{
		if (show != m_columnHeaderVisible)
		{
			m_columnHeaderVisible = show;
			//update table
			m_tableView.setColumnHeaderVisible(show);
			// The scroll pane is rebuilt for the header change. The new pane is added before the
			// old one is removed, and setBounds lays out the new pane.
			JScrollPane oldPane = m_scrollPane;
			Rectangle b = getBounds();
			m_scrollPane  = new JScrollPane(m_tableView);
			add(m_scrollPane);
			remove(oldPane);
			setBounds(b);
		}
	}

	/** Associates the filter component with a query set
	  * @param value <code>QuerySetI</code> used to connect the field
	  * @see #getDataObject
	  * @beaninfo
      *        bound: false
	  *       expert: false
	  *       hidden: false
      * description: The QuerySet object that this component is bound to
      */
	public void setDataObject(QuerySetI value)
	{
		// Rebinding to the same query set does nothing. Otherwise the pending edit and all rows
		// are dropped before fields load, since old names may not exist in the new table.
		if(value != m_dbProp.getQuerySet())
		{
			m_dbProp.setQuerySet(value);
			if(m_tableView.isEditing())
				m_tableView.editingCanceled(null);
			m_tableData.clearData();
			initializeFields();
		}
	}

	/** Sets the data type of the field
	  * @param type the data type.
	  * @see #getDataType
	  * @beaninfo
      *        bound: false
	  *       expert: true
	  *       hidden: false
	  * description: The type of field this component displays
      */
	public void setDataType(int type)
	{
		m_dbProp.setDataType(type);
	}

	/** Sets the field's metadata. 
	  * @param list FieldList object
	  * @see #getField
	  * @beaninfo
      *      hidden: false
      *        bound: false
	  *       expert: false
          *  description: The FieldList associated with this control.
      */
	public void setField(FieldList list)
	{
		m_dbProp.setField(list);
	}

	/** Sets the component's font
      * @param value the font to be assigned this component
	  * @see #setFont
	  * @see #getFont
      */
	public void setFont(Font value)
	{
        super.setFont(value);
        //set font for all field components
		m_cbFieldName.setFont(value);
		m_cbOperator.setFont(value);
		m_cbStringOperator.setFont(value);
		m_cbBitField.setFont(value);
		m_cbEmpty.setFont(value);

		//need to modify the value to take into account intercell spacing
		FontMetrics fm = getToolkit().getFontMetrics(value);
		Dimension dim = m_tableView.getIntercellSpacing();
		// Row height is the font height plus twice the vertical intercell spacing, e.g. 15 + 2*1 =
		// 17.
		int height = fm.getHeight() + 2*dim.height;
		m_tableView.setRowHeight(height);
		m_tableView.setFont(value);
   }

    /** Sets the field's foreground color
      * @param value the foreground color to be assigned this component
      */
	public void setForeground(Color value) 
	{
        super.setForeground(value);
        //set color for all subcomponents
		m_orButton.setForeground(value);
		m_andButton.setForeground(value);
    }

    /**  Sets the field's foreground color
	  * @param c the foreground color to be assigned this component
	  * @see #getForegroundColor
      * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The bean's foreground color.
      */
    public void setForegroundColor(Color c)
    {
    	setForeground(c);
	}

	/**  Sets the height of this bean
	  * @param value the new height
	  * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The height.
      */
	public void setHeight(int value)
	{
		// The allowed range is the minimum height up to 9999; out-of-range values are reported and
		// the size is left unchanged.
		if(value > 9999 || value < getMinimumSize().height)
		{
			sendFeedbackToMgr(this, 0, "Height should be between " +
				getMinimumSize().height + " and " + 9999);
		}
		else
        {
			setSize(getWidth(), value);
        }
    }

    /**  Read-only mode is not supported, the flag always stays false.
      *
      * @param condition: <code>boolean</code> : ignored
      */
	public void setReadOnly(boolean condition) 
	{
		m_bReadOnly = false;
	}

	/** Sets the value from the model object that the input field is bound to
	  * @param newValue the new field value
	  * @see #getRecord
      * @beaninfo
      *         bound: false
	  *        expert: false
	  *        hidden: true
      *  description: The record this field is bound to.
      */
	public void setRecord(Object newValue)
	{
	}

	/** Sets the table name for field
	  * @see #getTableName
	  * @beaninfo
      *       bound: false
	  *      expert: true
	  *      hidden: false
	  * description: The table name of the field associated with this control.
      */
	public void setTableName(String tableName)
	{
		m_dbProp.setTableName(tableName);
	}

	/** Sets field to be unique. Has no effect for this component.
	  * @param: strings array of unique field.
      * @beaninfo
      *       bound: false
	  *      expert: true
	  *      hidden: false
	  * description: The current unique field for the RecordSet to which this colmn or composite belongs
      */
	public void setUniqueRecords(String[] strings)
	{
	}

	/**
	 * This expects the keys written by getValuesMap. Bounds, borderType, visCount and visHeader
	 * are unboxed without null checks; colors, font and dataObject are optional.
	 */
	public void setValuesMap(Map args)
	{
		int n = ((Integer)args.get("bounds.x")).intValue();
		int n1 = ((Integer)args.get("bounds.y")).intValue();
		int n2 = ((Integer)args.get("bounds.width")).intValue();
		int n3 = ((Integer)args.get("bounds.height")).intValue();

		setBounds(new Rectangle(n, n1, n2, n3));
		setBorderType(((Integer)args.get("borderType")).intValue());
		setVisibleRowCount(((Integer)args.get("visCount")).intValue());
		
		Color color = (Color)args.get("bgColor");
		if (color != null)
			setBackgroundColor(color);

		color = (Color)args.get("cellbgColor");
		if (color != null)
			setCellBackground(color);

		color = (Color)args.get("celltxtColor");
		if (color != null)
			setCellTextColor(color);

		color = (Color)args.get("fgColor");
		if (color != null)
			setForegroundColor(color);

		Font font = (Font)args.get("font");
		if (font != null)
			setFont(font);

		setColumnHeaderVisible(((Boolean)args.get("visHeader")).booleanValue());

		QuerySetI rs = (QuerySetI)args.get("dataObject");
		if (rs != null)
			setDataObject(rs);
	}

	/** Sets the number of rows to be displayed
	  * @param value number of rows
	  * @see #getVisibleRowCount
      * @beaninfo
      *        bound: false
	  *       expert: true
	  *       hidden: false
	  * description: The number of visible rows
      */
	public void setVisibleRowCount(int value)
	{
		// The accepted range is 1 to 999. Out-of-range values only produce feedback.
		if(value < 1 || value > 999)
		{	// feedback the problem to the App Builder
			sendFeedbackToMgr(this, 0, "visible row count should be between 1 and 999");
			return;
		}
		Object[][] model = m_tableData.getData();
		// Existing rows up to the new count are kept and extra rows are created empty with the
		// same cell count, e.g. 10 to 12 adds two. Shrinking drops the rows past the count.
		// model[0] must exist.
		Object[][] newmodel = new Object[value][];
		for (int i=0; i<value; i++)
		{
			if (i<model.length)
			{
				newmodel[i] = model[i];
			}
			else
			{
				newmodel[i] = new Object[model[0].length];
			}
		}
		m_tableData.setData(newmodel);
		m_tableView.invalidate();
	}

    /**  Sets the width of this bean
	  * @param value the new width
	  * @beaninfo
      *        bound: false
      *         hidden: true
      *  description: The width.
      */
	public void setWidth(int value)
	{
		if(value > 9999 || value < getMinimumSize().width )
			{
				sendFeedbackToMgr(this, 0, "Width should be between " +
					getMinimumSize().width + " and " + 9999);
			}
		else
			{
				setSize(value, getHeight());
			}
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		throw new NotSerializableException(getClass().getName());
	}
}
