/*
 * Bean property editor that maps the button display modes PICT_MODE, PICT_AND_TEXT_MODE and
 * TEXT_MODE to names for a drop-down and maps a chosen name back to its Integer code.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

public class ButtonDisplayEditor extends PropertyEditorSupport
{
	public static final int PICT_MODE = 0;
	public static final int PICT_AND_TEXT_MODE = 1;
	public static final int TEXT_MODE = 2;


	public String getAsText()
	{
		String returnStr = null;

		Integer intValue = (Integer)getValue();
		switch (intValue.intValue())
		{
			case PICT_MODE:
				returnStr = "Pictures Only";
				break;
			case PICT_AND_TEXT_MODE:
				returnStr = "Pictures and Text";
				break;
			case TEXT_MODE:
				returnStr = "Text Only";
				break;
			default:
				// Unknown codes show as "Pictures Only", the name of PICT_MODE.
				returnStr = "Pictures Only";
				break;
		}

		return returnStr;
	}

	public String[] getTags()
	{
		String[] result = new String[3];

		// Indexes the array by the mode constants, so the tag order follows the codes 0, 1 and 2.
		result[PICT_MODE] = "Pictures Only";
		result[PICT_AND_TEXT_MODE] ="Pictures and Text";
		result[TEXT_MODE] = "Text Only";

		return (result);
	}

	public void setAsText(String initString)
	{
		
		if (initString.equals("Pictures Only"))
		{
			setValue(new Integer(PICT_MODE));
		}
		else if (initString.equals("Pictures and Text"))
		{
			setValue(new Integer(PICT_AND_TEXT_MODE));
		}
		else if (initString.equals("Text Only"))
		{
			setValue(new Integer(TEXT_MODE));
		}
		else
		{
			// Text that matches none of the three names exactly is rejected.
			throw new IllegalArgumentException (initString);
		}
	}
}
