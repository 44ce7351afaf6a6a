/*
 * Property editor with no text form: getAsText returns null and setAsText ignores its input, while
 * supportsCustomEditor returns true and the custom editor is a plain placeholder label.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import javax.swing.JLabel;

public class FieldFilterEditor extends PropertyEditorSupport implements Serializable
{

    public String getAsText()
    {
        return null;
    }

    public Component getCustomEditor()
    {
		return new JLabel("DUMMY_PDX_LABEL");
    }

    public void setAsText(String text)
    {
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }

    public FieldFilterEditor()
    {
        super();
    }
}
