/*
 * Describes QuerySet to bean introspection: a display name, and five properties with short
 * descriptions, four of them tied to custom editor classes. Each class is loaded by name on first
 * use and kept in a static field, so later calls reuse it.
 */
package com.cyrerix.beans.database.dbcomp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Exposes the driver, query, link fields, navigator and cache size of a QuerySet to
 * builder tools, with the property editors the designer keys its cells on.
 */
public class QuerySetBeanInfo extends SimpleBeanInfo
	{

		// cached reflective information
		static Class querySetClass;
		static Class jdbcEditorClass;
		static Class queryEditorClass;
		static Class linkFieldEditorClass;
		static Class nvEditorClass;

	/**
	 * A missing class becomes a NoClassDefFoundError, an Error, which the IntrospectionException
	 * handler below does not catch.
	 */
	static Class loadClass(String name)
		{
			try
			{
				return Class.forName(name);
			}
			catch (ClassNotFoundException e)
			{
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	public BeanDescriptor getBeanDescriptor()
		{
			BeanDescriptor bd = new BeanDescriptor(querySetClass != null ? querySetClass :  // cached class
				 (querySetClass = loadClass("com.cyrerix.beans.database.dbcomp.QuerySet")) );

			bd.setDisplayName("QuerySet");
			return bd;
		}
	public PropertyDescriptor[] getPropertyDescriptors()
		{
			try
			{
				// Each name must match a getter and setter on QuerySet, built from the name with
				// its first letter capitalised (queryString gives getQueryString and
				// setQueryString); otherwise IntrospectionException is thrown. The indexes used
				// below depend on this order.
				PropertyDescriptor[] pds = {
					property("JDBCDriver", "JDBC driver"),			// 0
					property("queryString", "Query for the table"),	// 1
					property("linkFields", "Link to a parent"),		// 2
					property("navigator", "Navigator"),				// 3
					property("cacheSize", "Cache size"),			// 4
				};
				pds[0].setPropertyEditorClass(
					jdbcEditorClass != null ? jdbcEditorClass :	//cached
						(jdbcEditorClass = loadClass("com.cyrerix.beans.database.dbcomp.JdbcEditor")) );
				pds[1].setPropertyEditorClass(
					queryEditorClass != null ? queryEditorClass :	//cached
						(queryEditorClass = loadClass("com.cyrerix.beans.database.dbcomp.QueryEditor")) );
				pds[2].setPropertyEditorClass(
					linkFieldEditorClass != null ? linkFieldEditorClass :	//cached
						(linkFieldEditorClass = loadClass("com.cyrerix.beans.database.dbcomp.LinkFieldEditor")) );
				pds[3].setPropertyEditorClass(
					nvEditorClass != null ? nvEditorClass :	//cached
						(nvEditorClass = loadClass("com.cyrerix.beans.database.dbcomp.NvEditor")) );
				// cacheSize, at index 4, gets no editor class here.
				return pds;
			}
			catch (IntrospectionException ex)
			{
				// SimpleBeanInfo returns null, which makes the Introspector find the properties by
				// reflection instead.
				return super.getPropertyDescriptors();
			}
		}

	public static PropertyDescriptor property(String propertyName, String shortDescription)
		throws IntrospectionException
		{
			PropertyDescriptor pd =
				new PropertyDescriptor(propertyName,
					querySetClass != null
					? querySetClass
					: (querySetClass = loadClass("com.cyrerix.beans.database.dbcomp.QuerySet")));

			pd.setShortDescription(shortDescription);
			return pd;
		}

	}
