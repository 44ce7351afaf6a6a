/*
 * Describes JdbcDriver to bean builder tools: a display name and three properties, connectionInfo,
 * connectionActive and traceLog, each with a short description, with connectionInfo edited by
 * DBConnectionEditor. Both classes are loaded by name on first use and cached in static fields
 * shared by all instances.
 */
package com.cyrerix.beans.database.dbcomp;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JdbcDriverBeanInfo extends SimpleBeanInfo
	{

		// cached reflective information
		static Class dbConnectionEditorClass;		
		static Class jdbcDriverClass;

	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so the IntrospectionException catch
	 * below does not stop it.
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
			BeanDescriptor bd = new BeanDescriptor(jdbcDriverClass != null ? jdbcDriverClass :  // cached class
				 (jdbcDriverClass = loadClass("com.cyrerix.beans.database.dbcomp.JdbcDriver")) );

			bd.setDisplayName("JdbcDriver");
			return bd;
		}
	public PropertyDescriptor[] getPropertyDescriptors()
		{
			try
			{
				PropertyDescriptor[] pds = {
					property("connectionInfo", "Connection options"),	// 0
					property("connectionActive", "Connection"),			// 1
					property("traceLog", "Trace JDBC API"),				// 2
				};
				pds[0].setPropertyEditorClass(
					dbConnectionEditorClass != null ? dbConnectionEditorClass :	//cached
						(dbConnectionEditorClass = loadClass("com.cyrerix.beans.database.dbui.DBConnectionEditor")) );	
				return pds;
			}
			catch (IntrospectionException ex)
			{
				// If any property lacks matching accessors in JdbcDriver, SimpleBeanInfo's default
				// of null is returned, so tools fall back to their own introspection.
				return super.getPropertyDescriptors();
			}

	
		}

	public static PropertyDescriptor property(String propertyName, String shortDescription)
		throws IntrospectionException
		{
			PropertyDescriptor pd =
				new PropertyDescriptor(propertyName,
					jdbcDriverClass != null
					? jdbcDriverClass
					: (jdbcDriverClass = loadClass("com.cyrerix.beans.database.dbcomp.JdbcDriver")));

			pd.setShortDescription(shortDescription);
			return pd;
		}

	}
