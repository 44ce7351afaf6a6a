/*
 * Supplies JavaBeans metadata for HorizontalLine: a descriptor shown as "Line" and four
 * properties, with backgroundColor edited by ColorEditor. Classes are resolved by name on first
 * use and cached in static fields shared with the static property helper.
 */
package com.cyrerix.beans.database.dbui;

import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *
 * HorizontalLineの BeanInfo コンポーネントです。<br>
 * このクラスはBeanDescriptorの設定を行います。
 *
 * @see HorizontalLine
 */
public class HorizontalLineBeanInfo extends SimpleBeanInfo {

    /**
     *
     * constructor<br>
     * 新しい HorizontalLineBeanInfo オブジェクトを構築します。<br>
     */
    public HorizontalLineBeanInfo() {

    }

    /**
     *
     * BeanDescriptorの設定を行います。
     */
    public BeanDescriptor getBeanDescriptor() {
        // HorizontalLine is loaded only on the first call, and the cached class is reused after
        // that.
        BeanDescriptor bd = new BeanDescriptor(horizontalLineClass != null
            ? horizontalLineClass
            : (horizontalLineClass = loadClass("com.cyrerix.beans.database.dbui.HorizontalLine")));
        bd.setDisplayName("Line");
        return bd;
    }

    /**
     *
     * Beanのプロパティの設定を行います。
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Index 2 must stay backgroundColor, because the editor below is attached by position.
            PropertyDescriptor pd[] = {
                property("width",
                "The width of the line"),
                property("height",
                "The height of the line"),
                property("backgroundColor",
                "The background color for the tabbed pane"),
                property("name",
                "The name of this bean object (used online inside the builder)"),
            };

            pd[2].setPropertyEditorClass(colorEditorClass != null
            ? colorEditorClass
            : (colorEditorClass = loadClass("com.cyrerix.beans.database.dbui.ColorEditor")));
           return pd;
        }
        catch(IntrospectionException x) {
            // A property without accessors leads here without any message; the null default makes
            // the Introspector reflect on the class instead.
            return super.getPropertyDescriptors();
        }
    }
    
    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so it can be used
     * inside expressions.
     */
    static Class loadClass(String name) {
       try {
           return Class.forName(name);
       }
       catch (ClassNotFoundException x) {
           throw new NoClassDefFoundError(x.getMessage());
       }
    }

    /**
     *  
     *  このメソッドは、指定した名前に対するPropertyDescriptorを取得します。
     */
    public static PropertyDescriptor property(String name,
                                              String description) throws
        IntrospectionException {
        // Throws IntrospectionException if the accessors derived from name, such as getWidth and
        // setWidth, are absent.
        PropertyDescriptor newProperty = new PropertyDescriptor(name,
            horizontalLineClass != null ? horizontalLineClass :
            (horizontalLineClass = loadClass("com.cyrerix.beans.database.dbui.HorizontalLine")));

        newProperty.setShortDescription(description);
        return newProperty;
    }

    static Class horizontalLineClass;

    static Class colorEditorClass;
}
