/*
 * Supplies JavaBeans introspection data for the DateField bean: a display name, plus ten property
 * descriptors with short descriptions, six of which get custom property editors. Classes are
 * resolved by name through loadClass and kept in static fields, so later calls reuse them. A class
 * that cannot be found surfaces as NoClassDefFoundError. An IntrospectionException raised while
 * building the descriptors falls back to the superclass result.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DateFieldBeanInfo extends SimpleBeanInfo {

  /**
   * Each cached Class stays null until its first lookup through loadClass.
   */
  static Class      dateMaskEditorClass;
  static Class      colorEditorClass;
  static Class      fontEditorClass;
  static Class      fieldListEditorClass;
  static Class      qsEditorClass;
  static Class      dateFieldClass;

  /**
   * The checked ClassNotFoundException is turned into an unchecked error so the lookup can be used
   * inline in the conditional expressions below. Only the message is carried over.
   */
  static Class loadClass(String classname) {

    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    // The bean class is looked up on the first call and reused from the static field afterward.
    BeanDescriptor   bd = new BeanDescriptor((dateFieldClass != null) ? dateFieldClass : (dateFieldClass = loadClass ("com.cyrerix.beans.database.dbui.DateField")));
    bd.setDisplayName("DateField");
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {

    try {
	    // The editor assignments below address entries by position, so adding, removing or
	    // reordering entries here must be matched there.
	    PropertyDescriptor[] result = {
  	    property("mask", "The mask to be used for this edit box"),
	     	  property("foregroundColor", "The text color for messages and buttons"),
	    	  property("backgroundColor", "The background color for the edit field"),
	      	property("font", "The font to use for messages and buttons"),
	    	  property("field", "The database fields that can be displayed"),
	    	  property("name", "The name of this bean object (used online inside the builder)"),
	    	  property("dataObject", "The QuerySet used to connect with this bean"),
	    	  property("width", "The width of the bean"),
	    	  property("height", "The height of the bean"),
	    	  property("readOnly", "The bean is read-only")
	  	};

      // Entries 5, 7, 8 and 9 (name, width, height and readOnly) keep their default editors.
      result[0].setPropertyEditorClass((dateMaskEditorClass != null) ? dateMaskEditorClass : (dateMaskEditorClass = loadClass("com.cyrerix.beans.database.dbui.DateMaskEditor")));
      result[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
      // The foreground and background colors share the single cached ColorEditor class.
      result[2].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
      result[3].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
      result[4].setPropertyEditorClass((fieldListEditorClass != null) ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
      result[6].setPropertyEditorClass((qsEditorClass != null) ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));

	  	return result;
	  } catch (IntrospectionException e) {
	   // SimpleBeanInfo returns null here, which tells the Introspector to discover properties by
	   // reflection.
	   return super.getPropertyDescriptors();
	  }
  }

  public static PropertyDescriptor property(String name, String shortDesc) throws IntrospectionException {
    // This constructor needs matching read and write methods on DateField for the name and throws
    // IntrospectionException if they are missing.
    PropertyDescriptor pd = new PropertyDescriptor(name, (dateFieldClass != null) ? dateFieldClass : (dateFieldClass = loadClass("com.cyrerix.beans.database.dbui.DateField")));
    pd.setShortDescription(shortDesc);
    return pd;
  }
}
