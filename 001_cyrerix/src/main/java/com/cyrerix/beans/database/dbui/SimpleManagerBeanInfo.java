/*
 * Describes the SimpleManager bean to JavaBeans introspection: a bean descriptor shown as
 * "DbNavigator", method descriptors for actionPerformed and onGXGridEvent, and fourteen property
 * descriptors, seven of which get custom property editors. Each Class it needs is looked up by
 * name on first use and cached in static fields that the getters and the property helper share.
 * When a method or property lookup fails, the getters fall back to SimpleBeanInfo's result, which
 * tells the Introspector to analyse the class itself.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * This BeanInfo class contains all info about this bean, including names,
 * descriptions and properties.
 */
public class SimpleManagerBeanInfo extends SimpleBeanInfo {
    
    /**
     * Lazily filled caches: each stays null until the first ternary that needs it calls
     * classForName, and later calls reuse the stored Class.
     */
    static Class colorEditorClass, queryEditorClass, dbConnectionEditorClass,
            visibilityEditorClass, buttonDisplayEditorClass,
            simpleManagerClass, actionEventClass, gxGridEventClass;
    
    //static method to resolve class names on first use
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need no extra catch. The
            // getters' catch blocks do not handle it, so a missing class reaches the caller
            // instead of triggering the fallback.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    @Override
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd = new BeanDescriptor(
                simpleManagerClass == null ? simpleManagerClass = classForName("com.cyrerix.beans.database.dbui.SimpleManager") : simpleManagerClass);
        bd.setDisplayName("DbNavigator");
        return bd;
    }
    
    @Override
    public MethodDescriptor[] getMethodDescriptors() {
        try {
            Class simplemanager = simpleManagerClass == null ? simpleManagerClass = classForName("com.cyrerix.beans.database.dbui.SimpleManager") : simpleManagerClass;
            // getMethod finds only a public method whose parameter list is exactly this one type,
            // here ActionEvent. Anything else throws NoSuchMethodException and skips to the
            // fallback.
            Method m = simplemanager.getMethod("actionPerformed",
                    new Class[]{actionEventClass == null ? actionEventClass = classForName("java.awt.event.ActionEvent") : actionEventClass});
            MethodDescriptor actiondetail = new MethodDescriptor(m);
            actiondetail.setShortDescription("Performs action on this bean");
            Method n = simplemanager.getMethod("onGXGridEvent",
                    new Class[]{gxGridEventClass == null ? gxGridEventClass = classForName("com.ralsanex.grid.jfc.v2_0.GXGridEvent") : gxGridEventClass});
            MethodDescriptor gridevent = new MethodDescriptor(n);
            gridevent.setShortDescription("Performs grid action on this bean");
            return new MethodDescriptor[]{
                actiondetail,
                gridevent
            };
        } catch (NoSuchMethodException e) {
            System.out.println("Failed to use SimpleManager MethodDescriptor");
            System.out.println("exception: " + e.getMessage());
        }
        // Reached only when either method was not found, so introspection then drops both
        // descriptors, not just the missing one.
        return super.getMethodDescriptors();
    }
    
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor rc[] = {
                property("foregroundColor", "The text color for messages and buttons"),
                property("backgroundColor", "The background color for the DbNavigator"),
                property("tableName", "Table name of the Database"),
                property("queryString", "Query for the table"),
                property("connectionInfo", "Connection options"),
                property("connectionActive", "Connect with database"),
                property("name", "The name of this bean object (used online inside the builder)"),
                property("buttonConfiguration", "Hide or display Navigator buttons"),
                property("disabledForegroundColor", "The disabled text color for messages and buttons"),
                property("cacheSize", "Sets the cache size of the records to get"),
                property("traceLog", "Trace JDBC API"),
                property("buttonDisplayMode", "The options for pictures and text"),
                property("width", "The width of the bean"),
                property("height", "The height of the bean"),};
            // The indices follow the array order above: 0 foregroundColor, 1 backgroundColor, 3
            // queryString, 4 connectionInfo, 7 buttonConfiguration, 8 disabledForegroundColor, 11
            // buttonDisplayMode. Inserting or reordering a property moves an editor onto the wrong
            // one.
            rc[0].setPropertyEditorClass(colorEditorClass == null ? colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor") : colorEditorClass);
            rc[1].setPropertyEditorClass(colorEditorClass == null ? colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor") : colorEditorClass);
            rc[3].setPropertyEditorClass(queryEditorClass == null ? queryEditorClass = classForName("com.cyrerix.beans.database.dbcomp.QueryEditor") : queryEditorClass);
            rc[4].setPropertyEditorClass(dbConnectionEditorClass == null ? dbConnectionEditorClass = classForName("com.cyrerix.beans.database.dbui.DBConnectionEditor") : dbConnectionEditorClass);
            rc[7].setPropertyEditorClass(visibilityEditorClass == null ? visibilityEditorClass = classForName("com.cyrerix.beans.database.dbui.VisibilityEditor") : visibilityEditorClass);
            rc[8].setPropertyEditorClass(colorEditorClass == null ? colorEditorClass = classForName("com.cyrerix.beans.database.dbui.ColorEditor") : colorEditorClass);
            rc[11].setPropertyEditorClass(buttonDisplayEditorClass == null ? buttonDisplayEditorClass = classForName("com.cyrerix.beans.database.dbui.ButtonDisplayEditor") : buttonDisplayEditorClass);
            return rc;
        } catch (IntrospectionException e) {
        }
        // Any single property that fails introspection lands here, which discards all fourteen
        // descriptors and their editors.
        return super.getPropertyDescriptors();
    }
    
    public static PropertyDescriptor property(String name, String shortDescription)
    throws IntrospectionException {
        // This constructor needs accessors that follow the bean naming rule. For example,
        // "cacheSize" needs getCacheSize (or isCacheSize if boolean) and setCacheSize on
        // SimpleManager; otherwise it throws IntrospectionException.
        PropertyDescriptor pd = new PropertyDescriptor(name, simpleManagerClass == null ? simpleManagerClass = classForName("com.cyrerix.beans.database.dbui.SimpleManager") : simpleManagerClass);
        pd.setShortDescription(shortDescription);
        return pd;
    }
}
