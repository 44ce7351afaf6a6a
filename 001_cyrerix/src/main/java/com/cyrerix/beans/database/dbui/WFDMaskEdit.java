/*
 * A masked edit field bound to a database column through a DbProp helper, which holds the query
 * set, table, column, data type and default value; most getters and setters forward to it.
 * Validation and size problems are reported to registered listeners through a FeedbackMgr rather
 * than thrown. Values move to and from records through getRecord and setRecord, which check the
 * text against the mask. Layout, colors, font, mask, data object and field are saved and restored
 * as a map by getValuesMap and setValuesMap. Focus changes are passed on to the bound DbTable, and
 * Java serialization is refused.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.DbUtil;
import com.cyrerix.beans.database.dbcomp.DbTable;
import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;
import com.cyrerix.util.BeanIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.plaf.UIResource;



public class WFDMaskEdit extends MaskEdit implements Serializable, ActionListener, FieldControl, BeanFeedbackI, BeanIO, FocusListener
{

	/**
	 * Created in the constructor and set to null by finalize; the focus handlers check it for
	 * null, but the other delegating methods do not.
	 */
	private DbProp m_dbProp;

	private FeedbackMgr m_cFeedbackMgr;

	/**
	 * Only stored, returned and saved in the values map; no method in this class consults it while
	 * editing.
	 */
	private boolean m_bReadOnly = false;

	public WFDMaskEdit()
	{
		super();
		m_dbProp = new DbProp(this);

		m_cFeedbackMgr = new FeedbackMgr();

		setBeanEditable(false);
		setRestoreDataWhenFail(true);
		// The field registers itself so that focusGained and focusLost forward to the bound table.
		addFocusListener(this);

	}


	public void actionPerformed(ActionEvent evt)	{}


	public void addFeedbackListener(FeedbackListener fblImpl)
	{
		m_cFeedbackMgr.addFeedbackListener(fblImpl);
	}


	public void finalize() throws Throwable
	{
		m_dbProp.finalize();
		m_dbProp = null;
	}


	public void focusGained(FocusEvent evt)
	{
		if (m_dbProp != null)
		{
			DbTable dbtable = m_dbProp.getDbtable();
			if (dbtable != null)
			{
				// The table receives a new event with this field as source and id 0, not the event
				// that arrived.
				dbtable.focusGained(new FocusEvent(this, 0));
			}
		}
	}


	public void focusLost(FocusEvent evt)
	{
		if (m_dbProp != null)
		{
			DbTable dbtable = m_dbProp.getDbtable();
			if (dbtable != null)
			{
				dbtable.focusLost(new FocusEvent(this, 0));
			}
		}
	}


	public Color getBackgroundColor()
	{
		return super.getBackground();
	}


	public String getColName()
	{
		return m_dbProp.getColName();
	}


	public QuerySetI getDataObject()
	{
		return m_dbProp.getQuerySet();
	}


	public int getDataType()
	{
		return m_dbProp.getDataType();
	}


	public String getDefValue()
	{
		return m_dbProp.getDefValue();
	}


	/**
	 * Builds a filtered copy of the DbProp field list that holds only columns whose type DbProp
	 * reports as 213, with the current column marked selected. An empty list, or any empty name,
	 * returns the unfiltered list instead. Example: names {"a","b"} where only "b" matches gives a
	 * list of {"b"}; if nothing matches, the result wraps a one-slot array whose single entry is
	 * null.
	 */
	public FieldList getField()
	{
		FieldList fl = m_dbProp.getField();
		
		String selectedFieldName = getColName();	
		
		String[] fieldsNames = fl.value();
		if(fieldsNames.length > 0)
		{
			// keep only the fields whose data type is 213
			String[] intFieldsNames = new String[fieldsNames.length];
			String[] destNames = null ;
			int destNamesUsed = 0;
			for(int i = 0 ; i < fieldsNames.length ; i++)
			{
				String tempFieldName = fieldsNames[i];
				
				if(tempFieldName.equals("") == true)
				{
					return m_dbProp.getField();
				}
				else if(m_dbProp.getDataType(tempFieldName) == 213)
				{
					intFieldsNames[destNamesUsed] = tempFieldName;
					destNamesUsed++;
				}
			}
			
			destNames = null;
			if(destNamesUsed == 0)
			{
				destNames = new String[1];
			}
			else
			{
				destNames = new String[destNamesUsed];
			}
			
			// Copies only the matched prefix; with zero matches nothing is copied.
			System.arraycopy(intFieldsNames,0,destNames,0,destNamesUsed) ;
				
			FieldList outField = new FieldList(destNames);
			outField.setSelected(getColName());
			return outField;
		}
		else
		{
			return m_dbProp.getField();	
		}
	}
	

	public Color getForegroundColor()
	{
		return super.getForeground();
	}


	/**
	 * Returns "" when getData is empty, and the displayed text when setData accepts it. In every
	 * other case, including a null display string, it marks a field value error in DbProp, sends a
	 * type-1 feedback message that names the mask, and returns null.
	 */
	public Object getRecord()
	{
		String dataFromField = getDisplayString();
		if (dataFromField != null)
		{
			if(((String)getData()).equals("") == true)
			{
				return "";
			}
			else
			{
				if(this.setData(dataFromField, false))
				{
					return dataFromField;
				}
			}
		}
		 m_dbProp.setFieldValueError(true);
		sendFeedbackToMgr(this, 1, "The entered value: " + dataFromField + " is not compliant with the required format " + getMask());
		return null;

	}


	public String getTableName()
	{
		return m_dbProp.getTableName();
	}


	/**
	 * Captures state for setValuesMap. Colors and a font that are UIResource instances are left
	 * out, so look-and-feel defaults are not saved as explicit values; readOnly is stored only
	 * when true, and dataObject only when DbUtil.isValid accepts it.
	 */
	public Map getValuesMap()
	{
		HashMap map = new HashMap();

		Rectangle r = this.getBounds();
		map.put("bounds.x", new Integer(r.x));
		map.put("bounds.y", new Integer(r.y));
		map.put("bounds.width", new Integer(r.width));
		map.put("bounds.height", new Integer(r.height));

		Color bgColor = getBackgroundColor();
		if (! (bgColor instanceof UIResource))
		{
			map.put("bgColor", bgColor);
		}

		Color fgColor = getForegroundColor();
		if (! (fgColor instanceof UIResource))
		{
			map.put("fgColor", fgColor);
		}

		Font font = getFont();
		if (! (font instanceof UIResource))
		{
			map.put("font", font);
		}

		if (isReadOnly())
		{
			map.put("readOnly", Boolean.TRUE);
		}

		map.put("maskString", this.getMask());

		QuerySetI qs = getDataObject();
		if (DbUtil.isValid(qs))
		{
			map.put("dataObject", qs);
		}

		FieldList fieldList = getField();
		map.put("field", fieldList);

		return map;
	}


	public boolean isBeanEditable()
	{
		return super.isEditable();
	}


	public boolean isReadOnly()
	{
		return m_bReadOnly;
	}


	public void refresh()
	{
	}


	public void removeFeedbackListener(FeedbackListener fblImpl)
	{
		m_cFeedbackMgr.removeFeedbackListener(fblImpl);
	}


	public void sendFeedbackToMgr(Object source, int messageType, String message)
	{
		m_cFeedbackMgr.sendFeedback(source, messageType, message);
	}


	public void setBackgroundColor(Color bgColor)
	{
		super.setBackground(bgColor);
	}


	public void setBeanEditable(boolean b)
	{
		super.setEditable(b);
	}


	public void setColName(String colName)
	{
		m_dbProp.setColName(colName);
	}


	/**
	 * A non-null query set whose DbTable is missing, or whose table name is null or empty, is
	 * rejected with a feedback message and the previous one is kept. A null argument is passed to
	 * DbProp unchanged.
	 */
	public void setDataObject(QuerySetI dataObject)
	{
		if (dataObject != null)
		{
			DbTable dt = dataObject.getDbTable();
			String dtTableName = null;
			if (dt != null)
			{
				dtTableName = dt.getTableName();
			}

			if (dtTableName == null || dtTableName.compareTo("") == 0)
			{
				sendFeedbackToMgr(this, 1, "Table name for the selected querySet must be specified. Operation cancelled");
				return;
			}
		}
		m_dbProp.setQuerySet(dataObject);
	}


	public void setDataType(int dataType)
	{
		m_dbProp.setDataType(dataType);
	}


	public void setDefValue(String defValue)
	{
		m_dbProp.setDefValue(defValue);
	}


	public void setField(FieldList fl)
	{
		// Both fl and its selected name must be non-null; selecting the empty name clears the user
		// data before the list is stored.
		if (fl.getSelected().equals("") == true)
		{
			this.clearUserData();
		}

		m_dbProp.setField(fl);
	}


	public void setForegroundColor(Color fg)
	{
		super.setForeground(fg);
	}


	/**
	 * Accepts heights from the minimum height up to 9999 inclusive. Outside that range the size
	 * stays unchanged and a type-0 message gives the range; with a minimum of 20, setHeight(15)
	 * sends "Height should be between 20 and 9999".
	 */
	public void setHeight(int height)
	{
		if ((height <= 9999) && (height >= this.getMinimumSize().height))
		{
			this.setSize(this.getWidth(), height);
		}

		else
		{
			sendFeedbackToMgr(this, 0, "Height should be between " + this.getMinimumSize().height + " and " + 9999);
		}

	}


	public void setReadOnly(boolean b)
	{
		m_bReadOnly = b;
	}


	/**
	 * A null value clears the field. Any other value must be a String, and text that setData
	 * rejects clears the field and sends a type-0 message with the value and the mask.
	 */
	public void setRecord(Object obj)
	{
		if (obj != null)
		{
			if(this.setData((String)obj,false) == true)
			{
			}
			else
			{
				this.clearUserData();
					sendFeedbackToMgr(this, 0, "The record value: " + obj + " is not compliant with the required format " + getMask());
			}
		}
		else
		{
			this.clearUserData();
		}
	}


	public void setTableName(String tableName)
	{
		m_dbProp.setTableName(tableName);
	}


	public void setUniqueRecords(String[] uniqueRecordsColumnsNames)
	{
	}


	/**
	 * Expects the map that getValuesMap builds. The four bounds entries are required, and colors,
	 * font and dataObject are applied only when present. A missing readOnly entry means false, and
	 * the field entry goes to setField unchecked, so it must be present.
	 */
	public void setValuesMap(Map map)
	{
		int x = ( (Integer) map.get("bounds.x")).intValue();
		int y = ( (Integer) map.get("bounds.y")).intValue();
		int width = ( (Integer) map.get("bounds.width")).intValue();
		int height = ( (Integer) map.get("bounds.height")).intValue();
		this.setBounds(new Rectangle(x, y, width, height));

		Color c = (Color) map.get("bgColor");
		if (c != null)
		{
			this.setBackgroundColor(c);
		}

		c = (Color) map.get("fgColor");
		if (c != null)
		{
			this.setForegroundColor(c);
		}

		Font font = (Font) map.get("font");
		if (font != null)
		{
			this.setFont(font);
		}

		this.setReadOnly(Boolean.TRUE.equals(map.get("readOnly")) ? true : false);

		this.setMask((String) map.get("maskString"));

		QuerySetI qs = (QuerySetI) map.get("dataObject");
		if (qs != null)
		{
			setDataObject(qs);
		}

		FieldList fl = (FieldList) map.get("field");
		this.setField(fl);
	}


	/**
	 * Same rule as setHeight, with the minimum width as the lower bound and 9999 as the upper one.
	 */
	public void setWidth(int width)
	{
		if ((width <= 9999) && (width >= this.getMinimumSize().width))
		{
			this.setSize(width, this.getHeight());
		}
		else
		{
			sendFeedbackToMgr(this, 0, "Width should be between " + this.getMinimumSize().width + " and " + 9999);
		}

	}


	/**
	 * Writing an instance with ObjectOutputStream always fails with NotSerializableException, even
	 * though the class declares Serializable.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException
	{
		throw new NotSerializableException(getClass().getName());
	}

}
