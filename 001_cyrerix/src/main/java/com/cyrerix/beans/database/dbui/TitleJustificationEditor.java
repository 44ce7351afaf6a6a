package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

import javax.swing.border.TitledBorder;

/**
 * A property editor for an int property holding a title justification.
 * <P>
 * This editor provides the means to select any of the different types
 * of justification that can be applied to a GroupBox title
 */

public class TitleJustificationEditor extends PropertyEditorSupport {
	
	/**
	 * An unknown value is shown as "Left", so the displayed text need not match the stored int. A
	 * null value throws when it is unboxed.
	 */
	public String getAsText() {
		String s = null;
		switch(((Integer) getValue()).intValue()) {
			case TitledBorder.LEFT :
				s = "Left";
				break;
			case TitledBorder.RIGHT :
				s = "Right";
				break;
			case TitledBorder.CENTER :
				s = "Center";
				break;
		}
		if (s == null)
			s = "Left";
		return s;
	}

	/**
	 * Each tag must match a branch in setAsText exactly, or choosing it throws
	 * IllegalArgumentException.
	 */
	public String[] getTags() {
		String[] tags = { "Left", "Right", "Center" };
		return tags;
	}

	/**
	 * The comparison is case-sensitive, and unknown text throws. A null text throws
	 * NullPointerException.
	 */
	public void setAsText(String text) {
		if (text.equals("Left")) setValue(new Integer(TitledBorder.LEFT));
		else if (text.equals("Right")) setValue(new Integer(TitledBorder.RIGHT));
		else if (text.equals("Center")) setValue(new Integer(TitledBorder.CENTER));
		else throw new IllegalArgumentException(text);
	}
}
