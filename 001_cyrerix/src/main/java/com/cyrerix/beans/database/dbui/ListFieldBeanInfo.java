/*
 * Describes the ListField bean to a JavaBeans builder tool: a bean descriptor with its display
 * name, plus thirteen properties, each with a short description and, for most of them, a custom
 * editor class. Every Class object is looked up by name through loadClass on first use and then
 * cached in a static field. If any one property descriptor cannot be built, the whole array is
 * dropped and the SimpleBeanInfo default is returned, so the Introspector discovers properties by
 * reflection instead.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ListFieldBeanInfo extends SimpleBeanInfo
{
    /**
     * These static caches stay null until the first lookup and are then shared by every instance,
     * so each class name is resolved at most once per loaded class in normal use.
     */
    static Class colorEditorClass;
    static Class borderTypeEditorClass;
    static Class fontEditorClass;
    static Class fieldListEditorClass;
    static Class qsEditorClass;
    static Class listDataEditorClass;
    static Class listFieldClass;

    /**
     * Returns a BeanDescriptor Object.
     *
     * @return A BeanDescriptor Object.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        // Resolves ListField on first use and stores it in listFieldClass, the same cache that
        // property() uses for every descriptor.
        BeanDescriptor bd =
            new BeanDescriptor(
                listFieldClass != null ? listFieldClass
                : (listFieldClass = loadClass("com.cyrerix.beans.database.dbui.ListField")));
        bd.setDisplayName("ListField");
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
            // Editors are attached below by array position, so this order must not change without
            // updating the indices; for example index 8 is "field" and 10 is "dataObject". Indices
            // 6, 7, 9 and 12 (listIsDynamic, visibleRowCount, name, width) get no custom editor
            // here.
            PropertyDescriptor[] rv =
                {
                    property(
                        "foregroundColor",
                        "The text color for messages and buttons"),
                            property(
                        "backgroundColor",
                        "The background color for the tabbed pane"),
                            property("borderType", "The type of border"),
                            property(
                        "font",
                        "The font to use for messages and buttons"),
                            property(
                        "selectedTextColor",
                        "The foreground of selected item"),
                            property(
                        "selectionColor",
                        "The background of selected item"),
                            property(
                        "listIsDynamic",
                        "All unique records in the field"),
                            property(
                        "visibleRowCount",
                        "Indicates the preferred number of rows to display without scrollbars"),
                            property(
                        "field",
                        "The database fields that can be displayed"),
                            property(
                        "name",
                        "The name of this bean object (used online inside the builder)"),
                            property(
                        "dataObject",
                        "The QuerySet used to connect with this bean"),
                            property(
                        "listContents",
                        "The contents of the listbox"),
                            property("width", "The width of the bean")
                };
            // Indices 0, 1, 4 and 5 are the four color properties and share one cached ColorEditor
            // class.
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
                borderTypeEditorClass != null
                    ? borderTypeEditorClass
                    : (borderTypeEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
            rv[3].setPropertyEditorClass(
                fontEditorClass != null
                    ? fontEditorClass
                    : (fontEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            rv[4].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            rv[5].setPropertyEditorClass(
                colorEditorClass != null
                    ? colorEditorClass
                    : (colorEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
            // Index 8 is "field".
            rv[8].setPropertyEditorClass(
                fieldListEditorClass != null
                    ? fieldListEditorClass
                    : (fieldListEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
            // Index 10 is "dataObject".
            rv[10].setPropertyEditorClass(
                qsEditorClass != null
                    ? qsEditorClass
                    : (qsEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
            // Index 11 is "listContents".
            rv[11].setPropertyEditorClass(
                listDataEditorClass != null
                    ? listDataEditorClass
                    : (listDataEditorClass =
                        loadClass("com.cyrerix.beans.database.dbui.ListDataEditor")));
            return rv;
        }
        catch (IntrospectionException e)
        {
            // A PropertyDescriptor constructor inside property() failed, for example because
            // ListField lacks an accessor pair for one name, so the partly built array is
            // discarded.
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
        // The two-argument constructor requires ListField to have a getter (or an is-getter for
        // booleans) and a setter for the name; "width", for example, needs getWidth and setWidth.
        // Otherwise it throws IntrospectionException.
        PropertyDescriptor result =
            new PropertyDescriptor(
                name,
                listFieldClass != null
                    ? listFieldClass
                    : (listFieldClass =
                        loadClass("com.cyrerix.beans.database.dbui.ListField")));
        result.setShortDescription(desc);
        return result;
    }

    static Class loadClass(String name)
    {
        try {
            // Class.forName loads the named class with this class's loader and initializes it.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // The checked exception becomes an Error so the lookups can sit inside ternary
            // expressions without a try block; only the message is kept.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
