/*
 * Property editor that translates Integer horizontal alignment codes to Left, Right and Center and
 * back. The codes 2, 4 and 0 are SwingConstants.LEFT, RIGHT and CENTER.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

public class TextAlignmentEditor extends PropertyEditorSupport {
    
    public String getAsText() {
	String alignMode;
	switch(((Integer) getValue()).intValue()) {
	    case 2:
		alignMode = "Left";
		break;
	    case 4:
		alignMode = "Right";
		break;
	    case 0:
		alignMode = "Center";
		break;
	    // Other codes, such as LEADING or TRAILING, display as Left.
	    default:
		alignMode = "Left";
		break;
	}
            
	return alignMode;
    }
    
    public String[] getTags() {
	String[] tags = new String[]{"Left", "Right", "Center"};
	return tags;
    }
    
    /**
     * Names are matched exactly and case-sensitively; anything else throws.
     */
    public void setAsText(String text) {
	if (text.equals("Left"))
	    setValue(new Integer(2));
	else if (text.equals("Right"))
	    setValue(new Integer(4));
	else if (text.equals("Center"))
	    setValue(new Integer(0));
	else
	    throw new IllegalArgumentException(text);
    }

}
