/*
 * Describes the LookupField bean to a JavaBeans builder tool: a bean descriptor with a display
 * name, plus nineteen properties, each with a short description and, for some, a custom editor
 * class. Every Class object is resolved by name through loadClass on first use and cached in a
 * static field that later calls reuse. Editors are attached by position in the descriptor array.
 * If any descriptor cannot be built, the SimpleBeanInfo default is returned instead, and the
 * Introspector then finds properties by reflection.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LookupFieldBeanInfo extends SimpleBeanInfo
{
    /**
     * These caches start null and are filled on first lookup, and all instances of this BeanInfo
     * share them.
     */
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class fieldListEditorClass;
    static Class labelEditorClass;
    static Class qsEditorClass;
    static Class textAlignmentEditorClass;
    static Class lookupQueryEditorClass;
    static Class lookupFieldClass;

    /**
     * Returns a BeanDescriptor Object.
     *
     * @return A BeanDescriptor Object.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Resolves LookupField once and stores it in the same lookupFieldClass cache that
        // property() reads for each descriptor.
        BeanDescriptor bd =
            new BeanDescriptor(
                lookupFieldClass != null
                    ? lookupFieldClass
                    : (lookupFieldClass =
                        loadClass("com.cyrerix.beans.database.dbui.LookupField")));
        // This is the label builders show for the bean, spelled as given here and distinct from
        // the class name.
        bd.setDisplayName("LookUpField");
        return bd;
    }

    /**
     * Returns an array of the properties maintained by the UI bean.
     *
     * @return An array of PropertyDescriptor Objects (maintained properties).
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            // The order here fixes the indices used below: 0 to 4 are the five color properties, 5
            // is font, 6 field, 7 text, 9 dataObject, 10 textAlignment and 16 lookupQuery. The
            // other eight (name, width, height, readOnly, textFieldWidth, textFieldHeight,
            // lookupTableVisible, fieldSize) get no custom editor.
            PropertyDescriptor[] rv =
                {
                    property("selectedTextColor", "The color for the selected text"),
                            property("selectionColor", "The color of the selection"),
                            property("cursorColor", "The color of the caret"), property(
                        "foregroundColor",
                        "The text color for messages and buttons"), property(
                        "backgroundColor",
                        "The background color for the edit field"), property(
                        "font",
                        "The font to use for messages and buttons"), property(
                        "field",
                        "The database fields that can be displayed"), property(
                        "text",
                        "The text to display in the edit field"), property(
                        "name",
                        "The name of this bean object (used online inside the builder)"), property(
                        "dataObject",
                        "The QuerySet used to connect with this bean"), property(
                        "textAlignment",
                        "The alignment of the label's contents along the X axis"), property(
                        "width",
                        "The width of the bean"), property(
                        "height",
                        "The height of the bean"), property(
                        "readOnly",
                        "The bean is read-only"), property(
                        "textFieldWidth",
                        "The width of the text field"), property(
                        "textFieldHeight",
                        "The height of the text field"), property(
                        "lookupQuery",
                        "The Query used for looking up values"),
                            property(
                        "lookupTableVisible",
                        "The bean's lookup table is visible"),
                            property("fieldSize", "The field size for input")
                };
            // Indices 0 through 4 are the five color properties and all share the cached
            // ColorEditor class.
            rv[0].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[1].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[2].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[3].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[4].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            // Index 5 is "font".
            rv[5].setPropertyEditorClass(
                fontEditorClass != null
                    ? fontEditorClass
                    : (fontEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            // Index 6 is "field".
            rv[6].setPropertyEditorClass(
                fieldListEditorClass != null
                    ? fieldListEditorClass
                    : (fieldListEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            // Index 7 is the "text" property, and it is given LabelEditor.
            rv[7].setPropertyEditorClass(
                labelEditorClass != null
                    ? labelEditorClass
                    : (labelEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.LabelEditor")));
            // Index 9 is "dataObject".
            rv[9].setPropertyEditorClass(
                qsEditorClass != null
                    ? qsEditorClass
                    : (qsEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            // Index 10 is "textAlignment".
            rv[10].setPropertyEditorClass(
                textAlignmentEditorClass != null
                    ? textAlignmentEditorClass
                    : (textAlignmentEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.TextAlignmentEditor")));
            // Index 16 is "lookupQuery".
            rv[16].setPropertyEditorClass(
                lookupQueryEditorClass != null
                    ? lookupQueryEditorClass
                    : (lookupQueryEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.LookupQueryEditor")));
            return rv;
        }
        catch (IntrospectionException e)
        {
            // Thrown when LookupField has no matching getter and setter for one of the names
            // above; the partly built array is discarded.
            return super.getPropertyDescriptors();
        }
    }

    /**
     * Create property.
     *
     * @param name  The name of the property.
     * @param desc  The description of the property.
     *
     * @return PropertyDescriptor Object
     */
    public static PropertyDescriptor property(String name, String desc)
        throws IntrospectionException
    {
        // The two-argument constructor looks for a getter (or is-getter) and a setter on
        // LookupField, such as getFieldSize and setFieldSize for "fieldSize". It throws
        // IntrospectionException if they are missing.
        PropertyDescriptor result =
            new PropertyDescriptor(
                name,
                lookupFieldClass != null
                    ? lookupFieldClass
                    : (lookupFieldClass =
                        loadClass("com.cyrerix.beans.database.dbui.LookupField")));
        // The description is stored on the descriptor only; the name and bean class alone decide
        // whether construction succeeds.
        result.setShortDescription(desc);
        return result;
    }

    static Class loadClass(String name)
    {
        try {
            // Loads and initializes the named class through this class's loader.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // The failure is rethrown unchecked, with its message only, so callers inside ternary
            // expressions need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
