/*
 * Describes the JMaskEdit bean to the JavaBeans Introspector with a bean descriptor, a 16x16
 * colour icon and six properties, and adds no additional BeanInfo. The bean class is resolved by
 * name when this class is initialized.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JMaskEditBeanInfo  extends SimpleBeanInfo {
	static Class jMaskEditClass;
	/**
 	* Constructor for JMaskEditBeanInfo.
 	*/
	public JMaskEditBeanInfo() {
		super();
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	public int getDefaultPropertyIndex() {
		// Points at font, the fourth entry (index 3) of the array from getPropertyDescriptors.
		return 3;
	}

	public Image getIcon(int iconKind) {
		// Only the 16x16 colour kind has an image; any other kind returns null, meaning no icon.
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
			PropertyDescriptor allowSpaces = new PropertyDescriptor("allowSpaces", beanClass);
			PropertyDescriptor alwaysShowMaskCharacters = new PropertyDescriptor("alwaysShowMaskCharacters",beanClass);
			return new PropertyDescriptor[] { background, foreground, mask, font,allowSpaces,alwaysShowMaskCharacters};
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	/**
	 * jMaskEditClass is still null here, so loadClass runs once during class initialization, and a
	 * missing JMaskEdit fails it with NoClassDefFoundError.
	 */
	private static final Class beanClass = jMaskEditClass != null ? jMaskEditClass : (jMaskEditClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JMaskEdit"));

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
