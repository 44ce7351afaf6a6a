/*
 * Property editor whose value is a Vector kept in its own field: setValue casts and stores it, and
 * getValue returns it. Neither calls the base class, so changes fire no property events. It has no
 * text form and paints nothing.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.util.Vector;

import javax.swing.JLabel;

public class VisibilityEditor extends PropertyEditorSupport {
    public VisibilityEditor() {
        super();
    }    
    public String getAsText() {
        
        // Null tells tools the value cannot be edited as text.
        return null;
    }
    public Component getCustomEditor() {
  
        JLabel pdxComponent__ = new JLabel( "DUMMY_PDX_LABEL" );
        return pdxComponent__;
    }
    public Object getValue() {
        
        return m_cListData;
    }
    public boolean isPaintable() {
        
        return true;
    }
    public void paintValue(Graphics graphics, Rectangle rectangle) {
        
    }
    public void setValue(java.lang.Object object__) {
        
        // Any non-Vector argument throws ClassCastException, and null is stored as is.
        m_cListData = (Vector) object__;
    }
    public boolean supportsCustomEditor() {
        
        return true;
    }
    private Vector m_cListData;
}
