package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.FieldList;
import com.cyrerix.util.BeanIO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a field list, table name and calculated flag, and round-trips them through a map for
 * BeanIO.
 */
public class CalcFields implements Serializable, BeanIO {
	public String m_ParseString;

	//vector of fields to be calculated
	public FieldList m_fldList;

	//table name
	private String m_Table;

	//for swing builder! Use for internal
	private boolean m_bCalculations;
/**
 * Fixed so serialized instances stay readable as long as the field layout stays compatible.
 */
static final long serialVersionUID = 2127874756265540040L;
/**
	 * Initializes a new instance of CalcFields
	 */
	public CalcFields()
	{
	}


	/**
	 * Initializes a new instance of CalcFields
	 * @param fl initial FieldList
	 * @param tb initial Table for CalcFields
	 */
	public CalcFields(FieldList fl, String tb) {
		m_Table = tb;
		m_fldList = fl;
		m_bCalculations = false;
	}


   /**
    * @return fields in this CalcField list
    */
	public String[] getFields()
	{
		// Throws NullPointerException when built with the no-argument constructor and no list has
		// been set.
		return m_fldList.value();
	}


   /**
    * @return table name from this CalcField
    */
	public String getTable()
	{
		return m_Table;
	}

	public Map getValuesMap()
	{
		HashMap map = new HashMap();

		map.put("parseString", m_ParseString);
		map.put("fieldList", m_fldList);
		map.put("table", m_Table);
		// Stored as a Boolean so setValuesMap can read it back with equals.
		map.put("calculated", m_bCalculations ? Boolean.TRUE : Boolean.FALSE);
		return map;
	}


	public boolean isCalculatedField()
	{

		return m_bCalculations;

	}

   /**
    * Set if this Field is a calculated field
    */
	public void setCalculatedField(boolean blCalculation)
	{
		m_bCalculations = blCalculation;
	}

   /**
    * set Table name for this calculated field
    */
	public void setTable(String tb)
	{
		m_Table = tb;
	}

	public void setValuesMap(Map map)
	{
		m_ParseString = (String) map.get("parseString");
		m_fldList = (FieldList) map.get("fieldList");
		m_Table = (String) map.get("table");
		// A missing or non-Boolean entry reads as false instead of throwing.
		m_bCalculations = Boolean.TRUE.equals(map.get("calculated"));
	}
}

// vim: ts=4:sw=4:tw=0:nowrap
