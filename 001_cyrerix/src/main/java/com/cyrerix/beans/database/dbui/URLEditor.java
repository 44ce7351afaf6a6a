/*
 * Property editor for URL text that stores the value with every backslash turned into a forward
 * slash, so "a\b.html" becomes "a/b.html". Its custom editor is a fixed-text label.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

public class URLEditor extends PropertyEditorSupport {

    public URLEditor() {
        super();
    }  
    
    public Component getCustomEditor() {
  
        // A new label is built on each call, and it neither shows nor changes the current value.
        JLabel pdxComponent__ = new JLabel( "DUMMY_PDX_LABEL" );
        return pdxComponent__;
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    public void setAsText(String text) {
        // Null or empty text clears the value to null instead of storing an empty string.
        if ((text == null) || (text.equals(""))) {     
            setValue(null);     
            return;
        }     
        
        // Change home-made separators to Unix-standard ones     
        text = text.replace('\\','/');     
        
        // Set the new value     
        setValue(text);
    }
    
    
}
