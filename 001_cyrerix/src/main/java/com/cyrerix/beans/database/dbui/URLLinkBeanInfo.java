/*
 * Describes URLLink to bean builder tools: a display name, one mouse event set, no exposed
 * methods, and fourteen properties, several tied to editor classes loaded by name. Each descriptor
 * array is built on first request inside a block synchronized on LOCK and then cached in a static
 * field, so every instance hands out the same objects. Editor and listener classes are resolved
 * once through classForName and kept in static Class fields. Introspection failures surface as
 * Error, and a missing editor class surfaces as NoClassDefFoundError.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class URLLinkBeanInfo extends SimpleBeanInfo {

    private static final Class CLASS;
    private static final java.lang.Object LOCK;
    
    static {
        CLASS = URLLink.class;
        
        // LOCK is this BeanInfo's class object, so the lazy builders below share one monitor with
        // any static synchronized code on this class.
        LOCK = URLLinkBeanInfo.class;
    }
    
    private static BeanDescriptor beanDescriptor;
    private static PropertyDescriptor[] properties;
   
    private static EventSetDescriptor[] eventSets;
    
    // No methods are exposed for URLLink
    private static final MethodDescriptor[] methods = new MethodDescriptor[ 0 ] ;
   
     
    public java.beans.BeanDescriptor getBeanDescriptor() {
        
        // The null check and the assignment share the lock, so concurrent first calls build only
        // one descriptor.
        synchronized( LOCK )  {
            
            if ( beanDescriptor == null ) {
                beanDescriptor = new BeanDescriptor( CLASS );
                beanDescriptor.setDisplayName( "URLLink" );
                
            }
            return beanDescriptor;
        }
    }
    
    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        
        try { 
            synchronized( LOCK ) {
                
                if ( eventSets == null )  {
                    
                    eventSets = new EventSetDescriptor[1];
                    // Naming the set "mouse" makes EventSetDescriptor look for addMouseListener
                    // and removeMouseListener on URLLink, and only mouseClicked is listed as its
                    // listener method.
                    eventSets[0] = new EventSetDescriptor( CLASS, "mouse", 
                        mouseListenerClass != null ? mouseListenerClass : (mouseListenerClass = classForName("java.awt.event.MouseListener")),
                        "mouseClicked" );
                    
                }
                // Later calls return this same cached array, shared by every caller.
                return eventSets;
            }
        }
        
        catch( java.beans.IntrospectionException e ) {
            // The checked exception is turned into an Error carrying only its string form, so
            // callers need no throws clause.
            throw new Error( e.toString() );
        }
    }
    
    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        
        // Always the same zero-length array, so tools see no methods.
        return methods;
    
    }
    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        
        try {
            synchronized( LOCK )   {
                
                if ( properties == null )  {
                    
                    // Positions matter: the editor assignments below address slots 0, 1, 2, 4, 5,
                    // 11 and 13 by index, so reordering entries here must be matched there. Slots
                    // 3, 6 to 10 and 12 keep the default editor for their type.
                    properties = new PropertyDescriptor[14];
                    // Each name must match accessors on URLLink, for example "URL" maps to getURL
                    // and setURL; otherwise PropertyDescriptor throws IntrospectionException.
                    properties[ 0 ] = property("URL", "URL to open");
                    properties[ 1 ] = property("browserTarget", "In which frame to display the document");
                    properties[ 2 ] = property("text", "Text to show on the link");
                    properties[ 3 ] = property("name", "The name of this instance of linkBean");
                    properties[ 4 ] = property("font", "The font to use for the text property");
                    properties[ 5 ] = property("foregroundColor", "Color of the text");
                    properties[ 6 ] = property("width", "The width of the bean");
                    properties[ 7 ] = property("height", "The height of the bean");
                    properties[ 8 ] = property("toolTipVisible", "Show or not the tooltips bean's tooltips");
                    properties[ 9 ] = property("toolTipText", "The text contained by the tooltip of this bean");
                    properties[ 10 ] = property("sizeToFit", "Sizes the label to fit the text");
                    properties[ 11 ] = property("textAlignment", "The alignment of the label's contents along the X axis");
                    properties[ 12 ] = property("transparent", "The transparency of the bean");
                   properties[ 13 ] = property("borderType", "The type of border");
                    
                    
                    // The ternary loads the editor class only when its memo field is still null
                    // and stores it for later lookups.
                    properties[ 0 ].setPropertyEditorClass( 
                        urlEditorClass != null ? urlEditorClass : (urlEditorClass = classForName("com.cyrerix.beans.database.dbui.URLEditor"))
                        );
                    properties[ 1 ].setPropertyEditorClass( 
                        urlFrameEditorClass != null ? urlFrameEditorClass : (urlFrameEditorClass = classForName("com.cyrerix.beans.database.dbui.URLFrameEditor"))
                        );
                    properties[ 2 ].setPropertyEditorClass( 
                        labelEditorClass != null ? labelEditorClass : (labelEditorClass = classForName("com.cyrerix.beans.database.dbui.LabelEditor"))
                        );
                    properties[ 4 ].setPropertyEditorClass( 
                        fontEditorClass != null ? fontEditorClass : (fontEditorClass = classForName("com.cyrerix.beans.database.dbui.FontEditor"))
                        );
                    properties[ 5 ].setPropertyEditorClass( 
                        colorEditorClass != null ? colorEditorClass : (colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor"))
                        );
                    properties[ 13 ].setPropertyEditorClass( 
                        borderTypeEditorClass != null ? borderTypeEditorClass : (borderTypeEditorClass = classForName("com.cyrerix.beans.database.dbui.BorderTypeEditor"))
                        );
                    properties[ 11 ].setPropertyEditorClass( 
                        textAlignmentEditorClass != null ? textAlignmentEditorClass : (textAlignmentEditorClass = classForName("com.cyrerix.beans.database.dbui.TextAlignmentEditor"))
                        );
                }
                return properties;
            }
        } catch( java.beans.IntrospectionException e ) {
            throw new Error( e.toString() );
        }
    }
    
    /**
     * Loads by name with the class loader of this class; a ClassNotFoundException becomes the
     * unchecked NoClassDefFoundError, so the inline ternaries need no try block.
     */
    static java.lang.Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch( java.lang.ClassNotFoundException e ) {
            throw new java.lang.NoClassDefFoundError( e.getMessage() );
        }
    }
    
    /**
     * The descriptor uses the standard is/get/set accessor lookup on URLLink, and the short
     * description is the text tools show beside the property.
     */
    private static PropertyDescriptor property(String name, String description) throws IntrospectionException
    {
        PropertyDescriptor property;
        property = new PropertyDescriptor(name, CLASS);
        property.setShortDescription(description);
        return property;
    }
    /**
     * Memo fields for classes loaded by name; they stay null until the first descriptor build, and
     * this class writes them only while holding LOCK.
     */
    static java.lang.Class urlEditorClass;
    static java.lang.Class urlFrameEditorClass;
    static java.lang.Class labelEditorClass;
    static java.lang.Class fontEditorClass;
    static java.lang.Class colorEditorClass;
    static java.lang.Class borderTypeEditorClass;
    static java.lang.Class textAlignmentEditorClass;

    static java.lang.Class mouseListenerClass;
}
