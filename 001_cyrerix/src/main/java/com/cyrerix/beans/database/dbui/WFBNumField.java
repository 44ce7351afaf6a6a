package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.ColRecords;
import com.cyrerix.beans.database.dbcomp.CompException;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySet;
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

/**
 * Numeric text field bean bound to a database column.
 */
public class WFBNumField extends JTextField implements
		Serializable,
		ActionListener,
		FieldControl,
		BeanFeedbackI,
		BeanIO,
		FocusListener {

	static final long serialVersionUID = 7797826732908721424L;

	/**
	 * digits after the decimal point as entered, without any number
	 * formatting
	 */
	private String m_strAfterDecimal;

	/** property object that stores the db fields used for the component */
	private DbProp m_dbProp;

	/** number of decimal places displayed by this bean */
	private int m_nDecimals = 2;

	/**
	 * boolean indicating whether the "setBeanEditable" should reformat
	 * the value in the component
	 */
	private boolean m_bDisplay;

	/** Feedback Manager instance variable */
	private FeedbackMgr m_cFeedbackMgr;

	/** CalcField property of this bean */
	private CalcFields m_CalcField;

	/** boolean indicating whether the selected db field is a calculated field */
	private boolean m_bCalculate = false;

	/** String used as tooltip text for this bean */
	private String m_strToolTipText = "";

	/** boolean indicating whether this bean should display a tooltip text */
	private boolean m_bToolTipVisible = false;

	/** string containing the minimum value allowed for the component */
	private String m_strMinVal;

	/**
	 * string containing the maximum values allowed for this component
	 */
	private String m_strMaxVal;

	/**
	 * string containing the default value to be used when inserting a record
	 */
	private String m_strDefVal;

	/** querySetI object used to access the table columns for this component */
	private QuerySetI m_Qset;

	/** boolean indicating whether the bean is readOnly */
	private boolean m_bReadOnly = false;

	/**
	 * boolean indicating whether this bean should assign the db field value
	 * automatically
	 */
	private boolean m_bAutoIncrement = false;

	/**
	 * ColRecords object used to store fetched values from the data object for
	 * AutoIncrementing records
	 */
	private ColRecords m_oRecords = null;

	/** placeholder for unset minimum, maximum and default values */
	private final String NONE_VALUE = "<none>";

	/**
	 * Constructor for WFBNumField
	 */
	public WFBNumField() {
		super();

		enableEvents(AWTEvent.KEY_EVENT_MASK);

		m_dbProp = new DbProp(this);

		m_strAfterDecimal = "";
		setNoOfDecimals(2);

		m_cFeedbackMgr = new FeedbackMgr();
		m_CalcField = new CalcFields();

		setBeanEditable(false);
		m_bDisplay = true;

		m_Qset = new QuerySet();
		m_strMinVal = NONE_VALUE;
		m_strMaxVal = NONE_VALUE;
		m_strDefVal = NONE_VALUE;

		addFocusListener(this);

	} // end WFBNumField()

	/**
	 * Sets the value to one more than the value fetched for the column from
	 * the table, or to 0.0 if the fetched value is not numeric
	 */
	public void IncreamentField() {
		m_dbProp.setDirty(true);

		m_dbProp.setOldRecVal("");

		// Without a table nothing is fetched, yet the bean has already been marked dirty with an
		// empty old value.
		DbTable dbTb = m_dbProp.getDbtable();
		if (dbTb != null) {
			String colName = m_dbProp.getColName();

			// The record holder is created once for the current column and table and reused on
			// later increments; it is not rebuilt if the column changes.
			if (m_oRecords == null) {
				m_oRecords =
					new ColRecords(
						colName,
						m_dbProp.getTableName(),
						214);
			}
			if (dbTb.getArgResult(m_oRecords, colName, 1) > 0) {
				try {
					if (m_oRecords.fetchedRec() > 0) {
						double oValue =
							Double.valueOf(m_oRecords.getString(colName, 1))
								.doubleValue();
						// The new value is the fetched value plus one as a double, e.g. a fetched
						// "41" gives "42.0", which setRecord then range-checks and formats.
						setRecord((new Double(oValue + 1)).toString());
						// Clears the fetched data so the next increment fetches afresh.
						m_oRecords.removeData(colName);

					}
				} catch (CompException ce) {
					System.out.println(
						"\n*** from EditField : onCurRecord: CompException caught ***\n");
					ce.printStackTrace();
				} catch (NumberFormatException ne) {
					// A non-numeric fetched value restarts numbering at zero.
					setRecord("0.0");
				}
			}
		}

	}
	//
	///////////////////////////////////////////////////////////////////////////////
	//
	/**
	 * Implements the ActionListener interface to listen to changes in the data
	 * object for this bean.
	 *
	 * @param e ActionEvent object
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();
		// Calculated fields ignore the data object's commands and instead re-evaluate the parse
		// string against the command, e.g. "next" moves to the next record before evaluating.
		if (!m_bCalculate) {
			if (m_bReadOnly && cmd.compareTo("edit") == 0) {
				return;
			} else if (m_bAutoIncrement && cmd.compareTo("edit") == 0) {
				super.setEditable(false);
				return;
			} else if (cmd.compareTo("insert") == 0) {
				// On insert an auto-increment field is blanked and locked, then filled with the
				// column's MAX + 1.
				if (m_bAutoIncrement) {
					m_dbProp.setOldRecVal("");
					setRecord("");
					super.setEditable(false);
					IncreamentField();
				} else
					insert();
			} else
				m_dbProp.actionPerformed(e);
		} else {
			if (m_CalcField.m_ParseString != null) {
				String d = null;
				try {
					d =
						(String) Parser.start(
							m_CalcField.m_ParseString + '\n',
							cmd,
							m_dbProp);
					m_strAfterDecimal = getDecimals(d);
				} catch (StringIndexOutOfBoundsException so) {
					//no decimal part
					m_strAfterDecimal = "";
				} catch (ParseException e2) {
					// A parse failure shows 0 and reports the parser's message instead of leaving
					// the previous value.
					d = "0";
					sendFeedbackToMgr(this, 0, e2.getMessage());
				} catch (TokenMgrError e3) {
					d = "0";
					sendFeedbackToMgr(this, 0, e3.getMessage());
				}

				setText(formatValue(d));
			}
		}
	}

	/**
	 * Adds a listener object interested in receiving FeedbackEvent objects from
	 * this bean
	 *
	 * @param l object instance to be added to the listener list
	 */
	public void addFeedbackListener(FeedbackListener l) {
		m_cFeedbackMgr.addFeedbackListener(l);
	}

	/**
	 * Finalizer for the bean object. Detaches the bean from its data object
	 * and releases the property object
	 */
	public void finalize() throws Throwable {
		if (m_Qset != null)
			m_Qset.removeActionListener(this);
		// Finalization detaches the bean from its data object and releases the property object;
		// m_dbProp is null afterwards, which the focus handlers check for.
		m_dbProp.finalize();
		m_dbProp = null;
	}
	//
	///////////////////////////////////////////////////////////////////////////////
	//
	/**
	 * Implements the FocusListener interface
	 *
	 * @param fe FocusEvent object
	 */
	public void focusGained(FocusEvent fe) {

		// Focus changes are passed on to the bound table with this bean as the source.
		if (m_dbProp != null) {
			DbTable dbTable = m_dbProp.getDbtable();
			if (dbTable != null) {
				dbTable.focusGained(new FocusEvent(this, 0));
			}
		}
	}

	/**
	 * Implements the FocusListener interface
	 *
	 * @param fe FocusEvent object
	 */
	public void focusLost(FocusEvent fe) {

		if (m_dbProp != null) {
			DbTable dbTable = m_dbProp.getDbtable();
			if (dbTable != null) {
				dbTable.focusLost(new FocusEvent(this, 0));
			}
		}
	}
	//
	///////////////////////////////////////////////////////////////////////////////
	//
	/**
	 * formats the string value for display
	 *
	 * @param value string value as entered into the component value
	 *
	 * @return string value, formatted
	 */
	private String formatValue(String value) {
		if (value != null) {
			if (!value.equals("")) {
				value = unformatValue(value);
				try {
					// A value that still fails to parse after unformatting is returned unformatted
					// rather than cleared.
					double num = Double.valueOf(value).doubleValue();
					// The symbols are fixed to ',' and '.' whatever the default locale, e.g.
					// 1234.5 with 2 decimals is shown as "1,234.50"; unformatValue strips the
					// grouping again.
					DecimalFormat df = new DecimalFormat();
					df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
					df.setMinimumFractionDigits(m_nDecimals);
					df.setMaximumFractionDigits(m_nDecimals);
					value = df.format(num);
				} catch (NumberFormatException e) {

					System.out.println("EXCEPTION " + e);
				}
			}
		}
		return value;
	}

	/**
	 * Converts the numeric string to the representation of the column's data
	 * type
	 *
	 * @param tempStr unformatted numeric string
	 *
	 * @return converted string, or null if the conversion failed
	 */
	private String getAppropriateType(String tempStr) {
		String retStr = null;
		String tmpStr = tempStr;
		int type = m_dbProp.getDataType();

		try {
			Double tDouble = Double.valueOf(tmpStr);
			switch (type) {
				// Integral column types are narrowed from the double value, which truncates the
				// fraction and wraps on overflow, e.g. 40000 stored to type 202 becomes -25536.
				case 202 :
					Short tshort = new Short(tDouble.shortValue());
					retStr = tshort.toString();
					break;
				case 203 :
					Integer tint = new Integer(tDouble.intValue());
					retStr = tint.toString();
					break;
				case 204 :
					Long tlong = new Long(tDouble.longValue());
					retStr = tlong.toString();
					break;
				case 201 :
					Byte tbyte = new Byte(tDouble.byteValue());
					retStr = tbyte.toString();
					break;
				default :
					//number is treated as a Floating Field
					retStr = tDouble.toString();
					break;
			}
		} catch (Exception e) {
			//conversion failed
			m_dbProp.setFieldValueError(true);
			retStr = null;
		}

		return retStr;
	}

	/**
	 * Returns the boolean indicating whether the column can have their values
	 * auto-incremented
	 *
	 * @return boolean indicating whether this can have values
	 * auto-incremented
	 */
	public boolean getAutoIncrement() {
		return m_bAutoIncrement;
	} // end getAutoIncrement()

	/**
	 * Returns the background color for the component
	 *
	 * @return background color of the bean
	 */
	public Color getBackgroundColor() {
		return super.getBackground();
	} // end getBackgroundColor()

	/**
	 * Returns the name of the column object used as the underlying db field for
	 * the bean
	 *
	 * @return column name for this bean
	 */
	public String getColName() {
		return m_dbProp.getColName();
	} // end getColName()

	/**
	 * Returns the cursor color for the component
	 *
	 * @return cursor color of the bean
	 */
	public Color getCursorColor() {
		return super.getCaretColor();
	} // end getCursorColor()

	/**
	 * Returns the data source used by this bean to supply its values
	 *
	 * @return object used as a source of data for this bean(querySetI object)
	 */
	public QuerySetI getDataObject() {
		return m_Qset;
	} // end getDataObject

	/**
	 * Returns the sql data type id for the field's type
	 *
	 * @return the sql data type of the column used as the db field for this
	 * bean
	 */
	public int getDataType() {
		return m_dbProp.getDataType();
	} // end getDataType()

	/**
	 * returns the string value after the decimal
	 *
	 * @param s numeric string
	 *
	 * @return the characters after the last decimal point, or an empty string
	 */
	private String getDecimals(String s) {
		int index = s.lastIndexOf('.');

		return ((index > -1) ? s.substring(index + 1) : "");
	}

	/**
	 * Returns the default value for the bean
	 *
	 * @return default value for the bean
	 */
	public String getDefValue() {
		return m_dbProp.getDefValue();
	} // end getDefValue()

	/**
	 * Returns the default value used when inserting a record
	 *
	 * @return default value for the table field
	 */
	public String getDefaultValue() {
		return m_strDefVal;
	} // end getDefaultValue()

	/**
	 * Returns the field list object containing the numeric fields of the
	 * bean's table
	 *
	 * @return fieldList object for the bean's table
	 */
	public FieldList getField() {
		if (m_dbProp == null) {
			return null;
		} //end if
		FieldList fList = m_dbProp.getField();
		getColName();
		String[] fields = fList.value();
		String[] intFlds = null;
		if (fields.length > 0) {
			//only numeric fields allowed
			intFlds = new String[fields.length];
			String tmpField;
			int dtype;
			int count = 0;
			for (int i = 0; i < fields.length; i++) {
				tmpField = fields[i];

				// An empty field name means the list holds no real fields, so the unfiltered list
				// is returned.
				if (tmpField.equals(""))
					return m_dbProp.getField();

				dtype = m_dbProp.getDataType(tmpField);
				// Only these numeric data type ids are offered for this bean; all other columns
				// are filtered out.
				if (dtype == 201
					|| dtype == 202
					|| dtype == 203
					|| dtype == 205
					|| dtype == 204
					|| dtype == 206
					|| dtype == 207) {
					intFlds[count] = tmpField;
					count++;
				}
			}

			if (count == 0) {
				sendFeedbackToMgr(
					this,
					0,
					"No field from the selected table can be displayed in this component");
				// With no numeric fields, a one-slot array is used so the list still holds one
				// null entry.
				fields = new String[1];
			} else
				fields = new String[count];
			//rearranging the array list to eliminate null places
			System.arraycopy(intFlds, 0, fields, 0, count);
			FieldList newFList = new FieldList(fields);
			newFList.setSelected(getColName());

			return newFList;
		} //end if
		return m_dbProp.getField();
	} // end getField()

	/**
	 * Returns the calculated field settings for the bean
	 *
	 * @return CalcFields object containing the parse string
	 */
	public CalcFields getFields() {
		if (m_CalcField == null) {
			return null;
		} //end if
		if (m_dbProp != null) {
			m_CalcField.setTable(m_dbProp.getTableName());
			m_CalcField.m_fldList = getField();
		} //end if
		return m_CalcField;
	} // end getFields()

	/**
	 * returns the foreground color for the component
	 *
	 * @return foreground color of the bean
	 */
	public Color getForegroundColor() {
		return super.getForeground();
	} // end getForegroundColor()

	/**
	 * Returns the maximum value allowed for this bean
	 *
	 * @return maximum value for the bean
	 */
	public String getMaxValue() {
		return m_strMaxVal;
	} // end getMaxValue()

	/**
	 * Returns the minimum value allowed for this bean
	 *
	 * @return minimum value for the bean
	 */
	public String getMinValue() {
		return m_strMinVal;
	} // end getMinValue()

	/**
	 * Returns the number of decimal places displayed by the bean
	 *
	 * @return no. of decimal places for this bean
	 */
	public int getNoOfDecimals() {
		return m_nDecimals;
	} // end getNoOfDecimals()

	/**
	 * Returns the preferred size for the bean
	 *
	 * @return fixed preferred size for the bean
	 */
	public Dimension getPreferredSize() {
		return new Dimension(75, 20);
	} // end getPreferredSize()

	/**
	 * Returns an Object containing the value of the underlying db field for
	 * storage to the source table
	 *
	 * @return object containing the value of the db field for the bean
	 */
	public Object getRecord() {
		if (validateValue()) {
			String tmpString = unformatValue(getText());
			if (tmpString != null) {
				return getAppropriateType(tmpString);
			} else {
				return null;
			}
		} else {
			//invalid value
			m_dbProp.setFieldValueError(true);
			return null;
		} //end else
	}

	/**
	 * Returns the name of the table object used as the data source for this
	 * bean
	 *
	 * @return table name for this bean
	 */
	public String getTableName() {
		return m_dbProp.getTableName();
	} // end getTableName()

	/**
	 * Returns the horizontal text alignment of the component
	 *
	 * @return integer value depending on the alignment
	 */
	public int getTextAlignment() {
		return super.getHorizontalAlignment();
	} // end getTextAlignment()

	/**
	 * Returns the tool tip text for the bean
	 *
	 * @return string containing the text of the tooltip
	 */
	public String getToolTipText() {
		return m_strToolTipText;
	} // end getToolTipText()

	/**
	 * This routine provides support for getting and setting properties in an
	 * external format
	 *
	 * @return Map object containing all the properties for the class
	 */
	public Map getValuesMap() {
		Map m = new HashMap();
		Rectangle r = getBounds();
		m.put("bounds.x", new Integer(r.x));
		m.put("bounds.y", new Integer(r.y));
		m.put("bounds.width", new Integer(r.width));
		m.put("bounds.height", new Integer(r.height));
		Color tempC = getBackgroundColor();
		// UIResource colours and fonts come from the look and feel, so only values set explicitly
		// are saved.
		if (!(tempC instanceof UIResource)) {
			m.put("bgColor", tempC);
		}
		tempC = getForegroundColor();
		if (!(tempC instanceof UIResource)) {
			m.put("fgColor", tempC);
		}
		tempC = getCursorColor();
		if (!(tempC instanceof UIResource)) {
			m.put("cursorColor", tempC);
		}

		tempC = getSelectedTextColor();
		if (!(tempC instanceof UIResource)) {
			m.put("selectedTextColor", tempC);
		}
		tempC = getSelectionColor();
		if (!(tempC instanceof UIResource)) {
			m.put("selectionColor", tempC);
		}

		Font tempF = getFont();
		if (!(tempF instanceof UIResource)) {
			m.put("font", tempF);
		}
		// This entry is overwritten below, where readOnly is always stored, whether true or false.
		if (isReadOnly()) {
			m.put("readOnly", Boolean.TRUE);
		}

		m.put("numDecimals", new Integer(getNoOfDecimals()));
		m.put("minValue", getMinValue());
		m.put("maxValue", getMaxValue());
		m.put("toolTipText", getToolTipText());
		m.put("toolTipVisible", new Boolean(isToolTipVisible()));
		// Stored as a Boolean in every case, so setValuesMap always finds a value for this key.
		m.put("readOnly", new Boolean(isReadOnly()));
		m.put("alignment", new Integer(getTextAlignment()));
		QuerySetI qSet = getDataObject();
		if (DbUtil.isValid(qSet)) {
			m.put("dataObject", qSet);
		}
		m.put("field", getField());
		m.put("fields", getFields());
		m.put("autoInc", (getAutoIncrement()) ? Boolean.TRUE : Boolean.FALSE);
		m.put("defaultValue", getDefaultValue());
		return m;
	}

	/**
	 * Initializes the value of the component for a insert operation
	 */
	private void insert() {

		// A read-only field still receives its default value on insert, but it is not marked dirty
		// and stays non-editable.
		if (m_bReadOnly) {
			if (m_strDefVal != null) {
				//the default value for this field has been already set
				insertDefaultValue();
			} //end if
			else {
				//no default value
				//clear component's value
				setRecord(null);
			} //end else
			return;
		} //end if

		m_dbProp.setDirty(true);
		setBeanEditable(true);
		m_dbProp.setOldRecVal("");

		if (m_strDefVal != null) {
			//the default value for this field has been already set
			insertDefaultValue();
		} //end if
		else {
			//no default value
			//clear component's value
			setRecord(null);
		} //end else

	} // end insert()

	/**
	 * Sets the component's value from the bean's default value, or clears it
	 * when no valid default value is set
	 */
	private void insertDefaultValue() {
		// NONE_VALUE means no default was set, so the field is cleared.
		if (m_strDefVal.equals(NONE_VALUE)) {
			setRecord(null);
		} //end if
		else {
			try {
				Double d = new Double(m_strDefVal);
				d.doubleValue();
				setRecord(m_strDefVal);
			} catch (NumberFormatException e) {
				//default value not recognized
				sendFeedbackToMgr(
					this,
					1,
					"The 'defaultValue' for the numeric field is not in the correct format");
				setRecord(null);
			}
		} //end else
	}

	/**
	 * Returns a boolean value indicating whether the text content can be edited
	 * by the user
	 *
	 * @return boolean indicating whether this component is editable by the user
	 */
	public boolean isBeanEditable() {
		return super.isEditable();
	} // end isBeanEditable()

	/**
	 * Returns a boolean value indicating whether the text content is read-only
	 *
	 * @return boolean indicating whether this component is readOnly by the user
	 */
	public boolean isReadOnly() {
		return m_bReadOnly;
	} // end isReadOnly()

	/**
	 * Returns a boolean value indicating whether the tool tip should be visible
	 *
	 * @return boolean indicating whether the tooltip is visible
	 */
	public boolean isToolTipVisible() {
		return m_bToolTipVisible;
	} // end isToolTipVisible()

	/**
	 * Determines whether a given value lies within the range set as valid to
	 * this object
	 *
	 * @param value string containing the string value as retrieved from the
	 * text component
	 * @param type integer value indicating the feedback type for the validation
	 *
	 * @return boolean indicating whether the value is within a valid range
	 */
	private boolean isValueInRange(String value, int type) {
		boolean bValid = true;
		bValid = testMinVal(value, type);
		if (bValid)
			bValid = testMaxVal(value, type);

		return bValid;
	}

	/**
	 * Passes navigation and editing key presses and the typed characters that
	 * can be part of a number on, and consumes the other typed characters
	 *
	 * @param e KeyEvent object
	 */
	protected void processKeyEvent(KeyEvent e) {

		if (FocusManager.isFocusManagerEnabled()) {
			FocusManager.getCurrentManager().processKeyEvent(this, e);
			if (e.isConsumed()) {
				return;
			}
		}

		// Key presses other than these navigation and editing keys are dropped, so shortcuts such
		// as copy and paste do not reach the text field.
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			if ((e.getKeyCode() == KeyEvent.VK_LEFT)
				|| (e.getKeyCode() == KeyEvent.VK_RIGHT)
				|| (e.getKeyCode() == KeyEvent.VK_HOME)
				|| (e.getKeyCode() == KeyEvent.VK_END)
				|| (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				|| (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
				|| (e.getKeyCode() == KeyEvent.VK_DELETE)
				|| (e.getKeyCode() == KeyEvent.VK_ENTER)) {

				super.processKeyEvent(e);
			}

		} else if (e.getID() == KeyEvent.KEY_TYPED) {
			char tChar = e.getKeyChar();

			// Only characters that can appear in a formatted number pass; the comma allows grouped
			// input, and the parentheses allow accounting-style negatives.
			if (!(Character.isDigit(tChar)
				|| (tChar == '-')
				|| (tChar == '.')
				|| (tChar == '(')
				|| (tChar == ')')
				|| (tChar == KeyEvent.VK_COMMA))) {
				e.consume();
			} else {
				super.processKeyEvent(e);
			}

		}

	}

	/**
	 * Method to prohibit direct-serialization of this object
	 *
	 * @param in ObjectInputStream
	 *
	 * @throws ClassNotFoundException
	 * @throws IOException
	 */
	private void readObject(ObjectInputStream in)
		throws ClassNotFoundException, IOException {
		// The bean persists through getValuesMap and setValuesMap instead, so Java serialization
		// always fails with NotSerializableException.
		throw new NotSerializableException(this.getClass().getName());
	}

	/**
	 * Called by the parent persistent component; does nothing for this bean.
	 */
	public void refresh() {
	}

	/**
	 * Removes the specified listener object from the list of feedback listeners
	 *
	 * @param l Object instance to be removed from the list of feedback
	 * listeners for this class
	 */
	public void removeFeedbackListener(FeedbackListener l) {
		m_cFeedbackMgr.removeFeedbackListener(l);
	}

	/**
	 * Sends a FeedbackEvent object to the FeedbackMgr object
	 *
	 * @param source object source of the event
	 * @param type integer value indicating the type of feedback
	 * @param message string details of the feedback message
	 */
	public void sendFeedbackToMgr(Object source, int type, String message) {
		m_cFeedbackMgr.sendFeedback(source, type, message);
	} // end sendFeedbackToMgr()
	//
	///////////////////////////////////////////////////////////////////////////////
	//
	/**
	 * Initializes the boolean indicating whether the column can have their
	 * values auto-incremented
	 *
	 * @param condition boolean indicating whether this can have values
	 * auto-incremented
	 */
	public void setAutoIncrement(boolean condition) {
		m_bAutoIncrement = condition;
		// Auto-increment implies read-only; turning it off leaves read-only set.
		if (condition)
			m_bReadOnly = true;
	}

	/**
	 * Sets the background color for the component
	 *
	 * @param c color object to be used as the background color of the bean
	 */
	public void setBackgroundColor(Color c) {
		super.setBackground(c);
	} // end setBackgroundColor()

	/**
	 * Sets a boolean value to indicate whether the text content can be edited
	 * by the user
	 *
	 * @param bCond boolean value indicating whether this component is editable
	 * by the user
	 */
	public void setBeanEditable(boolean bCond) {
		super.setEditable(bCond);

		// m_bDisplay is still false during the constructor's call, so neither branch runs before
		// the field is fully set up.
		if (bCond && m_bDisplay) {

			//
			// restore the decimals as entered, without the display formatting
			//
			String currentText = getText();
			if (currentText != null) {
				int index = currentText.indexOf('.');
				if (index != -1) {
					// Editing restores the stored digits after the point; e.g. with 2 decimals
					// "3.14" is shown for 3.14159 and becomes "3.14159" again when editing starts.
					// A value shown without a point is left as is.
					String strLeftPart = currentText.substring(0, index);
					if (m_strAfterDecimal.length() > 0) {
						setText(strLeftPart + "." + m_strAfterDecimal);
					} else {
						setText(strLeftPart);
					}
				}
			}
		}
		else if (!bCond && m_bDisplay) {
			// Leaving edit mode captures the digits typed after the point before the text is
			// rounded for display. If there is no point, the previously stored digits are kept.
			String currentValue = unformatValue(getText());
			if (currentValue != null) {
				//remember the decimals as entered before formatting
				int index = currentValue.indexOf('.');
				if (index != -1) {
					m_strAfterDecimal = currentValue.substring(index + 1);
				}
				setText(formatValue(currentValue));
			}
		}
	} // end setBeanEditable()

	/**
	 * Sets the name of the column used as the underlying db field
	 *
	 * @param column string containing the column name
	 */
	public void setColName(String column) {
		m_dbProp.setColName(column);
	} // end setColName()

	/**
	 * Sets the cursor color for the component
	 *
	 * @param c color object to be used as the cursor color of the bean
	 */
	public void setCursorColor(Color c) {
		super.setCaretColor(c);
	} // end setCursorColor()

	/**
	 * Sets the querySetI object used as a source of data for this bean. If the
	 * querySet is null, the bean's fields are cleared and the bean is
	 * disconnected from its previous data object
	 *
	 * @param objDS object containing the query set
	 */
	public void setDataObject(QuerySetI objDS) {
		String m_strTableName = null;
		if (objDS != null) {
			//check querys set if its valid
			DbTable m_DbTable = objDS.getDbTable();
			if (m_DbTable != null)
				m_strTableName = m_DbTable.getTableName();
			if (m_strTableName == null || m_strTableName.compareTo("") == 0) {
				sendFeedbackToMgr(
					this,
					1,
					"Table name for the selected querySet must be specified. Operation cancelled");
				return;
			}
			if (m_Qset != null) {
				// The listener is removed from the old data object only when it is being replaced,
				// so re-setting the same object does not detach and re-attach.
				if (m_Qset != objDS) {
					m_Qset.removeActionListener(this);
				}
			}

			m_Qset = objDS;
			//check if table of QuerySet still exist in database and then listen/connect to events
			if (m_dbProp.setDbTable(m_Qset.getDbTable()))
				m_Qset.addActionListener(this);
			else
				m_Qset = new QuerySet();
		} else {
			//clear form fields
			//and listener and hook for dataobject must be disconnected
			m_Qset.removeActionListener(this);
			m_dbProp.onClearFields();
			m_Qset = new QuerySet();
		} //end else
	} // end setDataObject()

	/**
	 * Sets the sql data type id for the field's type
	 *
	 * @param num sql data type value of the column used as the db field for this
	 * bean
	 */
	public void setDataType(int num) {
		m_dbProp.setDataType(num);
	} // end setDataType()

	/**
	 * Sets the default value for the bean
	 *
	 * @param value default value for the bean
	 */
	public void setDefValue(String value) {
		m_dbProp.setDefValue(value);
	} // end setDefValue()

	/**
	 * Sets the default value for the bean when inserting values to the table
	 *
	 * @param defaultValue default value for the table field
	 */
	public void setDefaultValue(String defaultValue) {
		// Null throws NullPointerException here; an empty string clears the default to NONE_VALUE.
		int oldLength = m_strDefVal.length();
		int newLength = defaultValue.length();
		m_strDefVal = defaultValue;
		if (newLength == 0) {
			m_strDefVal = NONE_VALUE;
		} //end if
		else {
			try {
				// Values without a point must fit an int; e.g. "3000000000" is rejected, while
				// "3000000000.0" is accepted as a double.
				if (defaultValue.indexOf(".") == -1) {
					Integer.parseInt(defaultValue);
				} //end if
				else {
					Double y = new Double(defaultValue);
					y.doubleValue();
				} //end else
				// Only a valid numeric default is also shown in the field; an invalid one is still
				// stored.
				setText(m_strDefVal);
			} catch (NumberFormatException e) {
				// Feedback is sent only while the text grows, so deleting characters from an
				// invalid entry stays silent. The invalid value is still stored.
				if (newLength > oldLength) {
					sendFeedbackToMgr(
						this,
						1,
						"This property value has to be numeric");
				} //end if
			}
		} //end else
	}

	/**
	 * Sets the field list object containing the set of fields to be used when
	 * storing data to the bean's table source
	 *
	 * @param list fieldList object to be used as the table's set of fields
	 */
	public void setField(FieldList list) {
		if (list.getSelected().equals("")) {
			setText("");
		} //end if
		m_dbProp.setField(list);
	} // end setField()

	/**
	 * Sets the parse string for the set of fields and/or expression to be used
	 * when storing data to table
	 *
	 * @param objField object containing the parse string
	 */
	public void setFields(CalcFields objField) {
		m_CalcField = objField;
		if (m_CalcField.m_ParseString == null || "".equals(m_CalcField.m_ParseString)) {
			setNonCalcField(objField);
			return;
		}
		boolean bShouldUpdateSingleField = false;
		boolean bShouldUpdateCalcField = true;
		String strNonCalcField = "";
		boolean bHasBrack = false;
		String strCalcField = m_CalcField.m_ParseString;
		int iDelim = 0;
		// A parse string with a point is read as table.column; a leading '(' is skipped, so
		// "(T.C)" gives table name "T".
		if ((iDelim = strCalcField.indexOf('.', 0)) != -1) {
			String strTableName;
			if (strCalcField.indexOf('(', 0) != -1) {
				bHasBrack = true;
				strTableName = strCalcField.substring(1, iDelim);
			} else {
				strTableName = strCalcField.substring(0, iDelim);
			}
			//check if table name matches, if not assume it's a calc field in
			//the other table.
			if (!strTableName.equalsIgnoreCase(m_dbProp.getTableName())) {
				// A column from another table is always treated as a calculated field.
				bShouldUpdateCalcField = false;
			}
		}
		if (bShouldUpdateCalcField && iDelim != -1) {
			int iEndDelim = strCalcField.length();
			if (bHasBrack)
				iEndDelim--;
			// A quoted column name such as T."Col" is cut down to Col by skipping the point and
			// quote and dropping the closing quote.
			if (strCalcField.indexOf('"', iDelim) != -1) {
				//skip the delimiter and the opening quote, drop the closing quote
				iDelim += 2;
				iEndDelim--;
			}
			//grab remainder of parse string
			if (iEndDelim > 0)
				strNonCalcField = strCalcField.substring(iDelim, iEndDelim);
			else
				strNonCalcField = strCalcField.substring(iDelim);
			//check if NonCalcField is in the field list
			String[] fFields = m_CalcField.getFields();
			for (int i = 0; i < fFields.length; i++) {
				if (strNonCalcField.equalsIgnoreCase(fFields[i])) {
					bShouldUpdateSingleField = true;
					break;
				}
			}

		}
		// Only a parse string naming one field in the list becomes a plain field binding; anything
		// else is evaluated as an expression.
		if (bShouldUpdateSingleField && strNonCalcField.length() > 0) {
			//strNonCalcField would now hold the appropriate field name
			objField.m_fldList.setSelected(strNonCalcField);
			setNonCalcField(objField);
		} else {
			//Current selection is a calculated field
			m_bCalculate = true;
			// Calculated fields can never auto-increment.
			m_bAutoIncrement = false;

			String d = null;
			try {
				d =
					(String) Parser.start(
						m_CalcField.m_ParseString + '\n',
						"next",
						m_dbProp);
				m_strAfterDecimal = getDecimals(d);
			} catch (StringIndexOutOfBoundsException so) {
				//no decimal part
				m_strAfterDecimal = "";
			} catch (ParseException e2) {
				d = "0";
				sendFeedbackToMgr(this, 0, e2.getMessage());
			} catch (TokenMgrError e3) {
				d = "0";
				sendFeedbackToMgr(this, 0, e3.getMessage());
			}

			setText(formatValue(d));
		} // if handling parse string
	} // end setFields()

	/**
	 * Sets the foreground color for the component
	 *
	 * @param c color object to be used as the foreground color of the bean
	 */
	public void setForegroundColor(Color c) {
		super.setForeground(c);
	} // end setForegroundColor()

	/**
	 * Sets the height of the bean
	 *
	 * @param nHeight integer value containing the height from the developer
	 * form. Valid values range from the minimum height to 9999.
	 */
	public void setHeight(int nHeight) {
		// Size changes are accepted only between the minimum size and 9999; other values are
		// reported and ignored.
		if (nHeight <= 9999 && nHeight >= getMinimumSize().height) {
			this.setSize(getWidth(), nHeight);
		} //end if
		else {
			sendFeedbackToMgr(
				this,
				0,
				"Height should be between " + getMinimumSize().height + " and 9999");
		} //end else
	}

	/**
	 * Sets the maximum value allowed for this bean
	 *
	 * @param maxValue number value for the maximum value
	 */
	public void setMaxValue(String maxValue) {
		int oldLength = m_strMaxVal.length();
		int newLength = maxValue.length();
		m_strMaxVal = maxValue;
		if (newLength == 0) {
			m_strMaxVal = NONE_VALUE;
		} //end if
		else {
			try {
				if (maxValue.indexOf(".") == -1) {
					Integer.parseInt(maxValue);
				} //end if
				else {
					Double y = new Double(maxValue);
					y.doubleValue();
				} //end else
			} catch (NumberFormatException e) {
				if (newLength > oldLength) {
					sendFeedbackToMgr(
						this,
						1,
						"This property value has to be numeric");
				} //end if
			}
		} //end else
	} // end setMaxValue()

	/**
	 * Sets the minimum value allowed for this bean
	 *
	 * @param minValue number value for the minimum value
	 */
	public void setMinValue(String minValue) {
		int oldLength = m_strMinVal.length();
		int newLength = minValue.length();
		m_strMinVal = minValue;
		if (newLength == 0) {
			m_strMinVal = NONE_VALUE;
		} //end if
		else {
			try {
				if (minValue.indexOf(".") == -1) {
					Integer.parseInt(minValue);
				} //end if
				else {
					Double y = new Double(minValue);
					y.doubleValue();
				} //end else
			} catch (NumberFormatException e) {
				if (newLength > oldLength) {
					sendFeedbackToMgr(
						this,
						1,
						"This property value has to be numeric");
				} //end if
			}
		} //end else
	} // end setMinValue()

	/**
	 * Sets the number of decimal places displayed by the bean
	 *
	 * @param nPlaces integer value indicating the no. of decimal places
	 */
	public void setNoOfDecimals(int nPlaces) {
		// A negative count is reported but still stored, which formatValue then passes on to
		// DecimalFormat.
		if (nPlaces < 0) {
			sendFeedbackToMgr(
				this,
				1,
				"No of decimals should be equal or greater than 0");
		} //end if
		// Changing the count reformats the shown value at once.
		if (m_nDecimals != nPlaces) {
			m_nDecimals = nPlaces;
			String currentValue = unformatValue(getText());
			if (currentValue != null) {
				setText(formatValue(currentValue));
			} //end if
		}
	} // end setNoOfDecimals()

	/**
	 * Sets the value of a non-calculate field
	 *
	 * @param objField calculated field settings holding the field list
	 */
	private void setNonCalcField(CalcFields objField) {
		//Current selection is not a calculated field
		m_bCalculate = false;
		setField(objField.m_fldList);
	}

	/**
	 * Sets a boolean value to indicate whether the text content is read-only
	 *
	 * @param bCond boolean value indicating whether this component is readOnly
	 * by the user
	 */
	public void setReadOnly(boolean bCond) {
		// Auto-increment forces read-only, so read-only cannot be cleared while auto-increment is
		// on.
		if (m_bAutoIncrement)
			m_bReadOnly = true;
		else
			m_bReadOnly = bCond;
	} // end setReadOnly()

	/**
	 * Sets the value for the component from an Object containing data from the
	 * underlying db field
	 *
	 * @param record string value representing the value to be displayed in the
	 * component
	 */
	public void setRecord(Object record) {
		if (record != null) {
			String strRecord = (String) record;

			// Exponent notation such as "1.5E7" is expanded to a plain grouped number with five
			// fractional digits before range checks, so the decimals kept below come from this
			// expanded form.
			if (strRecord.indexOf("E") != -1
				|| strRecord.indexOf("e") != -1) {
				try {
					double olddouble =
						(Double.valueOf(strRecord)).doubleValue();
					DecimalFormat df = new DecimalFormat();
					df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));

					df.setMinimumFractionDigits(5);
					df.setMaximumFractionDigits(5);
					strRecord = df.format(olddouble);

				} catch (NumberFormatException ne) {

				}
			}

			// The value is shown only when it passes both the minimum and maximum checks; anything
			// outside the range, or not parseable, leaves the field blank. Range failures here
			// report with feedback type 0.
			boolean minOK = testMinVal(strRecord, 0);
			boolean maxOK = false;
			if (minOK)
				maxOK = testMaxVal(strRecord, 0);
			if (minOK && maxOK) {
				//keep the digits after the decimal point
				try {
					// m_strAfterDecimal keeps the fractional digits exactly as received, so
					// switching back to editing can restore them after the display rounding to
					// m_nDecimals places.
					m_strAfterDecimal = getDecimals(strRecord);
				} catch (StringIndexOutOfBoundsException so) {
					//no decimal part
					m_strAfterDecimal = "";
				}

				setText(formatValue(strRecord));
			} else {
				//if value outside valid range don't display it
				setText("");
			}
		} //end if
		else {
			//clear display if parameter = null
			setText("");
		} //end else
	} // end setRecord()

	/**
	 * Sets the name of the table object used as the data source for this bean
	 *
	 * @param name string containing the name of the source table
	 */
	public void setTableName(String name) {
		m_dbProp.setTableName(name);
	} // end setTableName()

	/**
	 * Sets the horizontal text alignment of the component
	 *
	 * @param nAlign integer value depending on the alignment
	 */
	public void setTextAlignment(int nAlign) {
		super.setHorizontalAlignment(nAlign);
	} // end setTextAlignment()

	/**
	 * Sets the tool tip text for the bean
	 *
	 * @param str string containing the text of the tooltip
	 */
	public void setToolTipText(String str) {
		// The text is always remembered but shown only while the tooltip is visible.
		if (m_bToolTipVisible) {
			super.setToolTipText(str);
		}
		m_strToolTipText = str;
	} // end setToolTipText()

	/**
	 * Sets the boolean value to indicate whether the tooltip should be visible
	 * for the bean
	 *
	 * @param bCond boolean value indicating the visibility of the tooltip
	 */
	public void setToolTipVisible(boolean bCond) {
		if (bCond) {
			super.setToolTipText(m_strToolTipText);
		} //end if
		else {
			super.setToolTipText(null);
		} //end else
		m_bToolTipVisible = bCond;
	} // end setToolTipVisible()

	/**
	 * Not used by this bean
	 *
	 * @param arrTables String array containing the required values
	 */
	public void setUniqueRecords(String[] arrTables) {

	}

	/**
	 * Sets the values for the form from a map
	 *
	 * @param m object containing the map values to be set to the form
	 */
	public void setValuesMap(Map m) {
		int x = ((Integer) m.get("bounds.x")).intValue();
		int y = ((Integer) m.get("bounds.y")).intValue();
		int w = ((Integer) m.get("bounds.width")).intValue();
		int h = ((Integer) m.get("bounds.height")).intValue();
		setBounds(new Rectangle(x, y, w, h));
		Object o = m.get("bgColor");
		if (o != null) {
			setBackgroundColor((Color) o);
		}
		o = m.get("fgColor");
		if (o != null) {
			setForegroundColor((Color) o);
		}
		o = m.get("cursorColor");
		if (o != null) {
			setCursorColor((Color) o);
		}

		o = m.get("selectedTextColor");
		if (o != null) {
			setSelectedTextColor((Color) o);
		}
		o = m.get("selectionColor");
		if (o != null) {
			setSelectionColor((Color) o);
		}

		o = m.get("font");
		if (o != null) {
			setFont((Font) o);
		}
		// The order matters: setAutoIncrement follows setReadOnly so it can force read-only, and
		// setDefaultValue comes last so it can show the default over the restored value.
		setReadOnly(Boolean.TRUE.equals(m.get("readOnly")));
		setNoOfDecimals(((Integer) m.get("numDecimals")).intValue());
		setMinValue((String) m.get("minValue"));
		setMaxValue((String) m.get("maxValue"));
		o = m.get("alignment");
		if (o != null) {
			setTextAlignment(((Integer) o).intValue());
		}
		setToolTipText((String) m.get("toolTipText"));
		// The tooltip text is restored before visibility, because making the tooltip visible
		// installs the stored text.
		setToolTipVisible(((Boolean) m.get("toolTipVisible")).booleanValue());
		o = m.get("dataObject");
		if (o != null) {
			setDataObject((QuerySetI) o);
		}
		o = m.get("field");
		if (o != null) {
			setField((FieldList) o);
		}
		o = m.get("fields");
		if (o != null) {
			setFields((CalcFields) o);
		}
		setAutoIncrement(Boolean.TRUE.equals(m.get("autoInc")));
		setDefaultValue((String) m.get("defaultValue"));
	}

	/**
	 * Sets the width of the bean
	 *
	 * @param nWidth integer value containing the width from the developer form.
	 * Valid values range from the minimum width to 9999.
	 */
	public void setWidth(int nWidth) {
		if (nWidth <= 9999 && nWidth >= getMinimumSize().width) {
			this.setSize(nWidth, getHeight());
		} //end if
		else {
			sendFeedbackToMgr(
				this,
				0,
				"Width should be between " + getMinimumSize().width + " and 9999");
		} //end else
	}

	/**
	 * Determines if a value is valid according to this component's maxValue
	 * property
	 *
	 * @param value passed in value that is to be validated
	 * @param type feedback type used for the messages sent out
	 *
	 * @return boolean indicating whether the value does not exceed the maximum
	 */
	private boolean testMaxVal(String value, int type) {
		double max = 0;
		String valueMax = null;
		try {
			if (m_strMaxVal.equals(NONE_VALUE))
				return true;
			else
				max = (new Double(m_strMaxVal)).doubleValue(); //test for valid double
		} //end try
		catch (NumberFormatException e) {
			sendFeedbackToMgr(
				this,
				type,
				"The 'maxValue' for the numeric field is not in the correct format");
			return false;
		} //end catch
		try {
			valueMax = (new Double(max)).toString();
			// An empty value always fails the check once a maximum is set, so a blank field is
			// invalid when a range applies.
			if (value.equals("")) {
				if (type == 0) {
					sendFeedbackToMgr(
						this,
						type,
						"The value is more than " + valueMax);
				} else {
					sendFeedbackToMgr(
						this,
						type,
						"The value in the numeric field should be less than " + valueMax);
				}
				return false;
			} //doesn't have a value
			// A value that still fails to parse after unformatting fails the check without
			// feedback.
			value = unformatValue(value);
			double a = (new Double(value)).doubleValue(); //test for valid double
			// The maximum is inclusive, e.g. with maxValue "10", 10 passes and 10.01 fails.
			if (a <= max) { //if valid double, check if greater

				return true;
			} //if valid
			else {
				if (type == 0) {
					sendFeedbackToMgr(
						this,
						type,
						"The value is more than " + valueMax);
				} else {
					sendFeedbackToMgr(
						this,
						type,
						"The value in the numeric field should be less than or equal to" + valueMax);
				}
				return false;
			} //not valid
		} //end try
		catch (NumberFormatException e) {
			return false;
		} //end catch
	}

	/**
	 * Determines if a value is valid according to this component's minValue
	 * property
	 *
	 * @param value passed in value that is to be validated
	 * @param type feedback type used for the messages sent out
	 *
	 * @return boolean indicating whether the value is not below the minimum
	 */
	private boolean testMinVal(String value, int type) {
		double min = 0;
		String valueMin = null;
		try {
			if (m_strMinVal.equals(NONE_VALUE))
				return true;
			else
				min = (new Double(m_strMinVal)).doubleValue(); //test for valid double
		} //end try
		catch (NumberFormatException e) {
			sendFeedbackToMgr(
				this,
				type,
				"The 'minValue' for the numeric field is not in the correct format");
			return false;
		} //end catch
		try {
			valueMin = (new Double(min)).toString();
			// As with the maximum, a blank value fails once a minimum is set.
			if (value.equals("")) {
				if (type == 0) {
					sendFeedbackToMgr(
						this,
						type,
						"The value is less than " + valueMin);
				} else {
					sendFeedbackToMgr(
						this,
						type,
						"The value in the numeric field should be more than or equal to " + valueMin);
				}
				return false;
			} //doesn't have a value
			value = unformatValue(value);
			double a = (new Double(value)).doubleValue(); //test for valid double
			// The minimum is inclusive.
			if (a >= min) { //if valid double, check if not smaller
				return true;
			} //if valid
			else {
				if (type == 0) {
					sendFeedbackToMgr(
						this,
						type,
						"The value is less than " + valueMin);
				} else {
					sendFeedbackToMgr(
						this,
						type,
						"The value in the numeric field should be more than " + valueMin);
				}
				return false;
			} //not valid
		} //end try
		catch (NumberFormatException e) {
			return false;
		} //end catch
	}

	/**
	 * Removes all characters other than digits, decimal points and minus signs
	 * from the passed parameter string; a leading parenthesis is turned into a
	 * minus sign
	 *
	 * @param value string value to be processed
	 *
	 * @return string value less the non-digits
	 */
	private String unformatValue(String value) {
		if (value == null) {
			return null;
		} //end if
		// An empty string yields null, not "", so callers such as getRecord and setNoOfDecimals
		// treat a blank field as no value.
		if (value.equals("")) {
			return null;
		} //end if
		int len = value.length();
		char[] newchar = new char[len];
		char tempchar;
		int index = 0;
		for (int i = 0; i < len; i++) {
			tempchar = value.charAt(i);
			if (Character.isDigit(tempchar)
				|| (tempchar == '.')
				|| (tempchar == '-')) {
				newchar[index] = tempchar;
				index++;
			} //end if
		} //end for
		boolean foundparen = false;
		// A leading '(' marks a negative in accounting style; index is bumped by one so the result
		// has room for the '-' that replaces it, e.g. "(1,234.50)" becomes "-1234.50".
		if (value.charAt(0) == '(') {
			foundparen = true;
			index++;
		} //end if
		char[] smallchar = new char[index];
		if (!foundparen) {
			System.arraycopy(newchar, 0, smallchar, 0, index);
		} //end if
		else {
			// Shifts the kept characters right by one so slot 0 can hold the minus sign; the
			// parentheses themselves were already dropped by the digit filter above.
			System.arraycopy(newchar, 0, smallchar, 1, index - 1);
			smallchar[0] = '-';
		} //end else
		value = new String(smallchar);
		return value;

	}

	/**
	 * Validates the value of the component's Text property. The component's
	 * value can contain digits, at most one decimal point, a leading minus sign
	 * or enclosing parentheses, and must lie within the valid range
	 *
	 * @return boolean indicating whether the value is valid
	 */
	private boolean validateValue() {
		String value = getText();
		if (value != null) {
			// A blank field is valid only when no minimum or maximum is set.
			if (value.equals("")) { //if there is no value, is it ok?
				return isValueInRange(value, 1);
			} //end if
			int len = value.length();
			char tempchar;
			int dpcount = 0;
			String start;
			String end;
			int dpindex;
			for (int i = 0; i < len; i++) {
				tempchar = value.charAt(i);
				if ((tempchar == '.')) {
					dpcount++;
					if (dpcount > 1) {
						sendFeedbackToMgr(
							this,
							1,
							"Only 1 decimal point is allowed");
						return false;
					} //end if
				} //end if
				// A minus sign anywhere but the first position is rejected; i never equals len
				// inside the loop.
				if ((tempchar == '-') && (i != 0) && (i != len)) {
					dpindex = i;
					start = value.substring(0, dpindex);
					end = value.substring(dpindex + 1);
					sendFeedbackToMgr(
						this,
						1,
						"Invalid Character:"
							+ start
							+ "\""
							+ "-"
							+ "\""
							+ end);
					return false;
				} //end if
				if (tempchar == '(') {
					if (i != 0) {
						dpindex = i;
						start = value.substring(0, dpindex);
						end = value.substring(dpindex + 1);
						sendFeedbackToMgr(
							this,
							1,
							"Invalid Character:"
								+ start
								+ "\""
								+ "("
								+ "\""
								+ end);
						return false;
					} //end if

				} //end if
				// A closing parenthesis must be the last character and needs an opening one in
				// front.
				if (tempchar == ')') {
					if (i != len - 1) {
						dpindex = i;
						start = value.substring(0, dpindex);
						end = value.substring(dpindex + 1);
						sendFeedbackToMgr(
							this,
							1,
							"Invalid Character:"
								+ start
								+ "\""
								+ ")"
								+ "\""
								+ end);
						return false;
					} //end if
					if (value.charAt(0) != '(') {
						dpindex = i;
						start = value.substring(0, dpindex);
						end = value.substring(dpindex + 1);
						sendFeedbackToMgr(
							this,
							1,
							"Invalid Character:"
								+ start
								+ "\""
								+ ")"
								+ "\""
								+ end);
						return false;
					} //end if

				} //end if

				// Letters are rejected, but other characters such as commas and spaces pass
				// through to the range check, which unformats them.
				if (Character.isLetter(value.charAt(i))) {
					dpindex = i;
					start = value.substring(0, dpindex);
					end = value.substring(dpindex + 1);
					sendFeedbackToMgr(
						this,
						1,
						"Invalid Character:"
							+ start
							+ "\""
							+ value.charAt(i)
							+ "\""
							+ end);
					return false;
				} //end if
			} //end for
			return isValueInRange(value, 1);
		} //end if
			return false;
	}

	/**
	 * Method to prohibit direct-serialization of this object
	 *
	 * @param out ObjectOutputStream
	 *
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Writing is refused in the same way as reading.
		throw new NotSerializableException(this.getClass().getName());
	}

}
