/*
 * Describes the Text bean to JavaBeans introspection under the display name Label. It lists eleven
 * properties with short descriptions and ties six of them to custom editors. The bean and editor
 * classes are looked up by name once and cached in static fields. A failed lookup becomes
 * NoClassDefFoundError, and any IntrospectionException falls back to SimpleBeanInfo's result.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextBeanInfo extends SimpleBeanInfo {
    
  static Class colorEditorClass;
  static Class borderTypeEditorClass;
  static Class fontEditorClass;
  static Class labelEditorClass;
  static Class textAlignmentEditorClass;
  static Class textClass;
  
  static Class classForName(String clsName) {
      try {
	return Class.forName(clsName);
      } catch (ClassNotFoundException ex) {
	throw new NoClassDefFoundError(ex.getMessage());
      }
  }
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd;
    // The builder shows this bean as Label, not by its class name.
    bd = new BeanDescriptor((textClass != null) ? textClass : (textClass = classForName("com.cyrerix.beans.database.dbui.Text")));
    bd.setDisplayName("Label");
    return bd;
  }
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor[] pds;
      // Each name needs matching accessors on Text. Width and height pair Component's getWidth and
      // getHeight with Text's setters, and name uses Component's getName and setName.
      pds = new PropertyDescriptor[]
	{
	  property("foregroundColor", "The text color for messages and buttons"),
	  property("borderType", "The type of border"),
	  property("font", "The font to use for messages and buttons"),
	  property("text", "The label"),
	  property("name", "The name of this bean object (used online inside the builder)"),
	  property("sizeToFit", "Sizes the label to fit the text"),
	  property("textAlignment", "The alignment of the label's contents along the X axis"),
	  property("backgroundColor", "The background color of the bean"),
	  property("transparent", "The transparency of the bean"),
	  property("width", "The width of the bean"),
	  property("height", "The height of the bean")		  
	};      
      // Indexes follow the array order: 0 foregroundColor, 1 borderType, 2 font, 3 text, 6
      // textAlignment, 7 backgroundColor. The rest, such as sizeToFit, width and height, get no
      // editor here.
      pds[0].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
      pds[1].setPropertyEditorClass((borderTypeEditorClass != null) ? borderTypeEditorClass : (borderTypeEditorClass = classForName("com.cyrerix.beans.database.dbui.BorderTypeEditor"))); 
      pds[2].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = classForName("com.cyrerix.beans.database.dbui.FontEditor")));
      pds[3].setPropertyEditorClass((labelEditorClass != null) ? labelEditorClass : (labelEditorClass = classForName("com.cyrerix.beans.database.dbui.LabelEditor")));
      pds[6].setPropertyEditorClass((textAlignmentEditorClass != null) ? textAlignmentEditorClass : (textAlignmentEditorClass = classForName("com.cyrerix.beans.database.dbui.TextAlignmentEditor")));
      pds[7].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
      return pds;
    } catch (IntrospectionException ex) {
      // SimpleBeanInfo returns null, leaving property discovery to reflection.
      return super.getPropertyDescriptors();
    }
  }
  public static PropertyDescriptor property(String name, String desc) throws IntrospectionException {
    PropertyDescriptor property;
    // Resolves the Text class on first use, for example borderType needs getBorderType and
    // setBorderType.
    property = new PropertyDescriptor(name, (textClass != null) ? textClass : (textClass = classForName("com.cyrerix.beans.database.dbui.Text")));
    property.setShortDescription(desc);
    return property;
  }
}
