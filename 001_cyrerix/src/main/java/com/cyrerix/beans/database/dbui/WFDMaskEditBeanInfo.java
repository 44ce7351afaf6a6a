/*
 * Describes the masked edit bean to a JavaBeans builder under the display name MaskField, with ten
 * described properties and custom editors for the colors, the font, the field list and the data
 * object. The bean class and the editor classes are loaded by name once and cached in static
 * fields. A missing class raises NoClassDefFoundError, while a descriptor that cannot be built
 * makes the method fall back to the superclass result.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WFDMaskEditBeanInfo extends SimpleBeanInfo
{
	static Class colorEditorClass;
	static Class fontEditorClass;
	static Class fieldListEditorClass;
	static Class qsEditorClass;

	static Class wfdMaskEditClass;

	static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}


	public WFDMaskEditBeanInfo()
	{

	}


	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(wfdMaskEditClass != null ? wfdMaskEditClass : (wfdMaskEditClass = loadClass("com.cyrerix.beans.database.dbui.WFDMaskEdit")));
		bd.setDisplayName("MaskField");
		return bd;
	}


	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Editors below are bound by array index: 1 and 2 are the colors, 3 is font, 4 is
			// field and 6 is dataObject. Mask at 0 and the other entries keep default editors, so
			// reordering this list changes which editor each property gets.
			PropertyDescriptor[] pd =
				{
				property("mask", "The mask to be used for this edit box"), property("foregroundColor", "The text color for messages and buttons"), property("backgroundColor", "The background color for the edit field"), property("font", "The font to use for messages and buttons"), property("field", "The database fields that can be displayed"), property("name", "The name of this bean object (used online inside the builder)"), property("dataObject", "The QuerySet used to connect with this bean"), property("width", "The width of the bean"), property("height", "The height of the bean"), property("readOnly", "The bean is read-only")
			};

			pd[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[2].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[3].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
			pd[4].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldListEditor")));
			pd[6].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));

			return pd;

		}
		catch (IntrospectionException e)
		{
			// SimpleBeanInfo returns null, so the Introspector falls back to discovering
			// properties by reflection.
			return super.getPropertyDescriptors();
		}
	}


	/**
	 * Builds a descriptor that requires JavaBeans accessors for the property on WFDMaskEdit,
	 * loading and caching that class on first use; the description becomes the short description
	 * shown in builders.
	 */
	public static PropertyDescriptor property(String property, String description) throws IntrospectionException
	{
		PropertyDescriptor pd = new PropertyDescriptor(property, wfdMaskEditClass != null ? wfdMaskEditClass : (wfdMaskEditClass = loadClass("com.cyrerix.beans.database.dbui.WFDMaskEdit")));
		pd.setShortDescription(description);
		return pd;
	}
}
