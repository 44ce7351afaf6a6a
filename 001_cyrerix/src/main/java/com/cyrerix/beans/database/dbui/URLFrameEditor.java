/*
 * Property editor for the link's target-frame name; it stores text as given and offers a
 * fixed-text label as its custom editor.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

public class URLFrameEditor extends PropertyEditorSupport {

    public URLFrameEditor() {
        super();
    }    
    public Component getCustomEditor() {
  
        JLabel pdxComponent__ = new JLabel( "DUMMY_PDX_LABEL" );
        return pdxComponent__;
    }
    
    public boolean supportsCustomEditor() {
        return true;
    }
    public void setAsText(String newValue)     
    {     
        // Null and empty text are stored unchanged.
        setValue(newValue);     
    }
}
