/*
 * Describes the JSmartEdit bean by declaring only its showButton property and pulling in the
 * Introspector's BeanInfo for JMaskEdit as additional info, so the mask properties still appear.
 * It extends JMaskEditBeanInfo to reuse loadClass and the cached jMaskEditClass.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class JSmartEditBeanInfo extends JMaskEditBeanInfo {

	static Class jSmartEditClass;

	/**
	 * Constructor for JSmartEditBeanInfo.
	 */
	public JSmartEditBeanInfo() {
		super();
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_16x16)
			return loadImage("resources/MaskEdit.gif");

		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor showButton = new PropertyDescriptor("showButton", beanClass);
			// Only showButton is listed here; the inherited properties come through
			// getAdditionalBeanInfo.
			return new PropertyDescriptor[] { showButton };
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	private static final Class beanClass = jSmartEditClass != null ? jSmartEditClass : (jSmartEditClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JSmartEdit"));

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[] { Introspector.getBeanInfo(jMaskEditClass != null ? jMaskEditClass : (jMaskEditClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JMaskEdit")))};

		} catch (IntrospectionException e) {
			// An introspection failure on JMaskEdit returns null, so no additional info is
			// supplied.
			return null;
		}
	}
}
