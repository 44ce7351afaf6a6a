package com.cyrerix.util;

import java.io.IOException;
import java.util.Map;

// the component is able to write it's data to simple key-value pairs
 

public interface BeanIO
{
	public Map  getValuesMap()
	throws IOException;  // can throw

	/**
	 * Implementations take the values from the map passed in, in the same key-value form that
	 * getValuesMap returns.
	 */
	public void setValuesMap( Map dataMap )
	throws IOException;  // can throw
}
