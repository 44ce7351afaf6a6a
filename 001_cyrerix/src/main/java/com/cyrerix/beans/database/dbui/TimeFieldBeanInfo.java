/*
 * Provides JavaBeans introspection data for TimeField: a bean descriptor shown as "TimeField" and
 * ten property descriptors with short descriptions. Custom editor classes are attached to the
 * mask, color, font, field and dataObject properties. Classes are looked up by name on first use
 * and cached in static fields, and if a descriptor can't be built, default introspection is used
 * instead.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TimeFieldBeanInfo extends SimpleBeanInfo {
    static Class timeMaskEditorClass;
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class fieldListEditorClass;
    static Class qsEditorClass;
    static Class timeFieldClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so lookups can sit
     * inside expressions with no throws clause.
     */
    static Class loadClass(String s) {
        try {
                return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        // Loads the TimeField class by name on first use and caches it for later calls and for
        // property.
        BeanDescriptor beandescriptor = new BeanDescriptor(timeFieldClass != null ? timeFieldClass : (timeFieldClass = loadClass("com.cyrerix.beans.database.dbui.TimeField")));
        beandescriptor.setDisplayName("TimeField");
        return beandescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor apropertydescriptor[] = {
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
            // The indices follow the array order above (0 mask, 1 and 2 colors, 3 font, 4 field, 6
            // dataObject), so reordering the array means updating them. name, width, height and
            // readOnly keep default editors.
            apropertydescriptor[0].setPropertyEditorClass(timeMaskEditorClass != null ? timeMaskEditorClass : (timeMaskEditorClass = loadClass("com.cyrerix.beans.database.dbui.TimeMaskEditor")));
            apropertydescriptor[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            apropertydescriptor[2].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            apropertydescriptor[3].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            apropertydescriptor[4].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            apropertydescriptor[6].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            return apropertydescriptor;
        } catch(IntrospectionException introspectionexception) {
                // Reached when TimeField lacks a matching getter or setter for a listed name.
                // SimpleBeanInfo then returns null, which makes the Introspector fall back to
                // reflection.
                return super.getPropertyDescriptors();
        }
    }

    /**
     * Builds a descriptor for the named property of TimeField, which needs a get or is method and
     * a set method of that name, and attaches the given short description.
     */
    public static PropertyDescriptor property(String s, String s1)
            throws IntrospectionException {
        PropertyDescriptor propertydescriptor = new PropertyDescriptor(s, timeFieldClass != null ? timeFieldClass : (timeFieldClass = loadClass("com.cyrerix.beans.database.dbui.TimeField")));
        propertydescriptor.setShortDescription(s1);
        return propertydescriptor;
    }

}
