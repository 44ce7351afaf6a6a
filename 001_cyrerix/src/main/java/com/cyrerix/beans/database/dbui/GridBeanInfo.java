/*
 * Supplies JavaBeans introspection metadata for the Grid component: its descriptor, one listener
 * event set, one callable method and nineteen properties, several with custom editors. Each getter
 * resolves the classes it needs by name on first use and caches them in static fields that all
 * instances share with the static property helper. When a descriptor cannot be built, the event,
 * method and property getters print the error and return the SimpleBeanInfo default. That default
 * is null, so the Introspector then reflects on the class itself.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class GridBeanInfo extends SimpleBeanInfo {
   public GridBeanInfo() {
   }

   public BeanDescriptor getBeanDescriptor() {
        // Grid is loaded only on the first call and the cached gridClass is reused after that;
        // every class field below follows the same pattern.
        BeanDescriptor bd = new BeanDescriptor(gridClass != null
            ? gridClass
            : (gridClass = loadClass("com.cyrerix.beans.database.dbui.Grid")));
        // Bean tools show this display name instead of the class name.
        bd.setDisplayName("TableFrame");
        return bd;
   }

   /**
    * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so the getters can
    * call this inside expressions. A missing class then escapes the getter instead of reaching its
    * IntrospectionException handler.
    */
   static Class loadClass(String name) {
       try {
           return Class.forName(name);
       }
       catch (ClassNotFoundException x) {
           throw new NoClassDefFoundError(x.getMessage());
       }
   }

   public EventSetDescriptor[] getEventSetDescriptors() {
       try {
            // The constructor looks up addGXGridListener and removeGXGridListener on Grid and
            // onGXGridEvent on the listener interface. It throws IntrospectionException if any of
            // them is absent.
            EventSetDescriptor ed = new EventSetDescriptor(gridClass != null
            ? gridClass
            : (gridClass = loadClass("com.cyrerix.beans.database.dbui.Grid")),
            "GXGridEvent",
            gxGridListenerClass != null
            ? gxGridListenerClass
            : (gxGridListenerClass = loadClass("com.ralsanex.grid.jfc.v2_0.GXGridListener")),
            new String [] {"onGXGridEvent"},
            "addGXGridListener",
            "removeGXGridListener");
            return new EventSetDescriptor[] { ed };
        }
        catch (IntrospectionException x) {
            System.out.println("Failed to use GridInfo EventSetDescriptor");
            System.out.println("exception: " + x.getMessage());
            // A null result tells the Introspector to find event sets through its own naming
            // rules.
            return super.getEventSetDescriptors();
        }
   }

    public MethodDescriptor[] getMethodDescriptors() {
        try {
            // getMethod finds only public actionPerformed(ActionEvent), inherited ones included,
            // and this is the only method advertised; it throws NoSuchMethodException when the
            // method is absent.
            Method m = (gridClass != null ? gridClass : (gridClass = loadClass("com.cyrerix.beans.database.dbui.Grid")))
                .getMethod("actionPerformed",
                actionEventClass != null ? actionEventClass : (actionEventClass = loadClass("java.awt.event.ActionEvent")));
                MethodDescriptor md0 = new MethodDescriptor(m);
                md0.setShortDescription("Performs action on this bean");
                return new MethodDescriptor[] {md0};
        }
        catch (NoSuchMethodException x) {
            System.out.println("Failed to use GridInfo MethodDescriptor");
            System.out.println("exception: " + x.getMessage());
            return super.getMethodDescriptors();
        }
    }

   public PropertyDescriptor[] getPropertyDescriptors() {
       try {
           // Positions matter: the editor assignments below address entries by index, for example
           // pd[9] is font and pd[10] is dataObject. Inserting or reordering entries here moves
           // each editor onto another property. One property without accessors throws, and the
           // whole method returns the default.
           PropertyDescriptor pd[] = {
               property("fieldFilter", "Fields to be add in the grid"),
               property("foregroundColor",
               "The text color for messages and buttons"),
               property("backgroundColor",
               "The background color for the edit field"),
               property("name",
               "The name of this bean object (used online inside the builder)"),
               property("borderColor",
               "The color of the control in the cell"),
               property("VLineVisible",
               "Show vertical lines in the grid"),
               property("borderVisible",
               "Draw the border"),
               property("HLineVisible",
               "Show horizontal lines in the grid"),
               property("thickFrame",
               "Whether the frame is thick"),
               property("font",
               "The font to use"),
               property("dataObject",
               "The QuerySet used to connect with this bean"),
               property("selectionColor",
               "The color of the focus rectangle"),
               property("selectedTextColor",
               "The foreground color of the current record"),
               property("sizeLineColor",
               "The color of the focus rectangle"),
               property("rowHeaderVisible",
               "The color of the focus rectangle"),
               property("columnHeaderVisible",
               "The color of the focus rectangle"),
               property("width",
               "The width of the bean"),
               property("height",
               "The height of the bean"),
               property("readOnly",
               "The bean is read-only"),
           };
           
           // Index 0 is fieldFilter.
           pd[0].setPropertyEditorClass(fieldFilterEditorClass != null
                 ? fieldFilterEditorClass
                 : (fieldFilterEditorClass = loadClass("com.cyrerix.beans.database.dbui.FieldFilterEditor")));

           // Indices 1, 2, 4, 11, 12 and 13 are foregroundColor, backgroundColor, borderColor,
           // selectionColor, selectedTextColor and sizeLineColor, and they share one cached
           // ColorEditor class.
           pd[1].setPropertyEditorClass(colorEditorClass != null
                 ? colorEditorClass
                 : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
           pd[2].setPropertyEditorClass(colorEditorClass != null
                 ? colorEditorClass
                 : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
           pd[4].setPropertyEditorClass(colorEditorClass != null
                     ? colorEditorClass
                     : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
           // Index 9 is font.
           pd[9].setPropertyEditorClass(fontEditorClass != null
                 ? fontEditorClass
                 : (fontEditorClass = loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
           // Index 10 is dataObject.
           pd[10].setPropertyEditorClass(qsEditorClass != null
                 ? qsEditorClass
                 : (qsEditorClass = loadClass("com.cyrerix.beans.database.dbui.QSEditor")));
           pd[11].setPropertyEditorClass(colorEditorClass != null
                 ? colorEditorClass
                 : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
          pd[12].setPropertyEditorClass(colorEditorClass != null
                 ? colorEditorClass
                 : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
          pd[13].setPropertyEditorClass(colorEditorClass != null
                ? colorEditorClass
                : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));

           return pd;
       }
       catch (IntrospectionException x) {
           System.out.println("Failed to use GridInfo PropertyDescriptor");
           System.out.println("exception: " + x.getMessage());
           return super.getPropertyDescriptors();
       }
   }

   /**
    * PropertyDescriptor derives accessor names from the property name, for example borderVisible
    * maps to isBorderVisible or getBorderVisible plus setBorderVisible. It throws
    * IntrospectionException when they are missing from Grid.
    */
   public static PropertyDescriptor property(String name,
     String shortDescription)throws IntrospectionException {
       PropertyDescriptor newProperty = 
         new PropertyDescriptor(name,
           gridClass != null ? gridClass :
           (gridClass = loadClass("com.cyrerix.beans.database.dbui.Grid")));
       newProperty.setShortDescription(shortDescription);
       return newProperty;
   }

   /**
    * These static caches are filled lazily without synchronization, and every GridBeanInfo
    * instance shares them.
    */
   static Class gridClass;
   static Class actionEventClass;
   static Class fieldFilterEditorClass;
   static Class colorEditorClass;
   static Class fontEditorClass;
   static Class qsEditorClass;
   static Class gxGridListenerClass;
}
