/*
 * Contract for a bean bound to one column of a query set: it holds the data object, table, column,
 * data type and field list, moves a column value in and out through getRecord and setRecord, and
 * controls editability and read-only state.
 */
package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.beans.database.dbcomp.QuerySetI;

import java.awt.event.ActionEvent;

public interface FieldControl extends BeanFeedbackI
{

	public void actionPerformed(ActionEvent e); 
	 
	public String getColName();
	
	public QuerySetI getDataObject();
	
	public int getDataType();
	
	public FieldList getField();
	
	public Object getRecord();
	
	public String getTableName();
	
	public boolean isBeanEditable();
	
	public boolean isReadOnly();
	
	public void refresh();
	
	public void setBeanEditable(boolean isEditable);
	
	public void setColName(String colName); 
	
	public void setDataObject(QuerySetI obj); 	 
	 
	public void setDataType(int dataType); 
	 
	public void setField(FieldList fList); 
	 
	public void setReadOnly(boolean isReadOnly); 
	 
	public void setRecord(Object obj);
	 
	public void setTableName(String tableName);
	
	/**
	 * EditField implements this as a no-op.
	 */
	public void setUniqueRecords(String str[]);
	
}
