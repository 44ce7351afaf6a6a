/*
 * Describes the Navigator bean to JavaBeans builders: a display name and eight editable
 * properties, each with a short description. Five of them get custom property editors, picked by
 * their place in the descriptor array.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo class for the Navigator bean, describing its properties.
 */
public class NavigatorBeanInfo extends SimpleBeanInfo
{
	public BeanDescriptor getBeanDescriptor ()
	{
		BeanDescriptor bd = new BeanDescriptor (Navigator.class);
		bd.setDisplayName ("Navigator");
		return bd;
	}

    public PropertyDescriptor[] getPropertyDescriptors ()
    {
         try
		{
			PropertyDescriptor rv[] = 
		    {
				property("foregroundColor", "The text color for messages and buttons"), 
				property("backgroundColor", "The background color for the tabbed pane"), 
				property("name", "The name of this bean object (used online inside the builder)"),
				property("buttonConfiguration", "Hide or display Navigator buttons"),
				property("disabledForegroundColor", "The disabled color for messages and buttons"),
	            property("buttonDisplayMode", "The options for pictures and text"),
				property("width", "The width of the bean"), 
				property("height", "The height of the bean"),
			};

			// Indexes follow the array order above (0 foreground, 1 background, 3
			// buttonConfiguration, 4 disabledForeground, 5 buttonDisplayMode), so reordering the
			// array means updating these.
			rv[0].setPropertyEditorClass(ColorEditor.class);
			rv[1].setPropertyEditorClass(ColorEditor.class);
			rv[3].setPropertyEditorClass(VisibilityEditor.class);
			rv[4].setPropertyEditorClass (ColorEditor.class);
	    	rv[5].setPropertyEditorClass(ButtonDisplayEditor.class);
			return rv;
		} catch (IntrospectionException ex) {
			// SimpleBeanInfo returns null here, so the builder falls back to its own automatic
			// introspection of Navigator.
			return super.getPropertyDescriptors();
		}
    }

	public static PropertyDescriptor property (String name, String desc) throws IntrospectionException
	{
		// Finds the getter and setter by the property name, for example "width" gives getWidth and
		// setWidth, and throws IntrospectionException if they are missing.
		PropertyDescriptor pd = new PropertyDescriptor (name, Navigator.class);
		pd.setShortDescription (desc);
		return pd;
	}
}
