/*
 * Describes the numeric field bean to a JavaBeans builder. It gives the bean a display name and a
 * fixed list of twenty property descriptors, each with a short description, and attaches custom
 * editor classes to some of them by array position. The bean class and the editor classes are
 * loaded by name on first use and cached in static fields, so later calls reuse them. If any one
 * descriptor cannot be built, the whole list falls back to the SimpleBeanInfo result.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WFBNumFieldBeanInfo extends SimpleBeanInfo {


	/**
	 * Each editor Class field starts null and is filled by the first getPropertyDescriptors call
	 * that needs it; the ternary pattern below reads the cache, or loads the class and stores it,
	 * in one expression.
	 */
	static Class colorEditorClass;
	static Class fontEditorClass;
	static Class calcEditorClass;
	static Class qsEditorClass;
	static Class textAlignmentEditorClass;

	/**
	 * Shared by getBeanDescriptor and property; whichever of them runs first loads the bean class.
	 */
	static Class wfbNumFieldClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
	 * need not declare it and it passes through the IntrospectionException handler uncaught.
	 */
	static Class loadClass(String s){
	try {
		return Class.forName(s );
	}catch (ClassNotFoundException cnfe){
		throw new NoClassDefFoundError (cnfe.getMessage()) ;
	}
	}


	public WFBNumFieldBeanInfo() {
	}

	public BeanDescriptor getBeanDescriptor() {

		BeanDescriptor bd = new BeanDescriptor(
			wfbNumFieldClass != null ? wfbNumFieldClass : (wfbNumFieldClass = loadClass(
				"com.cyrerix.beans.database.dbui.WFBNumField")));
		bd.setDisplayName("NumberField");
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {

		try {
			// Order matters: the setPropertyEditorClass calls below address entries by index, so
			// inserting or reordering a property here changes which one gets which editor. Each
			// property call throws IntrospectionException if the bean class lacks accessors for
			// that name, which sends the whole method to the catch branch.
			PropertyDescriptor[] pd = {
				property(
					"selectedTextColor",
					"The color for the selected text"),
				property(
					"selectionColor",
					"The color of the selection"),
				property(
					"cursorColor",
					"The color of the caret"),
				property(
					"foregroundColor",
					"The text color for messages and buttons"),
				property(
					"backgroundColor",
					"The background color for the edit field"),
				property(
					"font",
					"The font to use for messages and buttons"),
				property(
					"fields",
					"The database fields that can be displayed"),
				property(
					"name",
					"The name of this bean object (used online inside the builder)"),
				property(
					"dataObject",
					"The QuerySet used to connect with this bean"),
				property(
					"noOfDecimals",
					"The number of decimal places"),
				property(
					"width",
					"The width of the bean"),
				property(
					"height",
					"The height of the bean"),
				property(
					"toolTipVisible",
					"Show or not the tooltips bean's tooltips"),
				property(
						"toolTipText",
						"The text contained by the tooltip of this bean"),

				property("minValue","The minimum value possible"),
				property("maxValue","The maximum value possible"),
				property("defaultValue","The default value possible"),
				property("readOnly","The bean is read-only"),
				property("autoIncrement","AutoIncrement field"),
				property("textAlignment","The alignment of the label's contents along the X axis")};
				
			// Indices 0 to 4 are the five color properties, from selectedTextColor to
			// backgroundColor, and all share one ColorEditor class.
			pd[0].setPropertyEditorClass(
					colorEditorClass != null
						? colorEditorClass
						: (colorEditorClass =
							loadClass(
								"com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[1].setPropertyEditorClass(
					colorEditorClass != null
						? colorEditorClass
						: (colorEditorClass =
							loadClass(
								"com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[2].setPropertyEditorClass(
					colorEditorClass != null
						? colorEditorClass
						: (colorEditorClass =
							loadClass(
								"com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[3].setPropertyEditorClass(
					colorEditorClass != null
						? colorEditorClass
						: (colorEditorClass =
							loadClass(
								"com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[4].setPropertyEditorClass(
					colorEditorClass != null
						? colorEditorClass
						: (colorEditorClass =
							loadClass(
								"com.cyrerix.beans.database.dbui.ColorEditor")));
			pd[5].setPropertyEditorClass(
					fontEditorClass != null
						? fontEditorClass
						: (fontEditorClass =
							loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
			// Index 6 is fields; index 7, name, keeps the default editor.
			pd[6].setPropertyEditorClass(
					calcEditorClass != null
						? calcEditorClass
						: (calcEditorClass =
							loadClass("com.cyrerix.beans.database.dbui.CalcEditor")));
							
			// Index 8 is dataObject.
			pd[8].setPropertyEditorClass(
					qsEditorClass != null
						? qsEditorClass
						: (qsEditorClass =
							loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
			// Index 19 is the last entry, textAlignment; entries 9 to 18 keep default editors.
			pd[19].setPropertyEditorClass(
					textAlignmentEditorClass != null
						? textAlignmentEditorClass
						: (textAlignmentEditorClass =
							loadClass("com.cyrerix.beans.database.dbui.TextAlignmentEditor")));

			return pd;

		} catch (IntrospectionException e) {
			// A failure to build any one descriptor discards all twenty. SimpleBeanInfo returns
			// null here, which makes the Introspector find properties by reflection instead.
			return super.getPropertyDescriptors();
		}

	}

	/**
	 * Builds a read/write descriptor against the numeric field class using the JavaBeans get/set
	 * or is naming for the property; the description becomes the short description that builders
	 * show.
	 */
	public static PropertyDescriptor property(String property , String description) throws IntrospectionException{
		PropertyDescriptor pd = new PropertyDescriptor(property,wfbNumFieldClass != null
			? wfbNumFieldClass
			: (wfbNumFieldClass =
				loadClass("com.cyrerix.beans.database.dbui.WFBNumField")));
		pd.setShortDescription(description);
		return pd;
	}
}
