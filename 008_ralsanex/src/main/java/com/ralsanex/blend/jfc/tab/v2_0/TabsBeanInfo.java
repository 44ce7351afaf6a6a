/*
 * Describes the Tabs bean to JavaBeans introspection: which properties a builder tool shows, the
 * editor used for the style property, the customizer and the palette icon. The Tabs and
 * TabsCustomizer classes are resolved by name once, when this class initializes. The OBBase and
 * style editor classes are looked up on first use and kept in static cache fields. A class that
 * cannot be found surfaces as NoClassDefFoundError, so this class fails to initialize if Tabs or
 * TabsCustomizer cannot be loaded.
 */
package com.ralsanex.blend.jfc.tab.v2_0;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TabsBeanInfo extends SimpleBeanInfo
{
   
   //--------------------------------------------------------//
   //								CONSTANTS					//
   //--------------------------------------------------------//
   private static final Class beanClass;
   private static final Class customizerClass;


   //--------------------------------------------------------//
   //								CACHED CLASSES				//
   //--------------------------------------------------------//
   static Class cachedTabsClass = null;
   static Class cachedTabsCustomizerClass = null;
   static Class cachedOBBaseClass = null;
   static Class cachedTabsStyleEditorClass = null; 


   //--------------------------------------------------------//
   //								CLASS INITIALIZER			//
   //--------------------------------------------------------//
   static
   {      
      // Both cache fields start as null, so each ternary takes the loadClass branch here and
      // stores the result in the cache as well as in the final constant.
      beanClass = cachedTabsClass != null ?
         cachedTabsClass : (cachedTabsClass = loadClass("com.ralsanex.blend.jfc.tab.v2_0.Tabs"));
         
      customizerClass = cachedTabsCustomizerClass != null ?
         cachedTabsCustomizerClass : (cachedTabsCustomizerClass = loadClass("com.ralsanex.blend.jfc.tab.v2_0.TabsCustomizer"));
   }
   
   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
    * message, so the static initializer and the BeanInfo methods need no throws clause.
    */
   static Class loadClass(String fullyQualifiedClassName)
   {
      try
      {
         return Class.forName(fullyQualifiedClassName);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   //--------------------------------------------------------//
   //								BEANINFO IMPLEMENTATION		//
   //--------------------------------------------------------//
   public BeanInfo[] getAdditionalBeanInfo()
   {  
      // Adds the introspected info of the OBBase class so its features appear alongside those of
      // Tabs. If introspection fails, null is returned, the same value SimpleBeanInfo gives when
      // there is no additional info.
      try
      {
      
         BeanInfo[] bi = 
         { 
            Introspector.getBeanInfo(cachedOBBaseClass != null ?
				cachedOBBaseClass : (cachedOBBaseClass = loadClass("com.ralsanex.blend.jfc.obbase.v2_0.OBBase"))) };
         
         return bi;
      
      }
      catch(IntrospectionException ex)
      {
         return null;
      }
   }
   
      
   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         // Each descriptor finds the accessors on Tabs from the name, e.g. "labelIndent" needs
         // getLabelIndent and setLabelIndent. A missing accessor throws IntrospectionException,
         // which is handled below.
         PropertyDescriptor background_ = new PropertyDescriptor("background", beanClass);
         PropertyDescriptor font_ = new PropertyDescriptor("font", beanClass);
         PropertyDescriptor labelIndent_ = new PropertyDescriptor("labelIndent", beanClass);
         PropertyDescriptor xOffset_ = new PropertyDescriptor("xOffset", beanClass);
         PropertyDescriptor yOffset_ = new PropertyDescriptor("yOffset", beanClass);
         PropertyDescriptor tabHeight_ = new PropertyDescriptor("tabHeight", beanClass);
         PropertyDescriptor firstTabPos_ = new PropertyDescriptor("firstTabPos", beanClass);
         PropertyDescriptor style_ = new PropertyDescriptor("style", beanClass);
         PropertyDescriptor showButtons_ = new PropertyDescriptor("showButtons",beanClass);
         PropertyDescriptor showLeftRightButtonsOnly_ = new PropertyDescriptor("showLeftRightButtonsOnly",beanClass);
         
         // Bound tells tools that Tabs fires a PropertyChangeEvent when the property changes, so a
         // property sheet can refresh itself.
         background_.setBound(true);
         font_.setBound(true);
         labelIndent_.setBound(true);
         xOffset_.setBound(true);
         yOffset_.setBound(true);
         tabHeight_.setBound(true);
         firstTabPos_.setBound(true);
         style_.setBound(true);

         // Set the style property editor
         style_.setPropertyEditorClass(cachedTabsStyleEditorClass != null ?
            cachedTabsStyleEditorClass : (cachedTabsStyleEditorClass = loadClass("com.ralsanex.blend.jfc.tab.v2_0.TabsStyleEditor")));

         showButtons_.setBound(true);
         showLeftRightButtonsOnly_.setBound(true);
         
         // Only the ten properties in this array are exposed, so other Tabs accessors stay off the
         // builder's property sheet.
         PropertyDescriptor[] pd = 
         {
            background_, font_, labelIndent_, xOffset_, yOffset_, tabHeight_, firstTabPos_, style_, showButtons_
            , showLeftRightButtonsOnly_
         };
         return pd;
      
      }
      catch(IntrospectionException e)
      {
         // Turns introspection failure into an Error, so a renamed accessor fails loudly at design
         // time instead of being dropped from the list.
         throw new Error(e.toString());
      }
   }
   
   
   public BeanDescriptor getBeanDescriptor()
   {
      // Pairs Tabs with TabsCustomizer so builder tools can open the customizer panel for it.
      return new BeanDescriptor(beanClass, customizerClass);
   }
    
   
   public Image getIcon(int iconID)
   {
      // Supplies only the 16x16 color icon and returns null for every other icon kind. loadImage
      // resolves the path relative to this class.
      if(iconID == BeanInfo.ICON_COLOR_16x16)
      {
         return loadImage("resources/Tabs.gif");
      }
         
      return null;
   }
}
