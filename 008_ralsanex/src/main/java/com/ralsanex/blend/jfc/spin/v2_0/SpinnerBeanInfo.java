/*
 * Supplies bean metadata for Spinner: its descriptor, a 16x16 colour icon, and JComponent's bean
 * info as additional info. Classes are looked up by name and cached in static fields.
 */
package com.ralsanex.blend.jfc.spin.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for Spinner.
 */

public class SpinnerBeanInfo extends SimpleBeanInfo {
	/**
	 * At class initialisation spinnerClass is still null, so loadClass always runs here and also
	 * fills the cache.
	 */
	private static final Class beanClass = SpinnerBeanInfo.spinnerClass != null ? SpinnerBeanInfo.spinnerClass : (SpinnerBeanInfo.spinnerClass = loadClass("com.ralsanex.blend.jfc.spin.v2_0.Spinner"));
	static Class spinnerClass;
	static Class jComponentClass;

	public BeanDescriptor getBeanDescriptor(){
		return(new BeanDescriptor(beanClass));
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		try { 
			// Introspection failure yields null, meaning no additional info.
			return new BeanInfo[] { Introspector.getBeanInfo(jComponentClass != null ? jComponentClass : (jComponentClass = loadClass("javax.swing.JComponent"))) };
		} catch(IntrospectionException e) { return null;}
	}

	public Image getIcon(int iconKind) {
		if(iconKind == BeanInfo.ICON_COLOR_16x16){
			// Loaded relative to this class; every other icon kind has no image.
			return loadImage("resources/JSpinner.gif");
		}
		else {
			return(null);
		}
	}

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException error) {
			// A missing class surfaces as an error rather than a checked exception.
			throw new NoClassDefFoundError(error.getMessage());
		}
	}
}
