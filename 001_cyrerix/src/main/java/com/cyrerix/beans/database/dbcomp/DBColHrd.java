/*
 * Holds a column's name, number and type code, filled through setters after construction.
 */
package com.cyrerix.beans.database.dbcomp;

import java.io.Serializable;

public class DBColHrd implements Serializable{
	static final long serialVersionUID = -5561751457404596142L;
	
	private int m_nColNo = 0;
	private int m_nJavaType = 0;

	private String m_strColName = null;
	
	//Constructor
	public DBColHrd(String colName){

		if (colName != null)
			m_strColName = colName;
	}

	public String getColName() {
		return m_strColName;
		}
	
	/**
	 * The argument is ignored; the stored number is returned.
	 */
	public int getColNo(int colNo){
		return m_nColNo;
	}

	public int getJavaType() {
		return m_nJavaType;
	}

	public void setColName (String colName){

		if (colName != null)
			m_strColName = colName;
	}
	
	/**
	 * Zero or negative numbers are ignored, so the field keeps its last positive value or the
	 * initial 0.
	 */
	public void setColNo(int colNo){
		if (colNo > 0)
			m_nColNo = colNo;
	}	
	
	public void setJavaType(int javaType){
		m_nJavaType = javaType;
	}
}
