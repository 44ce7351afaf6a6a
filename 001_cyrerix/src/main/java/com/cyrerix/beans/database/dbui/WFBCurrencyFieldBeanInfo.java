/*
 * Describes the currency field bean to JavaBeans introspection. It gives a display name and
 * seventeen property descriptors, each with a short description. Custom editors are attached for
 * the color, font, field, query set, currency type and alignment properties. The bean class and
 * each editor class are loaded by name on first use and cached in static fields, so later calls
 * reuse the same Class objects. A class that cannot be found surfaces as NoClassDefFoundError
 * rather than a checked exception.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WFBCurrencyFieldBeanInfo extends SimpleBeanInfo {
    /**
     * Lazily filled caches: each stays null until the first lookup of its class, then every later
     * check reuses the stored Class.
     */
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class fieldListEditorClass;
    static Class qsEditorClass;
    static Class currencyTypeEditorClass;
    static Class textAlignmentEditorClass;
    static Class wfbCurrencyFieldClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping its message,
     * so callers such as the inline caching expressions need no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    public WFBCurrencyFieldBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        // The bean class is resolved through the shared cache, so getBeanDescriptor and property
        // reuse one Class object once either has run.
        BeanDescriptor beanDescriptor = new BeanDescriptor(wfbCurrencyFieldClass != null ? wfbCurrencyFieldClass : (wfbCurrencyFieldClass = loadClass("com.cyrerix.beans.database.dbui.WFBCurrencyField")));
           beanDescriptor.setDisplayName("CurrencyField");
           return beanDescriptor;
      }

     /**
      * PropertyDescriptor's two-argument constructor looks for is/get and set accessors on the
      * bean class. It throws IntrospectionException when they are absent, which abandons the whole
      * array in getPropertyDescriptors.
      */
     static public PropertyDescriptor property(String property,String info) throws IntrospectionException {
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(property, (wfbCurrencyFieldClass != null ? wfbCurrencyFieldClass : (wfbCurrencyFieldClass = loadClass("com.cyrerix.beans.database.dbui.WFBCurrencyField"))));
        propertyDescriptor.setShortDescription(info);
        return propertyDescriptor;
    }

     public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Editors are attached below by array index, so reordering or inserting entries here
            // must be mirrored in those indices. Entries such as name, noOfDecimals, width,
            // height, the tooltip pair and readOnly keep the default editor.
            PropertyDescriptor[] pds = {
                property("selectedTextColor", "The color for the selected text"),
                property("selectionColor", "The color of the selection"),
                property("cursorColor", "The color of the caret"),
                property("foregroundColor", "The text color for messages and buttons"),
                property("backgroundColor", "The background color for the edit field"),
                property("font", "The font to use for messages and buttons"),
                property("field", "The database fields that can be displayed"),
                property("name", "The name of this bean object (used online inside the builder)"),
                property("dataObject", "The QuerySet used to connect with this bean"),
                property("noOfDecimals", "The number of decimal places"),
                property("currencyType", "The type of currency to display"),
                property("width", "The width of the bean"),
                property("height", "The height of the bean"),
                property("toolTipVisible", "Show or not the tooltips bean's tooltips"),
                property("toolTipText", "The text contained by the tooltip of this bean"),
                property("readOnly", "The bean is read-only"),
                property("textAlignment", "The alignment of the label's contents along the X axis")};
            // Indices 0 to 4 are the five color properties, and all of them share the single
            // cached ColorEditor class.
            pds[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[2].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[3].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[4].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[5].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            pds[6].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            // Index 8 is dataObject, 10 is currencyType and 16 is textAlignment, matching their
            // positions in the array above.
            pds[8].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            pds[10].setPropertyEditorClass(currencyTypeEditorClass != null ? currencyTypeEditorClass : (currencyTypeEditorClass = loadClass("com.cyrerix.beans.database.dbui.CurrencyTypeEditor")));
            pds[16].setPropertyEditorClass(textAlignmentEditorClass != null ? textAlignmentEditorClass : (textAlignmentEditorClass = loadClass("com.cyrerix.beans.database.dbui.TextAlignmentEditor")));
            return pds;
        } catch (IntrospectionException ex) {
        }
        // Reached only when a descriptor could not be built. SimpleBeanInfo returns null here,
        // which leaves the Introspector to its default reflection-based analysis.
        return super.getPropertyDescriptors();
    }


    
}
