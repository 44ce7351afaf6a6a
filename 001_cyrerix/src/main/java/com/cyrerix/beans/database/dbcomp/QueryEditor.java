/*
 * Edits a Query property in a bean builder tool. The value is held but never shown as text. The
 * cell is painted as a raised grey box with a fixed prompt, and the editing itself goes through
 * the custom editor component.
 */
package com.cyrerix.beans.database.dbcomp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

import javax.swing.JLabel;

/**
 * Property editor for a Query value, painted as a fixed prompt instead of a text value;
 * the designer opens its query dialog for it.
 */
public class QueryEditor extends PropertyEditorSupport
  implements Serializable
{
  private Query m_query;

  public String getAsText()
  {
    // Null tells the tool that the value cannot be shown or typed as text.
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
    return this.m_query;
  }

  public boolean isPaintable()
  {
    return true;
  }

  public void paintValue(Graphics graphics, Rectangle rectangle)
  {
    String str = "Edit the Query..";
    graphics.setColor(Color.lightGray);
    graphics.fill3DRect(rectangle.x + 1, rectangle.y + 1, rectangle.width - 1, rectangle.height - 1, true);
    graphics.setColor(Color.black);
    int i = rectangle.y + rectangle.height / 2;
    graphics.drawString(str, rectangle.x + 8, i);
  }

  public void setAsText(String text)
  {
  }

  public void setValue(Object value)
  {
    // Values that are not a Query, null included, are ignored, and the last Query stays.
    if ((value instanceof Query))
    {
      this.m_query = ((Query)value);
    }
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }
}
