/*
 * Describes the CPanel bean to a JavaBeans builder with the display name "Panel", no event sets,
 * and seven described properties, three of which get custom editors. The bean and editor classes
 * are looked up by name through loadClass on first use and kept in the static fields for later
 * calls.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CPanelBeanInfo extends SimpleBeanInfo {
	static Class colorEditorClass;
	static Class borderTypeEditorClass;
	static Class imageFileEditorClass;
	static Class panelClass;

	/**
	 * Turns a missing class into a NoClassDefFoundError, which the IntrospectionException catch in
	 * getPropertyDescriptors does not trap.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException persistentClass) {
			throw new NoClassDefFoundError(persistentClass.getMessage());
		}
	}

	public CPanelBeanInfo() {
	}

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd = new BeanDescriptor((panelClass != null) ? panelClass : (panelClass = loadClass("com.cyrerix.beans.database.dbui.CPanel")));
		bd.setDisplayName("Panel");
		return bd;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// An empty array, unlike null, tells the introspector the bean has no event sets, so no
		// reflective event analysis takes place.
		return new EventSetDescriptor[0];
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor rv[] = new PropertyDescriptor[] {
				property("tileImage", "The image has to be tiled"),
				property("backgroundColor", "The background color for the tabbed pane"),
				property("borderType", "The type of border"),
				property("name", "The name of this bean object (used online inside the builder)"),
				property("imageSource", "The image to display in the background"),
				property("width", "The width of the bean"),
				property("height", "The height of the bean")
			};
			// set property editors for specific attributes.
			rv[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			// Editors are attached by array position, so entries 1, 2 and 4 must stay
			// backgroundColor, borderType and imageSource.
			rv[2].setPropertyEditorClass((borderTypeEditorClass != null) ? borderTypeEditorClass : (borderTypeEditorClass = loadClass("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
			rv[4].setPropertyEditorClass((imageFileEditorClass != null) ? imageFileEditorClass : (imageFileEditorClass = loadClass("com.cyrerix.beans.database.dbui.ImageFileEditor")));
			return rv;
		} catch (IntrospectionException e) {
		}
		// Reached when any descriptor fails to build; SimpleBeanInfo returns null here, so the
		// introspector falls back to reflection for all properties.
		return super.getPropertyDescriptors();
	}

	/**
	 * The PropertyDescriptor constructor needs bean-style getter and setter methods on CPanel for
	 * the name, and throws IntrospectionException when they are missing.
	 */
	public static PropertyDescriptor property(String attributeName, String attributeDescription) throws IntrospectionException {
		PropertyDescriptor pd = new PropertyDescriptor(attributeName, (panelClass != null) ? panelClass : (panelClass = loadClass("com.cyrerix.beans.database.dbui.CPanel")));
		pd.setShortDescription(attributeDescription);
		return pd;
	}

}

// vim: ts=4:sw=4:tw=0:nowrap
