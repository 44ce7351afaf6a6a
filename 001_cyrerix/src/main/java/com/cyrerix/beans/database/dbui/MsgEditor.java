/*
 * Property editor for a Vector value that keeps the last Vector given to setValue and returns it
 * from getValue. It has no text form: it paints a fixed prompt in a raised grey box and offers a
 * JLabel as its custom editor.
 */
package com.cyrerix.beans.database.dbui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Property editor for the message sources of a MessageListener.
 */
public class MsgEditor
    extends PropertyEditorSupport 
  implements Serializable {

  private Vector m_memo;
  
  public MsgEditor() {}
    
  public String getAsText()  {
    return null;
  }
  
  public Component getCustomEditor()  {
    JLabel l = new JLabel("DUMMY_PDX_LABEL");                    
    return l;
  }

  public String[] getTags()  {
    return null;
  }
 
  public Object getValue()  {
    return m_memo;
  }
  
public boolean isPaintable()  {
    return true;
}
    
  public void paintValue(Graphics gfx, Rectangle box)  {
    String toPaint = "Select a Field..";
            gfx.setColor(Color.lightGray);
            // The box is inset by one pixel on the top and left and drawn raised.
            gfx.fill3DRect(box.x+1,box.y+1, box.width-1, box.height-1, true);

            gfx.setColor(Color.black);
            int yVal=box.y+(box.height/2);
            gfx.drawString(toPaint,box.x+8,yVal);
  
  }

  public void setAsText(String text)  {}
  
  /**
   * Non-Vector values are only printed to standard output, and the earlier vector is kept.
   */
  public void setValue(Object value)  {
    if (value instanceof Vector )
      m_memo=(Vector)value;
    else
      System.out.println(""+value.getClass()+" is not type:Vector");
  }

  public boolean supportsCustomEditor()  {
  
    return true;    
  }
}
