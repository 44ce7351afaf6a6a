/*
 * Property editor that maps an Integer tab placement code to a word and back: 1 top, 2 left, 3
 * bottom, 4 right.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.PropertyEditorSupport;

public class TabPlacementEditor extends PropertyEditorSupport {
   @Override
   public String getAsText() {
    String textValue;
    switch(((Integer) getValue()).intValue()) {
      case 1:
  	 textValue = "top";
  	break;
      case 2:
  	textValue = "left";
  	break;
      case 3:
   	textValue = "bottom";
  	break;
      case 4:
   	 textValue = "right";
  	break;
      // Any other code shows as top, so choosing top again would store 1 rather than the original
      // code.
      default:
   	textValue = "top";
  	break;
    }
    return textValue;
  }

  	@Override
  	public String[] getTags() {
    	// The order here is the list order a builder offers, not the numeric code order.
    	String[] tags = new String[] { "top", "bottom", "left", "right" };

    	return tags;
  	}
	@Override
  	public void setAsText(String text) throws IllegalArgumentException {
    	if (text.equals("top")) {
      		setValue(new Integer(1));
    	} else if (text.equals("bottom")) {
      		setValue(new Integer(3));
    	} else if (text.equals("left")) {
     		setValue(new Integer(2));
    	} else if (text.equals("right")) {
      		setValue(new Integer(4));
    	} else {
      		// Matching is exact and case-sensitive, so "Top" is rejected.
      		throw new IllegalArgumentException(text);
    	}
  	}

}
