package com.cyrerix.webform;

import com.cyrerix.beans.database.DBConstants;
import com.cyrerix.beans.database.dbcomp.Query;
import com.cyrerix.beans.database.dbcomp.QuerySet;
import com.cyrerix.beans.database.dbui.LookupField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.BorderUIResource;

public class LookupQueryDialog extends JDialog
						implements ActionListener,
								   BeansEditors,
								   KeyListener,
								   ListSelectionListener,
								   ItemListener,
								   LayoutManager {
	private String        m_strTableName;					// name of the current lookup table
	private String        m_strFieldName;	               	// name of the lookup field
	private LookupField   m_Lookup; 		               	// LookupField that was selected
	private DefaultListModel   m_AvailableListModel;        // model for field name list
	private DefaultListModel   m_SelectedListModel;         // model for selected field names list
	private JList         m_AvailableList;    				// non-selected field names list
	private JList         m_SelectedList;     				// selected field names list
	private JButton       m_btnOK;	       					// ok button
	private JButton       m_btnCancel;	   					// cancel button
	private JButton       m_btnAdd;							// > button
	private JButton       m_btnAddAll;							// >> button
	private JButton       m_btnRemove;						// < button
	private JButton       m_btnRemoveAll;						// << button
	private JComboBox     m_cbTableNames;                    // lookup table names
	private JComboBox     m_cbFieldNames;                    // field names in lookup table
	private JLabel        m_lblLookupTable;                  // label for lookup table
	private JLabel        m_lblLookupField;                  // label for lookup field
	private JLabel        m_lblAvailField;                   // label for left (unselected) listbox
	private JLabel        m_lblSelField;                     // label for right (selected) listbox
	private boolean	      m_bOK = false;					// true if OK was pressed
	private JPanel        m_NamePane;
	private JPanel        m_ButtonPane;
	private JPanel        m_OKCancelPane;
	private JScrollPane   m_AvailScrollPane;
	private JScrollPane   m_SelScrollPane;
	private JScrollPane   m_QueryAreaPane;
	private JTextArea     m_QueryArea;
	private static String QUOTE = "\"";
    private static final int BUTTONWIDTH = 60;
    private static final int BUTTONHEIGHT = 30;
	private static final Dimension MIN_SIZE =
	    new Dimension(500, 400);

	public LookupQueryDialog(JFrame parent, String strTitle, LookupField w)
		{
		// Modal, so the caller blocks until OK or Cancel closes the dialog and then reads
		// okPressed and getQueryString.
		super(parent, strTitle, true);
		m_Lookup = w;
		setup(m_Lookup);
		// The dialog is its own layout manager; layoutContainer places every child added below.
		getContentPane().setLayout(this);

		// the table and field combo boxes with their labels are grouped
		// in one panel that is laid out as a single row
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(m_lblLookupTable);
		p.add(m_cbTableNames);
		p.add(Box.createHorizontalStrut(30));
		p.add(m_lblLookupField);
		p.add(m_cbFieldNames);
		getContentPane().add(p);
		m_NamePane = p;

		// add label for left and right panels
		getContentPane().add(m_lblAvailField);
		getContentPane().add(m_lblSelField);

		// add field names for left panel
		getContentPane().add(m_AvailScrollPane);

		// add button panel
		m_ButtonPane = new JPanel();
		m_ButtonPane.setLayout(null);
		m_ButtonPane.add(m_btnAdd);
		m_ButtonPane.add(m_btnAddAll);
		m_ButtonPane.add(m_btnRemove);
		m_ButtonPane.add(m_btnRemoveAll);
		getContentPane().add(m_ButtonPane);

		// add field names for right panel
		getContentPane().add(m_SelScrollPane);

		// add query string scrollpane
		getContentPane().add(m_QueryAreaPane);

		// add ok, cancel buttons
		m_OKCancelPane = new JPanel();
		m_OKCancelPane.add(m_btnOK);
		m_OKCancelPane.add(m_btnCancel);
		getContentPane().add(m_OKCancelPane);

	   	setSize(450, 400);
    	setResizable(false);
	   	// Gives OK the same width as Cancel so the two buttons match.
	   	m_btnOK.setPreferredSize(m_btnCancel.getPreferredSize());
	   	getRootPane().setDefaultButton(m_btnOK);

		updateQuery();
		doLayout();
		m_cbTableNames.addKeyListener(this);
		m_cbFieldNames.addKeyListener(this);
		m_AvailableList.addKeyListener(this);
		m_SelectedList.addKeyListener(this);
		addKeyListener(this);
	}

	/**
	 * This method is called whenever the user clicks any
	 * of the buttons.
	 *
	 * @param ae action event
	 */
	public void actionPerformed(ActionEvent ae)
		{
		if (ae.getSource() == m_btnOK || ae.getSource() == m_btnCancel)
	    	{
	    	if (ae.getSource() == m_btnOK)
	        	m_bOK = true;
	    	dispose();
	    	return;
	    	}
		else if (ae.getSource() == m_btnAdd)
	    	{
	    	// move table field name from unselected list to selected
	    	int [] indices = m_AvailableList.getSelectedIndices();
	    	if (indices.length > 0)
	        	{
	        	Object [] oSelected = new Object[indices.length];
	        	// Items are copied out first because removing from the model while iterating over
	        	// indices would shift the later indices.
	        	for(int i = 0; i < indices.length; ++i)
	            	oSelected[i] = m_AvailableListModel.getElementAt(indices[i]);
				for (int i=0; i < oSelected.length; i++)
					{
		        	m_SelectedListModel.addElement(oSelected[i]);
		        	m_AvailableListModel.removeElement(oSelected[i]);
		    		}
	        	}

			// update button states
			updateButtons();
			updateQuery();

	    	// make sure the top field name is selected
			if (m_AvailableListModel.getSize() != 0)
	        	m_AvailableList.setSelectedIndex(0);
	    	}

		else if(ae.getSource() == m_btnAddAll)
	    	{
	    	// move all field names from unselected list to selected
	    	int nSize = m_AvailableListModel.getSize();
	    	for (int i = 0; i < nSize; ++i)
	        	{
		    	Object item = m_AvailableListModel.getElementAt(i);
		    	m_SelectedListModel.addElement(item);
	        	}
	    	if (nSize > 0)
	        	m_AvailableListModel.removeRange(0, nSize-1);

	    	// update button states
			updateButtons();
			updateQuery();

	    	// now select top element in right list
	    	m_SelectedList.setSelectedIndex(0);
	    	}

		else if (ae.getSource() == m_btnRemove)
	    	{
	    	// move table field name from selected list to unselected
	    	int [] indices = m_SelectedList.getSelectedIndices();
	    	if (indices.length > 0)
	        	{
	        	Object [] oSelected = new Object[indices.length];
	        	for(int i = 0; i < indices.length; ++i)
		    		oSelected[i] = m_SelectedListModel.getElementAt(indices[i]);
	        	for (int i=0; i < oSelected.length; i++)
		    		{
		        	m_SelectedListModel.removeElement(oSelected[i]);
		        	m_AvailableListModel.addElement(oSelected[i]);
		    		}
	        	}

	    	// update button states
			updateButtons();
			updateQuery();

	    	// make sure the top field name is selected
			if (m_SelectedListModel.getSize() != 0)
		    	m_SelectedList.setSelectedIndex(0);
	    	}

		else if (ae.getSource() == m_btnRemoveAll)
	    	{
	    	// move all field names from selected list to unselected
	    	int nSize = m_SelectedListModel.getSize();
	    	for (int i = 0; i < nSize; ++i)
	        	{
		    	Object item = m_SelectedListModel.getElementAt(i);
		    	m_AvailableListModel.addElement(item);
	        	}
	    	if (nSize > 0)
	        	m_SelectedListModel.removeRange(0, nSize-1);

	    	// update button states
			updateButtons();
			updateQuery();

	    	// now select top element in left list
	    	m_AvailableList.setSelectedIndex(0);
	    	}
		}

	public void addLayoutComponent(String s, Component c)
		{
		}

	/**
	* Returns a list of field names for the specified table
	*
	* @param qs the query set to use
	* @param s the table name to check
	* @return a vector of field names followed by an int array of their SQL types
	*/
	private Vector getFields(QuerySet qs, String s)
		{
		if (qs == null || s == null)
			return new Vector();

		Vector v = new Vector();
		boolean bUseLocalConnection = false;
		if (qs != null)
			{
			// Caches the quote string in the static QUOTE, which updateQuery later uses; it is
			// shared by every instance of this dialog and only changes when a table's fields are
			// loaded.
			QUOTE = qs.getQuoteString();
			try
				{
				// get a connection to the database
				Statement st = qs.getStatement();
				// The query set's own statement is reused when present; otherwise a statement is
				// made from the driver's connection and closed below, while a borrowed statement
				// is left open.
				if (st == null)
					{
					Connection conn = qs.getJDBCDriver().getConnectionObject();
					if (conn != null)
						{
						st = conn.createStatement();
						bUseLocalConnection = true;
						}
					}

				if (st != null)
					{
					// get the fields for the table
					String strSQL = "SELECT * FROM " + Query.quoteTable(s, qs.getQuoteString());
					// The full rows are never read; the query runs only so the result-set metadata
					// gives column labels and types.
					ResultSet rs = st.executeQuery(strSQL);

					// get metadata from resultset
					ResultSetMetaData rmd = rs.getMetaData();
					int nRows = rmd.getColumnCount();
					int types[] = new int[nRows];

					// add all field names to the list
					for (int i=1; i<=nRows; i++)
						{
						v.addElement(rmd.getColumnLabel(i));
						types[i-1] = rmd.getColumnType(i);
						}
					// The column names are followed by one int[] of their java.sql.Types codes, so
					// callers treat the last element as the types array and the first size()-1
					// elements as names; a table with 3 columns gives a Vector of size 4.
					v.addElement(types);
					rs.close();

					// close the temporary statement
					if (bUseLocalConnection)
						st.close();
					}
				}
			catch(SQLException e)
				{
				System.out.println("SQLException from LinkField:getFields()");
				e.printStackTrace();
				}
			}
		return v;
		}

	/**
	* Returns the LookupField query string set by this dialog
	*
	* @return the lookupfield query string
	*/
	public String [] getQueryString()
		{
		// Layout of the result: index 0 is the table name, index 1 the lookup field, then the
		// selected fields in list order; two selected fields give an array of length 4.
		String [] queryParts = new String[2 + m_SelectedListModel.size()];
		queryParts[0] = m_strTableName;
		queryParts[1] = m_strFieldName;

		int itemCount = 2;
		Enumeration enumer = m_SelectedListModel.elements();
		while(enumer.hasMoreElements())
			{
			queryParts[itemCount++] = (String)enumer.nextElement();
			}

		return queryParts;
		}

	protected URL getResource(String key)
		{
		String path = getResourceString(key);
		return (path != null ? this.getClass().getResource(path) : null);
		}

	protected char getResourceMnemonic(String key)
		{
		// Assumes the ".mnemonic" resource exists and is not empty.
		return Manager.resources.getString(key + ".mnemonic").charAt(0);
		}

	protected String getResourceString(String key)
		{
		return Manager.resources.getString(key);
		}

	public Vector getVectorData()
		{
		return null;
		}

	/**
	* Determines if given int is a SQL numeric type
	*
	* @param SQLType the sql type to test for being numeric
	* @return true if given int is a SQL numeric datatype, false if not
	*/
	private boolean isNumericSQLType(int SQLType)
		{
		switch(SQLType)
			{
			case Types.BIGINT: case Types.DECIMAL: case Types.DOUBLE:
			case Types.FLOAT: case Types.INTEGER: case Types.NUMERIC:
			case Types.SMALLINT: case Types.TINYINT: case Types.REAL:
				return true;
			default:
				return false;
			}
		}

	/**
	* Called when the selection of a combo box is changed
	*
	* @param e the itemevent of the change
	*/
	public void itemStateChanged(ItemEvent e)
		{
		JComboBox cb;
		if (e.getSource() instanceof JComboBox)
			cb = (JComboBox)e.getSource();
		else
			return;

		if (cb == m_cbTableNames)
			{

			// if the table name changed, load fields into selectable lists
			m_strTableName = (String) cb.getSelectedItem();
			populateListModel(m_AvailableListModel, m_strTableName);
			// The selected fields belong to the previous table, so they are cleared along with the
			// reloaded available list.
			m_SelectedListModel.removeAllElements();

			// populate the combo box with field names from selected table
			populateFieldCombo(m_strTableName);

			// If a lookup field name is set, switch to the first field of the new table
			if (m_strFieldName != null && m_strFieldName.length() != 0 &&
				m_cbFieldNames.getItemCount() > 0)
				{
				String strField = (String) m_cbFieldNames.getItemAt(0);
				m_strFieldName = strField;
				}

			updateQuery();
			}

		else if (cb == m_cbFieldNames)
			{
			// The chosen field becomes the lookup field name.
			if (cb.getSelectedItem() != null)
				{
				String strField = (String) cb.getSelectedItem();
				m_strFieldName = strField;
				updateQuery();
				}
			}
		}

	/**
	* Key listener method; not used.
	*
	* @param e key event
	*/
	public void keyPressed(KeyEvent e)
		{
		}

	/**
	* Key listener method. This method processes
	* hotkeys for this form. This method is necessary
	* because the hotkeys for this form are Alt-key
	* combinations.
	*
	* @param e key event
	*/
	public void keyReleased(KeyEvent e)
		{
		int nKeyCode = e.getKeyCode();

		// The escape key was pushed
		if (nKeyCode == KeyEvent.VK_ESCAPE)
			{
			m_btnCancel.doClick();
			return;
			}

		// Alt and some key was pushed
		else if (e.isAltDown())
			{
			// Upper-cased to compare with the resource mnemonics, which are taken as the first
			// character of the ".mnemonic" resource.
			char ch = Character.toUpperCase(e.getKeyChar());
			if (ch == getResourceMnemonic("lookup_table_combo"))
		    	{
                m_cbTableNames.requestFocus();
				m_cbTableNames.setPopupVisible(true);
		    	}
			else if (ch == getResourceMnemonic("lookup_field_combo"))
		    	{
                m_cbFieldNames.requestFocus();
				m_cbFieldNames.setPopupVisible(true);
		    	}
			else if (ch == getResourceMnemonic("lookup_unselected_fields"))
		    	{
		    	m_AvailableList.requestFocus();
		    	}
			else if (ch == getResourceMnemonic("lookup_selected_fields"))
		    	{
		    	m_SelectedList.requestFocus();
		    	}
			return;
			}

		// The enter key was pushed
		else if (nKeyCode == KeyEvent.VK_ENTER)
			{
			if (e.getSource() instanceof JList)
				{
				Object src = e.getSource();
				JList list = (JList)src;
				if (src == m_AvailableList)
					{
					m_btnAdd.doClick();
					}
				else if (src == m_SelectedList)
					{
					m_btnRemove.doClick();
					}
				// Consumed so that Enter in a list only moves items and does not also fire the
				// default OK button.
				e.consume();
				}
			}
		}

	/**
	* Key listener method; not used.
	*
	* @param e key event
	*/
	public void keyTyped(KeyEvent e)
		{
		}

	/**
	* Lays out the components of the dialog
	*/
	public void layoutContainer(Container cont)
		{
	   	// get the bounds of the container
	   	Rectangle bounds = cont.getBounds();
	   	int screenWidth  = bounds.width;
	   	int screenHeight = bounds.height;
		int x, y, width, height;

		int bufYMargin2 = 4;
		int bufXMargin2 = 8;
		int buttonX = 12;

		int xgap;
		int listHeight;

		int labelHeight = BUTTONHEIGHT;
		int smallButtonHeight = 25;
		int smallButtonWidth  = 35;
		int buttonPaneHeight = 150;
		int buttonPaneWidth  = 59;
		int queryHeight = 60;
		int okCancelHeight = 40;

		// position name pane
		x = bufYMargin2;
		y = bufYMargin2;
		width = screenWidth - bufXMargin2;
		height = BUTTONHEIGHT;
	    m_NamePane.setBounds(x, y, width, height);

		// position left and right labels
	   	xgap = (screenWidth - bufXMargin2 - buttonPaneWidth - bufXMargin2)/2;
		x = bufYMargin2;
		y += bufYMargin2*2 + height;
		width = xgap;
		height = labelHeight;
	    m_lblAvailField.setBounds(x, y, width, height);

		x = xgap + bufXMargin2 + buttonPaneWidth + bufYMargin2*2;
	    m_lblSelField.setBounds(x, y, width, height);

		// position left list box
		x = bufYMargin2;
		y += height + bufYMargin2;
		// The lists take whatever height remains after the name row, labels, query area, OK/Cancel
		// row and margins.
		listHeight = screenHeight - y - queryHeight - okCancelHeight - bufYMargin2*3;
	    m_AvailScrollPane.setBounds(x, y, xgap, listHeight);

		// position button panel
		x = xgap + bufXMargin2;
	    m_ButtonPane.setBounds(x, y, buttonPaneWidth, buttonPaneHeight);

		// position right list box
		x += buttonPaneWidth + bufYMargin2;
		m_SelScrollPane.setBounds(x, y, xgap, listHeight);

	   	// position query panel
		x = bufYMargin2;
		y += listHeight + bufYMargin2;
		width = screenWidth - bufXMargin2;
		height = queryHeight;
		m_QueryAreaPane.setBounds(x, y, width, height);

	   	// position ok, cancel buttons
		y += height + bufYMargin2;
		height = okCancelHeight;
		m_OKCancelPane.setBounds(x, y, width, height);

		// The four arrow buttons are placed by hand because their panel uses a null layout; y
		// restarts at the panel's own top.
		x = buttonX;
		y = bufYMargin2;
		width = smallButtonWidth;
		height = smallButtonHeight;
	    m_btnAdd.setBounds(x, y, width, height);

		y += height + bufYMargin2;
	    m_btnAddAll.setBounds(x, y, width, height);

		y += height + bufYMargin2;
	    m_btnRemove.setBounds(x, y, width, height);

		y += height + bufYMargin2;
	    m_btnRemoveAll.setBounds(x, y, width, height);

		// use etched borders under the Motif look and feel
		if (UIManager.getLookAndFeel().getID().toUpperCase().indexOf("MOTIF") != -1)
			{
			Border border = BorderUIResource.getEtchedBorderUIResource();
			m_btnAdd.setBorder(border);
			m_btnAddAll.setBorder(border);
			m_btnRemove.setBorder(border);
			m_btnRemoveAll.setBorder(border);
			}

		// Not final, since the OK/Cancel panel's FlowLayout resets these sizes when it lays out.
		m_btnOK.setSize(smallButtonWidth, smallButtonHeight);
		m_btnCancel.setSize(smallButtonWidth, smallButtonHeight);
		}

	public Dimension minimumLayoutSize(Container c)
		{
		return MIN_SIZE;
		}

	/**
	* Returns true if OK was pressed
	*
	* @return true if OK was pressed
	*/
	public boolean okPressed()
		{
	    return m_bOK;
	}

	/**
	* Populates the field name combo box
	**/
	private void populateFieldCombo(String tableName)
		{
	    // get field names of table from query set
	    QuerySet qs = m_Lookup.getQuerySet();
	    Vector v = getFields(qs, tableName);
	    int nItems = v.size();
	    // Size 0 means no fields could be read and size 1 means only the types array came back; in
	    // both cases the combo keeps its old items.
	    if (nItems <= 1)
			return;

		// remove old field names
	    if (m_cbFieldNames != null)
			{
			if (m_cbFieldNames.getItemCount() > 0)
                m_cbFieldNames.removeAllItems();
			}

	    int [] types = (int [])v.elementAt(nItems-1);
		boolean  isNumeric = DBConstants.isNumeric(m_Lookup.getDataType());

		for (int i=0; i < nItems-1; i++)
		    {
		    // When the lookup field's data type is numeric, only columns of the numeric SQL types
		    // listed in isNumericSQLType are offered; otherwise every column is listed.
		    if (!isNumeric || isNumericSQLType(types[i]))
			    m_cbFieldNames.addItem(v.elementAt(i));
		    }

		// If there is a lookup field name loaded, select the first field
	    if (m_Lookup.getLookupFieldName() != null &&
			m_Lookup.getLookupFieldName().length() != 0 &&
			m_cbFieldNames.getItemCount() > 0)
			{
            m_cbFieldNames.setSelectedIndex(0);
			}
		}

	/**
	* Populates the field name list boxes
	**/
	private void populateListModel(DefaultListModel model, String tableName)
		{
	    // get field names of table from query set
	    QuerySet qs = m_Lookup.getQuerySet();
	    Vector v = getFields(qs, tableName);
	    int nItems = v.size();
	    // Same guard as populateFieldCombo, so a failed read leaves the list as it was.
	    if (nItems <= 1)
			return;

		// remove old field names
	    if (model != null)
			{
	        model.removeAllElements();
	    	}

		for (int i=0; i < nItems-1; i++)
		    {
		    String strField = (String) v.elementAt(i);
			// Adopts the table's exact spelling of the field name, so later case-insensitive
			// checks and the generated SQL match the column.
			if (strField.equalsIgnoreCase(m_strFieldName))
				{
				m_strFieldName = strField;
				}
			model.addElement(strField);
		    }
		}

	public Dimension preferredLayoutSize(Container c)
		{
		return MIN_SIZE;
		}

	public void removeLayoutComponent(Component c)
		{
		}

	/**
	* Sets up all the widgets
	*/
	private void setup(LookupField w)
		{
		// table name, field name combo boxes
		m_strTableName = w.getLookupTableName();
		m_strFieldName = w.getLookupFieldName();

		// create ok button
		m_btnOK = new JButton(getResourceString("lookup_OK"));
		m_btnOK.setSize(BUTTONWIDTH, BUTTONHEIGHT);
		m_btnOK.addActionListener(this);

		// create cancel button
		m_btnCancel = new JButton(getResourceString("lookup_cancel"));
		m_btnCancel.setSize(BUTTONWIDTH, BUTTONHEIGHT);
		m_btnCancel.addActionListener(this);

		// create > button
		ImageIcon addIcon = new ImageIcon(getResource("rightImage"));
		m_btnAdd = new JButton(addIcon);
		m_btnAdd.addActionListener(this);
		m_btnAdd.setMargin(new Insets(2, 2, 2, 2));

		// create >> button
		ImageIcon addallIcon = new ImageIcon(getResource("right_allImage"));
		m_btnAddAll = new JButton(addallIcon);
		m_btnAddAll.addActionListener(this);
		m_btnAddAll.setMargin(new Insets(2, 2, 2, 2));

		// create < button
		ImageIcon removeIcon = new ImageIcon(getResource("leftImage"));
		m_btnRemove = new JButton(removeIcon);
		m_btnRemove.addActionListener(this);
		m_btnRemove.setMargin(new Insets(2, 2, 2, 2));

		// create << button
		ImageIcon removeallIcon = new ImageIcon(getResource("left_allImage"));
		m_btnRemoveAll = new JButton(removeallIcon);
		m_btnRemoveAll.addActionListener(this);
		m_btnRemoveAll.setMargin(new Insets(2, 2, 2, 2));

	    // load the combo box names
	    QuerySet qs = w.getQuerySet();
	    if (qs != null)
			{
		    String s[] = qs.getTable().value();
	    	// A single empty entry from getTable() is treated as no tables, giving an empty combo.
	    	if(s.length > 1 || !s[0].equals(""))
		    	{
	            Vector itemsList = new Vector();
		    	for(int i = 0; i < s.length; i++)
		        	itemsList.addElement(s[i].toUpperCase());
                Collections.sort(itemsList);
			    m_cbTableNames = new JComboBox(itemsList);
	        	}
		    else
				m_cbTableNames = new JComboBox();
	    	}
		else
			m_cbTableNames = new JComboBox();
		m_cbTableNames.addItemListener(this);

		// create a combo box to hold field names for the lookup table
        m_cbFieldNames = new JComboBox();
		m_cbFieldNames.addItemListener(this);

		// create labels for combo boxes, list boxes
        m_lblLookupTable = new JLabel(getResourceString("lookup_table_combo"));
		m_lblLookupTable.setDisplayedMnemonic(getResourceMnemonic("lookup_table_combo"));
        m_lblLookupField = new JLabel(getResourceString("lookup_field_combo"));
		m_lblLookupField.setDisplayedMnemonic(getResourceMnemonic("lookup_field_combo"));
        m_lblAvailField = new JLabel(getResourceString("lookup_unselected_fields"));
		m_lblAvailField.setDisplayedMnemonic(getResourceMnemonic("lookup_unselected_fields"));
        m_lblSelField = new JLabel(getResourceString("lookup_selected_fields"));
		m_lblSelField.setDisplayedMnemonic(getResourceMnemonic("lookup_selected_fields"));

        // create query text area pane
		m_QueryArea = new JTextArea();
		m_QueryArea.setEditable(false);
		m_QueryArea.setLineWrap(true);
        m_QueryAreaPane = new JScrollPane(m_QueryArea);

	    // create listboxes
        m_AvailableListModel = new DefaultListModel();
		// Must run before the JList exists and after m_strFieldName is read, since it may rewrite
		// m_strFieldName to the column's exact case.
		populateListModel(m_AvailableListModel, m_strTableName);
		m_AvailableList = new JList(m_AvailableListModel);
        m_AvailableList.addListSelectionListener(this);
        m_SelectedListModel = new DefaultListModel();
		m_SelectedList = new JList(m_SelectedListModel);
        m_SelectedList.addListSelectionListener(this);
        m_AvailScrollPane = new JScrollPane(m_AvailableList);
        m_SelScrollPane = new JScrollPane(m_SelectedList);

		// load in the lookup field; selecting the table switches m_strFieldName to its first field
		String strField = m_strFieldName;
		m_strTableName = w.getLookupTableName();
		if (m_strTableName != null)
			{
			if (m_strTableName.toUpperCase().equals(m_cbTableNames.getSelectedItem()))
				populateFieldCombo(m_strTableName);
			else
				m_cbTableNames.setSelectedItem(m_strTableName.toUpperCase());
			}
		m_strFieldName = strField;
		if (m_strFieldName != null && m_strFieldName.length() != 0)
			m_cbFieldNames.setSelectedItem(m_strFieldName);
        else
            {
            // no field is shown until one is picked
            m_cbFieldNames.setSelectedIndex(-1);
            updateQuery();
            }

        // if we have any initially selected field names, add them.
		String [] selFields = w.getSelectedFields();
		if (selFields != null && selFields.length > 0)
			{
			for (int i=0; i<selFields.length; i++)
				{
			   	m_SelectedListModel.addElement(selFields[i]);
			   	// Each preset selected field is taken out of the available list so a field never
			   	// shows on both sides; the match is case-sensitive.
			   	m_AvailableListModel.removeElement(selFields[i]);
				}
            updateButtons();
			updateQuery();
			}

    	// make sure the top field name is selected
		if (m_SelectedListModel.getSize() != 0)
	    	m_SelectedList.setSelectedIndex(0);

    	// make sure the top field name is selected
		if (m_AvailableListModel.getSize() != 0)
	    	m_AvailableList.setSelectedIndex(0);

		updateButtons();
		}

	/**
	* Updates the state of buttons (enabled/disabled)
	*/
	private void updateButtons()
		{
		m_btnRemoveAll.setEnabled(m_SelectedListModel.getSize() != 0);
		m_btnAddAll.setEnabled(m_AvailableListModel.getSize() != 0);

		m_btnAdd.setEnabled((m_AvailableListModel.getSize() != 0) &&
			(m_AvailableList.getSelectedIndex() >= 0));
		m_btnRemove.setEnabled((m_SelectedListModel.getSize() != 0) &&
			(m_SelectedList.getSelectedIndex() >= 0));
		}

	/**
	* Updates the names of fields that have been selected into the query string
	*/
	private void updateQuery()
		{
		// no table or no field name, set empty query and exit
		if ((m_strTableName == null || m_strTableName.length() == 0) ||
			(m_strFieldName == null || m_strFieldName.length() == 0))
			{
            m_QueryArea.setText("");
            m_QueryArea.repaint();
            m_btnOK.setEnabled(false);
			return;
			}

		// form the query string
		String strTemp = Query.quoteTable(m_strTableName, QUOTE) + ".";
		String strQuery = "SELECT ";
		strQuery += (strTemp + Query.quoteItem(m_strFieldName, QUOTE));

		// The lookup field is always the first column, so any selected field equal to it, ignoring
		// case, is skipped to avoid listing it twice.
		Enumeration enumer = m_SelectedListModel.elements();
		while(enumer.hasMoreElements())
			{
			String strField = (String)enumer.nextElement();
			if (strField != null)
				{
				if (!strField.equalsIgnoreCase(m_strFieldName))
					strQuery += (", " + strTemp + Query.quoteItem(strField, QUOTE));
				}
			}
		strQuery += " FROM ";
		strQuery += Query.quoteTable(m_strTableName, QUOTE);

		m_QueryArea.setText(strQuery);
		m_QueryArea.repaint();
		m_btnOK.setEnabled(true);
		}

	/**
	* Called by list boxes when the user selects the field name list box
	*/
	public void valueChanged(ListSelectionEvent e)
		{
		// Enables only by selection; updateButtons also checks that the list is not empty.
		m_btnAdd.setEnabled(m_AvailableList.getSelectedIndex() >= 0);
		m_btnRemove.setEnabled(m_SelectedList.getSelectedIndex() >= 0);
		}
	}
