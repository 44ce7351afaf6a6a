/*
 * Describes the CTabbedPane bean to a JavaBeans builder with the display name "TabbedPane" and
 * nine described properties, five of which get custom property editors. Class objects are resolved
 * by name on first use and cached in the static fields. No event set descriptors are supplied, so
 * SimpleBeanInfo returns null and the introspector discovers events by reflection.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CTabbedPaneBeanInfo extends SimpleBeanInfo {
	static Class colorEditorClass;
	static Class tabPlacementEditorClass;
	static Class listDataEditorClass;
	static Class fontEditorClass;
	static Class tabbedPaneClass;

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException err) {
			// Rethrows as an unchecked error, so a missing editor or bean class escapes
			// getPropertyDescriptors rather than reaching its IntrospectionException fallback.
			throw new NoClassDefFoundError(err.getMessage());
		}
	}

	public CTabbedPaneBeanInfo() {
	}

	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor tcbeaninfo = new BeanDescriptor((tabbedPaneClass != null) ? tabbedPaneClass : (tabbedPaneClass = loadClass("com.cyrerix.beans.database.dbui.CTabbedPane")));
		tcbeaninfo.setDisplayName("TabbedPane");
		return tcbeaninfo;
	}


	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor rv[] = new PropertyDescriptor[] { property("foregroundColor", "The text color for messages and buttons"),
					property("backgroundColor", "The background color for the tabbed pane"), property("selectedTab", "The currently selected tab"),
					property("tabPlacement", "The placement position of the tabs"), property("tabLabels", "The labels for the tabs"),
					property("font", "The font to use for messages and buttons"), property("name", "The name of this bean object (used online inside the builder)"),
					property("width", "The width of the bean"), property("height", "The height of the bean") };

			// set property editors for the corresponding attributes

			rv[0].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			// Both colour properties share one cached ColorEditor class; the lookup made for index
			// 0 is reused here.
			rv[1].setPropertyEditorClass((colorEditorClass != null) ? colorEditorClass : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
			// Editors are bound by array position: 3 is tabPlacement, 4 tabLabels and 5 font, so
			// reordering the array above would misassign them; selectedTab, name, width and height
			// keep default editors.
			rv[3].setPropertyEditorClass((tabPlacementEditorClass != null) ? tabPlacementEditorClass : (tabPlacementEditorClass = loadClass("com.cyrerix.beans.database.dbui.TabPlacementEditor")));
			rv[4].setPropertyEditorClass((listDataEditorClass != null) ? listDataEditorClass : (listDataEditorClass = loadClass("com.cyrerix.beans.database.dbui.ListDataEditor")));
			rv[5].setPropertyEditorClass((fontEditorClass != null) ? fontEditorClass : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));

			return rv;
		} catch (IntrospectionException err) {
		}

		// Reached when any single property lacks matching accessors; SimpleBeanInfo returns null,
		// so all nine descriptions and editors are dropped in favour of reflection.
		return super.getPropertyDescriptors();
	}


	/**
	 * The PropertyDescriptor constructor requires bean-style getter and setter methods on
	 * CTabbedPane for the given name and throws IntrospectionException otherwise.
	 */
	public static PropertyDescriptor property(String attributeName, String attributeDescription) throws IntrospectionException {
		PropertyDescriptor pd = new PropertyDescriptor(attributeName, (tabbedPaneClass != null) ? tabbedPaneClass : (tabbedPaneClass = loadClass("com.cyrerix.beans.database.dbui.CTabbedPane")));
		pd.setShortDescription(attributeDescription);
		return pd;
	}
}

// vim: ts=4:sw=4:tw=0:nowrap
