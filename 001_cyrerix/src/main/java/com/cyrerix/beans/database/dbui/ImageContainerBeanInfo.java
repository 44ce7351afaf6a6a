package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info class for the ImageContainer bean.
 */
public class ImageContainerBeanInfo extends SimpleBeanInfo {
	/**
	 * Turns a missing class into a NoClassDefFoundError, so callers need not declare
	 * ClassNotFoundException; the error surfaces at the first use of the class.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/** @return a bean information object for this bean.
	 *	@see java.beans.BeanInfo#getBeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// The class is looked up once and cached in the static field; later calls reuse it.
		BeanDescriptor theDesc = new BeanDescriptor((imageContainerClass != null) ? imageContainerClass : (imageContainerClass = loadClass("com.cyrerix.beans.database.dbui.ImageContainer")));
		theDesc.setDisplayName("Image");
		return theDesc;
	}

	/** @return an array of event set descriptors for this bean.
	 *	@see java.beans.BeanInfo#getEventSetDescriptors
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		// An empty array, not null, tells introspectors the bean exposes no event sets at all.
		return new EventSetDescriptor[0];
	}

	/** @return an array of property descriptor objects for this bean.
	 *	@see java.beans.BeanInfo#getPropertyDescriptors
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The order matters: the editors below are bound by index, so imageSource must stay
			// first and borderType second.
			PropertyDescriptor[] theDescriptors  = {
													property("imageSource", "The image to display"),
													property("borderType", "The type of border"),
													property("name", "The name of this bean object (used online inside the builder)"),
													property("width", "The width of the bean"),
													property("height", "The height of the bean"),
													property("toolTipVisible", "Show or not the tooltips bean's tooltips"),
													property("toolTipText", "The text contained by the tooltip of this bean")
												};

			theDescriptors[0].setPropertyEditorClass((imageFileEditorClass != null) ? imageFileEditorClass : (imageFileEditorClass = loadClass("com.cyrerix.beans.database.dbui.ImageFileEditor")));
			theDescriptors[1].setPropertyEditorClass((borderTypeEditorClass != null) ? borderTypeEditorClass : (borderTypeEditorClass = loadClass("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
			return theDescriptors;
		} catch (IntrospectionException e) {
			// If any property lacks matching accessors on ImageContainer, the whole list is
			// dropped and default introspection is used instead.
			return super.getPropertyDescriptors();
		}
	}

	/**
	 * Utility routine to create a property descriptor for an attribute of the ImageContainer.
	 * @return a property descriptor.
	 */
	public static PropertyDescriptor property(String theAttrib, String theDescription) throws IntrospectionException {
		// Throws IntrospectionException when theAttrib has no matching getter and setter on
		// ImageContainer.
		PropertyDescriptor theDescriptor = new PropertyDescriptor(theAttrib, (imageContainerClass != null) ? imageContainerClass : (imageContainerClass = loadClass("com.cyrerix.beans.database.dbui.ImageContainer")));

		theDescriptor.setShortDescription(theDescription);
		return theDescriptor;
	}

	static Class imageFileEditorClass;
	static Class borderTypeEditorClass;
	static Class imageContainerClass;
}
