/*
 * Describes the Spinner bean to JavaBeans introspection: a bean descriptor named Spinner and ten
 * property descriptors with short descriptions, five of them tied to custom property editors. The
 * bean class and the editor classes are looked up by name on first use and cached in static fields
 * that every instance shares. A failed lookup becomes a NoClassDefFoundError. If any descriptor
 * throws IntrospectionException, the whole list falls back to SimpleBeanInfo's result.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class SpinnerBeanInfo extends SimpleBeanInfo {


		
  /**
   * Filled lazily by the null-check ternaries below and never reset, so each name is resolved once
   * per loaded class in the usual case.
   */
  static Class colorEditorClass;
  static Class fontEditorClass;
  static Class fieldListEditorClass;
  static Class qsEditorClass;
  static Class spinnerClass;
  
  /**
   * Wraps the checked ClassNotFoundException in an unchecked error so the lookup can sit inside
   * expressions; only the message is carried over.
   */
  static Class classForName(String clsName) {
      try {
  return Class.forName(clsName);
      } catch (ClassNotFoundException ex) {
  throw new NoClassDefFoundError(ex.getMessage());
      }
  }

  @Override
  public java.beans.BeanDescriptor getBeanDescriptor() {
    java.beans.BeanDescriptor bd;
    bd = new java.beans.BeanDescriptor((spinnerClass != null) ? spinnerClass : (spinnerClass = classForName("com.cyrerix.beans.database.dbui.Spinner")));
    bd.setDisplayName("Spinner");
    return bd;
  }
  @Override
  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor[] pds = new PropertyDescriptor[]
          {
	    property("foreground", "The text color for messages and buttons"),
	    property("background", "The background color for the edit field"),
	    property("font", "The font to use for messages and buttons"),
	    property("field", "The database fields that can be displayed"),
	    property("name", "The name of this bean object (used online inside the builder)"),
	    property("allowCycle", "Allow values to cycle"),
	    property("min", "The minimum value of the spinner"),
	    property("max", "The maximum value of the spinner"),
	    property("sleepTime", "The sleep time between spins"),
	    property("dataObject", "The QuerySet used to connect with this bean")
	    };
      // Indexes follow the array order above: 0 foreground, 1 background, 2 font, 3 field, 9
      // dataObject; reordering the array means updating these indexes.
      pds[0].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
      pds[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
      pds[2].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = classForName("com.cyrerix.beans.database.dbui.FontEditor")));
      pds[3].setPropertyEditorClass((fieldListEditorClass != null) ? fieldListEditorClass : (fieldListEditorClass = classForName("com.cyrerix.beans.database.dbui.FieldListEditor")));
      pds[9].setPropertyEditorClass((qsEditorClass != null) ? qsEditorClass : (qsEditorClass = classForName("com.cyrerix.beans.database.dbui.QSEditor")));
      return pds;
    } catch (IntrospectionException ex) {
      // SimpleBeanInfo returns null here, which leaves the Introspector to find properties by
      // reflection with no descriptions or custom editors.
      return super.getPropertyDescriptors();
    }
  }
  public static PropertyDescriptor property(String name, String desc) throws IntrospectionException {
    PropertyDescriptor property;
    // The two-argument constructor looks for accessors on Spinner named from the property, for
    // example min needs getMin and setMin. A missing accessor throws IntrospectionException.
    property = new PropertyDescriptor(name, (spinnerClass != null) ? spinnerClass : (spinnerClass = classForName("com.cyrerix.beans.database.dbui.Spinner")));
    property.setShortDescription(desc);
    return property;
  }
}
