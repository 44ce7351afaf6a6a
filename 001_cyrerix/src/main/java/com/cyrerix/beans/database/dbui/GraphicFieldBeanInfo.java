package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Provides Bean info for the graphic field.
 */
public class GraphicFieldBeanInfo extends SimpleBeanInfo
{

    static Class fieldListEditorClass;
    static Class qsEditorClass;
    static Class colorEditorClass;
    static Class borderTypeEditorClass;
    static Class graphicFieldClass;

    /**
     * This method returns a class for the specified name.
     * @param String name.
     * @return Class.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class is turned into an error, so it is not caught by the
            // IntrospectionException handler below.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * This method gets this class bean descriptor.
     * @return BeanDescriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
        // The class is loaded on first use and cached in a static field.
        BeanDescriptor bd = new BeanDescriptor((graphicFieldClass != null) ? graphicFieldClass : (graphicFieldClass = loadClass("com.cyrerix.beans.database.dbui.GraphicField")));
        bd.setDisplayName("GraphicField");
        return bd;
    }

    /**
     * This method creates the property descriptors for the GraphicField.
     * @return PropertyDescriptor[] (an array of PropertyDescriptors).
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor rv[] = {
                property("field", "The database fields that can be displayed"),
                property("name", "The name of this bean object (used online inside the builder)"),
                property("dataObject", "The QuerySet used to connect with this bean"),
                property("backgroundColor", "The background color for the tabbed pane"),
                property("borderType", "The type of border"),
                property("horizontalScrollbar", "Horizontal Scrollbars for the field"),
                property("verticalScrollbar", "Vertical Scrollbars for the field"),
                property("width", "The width of the bean"),
                property("height", "The height of the bean"),
                property("toolTipVisible", "Show or not the tooltips bean's tooltips"),
                property("toolTipText", "The text contained by the tooltip of this bean"),
                property("readOnly", "The bean is read-only")};

            // The indexes refer to positions in rv: 0 is field, 2 is dataObject, 3 is
            // backgroundColor and 4 is borderType. Reordering the array requires changing these
            // indexes.
            rv[0].setPropertyEditorClass((fieldListEditorClass != null) ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            rv[2].setPropertyEditorClass((qsEditorClass != null) ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            rv[3].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[4].setPropertyEditorClass((borderTypeEditorClass != null) ? borderTypeEditorClass : (borderTypeEditorClass = loadClass("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
            return rv;
        } catch (IntrospectionException e) {
        }
        // If any property lacks a matching getter or setter, the standard introspection result is
        // used instead.
        return super.getPropertyDescriptors();
    }

    /**
     * This method returns a property descriptor, initialized with the specified parameters.
     * @param String name ( the property name ) 
     * @param String desc ( the short description for the bean method descriptor )
     * @return PropertyDescriptor ( an initialized property descriptor )
     */

    public static PropertyDescriptor property(String name, String desc) throws IntrospectionException {
        // PropertyDescriptor requires get/set (or is/set) accessor names on GraphicField that
        // match the property name.
        PropertyDescriptor descriptor = new PropertyDescriptor(name, (graphicFieldClass != null) ? graphicFieldClass : (graphicFieldClass = loadClass("com.cyrerix.beans.database.dbui.GraphicField")));
        descriptor.setShortDescription(desc);
        return descriptor;
    }
}
