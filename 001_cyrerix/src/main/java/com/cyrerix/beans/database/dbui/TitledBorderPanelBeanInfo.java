/*
 * Describes the group-box panel to JavaBeans introspection with a bean descriptor that names it
 * "GroupBox" and fifteen property descriptors, some of them bound to custom editor classes. The
 * bean class and the editor classes are looked up by name through loadClass the first time they
 * are needed. They are then cached in static fields, so later calls reuse the same Class objects.
 * The property method builds each descriptor against the panel class, and getPropertyDescriptors
 * attaches editors by array position, so the array order and the indexes used must stay in step.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TitledBorderPanelBeanInfo extends SimpleBeanInfo
{

   //--- propertyEditor classes ---
   static Class colorEditorClass;
   static Class borderTypeEditorClass;
   static Class fontEditorClass;
   static Class titlePositionEditorClass;
   static Class titleJustificationEditorClass;
   static Class labelEditorClass;
   static Class fieldListEditorClass;
   static Class qsEditorClass;
   static Class titledBorderPanelClass;

   /**
    * Converts a missing class into an unchecked NoClassDefFoundError with the same message, so
    * callers need no checked handling. A missing editor class therefore aborts introspection
    * instead of falling back to the default.
    */
   static Class loadClass (String pClassName)
   {
     try
     {
       return Class.forName (pClassName);
     }
     catch (ClassNotFoundException cnfEx)
     {
       throw new NoClassDefFoundError (cnfEx.getMessage());
     }
   }


   /**
   * This method returns the bean information
   * @return The bean information class
   */
   public BeanDescriptor getBeanDescriptor()
   {
      // Display the bean as GroupBox
        BeanDescriptor bd = new BeanDescriptor(titledBorderPanelClass != null ? titledBorderPanelClass :
                                              (titledBorderPanelClass = loadClass ("com.cyrerix.beans.database.dbui.TitledBorderPanel")));
        // Builders show this display name instead of the class name.
        bd.setDisplayName("GroupBox");
        return bd;
   }

   /**
   * This method returns the property descriptors
   * @return (array) The property descriptor of all the properties of the
   * current bean.
   */
   public PropertyDescriptor[] getPropertyDescriptors()
   {
          // An IntrospectionException from any single property call abandons the whole array, not
          // just that entry.
          try
        {
            PropertyDescriptor[] pds = new PropertyDescriptor[]
            {
                property ("titleColor", "The text color for messages and buttons"),
                property ("backgroundColor", "The background color for the tabbed pane"),
                property ("borderType", "The type of border"),
                property ("font", "The font to use for messages and buttons"),
                property ("titlePosition", "The position of the title"),
                property ("titleJustification", "The justification of the title"),
                property ("title", "The title for the border"),
                property ("field", "The field selection"),
                property ("name", "The name of this bean object (used online inside the builder)"),
                property ("dataObject", "The QuerySet used to connect with this bean"),
                property ("width", "The width of the bean"),
                property ("height", "The height of the bean"),
                property ("toolTipVisible", "Show or not the tooltips bean's tooltips"),
                property ("toolTipText", "The text contained by the tooltip of this bean"),
                property ("readOnly", "The bean is read-only")
            };

               // Editors are attached by index. Entries 0 (titleColor) and 1 (backgroundColor)
               // share the color editor, while entries 8 (name) and 10 to 14 keep the default
               // editors. Inserting or reordering entries in the array above shifts all these
               // indexes.
               pds[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass :
                                             (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));

               pds[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass :
                                             (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));

               pds[2].setPropertyEditorClass(borderTypeEditorClass != null ? borderTypeEditorClass :
                                                (borderTypeEditorClass = loadClass ("com.cyrerix.beans.database.dbui.BorderTypeEditor")));

               pds[3].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass :
                                             (fontEditorClass = loadClass ("com.cyrerix.beans.database.dbui.FontEditor")));

               pds[4].setPropertyEditorClass(titlePositionEditorClass != null ? titlePositionEditorClass :
                                                (titlePositionEditorClass = loadClass ("com.cyrerix.beans.database.dbui.TitlePositionEditor")));

               pds[5].setPropertyEditorClass(titleJustificationEditorClass != null ? titleJustificationEditorClass :
                                                (titleJustificationEditorClass = loadClass ("com.cyrerix.beans.database.dbui.TitleJustificationEditor")));

               // Index 6 is the title string, which is edited with the label editor.
               pds[6].setPropertyEditorClass(labelEditorClass != null ? labelEditorClass :
                                                (labelEditorClass = loadClass ("com.cyrerix.beans.database.dbui.LabelEditor")));

               pds[7].setPropertyEditorClass(fieldListEditorClass != null ? fieldListEditorClass :
                                                (fieldListEditorClass = loadClass ("com.cyrerix.beans.database.dbui.FieldListEditor")));

               // Index 9 is dataObject, the QuerySet link.
               pds[9].setPropertyEditorClass(qsEditorClass != null ? qsEditorClass :
                                                (qsEditorClass = loadClass ("com.cyrerix.beans.database.dbui.QSEditor")));

            // This is reached only when all fifteen descriptors were built. Otherwise the catch
            // returns SimpleBeanInfo's default of null, which makes the introspector fall back to
            // plain reflection.
            return pds;
        }
        catch ( IntrospectionException pEx )
        {
              // Default behavior is only taking the default super bean
            return super.getPropertyDescriptors();
        }
   }

   /**
    * The descriptor looks for is/get and set methods on TitledBorderPanel from the capitalised
    * name. For example, "readOnly" resolves to isReadOnly and setReadOnly. If either method is
    * missing, it throws IntrospectionException.
    */
   public static PropertyDescriptor property (String name, String desc) throws IntrospectionException
   {
        PropertyDescriptor pd = new PropertyDescriptor(name, titledBorderPanelClass != null ? titledBorderPanelClass :
                                             (titledBorderPanelClass = loadClass ("com.cyrerix.beans.database.dbui.TitledBorderPanel")));
        // Stored as the short description that builders can show next to the property.
        pd.setShortDescription(desc);
        return pd;
   } // property

}
