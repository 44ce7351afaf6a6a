package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.plaf.UIResource;

/**
 * Swing text field bound to one column of a query set through DbProp; errors and notices go to
 * FeedbackListeners instead of being thrown.
 */
public class EditField extends JTextField implements Serializable,ActionListener, FieldControl,BeanFeedbackI,BeanIO,FocusListener
{
	private boolean m_bReadOnly = false;
	private DbProp m_dbProp = null;		
	private int m_nFieldSize, m_nMaxVal, m_nMinVal;
	private String m_strLookUpFld;
	private boolean m_bUseMinVal, m_bUseMaxVal;
	private String m_strToolTipText = "";
	private boolean m_bToolTipVisible = false;
	private FeedbackMgr m_cFeedbackMgr = null;

	public EditField()
	{
		// Starts non-editable; a caller has to call setBeanEditable(true) before the user can
		// type.
		setBeanEditable(false);
		m_dbProp = new DbProp(this);
		m_bUseMinVal = m_bUseMaxVal = false; 
		// Default maximum text length enforced by getRecord; setFieldSize accepts only 1 to 255.
		m_nFieldSize = 30;
		m_cFeedbackMgr = new FeedbackMgr();
		//editField Listener(focus) added on top level.
		addFocusListener(this); 
	}

	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * EXPOSED : Public method
	 * Registers a listener for this component to get feeback
	 * Adds FeedbackListeners to the object
	 * @param listener FeedbackListener  
	 */
	public void addFeedbackListener(FeedbackListener listener)
	{
		m_cFeedbackMgr.addFeedbackListener(listener);
	}

	/**
	 * Releases DbProp; afterwards the focus handlers skip forwarding because m_dbProp is null.
	 */
	public void finalize() throws Throwable
	{
		m_dbProp.finalize();
		m_dbProp = null;
	}

	/**
	 * @param e FocusEvent
	 */
	public void focusGained(FocusEvent e)
	{
		if(m_dbProp != null)
		{
			DbTable dbTable = m_dbProp.getDbtable();

			if(dbTable != null)	
			{
				// A new event with this field as source and id 0 is forwarded, not the original
				// event.
				dbTable.focusGained(new FocusEvent(this, 0));
			}
		}
	}

	/**
	 * @param e FocusEvent
	 */
	public void focusLost(FocusEvent e)
	{
		if( m_dbProp != null)
		{
			DbTable dbTable = m_dbProp.getDbtable();

			if(dbTable != null)	
			{
				dbTable.focusLost(new FocusEvent(this, 0));
			}	
		}

	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the colour of the component background
	 * @return Color - Returns the colour of the component background 
	 */
	public Color getBackgroundColor()
	{
		return (super.getBackground());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the name of the column for the selected field
	 * @return String
	 */
	public String getColName()
	{
		return( m_dbProp.getColName() );
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the color of the caret
	 * @return Color
	 */
	public Color getCursorColor()
	{
		return (super.getCaretColor());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the QuerySetI object set to the current component
	 * @return QuerySetI
	 */
	public QuerySetI getDataObject()
	{
		return ((QuerySetI)m_dbProp.getQuerySet());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the dataType
	 * @return int
	 */
	public int getDataType()
	{
		return (m_dbProp.getDataType());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the default value
	 * @return String
	 */
	public String getDefValue()
	{
		return (m_dbProp.getDefValue());
	}


	/**
	 * EXPOSED : Public method
	 * Retrieves the database fields of the selected table that this component can display
	 * @return FieldList
	 */
	public FieldList getField()
	{
		// Filters the column list down to those whose data type is 213 or 208, the only types this
		// field shows.
		int arrayBound = 0;
		FieldList fList = null;
		fList = m_dbProp.getField();
		getColName();
		String str[] = fList.value();
		if (str.length > 0)
		{
			String strFld[] = new String[str.length];
			for(int i = 0; i < str.length; i++)
			{
				String strName = str[i];
				// An empty name anywhere in the list returns the unfiltered list at once, so mixed
				// lists are not filtered.
				if( strName.equals(""))
				{
					return (m_dbProp.getField());
				}
				else
				{
					int dataType = m_dbProp.getDataType(strName);
					if( (dataType == 213) || (dataType == 208) )
					{
						strFld[arrayBound] = strName;
						arrayBound++;
					}
				}
			}

			// With no matching column a one-element array is built; its single entry stays null
			// after the copy of zero elements.
			if (arrayBound == 0)
			{
				String displayString = "No field from the selected table can be displayed in this component";					
				sendFeedbackToMgr(this, 0, displayString);
				str = new String[1];
			}
			else
			{
				str = new String[arrayBound];				
			}			
			System.arraycopy(strFld, 0, str, 0, arrayBound);
			fList = new FieldList(str);
			// Reapplies the bound column as the selection on the new filtered list.
			fList.setSelected(getColName()); //for maintaining consistency.
		}
		else
		{
			fList = m_dbProp.getField();
		}
		return (fList);
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the size of the field.
	 * @return int
	 */
	public int getFieldSize()
	{
		return (m_nFieldSize);
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the colour of the component foreground
	 * @return Color - Returns the colour of the component foreground 
	 */
	public Color getForegroundColor()
	{
		return (super.getForeground());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the lookup field, if one exists
	 * @return String
	 */
	public String getLookUpFld()
	{
		return m_strLookUpFld;
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the maximum value for the field
	 * @return int
	 */
	public int getMaxValue()
	{
		return (m_nMaxVal);
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the minimum value for the field
	 * @return int
	 */
	public int getMinValue()
	{
		return (m_nMinVal);
	}

	/**
	 * Retrieves the preferred size of the bean
	 * @return Dimension
	 */
	public Dimension getPreferredSize()
	{
		return (new java.awt.Dimension(40, 21));
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the selected column's data.
	 * @return Object - the selected column's data 
	 */
	public Object getRecord()
	{
		String strRecord;

		try
		{
			strRecord = super.getText();

			// Text longer than m_nFieldSize is rejected: feedback id 1 is sent, the error flag is
			// set and null is returned. For example, with size 30 a 31-character text gives null.
			if( strRecord.length() > m_nFieldSize )
			{
				String errMsg = "This field takes in upto " + m_nFieldSize + " characters only";
				sendFeedbackToMgr(this, 1, errMsg);
				m_dbProp.setFieldValueError( true );
				return (null);
			}
			else
			{
				return (strRecord);
			}
		}
		catch (Exception e)
		{
			// On any failure the text is cleared and the error flag set, and the method falls
			// through to return null.
			super.setText("");
			m_dbProp.setFieldValueError( true );
		}
		return (null);
	}

	public String getTableName()
	{
		return (m_dbProp.getTableName());
	}

	/**
	 * EXPOSED : Public method
	 * Retrieves the text alignment
	 * @return int - the horizontal alignment of the text
	 */
	public int getTextAlignment()
	{
		return (super.getHorizontalAlignment()); 
	}

	/**
	 * Retrieves the values map that helps in Dynamic Load / Save of bean property values
	 * @return Map
	 */
	public Map getValuesMap()
	{
		// Only non-default properties are saved. Colours and fonts that are UIResource come from
		// the look and feel and are left out, so they follow it again on load.
		Map map = new HashMap();
		int boundsX,boundsY,boundsWidth,boundsHeight;
		Rectangle rect;

		rect = getBounds();
		boundsX = rect.x;
		boundsY = rect.y;
		boundsWidth = rect.width;
		boundsHeight = rect.height;
		map.put("bounds.x",new Integer(boundsX));
		map.put("bounds.y",new Integer(boundsY));
		map.put("bounds.width",new Integer(boundsWidth));
		map.put("bounds.height", new Integer(boundsHeight));
		Color currentColor;
		currentColor = getBackgroundColor();
		if (!(currentColor instanceof UIResource))
		{
			map.put("bgColor", ( currentColor)); 
		}
		currentColor = getForegroundColor();
		if (!(currentColor instanceof UIResource))
		{
			map.put("fgColor", ( currentColor )); 
		}
		currentColor = getCursorColor();
		if (!(currentColor instanceof UIResource))
		{
			map.put("cursorColor", (currentColor)); 
		}
		currentColor = getSelectedTextColor();
		if (!(currentColor instanceof UIResource))
		{
			map.put("selectedTextColor", (currentColor)); 
		}
		currentColor = getSelectionColor();
		if (!(currentColor instanceof UIResource))
		{
			map.put("selectionColor", (currentColor)); 
		}

		Font currentFont = getFont();
		if (!(currentFont instanceof UIResource))
		{
			map.put("font", (currentFont )); 
		}

		// readOnly is stored only when true; setValuesMap treats a missing entry as false.
		if (isReadOnly())
			map.put("readOnly", (Boolean.TRUE )); 

		map.put("alignment", (new Integer(getTextAlignment()) )); 

		QuerySetI qSet = getDataObject();
		if (DbUtil.isValid(qSet))
			map.put("dataObject", ( qSet )); 

		map.put("field", (getField() ));
		map.put("fieldSize", (new Integer(getFieldSize())));

		return (map);
	}

	/**
	 * EXPOSED : Public method
	 * Checks if the bean is editable.
	 * @return boolean - true if the bean is editable, else false
	 */
	public boolean isBeanEditable()
	{
		return ( super.isEditable());
	}

	/**
	 * EXPOSED : Public method
	 * Checks if the selected field is read-only.
	 * @return boolean - true if the selected field is read-only, else false
	 */
	public boolean isReadOnly()
	{
		return( m_bReadOnly );
	}


	protected void processEvent(AWTEvent e)
	{
		switch( e.getID() )
		{
			default :
			super.processEvent(e);
		}

	}

	public void refresh()
	{	

	}

	public void removeFeedbackListener(FeedbackListener listener)
	{
		m_cFeedbackMgr.removeFeedbackListener(listener);
	}

	public void sendFeedbackToMgr(Object source, int feedbackID, String feedBackMsg)
	{
		m_cFeedbackMgr.sendFeedback(source, feedbackID, feedBackMsg);
	}

	/**
	 * EXPOSED : Public method
	 * Sets the colour of the component background
	 * @param cl Color 
	 */
	public void setBackgroundColor(Color cl)
	{
		super.setBackground(cl);
	}

	public void setBeanEditable(boolean isEditable)
	{
		super.setEditable( isEditable );
	}

	/**
	 * EXPOSED : Public method
	 * Sets the name of the column to be bound.
	 * @param colName String 
	 */
	public void setColName(String colName)
	{
		m_dbProp.setColName( colName );
	}

	/**
	 * EXPOSED : Public method
	 * Sets the colour of the caret
	 * @param cl - Color
	 */
	public void setCursorColor(Color cl)
	{
		super.setCaretColor(cl);
	}

	public void setDataObject(QuerySetI obj)
	{
		String tableName;
		if(obj != null )
		{
			DbTable dbtable = obj.getDbTable();
			tableName = null;
			if(dbtable != null)
			{
				tableName = dbtable.getTableName();
			}
			// A query set with no table name, or an empty one, is refused: feedback id 1 is sent
			// and the current query set is kept. A null query set is passed on to clear it.
			if(tableName == null || tableName.compareTo("") == 0)
			{
				//table name of the selected qset is missing
				String string = "Table name for the selected querySet must be specified. Operation cancelled";
				sendFeedbackToMgr(this, 1, string);
				return;
			}
		}
		m_dbProp.setQuerySet( obj );
	} 

	/**
	 * EXPOSED : Public method
	 * Sets the datatype of the selected column
	 * @param <code>int</code>
	 * @return void
	 */
	public void setDataType(int dataType)
	{
		m_dbProp.setDataType( dataType );
		return;
	}

	/**
	 * EXPOSED : Public method
	 * set the deault value
	 */
	public void setDefValue(String str)
	{
		m_dbProp.setDefValue(str);
	}

	/**
	 * EXPOSED : Public method
	 * Sets the field to be bound.
	 * @param fList FieldList
	 * @return void 
	 */
	public void setField( FieldList fList )
	{
		String selFld = fList.getSelected();
		// An empty selection clears the text before the list is stored. getSelected must not
		// return null here.
		if( selFld.equals("") )
		{
			//desperate attempt to reset the bean properties.
			setText("");
		}
		m_dbProp.setField( fList );
		return;
	}

	/**
	 * EXPOSED : Public method
	 * Sets the size of the datafield
	 * @param <code>int</code>
	 * @return void 
	 */
	public void setFieldSize(int size)
	{
		// Out-of-range sizes only send feedback id 0 and keep the old size.
		if( (size >= 1) && (size <=255) )
		{
			m_nFieldSize = size;
			return;
		}
		else
		{
			String dispStr = "The 'fieldSize' value should be between 1 and 255";
			sendFeedbackToMgr(this, 0, dispStr);
			return;
		}
	}

	/**
	 * EXPOSED : Public method
	 * set the colour of the component foreground
	 * @param cl Color 
	 */
	public void setForegroundColor(Color cl)
	{
		super.setForeground(cl);
	}

	/**
	 * Sets the height of the bean
	 */
	public void setHeight(int height)
	{
		int minHeight, maxHeight;
		minHeight = getMinimumSize().height;
		maxHeight = 9999;
		// Heights from the minimum size up to 9999 are accepted; anything else only sends
		// feedback.
		if((height > maxHeight) || (height < minHeight))
		{
			String dispStr = "Height should be between " + minHeight +" and "+ maxHeight;
			sendFeedbackToMgr(this, 0, dispStr);
		}
		else
		{
			setSize(getWidth(),height);
		}
	}

	/**
	 * EXPOSED : Public method
	 * Sets the look up field text
	 * @param String 
	 * @return void
	 */
	public void setLookUpFld(String str)
	{
		m_strLookUpFld = str;
		return;
	}

	/**
	 * EXPOSED : Public method
	 * Sets the maximum value of the field
	 * @param <code>int</code>
	 * @return void 
	 */
	public void setMaxValue(int max)
	{
		m_nMaxVal = max;
		m_bUseMaxVal = true;
		return;
	}

	/**
	 * EXPOSED : Public method
	 * Sets the minimum value of the field
	 * @param <code>int</code>
	 * @return void 
	 */
	public void setMinValue(int min)
	{
		m_nMinVal = min;
		m_bUseMinVal = true;
		return;
	}

	/**
	 * EXPOSED : Public method
	 * Sets the field read-only or not.
	 * @param <code>boolean</code>
	 * @return void 
	 */
	public void setReadOnly(boolean isEdit)
	{
		// Only records the flag; editability of the text component is unchanged.
		m_bReadOnly = isEdit;
		return;
	}

	/**
	 * EXPOSED : Public method
	 * Sets the selected column's data.
	 * @param obj Object
	 * @return void 
	 */
	public void setRecord(Object obj)
	{
		// The cast runs before the null check, so a non-String record throws ClassCastException.
		String str = (String)obj;

		if (obj == null)
		{
			super.setText("");
		}
		else if((getDataType() == 208) && 
				((!(str.equalsIgnoreCase(("true")))) && (!(str.equalsIgnoreCase(("false"))))))
		{
			super.setText("");
		}
		else
		{
			super.setText(str);
		}
		
		//This part is to get the caret cursor to the beginning of the string. 
		setCaretPosition(0);
		// Shrinking by one pixel and restoring the size forces a revalidate and repaint even
		// though the final size is unchanged.
		Dimension dim = super.getSize();
		//to make the above bean to paint properly, even though the size is same.
		super.setSize(dim.width-1,dim.height-1);
		//Sets the size back to original.
		super.setSize(dim.width,dim.height);
		
		return;
	}

	public void setTableName(String tableName)
	{
		m_dbProp.setTableName( tableName);
	}

	/**
	 * EXPOSED : Public method
	 * set the text alignment
	 * @param nAlignment <code>int</code> specifying alignment
	 */
	public void setTextAlignment(int nAlignment)
	{
		super.setHorizontalAlignment( nAlignment );
	}

	/**
	 * EXPOSED : Public method
	 * Sets only UniqueRecords.
	 * No implementation required, since edit field does not have popup menu item.
	 * Method will be here since FieldControl has this.
	 * @param str String[]
	 * @return void
	 */
	public void setUniqueRecords(String str[])	
	{
		return;
	}

	/**
	 * Sets the values map that helps in Dynamic Load / Save of bean property values
	 * @param valuesMap Map
	 */
	public void setValuesMap( Map valuesMap)
	{
		int boundsX,boundsY,boundsWidth,boundsHeight;
		Rectangle rect;

		// The bounds, alignment and fieldSize entries are required; a missing one throws
		// NullPointerException on unboxing.
		boundsX = ((Integer)valuesMap.get("bounds.x")).intValue();
		boundsY = ((Integer)valuesMap.get("bounds.y")).intValue();
		boundsWidth = ((Integer)valuesMap.get("bounds.width")).intValue();
		boundsHeight = ((Integer)valuesMap.get("bounds.height")).intValue();
		rect = new Rectangle(boundsX,boundsY,boundsWidth,boundsHeight);
		setBounds(rect);
		Color currentColor;
		currentColor = (Color)valuesMap.get("bgColor");
		if (currentColor != null)
			setBackgroundColor(currentColor);
		currentColor = (Color)valuesMap.get("fgColor");
		if (currentColor != null)
			setForegroundColor(currentColor);
		currentColor = (Color)valuesMap.get("cursorColor");
		if (currentColor != null)
			setCursorColor(currentColor);
		currentColor = (Color)valuesMap.get("selectedTextColor");
		if (currentColor != null)
			setSelectedTextColor(currentColor);
		currentColor = (Color)valuesMap.get("selectionColor");
		if (currentColor != null)
			setSelectionColor(currentColor);
		Font currentFont = (Font)valuesMap.get("font");
		if (currentFont != null)
			setFont(currentFont);
		setReadOnly( Boolean.TRUE.equals( valuesMap.get("readOnly") ) );

		setTextAlignment( ((Integer)valuesMap.get("alignment")).intValue() );

		// The data object is applied before the field list so the list relates to the restored
		// query set.
		QuerySetI qSet = (QuerySetI)valuesMap.get("dataObject");
		if (qSet != null)
			setDataObject(qSet);

		setField( (FieldList)valuesMap.get("field") );
		setFieldSize( ((Integer)valuesMap.get("fieldSize")).intValue());

	}

	/**
	 * Sets the width of the bean
	 */
	public void setWidth(int width) 
	{
		int maxWidth, minWidth;
		minWidth = getMinimumSize().width;
		// Widths from the minimum size up to 9999 are accepted; anything else only sends feedback.
		maxWidth = 9999;
		if((width > maxWidth) || (width < minWidth))
		{
			String dispStr = "Width should be between " + minWidth +" and "+ maxWidth;
			sendFeedbackToMgr(this, 0, dispStr);
		}
		else
		{
			setSize(width,getHeight());
		}
	}
}
