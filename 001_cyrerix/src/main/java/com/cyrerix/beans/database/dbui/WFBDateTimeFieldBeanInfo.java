/*
 * Supplies JavaBeans metadata for the date-time field bean: a display name and nine property
 * descriptors with short descriptions. Custom editors are attached for the colors, font, field
 * list and query set. The bean and editor classes are resolved by name once and cached in static
 * fields, so repeated introspection reuses them.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WFBDateTimeFieldBeanInfo extends SimpleBeanInfo {
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class fieldListEditorClass;
    static Class qsEditorClass;
    static Class wfbDateTimeFieldClass;

    /**
     * Rethrows a missing class as NoClassDefFoundError with the same message, so callers need no
     * throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        // The bean class lookup shares its cache with property, so whichever runs first loads it
        // for both.
        BeanDescriptor beanDescriptor = new BeanDescriptor(wfbDateTimeFieldClass != null ? wfbDateTimeFieldClass : (wfbDateTimeFieldClass = loadClass("com.cyrerix.beans.database.dbui.WFBDateTimeField")));
        beanDescriptor.setDisplayName("Date-timeField");
        return beanDescriptor;
    }

    /**
     * Builds a descriptor tied to the bean's is/get and set accessors. A missing accessor throws
     * IntrospectionException, which the catch in getPropertyDescriptors handles.
     */
    static public PropertyDescriptor property(String property, String info) throws IntrospectionException {
        PropertyDescriptor propertyDescriptor = new PropertyDescriptor(property, (wfbDateTimeFieldClass != null ? wfbDateTimeFieldClass : (wfbDateTimeFieldClass = loadClass("com.cyrerix.beans.database.dbui.WFBDateTimeField"))));
        propertyDescriptor.setShortDescription(info);
        return propertyDescriptor;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The editor assignments below depend on these positions: 0 and 1 are colors, 2 is
            // font, 3 is field and 5 is dataObject. Reordering entries here requires updating
            // those indices.
            PropertyDescriptor[] pds = {
                property("foregroundColor", "The text color for messages and buttons"),
                property("backgroundColor", "The background color for the edit field"),
                property("font", "The font to use for messages and buttons"),
                property("field", "The database fields that can be displayed"),
                property("name", "The name of this bean object (used online inside the builder)"),
                property("dataObject", "The QuerySet used to connect with this bean"),
                property("width", "The width of the bean"),
                property("height", "The height of the bean"),
                property("readOnly", "The bean is read-only")};
            pds[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[2].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            pds[3].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            pds[5].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            return pds;
        } catch (Exception ex) {
            ex.printStackTrace();
            return super.getPropertyDescriptors();
        }

    }
}
