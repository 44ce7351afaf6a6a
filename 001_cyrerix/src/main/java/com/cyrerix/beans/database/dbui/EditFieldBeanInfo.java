/*
 * Describes the EditField bean to builder tools: a bean descriptor with display name "EditField"
 * and fifteen property descriptors, some paired with editor classes from this package. Each class
 * object is loaded by name on first use and cached in a static field, so later calls reuse it. If
 * building any descriptor fails with IntrospectionException, the whole custom list is dropped and
 * the base SimpleBeanInfo result is returned.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class EditFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Lazily filled class cache; null means loadClass has not yet been called for it.
	 */
	static Class colorEditorClass;
	static Class fontEditorClass;
	static Class fieldListEditorClass;
	static Class labelEditorClass;
	static Class qsEditorClass;
	static Class textAlignmentEditorClass;
	static Class editFieldClass;

	/**
	 * Resolves a class by name; a missing class is rethrown as NoClassDefFoundError, an Error, so
	 * it passes through the IntrospectionException catch in getPropertyDescriptors.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDescriptor = new BeanDescriptor(editFieldClass != null ? editFieldClass : (editFieldClass = loadClass("com.cyrerix.beans.database.dbui.EditField")));
		beanDescriptor.setDisplayName("EditField");
		return beanDescriptor;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Editors below are attached by array index, so reordering or inserting entries here
			// shifts them onto the wrong properties; name (index 8) and every entry from index 11
			// on get no custom editor.
			PropertyDescriptor property[] = new PropertyDescriptor[]
			{
				property("selectedTextColor", "The color for the selected text"),
				property("selectionColor", "The color of the selection"),
				property("cursorColor", "The color of the caret"),
				property("foregroundColor", "The text color for messages and buttons"),
				property("backgroundColor", "The background color for the edit field"),
				property("font", "The font to use for messages and buttons"),
				property("field", "The database fields that can be displayed"),
				property("text", "The text to display in the edit field"),
				property("name", "The name of this bean object (used online inside the builder)"),
				property("dataObject", "The QuerySet used to connect with this bean"),
				property("textAlignment", "The alignment of the label's contents along the X axis"),
				property("width", "The width of the bean"),
				property("height", "The height of the bean"),
				property("readOnly", "The bean is read-only"),
				property("fieldSize", "The maximum length of the text in the field")
			};
			// The five color properties (indexes 0 to 4) share one ColorEditor class, loaded by
			// the first of these calls.
			property[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			property[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			property[2].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			property[3].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			property[4].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			property[5].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
			property[6].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
			property[7].setPropertyEditorClass(labelEditorClass != null ? labelEditorClass : (labelEditorClass = loadClass("com.cyrerix.beans.database.dbui.LabelEditor")));
			property[9].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
			property[10].setPropertyEditorClass(textAlignmentEditorClass != null ? textAlignmentEditorClass : (textAlignmentEditorClass = loadClass("com.cyrerix.beans.database.dbui.TextAlignmentEditor")));
			return property;
		}
		catch (java.beans.IntrospectionException e)
		{ }

		// Reached only when a descriptor could not be built; SimpleBeanInfo returns null here,
		// which tells the Introspector to fall back to reflection.
		return super.getPropertyDescriptors();
	}

	/**
	 * Builds a descriptor for a property of EditField; the PropertyDescriptor constructor throws
	 * IntrospectionException when EditField lacks the expected getter or setter for that name.
	 */
	public static java.beans.PropertyDescriptor property(String propertyName, String shortDescription) throws java.beans.IntrospectionException
	{
		java.beans.PropertyDescriptor property = new java.beans.PropertyDescriptor(propertyName, editFieldClass != null ? editFieldClass : (editFieldClass = loadClass("com.cyrerix.beans.database.dbui.EditField")));
		property.setShortDescription(shortDescription);
		return property;
	}

}
