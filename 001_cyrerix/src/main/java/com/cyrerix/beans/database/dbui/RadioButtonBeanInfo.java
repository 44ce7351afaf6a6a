/*
 * Describes the RadioButton bean to JavaBeans introspection: a display name and eleven properties,
 * each with a short description, with editor classes attached to foreground color, font, label and
 * background color. The bean and editor classes are loaded by name on first use and cached in
 * static fields that all methods share. If any property descriptor can't be built, the default
 * SimpleBeanInfo listing is returned instead.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class RadioButtonBeanInfo extends SimpleBeanInfo {
// Fields
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class labelEditorClass;
    static Class radioButtonClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked Error, so it can be called inside
     * the expressions below without a try block.
     */
    static Class loadClass(String name) {
            try {
                return Class.forName(name);
            }
        // ClassNotFoundException to NoClassDefFoundError
            catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
        }

// Methods
    public BeanDescriptor getBeanDescriptor() {
        // The class is looked up by name only on the first call; later calls reuse the cached
        // Class in radioButtonClass.
        BeanDescriptor beanDescriptor = new BeanDescriptor(radioButtonClass != null ? radioButtonClass : (radioButtonClass = loadClass("com.cyrerix.beans.database.dbui.RadioButton")));
        beanDescriptor.setDisplayName("RadioButton");
        return beanDescriptor;
    }

    // Overrides the parent's method
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Order matters: the editor setup below picks entries by index, so 0, 1, 2 and 5 must
            // stay foregroundColor, font, label and backgroundColor, and reordering means updating
            // those indexes.
            PropertyDescriptor rv[] =
            {
                property("foregroundColor", "The text color for messages and buttons"),
                property("font", "The font to use for messages and buttons"),
                property("label", "The label for the checkbox"),
                property("name", "The name of this bean object (used online inside the builder)"),
                property("sizeToFit", "Sizes the label to fit the text"),
                property("backgroundColor", "The background color of the bean"),
                property("transparent", "The transparency of the bean"),
                property("width", "The width of the bean"),
                property("height", "The height of the bean"),
                property("toolTipVisible", "Show or not the tooltips bean's tooltips"),
                property("toolTipText", "The text contained by the tooltip of this bean")
            };

            // Set the property editors for foreground color, font and label
            rv[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[1].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            rv[2].setPropertyEditorClass(labelEditorClass != null ? labelEditorClass : (labelEditorClass = loadClass("com.cyrerix.beans.database.dbui.LabelEditor")));
            // Set property editor for background color
            rv[5].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));

            return rv;
        } catch (IntrospectionException ex) {
            // If the properties can't be listed then list them automatically
            return super.getPropertyDescriptors();
        }
    }

    /**
     * The descriptor constructor looks for accessors named after the property, e.g. "sizeToFit"
     * needs isSizeToFit or getSizeToFit plus setSizeToFit; a missing one throws
     * IntrospectionException.
     */
    public static PropertyDescriptor property(String name, String shortDescription) throws IntrospectionException {
        PropertyDescriptor result = new PropertyDescriptor(name, radioButtonClass != null ? radioButtonClass : (radioButtonClass = loadClass("com.cyrerix.beans.database.dbui.RadioButton")));
        result.setShortDescription(shortDescription);
        return result;
    }
}
