/*
 * Describes the Filter bean to bean builders: getBeanDescriptor gives it a display name, and
 * getPropertyDescriptors builds twelve described properties through property() and attaches editor
 * classes by array index. Classes are loaded on first use through classForName and cached in
 * static fields that all methods share. If any descriptor cannot be built, the superclass result
 * is returned, which for SimpleBeanInfo is null and leaves the properties to default
 * introspection.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
  * Bean info class for the Filter bean.
  * Describes its properties and the property editors used for them.
*/
public class FilterBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor()
	{
		// The Filter class is looked up once and cached in filterClass, which property() also
		// reads.
		BeanDescriptor bd = new BeanDescriptor(filterClass != null ? filterClass : (filterClass = classForName("com.cyrerix.beans.database.dbui.Filter")));
					bd.setDisplayName("Filter");
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The order of this array matters, since the editor assignments below use positions:
			// 0, 1, 9 and 10 are colors, 3 is dataObject, 5 is borderType and 8 is font; inserting
			// a property shifts them.
			PropertyDescriptor pds[] = new PropertyDescriptor[]{ property("foregroundColor", "The text color for messages and buttons"),
																 property("backgroundColor", "The background color for the edit field"),
																 property("name", "The name of this bean object (used online inside the builder)"),
																 property("dataObject", "The QuerySet used to connect with this bean"),
																 property("visibleRowCount", "Number of rows in filter"),
																 property("borderType", "The type of border"),
																 property("width", "The width of this bean"),
																 property("height", "The height of this bean"),
																 property("font", "Font for criteria table"),
																 property("cellBackground", "The background color for the table cell"),
																 property("cellTextColor", "The text color for the table cell"),
																 property("columnHeaderVisible", "Show or hide column header")};

            // Specify PropertyEditors
            pds[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
            // Properties at positions 2, 4, 6, 7 and 11 get no editor class here, so builders use
            // their default editors for those types.
            pds[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
            pds[3].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = classForName("com.cyrerix.beans.database.dbui.QSEditor")));
			pds[5].setPropertyEditorClass(borderTypeEditorClass != null ? borderTypeEditorClass : (borderTypeEditorClass = classForName("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
			pds[8].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = classForName("com.cyrerix.beans.database.dbui.FontEditor")));
			pds[9].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
			pds[10].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
			
 			return pds;
		}
		catch (IntrospectionException ex)
		{
			// One property without matching accessors on Filter discards the whole array, not just
			// that entry.
			return super.getPropertyDescriptors();
		}
	}

	/**
	  * property
	  * Create a property with a description of what it
	  * does for the property editor's dialog to user
	 */
	public static PropertyDescriptor property( String propertyName, String propertyDescription ) throws IntrospectionException
	{
		// Throws IntrospectionException when Filter lacks the expected get/set (or is for
		// booleans) methods for the name.
		PropertyDescriptor pd = new PropertyDescriptor(propertyName, filterClass != null ? filterClass : (filterClass = classForName("com.cyrerix.beans.database.dbui.Filter")));
						   pd.setShortDescription(propertyDescription);
		return pd;
	}

	static Class classForName(String className)
	{
 		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrown as an unchecked Error, so the IntrospectionException catch in
			// getPropertyDescriptors does not stop it.
			throw new NoClassDefFoundError(e.getMessage());
		}
 	}

	/**
	 * These caches are null until the first lookup of each class, then reused.
	 */
	static Class colorEditorClass;
	static Class qsEditorClass;
	static Class borderTypeEditorClass;
	static Class filterClass;
	static Class fontEditorClass;
}
