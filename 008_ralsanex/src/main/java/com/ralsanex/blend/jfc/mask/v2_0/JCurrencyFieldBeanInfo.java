/*
 * Describes the JCurrencyField bean to builder tools through JavaBeans introspection: a
 * descriptor, four properties, a 16x16 colour icon, and JMaskEdit's introspected info as
 * additional info. Classes are resolved by name and cached in static fields.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class JCurrencyFieldBeanInfo extends SimpleBeanInfo {
	/**
	 * Resolved once at class initialization; if the class is absent, loadClass throws
	 * NoClassDefFoundError.
	 */
	private static final Class beanClass =
		(JCurrencyFieldBeanInfo.jCurrencyFieldClass != null)
			? JCurrencyFieldBeanInfo.jCurrencyFieldClass
			: (JCurrencyFieldBeanInfo.jCurrencyFieldClass =
				loadClass("com.ralsanex.blend.jfc.mask.v2_0.JCurrencyField"));
	static Class jCurrencyFieldClass;
	static Class jMaskEditClass;
	/**
	 * If introspecting JMaskEdit fails, this returns null, so the tool gets no additional info.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {  
			return new BeanInfo[] {
				Introspector.getBeanInfo(
        			(jMaskEditClass != null)
						? jMaskEditClass
						: (jMaskEditClass =
							loadClass("com.ralsanex.blend.jfc.mask.v2_0.JMaskEdit")))
			};   
		} 
		catch (IntrospectionException e) { return null; }
	}
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}
	/**
	 * Index 3 selects font in the array built by getPropertyDescriptors, so reordering that array
	 * changes the default.
	 */
	public int getDefaultPropertyIndex() {return 3;}	
	public Image getIcon(int iconType) {
		// Other sizes and monochrome icon types get no icon.
		if (iconType == BeanInfo.ICON_COLOR_16x16) {return loadImage("resources/MaskEdit.gif");}
		return null;
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
	  	try {
 			PropertyDescriptor backgroundDescriptor = new PropertyDescriptor("background", beanClass);
			PropertyDescriptor foregroundDescriptor = new PropertyDescriptor("foreground", beanClass);
			PropertyDescriptor maskDescriptor = new PropertyDescriptor("mask", beanClass);
			PropertyDescriptor fontDescriptor = new PropertyDescriptor("font", beanClass);
			return new PropertyDescriptor[] { backgroundDescriptor,	foregroundDescriptor, maskDescriptor, fontDescriptor };
	  	} 
		catch (IntrospectionException e) {throw new Error(e.toString()); }
	}	
	static Class loadClass(String class_name) { 
		try { return Class.forName(class_name); } 
		catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
	}
}
