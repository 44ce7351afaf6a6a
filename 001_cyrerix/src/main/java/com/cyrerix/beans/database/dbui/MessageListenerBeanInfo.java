/*
 * Describes MessageListener to JavaBeans tools: a display name plus eleven properties with short
 * descriptions. Custom editors are set for the color, font, border type and message source
 * properties. The bean and editor classes are looked up by name on first use and kept in static
 * fields, so later calls reuse them.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MessageListenerBeanInfo extends SimpleBeanInfo {
    /**
     * Class cache fields stay null until the first loadClass call for that class fills them.
     */
    static Class colorEditorClass;
    static Class fontEditorClass;
    static Class borderTypeEditorClass;
    static Class msgEditorClass;
    static Class messageListenerClass;
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no
     * throws clause.
     */
    static Class loadClass (String s) {
        try {
            return Class.forName (s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor descriptor =
            new BeanDescriptor (messageListenerClass != null ? messageListenerClass : (messageListenerClass =
                                                    loadClass ("com.cyrerix.beans.database.dbui.MessageListener")));
        descriptor.setDisplayName ("MessageListener");

        return descriptor;
    }

    /**
     * The editor indices below must match the array order: 0 to 4 get ColorEditor, 5 FontEditor, 7
     * BorderTypeEditor and 8 MsgEditor, while 6 name, 9 width and 10 height keep default editors.
     * Reordering the array means renumbering these calls.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor properties[] = {
                property ("selectedTextColor","The color for the selected text" ),
                property ("selectionColor","The color of the selection" ),
                property ("cursorColor","The color of the caret" ),
                property ("foregroundColor","The text color for messages and buttons" ),
                property ("backgroundColor","The background color for the edit field" ),
                property ("font","The font to use for messages and buttons" ),
                property ("name","The name of this bean object (used online inside the builder)" ),
                property ("borderType","The type of border" ),
                property ("messageSources","Message Listener for other beans" ),
                property ("width","The width of the bean" ),
                property ("height","The height of the bean" ),
            };
            
            properties[0].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));
            properties[1].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));
            properties[2].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));
            properties[3].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));
            properties[4].setPropertyEditorClass(colorEditorClass != null ? colorEditorClass : (colorEditorClass = loadClass ("com.cyrerix.beans.database.dbui.ColorEditor")));
            properties[5].setPropertyEditorClass(fontEditorClass != null ? fontEditorClass : (fontEditorClass=loadClass("com.cyrerix.beans.database.dbui.FontEditor")));
            properties[7].setPropertyEditorClass(borderTypeEditorClass != null ? borderTypeEditorClass : (borderTypeEditorClass = loadClass ("com.cyrerix.beans.database.dbui.BorderTypeEditor")));
            properties[8].setPropertyEditorClass(msgEditorClass != null ? msgEditorClass : (msgEditorClass=loadClass ("com.cyrerix.beans.database.dbui.MsgEditor")));
            
            // If any descriptor throws IntrospectionException, for example for a missing accessor,
            // none are returned; SimpleBeanInfo's null lets the Introspector fall back to
            // reflection.
            return properties;
        } catch (IntrospectionException e) {
        }

        return super.getPropertyDescriptors();
    }

    /**
     * PropertyDescriptor(name, class) looks for is/get and set methods on MessageListener; width
     * and height pair Component's getWidth and getHeight with the setters defined in
     * MessageListener.
     */
    public static PropertyDescriptor property (String name,String short_desc) throws IntrospectionException {
        PropertyDescriptor _p = new PropertyDescriptor (name,messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass ("com.cyrerix.beans.database.dbui.MessageListener")));
        _p.setShortDescription (short_desc);

        return _p;
    }

}
