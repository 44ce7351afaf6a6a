/*
 * Describes the time field to JavaBeans tools: its bean descriptor, a 16x16 color icon, four
 * editable properties with a custom editor on the mask, and the superclass's bean info merged in.
 * Each class is loaded by name on first use and cached in a static field, so later calls reuse it.
 */
package com.ralsanex.blend.jfc.mask.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *   This class provides explicit information for the BlendCodes 
 *   JTimeField bean.
 **/
public class JTimeFieldBeanInfo extends SimpleBeanInfo 
{
   /**
    * Evaluating this also fills jTimeFieldClass as a side effect, so both fields hold the same
    * class once static setup ends.
    */
   private final static Class beanClass = 
   		(JTimeFieldBeanInfo.jTimeFieldClass != null ) ? JTimeFieldBeanInfo.jTimeFieldClass : 
   		(JTimeFieldBeanInfo.jTimeFieldClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JTimeField"));
   static Class jTimeFieldClass, jSmartEditClass;
   static Class timeMaskEditorClass;
	
   public BeanInfo[] getAdditionalBeanInfo()
   {
      try 
      {
         // Merging the superclass's bean info lets tools also see the properties inherited from
         // it, beyond the four listed below.
         BeanInfo aBbeanInfo[] = 
            { Introspector.getBeanInfo(jSmartEditClass != null ? jSmartEditClass :
               (jSmartEditClass = loadClass("com.ralsanex.blend.jfc.mask.v2_0.JSmartEdit"))) };
   
         return aBbeanInfo;
      }
      catch (IntrospectionException e)
      {
         return null;
      }
   }

	public BeanDescriptor getBeanDescriptor()
   {  
      return new BeanDescriptor(beanClass);
   }

	public int getDefaultPropertyIndex(){
		// Index 3 into the array from getPropertyDescriptors, whose order is background,
		// foreground, mask, font, so font is the default property.
		return 3;
	}

	public Image getIcon(int iconKind) 
   {
      if( iconKind == ICON_COLOR_16x16 )
         {
			return loadImage( "resources/MaskEdit.gif");
         }
      // Any other icon kind gets null, meaning no icon is offered.
      return null;
   }


	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			PropertyDescriptor background = 
	            new PropertyDescriptor("background", beanClass);
			PropertyDescriptor foreground = 
	            new PropertyDescriptor("foreground", beanClass);
			PropertyDescriptor mask = 
	            new PropertyDescriptor("mask", beanClass);
			PropertyDescriptor font =
	            new PropertyDescriptor("font", beanClass);
			
			mask.setPropertyEditorClass( 
            (timeMaskEditorClass != null) ? timeMaskEditorClass : 
            (timeMaskEditorClass = 
            loadClass("com.cyrerix.beans.database.dbui.TimeMaskEditor")) );
			
			PropertyDescriptor[] props = new PropertyDescriptor[] 
			{
		    	  background, foreground, mask, font
			};
			return props;
		} 
		catch (IntrospectionException e) 
		{
		    // A property with no matching accessors fails here as an unchecked Error.
		    throw new Error(e.toString());
		}
	}

   static Class loadClass (String s)
   {
      try
      {
         return Class.forName(s);
      }
      catch (ClassNotFoundException e)
      {
         // Rethrowing as an Error lets this method be called from static field initializers
         // without a checked exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
