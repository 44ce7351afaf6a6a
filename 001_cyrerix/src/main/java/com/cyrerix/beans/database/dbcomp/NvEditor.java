/*
 * Property editor for a Navigator-valued bean property. It holds the Navigator given to setValue,
 * offers no text form or tag list, paints a fixed prompt in the property sheet and supplies a
 * placeholder label as its custom editor.
 */
package com.cyrerix.beans.database.dbcomp;

import com.cyrerix.beans.database.dbui.Navigator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import javax.swing.JLabel;

public class NvEditor extends PropertyEditorSupport
  implements Serializable
{
  private Navigator m_nv;

  public String getAsText()
  {
    return null;
  }

  public Component getCustomEditor()
  {
    return new JLabel("DUMMY_PDX_LABEL");
  }

  public String[] getTags()
  {
    return null;
  }

  public Object getValue()
  {
    return this.m_nv;
  }

  public boolean isPaintable()
  {
    return true;
  }

  public void paintValue(Graphics graphics, Rectangle rectangle)
  {
    String str = "Select a Field..";
    graphics.setColor(Color.lightGray);
    graphics.fill3DRect(rectangle.x + 1, rectangle.y + 1, rectangle.width - 1, rectangle.height - 1, true);
    graphics.setColor(Color.black);
    // The prompt's baseline sits at the vertical middle of the cell, 8 pixels in from its left
    // edge, over a raised light gray panel inset by one pixel.
    int i = rectangle.y + rectangle.height / 2;
    graphics.drawString(str, rectangle.x + 8, i);
  }

  public void setAsText(String text)
  {
  }

  public void setValue(Object value)
  {
    // Any other value leaves the current Navigator unchanged and is only reported on standard
    // output.
    if ((value instanceof Navigator))
    {
      this.m_nv = ((Navigator)value);
    }
    else
    {
      System.out.println(value.getClass() + " is not type:Navigator");
    }
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }
}
