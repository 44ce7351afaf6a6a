package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/**
 * Property editor for a lookup query held as a String array; it has no text form and its custom
 * editor is only a fixed label.
 */
public class LookupQueryEditor extends PropertyEditorSupport
{
    private String[] m_fields;

    /**
     * Gets the property value as text.
     *
     * @return A String which reprensents the property value
     */
    public String getAsText()
    {
        // Returning null tells the builder this value cannot be edited as plain text.
        return null;
    }

    /**
     * A property editor may chose to make available a full custom Component
     * that edits its property value.
     *
     * @return A Component which reprensents the property value editor.
     */
    public Component getCustomEditor()
    {
        return new JLabel("DUMMY_PDX_LABEL");
    }

    /**
     * Gets the property value.
     *
     * @return An Object representing the value of the property.
     */
    public Object getValue()
    {
        // Returns the array as stored, not a copy, so any change to it affects the caller's value
        // as well.
        return m_fields;
    }

    /**
     * Sets the property value by parsing a given String.
     *
     * @param text  The property value as text.
     */
    public void setAsText(String text)
    {
    }

    /**
     * Set (or change) the object that is to be edited. Primitive types such
     * as "int" must be wrapped as the corresponding object type such as
     * "java.lang.Integer".
     *
     * @param value The new target object to be edited. Note that this
     * object should not be modified by the PropertyEditor, rather
     * the PropertyEditor should create a new object to hold any
     * modified value.
     */
    public void setValue(Object value)
    {
        // Values that are not String arrays, including null, are ignored and leave the previous
        // fields unchanged.
        if (value instanceof String[])
            {
                m_fields = (String[]) value;
            }
    }

    /**
     * A PropertyEditor may chose to make available a full custom Component
     * that edits its property value.
     *
     * @return True if the class will provide a custom component for
     *         editing its value.
     */
    public boolean supportsCustomEditor()
    {
        return true;
    }
}
