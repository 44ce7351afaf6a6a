/*
 * Describes CheckField to JavaBeans builder tools. It gives the display name "Checkbox",
 * advertises no event sets and lists sixteen properties with short descriptions. Custom editors
 * are attached by array position. The bean and editor classes are loaded by name on first use and
 * cached in static fields.
 */
package com.cyrerix.beans.database.dbui;

public class CheckFieldBeanInfo extends java.beans.SimpleBeanInfo
{
//
// BeanInfo.
//
public java.beans.BeanDescriptor getBeanDescriptor() 
{
	java.beans.BeanDescriptor bd = new java.beans.BeanDescriptor(checkFieldClass != null ? checkFieldClass : (checkFieldClass = classForName("com.cyrerix.beans.database.dbui.CheckField")));
	bd.setDisplayName("Checkbox");
	return bd;
}

public java.beans.EventSetDescriptor[] getEventSetDescriptors()
{
	// An empty array tells introspection that the bean offers no event sets.
	java.beans.EventSetDescriptor[] esd = {};
	return esd;
}

public java.beans.PropertyDescriptor[] getPropertyDescriptors() 
{
	try
	{
		// Editors are attached by index, so this order matters: 0 foregroundColor, 1 font, 2
		// field, 3 dataObject, 4 label, 9 backgroundColor.
		java.beans.PropertyDescriptor[] pd = new java.beans.PropertyDescriptor[] {
			property("foregroundColor", "The text color for messages and buttons"),
			property("font", "The font to use for messages and buttons"),
			property("field", "The database fields that can be displayed"),
			property("dataObject", "The QuerySet used to connect with this bean"),
			property("label", "The label for the checkbox"),
			property("name", "The name of this bean object (used online inside the builder)"),

			property("sizeToFit", "Sizes the label to fit the text"),
			property("checkedValue", "The value needed to check the bean"),
			property("uncheckedValue", "The value needed to uncheck the bean"),

			property("backgroundColor", "The background color of the bean"),
			property("transparent", "The transparency of the bean"),
			property("width", "The width of the bean"),
			property("height", "The height of the bean"),
			property("toolTipVisible", "Show or not the tooltips bean's tooltips"),
			property("toolTipText", "The text contained by the tooltip of this bean"),
			property("readOnly", "The bean is read-only")
		};
		pd[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
		pd[1].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass = classForName("com.cyrerix.beans.database.dbui.FontEditor")));
		pd[2].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass : (fieldListEditorClass = classForName("com.cyrerix.beans.database.dbui.FieldListEditor")));
		pd[3].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass : (qsEditorClass = classForName("com.cyrerix.beans.database.dbui.QSEditor")));
		pd[4].setPropertyEditorClass(labelEditorClass != null ? labelEditorClass : (labelEditorClass = classForName("com.cyrerix.beans.database.dbui.LabelEditor")));

		pd[9].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor")));
		return pd;
	}
	catch (java.beans.IntrospectionException e) {}
	// If any descriptor cannot be built, SimpleBeanInfo returns null, and the Introspector falls
	// back to reflection.
	return super.getPropertyDescriptors();
}

public static java.beans.PropertyDescriptor property(String name, String description) throws java.beans.IntrospectionException 
{
	// PropertyDescriptor requires matching get/is and set methods on CheckField and throws
	// IntrospectionException otherwise; "name" comes from the Component getName/setName pair.
	java.beans.PropertyDescriptor pd = new java.beans.PropertyDescriptor(name, checkFieldClass != null ? checkFieldClass : (checkFieldClass = classForName("com.cyrerix.beans.database.dbui.CheckField")));
	pd.setShortDescription(description);
	return pd;
}

static Class classForName(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
		// Turns the checked ClassNotFoundException into an unchecked error so the callers can use
		// it inside expressions.
		throw new NoClassDefFoundError(e.getMessage());
	}
}

/**
 * These start null and are filled on first lookup through classForName.
 */
static Class colorEditorClass;
static Class fontEditorClass;
static Class fieldListEditorClass;
static Class qsEditorClass;
static Class labelEditorClass;
static Class checkFieldClass;
}
