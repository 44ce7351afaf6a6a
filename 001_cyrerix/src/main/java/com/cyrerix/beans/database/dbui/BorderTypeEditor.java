/*
 * Bean property editor that converts the border code 0 to 7 to display names and back, in the same
 * order CPanel.setBorderType uses to choose Swing borders. getTags gives the choices for a
 * drop-down, and setAsText turns a chosen name back into its Integer.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

public class BorderTypeEditor extends PropertyEditorSupport
{
	public String getAsText()
	{
		String returnStr = null;
		// The value must be an Integer; a null value fails when intValue() is called.
		Integer intValue = (Integer)getValue();
		switch (intValue.intValue())
		{
			case 0:
				returnStr = "Empty";
				break;
			case 1:
				returnStr = "Bevel (Lowered)";
				break;
			case 2:
				returnStr = "Bevel (Raised)";
				break;
			case 3:
				returnStr = "Soft Bevel (Lowered)";
				break;
			case 4:
				returnStr = "Soft Bevel (Raised)";
				break;
			case 5:
				returnStr = "Etched (Lowered)";
				break;
			case 6:
				returnStr = "Etched (Raised)";
				break;
			case 7:
				returnStr = "Line";
				break;
			default:
				// Out-of-range codes show as "Empty", matching CPanel, which also falls back to an
				// empty border for them.
				returnStr = "Empty";
				break;
		}
		return returnStr;
	}

	public String[] getTags()
	{
		// Each tag's index equals its border code, so tag i and getAsText for code i always give
		// the same name.
		String[] result = new String[8];
		result[0] = "Empty";
        result[1] = "Bevel (Lowered)";
		result[2] = "Bevel (Raised)";
		result[3] = "Soft Bevel (Lowered)";
		result[4] = "Soft Bevel (Raised)";
        result[5] = "Etched (Lowered)";
		result[6] = "Etched (Raised)";
		result[7] = "Line";
		return (result);
	}

	public void setAsText(String initString)
		throws IllegalArgumentException
	{
		// Matching is exact and case-sensitive; any other text, even with extra spaces, throws
		// IllegalArgumentException.
		if (initString.equals("Empty"))
		{
			setValue(new Integer(0));
		}
		else if (initString.equals("Bevel (Lowered)"))
		{
			setValue(new Integer(1));
		}
		else if (initString.equals("Bevel (Raised)"))
		{
			setValue(new Integer(2));
		}
		else if (initString.equals("Soft Bevel (Lowered)"))
		{
			setValue(new Integer(3));
		}
		else if (initString.equals("Soft Bevel (Raised)"))
		{
			setValue(new Integer(4));
		}
		else if (initString.equals("Etched (Lowered)"))
		{
			setValue(new Integer(5));
		}
		else if (initString.equals("Etched (Raised)"))
		{
			setValue(new Integer(6));
		}
		else if (initString.equals("Line"))
		{
			setValue(new Integer(7));
		}
		else
		{
			throw new IllegalArgumentException (initString);
		}
	}
}
