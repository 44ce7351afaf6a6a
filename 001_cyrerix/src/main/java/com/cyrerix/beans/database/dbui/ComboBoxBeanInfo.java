/*
 * Tells JavaBeans introspection how to present ComboBox: it gives a display name and eleven
 * properties, each with a short description, and gives five of them a custom editor class. Each
 * class is looked up by name only on first use and then kept in a static field, so later calls
 * reuse it. If any property cannot be described, the whole list falls back to the SimpleBeanInfo
 * default, which is null, and introspection then uses reflection instead.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ComboBoxBeanInfo extends SimpleBeanInfo {

  /**
   * Each starts as null and is set the first time loadClass resolves it.
   */
  static Class colorEditorClass;
  static Class fontEditorClass;
  static Class fieldListEditorClass;
  static Class qsEditorClass;
  static Class listDataEditorClass;

  static Class comboBoxClass;

  /**
   * Turns the checked ClassNotFoundException into an Error, so the ternary lookups below can call
   * it without declaring the exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDesc =
        new BeanDescriptor((comboBoxClass != null) ? comboBoxClass : (comboBoxClass = loadClass("com.cyrerix.beans.database.dbui.ComboBox")));
    beanDesc.setDisplayName("ComboBox");
    return beanDesc;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // The order matters: the editor assignments below refer to positions (0–1 colors, 2 font, 4
      // field, 7 dataObject, 8 listContents).
      PropertyDescriptor[] propertyDX = {
        // component inherited properties
        property("foregroundColor", "The text color for messages and buttons"),
        property("backgroundColor", "The background color for the tabbed pane"),
        property("font", "The font to use for messages and buttons"),
        // Beans specific properties
        property("listIsDynamic", "All unique records in the field"),
        property("field", "The database fields that can be displayed"),
        property("name", "The name of this bean object (used online inside the builder)"),
        property("visibleRowCount", "The maximum items displayed without scrollbars"),
        property("dataObject", "The QuerySet used to connect with this bean"),
        property("listContents", "The contents of the listbox"),
        // component inherited properties
        property("width", "The width of the bean"),
        property("height", "The height of the bean")
      };
      // Now make adjustments
      propertyDX[0].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
      // Both color properties share one ColorEditor class, which is loaded at most once.
      propertyDX[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
      propertyDX[2].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
      propertyDX[4].setPropertyEditorClass((fieldListEditorClass != null) ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
      propertyDX[7].setPropertyEditorClass((qsEditorClass != null) ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
      propertyDX[8].setPropertyEditorClass((listDataEditorClass != null) ? listDataEditorClass : (listDataEditorClass = loadClass("com.cyrerix.beans.database.dbui.ListDataEditor")));
      return propertyDX;
    } catch (IntrospectionException ex) {
      // A single bad property drops every descriptor, not just that one.
      return super.getPropertyDescriptors();
    }
  }

  public static PropertyDescriptor property(String property, String description) throws IntrospectionException {
    // The descriptor looks for is/get and set methods named after the property on ComboBox, and
    // throws IntrospectionException if they are missing.
    PropertyDescriptor pdX = new PropertyDescriptor(property, (comboBoxClass != null) ? comboBoxClass : (comboBoxClass = loadClass("com.cyrerix.beans.database.dbui.ComboBox")));
    pdX.setShortDescription(description);
    return pdX;
  }
}
