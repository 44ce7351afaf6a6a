package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

import javax.swing.border.TitledBorder;

/**
 * A property editor for an int property holding a title position.
 * <P>
 * This editor provides the means to select any of the different types
 * of positions that can be applied to a GroupBox title
 */

public class TitlePositionEditor extends PropertyEditorSupport {
	
	/**
	 * Values outside the six TitledBorder positions, such as DEFAULT_POSITION, are shown as "Top".
	 * The stored int itself is left unchanged.
	 */
	public String getAsText() {
		String s = null;
		switch(((Integer) getValue()).intValue()) {
			case TitledBorder.ABOVE_TOP :
				s = "Above Top";
				break;
			case TitledBorder.TOP :
				s = "Top";
				break;
			case TitledBorder.BELOW_TOP :
				s = "Below Top";
				break;
			case TitledBorder.ABOVE_BOTTOM :
				s = "Above Bottom";
				break;
			case TitledBorder.BOTTOM :
				s = "Bottom";
				break;
			case TitledBorder.BELOW_BOTTOM :
				s = "Below Bottom";
				break;
		}
		if (s == null)
			s = "Top";
		return s;
	}

	/**
	 * The tag order sets the order of the editor's list and differs from the order of the switch.
	 * Each tag must still match a branch in setAsText exactly.
	 */
	public String[] getTags() {
		String[] tags = { "Top", "Bottom", "Above Top", "Below Top", "Above Bottom", "Below Bottom" };
		return tags;
	}

	/**
	 * The comparison is case-sensitive. Unrecognised or null text throws rather than keeping the
	 * old value.
	 */
	public void setAsText(String text) {
		if (text.equals("Top")) setValue(new Integer(TitledBorder.TOP));
		else if (text.equals("Bottom")) setValue(new Integer(TitledBorder.BOTTOM));
		else if (text.equals("Above Top")) setValue(new Integer(TitledBorder.ABOVE_TOP));
		else if (text.equals("Below Top")) setValue(new Integer(TitledBorder.BELOW_TOP));
		else if (text.equals("Above Bottom")) setValue(new Integer(TitledBorder.ABOVE_BOTTOM));
		else if (text.equals("Below Bottom")) setValue(new Integer(TitledBorder.BELOW_BOTTOM));
		else throw new IllegalArgumentException(text);
	}
}
