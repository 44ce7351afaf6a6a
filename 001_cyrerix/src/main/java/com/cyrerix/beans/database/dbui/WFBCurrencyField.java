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
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.FocusManager;
import javax.swing.JTextField;
import javax.swing.plaf.UIResource;

public class WFBCurrencyField extends JTextField
								implements Serializable, 
									       ActionListener, 
									       FieldControl,
									       BeanFeedbackI,
									       BeanIO,
									       FocusListener
{
	static final long serialVersionUID = 7797826732908721424L;

	// The string after the decimal point
	private String m_strAfterDecimal;
	
	// The properties shared between db components
	private DbProp m_dbProp;
	
	// The currency type eg "$"
	private String m_strCurrencyType = "$";

	private int m_nDecimals = 2;

	// Whether switching the editable state toggles the formatted display
	private boolean m_bDisplay;
	
	// Member to support adding and sending a Feedback to the registered FeedbackListeners
	private FeedbackMgr m_cFeedbackMgr;
	
	private String m_strToolTipText = "";
	
	private boolean m_bToolTipVisible = false;
	
	private boolean m_bReadOnly = false;

	public WFBCurrencyField()
	{
		// The initial text equals the default currency type, so the setCurrencyType("$") below
		// sees no change and does not reformat.
		super("$");

		enableEvents(AWTEvent.KEY_EVENT_MASK);

		m_dbProp = new DbProp(this);
		
	    // Initialise the After-Decimal string
		m_strAfterDecimal = "00";
		   
		// Set the default currency type
		setCurrencyType("$");
		
		// Set the default number of decimals
		setNoOfDecimals(2);

		// Create manager for handling our Feedback mechanism
		m_cFeedbackMgr = new FeedbackMgr();
		
		// This call runs while m_bDisplay is still false, so it only makes the field read-only and
		// leaves the "$" text as it is.
		setBeanEditable(false);  //Set it to the display mode by default
		m_bDisplay = true; 
		
        addFocusListener(this);
	}
	
	/**
	 * ActionListener implementation that is not supported
	 */
	public void actionPerformed(ActionEvent p_evtAction)
	{ 
	}

	// The following add/remove/send for the Feedback mechanism have been
	// delegated to the FeedbackMgr instance.

	/**
	 * Adds a feedback listener.
	 */
	public void addFeedbackListener(FeedbackListener p_cListener)
	{
		m_cFeedbackMgr.addFeedbackListener(p_cListener);
	}
	
	/**
	 * Rejects text that contains a letter anywhere after an optional leading '-' or '(' and the
	 * currency type. The currency type is matched ignoring case, and only at that start position,
	 * so letters in the currency type itself are allowed there. Returns false for null text and
	 * sends a feedback message that marks the bad character in quotes. The first charAt assumes
	 * the text is not empty; the only caller has already returned early for empty text.
	 */
	private boolean checkCurrencyTypePos(String p_strText)
	{
	    //Set the postion to be start of text if currency type 
	    //is not found, set it after currency type found
	    int n_ComCharLen = m_strCurrencyType.length();
		int pos = 0;
		if (p_strText == null)
		    return false;
		if ((p_strText.charAt(0) == '-')||(p_strText.charAt(0) == '('))
		{
		    if (p_strText.regionMatches(true, 1, m_strCurrencyType, 0, n_ComCharLen))
		        pos = n_ComCharLen + 1;
		}
		else
		{
		    if (p_strText.regionMatches(true, 0, m_strCurrencyType, 0, n_ComCharLen))
		        pos = n_ComCharLen;
		}
		int nTxtLen = p_strText.length();
		for (int i = pos; i < nTxtLen; i++)
		{
			char chStrPos = p_strText.charAt(i);
			if (Character.isLetter(chStrPos))
			{
				String strTemp = p_strText.substring(0, i);
				String strTemp2 = p_strText.substring(i + 1);
				sendFeedbackToMgr(this, 1
								, "Invalid Character:" + strTemp + "\"" 
								+ chStrPos + "\"" + strTemp2);  
				return false;						
			}
		}
		return true;
	}

	/**
	 * Override finalize() to allow the components resources to be freed.
	 */
	public void finalize() throws Throwable
	{
		m_dbProp.finalize();
		m_dbProp = null;
	}
	
	/**
	 * Forwards the focus gain to the bound table.
	 * @param p_evtFocus FocusEvent
	 */
	public void focusGained(FocusEvent p_evtFocus) 
	{
        // This checks for null because finalize sets m_dbProp to null.
        if(m_dbProp != null)
        {
			DbTable cDbTable;
			cDbTable = m_dbProp.getDbtable();
	
			if(cDbTable != null)
				cDbTable.focusGained(new FocusEvent(this, 0)); 
        }
	}

	/**
	 * Forwards the focus loss to the bound table.
	 * @param p_evtFocus FocusEvent
	 */
	public void focusLost(FocusEvent p_evtFocus) 
	{
        if(m_dbProp != null)
        {
			DbTable cDbTable;
			cDbTable = m_dbProp.getDbtable();
		
			if(cDbTable != null)
				cDbTable.focusLost(new FocusEvent(this, 0));		
        }
	}

	/**
	 * Turns a plain numeric string into display form: the currency type, grouping separators,
	 * exactly m_nDecimals fraction digits, and brackets instead of a minus sign. For example, with
	 * "$" and 2 decimals, "-1234.5" becomes "($1,234.50)". Null or blank input is returned trimmed
	 * or unchanged, without formatting, and so is text that Double.valueOf cannot parse.
	 */
	private String formatCurrency(String p_strTextbuff)
	{
		String strValidatedString = p_strTextbuff;

		if(p_strTextbuff != null)
		{
			strValidatedString = strValidatedString.trim();
		}

		if("".equals(strValidatedString) == false)
		{
			double dbValue;
			try
			{
				dbValue = Double.valueOf(strValidatedString).doubleValue();
			}
			catch(NumberFormatException e)
			{
				return strValidatedString;
			}
		    boolean bSign = false;

			//Handling for Negative Number
			if(dbValue < 0)
			{
				bSign = true;
				// The sign is removed before formatting, so the negative value is shown only by
				// the surrounding brackets and never also by a '-'.
				dbValue = Math.abs(dbValue);
			}

			// The symbols are fixed to ',' and '.' whatever the default locale, because
			// unformatCurrency only keeps '.' as the decimal point.
			DecimalFormat cFormatter = new DecimalFormat();
			cFormatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
			//Default value of 2
			cFormatter.setMinimumFractionDigits(m_nDecimals);
			cFormatter.setMaximumFractionDigits(m_nDecimals);

			String strCurrency = cFormatter.format(dbValue);

			if(bSign)
			{
				 strCurrency = ("(") + m_strCurrencyType + strCurrency + (")");
			}
			else
			{
				strCurrency = m_strCurrencyType + strCurrency;
			}

			return strCurrency;
		}
		else
		{
			return strValidatedString;
		}
	}

	/**
	 * Gets the background color.
	 */
	public Color getBackgroundColor()
	{
		return super.getBackground();
	}
	
	/**
	 * Gets the value of the "ColName" property.
	 *
	 * @return The "ColName" property value
	 */
	public String getColName()
	{
		return m_dbProp.getColName();
	}

	/**
	 * Gets the value of the "CurrencyType" property.
	 *
	 * @return The "CurrencyType" property value.
	 */
	public String getCurrencyType()
	{
		return m_strCurrencyType;
	}
	
	/**
	 * Gets the cursor color.
	 */
	public Color getCursorColor()
	{
		return super.getCaretColor();
	}

	/**
	 * Gets the value of the "DataObject" property.
	 *
	 * @return Returns QuerySet object
	 */
	public QuerySetI getDataObject()
	{
		return m_dbProp.getQuerySet();
	}

	/**
	 * Gets the value of the "DataType" property.
	 *
	 * @return The "DataType" property value
	 */
	public int getDataType() 
	{
		return m_dbProp.getDataType();
	}

	/**
	 * Gets the value of the "DefValue" property.
	 *
	 * @return The "DefValue" property value
	 */
	public String getDefValue()
	{
		return m_dbProp.getDefValue();
	}

	/**
	 * Gets the value of the "Field" property.
	 *
	 * @return Field name of Database
	 */
	public FieldList getField()
	{
		FieldList cFld=m_dbProp.getField();
		getColName();
		String[] strArr = cFld.value();
		
		if(strArr.length == 0)
		{
			return m_dbProp.getField();
		}
		
		int nCountArr = 0;
		String[] strAliasArr = null;
		
		strAliasArr = new String[strArr.length];
		
		String strTmpFld;
		
		for(int nI = 0; nI < strArr.length; nI++)
		{
			strTmpFld = strArr[nI];
			
			if(strTmpFld.equals(""))
			{
				return m_dbProp.getField();
			} 
			
			int nWBFType = m_dbProp.getDataType(strTmpFld);
	
			// Keep only the fields whose data type can be shown here
			if(nWBFType == 201 
							|| nWBFType == 202
							|| nWBFType == 203
							|| nWBFType == 205
							|| nWBFType == 204
							|| nWBFType == 206
							|| nWBFType == 207 )
			{
				strAliasArr[nCountArr] = strTmpFld;
				++nCountArr;
			}	   		
		}
		
		String[] strResultArr;
		
		if(nCountArr == 0)
		{
			sendFeedbackToMgr(this, 0,  
                				"No field from the selected table can be displayed in this component");
			// When no field qualifies, a one-element array holding a null entry is built, because
			// the copy below copies nothing.
			strResultArr = new String[1];
		}
		else
		{
			strResultArr = new String[nCountArr];
		}
		System.arraycopy(strAliasArr, 0, strResultArr, 0, nCountArr);
		FieldList cFieldList = new FieldList(strResultArr);
		cFieldList.setSelected(getColName());
		return cFieldList;
	}
	
	/**
	 * Gets the foreground color.
	 */
	public Color getForegroundColor()
	{
		return super.getForeground();
	}
	
	/**
	 * Gets the value of the "NoOfDecimals" property.
	 *
	 * @return The "NoOfDecimals" property value.
	 */
	public int getNoOfDecimals()
	{
	  return m_nDecimals;
	}
	
	/**
	 * Gets the preferred size of the component.
	 */
	public Dimension getPreferredSize() 
	{
		return new Dimension(75, 20);
	}

	/**
	 * Gets the value of the "Record" property.
	 *
	 * @return Object value
	 */
	public Object getRecord()
	{
        // Invalid text yields null and marks a field value error on the shared DbProp, instead of
        // storing a partial value.
        if (validateCurrencyValue() == true)
        {
		    return unformatCurrency();
		}
		else
		{
			m_dbProp.setFieldValueError(true);
			return null;
		}
	}

	/**
	 * Gets the value of the "TableName" property.
	 *
	 * @return DbTable name of Database
	 */
	public String getTableName()
	{
		return m_dbProp.getTableName();
	}

	/**
	 * Gets the value of the "TextAlignment" property.
	 *
	 * @return The "TextAlignment" property value.
	 */
	public int getTextAlignment()
	{
	  return super.getHorizontalAlignment();
	}

	/**
	 * Gets the value of "ToolTipText" property
	 */
	public String getToolTipText()
	{
		return m_strToolTipText;
	}

	/**
	 * Implements the BeanIO interface.
	 * Collects the property values that are to be persisted.
	 */
	public Map getValuesMap()
	{
		Map  valuesMap = new HashMap();
		
		Rectangle      objBounds;
		Color          objColor;
		Font		   objFont;
		QuerySetI      objQuerySet;
		FieldList      objField;

		//Always persist the position and size of the component
		objBounds = getBounds();

		valuesMap.put("bounds.x", new Integer(objBounds.x));
		valuesMap.put("bounds.y", new Integer(objBounds.y));
		valuesMap.put("bounds.width", new Integer(objBounds.width));
		valuesMap.put("bounds.height", new Integer(objBounds.height));

		//Persist the background color unless it is a UI default
		objColor = getBackgroundColor();
		
		// Colors and fonts that are UIResource come from the look and feel. They are left out so
		// that a restore keeps following the current look and feel.
		if (!(objColor instanceof UIResource))
		{
			valuesMap.put("bgColor", objColor);
		}

		//Persist the foreground color unless it is a UI default
		objColor = getForegroundColor();
		
		if (!(objColor instanceof UIResource))
		{
			valuesMap.put("fgColor", objColor);
		}
		
		//Persist the cursor color unless it is a UI default
		objColor = getCursorColor();
		
		if (!(objColor instanceof UIResource))
		{
			valuesMap.put("cursorColor", objColor);
		}
		
		//Persist the selected text color unless it is a UI default
		objColor = getSelectedTextColor();
		
		if (!(objColor instanceof UIResource))
		{
			valuesMap.put("selectedTextColor", objColor);
		}
		
		//Persist the selection color unless it is a UI default
		objColor = getSelectionColor();
		
		if (!(objColor instanceof UIResource))
		{
			valuesMap.put("selectionColor", objColor);
		}
		
		//Persist the font unless it is a UI default
		objFont = getFont();
		
		if (!(objFont instanceof UIResource))
		{
			valuesMap.put("font", objFont);
		}

		if (isReadOnly())
			valuesMap.put("readOnly", java.lang.Boolean.TRUE);

		//Always persist the text alignment                
		valuesMap.put("alignment", new Integer(getTextAlignment()));		

		//Always persist the currency type
		valuesMap.put("currencyType", getCurrencyType());		
		
		//Always persist the number of decimals
		valuesMap.put("numDecimals", new Integer(getNoOfDecimals()));		
			
		//Always persist the tool tip text
		valuesMap.put("toolTipText", getToolTipText());		

		//Always persist if the tool tip is visible or not
		valuesMap.put("toolTipVisible", new Boolean(isToolTipVisible()));                
		
		//Persist the data object if it is valid
		objQuerySet = getDataObject();
		
		if (DbUtil.isValid(objQuerySet))
		{
			valuesMap.put("dataObject", objQuerySet);
		}
		
		//Always persist the selected field list
		objField = getField();
		
		valuesMap.put("field", objField);

		return valuesMap;
	}
	
	/**
	 * Returns whether the text field is editable.
	 */
	public boolean isBeanEditable()
	{
		return super.isEditable();
	}
	
	private boolean isCharacterInCurrencyType(char chr)
	{
		int nLen = m_strCurrencyType.length();
		
		for(int i = 0; i < nLen ; i++)
		{
			if(m_strCurrencyType.charAt(i) == chr)
				return true;
		}
		
		return false;
	}	  
	
	/**
	 * Returns the value of the "ReadOnly" property.
	 */
	public boolean isReadOnly()
	{
		return m_bReadOnly;
	}

	/**
	 * Returns whether the tooltip is visible.
	 */
	public boolean isToolTipVisible()
	{
        return m_bToolTipVisible;
    }

	/**
	 * Processes Key events: left arrow, right arrow, Home, End, Escape,
	 * Back Space, Delete and Enter key presses and typed digits, '-', '.',
	 * ',' and characters of the currency type are passed on to the text
	 * field, other typed characters are consumed.
	 */
	protected void processKeyEvent(KeyEvent p_evtKeyEvent)
	{
		// The focus manager sees the key first, so focus traversal keys it consumes never reach
		// the text field.
		if (FocusManager.isFocusManagerEnabled())
		{
			FocusManager objFocusManager = FocusManager.getCurrentManager();
			objFocusManager.processKeyEvent(this, p_evtKeyEvent);
			if(p_evtKeyEvent.isConsumed())
			{
				return;
			}
		}

		//Capture each key type for processing purpose	
		if (p_evtKeyEvent.getID() == KeyEvent.KEY_PRESSED)
		{
			if (p_evtKeyEvent.getKeyCode() == KeyEvent.VK_LEFT
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_RIGHT
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_HOME
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_END
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_DELETE
				|| p_evtKeyEvent.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Among key presses, only these navigation and editing keys reach the text field;
				// every other KEY_PRESSED event is dropped here.
				super.processKeyEvent(p_evtKeyEvent);	
			}
		}
		else if (p_evtKeyEvent.getID() == KeyEvent.KEY_TYPED)
	    {
       		char chCharacter = p_evtKeyEvent.getKeyChar();
		
			if (Character.isDigit(chCharacter) 
					|| (chCharacter == '-') 
					|| (chCharacter == '.')
					|| (chCharacter == ','))
			{
				super.processKeyEvent(p_evtKeyEvent);
			}
			else
			{	
				// Other characters are consumed unless they appear in the currency type. For
				// example, with "US$", the characters 'U', 'S' and '$' are passed on.
				if (!isCharacterInCurrencyType(chCharacter))
					p_evtKeyEvent.consume();
				else
					super.processKeyEvent(p_evtKeyEvent);
			}
	    }
	}

	/**
	 * Java serialization is refused in both directions; the component state is persisted through
	 * getValuesMap and setValuesMap instead.
	 */
	private void readObject(ObjectInputStream p_objStream) throws ClassNotFoundException, 
										  					   IOException
	{
		throw new NotSerializableException(this.getClass().getName());
	}

	/**
	 * Implements the field control interface.
	 * Nothing needs to be refreshed.
	 */
	public void refresh() 
	{
	}
	
	/**
	 * Removes a feedback listener.
	 */
	public void removeFeedbackListener(FeedbackListener p_cListener)
	{
		m_cFeedbackMgr.removeFeedbackListener(p_cListener);
	}

	/**
	 * Sends a Feedback to the registered FeedbackListeners.
	 *
	 * @param p_objSource Source object
	 * @param p_nType Feedback type
	 * @param p_strMessage Feedback message
	 */
	public void sendFeedbackToMgr(Object p_objSource, int p_nType, String p_strMessage)
	{
		m_cFeedbackMgr.sendFeedback(p_objSource, p_nType, p_strMessage);
	}
	
	/**
	 * Sets the background color.
	 */
	public void setBackgroundColor(Color p_objColor)
	{
		super.setBackground(p_objColor);
	}
	
	/**
	 * Sets whether this textfield is editable.
	 * This method can be called in designTime to switch between
	 * formatted and non formatted textfield format.
	 */
	public void setBeanEditable(boolean p_bBeanEditable)
	{
	   	super.setEditable(p_bBeanEditable);
	   	
	   	if(p_bBeanEditable && m_bDisplay)
	   	{
	   		//When shows the unformatted.
	   		String strTextbuff = getText();
	   		if(strTextbuff != null)
	   		{
				int nIndex = strTextbuff.indexOf('.');
				
				if(nIndex != -1)
				{
					String strTemp = strTextbuff.substring(0, nIndex);
					setText(strTemp + "." + m_strAfterDecimal);
				}
			
	   		}
	   	}
	   	else if(p_bBeanEditable == false && m_bDisplay)
	   	{
	   		//When shows the formatted.
	   		
	   		String strTextbuff = unformatCurrency();
	   		
	   		if(strTextbuff != null)
	   		{
				int nIndex = strTextbuff.indexOf('.');
				
				if(nIndex != -1)
				{
					// The full fraction is saved before formatCurrency rounds it to m_nDecimals
					// digits, so it can be brought back in edit mode.
					m_strAfterDecimal = strTextbuff.substring(nIndex+1);
				}
				else
					m_strAfterDecimal = "00";
	   		
				setText(formatCurrency(strTextbuff));
	   		}		
	   	}	
	}

	/**
	 * Sets the value of the "ColName" property.
	 *
	 * @param p_strPropertyValue New value of the "ColName" property
	 */
	public void setColName(String p_strPropertyValue)
	{
		m_dbProp.setColName(p_strPropertyValue);
	}

	/**
	 * Sets the value of the "CurrencyType" property.
	 *
	 * @param p_strPropertyValue New value of the "CurrencyType" property.
	 */
	public void setCurrencyType(String p_strPropertyValue)
	{
	    // Nothing happens when the value is unchanged. A null argument throws NullPointerException
	    // here.
	    if(p_strPropertyValue.equals(m_strCurrencyType) == false)
		{
	      	// The new type is stored before reformatting, because formatCurrency prefixes
	      	// m_strCurrencyType.
	      	m_strCurrencyType = p_strPropertyValue;
    		String strValidatedString = unformatCurrency();
	    	if(strValidatedString == null)
	      		strValidatedString = "";

	    	if("".equals(strValidatedString))
			{
				//To show the current currency type.	
				setText(m_strCurrencyType);
			}		
    		else
    		{			    		
	    		setText(formatCurrency(strValidatedString));
	      	}      
		}
	}
	
	/**
	 * Sets the cursor color.
	 */
	public void setCursorColor(Color p_objColor)
	{
	   super.setCaretColor(p_objColor);
	}

	/**
	 * Sets the value of the "DataObject" property.
	 *
	 * @param p_objPropertyValue New value of the "DataObject" property
	 */
	public void setDataObject(QuerySetI p_objPropertyValue)
	{
		// A query set whose table has no name is refused with feedback and is not stored. A null
		// value is passed through, which clears the binding.
		if(p_objPropertyValue != null)
		{
			DbTable objDbt = p_objPropertyValue.getDbTable();
			String strTableName = null;

			if(objDbt != null)
				strTableName = objDbt.getTableName();

			if(strTableName == null || strTableName.compareTo("") == 0)
			{
				sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
				return;
			}
		}

		m_dbProp.setQuerySet(p_objPropertyValue);
	}

	/**
	 * Sets the value of the "DataType" property.
	 *
	 * @param p_nPropertyValue Sets the "DataType" property value
	 */
	public void setDataType(int p_nPropertyValue) 
	{
		m_dbProp.setDataType(p_nPropertyValue);
	}

	/**
	 * Sets the value of the "DefValue" property.
	 *
	 * @param p_strPropertyValue New value of the "DefValue" property
	 */
	 public void setDefValue(String p_strPropertyValue)
	 {
		m_dbProp.setDefValue(p_strPropertyValue);
	 }

	/**
	 * Sets the value of the "Field" property.
	 *
	 * @param p_cPropertyValue New value of the "Field" property
	 */
	public void setField(FieldList p_cPropertyValue)
	{
		// An empty selection resets the text to the bare currency type. A null list throws
		// NullPointerException here.
		if(p_cPropertyValue.getSelected().equals(""))
			{
				setText(getCurrencyType());
			}
		m_dbProp.setField(p_cPropertyValue);
	}

	/**
	 * Sets the foreground color.
	 */
	public void setForegroundColor(Color p_objColor)
	{
		super.setForeground(p_objColor);
	}

	/**
	 * Sets the height of the component.
	 *
	 * @param p_nHeight New height
	 */
	public void setHeight(int p_nHeight)
	{
		// The height must lie between the minimum size height and 9999; otherwise feedback is sent
		// and the size is left unchanged.
		if(p_nHeight > 9999 || ( p_nHeight < this.getMinimumSize().height))
		{
			sendFeedbackToMgr(this, 0, "Height should be between " 
							+ this.getMinimumSize().height +  " and 9999");
			return;
		}
		
		this.setSize(this.getWidth(), p_nHeight);
	}
	
	/**
	 * Sets the value of the "NoOfDecimals" property.
	 *
	 * @param p_nPropertyValue New value of the "NoOfDecimals" property.
	 */
	public void setNoOfDecimals(int p_nPropertyValue)
	{
		// A negative value only produces a feedback message; it is still stored below and passed
		// to DecimalFormat.
		if (p_nPropertyValue < 0) 
			sendFeedbackToMgr(this, 1, "No of decimals should be equal or greater than 0");

		if (m_nDecimals != p_nPropertyValue)
		{ 
			m_nDecimals = p_nPropertyValue; 

			String strValidatedString = unformatCurrency();

			if (strValidatedString != null)
				setText(formatCurrency(strValidatedString));
		}
	}

	/**
	 * Sets the value of the "ReadOnly" property.
	 */
	public void setReadOnly(boolean p_bReadOnly)
	{
		m_bReadOnly = p_bReadOnly;
	}

	/**
	 * Sets the value of the "Record" property.
	 *
	 * @param p_objPropertyValue New string value of the QuerySetI fields
	 */
	public void setRecord(Object p_objPropertyValue)
	{
		if(p_objPropertyValue != null)
		{
			// The record value must be a String; any other type throws ClassCastException.
			String strCurrencyStr = (String)p_objPropertyValue;
		
			try
			{
				int nDotIndex = strCurrencyStr.lastIndexOf('.');
				// The digits after the last '.' are kept to be restored in edit mode. "00" is used
				// when there is no dot.
				m_strAfterDecimal = nDotIndex == -1 ? "00" : strCurrencyStr.substring(nDotIndex + 1);  
			}
			catch (StringIndexOutOfBoundsException e)
			{
				m_strAfterDecimal = "00";
			}
			
			setText(formatCurrency(strCurrencyStr));
		}
		else
		{
			setText(getCurrencyType());
		}     
	}

	/**
	 * Sets the value of the "TableName" property.
	 *
	 * @param p_strPropertyValue New value of the "TableName" property
	 */
	public void setTableName(String p_strPropertyValue)
	{
		m_dbProp.setTableName(p_strPropertyValue);
	}

	/**
	 * Sets the value of the "TextAlignment" property.
	 *
	 * @param p_nAlignment New value of the "TextAlignment" property.
	 */
	public void setTextAlignment(int p_nAlignment)
	{
		super.setHorizontalAlignment(p_nAlignment);
	}

	/**
	 * Sets the tooltip text; it is shown only while the tooltip is visible.
	 */
	public void setToolTipText(String strToolTipText)
	{
		// The text is always remembered, but it is only handed to Swing while the tooltip is
		// visible, so setToolTipVisible can apply it later.
		if(m_bToolTipVisible)
			super.setToolTipText(strToolTipText);
		
		m_strToolTipText = strToolTipText;
	}

	/**
	 * Shows or hides the tooltip.
	 */
	public void setToolTipVisible(boolean p_bToolTipVisible)
	{
		if(p_bToolTipVisible)
			super.setToolTipText(m_strToolTipText);
		else
			super.setToolTipText(null);
		
		m_bToolTipVisible = p_bToolTipVisible;
	}

	/**
	 * Not supported by this component.
	 */
	public void setUniqueRecords(String[] p_strArrPropertyValue)
	{
	}
	
	/**
	 * Implements the BeanIO interface.
	 * Restores the component
	 *
	 * @param p_objMap Values to be restored to the component
	 */
	public void setValuesMap(Map p_objMap)
	{
		Rectangle    objBounds;
		Color        objColor;
		Font		 objFont;
		QuerySetI    objQuerySet;
		FieldList    objField;

		// The bounds keys, and "alignment", "numDecimals" and "toolTipVisible" further below, must
		// be present; a missing key throws NullPointerException on unboxing.
		objBounds = new Rectangle(((Integer) p_objMap.get("bounds.x")).intValue(),
								  ((Integer) p_objMap.get("bounds.y")).intValue(),
								  ((Integer) p_objMap.get("bounds.width")).intValue(),
								  ((Integer) p_objMap.get("bounds.height")).intValue());
		setBounds(objBounds);

		objColor = (Color) p_objMap.get("bgColor");
		
		if (objColor != null)
		{
			setBackgroundColor(objColor);
		}

		objColor = (Color) p_objMap.get("fgColor");
		
		if (objColor != null)
		{
			setForegroundColor(objColor);
		}

		objColor = (Color) p_objMap.get("cursorColor");

		if (objColor != null)
		{
			setCursorColor(objColor);
		}

		objColor = (Color) p_objMap.get("selectedTextColor");

		if (objColor != null)
		{
			setSelectedTextColor(objColor);
		}

		objColor = (Color) p_objMap.get("selectionColor");

		if (objColor != null)
		{
			setSelectionColor(objColor);
		}

		objFont = (Font) p_objMap.get("font");

		if (objFont != null)
		{
			setFont(objFont);
		}

		// A missing "readOnly" key means false, which matches getValuesMap storing the key only
		// when the field is read-only.
		setReadOnly(Boolean.TRUE.equals(p_objMap.get("readOnly")) ? true : false);

		//Always set the text alignment                
		setTextAlignment(((Integer) p_objMap.get("alignment")).intValue()); 

		//Always set the currency type		
		setCurrencyType((String)p_objMap.get("currencyType"));	

		//Always set the decimal place		
		setNoOfDecimals((Integer) p_objMap.get("numDecimals"));	

		//Always set the tool tip text
		setToolTipText((String) p_objMap.get("toolTipText"));		

		//Always set if tool tip is visible or not
		setToolTipVisible((Boolean) p_objMap.get("toolTipVisible"));  

		objQuerySet = (QuerySetI) p_objMap.get("dataObject");

		if (objQuerySet != null)
		{
			setDataObject(objQuerySet);
		}
		
		objField = (FieldList) p_objMap.get("field");
		
		setField(objField);
	 }

	/**
	 * Sets the width of the component.
	 */
	public void setWidth(int p_nWidth)
	{
		// The width must lie between the minimum size width and 9999; otherwise feedback is sent
		// and the size is left unchanged.
		if(p_nWidth > 9999 || ( p_nWidth < this.getMinimumSize().width))
		{
			sendFeedbackToMgr(this, 0, "Width should be between " 
							+ this.getMinimumSize().width 
							+  " and 9999");
			return;
		}

		this.setSize(p_nWidth, this.getHeight());
	}

	/**
	 * Strips the display format back to a plain numeric string by keeping only digits, '.' and
	 * '-'. Grouping commas and the currency type are dropped, and a leading '(' becomes a leading
	 * '-'. For example, "($1,234.50)" gives "-1234.50" and "$12.3" gives "12.3". It returns null
	 * for null or empty text, and also when nothing numeric is left, such as a field showing just
	 * "$".
	 */
	private String unformatCurrency()
	{
		String strTextbuff = getText();
		if(strTextbuff == null)
			return null;
			
		if(strTextbuff.equals(""))
			return null;
		
	  	int nLen = strTextbuff.length();

    	char chCurValue = 0;
    	char sign[] = new char[nLen];
		int nIndex = 0;
    	int nI;
    	boolean bFirst = false;

		for(nI = 0; nI < nLen ;nI++)
		{
			chCurValue = strTextbuff.charAt(nI);

			if(chCurValue == '.' || Character.isDigit(chCurValue) || chCurValue == '-') 	
				sign[nIndex++] = chCurValue;
		}

		if(strTextbuff.charAt(0) == '(')
		{
			bFirst = true;
			// This reserves one extra slot at the front of the result for the '-' that stands in
			// for the opening bracket.
			nIndex++;
		}

		char chSign[] = new char[nIndex];

		int nSrcPos = 0;

		if(bFirst == false)	//Positive
		{
			System.arraycopy(sign, nSrcPos, chSign, 0, nIndex);
		}
		else				//Negative
		{
			// The kept characters are shifted one place right so that index 0 is free for the
			// minus sign written next.
			System.arraycopy(sign, nSrcPos, chSign, 1, nIndex-1);
			chSign[nSrcPos++] = '-';
		}
		
		strTextbuff = new String(chSign);
		
		if(strTextbuff.equals(""))
			return null;
			
		return strTextbuff;
	}
	
	
	/**
	 * This function will validate the value of the textfield object.
	 * It checks for the duplicate(more than 1) decimal point.
	 */
	private boolean validateCurrencyValue()
	{
		String strNewField = getText();

		if(strNewField != null)
		{
			if(strNewField.equals(""))
				return true;
				  			
			int nCount=0,nLen=strNewField.length();
	  		    
			for(int nI=0;nI < nLen; nI++)
			{
				if(strNewField.charAt(nI) == '.')
					{
						nCount ++;
						if(nCount > 1)
							{
								sendFeedbackToMgr(this, 1, "Only 1 decimal point is allowed");
								return false;
							}
					}						
				
				// Comparing against the currency type length lets "$-5" pass, because the minus
				// directly follows a one-character "$".
				if(strNewField.charAt(nI) == '-' && ((nI != 0) && ( nI != m_strCurrencyType.length())))
			   	{
			   		int nIndex = nI;
					String strTemp = strNewField.substring(0, nIndex);
					String strTemp2 = strNewField.substring(nIndex+1);
					sendFeedbackToMgr(this, 1
								, "Invalid Character:" + strTemp + "\"" 
								+ "-" + "\"" + strTemp2);  
					return false;
			   	}
				//checking whether it includes '(' starting bracket
				if(strNewField.charAt(nI) == '(' && (nI != 0))
			   	{
					String strTemp = strNewField.substring(0, nI);
					String strTemp2 = strNewField.substring(nI+1);
					sendFeedbackToMgr(this, 1
								, "Invalid Character:" + strTemp + "\"" 
								+ "(" + "\"" + strTemp2);  
					return false;
			   	}
				//checking whether it includes ')' ending bracket
				if(strNewField.charAt(nI) == ')')
				{	
				   	if(nI != (nLen-1))
				   	{
						String strTemp = strNewField.substring(0, nI);
						String strTemp2 = strNewField.substring(nI+1);
						sendFeedbackToMgr(this, 1
									, "Invalid Character:" + strTemp + "\"" 
									+ ")" + "\"" + strTemp2);  
						return false;
					}	   	
					else
				   	{
				   		if(strNewField.charAt(0) != '(')
				   		{
							String strTemp = strNewField.substring(0, nI);
							String strTemp2 = strNewField.substring(nI+1);
							sendFeedbackToMgr(this, 1
										, "Invalid Character:" + strTemp + "\"" 
										+ ")" + "\"" + strTemp2);  
							return false;
				   		}
					}	
				}	
			}
			
			return checkCurrencyTypePos(strNewField);
		}
		else
			return false;
	}
	
	private void writeObject(ObjectOutputStream p_objStream) throws IOException
	{
		throw new NotSerializableException(this.getClass().getName());
	}
		
}
