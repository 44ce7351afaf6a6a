package com.cyrerix.beans.database.dbui;

import com.cyrerix.beans.database.dbcomp.FieldList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;

/**
 * Editor for a FieldList that offers its field names as choices; picking a name marks it as
 * selected in the same FieldList instance.
 */
public class ConnectionEditor
    extends PropertyEditorSupport
    implements Serializable {

  private FieldList m_flist;

  public ConnectionEditor() {}

  /**
   * Gets the property value as a string suitable for presentation
   * to a human to edit.
   *
   * @return The property value as a string suitable for presentation
   *	 to a human to edit.
   *
   *	 <p>	 Returns null is the value can't be expressed as a string.
   *
   *	 <p>	  If a non-null value is returned, then the PropertyEditor
   *	  should should be prepared to parse the string back in to a
   *	  value.
   */
  public String getAsText() {
    return null;
  }

  /**
   * A PropertyEditor may choose to make available a full custom Component
   * that edits its property value.  It is the responsibility of the
   * PropertyEditor to hook itself up to its editor Component itself and
   * to report property value changes by firing a PropertyChange event.
   * <P>
   * The higher-level code that calls getCustomEditor may either embed
   * the Component in some larger property sheet, or it may put it in
   * its own individual dialog, or ...
   *
   * @return A java.awt.Component that will allow a human to directly
   *	  edit the current property value.  May be null if this is
   *	  not supported.
   */
  public Component getCustomEditor() {
    return null;
  }

  /**
   * Returns the field names of the edited field list as tags.
   *
   * @return A list of names (or tags) that represent the value
   *	 of the bean property.
   */
  public String[] getTags() {
    // Throws a NullPointerException if setValue has not been called.
    return m_flist.value();
  }

  /**
   * Gets the property value.
   *
   * @return The value of the property.  Primitive types such as "int" will
   *		 be wrapped as the corresponding object type such as "java.lang.Integer".
   */
  public Object getValue() {
    return m_flist;
  }

  /**
   * Determines whether the class will honor the paintValue method.
   *
   * @return True if the class will honor the paintValue method.
   */
  public boolean isPaintable() {
    return true;
  }

  /**
   * Paints a representation of the value into a given area of screen
   * real estate.  Note that the propertyEditor is responsible for doing
   * its own clipping so that it fits into the given rectangle.
   * <p>
   * If the PropertyEditor doesn't honor paint requests (see isPaintable)
   * this method should be a silent noop.
   *
   * @param g  Graphics object to paint into.
   *
   * @param r  Rectangle within graphics object into which we should paint.
   */
  public void paintValue(Graphics g, Rectangle r) {
    // Always shows the same prompt, not the current value.
    String s = "Select a Field..";
    g.setColor(Color.lightGray);
    g.fill3DRect(r.x + 1, r.y + 1, (r.width - 1), (r.height - 1), true);

    g.setColor(Color.black);
    int h = r.y + r.height / 2;
    g.drawString(s, r.x + 8, h);
  }

  /**
   * Set the property value by parsing a given String
   *
   * @param text  The string to be parsed.
   */
  public void setAsText(String text) {
    // Changes the stored FieldList in place and fires no property change event.
    m_flist.setSelected(text);
  }

  /**
   * Set (or change) the object that is to be edited.  Primitive types
   * such as "int" must be wrapped as the corresponding object type such
   * as "java.lang.Integer".
   *
   * @param o The new target object to be edited.  Note that this
   *	 object should not be modified by the PropertyEditor, rather
   *	 the PropertyEditor should create a new copy of the object
   *	 before performing any updates.
   */
  public void setValue(Object o) {
    m_flist = (FieldList) o;
  }

  /**
   * Determines whether the propertyEditor can provide a custom editor
   * for editing its value.
   *
   * @return True if the propertyEditor can provide a custom editor.
   */
  public boolean supportsCustomEditor() {
    return false;
  }
}
