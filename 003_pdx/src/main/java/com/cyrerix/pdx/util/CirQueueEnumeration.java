package com.cyrerix.pdx.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Auxiliary class to generate queue Enumerations
 * Used only internally.
 *<p>
 */

public class CirQueueEnumeration implements Enumeration {
	/**
	 * Starts at -1 so the first nextElement returns slot 0.
	 */
	private int m_nCurrIndex = -1;
	private int m_nRem = 0;
	private CirQueue m_Queue;
	
	protected CirQueueEnumeration(CirQueue queue) {
		m_Queue = queue;
		if (m_Queue != null) 
			m_nRem = m_Queue.m_Elements.length;
	}
	
	/** Tests if this enumeration contains more elements */
	public boolean hasMoreElements() {
		if ( m_Queue != null ) {
			return (m_nRem > 0) ? true : false;
		}
		else
			return false;
	}

	/** Returns the next element of this enumeration if this enumeration
	  * object has at least one more element to provide.
	  */
	public Object nextElement() 
	    throws NoSuchElementException {
		// There is no bounds check here, so calling past the last slot goes beyond the array end.
		m_nCurrIndex++;
		m_nRem--;
		return m_Queue.m_Elements[m_nCurrIndex];
	}
}
