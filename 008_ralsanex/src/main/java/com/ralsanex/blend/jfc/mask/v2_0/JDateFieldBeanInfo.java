/*
 * Describes the JDateField bean to the JavaBeans Introspector with a bean descriptor, an icon,
 * four properties, and the BeanInfo built for JSmartEdit as additional info. Each class is looked
 * up by name once and cached in a static field.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JDateFieldBeanInfo extends SimpleBeanInfo {
	static Class jDateFieldClass;

	/**
 	* Constructor for JDateFieldBeanInfo.
 	*/
	public JDateFieldBeanInfo() {
		super();
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	public int getDefaultPropertyIndex() {
		// Index into the getPropertyDescriptors array, which holds 0 background, 1 foreground, 2
		// mask and 3 font, so font is the default property.
		return 3;
	}

	public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_16x16)
			return loadImage("resources/MaskEdit.gif");

		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor background = new PropertyDescriptor("background", beanClass);
			PropertyDescriptor foreground = new PropertyDescriptor("foreground", beanClass);
			PropertyDescriptor mask = new PropertyDescriptor("mask", beanClass);
			PropertyDescriptor font = new PropertyDescriptor("font", beanClass);
			// The mask editor class is resolved by name on the first call and reused from
			// dateMaskEditorClass after that.
			mask.setPropertyEditorClass(
				dateMaskEditorClass != null
					? dateMaskEditorClass
					: (dateMaskEditorClass = loadClass("com.cyrerix.beans.database.dbui.DateMaskEditor")));

			return new PropertyDescriptor[] { background, foreground, mask, font };
		} catch (IntrospectionException e) {
			// An IntrospectionException, such as a missing accessor for a property name, is
			// rethrown as an unchecked Error.
			throw new Error(e.toString());
		}
	}

	private static final Class beanClass = jDateFieldClass != null ? jDateFieldClass : (jDateFieldClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JDateField"));

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[] { Introspector.getBeanInfo(jSmartEditClass != null ? jSmartEditClass : (jSmartEditClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JSmartEdit")))};

		} catch (IntrospectionException e) {
			return null;
		}
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can run in static
	 * initializers without a checked exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class jSmartEditClass;
	static Class dateMaskEditorClass;
}
