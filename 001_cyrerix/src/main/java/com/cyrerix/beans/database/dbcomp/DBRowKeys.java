/*
 * Walks DBRow's column names in order, where hasMoreElements advances the cursor, so each
 * nextElement call must follow exactly one hasMoreElements call that returned true.
 */
package com.cyrerix.beans.database.dbcomp;

public class DBRowKeys implements java.util.Enumeration, java.io.Serializable {

	static final long serialVersionUID = 8259040886421878502L;

	private int m_nElements = - 1;
	private String[] m_strKeys = null;

	protected DBRowKeys(String strKeys[])
	{
		m_strKeys = strKeys;
	}

	public boolean hasMoreElements() {
		m_nElements ++ ;
		if((m_nElements >= 0) && (m_nElements <= m_strKeys.length - 1))
		{
			return true;
		}
		return false;
	}

	public Object nextElement() {
		return (Object)m_strKeys[m_nElements];
	}
}
