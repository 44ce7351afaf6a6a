/*
 * Describes MemoField to bean builders with a display name and thirteen properties, each given a
 * short description. It attaches custom editors to the colour, font, field list, query set and
 * border properties. Classes are looked up by name on first use and cached in static fields.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MemoFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Class references loaded by loadClass on first use and reused on later calls; each stays null
	 * until it is first needed.
	 */
	static private Class borderTypeEditorClass;
	static private Class colorEditorClass;
	static private Class fieldListEditorClass;
	static private Class fontEditorClass;
	static private Class memoFieldClass;
	static private Class qsEditorClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * ClassNotFoundException handling.
	 */
	static private Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException exception)
		{
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	@Override
	public BeanDescriptor getBeanDescriptor()
	{
		// The bean class is loaded once and shared with property().
		Class<?> beanClass = (memoFieldClass != null) ? memoFieldClass : (memoFieldClass = loadClass("com.cyrerix.beans.database.dbui.MemoField"));
		BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass);
		beanDescriptor.setDisplayName("MemoField");
		return beanDescriptor;
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Editors are attached by array index below, so the order here must match those
			// indexes: 0 to 4 colours, 5 font, 6 field, 8 dataObject, 9 borderType. name, width,
			// height and readOnly keep the default editors.
			PropertyDescriptor[] descriptors = {
				property("selectedTextColor", "The color for the selected text"),
				property("selectionColor", "The color of the selection"),
				property("cursorColor", "The color of the caret"),
				property("foregroundColor", "The text color for messages and buttons"),
				property("backgroundColor", "The background color for the edit field"),
				property("font", "The font to use for messages and buttons"),
				property("field", "The database fields that can be displayed"),
				property("name", "The name of this bean object (used online inside the builder)"),
				property("dataObject", "The QuerySet used to connect with this bean"),
				property("borderType", "The type of border"),
				property("width", "The width of the bean"),
				property("height", "The height of the bean"),
				property("readOnly", "The bean is read-only")
			};

			descriptors[0].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			descriptors[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			descriptors[2].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			descriptors[3].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			descriptors[4].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			descriptors[5].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));

			descriptors[6].setPropertyEditorClass((fieldListEditorClass != null) ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
			descriptors[8].setPropertyEditorClass((qsEditorClass != null) ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
			descriptors[9].setPropertyEditorClass((borderTypeEditorClass != null) ? borderTypeEditorClass : (borderTypeEditorClass = loadClass("com.cyrerix.beans.database.dbui.BorderTypeEditor")));

			return descriptors;
		}
		catch (IntrospectionException introspectionException)
		{
			// If any property lacks accessors that PropertyDescriptor accepts, the whole list
			// falls back to SimpleBeanInfo, which returns null and leaves the Introspector to find
			// properties by reflection.
			return super.getPropertyDescriptors();
		}
	}

	/**
	 * PropertyDescriptor finds the getter and setter on MemoField by bean naming; for "width" that
	 * is getWidth inherited from Component and setWidth declared in MemoField.
	 */
	static public PropertyDescriptor property(String propertyName, String shortDescription) throws IntrospectionException
	{
		Class<?> propertyClass = (memoFieldClass != null) ? memoFieldClass : (memoFieldClass = loadClass("com.cyrerix.beans.database.dbui.MemoField"));
		PropertyDescriptor descriptor = new PropertyDescriptor(propertyName, propertyClass);
		descriptor.setShortDescription(shortDescription);
		return descriptor;
	}
}
