package com.cyrerix.beans.database.dbui;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JLabel;

/**
 * Custom editor that shows only a fixed label; text input is ignored and the value never changes.
 */
public class CurrencyTypeEditor extends PropertyEditorSupport {

  public CurrencyTypeEditor() {}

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
    return new JLabel("DUMMY_PDX_LABEL");
  }

  /**
   * Set the property value by parsing a given String
   *
   * @param text  The string to be parsed.
   */
  public void setAsText(String text) {}

  /**
   * Determines whether the propertyEditor can provide a custom editor
   * for editing its value.
   *
   * @return True if the propertyEditor can provide a custom editor.
   */
  public boolean supportsCustomEditor() {
    return true;
  }
}
